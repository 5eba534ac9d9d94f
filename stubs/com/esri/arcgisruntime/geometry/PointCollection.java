// Stand-in for the ArcGIS Runtime map renderer: an ordered list of points in one spatial reference.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;

public class PointCollection extends ArrayList<Point> {
    private final SpatialReference spatialReference;

    public PointCollection(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public PointCollection(Iterable<Point> points, SpatialReference spatialReference) {
        this(spatialReference);
        for (Point p : points) {
            add(p);
        }
    }

    public PointCollection(Iterable<Point> points) {
        this(points, null);
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    public boolean add(double x, double y) {
        return add(new Point(x, y, spatialReference));
    }
}
