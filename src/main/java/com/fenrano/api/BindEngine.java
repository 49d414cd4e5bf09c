package com.fenrano.api;

import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Snaps a position onto a route given in mercator metres: the nearest point of the nearest
 * segment, taken when it lies within the position's accuracy (at least 30 m).
 */
class BindEngine {
    private static final double MIN_BIND_DISTANCE = 30;

    private final String name;
    private List<DidiMapExt.Mercator> route = new ArrayList<>();

    BindEngine(String name) {
        this.name = name;
    }

    void create() {
        route = new ArrayList<>();
    }

    void destroy() {
        route = new ArrayList<>();
    }

    void setRoute(ArrayList<DidiMapExt.Mercator> route) {
        this.route = route != null ? new ArrayList<>(route) : new ArrayList<DidiMapExt.Mercator>();
    }

    /** Fills out with the snapped point, its segment and metres into it; false when there is no route. */
    boolean bind(NavigationAttachResult in, NavigationAttachResult out) {
        out.location = in.location;
        out.direction = in.direction;
        if (in.location == null || route.size() < 2) {
            out.isValidAttach = false;
            return false;
        }
        MercatorPoint p = MercatorUtils.toMercator(in.location);
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < route.size(); i++) {
            DidiMapExt.Mercator a = route.get(i);
            DidiMapExt.Mercator b = route.get(i + 1);
            double dx = b.longitude - a.longitude;
            double dy = b.latitude - a.latitude;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / len2));
            double x = a.longitude + t * dx;
            double y = a.latitude + t * dy;
            double d = Math.hypot(p.longitude - x, p.latitude - y);
            if (d < best) {
                best = d;
                out.segmentIndex = i;
                out.shapeOffset = t * Math.sqrt(len2);
                out.location = MercatorUtils.mercatorToLatLng(x, y);
                // Heading clockwise from north.
                out.direction = (float) ((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
            }
        }
        out.isValidAttach = best <= Math.max(MIN_BIND_DISTANCE, in.locationAccuracy);
        return true;
    }

    /** How far into the segment the offset is, 0 to 1; 0 for no segment. */
    float calcOffsetRate(DidiMapExt.Mercator pos, int index, double shapeOffset) {
        if (index < 0 || index + 1 >= route.size()) {
            return 0f;
        }
        DidiMapExt.Mercator a = route.get(index);
        DidiMapExt.Mercator b = route.get(index + 1);
        double len = Math.hypot(b.longitude - a.longitude, b.latitude - a.latitude);
        return len == 0 ? 0f : (float) Math.min(1, shapeOffset / len);
    }

    /** The route as map points, for binders that get it from the map (the MJO spline). */
    void setRoute(List<LatLng> points) {
        ArrayList<DidiMapExt.Mercator> route = new ArrayList<>();
        if (points != null) {
            for (LatLng point : points) {
                MercatorPoint m = MercatorUtils.toMercator(point);
                DidiMapExt.Mercator mercator = new DidiMapExt.Mercator();
                mercator.longitude = m.longitude;
                mercator.latitude = m.latitude;
                route.add(mercator);
            }
        }
        setRoute(route);
    }
}
