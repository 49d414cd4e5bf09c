package com.fenrano.api;

import android.graphics.Color;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the part of the navigated route already driven as a grey trail line from the route's start to the car,
 * split off the route by the car's distance along it.
 */
class RouteTrailDrawer {
    static final int TRAIL_COLOR = Color.parseColor("#FF9AA5B5");
    static final float TRAIL_WIDTH = 12.0F;

    private final DidiMap map;
    private List<LatLng> routePoints = Collections.emptyList();
    private RouteLine trail;

    RouteTrailDrawer(DidiMap map) {
        this.map = map;
    }

    /** A new route starts a new trail. */
    void setRoute(NaviRoute route) {
        routePoints = route == null || route.getPoints() == null ? Collections.<LatLng>emptyList() : new ArrayList<>(route.getPoints());
        removeTrail();
    }

    /** routeOffset is the metres driven from the route's start; the trail ends at the car's position. */
    void onLocation(double routeOffset, LatLng position, float direction, boolean changed) {
        List<LatLng> driven = drivenPart(routePoints, routeOffset, position);
        if (driven.size() < 2) {
            removeTrail();
            return;
        }
        if (trail == null) {
            RoutePolylineOptions options = new RoutePolylineOptions();
            options.setPoints(driven);
            options.setColor(TRAIL_COLOR);
            options.setWidth(TRAIL_WIDTH);
            trail = map.addPolyline(options);
        } else {
            trail.setPoints(driven);
        }
    }

    private void removeTrail() {
        if (trail != null) {
            trail.remove();
            trail = null;
        }
    }

    /**
     * The route points within offset metres of its start, then the end point: the car's position if known, else the
     * point offset metres along. Empty without a route or before the car has moved.
     */
    static List<LatLng> drivenPart(List<LatLng> route, double offset, LatLng car) {
        List<LatLng> driven = new ArrayList<>();
        if (route.size() < 2 || offset <= 0) {
            return driven;
        }
        driven.add(route.get(0));
        double walked = 0;
        for (int i = 1; i < route.size(); i++) {
            LatLng from = route.get(i - 1);
            LatLng to = route.get(i);
            double length = GeoUtils.distanceBetween(from, to);
            if (walked + length > offset) {
                double t = length == 0 ? 0 : (offset - walked) / length;
                driven.add(car != null ? car : new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                        from.longitude + (to.longitude - from.longitude) * t));
                return driven;
            }
            walked += length;
            driven.add(to);
        }
        return driven;
    }
}
