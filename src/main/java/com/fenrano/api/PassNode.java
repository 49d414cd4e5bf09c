package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/** A stopover of a route request: its point, and for type 1 the bound and scale sent with it. */
public class PassNode {
    public RoutePoint routePoint;
    public int passType;
    public LatLng boundStart;
    public LatLng boundEnd;
    public float scale;

    public PassNode(RoutePoint routePoint) {
        this.routePoint = routePoint;
    }
}
