package com.fenrano.api;

/** Route request answered by the route server (event type 11); it reports like the multi-route request. */
public class RemotePlanTask extends MultiRouteRequester {

    public RemotePlanTask(DriverParams driverParams, RouteRequestParams params, NaviController.SearchRouteCallback callback) {
        super(driverParams, params, callback);
        routeParams.setEventType(11);
    }
}
