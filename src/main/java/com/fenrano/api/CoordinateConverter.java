package com.fenrano.api;

/**
 * Converts device (WGS-84) coordinates to the GCJ-02 coordinates of the map. The flp-vdr-trans-v2p
 * library marks itself loaded here; the maths is the same either way.
 */
public class CoordinateConverter {

    private static volatile boolean libraryLoaded = false;

    public static void setLibraryLoaded(boolean loaded) {
        libraryLoaded = loaded;
    }

    public static boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    /**
     * @return {longitude, latitude} in GCJ-02
     */
    public static double[] wgs84ToGcj02(double longitude, double latitude, double altitude) {
        return GeoUtils.wgs84ToGcj02(longitude, latitude);
    }

    public static double[] convert(double longitude, double latitude, double altitude) {
        return wgs84ToGcj02(longitude, latitude, altitude);
    }
}
