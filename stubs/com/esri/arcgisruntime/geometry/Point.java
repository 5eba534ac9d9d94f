// Stand-in for the ArcGIS Runtime map renderer: a point (x = longitude/easting, y = latitude/northing).
package com.esri.arcgisruntime.geometry;

public class Point extends Geometry {
    private final double x;
    private final double y;
    private final double z;

    public Point(double x, double y) {
        this(x, y, 0, null);
    }

    public Point(double x, double y, SpatialReference spatialReference) {
        this(x, y, 0, spatialReference);
    }

    public Point(double x, double y, double z, SpatialReference spatialReference) {
        super(spatialReference);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Override
    public boolean isEmpty() {
        return Double.isNaN(x) || Double.isNaN(y);
    }

    @Override
    public String toString() {
        return "Point{x=" + x + ", y=" + y + ", sr=" + (spatialReference == null ? "" : spatialReference.getWkid()) + "}";
    }
}
