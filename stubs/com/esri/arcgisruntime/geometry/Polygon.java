// Stand-in for the ArcGIS Runtime map renderer: a closed ring through the points it is given.
package com.esri.arcgisruntime.geometry;

public class Polygon extends Multipoint {
    public Polygon(PointCollection points) {
        super(points, points.getSpatialReference());
    }

    public Polygon(PointCollection points, SpatialReference spatialReference) {
        super(points, spatialReference);
    }
}
