package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/** Outcome of binding the car to the order route: success, the raw fix and the matched point. */
public class BindCarResult {
    public boolean success;
    public LatLng location;
    public LatLng matchedLocation;
    public float accuracy;
    public float angle;
    /** The matched point's index on the route. */
    public int coorStart;
    /** Whether the fix lies on the route; the engine's point on the route and the fix as it came in. */
    public boolean isAttached;
    public LatLng attachedPoint;
    public LatLng originPoint;
    /** Index of the route's shape point before the attached point, and metres past it. */
    public int attachIndex;
    public double shapeOffset;
    /** Heading of the fix and of the route at the attached point, degrees. */
    public float bearing;
    public float matchedHeading;
    public float velocity;
    /** Time of the fix, the fix's local time and the time it was handled, ms. */
    public long timeStamp;
    public long localTime;
    public long updateTime;
    /** The engine's attach state for this fix. */
    public int attachState;
}
