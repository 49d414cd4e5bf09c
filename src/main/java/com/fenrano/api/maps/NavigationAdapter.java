/*
 * Wraps one navigation controller (a NavigationWrapper_V2 built over a map) behind a page-facing
 * API, and keeps the route-request state that the controller reads back when it needs route
 * parameters. A route search first copies start, end and stopovers into the adapter's fields
 * through initCalculateRouteParam. It then either hands the search to a NaviPlanner, for the
 * self-driver source codes, or asks the controller to calculate, and the controller's request
 * handler builds its request from those same fields and the shared params. Most other methods
 * forward to the controller. A static list of soft references records every controller created,
 * and stopNavi removes and destroys this adapter's controller.
 */
package com.fenrano.api.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.fenrano.api.DriverParams;
import com.fenrano.api.DriverRouteParamReq;
import com.fenrano.api.DriverRouteParamReq.WayPoint;
import com.fenrano.api.DidiLocation;
import com.fenrano.api.GpsLocation;
import com.fenrano.api.MatchedLocation;
import com.fenrano.api.NaviController;
import com.fenrano.api.NaviPlanner;
import com.fenrano.api.NaviRoute;
import com.fenrano.api.NavigationGlobal;
import com.fenrano.api.NavigationNodeDescriptor;
import com.fenrano.api.RemainTrafficInfo;
import com.fenrano.api.RouteRequestHandler;
import com.fenrano.api.RouteElement;
import com.fenrano.api.CarMarkerBitmap;
import com.fenrano.api.TtsListener;
import com.fenrano.api.TrafficForPushListener;
import com.fenrano.api.nav.core.NavigationGlobalInfo;
import com.didi.nav.sdk.common.navigation.ReqParam;
import com.fenrano.api.nav.model.DMapCarInfo;
import com.fenrano.api.nav.utils.MR2Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NavigationAdapter {
    private static final String TAG = "NavigationAdapter ";
    /**
     * Shared by every adapter in the process; addNavWrapper creates it lazily, and it holds soft
     * references so it never keeps a controller alive by itself.
     */
    private static List<SoftReference<NaviController>> naviWrapperRefList = null;
    private DidiMap                         didiMap;
    private final ReqParam                  params;
    private final NaviController            navWrapper;
    /**
     * The start and end objects are reused across searches: initCalculateRouteParam overwrites
     * their coordinates, and the route request handler passes these same instances to each request
     * it builds.
     */
    private final GpsLocation               start           = new GpsLocation();
    private final GpsLocation               end             = new GpsLocation();
    /**
     * Stopovers sent with route requests; initCalculateRouteParam clears and refills this list on
     * every search.
     */
    private final List<WayPoint>            orderPoints     = new ArrayList<>();
    /**
     * The end id, name, choose flag and source are read by the route request handler, so they
     * describe whichever destination was set most recently.
     */
    private String                          endPoiID        = "";
    private String                          endPoiName      = "";
    private String                          endPoiChooseFlag = "";
    

    /**
     * When set and restricted, this decides the route strategy in initCalculateRouteParam, and its
     * plate number wins over the one in params.
     */
    private DMapCarInfo                     carInfo         = null;
    private int                             endPoiSource    = 0;
    /**
     * Caller-supplied order waypoints; while non-null they replace the ones built from each
     * search's passWays in the route request.
     */
    private List<WayPoint>                  outOrderPoints  = null;
    /**
     * At most one planner is tracked: each self-driver search cancels the previous one before
     * starting a new one, and both stop methods cancel it and clear it.
     */
    private NaviPlanner                     planner;
    /**
     * Cached copy of the last mode given to setPassPointNavMode; getPassPointNavMode returns this
     * value without asking the controller.
     */
    private int                             passPointNavMode = 0;

    /**
     * Plain coordinates of the stopovers, handed to the controller's setWayPoints; it is rebuilt
     * on every search.
     */
    private List<LatLng>                    passList         = new ArrayList<>();
    private final Handler                   mMainHandler;
    /**
     * Kept so that setDayNightMode can notify the page directly as well as through the controller.
     */
    private NaviController.NaviCallback     navigationListener = null;
    /**
     * Holds the last value pushed by setDayNightMode, so the controller is called only when that
     * value changes.
     */
    private boolean                         bNight = false;

    /**
     *
     * @param params if you got a orderID, please set it.
     */
    public NavigationAdapter(Context context, DiMap map, ReqParam params) {
        // A null map is passed on as a null map; params must not be null, because the main
        // constructor dereferences it at once.
        this(context, null != map ? map.getMap() : null, params);
    }

    protected NavigationAdapter(Context context, DidiMap didiMap, ReqParam params) {
        this.didiMap = didiMap;

        // The controller is created before params is stored, so it reads the dolphin flag from the
        // argument itself; the field is final, so it is never null after construction.
        navWrapper = new NavigationWrapper_V2(context, didiMap, params.getIsDolphin());
        mMainHandler = new Handler(Looper.getMainLooper());
        // Records the new controller in the static list; stopNavi is what removes it again.
        addNavWrapper(navWrapper);
        this.params = params;
        if (!TextUtils.isEmpty(params.getOrderId()))
            NavigationGlobal.setOrderId(params.getOrderId());
        // 设置导航默认参数
        NaviController.NaviOption naviOption = new NaviController.NaviOption();
        // Fixed defaults apply to every adapter, and only the residential-yaw, accident-bubble and
        // BTS-scene flags come from params. setDynamicRouteState, setParallelOffRouteEnable and
        // setUseOperationAutoBack later change this same option object through read, modify and
        // set.
        naviOption.setAutoRecalcEnable(true);
        naviOption.setReserved2(true);
        naviOption.setReserved6(true);
        naviOption.setAutoChooseNaviRoute(true);
        naviOption.setNavigationLineWidth(15);
        naviOption.setReserved7(true);
        naviOption.setReserved8(true);
        naviOption.setReserved13(true);
        naviOption.setVehicle("car");
        naviOption.setYawResidentialEnable(params.getYawResidentialEnable());
        naviOption.setNewAccidentBubbleEnable(params.getNewAccidentBubbleEnable());
        naviOption.setIsBTSScene(params.getIsBTSScene());
        navWrapper.setOption(naviOption); // 设置主体参数

        // The controller calls this handler whenever it needs route parameters, so the request
        // reflects the adapter's fields at the time of that call, not at construction. For this
        // reason initCalculateRouteParam must run before any calculation.
        navWrapper.setRouteDownloader(new RouteRequestHandler() {
            @Override
            public DriverRouteParamReq getRouteParam() {
                // Each call builds a fresh request. It mixes per-user values from the
                // NavigationGlobalInfo singleton, per-order values from params, and per-search
                // values such as start, end, endPoiID and orderPoints from this adapter.
                DriverRouteParamReq.DriverRouteParamBuilder builder = new DriverRouteParamReq.DriverRouteParamBuilder();
                MR2Log.i(TAG, "doParamGet: " + params);
                builder.setBizType(NavigationAdapter.this.params.getBizType())
                        .setClientVersion(NavigationGlobalInfo.getInstance().getClientVersion())
                        .setDriverId(NavigationGlobalInfo.getInstance().getUserId())
                        .setFromLocation(start)
                        .setToLocation(end)
                        .setToUid(endPoiID)
                        .setPassengerId(NavigationAdapter.this.params.getPassengerId())
                        .setToName(endPoiName)
                        .setToChooseFlag(endPoiChooseFlag)
                        .setPhoneNum(NavigationGlobalInfo.getInstance().getUserPhoneNumber())
                        .setTicket(NavigationGlobalInfo.getInstance().getUserTicket())
                        .setTraverId(NavigationGlobalInfo.getInstance().getTraverId())
                        .setWayPoints(orderPoints)
                        .setAutoNav(NavigationAdapter.this.params.getAutoNav())
                        .setNaviEngine(NavigationAdapter.this.params.getNaviEngine())
                        .setOrderId(NavigationAdapter.this.params.getOrderId())
                        .setOrderStage(NavigationAdapter.this.params.getOrderStage())
                        .setDispatchId(NavigationAdapter.this.params.getDispatchId())
                        .setDispatchType(NavigationAdapter.this.params.getDispatchType())
                        .setMultiRouteTraceId(NavigationAdapter.this.params.getPassengerTraceId())
                        .setCityId(NavigationGlobalInfo.getInstance().getCityId())
                        .setRequestExtendData(NavigationAdapter.this.params.getRequestExtendData())
                        .setPlateNumber(getPlateNumber())
                        .setSource(NavigationAdapter.this.params.getSource())
                        .setManualStartPoint(NavigationAdapter.this.params.getManualStartPoint())
                        .setTripId(NavigationAdapter.this.params.getTripId())
                        .setPointSource(endPoiSource)
                        .setPageType(NavigationAdapter.this.params.getPageType())
                        .setRouteIdForInherit(NavigationAdapter.this.params.getRouteIdForInherit());

                return builder.build();
            }

            @Override
            public void onRouteData(byte[] routeData) throws Exception {

            }

        });
    }

    /**
     * Resolves the plate number, with car info taking precedence: if carInfo is set its number is
     * used, even when params also holds one, and the params plate is used only when carInfo is
     * null.
     */
    private String getPlateNumber(){
        if(carInfo != null) {
            return carInfo.getCarNumber();
        }
        return params.getPlateNumber();
    }

    /**
     * Stores the list reference as it is, and takes effect on the next search; passing null
     * returns to building waypoints from each search's passWays.
     */
    public void setOrderPoints(List<WayPoint> orderPoints){
        outOrderPoints = orderPoints;
    }

    /**
     * 更新拼车路线查询ID
     */
    public void updatePassengerTraceId(String passengerTraceId){
        // Changes the value that the next route request sends as its multi-route trace id.
        if(params != null) {
            params.setPassengerTraceId(passengerTraceId);
        }
    }

    /**
     * 更新车牌号
     */
    public void updatePlateNumber(String plateNum){
        // This affects the request plate only while carInfo is null, because getPlateNumber
        // prefers car info.
        if(params != null) {
            params.setPlateNumber(plateNum);
        }
    }

    /**
     * 如需自定义车标图标，这里设置需要展示的车的Bitmap
     */
    public void setCarMarkerBitmap(CarMarkerBitmap bitmap) {
        if (null != navWrapper) {
            // The same bitmap is passed for both marker arguments.
            navWrapper.setCarMarkerBitmap(bitmap,bitmap);
        }
    }

    public void setNavigationListener(NaviController.NaviCallback listener) {
        // Stored as well as forwarded, so that setDayNightMode can call onReserved36 on it.
        navigationListener = listener;
        if (null != navWrapper) {
            navWrapper.setNaviCallback(listener);
        }
    }

    /**
     * 算路拉链请求状态监听回调
     */
    public void setNavigationRequestStateCallback(NaviController.NavigationRequestStateCallback listener) {
        if (null != navWrapper) {
            navWrapper.setNavigationRequestStateCallback(listener);
        }
    }

    public void setNavigationLostListener(NaviController.SearchOffRouteCallback listener) {
        if (null != navWrapper) {
            navWrapper.setSearchOffRouteCallback(listener);
        }
    }

    public void setTtsListener(TtsListener listener) {
        if (null != navWrapper) {
            navWrapper.setTtsListener(listener);
        }
    }

    public void setDynamicRouteListener(DynamicRouteListener listener) {
        if (null != navWrapper) {
            navWrapper.setDynamicRouteListener(listener);
        }
    }

    public void setTrafficForPushListener(TrafficForPushListener listener) {
        if (null != navWrapper) {
            navWrapper.setTrafficForPushListener(listener);
        }
    }

    public void setNaviMissionListener(NaviMissionListener listener) {
        if (null != navWrapper) {
            navWrapper.setNaviMissionListener(listener);
        }
    }


    public void naviMissionDialogShow(long eventNum) {
        if (null != navWrapper) {
            navWrapper.naviMissionDialogShow(eventNum);
        }
    }


    public void naviMissionDialogDisMiss() {
        if (null != navWrapper) {
            navWrapper.naviMissionDialogDisMiss();
        }
    }

    public void searchNavigationRouteWithRouteId(LatLng start, LatLng end, List<NaviPoi> passways, long calcId, long routeIdSrc, String baseRouteId, SearchNavigationRouteScene searchRouteScene, NaviController.SearchRouteCallback callback) {
        // Wraps bare coordinates in NaviPoi objects with no uid or name. initCalculateRouteParam
        // therefore leaves the end id and name empty, as the resets below already set them.
        NaviPoi startNaviPoi = new NaviPoi();
        startNaviPoi.point = start;
        NaviPoi endNaviPoi = new NaviPoi();
        endNaviPoi.point = end;
        endPoiID = "";
        MR2Log.i(TAG, "searchNavigationRouteWithRouteId, endPoiID is null");
        endPoiName = "";
        endPoiChooseFlag = "";
        endPoiSource = 0;
        if (null == navWrapper) {
            return;
        }
        // Search state must be in place before the sync, because the controller may call the route
        // request handler during it.
        initCalculateRouteParam(startNaviPoi, endNaviPoi, passways);
        navWrapper.setSearchRouteCallbck(callback);
        // Unlike searchNavigationRoute, this path never uses a planner and ignores
        // searchRouteScene; it asks the controller to sync to the given route ids.
        navWrapper.syncPassengerRoute(calcId, routeIdSrc, baseRouteId);
    }

    /**
     * Copies one search's inputs into the adapter and controller state read by later route
     * requests. It writes start and end, then stopovers, then the route strategy. A null start or
     * end point leaves the earlier coordinates in place, while the stopover lists are cleared on
     * every call.
     */
    private void initCalculateRouteParam(NaviPoi start, NaviPoi end, List<NaviPoi> passWays){
        if (null == navWrapper) {
            return;
        }
        if (null != start && null != start.point) {
            this.start.latitude = start.point.latitude;
            this.start.longitude = start.point.longitude;
            navWrapper.setStartPosition(this.start);
        }

        if (null != end && null != end.point) {
            this.end.latitude = end.point.latitude;
            this.end.longitude = end.point.longitude;
            // A null uid or name becomes an empty string, so the request handler never sends null
            // for them; the choose flag is always reset.
            endPoiID = null != end.uid ? end.uid : "";
            MR2Log.i(TAG,"initCalculateRouteParam, endPoiID = " + endPoiID);
            endPoiName = null != end.name ? end.name : "";
            endPoiChooseFlag = "";
            endPoiSource = end.pointSource;
            navWrapper.setDestinationPosition(end.point);
            navWrapper.setGuidelineDest(end.point);
        } else {
            MR2Log.i(TAG,"initCalculateRouteParam, endNaviPoi is null");
        }

        // Clearing first keeps stopovers from an earlier search from leaking into this one, even
        // when passWays is null or empty.
        orderPoints.clear();
        passList.clear();
        //途径点如果通过setOrderPoints设置了model的数据，就使用此方法的数据；否则使用传进来的数组
        if (null == outOrderPoints) {
            // With no order points set, each stopover yields both a coordinate and a WayPoint
            // holding only that point. For example, 3 passWays give 3 entries in each list.
            if(passWays != null && !passWays.isEmpty()) {
                for (NaviPoi way : passWays) {
                    passList.add(way.point);
                    WayPoint point = new WayPoint();
                    point.point = way.point;
                    orderPoints.add(point);
                }
            }
        } else {
            // With order points set, the request uses them unchanged while the controller still
            // receives the passWays coordinates. For example, 2 order points and 3 passWays give 2
            // request waypoints and 3 controller waypoints.
            orderPoints.addAll(outOrderPoints);
            if(passWays != null && !passWays.isEmpty()) {
                for (NaviPoi way : passWays) {
                    passList.add(way.point);
                }
            }
        }

        // Stored in params so that the isSourceDolphinSelfdriver branch of searchNavigationRoute
        // can read it back as the planner's stopovers.
        params.setHaitunPasswayList(passWays);
        navWrapper.setWayPoints(passList);

        // A restricted car forces a strategy of avoid-restricted-roads only, with every other
        // preference false, and params' strategy is ignored. Without car info or a restriction, a
        // null params strategy leaves the controller's current strategy untouched.
        if(null != carInfo && carInfo.isRestriction()) {
            setRouteStrategy(false, false, false, false, false, true);
        }else{
            if(params.getRouteStrategy() != null){
                setRouteStrategy(params.getRouteStrategy().isAutoRecommend(),
                        params.getRouteStrategy().isTimeFirst(),
                        params.getRouteStrategy().isHighwayFirst(),
                        params.getRouteStrategy().isAvoidJam(),
                        params.getRouteStrategy().isAvoidCharge(),
                        params.getRouteStrategy().isAvoidRestrict());
            }
        }
    }

    /** The same search with the stopovers given as order waypoints, under the strategy of params. */
    public void searchNavigationRoute(NaviPoi start, NaviPoi end, List<WayPoint> wayPoints, SearchNavigationRouteScene
            searchRouteScene, NaviController.SearchRouteCallback callback) {
        // Only point, name and UID are carried over to the NaviPoi. A null wayPoints list becomes
        // an empty list, and outOrderPoints is not changed.
        List<NaviPoi> passWays = new ArrayList<>();
        if (wayPoints != null) {
            for (WayPoint way : wayPoints) {
                NaviPoi poi = new NaviPoi();
                poi.point = way.point;
                poi.name = way.name;
                poi.uid = way.UID;
                passWays.add(poi);
            }
        }
        searchNavigationRoute(start, end, passWays, params.getRouteStrategy(), searchRouteScene, callback);
    }

    public void searchNavigationRoute(NaviPoi start, NaviPoi end, List<NaviPoi> passWays,RouteStrategy routeStrategy, SearchNavigationRouteScene
            searchRouteScene, NaviController.SearchRouteCallback callback) {
        if(null == navWrapper) {
            return;
        }
        MR2Log.i(TAG, "searchNavigationRoute, endNaviPoi = " + end);
        // This runs on every branch, so the adapter fields, params' pass-way list and the
        // controller's start, destination and waypoints are updated even when a planner handles
        // the search.
        initCalculateRouteParam(start, end, passWays);

        // 判断SelfDriver source
        if(isSourceSelfDriver(params.getSource())) {
            DriverParams driverParams = new DriverParams(NavigationGlobalInfo.getInstance().getUserTicket(),
                    NavigationGlobalInfo.getInstance().getUserPhoneNumber(),
                    NavigationGlobalInfo.getInstance().getUserId(),
                    NavigationGlobalInfo.getInstance().getClientVersion(),
                    NavigationGlobalInfo.getInstance().getCityId(),
                    params.getBizType(),
                    params.getSource(),
                    params.getDispatchId(),
                    params.getDispatchType());

            // Cancelling the running planner means only the newest search can deliver to its
            // callback through a planner.
            if(planner != null){
                planner.cancel();
            }

            INaviPlanner.Option option = new INaviPlanner.Option();
            option.start = start;
            option.end = end;
            option.passPoiList = passWays;
            option.routeStrategy = routeStrategy;

            option.naviPage = params.getNaviPage();
            option.tripID = params.getTripId();

            planner = new NaviPlanner(driverParams, option, callback);
            planner.execute();
        }else if(isSourceDolphinSelfdriver(params.getSource()))  {
            DriverParams driverParams = new DriverParams(NavigationGlobalInfo.getInstance().getUserTicket(),
                    NavigationGlobalInfo.getInstance().getUserPhoneNumber(),
                    NavigationGlobalInfo.getInstance().getUserId(),
                    NavigationGlobalInfo.getInstance().getClientVersion(),
                    NavigationGlobalInfo.getInstance().getCityId(),
                    params.getBizType(),
                    params.getSource(),
                    params.getDispatchId(),
                    params.getDispatchType(),
                    getPlateNumber());

            if(planner != null){
                planner.cancel();
            }

            INaviPlanner.Option option = new INaviPlanner.Option();
            option.start = start;
            option.end = end;
            option.passPoiList = params.getHaitunPasswayList();
            option.routeStrategy = routeStrategy;

            option.naviPage = params.getNaviPage();
            option.tripID = params.getTripId();
            option.guidePoint = params.getGuidePoint();

            planner = new NaviPlanner(driverParams, option, callback);
            planner.execute();
        } else {
            // Every other source lets the controller calculate, and the controller then fetches
            // parameters through the route request handler. Only this branch uses
            // searchRouteScene, so a null scene fails only here.
            navWrapper.setSearchRouteCallbck(callback);
            navWrapper.calculateRoute(searchRouteScene.value());
        }
    }

    /**
     * 设置路线3D偏移信息
     *
     * @param angle
     *            3D 视图中地平面与屏幕的倾斜角
     * @param direction
     *            3D 视图中路线偏移的水平坐标，既左右偏移
     * @param distance
     *            3D 视图中路线偏移的垂直坐标，既上下偏移
     * @param routePosition
     *            3D视图中路线纵坐标的可见范围
     */
    public void setNavigationLineMargin3DOffset(int angle, int direction, int distance, int routePosition) {
        if (null != navWrapper) {
            navWrapper.setNavigationLineMargin3DOffset(angle, direction, distance, routePosition);
        }
    }

    /**
     * 开始导航
     *
     * @param routes
     *            routes to navigation
     */
    public void startNavi(NaviRoute routes) {
        if (null != navWrapper) {
            navWrapper.startNavi(routes);
        }
    }

    public String getLinkId() {
        if (null != navWrapper && null != navWrapper.getMatchedRouteInfo()) {
            // Returns an empty string, not null, when no matched route info is available.
            return navWrapper.getMatchedRouteInfo().getLinkId();
        }
        return "";
    }

    public LatLng getMatchedPoint() {
        if (null != navWrapper) {
            return navWrapper.getMatchedPoint();
        }
        return null;
    }

    /**
     * stop navigation
     */
    public void stopNavi() {
        // Runs the teardown in a fixed order: the controller leaves the static list, then is
        // stopped and destroyed, and then any planner search is cancelled.
        removeNavWrapper(navWrapper);
        clearNavWrapper(navWrapper);

        if(planner != null){
            planner.cancel();
            planner = null;
        }
    }

    /**
     * Stops the controller, removes it from the map and detaches every listener it was given,
     * calling onDestroy last, after the listeners are cleared.
     */
    private static void clearNavWrapper(NaviController navWrapper) {
        //注意添加的listener必须在清除的时候置null
        if (null != navWrapper) {
            navWrapper.stopNavi();
            navWrapper.removeFromMap();
            navWrapper.setTtsListener(null);
            navWrapper.setDynamicRouteListener(null);
            navWrapper.setTrafficForPushListener(null);
            navWrapper.setNaviCallback(null);
            navWrapper.setSearchRouteCallbck(null);
            navWrapper.setSearchOffRouteCallback(null);
            navWrapper.setNavigationRequestStateCallback(null);
            navWrapper.onDestroy();
        }
    }

    /**
     * stop navigation
     */
    public void stopSDKNavi() {
        // Stops guidance and any planner search only: the controller stays in the static list, on
        // the map, and with its listeners attached.
        if (null != navWrapper) {
            navWrapper.stopNavi();
        }

        if(planner != null){
            planner.cancel();
            planner = null;
        }
    }

    /**
     * @param visible
     * enable or disable renderer
     */
    public void setMapVisibility(boolean visible) {
        if (null != navWrapper) {
            navWrapper.setMapVisibility(visible);
        }
    }

    /**
     * remove from map
     */
    public void removeFromMap() {
        if (null != navWrapper) {
            navWrapper.removeFromMap();
        }
    }

    /**
     * set current status, online or offline
     */
    public void setOnOrderTravel(boolean isOnline) {
        if (null != navWrapper) {
            navWrapper.setOnOrderTravel(isOnline);
        }
    }

    /**
     *  请求可切换线路数据
     */
    public List<Long> getOptionalNavRouteIds(){
        if(null != navWrapper){
           return navWrapper.getOptionalNavRouteIds();
        }
        return null;
    }

    /**
     * @param location
     * 设置定位点
     */
    public void updateDefaultPosition(DidiLocation location) {
        if (null != location && null != navWrapper) {
            // Only latitude, longitude and bearing are passed on, and a null location is ignored.
            navWrapper.updateDefaultPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                    location.getBearing());
        }
    }

    public int getRemainTime(int scene) {
        if(null != navWrapper){
            return navWrapper.getRemainingTime(scene);
        }
        // Returns 0 when no controller is available.
        return 0;
    }

    public int getRemainDistance(int scene) {
        if(null != navWrapper){
            return navWrapper.getRemainingDistance(scene);
        }
        return 0;
    }

    // 获取红绿灯数
    public int getRemainingTrafficLightCnt(int scene) {
        if(null != navWrapper){
            return navWrapper.getRemainingTrafficLightCnt(scene);
        }
        return 0;
    }

    public LatLng getCarPosition() {
        if (null != navWrapper) {
            return navWrapper.getCarPosition();
        }
        return null;
    }

    public void setElements4FullScreen(List<RouteElement> elements) {
        if (null != navWrapper) {
            navWrapper.setElements4FullScreen(elements);
        }
    }

    public void setSafeNotifyJsonData(String data) {
        // Sends the data through navPushData with push type 1.
        navPushData(1,data);
    }

    public void navPushData(int type, String data) {
        if (null != navWrapper) {
            navWrapper.navPushData(type,data);
        }
    }

    public void changeNavigationViewModel(int viewModel) {
        if (null != navWrapper){
            navWrapper.fullScreen2D(viewModel);
        }
    }

    public void setGuidelineDest(LatLng latlng) {
        if (null != navWrapper) {
            navWrapper.setGuidelineDest(latlng);
        }
    }

    public void sendActionToNG(int value) {
        if (null != navWrapper) {
            navWrapper.sendActionToNG(value);
        }
    }

    public void setTrafficDataForPush(byte[] data) {
        if (null != navWrapper){
            navWrapper.setTrafficDataForPush(data);
        }
    }

    public void setNavigationViewMargin(int marginLeft, int marginTop, int marginRight, int marginBottom){
        if(null != navWrapper){
            navWrapper.setNavigationLineMargin(marginLeft, marginTop, marginRight, marginBottom);
        }
    }

    public void setDayNightMode(boolean needDay) {
        // The controller is called only when the value changes. For example, calling true, true,
        // false gives two controller calls, while the listener below runs on all three calls.
        if (needDay != bNight) {
            MR2Log.i("daynight", "setDayNightMode:" + needDay);
            if (null != navWrapper) {
                navWrapper.setDayNight(needDay);
            }
            bNight = needDay;
        }

        if (null != navigationListener) {
            navigationListener.onReserved36(needDay);
        }
    }

    public void setRealDayNight(boolean isDay) {
        if (null != navWrapper){
            navWrapper.setRealDayNight(isDay);
        }
    }

    public void forcePassNext() {
        if (null != navWrapper) {
            navWrapper.forcePassNext();
        }
    }

    /**
     * Each constant carries the int code that switchToRoadType passes to the controller, for
     * example DOWNSTAIRS sends 2.
     */
    public enum RoadType {
        MAIN_ROAD(3), // 主路
        SERVING_ROAD(4), //辅路
        UPSTAIRS(1), // 上层
        DOWNSTAIRS(2); // 下层

        private final int type;

        RoadType(int type) {
            this.type = type;
        }

        public int value() {
            return this.type;
        }
    }

    public boolean switchToRoadType(RoadType roadType) {
        if (null != navWrapper) {
            navWrapper.switchToRoadType(roadType.value());
            // Returns true only because a controller exists; the controller's own result is not
            // checked.
            return true;
        }
        return false;
    }

    /**
     * 手动触发播放语音
     */
    public boolean playManualVoice() {
        if (null != navWrapper) {
            return navWrapper.playMannalVoice();
        }
        return false;
    }

    public void chooseDynamicRoute(boolean choseNew) {
        if (null != navWrapper) {
            // true selects the controller's new route and false selects the old one.
            if (choseNew) {
                navWrapper.chooseNewRoute();
            } else {
                navWrapper.chooseOldRoute();
            }
        }
    }

    /**
     *
     * @param isMainRoad true 主路，false 辅路
     */
    public void switchToYawRoadType(boolean isMainRoad) {
        if(null != navWrapper){
            // Sends 50 for the main road and 60 otherwise; these codes differ from the 1 to 4
            // carried by RoadType.
            navWrapper.switchToRoadType(isMainRoad?50:60);
        }
    }

    /**
     * 高亮指定的躲避拥堵线路
     */
    public void highLightAvoidJamMapLine(long displayName) {
        if(null != navWrapper){
            navWrapper.highLightAvoidJamMapLine(displayName);
        }
    }

    /**
     * 隐藏地图上的多方案选择场景
     */
    public void hideAvoidJamSelectRouteScene() {
        if (null != navWrapper) {
            navWrapper.hideAvoidJamSelectRouteScene();
        }
    }

    public String getRouteId() {
        // Returns an empty string when there is no current route; getCurrentRoute is evaluated
        // twice.
        if (getCurrentRoute() != null) {
            return getCurrentRoute().getRouteId();
        }
        return "";
    }

    public NaviRoute getCurrentRoute() {
        if (null != navWrapper) {
            return navWrapper.getCurrentRoute();
        }
        return null;
    }

    /** The route being driven with its full data (shape, steps), as the engine holds it. */
    public NaviRoute getCurrentRouteData() {
        // No null check is needed, because navWrapper is final and set in the constructor.
        return navWrapper.getCurrentRouteData();
    }


    public String getTraceId() {
        return NavigationGlobal.getTraceId();
    }

    public MatchedLocation getMatchedRouteInfo(){
        if(navWrapper != null){
            return navWrapper.getMatchedRouteInfo();
        }
        return null;
    }

    public  boolean isNight() {
        if (null != navWrapper) {
            return navWrapper.isNight();
        }
        return false;
    }

    /**
     *
     * @return true: engine 不能切换, false: engine 可以切换
     */
    public boolean isMandatoryLocalNav(){
        if (navWrapper != null) {
           return navWrapper.IsMandatoryLocalNav();
        }
        return false;
    }

    public void zoomToLeftRoute(List<RouteElement> elements, List<LatLng> avoidLatLonList, int overSpeeds) {
        if (null != navWrapper) {
            navWrapper.zoomToLeftRoute(avoidLatLonList,elements,overSpeeds);
        }
    }

    public void zoomToLeftRoute(List<RouteElement> elements, List<LatLng> avoidLatLonList, int overSpeeds, List<DidiMap.ViewBounds> viewInfo, int viewHeight, int viewWidth, int comRight, int zoomLevel) {
        if (null != navWrapper) {
            navWrapper.zoomToLeftRoute(avoidLatLonList,elements,overSpeeds,viewInfo, viewHeight,viewWidth,comRight, zoomLevel);
        }
    }

    public void setDynamicRouteState(boolean isOpen) {
        if (null != navWrapper) {
            // Reads, modifies and writes back the shared option object; both reserved flags 6 and
            // 7 follow isOpen, and the constructor sets both to true.
            NaviController.NaviOption naviOption = navWrapper.getOption();
            naviOption.setReserved6(isOpen);
            naviOption.setReserved7(isOpen);
            navWrapper.setOption(naviOption); // 设置主体参数
            MR2Log.i(TAG, "setDynamicRouteState, isOpen = " + isOpen);
        }
    }

    /**
     * 平行路/偏航时开关选项.
     * @param enable true 打开平行路/偏航, false 关闭
     */
    public void setParallelOffRouteEnable(boolean enable) {
        if (null != navWrapper) {
            NaviController.NaviOption naviOption = navWrapper.getOption();
            naviOption.setParallelOffRouteEnable(enable);
            navWrapper.setOption(naviOption);
        }
    }

    /**
     * close currentMJO
     */
    public void closeCurrentMJO() {
        if (null != navWrapper) {
            navWrapper.closeCurrentMJO();
        }
    }

    /**
     * Enable or disable MJO
     */
    public void setEnableMJO(boolean isEnable) {
        if (null != navWrapper) {
            navWrapper.setMJOEnable(isEnable);
        }
    }

    /**
     * 获取语音信息
     */
    public String getNextVoiceContent() {
        if (null != navWrapper) {
            // The controller takes 1 for the next voice content and 2 for the first one.
            return navWrapper.getNGVoiceContent(1);
        }
        return "";
    }

    public String getFirstVoiceContent() {
        if (null != navWrapper) {
            return navWrapper.getNGVoiceContent(2);
        }
        return "";
    }

    public String getNaviContext() {
        if (null != navWrapper) {
            return navWrapper.getNaviContext();
        }
        return "";
    }

    /**
     * The int values skip 5. Only the controller calculation branch of searchNavigationRoute sends
     * the value, through value().
     */
    public enum SearchNavigationRouteScene {
        CALC_TYPE_DRAW_NAV(0),
        CALC_TYPE_DRAW_LINE(1),
        CALC_TYPE_DRIVER_CHANGE_DESTINATION(2),
        CALC_TYPE_SYNC_PASSENGER(3),
        CALC_TYPE_PASSENGER_CHANGE_DESTINATION(4),
        CALC_TYPE_CHANGE_PASSPOINT(6),
        CALC_TYPE_CHANGE_PASSPOINT_AND_DEST(7);

        private final int type;

        SearchNavigationRouteScene(int type) {
            this.type = type;
        }

        public int value() {
            return type;
        }
    }

    /**
     * 设置小语音助手状态
     *
     * @param smallVoiceStatus 小语音助手状态
     */
    public void setVoiceAssistantState(int smallVoiceStatus) {
        if (navWrapper != null) {
            navWrapper.setVoiceAssistantState(smallVoiceStatus);
        }
    }

    /**
     * 尝试获取当前途经点导航状态.
     */
    public int getPassPointNavMode(){
        // Returns the cached mode from setPassPointNavMode, or 0 if it was never set, without
        // querying the controller.
        return passPointNavMode;
    }

    /**
     * 设置是否开启导航运营回退策略
     */
    public void setUseOperationAutoBack(boolean isOpen) {
        if (null != navWrapper) {
            NaviController.NaviOption naviOption = navWrapper.getOption();
            // The boolean maps to model 1 for on and 0 for off.
            naviOption.setAutoOperationModel(isOpen ? 1 : 0);
            navWrapper.setOption(naviOption); // 设置主体参数
        }
    }

    public void setNGVoicePlayMode(int naviVoiceDefaultPlayModel) {
        if (null != navWrapper) {
            navWrapper.setNGVoicePlayMode(naviVoiceDefaultPlayModel);
        }
    }

    /**
     * 设置途经点导航状态.
     */
    public void setPassPointNavMode(int mode){
        // Cached before forwarding, so the getter works even without reaching the controller.
        passPointNavMode = mode;
        if(navWrapper != null){
            navWrapper.setPassPointNavMode(mode);
        }
    }

    public float getDrivedDistance(){
        if (null != navWrapper) {
            return navWrapper.getDrivedDistance();
        }
        return 0;
    }

    public List<LatLng> getWayPoints(){
        if(navWrapper != null){
            return navWrapper.getWayPoints();
        }
        return null;
    }

    public void setSpecialLightMode(boolean isSpecial){
        if(navWrapper != null){
            navWrapper.setSpecialLightMode(isSpecial);
        }
    }

    /**
     * 选定地图里某条线
     */
    public void selectMapLine(long displayName) {
        if (null != navWrapper) {
            navWrapper.selectMapLine(displayName);
        }
    }

    /**
     *
     * @param pos destination position
     */
    public void setDestinationPosition(LatLng pos) {
        if (null != navWrapper) {
            navWrapper.setDestinationPosition(pos);
        }
    }

    /**
     * Updates only the destination details read by the next route request. It does not move the
     * controller's destination and does not reset the choose flag. A null POI or point leaves the
     * earlier values in place.
     */
    public void setEndNaviPoi(NaviPoi end) {
        if(null != end && null != end.point) {
            endPoiID = null != end.uid ? end.uid : "";
            MR2Log.i(TAG,"setEndNaviPoi, endPoiID = " + endPoiID);
            endPoiName = null != end.name ? end.name : "";
            endPoiSource = end.pointSource;
        }else{
            MR2Log.i(TAG,"endNaviPoi is null");
        }
    }

    public void setCarInfo(DMapCarInfo carInfo){
        this.carInfo = carInfo;
    }

    /**
     * Appends a soft reference to the controller; before that it logs the hash codes of the
     * entries already held, with " null" for cleared ones.
     */
    private static void addNavWrapper(NaviController navWrapper){
        MR2Log.i(TAG,"addNavWrapper:"+navWrapper.hashCode());
        if(null == naviWrapperRefList){
            naviWrapperRefList = new ArrayList<>();
        }

        if(naviWrapperRefList.size() > 0){
            String more = "";
            for(SoftReference<NaviController> _ref : naviWrapperRefList){
                if(_ref == null || _ref.get() == null) {
                    more += " null";
                }else{
                    more += _ref.get().hashCode();
                }
            }
            MR2Log.i(TAG,"addNavWrapper:hasmore:"+more);
        }

        naviWrapperRefList.add(new SoftReference<NaviController>(navWrapper));
    }

    /**
     * Walks the static list once and removes two kinds of entries: cleared references, and the
     * reference holding this exact instance, matched by hash code and then by identity. Other live
     * controllers stay in the list.
     */
    private static void removeNavWrapper(NaviController navWrapper){
        if(naviWrapperRefList != null && naviWrapperRefList.size() > 0){
            Iterator<SoftReference<NaviController>> it = naviWrapperRefList.iterator();
            while(it.hasNext()){
                SoftReference<NaviController> _ref = it.next();
                if(_ref == null || _ref.get() == null){
                    it.remove();
                    MR2Log.i(TAG,"removeNavWrapper:"+navWrapper.hashCode() + ", has a null and removed");
                }else{
                    NaviController navwrappertemp = _ref.get();
                    if(navwrappertemp.hashCode() == navWrapper.hashCode() && navwrappertemp == navWrapper) {
                        it.remove();
                        MR2Log.i(TAG,"removeNavWrapper:" + navWrapper.hashCode() + ", has a " + navwrappertemp.hashCode()+" and removed");
                    }else{
                        MR2Log.i(TAG,"removeNavWrapper:" + navWrapper.hashCode() + ", has a " + navwrappertemp.hashCode()+" but not the same");
                    }
                }
            }
        }else{
            MR2Log.i(TAG,"removeNavWrapper:"+navWrapper.hashCode() + ", but empty");
        }
    }

    public void setKeepTrafficEvent(boolean isShow) {
        if(null != navWrapper){
            navWrapper.setKeepTrafficEvent(isShow);
        }
    }


    /**
     * 设置路线偏好.
     *
     * @param autoRecommend 是否系统自动推荐
     * @param timeFirst     是否时间优先
     * @param highwayFirst  是否高快优先
     * @param avoidJam      是否躲避拥堵
     * @param avoidCharge   是否躲避收费
     * @param avoidRestrict 是否避开机动车限行路段
     */
    public void setRouteStrategy(boolean autoRecommend, boolean timeFirst, boolean highwayFirst, boolean avoidJam, boolean avoidCharge, boolean avoidRestrict){
        // Forwards all six preferences at once; initCalculateRouteParam calls this on every search
        // unless neither car info nor params supplies a strategy.
        if(navWrapper != null){
            navWrapper.setRouteStrategy(autoRecommend, timeFirst, highwayFirst, avoidJam, avoidCharge, avoidRestrict);
        }
    }

    public void refreshRoute(int eventId){
        if(navWrapper != null){
            navWrapper.refreshRoute(eventId);
        }
    }

    public void refreshRoute(int eventId, NaviController.EventIcon eventIcon){
        if(navWrapper != null){
            navWrapper.refreshRoute(eventId, eventIcon);
        }
    }

    /**
     *
     *  用户点击不去充电站，需要通知导航层。
     */
    public void rejectChargeRoute(){
        if(navWrapper != null){
            navWrapper.rejectChargeRoute();
        }
    }

    public void setNaviScene(int naviScene) {
        if(navWrapper != null){
            navWrapper.setNaviScene(naviScene);
        }
    }
    /**
     *  设置算路结果监听.
     */
    public void setCalculateRouteCallback(NaviController.CalculateRouteCallback calculateRouteCallback) {
        if(navWrapper != null){
            navWrapper.setCalculateRouteCallback(calculateRouteCallback);
        }
    }

    /**
     * 通知导航层线路是否被大图展示.
     * @param show true为展示大图, false为展示的小图
     */
    public void notifyBigShow(boolean show,float radioValue) {
        if(navWrapper != null){
            navWrapper.notifyBigShow(show,radioValue);
        }
    }

    /**
     * 通知拥堵气泡框显示状态
     * @param trafficId 拥堵id eventnum
     * @param isShow true 显示框，false 关闭框
     */
    public void notifyTrafficDialogShow(long trafficId,boolean isShow) {
        if(navWrapper != null){
            navWrapper.notifyTrafficDialogShow(trafficId,isShow);
        }
    }

    /**
     * 途经点变更请求.
     */
    public void doPassPointChangedRequest(List<NavigationNodeDescriptor> nodeDescriptors) {
        if(navWrapper != null){
            navWrapper.doPassPointChangedRequest(nodeDescriptors);
        }
    }

    /**
     * 传递事故弹框状态
     * @param eventNum 事故eventNum
     * @param isOpen 事故弹框状态
     */
    public void setAccidentDialogState(long eventNum, boolean isOpen) {
        if(navWrapper != null){
            navWrapper.setAccidentDialogState(eventNum, isOpen);
        }
    }

    /**
     * 传递拥堵弹框状态
     * @param eventNum 拥堵eventNum
     * @param isOpen 拥堵弹框状态
     */
    public void setTrafficDialogState(long eventNum, boolean isOpen) {
        if(navWrapper != null){
            navWrapper.setTrafficDialogState(eventNum, isOpen);
        }
    }

    /**
     * show enlarge map
     */
    public void showNewVecEnlargeMap(boolean isShow) {
        if(navWrapper != null){
            navWrapper.showNewVecEnlargeMap(isShow);
        }
    }

    public void hideNewVecEnlargeMap(boolean animation, boolean isLandscape) {
        if(navWrapper != null){
            navWrapper.hideNewVecEnlargeMap(animation, isLandscape);
        }
    }

    public void setFullScreenViewBounds(List<DidiMap.ViewBounds> viewBounds, int maxZoom, int top, int leftRight,
                                        int bottom) {
        if(navWrapper != null){
            navWrapper.setFullScreenViewBounds(viewBounds, maxZoom, top, leftRight, bottom);
        }
    }

    /**
     * 修改mp3语音包文件名字
     */
    public void setMp3PkgDirName(String mp3PkgDirName) {
        if(navWrapper != null){
            navWrapper.setMp3PkgDirName(mp3PkgDirName);
        }
    }

    /**
     * 镜头跟着放大
     * @param routeElements routeElements对象
     */
    public void zoomAndOverView(List<RouteElement> routeElements, int top, int right, int bottom, int left) {
        if(navWrapper != null){
            navWrapper.zoomAndOverview(routeElements, top, right, bottom, left);
        }
    }

    /**
     * 改变终点
     * @param poi 终点
     * @param callback 回调
     */
    public void changeDestination(NaviPoi poi, NaviController.SearchRouteCallback callback) {
        if(navWrapper != null){
            navWrapper.changeDestination(poi, callback);
        }
    }

    public void setAutoSetNaviMode(boolean auto) {
        if(navWrapper != null){
            navWrapper.setAutoSetNaviMode(auto);
        }

    }

    public void setCurRoadNameVisible(boolean isVisible) {
        if(navWrapper != null){
            navWrapper.setCurRoadNameVisible(isVisible);
        }
    }

    public void setLandScapeView(boolean isLandscape) {
        if(navWrapper != null){
            navWrapper.setLandScapeView(isLandscape);
        }
    }

    public float getTurnDistancePercent() {
        if(navWrapper != null){
            return navWrapper.getTurnDistancePercent();
        }else{
            MR2Log.e(TAG,  " getTurnDistancePercent navWrapper is null");
        }
        // -1 is returned when no controller exists.
        return -1;
    }

    //设置车标跟随动画barn系数，点位坐标，车头方向。mapview设置车标跟随动画barn系数。
    public void setTrafficGuideBarn(double barn, PointF pointf, PointF dstPoint, double degree) {
        if(navWrapper != null){
            navWrapper.setTrafficGuideBarn(barn, pointf,dstPoint, degree);
        }
    }

    public void setTrafficGuideIconState(boolean isOn) {
        if(navWrapper != null){
            navWrapper.setTrafficGuideIconState(isOn);
        }
    }


    public NaviController.TrafficInfo getTrafficInfo() {
        if(navWrapper != null){
            return navWrapper.getTrafficInfo();
        }
        return null;
    }

    public boolean changeBetterRoute() {
        if(navWrapper != null){
            return navWrapper.changeBetterRoute();
        }
        return false;
    }

    /**
     * 子窗口初始信息定制接口：终点，终点名称
     */
    public void setGuideInfo(NaviPoi endPoi, String str, CarMarkerBitmap bitmap) {
        if(navWrapper != null){
            navWrapper.setGuideInfo(endPoi,str,bitmap);
        }
    }

    /**
     * 全览准备阶段，通知底图去绘制指定元素
     */
    public void setElementsInDestBestView(Map<RouteElement,Integer> elements,boolean isDrawNavLine) {
        if(navWrapper != null){
            navWrapper.setElementsInDestBestView(elements, isDrawNavLine);
        }
    }

    /**
     * 查询路段上所有路况点位信息
     *
     * @param eventId eventnum
     */
    public List<TrafficEventRoutePoint> findTrafficDataByEventId(long eventId){
        // Queries the map directly instead of the controller, so it returns null while the map is
        // null until setDidiMap supplies one.
        if(didiMap != null){
             return didiMap.findTrafficDataByEventId(eventId);
        }
        return null;
    }

    public void setQueryMultiRouteLightOrderNav(boolean zebra) {
        if(navWrapper != null){
            navWrapper.setQueryMultiRouteLightOrderNav(zebra);
        }
    }

    /**
     * 获取剩余路况
     */
    public RemainTrafficInfo getRemainTrafficInfo(long options){
        if(navWrapper != null){
             // The long is cast to int, so only its low 32 bits reach the controller: 2^32 + 5
             // arrives as 5.
             return navWrapper.getRemainTrafficInfo((int)options);
        }
        return null;
    }

    public void setNeedIncreasePlayPriority(boolean increase) {
        if(navWrapper != null){
            MR2Log.i(TAG,"setNeedIncreasePlayPriority increase=" + increase);
            navWrapper.setNeedIncreasePlayPriority(increase);
        }
    }

    /**
     * True only for source 10000, 9007 or 9008, which selects the second planner branch.
     */
    private boolean isSourceDolphinSelfdriver(int source){
        return source == 10000
                || source == 9007
                || source == 9008;
    }

    /**
     * True for source 9 and for 9000 through 9006, which selects the first planner branch.
     */
    private boolean isSourceSelfDriver(int source){
        return source == 9
                || source == 9006
                || source == 9000
                || source == 9001
                || source == 9002
                || source == 9003
                || source == 9004
                || source == 9005;
    }

    /** The route a new route request continues from (0 for none); sent with the next request. */
    public void setRouteIdForInherit(long routeId) {
        // Written into params, so it is sent as the route-inherit id by the next request the
        // handler builds.
        params.setRouteIdForInherit(routeId);
    }

    /**
     * How long after a map gesture the camera goes back to the car. The engine follows the car
     * again at once, so the page's own zoom-back timer is what waits.
     */
    public void setLockCarDelay(int delayMs) {
        // Only logs the delay; nothing is passed to the controller.
        MR2Log.i(TAG, "setLockCarDelay " + delayMs);
    }

    public void setDidiMap(DidiMap map) {
        // Updates both the adapter's map, used by findTrafficDataByEventId, and the controller's
        // map, so the two stay in step.
        didiMap = map;
        navWrapper.setDidiMap(map);
    }

    public void updateShowRoadName(boolean show) {
        navWrapper.updateShowRoadName(show);
    }

    public void updateNaviModel(int mode) {
        navWrapper.updateNaviModel(mode);
    }

    public void setVehicleIcons(NaviController.VehicleIcons icons) {
        navWrapper.setVehicleIcons(icons);
    }

    public void setLocatorInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter) {
        navWrapper.setLocatorInfoWindowAdapter(adapter);
    }

    public void showLocatorInfoWindowWithGravity(boolean show, int gravity) {
        navWrapper.showLocatorInfoWindowWithGravity(show, gravity);
    }

    public void startSimulateLocationTick() {
        // Simulation calls forward without a null check, relying on the controller set in the
        // constructor.
        navWrapper.startSimulateLocationTick();
    }

    public void stopSimulateLocationTick() {
        navWrapper.stopSimulateLocationTick();
    }

    public void setSimulateLocationTickIntervalMs(long intervalMs) {
        navWrapper.setSimulateLocationTickIntervalMs(intervalMs);
    }

    public void setSimulateLocationSpeed(double speedMps) {
        navWrapper.setSimulateLocationSpeed(speedMps);
    }

    public LatLng getCurrentSimulateLatLng() {
        return navWrapper.getCurrentSimulateLatLng();
    }
}
