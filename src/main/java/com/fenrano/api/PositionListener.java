package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/** Told where the car stands on the route: the point index it has passed, the point count, the position and whether it is near the route. */
public interface PositionListener {
    void onPositionUpdate(int posIndex, int count, LatLng position, boolean nearRoute);
}
