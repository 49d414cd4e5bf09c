package com.fenrano.api;

/**
 * What the guidance engine tells about the road ahead after matching a fix: the next turn
 * (intersection code, distance to it, the road after it) and what is left of the route.
 * Type 0 is a guidance without a turn.
 */
public class GuidanceInfo {
    public int type;
    /** Index of the route segment and of the shape point the car is on. */
    public int routeSegmentIndex;
    public int segmentIndex;
    /** Turn code of the next intersection. */
    public int intersection;
    public String intersectionInfo;
    public String roadName;
    public String nextRoadName;
    /** Metres to the next intersection. */
    public int distance;
    /** Metres and seconds to the destination. */
    public int remainDistance;
    public int remainTime;
}
