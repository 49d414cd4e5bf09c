package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/** A stopover of a parsed route and the shape index (coorIdx) where the route passes it. */
public class PassPoint {
    public LatLng point;
    public String uid;
    public String name;
    public String address;
    public int coorIdx;
}
