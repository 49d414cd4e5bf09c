package com.fenrano.api;

/**
 * Route request of the offline plan (event type 9). No offline route data ships, so it is answered by
 * the route server and reports like the multi-route request.
 */
public class OfflinePlanTask extends MultiRouteRequester {

    public OfflinePlanTask(DriverParams driverParams, RouteRequestParams params, NaviController.SearchRouteCallback callback) {
        super(driverParams, params, callback);
        routeParams.setEventType(9);
    }
}
