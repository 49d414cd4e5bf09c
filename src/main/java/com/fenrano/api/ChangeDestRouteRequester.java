/*
 * Runs a route request after the destination changes, tagged as event type 12, by filling in the
 * hooks of RetryingRouteRequester. onStart first calls onRouteSearchEmpty on the
 * SearchRouteCallback and then tracks a request. Each onRetry tracks another request under the
 * same session-request key. onStop passes every result to onFinishToSearch, raises onRetryFail
 * when the retry rules say to stop, and tracks success or failure. shouldRetry, getRetryDelay and
 * getMaxRetries set the policy: up to 10 retries, with delays that grow from 5 s to 300 s.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

/**
 * 修改终点重新检索线路
 */
public class ChangeDestRouteRequester extends RetryingRouteRequester {

    private NaviController.SearchRouteCallback routeCallback;

    public ChangeDestRouteRequester(DriverParams params,
                                    RouteRequestParams naviParams,
                                    NaviController.SearchRouteCallback cb) {
        super(params, naviParams);
        routeParams.setEventType(12);
        routeCallback = cb;
    }

    /**
     * Set only after super.execute() returns, and read only by the costTime log in onStop; it
     * stays -1 until execute runs.
     */
    private long requestStartTime2 = -1l;

    @Override
    public void execute() {
        super.execute();
        requestStartTime2 = HWSystem.currentTime();
    }


    @Override
    public void onStart() {
        HWLog.i("req","ChangeDestRouteRequester onStart");
        //callback
        routeCallback.onRouteSearchEmpty();
        NavigationGlobal.OrderTracker.trackRouteRequest(
                "selfdriving",
                12,
                getSessionId() + "-" + getRequestId());
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.i("req","ChangeDestRouteRequester onRetry = " + retryCount);
        NavigationGlobal.OrderTracker.trackRouteRequest(
                "selfdriving",
                12,
                getSessionId() + "-" + getRequestId());
    }

    @Override
    public void onStop(RouteRequestResult result) {
        HWLog.i("req","ChangeDestRouteRequester onStop," + result.toString() +
                        "  costTime =" + (HWSystem.currentTime() - requestStartTime2)
        );

        SearchRouteResultWrapper wrapper = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .setRecommendInfo(result.recommendInfo)
                .build();

        routeCallback.onFinishToSearch(wrapper);

        // onRetryFail fires when the inherited retryCount has reached 10 and no route came back,
        // or whenever the code is not retryable, with or without routes; e.g. errorCode "30007"
        // triggers it on the first result. errorCode must parse as an int whenever the first test
        // is false, because Integer.parseInt runs only then.
        if ((retryCount >= getMaxRetries() &&
                (result.routes == null || result.routes.size() == 0))
        || !shouldRetry(Integer.parseInt(result.errorCode))) {
            routeCallback.onRetryFail();
        }

        String status = getSessionId() + "-"+ getRequestId();
        // A non-empty route list counts as success whatever the code. An empty result is tracked
        // as a failure unless its code is "90000", which is tracked as neither.
        if (result.routes != null && result.routes.size() > 0) {
            NavigationGlobal.OrderTracker.trackRouteSuccess(result.errorCode, "selfdriving",
                    12, status);
        } else if (!String.valueOf(90000).equals(result.errorCode)){
            NavigationGlobal.OrderTracker.trackRouteFail("selfdriving",
                    result.errorCode, 12, status);
        }
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // The eight listed codes never retry. Of the rest, 40000 and anything in 20000..29999
        // stop, while 40001 and every other value retry; e.g. 30007 → false, 25000 → false, 40001
        // → true, 30008 → true, 10000 → true.
        if (errorCode != 30007 && errorCode != 30009 && errorCode != 30014 && errorCode != 30030
                && errorCode != 30040 && errorCode != 31005 && errorCode != 30011 && errorCode != 30012) {
            switch (errorCode) {
                case 40000:
                    return false;
                case 40001:
                    break;
                default:
                    if ((errorCode >= 20000) && (errorCode < 30000)) {
                        return false;
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    protected long getRetryDelay(int retryCount) {
        // Delay tiers by retryCount: 0–1 → 5 s, 2–6 → 10 s, 7–11 → 15 s, 12–16 → 30 s, 17–21 → 60
        // s, 22–26 → 120 s, then 300 s. E.g. retryCount 3 gives 10000 ms.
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

    @Override
    public int getMaxRetries() {
        return 10;
    }

}
