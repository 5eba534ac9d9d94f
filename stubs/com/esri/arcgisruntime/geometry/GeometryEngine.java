// Stand-in for the ArcGIS Runtime map renderer: projection between the geographic references
// (WGS84 4326, CGCS2000 4490, taken as equal) and web mercator (3857).
package com.esri.arcgisruntime.geometry;

public final class GeometryEngine {
    private static final double R = 6378137.0;

    private GeometryEngine() {
    }

    public static Geometry project(Geometry geometry, SpatialReference to) {
        if (geometry == null || to == null) {
            return geometry;
        }
        if (geometry instanceof Point) {
            return project((Point) geometry, to);
        }
        Multipoint m = (Multipoint) geometry;
        PointCollection pc = new PointCollection(to);
        for (Point p : m.getPoints()) {
            pc.add(project(p, to));
        }
        return geometry instanceof Polygon ? new Polygon(pc) : new Polyline(pc);
    }

    private static Point project(Point p, SpatialReference to) {
        SpatialReference from = p.getSpatialReference();
        boolean fromGeo = from == null || from.isGeographic();
        if (fromGeo == to.isGeographic()) {
            return new Point(p.getX(), p.getY(), p.getZ(), to);
        }
        if (fromGeo) {
            // Every non-geographic target is taken as spherical web mercator, while the library
            // projects to the target's own coordinate system.
            double x = Math.toRadians(p.getX()) * R;
            double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p.getY()) / 2)) * R;
            return new Point(x, y, p.getZ(), to);
        }
        double lon = Math.toDegrees(p.getX() / R);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(p.getY() / R)) - Math.PI / 2);
        return new Point(lon, lat, p.getZ(), to);
    }
}
