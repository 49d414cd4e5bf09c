package com.fenrano.api;

/**
 * Route request through several stopovers (event type 6); it runs and reports like the pass-point
 * request.
 */
public class MultiPassPlanTask extends ElevatedRouteRequester {

    public MultiPassPlanTask(DriverParams params, RouteRequestParams naviParams, NaviController.SearchOffRouteCallback cb) {
        super(params, naviParams, cb);
        routeParams.setEventType(6);
    }
}
