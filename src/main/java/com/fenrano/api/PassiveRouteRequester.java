/*
 * Sends a route request tagged as event type 4 with every hook left empty: no callbacks, no
 * tracking and no retries.
 */
package com.fenrano.api;

public class PassiveRouteRequester extends RetryingRouteRequester {

    public PassiveRouteRequester(DriverParams driverParams, RouteRequestParams params) {
        super(driverParams, params);
        routeParams.setEventType(4);
    }

    @Override
    void onStart() {
    }

    @Override
    void onRetry(int retryCount) {
    }

    @Override
    void onStop(RouteRequestResult result) {

    }

    @Override
    boolean shouldRetry(int errorCode) {
        return false;
    }

    @Override
    public int getMaxRetries() {
        return 0;
    }
}
