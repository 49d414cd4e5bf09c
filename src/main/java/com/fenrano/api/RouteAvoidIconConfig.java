package com.fenrano.api;

import com.didi.map.hawiinavsdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The avoid-intersection icon types the navigation view shows, with their day and night images and draw order.
 * Type 3 is the stretch drawn as a wide road line; 9 to 12 turn with the road's angle.
 */
final class RouteAvoidIconConfig {
    static final Map<Integer, int[]> ICON_TYPES = new HashMap<>();
    static final Map<Integer, Integer> ICON_Z_INDEX = new HashMap<>();

    static {
        int[] images = {R.drawable.route_avoid_icon_day, R.drawable.route_avoid_icon_night};
        ICON_TYPES.put(3, images);
        ICON_Z_INDEX.put(3, 1);
        for (int type = 9; type <= 12; type++) {
            ICON_TYPES.put(type, images);
            ICON_Z_INDEX.put(type, 2);
        }
    }

    private RouteAvoidIconConfig() {
    }
}
