package com.fenrano.api;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;

import java.util.ArrayList;

/**
 * Reads a traffic payload (the navigation events of a traffic reply) for NavigationManager: the route it
 * belongs to, that route's traffic segments, and the route data the engine takes. The segments also go
 * to the navigation wrapper's traffic event layer.
 */
public class TrafficDataProcessor {
    private final NavigationWrapper_V2 navigationWrapper;
    /** The route id of the last payload read; null until one is read. */
    public String routeId = null;
    public final ArrayList<EventInfo> segments = new ArrayList<>();

    public TrafficDataProcessor(NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
    }

    /** The first route's data, or null when the payload holds no route. */
    public byte[] process(byte[] data) {
        NaviRouteResponse response = RouteDataParser.parseRouteData(data, null, -1, null, -1L);
        if (response == null || response.routes == null || response.routes.isEmpty()) {
            return null;
        }
        RouteInfo2 route = response.routes.get(0);
        routeId = route.getRouteId();
        segments.clear();
        segments.addAll(route.trafficEvents);
        if (navigationWrapper != null) {
            navigationWrapper.setTrafficEventData(route.trafficEvents, routeId);
        }
        return route.payload;
    }
}
