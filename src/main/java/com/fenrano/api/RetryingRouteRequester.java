/*
 * Sends a route request and retries it on a main-thread Handler until a usable answer arrives, the
 * retry limit is reached, or the caller cancels. The constructor picks the URL from the driver's
 * source and fills in the request parameters. execute posts onStart and then sendRequest.
 * sendRequest posts the body asynchronously; its callback posts onStop with the parsed routes and
 * may schedule another sendRequest after getRetryDelay. Subclasses supply onStart, onRetry, onStop
 * and the per-code shouldRetry rule. isCancel is set both by cancel() and when a retry is refused,
 * so it also marks a finished request whose late responses are dropped.
 */
package com.fenrano.api;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.outer.model.LatLng;
import com.fenrano.api.NaviController.NavigationRequestStateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RetryingRouteRequester {
    protected DriverParams params;
    protected RouteRequestParams routeParams;
    private String sessionId;
    private String requestId;

    /**
     * scheduleRetry raises this count before each delayed attempt, so onRetry receives 1 for the
     * first retry. It is never reset.
     */
    protected int retryCount = 0;
    /**
     * Also set to true when a retry is refused. That makes a later cancel() a no-op, which
     * prevents a second onStop.
     */
    private boolean isCancel = false;
    /**
     * Shared with subclasses, so removeCallbacksAndMessages in cancel() also drops their delayed
     * tasks.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private long requestStartTime = 0;
    protected NavigationRequestStateCallback listener = null;
    private RouteRequestBuilder requestBuilder;

    protected int routeMode;

    /**
     * Chosen in the constructor and possibly replaced for NG packing in sendRequest. A replacement
     * stays in place for every later retry.
     */
    private String url;

    public RetryingRouteRequester(DriverParams params, RouteRequestParams routeParams) {
        this.params = params;
        this.routeParams = routeParams;
        // Example: source 9006 gets ROUTE_URL. A source in 9000-9998 that SourceCodes accepts as
        // compatible gets COMPAT_ROUTE_URL. Any other source in that range depends on a feature
        // flag.
        if (params.getSource() == 10000) {
            url = ApiUrls.ROUTE_URL_SOURCE_10000;
        } else if (params.getSource() >= 9000 &&
                params.getSource() < 9999) {
            if (params.getSource() == 9006) {
                url = ApiUrls.ROUTE_URL;
            }else if (SourceCodes.isCompatSource(params.getSource())) {
                url = ApiUrls.COMPAT_ROUTE_URL;
            } else {
                if (NaviFeatureFlags.isSelfDrivingDidiRouteUrl()) {
                    url = ApiUrls.SELF_DRIVING_ROUTE_URL;
                } else {
                    url = ApiUrls.ROUTE_URL;
                }
            }
        } else {
            url = ApiUrls.ROUTE_URL;
        }
        NavigationGlobal.refreshTraceId();
        routeParams.setOs(DriverState.getOs());
        routeParams.setReqTime(HWSystem.currentTime());
        // reqTime divided by 1000 and truncated to int; for example, 1234567 becomes 1234.
        routeParams.setPhoneTime((int) (routeParams.getReqTime() / 1000));
        routeParams.setVersion("6");
        routeParams.setDdfp(MapUtil.getDDFP());
        routeParams.setTraceId(DriverState.getTraceId());
        routeParams.setCameraDisplay(1);
        routeParams.setVector(NaviFeatureFlags.PIC_SHILIANG_ENABLED ? 1 : 0);
        routeParams.setDiaUpgrade(NaviFeatureFlags.getMmDiaVersion());
        routeParams.setFbRoadname(MapApolloHawaii.isOpenFbRoadName() ? 1 : 0);
        routeParams.setFishbone(NaviFeatureFlags.isFishboneMm() ? 1 : 0);
        routeParams.setMulti(NaviFeatureFlags.isMultiRoute() ? 1 : 0);
        // 1 << 2 is 4, which sets only bit 2 of the flag.
        routeParams.setNgFlag(1 << 2);
        routeParams.setNgVersion(ApiVersion.NG_VERSION);
        routeParams.setYawVersion(1);
        routeParams.setNeedMission(NaviFeatureFlags.MISSION_AB_ENABLED);
        routeParams.setDeviceId(HWSystem.getOmegaId());
        routeParams.setNeedTrafficEvent(true);

        List<GpsLocation> gpsLocations = new ArrayList<>();
        // Converts each recent location returned for the argument 20 into a GpsLocation for the
        // request's history points.
        final List<DidiLocation> locations = LocBusinessHelper.getInstance().getRecentLocations(20);
        for (DidiLocation loc : locations) {
            gpsLocations.add(NaviUtils.toLocationInfo(loc));
        }
        routeParams.setHistoryPoints(gpsLocations);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void execute() {
        // Both runnables go to the same main-looper handler, so onStart runs before the first
        // sendRequest. The builder is created synchronously in between. It therefore exists when
        // sendRequest runs, and it reflects event types set by subclass constructors.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
        requestBuilder = new RouteRequestBuilder(params, routeParams);
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }
        });
    }

    public void cancel() {
        if (!isCancel) {
            isCancel = true;
            // Drops the queued onStart, sendRequest, pending retries and any subclass tasks on
            // this handler, then posts onStop with code 90000 and no routes. isActive ignores
            // responses that are still in flight.
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onStop(new RouteRequestResult(null, String.valueOf(90000), ""));
                }
            });
        }
    }

    public boolean isRetrying() {
        return retryCount > 0;
    }

    public void setListener(NavigationRequestStateCallback listener) {
        this.listener = listener;
    }

    public void setRouteMode(int mode) {
        this.routeMode = mode;
    }
    protected boolean hasListener() {
        return listener != null;
    }

    private void sendRequest() {
        // Each attempt, retries included, takes a fresh session id and request id. requestId must
        // parse as a long, or Long.valueOf throws.
        sessionId = SessionInfo.getSessionId();
        requestId = SessionInfo.nextRequestId();
        routeParams.setSeq(Long.valueOf(requestId));
        routeParams.setSessionId(sessionId);
        Map<String, String> header = new HashMap<>();
        // Only attempts after the first carry the retry header.
        if (isRetrying()) {
            header.put("DidiMap-Retry", String.valueOf(1));
        }
        requestStartTime = HWSystem.currentTime();

        if (routeParams.getEventType() == 0) {
            HWLog.i("req", "NgPackStrategy = " + routeParams.getNgPackStrategy());
        }

        // NG packing applies only to event type 0 with strategy 1. A compatible source switches to
        // the compatible packing URL.
        if (routeParams.getEventType() == 0) {
            int ngPack = routeParams.getNgPackStrategy();
            if (ngPack == 1) {
                url = ApiUrls.NG_PACK_ROUTE_URL;
                if (SourceCodes.isCompatSource(params.getSource())) {
                    url = ApiUrls.COMPAT_NG_PACK_ROUTE_URL;
                }
            }
        }
        AsyncNetUtils.doPost(url, requestBuilder.build(), new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(byte[] body) {
                // Drops responses that arrive after cancel(), or after a refused retry has
                // finished the request.
                if (!isActive()) {
                    return;
                }

                final long requestEndTime = HWSystem.currentTime();
                if (routeParams.getEventType() == 0) {
                    HWLog.i("req", "RouteRequester onSuccess" +
                            ", cost time = " + (requestEndTime - requestStartTime) +
                            ", body size = " + (body == null ? 0 : body.length));
                }
                // Only event types 0, 1, 6 and 8 report cost time. RerouteRequester uses 1 and
                // SearchRequester uses 10, so searches skip this report.
                final boolean reportOmega = (routeParams.getEventType() == 0
                        || routeParams.getEventType() == 1
                        || routeParams.getEventType() == 6
                        || routeParams.getEventType() == 8) ? true : false;
                if (reportOmega) {
                    long cost = requestEndTime - requestStartTime;
                    HWLog.i("req", "cost time = " + cost + ", type = " + routeParams.getEventType());
                    NavOmegaEvents.reportRequestCostTime(cost, "selfnavi", routeParams.getEventType());
                }

                RouteParser routeParser = new RouteParser(body);
                // The parser gets new RoutePoint objects with new LatLng copies, not the objects
                // held in routeParams.
                RoutePoint start = new RoutePoint();
                LatLng startLatlng = routeParams.getStartPoint().point;
                start.point = new LatLng(startLatlng.latitude, startLatlng.longitude);
                start.uid = routeParams.getStartPoint().uid;
                start.name = routeParams.getStartPoint().name;
                RoutePoint end = new RoutePoint();
                LatLng endLatlng = routeParams.getEndPoint().point;
                end.point = new LatLng(endLatlng.latitude, endLatlng.longitude);
                end.uid = routeParams.getEndPoint().uid;
                end.name = routeParams.getEndPoint().name;
                RouteParseResult routeResult = routeParser.parse(routeParams.getEventType(), start, end);

                long parseTime = HWSystem.currentTime();
                if (routeParams.getEventType() == 0) {
                    HWLog.i("req", "RouteRequester parse done" +
                            ", parse time = " + (parseTime - requestEndTime));
                    HWLog.i("req", "RouteRequester getNgPackStrategy = " + routeParams.getNgPackStrategy());
                }
                // 结果返回
                final ArrayList<RouteInfo2> routes = routeResult.routes;
                final int errorCode = routeResult.errorCode;
                final String recommendInfo = routeResult.recommendInfo;
                final ArrayList<NaviRoute> routeList = new ArrayList<>();
                if (routes != null && routes.size() > 0) {
                    for (RouteInfo2 route: routes) {
                        // 转换为对外的RouteInfo
                        RouteInfo routeInfo = new RouteInfo(route);
                        routeInfo.setTripId(routeParams.getTripId());
                        // 设置路线请求策略
                        routeInfo.setRouteStrategy(routeParams.getRouteStrategy());
                        // Only routes whose naviType is 1 carry the request parameters as an
                        // extra.
                        if (route.naviType == 1) {
                            routeInfo.putExtra("naviParams", routeParams);
                        }
                        // 设置途经点
                        applyPassPoints(route);
                        routeList.add(routeInfo);
                    }

                    // The response report is keyed by the first route's naviType: 2 maps to 2, 1
                    // maps to 3, and anything else maps to 4.
                    int navType = routes.get(0).naviType;
                    if (navType == 2) {
                        NavOmegaEvents.reportRouteResponse(routeParams.getTripId(), requestEndTime - requestStartTime, 2);
                    } else if (navType == 1) {
                        NavOmegaEvents.reportRouteResponse(routeParams.getTripId(), requestEndTime - requestStartTime, 3);
                    } else {
                        NavOmegaEvents.reportRouteResponse(routeParams.getTripId(), requestEndTime - requestStartTime, 4);
                    }
                }
                // onStop is posted even when a retry follows, so subclasses see every intermediate
                // result. scheduleRetry below runs before this runnable executes, so retryCount
                // already includes that retry when onStop runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onStop(new RouteRequestResult(routeList, String.valueOf(errorCode), recommendInfo));

                        if (errorCode == 40000) {
                            // 上报sessionid失效
                            NavOmegaEvents.reportSessionIdInvalid(routeParams.getEventType(), new DebugInfoBuilder().init().build().format(AsyncNetUtils.netRequestMap));
                        }
                        // 上报eta及eda误差
                        if (routes != null && routes.size() > 0) {
                            for (RouteInfo2 route: routes) {
                                NavOmegaEvents.reportEtaEdaError(route.time * 60,
                                        route.distance,
                                        "hawaii_sdk_first_etaeda_error");
                            }
                        }
                    }
                });
                logRawResponse(body, routeParams.getEventType(), requestEndTime);
                // Retries only when the response has no routes and the subclass accepts the code.
                // Otherwise shouldRetryResult marks the request finished.
                if (shouldRetryResult(routeList, errorCode)) {
                    scheduleRetry();
                }
            }

            @Override
            public void onFailed(int code, Exception e) {
                if (!isActive()) {
                    return;
                }

                // Network failures retry regardless of error code. Once the limit is reached,
                // onStop gets code 90001 and no routes.
                if (canRetryOnFailure()) {
                    scheduleRetry();
                } else {
                    // 重试结束 回调结果
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onStop(new RouteRequestResult(null, String.valueOf(90001), ""));
                        }
                    });
                }
            }
        }, header);
    }

    /**
     * Copies uid, name, address and point from the request's pass points into the parsed route's
     * pass points, by index, up to the shorter list. A size mismatch is only logged.
     */
    private void applyPassPoints(RouteInfo2 route) {
        List<NaviPoi> pass = routeParams.getPassPoints();
        List<PassPoint> target = route.getPassPoints();
        if (pass == null|| target == null) {
            return;
        }
        if (pass.size() != target.size()) {
            HWLog.i("navpass","route parser error pass=" + pass.size() + ",target size="+target.size());
        }
        for(int i=0;i<target.size() && i<pass.size();i++) {
            NaviPoi po = pass.get(i);
            target.get(i).uid = po.uid;
            target.get(i).name = po.name;
            target.get(i).address = po.address;
            target.get(i).point = po.point;
        }
        HWLog.i("navpass","route map passPoints="+target.size());
    }

    private void scheduleRetry() {
        retryCount = retryCount + 1;
        // The delay uses the already-raised count. With the base delays, the first retry waits
        // 2000 ms, and scheduleRetry never reaches the retryCount 0 branch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRetry(retryCount);
                sendRequest();
            }
        }, getRetryDelay(retryCount));
    }

    private boolean shouldRetryResult(ArrayList<NaviRoute> routeList, int errorCode) {
        // With the default limit, retryCount < getMaxRetries() allows at most 10 retries, 11
        // attempts in all.
        final boolean shouldRetry = shouldRetry(errorCode)
                && notCancelled()
                && (routeList.isEmpty())
                && retryCount < getMaxRetries()
                && !NaviFeatureFlags.isRequestRetryDisabled();
        if (!shouldRetry) {
            isCancel = true;
        }
        return shouldRetry;
    }

    private boolean canRetryOnFailure() {
        final boolean retry = notCancelled()
                && retryCount < getMaxRetries()
                && !NaviFeatureFlags.isRequestRetryDisabled();
        if (!retry) {
            isCancel = true;
        }
        return retry;
    }

    private boolean notCancelled() {
        return !isCancel;
    }

    private boolean isActive() {
        if (notCancelled()) {
            return true;
        }
        return false;
    }

    protected boolean isCancelled() {
        return isCancel;
    }

    abstract boolean shouldRetry(int errorCode);

    abstract void onRetry(int retry);

    abstract void onStart();

    abstract void onStop(RouteRequestResult result);

    /**
     * Example with the base limit of 10: retries 1-3 wait 2000 ms, 4-5 wait 5000 ms, and 6-10 wait
     * 10000 ms. The longer steps apply only if getMaxRetries returns more.
     */
    protected long getRetryDelay(int retryCount) {
        if (retryCount == 0) {
            return 0L;
        } else if (retryCount < 4) {
            return 2000L;
        } else if (retryCount < 6) {
            return 5000L;
        } else if (retryCount < 11) {
            return 10000L;
        } else if (retryCount < 16) {
            return 20000L;
        } else if (retryCount < 21) {
            return 30000L;
        } else if (retryCount < 26) {
            return 60000L;
        } else {
            return 120000L;
        }
    }

    public int getMaxRetries() {
        return 10;
    }

    /**
     * Nothing is logged when the flag is off or the body is null. The logged buffer is exactly
     * four bytes longer than body.
     */
    static void logRawResponse(byte[] body, int eventType, long requestEndTime) {
        if (NaviFeatureFlags.isPbLog() && body != null) {
            // 前四位是eventType，标记是哪类算路
            byte[] finalBuffer = new byte[4 + body.length];
            System.arraycopy(ByteUtil.intToBytes(eventType), 0, finalBuffer, 0, 4);
            System.arraycopy(body, 0, finalBuffer, 4, body.length);
            HWLog.logBinary((byte) 1, finalBuffer, requestEndTime);
        }
    }

    /**
     * errorCode is a decimal string: the parser's code, 90000 after cancel(), or 90001 after
     * failed retries. routes is null in the last two cases and may be empty otherwise. toString
     * leaves out routes.
     */
    static class RouteRequestResult {
        ArrayList<NaviRoute> routes;
        String errorCode;
        String recommendInfo;

        public RouteRequestResult(ArrayList<NaviRoute> routes, String errorCode, String recommendInfo) {
            this.routes = routes;
            this.errorCode = errorCode;
            this.recommendInfo = recommendInfo;
        }

        @Override
        public String toString() {
            return "RouteRequestResult{" +
                    "errorCode='" + errorCode + '\'' +
                    ", recommendInfo='" + recommendInfo + '\'' +
                    '}';
        }
    }
}
