// Stand-in for the map engine's toggles (com.didi.map.common.ApolloHawaii, not served): every toggle off.
package com.didi.map.common;

public final class ApolloHawaii {
    private ApolloHawaii() {
    }

    public static boolean isHawaiiLogCrashOpen() {
        return false;
    }

    /** Toggle: ask the route server for MJO (junction model) data. */
    public static boolean MJO_ENABLED = false;
}
