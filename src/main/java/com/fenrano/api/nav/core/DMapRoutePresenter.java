/*
 * Runs a full-screen driving-navigation session on a MapView and relays its events to the callback
 * held by the DMapNaviPage singleton. The first calculateRoute call builds everything inside the
 * map-ready callback: view margins and bounds, the end-marker drawer, the navigation object, the
 * settings broadcast receiver, several listeners and the default navigation view. It then requests
 * a drive route from the given start, or from a fresh location fix. Later calls reuse the
 * navigation object and only request a route. The presenter registers itself as the navigation's
 * DMapNaviListener. Route results start guidance, while most guidance events are only logged, and
 * onDestroy tears the session down.
 */
package com.fenrano.api.nav.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.ViewGroup;

import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.fullscreen.StatusBarUtils;
import com.didi.map.setting.sdk.driver.MapDriverQuickSettingWindowActivityV2;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapDrawMarker;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.full.OnNavCloseCallback;
import com.fenrano.api.NavigationGlobal;
import com.fenrano.api.NaviRoute;
import com.fenrano.api.DidiLocation;
import com.fenrano.api.DidiLocationListener;
import com.fenrano.api.DidiLocationManager;
import com.fenrano.api.LocationResult;
import com.fenrano.api.maps.EngineMapAccess;
import com.fenrano.api.maps.MapView;
import com.fenrano.api.nav.DMapNaviListener;
import com.fenrano.api.nav.DMapNaviPage;
import com.fenrano.api.nav.R;
import com.fenrano.api.nav.enums.GpsType;
import com.fenrano.api.nav.model.DMapCalcRouteResult;
import com.fenrano.api.nav.model.DMapCarInfo;
import com.fenrano.api.nav.model.DMapLaneInfo;
import com.fenrano.api.nav.model.DMapNaviCameraInfo;
import com.fenrano.api.nav.model.DMapNaviCross;
import com.fenrano.api.nav.model.DMapNaviLocation;
import com.fenrano.api.nav.model.DMapNaviPath;
import com.fenrano.api.nav.model.DMapServiceAreaInfo;
import com.fenrano.api.nav.model.NaviCongestionInfo;
import com.fenrano.api.nav.model.NaviInfo;
import com.fenrano.api.nav.model.NaviPoi;
import com.fenrano.api.nav.tts.TtsHelper;
import com.fenrano.api.AccidentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Each forwarded event is sent only when DMapNaviPage has a callback set, so a page without a
 * callback gets guidance but no notifications.
 */
public class DMapRoutePresenter implements DMapNaviListener {

    private static final String TAG = "DMapRoutePresenter";
    /**
     * Receiver returned by DriverSettingFunctions during first initialisation; kept so onDestroy
     * can unregister it.
     */
    private BroadcastReceiver settingBroadcastReceiver;
    /**
     * Null until the map-ready callback in calculateRoute creates it. calculateRoute uses this
     * null check to choose between full initialisation and a direct route request.
     */
    private DiNavigation navigation;
    private DiDiNavigationDefaultView defaultNavigationView;
    private final Context context;
    private MapView mapView;
    private final ViewGroup naviContainer;
    private MapDrawMarker mapDrawMarker;
    /**
     * Set once the generic route-error voice prompt has played for an error code other than 1, so
     * later failures with such codes stay silent. Nothing in this class clears it.
     */
    private boolean isHasToBroad = false;
    /**
     * Used as the route origin only when it carries a coordinate; otherwise the current location
     * is requested on each calculateRoute call.
     */
    private NaviPoi startPoi = null;
    private NaviPoi endPoi = null;
    private List<NaviPoi> wayPoints = null;
    private int strategy = 0;
    private DMapCarInfo carInfo = null;
    /**
     * Also decides whether onDestroy releases TtsHelper.
     */
    private boolean isUseInnerVoice = false;//是否使用内置TTS引擎，默认不使用
    /**
     * Screen areas the map must keep clear, built by setBestViewParams and handed to
     * initFullScreenViewBounds.
     */
    private List<DidiMap.ViewBounds> viewBounds;
    /**
     * The edge and lane values are filled by setBestViewParams; edgeBottom alone comes from the
     * constructor.
     */
    private int edgeRight;
    private int edgeLeft;
    private int edgeTop;
    private int edgeBottom;
    private int laneHeight;
    /**
     * bottomMargin is set in the constructor; the other three margins are set in setBestViewParams
     * before setLineMargins receives all four.
     */
    private int bottomMargin;
    private int topMargin;
    private int rightMargin;
    private int leftMargin;
    /**
     * Run after the navigation view reports that it was closed, once navigation has been stopped.
     */
    private Runnable onBackPressCallback;
    /**
     * Last view mode value of 1 or 3 seen by the view-mode listener. It starts at 2, so a first
     * mode 3 is reported as 2.
     */
    private int preMode = 2;

    /**
     * Only two layout values are fixed here; the rest need the map size and are computed once the
     * map is ready.
     */
    public DMapRoutePresenter(Context context, MapView mapView, ViewGroup naviContainer) {
        this.context = context;
        this.mapView = mapView;
        this.naviContainer = naviContainer;

        // Both values are converted from dp with UtilsFunction.dip, so they scale with screen
        // density.
        bottomMargin = UtilsFunction.dip(context, 10.0f);
        edgeBottom = UtilsFunction.dip(context, 60.0f);
    }

    /**
     * These setters only store values. calculateRoute reads them each time it requests a route, so
     * they must be set before that call to take effect.
     */
    public void setStartPoi(NaviPoi startPoi) {
        this.startPoi = startPoi;
    }

    public void setEndPoi(NaviPoi endPoi) {
        this.endPoi = endPoi;
    }

    public void setWayPoints(List<NaviPoi> wayPoints) {
        this.wayPoints = wayPoints;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }


    public void setCarInfo(DMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        isUseInnerVoice = useInnerVoice;
    }

    /**
     * Only the quick guide text reaches the page callback; type and complexGuideUrl are dropped.
     */
    @Override
    public void onGetNavigationText(int type, String quickGuideText, String complexGuideUrl) {
        if (DMapNaviPage.getInstance().getCallback() != null) {
            DMapNaviPage.getInstance().getCallback().onGetNavigationText(quickGuideText);
        }
    }

    @Override
    public void onArriveDestination() {
        log("onArriveDestination");
        if (DMapNaviPage.getInstance().getCallback() != null) {
            DMapNaviPage.getInstance().getCallback().onArriveDestination();
        }
    }

    /**
     * Guidance info, junction views and lane info are only logged. No page callback receives them.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        log("onNaviInfoUpdate:" + naviInfo);
    }

    @Override
    public void onShowCross(DMapNaviCross dMapNaviCross) {
        log("onShowCross: " + dMapNaviCross);
    }

    @Override
    public void onHideCross() {
        log("onHideCross");
    }

    @Override
    public void onShowLaneInfo(DMapLaneInfo dMapLaneInfo) {
        log("onShowLaneInfo: " + dMapLaneInfo);
    }

    @Override
    public void onHideLaneInfo() {
        log("onHideLaneInfo");
    }

    /**
     * The page first hears onReCalculateRoute(0) and then, if paths exist, their ids. Reason codes
     * used in this class are 0 here, 1 for off-route yaw and 4 when a parallel-road switch
     * finishes.
     */
    @Override
    public void onCalculateRouteSuccess(DMapCalcRouteResult dMapCalcRouteResult) {
        log("onCalculateRouteSuccess: " + dMapCalcRouteResult);
        if (DMapNaviPage.getInstance().getCallback() != null) {
            DMapNaviPage.getInstance().getCallback().onReCalculateRoute(0);
        }
        if (DMapNaviPage.getInstance().getCallback() != null && dMapCalcRouteResult.getNaviPaths() != null && !dMapCalcRouteResult.getNaviPaths().isEmpty()) {
            // The array follows path order, so two paths give a two-element array with the first
            // path's id at index 0.
            int[] routeIds = new int[dMapCalcRouteResult.getNaviPaths().size()];
            for (int i = 0; i < dMapCalcRouteResult.getNaviPaths().size(); i++) {
                // Each route id is cast to int before it is passed to the callback.
                routeIds[i] = (int) dMapCalcRouteResult.getNaviPaths().get(i).getRouteId();
            }
            DMapNaviPage.getInstance().getCallback().onCalculateRouteSuccess(routeIds);
        }
        Log.d("RouteDebug", "onCalculateRouteSuccess " + navigation + " " + mapDrawMarker + " " + (dMapCalcRouteResult.getNaviPaths() != null && !dMapCalcRouteResult.getNaviPaths().isEmpty() ? dMapCalcRouteResult.getNaviPaths().get(0).getEndPoi().toString() : " null"));
        // Guidance starts only after initialisation has created navigation. A route result that
        // arrives earlier is reported but starts nothing.
        if (navigation != null) {
            DriverSettingFunctions.onStartFullNavInitParams(context, navigation, false);

            if (mapDrawMarker != null
                    && dMapCalcRouteResult.getNaviPaths() != null
                    && !dMapCalcRouteResult.getNaviPaths().isEmpty()) {
                // The end marker and guideline destination come from the first path's end POI; a
                // null conversion skips both but guidance still starts.
                LatLng latLng = com.fenrano.api.maps.Converter.convertToDidiLatLng(dMapCalcRouteResult.getNaviPaths().get(0).getEndPoi());
                if (latLng != null) {
                    Log.d("RouteDebug", "mapDrawMarker.showEndMarker " + latLng);
                    mapDrawMarker.showEndMarker(latLng, 70);
                    navigation.setGuidelineDest(latLng);
                }
            }
            // The boolean result decides whether the failure path below runs.
            boolean open = navigation.startNavi(1);// 开始导航
            // The switch to full 3D view happens whether startNavi succeeded or not.
            navigation.changeToFullNav(NavigationAdapter.ViewMode.FULL_3D);
            if (!open) {// 开始导航失败时 TTS告知
                // The failure is announced by voice and also reported to the page as
                // onInitNaviFailure.
                navigation.playTts(1, context.getResources().getString(R.string.nav_open_failed));
                if (DMapNaviPage.getInstance().getCallback() != null) {
                    DMapNaviPage.getInstance().getCallback().onInitNaviFailure();
                }
            }
        }
    }

    /**
     * Error code 30011 gets its own prompt and toast and returns early, so startNav is not called
     * for it. Code -1 starts navigation with 2. Any other code is passed to startNav as is.
     */
    @Override
    public void onCalculateRouteFailure(DMapCalcRouteResult dMapCalcRouteResult) {
        log("onCalculateRouteFailure: " + dMapCalcRouteResult);
        int errorCode = dMapCalcRouteResult.getErrorCode();
        MR2Log.i(TAG, "GetSingleRouteCallback onFail message:" + errorCode);
        if (DMapNaviPage.getInstance().getCallback() != null) {
            DMapNaviPage.getInstance().getCallback().onCalculateRouteFailure(errorCode);
        }

        // The voice prompt needs navigation, but the toast is shown even before initialisation.
        if (errorCode == 30011) {
            if (null != navigation) {
                navigation.playTts(1, context.getResources().getString(R.string.nav_calculate_30011_tts));
            }
            ToastHelper.showSighToast(context, context.getResources().getString(R.string.nav_calculate_30011_tts));
            return;
        } else {
            // Every code except 30011 runs the full-navigation parameter setup before startNav.
            DriverSettingFunctions.onStartFullNavInitParams(context, navigation, false);
        }

        if (errorCode != -1) {
            if (null != navigation) {
                navigation.startNav(errorCode);
                // Code 1 plays the error prompt on every failure. Other codes play it only once.
                // Example: failures with codes 5 then 7 give one prompt, then silence; failures
                // with code 1 twice give two prompts.
                if (errorCode == 1) {
                    navigation.playTts(1, context.getResources().getString(R.string.nav_route_request_error_code_tts));
                } else if (!isHasToBroad) {
                    navigation.playTts(1, context.getResources().getString(R.string.nav_route_request_error_code_tts));
                    isHasToBroad = true;
                }
            }
        } else {
            if (null != navigation) {
                navigation.startNav(2);
            }
        }
    }

    @Override
    public void onGpsSignalChanged(GpsType gpsType) {
        log("onGpsSignalChanged: " + gpsType);
    }

    @Override
    public void onOperationStatus(boolean isOperating) {
        log("onOperationStatus: " + isOperating);
    }

    /**
     * Each location update is logged and forwarded unchanged to the page.
     */
    @Override
    public void onLocationChange(DMapNaviLocation location) {
        log("onLocationChange: " + location);
        if (DMapNaviPage.getInstance().getCallback() != null) {
            DMapNaviPage.getInstance().getCallback().onLocationChange(location);
        }
    }

    @Override
    public void onTrafficStatusUpdate() {
        log("onTrafficStatusUpdate");
    }

    /**
     * Reported as reason 1, which tells an off-route recalculation apart from a first route (0)
     * and a parallel-road switch (4).
     */
    @Override
    public void onReCalculateRouteForYaw() {
        log("onReCalculateRouteForYaw");
        if (DMapNaviPage.getInstance().getCallback() != null) {
            DMapNaviPage.getInstance().getCallback().onReCalculateRoute(1);
        }
    }

    /**
     * Only the camera count is logged; the camera data itself is not used.
     */
    @Override
    public void updateCameraInfo(DMapNaviCameraInfo[] dMapNaviCameraInfos) {
        log("updateCameraInfo: " + (dMapNaviCameraInfos != null ? dMapNaviCameraInfos.length : "null"));
    }

    @Override
    public void updateIntervalCameraInfo(DMapNaviCameraInfo[] dMapNaviCameraInfos) {
        log("updateIntervalCameraInfo: " + (dMapNaviCameraInfos != null ? dMapNaviCameraInfos.length : "null"));
    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {
        log("onArrivedWayPoint: " + wayPointIndex);
        if (DMapNaviPage.getInstance().getCallback() != null) {
            DMapNaviPage.getInstance().getCallback().onArrivedWayPoint(wayPointIndex);
        }
    }

    @Override
    public void onStartNavi(int type) {
        log("onStartNavi: " + type);
        if (DMapNaviPage.getInstance().getCallback() != null) {
            DMapNaviPage.getInstance().getCallback().onStartNavi(type);
        }
    }

    /**
     * Only the default view is destroyed here. The navigation object and its listener stay in
     * place until onDestroy or the close callback.
     */
    @Override
    public void onStopNavi() {
        log("onStopNavi");
        if (defaultNavigationView != null) {
            defaultNavigationView.onDestroy();
        }
    }

    @Override
    public void onServiceAreaUpdate(DMapServiceAreaInfo[] dMapServiceAreaInfos) {
        log("onServiceAreaUpdate: " + (dMapServiceAreaInfos != null ? dMapServiceAreaInfos.length : "null"));
        if (DMapNaviPage.getInstance().getCallback() != null) {
            DMapNaviPage.getInstance().getCallback().onServiceAreaUpdate(dMapServiceAreaInfos);
        }
    }

    @Override
    public void onUpdateTmcStatus(NaviCongestionInfo info) {
        // The status field is read directly, so info must not be null.
        log("onUpdateTmcStatus: " + info.status);
    }

    /**
     * On the first call the map-ready callback runs the whole setup and then the route request; on
     * later calls only the route request runs.
     */
    public void calculateRoute() {
        if (navigation != null) {
            // 已经初始化过，直接路径规划
            if (startPoi != null && startPoi.getCoordinate() != null) {
                navigation.calculateDriveRoute(startPoi, endPoi, wayPoints, strategy);
            } else {
                // The fixed location becomes a local start POI. The startPoi field is not updated,
                // so each later call requests a fix again. A location error or status update
                // requests no route.
                DidiLocationManager.getInstance(context).requestLocationWithTag(new DidiLocationListener() {
                    @Override
                    public void onLocationChanged(DidiLocation location) {
                        NaviPoi startPoi = new NaviPoi("", new com.fenrano.api.maps.model.LatLng(location.getLatitude(),
                                location.getLongitude()), "");
                        navigation.calculateDriveRoute(startPoi, endPoi, wayPoints, strategy);
                    }

                    @Override
                    public void onLocationError(int errCode, LocationResult locationResult) {

                    }

                    @Override
                    public void onStatusUpdate(String provider, int status, String description) {

                    }
                }, "OPENSDK_RouteActivity");
            }
        } else {
            // 需要初始化
            mapView.getMap(diMap -> {
                // setBestViewParams runs before navigation is created, so its navigation checks
                // are false here. The margins and bounds it stores are applied further down
                // through setLineMargins and initFullScreenViewBounds.
                DidiMap map = EngineMapAccess.getEngineMap(diMap);
                setBestViewParams(map, map.getWidth(), map.getHeight());

                mapDrawMarker = new MapDrawMarker(context, map);
                mapDrawMarker.setDiMap(diMap);

                // The car number falls back to an empty string when no car info was set.
                navigation = DiNavigation.createDMapNavi(context, carInfo != null ? carInfo.getCarNumber() : "", map);
                navigation.setUseInnerVoice(isUseInnerVoice);
                navigation.setCarInfo(carInfo);

                // The first lambda handles broadcast-mode changes from settings. It plays any text
                // it receives and maps the settings value for the page. The second lambda maps
                // day/night changes.
                settingBroadcastReceiver = DriverSettingFunctions.registerSettingBroadcastReceiver(context, navigation, map,
                        true, false, (i, didiDiTtsText) -> {
                            if (didiDiTtsText != null && navigation != null) {
                                navigation.playTts(1, didiDiTtsText.text);
                            }
                            if (DMapNaviPage.getInstance().getCallback() != null) {
                                // Settings value 1 maps to 1, 2 to 3, 3 to 0, and anything else to
                                // 2. For example, a value of 2 is reported to the page as
                                // broadcast mode 3.
                                int mode;
                                switch (i) {
                                    case 1:
                                        mode = 1;
                                        break;
                                    case 2:
                                        mode = 3;
                                        break;
                                    case 3:
                                        mode = 0;
                                        break;
                                    default:
                                        mode = 2;
                                        break;
                                }
                                DMapNaviPage.getInstance().getCallback().onBroadcastModeChanged(mode);
                            }
                        }, i -> {
                            if (DMapNaviPage.getInstance().getCallback() != null) {
                                // Value 1 maps to 0, 3 to 1, and anything else to 2. For example,
                                // 3 is reported as 1.
                                int mode;
                                switch (i) {
                                    case 1:
                                        mode = 0;
                                        break;
                                    case 3:
                                        mode = 1;
                                        break;
                                    default:
                                        mode = 2;
                                        break;
                                }
                                DMapNaviPage.getInstance().getCallback().onDayAndNightModeChanged(mode);
                            }
                        });

                // This registration is what routes the engine's events into the DMapNaviListener
                // methods above. Both onDestroy and the close callback remove it.
                navigation.addDMapNaviListener(this);

                // 导航点击全览设置按钮回调
                navigation.setNavQuickSettingClickCallback(clickView -> {
                    // The quick-settings screen opens with the current night-mode state so it
                    // matches the map's look.
                    DriverSettingFunctions.openQuickActivity(context, navigation.isNightMode(), "selfdriving",
                            "", false, "hotMap_kuaijie", -1);
                });
                // Window state and the permission flag come from MapSettingManager, and voice
                // assist is reported as not allowed.
                navigation.setMapSettingWindowCallBack(new DiDiNavigationContract.INavigationPresenter.MapSettingWindowCallBack() {
                    @Override
                    public boolean isWindowShowing() {
                        // 当前MapSetting弹窗状态
                        return MapSettingManager.getInstance(context).getNavWindowShow();
                    }

                    @Override
                    public boolean isAllowMjonav() {
                        return MapSettingManager.getInstance(context).getIsAllowMjonav();
                    }

                    @Override
                    public void hideQuickSettingWindow() {
                        MapDriverQuickSettingWindowActivityV2.closeMapQuickSettingWindowActivity();
                    }

                    @Override
                    public boolean isAllowVoiceAssist() {
                        return false;
                    }
                });
                // Only big-view changes are acted on. When the big view appears, the enlarged
                // visible area is set again with the current scale. The traffic hooks do nothing.
                navigation.setLocalNavigationListener(new DiDiNavigationContract.INavigationPresenter.LocalNavigationListener() {
                    @Override
                    public void onBigViewStatusChanged(boolean isBigViewShown) {
                        if (isBigViewShown) {
                            float current = UtilsFunction.getBigViewScaleInSelfNav(context);
                            VecEnlargeVisibleArea.set(context, map, current, "Self-onBigViewStatusChanged", false);
                        }
                    }

                    @Override
                    public void onClickTrafficIconOnTrafficbar(AccidentEvent accidentEvent) {

                    }

                    @Override
                    public void onDisplayTrafficAccidentDialog(AccidentEvent accidentEvent, boolean display) {

                    }

                    @Override
                    public void onNotifyTrafficDialogEvent(ClickBlockBubbleParam clickBlockBubbleParam) {

                    }
                });
                // Night is reported to the page as map type 3 and day as 4.
                navigation.setDayNightChangeListener(isNight -> {
                    if (DMapNaviPage.getInstance().getCallback() != null) {
                        DMapNaviPage.getInstance().getCallback().onMapTypeChanged(isNight ? 3 : 4);
                    }
                });
                navigation.setViewModeChangedListener(viewMode -> {
                    if (DMapNaviPage.getInstance().getCallback() != null) {
                        // Page mode 1 is reported only when mode 3 directly follows mode 1; every
                        // other case reports 2. Example: modes 1, 3, 3 report 2, 1, 2. Modes other
                        // than 1 and 3 report 2 and leave preMode unchanged.
                        int mode = 2;
                        if (viewMode == 1) {
                            preMode = viewMode;
                        } else if (viewMode == 3) {
                            if (preMode == 1) {
                                mode = 1;
                            }
                            preMode = viewMode;
                        }
                        DMapNaviPage.getInstance().getCallback().onNaviDirectionChanged(mode);
                    }
                });
                // Of the off-route events, only a finished parallel-road switch reaches the page,
                // as reason 4.
                navigation.setOffRouteListener(new DiDiNavigationContract.INavigationPresenter.OffRouteListener() {
                    @Override
                    public void onParallelRoadFail() {

                    }

                    @Override
                    public void onRetryFail() {

                    }

                    @Override
                    public void onSuccess(NaviRoute naviRoute, String strategy) {

                    }

                    @Override
                    public void onFail(String strategy) {

                    }

                    @Override
                    public void onFinishParallelRoad(ArrayList<NaviRoute> routeList, String routeId) {
                        if (DMapNaviPage.getInstance().getCallback() != null) {
                            DMapNaviPage.getInstance().getCallback().onReCalculateRoute(4);
                        }
                    }
                });
                // The default view is set up with pay and report buttons hidden and with settings
                // and speed shown.
                DiDiNavigationDefaultView.Option option = new DiDiNavigationDefaultView.Option();
                // 按钮可见性设置
                option.payBtnVisible = false;
                option.reportBtnVisible = false;
                option.settingBtnVisible = true;
                option.speedBtnVisible = true;
                // The view starts in day mode; updateDayNightMode then applies the stored setting
                // to navigation.
                option.isNight = false;
                option.bigViewScale = UtilsFunction.getBigViewScaleInSelfNav(context);
                option.isUseStatusBar = true;
                option.logoScaleVisible = true;
                option.useV2Ui = false;
                // 使用新快捷按钮
                option.useNewQuickBtn = true;
                // 设置日夜模式
                DriverSettingFunctions.updateDayNightMode(context, navigation);

                // The view is built with the engine map's UI settings, so it can change map
                // controls.
                defaultNavigationView = new DiDiNavigationDefaultView(context, option, map.getUiSettings());
                // On close it plays the finish text, stops navigation and detaches this listener.
                // It then runs onBackPressCallback, if one was set, to leave the page.
                defaultNavigationView.setNavCloseCallback(new OnNavCloseCallback() {
                    @Override
                    public void onNavClosed() {// 导航关闭调用
                        if (navigation != null) {
                            navigation.playTts(3, context.getString(R.string.nav_finish_text));
                            navigation.destroy();
                            navigation.removeDMapNaviListener(DMapRoutePresenter.this);
                        }
                        if (onBackPressCallback != null) {
                            onBackPressCallback.run();
                        }
                    }

                    @Override
                    public void onActivityDestroy() {

                    }

                    @Override
                    public void onNavClosedByArrive(com.didi.hawiinav.v2.request.params.NaviPoi endPoi) {

                    }
                });

                // The guideline flag comes from saved map settings, and lane HOV gray display is
                // switched on globally.
                NavigationGlobal.setGuideLineOpen(MapSettingManager.getInstance(context).getGuideLineStatus());
                NavigationGlobal.setShowLaneHovGray(true);
                // 设置导航途径点模式
                navigation.setPassPointNavMode(0);
                // 设置动态路线状态
                navigation.setDynamicRouteState(true);
                // 配置项目和业务方信息
                navigation.setProject(map.getProjection());
                // A broadcast type of 2 leaves the play mode unchanged and turns voice off. Any
                // other type becomes the play mode and turns voice on. Example: type 1 gives play
                // mode 1 with voice on.
                int broadcastType = MapSettingManager.getInstance(context).getNavTTSBroadcastTypeWithId();
                // 设置语音播报模式
                boolean shouldVoicePlay = false;
                if (2 != broadcastType) {
                    navigation.setNGVoicePlayMode(broadcastType);
                    shouldVoicePlay = true;
                }
                // 设置是否播放语音
                navigation.setNavVoiceOpen(shouldVoicePlay);
                // 设置导航线边距
                navigation.setLineMargins(topMargin, bottomMargin, leftMargin, rightMargin);
                // 设置可视化区域
                navigation.initFullScreenViewBounds(viewBounds, edgeLeft, edgeTop, edgeRight
                        , edgeBottom, laneHeight);
                // 设置容器
                navigation.setDynamicDependenciesView(naviContainer);
                // The container is passed to both the V1 and V2 dependency setters, and then as
                // the main render view with the default view.
                navigation.setDynamicDependenciesViewV2(naviContainer);
                // 设置主渲染View和 依赖View
                navigation.setCurrentNavView(naviContainer, defaultNavigationView);
                // The map is marked visible and navigation is started with 2 and switched to full
                // 3D before any route exists. The route result then starts guidance in
                // onCalculateRouteSuccess.
                navigation.onMapVisibility(true);
                // 开始导航
                navigation.startNav(2);
                navigation.changeToFullNav(NavigationAdapter.ViewMode.FULL_3D);

                // 发起路线规划
                if (startPoi != null && startPoi.getCoordinate() != null) {
                    // This has the same start-point rule as the direct branch above: use startPoi
                    // if it has a coordinate, otherwise use a one-off location fix.
                    navigation.calculateDriveRoute(startPoi, endPoi, wayPoints, strategy);
                } else {
                    DidiLocationManager.getInstance(context).requestLocationWithTag(new DidiLocationListener() {
                        @Override
                        public void onLocationChanged(DidiLocation location) {
                            NaviPoi startPoi = new NaviPoi("", new com.fenrano.api.maps.model.LatLng(location.getLatitude(),
                                    location.getLongitude()), "");
                            navigation.calculateDriveRoute(startPoi, endPoi, wayPoints, strategy);
                        }

                        @Override
                        public void onLocationError(int errCode, LocationResult locationResult) {

                        }

                        @Override
                        public void onStatusUpdate(String provider, int status, String description) {

                        }
                    }, "OPENSDK_RouteActivity");
                }
            });
        }
    }

    /**
     * Run by the navigation view's close callback after navigation has stopped.
     */
    public void setOnBackPressCallback(Runnable onBackPressCallback) {
        this.onBackPressCallback = onBackPressCallback;
    }

    /**
     * Before the first calculateRoute has created navigation, this does nothing.
     */
    public void onMapVisibility(boolean isVisibility) {
        if (navigation != null) {
            navigation.onMapVisibility(isVisibility);
        }
    }

    /**
     * Tear-down order is unregister settings, stop navigation and detach its callbacks, tell the
     * page it exited, clear markers, notify DMapNaviPage, and release TTS only when the built-in
     * voice was in use.
     */
    public void onDestroy() {
        DriverSettingFunctions.unRegisterSettingBroadcast(context, settingBroadcastReceiver);
        if (navigation != null) {
            navigation.destroy();
            navigation.setNavQuickSettingClickCallback(null);
            navigation.removeDMapNaviListener(this);
        }
        if (DMapNaviPage.getInstance().getCallback() != null) {
            DMapNaviPage.getInstance().getCallback().onExitPage();
        }
        if (mapDrawMarker != null) {
            // Markers are cleared and the drawer reference dropped so no later route result draws
            // on this map.
            mapDrawMarker.removeAllMarkers();
            mapDrawMarker = null;
        }
        DMapNaviPage.getInstance().onRouteActivityDestroyed();

        if (isUseInnerVoice) {
            TtsHelper.release();
        }
    }

    /**
     * Computes line margins, edge insets and three reserved rectangles from the map size. It
     * pushes them to navigation only if navigation already exists, and always reapplies the
     * enlarged visible area.
     */
    private void setBestViewParams(DidiMap map, int mapWidth, int mapHeight) {
        MR2Log.i(TAG, "setBestViewParams, w:" + mapWidth + ", h:" + mapHeight);
        int margin = UtilsFunction.dip(context, 10);
        int cardSrcHeight = context.getResources().getDimensionPixelSize(R.dimen.nav_btn_src_width);
        int speedBgWidth = context.getResources().getDimensionPixelSize(R.dimen.nav_speed_bg_blue_width);

        rightMargin = margin;
        leftMargin = margin;
        // topMargin uses this module's card height, while edgeTop below uses the navigation SDK's
        // card height minus 7dp.
        topMargin = StatusBarUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height);
        if (navigation != null) {
            navigation.setLineMargins(topMargin, bottomMargin, leftMargin, rightMargin);
        }
        edgeRight = margin;
        edgeLeft = margin;
        edgeTop = StatusBarUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(com.didi.nav.sdk.common.R.dimen.nav_normal_card_height) - UtilsFunction.dip(context,7);
        laneHeight = UtilsFunction.dip(context, 45);
        viewBounds = new ArrayList<>();
        // Top-left area below the status bar and card. It is the speed badge width plus margin
        // wide and reaches down past the button height.
        viewBounds.add(new DidiMap.ViewBounds(new Rect(0, edgeTop, margin + speedBgWidth, margin + speedBgWidth + edgeTop + cardSrcHeight), DidiMap.ViewBounds.P_LEFT_TOP));
        // Bottom corner boxes are margin plus button size on each side. Example: map 1080x1920,
        // margin 30 and button 120 give (0,1770,150,1920) on the left and (930,1770,1080,1920) on
        // the right.
        viewBounds.add(new DidiMap.ViewBounds(new Rect(0, mapHeight - margin - cardSrcHeight, margin + cardSrcHeight, mapHeight), DidiMap.ViewBounds.P_LEFT_BOTTOM));
        viewBounds.add(new DidiMap.ViewBounds(new Rect(mapWidth - margin - cardSrcHeight, mapHeight - margin - cardSrcHeight, mapWidth, mapHeight), DidiMap.ViewBounds.P_RIGHT_BOTTOM));
        if (navigation != null) {
            navigation.initFullScreenViewBounds(viewBounds, edgeLeft, edgeTop, edgeRight, edgeBottom, laneHeight);
        }
        // The visible-area scale is read again at this point so it matches the current big-view
        // setting.
        float current = UtilsFunction.getBigViewScaleInSelfNav(context);
        VecEnlargeVisibleArea.set(context, map, current, "Self-SetBestView", false);
    }

    /**
     * Every event message from this class is logged at debug level under TAG.
     */
    private void log(String log) {
        Log.d(TAG, log);
    }
}
