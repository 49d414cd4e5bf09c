/*
 * Adapts a parsed RouteInfo2 to the NaviRoute interface. Most getters read straight from the
 * wrapped route, so changes to its fields and lists show through at once; getPoints and
 * getSegments hand back the route's own lists. Trip id, strategy and extras live only on this
 * wrapper and are never written into the route.
 */
package com.fenrano.api;

import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.outer.model.LatLng;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The NaviRoute handed out for a parsed RouteInfo2. */
public class RouteInfo implements NaviRoute {
    public final RouteInfo2 route;
    private String tripId;
    private RouteStrategy routeStrategy;
    /**
     * Free-form keys: getExtra gives null for a key never put, and putting a key again replaces
     * its value.
     */
    private final Map<String, Object> extras = new HashMap<>();
    /** What the server adds to a dynamic (better) route: the route it replaces. */
    public ExtendInfo extendInfo;

    public static class ExtendInfo {
        public DynamicInfo dynamicInfo;
    }

    public static class DynamicInfo {
        public String originalRouteId;
    }

    public RouteInfo(RouteInfo2 route) {
        this.route = route;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setRouteStrategy(RouteStrategy routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    @Override
    public String getRouteId() {
        return route.getRouteId();
    }

    @Override
    public List<LatLng> getPoints() {
        return route.routePoints;
    }

    @Override
    public LatLng getStartPoint() {
        // RouteParser copies start and end from its caller's arguments, which may be null, so both
        // getters check before reading the point.
        return route.start == null ? null : route.start.point;
    }

    @Override
    public LatLng getEndPoint() {
        return route.end == null ? null : route.end.point;
    }

    /**
     * Metres, as RouteInfo2 keeps them.
     */
    @Override
    public int getDistance() {
        return route.distance;
    }

    /**
     * Minutes, not the seconds held in timeSeconds.
     */
    @Override
    public int getTime() {
        return route.time;
    }

    @Override
    public List<RouteSegment> getSegments() {
        return route.segments;
    }

    @Override
    public List<PassPoint> getPassPoints() {
        return route.getPassPoints();
    }

    /**
     * Fixed answers for a parsed route: false here and an empty description below.
     */
    @Override
    public boolean isInheritSuccess() {
        return false;
    }

    @Override
    public int getRequestType() {
        return route.requestType;
    }

    @Override
    public String getErrorDescription() {
        return "";
    }

    @Override
    public String toString() {
        return "RouteInfo{routeId=" + route.getRouteId() + ", distance=" + route.distance + ", time=" + route.time + "}";
    }
}
