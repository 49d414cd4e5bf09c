// Stand-in for the map engine's system helper (com.didi.hawaii.utils.HWSystem, not served): clock and device id.
package com.didi.hawaii.utils;

public final class HWSystem {
    private HWSystem() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String getOmegaId() {
        return "";
    }
}
