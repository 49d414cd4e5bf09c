// Stand-in for the map engine's feature toggles (com.didi.map.MapApolloHawaii, not served): every toggle off.
package com.didi.map;

public final class MapApolloHawaii {
    private MapApolloHawaii() {
    }

    public static boolean isOpenFbRoadName() {
        return false;
    }

    public static boolean canShowRouteBubbles() {
        return false;
    }
}
