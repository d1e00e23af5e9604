/*
 * Shifts a WGS84 latitude/longitude pair into the GCJ02 system and leaves points outside a fixed
 * rectangle untouched. wgs84ToGcj02 is the entry point: it asks the two private helpers for raw
 * offsets, which are polynomial-and-sine functions of the point's distance from longitude 105 and
 * latitude 35. It then turns those offsets into degrees by dividing by terms built from a, ee and
 * the sine and cosine of the latitude. No state is kept between calls.
 */
package com.ixvevio.zppt;

class CoordinateTransformUtil {

    // WGS84坐标系统转GCJ02坐标系统
    public static double[] wgs84ToGcj02(double lat, double lng) {
        // Points outside the rectangle come back as given: (51.5, -0.1) fails lng < 72.004 and is
        // returned unchanged. The result is always {lat, lng} in that order.
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLon(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math_PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Each raw offset is multiplied by 180 and divided by a latitude-dependent length times
        // pi, so the same raw offset gives a different shift in degrees at different latitudes.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math_PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math_PI);
        double mgLat = lat + dLat;
        double mgLng = lng + dLng;
        return new double[]{mgLat, mgLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y +
                0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math_PI) + 20.0 * Math.sin(2.0 * x * Math_PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math_PI) + 40.0 * Math.sin(y / 3.0 * Math_PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math_PI) + 320 * Math.sin(y * Math_PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y +
                0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math_PI) + 20.0 * Math.sin(2.0 * x * Math_PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math_PI) + 40.0 * Math.sin(x / 3.0 * Math_PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math_PI) + 300.0 * Math.sin(x / 30.0 * Math_PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lat, double lng) {
        // Comparisons are strict, so a point lying exactly on an edge counts as inside and is
        // transformed.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static final double a = 6378245.0;
    private static final double ee = 0.00669342162296594323;
    /**
     * This literal rounds to the same double as Math.PI.
     */
    private static final double Math_PI = 3.14159265358979324;
}
