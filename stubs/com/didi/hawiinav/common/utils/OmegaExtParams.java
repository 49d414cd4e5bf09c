// Stand-in for the engine's analytics parameters (com.didi.hawiinav.common.utils.OmegaExtParams, not served).
package com.didi.hawiinav.common.utils;

/**
 * Each getter returns a fixed empty string or zero.
 */
public final class OmegaExtParams {
    private OmegaExtParams() {
    }

    public static String getOrderId() { return ""; }

    public static String getTripId() { return ""; }

    public static String getDriverId() { return ""; }

    public static String getPassengerId() { return ""; }

    public static int getNavigationType() { return 0; }

    public static String getSourcePage() { return ""; }

    public static int getScreenOrientation() { return 0; }
}
