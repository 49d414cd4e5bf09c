package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/** One traffic stretch of a route as the route response carries it: its status over a range of shape points. */
public class TrafficItem {
    public int status;
    public int startIndex;
    public int endIndex;
    public LatLng startPoint;
    public LatLng endPoint;
    public int flags;
    public int priority;
}
