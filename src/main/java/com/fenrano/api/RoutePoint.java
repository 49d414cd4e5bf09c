package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/** The start or end of a parsed route. */
public class RoutePoint {
    public LatLng point;
    public String uid = "";
    public String name = "";
    public String address = "";
}
