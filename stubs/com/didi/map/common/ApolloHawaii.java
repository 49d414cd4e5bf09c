// Stand-in for the map engine's toggles (com.didi.map.common.ApolloHawaii, not served): every toggle off.
package com.didi.map.common;

public final class ApolloHawaii {
    /** The MJO memory check: interval in seconds and the free-memory floor in MB. */
    public static final int MEMORY_LIMIT_TIME = 5;
    public static final int MEMORY_LIMIT_AVIABLE = 200;
    public static final boolean USE_NEWBUBBLE = false;
    public static final boolean IS_OPEN_MSAA = false;
    public static final boolean USE_SHARE_CONTEXT = false;
    public static final boolean IS_MJO_MEMORY_LIMIT = false;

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

    /** Toggle: show the accident events ahead on the route (avoid-traffic icons). */
    public static boolean isAvoidLightOpen = false;

    /** Toggle: the best view shows its debug panel. */
    public static boolean isBestViewDebug() {
        return false;
    }

    /** The zoom range of the view that frames a jam ahead. */
    public static float getJamViewMaxScale() {
        return 18f;
    }

    public static float getJamViewMinScale() {
        return 14f;
    }
}
