/*
 * Sends a route request tagged as event type 5 with zero retries. onStart calls
 * onRouteSearchEmpty, onRetry only logs, and onStop wraps the routes and error code for
 * SearchRouteCallback.onFinishToSearch. Unlike the other callback-based requesters here, it tracks
 * nothing and never calls onRetryFail.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class MultiRouteRequester extends RetryingRouteRequester {

    private NaviController.SearchRouteCallback routeCallback;

    public MultiRouteRequester(DriverParams driverParams,
                               RouteRequestParams params,
                               NaviController.SearchRouteCallback callback) {
        super(driverParams, params);
        routeParams.setEventType(5);
        routeCallback = callback;
    }

    @Override
    void onStart() {

        HWLog.i("req","MultiRouteRequester onStart");
        routeCallback.onRouteSearchEmpty();
    }

    @Override
    void onRetry(int retryCount) {
        HWLog.i("req","MultiRouteRequester onRetry");
    }

    @Override
    void onStop(RouteRequestResult result) {
        HWLog.i("req","MultiRouteRequester onStop, errorCode = " + result.errorCode);

        // Only the routes and the error code are set on this wrapper; there is no recommend info.
        SearchRouteResultWrapper wrapper = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .build();
        routeCallback.onFinishToSearch(wrapper);
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // Listed codes decide directly. Other codes in 10000..29999 give false, and the remainder
        // gives true only below 30000; e.g. 20022 → true, 35000 → false.
        switch (errorCode) {
            case 10000:
            case 10001:
            case 10003:
            case 20001:
            case 20002:
            case 20004:
            case 20005:
            case 20009:
            case 20010:
            case 20022:
            case 30000:
            case 30008:
            case 40001:
                return true;
            case 30007:
            case 30009:
            case 30011:
            case 30012:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 40000:
                return false;
        }
        if ((errorCode >= 10000) && (errorCode <= 29999)) {
            return false;
        }
        return errorCode < 30000;
    }

    @Override
    public int getMaxRetries() {
        return 0;
    }
}
