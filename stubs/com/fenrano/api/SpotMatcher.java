// Stand-in for the navigation engine's on-the-spot matcher (part of the native engine, not in the tree): it puts
// one fix onto a route's points at once, with no guidance: the nearest point of the route's shape (projected in Web
// Mercator, as NaviWrapper does), on the route within DistanceCalculator.OFF_ROUTE_M of the fix.
package com.fenrano.api;

import com.didi.hawiinav.outer.navigation.NaviWrapper;
import com.didi.map.outer.model.LatLng;

import java.util.List;

final class SpotMatcher {
    private SpotMatcher() {
    }

    /** Fills result with the fix and its point on the route (the fix itself off the route); true when on it. */
    static boolean match(RouteInfo2 route, GpsFix fix, BindCarResult result) {
        result.location = new LatLng(fix.lat, fix.lon);
        result.attachedPoint = result.location;
        result.bearing = (float) fix.direction;
        result.velocity = (float) fix.speed;
        result.isAttached = false;
        List<LatLng> points = route == null ? null : route.routePoints;
        if (points == null || points.size() < 2) {
            return false;
        }
        double[] match = NaviWrapper.project(points, 0, result.location);
        int index = (int) match[0];
        LatLng a = points.get(index);
        LatLng b = points.get(index + 1);
        result.attachIndex = index;
        result.isAttached = match[2] <= DistanceCalculator.OFF_ROUTE_M;
        if (result.isAttached) {
            result.attachedPoint = new LatLng(a.latitude + (b.latitude - a.latitude) * match[1], a.longitude + (b.longitude - a.longitude) * match[1]);
            result.shapeOffset = NaviWrapper.distance(a, result.attachedPoint);
            result.matchedHeading = (float) NaviWrapper.bearing(a, b);
        }
        return result.isAttached;
    }
}
