// Stand-in for the navigation engine's event model (com.didi.navi.outer.navigation.NavigationTrafficResult, not served).
package com.didi.navi.outer.navigation;

import java.util.List;

public class NavigationTrafficResult {
    public String routeId;
    public List<NavigationTraffic> navigationTraffics;

    /** One stretch of the route with its traffic status, from shape index and offset to shape index and offset. */
    public static class NavigationTraffic {
        public int status;
        /** The colour the stretch is drawn in. */
        public int color;
        public int startCoorIndex;
        public float startShapeOffset;
        public int endCoorIndex;
        public float endShapeOffset;
    }
}
