/*
 * Dispatches route requests for a navigation session and reports the results back through
 * callbacks and the wrapper. Public methods do one of three things: call NavigationPlanner
 * directly and block, hand the work to a PlannerFactory planner held in innerNaviPlaner or
 * multiNaviPlanner, or start one of the inner MapTask classes. Those tasks call back into the
 * blocking search methods in doInBackground and feed wrapperV2, listeners and callbacks in
 * onPostExecute. Failed passenger, plain and off-route searches are retried by Runnables posted on
 * uiHandler; these replace the current task under lock and share searchCount, which resets to 1 on
 * success and ends retries once it passes maxRetryCount. Traffic data moves from
 * RouteStrategyManager through trafficPushCallback, and helper methods switch strategyManager
 * between polling, local and async request modes.
 */
package com.fenrano.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.MapDebugView;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationRouteSearcher implements RouteSearchSource, RouteSearchSource.TrafficFetcher {

    /**
     * Delay in milliseconds after which searchRouteTimeoutTask, offRouteTimeoutTask and
     * dynamicRouteTimeoutTask fire unless the matching request has already removed them; 6000 ms
     * is six seconds.
     */
    private static final long REQUEST_TIMEOUT_MS = 6000L;

    /**
     * Bound to the main looper, so every retry and timeout Runnable posted here runs on the main
     * thread; destroy() empties its queue.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * A single reusable retry Runnable for plain searches. Its type field is set to the failed
     * task's requestType just before each post, so the rebuilt task repeats the same kind of
     * request.
     */
    private final RetryTask searchRetryTask = new SearchRouteRetryTask();
    /**
     * Taken from the wrapper, or null when the constructor gets no wrapper; many methods below
     * call it without a null check.
     */
    private final NaviParams navigationFlag;
    private final RouteStrategyManager strategyManager;
    private final NavRouteQuery naviContext;
    private final NavigationWrapper_V2 wrapperV2;
    private final NavigationPlanner naviSearcher;
    /**
     * The latest non-parallel search task. searchRouteWithRetry replaces it, and so does
     * SearchRouteRetryTask, which reads its start, end, vehicle and via points to build the next
     * attempt.
     */
    RouteSearchTask routeSearchTask;
    /**
     * Attempt counter shared by passenger, plain and off-route searches. Retry Runnables increment
     * it under lock, a success resets it to 1, and a value above maxRetryCount stops retrying. It
     * is also sent along with the search requests.
     */
    int searchCount = 1;
    /**
     * Set when the traffic push strategy times out and cleared when pushed data next arrives;
     * while it is set, setTrafficDataForPush drops incoming data.
     */
    boolean trafficAbandoned;
    Navigation.TrafficForPushListener onTrafficForPushListener;
    /**
     * Zero-length array used only as a monitor. The retry Runnables hold it while they replace
     * task fields and bump searchCount, and the cancelled branch of RouteSearchTask holds it while
     * it clears searchOffRouteTask.
     */
    final byte[] lock = new byte[0];
    /**
     * Posted by searchDynamicRoute and removed in DynamicRouteTask.onPostExecute. It only records
     * an event, so it fires only when a dynamic search is still open after REQUEST_TIMEOUT_MS.
     */
    private Runnable dynamicRouteTimeoutTask = new Runnable() {
        @Override
        public void run() {
            NavOmegaEvents.trackSimpleEvent("hawaii_dynamic_route");
        }
    };
    /**
     * Posted by searchPassengerRoute. It is removed when a passenger task or a non-parallel
     * RouteSearchTask posts a result; otherwise it records an event after REQUEST_TIMEOUT_MS.
     */
    private Runnable searchRouteTimeoutTask = new Runnable() {

        @Override
        public void run() {
            NavOmegaEvents.trackSimpleEvent("hawaii_search_route");
        }

    };
    /**
     * Posted with each off-route start and retry, and removed when a non-cancelled off-route task
     * posts its result.
     */
    private Runnable offRouteTimeoutTask = new Runnable() {

        @Override
        public void run() {
            NavOmegaEvents.trackSimpleEvent("hawaii_off_route");
        }

    };
    /**
     * Posted in two places: from a non-main off-route background step after getOffRouteTime()
     * times 1000 ms when the off-route timeout flag is on, and from a main-route onPreExecute
     * after 5000 ms when a state listener exists. Every RouteSearchTask.onPostExecute removes it,
     * and so does startOffRouteSearch. When it fires it sets networkTimeoutFlag so the later
     * result can report the timeout end. It then either sends a timeout state with code 90004 for
     * subTypes 1 to 4, or tells the lost listener that the parallel road search ended.
     */
    private Runnable networkTimeoutTask = new Runnable() {

        @Override
        public void run() {
            if (parallelRoadCallback != null) {
                networkTimeoutFlag = true;
                if (isParallelSubType()) {
                    if (hasRequestStateListener()) {
                        NavigationStateWrapper wrapper = createWrapper(subType);
                        wrapper.setErrorCode(90004);
                        notifyRequestTimeout(wrapper);
                    }
                } else {
                    parallelRoadCallback.onParallelRoadEnd();
                    NavOmegaEvents.reportJawNetworkTimeoutStart();
                }
                HWLog.i("nv", "nav wayout network timeout start");
            }
        }

    };
    /**
     * Rebuilds the passenger multi-route task from the last task's start, end, via points and
     * vehicle, and runs it on the serial executor. The null check outside the lock returns early
     * when no passenger search was ever started.
     */
    private final Runnable passengerRetryTask = new Runnable() {

        @Override
        public void run() {
            if (searchPassengerMutilRouteTask == null) {
                HWLog.i("nv", "searchPassengerMutilRouteTask == null");
                return;
            }
            synchronized (lock) {
                searchCount++;
                searchPassengerMutilRouteTask = new SearchPassengerMutilRouteTask(searchPassengerMutilRouteTask.getStartLocation(), searchPassengerMutilRouteTask.getEndPoint(), searchPassengerMutilRouteTask
                        .getViaPoints(), searchPassengerMutilRouteTask.getVehicleType());
                searchPassengerMutilRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }

    };
    /**
     * Replaces the current off-route task with a fresh parallel RouteSearchTask, built the same
     * way as in startOffRouteSearch but without resetting searchCount. It returns early when the
     * field was cleared, which happens when a cancelled task finishes.
     */
    private final Runnable offRouteRetryTask = new Runnable() {

        @Override
        public void run() {
            if (searchOffRouteTask == null) {
                HWLog.i("nv", "searchOffRouteTask == null");
                return;
            }
            synchronized (lock) {
                if (searchOffRouteTask != null) {
                    // Cancelling first flags the old task so its late result delivers nothing, and
                    // it interrupts naviSearcher through resetSearch.
                    searchOffRouteTask.cancelTask();
                }
                searchCount++;
                HWLog.i("hw", "yawResidentialCount = " + yawResidentialCount);
                MapDebugView.pushDebugText("yawResidentialCount = " + yawResidentialCount);
                // yawResidentialCount rises by one for each result carrying error 31013. Once it
                // reaches getYawResidentialTimes(), this attempt goes out with main-side yaw set
                // to 2 in both DriverState and navigationFlag.
                if (yawResidentialCount >= NaviFeatureFlags.getYawResidentialTimes()) {
                    DriverState.mainSideYaw = 2;
                    navigationFlag.setMainSideYaw(2);
                }
                List<LatLng> viaPoints = searchOffRouteTask.getViaPoints();
                searchOffRouteTask = new RouteSearchTask(true, searchOffRouteTask.getStartLocation(), searchOffRouteTask.getEndPoint(), searchOffRouteTask.getVehicleType());
                // Via points are replaced only when the previous task had some. The wrapper's
                // remaining pass points are used if there are any; otherwise the new task goes out
                // with no via points.
                if (viaPoints != null) {
                    List<LatLng> passPt = wrapperV2.getRemainPassPoint();
                    if (passPt != null && passPt.size() > 0) {
                        searchOffRouteTask.setViaPoints(passPt);
                    }
                }
                // Search types 6 and 8 mark a main-route request. Such a request carries subType
                // and takes the main-route branches for state notices and results.
                boolean isMain = false;
                if (searchType == 6 || searchType == 8) {
                    isMain = true;
                    searchOffRouteTask.setSubType(subType);
                }
                searchOffRouteTask.setMainRoute(isMain);
                searchOffRouteTask.setSearchType(searchType);
                searchOffRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                // Records an event if this attempt has no result after REQUEST_TIMEOUT_MS.
                uiHandler.postDelayed(offRouteTimeoutTask, REQUEST_TIMEOUT_MS);
            }
        }

    };
    /**
     * Current first-voice search, keyed by order ID. calculateRoute attaches its callbacks to this
     * task while the order IDs match, and the task clears this field when it completes.
     */
    private FirstVoiceRouteTask firstVoiceTask;
    /**
     * Current off-route (parallel) task. startOffRouteSearch and offRouteRetryTask set it; it is
     * cleared when the task finishes cancelled.
     */
    private RouteSearchTask searchOffRouteTask;
    private SearchPassengerMutilRouteTask searchPassengerMutilRouteTask;

    private Navigation.SearchRouteCallback routeCallback;
    /**
     * Callback from the last calculateRoute call. It is reused when a first-voice search finishes
     * with no routes and starts calculateRoute(0, ...).
     */
    private NaviController.SearchRouteCallback navigationPlanListener = null;
    /**
     * Lost listener from the latest passenger or off-route search. It receives parallel-road
     * start, end, status, failure and result events.
     */
    private Navigation.LostListener parallelRoadCallback = null;
    /**
     * Set only by startOffRouteSearch, from its searchOffRouteListener argument, and used for
     * setParallelEnabled and onParallelRoadInfo. setParallelRoadListener writes
     * serverErrorListener instead of this field.
     */
    private RouteEventListener parallelRoadListener;
    /**
     * Retries go on while searchCount is at most this value; it is 8 by default and setRetryLimit
     * replaces it.
     */
    private int maxRetryCount = 8;
    /**
     * Counts results with error 31013 while the yaw-residential feature is on. A 31012 result
     * resets it, and so does any off-route result that reaches the general handling.
     */
    private int yawResidentialCount = 0;
    /**
     * Set when networkTimeoutTask fires or when off-route retries reach getOffRouteRetry(). It is
     * cleared at each off-route onPreExecute and by the next non-main result, which then reports
     * the timeout end.
     */
    private boolean networkTimeoutFlag = false;
    /**
     * Time and confidence of the last recorded parallel-mode result. A new result within 9000 ms
     * is dropped when the previous confidence exceeded getMainSideYawConfidence1() and the new one
     * exceeds either threshold.
     */
    private long getConfidenceTime = 0;
    private int confidenceTemp = 0;
    /**
     * True only for off-route searches started with searchType 111. It turns on the confidence
     * checks and parallel-road events in RouteSearchTask.onPostExecute.
     */
    private boolean parallelMode = false;
    /**
     * Search type and subType of the current off-route search; offRouteRetryTask copies them into
     * each retry task.
     */
    private int searchType = -1;
    private int subType = -1;
    /**
     * Planner for planTypes 9 to 12, off-route planning and startNaviPlanning, where each new
     * request cancels the one before. multiNaviPlanner holds only planType 5 requests, so those
     * neither cancel the others nor get cancelled by them.
     */
    private INaviPlanner innerNaviPlaner;
    private INaviPlanner multiNaviPlanner;
    /**
     * Source of route parameters for syncRouteState, also handed to naviSearcher; it is null until
     * setRouteDownloader is called.
     */
    private RouteRequestHandler routeDownloader;
    /**
     * Receives onRouteResult for each non-null blocking drive-route result, and onServerError when
     * a task ends with error 999.
     */
    private RouteEventListener serverErrorListener = null;
    /**
     * Volatile because background doInBackground steps read it after destroy() sets it on another
     * thread. Tasks check it to skip searching and delivery.
     */
    private volatile boolean isDestroy = false;
    private NaviController.NavigationRequestStateCallback requestStateListener = null;

    /**
     * Builds the blocking NavigationPlanner with the wrapper's isDolphin() value, or false when
     * there is no wrapper, and a RouteStrategyManager that calls back into this object for
     * traffic. trafficPushCallback is declared below, but field initializers run before the
     * constructor body, so it is already set when passed to setCallback.
     */
    public NavigationRouteSearcher(NavigationWrapper_V2 wrapper, NavRouteQuery context) {
        if (wrapper != null) {
            this.navigationFlag = wrapper.getNavigationFlag();
        } else {
            this.navigationFlag = null;
        }
        this.wrapperV2 = wrapper;
        naviContext = context;
        naviSearcher = new NavigationPlanner(wrapper, navigationFlag != null && navigationFlag.isDolphin());
        strategyManager = new RouteStrategyManager(context, this);
        strategyManager.setCallback(trafficPushCallback);
    }

    /**
     * Bridge from the traffic strategy to this searcher. Incoming data clears trafficAbandoned and
     * goes to the push listener, returning false if there is none. A timeout sets trafficAbandoned
     * and falls back to local requests through onTrafficPushTimeout. Parsed results go straight to
     * the wrapper.
     */
    private final TrafficStrategy.TrafficPushCallback trafficPushCallback = new TrafficStrategy.TrafficPushCallback() {

        @Override
        public boolean onTrafficData(long routeId, byte[] data) {
            trafficAbandoned = false;
            if (onTrafficForPushListener != null) {
                return onTrafficForPushListener.onTrafficPush(routeId, data);
            } else {
                return false;
            }
        }

        @Override
        public void onTimeout() {
            trafficAbandoned = true;
            HWLog.i("BJW", "pushTimeOut");
            onTrafficPushTimeout();
            RequestTracer.traceEvent("彩虹蚯蚓请求超时");
        }

        @Override
        public void onTrafficResult(RouteResult result) {
            wrapperV2.setTrafficData(result);
        }

    };

    /**
     * Blocking route search, called from background tasks. The literal 1 and null fill the slots
     * where searchDriveRouteWithOrder passes its searchCount and order ID, and this method's
     * searchCount goes into the later slot that the other method fills with 0. A non-null result
     * is shown to serverErrorListener before it is returned, and planner exceptions propagate to
     * the caller.
     */
    @Override
    public RouteSearchResult searchDriveRouteSimple(Context context, LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes,
                                               List<LatLng> viaPoints, int accuracy, float speed, String vehicle, int requestType, boolean traffic, int searchCount, long routeId) throws Exception {
        HWLog.i("hw", "searchDriveRoute");
        RouteSearchResult result = naviSearcher.searchRoute(context, startPoint, endPoint, angle, avoidHighway, avoidToll, priority, multipleRoutes, viaPoints, accuracy, speed, vehicle, requestType, 1, null, routeId,
                traffic, searchCount, null, false);
        if (result != null && serverErrorListener != null) {
            serverErrorListener.onRouteResult(result.routeResult);
        }
        return result;
    }

    /**
     * Decodes pushed traffic bytes through naviSearcher. setTrafficDataForPush calls it with the
     * current route ID and treats a null result as a failed push.
     */
    @Override
    public RouteResult parseTrafficData(String orderId, byte[] trafficData) {
        return naviSearcher.parseTrafficData(orderId, trafficData);
    }

    /**
     * Blocking traffic request. The planner takes hasMJOEvent before the cache map, the reverse of
     * this method's parameter order.
     */
    @Override
    public RouteResult searchTrafficData(String orderId, boolean needUpdateSoundCockpit, HashMap<Long, BindCarResult> cachedBindCarResults, boolean hasMJOEvent) {
        HWLog.i("searchTrafficData", "mjo hasMJOEvent:" + hasMJOEvent);
        return naviSearcher.searchTrafficData(orderId, needUpdateSoundCockpit, hasMJOEvent, cachedBindCarResults);
    }

    @Override
    public byte[] buildTrafficRequest(String orderId, boolean isMainRouteId, HashMap<Long, BindCarResult> cachedBindCarResults, boolean hasMJOEvent) {
        HWLog.i("getTrafficRequest", "mjo hasMJOEvent:" + hasMJOEvent);
        return naviSearcher.buildTrafficRequest(orderId, isMainRouteId, hasMJOEvent, cachedBindCarResults);
    }

    @Override
    public void setIsFirstRoute(boolean first) {
        naviSearcher.setIsFirstRoute(first);
    }

    /**
     * Blocking off-route request used by parallel RouteSearchTask. It returns null when
     * naviSearcher is missing (after reporting a stack trace) or when either route is null;
     * otherwise requestRouteWithRetry supplies the result, and the log line marks it 1 or 0.
     */
    @Override
    public RouteSearchResult searchOffRoute(int routeType, int searchType, int searchCount, long routeId, RouteInfo2 serveringRoute, RouteInfo2 remianedRoute, GpsLocation location, int lastIndex) {
        HWLog.i("hw", "searchOffRouteRequest:" + searchType);
        if (naviSearcher == null) {
            NaviUtils.reportParams(null, "searchOffRoute", "this.naviSearcher == null: " + Log.getStackTraceString(new Exception()));
            return null;
        }
        if (serveringRoute == null || remianedRoute == null) {
            return null;
        }
        RouteSearchResult result = naviSearcher.requestRouteWithRetry(routeType, serveringRoute, remianedRoute, searchType, routeId, searchCount, location, lastIndex);
        HWLog.i("hw", "searchOffRouteResponse: " + searchType + " response: " + (result == null ? "0" : "1"));
        return result;
    }

    /**
     * For extended sources, sends a planner request with no callback, built from the route
     * downloader's parameters plus guide level and trip ID, with no route points. Otherwise it
     * asks naviSearcher to report arrival.
     */
    @Override
    public void syncRouteState() {
        if (navigationFlag != null && SourceCodes.isExtendedSource(navigationFlag.getLastIndex())) {
            if (routeDownloader == null) {
                HWLog.i("nav", "error routedownloader null");
                return;
            }
            DriverRouteParamReq param = routeDownloader.getRouteParam();
            DriverParams rideParams = new DriverParams(param.ticket, param.phoneNum, param.driverId, param.clientVersion, param.cityId, param.bizType, param.source, param.dispatchId, param.dispatchType);
            RouteRequestParams naviParams = new RouteRequestParams(null, null, null);
            naviParams.setNaviPage(navigationFlag.getGuideLevel());
            naviParams.setTripId(param.tripId);
            PlannerFactory.createSimplePlannerWithoutCallback(rideParams, naviParams).execute();
        } else {
            if (naviSearcher != null) {
                naviSearcher.reportArriveDest();
            }
        }
    }

    /**
     * Interrupts the blocking search in progress. RouteSearchTask.cancelTask calls this, so
     * cancelling any task interrupts the shared naviSearcher.
     */
    @Override
    public void resetSearch() {
        naviSearcher.setSearchInterrupted(true);
    }

    /**
     * Blocking search that carries an order ID and ranker data, used by the multi and dynamic
     * route tasks. Traffic is off, and a non-null result goes to serverErrorListener first.
     */
    @Override
    public RouteSearchResult searchDriveRouteWithOrder(Context context, LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes,
                                                  List<LatLng> viaPoints, int accuracy, float speed, String vehicle, int requestType, int searchCount, String orderId, long routeId, String rankerInfo,
                                                  boolean withRanker) throws Exception {
        HWLog.i("hw", "searchDriveRoute");
        RouteSearchResult result = naviSearcher.searchRoute(context, startPoint, endPoint, angle, avoidHighway, avoidToll, priority, multipleRoutes, viaPoints, accuracy, speed, vehicle, requestType, searchCount,
                orderId, routeId, false, 0, rankerInfo, withRanker);
        if (result != null && serverErrorListener != null) {
            serverErrorListener.onRouteResult(result.routeResult);
        }
        return result;
    }

    @Override
    public void setBusUserPoints(List<LatLng> inPoints) {
        if (naviSearcher != null) {
            naviSearcher.setBusUserPoints(inPoints);
        }
    }

    @Override
    public void setUserAttachPoints(List<GpsLocation> inPoints) {
        if (naviSearcher != null) {
            naviSearcher.setUserAttachPoints(inPoints);
        }
    }

    /**
     * Same as searchDriveRouteSimple with traffic turned off.
     */
    @Override
    public RouteSearchResult searchDriveRoute(Context context, LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes,
                                         List<LatLng> viaPoints, int accuracy, float speed, String vehicle, int requestType, int searchCount, long routeId) throws Exception {
        return searchDriveRouteSimple(context, startPoint, endPoint, angle, avoidHighway, avoidToll, priority, multipleRoutes, viaPoints, accuracy, speed, vehicle, requestType, false, searchCount, routeId);
    }

    /**
     * Kept here for syncRouteState and also passed to naviSearcher, so both use the same parameter
     * source.
     */
    @Override
    public void setRouteDownloader(RouteRequestHandler routeDownloader) {
        this.routeDownloader = routeDownloader;
        naviSearcher.setRouteDownloader(routeDownloader);
    }

    /**
     * Despite the parameter name, the listener is stored as serverErrorListener.
     */
    @Override
    public void setParallelRoadListener(RouteEventListener parallelRoadListener) {
        this.serverErrorListener = parallelRoadListener;
    }

    /**
     * Builds driver and navigation parameters and runs an asynchronous planner chosen by planType:
     * 9 offline, 10 reroute task, 11 remote, 12 local, 5 route planner. A planType 5 request lives
     * in multiNaviPlanner and cancels only the previous request there. Other plan types cancel
     * innerNaviPlaner first.
     */
    @Override
    public void startPlanning(int planType, int searchCount, List<NaviPoi> passPoints, int passNodeIndex, String orderId, boolean scene, long lastRouteId, DriverRouteParamReq param,
                              GpsLocation lastGpsPoint, long oldSearchId, int searchType, LatLng startPoint, LatLng endPoint, String rankerInfo, RouteStrategy routeStrategy,
                              NaviController.SearchRouteCallback searchRouteCallback, boolean needReroute, NaviController.EventIcon eventIcon) {

        final boolean isNewRequest = planType == 5;
        if (innerNaviPlaner != null && !isNewRequest) {
            innerNaviPlaner.cancel();
        }
        // construct drive params
        DriverParams driverParams =
                new DriverParams(param.ticket, param.phoneNum, param.driverId, param.clientVersion, param.cityId, param.bizType, param.source, param.dispatchId, param.dispatchType, param.plateNumber);

        // construct naviParams
        NaviPoi fromPoi = new NaviPoi();
        fromPoi.point = startPoint;

        NaviPoi toPoi = new NaviPoi();
        // The destination POI's uid, name and address come from the current route's POI when there
        // is one; the cast requires the current route to be a RouteInfo. For planType 9 the name
        // and uid are then overwritten from param.
        NaviRoute route = wrapperV2.getCurrentRoute();
        if (route != null) {
            RouteInfo2 info = ((RouteInfo) route).route;
            if (info != null && info.getPoi() != null) {
                toPoi.uid = info.getPoi().uid;
                toPoi.name = info.getPoi().name;
                toPoi.address = info.getPoi().address;
            }
        }
        toPoi.point = endPoint;
        toPoi.pointSource = param.pointSource;
        if (planType == 9) {
            toPoi.name = param.toName;
            toPoi.uid = param.toUid;
        }
        RouteRequestParams naviParams = new RouteRequestParams(fromPoi, toPoi, passPoints);
        naviParams.setPassPointCnt(passNodeIndex);
        naviParams.setNaviPage(navigationFlag.getGuideLevel());
        naviParams.setTripId(param.tripId);
        // Ranker JSON is sent only with planType 5.
        if (isNewRequest) {
            naviParams.setToRankerJson(rankerInfo);
        }
        if (navigationFlag.getNaviScene() != -1) {
            naviParams.setRouteStrategy(routeStrategy);
        }
        naviParams.setCurrentPoint(lastGpsPoint);
        naviParams.setCurrentIndex(navigationFlag.getMatchState());
        naviParams.setLastBindGpsTime((int) navigationFlag.getLastVoiceTime());
        naviParams.setLastGpsTime(navigationFlag.getLastPlayTime());
        naviParams.setLastBindIndex(navigationFlag.getMatchState());
        naviParams.setLastBindPoint(NaviUtils.fromLatLng(navigationFlag.getTargetLocation()));
        naviParams.setLastRouteId(oldSearchId);
        // With an order ID, the request also carries that ID as the route scene, searchType as the
        // route count, and the context's optional route IDs.
        if (!TextUtils.isEmpty(orderId)) {
            naviParams.setRouteScene(orderId);
            naviParams.setRouteCnt(searchType);
            naviParams.setOptionalRouteIds(naviContext.getOptionalRouteIds());
        }
        naviParams.setNeedReroute(needReroute);

        // Event icon data is attached only when searchCount is 5 and the icon has a non-negative
        // index and a non-empty ID; this also sets the route count from searchType.
        if (searchCount == 5 && eventIcon != null && eventIcon.eventIconIndex >= 0 && !TextUtils.isEmpty(eventIcon.eventIconId)) {
            naviParams.setEventIconId(eventIcon.eventIconId);
            naviParams.setEventIconIndex(eventIcon.eventIconIndex);
            naviParams.setRouteCnt(searchType);
        }

        if (planType == 9) {
            innerNaviPlaner = PlannerFactory.createOfflinePlanner(driverParams, naviParams, searchRouteCallback);
        } else if (planType == 10) {
            innerNaviPlaner = PlannerFactory.createRerouteTaskPlanner(driverParams, naviParams, searchRouteCallback);
        } else if (planType == 11) {
            innerNaviPlaner = PlannerFactory.createRemotePlanner(driverParams, naviParams, searchRouteCallback);
        } else if (planType == 5) {
            if (multiNaviPlanner != null) {
                multiNaviPlanner.cancel();
            }
            multiNaviPlanner = PlannerFactory.createRoutePlanner(driverParams, naviParams, searchRouteCallback);
        } else if (planType == 12) {
            innerNaviPlaner = PlannerFactory.createLocalPlanner(driverParams, naviParams, searchRouteCallback);
        }

        if (!isNewRequest) {
            innerNaviPlaner.execute();
        } else {
            multiNaviPlanner.execute();
        }
    }

    /**
     * Planner-based off-route request. Its parameters mirror startPlanning, with the yaw type, the
     * force-yaw flag (true only when forceYawFlag is 1) and the bind point taken from state.
     * state.type picks the planner: 1 or 111 basic, 8 pass-point, 6 multi-pass. The last two get a
     * forwarding state listener only when the route state feature flag is on.
     */
    @Override
    public void startOffRoutePlanning(DistanceCalculator.RouteState state, int searchCount, DriverRouteParamReq param, GpsLocation lastGpsPoint, long oldSearchId, int searchType, LatLng startPoint,
                                      LatLng endPoint, List<NaviPoi> passPoints, RouteStrategy routeStrategy, NaviController.SearchOffRouteCallback searchOffRouteCallback) {

        if (innerNaviPlaner != null) {
            innerNaviPlaner.cancel();
        }

        // construct drive params
        DriverParams driverParams =
                new DriverParams(param.ticket, param.phoneNum, param.driverId, param.clientVersion, param.cityId, param.bizType, param.source, param.dispatchId, param.dispatchType, param.plateNumber);

        // construct naviParams
        NaviPoi fromPoi = new NaviPoi();
        fromPoi.point = startPoint;

        NaviPoi toPoi = new NaviPoi();
        NaviRoute route = wrapperV2.getCurrentRoute();
        if (route != null) {
            RouteInfo2 info = ((RouteInfo) route).route;
            if (info != null && info.getPoi() != null) {
                toPoi.uid = info.getPoi().uid;
                toPoi.name = info.getPoi().name;
                toPoi.address = info.getPoi().address;
            }
        }
        toPoi.point = endPoint;
        toPoi.pointSource = param.pointSource;

        RouteRequestParams naviParams = new RouteRequestParams(fromPoi, toPoi, passPoints);
        naviParams.setPassPointCnt(searchType);
        naviParams.setCurrentPoint(lastGpsPoint);
        naviParams.setCurrentIndex(navigationFlag.getMatchState());
        naviParams.setLastRouteId(oldSearchId);
        naviParams.setYawType(state.yawType);
        naviParams.setLastGpsTime(navigationFlag.getLastPlayTime());
        boolean forceYaw = state.forceYawFlag == 1 ? true : false;
        naviParams.setForceYaw(forceYaw);
        GpsLocation bindP;
        // Type 1 uses the bind point, times and index recorded in state. Every other type falls
        // back to navigationFlag's target location, its voice and toast times, and its match
        // state.
        if (state.type == 1) {
            bindP = NaviUtils.fromLatLng(state.bindPoint);
            bindP.time = state.bindTime;
            bindP.localTime = state.bindLocalTime;
            naviParams.setLastBindGpsTime((int) state.bindTime);
            naviParams.setLastBindIndex((int) state.bindIndex);
        } else {
            bindP = NaviUtils.fromLatLng(navigationFlag.getTargetLocation());
            bindP.time = navigationFlag.getLastVoiceTime();
            bindP.localTime = navigationFlag.getLastToastTime();
            naviParams.setLastBindGpsTime((int) navigationFlag.getLastVoiceTime());
            naviParams.setLastBindIndex(navigationFlag.getMatchState());
        }
        naviParams.setLastBindPoint(bindP);
        naviParams.setNaviPage(navigationFlag.getGuideLevel());
        naviParams.setTripId(param.tripId);
        if (navigationFlag.getNaviScene() != -1) {
            naviParams.setRouteStrategy(routeStrategy);
        }
        if (state.type == 1 || state.type == 111) {
            innerNaviPlaner = PlannerFactory.createBasicPlanner(driverParams, naviParams, searchOffRouteCallback);
        } else if (state.type == 8) {
            innerNaviPlaner = PlannerFactory.createPassPointPlanner(driverParams, naviParams, searchOffRouteCallback,
                    NaviFeatureFlags.isRouteStateCallback() ? createRequestStateListener() : null, state.subType);
        } else if (state.type == 6) {
            innerNaviPlaner = PlannerFactory.createMultiPassPlanner(driverParams, naviParams, searchOffRouteCallback,
                    NaviFeatureFlags.isRouteStateCallback() ? createRequestStateListener() : null, state.subType);
        }
        if (innerNaviPlaner != null) {
            innerNaviPlaner.execute();
        }
    }

    /**
     * One-off background search for startExtraRouteSearch. It uses its own NavigationPlanner and
     * downloader, so it does not share naviSearcher's interrupt flag. Callbacks get
     * onRouteSearchEmpty before the search and onFinishToSearch after it, and then the list is
     * cleared.
     */
    class RouteSubTask extends MapTask<Void, Void, ArrayList<NaviRoute>> {

        private boolean isCancel = false;

        private LatLng startPoint, endPoint;
        private float angle;
        private boolean avoidHighway, avoidToll, priority, multipleRoutes;
        private List<LatLng> viaPoints;
        private int requestType;
        private int accuracy;
        private float velocity;
        private String vehicleType;
        private int errorCode;
        private int searchType;
        private int searchCount;
        private RouteRequestHandler routeDownloader;

        private ArrayList<NaviController.SearchRouteCallback> callbacks = new ArrayList<>();

        public RouteSubTask(LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes, List<LatLng> viaPoints, int requestType,
                            int accuracy, float velocity, String vehicleType, int routeSearchType, int searchCount) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.angle = angle;
            this.avoidHighway = avoidHighway;
            this.avoidToll = avoidToll;
            this.priority = priority;
            this.multipleRoutes = multipleRoutes;
            this.viaPoints = viaPoints;
            this.requestType = requestType;
            this.accuracy = accuracy;
            this.velocity = velocity;
            this.vehicleType = vehicleType;
            this.searchType = routeSearchType;
            this.searchCount = searchCount;
        }

        /**
         * Setting isCancel stops onPostExecute from delivering anything.
         */
        public void cancelSearch(boolean isCancel) {
            this.isCancel = isCancel;
            cancel(true);
        }

        public void addCallback(NaviController.SearchRouteCallback searchRouteCallback) {
            if (searchRouteCallback != null) {
                callbacks.add(searchRouteCallback);
            }
        }

        public void setRouteDownloader(RouteRequestHandler routeDownloader) {
            this.routeDownloader = routeDownloader;
        }

        @Override
        public ArrayList<NaviRoute> doInBackground(Void... params) {
            try {
                // requestType 0 stays 0; any other value is sent as 20001. errorCode is read only
                // when routes come back, so an empty or failed result reports 0, the field's
                // default.
                NavigationPlanner subSearcher = new NavigationPlanner(null, navigationFlag.isDolphin());
                subSearcher.setRouteDownloader(routeDownloader);
                RouteSearchResult resultList =
                        subSearcher.searchRoute(HWContextProvider.getContext(), startPoint, endPoint, angle, avoidHighway, avoidToll, priority, multipleRoutes, viaPoints, accuracy, velocity, vehicleType,
                                requestType == 0 ? 0 : 20001, searchCount, "", 0L, false, 0, null, false);
                if (resultList != null) {
                    if (resultList.routes != null && resultList.routes.size() > 0) {
                        errorCode = resultList.errorCode;
                        return new ArrayList<NaviRoute>(resultList.routes);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            HWLog.i("hw", "SearchRouteSubTask start");
            for (NaviController.SearchRouteCallback c : callbacks) {
                if (c != null) {
                    c.onRouteSearchEmpty();
                }
            }
        }

        /**
         * Unless cancelled, a null route list is still delivered to each callback, together with
         * errorCode.
         */
        @Override
        public void onPostExecute(ArrayList<NaviRoute> routes) {
            super.onPostExecute(routes);
            HWLog.i("hw", "SearchRouteSubTask end " + (routes == null ? "route null" : "route size ： " + routes.size()));

            if (isCancel) {
                return;
            }

            for (NaviController.SearchRouteCallback c : callbacks) {
                if (c != null) {
                    SearchRouteResultWrapper w = new SearchRouteResultWrapper.Builder().setRoutes(routes).setErrorCode(String.valueOf(errorCode)).build();
                    c.onFinishToSearch(w);
                }
            }
            callbacks.clear();
        }
    }

    /**
     * Search tied to an order ID, started by startExtraRouteSearch and tracked in firstVoiceTask,
     * so repeated requests for the same order share one search. Before searching it copies recent
     * locations into NavigationGlobal. When it completes it clears that field and, if no routes
     * came back and retries are allowed, starts a fresh calculateRoute.
     */
    class FirstVoiceRouteTask extends MapTask<Void, Void, ArrayList<NaviRoute>> {

        private boolean isCancel = false;

        private LatLng startPoint, endPoint;
        private float angle;
        private boolean avoidHighway, avoidToll, priority, multipleRoutes;
        private List<LatLng> viaPoints;
        private int requestType;
        private int accuracy;
        private float velocity;
        private String vehicleType;
        private int errorCode;
        private int searchType;
        private int searchCount;
        private RouteRequestHandler routeDownloader;
        private String orderId;

        private ArrayList<NaviController.SearchRouteCallback> callbacks = new ArrayList<>();

        public FirstVoiceRouteTask(LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes, List<LatLng> viaPoints, int requestType,
                                   int accuracy, float velocity, String vehicleType, int routeSearchType, int searchCount) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.angle = angle;
            this.avoidHighway = avoidHighway;
            this.avoidToll = avoidToll;
            this.priority = priority;
            this.multipleRoutes = multipleRoutes;
            this.viaPoints = viaPoints;
            this.requestType = requestType;
            this.accuracy = accuracy;
            this.velocity = velocity;
            this.vehicleType = vehicleType;
            this.searchType = routeSearchType;
            this.searchCount = searchCount;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Acts on the outer firstVoiceTask field rather than on this instance, and clears the
         * field so startExtraRouteSearch can start a replacement.
         */
        public void cancelSearch(boolean isCancel) {
            this.isCancel = isCancel;
            firstVoiceTask.cancel(true);
            firstVoiceTask = null;
        }

        public boolean isTaskCancelled() {
            return this.isCancel;
        }

        public void addCallback(NaviController.SearchRouteCallback searchRouteCallback) {
            if (searchRouteCallback != null) {
                callbacks.add(searchRouteCallback);
            }
        }

        public void setRouteDownloader(RouteRequestHandler routeDownloader) {
            this.routeDownloader = routeDownloader;
        }

        @Override
        public ArrayList<NaviRoute> doInBackground(Void... params) {
            try {
                NavigationPlanner subSearcher = new NavigationPlanner(null, navigationFlag.isDolphin());
                subSearcher.setRouteDownloader(routeDownloader);
                // Locations requested with count 20 are converted to GpsLocation and added to
                // NavigationGlobal before the search; null entries are skipped.
                List<DidiLocation> locations = LocBusinessHelper.getInstance().getRecentLocations(20);
                if (locations != null) {
                    for (DidiLocation didiLocation : locations) {
                        if (didiLocation != null) {
                            GpsLocation location = new GpsLocation();
                            location.latitude = didiLocation.getLatitude();
                            location.longitude = didiLocation.getLongitude();
                            location.time = didiLocation.getTime();
                            location.localTime = didiLocation.getLocalTime();
                            location.accuracy = didiLocation.getAccuracy();
                            location.altitude = didiLocation.getAltitude();
                            location.bearing = didiLocation.getBearing();
                            NavigationGlobal.addGpsPoint(location);
                        }
                    }
                }
                // Unlike RouteSubTask, the routeSearchType given to the constructor is sent as the
                // request type.
                RouteSearchResult resultList =
                        subSearcher.searchRoute(HWContextProvider.getContext(), startPoint, endPoint, angle, avoidHighway, avoidToll, priority, multipleRoutes, viaPoints, accuracy, velocity, vehicleType,
                                searchType, searchCount, "", 0L, false, 0, null, false);
                if (resultList != null) {
                    if (resultList.routes != null && resultList.routes.size() > 0) {
                        errorCode = resultList.errorCode;
                        return new ArrayList<NaviRoute>(resultList.routes);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            HWLog.i("hw", "SearchRouteTask for FirstVoice start");
            for (NaviController.SearchRouteCallback c : callbacks) {
                if (c != null) {
                    c.onRouteSearchEmpty();
                }
            }
        }

        @Override
        public void onPostExecute(ArrayList<NaviRoute> routes) {
            super.onPostExecute(routes);
            HWLog.i("hw", "SearchRouteTask for FirstVoice end");
            // orderId is cleared before the cancel check, so calculateRoute stops attaching
            // callbacks to this task even when its result is dropped.
            orderId = "";
            if (isCancel) {
                return;
            }

            for (NaviController.SearchRouteCallback c : callbacks) {
                if (c != null) {
                    SearchRouteResultWrapper w = new SearchRouteResultWrapper.Builder().setRoutes(routes).setErrorCode(String.valueOf(errorCode)).build();
                    c.onFinishToSearch(w);
                    if (routes != null && routes.size() > 0) {
                        NaviRoute naviRoute = routes.get(0);
                        HWLog.i("hw", "route size = " + routes.size() + " ,RouteStartNaviSentence = " + naviRoute.getStartNaviSentence());
                    }
                }
            }
            callbacks.clear();
            firstVoiceTask = null;
            // A first-voice search with no routes falls back to calculateRoute with trigger 0 and
            // the last calculateRoute callback, unless request retries are disabled.
            if (routes == null) {
                if (!NaviFeatureFlags.isRequestRetryDisabled()) {
                    calculateRoute(0, navigationPlanListener);
                }
            }
        }
    }

    /**
     * Passenger multi-route search, run by searchPassengerRoute and passengerRetryTask. On a
     * result, the first route becomes the context's route and the mandatory flag goes to the
     * wrapper. The lost listener gets all routes unless a route selection exists, and a null
     * result schedules passengerRetryTask.
     */
    class SearchPassengerMutilRouteTask extends MapTask<Void, Void, ArrayList<RouteInfo>> {

        private final GpsLocation startPoint;
        private final LatLng endPoint;
        private final List<LatLng> viaPoints;
        private final String vehicleType;
        private int errorCode = -1;
        private boolean needRetry;

        public SearchPassengerMutilRouteTask(GpsLocation startPoint, LatLng endPoint, List<LatLng> viaPoints, String vehicle) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.viaPoints = viaPoints;
            this.vehicleType = vehicle;
        }

        public List<LatLng> getViaPoints() {
            return viaPoints;
        }

        public GpsLocation getStartLocation() {
            return startPoint;
        }

        public LatLng getEndPoint() {
            return endPoint;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        private boolean isTaskCancelled() {
            return isDestroy;
        }

        @Override
        public ArrayList<RouteInfo> doInBackground(Void... voids) {
            if (isTaskCancelled()) {
                return null;
            }
            // Non-bus searches need a start fix. Bus searches may go without one, in which case
            // bearing, accuracy and speed stay 0 and the start position is null.
            if (vehicleType.equals("bus") == false) {
                if (startPoint == null) {
                    return null;
                }
            }

            float startDir = 0;
            LatLng startPos = null;
            int acc = 0;
            float speed = 0;
            if (startPoint != null) {
                startDir = startPoint.bearing;
                startPos = new LatLng(startPoint.latitude, startPoint.longitude);
                acc = (int) startPoint.accuracy;
                speed = startPoint.velocity;
            }

            try {

                RouteSearchResult routeResult = searchDriveRoute(HWContextProvider.getContext(), startPos, endPoint, startDir, false, false, true, true, viaPoints, acc, speed, vehicleType,
                        7, searchCount, naviContext.getCurrentRouteId());

                if (routeResult == null) {
                    return null;
                }
                if (routeResult.routeResult != null) {
                    HWLog.i("nv", "navigationwrapper parse navi data mandatory ++++ " + routeResult.routeResult.needRetry);
                    needRetry = routeResult.routeResult.needRetry;
                }
                errorCode = routeResult.errorCode;
                return routeResult.routes;
            } catch (Exception e) {
                RequestTracer.traceFailure("导航网络请求");
                // IOException and its subclasses are only traced; other exceptions are also logged
                // as errors.
                if (!IOException.class.isAssignableFrom(e.getClass())) {
                    ErrorLogger.logError(e);
                }
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            HWLog.i("navsdk", "SearchPassengerMutiRouteTask start");
            if (isTaskCancelled()) {
                return;
            }
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(ArrayList<RouteInfo> routes) {
            super.onPostExecute(routes);
            HWLog.i("navsdk", "SearchPassengerMultiRouteTask end");
            if (isTaskCancelled()) {
                HWLog.i("hw", "NavigationWrapper search route --- task is cancel");
                return;
            }

            if (errorCode == 999 && serverErrorListener != null) {
                serverErrorListener.onServerError(String.valueOf(errorCode));
            }
            if (naviContext != null && routes != null && routes.size() > 0) {
                naviContext.changeNavRoute(routes.get(0).route);
            }
            uiHandler.removeCallbacks(searchRouteTimeoutTask);
            wrapperV2.setMandatory(needRetry);
            if (parallelRoadCallback != null && navigationFlag.getRouteSelection() == null) {
                parallelRoadCallback.onParallelRoadsFound(NavigationWrapper_V2.getArrayList(routes), String.valueOf(errorCode));
            }

            if (NaviFeatureFlags.isRequestRetryDisabled()) {
                return;
            }

            // A success resets searchCount to 1. Otherwise the search is retried unless
            // searchCount has passed maxRetryCount or the error is in 20000..29999, which is
            // cleared to 0. Example with the default limit 8: the attempt run with searchCount 9
            // fails and no retry is posted.
            boolean shouldRetry = true;
            if (routes != null) {
                searchCount = 1;
                return;
            } else {
                if (searchCount > maxRetryCount) {
                    shouldRetry = false;
                }

                if (errorCode >= 20000 && errorCode < 30000) {
                    errorCode = 0;
                    shouldRetry = false;
                }
            }

            if (shouldRetry == false) {
                return;
            }

            if (isTaskCancelled()) {
                return;
            }

            if (passengerRetryTask != null) {
                uiHandler.removeCallbacks(passengerRetryTask);
            }
            // Any queued retry is removed first so only one waits; the delay comes from the
            // wrapper for the current attempt count.
            uiHandler.postDelayed(passengerRetryTask, wrapperV2.getRetryGapTime(searchCount));
        }
    }

    /**
     * Ranked multi-route search with request type -5. The result, null included, goes to
     * wrapperV2.setDynamicNavData(-5, ...). No retry is scheduled, and onPostExecute does not
     * check isDestroy.
     */
    class MultiRouteTask extends MapTask<Void, Void, ArrayList<RouteInfo>> {

        private final GpsLocation startPoint;
        private final LatLng endPoint;
        private final List<LatLng> viaPoints;
        private final String vehicleType;
        private final String orderId;
        private final int searchCount;
        private int errorCode = -1;
        private String toRankerJson;
        private boolean withRanker;

        public MultiRouteTask(GpsLocation startPoint, LatLng endPoint, List<LatLng> viaPoints, String orderId, int searchCount,
                              String vehicleType, String toRankerJson, boolean withRanker) {
            this.startPoint = startPoint;
            this.viaPoints = viaPoints;
            this.orderId = orderId;
            this.searchCount = searchCount;
            this.endPoint = endPoint;
            this.vehicleType = vehicleType;
            this.toRankerJson = toRankerJson;
            this.withRanker = withRanker;
        }

        private boolean isTaskCancelled() {
            return isDestroy;
        }

        @Override
        public ArrayList<RouteInfo> doInBackground(Void... voids) {
            if (isTaskCancelled()) {
                return null;
            }

            if (vehicleType.equals("bus") == false) {
                if (startPoint == null) {
                    return null;
                }
            }

            float startDir = 0;
            LatLng startPos = null;
            int acc = 0;
            float speed = 0;
            if (startPoint != null) {
                startDir = startPoint.bearing;
                startPos = new LatLng(startPoint.latitude, startPoint.longitude);
                acc = (int) startPoint.accuracy;
                speed = startPoint.velocity;
            }

            try {
                HWLog.d("alex", "SearchMultiRouteTask");
                RouteSearchResult routeResult = searchDriveRouteWithOrder(HWContextProvider.getContext(), startPos, endPoint, startDir, false, false, true, true, viaPoints, acc, speed, vehicleType,
                        -5, searchCount, orderId, naviContext.getCurrentRouteId(), toRankerJson, withRanker);

                if (routeResult == null) {
                    return null;
                }

                errorCode = routeResult.errorCode;
                return routeResult.routes;
            } catch (Exception e) {
                RequestTracer.traceFailure("导航网络请求");
                if (!IOException.class.isAssignableFrom(e.getClass())) {
                    ErrorLogger.logError(e);
                }
            }

            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            HWLog.i("navsdk", "SearchMultiRouteTask start");
            if (isTaskCancelled()) {
                return;
            }
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(ArrayList<RouteInfo> routes) {
            super.onPostExecute(routes);
            HWLog.i("navsdk", "SearchMultiRouteTask end");
            if (routes != null && routes.size() > 0) {
                RequestTracer.traceEvent("导航网络请求");
                RequestTracer.traceEvent("多路线请求是否成功");
            }
            wrapperV2.setDynamicNavData(-5, routes);

            if (errorCode == 999 && serverErrorListener != null) {
                serverErrorListener.onServerError(String.valueOf(errorCode));
            }
        }
    }

    /**
     * Dynamic route search with request type 5. It clears the dynamic timeout and passes the
     * result, null included, to setDynamicNavData(5, ...). It keeps no error code and schedules no
     * retry.
     */
    class DynamicRouteTask extends MapTask<Void, Void, ArrayList<RouteInfo>> {

        private final GpsLocation startPoint;
        private final LatLng endPoint;
        private final List<LatLng> viaPoints;
        private final String vehicleType;
        private final String orderId;
        private final int searchCount;

        public DynamicRouteTask(GpsLocation startPoint, LatLng endPoint, List<LatLng> viaPoints, String orderId, int searchCount,
                                String vehicleType) {
            this.startPoint = startPoint;
            this.viaPoints = viaPoints;
            this.orderId = orderId;
            this.searchCount = searchCount;
            this.endPoint = endPoint;
            this.vehicleType = vehicleType;
        }

        private boolean isTaskCancelled() {
            return isDestroy;
        }

        @Override
        public ArrayList<RouteInfo> doInBackground(Void... voids) {
            if (isTaskCancelled()) {
                return null;
            }

            if (vehicleType.equals("bus") == false) {
                if (startPoint == null) {
                    return null;
                }
            }

            float startDir = 0;
            LatLng startPos = null;
            int acc = 0;
            float speed = 0;
            if (startPoint != null) {
                startDir = startPoint.bearing;
                startPos = new LatLng(startPoint.latitude, startPoint.longitude);
                acc = (int) startPoint.accuracy;
                speed = startPoint.velocity;
            }

            try {
                HWLog.d("alex", "SearchDynamicRouteTask");
                RouteSearchResult routeResult = searchDriveRouteWithOrder(HWContextProvider.getContext(), startPos, endPoint, startDir, false, false, true, true, viaPoints, acc, speed, vehicleType,
                        5, searchCount, orderId, naviContext.getCurrentRouteId(), null, false);

                if (routeResult == null) {
                    return null;
                }

                return routeResult.routes;
            } catch (Exception e) {
                RequestTracer.traceFailure("导航网络请求");
                if (!IOException.class.isAssignableFrom(e.getClass())) {
                    ErrorLogger.logError(e);
                }
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            HWLog.i("navsdk", "SearchDynamicRouteTask start");
            if (isTaskCancelled()) {
                return;
            }
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(ArrayList<RouteInfo> routes) {
            HWLog.i("navsdk", "SearchDynamicRouteTask end");
            uiHandler.removeCallbacks(dynamicRouteTimeoutTask);
            RequestTracer.traceEvent("导航网络请求");
            super.onPostExecute(routes);
            wrapperV2.setDynamicNavData(5, routes);
        }
    }

    /**
     * One-shot search with no retry. The callback gets onBeginToSearch at the start and
     * onFinishToSearch at the end.
     */
    class SingleRouteTask extends MapTask<Void, Void, ArrayList<RouteInfo>> {

        private String vehicle;
        private int errorCode = -1;
        private List<LatLng> viaPoints = null;
        private float angle = -1;
        private LatLng startPoint = null;
        private LatLng endPoint = null;
        private boolean multipleRoutes = false;
        private boolean avoidHighway = false;
        private boolean avoidToll = false;
        private boolean priority = true;
        private Navigation.SearchRouteCallback callback = null;
        int requestType = 0;

        public SingleRouteTask() {
            super();
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public void setStartEndPoints(LatLng startPoint, LatLng endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        public void setMultipleRoutes(boolean multipleRoutes) {
            this.multipleRoutes = multipleRoutes;
        }

        public void setAvoidHighway(boolean avoid) {
            this.avoidHighway = avoid;
        }

        public void setAvoidToll(boolean avoid) {
            this.avoidToll = avoid;
        }

        public void setVehicle(String vehicle) {
            this.vehicle = vehicle;
        }

        public void setPriority(boolean priority) {
            this.priority = priority;
        }

        public void setRouteCallback(Navigation.SearchRouteCallback callback) {
            this.callback = callback;
        }

        public void setViaPoints(List<LatLng> viaPoints) {
            this.viaPoints = viaPoints;
        }

        /**
         * When the task is started by execute() with no arguments, voids is an empty varargs
         * array, so the null check does not stop it. requestType 1 maps to 20001 with a trace
         * event; 5 maps to a traffic-enabled simple search with DriverState.context and count 0;
         * anything else maps to 0. Every branch sends zero accuracy and speed.
         */
        @Override
        public ArrayList<RouteInfo> doInBackground(Void... voids) {
            if (voids == null) {
                return null;
            }

            try {
                RouteSearchResult routeResult;
                if (requestType == 1) {
                    routeResult =
                            searchDriveRoute(HWContextProvider.getContext(), startPoint, endPoint, angle, avoidHighway, avoidToll, priority, multipleRoutes, viaPoints, 0, 0, vehicle,
                                    20001, searchCount, naviContext.getCurrentRouteId());
                    RequestTracer.traceEvent("画线接口请求");
                } else if (requestType == 5) {
                    routeResult = searchDriveRouteSimple(DriverState.context, startPoint, endPoint, angle,
                            avoidHighway, avoidToll, priority, multipleRoutes, viaPoints, 0, 0, vehicle,
                            0, true, 0, naviContext.getCurrentRouteId());
                } else {
                    routeResult = searchDriveRoute(HWContextProvider.getContext(), startPoint, endPoint, angle, avoidHighway, avoidToll, priority, multipleRoutes, viaPoints, 0, 0, vehicle,
                            0, searchCount, naviContext.getCurrentRouteId());
                }

                if (routeResult == null) {
                    return null;
                }
                errorCode = routeResult.errorCode;
                return routeResult.routes;
            } catch (Exception e) {
                RequestTracer.traceFailure("导航网络请求");
            }

            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        /**
         * errorCode stays -1 when the search threw or returned null.
         */
        @Override
        public void onPostExecute(final ArrayList<RouteInfo> routes) {
            super.onPostExecute(routes);
            RequestTracer.traceEvent("导航网络请求");
            if (callback != null) {
                callback.onFinishToSearch(NavigationWrapper_V2.getArrayList(routes), String.valueOf(errorCode), null);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onBeginToSearch();
            }

        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }
    }

    /**
     * Runnable with a mutable request type, so one instance can be re-posted for different kinds
     * of request.
     */
    abstract class RetryTask implements Runnable {
        public int type = 0;
    }

    /**
     * Posted by RouteSearchTask.onPostExecute after a failed non-parallel search. The new task
     * keeps parallel off and copies start, end, vehicle and via points, so only searchCount and
     * the type set before posting change.
     */
    class SearchRouteRetryTask extends RetryTask {

        @Override
        public void run() {
            if (routeSearchTask == null) {
                HWLog.i("nv", "searchTask == null");
                return;
            }
            synchronized (lock) {
                // The finished task is cancelled and then searched again from the same places.
                if (routeSearchTask != null) {
                    routeSearchTask.cancelTask();
                }
                searchCount++;
                List<LatLng> viaPoint = routeSearchTask.getViaPoints();
                routeSearchTask = new RouteSearchTask(false, routeSearchTask.getStartLocation(), routeSearchTask.getEndPoint(), routeSearchTask.getVehicleType());
                routeSearchTask.setRequestType(type);
                if (viaPoint != null) {
                    routeSearchTask.setViaPoints(viaPoint);
                }
                routeSearchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }

    }

    /**
     * Either a plain search (parallel false), which reports to routeCallback and retries through
     * searchRetryTask, or an off-route search (parallel true), which reports to the lost listener
     * and the state listener and retries through offRouteRetryTask. cancelTask or destroy can
     * cancel it, and onPostExecute still runs afterwards to send the cancel notices.
     */
    class RouteSearchTask extends MapTask<Void, Void, ArrayList<RouteInfo>> {

        private final boolean parallel;

        private GpsLocation startPoint;
        private LatLng endPoint;

        private String vehicleType;
        private boolean mainRoute = false;
        private int searchType;

        private List<LatLng> viaPoints = null;

        private int errorCode = -1;
        private boolean needRetry;
        private boolean cancelled = false;
        private boolean errorReported = false;
        /**
         * For parallel tasks only, records the trigger counter when the background step starts,
         * and the route ID, cancel state and error code at the end.
         */
        private final WayOutTracker wayOutTracker = new WayOutTracker();
        private int subType;
        int requestType = 0;

        RouteSearchTask(boolean parallel, GpsLocation start, LatLng end, String vehicleType) {
            this.parallel = parallel;
            this.vehicleType = vehicleType;
            this.startPoint = start;
            this.endPoint = end;
        }

        public List<LatLng> getViaPoints() {
            return viaPoints;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public GpsLocation getStartLocation() {
            return startPoint;
        }

        public LatLng getEndPoint() {
            return endPoint;
        }

        private boolean isTaskCancelled() {
            return isDestroy || cancelled;
        }

        /**
         * errorReported keeps the abort notice (code 90000) from going out twice when
         * onPostExecute later sees the cancelled flag.
         */
        void cancelTask() {
            cancelled = true;
            resetSearch();
            if (hasRequestStateListener() && mainRoute && !errorReported) {
                NavigationStateWrapper wrapper = createWrapper(subType);
                wrapper.setErrorCode(90000);
                notifyRequestAbort(wrapper);
                errorReported = true;
            }
        }

        void setMainRoute(boolean mainRoute) {
            this.mainRoute = mainRoute;
        }

        void setSearchType(int searchType) {
            this.searchType = searchType;
        }

        void setViaPoints(List<LatLng> viaPoints) {
            this.viaPoints = viaPoints;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        @Override
        public ArrayList<RouteInfo> doInBackground(Void... voids) {
            if (isTaskCancelled()) {
                HWLog.i("hw", "isCancel() = true," + isDestroy + "," + cancelled);
                return null;
            }

            // Off-route path: the request carries the context's serving and remaining routes, plus
            // the wrapper's last navigation fix and recently passed index.
            if (parallel) {
                wayOutTracker.recordTrigger(navigationFlag.getCounter());
                try {
                    // Only non-main searches arm this timer here; main-route searches arm it in
                    // onPreExecute when a state listener exists. getOffRouteTime() is multiplied
                    // by 1000 to get milliseconds.
                    if (NaviFeatureFlags.isOffRouteTimeOut() && !mainRoute) {
                        uiHandler.postDelayed(networkTimeoutTask, NaviFeatureFlags.getOffRouteTime() * 1000);
                    }
                    final RouteSearchResult routeResult = searchOffRoute(0, searchType, searchCount,
                            naviContext.getCurrentRouteId(), naviContext.getServingRoute(), naviContext.getRemainedRoute(), wrapperV2.getLastGpsForNavi(), wrapperV2.getRecentlyPassedIndex());
                    if (routeResult == null) {
                        return null;
                    }
                    errorCode = routeResult.errorCode;
                    return routeResult.routes;
                } catch (Exception e) {
                    RequestTracer.traceFailure("导航网络请求");
                    if (!IOException.class.isAssignableFrom(e.getClass())) {
                        ErrorLogger.logError(e);
                    }
                }
            } else {
                if (vehicleType.equals("bus") == false) {
                    if (startPoint == null) {
                        HWLog.i("hw", "startGpsPt == null," + vehicleType);
                        return null;
                    }
                }

                float startDir = 0;
                LatLng startPos = null;
                int acc = 0;
                float speed = 0;
                if (startPoint != null) {
                    startDir = startPoint.bearing;
                    startPos = new LatLng(startPoint.latitude, startPoint.longitude);
                    acc = (int) startPoint.accuracy;
                    speed = startPoint.velocity;
                }

                try {
                    RouteSearchResult routeResult;
                    // requestType 1 maps to 20001 with a trace event, 4 maps to 3, 6 and 7 go
                    // through calTypeToRouteRequestType, and all other values map to 0.
                    if (requestType == 1) {
                        routeResult = searchDriveRoute(HWContextProvider.getContext(), startPos, endPoint, startDir, false, false, true, true, viaPoints, acc, speed, vehicleType,
                                20001, searchCount, naviContext.getCurrentRouteId());
                        RequestTracer.traceEvent("画线接口请求");
                    } else if (requestType == 4) {
                        routeResult = searchDriveRoute(HWContextProvider.getContext(), startPos, endPoint, startDir, false, false, true, true, viaPoints, acc, speed, vehicleType,
                                3, searchCount, naviContext.getCurrentRouteId());
                    } else if (6 == requestType || 7 == requestType) {
                        int type = NavigationWrapper_V2.calTypeToRouteRequestType(requestType);
                        routeResult = searchDriveRoute(HWContextProvider.getContext(), startPos, endPoint, startDir, false, false, true, true, viaPoints, acc, speed, vehicleType,
                                type, searchCount, naviContext.getCurrentRouteId());
                    } else {
                        routeResult = searchDriveRoute(HWContextProvider.getContext(), startPos, endPoint, startDir, false, false, true, true, viaPoints, acc, speed, vehicleType,
                                0, searchCount, naviContext.getCurrentRouteId());
                    }
                    if (routeResult == null) {
                        return null;
                    }
                    if (routeResult.routeResult != null) {
                        HWLog.i("nv", "navigationwrapper parse navi data mandatory ++++ " + routeResult.routeResult.needRetry);
                        needRetry = routeResult.routeResult.needRetry;
                    }
                    errorCode = routeResult.errorCode;
                    return routeResult.routes;
                } catch (Exception e) {
                    RequestTracer.traceFailure("导航网络请求");
                    if (!IOException.class.isAssignableFrom(e.getClass())) {
                        ErrorLogger.logError(e);
                    }
                }
            }
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            HWLog.i("navsdk", "SearchRouteTask start");
            if (isTaskCancelled()) {
                HWLog.i("hw", "isCancel() = true," + isDestroy + "," + cancelled);
                return;
            }

            // Hands the pending toast behaviour to the lost listener, then resets it to 0 in both
            // DriverState and navigationFlag.
            if (parallel) {
                networkTimeoutFlag = false;
                if (parallelRoadCallback != null) {
                    int toastBehavior = navigationFlag.getToastBehavior();
                    parallelRoadCallback.onParallelRoadStatus(toastBehavior);
                    DriverState.toastBehavior = 0;
                    navigationFlag.setToastBehavior(0);
                    if (hasRequestStateListener() && mainRoute) {
                        notifyRequestBegin(createWrapper(subType));
                        uiHandler.postDelayed(networkTimeoutTask, 5000L);
                    }
                }
            } else {
                if (routeCallback != null) {
                    routeCallback.onBeginToSearch();
                }
            }
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(ArrayList<RouteInfo> routes) {
            super.onPostExecute(routes);
            // Removed before anything else, including for cancelled tasks, so the timeout cannot
            // fire after a result has arrived.
            uiHandler.removeCallbacks(networkTimeoutTask);
            HWLog.i("navsdk", "SearchRouteTask end " + isTaskCancelled());
            if (parallel) {
                // The tracker gets the first route's ID, or 0 when there are no routes.
                String id = (routes != null && routes.size() > 0 && routes.get(0).route != null)
                        ? routes.get(0).route.getRouteId() : "0";
                wayOutTracker.finish(id, isTaskCancelled(), String.valueOf(errorCode));
            }

            // Cancelled results are never delivered as routes. searchOffRouteTask is cleared
            // only while it still refers to this task, so a pending offRouteRetryTask finds it
            // null and stops.
            if (isTaskCancelled()) {
                HWLog.i("hw", "NavigationWrapper search route --- task is cancel");
                synchronized (lock) {
                    if (searchOffRouteTask == this) {
                        searchOffRouteTask = null;
                    }
                }
                if (parallel && parallelRoadCallback != null) {
                    if (mainRoute) {
                        parallelRoadCallback.onFinishParallelRoad(null, String.valueOf(-1));
                        if (hasRequestStateListener() && !errorReported) {
                            NavigationStateWrapper wrapper = createWrapper(subType);
                            wrapper.setErrorCode(90000);
                            notifyRequestAbort(wrapper);
                            errorReported = true;
                        }
                    } else {
                        // The flag is true only when searchCount is 1; after startOffRouteSearch,
                        // the first attempt already carries 2.
                        parallelRoadCallback.onParallelRoadsFoundWithFlag(null, String.valueOf(-1), searchCount == 1 ? true : false);
                    }
                }
                return;
            }

            if (errorCode == 999 && serverErrorListener != null) {
                serverErrorListener.onServerError(String.valueOf(errorCode));
            }
            if (parallel) {

                uiHandler.removeCallbacks(offRouteTimeoutTask);
                // Error 30009 turns parallel searching off on parallelRoadListener.
                if (errorCode == 30009) {
                    parallelRoadListener.setParallelEnabled(false);
                }
                if (parallelRoadCallback != null) {
                    if (mainRoute) {
                        // For error 31007 a voice prompt is chosen by subType: 3 or 6 plays the
                        // main-road switch error string, 4 or 7 the serving-road one. Any other
                        // subType returns here, before the lost listener and the state listener
                        // are told.
                        if (errorCode == 31007) {
                            int promptVoiceMessage = -1;
                            if (subType == 4 || subType == 7) {
                                promptVoiceMessage = 0;
                            } else if (subType == 3 || subType == 6) {
                                promptVoiceMessage = 1;
                            }
                            if (promptVoiceMessage < 0) {
                                return;
                            }

                            String message;
                            VoicePrompt p = new VoicePrompt();
                            if (promptVoiceMessage == 1) {
                                message = HWContextProvider.getContext().getResources().getString(R.string.switch_main_parallel_route_error);
                            } else {
                                message = HWContextProvider.getContext().getResources().getString(R.string.switch_serving_parallel_route_error);
                            }
                            p.text = message;
                            naviContext.playVoice(p);
                        }
                        parallelRoadCallback.onFinishParallelRoad(NavigationWrapper_V2.getArrayList(routes), String.valueOf(errorCode));

                        // An empty list, unlike null, is also reported as a parallel-road failure
                        // on top of the finish call.
                        if (routes != null && routes.size() == 0) {
                            HWLog.i("hw", "onParallelRoadFail");
                            parallelRoadCallback.onParallelRoadFail();
                        }

                        if (hasRequestStateListener()) {
                            NavigationStateWrapper wrapper = createWrapper(subType);
                            // An errorCode still at its initial -1 is sent as 90001.
                            wrapper.setErrorCode(-1 == errorCode ? 90001 : errorCode);
                            wrapper.setRoutes(NavigationWrapper_V2.getArrayList(routes));
                            notifyRequestEnd(wrapper);
                        }
                    } else {
                        parallelRoadCallback.onParallelRoadsFoundWithFlag(NavigationWrapper_V2.getArrayList(routes), String.valueOf(errorCode),
                                searchCount == 1 ? true : false);

                        // Pairs with the timeout start: the end event is reported for the first
                        // non-main result after networkTimeoutFlag was set, and the flag is then
                        // cleared.
                        if (NaviFeatureFlags.isOffRouteTimeOut() && networkTimeoutFlag) {
                            networkTimeoutFlag = false;
                            NavOmegaEvents.reportJawNetworkTimeoutEnd();
                            HWLog.i("nv", "nav wayout network timeout end");
                        }

                        if (routes != null && routes.size() == 0) {
                            parallelRoadCallback.onParallelRoadCancel();
                        }
                    }
                }

                // From here the first route, if there is one, decides whether the navigation route
                // changes; in parallel mode the confidence checks below may stop that.
                ArrayList<NaviRoute> arrayList = NavigationWrapper_V2.getArrayList(routes);
                RouteInfo2 info = null;
                if (arrayList != null && arrayList.size() > 0) {
                    info = ((RouteInfo) arrayList.get(0)).route;
                }
                if (info != null) {
                    int confidence = info.getConfidence();
                    int mainSideYawType = info.getMainSideYawType();
                    HWLog.i("nv", "w confidence = " + confidence + " ,mainSideYawType = " + mainSideYawType);

                    if (parallelMode) {
                        // Source code for the reports, checked in this order: 0 with an order ID,
                        // 1 when lastIndex is 5, 2 for extended sources, 4 for isDolphin(),
                        // otherwise 3.
                        int source;
                        if (!TextUtils.isEmpty(navigationFlag.getOrderId())) {
                            source = 0;
                        } else if (navigationFlag.getLastIndex() == 5) {
                            source = 1;
                        } else if (SourceCodes.isExtendedSource(navigationFlag.getLastIndex())) {
                            source = 2;
                        } else if (navigationFlag.isDolphin()) {
                            source = 4;
                        } else {
                            source = 3;
                        }

                        String routeId = wrapperV2.getCurrentRoute() == null ? "" : wrapperV2.getCurrentRoute().getRouteId();
                        NavOmegaEvents.reportYawMainToSide(navigationFlag.getOrderId(), confidence, source, routeId, mainSideYawType);

                        String tripId = "";
                        RouteRequestHandler h = wrapperV2.getRouteDownloader();
                        if (h != null) {
                            DriverRouteParamReq p = h.getRouteParam();
                            if (p != null) {
                                tripId = p.tripId;
                            }
                        }
                        NavOmegaEvents.reportYawMainToSideEx(navigationFlag.getOrderId(), tripId, confidence, source, routeId, mainSideYawType);

                        long now = HWSystem.currentTime();
                        // Within 9000 ms of the last recorded result, this result is dropped
                        // without being recorded when the previous confidence was above threshold
                        // 1 and the new one is above either threshold. Example: previous 90, new
                        // 95, threshold 1 of 80, so it returns here.
                        if (Math.abs(now - getConfidenceTime) < 9000L) {
                            if (confidenceTemp > NaviFeatureFlags.getMainSideYawConfidence1()) {
                                if (confidence > NaviFeatureFlags.getMainSideYawConfidence1() || confidence > NaviFeatureFlags.getMainSideYawConfidence2()) {
                                    return;
                                }
                            }
                        }
                        getConfidenceTime = now;
                        confidenceTemp = confidence;
                        // A confidence above threshold 2 and at most threshold 1 only shows a
                        // parallel-road prompt and leaves the route unchanged. The type is the
                        // first of 4, 7, 3 or 6 found in parallelTypes, otherwise
                        // parallelTypes[0], or -1 without info; {2, 6, 4} gives 6 and {2, 5} gives
                        // 2. A confidence at or below threshold 2 is ignored, and one above
                        // threshold 1 falls through to switch routes.
                        if (confidence <= NaviFeatureFlags.getMainSideYawConfidence1() && confidence > NaviFeatureFlags.getMainSideYawConfidence2()) {
                            ApiVersion.ParallelInfo parallelInfo = naviContext.getParallelInfo();
                            int type = -1;
                            if (parallelInfo != null && parallelInfo.parallelTypes != null && parallelInfo.parallelTypes.length > 0) {
                                for (int i = 0; i < parallelInfo.parallelTypes.length; i++) {
                                    type = parallelInfo.parallelTypes[i];
                                    if (type == 4 || type == 7 || type == 3 || type == 6) {
                                        break;
                                    }
                                    type = parallelInfo.parallelTypes[0];
                                }
                            }
                            callbackParallelRoadEvent(confidence, type, mainSideYawType);
                            return;
                        } else if (confidence <= NaviFeatureFlags.getMainSideYawConfidence2()) {
                            return;
                        }
                    }

                    // For a confidence above threshold 1 in parallel mode, the first of 4, 7, 3 or
                    // 6 (else parallelTypes[0]) is mapped 4 to 3, 7 to 6, 6 to 7, and anything
                    // else, 3 included, to 4. With no parallel info the type stays 4. Example: {5,
                    // 7} picks 7, which is sent as 6.
                    if (parallelMode) {
                        ApiVersion.ParallelInfo parallelInfo = naviContext.getParallelInfo();
                        int type = 4;
                        if (parallelInfo != null && parallelInfo.parallelTypes != null && parallelInfo.parallelTypes.length > 0) {
                            type = parallelInfo.parallelTypes[0];
                            for (int i = 0; i < parallelInfo.parallelTypes.length; i++) {
                                int temptype = parallelInfo.parallelTypes[i];
                                if (temptype == 4 || temptype == 7 || temptype == 3 || temptype == 6) {
                                    type = temptype;
                                    break;
                                }
                            }

                            if (type == 4) {
                                type = 3;
                            } else if (type == 7) {
                                type = 6;
                            } else if (type == 6) {
                                type = 7;
                            } else {
                                type = 4;
                            }
                        }
                        callbackParallelRoadEvent(confidence, type, mainSideYawType);
                    }

                    // The first route replaces the navigation route, and the new route ID is
                    // reported as a light deviation result when the guide level is 0, otherwise as
                    // a normal one.
                    wrapperV2.changeNavRoute(info);
                    if (parallelMode) {
                        wrapperV2.reportRouteChangedForParallelYaw();
                    }
                    NaviRoute route = wrapperV2.getCurrentRoute();
                    if (route != null) {
                        if (navigationFlag.getGuideLevel() == 0) {
                            NavOmegaEvents.reportLightDeviResult(navigationFlag.getOrderId(), route.getRouteId());
                        } else {
                            NavOmegaEvents.reportDeviResult(navigationFlag.getOrderId(), route.getRouteId());
                        }
                    }
                }

                // Error 31005 stops here, after any route change; no prompt, count reset or retry
                // follows.
                if (errorCode == 31005) {
                    return;
                }

                // With both the feature flag and navigationFlag enabled, 31013 increments the
                // count and 31012 resets it, and either ends the handling; offRouteRetryTask and
                // startOffRouteSearch read the count.
                if (NaviFeatureFlags.isYawResidential() && navigationFlag.isYawResidentialEnable()) {
                    if (errorCode == 31013) {
                        yawResidentialCount++;
                        return;
                    } else if (errorCode == 31012) {
                        yawResidentialCount = 0;
                        return;
                    }
                }

                yawResidentialCount = 0;

                // An empty list plays a fixed voice prompt and, like any non-null list, ends the
                // handling without a retry.
                if (routes != null && routes.size() == 0) {
                    HWLog.i("hw", "NavigationWrapper search route bound speek");
                    VoicePrompt prompt = new VoicePrompt();
                    prompt.text = "请驶入规划路线";
                    naviContext.playVoice(prompt);
                }

                if (routes != null) {
                    return;
                }

                // A main-route search with no routes is reported as a parallel-road failure and is
                // not retried.
                if (mainRoute) {
                    if (parallelRoadCallback != null) {
                        HWLog.i("hw", "onParallelRoadFail");
                        parallelRoadCallback.onParallelRoadFail();
                    }
                    return;
                }

                if (NaviFeatureFlags.isRequestRetryDisabled()) {
                    return;
                }

                boolean shouldRetry = true;
                if (searchCount > maxRetryCount) {
                    shouldRetry = false;
                }

                // these error codes end the retry loop
                if (errorCode == 30009 || errorCode == 30011 || errorCode == 40000 || errorCode == 30012 || errorCode == 30014 || errorCode == 31005
                        || (errorCode >= 20000 && errorCode < 30000) || errorCode == 31010 || errorCode == 31011 || errorCode == 30007
                        || errorCode == 30030 || errorCode == 30040 || errorCode == 31012 || errorCode == 31013 || errorCode == 999) {
                    shouldRetry = false;
                }

                // When retrying stops, either past maxRetryCount or on one of the codes above, the
                // lost listener is told onParallelRoadStart.
                if (shouldRetry == false) {
                    if (parallelRoadCallback != null) {
                        parallelRoadCallback.onParallelRoadStart();
                    }
                    return;
                }

                if (isTaskCancelled()) {
                    return;
                }

                // When the attempt count equals getOffRouteRetry() and the timeout feature is on,
                // a timeout start is reported as networkTimeoutTask would report it; retrying
                // still goes on.
                if (NaviFeatureFlags.isOffRouteTimeOut() && searchCount == NaviFeatureFlags.getOffRouteRetry()) {
                    networkTimeoutFlag = true;
                    if (parallelRoadCallback != null) {
                        parallelRoadCallback.onParallelRoadEnd();
                    }
                    NavOmegaEvents.reportJawNetworkTimeoutStart();
                    HWLog.i("nv", "nav wayout network retry over 3 start");
                }

                uiHandler.removeCallbacks(offRouteRetryTask);
                // The off-route retry interval is a fixed 5000 ms, unlike plain and passenger
                // retries, which ask the wrapper for the delay.
                uiHandler.postDelayed(offRouteRetryTask, 5000);
            } else {
                // Plain search: the callback gets the list even when it is null, and requestType 1
                // returns before any retry logic.
                uiHandler.removeCallbacks(searchRouteTimeoutTask);
                wrapperV2.setMandatory(needRetry);
                if (routeCallback != null) {
                    routeCallback.onFinishToSearch(NavigationWrapper_V2.getArrayList(routes), String.valueOf(errorCode), null);
                }

                if (requestType == 1)
                    return;

                if (NaviFeatureFlags.isRequestRetryDisabled()) {
                    return;
                }

                // Same rule as the passenger task, but more error codes stop retrying and are
                // cleared to 0, and routeCallback.onRetryFail fires when searchCount has passed
                // maxRetryCount.
                boolean shouldRetry = true;
                if (routes != null) {
                    searchCount = 1;
                    return;
                } else {
                    if (searchCount > maxRetryCount) {
                        shouldRetry = false;
                    }

                    // these error codes end the retry loop
                    if (errorCode == 30009 || errorCode == 30011 || errorCode == 40000 || errorCode == 30012 || errorCode == 30014 || errorCode == 31005
                            || (errorCode >= 20000 && errorCode < 30000) || errorCode == 30007 || errorCode == 30030 || errorCode == 30040
                            || errorCode == 999) {
                        errorCode = 0;
                        shouldRetry = false;
                    }
                }

                if (searchCount > maxRetryCount && routeCallback != null) {
                    routeCallback.onRetryFail();
                }

                if (shouldRetry == false) {
                    return;
                }

                if (isTaskCancelled()) {
                    return;
                }

                // type carries this task's requestType, so SearchRouteRetryTask rebuilds the same
                // kind of request.
                if (searchRetryTask != null) {
                    uiHandler.removeCallbacks(searchRetryTask);
                    searchRetryTask.type = requestType;
                    uiHandler.postDelayed(searchRetryTask, wrapperV2.getRetryGapTime(searchCount));
                }
            }
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        /**
         * Sends a visible ParallelRoadInfo with the road type, confidence and yaw type to
         * parallelRoadListener.
         */
        private void callbackParallelRoadEvent(int confidence, int parallelTypes, int mainSideYawType) {
            ParallelRoadInfo parallelRoadInfo = new ParallelRoadInfo();
            parallelRoadInfo.setShow(true);
            parallelRoadInfo.setRoadType(parallelTypes);
            parallelRoadInfo.setConfidence(confidence);
            parallelRoadInfo.setMainSideYawType(mainSideYawType);
            parallelRoadListener.onParallelRoadInfo(parallelRoadInfo);
        }

    }

    /**
     * The new limit applies at the next retry decision; searchCount is not reset.
     */
    @Override
    public void setRetryLimit(int limit) {
        maxRetryCount = limit;
    }

    /**
     * Starts a passenger search without resetting searchCount. The lost listener is stored for the
     * result and retry paths, and the timeout records an event if no result arrives within
     * REQUEST_TIMEOUT_MS.
     */
    @Override
    public void searchPassengerRoute(GpsLocation startPoint, LatLng endPoint, List<LatLng> viaPoints, String vehicle, Navigation.LostListener lostListener) {
        parallelRoadCallback = lostListener;
        searchPassengerMutilRouteTask = new SearchPassengerMutilRouteTask(startPoint, endPoint, viaPoints, vehicle);
        searchPassengerMutilRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        uiHandler.postDelayed(searchRouteTimeoutTask, REQUEST_TIMEOUT_MS);
    }

    /**
     * If a first-voice search is already running for the current order, the callback is attached
     * to it and true is returned with no new request. Otherwise triggers 2, 3 and 4 mark the route
     * as not first, trigger 2 is passed on as 0, and the wrapper's answer is returned. Example:
     * trigger 3 leads to setIsFirstRoute(false) and calculateRoute(3).
     */
    @Override
    public boolean calculateRoute(int trigger, NaviController.SearchRouteCallback callback) {
        navigationPlanListener = callback;
        if (navigationFlag.getOrderId() != null && firstVoiceTask != null && navigationFlag.getOrderId().equals(firstVoiceTask.getOrderId())) {
            firstVoiceTask.addCallback(callback);
            return true;
        }
        wrapperV2.setIsFirstRoute(trigger == 2
                || trigger == 3
                || trigger == 4
                    ? false : true);
        boolean forceFresh = trigger == 2;
        return wrapperV2.calculateRoute(forceFresh ? 0 : trigger);
    }

    /**
     * isDestroy is set first so running tasks see it. requestStateListener is cleared before the
     * tasks are cancelled, so cancelTask sends no abort notices during teardown.
     */
    @Override
    public void destroy() {
        isDestroy = true;
        uiHandler.removeCallbacksAndMessages(null);

        if (innerNaviPlaner != null) {
            innerNaviPlaner.cancel();
        }

        if (multiNaviPlanner != null) {
            multiNaviPlanner.cancel();
        }

        requestStateListener = null;
        if (searchOffRouteTask != null) {
            searchOffRouteTask.cancelTask();
        }
        if (routeSearchTask != null) {
            routeSearchTask.cancelTask();
        }
    }

    /**
     * 更新彩虹推送的实时路况
     */
    @Override
    public void setTrafficDataForPush(byte[] data) {
        // Pushed data is ignored after a push timeout until trafficPushCallback.onTrafficData
        // clears the flag.
        if (trafficAbandoned) {
            HWLog.i("BJW", "TrafficAbandon");
            return;
        }

        // Null, empty or unparsable data falls back to local requests with a 120000 ms timer
        // through onTrafficPushTimeout.
        if (data != null && data.length > 0) {
            RouteResult trafficData = parseTrafficData(naviContext.getCurrentNaviRoute().getRouteId(), data);
            if (trafficData == null) {
                HWLog.i("BJW", "pushparse=null");
                onTrafficPushTimeout();
                return;
            }

            trafficData.completed = true;
            HWLog.i("navsdk", "setExtendData for push");
            // routeCount becomes the next timer delay in ms. Values up to 5000 are raised to
            // 120000, so 3000 becomes 120000 while 60000 stays as it is.
            if (trafficData.routeCount <= 5 * 1000) {
                trafficData.routeCount = 120 * 1000;
            }

            // Local requests are switched off before the timer restarts, and the data then goes to
            // the wrapper.
            setTrafficPushEnabled(false);
            startTrafficTimer(true, trafficData.routeCount, -1);
            HWLog.i("BJW", "pushTraffic");
            wrapperV2.setTrafficData(trafficData);
        } else {
            HWLog.i("BJW", "pushData=null");
            onTrafficPushTimeout();
        }
    }

    /**
     * Stops async requests, starts local requests, and restarts polling with a 120000 ms delay and
     * interval 0.
     */
    final void onTrafficPushTimeout() {
        setTrafficPushMode(true);
        startTrafficTimer(true, 120 * 1000, 0);
    }

    @Override
    public void setRouteId(String newRouteId) {
        if (strategyManager != null) {
            strategyManager.setRouteId(newRouteId);
        }
    }

    /**
     * Returns false without starting anything when the callback or either point is null. Otherwise
     * it runs a SingleRouteTask on the default executor and returns true before the search
     * finishes.
     */
    @Override
    public boolean searchSingleRoute(Navigation.SearchRouteCallback searchRouteCallback, LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll,
                                     boolean priority, boolean multipleRoutes, List<LatLng> via, int requestType, String vehicleType) {
        if (searchRouteCallback == null || startPoint == null || endPoint == null) {
            return false;
        }
        SingleRouteTask task = new SingleRouteTask();
        task.setRequestType(requestType);
        task.setRouteCallback(searchRouteCallback);
        task.setStartEndPoints(startPoint, endPoint);
        task.setAngle(angle);
        task.setAvoidHighway(avoidHighway);
        task.setAvoidToll(avoidToll);
        task.setVehicle(vehicleType);
        task.setPriority(priority);
        task.setMultipleRoutes(multipleRoutes);
        task.setViaPoints(via);
        task.execute();
        return true;
    }

    /**
     * Replaces routeCallback and drops any queued retry, then starts a new plain task; searchCount
     * is not reset here and returns to 1 on the next success.
     */
    @Override
    public void searchRouteWithRetry(int type, GpsLocation startPoint, LatLng endPoint, List<LatLng> viaPoints, String vehicle, Navigation.SearchRouteCallback searchRouteCallback) {

        routeCallback = searchRouteCallback;
        uiHandler.removeCallbacks(searchRetryTask);
        routeSearchTask = new RouteSearchTask(false, startPoint, endPoint, vehicle);
        routeSearchTask.setRequestType(type);
        routeSearchTask.setViaPoints(viaPoints);
        routeSearchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Entry point for an off-route search. searchType 111 turns on parallelMode and is sent as 1.
     * searchCount is reset to 1 and then incremented, so the first attempt carries 2. Any running
     * off-route task is cancelled and its network timer removed before the new task is built, in
     * the same way offRouteRetryTask builds one.
     */
    @Override
    public void startOffRouteSearch(int searchType, GpsLocation startPoint, LatLng endPoint, List<LatLng> viaPoints, String vehicle,
                                    Navigation.LostListener parallelRoadListener, RouteEventListener searchOffRouteListener, int subType) {

        this.parallelRoadListener = searchOffRouteListener;
        this.parallelRoadCallback = parallelRoadListener;
        if (searchType == 111) {
            this.parallelMode = true;
            searchType = 1;
        } else {
            this.parallelMode = false;
        }
        this.searchType = searchType;
        this.subType = subType;
        HWLog.i("hw", "NavigationWrapper onOffRoute searchType: " + searchType);
        searchCount = 1;
        if (searchOffRouteTask != null) {
            searchOffRouteTask.cancelTask();
        }
        uiHandler.removeCallbacks(networkTimeoutTask);
        searchCount++;
        HWLog.i("hw", "yawResidentialCount = " + yawResidentialCount);
        MapDebugView.pushDebugText("yawResidentialCount = " + yawResidentialCount);
        if (yawResidentialCount >= NaviFeatureFlags.getYawResidentialTimes()) {
            DriverState.mainSideYaw = 2;
            navigationFlag.setMainSideYaw(2);
        }
        searchOffRouteTask = new RouteSearchTask(true, startPoint, endPoint, vehicle);
        if (viaPoints != null) {
            List<LatLng> passPt = wrapperV2.getRemainPassPoint();
            if (passPt != null && passPt.size() > 0) {
                searchOffRouteTask.setViaPoints(passPt);
            }
        }
        boolean isMain = false;
        if (searchType == 6 || searchType == 8) {
            isMain = true;
            searchOffRouteTask.setSubType(subType);
        }
        searchOffRouteTask.setMainRoute(isMain);
        searchOffRouteTask.setSearchType(searchType);
        searchOffRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        uiHandler.postDelayed(offRouteTimeoutTask, REQUEST_TIMEOUT_MS);
    }

    /**
     * Planner request with a ready-made destination POI. It uses a local planner, with the bind
     * point, times and index taken from navigationFlag.
     */
    @Override
    public void startNaviPlanning(DriverRouteParamReq param, LatLng startPoint, NaviPoi endPoint, List<NaviPoi> passPoints, GpsLocation lastGpsPoint,
                                  long oldSearchId, int searchType, RouteStrategy routeStrategy, NaviController.SearchRouteCallback searchRouteCallback) {
        if (innerNaviPlaner != null) {
            innerNaviPlaner.cancel();
        }

        // construct drive params
        DriverParams driverParams =
                new DriverParams(param.ticket, param.phoneNum, param.driverId, param.clientVersion, param.cityId, param.bizType, param.source, param.dispatchId, param.dispatchType, param.plateNumber);

        NaviPoi fromPoi = new NaviPoi();
        fromPoi.point = startPoint;
        RouteRequestParams naviParams = new RouteRequestParams(fromPoi, endPoint, passPoints);
        naviParams.setPassPointCnt(searchType);
        naviParams.setCurrentPoint(lastGpsPoint);
        naviParams.setCurrentIndex(navigationFlag.getMatchState());
        naviParams.setLastRouteId(oldSearchId);
        naviParams.setLastGpsTime(navigationFlag.getLastPlayTime());

        GpsLocation bindP = NaviUtils.fromLatLng(navigationFlag.getTargetLocation());
        bindP.time = navigationFlag.getLastVoiceTime();
        bindP.localTime = navigationFlag.getLastToastTime();
        naviParams.setLastBindGpsTime((int) navigationFlag.getLastVoiceTime());
        naviParams.setLastBindIndex(navigationFlag.getMatchState());
        naviParams.setLastBindPoint(bindP);
        naviParams.setNaviPage(navigationFlag.getGuideLevel());
        naviParams.setTripId(param.tripId);
        if (navigationFlag.getNaviScene() != -1) {
            naviParams.setRouteStrategy(routeStrategy);
        }

        innerNaviPlaner = PlannerFactory.createLocalPlanner(driverParams, naviParams, searchRouteCallback);
        if (innerNaviPlaner != null) {
            innerNaviPlaner.execute();
        }
    }

    @Override
    public void setRequestStateListener(NaviController.NavigationRequestStateCallback stateListener) {
        requestStateListener = stateListener;
    }

    /**
     * Stops all strategy requests and drops the state listener; strategyManager is final and set
     * in the constructor, so the check passes.
     */
    @Override
    public void clearStateListener() {
        if (strategyManager != null) {
            strategyManager.stopAll();
            requestStateListener = null;
        }
    }

    /**
     * Forwarding callback that looks up requestStateListener on each event, so a listener set or
     * cleared after the planner starts still takes effect.
     */
    private NaviController.NavigationRequestStateCallback createRequestStateListener() {
        return new NaviController.NavigationRequestStateCallback() {

            @Override
            public void onStateEnter(NavigationStateWrapper wrapper) {
                if (requestStateListener != null) {
                    requestStateListener.onStateEnter(wrapper);
                }
            }

            @Override
            public void onStateExit(NavigationStateWrapper wrapper) {
                if (requestStateListener != null) {
                    requestStateListener.onStateExit(wrapper);
                }
            }

            @Override
            public void onStateChange(NavigationStateWrapper wrapper) {
                if (requestStateListener != null) {
                    requestStateListener.onStateChange(wrapper);
                }
            }

            @Override
            public void onStateUpdate(NavigationStateWrapper wrapper) {
                if (requestStateListener != null) {
                    requestStateListener.onStateUpdate(wrapper);
                }
            }

        };
    }

    /**
     * Needs both the route state feature flag and a listener; each notify helper checks this
     * again.
     */
    private boolean hasRequestStateListener() {
        return NaviFeatureFlags.isRouteStateCallback() && requestStateListener != null;
    }

    /**
     * SubTypes 1 to 4 get a timeout state when networkTimeoutTask fires; other subTypes end the
     * parallel road search instead.
     */
    private boolean isParallelSubType() {
        return 1 == subType
                || 2 == subType
                || 3 == subType
                || 4 == subType;
    }

    /**
     * At every call site in this class, the wrapper's type is a subType value.
     */
    private NavigationStateWrapper createWrapper(int eventType) {
        NavigationStateWrapper wrapper = new NavigationStateWrapper();
        wrapper.setType(eventType);
        return wrapper;
    }

    /**
     * Begin maps to onStateEnter, end to onStateExit, abort to onStateChange and timeout to
     * onStateUpdate.
     */
    private void notifyRequestBegin(NavigationStateWrapper wrapper) {
        if (hasRequestStateListener()) {
            requestStateListener.onStateEnter(wrapper);
        }
    }

    private void notifyRequestEnd(NavigationStateWrapper wrapper) {
        if (hasRequestStateListener()) {
            requestStateListener.onStateExit(wrapper);
        }
    }

    private void notifyRequestAbort(NavigationStateWrapper wrapper) {
        if (hasRequestStateListener()) {
            requestStateListener.onStateChange(wrapper);
        }
    }

    private void notifyRequestTimeout(NavigationStateWrapper wrapper) {
        if (hasRequestStateListener()) {
            requestStateListener.onStateUpdate(wrapper);
        }
    }

    /**
     * Turns local traffic requests on or off in strategyManager.
     */
    private void setTrafficPushEnabled(boolean isEnable) {
        if (strategyManager == null) {
            return;
        }
        strategyManager.setLocalEnabled(isEnable);
    }

    /**
     * Each of these helpers stops the current request or timer before it starts the new one.
     */
    private void enableTrafficPush(boolean isEnable) {
        if (strategyManager == null) {
            return;
        }
        strategyManager.stopLocalRequest();
        strategyManager.startAsyncRequest(isEnable);
    }

    private void setTrafficPushMode(boolean isLocal) {
        if (strategyManager == null) {
            return;
        }
        strategyManager.stopAsyncRequest();
        strategyManager.startLocalRequest(isLocal);
    }

    private void startTrafficTimer(boolean isEnable, long delay, long interval) {
        if (strategyManager == null) {
            return;
        }
        strategyManager.stopPolling();
        strategyManager.startPolling(isEnable, delay, interval);
    }

    /**
     * Chooses the traffic mode when a push listener is set. With the rainbow flag, polling
     * restarts with delay and interval -1, then push mode is set with isLocal false. With
     * isDolphin() and short TTL, async requests start, then push mode is set with isLocal false.
     * Otherwise push mode is set with isLocal true.
     */
    @Override
    public void setTrafficPushListener(Navigation.TrafficForPushListener listener) {
        onTrafficForPushListener = listener;
        if (NaviFeatureFlags.isRainbowEnabled()) {
            startTrafficTimer(true, -1, -1);
            setTrafficPushMode(false);
        } else if (navigationFlag.isDolphin() && NaviFeatureFlags.isDolphinShortTtl()) {
            enableTrafficPush(true);
            setTrafficPushMode(false);
        } else {
            setTrafficPushMode(true);
        }
    }

    /**
     * Without an order ID, runs a standalone RouteSubTask. With one, a running, uncancelled
     * first-voice search for the same order is kept and this call is ignored, its callback
     * included. Otherwise the old search is cancelled and a new FirstVoiceRouteTask replaces it.
     */
    @Override
    public void startExtraRouteSearch(String orderId, NaviController.SearchRouteCallback searchRouteCallback, RouteRequestHandler routeDownloader, LatLng startPoint, LatLng endPoint,
                                      float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes, List<LatLng> viaPoints, int requestType, int accuracy,
                                      float speed, String vehicle, int routeSearchType, int searchCount) {
        if (TextUtils.isEmpty(orderId)) {
            RouteSubTask extraTask = new RouteSubTask(startPoint, endPoint, angle, avoidHighway, avoidToll, priority, multipleRoutes, viaPoints, requestType, accuracy, speed, vehicle, routeSearchType,
                    searchCount);
            extraTask.addCallback(searchRouteCallback);
            extraTask.setRouteDownloader(routeDownloader);
            extraTask.execute();
        } else {
            if (firstVoiceTask != null && orderId.equals(firstVoiceTask.orderId) && !firstVoiceTask.isTaskCancelled()) {
                return;
            }
            if (firstVoiceTask != null) {
                firstVoiceTask.cancelSearch(true);
            }
            firstVoiceTask = new FirstVoiceRouteTask(startPoint, endPoint, angle, avoidHighway, avoidToll, priority, multipleRoutes, viaPoints, requestType, accuracy, speed, vehicle, routeSearchType,
                    searchCount);
            firstVoiceTask.setOrderId(orderId);
            firstVoiceTask.addCallback(searchRouteCallback);
            firstVoiceTask.setRouteDownloader(routeDownloader);
            firstVoiceTask.execute();
        }
    }

    /**
     * Queues a DynamicRouteTask on the serial executor behind any earlier tasks and arms the
     * dynamic timeout event.
     */
    @Override
    public void searchDynamicRoute(int searchCount, String orderId, List<LatLng> via, GpsLocation start, LatLng endPoint, String vehicle) {

        DynamicRouteTask dynamicRouteTask = new DynamicRouteTask(start, endPoint, via, orderId, searchCount,
                vehicle);
        dynamicRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        uiHandler.postDelayed(dynamicRouteTimeoutTask, REQUEST_TIMEOUT_MS);
    }

    /**
     * Queues a MultiRouteTask on the serial executor; no timeout event is posted for it.
     */
    @Override
    public void searchMultiRoute(int searchCount, String orderId, List<LatLng> via, GpsLocation start, LatLng endPoint, String vehicle, String toRankerJson, boolean with) {

        MultiRouteTask multiRouteTask = new MultiRouteTask(start, endPoint, via, orderId, searchCount,
                vehicle, toRankerJson, with);
        multiRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

}
