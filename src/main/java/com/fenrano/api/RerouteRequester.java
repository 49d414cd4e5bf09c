/*
 * Runs an off-route reroute request on the RetryingRouteRequester retry loop, marks it as event
 * type 1 and reports progress to a SearchOffRouteCallback. onStart arms two delayed main-thread
 * tasks: one flags a slow reroute and notifies the callback, and one records an off-route event
 * after six seconds. onStop cancels both, hands the routes to the callback, closes the
 * slow-reroute report if it was opened, and tracks success or failure. shouldRetry decides from
 * the server error code whether the base class sends another attempt.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.fenrano.api.NaviController.SearchOffRouteCallback;

public class RerouteRequester extends RetryingRouteRequester {

    /**
     * Runs after getOffRouteTime() seconds from onStart, or at once from onRetry when the
     * threshold is reached. Each run sets isRerouting so that onStop knows to close the timeout
     * report.
     */
    private Runnable rerouteTask = new Runnable() {
        @Override
        public void run() {
            isRerouting = true;
            callback.onParallelRoadEnd();
            NavOmegaEvents.reportJawNetworkTimeoutStart();
        }
    };
    private boolean isRerouting = false;
    /**
     * onStop removes this task, so the event is tracked only when no result arrives within 6000 ms
     * of onStart.
     */
    private Runnable offRouteTask = new Runnable() {
        @Override
        public void run() {
            // 回报偏航
            NavOmegaEvents.trackSimpleEvent("hawaii_off_route");
        }
    };
    private SearchOffRouteCallback callback;
    private final WayOutTracker routeTracker = new WayOutTracker();
    public RerouteRequester(DriverParams driverParams, RouteRequestParams naviParams, SearchOffRouteCallback callback) {
        super(driverParams, naviParams);
        // Set after super(), so the base constructor's defaults are already in place. The request
        // body is built later, in execute, so it still sees event type 1.
        naviParams.setEventType(1);
        this.callback = callback;
    }

    @Override
    void onStart() {
        HWLog.i("req", "RerouteRequester onStart");
        if (NaviFeatureFlags.isOffRouteTimeOut()) {
            handler.postDelayed(rerouteTask, NaviFeatureFlags.getOffRouteTime() * 1000);
        }
        callback.onParallelRoadStatus(-1);

        handler.postDelayed(offRouteTask, 6000);
        routeTracker.recordTrigger(routeParams.getNaviType());
        NavigationGlobal.OrderTracker.trackRouteRequest("selfdriving"
                , 1, getSessionId() + "-" + getRequestId());
    }

    @Override
    void onRetry(int retry) {
        HWLog.i("req", "RerouteRequester onRetry");
        // Checked on every retry. Once retry reaches the threshold, each later retry posts
        // rerouteTask again and calls onParallelRoadEnd again.
        if (NaviFeatureFlags.isOffRouteTimeOut() && retry >= NaviFeatureFlags.getOffRouteRetry()) {
            handler.post(rerouteTask);
        }
        // Runs before the base class's sendRequest assigns new ids, so the tracked ids belong to
        // the previous attempt.
        NavigationGlobal.OrderTracker.trackRouteRequest("selfdriving"
                , 1, getSessionId() + "-" + getRequestId());
    }

    @Override
    void onStop(RouteRequestResult result) {
        HWLog.i("req", "RerouteRequester onStop, errorCode = " + result.errorCode);
        handler.removeCallbacks(offRouteTask);
        handler.removeCallbacks(rerouteTask);
        // Suppose this result leads to another attempt. The base class raised retryCount before
        // this posted call runs, so isRetrying() is already true here.
        callback.onParallelRoadsFoundWithFlag(result.routes, result.errorCode, isRetrying());

        if (result.routes != null &&
                result.routes.size() > 0)  {
            // 解析错误码，非数字时抛出异常
            Integer.valueOf(result.errorCode);
        }

        if (NaviFeatureFlags.isOffRouteTimeOut() && isRerouting) {
            isRerouting = false;
            NavOmegaEvents.reportJawNetworkTimeoutEnd();
        }

        if (result.routes != null
                && result.routes.size() > 0
                && result.routes.get(0) != null) {
            final NaviRoute targetRoute = result.routes.get(0);
            routeTracker.finish(targetRoute.getRouteId(), isCancelled(), result.errorCode);
        }

        String sessionId = getSessionId() + "-" + getRequestId();
        if (result.routes != null && result.routes.size() > 0) {
            NavigationGlobal.OrderTracker.trackRouteSuccess(result.errorCode, "selfdriving"
                    , 1, sessionId);
        } else {
            // 90000 is the code that cancel() reports, so a cancelled request is not tracked as a
            // failure. Other empty results, 90001 included, are tracked.
            final String noRoute = String.valueOf(90000);
            if (!noRoute.equals(result.errorCode)) {
                NavigationGlobal.OrderTracker.trackRouteFail("selfdriving"
                        , result.errorCode, 1, sessionId);
            }
        }
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // Example: 30023 is not listed and is at least 30000, so the default branch returns false.
        // 500 returns true, and 25000 returns false.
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
            case 31012:
            case 31013:
            case 40000:
                return false;
            default:
                if (errorCode >= 10000 && errorCode <= 29999) {
                    return false;
                }
                return errorCode < 30000;
        }
    }
}
