// Stand-in for the ArcGIS Runtime map renderer: a map of a basemap and operational layers.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * The spatial reference is fixed at construction from the first base layer, falling back to WGS84,
 * and setBasemap never changes it; the runtime map takes it from its basemap when it loads.
 */
public class ArcGISMap extends Loadable {
    private Basemap basemap;
    private final LayerList operationalLayers = new LayerList();
    private SpatialReference spatialReference;
    private double maxScale;
    private double minScale;
    private Viewpoint initialViewpoint;

    public ArcGISMap() {
        this(new Basemap());
    }

    public ArcGISMap(Basemap basemap) {
        this.basemap = basemap;
        this.spatialReference = basemap.getBaseLayers().isEmpty() || basemap.getBaseLayers().get(0).getSpatialReference() == null
                ? SpatialReferences.getWgs84() : basemap.getBaseLayers().get(0).getSpatialReference();
    }

    public ArcGISMap(SpatialReference spatialReference) {
        this.basemap = new Basemap();
        this.spatialReference = spatialReference;
    }

    public Basemap getBasemap() {
        return basemap;
    }

    public void setBasemap(Basemap basemap) {
        this.basemap = basemap;
    }

    public LayerList getOperationalLayers() {
        return operationalLayers;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    /** The closest zoom (smallest scale number); 0 means none. */
    public void setMaxScale(double maxScale) {
        this.maxScale = maxScale;
    }

    public double getMaxScale() {
        return maxScale;
    }

    /** The farthest zoom (largest scale number); 0 means none. */
    public void setMinScale(double minScale) {
        this.minScale = minScale;
    }

    public double getMinScale() {
        return minScale;
    }

    public void setInitialViewpoint(Viewpoint viewpoint) {
        this.initialViewpoint = viewpoint;
    }

    public Viewpoint getInitialViewpoint() {
        return initialViewpoint;
    }
}
