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
    public float velocity;
}
