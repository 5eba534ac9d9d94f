/*
 * Converts a WGS-84 latitude and longitude in two stages. The first stage produces GCJ-02 by
 * adding offsets from the two private transform polynomials. The second applies a small
 * polar-coordinate perturbation and a fixed shift. The returned Coordinate holds the second-stage
 * result, not the intermediate GCJ-02 values, and is null for points outside the rectangle checked
 * first.
 */
package app.util;

public class MapCoordTransform {

    // 定义变量
    public static double PI = 3.14159265358979324;
    public static double EARTH_RADIUS = 6378245.0;
    public static double ECCENTRICITY_SQ = 0.00669342162296594323; // 偏心率平方
    public static double X_PI = PI * 3000.0 / 180.0;

    // 计算数据（wgs84_lat：纬度, wgs84_lon：经度）WGS-84转GCJ-02，再转百度坐标
    public static Coordinate wgs84ToGcj02(double wgs84_lat, double wgs84_lon) {
        // 中国范围判定
        boolean flag = (wgs84_lon < 72.004 || wgs84_lon > 137.8347 || wgs84_lat < 0.8293 || wgs84_lat > 55.8271) ? true: false;
        // Points outside longitude 72.004–137.8347 or latitude 0.8293–55.8271 are not converted,
        // and the caller receives null.
        if (flag)
            return null;

        // WGS84 to GCJ02
        double relativeErrorLon = transformLongtitude(wgs84_lon - 105.0, wgs84_lat - 35.0);
        double relativeErrorLat = transformLatitude(wgs84_lon - 105.0, wgs84_lat - 35.0);
        // 纬度
        double radLat = wgs84_lat / 180.0 * PI;
        double sinRadLat = Math.sin(radLat);
        // magic is 1 − e²·sin²φ. The meridian radius a(1−e²)/magic^1.5 and the parallel radius
        // a/√magic·cos φ turn the polynomial offsets into degrees of latitude and longitude.
        double magic = 1.0 - ECCENTRICITY_SQ * sinRadLat * sinRadLat;
        double sqrtMagic = Math.sqrt(magic);
        relativeErrorLat = (relativeErrorLat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQ)) / (magic * sqrtMagic) * PI);
        relativeErrorLon = (relativeErrorLon * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);
        // gcj02（火星坐标）纬度，经度
        double mgLat = wgs84_lat + relativeErrorLat;
        double mgLon = wgs84_lon + relativeErrorLon;

        // GCJ02转百度
        double x = mgLon, y = mgLat;
        // The GCJ-02 point is taken in polar form, and its radius and angle get tiny sine and
        // cosine corrections scaled by X_PI. The fixed 0.0065 longitude and 0.006 latitude shift
        // is then added.
        double Z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double T = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double Lon = Z * Math.cos(T) + 0.0065;
        double Lat = Z * Math.sin(T) + 0.006;

        return new Coordinate(Lat, Lon);
    }

    // 转换经度
    private static double transformLongtitude(double lng, double lat) {
        // Both polynomials take coordinates relative to longitude 105 and latitude 35, which the
        // caller subtracts first.
        double res = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        res += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        res += (20.0 * Math.sin(lng * PI) + 40.0 * Math.sin(lng / 3.0 * PI)) * 2.0 / 3.0;
        res += (150.0 * Math.sin(lng / 12.0 * PI) + 300.0 * Math.sin(lng / 30.0 * PI)) * 2.0 / 3.0;
        return res;
    }
    // 转换纬度
    private static double transformLatitude(double lng, double lat) {
        double res = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        res += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        res += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
        res += (160.0 * Math.sin(lat / 12.0 * PI) + 320.0 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
        return res;
    }

    // 坐标
    public static class Coordinate {
        // 纬度
        public double latitude;
        // 经度
        public double longitude;
        /**
         * Arguments are latitude then longitude, the order the converter passes them.
         */
        public Coordinate(double latitude, double longitude) {
            super();
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
