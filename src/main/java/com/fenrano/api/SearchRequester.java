/*
 * Runs a route search as event type 10 on the RetryingRouteRequester retry loop. onStart clears
 * the listener's results, and onStop delivers routes and the error code through onFinishToSearch.
 * It differs from the base class in which error codes retry and in a slower backoff.
 */
package com.fenrano.api;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class SearchRequester extends RetryingRouteRequester {
    private NaviController.SearchRouteCallback searchListener;

    public SearchRequester(DriverParams params, RouteRequestParams routeParams,
                           NaviController.SearchRouteCallback searchListener) {
        super(params, routeParams);
        // Event type 10 is not 0, 1, 6 or 8, so the base class reports no cost time and applies no
        // NG packing to searches.
        routeParams.setNeedTrafficEvent(true);
        routeParams.setEventType(10);
        this.searchListener = searchListener;
    }

    @Override
    void onStart() {
        // Called once, before the first attempt is sent, and not again on retries.
        this.searchListener.onRouteSearchEmpty();

        NavigationGlobal.OrderTracker.trackRouteRequest("selfdriving"
                , 10, getSessionId() + "-" + getRequestId());
    }

    @Override
    void onRetry(int retry) {
        NavigationGlobal.OrderTracker.trackRouteRequest("selfdriving"
                , 10, getSessionId() + "-" + getRequestId());
    }

    @Override
    void onStop(RouteRequestResult result) {
        searchListener.onFinishToSearch(new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .build());

        String sessionId = getSessionId() + "-" + getRequestId();
        if (result.routes != null && result.routes.size() > 0) {
            NavigationGlobal.OrderTracker.trackRouteSuccess(result.errorCode, "selfdriving"
                    , 10, sessionId);
        } else {
            // A cancelled search, code 90000, is not tracked as a failure.
            final String noRoute = String.valueOf(90000);
            if (!noRoute.equals(result.errorCode)) {
                NavigationGlobal.OrderTracker.trackRouteFail("selfdriving"
                        , result.errorCode, 10, sessionId);
            }
        }
    }

    @Override
    boolean shouldRetry(int errorCode) {
        // Example: 30023 falls to the default branch and is outside 20000-29999, so it retries.
        // 25000 does not retry, and 10000 retries.
        switch (errorCode) {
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
            case 40001:
                return true;
            default:
                if (errorCode >= 20000 && errorCode < 30000) {
                    return false;
                }
                return true;
        }
    }

    @Override
    protected long getRetryDelay(int retryCount) {
        // With the default limit of 10: retry 1 waits 5000 ms, 2-6 wait 10000 ms, and 7-10 wait
        // 15000 ms. The later steps apply only if getMaxRetries returns more.
        if (retryCount < 2) {
            return 5000L;
        } else if (retryCount < 7) {
            return 10000L;
        } else if (retryCount < 12) {
            return 15000L;
        } else if (retryCount < 17) {
            return 30000L;
        } else if (retryCount < 22) {
            return 60000L;
        } else if (retryCount < 27) {
            return 120000L;
        } else {
            return 300000L;
        }
    }
}
