// Stand-in for the ArcGIS Runtime map renderer: a line through the points it is given.
package com.esri.arcgisruntime.geometry;

public class Polyline extends Multipoint {
    public Polyline(PointCollection points) {
        super(points, points.getSpatialReference());
    }

    public Polyline(PointCollection points, SpatialReference spatialReference) {
        super(points, spatialReference);
    }
}
