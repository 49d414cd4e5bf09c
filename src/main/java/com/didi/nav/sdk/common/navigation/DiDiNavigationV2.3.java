package com.didi.nav.sdk.common.navigation;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.hawiinav.core.model.CrossingPicDrawable;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.MultiRouteEtaEdaInfo;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.utils.TrackTrafficIconHolder;
import com.didi.nav.sdk.common.utils.TurnIcon;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.navi.outer.navigation.TrafficCongestionData;
import com.fenrano.api.AccidentEvent;
import com.fenrano.api.ListUtils;
import com.fenrano.api.MatchedPoint;
import com.fenrano.api.NaviController;
import com.fenrano.api.NaviRoute;
import com.fenrano.api.NavigationAttachResult;
import com.fenrano.api.NavigationCameraDescriptor;
import com.fenrano.api.NavigationLaneDescriptor;
import com.fenrano.api.RouteExtraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that turns navigation engine callbacks into view updates, listener notifications and
 * report events, and keeps the latest navigation state in cachedNavigationData so listeners always
 * receive a complete snapshot rather than a single changed field.
 */
public class DiDiNavigationV2 extends BasePresenter implements DiDiNavigationContract.INavigationPresenter {

    public NavigationAdapter navigation;

    private int currentBottom;
    private int defaultBottom;
    private int topLineMargin;

    private List<SimpleRoute> currentRoutes;
    private TrackTrafficIconHolder trackTrafficIconHolder;

    /**
     * Snapshot of the latest navigation state. Each callback updates its fields, and the whole
     * object is passed to navigationInfoListener.
     */
    public CachedNavigationData cachedNavigationData = new CachedNavigationData();
    private BigViewData cachedBigViewData;
    private NavEndData cachedNavEndData;

    private boolean isCarpoolTrip = false;
    /**
     * -1 until a waypoint count is set. The waypoint loop in onSetDistanceTotalLeft runs zero
     * times for it.
     */
    private int wayPointSize = -1;
    /**
     * Default overview auto-return delay in milliseconds.
     */
    private long mNavAutoZoomBackDelay = 8 * 1000;

    private String illegalParkingTitle = "";
    private String currentRoadName = "";

    private boolean isAllowTrafficCause = false;
    private TrafficCauseInfo trafficCauseInfo = null;

    private boolean isGpsWeak = false;
    private int gpsType = 0;

    /**
     * -1 selects the SDK's own total when isUseSdkDefaultEda is set. Otherwise it is passed to the
     * remaining distance, time and light queries.
     */
    private int nextPointIndex = -1;
    private String orderId = "";
    private int orderStage;
    private boolean isUseOperationAutoBack = true;

    private boolean isFullAllMode;
    private boolean isOperation;
    private boolean useNavNewQuickBtn = false; // 是否用新的快捷按钮区样式

    private NavigationAdapter.ViewMode navMode = NavigationAdapter.ViewMode.LIGHT; // 导航视图模式

    private int showFullScreenTime = -1; // 一键全览的时效
    private boolean isNearRoad = true; // 开始接近道路
    private boolean isIllegalParkingMode = false;// 违章停车违章摄像头是否显示
    private boolean isHighWayShow = false; // 高速提示条是否显示
    private CountDownTimer timerCountDown = null; // 全览时的自动回车
    private StringBuilder gpsSpeedBuilder = new StringBuilder(); // 用于打印在日志中的速度变化
    /**
     * The -101 to -103 initial values never match real output, so the first distance and ETA
     * updates always redraw.
     */
    private String lastNextDistance = "-103";
    private StringBuilder nextDistanceStr = new StringBuilder();
    private int lastFinalTime = -101;
    private String lastFinalDist = "-102";
    private TurnIcon turnIcon;

    // 是否使用SDK默认的EDA，当没有设备行程点的Eda场景
    private boolean isUseSdkDefaultEda = true;

    private int mCurrentEda;


    private DiDiNavigationContract.INavigationPresenter.NavigationInfoListener navigationInfoListener;   // 对外监听
    private DiDiNavigationContract.INavigationPresenter.LocalNavigationListener localNavigationListener;
    private DiDiNavigationContract.INavigationPresenter.NavPassPointListener mNavPassPointListener; // 途经点改变
    private DiDiNavigationContract.INavigationPresenter.EtaEdaInfoCallBack etaEdaInfoCallBack;  // 路程信息监听
    private DiDiNavigationContract.INavigationPresenter.OnServerErrorListener onServerErrorListener; // 服务器错误监听
    private DiDiNavigationContract.INavigationPresenter.OnRouteChangeNaviInnerListener onRouteChangeNaviInnerListener; // 路线切换监听
    private DiDiNavigationContract.INavigationPresenter.DayNightChangeListener dayNightChangeListener; // 白天夜间监听
    private DiDiNavigationContract.INavigationPresenter.MapOperationCallback mapOperationCallback; // 地图操作
    private DiDiNavigationContract.INavigationPresenter.UseForAmapUploaderListener useForAmapUploaderListener;
    private DiDiNavigationContract.INavigationPresenter.NavCloseCallback navCloseCallback; // 到达终点关闭导航时的监听
    private DiDiNavigationContract.INavigationPresenter.NavTtsCallback navTtsCallback;    // tts播报监听


    private boolean isCarpool; //是否是共享单
    private NavSpeedInfo lastNavSpeedInfo;


    private NaviPoi mNaviPoi;
    private boolean isLaneShowing;
    private int mainSideParallelRoad; // 主辅路状态
    private int bridgeParallelRoad; // 桥上桥下状态
    private boolean isHighWayEntry; // true 高速入口， false 高速出口
    private boolean isFastNavi = false;
    private int naviType = 3;
    private List<LatLng> pointListForTraffic;
    private List<AccidentEvent> trafficIconList;
    private NavigationTrafficResult trafficResult;
    private float trafficCarPercent;

    private DiDiNavigationContract.INavigationView navView;
    private NavStatusManager navStatusManager;
    private NavDialogWindowManager navDialogWindowManager;

    /**
     * Engine callback. It assumes navDialogWindowManager and navStatusManager are set before the
     * first callback, since several handlers use them without null checks.
     */
    private NaviController.NaviCallback navigationCallback = new NaviController.EmptyNaviCallback() {

        @Override
        public void onBetterRouteFound(String s) {
            MR2Log.i("DiDiNavigationV2", "onBetterRouteFound text:" + s);
            if (navView != null) {
                navView.onBetterRouteFound(s);
            }
        }

        @Override
        public void onOffRoute(int offRouteMode) {
            // Off-route events go to different reports depending on full or light navigation. The
            // listener is told in both.
            if (isInFullNav()) {
                NavigationOmegaReport.navOffRouteInFullReport(orderId, getRouteId());
            } else {
                NavigationOmegaReport.navOffRouteInLightReport(orderId, getRouteId());
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onOffRoute(offRouteMode);
            }
        }

        @Override
        public void onFullScreen() {
            // Overview requests are ignored outside full navigation. Light navigation has no
            // auto-return timer or margins to set.
            if (!isInFullNav()) {
                MR2Log.i("DiDiNavigationV2", "onFullScreen is not isInFullNav return:");
                return;
            }
            MR2Log.i("DiDiNavigationV2", "onFullScreen is in Nav:" + isInFullNav());
            // Auto-return delay, in order of precedence: 13000 ms while the dynamic route view is
            // shown, then showFullScreenTime if it is positive, and otherwise
            // mNavAutoZoomBackDelay (8000 ms by default).
            if (isUseOperationAutoBack) {
                if (navDialogWindowManager.isDynamicViewShow()) {
                    timerCountDown(13000L);
                } else if (showFullScreenTime > 0) {
                    timerCountDown(showFullScreenTime);
                } else {
                    timerCountDown(mNavAutoZoomBackDelay);
                }
            }
            if (navigation != null) {
                setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, defaultBottom);
            }
        }

        @Override
        public void onResetState() {
            // Leaving overview cancels and drops the pending auto-return timer, so it cannot fire
            // after the state has been reset.
            if (navView != null && isInFullNav()) {
                MR2Log.i("DiDiNavigationV2", "onResetState is in Nav:" + isInFullNav());
                if (timerCountDown != null) {
                    timerCountDown.cancel();
                    timerCountDown = null;
                }
                isFullAllMode = false;
                // 继续导航按钮显示时不重置路况卡片
                if (!navDialogWindowManager.isDynamicViewShow() && navView.getMapRoadConditionsHolder() != null
                        && !navView.isNavContinueBtnVisible()) {
                    navView.getMapRoadConditionsHolder().onResetState();
                }
                // In voice-assist mode the road condition card is hidden even if it was just reset
                // above.
                if (navStatusManager.isVoiceAssistMode() && navView.getMapRoadConditionsHolder() != null) {
                    navView.getMapRoadConditionsHolder().hideRoadConditionView();
                }
            } else {
                MR2Log.i("DiDiNavigationV2", "onResetState return, is not isInFullNav or navView is null ?: " + String.valueOf(navView));
            }
        }

        @Override
        public void onSetCurrentRoadName(String currentRoadName) {
            DiDiNavigationV2.this.currentRoadName = currentRoadName;
            cachedNavigationData.setCurrentRoadName(currentRoadName);
        }

        @Override
        public void onShowCamera(String type, ArrayList<NavigationCameraDescriptor> navigationCameraDescriptorArrayList) {
            if (navigationInfoListener != null) {
                navigationInfoListener.onShowCamera(type, navigationCameraDescriptorArrayList);
            }
        }

        @Override
        public void onHideCamera() {
            if (navigationInfoListener != null) {
                navigationInfoListener.onHideCamera();
            }
        }

        @Override
        public void onExploreCameraEvent(ArrayList<NavigationCameraDescriptor> navigationCameraDescriptors) {
            if (navView != null && !isInFullNav()) {
                navView.onExploreCameraEvent(navigationCameraDescriptors);
            }
        }


        @Override
        public void onPassPassed(String pos, NavArrivedEventBackInfo info) {
            NavigationOmegaReport.passPassedReport(orderId, pos);
            if (mNavPassPointListener != null) {
                mNavPassPointListener.onPassPassed(pos, info);
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onPassPassed(pos, info);
            }
        }

        @Override
        public void onHidePayBtn() {
            if (navView != null) {
                navView.updatePayStatus(false, "", isNeedEffect());
            }
        }

        @Override
        public void onNearRoad(boolean isNearRoad) {
            // Only changes are handled. Because isNearRoad starts as true, a first report of true
            // does nothing.
            if (DiDiNavigationV2.this.isNearRoad == isNearRoad) {
                return;
            }
            MR2Log.i("DiDiNavigationV2", "onNearRoad:nearRoad:" + isNearRoad);
            DiDiNavigationV2.this.isNearRoad = isNearRoad;
            if (navView != null) {
                navView.updateRoadNetCardView(DiDiNavigationV2.this.isNearRoad, isNeedEffect());
            }
            // Once the car leaves the road network, yaw prompts no longer apply, so both yaw views
            // are closed.
            if (DiDiNavigationV2.this.isNearRoad == false) {
                hideRoadYawWindow();
                forceCloseYawReasonView("onNearRoad");
            }
        }

        @Override
        public void onArriveBasicRouteDest() {
            MR2Log.i("DiDiNavigationV2", "onArriveBasicRouteDest");
            if (navView != null) {
                navView.onArriveBasicRouteDest();
            }
        }

        @Override
        public void onSelectRoute(String newRouteId, List<LatLng> points) {
            // The route id is cached even when there is no view, so listeners still get the
            // selected route.
            cachedNavigationData.setRouteId(newRouteId);
            if (navView == null) {
                return;
            }
            MapRoadConditionsHolder mapRoadConditionsHolder = navView.getMapRoadConditionsHolder();
            if (mapRoadConditionsHolder != null) {
                mapRoadConditionsHolder.selectRoute(newRouteId, points);
            }
            pointListForTraffic = points;
        }

        @Override
        public void onGpsSignalLow(boolean weak) {
            isGpsWeak = weak;
            if (navView != null) {
                navView.updateGpsSignalView(weak);
            }
        }

        @Override
        public void onGpsSignalChange(int gpsType) {
            MR2Log.i("DiDiNavigationV2", "onGpsSignalChange-gpsType:" + gpsType);
            // gpsType 1 is treated as weak signal. Every other value clears the weak flag.
            isGpsWeak = (1 == gpsType);
            DiDiNavigationV2.this.gpsType = gpsType;
            if (navView != null) {
                navView.updateGpsSignalView(1 == gpsType);
                navView.updateGpsStatus(gpsType);
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onGpsStatusChanged(isGpsWeak, gpsType);
            }
        }

        @Override
        public void onRouteChanged(final String routeID, List<NaviRoute> allRoutes, int reason) {
            // The base callback runs first, before the null-navigation check.
            super.onRouteChanged(routeID, allRoutes, reason);
            MR2Log.d("DiDiNavigationV2", "onRouteChanged routeId=" + routeID + " reason=" + reason);

            if (navigation == null) {
                MR2Log.e("DiDiNavigationV2", "onRouteChanged navigation is null, routeId=" + routeID + " reason=" + reason);
                return;
            }

            if (onRouteChangeNaviInnerListener != null) {
                onRouteChangeNaviInnerListener.onRouteChange(routeID, allRoutes, reason);
            }

            // The route list is rebuilt in the order the engine gives. An empty or null list
            // leaves the previous currentRoutes unchanged.
            if (!ListUtils.isEmpty(allRoutes)) {
                List<SimpleRoute> newRoutes = new ArrayList<>();
                for (NaviRoute naviRoute : allRoutes) {
                    MultiRouteEtaEdaInfo routeInfo = navigation.getMultiRouteEtaEdaInfo(naviRoute.getRouteId());
                    SimpleRoute route = new SimpleRoute(naviRoute.getRouteId(), naviRoute.getName(), naviRoute.getDescription());
                    route.distance = routeInfo.distance;
                    route.time = routeInfo.time;
                    route.trafficLightCount = routeInfo.trafficLightCount;
                    newRoutes.add(route);
                }
                currentRoutes = newRoutes;
                //多路线显示
                if (null != navDialogWindowManager && navDialogWindowManager.isMultiRouteShow()) {
                    showMultiRouteCard("onRouteChanged");
                }
            } else {
                MR2Log.e("DiDiNavigationV2", "onRouteChanged allRoutes is null or empty, routeId=" + routeID + " reason=" + reason);
            }
        }


        @Override
        public void onTrafficCongestionChanged(TrafficCongestionData trafficCongestionData) {
            super.onTrafficCongestionChanged(trafficCongestionData);
            if (null != navigationInfoListener) {
                navigationInfoListener.onTrafficCongestionChanged(trafficCongestionData);
            }
        }

        @Override
        public void onDisplayTrafficCause(TrafficCauseInfo trafficCauseInfo) {
            // A null cause is ignored and keeps any stored cause.
            if (trafficCauseInfo == null) {
                return;
            }
            MR2Log.i("DiDiNavigationV2", "onDisplayTrafficCause trafficCauseInfo = " + trafficCauseInfo
                    + " isShow = " + trafficCauseInfo.isShow() + "id = " + trafficCauseInfo.getMessageId() + " json=" + trafficCauseInfo.getJsonStr());
            if (!isAllowTrafficCause) {
                MR2Log.i("DiDiNavigationV2", " not allow show traffic cause");
                return;
            }

            // Outside full navigation the stored cause is cleared and the view is not told.
            if (!isInFullNav()) {
                MR2Log.i("DiDiNavigationV2", "onDisplayTrafficCause is not isInFullNav return:");
                DiDiNavigationV2.this.trafficCauseInfo = null;
                return;
            }

            // The cause is stored only while it is marked shown. The view still receives hidden
            // causes so it can take them down.
            if (!trafficCauseInfo.isShow()) {
                DiDiNavigationV2.this.trafficCauseInfo = null;
            } else {
                DiDiNavigationV2.this.trafficCauseInfo = trafficCauseInfo;
            }
            if (navView != null) {
                navView.onDisplayTrafficCause(trafficCauseInfo);
            }
        }

        @Override
        public void onDayNightChanged(boolean isNight) {
            if (navView != null) {
                navView.updateNavNightStatus(isNight);
            }
            if (dayNightChangeListener != null) {
                dayNightChangeListener.onChangeNotify(isNight);
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            MR2Log.i("DiDiNavigationV2", "onHideCrossingEnlargement");
            // The type is read before the cache is cleared, because both the big-mode exit and
            // hideNewVecEnlargeMap depend on which kind of enlargement was showing.
            int viewType = 0;
            if (null != cachedBigViewData) {
                viewType = cachedBigViewData.getBigViewType();
                cachedBigViewData = null;
            }
            if (useForAmapUploaderListener != null) {
                useForAmapUploaderListener.onHideCrossingEnlargement();
            }
            // In big mode the view is switched back to normal. Otherwise only the map enlargement
            // is hidden, and type 2 selects the vector variant.
            if (navStatusManager.isBigMode() && null != navView) {
                navView.changeBigToNormal();
                setBigMode(false, true, viewType);
            } else {
                navigation.hideNewVecEnlargeMap(true, 2 == viewType);
            }

            // Progress is reset to 0 on every hide, so a later enlargement starts with an empty
            // progress bar.
            BigViewProgressData dataProvider = new BigViewProgressData();
            dataProvider.progress = 0f;
            dataProvider.source = "onHideCrossingEnlargement";
            if (navView != null) {
                navView.updateBigViewProgress(dataProvider);
            }
            if (navigationInfoListener != null) {
                navigationInfoListener.onHideCross();
            }
        }

        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> highwayFacilities) {
            // The facility list is cached only when a view exists, while the listener is notified
            // either way.
            if (navView != null) {
                navView.onShowHighwayFacility(highwayFacilities);
                cachedNavigationData.setHighwayFacilityList(highwayFacilities);
            }
            if (navigationInfoListener != null) {
                navigationInfoListener.onShowHighwayFacility(highwayFacilities);
            }
        }

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> highwayFacilities) {
            if (navView != null) {
                navView.onUpdateHighwayFacility(highwayFacilities);
                cachedNavigationData.setHighwayFacilityList(highwayFacilities);
            }
            if (navigationInfoListener != null) {
                navigationInfoListener.onUpdateHighwayFacility(highwayFacilities);
            }
        }

        @Override
        public void onHideHighwayFacility() {
            if (navView != null) {
                navView.onHideHighwayFacility();
                cachedNavigationData.setHighwayFacilityList(null);
            }
        }

        @Override
        public void onContinueTurnDirection(long index, String roadName) {
            String message = "onContinueTurnDirection, index:" + index + ", name:" + roadName;
            if (navigation == null || turnIcon == null) {
                MR2Log.e("DiDiNavigationV2", message + ", navView == null || navigation == null || turnIcon == null, return");
                return;
            }

            cachedNavigationData.setNextDirectionIndex(index);
            cachedNavigationData.setNextDirectionRoadname(roadName);

            // Index -1 means there is no follow-up turn: the view is cleared, the top margin is
            // reset and the cached icon and road name are emptied.
            if (index == -1) {
                MR2Log.i("DiDiNavigationV2", message + ", do hide");
                if (navView != null) {
                    navView.updateContinueTurnDirection(null, null, null);
                }
                resetTopLineMarginWhenNextDirectionChanged(false);

                cachedNavigationData.setNextDirectionRoadname("");
                cachedNavigationData.setContinueTurnIcon(null);
            } else {
                // The long index is narrowed to int before it is used as an icon key.
                int intIndex = (int) index;
                String specialKey = String.valueOf(intIndex);
                // Indices 60, 61 and 62 share the icon key "nav_icon_end". onTurnDirection applies
                // the same mapping.
                if (intIndex == 60 || intIndex == 61 || intIndex == 62) {
                    specialKey = "nav_icon_end";
                }
                message += ", key:" + specialKey;
                Bitmap bitmap = turnIcon.getBigTurnIcon(specialKey);
                message += ", bitmap:" + bitmap;

                String directionString = context.getResources().getString(R.string.nav_in_string);
                message += ", directionText:" + directionString;

                MR2Log.i("DiDiNavigationV2", message);

                if (navView != null) {
                    navView.updateContinueTurnDirection(bitmap, roadName, directionString);
                }
                resetTopLineMarginWhenNextDirectionChanged(true);

                cachedNavigationData.setContinueTurnIcon(bitmap);
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onNaviInfoUpdate(cachedNavigationData);
            }
        }

        @Override
        public void onTurnDirection(int index, long[] turnIndex) {

            // The raw indices are cached before the turnIcon check, so listeners keep them even
            // when no icons can be drawn.
            cachedNavigationData.setTurnDirectionIndex(index);
            cachedNavigationData.setTurnDirectionIndexs(turnIndex);

            if (turnIcon == null) {
                return;
            }

            int innerIndex = index;
            // When a turn index array is given, its first element replaces index.
            if (null != turnIndex && turnIndex.length > 0) {
                innerIndex = (int) turnIndex[0];
            }

            String specialKey = String.valueOf(innerIndex);
            if (innerIndex == 60 || innerIndex == 61 || innerIndex == 62) {
                specialKey = "nav_icon_end";
            }


            Bitmap normalStateIcon = turnIcon.getNormalTurnIcon(specialKey);
            Bitmap bigStateIcon = turnIcon.getBigTurnIcon(specialKey);

            // The full-navigation icons are pushed only when both the normal and big bitmaps
            // resolved.
            if (normalStateIcon != null && bigStateIcon != null && navView != null) {
                navView.updateDirectionIcon(normalStateIcon, bigStateIcon);
            }

            if (!isInFullNav() && navView != null) {
                navView.updateDirectionIcon(specialKey);
                MR2Log.i("DiDiNavigationV2", "onTurnDirection light " + innerIndex + ", key:" + specialKey);
            }

            // Indices 60 to 62 use the arrival text. Otherwise the text depends on whether the
            // highway bar is showing, which onHighWayEntry and onHighWayExit set.
            String directionString;
            switch (innerIndex) {
                case 60:
                case 61:
                case 62:
                    directionString = context.getResources().getString(R.string.nav_arrive_string);
                    break;
                default:
                    if (isHighWayShow) {
                        directionString = context.getResources().getString(R.string.nav_goto_string);
                    } else {
                        directionString = context.getResources().getString(R.string.nav_in_string);
                    }

                    break;
            }

            MR2Log.i("DiDiNavigationV2", "onTurnDirection all " + innerIndex + " normalBitmap" + normalStateIcon + " bigBitmap " + bigStateIcon + ", key:" + specialKey + ", directionText:" + directionString);
            if (navView != null) {
                navView.updateDirectionText(directionString);
            }

            cachedNavigationData.setDirectionText(directionString);
            cachedNavigationData.setBigStateIcon(bigStateIcon);
            cachedNavigationData.setNormalStateIcon(normalStateIcon);
            if (navigationInfoListener != null) {
                navigationInfoListener.onNaviInfoUpdate(cachedNavigationData);
            }
        }

        @Override
        public void onShowCrossingEnlargement(String tag, Drawable crossingDrawable, int distance) {
            MR2Log.i("DiDiNavigationV2", "onShowCrossingEnlargement");
            if (crossingDrawable == null) {
                MR2Log.i("DiDiNavigationV2", "onShowCrossingEnlargement, drawable is null");
                return;
            }

            // viewType is read from the previous cached data before the drawable is replaced, so
            // showBigView sees the type that was on screen before. A new BigViewData starts with
            // type 0.
            int viewType = 0;
            if (null == cachedBigViewData) {
                cachedBigViewData = new BigViewData(crossingDrawable);
            } else {
                viewType = cachedBigViewData.getBigViewType();
                cachedBigViewData.setDrawable(crossingDrawable);
            }

            // The cache is updated before this check, so a crossing image that arrives while it
            // cannot be shown is still there for a later show.
            if (!isNeedEffectCrossingEnlargement("onShowCrossingEnlargement")) {
                return;
            }

            if (useForAmapUploaderListener != null && crossingDrawable instanceof CrossingPicDrawable) {
                String frontPicUrl = ((CrossingPicDrawable) crossingDrawable).getFrontPicUrl();
                String backPicUrl = ((CrossingPicDrawable) crossingDrawable).getBackPicUrl();
                useForAmapUploaderListener.onShowCrossingEnlargement(frontPicUrl, backPicUrl);
            }

            if (MapNavApollo.navVoiceUpload()) {
                NavigationOmegaReport.showNaviDisplaySWReport("2");
            }

            if (MapNavApollo.navEnlargeImgShow()) {
                NavigationOmegaReport.showCrossingEnlargementReport(orderId, distance);
            }

            showBigView("onShowCrossingEnlargement", cachedBigViewData, viewType);
            if (navigationInfoListener != null) {
                navigationInfoListener.onShowCross(cachedBigViewData);
            }
        }

        @Override
        public void onShowLiveView(String url, Drawable drawable) {
            MR2Log.i("DiDiNavigationV2", "onShowLiveView");
            // Failure code 1 means the image or URL was missing. Code 2 below means the image
            // arrived but showing was not allowed.
            if (drawable == null || TextUtils.isEmpty(url)) {
                MR2Log.i("DiDiNavigationV2", "onShowLiveView, drawable or url is null");
                NavigationOmegaReport.driverStreetMidViewFaiSw(orderId, url, 1);
                return;
            }
            int viewType = 0;
            if (null == cachedBigViewData) {
                cachedBigViewData = new BigViewData(drawable);
            } else {
                viewType = cachedBigViewData.getBigViewType();
                cachedBigViewData.setDrawable(drawable);
            }

            if (!isNeedEffectCrossingEnlargement("onShowLiveView")) {
                NavigationOmegaReport.driverStreetMidViewFaiSw(orderId, url, 2);
                return;
            }

            if (useForAmapUploaderListener != null && drawable instanceof CrossingPicDrawable) {
                String frontPicUrl = ((CrossingPicDrawable) drawable).getFrontPicUrl();
                String backPicUrl = ((CrossingPicDrawable) drawable).getBackPicUrl();
                useForAmapUploaderListener.onShowCrossingEnlargement(frontPicUrl, backPicUrl);
            }

            showBigView("onShowLiveView", cachedBigViewData, viewType);
            NavigationOmegaReport.driverStreetMidViewSucSw(orderId, mCurrentEda, url);
        }

        @Override
        public void onHideLiveView() {
            MR2Log.i("DiDiNavigationV2", "onHideLiveView");
            // A live view is hidden through the same path as a crossing enlargement, and it shares
            // cachedBigViewData with it.
            onHideCrossingEnlargement();
        }

        @Override
        public void onSetDistanceToNextEvent(int distanceToEvent) {
            cachedNavigationData.setDistanceToNextEvent(distanceToEvent);

            if (navigationInfoListener != null) {
                navigationInfoListener.onNaviInfoUpdate(cachedNavigationData);
            }

            String distance;
            String unit;
            // Distances of 1000 m or more are shown in kilometres with one truncated decimal. For
            // 2350 m, km is 2, m is 350 and n is 3, giving "2.3"; 1999 m gives "1.9" rather than
            // "2.0"; 2050 m gives n of 0, so the text is just "2".
            if (distanceToEvent >= 1000) {
                int km = distanceToEvent / 1000;
                int m = distanceToEvent - km * 1000;
                int n = m / 100;
                if (n > 0) {
                    distance = km + "." + n;
                } else {
                    distance = String.valueOf(km);
                }
                unit = "\u516c\u91cc\u540e";
            } else {
                distance = String.valueOf(distanceToEvent);
                unit = "\u7c73\u540e";
            }

            if (navView != null) {
                // The view is redrawn only when the formatted text changes, so 2350 m and 2310 m
                // (both "2.3") cause one redraw, and the raw value callback is skipped as well.
                // The initial value "-103" can never match a formatted distance, so the first call
                // always draws.
                if (!lastNextDistance.equalsIgnoreCase(distance)) {
                    lastNextDistance = distance;
                    navView.updateNextDistanceView(distanceToEvent < 10, distance, unit);
                    navView.updateNextDistanceValue(distanceToEvent);
                    if (distanceToEvent < 1000) {
                        // Sub-kilometre distances are gathered into one log line. Once the buffer
                        // passes 60 characters it is logged and cleared, and the distance from
                        // that call is not added to it.
                        if (nextDistanceStr.length() > 60) {
                            MR2Log.i("DiDiNavigationV2", "onSetDistanceToNextEvent distance " + nextDistanceStr.toString());
                            nextDistanceStr.delete(0, nextDistanceStr.length());
                        } else {
                            nextDistanceStr.append(distance)
                                    .append(unit)
                                    .append(",");
                        }
                    } else {
                        // Crossing back above 1000 m flushes any buffered short distances first,
                        // so log lines stay in time order.
                        if (nextDistanceStr.length() > 0) {
                            MR2Log.i("DiDiNavigationV2", "onSetDistanceToNextEvent distance " + nextDistanceStr.toString());
                            nextDistanceStr.delete(0, nextDistanceStr.length());
                        }
                        MR2Log.i("DiDiNavigationV2", "onSetDistanceToNextEvent distance " + distance + unit);
                    }
                }
            }

            // Big-view progress follows the engine's turn distance percentage, but only while a
            // big picture or the destination picture is showing.
            if (isBigMode() || navStatusManager.isNavEnd()) {
                BigViewProgressData dataProvider = new BigViewProgressData();
                dataProvider.source = "onSetDistanceToNextEvent";
                dataProvider.progress = navigation.getTurnDistancePercent();
                if (navView != null) {
                    navView.updateBigViewProgress(dataProvider);
                }
            }
        }

        @Override
        public void onSetDistanceTotalLeft(int distanceTotalLeft) {
            cachedNavigationData.setDistanceTotalLeft(distanceTotalLeft);

            if (navigation != null && navigation.getCurrentRoute() != null) {
                // With the SDK default EDA and no selected trip point (nextPointIndex is -1), the
                // engine's total remaining distance is used. Otherwise the distance is measured to
                // nextPointIndex, so ETA and EDA both refer to the same point.
                int distance = isUseSdkDefaultEda && nextPointIndex == -1 ? distanceTotalLeft : navigation.getRemainDistance(nextPointIndex);
                if (wayPointSize != -1 || wayPointSize != 0) {
                    // Waypoint queries run inside a try block. If one fails, the cache keeps the
                    // previous waypoint list and the ETA/EDA update below still runs.
                    try {
                        List<CachedNavigationData.WayPointInfo> wayPointInfos = new ArrayList<>();
                        // When wayPointSize is still -1 or 0, this loop does not run and an empty
                        // list is cached.
                        for (int index = 0; index < wayPointSize; index++) {
                            CachedNavigationData.WayPointInfo wayPointInfo = new CachedNavigationData.WayPointInfo();
                            wayPointInfo.viaIndex = index;
                            wayPointInfo.distance = navigation.getRemainDistance(index);
                            wayPointInfo.time = navigation.getRemainTime(index);
                            wayPointInfo.trafficLightNum = navigation.getRemainingTrafficLightCnt(index);
                            wayPointInfos.add(wayPointInfo);
                        }
                        cachedNavigationData.setWayPointInfo(wayPointInfos);
                    } catch (Exception e) {
                        MR2Log.e("DiDiNavigationV2", "generate WayPointInfo error:" + e.getMessage());
                    }
                }
                MR2Log.i("DiDiNavigationV2", "isUseSdkDefaultEda: " + isUseSdkDefaultEda + ", nextPointIndex: " + nextPointIndex
                        + ", distance: " + distanceTotalLeft + ", nextPointIndex" + nextPointIndex
                        + ", getRemainDistance: " + navigation.getRemainDistance(nextPointIndex));
                // mCurrentEda keeps the value shown to the driver, and live-view success reports
                // use it.
                mCurrentEda = distance;
                String dist = UtilsFunction.getEdaValue(distance);
                int second = navigation.getRemainTime(nextPointIndex);
                int finalTime = UtilsFunction.filterTimeToMinutes(second);
                // Redraws happen only when the whole-minute time or the formatted distance
                // changes. The sentinels -101 and "-102" make the first call always draw. The
                // callback, cache and listener below still update on every call.
                if (navView != null && (lastFinalTime != finalTime || !lastFinalDist.equalsIgnoreCase(dist))) {
                    lastFinalTime = finalTime;
                    lastFinalDist = dist;
                    navView.updateEtaEda(finalTime, distance, second);
                    MR2Log.i("DiDiNavigationV2", "onSetDistanceTotalLeft time $finalTime dist " + dist + "  finalTime:"
                            + finalTime + ", finalTimeSecond:" + second + ", finalDist:" + distance + ", nextPointIndex:" + nextPointIndex);
                }
                if (etaEdaInfoCallBack != null) {
                    etaEdaInfoCallBack.onLeftDistance(distance, second);
                }
                cachedNavigationData.setTimeTotalLeft(second);
                if (navigationInfoListener != null) {
                    navigationInfoListener.onNaviInfoUpdate(cachedNavigationData);
                }
            }
        }

        @Override
        public void onSetLightLeftCount(int miniAllNum) {
            // On carpool trips the engine's light count is replaced by the count up to
            // nextPointIndex, which matches the distance used for EDA.
            if (navigation != null && isCarpoolTrip) {
                miniAllNum = navigation.getRemainingTrafficLightCnt(nextPointIndex);
            }
            cachedNavigationData.setLightLeftCnt(miniAllNum);
            if (navView != null) {
                navView.updateRouteLightCnt(miniAllNum);
            }
        }

        @Override
        public void onSetNextRoadName(String nextRoadName) {
            cachedNavigationData.setNextRoadName(nextRoadName);
            // An empty road name is cached but not drawn, so the view keeps its last name.
            if (!TextUtils.isEmpty(nextRoadName) && navView != null) {
                navView.updateNextRoadName(nextRoadName);
            }
            MR2Log.i("DiDiNavigationV2", "onSetNextRoadName " + nextRoadName);
        }

        @Override
        public void onArriveDestination(final NavArrivedEventBackInfo info) {
            NavigationOmegaReport.navArriveDestinationReport(orderId);
            MR2Log.i("DiDiNavigationV2", "onArriveDestination >>>>>>:");

            // The multi-route card is hidden before the early return below, so it closes in both
            // light and full navigation.
            hideMultiRouteCard("onArriveDestination", false);
            // In light navigation with no current route, nothing else happens: no removal from the
            // map, no close callback, no listener call.
            if (!isInFullNav()) {
                if (navigation != null && navigation.getCurrentRoute() == null) {
                    return;
                }
                if (navView != null) {
                    navView.updateEtaEda(0, 0, 0);
                }
            }
            if (navigation != null) {
                navigation.removeFromMap();
            }
            // The close callback runs before the timer is cancelled and before the info listener
            // is told.
            if (navCloseCallback != null) {
                navCloseCallback.onCloseByArrived(info, isInFullNav());
            }
            if (timerCountDown != null) {
                timerCountDown.cancel();
                timerCountDown = null;
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onArriveDestination(info);
            }
        }

        @Override
        public void onTrafficGetFinish(NavigationTrafficResult eventBackInfo) {
            if (navView != null) {
                trafficResult = eventBackInfo;
                MapRoadConditionsHolder mapRoadConditionsHolder = navView.getMapRoadConditionsHolder();
                if (mapRoadConditionsHolder != null) {
                    mapRoadConditionsHolder.trafficGetFinish(eventBackInfo);
                }
            }

            if (navigationInfoListener != null) {
                navigationInfoListener.onTrafficGetFinish(eventBackInfo);
            }
        }

        @Override
        public void onTrafficEventListChanged(List<AccidentEvent> list) {
            trafficIconList = list;
            if (navView == null) {
                return;
            }
            MapRoadConditionsHolder mapRoadConditionsHolder = navView.getMapRoadConditionsHolder();
            if (mapRoadConditionsHolder != null) {
                mapRoadConditionsHolder.onTrafficEventListChanged(list, "onTrafficEventListChanged");
            }
        }

        @Override
        public void onOperationStatus(boolean operation) {
            if (navigationInfoListener != null) {
                navigationInfoListener.onOperationStatus(operation);
            }
            // In light navigation, operation state only goes to mapOperationCallback. None of the
            // full-navigation view handling below runs.
            if (!isInFullNav()) {
                if (mapOperationCallback != null) {
                    mapOperationCallback.onOperationStatus(operation);
                }
                return;
            }

            if (navView == null) {
                return;
            }
            // Map operations during a modify scene do not change isOperation or the view.
            if (isInModifyScene()) {
                MR2Log.i("DiDiNavigationV2", "onOperationStatus return for isInModifyScene");
                return;
            }
            isOperation = operation;

            if (operation) {
                // Overview mode is kept only if operation started while the mode was FULL_2D.
                isFullAllMode = navMode == NavigationAdapter.ViewMode.FULL_2D;

                if (navStatusManager.isBigMode()) {
                    hideBigPicture(false, "onOperationStatus-True");
                }
                if (navStatusManager.isNavEnd()) {
                    hideNavEndBigPicture(false, "onOperationStatus-True");
                }
                if (isIllegalParkingMode) {
                    clickIllegalParkingView();
                }
            } else {
                hideMultiRouteCard("onOperationStatus", false);
            }

            // In voice-assist or big mode the zoom control shows status 2 while operating and 1
            // otherwise. The normal operation path is skipped there.
            if (navStatusManager.isVoiceAssistMode() || navStatusManager.isBigMode()) {
                if (operation) {
                    navView.updateZoomStatus(false, 2);
                } else {
                    navView.updateZoomStatus(false, 1);
                }
            } else {
                navView.onOperationStatus(operation, isNeedEffectOnParallelRoad());
            }
            navView.updateHighSpeedImmersionStatus(!operation);

            // Any change in operation state cancels the pending auto-return timer.
            if (timerCountDown != null) {
                timerCountDown.cancel();
                timerCountDown = null;
            }

            if (navView.getMapRoadConditionsHolder() != null) {
                navView.getMapRoadConditionsHolder().onOperation(operation);
            }

            // When operation ends, navMode falls back to FULL_3D unless the new quick button style
            // is used, and the continue button is hidden.
            if (!operation) {
                if (!useNavNewQuickBtn) {
                    navMode = NavigationAdapter.ViewMode.FULL_3D;
                }
                //返回操作状态，就要把一键继续按钮隐藏
                navView.updateNavContinueBtnStatus(false);
            }

            navView.onOperationStatus(operation);

            MR2Log.i("DiDiNavigationV2", "onOperationStatus operation:" + operation);
        }

        @Override
        public void onSetTrafficEvent(List<Long> list) {
            MR2Log.i("DiDiNavigationV2", "onSetTrafficEvent:" + list);
        }

        @Override
        public void onSetTrafficEventV2(List<AccidentEvent> list) {
            MR2Log.i("DiDiNavigationV2", "onSetTrafficEventV2:" + (null == list ? "null" : list.size()));
            if (trackTrafficIconHolder != null) {
                // naviType 0 is reported as 1 and every other value as 2, so the default of 3
                // reports 2. onAccidentBubbleShow uses the same mapping.
                trackTrafficIconHolder.onSetTrafficEvent(list, orderId, getTripId(), isInFullNav(), naviType == 0 ? 1 : 2);
            }
        }

        @Override
        public void onHighWayEntry(String message, String outRoadName) {
            cachedNavigationData.setHighWayEntry(true);
            cachedNavigationData.setHighWayString(message);
            cachedNavigationData.setHighwayOutRoadName(outRoadName);
            cachedNavigationData.setHighwayEnterExit("\u5165\u53e3");

            isHighWayEntry = true;
            // The highway bar counts as shown for any non-null message, including an empty one.
            isHighWayShow = (null != message);

            if (navView != null) {
                navView.updateHighWayStatus(isHighWayShow, UtilsFunction.getHighWayResourceId(isFastNavi, true), isHighWayEntry);
                if (context != null && context.getResources() != null) {
                    navView.updateDirectionText(context.getResources().getString(R.string.nav_goto_string));
                }
            }
        }

        @Override
        public void onHighWayExit(String message, String outRoadName) {

            cachedNavigationData.setHighWayEntry(false);
            cachedNavigationData.setHighwayOutRoadName(outRoadName);
            cachedNavigationData.setHighWayString(message);
            cachedNavigationData.setHighwayEnterExit("\u51fa\u53e3");

            isHighWayEntry = false;
            isHighWayShow = (null != message);

            if (navView != null) {
                navView.updateHighWayStatus(isHighWayShow, UtilsFunction.getHighWayResourceId(isFastNavi, false), isHighWayEntry);
                if (context != null && context.getResources() != null) {
                    navView.updateDirectionText(context.getResources().getString(R.string.nav_goto_string));
                }
            }
        }

        @Override
        public void onParallelRoad(final ParallelRoadInfo parallelRoadInfo) {
            cachedNavigationData.setParallelRoadInfo(parallelRoadInfo);
            // The listener gets parallel road changes in every mode. Local state and reports below
            // are updated only in full navigation.
            if (parallelRoadInfo != null && navigationInfoListener != null) {
                navigationInfoListener.onParallelRoad(parallelRoadInfo, parallelRoadInfo.isShow(),
                        parallelRoadInfo.getRoadType());
            }
            if (navigation == null || !isInFullNav()) {
                return;
            }

            if (parallelRoadInfo != null) {
                boolean show = parallelRoadInfo.isShow();
                boolean isNeedEffect = isNeedEffectOnParallelRoad();
                MR2Log.i("DiDiNavigationV2", "onParallelRoad, " + parallelRoadInfo.toString() + ",isNeedEffect:"
                        + isNeedEffect + ", isCarpool:" + isCarpool);
                // Road types 1 and 2 set bridgeParallelRoad to 1 or 2, and types 3 and 4 set
                // mainSideParallelRoad to 1 or 2. Hiding resets the value to 0. Other types only
                // reach the listener.
                switch (parallelRoadInfo.getRoadType()) {
                    case 1:
                        if (show) {
                            bridgeParallelRoad = 1;
                        } else {
                            bridgeParallelRoad = 0;
                        }

                        // The origin report logs the engine's show flag. The real-status report
                        // logs whether it was actually shown, which needs isNeedEffect as well.
                        NavigationOmegaReport.bridgeRoadOriginStatusReport(context, show, orderId,
                                getLinkId(), true, isCarpool,
                                orderStage == 1 ? 1 : 2,
                                NavigationGlobalInfo.getInstance().getCurSpeed());

                        NavigationOmegaReport.bridgeRoadRealStatusReport(context, show && isNeedEffect,
                                orderId, getLinkId(), true);

                        if (navView != null) {
                            navView.updateBridgeStatus(show, 1, isNeedEffect);
                        }
                        break;
                    case 2:
                        if (show) {
                            bridgeParallelRoad = 2;
                        } else {
                            bridgeParallelRoad = 0;
                        }
                        NavigationOmegaReport.bridgeRoadOriginStatusReport(context, show, orderId,
                                getLinkId(), false, isCarpool,
                                orderStage == 1 ? 1 : 2,
                                NavigationGlobalInfo.getInstance().getCurSpeed());

                        NavigationOmegaReport.bridgeRoadRealStatusReport(context, show && isNeedEffect,
                                orderId, getLinkId(), false);
                        if (navView != null) {
                            navView.updateBridgeStatus(show, 2, isNeedEffect);
                        }
                        break;
                    case 3:
                        if (show) {
                            mainSideParallelRoad = 1;
                        } else {
                            mainSideParallelRoad = 0;
                        }
                        if (navView != null) {
                            navView.updateMainSideStatus(show, 1, isNeedEffect);
                        }
                        break;
                    case 4:
                        if (show) {
                            mainSideParallelRoad = 2;
                        } else {
                            mainSideParallelRoad = 0;
                        }
                        if (navView != null) {
                            navView.updateMainSideStatus(show, 2, isNeedEffect);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onParallelRoadYaw(ParallelRoadInfo parallelRoadInfo) {
            MR2Log.i("DiDiNavigationV2", "onParallelRoadYaw:" + parallelRoadInfo + ", isCarpool:" + isCarpool);
            // Yaw prompts are full-navigation only and never used for carpool. Types 3 and 6 pass
            // true, types 4 and 7 pass false, and other types are ignored.
            if (parallelRoadInfo != null && isInFullNav() && !isCarpool) {
                if (parallelRoadInfo.getRoadType() == 3 || parallelRoadInfo.getRoadType() == 6) {
                    handleRoadYaw(parallelRoadInfo.getConfidence(), true, parallelRoadInfo.getMainSideYawType());
                } else if (parallelRoadInfo.getRoadType() == 4 || parallelRoadInfo.getRoadType() == 7) {
                    handleRoadYaw(parallelRoadInfo.getConfidence(), false, parallelRoadInfo.getMainSideYawType());
                }
            }
        }


        @Override
        public void onShowSpeedIcon(NavSpeedInfo speedInfo) {
            cachedNavigationData.setNavSpeedInfo(speedInfo);
            if (navView == null) {
                return;
            }
            if (speedInfo != null) {
                // The view and the global current speed are updated only when the speed info
                // differs from the last one. The speed log below still records every sample.
                if (!checkEqualsNavSpeedInfo(lastNavSpeedInfo, speedInfo)) {
                    lastNavSpeedInfo = speedInfo;
                    navView.updateSpeedStatus(true, lastNavSpeedInfo);
                    if (lastNavSpeedInfo != null) {
                        NavigationGlobalInfo.getInstance().setCurSpeed(lastNavSpeedInfo.getGpsSpeed());
                    }
                }

                // The same log batching as for distances: flush after more than 60 characters, and
                // drop the sample of the flushing call.
                if (gpsSpeedBuilder.length() > 60) {
                    MR2Log.i("DiDiNavigationV2", "onShowSpeedIcon speed:" + gpsSpeedBuilder.toString());
                    gpsSpeedBuilder.delete(0, gpsSpeedBuilder.length());
                } else {
                    gpsSpeedBuilder.append(speedInfo.getGpsSpeed()).append(",");
                }
            }
        }

        @Override
        public void onDriverYawReason(DriverYawReason driverYawReason) {
            showYawReasonView(driverYawReason);
        }

        @Override
        public void onShowPayBtn(final String rule) {
            if (navView != null) {
                navView.updatePayStatus(true, rule, isNeedEffect());
            }
            NavigationOmegaReport.didiPayShowBtnReport(orderId, rule, context);
        }

        @Override
        public void onLaneLinePicture(int state, NavigationLaneDescriptor laneInfo) {

            MR2Log.i("DiDiNavigationV2", "onLaneLinePicture state:" + state + ", laneInfo\uff1a" + laneInfo);

            if (laneInfo == null) {
                return;
            }

            // State 0 shows lanes and recomputes margins. State 2 updates lanes without a margin
            // change. State 1 clears the cached lanes but still passes laneInfo to the view. Other
            // states are ignored.
            switch (state) {
                case 0:
                    cachedNavigationData.setLaneState(state);
                    cachedNavigationData.setLaneInfo(laneInfo);
                    if (navigationInfoListener != null) {
                        navigationInfoListener.onShowLaneInfo(state, laneInfo);
                    }
                    if (MapNavApollo.navVoiceUpload()) {
                        NavigationOmegaReport.showNaviDisplaySWReport("1");
                    }
                    if (navView != null) {
                        navView.onLaneLinePicture(state, laneInfo, orderId);
                    }
                    isLaneShowing = true;
                    resetNavigationLineMargin3DOffset("onLaneLinePicture STATE_LANE_LINE_SHOW");
                    // A lane change changes the top layout, so an active overview is refitted.
                    if (isFullAllMode && isInFullNav()) {
                        fullScreen(1);
                    }
                    break;
                case 2:
                    cachedNavigationData.setLaneState(state);
                    cachedNavigationData.setLaneInfo(laneInfo);
                    isLaneShowing = true;
                    if (navView != null) {
                        navView.onLaneLinePicture(state, laneInfo, orderId);
                    }
                    if (navigationInfoListener != null) {
                        navigationInfoListener.onShowLaneInfo(state, laneInfo);
                    }
                    break;
                case 1:
                    cachedNavigationData.setLaneState(state);
                    cachedNavigationData.setLaneInfo(null);
                    if (navView != null) {
                        navView.onLaneLinePicture(state, laneInfo, orderId);
                    }
                    if (navigationInfoListener != null) {
                        navigationInfoListener.onHideLaneInfo();
                    }
                    isLaneShowing = false;
                    resetNavigationLineMargin3DOffset("onLaneLinePicture STATE_LANE_LINE_HIDE");
                    if (isFullAllMode && isInFullNav()) {
                        fullScreen(1);
                    }
                    break;
            }
        }

        @Override
        public void onShowLanePicture(String laneString, NavigationLaneDescriptor laneInfo) {
            cachedNavigationData.setLaneString(laneString);
            cachedNavigationData.setLaneInfo(laneInfo);
            if (navigationInfoListener != null) {
                navigationInfoListener.onShowLaneInfo(0, laneInfo);
            }
            if (MapNavApollo.navVoiceUpload()) {
                NavigationOmegaReport.showNaviDisplaySWReport("1");
            }
            if (laneInfo != null) {
                StringBuilder laneStringBuilder = new StringBuilder();
                laneStringBuilder.append("LaneInfo:")
                        .append("startIndex=").append(laneInfo.startIndex)
                        .append(",mapPoint=").append(laneInfo.mapPoint)
                        .append(",flag=").append(laneInfo.flag)
                        .append(",lane=").append(laneInfo.lane)
                        .append(",laneBitmap=").append(laneInfo.laneBitmap != null)
                        .append(",laneCount=").append(laneInfo.laneCount)
                        .append(",emptyCount=").append(laneInfo.emptyCount);
                MR2Log.i("DiDiNavigationV2", "onShowLanePicture " + laneStringBuilder);

                if (navView != null) {
                    navView.updateLaneView(true, laneInfo);
                }
                isLaneShowing = true;
                resetNavigationLineMargin3DOffset("onLaneLinePicture onShowLanePicture");
                if (isFullAllMode && isInFullNav()) {
                    fullScreen(1);
                }
            } else {
                MR2Log.i("DiDiNavigationV2", "onShowLanePicture laneInfo:null");
            }
        }

        @Override
        public void onHideLanePicture(int totalNum, int emptyNum, long mapID) {
            // Lane cache and view are cleared before the error report, so a report never leaves
            // lanes showing.
            cachedNavigationData.setLaneInfo(null);
            cachedNavigationData.setLaneString(null);
            if (navigationInfoListener != null) {
                navigationInfoListener.onHideLaneInfo();
            }
            MR2Log.i("DiDiNavigationV2", "onHideLanePicture: totalLaneNum=" + totalNum
                    + ", emptyCount=" + emptyNum + ", linkId = " + mapID);
            if (navView != null) {
                navView.updateLaneView(false, null);
            }
            // A lane error is reported only when some lanes came back empty.
            if (emptyNum > 0) {
                NavigationOmegaReport.showLaneErrorReport(orderId, mapID, totalNum, emptyNum);
            }
            isLaneShowing = false;
            resetNavigationLineMargin3DOffset("onHideLanePicture");
            if (isFullAllMode && isInFullNav()) {
                fullScreen(1);
            }
        }

        @Override
        public void onShowNaviToast(int stateCode, String statusMessage) {
            // Only state codes 1 and -1 show a toast. All other codes are ignored.
            if (stateCode == 1 && context != null) {
                ToastHelper.showSighToast(context, statusMessage);
            }
            if (stateCode == -1 && context != null) {
                ToastHelper.showSighToast(context, statusMessage);
            }
        }

        @Override
        public void onUpdateMapView(final String newRouteId, NavigationAttachResult result, MatchedPoint lastGoodLink) {
            if (navigationInfoListener != null) {
                navigationInfoListener.onUpdateMapView(newRouteId, result, lastGoodLink);
            }
        }

        @Override
        public void onCarPositionChange(final int status, final double dist, final float arriveTimePercent) {
            if (navView == null) {
                return;
            }

            trafficCarPercent = arriveTimePercent;

            navView.onCarPositionChange(status, (int) dist, arriveTimePercent);
        }

        @Override
        public boolean isMJOReady() {
            // MJO needs the window manager and the status manager to allow it, and no map
            // operation or overview in progress.
            if (navDialogWindowManager.allowShowMJO() && navStatusManager.allowChangeToMJO() && !isOperation && !isFullAllMode) {
                MR2Log.i("DiDiNavigationV2", "isMJOReady, return true");
                return true;
            } else {
                MR2Log.i("DiDiNavigationV2", "isMJOReady, return false, window allow:"
                        + navDialogWindowManager.allowShowMJO() + ", state allow:"
                        + navStatusManager.allowChangeToMJO() + ", isOperation:"
                        + isOperation + ", isFullAllMode:" + isFullAllMode);
                return false;
            }
        }

        @Override
        public void onShowMJO() {
            MR2Log.i("DiDiNavigationV2", "onShowMJO,in-" + navMode + ", isBigMode:" + navStatusManager.isBigMode());

            // Big mode owns the screen, so MJO show and hide requests are ignored while it is
            // active.
            if (navStatusManager.isBigMode()) {
                return;
            }
            onMJOVisibility(true);
        }

        @Override
        public void onHideMJO() {
            MR2Log.i("DiDiNavigationV2", "onHideMJO,in-" + navMode + ", isBigMode:" + navStatusManager.isBigMode());

            if (navStatusManager.isBigMode()) {
                return;
            }
            onMJOVisibility(false);
        }

        @Override
        public void onShowPassPointVerify() {
            if (mNavPassPointListener != null) {
                mNavPassPointListener.onShowPassPointVerify();
            }
        }


        @Override
        public void onHidePassPointVerify() {
            if (mNavPassPointListener != null) {
                mNavPassPointListener.onHidePassPointVerify();
            }
        }

        @Override
        public void onShowNoParkHint(String title, String subTitle) {
            MR2Log.i("DiDiNavigationV2", "onShowNoParkHint title:" + title + " subTitle:" + subTitle);

            isIllegalParkingMode = true;
            illegalParkingTitle = title;
            if (navView != null) {
                navView.showIllegalParkingView(title, subTitle);
            }

            if (isInFullNav()) {
                NavigationOmegaReport.showIllegalTtsReport(orderId, getLinkId(), illegalParkingTitle, orderStage);
            }
        }


        @Override
        public void onHideNoParkHint() {
            MR2Log.i("DiDiNavigationV2", "onHideNoParkHint");
            // Hiding is handled only when the hint was shown. The title is cleared only in full
            // navigation, after the hide report has used it.
            if (isIllegalParkingMode) {
                isIllegalParkingMode = false;
                if (navView != null) {
                    navView.hideIllegalParkingView();
                }

                if (isInFullNav()) {
                    NavigationOmegaReport.hideIllegalTtsReport(orderId, getLinkId(), orderStage, illegalParkingTitle, "turn");
                    illegalParkingTitle = "";
                }
            }
        }

        @Override
        public void onAccidentBubbleShow(AccidentEvent accidentEvent) {
            MR2Log.i("DiDiNavigationV2", "onAccidentBubbleShow:" + accidentEvent);
            if (accidentEvent != null) {
                int textType = 0;
                // textType is 2 when a title exists, 1 when there is only an image URL, and 0
                // otherwise.
                if (TextUtils.isEmpty(accidentEvent.getTitle())) {
                    if (!TextUtils.isEmpty(accidentEvent.getImgUrl())) {
                        textType = 1;
                    }
                } else {
                    textType = 2;
                }

                // Kind 0 and kind 1 go to different reports. Other kinds are not reported.
                if (accidentEvent.getKind() == 0) {
                    NavigationOmegaReport.trafficQpShowReport(naviType == 0 ? 1 : 2,
                            isInFullNav() ? 3 : 4,
                            accidentEvent.getType(),
                            accidentEvent.getId(),
                            getTripId(),
                            textType);
                } else if (accidentEvent.getKind() == 1) {
                    NavigationOmegaReport.trafficBubbleShowReport(naviType == 0 ? 1 : 2,
                            isInFullNav() ? 3 : 4,
                            accidentEvent.getType(),
                            accidentEvent.getId(),
                            getTripId(),
                            accidentEvent.getDuration(),
                            textType);
                }
            }
        }

        @Override
        public void onRouteChangeNaviInner(NaviRoute naviRoute) {
            if (onRouteChangeNaviInnerListener != null) {
                onRouteChangeNaviInnerListener.onRouteChangeNaviInner(naviRoute);
            }
            showSelfDrivingBingRoadStartMarker(naviRoute, "onRouteChangeNaviInner");
            if (navView != null) {
                navView.hideZoomMultiRouteTips();
            }
        }

        @Override
        public void onDisplayTrafficAccidentDialog(AccidentEvent accidentEvent, boolean show) {
            if (localNavigationListener != null) {
                localNavigationListener.onDisplayTrafficAccidentDialog(accidentEvent, show);
            }
        }


        @Override
        public void onServerError(String errorCode) {
            // The base handler runs before the external error listener.
            super.onServerError(errorCode);
            if (onServerErrorListener != null) {
                onServerErrorListener.onServerError(errorCode);
            }
        }

        @Override
        public void onNotifyNewEnlargeMapShow(boolean landscape) {
            MR2Log.i("DiDiNavigationV2", "onNotifyNewEnlargeMapShow");
            // 首次创建时按类型 2 展示
            int viewType = 2;
            if (null == cachedBigViewData) {
                cachedBigViewData = new BigViewData(landscape ? 2 : 1);
            } else {
                viewType = cachedBigViewData.getBigViewType();
                cachedBigViewData.setVector(landscape ? 2 : 1);
            }
            if (!isNeedEffectCrossingEnlargement("onNotifyNewEnlargeMapShow")) {
                return;
            }
            showBigView("onNotifyNewEnlargeMapShow", cachedBigViewData, viewType);
        }

        @Override
        public void onNotifyNewEnlargeMapHide(boolean landscape) {
            MR2Log.i("DiDiNavigationV2", "onNotifyNewEnlargeMapHide");
            int viewType = 0;
            if (null != cachedBigViewData) {
                viewType = cachedBigViewData.getBigViewType();
                cachedBigViewData = null;
            }
            // Unlike onHideCrossingEnlargement, this resets progress only in the big-mode branch
            // and does not notify the uploader or the info listener.
            if (navStatusManager.isBigMode() && null != navView) {
                navView.changeBigToNormal();
                setBigMode(false, true, viewType);
                BigViewProgressData dataProvider = new BigViewProgressData();
                dataProvider.progress = 0f;
                dataProvider.source = "onNotifyNewEnlargeMapHide";
                navView.updateBigViewProgress(dataProvider);
            } else {
                navigation.hideNewVecEnlargeMap(true, viewType == 2);
            }
        }

        @Override
        public void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam) {
            if (localNavigationListener != null) {
                localNavigationListener.onNotifyTrafficDialogEvent(clickBlockBubbleParam);
            }
        }

        // Checks run in priority order, and the first match wins: pass-way dialog 0, setting or
        // report window 3, overview 4, then if dynamic windows are not allowed, big mode 2, MJO 1,
        // else 0. 10000 means no conflict.
        @Override
        public int getDialogState() {
            if (navDialogWindowManager.isPasswayDialogShow()) {
                MR2Log.e("DiDiNavigationV2", "OnDynamicRouteFound isPasswayDialogShow is true, return");
                if (MapNavApollo.isNavTtsToastShow() && context != null) {
                    ToastHelper.showSighToast(context, "Conflict state 0");
                }
                MR2Log.i("DiDiNavigationV2", "getDialogState, 0");
                return 0;
            }
            if (navDialogWindowManager.isSettingOrOneKeyReportWindowShowing()) {
                MR2Log.i("DiDiNavigationV2", "OnDynamicRouteFound butback cause isSettingOrOneKeyReportWindowShowing");
                if (MapNavApollo.isNavTtsToastShow() && context != null) {
                    ToastHelper.showSighToast(context, "Conflict state 3");
                }
                MR2Log.i("DiDiNavigationV2", "getDialogState, 3");
                return 3;
            }
            if (isFullAllMode) {
                if (MapNavApollo.isNavTtsToastShow() && context != null) {
                    ToastHelper.showSighToast(context, "Conflict state 4");
                }
                MR2Log.i("DiDiNavigationV2", "getDialogState, 4");
                return 4;
            }
            if (!navStatusManager.allowShowDynamicWindow()) {
                if (navStatusManager.isBigMode()) {
                    if (MapNavApollo.isNavTtsToastShow() && context != null) {
                        ToastHelper.showSighToast(context, "Conflict state 2");
                    }
                    MR2Log.i("DiDiNavigationV2", "getDialogState, 2");
                    return 2;
                } else if (navStatusManager.isMJOVisible()) {
                    if (MapNavApollo.isNavTtsToastShow() && context != null) {
                        ToastHelper.showSighToast(context, "Conflict state 1");
                    }
                    MR2Log.i("DiDiNavigationV2", "getDialogState, 1");
                    return 1;
                }
                if (MapNavApollo.isNavTtsToastShow() && context != null) {
                    ToastHelper.showSighToast(context, "Conflict state 0");
                }
                MR2Log.i("DiDiNavigationV2", "getDialogState, 0");
                return 0;
            }
            if (MapNavApollo.isNavTtsToastShow() && context != null) {
                ToastHelper.showSighToast(context, "No Conflict state 10000");
            }
            MR2Log.i("DiDiNavigationV2", "getDialogState, 10000");
            return 10000;
        }

        @Override
        public void onNotifyStreetViewOfDestShow(StreetViewOfDest streetViewOfDest) {
            // The destination street view needs an active entry with an image. Anything else is
            // logged and dropped.
            if (streetViewOfDest == null || !streetViewOfDest.isActive() || null == streetViewOfDest.getImg()) {
                MR2Log.e("DiDiNavigationV2", "onNotifyStreetViewOfDestShow : " + streetViewOfDest + ", date fail");
                return;
            }
            MR2Log.i("DiDiNavigationV2", "onNotifyStreetViewOfDestShow : " + streetViewOfDest);
            // The image is cached before the permission check so it can be shown later.
            if (null == cachedNavEndData) {
                cachedNavEndData = new NavEndData(streetViewOfDest.getImg());
            } else {
                cachedNavEndData.setDrawable(streetViewOfDest.getImg());
            }

            if (!isNeedEffectNavEnd("showNavEnd")) {
                MR2Log.e("DiDiNavigationV2", "onNotifyStreetViewOfDestShow, not allow");
                return;
            }

            showNavEnd(streetViewOfDest.getImg(), "onNotifyStreetViewOfDestShow");

            // An empty string is reported as the POI uid when no NaviPoi is set.
            NavigationOmegaReport.onNaviStreetviewShow(getTripId(), isLandscape() ? 1 : 0, mNaviPoi != null ? mNaviPoi.uid : "");
        }

        @Override
        public void onNotifyStreetViewOfDestHide() {
            MR2Log.i("DiDiNavigationV2", "onNotifyStreetViewOfDestHide");
            cachedNavEndData = null;
            hideNavEndBigPicture(true, "onNotifyStreetViewOfDestHide");
        }

        @Override
        public void onAvoidJamHighLightRoute(String routeId) {
            if (navView != null) {
                navView.onAvoidJamHighLightRoute(routeId);
            }
        }

        @Override
        public void onExitSelectRouteScene(int reason) {
            MR2Log.i("DiDiNavigationV2", "onExitSelectRouteScene: reason = " + reason);
            // Exit is handled only while the dynamic route view is showing. Its cached data is
            // cleared either way.
            if (navView != null && navDialogWindowManager.isDynamicViewShow()) {
                navDialogWindowManager.setInnerWindowDismiss(1);
                cachedNavigationData.setFastRoadData(null);
                cachedNavigationData.setDynmicWindowData(null);
                if (isInFullNav()) {
                    MR2Log.i("DiDiNavigationV2", "onRouteChoosed, isInFullNav currentBottom:"
                            + currentBottom + ", defaultBottom:" + defaultBottom);
                    if (isLandscape()) {
                        navView.showNormalCardView();
                    }
                    // In full navigation the bottom margin goes back to default before the refit,
                    // so the overview no longer leaves room for the dynamic view.
                    currentBottom = defaultBottom;
                    navView.hideDynamicView();
                    navView.updateHideDynamicView();
                    fullScreen(2);
                } else {
                    MR2Log.i("DiDiNavigationV2", "onRouteChoosed, in lightnavi");
                    navView.hideDynamicView();
                }
            }
        }

        @Override
        public void onPassCrossing() {
            MR2Log.i("DiDiNavigationV2", "onPassCrossing");
            if (null == navTtsCallback) {
                return;
            }
            navTtsCallback.onPassCrossing();
        }

        // Callbacks from here down are accepted and ignored. The presenter keeps no state for
        // them.
        @Override
        public void onMatchPointUpdate(LatLng point) {
        }

        @Override
        public void onLinkPassed(long linkId, int startIndex, int endIndex) {
        }

        @Override
        public void onRouteExtraInfo(RouteExtraInfo info) {
        }

        @Override
        public void onTunnelChanged(boolean inTunnel) {
        }

        @Override
        public void onBackgroundChanged(boolean background) {
        }

        @Override
        public void onUpdateLiveView(String url, Drawable drawable) {
        }

        @Override
        public void onTrafficLightPoints(ArrayList<Integer> indexes, ArrayList<LatLng> points) {
        }

        @Override
        public void onSetSpeedLimit(int speedLimit) {
        }

        @Override
        public void onNaviSilentChanged(boolean silent) {
        }

        @Override
        public void onDestinationNearChanged(boolean near) {
        }

        @Override
        public void onAutoRerouteChanged(boolean enabled) {
        }

        @Override
        public void onSmartZoomChanged(boolean enabled) {
        }

        @Override
        public void onStartNavi() {
        }

        @Override
        public void onStopNavi() {
        }

        @Override
        public void onVoiceBroadcast(String text) {
        }

        @Override
        public void onRecomputeStarted() {
        }

        @Override
        public void onRecomputeFinished() {
        }

        @Override
        public void onRecomputeFailed() {
        }

        @Override
        public void onNaviPaused() {
        }

        @Override
        public void onNaviResumed() {
        }

        @Override
        public void onHideBetterRoute() {
        }

        @Override
        public void onShowBetterRouteTip() {
        }

        @Override
        public void onEnterOverview() {
        }

        @Override
        public void onExitOverview() {
        }
    };
}
