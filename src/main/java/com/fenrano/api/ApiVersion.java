package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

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
}
