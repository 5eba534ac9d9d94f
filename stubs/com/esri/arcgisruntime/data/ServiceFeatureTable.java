// Stand-in for the ArcGIS Runtime map renderer: a feature table of a feature service. The stand-in
// fetches nothing from the service address; it holds the features added to it in memory.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.ArrayList;
import java.util.List;

public class ServiceFeatureTable extends Loadable {
    public enum FeatureRequestMode { UNDEFINED, ON_INTERACTION_CACHE, ON_INTERACTION_NO_CACHE, MANUAL_CACHE }

    private final String uri;
    private FeatureRequestMode featureRequestMode = FeatureRequestMode.UNDEFINED;
    private final List<GeoElement> features = new ArrayList<>();

    public ServiceFeatureTable(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setFeatureRequestMode(FeatureRequestMode mode) {
        this.featureRequestMode = mode;
    }

    public FeatureRequestMode getFeatureRequestMode() {
        return featureRequestMode;
    }

    /** The features the table holds (the stand-in's own store). */
    public List<GeoElement> getFeatures() {
        return features;
    }
}
