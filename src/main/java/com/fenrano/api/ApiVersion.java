package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * The navigation protocol version the route requests announce, and the engine's route data the navigation view
 * draws from.
 */
public final class ApiVersion {
    public static final int NG_VERSION = 1;
    /** The route protocol version sent as "v". */
    public static final int VERSION = 1;

    private ApiVersion() {
    }

    /** A stretch of a route between two point indexes. */
    public static class MarkerSection {
        public int startNum;
        public int endNum;
        public LatLng startPoint;
        public LatLng endPoint;
    }

    /** A named stretch (a toll or restricted road) a route bubble tells of. */
    public static class CodeSection extends MarkerSection {
        public String name;
    }

    /** A bubble on another route with its text, where it stands and the route it belongs to. */
    public static class RouteBubbleInfo {
        public String msg;
        public LatLng position;
        public long mRouteId;
    }

    /** The turn arrow on the main route: where it stands along the route and how it is drawn. */
    public static class ArrowInfo {
        public int arrowIndex;
        public int arrowStartIndex;
        public int arrowEndIndex;
        public int arrowTurnType;
        public double arrowDistance;
        public float arrowLength;
        public boolean hasNextArrow;
        public int nextArrowIndex;
        public double nextArrowDistance;
        public int polylineType;
        public int style;
        public int flippedStyle;
        public boolean flipped;
        public double scale;
        public double flippedScale;
        public int colorIndex;
        public int indexB;
        public int direction;
        public float width;
        public int extraStyle;

        @Override
        public String toString() {
            return "ArrowInfo{index=" + arrowIndex + ", start=" + arrowStartIndex + ", end=" + arrowEndIndex
                    + ", turn=" + arrowTurnType + ", distance=" + arrowDistance + ", next=" + hasNextArrow
                    + ", style=" + style + ", flipped=" + flipped + "}";
        }
    }

    /** The kinds of parallel road (main or side) the car may be on, as the engine reports them. */
    public static class ParallelInfo {
        public int[] parallelTypes;
    }

    /** A point of the route where the driver acts (a turn), as the best view frames it. */
    public static class BaseIntersection {
        /** Where the action happens: the route point, its index and the metres beyond it. */
        public LatLng targetPos;
        public int targetCoorIndex;
        public double targetShapeOffset;
        /** Metres the action spans, from the target to its end point. */
        public int actionLength;
        /** Metres of road from the action before to this one. */
        public int connectionLength;
    }

    /** The intersection ahead: its action, where the action ends and how far the car is from it. */
    public static class Intersection extends BaseIntersection {
        public int actionType;
        public LatLng endPos;
        /** Metres along the route from the car to the target. */
        public double distanceToNext;
        public boolean trafficJam;
        public LatLng jamPoint;

        public long getId() {
            return targetCoorIndex;
        }

        /**
         * The intersection of the route's turn points (segments) that is step turns from the first one ahead of
         * the car: 0 the current, 1 the next, -1 the one just passed; past the last turn the destination (the
         * route's last point), as the guidance reports it; null when there is none.
         */
        static Intersection onRoute(RouteInfo2 route, MatchedLocation car, int step) {
            if (route == null || car == null || route.routePoints.isEmpty()) {
                return null;
            }
            List<LatLng> points = route.routePoints;
            int ahead = 0;
            while (ahead < route.segments.size() && route.segments.get(ahead).coorIdx <= car.getCoorIndex()) {
                ahead++;
            }
            int at = ahead + step;
            if (at < 0 || at > route.segments.size()) {
                return null;
            }
            int target = at == route.segments.size() ? points.size() - 1 : route.segments.get(at).coorIdx;
            if (target >= points.size()) {
                return null;
            }
            Intersection intersection = new Intersection();
            intersection.targetCoorIndex = target;
            intersection.targetPos = points.get(intersection.targetCoorIndex);
            intersection.endPos = points.get(Math.min(intersection.targetCoorIndex + 1, points.size() - 1));
            intersection.actionLength = (int) GeoUtils.distanceBetween(intersection.targetPos, intersection.endPos);
            int before = at == 0 ? 0 : route.segments.get(at - 1).coorIdx;
            intersection.connectionLength = (int) DistanceUtils.calculateDistance(points, intersection.targetCoorIndex, before, 0, 0);
            intersection.distanceToNext = DistanceUtils.calculateDistance(points, intersection.targetCoorIndex, car.getCoorIndex(), 0, car.getShapeOffset());
            return intersection;
        }
    }

    /** Where the route ahead first leaves the visible area, and the metres to it (isInteract when it does). */
    public static class InteractionInfo {
        public boolean isInteract;
        public double distance;
        public LatLng pos;
    }

    /** The next turn and the metres to it. */
    public static class TurnInfo {
        public double distance;
    }
}
