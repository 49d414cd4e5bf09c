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

    public static String getOmegaId() {
        return "";
    }

    /** The active network's type name ("WIFI", "MOBILE", …), "" when none or before a context is set. */
    public static String getNetworkType() {
        android.content.Context context = com.didi.hawaii.basic.HWContextProvider.getContext();
        if (context == null) {
            return "";
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
