// Stand-in for the map engine's util (com.didi.map.alpha.adapt.MapUtil, not served): device fingerprint.
package com.didi.map.alpha.adapt;

public final class MapUtil {
    private MapUtil() {
    }

    public static String getDDFP() {
        return "";
    }
}
