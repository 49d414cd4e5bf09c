// Stand-in for the navigation engine's SWIG/JNI entry points (com.didi.hawiinav.swig.swig_hawiinav_didiJNI, native,
// not served): the coordinate conversions, done in Java as spherical Web Mercator (EPSG:3857) in metres.
package com.didi.hawiinav.swig;

public final class swig_hawiinav_didiJNI {
    private static final double EARTH_RADIUS_M = 6378137.0;

    private swig_hawiinav_didiJNI() {
    }

    /** Writes the Mercator x and y of lon/lat degrees into mX[0] and mY[0]. */
    public static void RG_LonLat2Mercator_Wrap(double lon, double lat, double[] mX, double[] mY) {
        mX[0] = Math.toRadians(lon) * EARTH_RADIUS_M;
        mY[0] = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * EARTH_RADIUS_M;
    }

    /** Writes the lon/lat degrees of Mercator x and y into lon[0] and lat[0]. */
    public static void RG_Mercator2LonLat_Wrap(double mX, double mY, double[] lon, double[] lat) {
        lon[0] = Math.toDegrees(mX / EARTH_RADIUS_M);
        lat[0] = Math.toDegrees(2 * Math.atan(Math.exp(mY / EARTH_RADIUS_M)) - Math.PI / 2);
    }
}
