/*
 * Carries the values of one matched point in public fields and has no logic.
 */
package com.fenrano.api;

public class MatchedPoint {
    public double shapeOffset;
    public int pointIndex;
    public int type;
    public int segmentIndex;
    public int matchFlag;
    public float matchScore;
    public int intersection;
}
