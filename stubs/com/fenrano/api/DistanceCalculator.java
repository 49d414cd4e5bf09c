// Stand-in for the navigation engine's route-distance matcher (DistanceCalculator, part of the engine, not in the
// tree): the plain records it hands to the SDK when the car leaves the route or changes road type.
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

public class DistanceCalculator implements NaviStatus {

    /** Metres from the first matched point to the second, into dis[0]; the stand-in measures the straight line. */
    public void calculateDistance(int fromSegment, double fromOffset, LatLng from,
                                  int toSegment, double toOffset, LatLng to, int[] dis) {
        dis[0] = (int) GeoUtils.distanceBetween(from, to);
    }

    /** The state at an off-route: why, and the last point the car was bound to the route at. */
    public static class RouteState {
        public int type;
        public int subType;
        public int yawType;
        public int forceYawFlag;
        public LatLng bindPoint;
        public long bindTime;
        public long bindLocalTime;
        public long bindIndex;
    }

    /** A road type switch (main road, side road, …) and its weight. */
    public static class RoadTypeInfo {
        public int type;
        public int subType;
    }

    /** An off-route event and its kind. */
    public static class OffRouteInfo {
        public int type;
    }
}
