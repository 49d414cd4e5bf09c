// Stand-in for the map engine's system helper (com.didi.hawaii.utils.HWSystem, not served): clock and device id.
package com.didi.hawaii.utils;

public final class HWSystem {
    private HWSystem() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The app's package, from the engine's context holder; null before a context is set. */
    public static String getPackageName() {
        android.content.Context context = com.didi.hawaii.basic.HWContextProvider.getContext();
        return context != null ? context.getPackageName() : null;
    }

    /** The network type as the engine names it; the stand-in knows none. */
    public static String getNetworkType() {
        return "UNKNOWN";
    }

    public static String getOmegaId() {
        return "";
    }
}
