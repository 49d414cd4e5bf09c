// Stand-in for the navigation engine's route-distance matcher (DistanceCalculator, part of the engine, not in the
// tree): the plain records it hands to the SDK when the car leaves the route or changes road type, and the distance
// between two fixes.
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

public class DistanceCalculator implements NaviStatus {

    /** Metres between two fixes on the route, into out[0]; the stand-in measures the straight line. */
    public void calculateDistance(int segmentA, float offsetA, LatLng pointA, int segmentB, float offsetB, LatLng pointB, int[] out) {
        out[0] = (int) Math.round(GeoUtils2.distance(pointA, pointB));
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
