/*
 * Requests driving routes and live traffic for an order navigation session over the network and
 * turns the replies into route lists. searchRoute (full search) and requestOrderRoute (switch from
 * an existing route) both pass through doRouteSearch, which assembles the query string, and then
 * through requestRouteData, which builds and sends the route request message, hands the reply
 * bytes to the active RouteRequestHandler and returns them for RouteParser. searchTrafficData
 * builds and posts a separate traffic status request and decodes the reply with parseTrafficData.
 * The plan type, flags and scene stored by buildRouteRequest are reused by later reference
 * requests, and results meant for the navigation wrapper are posted to the main thread.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.EasyCost;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.MapApolloHawaii;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.logging.LoggerFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * One planner serves one navigation session. Its route downloaders, flags and request timestamps
 * are instance state, while some inputs come from static holders such as SessionInfo,
 * NavigationGlobal and DriverState.
 */
public class NavigationPlanner {
    /**
     * Degrees are multiplied by this to get the units sent for traffic positions and trajectory
     * base points, so 39.90923 becomes 3990923.0 before the float cast.
     */
    private static final double COORD_SCALE = 100000.0d;
    /**
     * Bound to the main looper. Every callback from a search into the navigation wrapper is posted
     * here, so the network thread never calls the wrapper directly.
     */
    Handler uiHandler;
    /**
     * At most one arrival report thread is tracked, and reportArriveDest interrupts the previous
     * one before it starts another.
     */
    private Thread arriveDestThread;
    private RouteRequestHandler backupRouteDownloader;
    /**
     * A list this planner owns, filled by setBusUserPoints. Every built request replaces its
     * viaPoints with copies of these points.
     */
    private List<LatLng> busUserPoints;
    /**
     * Taken from the wrapper when one is given, so the location, match state, timestamps and yaw
     * flags read while building URLs come from the live session.
     */
    private final NaviParams navigationFlag;
    private final NavigationWrapper_V2 navigationWrapper;
    /**
     * Read only when requestRouteData falls back to the default event type: true gives 0 and false
     * gives 2.
     */
    private boolean isFirstRoute = true;
    private RouteRequestHandler routeDownloader;
    /**
     * Until buildRouteRequest has run, these fields hold 0, false, false and null, and
     * requestOrderRoute sends those defaults.
     */
    private int planType;
    private boolean multiRouteFlag;
    private boolean trafficFlag;
    private String sceneTag;
    /**
     * Volatile so that a value set on another thread is seen by the retry loop in
     * requestRouteWithRetry without locking.
     */
    private volatile boolean searchInterrupted;
    /**
     * Set at the start of every POSTed request. It is used only to measure the gap since the last
     * type 6 request.
     */
    private long requestStartTime;
    /**
     * Stamped after each type 6 request that gets reply bytes, and 0 until then, so the 30 s
     * suppression of type 5 requests cannot trigger before the first one.
     */
    private long lastRouteRequestTime;
    private final int retryLimit;
    private List<GpsLocation> userAttachPoints;

    /**
     * Without a wrapper the planner builds its own NaviParams from isNavigation. With a wrapper it
     * adopts the wrapper's flag object and ignores isNavigation.
     */
    public NavigationPlanner(NavigationWrapper_V2 navigationWrapper, boolean isNavigation) {
        this.busUserPoints = null;
        this.userAttachPoints = null;
        this.searchInterrupted = false;
        this.requestStartTime = 0;
        this.lastRouteRequestTime = 0;
        this.retryLimit = 4;
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.navigationWrapper = navigationWrapper;
        if (navigationWrapper != null) {
            this.navigationFlag = navigationWrapper.getNavigationFlag();
            return;
        }
        NaviParams naviParams = new NaviParams(isNavigation);
        this.navigationFlag = naviParams;
    }

    /**
     * Lookups prefer the primary downloader and fall back to the backup. A null here means no
     * request can be sent, and each search path then returns null.
     */
    public synchronized RouteRequestHandler getRouteDownloader() {
        if (this.routeDownloader != null) {
            return this.routeDownloader;
        }
        if (this.backupRouteDownloader != null) {
            return this.backupRouteDownloader;
        }
        return null;
    }

    /**
     * Uses the reverse order of getRouteDownloader. doRouteSearch picks this one only when
     * onlyFastFlag is set.
     */
    public synchronized RouteRequestHandler getPreferredRouteDownloader() {
        if (this.backupRouteDownloader != null) {
            return this.backupRouteDownloader;
        }
        if (this.routeDownloader != null) {
            return this.routeDownloader;
        }
        return null;
    }

    public synchronized void setRouteDownloader(RouteRequestHandler downloader) {
        this.routeDownloader = downloader;
    }

    public synchronized void setBackupRouteDownloader(RouteRequestHandler downloader) {
        this.backupRouteDownloader = downloader;
    }

    //设置是否请求第一条规划路线的标示
    public void setIsFirstRoute(boolean isFirstRoute) {
        // Only affects requests that end up with the default event type in requestRouteData.
        this.isFirstRoute = isFirstRoute;
    }

    /**
     * Copies the given points into a list the planner owns, so later changes to the caller's list
     * do not reach requests. A null or empty argument leaves the stored list empty, or null if
     * none was ever set, and that removes bus via points from later requests.
     */
    public void setBusUserPoints(List<LatLng> points) {
        if (this.busUserPoints != null) {
            this.busUserPoints.clear();
        }
        if (points == null || points.size() == 0) {
            return;
        }
        if (this.busUserPoints == null) {
            this.busUserPoints = new ArrayList();
        }
        this.busUserPoints.addAll(points);
    }

    /**
     * Unlike setBusUserPoints, this keeps the caller's list object itself, and it first empties
     * the list object stored before. A null argument drops the points, so buildRouteRequest then
     * leaves trafficEvents as the param was built.
     */
    public void setUserAttachPoints(List<GpsLocation> points) {
        if (this.userAttachPoints != null) {
            this.userAttachPoints.clear();
        }
        this.userAttachPoints = points;
    }

    /**
     * Runs a full route search from start to destination. buildRouteRequest builds the params, and
     * doRouteSearch sends them with errnoFlag as the request kind and viaIndex as the passfork
     * value. A null from doRouteSearch becomes a null return. Otherwise the code, message and raw
     * result are copied into a RouteSearchResult, whose routes stay unset unless the response
     * carries them. Success or failure is tracked for every kind except 5 and -5.
     */
    public RouteSearchResult searchRoute(Context ctx, LatLng startPoint, LatLng destPoint, float startAngle, boolean autoPeccancy, boolean rainbowFlag, boolean isDefaultPlan, boolean avoidLimitRoad, List<LatLng> viaPoints, int status, float speed, String extras, int errnoFlag, int viaIndex, String routeScene, long lastRouteId, boolean onlyFastFlag, int retryCount, String jsonParams, boolean bestFlag) throws Exception {
        //内部格式化参数
        NavigationPlanParam routeParam = buildRouteRequest(startPoint, destPoint, startAngle, autoPeccancy, rainbowFlag, isDefaultPlan, avoidLimitRoad, viaPoints, status, speed, extras);
        String sessionId = null;
        String seqId = null;
        // Session and sequence ids exist only once SessionInfo is set up. Otherwise both stay null
        // and the tracking id below reads "null-null".
        if (SessionInfo.isInited()) {
            sessionId = SessionInfo.getSessionId();
            seqId = SessionInfo.nextRequestId();
        }
        String omegaSessionId = sessionId + "-" + seqId;
        ErrorResult errorResult = doRouteSearch(4, routeParam, false, errnoFlag, viaIndex, routeScene, lastRouteId, onlyFastFlag, retryCount, jsonParams, bestFlag, sessionId, seqId);
        String heatVal = null;
        RouteRequestHandler driver = getRouteDownloader();
        if (driver != null) {
            DriverRouteParamReq param = driver.getRouteParam();
            // Sources 5 to 8 are the hot sources (see isHotSource), and their tracking events are
            // tagged "heat".
            if (param != null && (param.source == 5 || param.source == 6 || param.source == 7 || param.source == 8)) {
                heatVal = "heat";
            }
        }
        // A search with no result at all is tracked with the code "-1".
        if (errorResult == null) {
            if (Math.abs(errnoFlag) != 5) {
                NavigationGlobal.OrderTracker.trackRouteFail(heatVal, "-1", errnoFlag, omegaSessionId);
            }
            return null;
        }
        NaviRouteResponse response = (NaviRouteResponse) errorResult.body;
        RouteSearchResult result = new RouteSearchResult();
        result.routeResult = errorResult.detail;
        result.msg = errorResult.msg;
        result.errorCode = errorResult.code;
        if (Math.abs(errnoFlag) != 5) {
            if (errorResult.code == 0) {
                NavigationGlobal.OrderTracker.trackRouteSuccess(String.valueOf(errorResult.code), heatVal, errnoFlag, omegaSessionId);
            } else {
                NavigationGlobal.OrderTracker.trackRouteFail(heatVal, String.valueOf(errorResult.code), errnoFlag, omegaSessionId);
            }
        }
        // A code-only ErrorResult has no body, so only the code and message come back, with routes
        // left null.
        if (response == null) {
            return result;
        }
        try {
            // A failed response yields an empty route list plus the recommendation, so callers can
            // tell an explicit failure from a missing body. An OK response with zero routes
            // returns with routes still null.
            if (response.ret_code == NaviRouteResponse.CODE_FAILED) {
                result.recommendInfo = response.recommendInfo;
                result.routes = new ArrayList(0);
            } else if (response.ret_code == NaviRouteResponse.CODE_OK && response.routes != null) {
                int routeCnt = response.routes.size();
                if (routeCnt == 0) {
                    return result;
                }
                ArrayList<RouteInfo> routeInfoList = new ArrayList(routeCnt);
                // Null entries are skipped, so routes can be shorter than the server's list.
                for (int i = 0; i < routeCnt; i++) {
                    RouteInfo2 oldRouteInfo = response.routes.get(i);
                    if (oldRouteInfo != null) {
                        routeInfoList.add(new RouteInfo(oldRouteInfo));
                    }
                }
                result.routes = routeInfoList;
                result.recommendInfo = response.recommendInfo;
            }
        } catch (Exception e) {
            // A conversion error is rethrown only when there is no message to return. With a
            // message, the error is logged and the partly filled result is returned.
            if (TextUtils.isEmpty(result.msg)) {
                throw e;
            }
            ErrorLogger.logException(e);
        }
        return result;
    }

    /**
     * Turns points and flags into a NavigationPlanParam and records autoPeccancy, rainbowFlag,
     * extras and the plan type in fields that later reference requests reuse. Start, end and via
     * points are copied into new LatLng objects, null via points are dropped, and a null or empty
     * via list leaves passPoints null.
     */
    public NavigationPlanParam buildRouteRequest(LatLng startPoint, LatLng destPoint, float startAngle, boolean autoPeccancy, boolean rainbowFlag, boolean isDefaultPlan, boolean avoidLimitRoad, List<LatLng> viaPoints, int status, float speed, String extras) {
        this.multiRouteFlag = autoPeccancy;
        this.trafficFlag = rainbowFlag;
        this.sceneTag = extras;
        RoutePoint startRoutePoint = new RoutePoint();
        startRoutePoint.point = new LatLng(startPoint);
        RoutePoint endRoutePoint = new RoutePoint();
        endRoutePoint.point = new LatLng(destPoint);
        // Default plans use type 0, and every other plan uses 2.
        this.planType = isDefaultPlan ? 0 : 2;
        //构造请求参数
        List<PassNode> passPoints = null;
        if (viaPoints != null) {
            int passPointCnt = viaPoints.size();
            if (passPointCnt > 0) {
                passPoints = new ArrayList();
                for (int i = 0; i < passPointCnt; i++) {
                    LatLng passPoint = viaPoints.get(i);
                    if (passPoint != null) {
                        RoutePoint passRoutePoint = new RoutePoint();
                        passRoutePoint.point = new LatLng(passPoint);
                        passPoints.add(new PassNode(passRoutePoint));
                    }
                }
            }
        }
        NavigationPlanParam navigationPlanParam = new NavigationPlanParam(startRoutePoint, endRoutePoint, this.planType, this.multiRouteFlag, this.trafficFlag, 0, "", startAngle, "", "", 0, avoidLimitRoad, passPoints, this.sceneTag);
        navigationPlanParam.setStatus(status);
        navigationPlanParam.setSpeed(speed);
        // viaPoints is cleared and refilled from busUserPoints, so the via list given to this
        // method only feeds passPoints and never viaPoints.
        navigationPlanParam.viaPoints.clear();
        if (this.busUserPoints != null) {
            int via_points_cnts = this.busUserPoints.size();
            for (int i2 = 0; i2 < via_points_cnts; i2++) {
                navigationPlanParam.viaPoints.add(new LatLng(this.busUserPoints.get(i2)));
            }
        }
        // trafficEvents is overwritten only when attach points are stored.
        if (this.userAttachPoints != null) {
            navigationPlanParam.trafficEvents = this.userAttachPoints;
        }
        return navigationPlanParam;
    }

    /**
     * Each round calls requestOrderRoute, and the returned code decides whether the loop waits and
     * asks again. The last result is returned, which can be null.
     */
    public RouteSearchResult requestRouteWithRetry(int minRetryCnt, RouteInfo2 tobeSelectedRoute, RouteInfo2 oldRoute, int sub_status, long lastRouteId, int retryCount, GpsLocation userLocation, int passIndex) {
        RouteSearchResult result;
        while (true) {
            // For 30009 with no routes, requestOrderRoute returns a code-only result, and that is
            // the case this loop waits on. A null result ends the loop at once.
            result = requestOrderRoute(tobeSelectedRoute, oldRoute, sub_status, lastRouteId, retryCount, userLocation, passIndex);
            // Only a caller with minRetryCnt 0 keeps retrying. It repeats on 30009 while no routes
            // come back, setSearchInterrupted(true) has not been called and the thread is not
            // interrupted. Every other outcome returns the first result.
            if (minRetryCnt == 0 && result != null && result.errorCode == 30009) {
                //30009且没有路线时等待后重试,直到被中断
                if ((result.routes == null || result.routes.size() <= 0) && !isSearchInterrupted()) {
                    try {
                        synchronized (this) {
                            // The wait waits on this planner for up to 3 s. It returns early on
                            // notify, and the loop then requests again. An interrupt ends the loop.
                            wait(3000L);
                        }
                    } catch (InterruptedException e) {
                        //恢复当前中断标志位
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    break;
                }
            } else {
                if (result != null) {
                    int i = result.errorCode;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Decodes a traffic status response into a RouteResult. A decode failure or a non-zero ret
     * gives null after the ret is logged (-1 when the bytes could not be decoded). On success it
     * copies ids and optional route ETAs, keeps the event, extend and navi event payloads as raw
     * bytes, builds a map of link states per route, and splits the routes found in the navi events
     * into the one matching primaryRouteId and the alternatives.
     */
    public RouteResult parseTrafficData(String primaryRouteId, byte[] resData) {
        //解析trafficStatus返回的数据
        log("parseTrafficData:" + CollectionsUtils.size(resData));
        RouteResult navigationRouteResult = new RouteResult();
        OrderRouteApi.TrafficStatusRes respPb = null;
        try {
            respPb = OrderRouteApi.TrafficStatusRes.parseFrom(resData);
        } catch (ProtoParseException e) {
            e.printStackTrace();
            log("parseTrafficData-exception:" + Log.getStackTraceString(e));
        }
        if (respPb != null && respPb.getRet() == 0) {
            navigationRouteResult.routeCount = respPb.getRainbowExpireTimeMS();
            navigationRouteResult.requestTime = respPb.getServerTimestampNS();
            if (respPb.getEtasList() != null) {
                navigationRouteResult.routeIds = respPb.getEtasList();
            }
            int opRouteResNum = respPb.getOpRouteResCount();
            if (opRouteResNum > 0) {
                // The 2 is only an initial capacity. Every optional route result is added.
                navigationRouteResult.routeInfos = new ArrayList(2);
                for (Basic.OptionalRouteRes ore : respPb.getOpRouteResList()) {
                    RouteResult.RouteInfo ri = new RouteResult.RouteInfo();
                    ri.routeId = ore.getRouteId();
                    ri.linkIds = ore.getEtaSecList();
                    navigationRouteResult.routeInfos.add(ri);
                }
            }
            if (respPb.getEvent() != null) {
                HWLog.i("hw", "setTrafficEventData size=" + respPb.getEvent().size());
                navigationRouteResult.rawBytes = respPb.getEvent().toByteArray();
            }
            if (respPb.getExtendData() != null) {
                HWLog.i("navsdk", "extendData=" + respPb.getExtendData().size());
                navigationRouteResult.extraData = respPb.getExtendData().toByteArray();
            }
            // Only the navi event bytes go to the binary log and set lastUpdateTime. The route
            // parse further down reads data, which is set only here.
            if (respPb.getNaviEvents() != null) {
                navigationRouteResult.data = respPb.getNaviEvents().toByteArray();
                HWLog.i("hw", "Get TrafficData FromServer " + navigationRouteResult.data.length);
                long update_time = HWSystem.currentTime();
                HWLog.i("pblog", "pblog3 save time:" + HWSystem.currentTime());
                saveTrafficData(navigationRouteResult.data, update_time);
                navigationRouteResult.lastUpdateTime = update_time;
            }
            // Each route id maps to its own map from link id to LinkStatus. put overwrites, so a
            // route listed twice keeps its last map, and a link repeated within one route keeps
            // its last state.
            int totalLinkTrafficStatusCnt = respPb.getLinkTrafficConditionsCount();
            if (totalLinkTrafficStatusCnt > 0) {
                List<Basic.MultiLinkTrafficCondition> ltclist = respPb.getLinkTrafficConditionsList();
                for (int lts_i = 0; lts_i < totalLinkTrafficStatusCnt; lts_i++) {
                    Basic.MultiLinkTrafficCondition mltc = ltclist.get(lts_i);
                    long routeId = mltc.getRouteId();
                    List<Basic.LinkTrafficCondition> linkStatusList = mltc.getConditionsList();
                    int size = mltc.getConditionsCount();
                    Map<Long, RouteResult.LinkStatus> linkStatusMap = new HashMap();
                    for (int j = 0; j < size; j++) {
                        Basic.LinkTrafficCondition ltc = linkStatusList.get(j);
                        long linkId = ltc.getLinkId();
                        Basic.TrafficStatus tmc_status = ltc.getStatus();
                        int eta_speed = ltc.getEtaSpeed();
                        RouteResult.LinkStatus linkStatus = new RouteResult.LinkStatus();
                        linkStatus.linkId = linkId;
                        // Server states become 1 for normal, 2 for slow, 3 for jam and 4 for
                        // extreme jam. Any other value becomes 0.
                        if (tmc_status == Basic.TrafficStatus.TS_NORM) {
                            linkStatus.status = 1;
                        } else if (tmc_status == Basic.TrafficStatus.TS_SLOW) {
                            linkStatus.status = 2;
                        } else if (tmc_status == Basic.TrafficStatus.TS_JAM) {
                            linkStatus.status = 3;
                        } else if (tmc_status == Basic.TrafficStatus.TS_EXT_JAM) {
                            linkStatus.status = 4;
                        } else {
                            linkStatus.status = 0;
                        }
                        linkStatus.etaSpeed = eta_speed;
                        linkStatusMap.put(Long.valueOf(linkStatus.linkId), linkStatus);
                    }
                    navigationRouteResult.linkStatusMap.put(Long.valueOf(routeId), linkStatusMap);
                }
            }
            navigationRouteResult.fromCache = true;
            NaviRouteResponse response = RouteDataParser.parseRouteData(navigationRouteResult.data, null, -1, null, -1L);
            if (!(response == null || response.routes == null || response.routes.size() <= 0)) {
                navigationRouteResult.alternativeRoutes = new ArrayList();
                for (int i = 0; i < response.routes.size(); i++) {
                    RouteInfo2 routeInfo = response.routes.get(i);
                    // Route ids are compared as strings. When none equals primaryRouteId,
                    // primaryRoute stays null and every route lands in alternativeRoutes. Each
                    // block also stores its route id in errorMessage.
                    if (routeInfo.getRouteId().equals(primaryRouteId)) {
                        navigationRouteResult.primaryRoute = new RouteBlock();
                        navigationRouteResult.primaryRoute.payload = routeInfo.payload;
                        navigationRouteResult.primaryRoute.segments = new ArrayList<>(routeInfo.trafficEvents);
                        navigationRouteResult.primaryRoute.errorMessage = routeInfo.getRouteId();
                    } else {
                        RouteBlock alternativeRoute = new RouteBlock();
                        alternativeRoute.payload = routeInfo.payload;
                        alternativeRoute.segments = new ArrayList<>(routeInfo.trafficEvents);
                        alternativeRoute.errorMessage = routeInfo.getRouteId();
                        navigationRouteResult.alternativeRoutes.add(alternativeRoute);
                    }
                }
            }
            return navigationRouteResult;
        }
        log("parseTrafficData-failed:" + (respPb == null ? -1 : respPb.getRet()));
        return null;
    }

    /**
     * Builds the request with buildTrafficRequest and POSTs it. Missing request bytes, a missing
     * downloader or a missing route param give null before any network call, and an exception
     * during the call is printed and turned into null.
     */
    public RouteResult searchTrafficData(String mFinalRouteId, boolean needRainbow, boolean needMjo, HashMap<Long, BindCarResult> nbcList) {
        byte[] requestData = buildTrafficRequest(mFinalRouteId, needRainbow, needMjo, nbcList);
        if (requestData == null || requestData.length == 0 || getRouteDownloader() == null || getRouteDownloader().getRouteParam() == null) {
            return null;
        }
        String searchUrl;
        String traficUrl = ApiUrls.trafficDefaultUrl;
        // Source 10000 and compat sources get their own endpoints. Every other source uses the
        // default traffic URL.
        if (getRouteDownloader().getRouteParam().source == 10000) {
            searchUrl = ApiUrls.trafficDidiUrl;
        } else if (SourceCodes.isCompatSource(getRouteDownloader().getRouteParam().source)) {
            searchUrl = ApiUrls.trafficCompatUrl;
        } else {
            searchUrl = traficUrl;
        }
        try {
            DriverRouteParamReq routeParam = getRouteDownloader().getRouteParam();
            HashMap<String, String> headers = new HashMap<>();
            RequestHeaders.addHeaders(headers, routeParam.extraHeaders, NavigationGlobal.getTraceId());
            NetUtil.NetResponse response = NetUtil.doPost(NavigationGlobal.appendTrackParams(searchUrl), requestData, headers);
            if (response != null && response.bytResponse != null && response.bytResponse.length != 0) {
                RouteResult result = parseTrafficData(mFinalRouteId, response.bytResponse);
                if (result != null) {
                    // completed mirrors needRainbow, so callers can tell a full response from one
                    // requested with noNeedRainbow set.
                    result.completed = needRainbow;
                }
                return result;
            }
            log("doSearchTrafficData-response=null");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Serializes a traffic status request for mainRouteId. It returns null when the id is empty,
     * when there is no downloader or route param, or when neither the route param nor the global
     * driver ticket holds a ticket. mainRouteId must parse as a long, because Long.valueOf below
     * throws NumberFormatException otherwise.
     */
    public byte[] buildTrafficRequest(String mainRouteId, boolean needRainbow, boolean needMjo, HashMap<Long, BindCarResult> nbcList) {
        if (TextUtils.isEmpty(mainRouteId)) {
            return null;
        }
        RouteRequestHandler routeRequestHandler = getRouteDownloader();
        if (routeRequestHandler == null) {
            return null;
        }
        OrderRouteApi.TrafficStatusReq.Builder builder = OrderRouteApi.TrafficStatusReq.newBuilder();
        DriverRouteParamReq routeParamReq = routeRequestHandler.getRouteParam();
        String ids = "";
        // The route param's own ticket wins, and the global driver ticket is the fallback. Missing
        // both is reported and ends the build.
        if (routeParamReq == null || routeParamReq.ticket == null || routeParamReq.ticket.equals("")) {
            String driverTicket = NavigationGlobal.getDriverTicket();
            if (driverTicket == null || driverTicket.equals("")) {
                NavOmegaEvents.reportNavExceptionDebug("driverTicket is null,server return 20002");
                HWLog.i("nv", "token get failed");
                return null;
            }
            builder.setTicket(driverTicket);
        } else {
            builder.setTicket(routeParamReq.ticket);
        }
        // The route param is read again because the ticket branch above accepts a null one.
        routeParamReq = routeRequestHandler.getRouteParam();
        if (routeParamReq == null) {
            return null;
        }
        builder.setBizType(routeParamReq.bizType);
        // Only biztype 1000 sends the mission flag.
        if (routeParamReq.bizType == 1000) {
            builder.setNeedMission(NaviFeatureFlags.ZHONGYAN_ENABLED);
        }
        builder.setNgVersion(ApiVersion.NG_VERSION).setRouteId(Long.valueOf(mainRouteId)).setSdkmaptype("didi").setVersion("6").setRouteEngineType("didi").setNeedLinkTrafficCondition(true);
        // Each optional route id is added. Entries with a bind result also carry that car's
        // position, accuracy, angle, match state and speed.
        if (nbcList != null && nbcList.size() > 0) {
            for (Map.Entry<Long, BindCarResult> nbcs : nbcList.entrySet()) {
                if (nbcs.getKey() != null) {
                    builder.addOptionalRouteIds(nbcs.getKey().longValue());
                }
                BindCarResult vd_res = nbcs.getValue();
                if (vd_res != null) {
                    Basic.OptionalRouteReq.Builder optionalRouteStatusBuilder = Basic.OptionalRouteReq.newBuilder();
                    optionalRouteStatusBuilder.setRouteId(nbcs.getKey().longValue());
                    Basic.NaviStatus.Builder builderNS = Basic.NaviStatus.newBuilder();
                    // Uses the same ×100000 scaling as the user position below.
                    Basic.DoublePoint point = Basic.DoublePoint.newBuilder().setLat((float) (vd_res.location.latitude * COORD_SCALE)).setLng((float) (vd_res.location.longitude * COORD_SCALE)).build();
                    builderNS.setPosition(point);
                    builderNS.setAccuracy(vd_res.accuracy);
                    builderNS.setAngle(vd_res.angle);
                    builderNS.setCoorStart(vd_res.coorStart);
                    builderNS.setSpeed(vd_res.velocity);
                    optionalRouteStatusBuilder.setStatus(builderNS.build());
                    builder.addOpRoutes(optionalRouteStatusBuilder.build());
                }
            }
        }
        Basic.NaviStatus.Builder statusBuilder = Basic.NaviStatus.newBuilder();
        LatLng userLocation = this.navigationFlag.getUserLocation();
        Basic.DoublePoint.Builder pointBuilder = Basic.DoublePoint.newBuilder();
        // For a user location of 39.90923, 116.39742 the position sent is 3990923.0, 11639742.0.
        Basic.DoublePoint position = pointBuilder.setLat((float) (userLocation.latitude * COORD_SCALE)).setLng((float) (userLocation.longitude * COORD_SCALE)).build();
        statusBuilder.setCoorStart(this.navigationFlag.getMatchState());
        statusBuilder.setPosition(position);
        // needRainbow is sent inverted, as noNeedRainbow.
        builder.setIsNavi(2).setNoNeedRainbow(!needRainbow).setShowEvent(true).setStatus(statusBuilder.build());
        builder.setNeedMjo(needMjo);
        int parkVer = getParkVersion(routeParamReq.bizType, routeParamReq.orderId);
        builder.setParkVersion(parkVer);
        // A null client version is sent as an empty string through the version converter.
        String lastDIDIVersion = this.navigationFlag.getClientVersion() == null ? "" : this.navigationFlag.getClientVersion();
        builder.setDidiVersion(RequestHeaders.toDidiVersion(lastDIDIVersion));
        builder.setOS(Basic.enumOSType.Android);
        builder.setRole(1);
        // The driver id must be numeric. If parsing fails, the exception is swallowed here, which
        // also skips the passenger id set after it, while the order id below is still added.
        try {
            builder.setDriverId(Long.valueOf(routeParamReq.driverId));
            if (routeParamReq != null) {
                ids = "did:" + routeParamReq.driverId + " pid:" + routeParamReq.passengerId;
                if (!TextUtils.isEmpty(routeParamReq.passengerId)) {
                    builder.setPassengerId(StringUtil.toLong(routeParamReq.passengerId));
                }
            }
        } catch (NumberFormatException e) {
        }
        if (!(routeParamReq == null || TextUtils.isEmpty(routeParamReq.orderId))) {
            builder.setOrderId(routeParamReq.orderId);
            ids = ids + " oid:" + routeParamReq.orderId;
        }
        HWLog.i("park_v", "NavigationPlannerJson--getTraffic--:" + routeParamReq.bizType + " source:" + routeParamReq.source + " parkVersion:" + parkVer + " ids:" + ids);
        return builder.build().toByteArray();
    }

    /**
     * Returns 0 when biztype is not 30023 and either the order id is empty or biztype is 259, and
     * 1 otherwise. So 30023 always gives 1, 259 always gives 0, and other biztypes give 1 only
     * with an order id. For example, biztype 260 with oid "42" gives 1.
     */
    private int getParkVersion(int biztype, String oid) {
        if (30023 != biztype && (TextUtils.isEmpty(oid) || 259 == biztype)) {
            return 0;
        }
        return 1;
    }

    /**
     * Sends a reference request that switches from oldRoute towards tobeSelectedRoute, starting
     * from the current GPS fix. The search goes through executeSearch with isReference true and
     * mReqeustType as the request kind, and its outcome is tracked as in searchRoute but without
     * the heat tag. 30009 with no routes and 31005 come back as code-only results. Other outcomes
     * follow the same route conversion as searchRoute, except that OK or RETRY with null routes,
     * or any other ret_code besides FAILED, returns null.
     */
    public RouteSearchResult requestOrderRoute(RouteInfo2 tobeSelectedRoute, RouteInfo2 oldRoute, int mReqeustType, long lastRouteId, int retryCount, GpsLocation gpsLoc, int passIndex) {
        LatLng snaped_gps2 = new LatLng(gpsLoc.getLatitude(), gpsLoc.getLongitude());
        // Request kinds 6 and 8 start from the session's target location instead of the GPS fix,
        // as doRouteSearch also does for those kinds.
        if (mReqeustType == 6 || mReqeustType == 8) {
            snaped_gps2 = this.navigationFlag.getTargetLocation();
        }
        RoutePoint fromPoint = new RoutePoint();
        fromPoint.point = snaped_gps2;
        // tobeSelectedRoute, oldRoute and gpsLoc must be non-null, because their fields are read
        // without checks.
        int passPointLength = tobeSelectedRoute.getPassPoints().size();
        List<PassNode> passNodes = new ArrayList();
        if (passPointLength > 0) {
            passNodes = new ArrayList();
            for (int i = 0; i < passPointLength; i++) {
                PassPoint point = tobeSelectedRoute.getPassPoints().get(i);
                // Only via points whose index is greater than passIndex are kept. With
                // passIndex 1, points 0 and 1 are treated as passed and points 2 and up are
                // resent.
                if (point != null && i > passIndex) {
                    RoutePoint passRoutePoint = new RoutePoint();
                    passRoutePoint.point = point.point;
                    passRoutePoint.name = point.name;
                    passNodes.add(new PassNode(passRoutePoint));
                }
            }
        }
        // The end point comes from oldRoute, while the plan type, flags and scene come from the
        // fields last written by buildRouteRequest. passIndex travels both as an argument and
        // through the filtered pass nodes.
        RouteUrlWithMode referenceUrl = new RouteUrlWithMode(fromPoint, oldRoute.end, this.planType, this.multiRouteFlag, this.trafficFlag, 40, "", gpsLoc.bearing, tobeSelectedRoute.getRouteId(), oldRoute.getRouteId(), passIndex, false, passNodes, this.sceneTag);
        // The status slot carries the GPS accuracy truncated to int. For example, 12.7 becomes 12,
        // toRouteParam reads it back as startAccuracy, and requestRouteData sends it as 1200.
        referenceUrl.setStatus((int) gpsLoc.accuracy);
        referenceUrl.setSpeed(gpsLoc.velocity);
        referenceUrl.setArgs(tobeSelectedRoute.args);
        if (oldRoute.modeInfo != null) {
            referenceUrl.setMode(oldRoute.modeInfo.mode);
        }
        // As in buildRouteRequest, via points always come from busUserPoints.
        referenceUrl.viaPoints.clear();
        if (this.busUserPoints != null) {
            int list_len = this.busUserPoints.size();
            for (int i2 = 0; i2 < list_len; i2++) {
                referenceUrl.viaPoints.add(new LatLng(this.busUserPoints.get(i2)));
            }
        }
        String sessionId = null;
        String seqId = null;
        if (SessionInfo.isInited()) {
            sessionId = SessionInfo.getSessionId();
            seqId = SessionInfo.nextRequestId();
        }
        String omegaSessionId = sessionId + "-" + seqId;
        ErrorResult errorResult = null;
        try {
            // An exception from the search is logged and then handled like a missing result, which
            // is tracked as "-1".
            errorResult = executeSearch(9, referenceUrl, true, mReqeustType, 1, lastRouteId, retryCount, sessionId, seqId);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        if (errorResult == null) {
            NavigationGlobal.OrderTracker.trackRouteFail(null, "-1", mReqeustType, omegaSessionId);
            return null;
        }
        if (errorResult.code == 0) {
            NavigationGlobal.OrderTracker.trackRouteSuccess(String.valueOf(errorResult.code), null, mReqeustType, omegaSessionId);
        } else {
            NavigationGlobal.OrderTracker.trackRouteFail(null, String.valueOf(errorResult.code), mReqeustType, omegaSessionId);
        }
        NaviRouteResponse response = null;
        if (!(errorResult.body == null || !(errorResult.body instanceof NaviRouteResponse))) {
            response = (NaviRouteResponse) errorResult.body;
        }
        if (errorResult.code == 30009 && (response == null || response.routes == null || response.routes.size() <= 0)) {
            RouteSearchResult result = new RouteSearchResult();
            result.errorCode = errorResult.code;
            return result;
        } else if (errorResult.code == 31005) {
            RouteSearchResult result = new RouteSearchResult();
            result.errorCode = errorResult.code;
            return result;
        } else {
            response = (NaviRouteResponse) errorResult.body;
            RouteSearchResult result = new RouteSearchResult();
            if (errorResult != null) {
                result.msg = errorResult.msg;
                result.errorCode = errorResult.code;
            }
            if (response != null) {
                try {
                    if (response.ret_code == NaviRouteResponse.CODE_FAILED) {
                        result.recommendInfo = response.recommendInfo;
                        result.routes = new ArrayList(0);
                        return result;
                    } else if ((response.ret_code != NaviRouteResponse.CODE_OK && response.ret_code != NaviRouteResponse.CODE_RETRY) || response.routes == null) {
                        return null;
                    } else {
                        int routeCnt = response.routes.size();
                        if (routeCnt == 0) {
                            return result;
                        }
                        ArrayList<RouteInfo> routeInfoList = new ArrayList(routeCnt);
                        int i3 = 0;
                        while (i3 < routeCnt) {
                            RouteInfo2 route = response.routes.get(i3);
                            if (route != null) {
                                routeInfoList.add(new RouteInfo(route));
                            }
                            i3++;
                        }
                        result.routes = routeInfoList;
                        result.recommendInfo = response.recommendInfo;
                    }
                } catch (Exception e2) {
                    ErrorLogger.logException(e2);
                }
            }
            return result;
        }
    }

    /**
     * Calls doRouteSearch with no route scene and no odSet, and with onlyFastFlag and bestFlag
     * false. So the primary downloader is used, and neither ranker JSON nor bestjam parameters are
     * added.
     */
    private ErrorResult executeSearch(int type, NavigationPlanParam param, boolean isReference, int reqType, int searchType, long lastRouteId, int retryCount, String sessionId, String seqId) throws Exception {
        return doRouteSearch(type, param, isReference, reqType, searchType, null, lastRouteId, false, retryCount, null, false, sessionId, seqId);
    }

    /**
     * Builds the final query string for one search, sends it through requestRouteData, parses the
     * reply bytes and wraps them as an ErrorResult whose body is a NaviRouteResponse. Null means
     * nothing usable came back: no param or downloader, a blank URL, no start point, or an empty
     * reply. isReference chooses between the query parts for a full search and those for a
     * reroute, and type is only logged.
     */
    private ErrorResult doRouteSearch(int type, NavigationPlanParam param, boolean isReference, int reqType, int searchType, String routeScene, long lastRouteId, boolean onlyFastFlag, int retryCount, String odSet, boolean bestFlag, String sessionId, String seqId) throws Exception {
        RouteRequestHandler driver = getRouteDownloader();
        if (onlyFastFlag) {
            driver = getPreferredRouteDownloader();
        }
        if (param == null || driver == null) {
            SearchReporter.reportParams(null, "search", "param == null || mDownloader == null");
            return null;
        }
        String url = param.buildUrl(isReference, reqType, driver.getRouteParam());
        if (StringUtil.isBlank(url)) {
            SearchReporter.reportParams(null, "search", "url== null");
            return null;
        }
        // requestCode starts at 1 for searches and 2 for reference requests. Kinds 20001 and 7
        // keep their own value and kind 3 becomes 9. Further down, non-reference kinds 5, -5, 11
        // and 13 and reference kinds 6 and 8 keep their own value. For example, a reference
        // request of kind 3 is sent as 9, and a search of kind 0 is sent as 1.
        int requestCode = isReference ? 2 : 1;
        RouteParam oldRouteParam = toRouteParam(param);
        if (20001 == reqType) {
            requestCode = 20001;
        } else if (reqType != 0) {
            if (7 == reqType) {
                requestCode = 7;
            } else if (3 == reqType) {
                requestCode = 9;
            }
        }
        if (oldRouteParam == null) {
            return null;
        }
        String finalUrl = oldRouteParam.appendParams(url);
        LatLng snaped_gps = this.navigationFlag.getUserLocation();
        if (!isReference) {
            // Kind 0 sends lastrouteid 0 whatever lastRouteId holds, plus a zero current point.
            finalUrl = finalUrl + "&lastrouteid=" + (reqType == 0 ? 0 : lastRouteId);
            if (reqType == 0) {
                finalUrl = finalUrl + "&curpoint=" + "0,0,0";
                finalUrl = finalUrl + "&passfork=" + searchType;
            } else if (reqType == 5) {
                if (snaped_gps != null) {
                    // The current point is the user location in Mercator x,y plus the match state.
                    // Without a location it is left out.
                    Point p = MercatorUtils.toPoint(snaped_gps);
                    finalUrl = (finalUrl + "&curpoint=" + p.x + "," + p.y) + "," + this.navigationFlag.getMatchState();
                }
                finalUrl = finalUrl + "&passfork=" + searchType;
                if (routeScene != null) {
                    finalUrl = finalUrl + "&routescene=" + routeScene;
                }
                requestCode = 5;
            } else if (reqType == -5) {
                if (snaped_gps != null) {
                    Point p2 = MercatorUtils.toPoint(snaped_gps);
                    finalUrl = (finalUrl + "&curpoint=" + p2.x + "," + p2.y) + "," + this.navigationFlag.getMatchState();
                }
                finalUrl = finalUrl + "&passfork=" + searchType;
                if (routeScene != null) {
                    finalUrl = finalUrl + "&routescene=" + routeScene;
                    // DriverState.yawCandidateRoute is a one-shot flag. It is sent with one -5
                    // request that has a route scene and then reset to 0, so later requests omit
                    // it.
                    if (DriverState.yawCandidateRoute == 1) {
                        finalUrl = finalUrl + "&yaw_to_candida_route=" + DriverState.yawCandidateRoute;
                        DriverState.yawCandidateRoute = 0;
                    }
                }
                if (bestFlag) {
                    finalUrl = finalUrl + "&need_bestjam_route=1";
                } else {
                    finalUrl = finalUrl + "&need_bestjam_route=0";
                }
                requestCode = -5;
            } else if (reqType == 11 || reqType == 13) {
                requestCode = reqType;
            }
        } else {
            // Reference requests always carry the caller's lastRouteId.
            String carPosStr = finalUrl + "&lastrouteid=" + lastRouteId;
            // For kinds other than 6 and 8, the request sends the last bound position with its
            // three timestamps and the yaw type. is_first_yaw is added only when the yaw type is
            // not 1, sound is on, the order stage is 4 and the feature flag is enabled.
            if (reqType != 6 && reqType != 8) {
                if (this.navigationFlag.getMatchedLocation() != null) {
                    Point p4 = MercatorUtils.toPoint(this.navigationFlag.getMatchedLocation());
                    carPosStr = carPosStr + "&lastbindpos=" + p4.x + "," + p4.y + "," + this.navigationFlag.getThirdTimestamp() + "," + this.navigationFlag.getFirstTimestamp() + "," + this.navigationFlag.getSecondTimestamp();
                }
                carPosStr = carPosStr + "&yawtype=" + this.navigationFlag.getMainSideYaw();
                if (!(this.navigationFlag.getMainSideYaw() == 1 || this.navigationFlag.isMuted() || this.navigationFlag.getOrderStage() != 4 || !NaviFeatureFlags.YAW_FIRSTVOICE_ENABLED)) {
                    carPosStr = carPosStr + "&is_first_yaw=1";
                }
            } else {
                // Kinds 6 and 8 use the target location both as the current point and as the bound
                // position, followed by the match state and the last voice and toast times.
                if (this.navigationFlag.getTargetLocation() != null) {
                    Point p3 = MercatorUtils.toPoint(this.navigationFlag.getTargetLocation());
                    carPosStr = (carPosStr + "&curpoint=" + p3.x + "," + p3.y + "," + this.navigationFlag.getMatchState()) + "&lastbindpos=" + p3.x + "," + p3.y + "," + this.navigationFlag.getMatchState() + "," + this.navigationFlag.getLastVoiceTime() + "," + this.navigationFlag.getLastToastTime();
                }
                requestCode = reqType;
            }
            // yaw_v is 2 only when both the feature switch and the session's residential setting
            // are on, and 1 otherwise.
            finalUrl = ((carPosStr + "&yaw_v=" + ((NaviFeatureFlags.isOddiyaEnable() && this.navigationFlag.isYawResidentialEnable()) ? "2" : "1")) + "&passfork=" + searchType) + "&traceid=" + NavigationGlobal.getTraceId();
            finalUrl = finalUrl + "&dia_upgrade=" + NaviFeatureFlags.getMmDiaVersion();
        }
        // odSet is sent only for kinds 5 and -5, and it is appended as given, without URL
        // encoding.
        if (odSet != null && Math.abs(reqType) == 5) {
            finalUrl = finalUrl + "&to_ranker_json=" + odSet;
        }
        HWLog.i("park_v", "NavigationPlannerJson--search--type:" + type + " searchType:" + reqType);
        if (NaviFeatureFlags.isTrafficEventOpen()) {
            finalUrl = finalUrl + "&trfcevent=1";
        }
        // time carries the last voice time, the current time in whole seconds and the last play
        // time. For example, a current time of 123456789 ms is sent as 123456.
        String requestUrl = (finalUrl + "&time=") + this.navigationFlag.getLastVoiceTime() + "," + (HWSystem.currentTime() / 1000) + "," + this.navigationFlag.getLastPlayTime();
        // routecnt is added only while the wrapper has a current route.
        if (!(this.navigationWrapper == null || this.navigationWrapper.getCurrentRoute() == null)) {
            requestUrl = requestUrl + "&routecnt=" + this.navigationWrapper.getAllRouteCount();
        }
        if (MapApolloHawaii.isOpenFbRoadName()) {
            requestUrl = requestUrl + "&fb_roadname=1";
        } else {
            requestUrl = requestUrl + "&fb_roadname=0";
        }
        DriverRouteParamReq requestParam = driver.getRouteParam();
        String heatAddition = null;
        if (!(requestParam == null || (requestParam.source != 5 && requestParam.source != 6 && requestParam.source != 7 && requestParam.source != 8))) {
            heatAddition = "heat";
        }
        // Request tracking is skipped for kinds 5 and -5, as the result tracking in searchRoute
        // is.
        if (Math.abs(reqType) != 5) {
            NavigationGlobal.OrderTracker.trackRouteRequest(heatAddition, reqType, sessionId + "-" + seqId);
        }
        RouteResult navigationRouteResult = null;
        // With a session, the session id and sequence are appended, and requestRouteData writes
        // its event type into eventType so that a 40000 reply can be reported with it. Without a
        // session the URL goes out without them.
        if (SessionInfo.isInited()) {
            StringBuilder append = new StringBuilder("&sessionId=");
            append.append(sessionId).append("&seq=").append(seqId);
            String sessionUrl = requestUrl + append.toString();
            HWLog.i("hw", "doRouteGet:" + sessionUrl);
            int[] eventType = new int[1];
            try {
                // Math.abs turns -5 into 5, so both kinds fall under requestRouteData's 30 s
                // suppression after a type 6 request.
                navigationRouteResult = requestRouteData(requestParam, Math.abs(requestCode), sessionUrl, oldRouteParam, eventType, retryCount);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
            if (navigationRouteResult == null) {
                return null;
            }
            // A 40000 ret code triggers a session-invalid report with device and network info.
            if (navigationRouteResult.ret_code == 40000) {
                NavOmegaEvents.reportSessionIdInvalid(eventType[0], new DebugInfoBuilder().appendDeviceInfo().appendNetInfo().build(AsyncNetUtils.netRequestMap));
            }
        } else {
            DriverRouteParamReq currentParam = driver.getRouteParam();
            try {
                navigationRouteResult = requestRouteData(currentParam, Math.abs(requestCode), requestUrl, oldRouteParam, null, retryCount);
            } catch (Exception e2) {
                ErrorLogger.logException(e2);
            }
        }
        if (navigationRouteResult != null && navigationRouteResult.data != null) {
            try {
                // The reply bytes are decoded here only to pull out the extend data. A decode
                // failure is printed and the search continues.
                OrderRouteApi.DriverOrderRouteRes reqRes = OrderRouteApi.DriverOrderRouteRes.parseFrom(navigationRouteResult.data);
                if (this.navigationWrapper == null || reqRes == null || reqRes.getExtendData() == null) {
                    HWLog.i("mjo", "outway in order setExtendData is null in seq");
                } else {
                    final byte[] extenddata = reqRes.getExtendData().toByteArray();
                    HWLog.i("mjo", "outway in order setExtendData in seq");
                    // The extend bytes are captured and handed to the wrapper on the main thread.
                    this.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NavigationPlanner.this.navigationWrapper.setExtendEventData(extenddata);
                        }
                    });
                }
            } catch (Exception e22) {
                e22.printStackTrace();
            }
        }
        // For reference requests 30011 is reported as 30012. The same remap is applied to the
        // parsed code below.
        if (requestCode == 2 && navigationRouteResult != null && navigationRouteResult.ret_code == 30011) {
            navigationRouteResult.ret_code = 30012;
        }
        // A result without data becomes a code-only ErrorResult with a null body, which callers
        // turn into a RouteSearchResult without routes.
        if (navigationRouteResult != null && navigationRouteResult.data == null) {
            HWLog.i("HAWAII-HTTP", "search result ret code : " + navigationRouteResult.ret_code);
            return new ErrorResult(navigationRouteResult.ret_code, null);
        } else if (navigationRouteResult == null || navigationRouteResult.data == null || navigationRouteResult.data.length == 0) {
            return null;
        } else {
            long update_time = HWSystem.currentTime();
            HWLog.i("pblog", "pblog2 save time:" + update_time);
            // The bytes are logged with the request code before parsing, and lastUpdateTime gets
            // the same timestamp, so the log entry and the result can be matched.
            saveRouteData(navigationRouteResult.data, requestCode, update_time);
            navigationRouteResult.lastUpdateTime = update_time;
            EasyCost parsingCost = new EasyCost();
            // The parser gets the request kind and the param's start and end points. Its error
            // code becomes both the result code and the ErrorResult code.
            RouteParseResult parsedResult = new RouteParser(navigationRouteResult.data).parse(reqType, param.from, param.to);
            HWLog.i("req", "parseDone, parseCost=" + parsingCost.cost());
            NaviRouteResponse response = new NaviRouteResponse();
            response.routes = parsedResult.routes;
            response.recommendInfo = parsedResult.recommendInfo;
            response.ret_code = NaviRouteResponse.CODE_OK;
            navigationRouteResult.ret_code = parsedResult.errorCode;
            navigationRouteResult.needRetry = parsedResult.fromCache;
            ErrorResult errResult = new ErrorResult(parsedResult.errorCode, response);
            if (errResult.code == 0) {
                errResult.code = navigationRouteResult.ret_code;
            }
            if (errResult.code == 30011) {
                errResult.code = 30012;
            }
            HWLog.i("nv", "search result ret code : " + errResult.code);
            errResult.detail = navigationRouteResult;
            NaviRouteResponse responseBody = (NaviRouteResponse) errResult.body;
            // The side effects run only when at least one route came back. The first route's
            // traffic events go to the wrapper unless the kind is 5 or -5, and every route reports
            // its time ×60 and its distance, so a time of 12 is reported as 720.
            if (responseBody.routes != null && responseBody.routes.size() > 0) {
                final RouteInfo2 primaryRoute = responseBody.routes.get(0);
                if (!(this.navigationWrapper == null || primaryRoute == null || 5 == Math.abs(reqType))) {
                    this.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NavigationPlanner.this.navigationWrapper.setTrafficEventData(primaryRoute.trafficEvents, primaryRoute.getRouteId());
                        }
                    });
                }
                // Icons are keyed by their Mercator position truncated to int, as "x,y". When two
                // icons truncate to the same point, only the last one is kept.
                final HashMap<String, ReasonForUnreasonableRouteIconParam> reasonMap = new HashMap();
                for (RouteInfo2 routeInfo2 : responseBody.routes) {
                    NavOmegaEvents.reportEtaEdaError(routeInfo2.time * 60, routeInfo2.distance, "hawaii_sdk_first_etaeda_error");
                    if (routeInfo2.unreasonableIcons != null) {
                        Iterator<ReasonForUnreasonableRouteIconParam> it = routeInfo2.unreasonableIcons.iterator();
                        while (it.hasNext()) {
                            ReasonForUnreasonableRouteIconParam reasonlyForRouteIconParam = it.next();
                            MercatorPoint guideCoordinate = new MercatorPoint();
                            MercatorUtils.lonLatToMercator(reasonlyForRouteIconParam.actualLocation, guideCoordinate);
                            reasonMap.put(((int) guideCoordinate.longitude) + "," + ((int) guideCoordinate.latitude), reasonlyForRouteIconParam);
                        }
                    }
                }
                if (this.navigationWrapper != null) {
                    this.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NavigationPlanner.this.navigationWrapper.setReasonForUnreasonableRouteIcon(reasonMap);
                        }
                    });
                }
            }
            return errResult;
        }
    }

    /**
     * Copies into a RouteParam the start point, angle and speed, the status as startAccuracy,
     * extraValue as the last route id, and the points of non-null pass nodes. A param without a
     * start point gives null, and doRouteSearch then returns null. ExtraNaviEvent params also pass
     * their extraInfo, and the end point and the original param are attached.
     */
    private RouteParam toRouteParam(NavigationPlanParam param) {
        RouteParam realParam = null;
        if (!(param == null || param.from == null || param.from.point == null)) {
            LatLng start = new LatLng(param.from.point);
            float angle = param.angle;
            float speed = param.getSpeed();
            int status = param.getStatus();
            String channelId = param.extraValue;
            realParam = new RouteParam();
            realParam.startPoint = start;
            realParam.startAngle = angle;
            realParam.startSpeed = speed;
            realParam.startAccuracy = status;
            realParam.lastDiDiRouteId = channelId;
            if (!(param.passNodes == null || param.passNodes.isEmpty())) {
                realParam.passNodes = new ArrayList();
                for (PassNode node : param.passNodes) {
                    if (!(node == null || node.routePoint == null || node.routePoint.point == null)) {
                        realParam.passNodes.add(new LatLng(node.routePoint.point));
                    }
                }
            }
        }
        if (!(param == null || !(param instanceof ExtraNaviEvent) || realParam == null)) {
            realParam.extraInfo = ((ExtraNaviEvent) param).extraInfo;
        }
        if (realParam != null) {
            if (param != null) {
                // param.to must be set, because its point is read without a check.
                realParam.endPoint = param.to.point;
            }
            realParam.navParam = param;
        }
        return realParam;
    }

    /**
     * Sends an arrival notice on a background thread, so the caller does not wait on the network.
     * Without a downloader nothing is sent.
     */
    public void reportArriveDest() {
        final RouteRequestHandler routeRequestHandler = getRouteDownloader();
        if (routeRequestHandler != null) {
            try {
                // A pending report thread is interrupted and replaced, so only the latest one is
                // tracked.
                if (this.arriveDestThread != null) {
                    this.arriveDestThread.interrupt();
                    this.arriveDestThread = null;
                }
                this.arriveDestThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reported as request type 3 with rt=4. The route id is left empty
                            // when there is no current route. A null start param makes
                            // requestRouteData fall back to routeParam.fromLocation.
                            String param = new StringBuilder("?rt=4&lastrouteid=").append((NavigationPlanner.this.navigationWrapper == null || NavigationPlanner.this.navigationWrapper.getCurrentRoute() == null) ? "" : NavigationPlanner.this.navigationWrapper.getCurrentRoute().getRouteId()).toString();
                            DriverRouteParamReq routeParamReq = routeRequestHandler.getRouteParam();
                            // Request type 3 takes the POST path and gets event type 4 in
                            // requestRouteData. A retryCount of 0 means no retry header.
                            NavigationPlanner.this.requestRouteData(routeParamReq, 3, param, null, null, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "HAWAII ARRIVE DEST");
                this.arriveDestThread.start();
            } catch (Exception exp) {
                ErrorLogger.logException(exp);
            } catch (Error err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Converts location samples to GpsLocation and drops nulls. Null input gives null and empty
     * input gives an empty list. The flp strategy extra is stored URL-encoded, and the satellite
     * count defaults to -1 when the extra lacks it.
     */
    private List<GpsLocation> toGpsPoints(List<DidiLocation> points) {
        if (points == null) {
            return null;
        }
        List<GpsLocation> gpsPoints = new ArrayList();
        for (DidiLocation p : points) {
            if (p != null) {
                GpsLocation gpsLocation = new GpsLocation();
                gpsLocation.latitude = p.getLatitude();
                gpsLocation.longitude = p.getLongitude();
                gpsLocation.time = p.getTime();
                gpsLocation.bearing = p.getBearing();
                gpsLocation.accuracy = p.getAccuracy();
                gpsLocation.velocity = p.getSpeed();
                gpsLocation.altitude = p.getAltitude();
                gpsLocation.provider = p.getProvider();
                gpsLocation.localTime = p.getLocalTime();
                gpsLocation.source = p.getSource();
                Bundle extraBundle = p.getExtra();
                if (extraBundle != null) {
                    // The raw value is set first, so it stays in place if encoding fails.
                    gpsLocation.coordinateType = extraBundle.getString("EXTRA_KEY_FLP_STRATEGY", "");
                    try {
                        gpsLocation.coordinateType = URLEncoder.encode(extraBundle.getString("EXTRA_KEY_FLP_STRATEGY", ""), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    gpsLocation.satellitesNum = extraBundle.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);
                }
                gpsPoints.add(gpsLocation);
            }
        }
        // Every converted point is logged on one line with its strategy and satellite count.
        StringBuilder gpsBuilder = new StringBuilder();
        for (GpsLocation location : gpsPoints) {
            gpsBuilder.append(location.toString());
            gpsBuilder.append(", " + location.coordinateType);
            gpsBuilder.append(", " + location.satellitesNum);
            gpsBuilder.append(",");
        }
        HWLog.i("navsdk", "20 gps points vdrsdk cache : " + gpsBuilder.toString());
        return gpsPoints;
    }

    /**
     * Sends one route request and wraps the reply bytes. Type 20001 goes out as a GET with all
     * data in the query string. Type 4 returns null. Every other type is POSTed as a route request
     * message whose engine query is the URL-encoded url with further parameters appended. A reply
     * with bytes is first handed to the current downloader's onRouteData and then returned with
     * charset utf-8. No downloader, no reply or an empty reply gives null.
     */
    private RouteResult requestRouteData(DriverRouteParamReq routeParam, int requestType, String url, RouteParam startParam, int[] eventTypeOut, int retryCount) throws Exception {
        if (routeParam == null) {
            return null;
        }
        HWLog.i("nv", routeParam.toString() + "       " + url + " RQType:" + requestType);
        // userid is always appended, and it is empty when the route param has no driver id.
        String params = new StringBuilder().append(url).append(routeParam != null && !TextUtils.isEmpty(routeParam.driverId) ? "&userid=" + routeParam.driverId : "&userid=").toString();
        // The source is recorded in the session flags before the source-0 check, so even a
        // rejected request updates it.
        this.navigationFlag.setRouteSource(routeParam.source);
        if (routeParam.source == 0) {
            return null;
        }
        NetUtil.NetResponse response;
        if (requestType == 20001) {
            if (NaviFeatureFlags.isFishboneMm()) {
                params = params + "&fishbone=" + NaviFeatureFlags.getFishboneValue();
            }
            String routeGetUrl = ApiUrls.routeGetUrl;
            // The order id is sent only when the route param asks for extend data. It is then
            // URL-encoded and must be non-null.
            String withOrder = routeParam.requestExtendData ? params + "&oid=" + URLEncoder.encode(routeParam.orderId, "utf-8") : params;
            // Scene names come from getSceneName and are empty for sources that are not hot.
            String withScene = new StringBuilder().append(withOrder).append(routeParam != null && routeParam.bizType != 0 ? "&biztype=" + routeParam.bizType : "&biztype=").toString() + "&scene=" + getSceneName(routeParam.source);
            String withDispatchId = new StringBuilder().append(withScene).append("&dispatchid=").append(routeParam.dispatchId == null ? "" : routeParam.dispatchId).toString();
            String withDispatchType = new StringBuilder().append(withDispatchId).append("&dispatchtype=").append(routeParam.dispatchType != null ? routeParam.dispatchType : "").toString() + "&bubble_inherit_route_id=" + routeParam.routeIdForInherit;
            String getUrl = routeGetUrl + new StringBuilder().append(withDispatchType).append("&req_type=").append(NaviFeatureFlags.isNewReqType() ? "1" : "0").toString();
            HashMap<String, String> headers = new HashMap<>();
            RequestHeaders.addHeaders(headers, routeParam.extraHeaders, NavigationGlobal.getTraceId());
            response = NetUtil.doGet(getUrl, headers);
            if (response == null || response.bytResponse == null || response.bytResponse.length == 0) {
                HWLog.i("nv", "get route return null");
                return null;
            }
        } else {
            if (requestType == 4) {
                return null;
            }
            // Sources 3 and 4 with type 5 are only logged here and still go through the checks
            // below.
            if ((routeParam.source == 3 || routeParam.source == 4) && requestType == 5) {
                HWLog.i("nv", "CARPOOL source multiRequest");
            }
            // Elapsed time is whole seconds from integer division, so 12,500 ms gives 12. While
            // lastRouteRequestTime is still 0 the gap is huge and nothing is skipped.
            // requestStartTime is updated on every POST, including the ones skipped just below.
            float elapsedSeconds = ((this.requestStartTime = HWSystem.currentTime()) - this.lastRouteRequestTime) / 1000L;
            // a type 5 request within 30s after a type 6 request is skipped
            if (requestType == 5 && elapsedSeconds >= 0.0F && elapsedSeconds <= 30.0F) {
                return null;
            }
            // Order and driver ids are written to global and session state before the request is
            // built, so they change even when the request is abandoned later.
            NavigationGlobal.setOrderId(routeParam.orderId);
            this.navigationFlag.setOrderId(routeParam.orderId);
            DriverState.setDriverId(routeParam.driverId);
            OrderRouteApi.DriverOrderRouteReq.Builder builder = OrderRouteApi.DriverOrderRouteReq.newBuilder()
                    .setOrderId(routeParam != null && routeParam.orderId != null ? routeParam.orderId : "")
                    .setOrderStage(routeParam == null ? 0 : routeParam.orderStage)
                    .setBizType(routeParam == null ? 0 : routeParam.bizType);
            OrderRouteApi.DriverOrderRouteReq.Builder startBuilder;
            // With a start param, the caller's point, speed, angle and accuracy form the start.
            // Without one, the route param's own from-location is used, which requires
            // hasFromAndTo.
            if (startParam != null) {
                LatLng start = startParam.startPoint;
                float angle = startParam.startAngle;
                float speed = startParam.startSpeed;
                int accuracy = startParam.startAccuracy;
                Basic.DoublePoint.Builder startPointBuilder = Basic.DoublePoint.newBuilder();
                // Start and end coordinates go out as plain degrees cast to float, unlike the
                // ×100000 scaling used for traffic positions and trajectory base points.
                startPointBuilder.setLat((float) start.latitude);
                startPointBuilder.setLng((float) start.longitude);
                if (routeParam.fromCityId != null) {
                    startPointBuilder.setCityId(routeParam.fromCityId);
                }
                startBuilder = builder.setStartPoint(startPointBuilder.build()).setStartPointSpeed((int) speed)
                        .setStartPointDirection((int) angle).setStartPointAccuracy((int) (accuracy * 100.0));
            } else {
                if (!routeParam.hasFromAndTo()) {
                    HWLog.i("nv", "null param ++ " + routeParam.toString());
                    return null;
                }
                Basic.DoublePoint.Builder startPointBuilder = Basic.DoublePoint.newBuilder();
                startPointBuilder.setLat((float) routeParam.fromLocation.latitude);
                startPointBuilder.setLng((float) routeParam.fromLocation.longitude);
                startBuilder = builder.setStartPoint(startPointBuilder.build()).setStartPointSpeed((int) routeParam.fromLocation.velocity)
                        .setStartPointDirection((int) routeParam.fromLocation.bearing)
                        .setStartPointAccuracy((int) (routeParam.fromLocation.accuracy * 100.0));
            }
            // Checked again because the start-param branch skips the check, and the end point
            // below needs toLocation.
            if (!routeParam.hasFromAndTo()) {
                return null;
            }
            Basic.DoublePoint.Builder endPointBuilder = Basic.DoublePoint.newBuilder();
            endPointBuilder.setLat((float) routeParam.toLocation.latitude);
            endPointBuilder.setLng((float) routeParam.toLocation.longitude);
            endPointBuilder.setName(routeParam.toName);
            endPointBuilder.setUID(routeParam.toUid);
            endPointBuilder.setChooseFlag(routeParam.toChooseFlag);
            if (routeParam.toCityId != null) {
                endPointBuilder.setCityId(routeParam.toCityId);
            }
            OrderRouteApi.DriverOrderRouteReq.Builder endBuilder = startBuilder.setEndPoint(endPointBuilder.build());
            OrderRouteApi.SfcRestrictHintReq.Builder restrictBuilder = OrderRouteApi.SfcRestrictHintReq.newBuilder();
            restrictBuilder.setNeedAvoid(routeParam.needAvoid);
            if (routeParam.vehicleInfo != null) {
                restrictBuilder.setVehicleInfo(routeParam.vehicleInfo);
            }
            endBuilder.setSfcRestrictHintReq(restrictBuilder.build());
            // Type 9 gives event type 3. Types 5, 6, 7 and 8 and types 11 and 13 keep their
            // number. Any other type falls back to this default: 4 for type 3, 1 for type 2, and
            // otherwise 0 for the first route and 2 after it. For example, type 2 gives 1, type 3
            // gives 4, and type 1 gives 0 while isFirstRoute is true.
            int defaultEventType = requestType != 3 ? requestType == 2 ? 1 : this.isFirstRoute ? 0 : 2 : 4;
            int eventType;
            if (requestType == 9) {
                eventType = 3;
            } else {
                eventType = 5;
                if (requestType != 5) {
                    if (requestType == 7) {
                        endBuilder.setPsgMultiRouteTraceId(routeParam != null && routeParam.multiRouteTraceId != null ? routeParam.multiRouteTraceId : "");
                        // For type 7, a passenger route choice is reported only when the session
                        // says the passenger selected a route and the selection has a route id
                        // other than -1. ret is 0 for success and 1 otherwise.
                        boolean passengerSelected = this.navigationFlag.isPassengerSelectRoute();
                        PassengerRouteSelection selection = this.navigationFlag.getPassengerSelection();
                        if (passengerSelected && selection != null && selection.getRouteId() != -1L) {
                            OrderRouteApi.DriverSwitchRes.Builder switchBuilder = OrderRouteApi.DriverSwitchRes.newBuilder();
                            switchBuilder.setRet(!selection.isSuccess() ? 1 : 0);
                            switchBuilder.setRouteId(selection.getRouteId());
                            switchBuilder.setReason(OrderRouteApi.SwitchReason.PsgSelect);
                            switchBuilder.setSelectTime(selection.getSelectTime());
                            endBuilder.setSwitchRes(switchBuilder.build());
                        }
                        eventType = 7;
                    } else if (requestType == 6) {
                        eventType = 6;
                    } else if (requestType == 8) {
                        eventType = 8;
                    } else if (11 != requestType && 13 != requestType) {
                        eventType = defaultEventType;
                    } else {
                        eventType = requestType;
                    }
                }
            }
            // Light navigation is 1 when the navi mode is 0, and 0 for any other mode.
            OrderRouteApi.DriverOrderRouteReq.Builder naviBuilder = (this.navigationFlag.getNaviMode() == 0 ? endBuilder.setLightNavi(1)
                    : endBuilder.setLightNavi(0)).setEventType(eventType);
            HWLog.i("navsdk", "calculate event type=" + eventType);
            if (eventTypeOut != null) {
                eventTypeOut[0] = eventType;
            }
            // Only type 2 with a start param carries the last route id, parsed as a long from the
            // start param's string that toRouteParam filled from extraValue.
            OrderRouteApi.DriverOrderRouteReq.Builder timeBuilder = (requestType == 2 && startParam != null
                    ? naviBuilder.setLastDiDiRouteId(Long.valueOf(startParam.lastDiDiRouteId)) : naviBuilder)
                    .setTimestamp(HWSystem.currentTime()).setImei("").setPhoneNum("");
            if (NaviFeatureFlags.isFishboneMm()) {
                params = params + "&fishbone=" + NaviFeatureFlags.getFishboneValue();
            }
            // Hot sources (5 to 8) add dispatch, phone, biztype, scene and a JSON trajectory to
            // the engine query. Other sources only get the city id and optional route ids appended
            // below.
            if (isHotSource(routeParam.source)) {
                String withDispatchId = new StringBuilder().append(params).append("&dispatchid=")
                        .append(routeParam.dispatchId == null ? "" : routeParam.dispatchId).toString();
                String withDispatchType = new StringBuilder().append(withDispatchId).append("&dispatchtype=")
                        .append(routeParam.dispatchType == null ? "" : routeParam.dispatchType).toString();
                String withPhone = new StringBuilder().append(withDispatchType)
                        .append(routeParam != null && !TextUtils.isEmpty(routeParam.phoneNum) ? "&phone=" + routeParam.phoneNum : "&phone=").toString();
                String withScene = new StringBuilder().append(withPhone)
                        .append(routeParam != null && routeParam.bizType != 0 ? "&biztype=" + routeParam.bizType : "&biztype=").toString()
                        + "&scene=" + getSceneName(routeParam.source);
                params = withScene + getTrajsParam(requestType);
            }
            String withCity = new StringBuilder().append(params).append("&city_id=")
                    .append(routeParam.cityId == null ? "" : routeParam.cityId).toString();
            // optional_route_ids lists every known route id except the current one.
            String optionalRouteIds = getOptionalRouteIds();
            String enginePack = withCity + optionalRouteIds;
            HWLog.i("navsdk", "RouteEngineReqPack=" + optionalRouteIds + " main:" + getCurrentRouteId());
            OrderRouteApi.DriverOrderRouteReq.Builder packBuilder = timeBuilder.setNaviType(isHotSource(routeParam.source)
                    ? Basic.NaviType.HOT_NAVI : Basic.NaviType.ORDER_NAVI);
            // When the passenger has selected a route, every occurrence of multi=1 is rewritten to
            // multi=0, and ORDER_MULTI_ROUTE_ENABLED below then also reports no multi-route
            // support.
            String packParams = enginePack.contains("multi=1") && this.navigationFlag.isPassengerSelectRoute() ? enginePack.replace("multi=1", "multi=0") : enginePack;
            // The whole engine URL is URL-encoded as UTF-8 before it is stored as bytes.
            OrderRouteApi.DriverOrderRouteReq.Builder enginePackBuilder = packBuilder.setRouteEngineReqPack(ProtoBytes.fromString(URLEncoder.encode(ApiUrls.routeEngineUrl
                    + packParams, "utf-8")));
            OrderRouteApi.DriverOrderRouteReq.Builder versionBuilder;
            // Sources 3 and 4 send version 6 and the traver id. All other sources send version 5.
            if (routeParam.source != 4 && routeParam.source != 3) {
                versionBuilder = enginePackBuilder.setVersion("5");
            } else {
                versionBuilder = enginePackBuilder.setVersion("6")
                        .setTraverId(routeParam.traverId != null && routeParam.traverId != null ? routeParam.traverId : "");
            }
            // Null way points are dropped. An order id, od type or point type of -1 leaves that
            // field unset, and empty names, UIDs or choose flags are skipped.
            if (routeParam.wayPoints != null) {
                List<Basic.OdPoint> odPoints = new ArrayList<>();
                for (DriverRouteParamReq.WayPoint wayPoint : routeParam.wayPoints) {
                    if (wayPoint != null) {
                        Basic.OdPoint.Builder odPointBuilder = Basic.OdPoint.newBuilder();
                        Basic.DoublePoint.Builder wayPointBuilder = Basic.DoublePoint.newBuilder();
                        wayPointBuilder.setLat((float) wayPoint.point.latitude);
                        wayPointBuilder.setLng((float) wayPoint.point.longitude);
                        if (!TextUtils.isEmpty(wayPoint.name)) {
                            wayPointBuilder.setName(wayPoint.name);
                        }
                        if (!TextUtils.isEmpty(wayPoint.UID)) {
                            wayPointBuilder.setUID(wayPoint.UID);
                        }
                        if (!TextUtils.isEmpty(wayPoint.chooseFlag)) {
                            wayPointBuilder.setChooseFlag(wayPoint.chooseFlag);
                        }
                        odPointBuilder.setPoint(wayPointBuilder.build());
                        if (wayPoint.orderId != -1L) {
                            odPointBuilder.setOrderId(wayPoint.orderId);
                        }
                        if (wayPoint.odType != -1) {
                            odPointBuilder.setOdType(wayPoint.odType);
                        }
                        if (wayPoint.pointType != -1) {
                            odPointBuilder.setPointType(wayPoint.pointType);
                        }
                        odPoints.add(odPointBuilder.build());
                    }
                }
                versionBuilder = versionBuilder.addAllOdPoints(odPoints);
            }
            // driverId must parse as a long here. Unlike in buildTrafficRequest, the exception is
            // not caught in this method, and doRouteSearch logs it.
            OrderRouteApi.DriverOrderRouteReq.Builder driverBuilder = versionBuilder.setTicket(routeParam.ticket == null ? ""
                    : routeParam.ticket).setSdkmaptype("didi")
                    .setDidiVersion(RequestHeaders.toDidiVersion(routeParam.clientVersion != null ? routeParam.clientVersion : ""))
                    .setDriverId(Long.valueOf(routeParam.driverId)).setPassengerId(StringUtil.toLong(routeParam.passengerId));
            OrderRouteApi.DriverConfig.Builder configBuilder = OrderRouteApi.DriverConfig.newBuilder();
            configBuilder.setAutoStartNavi(routeParam.autoNav);
            // A null engine name falls back to a fixed default string.
            if (routeParam.naviEngine == null) {
                configBuilder.setDefaultNaviEngine("didi-native");
            } else {
                configBuilder.setDefaultNaviEngine(routeParam.naviEngine);
            }
            OrderRouteApi.DriverOrderRouteReq.Builder reqBuilder = driverBuilder.setConfig(configBuilder.build())
                    .setRouteIdForInherit(routeParam.routeIdForInherit).setNeedLinkTrafficCondition(true);
            if (NaviFeatureFlags.ORDER_MULTI_ROUTE_ENABLED) {
                reqBuilder.setIsSupportMultiRoute(!this.navigationFlag.isPassengerSelectRoute());
            }
            // History points come from the route param's extra locations for type 0. Otherwise
            // they come from the 20 most recent locations, or from the global GPS points when
            // there are none. getTrajsParam uses the same order.
            List<DidiLocation> locations = LocBusinessHelper.getInstance().getRecentLocations(20);
            List<GpsLocation> historyPoints;
            if (routeParam.extraLocations != null && requestType == 0) {
                historyPoints = routeParam.extraLocations;
            } else if (locations != null && locations.size() != 0) {
                historyPoints = toGpsPoints(locations);
            } else {
                historyPoints = NavigationGlobal.getGpsPoints();
            }
            if (historyPoints != null && historyPoints.size() > 0) {
                HWLog.i("hw", "histroyPoint = " + historyPoints.toString());
                Basic.HisTraj traj = buildHisTraj(historyPoints);
                if (traj != null) {
                    reqBuilder.setTrajs(traj);
                }
            }
            OrderRouteApi.DriverOrderRouteReq req = reqBuilder.build();
            HWLog.i("navsdk", "Request orderRoute doPost " + requestType);
            Map<String, String> headers = new HashMap<>();
            // The retry header is sent only when retryCount is above 1: 2 sends it, while 0 and 1
            // do not.
            if (retryCount > 1) {
                headers.put("DidiMap-Retry", String.valueOf(1));
            }
            RequestHeaders.addHeaders(headers, routeParam.extraHeaders, NavigationGlobal.getTraceId());
            // Timing covers only the POST, and it is reported just for event types 0, 1, 6 and 8.
            long startMillis = System.currentTimeMillis();
            response = NetUtil.doPost(NavigationGlobal.appendTrackParams(ApiUrls.orderRouteUrl), req.toByteArray(), headers);
            LogSink logger = LoggerFactory.getLogger("navsdk");
            logger.info("\u5f00\u59cb\u68c0\u67e5 extdriverid: res=%s", response != null ? "not null" : "null");
            if (response != null) {
                logger.info("res.headers=%s", response.headers != null ? "not null" : "null");
                if (response.headers != null) {
                    logger.info("res.headers.size()=%d", response.headers.size());
                    if (response.headers.size() > 0) {
                        StringBuilder keysBuilder = new StringBuilder("\u54cd\u5e94 headers \u952e\u5217\u8868: ");
                        for (String key : response.headers.keySet()) {
                            keysBuilder.append(key).append(", ");
                        }
                        logger.info("%s", keysBuilder.toString());
                    }
                    // The header key is matched case-insensitively and the first match wins. A
                    // non-empty value becomes the logging driver id, and a failure to set it is
                    // logged, not thrown.
                    Iterator<String> iterator = response.headers.keySet().iterator();
                    String extDriverId = null;
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if ("Extdriverid".equalsIgnoreCase(key)) {
                            extDriverId = response.headers.get(key);
                            break;
                        }
                    }
                    logger.info("\u67e5\u627e extdriverid key: %s", extDriverId != null ? "\u5b58\u5728" : "\u4e0d\u5b58\u5728");
                    if (extDriverId != null) {
                        logger.info("extdriverid value=%s, isEmpty=%s", extDriverId, String.valueOf(extDriverId.isEmpty()));
                    } else {
                        logger.info("extdriverid value=null");
                    }
                    if (extDriverId != null && !extDriverId.isEmpty()) {
                        logger.info("\u6210\u529f\u83b7\u53d6 extdriverid = %s", extDriverId);
                        try {
                            LoggerFactory.setDriverid(extDriverId);
                            logger.info("LoggerFactory.setDriverid() \u8c03\u7528\u6210\u529f");
                        } catch (Exception e) {
                            logger.error("set extdriverid fail", e);
                        }
                    } else {
                        logger.info("extdriverid \u4e3a\u7a7a\u6216\u672a\u8bbe\u7f6e\uff0c\u65e0\u6cd5\u8bbe\u7f6e\u5230\u65e5\u5fd7\u7cfb\u7edf");
                    }
                } else {
                    logger.info("res.headers \u4e3a null\uff0c\u65e0\u6cd5\u83b7\u53d6 extdriverid");
                }
            } else {
                logger.info("res \u4e3a null\uff0c\u65e0\u6cd5\u83b7\u53d6 extdriverid");
            }
            if (eventType == 0 || eventType == 1 || eventType == 6 || eventType == 8) {
                long costMillis = System.currentTimeMillis() - startMillis;
                HWLog.i("navsdk", "req cost time = " + costMillis + ", type = " + eventType);
                NavOmegaEvents.reportRequestCost(costMillis, "order", eventType);
            }
            if (response == null || response.bytResponse == null || response.bytResponse.length == 0) {
                return null;
            }
            // Only a type 6 request that got reply bytes sets lastRouteRequestTime, which starts
            // the 30 s window for type 5 requests.
            if (requestType == 6) {
                this.lastRouteRequestTime = HWSystem.currentTime();
            }
        }
        // Both paths meet here. The downloader is looked up again, so one swapped in during the
        // call receives the bytes.
        if (response != null && response.bytResponse != null && response.bytResponse.length != 0) {
            RouteRequestHandler downloader = getRouteDownloader();
            if (downloader == null) {
                return null;
            }
            downloader.onRouteData(response.bytResponse);
            RouteResult routeResult = new RouteResult();
            routeResult.data = response.bytResponse;
            routeResult.charset = "utf-8";
            return routeResult;
        }
        return null;
    }

    /**
     * Joins every route id except the current one with commas. For example, ids 11, 12 and 13 with
     * current route 12 give "&optional_route_ids=11,13". When every id equals the current one, the
     * parameter is sent with an empty value, and no wrapper or no ids give "".
     */
    private String getOptionalRouteIds() {
        if (this.navigationWrapper == null) {
            return "";
        }
        List<Long> ids = this.navigationWrapper.getAllRouteIds();
        if (ids == null || ids.size() <= 0) {
            return "";
        }
        String routeIds = "";
        long currentRouteId = getCurrentRouteId();
        for (Long id : ids) {
            if (!(id == null || currentRouteId == id.longValue())) {
                routeIds = routeIds + (TextUtils.isEmpty(routeIds) ? id.toString() : "," + id.toString());
            }
        }
        return "&optional_route_ids=" + routeIds;
    }

    /**
     * Route ids are parsed from strings with StringUtil.toLong. No wrapper or no current route
     * gives 0.
     */
    private long getCurrentRouteId() {
        if (this.navigationWrapper == null) {
            return 0;
        }
        NaviRoute route = this.navigationWrapper.getCurrentRoute();
        if (route != null) {
            return StringUtil.toLong(route.getRouteId());
        }
        return 0;
    }

    /**
     * Builds the trajectory query part and serializes it as JSON with Gson. With no usable points
     * the value is empty, giving "&trajs=". Needs a downloader with a route param, which are read
     * without checks.
     */
    private String getTrajsParam(int searchType) {
        List<GpsLocation> flp_20_points;
        List<DidiLocation> locations = LocBusinessHelper.getInstance().getRecentLocations(20);
        DriverRouteParamReq routeParamReq = getRouteDownloader().getRouteParam();
        if (routeParamReq.extraLocations != null && searchType == 0) {
            flp_20_points = routeParamReq.extraLocations;
        } else if (locations != null && locations.size() != 0) {
            flp_20_points = toGpsPoints(locations);
        } else {
            flp_20_points = NavigationGlobal.getGpsPoints();
        }
        String trajs_str = "&trajs=";
        if (flp_20_points != null && flp_20_points.size() > 0) {
            Basic.HisTraj traj = buildHisTraj(flp_20_points);
            if (traj != null) {
                String t = GsonHolder.INSTANCE.getGson().toJson(traj).trim();
                if (!TextUtils.isEmpty(t)) {
                    trajs_str = "&trajs=" + t;
                }
            }
        }
        return trajs_str;
    }

    /**
     * Encodes a track as one absolute base point plus per-step differences. The base is the first
     * point ×100000, both as float and as double. Each later point adds latitude and longitude
     * differences ×10000000 truncated to int, while timestamps, bearings, speeds, accuracies,
     * strategy strings, satellite counts and sources are listed for every non-null point. A null
     * or empty list, or a null first point, gives null.
     */
    private Basic.HisTraj buildHisTraj(List<GpsLocation> points) {
        if (points == null || points.size() <= 0 || points.get(0) == null) {
            return null;
        }
        int i;
        Basic.DoublePoint.Builder his_traj = Basic.DoublePoint.newBuilder();
        if (his_traj == null) {
            return null;
        }
        Basic.DoublePoint.Builder his_traj_abs0 = his_traj.setLat((float) (points.get(0).getLatitude() * COORD_SCALE)).setLng((float) (points.get(0).getLongitude() * COORD_SCALE)).setDlng(points.get(0).getLongitude() * COORD_SCALE).setDlat(points.get(0).getLatitude() * COORD_SCALE);
        List<Long> his_timestamp = new ArrayList();
        List<Integer> his_direction = new ArrayList();
        List<Integer> his_speed = new ArrayList();
        List<Float> his_accuracy = new ArrayList();
        List<String> flpExt = new ArrayList();
        List<Integer> satellitesNum = new ArrayList();
        List<Basic.LocationSource> hisLocationSources = new ArrayList();
        List<Integer> hisLats = new ArrayList();
        List<Integer> hisLngs = new ArrayList();
        for (i = 0; i < points.size(); i++) {
            if (points.get(i) != null) {
                his_timestamp.add(Long.valueOf(points.get(i).getTime()));
                his_direction.add(Integer.valueOf((int) points.get(i).bearing));
                his_speed.add(Integer.valueOf((int) points.get(i).getSpeed()));
                his_accuracy.add(Float.valueOf(points.get(i).getAccuracy()));
                flpExt.add(points.get(i).coordinateType);
                satellitesNum.add(Integer.valueOf(points.get(i).satellitesNum));
                hisLocationSources.add(toLocationSource(points.get(i).getSource()));
                // A difference needs both this point and the previous one, so a null in the list
                // makes the next point lose its difference, and the difference lists can be
                // shorter than the per-point lists. A longitude step of 0.00001° gives 100.
                if (!(i <= 0 || points.get(i) == null || points.get(i - 1) == null)) {
                    // differences in 1e-7 degree units
                    double my_dlng = (points.get(i).getLongitude() - points.get(i - 1).getLongitude()) * 100000.0d * 100.0d;
                    hisLats.add(Integer.valueOf((int) ((points.get(i).getLatitude() - points.get(i - 1).getLatitude()) * 100000.0d * 100.0d)));
                    hisLngs.add(Integer.valueOf((int) my_dlng));
                }
            }
        }
        Basic.DiffGeoPoints.Builder dgp = Basic.DiffGeoPoints.newBuilder();
        dgp.setBase(his_traj_abs0.build());
        dgp.addAllDlats(hisLats);
        dgp.addAllDlngs(hisLngs);
        Basic.HisTraj.Builder news_bulider = Basic.HisTraj.newBuilder();
        news_bulider.setHistoryTraj(dgp.build());
        news_bulider.addAllHisTimestamp(his_timestamp);
        news_bulider.addAllHisDirection(his_direction);
        news_bulider.addAllHisSpeed(his_speed);
        news_bulider.addAllHisAccuracy(his_accuracy);
        news_bulider.addAllFlpExt(flpExt);
        news_bulider.addAllSatellitesNum(satellitesNum);
        news_bulider.addAllHisLocationSource(hisLocationSources);
        return news_bulider.build();
    }

    /**
     * Matches substrings case-insensitively in the order gps, vdr, then wifi or cell, so "vdr_gps"
     * maps to GPS and anything else is Unknown. The source string must be non-null.
     */
    private Basic.LocationSource toLocationSource(String strSource) {
        strSource = strSource.toLowerCase();
        if (strSource.contains("gps")) {
            return Basic.LocationSource.GPS;
        }
        if (strSource.contains("vdr")) {
            return Basic.LocationSource.VDR;
        }
        if (strSource.contains("wifi") || strSource.contains("cell")) {
            return Basic.LocationSource.Network;
        }
        return Basic.LocationSource.Unknown;
    }

    /**
     * Returns the value just set. Setting true does not wake a waiting retry loop: once its wait
     * ends, the loop makes one more request and then stops.
     */
    public boolean setSearchInterrupted(boolean interrupted) {
        this.searchInterrupted = interrupted;
        return interrupted;
    }

    public boolean isSearchInterrupted() {
        return this.searchInterrupted;
    }

    /**
     * When binary logging is on, writes the reply prefixed by 4 bytes of the request code under
     * record type 1. For example, a 100-byte reply is logged as 104 bytes.
     */
    private static void saveRouteData(byte[] content, int reqType, long lastUpdate) {
        if (NaviFeatureFlags.isPbLog() && content != null) {
            byte[] contentWithReqType = new byte[(content.length + 4)];
            byte[] bTyte = ByteUtil.intToBytes(reqType);
            System.arraycopy(bTyte, 0, contentWithReqType, 0, 4);
            System.arraycopy(content, 0, contentWithReqType, 4, content.length);
            HWLog.logBinary((byte) 1, contentWithReqType, lastUpdate);
        }
    }

    /**
     * Traffic navi-event bytes are logged as record type 3 when their flag is on.
     */
    private static void saveTrafficData(byte[] content, long lastUpdate) {
        if (NaviFeatureFlags.isTrafficPbLog()) {
            HWLog.logBinary((byte) 3, content, lastUpdate);
        }
    }

    private static void log(String info) {
        HWLog.i("NavigationPlannerJson", info);
    }

    /**
     * Sources 5 to 8 count as hot. They get the HOT_NAVI type and extra query parameters.
     */
    private boolean isHotSource(int source) {
        return 5 == source || 6 == source || 7 == source || 8 == source;
    }

    /**
     * Gives the scene names for the hot sources, which are sent as the scene parameter. Any other
     * source gives an empty scene.
     */
    private String getSceneName(int source) {
        switch (source) {
            case 5:
                return "heat";
            case 6:
                return "h5";
            case 7:
                return "other";
            case 8:
                return "ordercard";
            default:
                return "";
        }
    }
}
