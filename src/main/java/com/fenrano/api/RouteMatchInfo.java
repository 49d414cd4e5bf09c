package com.fenrano.api;

/**
 * How a location fix matched the route; NavigationManager copies it into a MatchedPoint.
 */
public class RouteMatchInfo {
    public double shapeOffset;
    public int pointIndex;
    public int type;
    public int segmentIndex;
    public int matchFlag;
    public float matchScore;
    public int intersection;
    /** The engine's description of that intersection. */
    public String intersectionInfo;
}
