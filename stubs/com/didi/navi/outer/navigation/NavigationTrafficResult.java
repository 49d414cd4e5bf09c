// Stand-in for the navigation engine's event model (com.didi.navi.outer.navigation.NavigationTrafficResult, not served):
// the traffic state of one route, segment by segment.
package com.didi.navi.outer.navigation;

import java.util.List;

public class NavigationTrafficResult {
    public String routeId;
    public List<NavigationTraffic> navigationTraffics;

    /** One stretch of the route between two point indexes (plus metres beyond each) and its traffic status. */
    public static class NavigationTraffic {
        public int startCoorIndex;
        public float startShapeOffset;
        public int endCoorIndex;
        public float endShapeOffset;
        public int status;
    }
}
