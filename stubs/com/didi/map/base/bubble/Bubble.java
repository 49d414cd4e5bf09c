// Stand-in for the map engine's bubble model (com.didi.map.base.bubble.Bubble, not served): here only the route
// area a bubble may be placed along (sections of a route's points).
package com.didi.map.base.bubble;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class Bubble {

    /** The sections (start and end point indexes) of a route's points where the bubble may stand. */
    public static class PointArea {
        public List<LatLng> points;
        public int sectionCount;
        public int[] startNums;
        public int[] endNums;
        public long routeID;
    }
}
