// Stand-in for the ArcGIS Runtime map renderer: base of lines and polygons, keeping their points.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public abstract class Multipoint extends Geometry {
    protected final List<Point> points = new ArrayList<>();

    protected Multipoint(Iterable<Point> pts, SpatialReference spatialReference) {
        super(spatialReference);
        for (Point p : pts) {
            points.add(p);
        }
    }

    /** The points the geometry was made of, in order. */
    public List<Point> getPoints() {
        return points;
    }

    @Override
    public boolean isEmpty() {
        return points.isEmpty();
    }
}
