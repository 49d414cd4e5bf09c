package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The trail behind the car: the last positions where it was attached to the route, oldest first. A fix at the
 * same place as the last one adds nothing, and only the newest MAX_POINTS are kept.
 */
class TrailPointTracker {
    static final int MAX_POINTS = 50;

    private final ArrayList<LatLng> points = new ArrayList<>();

    void onLocation(NavigationAttachResult location) {
        if (location == null || location.location == null) {
            return;
        }
        LatLng point = location.location;
        if (!points.isEmpty()) {
            LatLng last = points.get(points.size() - 1);
            if (last.latitude == point.latitude && last.longitude == point.longitude) {
                return;
            }
        }
        points.add(new LatLng(point.latitude, point.longitude));
        if (points.size() > MAX_POINTS) {
            points.remove(0);
        }
    }

    /** A copy, so the caller may keep it while later fixes come in. */
    List<LatLng> getTrailPoints() {
        return new ArrayList<>(points);
    }
}
