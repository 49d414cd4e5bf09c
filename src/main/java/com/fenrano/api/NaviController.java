/*
 * Declares the contract a host uses to configure and drive navigation. Setters and NaviOption
 * supply routing, voice, map, marker and simulation settings. Calls such as calculateRoute,
 * startNavi and stopNavi act on routes, and getters read route, traffic and matching state back.
 * Events are delivered through the nested listener interfaces, which are registered with the
 * matching set...Callback or set...Listener methods. Each nested Empty class implements its
 * listener with empty bodies, so a host can extend it and override only what it needs. The other
 * small nested classes are plain field holders passed between the two sides.
 */
package com.fenrano.api;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.navi.outer.navigation.TrafficCongestionData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导航控制接口，负责与NG进行交互。
 */
public interface NaviController {

    /**
     * ROUTE_ID_INVALID and ROUTE_INDEX_INVALID share the int value -1. Route ids are long
     * elsewhere in this interface, and widening makes -1 compare equal to -1L, so this constant
     * can be checked against them directly.
     */
    int ROUTE_STATE_ACTIVE = 1;      //路线可用
    int ROUTE_ID_INVALID = -1;       //路线无效id值
    int ROUTE_INDEX_INVALID = -1;    //路线无效index值


    /**
     * 路线模式
     */
    int ROUTE_MODE_NONE = 0;
    /**
     * The route-mode values are 0, 1 and 3, and no constant here takes 2. ROUTE_MODE_DEFAULT is
     * also the starting value of NaviOption.autoOperationModel, whose setter stores any int
     * without checking it against these three.
     */
    int ROUTE_MODE_DEFAULT = 1;
    int ROUTE_MODE_MULTI = 3;

    /**
     * SOURCE retention drops this annotation from class files, so it can guide readers and source
     * tools but cannot be seen by reflection at run time. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface OperationModeFlag {
    }

    /**
     * The scene values are plain ints 0 and 1, so the type system does not stop any other int from
     * being passed in their place.
     */
    int SCENE_NORMAL = 0;
    int SCENE_ALTERNATE = 1;

    int VOICE_MODE_OFF = 0;//不播报
    int VOICE_MODE_ON = 1;//全播报
    int VOICE_MODE_AUTO = 2;//自动播报

    /**
     * 设置途经点导航模式
     *
     * @param mode 导航模式
     */
    boolean setPassPointNavMode(int mode);

    /**
     * 设置算路策略
     *
     * @param canTrunOnUturnRule 是否允许进入多路规则
     * @param canExitBan         是否允许进入禁行规则
     * @param canOffRoadNoEscape 是否允许进入无诱导规则
     * @param canOffRoadBan      是否允许进入偏航禁行规则
     * @param canQuickRoad       是否允许进入流出点规则
     * @param canPreDestBan      是否允许进入提前终点禁行规则
     */
    void setRouteStrategy(boolean canTrunOnUturnRule, boolean canExitBan, boolean canOffRoadNoEscape, boolean canOffRoadBan, boolean canQuickRoad,
                          boolean canPreDestBan);


    void hideAvoidJamSelectRouteScene();

    /**
     * The four paddings come in top, bottom, left, right order. The longer zoomToLeftRoute
     * overload and setFullScreenViewBounds use the same order, but setNavigationLineMargin takes
     * left, right, top, bottom.
     */
    void zoomAndOverview(List<RouteElement> elements, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight);

    void setGuidelineDest(LatLng latlng);

    /**
     * The public modifier here and on other methods changes nothing, since every interface method
     * is implicitly public. The guide bar is described by an angle, two screen-space PointF points
     * and a double length buffer.
     */
    public void setTrafficGuideBarn(double  angle, PointF startPoint, PointF endPoint, double lenBuffer);

    public void setTrafficGuideIconState(boolean isVisible);

    /**
     * Path ids are long here and in highLightAvoidJamMapLine, the same type as
     * getOptionalNavRouteIds and getNavRouteProperty use for route ids.
     */
    void selectMapLine(long pathId);

    void highLightAvoidJamMapLine(long pathId);

    boolean changeBetterRoute();

    boolean isNight();

    void stopSimulateLocationTick();

    void setTestData(byte[] arr);

    boolean forcePassNext();

    void fullScreen2D(int flag);

    void chooseOldRoute();

    void chooseNewRoute();

    /**
     * Both overloads take the route points as LatLng together with the elements to keep in view.
     * This one takes a single mapPadding int, while the longer one adds a ViewBounds list and four
     * paddings in top, bottom, left, right order.
     */
    void zoomToLeftRoute(List<LatLng> list, List<RouteElement> elements, int mapPadding);

    void zoomToLeftRoute(List<LatLng> list, List<RouteElement> elements, int mapPadding,
                         List<DidiMap.ViewBounds> boundsList, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight);

    void setTrafficForPushListener(TrafficForPushListener listener);

    /**
     * 推送路况数据到NG
     */
    void setTrafficDataForPush(byte[] data);

    /**
     * SearchRouteCallback has three abstract outcomes. Passing an EmptySearchRouteCallback gives a
     * callback that ignores all three.
     */
    void setSearchRouteCallbck(SearchRouteCallback callbck);

    /**
     * startExtraRouteSearch takes a RouteRequestHandler as its own explicit argument, separate
     * from the handler passed here.
     */
    void setRouteDownloader(RouteRequestHandler routeRequestHandler);

    RouteRequestHandler getRouteDownloader();

    /**
     * Waypoints are a List of LatLng here, while doPassPointChangedRequest takes
     * NavigationNodeDescriptor elements, so the two calls cannot share one list.
     */
    void setWayPoints(List<LatLng> list);

    List<LatLng> getWayPoints();

    void setKeepTrafficEvent(boolean isShow);

    void setDynamicRouteListener(DynamicRouteListener routeListener);

    void setTtsListener(TtsListener ttsListener);

    /**
     * The start position is a GpsLocation, while most other positions in this interface are
     * LatLng.
     */
    public void setStartPosition(GpsLocation lastLocation);

    public void setGuideInfo(NaviPoi naviPoi1, String channel, CarMarkerBitmap carMarkerBitmap);

    public void setMJOEnable(boolean bEnable);

    public void setOnOrderTravel(boolean isPickPoint);

    /**
     * 判断当前是否处于强制本地导航模式
     *
     * @return 当前是强制本地导航则返回true, 否则返回false
     */
    boolean IsMandatoryLocalNav();

    /**
     * 经过点通知NG
     *
     * @param waypoints 途径点
     */
    public void doPassPointChangedRequest(List<NavigationNodeDescriptor> waypoints);

    /**
     * Returns a boolean, as calculateRoute, changeBetterRoute and forcePassNext do. A boolean
     * cannot carry routes, so calculated routes can only reach the caller through other types such
     * as CalculateRouteResult.routes.
     */
    boolean calculatePassengerRoute(OrderContext orderContext);

    /**
     * The list has four adjacent booleans and several adjacent ints, so arguments are matched only
     * by position and a swapped pair still type-checks. The final modifiers on routeId and
     * callBack do not bind implementations, because parameter modifiers are not part of an
     * interface method's signature.
     */
    void startExtraRouteSearch(final String routeId, final SearchRouteCallback callBack,
                               RouteRequestHandler downloader, LatLng startPoint, LatLng startDirection,
                               float tolerance, boolean useFallback, boolean useFall, boolean percent, boolean asyncPercent, List<LatLng> pointlist,
                               int mode, int remainDistance, float rotateAngle, String order, int model, int abtest);

    boolean calculateRoute(int routeSource);

    void onDestroy();


    /**
     * 切换到指定类型的路线
     *
     * @param routeType 路线类型
     */
    void switchToRoadType(int routeType);

    /**
     * 更新路线的避让规则图标
     *
     * @param routeId 路线id
     * @param reason  原因
     * @param force   是否强制
     */
    void updateRouteAvoidIconState(long routeId, int reason, boolean force);

    /**
     * Takes two marker bitmaps, while setVehicleIcons takes a VehicleIcons holder with four
     * directional bitmaps.
     */
    public void setCarMarkerBitmap(CarMarkerBitmap navinoemarker, CarMarkerBitmap naviwithpassmarker);

    String getNGVoiceContent(int voiceViewtype);

    void setMp3PkgDirName(String mp3PkgDirName);

    void setNGVoicePlayMode(int mode);

    /**
     * Each RouteElement key maps to its own Integer padding. A Map cannot hold duplicate keys, so
     * putting the same element twice keeps only the later padding.
     */
    void setElementsInDestBestView(Map<RouteElement, Integer> elementPaddings,boolean showMarker);

    void setLandScapeView(boolean isLandscape);

    void updateShowRoadName(boolean enable);

    void setNeedIncreasePlayPriority(boolean flag);

    void setCurRoadNameVisible(boolean isVisible);

    boolean playMannalVoice();

    public void set3D(boolean is3d);

    float getTurnDistancePercent();

    void rejectChargeRoute();

    void naviMissionDialogShow(long id);

    void naviMissionDialogDisMiss();

    void showNewVecEnlargeMap(boolean isShow);

    void hideNewVecEnlargeMap(boolean animation, boolean isLandscape);

    void notifyBigShow(boolean show, float dis);

    public void arriveDestination();

    void updateDefaultPosition(LatLng latLng , float firtAng);

    public void setAccidentDialogState(long event, boolean isOpen);

    public void setTrafficDialogState(long event, boolean isOpen);

    /**
     * CalculateRouteCallback has a single abstract method, so a lambda can be passed here.
     * EmptyCalculateRouteCallback is the nested no-op choice.
     */
    void setCalculateRouteCallback(CalculateRouteCallback callback);

    void sendActionToNG(int view);

    void navPushData(int type, String data);

    void updateNaviModel(int mode);

    void setDayNight(boolean isDay);

    void setRealDayNight(boolean isDay);

    /**
     * The NaviOption setters only assign fields. Whether later edits to an instance already passed
     * here take effect depends on how the implementation keeps it.
     */
    void setOption(NaviOption option);

    NaviOption getOption();

    /**
     * Marked deprecated; setDidiMap below is the non-deprecated way in this interface to supply a
     * map.
     */
    @Deprecated
    void setMapView(MapView view);

    /**
     * 设置DidiMap作为底图
     */
    void setDidiMap(DidiMap didimap);

    /**
     * 更改目的地
     */
    void changeDestination(NaviPoi naviPoi4Change, SearchRouteCallback callback);

    void setSpecialLightMode(boolean isTrapeMode);

    public void setVoiceAssistantState(int state);

    void setAutoSetNaviMode(boolean auto);

    long getNaviDestinationId();

    List<Long> getOptionalNavRouteIds();

    /**
     * Returns a HashMap of Long to Long selected by cmdId. getNavRouteProperty returns one long
     * for a single routeId with a cmdId of the same int type.
     */
    HashMap<Long, Long> getOptionalNavRouteProperty(int cmdId);

    long getNavRouteProperty(long routeId, int cmdId);

    public void notifyTrafficDialogShow(long passPoiNo, boolean show);

    /**
     * 获取匹配点
     */
    LatLng getMatchedPoint();

    MatchedLocation getMatchedRouteInfo();

    LatLng getCurrentSimulateLatLng();

    void startSimulateLocationTick();

    /**
     * The interval is a long named in milliseconds and the speed is a double. Neither declaration
     * enforces a range, so zero or negative values are left for the implementation to handle.
     */
    void setSimulateLocationTickIntervalMs(long timeSpanMs);

    void setSimulateLocationSpeed(double speedMs);

    /**
     * 获取路况信息
     *
     * @return result
     */
    TrafficInfo getTrafficInfo();

    /**
     * These index-based queries take an int index. ROUTE_INDEX_INVALID (-1) is this interface's
     * marker for "no index", and what these methods return for it is up to the implementation.
     */
    RemainTrafficInfo getRemainTrafficInfo(int index);

    int getRemainingDistance(int index);

    int getRemainingTime(int index);

    boolean isArrivedDestination();

    public void setElements4FullScreen(List<RouteElement> elementList);

    /**
     * Paddings come as top, bottom, left, right, the same order as zoomAndOverview.
     */
    public void setFullScreenViewBounds(List<DidiMap.ViewBounds> array, int top, int bottom, int left, int right);

    LatLng getCarPosition();

    CarMarker getCarMarker();

    int getRecentlyPassedIndex();

    float getDrivedDistance();

    public void setDestinationPosition(LatLng latlng);

    public void setDestinationAOI(Polygon2 aoi);

    void showLocatorInfoWindowWithGravity(boolean isShow,int position);

    void setLocatorInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter);
    /**
     * 设置导航场景
     */
    public void setNaviScene(int model);

    /**
     * Takes the route id as an int, unlike the long route ids used elsewhere. A caller holding a
     * long id must narrow it, which drops its high 32 bits; for example, 4294967297L becomes 1.
     */
    int getRemainingTrafficLightCnt(int routeID);

    void setNavigationRequestStateCallback(NavigationRequestStateCallback navigationRequestStateCallback);

    NaviRoute getCurrentRoute();

    NaviRoute getCurrentRouteData();

    void closeCurrentMJO();

    void syncPassengerRoute(long passengerId, long driverRouteId, String searchType);

    /**
     * Margins come left, right, top, bottom, unlike the top-first order of zoomAndOverview and
     * setFullScreenViewBounds. The 3D variant below uses the same left-first order as this method.
     */
    void setNavigationLineMargin(int left, int right, int top, int bottom);

    void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom);

    void setQueryMultiRouteLightOrderNav(boolean enable);

    /**
     * The two overloads differ only by an EventIcon argument. A freshly created EventIcon has
     * eventIconIndex -1 and a null eventIconId.
     */
    void refreshRoute(int reason);

    void refreshRoute(int reason, EventIcon eventIcon);

    void removeFromMap();

    /**
     * Single abstract method, so a lambda or method reference can implement it. The result object
     * carries only whatever fields the sender filled.
     */
    interface CalculateRouteCallback {
        void onRouteCalculated(CalculateRouteResult result);
    }

    /**
     * Plain public fields with no constructor. Until they are assigned, routes and errMessage are
     * null and resultType and resultCode are 0, so a reader should check routes for null before
     * iterating.
     */
    class CalculateRouteResult {
        public ArrayList<NaviRoute> routes;
        public int resultType;
        public int resultCode;
        public String errMessage;
    }

    /**
     * The four state methods are abstract and must be implemented, while the four request methods
     * have empty defaults. With four abstract methods this type cannot be a lambda target.
     */
    interface NavigationRequestStateCallback {
        //进入时回调
        void onStateEnter(NavigationStateWrapper navRequestStateWrapper);

        //退出时回调
        void onStateExit(NavigationStateWrapper navRequestStateWrapper);

        //状态改变
        void onStateChange(NavigationStateWrapper navRequestStateWrapper);

        //数据更新时
        void onStateUpdate(NavigationStateWrapper navRequestStateWrapper);

        // Outcomes of one route request; each defaults to doing nothing.
        default void onRequestStart(NavigationStateWrapper navRequestStateWrapper) {}

        default void onRequestCancel(NavigationStateWrapper navRequestStateWrapper) {}

        default void onRequestTimeout(NavigationStateWrapper navRequestStateWrapper) {}

        default void onRequestFinish(NavigationStateWrapper navRequestStateWrapper) {}
    }

    /**
     * Mixes abstract and default methods. An implementer must supply every abstract one, and the
     * default ones do nothing unless overridden. EmptyNaviCallback already supplies each abstract
     * method with an empty body, so extending it is the shortest way to handle only a few events.
     */
    interface NaviCallback {

        default void onAccidentEventsChanged(List<AccidentEvent> list) {}
        default void onTrafficEventListChanged(List<AccidentEvent> list) {}

        /**
         * 定位匹配结果通知
         * @param fromC
         * @param attach
         * @param snapResult
         */
        void onUpdateMapView(String fromC, NavigationAttachResult attach, MatchedPoint snapResult);

        /**
         * Deprecated yet still abstract, so every implementation must still provide it;
         * EmptyNaviCallback does so with an empty body.
         */
        @Deprecated
        void onCarPositionChanged(LatLng carPos);

        void onOptionalRouteIdsChanged(List<Long> routeIds);

        /**
         * 添加摄像头icon
         * @param type
         * @param times
         */
        void onShowCamera(String type, final ArrayList<NavigationCameraDescriptor> times);

        /**
         * 隐藏摄像头icon
         */
        void onHideCamera();

        void onNavPushMessage(String type, String msg);
        void onNavPushMessageShown(String type, String msg);

        /**
         * 剩余时间和距离
         * @param time
         * @param distance
         */
        @Deprecated
        void onRemainingInfoChanged(int time, int distance);

        void onCameraTextChanged(String time, String distance);

        /**
         * Reserved hooks take positional parameters named only var1, var2 and so on, and their
         * numbers do not follow declaration order. Each hook is abstract or default on its own, so
         * check its declaration to know whether an implementer must override it.
         */
        void onReserved41(int var1, double var2, float var4);
        void onReserved42(int var1, int var2, long var3);

        default void onLaneChanged(int laneType, NavigationLaneDescriptor laneDescriptor) {}

        void onReserved43(int var1,  long[] var2);
        void onReserved44(long time, int tagToSpeak, int passTimeSec);

        default void onStreetViewOfDest(StreetViewOfDest streetViewOfDest) {}

        default void onDriverYawReason(DriverYawReason reason) {}

        void onParallelRoadInfoChanged(ParallelRoadInfo info);
        @Deprecated
        void onRouteEvent(RouteEvent event);

        default void onAccidentEvent(AccidentEvent event) {}

        void onReserved45(String url, Drawable icon);
        void onReserved46(String url, Drawable icon, int type);
        void onReserved47(String imageId, NavigationLaneDescriptor laneDescriptor);

        default void onNaviRouteListChanged(String fromT, List<NaviRoute> routes, int focusIndex){}

        /**
         * onReserved19 has an empty default, while onReserved20 to onReserved22 below are
         * abstract, even though all four take one boolean.
         */
        default void onReserved19(boolean var1){}

        void onReserved20(boolean var1);

        void onReserved21(boolean var1);

        void onReserved22(boolean var1);

        void onNavSpeedInfo(NavSpeedInfo speedInfo);

        default void onParallelRoadInfoRemoved(ParallelRoadInfo parallelRoadInfo){}

        void onReserved48(String url, Drawable icon);

        void onReserved51(ArrayList<Integer> type, ArrayList<LatLng> passPoints);
        void onReserved23(String var1);

        void onReserved24(int var1);

        void onReserved25(int var1);

        void onReserved26(int var1);
        void onReserved27(int var1);

        default void onReserved28(int value) {}

        default void onReserved29(int score) {}

        void onReserved49(String var1, List<LatLng> var2);

        /**
         * onReserved30 to onReserved32 are deprecated but abstract, so implementations must still
         * define them.
         */
        @Deprecated
        void onReserved30(boolean var1);
        @Deprecated
        void onReserved31(boolean var1);
        @Deprecated
        void onReserved32(boolean var1);

        void onReserved33(boolean var1);

        void onReserved34(String var1);

        void onReserved35(String var1);

        void onReserved50(ArrayList<NavigationCameraDescriptor> overCameraProcesses);

        void onReserved36(boolean var1);

        default void onReserved37(boolean var1){}

        default void onReserved38(String var1){}

        default void onReserved39(long var1, String var3){}

        void onReserved14();

        default void onReserved18(){}

        void onReserved15();

        void onReserved16();

        void onReserved17();

        void onReserved40(int var1, String var2);

        /**
         * 到达路线的目的地
         */
        void onArriveBasicRouteDest();

        void onArriveDestination(NavArrivedEventBackInfo info);

        default void onBetterRouteFound(String from) {}

        /**
         * 展示路况气泡
         */
        default void onDisplayTrafficAccidentDialog(AccidentEvent event , boolean visble) {}

        /**
         * GPS信号异常
         */
        void onGpsSignalLow(boolean isLow);

        /**
         * 高速服务区隐藏
         * */
        void onHideHighwayFacility();

        /**
         * 隐藏途经点通过状态界面
         */
        void onHidePassPointVerify();

        void onHideCrossingEnlargement();

        /**
         * 偏航
         * */
        void onOffRoute(int count);

        void onOperationStatus(boolean isStart);

        default void onTrafficCongestionChanged(TrafficCongestionData data){}

        default void onPassCrossing() {}

        void onPassPassed(String var1, NavArrivedEventBackInfo var2);

        void onPostLostVoicesInfo(NavLostVoicesInfo info);

        void onResetState();

        void onRouteChangeNaviInner(NaviRoute route);

        default void onServerError(String type) {}
        /**
         * 语音播报
         * */
        void onVoiceBroadcast(String text);

        void onTrafficGetFinish(NavigationTrafficResult result);

        default void onDisplayTrafficCause(TrafficCauseInfo trafficCauseInfo) {}

        void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> list);

        void onShowHighwayFacility(ArrayList<NavHighwayFacility> list);

        /**
         * 显示途经点通过状态界面
         */
        void onShowPassPointVerify();

        default void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam){}

        /**
         * hasPendingState has no default and must be implemented. getPendingCode defaults to 0,
         * which EmptyNaviCallback also returns.
         */
        boolean hasPendingState();

        default int getPendingCode() {
            return 0;
        }

        void onReserved1();
        void onReserved2();
        void onReserved3();
        void onReserved4();
        @Deprecated
        void onReserved5();
        void onReserved6();
        void onReserved7();
        @Deprecated
        void onReserved8();
        @Deprecated
        void onReserved9();
        @Deprecated
        void onReserved10();
        @Deprecated
        void onReserved11();
        @Deprecated
        void onReserved12();
        void onReserved13();

        // Guidance events of the engine; every one defaults to doing nothing.
        default void onTurnDirection(int iconType, long[] turnIndexes) {}
        default void onContinueTurnDirection(long leftIndex, String nextRoadName) {}
        default void onSetDistanceToNextEvent(int distance) {}
        default void onSetDistanceTotalLeft(int distance) {}
        default void onSetLightLeftCnt(int count) {}
        default void onSetNextRoadName(String nextRoadName) {}
        default void onShowCrossingEnlargement(String roadName, Drawable bitmap, int bigViewType) {}
        default void onPushStatusChanged(boolean isPush) {}
        default void onVisibilityChanged(boolean show) {}
        default void onLightStatusChanged(boolean lightOn) {}
        default void onSpeedLimitChanged(String speedSlim) {}
        default void onSpeedLimitTypeChanged(int SpeedLimitType) {}
        default void onNotifyNewOverviewMapShow(boolean new_overview_map_show) {}
        default void onNotifyNewEnlargeMapShow(boolean isEnlargeMap) {}
        default void onLaneDescriptorChanged(int state, NavigationLaneDescriptor navigationLaneDescriptor) {}
        default void onLaneStringChanged(String drawable, NavigationLaneDescriptor navigationLaneDescriptor) {}
        default void onHideLane(int leftRight, int laneTotalNum, long laneBack) {}
        default void onNaviEventReceived(NaviEventDescriptor eventDescriptor) {}
        default void onNaviMessage(int type, String desc) {}
        default void onSetCurrentRoadName(String currentRoadName) {}
        default void onSetRouteId(String routeId, List<LatLng> points) {}
        default void onRouteUpdated(String reason, List<NaviRoute> routes, int focusIndex) {}
        default void onShowEnlargementImage(String roadName, Drawable drawable) {}
        default void onUpdateEnlargementImage(String roadName, Drawable drawable) {}
        default void onRoutePointsUpdated(ArrayList<Integer> indexes, ArrayList<LatLng> points) {}
        default void onHighwayShowChanged(boolean isShowHighway) {}
        default void onEnlargeMapChecked(boolean isEnlargeMapChecked) {}
        default void onGpsLevelChanged(int gpsLevel) {}
        default void onDisplayStatusChanged(boolean isShow) {}
        default void onSwitchStatusChanged(boolean toOn) {}
        default void onUpdateSpeedInfo(int type, double value, float ratio) {}
        default void onUpdateCamera(ArrayList<NavigationCameraDescriptor> cameras) {}
        default void onNaviInitialized() {}
        default void onRouteSearchStart() {}
        default void onRouteSearchEnd() {}
        default void onRouteSearchCancel() {}
        default void onMultiRouteOffRoute() {}
        default void onCarPositionMoved() {}
        default void onEnterTunnel() {}
        default void onExitTunnel() {}
        default void onEnterParking() {}
        default void onExitParking() {}
        default void onGpsWeak() {}
        default void onGpsRecovered() {}
        default void onRouteExpired() {}
        default void onSilentRouteUpdated() {}
        default void onRouteRecovered() {}
        default void onNaviPaused() {}
        default void onNaviResumed() {}
        default void onNavSpeedInfoChanged(NavSpeedInfo navSpeedInfo) {}

        // Events the navigation page (DiDiNavigationV2) handles; each defaults to doing nothing.
        default void onFullScreen() {}
        default void onExploreCameraEvent(ArrayList<NavigationCameraDescriptor> navigationCameraDescriptors) {}
        default void onHidePayBtn() {}
        default void onNearRoad(boolean isNearRoad) {}
        default void onGpsSignalChange(int gpsType) {}
        default void onRouteChanged(String routeID, List<NaviRoute> allRoutes, int reason) {}
        default void onDayNightChanged(boolean isNight) {}
        default void onShowLiveView(String url, Drawable drawable) {}
        default void onHideLiveView() {}
        default void onSetTrafficEvent(List<Long> list) {}
        default void onSetTrafficEventV2(List<AccidentEvent> list) {}
        default void onHighWayEntry(String message, String outRoadName) {}
        default void onHighWayExit(String message, String outRoadName) {}
        default void onParallelRoad(ParallelRoadInfo parallelRoadInfo) {}
        default void onParallelRoadYaw(ParallelRoadInfo parallelRoadInfo) {}
        default void onShowSpeedIcon(NavSpeedInfo speedInfo) {}
        default void onShowPayBtn(String rule) {}
        default void onLaneLinePicture(int state, NavigationLaneDescriptor laneInfo) {}
        default void onShowLanePicture(String laneString, NavigationLaneDescriptor laneInfo) {}
        default void onHideLanePicture(int totalNum, int emptyNum, long mapID) {}
        default void onShowNaviToast(int stateCode, String statusMessage) {}
        default void onCarPositionChange(int status, double dist, float arriveTimePercent) {}
        /**
         * isMJOReady defaults to false and getDialogState defaults to 0. These are the only
         * non-void methods in the two default sections, so an implementation that ignores them
         * reports not-ready and state 0.
         */
        default boolean isMJOReady() { return false; }
        default void onShowMJO() {}
        default void onHideMJO() {}
        default void onShowNoParkHint(String title, String subTitle) {}
        default void onHideNoParkHint() {}
        default void onAccidentBubbleShow(AccidentEvent accidentEvent) {}
        default void onNotifyNewEnlargeMapHide(boolean landscape) {}
        default int getDialogState() { return 0; }
        default void onNotifyStreetViewOfDestShow(StreetViewOfDest streetViewOfDest) {}
        default void onNotifyStreetViewOfDestHide() {}
        default void onAvoidJamHighLightRoute(String routeId) {}
        default void onExitSelectRouteScene(int reason) {}
        default void onMatchPointUpdate(LatLng point) {}
        default void onLinkPassed(long linkId, int startIndex, int endIndex) {}
        default void onRouteExtraInfo(RouteExtraInfo info) {}
        default void onTunnelChanged(boolean inTunnel) {}
        default void onBackgroundChanged(boolean background) {}
        default void onUpdateLiveView(String url, Drawable drawable) {}
        default void onTrafficLightPoints(ArrayList<Integer> indexes, ArrayList<LatLng> points) {}
        default void onSetSpeedLimit(int speedLimit) {}
        default void onNaviSilentChanged(boolean silent) {}
        default void onDestinationNearChanged(boolean near) {}
        default void onAutoRerouteChanged(boolean enabled) {}
        default void onSmartZoomChanged(boolean enabled) {}
        default void onStartNavi() {}
        default void onStopNavi() {}
        default void onRecomputeStarted() {}
        default void onRecomputeFinished() {}
        default void onRecomputeFailed() {}
        default void onHideBetterRoute() {}
        default void onShowBetterRouteTip() {}
        default void onEnterOverview() {}
        default void onExitOverview() {}
        default void onEventTriggered() {}
        default void onIllegalParking() {}
    }

    /**
     * All three outcomes are abstract: a finished search with a result, a failed retry and an
     * empty search. An implementation must handle all three or extend EmptySearchRouteCallback.
     */
    interface SearchRouteCallback {
        /**
         * 算路结束, 得到结果
         *
         * @param result
         */
        void onFinishToSearch(SearchRouteResultWrapper result);

        /**
         * 算路重试失败
         */
        void onRetryFail();

        void onRouteSearchEmpty();
    }

    /**
     * All eight methods are abstract; EmptySearchOffRouteCallback implements each with an empty
     * body.
     */
    interface SearchOffRouteCallback {

        void onParallelRoadStart();
        void onParallelRoadsFound(ArrayList<NaviRoute> dMapRouteList, String msg);
        /**
         * Takes the same arguments as onParallelRoadsFound plus an isOffroad flag. The two are
         * separate abstract methods, so an implementation sees only the one the sender calls.
         */
        void onParallelRoadsFoundWithFlag(ArrayList<NaviRoute> dMapRouteList, String msg,boolean isOffroad);

        /**
         * 平行路状态
         */
        void onParallelRoadStatus(int code);

        /**
         * 平行路处理完毕
         */
        void onFinishParallelRoad(ArrayList<NaviRoute> dMapRouteList, String msg);
        /**
         * 平行路算路失败
         */
        void onParallelRoadFail();

        /**
         * 平行路取消
         */
        void onParallelRoadCancel();

        /**
         * 平行路算路结束
         */
        void onParallelRoadEnd();
    }

    /**
     * Concrete no-op implementation; extend it and override only the parallel-road events of
     * interest.
     */
    class EmptySearchOffRouteCallback implements SearchOffRouteCallback {
        @Override
        public void onParallelRoadsFound(ArrayList<NaviRoute> dMapRouteList, String msg) {

        }

        @Override
        public void onParallelRoadsFoundWithFlag(ArrayList<NaviRoute> dMapRouteList, String msg, boolean isOffroad) {

        }

        @Override
        public void onParallelRoadStatus(int code) {

        }

        @Override
        public void onFinishParallelRoad(ArrayList<NaviRoute> dMapRouteList, String msg) {

        }

        @Override
        public void onParallelRoadFail() {

        }

        @Override
        public void onParallelRoadStart() {

        }

        @Override
        public void onParallelRoadCancel() {

        }

        @Override
        public void onParallelRoadEnd() {

        }
    }

    /**
     * Concrete no-op implementation of all three search outcomes.
     */
    class EmptySearchRouteCallback implements SearchRouteCallback {
        @Override
        public void onFinishToSearch(SearchRouteResultWrapper result) {

        }

        @Override
        public void onRetryFail() {

        }

        @Override
        public void onRouteSearchEmpty() {

        }
    }

    /**
     * Besides every abstract method, it also overrides several default methods with empty bodies,
     * such as onAccidentEventsChanged, onAccidentEvent, onServerError and onBetterRouteFound.
     * These overrides behave the same as the defaults.
     */
    class EmptyNaviCallback implements NaviCallback {

        @Override
        public void onAccidentEventsChanged(List<AccidentEvent> list) {
        }

        @Override
        public void onOptionalRouteIdsChanged(List<Long> routeIds) {
        }

        @Override
        public void onUpdateMapView(String from, NavigationAttachResult attach, MatchedPoint ret) {

        }

        @Override
        public void onCarPositionChanged(LatLng carPos) {

        }

        @Override
        public void onShowCamera(String type, ArrayList<NavigationCameraDescriptor> times) {

        }

        @Override
        public void onReserved48(String url, Drawable icon) {

        }

        @Override
        public void onReserved51(ArrayList<Integer> type, ArrayList<LatLng> passPoints) {

        }

        @Override
        public void onReserved23(String var1) {

        }

        @Override
        public void onReserved49(String var1, List<LatLng> var2) {

        }

        @Override
        public void onReserved33(boolean var1) {

        }

        @Override
        public void onReserved34(String var1) {

        }

        @Override
        public void onReserved35(String var1) {

        }

        @Override
        public void onReserved50(ArrayList<NavigationCameraDescriptor> overCameraProcesses) {

        }
        @Override
        public void onReserved36(boolean var1) {

        }

        @Override
        public void onHideHighwayFacility() {

        }

        @Override
        public void onPassPassed(String from, NavArrivedEventBackInfo arrivedEventBackInfo) {

        }

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo info) {

        }

        @Override
        public void onHidePassPointVerify() {

        }

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> list) {

        }

        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> list) {

        }

        @Override
        public void onShowPassPointVerify() {

        }

        @Override
        public void onOperationStatus(boolean isStart) {

        }

        @Override
        public void onReserved30(boolean var1) {

        }

        @Override
        public void onReserved31(boolean var1) {

        }

        @Override
        public void onReserved32(boolean var1) {

        }

        @Override
        public void onReserved28(int value) {

        }

        @Override
        public void onOffRoute(int count) {

        }

        @Override
        public void onNavPushMessage(String s, String s1) {

        }

        @Override
        public void onNavPushMessageShown(String s, String s1) {

        }

        @Override
        public void onRemainingInfoChanged(int time, int distance) {

        }

        @Override
        public void onCameraTextChanged(String time, String distance) {

        }

        @Override
        public void onParallelRoadInfoChanged(ParallelRoadInfo info) {

        }

        @Override
        public void onRouteEvent(RouteEvent event) {

        }

        @Override
        public void onAccidentEvent(AccidentEvent event) {

        }

        @Override
        public void onGpsSignalLow(boolean isLow) {

        }

        @Override
        public void onReserved44(long time, int tagToSpeak, int passTimeSec) {

        }

        @Override
        public void onHideCrossingEnlargement() {

        }
        @Override
        public void onReserved22(boolean var1) {

        }

        @Override
        public void onVoiceBroadcast(String text) {

        }

        @Override
        public void onReserved4() {

        }

        @Override
        public void onResetState() {

        }

        /**
         * The parameter names differ from var1 and var2 in the interface, which Java permits,
         * since only parameter types and order must match.
         */
        @Override
        public void onReserved40(int postLimitTime, String roadName) {

        }

        @Override
        public void onHideCamera() {

        }

        @Override
        public void onReserved3() {

        }

        @Override
        public void onReserved2() {

        }

        @Override
        public void onReserved46(String s, Drawable drawable, int flag) {

        }

        @Override
        public void onReserved39(long cameraID, String msg) {

        }

        @Override
        public void onArriveBasicRouteDest() {

        }

        @Override
        public void onReserved21(boolean var1) {

        }

        @Override
        public void onReserved24(int var1) {

        }

        @Override
        public void onReserved41(int var1, double var2, float var4) {

        }

        @Override
        public void onRouteChangeNaviInner(NaviRoute route) {

        }

        @Override
        public void onPostLostVoicesInfo(NavLostVoicesInfo info) {

        }

        @Override
        public void onServerError(String type) {

        }

        @Override
        public void onTrafficGetFinish(NavigationTrafficResult result) {

        }

        @Override
        public void onReserved1() {

        }

        @Override
        public void onReserved47(String var1, NavigationLaneDescriptor var2) {

        }

        @Override
        public void onReserved42(int var1, int var2, long var3) {

        }

        @Override
        public void onBetterRouteFound(String from) {
            
        }

        @Override
        public void onReserved43(int var1, long[] var2) {

        }

        @Override
        public void onReserved45(String url, Drawable icon) {

        }

        @Override
        public void onDisplayTrafficAccidentDialog(AccidentEvent config, boolean visble) {

        }


        @Override
        public void onReserved26(int var1) {

        }

        @Override
        public void onReserved25(int var1) {

        }

        @Override
        public void onReserved27(int var1) {

        }

        @Override
        public void onReserved20(boolean var1) {

        }

        @Override
        public void onReserved14() {

        }

        @Override
        public void onReserved15() {

        }

        @Override
        public void onReserved16() {

        }

        @Override
        public void onReserved17() {

        }

        @Override
        public void onNavSpeedInfo(NavSpeedInfo speedInfo) {

        }

        @Override
        public void onReserved13() {

        }

        @Override
        public void onReserved5() {

        }

        @Override
        public void onReserved7() {

        }

        @Override
        public void onReserved6() {

        }

        @Override
        public void onReserved8() {

        }

        @Override
        public void onReserved9() {

        }

        @Override
        public void onReserved10() {

        }

        @Override
        public void onReserved11() {

        }

        @Override
        public void onReserved12() {

        }

        /**
         * Returns false, so a host using this class as is reports no pending state. getPendingCode
         * below returns 0 to match.
         */
        @Override
        public boolean hasPendingState() {
            return false;
        }

        @Override
        public int getPendingCode() {
            return 0;
        }
    }

    /**
     * 设置导航任务监听
     *
     * @param callback
     */
    void setNaviMissionListener(NaviMissionListener callback);

    void startNavi(NaviRoute route);

    void stopNavi();

    void setSearchOffRouteCallback(SearchOffRouteCallback callback);

    /**
     * Registering EmptyNaviCallback, or a subclass of it, delivers only the events that are
     * overridden.
     */
    void setNaviCallback(NaviCallback callback);

    void setVehicleIcons(VehicleIcons vehicleIcons);

    void setMapVisibility(boolean visibility);

    String getNaviContext();

    /**
     * The public modifier changes nothing, because classes nested in an interface are implicitly
     * public and static. Every nested class here can therefore be created without a NaviController
     * instance, for example new NaviController.EmptyCalculateRouteCallback().
     */
    public class EmptyCalculateRouteCallback implements CalculateRouteCallback {
        @Override
        public void onRouteCalculated(CalculateRouteResult result) {

        }
    }

    /**
     * Mutable option holder with defaults set on each field. Each field setter assigns its
     * argument with no range or null check, so values such as a negative timeout or retry count
     * are kept exactly as given.
     */
    class NaviOption {
        /**
         * A new instance starts with a line width of 10. The booleans start as written on each
         * field, for example autoChooseNaviRoute true and autoRecalcEnable false.
         */
        private int navigationLineWidth = 10;
        private final boolean finalFlag = false;
        private boolean reserved6 = false;
        private boolean reserved7 = false;
        private boolean autoRecalcEnable = false;
        /** Whether accident events show a radar circle on the route. */
        private boolean trafficRadarEnabled = false;

        public boolean isTrafficRadarEnabled() {
            return trafficRadarEnabled;
        }
        private boolean reserved8 = true;
        @Deprecated
        public void setUseDefaultRes(boolean flag){
        }
        /**
         * The timeouts are named in milliseconds, so 8000 is 8 s for reading and 5000 is 5 s for
         * connecting; retryCount starts at 10.
         */
        private int readTimeoutMs = 8000;
        private int connectTimeoutMs = 5000;
        private int retryCount = 10;
        private String vehicle = "";
        /**
         * Stays null until setConfig is called, so getConfig can return null.
         */
        private Navigation.Config2 config;
        private boolean reserved13 = true;
        private boolean autoChooseNaviRoute = true;
        private boolean parallelOffRouteEnable = true;
        private boolean yawResidentialEnable = true;
        /**
         * Starts as ROUTE_MODE_DEFAULT, which is 1.
         */
        private int autoOperationModel = ROUTE_MODE_DEFAULT;
        private boolean newAccidentBubbleEnable = false;
        private boolean isBTSScene = false;
        private boolean showRoadName = true;

        /**
         * Reads isRotateGesturesEnabled, which is declared further down with a default of true.
         * All field initialisers run during construction, before any method can be called on the
         * object, so the declaration order does not matter here.
         */
        public boolean isRotateGesturesEnabled() {
            return isRotateGesturesEnabled;
        }

        public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
            isRotateGesturesEnabled = rotateGesturesEnabled;
        }

        private boolean needAllVoice = false;

        /**
         * Null by default. setRouteTexture stores the caller's array itself and getRouteTexture
         * returns that same array, so changes to its elements made by either side are seen by the
         * other.
         */
        private String[] routeTexture = null;

        private boolean isRotateGesturesEnabled = true; //是否允许旋转手势

        public  String[] getRouteTexture() {
            return routeTexture;
        }

        public void setRouteTexture( String[] routeTexture) {
            this.routeTexture = routeTexture;
        }

        public boolean isNeedAllVoice(){
            return needAllVoice;
        }

        public void setNeedAllVoice(boolean needAllVoice) {
            this.needAllVoice = needAllVoice;
        }

        public boolean isBTSScene() {
            return isBTSScene;
        }

        public void setIsBTSScene(boolean BTSScene) {
            isBTSScene = BTSScene;
        }

        public boolean isNewAccidentBubbleEnable() {
            return newAccidentBubbleEnable;
        }

        public void setNewAccidentBubbleEnable(boolean newAccidentBubbleEnable) {
            this.newAccidentBubbleEnable = newAccidentBubbleEnable;
        }

        public boolean isReserved8() {
            return reserved8;
        }

        public void setReserved8(boolean reserved8) {
            this.reserved8 = reserved8;
        }

        public String getVehicle() {
            return vehicle;
        }

        /**
         * Accepts null as well as replacing the default empty string; getVehicle then returns
         * whatever was stored.
         */
        public void setVehicle(String vehicle) {
            this.vehicle = vehicle;
        }

        public boolean isReserved13() {
            return reserved13;
        }

        public void setReserved13(boolean reserved13) {
            this.reserved13 = reserved13;
        }

        public int getNavigationLineWidth() {
            return navigationLineWidth;
        }

        public void setNavigationLineWidth(int navigationLineWidth) {
            this.navigationLineWidth = navigationLineWidth;
        }

        public boolean isReserved6() {
            return reserved6;
        }

        public void setReserved6(boolean reserved6) {
            this.reserved6 = reserved6;
        }

        public boolean isReserved7() {
            return reserved7;
        }

        public void setReserved7(boolean reserved7) {
            this.reserved7 = reserved7;
        }

        public boolean isAutoChooseNaviRoute() {
            return autoChooseNaviRoute;
        }

        public void setAutoChooseNaviRoute(boolean autoChooseNaviRoute) {
            this.autoChooseNaviRoute = autoChooseNaviRoute;
        }

        public boolean isAutoRecalcEnable() {
            return autoRecalcEnable;
        }

        public void setAutoRecalcEnable(boolean autoRecalcEnable) {
            this.autoRecalcEnable = autoRecalcEnable;
        }

        public boolean isReserved2() {
            return reserved2;
        }

        public void setReserved2(boolean reserved2) {
            this.reserved2 = reserved2;
        }

        /**
         * Declared after its accessors and defaults to false, like reserved6 and reserved7, while
         * reserved8 and reserved13 default to true.
         */
        private boolean reserved2 = false;

        public boolean isReserved() {
            return false;
        }

        public int getConnectTimeoutMs() {
            return connectTimeoutMs;
        }

        public void setConnectTimeoutMs(int connectTimeoutMs) {
            this.connectTimeoutMs = connectTimeoutMs;
        }

        public int getReadTimeoutMs() {
            return readTimeoutMs;
        }

        public void setReadTimeoutMs(int readTimeoutMs) {
            this.readTimeoutMs = readTimeoutMs;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public Navigation.Config2 getConfig() {
            return config;
        }

        public void setConfig(Navigation.Config2 config) {
            this.config = config;
        }

        public boolean isParallelOffRouteEnable() {
            return parallelOffRouteEnable;
        }

        public void setParallelOffRouteEnable(boolean parallelOffRouteEnable) {
            this.parallelOffRouteEnable = parallelOffRouteEnable;
        }
        
        public boolean isYawResidentialEnable() {
            return yawResidentialEnable;
        }

        public void setYawResidentialEnable(boolean yawResidentialEnable) {
            this.yawResidentialEnable = yawResidentialEnable;
        }

        /**
         * Stores any int, so values outside 0, 1 and 3 are not rejected.
         */
        public void setAutoOperationModel(int mode) {
            this.autoOperationModel = mode;
        }

        public int getAutoOperationModel() {
            return autoOperationModel;
        }

        //是否渲染道路名称
        public void setShowRoadName(boolean isShowRoadName) {
            this.showRoadName = isShowRoadName;
        }

        public boolean isShowRoadName() {
            return showRoadName;
        }
    }

    /**
     * Source-retained and memberless, like OperationModeFlag, so it leaves no trace at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RouteSourceFlag {
    }

    /**
     * A fresh EventIcon has a null eventIconId and eventIconIndex -1. Both fields are public and
     * unguarded.
     */
    class EventIcon {
        public String eventIconId;
        public int eventIconIndex = -1;
    }

    class TrafficInfo {
        public boolean inJamSection;
        public int type;
        public String roadName;
        public int distance;
        public int time;

        @Override
        public String toString() {
            // Concatenates every field in declaration order and wraps roadName in single quotes,
            // so a fresh object prints TrafficInfo{inJamSection=false, type=0, roadName='null',
            // distance=0, time=0}.
            return "TrafficInfo{" +
                    "inJamSection=" + inJamSection +
                    ", type=" + type +
                    ", roadName='" + roadName + '\'' +
                    ", distance=" + distance +
                    ", time=" + time +
                    '}';
        }
    }

    /**
     * All four icons are null until assigned, and the holder is passed whole to setVehicleIcons.
     */
    class VehicleIcons {
        public CarMarkerBitmap frontIcon;
        public CarMarkerBitmap backIcon;
        public CarMarkerBitmap leftIcon;
        public CarMarkerBitmap rightIcon;
    }

    void playVoice(VoicePrompt voicePrompt);

    void postTtsStrToAiServer(String text);

    /** Whether the car's track is being recorded. */
    boolean isTrackRecording();
}
