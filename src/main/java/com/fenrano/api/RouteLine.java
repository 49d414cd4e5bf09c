package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * A route's line on the map: its points in driving order.
 */
public class RouteLine {
    private final List<LatLng> points;

    public RouteLine(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
