package com.fenrano.api;

import java.util.HashMap;
import java.util.List;

/**
 * The navigation session as the traffic pollers and the avoid-jam routes ask it: the current route id
 * and route, all routes, the bind results of the other routes, whether the next traffic request must
 * regenerate, and a switch to another route.
 */
public interface NavRouteQuery {
    long getCurrentRouteId();

    HashMap<Long, BindCarResult> getOtherRouteBindResults();

    boolean isForceRegen();

    List<RouteInfo> getRoutes();

    RouteInfo2 getCurrentRoute();

    void switchRoute(long routeId);
}
