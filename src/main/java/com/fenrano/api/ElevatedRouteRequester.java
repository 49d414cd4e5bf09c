/*
 * Runs an elevated/parallel-road route request as event type 8 with zero retries, and reports the
 * outcome both to the base-class listener and to SearchOffRouteCallback. When a listener exists,
 * onStart arms a 5000 ms timeout on the handler. The timeout feeds a synthetic 90004 result
 * through onStop and then sets timedOut. stopCount and timedOut together let the listener hear at
 * most one outcome and keep later real results from both callbacks once the timeout has fired,
 * while tracking still runs on each stop.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.navi.outer.navigation.NavigationStateWrapper;

/**
 * 高架、平行路请求；
 * 在超时5000ms后，自行回调 SearchOffRouteCallback 给App层
 */
public class ElevatedRouteRequester extends RetryingRouteRequester {

    private NaviController.SearchOffRouteCallback parallelRoadCallback;

    public ElevatedRouteRequester(DriverParams params,
                                  RouteRequestParams naviParams,
                                  NaviController.SearchOffRouteCallback cb) {
        super(params, naviParams);
        routeParams.setEventType(8);
        parallelRoadCallback = cb;
    }

    /**
     * onStop runs before timedOut is set, so the synthetic 90004 result itself still passes the
     * !timedOut checks. The listener gets onRequestTimeout, and onFinishParallelRoad receives null
     * routes with "90004". Only stops after this one are suppressed.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onStop(new RouteRequestResult(null, String.valueOf(90004), ""));
            timedOut = true;
        }
    };

    private int stopCount = 0;
    private boolean timedOut = false;

    @Override
    void onStart() {
        HWLog.i("req","ElevatedRouteRequester onStart");
        if (super.hasListener()) {
            // The timeout is armed only when a listener is present, so without one no synthetic
            // 90004 stop can happen.
            handler.postDelayed(timeoutTask, getTimeoutMs());
            //callback
            listener.onRequestStart(newStateWrapper());
        }
        //callback
        parallelRoadCallback.onParallelRoadStatus(0);
        NavigationGlobal.OrderTracker.trackRouteRequest(
                "selfdriving",
                8,
                getSessionId() + "-" + getRequestId());
    }

    @Override
    void onRetry(int retryCount) {
        HWLog.i("req","ElevatedRouteRequester onRetry");
        NavigationGlobal.OrderTracker.trackRouteRequest(
                "selfdriving",
                8,
                getSessionId() + "-" + getRequestId());
    }

    @Override
    void onStop(RouteRequestResult result) {
        HWLog.i("req","ElevatedRouteRequester onStop, errorCode = " + result.errorCode );

        if (hasListener()) {
            // Cancels a pending timeout, so a real result that arrives within 5000 ms is not
            // followed by the synthetic one.
            handler.removeCallbacks(timeoutTask);
            // only the first result is delivered to the listener
            if (!timedOut && stopCount <= 0) {
                stopCount++;
                int code = StringUtil.parseInt(result.errorCode, 0);
                NavigationStateWrapper state = newStateWrapper();
                state.setErrorCode(code);
                // 90000 goes to onRequestCancel, and 90004 to onRequestTimeout, which gets a fresh
                // wrapper holding only the route type, not the error code. Any other code delivers
                // the routes through onRequestFinish.
                if (90000 == code) {
                    //callback
                    listener.onRequestCancel(state);
                } else if (90004 == code) {
                    //callback
                    listener.onRequestTimeout(newStateWrapper());
                } else {
                    state.setRoutes(result.routes);
                    //callback
                    listener.onRequestFinish(state);
                }
            }
        }

        // This is not gated on hasListener. Without a listener, timedOut can never become true, so
        // every stop reaches the parallel-road callback.
        if (!timedOut) {
            parallelRoadCallback.onFinishParallelRoad(result.routes, result.errorCode);
        }

        String status = getSessionId() + "-"+ getRequestId();

        if (result.routes != null && result.routes.size() > 0) {
            NavigationGlobal.OrderTracker.trackRouteSuccess(result.errorCode, "selfdriving",
                    8, status);
        } else if (!String.valueOf(90000).equals(result.errorCode)){
            NavigationGlobal.OrderTracker.trackRouteFail("selfdriving",
                    result.errorCode, 8, status);
        }
    }

    private NavigationStateWrapper newStateWrapper() {
        NavigationStateWrapper wrapper = new NavigationStateWrapper();
        wrapper.setType(routeMode);
        return wrapper;
    }

    private int getTimeoutMs() {
        return 5000;
    }


    @Override
    public boolean shouldRetry(int errorCode) {
        // Listed codes decide directly. Other codes in 10000..29999 do not retry, and the rest
        // retry only when below 30000; e.g. 20001 → true, 20003 → false, 30500 → false, 5000 →
        // true.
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
