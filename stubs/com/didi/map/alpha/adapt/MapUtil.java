// Stand-in for the map engine's util (com.didi.map.alpha.adapt.MapUtil, not served): device fingerprint.
package com.didi.map.alpha.adapt;

public final class MapUtil {
    private MapUtil() {
    }

    public static com.didi.map.core.point.GeoPoint getGeoPointFromLatLng(com.didi.map.outer.model.LatLng latLng) {
        return new com.didi.map.core.point.GeoPoint((int) Math.round(latLng.latitude * 1e6),
                (int) Math.round(latLng.longitude * 1e6));
    }

    public static String getDDFP() {
        return "";
    }
}
