// Stand-in for the ArcGIS Runtime map renderer: base of the geometries the code hands the map.
package com.esri.arcgisruntime.geometry;

public abstract class Geometry {
    protected final SpatialReference spatialReference;

    protected Geometry(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    public abstract boolean isEmpty();
}
