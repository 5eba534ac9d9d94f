// Stand-in for the ArcGIS Runtime map renderer: a layer showing the features of a feature table.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection is a plain list: a feature selected twice appears twice, and nothing is highlighted.
 */
public class FeatureLayer extends Layer {
    private final ServiceFeatureTable featureTable;

    public FeatureLayer(ServiceFeatureTable featureTable) {
        this.featureTable = featureTable;
    }

    public ServiceFeatureTable getFeatureTable() {
        return featureTable;
    }

    private final List<GeoElement> selected = new ArrayList<>();

    public void selectFeature(GeoElement feature) {
        selected.add(feature);
    }

    public List<GeoElement> getSelectedFeatures() {
        return selected;
    }

    public void clearSelection() {
        selected.clear();
    }
}
