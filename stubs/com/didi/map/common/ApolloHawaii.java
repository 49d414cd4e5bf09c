// Stand-in for the map engine's toggles (com.didi.map.common.ApolloHawaii, not served): every toggle off.
package com.didi.map.common;

public final class ApolloHawaii {
    private ApolloHawaii() {
    }

    public static boolean isHawaiiLogCrashOpen() {
        return false;
    }

    /** Toggle: drive map frames from the Choreographer (FrameRateController) instead of a timer. */
    public static boolean isUseNewRenderHeartBeat() {
        return false;
    }

    /** Toggle: a map host clears its overlays on the render thread, waiting for it, when destroyed. */
    public static boolean USE_DELETE_ENGINE_SYNC = false;

    /** Toggle: ask the route server for MJO (junction model) data. */
    public static boolean MJO_ENABLED = false;
}
