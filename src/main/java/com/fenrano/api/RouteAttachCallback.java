package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/** Hears where the car attaches to the route the passenger sees: the shape index and the point. */
public interface RouteAttachCallback {
    void onRouteAttach(int pointIndex, LatLng attached);
}
