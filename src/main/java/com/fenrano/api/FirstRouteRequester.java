/*
 * Runs the initial route request as event type 0, with up to 10 retries and stepped delays. Before
 * anything is sent, the constructor may switch the pack strategy to 1. onStart calls
 * onRouteSearchEmpty and tracks a request, and each onRetry tracks another. onStop passes every
 * result to SearchRouteCallback, signals onRetryFail once retries are spent with no routes, and
 * tracks success or failure. The retry rules match the destination-change requester code for code.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

/**
 * 初始化首次算路请求
 */
public class FirstRouteRequester extends RetryingRouteRequester {

    /**
     * Business type passed to every tracker call in this class.
     */
    public static final String BUSINESS_TYPE_SELFDRIVING = "selfdriving";

    private NaviController.SearchRouteCallback routeCallback;

    public FirstRouteRequester(DriverParams driverParams,
                               RouteRequestParams naviParams,
                               NaviController.SearchRouteCallback callback) {
        super(driverParams, naviParams);
        routeParams.setEventType(0);
        routeCallback = callback;
        // Strategy 1 is set only when none was chosen (0), the feature flag is on and the source
        // is legacy. Any non-zero strategy from the caller is kept.
        final boolean legacySource = SourceCodes.isLegacySource(driverParams.getSource());
        if ((routeParams.getNgPackStrategy() == 0)
                && NaviFeatureFlags.isNgPackStrategy()
                && legacySource) {
            routeParams.setNgPackStrategy(1);
        }
    }

    /**
     * Recorded after super.execute() returns, and used only for the costTime log in onStop.
     */
    private long requestStartTime = -1l;

    @Override
    public void onStart() {
        HWLog.i("req","FirstRouteRequester onStart " + this.hashCode());
        //callback
        routeCallback.onRouteSearchEmpty();
        NavigationGlobal.OrderTracker.trackRouteRequest(
                BUSINESS_TYPE_SELFDRIVING,
                0,
                getSessionId() + "-" + getRequestId());
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.i("req","FirstRouteRequester onRetry = " + retryCount);
        NavigationGlobal.OrderTracker.trackRouteRequest(
                BUSINESS_TYPE_SELFDRIVING,
                0,
                getSessionId() + "-" + getRequestId());
    }

    @Override
    public void execute() {
        super.execute();
        requestStartTime = HWSystem.currentTime();
    }

    @Override
    public void onStop(RouteRequestResult result) {
        HWLog.i("req","FirstRouteRequester onStop," + result.toString() +
                    "  costTime =" + (HWSystem.currentTime() - requestStartTime)
                    + " ,hash = " + this.hashCode()
        );

        SearchRouteResultWrapper wrapper = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .setRecommendInfo(result.recommendInfo)
                .build();
        routeCallback.onFinishToSearch(wrapper);

        // The error code is not consulted here: onRetryFail fires only when retryCount is at least
        // 10 and the route list is null or empty.
        if ((retryCount >= getMaxRetries()) &&
                (result.routes == null || result.routes.size() == 0)){
            routeCallback.onRetryFail();
        }

        String status = getSessionId() + "-"+ getRequestId();
        // Non-empty routes are tracked as success. Otherwise a failure is tracked, unless the code
        // is "90000", which is tracked as neither.
        if (result.routes != null && result.routes.size() > 0) {
            NavigationGlobal.OrderTracker.trackRouteSuccess(result.errorCode, BUSINESS_TYPE_SELFDRIVING,
                    0, status);
        } else if (!String.valueOf(90000).equals(result.errorCode)){
            NavigationGlobal.OrderTracker.trackRouteFail(BUSINESS_TYPE_SELFDRIVING,
                    result.errorCode, 0, status);
        }

    }


    @Override
    public boolean shouldRetry(int errorCode) {
        // Returns false for the eight listed codes, for 40000 and for 20000..29999, and true for
        // 40001 and everything else; e.g. 25000 → false, 31000 → true.
        if (errorCode != 30007 && errorCode != 30009 && errorCode != 30014 && errorCode != 30030
                && errorCode != 30040 && errorCode != 31005 && errorCode != 30011 && errorCode != 30012) {
            switch (errorCode) {
                case 40000:
                    return false;
                case 40001:
                    break;
                default:
                    if ((errorCode >= 20000) &&
                        (errorCode < 30000)) {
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
        // retryCount 0–1 waits 5 s, 2–6 waits 10 s and 7–11 waits 15 s; the higher tiers climb to
        // 300 s from 27 on. E.g. retryCount 8 → 15000 ms.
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
