package com.didi.nav.sdk.common.navigation;

import android.os.Handler;

import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.didi.nav.sdk.common.utils.DidiNaviOmegaReport;
import com.didi.nav.sdk.common.utils.DidiNaviPref;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapDrawMarker;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.fenrano.api.AccidentEvent;
import com.fenrano.api.NaviController;
import com.fenrano.api.NavigationNodeDescriptor;
import com.fenrano.api.NaviRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that forwards most calls to the public NavigationAdapter field. Each forwarding method
 * checks it for null and otherwise does nothing, so calls made before it is set are dropped, not
 * queued.
 */
public class DiDiNavigationV2 extends BasePresenter implements DiDiNavigationContract.INavigationPresenter {
    private Handler mHandler = new Handler();
    private String mTripId = "";
    private boolean isFastNavi;
    private boolean isCarpool;
    private boolean isHighWayEntry;
    private DynamicRouteListener.RouteSimpleInfo mainRoute;
    private DiDiNavigationContract.INavigationView navView;
    private ZoomToBestParamsGetter zoomToBestParamsGetter;
    private DiDiNavigationContract.INavigationView.NavigationClickListener navigationClickListener;
    private LocalNavigationListener localNavigationListener;
    private UseForAmapUploaderListener useForAmapUploaderListener;

    /**
     * Starts at 3; the start marker below is drawn only when this is 2.
     */
    private int naviType = 3;
    private boolean isNearRoad = true;
    private boolean isIllegalParkingMode = false;

    public NavigationAdapter navigation;

    private MapDrawMarker mapDrawMarker;

    /**
     * 记录当前导航页面状态信息
     */
    private NavStatusManager navStatusManager;

    @Override
    public void setUseForAmapUploaderListener(UseForAmapUploaderListener listener) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setUseForAmapUploaderListener (" + listener + ")");

        useForAmapUploaderListener = listener;
    }

    /**
     * Not stored. If navigation is null the value is lost.
     */
    @Override
    public void setKeepTrafficEvent(boolean keepEvent) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setKeepTrafficEvent (" + keepEvent + ")");

        if (navigation != null) {
            navigation.setKeepTrafficEvent(keepEvent);
        }
    }

    @Override
    public void setIsCarpool(boolean isCarpool) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsCarpool (" + isCarpool + ")");

        this.isCarpool = isCarpool;
    }

    @Override
    public void setZoomToBestParamsGetter(ZoomToBestParamsGetter getter) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setZoomToBestParamsGetter (" + getter + ")");

        zoomToBestParamsGetter = getter;
    }

    /**
     * The listener is kept in the field as well as passed to a view that is already attached, so
     * it is not lost when navView is still null.
     */
    @Override
    public void setNavigationClickListener(DiDiNavigationContract.INavigationView.NavigationClickListener listener) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavigationClickListener (" + listener + ")");

        navigationClickListener = listener;
        if (navView != null) {
            navView.setNavigationClickListener(navigationClickListener);
        }
    }

    @Override
    public void setLocalNavigationListener(LocalNavigationListener globalNavigationListener) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setLocalNavigationListener (" + globalNavigationListener + ")");

        localNavigationListener = globalNavigationListener;
    }

    /**
     * Like the other forwarders, this drops the data when navigation is null.
     */
    @Override
    public void setSafeNotifyJsonData(String jsonData) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setSafeNotifyJsonData (" + jsonData + ")");

        if (navigation != null) {
            navigation.setSafeNotifyJsonData(jsonData);
        }
    }

    /**
     * Flips the mode through onNaviModeChanged, so isFastNavi already holds the new mode when the
     * refresh type and the report read it. The route is refreshed with type 3 when fast mode turns
     * on and type 2 when it turns off. Returns the new mode.
     */
    @Override
    public boolean onClickNaviModeChange() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onClickNaviModeChange ()");

        onNaviModeChanged(!isFastNavi);
        if (isFastNavi) {
            refreshRoute(3);
        } else {
            refreshRoute(2);
        }
        //导航模式切换打点上报
        DidiNaviOmegaReport.clickChangeModeBtn(NavigationGlobalInfo.getInstance().getUserId(), isFastNavi ? "fast" : "normal", isInFullNav() ? "navi" : "light", getTripId());

        return isFastNavi;
    }

    @Override
    public void initFastNavi(boolean isFastNavi) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: initFastNavi (" + isFastNavi + ")");

        this.isFastNavi = isFastNavi;
    }

    @Override
    public boolean isInFastNavi() {
        return isFastNavi;
    }

    /**
     * Order matters. modeChanged must be worked out before isFastNavi is overwritten, or it would
     * always be false. The preference is saved even when navigation or navView is null, so the
     * mode is kept across both.
     */
    @Override
    public void onNaviModeChanged(boolean isFastNavi) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onNaviModeChanged (" + isFastNavi + ")");

        // Fast mode maps to scene 1 and normal mode to scene 0. This only happens while navigation
        // is set.
        if(navigation != null){
            if(isFastNavi){
                //快车道
                navigation.setNaviScene(1);
            }else {
                navigation.setNaviScene(0);
            }
        }

        boolean modeChanged = false;
        if (this.isFastNavi != isFastNavi) {
            modeChanged = true;
        }
        this.isFastNavi = isFastNavi;
        DidiNaviPref.getInstance(context).setLastNaviIsFast(isFastNavi);
        // Both skin providers get the fast flag before the view is told, and only when a view is
        // attached.
        if (navView != null) {
            DaySkinProvider.getInstance().setisFastMode(isFastNavi);
            NightSkinProvider.getInstance().setisFastMode(isFastNavi);
            navView.onNaviModeChanged(isNightMode(), isFastNavi, isHighWayEntry);
        }
        // The end big picture is hidden only on a real change. Calling this with the current mode
        // leaves it alone.
        if (modeChanged) {
            hideNavEndBigPicture(true, "onNaviModeChanged-isFastNavi:" + isFastNavi);
        }
    }

    @Override
    public void setUseAverageSpeed(boolean needUse) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setUseAverageSpeed (" + needUse + ")");

        if (navView != null) {
            navView.setUseAverageSpeed(needUse);
        }
    }

    /**
     * This overload also hides the end big picture, but only when navigation is set. The
     * two-argument overload never hides it.
     */
    @Override
    public void refreshRoute(int refreshType) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: refreshRoute (" + refreshType + ")");

        if (navigation != null) {
            navigation.refreshRoute(refreshType);
            hideNavEndBigPicture(true, "refreshRoute-" + refreshType);
        }
    }

    @Override
    public void refreshRoute(int refreshType, NaviController.EventIcon uploadReason) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: refreshRoute (" + refreshType + "," + uploadReason + ")");

        if (navigation != null) {
            navigation.refreshRoute(refreshType, uploadReason);
        }
    }

    @Override
    public void rejectChargeRoute() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: rejectChargeRoute ()");

        if (navigation != null) {
            navigation.rejectChargeRoute();
        }
    }

    @Override
    public void setNaviScene(int scene) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNaviScene (" + scene + ")");

        if (navigation != null) {
            navigation.setNaviScene(scene);
        }
    }

    @Override
    public void setCalculateRouteCallback(NaviController.CalculateRouteCallback calculateRouteCallback) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setCalculateRouteCallback (" + calculateRouteCallback + ")");

        if (navigation != null) {
            navigation.setCalculateRouteCallback(calculateRouteCallback);
        }
    }

    /**
     * Acts only when naviType is 2. It takes the first point of the route, and does nothing when
     * the route is null or has no points. The log line is written even when no marker is drawn,
     * and then ends with "null" or an empty position.
     */
    @Override
    public void showSelfDrivingBingRoadStartMarker(NaviRoute route, String routeId) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: showSelfDrivingBingRoadStartMarker (" + route + "," + routeId + ")");

        if (naviType == 2) {
            String logInfo = "selfstartmarker:" + routeId + ", pos = ";
            if (route != null) {
                if (route.getPoints() != null && route.getPoints().size() > 0) {
                    LatLng sp = route.getPoints().get(0);
                    if (sp != null && mapDrawMarker != null) {
                        mapDrawMarker.showSelfDrivingBingRoadStartMarker(sp, 70);
                    }
                    logInfo += sp;
                }
            }
            MR2Log.i("DiDiNavigationV2", logInfo);
        }
    }

    @Override
    public void setRouteStrategy(boolean isAvoidCongestion, boolean isAvoidHighSpeed, boolean isAvoidCharger, boolean isAvoidHitch, boolean isHighWayFirst, boolean isLargePreference) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setRouteStrategy (" + isAvoidCongestion + "," + isAvoidHighSpeed + "," + isAvoidCharger + "," + isAvoidHitch + "," + isHighWayFirst + "," + isLargePreference + ")");

        if (navigation != null) {
            navigation.setRouteStrategy(isAvoidCongestion, isAvoidHighSpeed, isAvoidCharger, isAvoidHitch, isHighWayFirst, isLargePreference);
        }
    }

    /**
     * Drives navigation UI events from fixed sample data for manual checks. Unknown types fall
     * through and do nothing.
     */
    @Override
    public void testShowDialog(int type) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: testShowDialog (" + type + ")");

        MR2Log.i("DiDiNavigationV2", "testShowDialog, type:" + type);
        // A missing handler is rebuilt here, because the delayed cases below need it. The
        // no-argument Handler binds to the Looper of the calling thread.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        switch (type) {
            case 1:
                // The crossing enlargement is shown now and its progress is set to half one second
                // later.
                navigationCallback.onShowCrossingEnlargement("demo",context.getResources().getDrawable(R.drawable.for_test_big_view),0);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BigViewProgressData progressData = new BigViewProgressData();
                        progressData.progress = 0.5f;
                        progressData.source = "test";
                        navView.updateBigViewProgress(progressData);
                    }
                }, 1000);

                break;
            case 2: {
                DynamicRouteListener.TextParam textParam = new DynamicRouteListener.TextParam();
                textParam.diffEda = "";
                textParam.eta = 120;
                textParam.diffJamLen = 12345299;
                textParam.isInconsistentScence = true;
                textParam.windowText = "新路线更快";
                DynamicRouteListener.RouteSimpleInfo routeSimpleInfo = new DynamicRouteListener.RouteSimpleInfo();
                routeSimpleInfo.mainRoute = true;
                routeSimpleInfo.eda = 3222;
                routeSimpleInfo.eta = 7380;
                routeSimpleInfo.highLight = true;
                routeSimpleInfo.money = 100;
                routeSimpleInfo.trafficLightCnt = 3;
                routeSimpleInfo.routeId = getCurrentRouteId();
                textParam.routeList.add(routeSimpleInfo);

                DynamicRouteListener.RouteSimpleInfo routeSimpleInfo2 = new DynamicRouteListener.RouteSimpleInfo();
                routeSimpleInfo2.mainRoute = false;
                routeSimpleInfo2.eda = 3222;
                routeSimpleInfo2.eta = 7380;
                routeSimpleInfo2.highLight = true;
                routeSimpleInfo2.money = 100;
                routeSimpleInfo2.trafficLightCnt = 23;
                routeSimpleInfo2.routeId = getCurrentRouteId();
                textParam.routeList.add(routeSimpleInfo2);
                dynamicRouteListener.showDynamicRouteWindow(textParam,0,1);
            }
                break;
            case 3:
                ParallelRoadInfo parallelRoadInfo = new ParallelRoadInfo();
                parallelRoadInfo.setShow(true);
                parallelRoadInfo.setConfidence(85);
                parallelRoadInfo.setRoadType(6);
                parallelRoadInfo.setMainSideYawType(6);
                navigationCallback.onParallelRoadChanged(parallelRoadInfo);
                break;
            case 4:
                navigationCallback.onArriveBasicRouteDest();
                break;
            case 5:
                // Toggles the MJO view only while navigationCallback reports a pending state.
                // Otherwise this case does nothing.
                if (navigationCallback.hasPendingState()) {
                    if (navStatusManager.isMJOVisible()) {
                        navigationCallback.onHideMjo();
                    } else {
                        navigationCallback.onShowMjo();
                    }
                }
                break;
            case 6:
                dynamicRouteListener.showDynamicRouteTip(3733, "20", "新路线节约2分钟", 1, 0);
                break;
            case 7:
                navigationCallback.onSwitchChanged(true);
                break;
            case 8:
                hideRoadYawWindow();
                break;
            case 9:
                StreetViewOfDest streetViewOfDest = new StreetViewOfDest(context.getResources().getDrawable(R.drawable.nav_high_way_exit_icon), true);
                navigationCallback.showDestStreetView(streetViewOfDest);
                break;
            case 10:
                navigationCallback.onEventTriggered();
                break;
            case 11:
                navigationCallback.onNextIntersectionInfo(90,"下个路口名");
                break;
            case 12:
                // isIllegalParkingMode starts false, so this case shows the camera text unless the
                // flag is changed.
                if(isIllegalParkingMode){
                    navigationCallback.onIllegalParking();
                }else {
                    navigationCallback.onCameraTextChanged("这是title","这是内容");
                }

                break;
            case 13:
                AccidentEvent event = new AccidentEvent();
                event.setEventId(171532247);
                event.setStatus(0);
                event.setType(100);
                event.setHighlight(true);
                event.setLocation(new LatLng(39.960520,116.528330));
                event.setVisible(false);
                event.setImgUrl("");
                event.setPriority(0);
                List<AccidentEvent> list = new ArrayList<>();
                list.add(event);
                navigationCallback.onTrafficEventListChanged(list);

                break;
            case 14:
                navigationCallback.onArriveDestination(null);
                break;
            case 15:
                DriverYawReason reason = new DriverYawReason();
                reason.setToastText("发送偏航，原规划路线是否可以通行吗");
                reason.setExtraData("{\"LinkId\":11111,\"YawReasonType\":2}");
                showYawReasonView(reason);
                break;
            case 16:
                // Sends the opposite of isNearRoad without storing it. Repeated calls send the
                // same value each time.
                navigationCallback.onNearRoadChanged(!isNearRoad);
                break;
            case 17:
                if (navigationCallback != null) {
                    List<NavHighwayFacility> facilityPosKindList = new ArrayList<>();
                    List<Integer> facilityPosKindList4FacilityKind = new ArrayList<>();
                    facilityPosKindList4FacilityKind.add(1);
                    facilityPosKindList4FacilityKind.add(2);
                    facilityPosKindList4FacilityKind.add(3);

                    NavHighwayFacility facility1 = new NavHighwayFacility();
                    facility1.setFacilityName("定兴服务站");
                    facility1.setKind(1);
                    facility1.setRemanenDistance(1000.f);
                    // Both facilities share one subKinds list, so a change to it shows up in both.
                    facility1.setSubKinds(facilityPosKindList4FacilityKind);
                    facilityPosKindList.add(facility1);

                    NavHighwayFacility facility2 = new NavHighwayFacility();
                    facility2.setFacilityName("高碑店收费站");
                    facility2.setKind(1);
                    facility2.setRemanenDistance(2000.f);
                    facility2.setSubKinds(facilityPosKindList4FacilityKind);
                    facilityPosKindList.add(facility2);

                    navigationCallback.onShowHighwayFacility(facilityPosKindList);
                }
                break;
            // Runs case 1 first, which also posts the half-progress update after one second. It
            // then shows loading at 2 s, hides it at 4 s and hides the enlargement at 6 s. Each
            // delay counts from the run before it.
            case 100:
                testShowDialog(1);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navView.showLoading();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navView.hideLoading();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        navigationCallback.onHideCrossingEnlargement();
                                    }
                                }, 2000);
                            }
                        }, 2000);
                    }
                }, 2000);
                break;
            // Keeps loading visible for 5 s.
            case 101:
                navView.showLoading();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navView.hideLoading();
                    }
                }, 5000);
                break;
            // Steps the card view through 1, 2, 3, 4 and back to 0, one step every 5 s. It reaches
            // 0 after 20 s.
            case 102:
                navView.showNavNormalCardView(1);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navView.showNavNormalCardView(2);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navView.showNavNormalCardView(3);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        navView.showNavNormalCardView(4);
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                navView.showNavNormalCardView(0);
                                            }
                                        }, 5000);
                                    }
                                }, 5000);
                            }
                        }, 5000);
                    }
                }, 5000);
                break;
            default:
                break;
        }
    }


    /**
     * mTripId starts as an empty string, so getTripId returns null only if null is passed in here.
     */
    @Override
    public void setTripId(String tripId) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setTripId (" + tripId + ")");

        mTripId = tripId;
    }

    @Override
    public String getTripId() {
        return mTripId;
    }

    @Override
    public void notifyTrafficDialogShow(long eventId, boolean show) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: notifyTrafficDialogShow (" + eventId + "," + show + ")");

        if (navigation != null) {
            navigation.notifyTrafficDialogShow(eventId, show);
        }
    }

    @Override
    public void doPassPointChangedRequest(List<NavigationNodeDescriptor> passPointList) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: doPassPointChangedRequest (" + passPointList + ")");

        if (navigation != null) {
            navigation.doPassPointChangedRequest(passPointList);
        }
    }

    /**
     * Returns 0 when navigation is not set, so callers cannot tell that apart from no remaining
     * time.
     */
    @Override
    public int getRemainTime(int routeType) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getRemainTime (" + routeType + ")");

        if (navigation != null) {
            return navigation.getRemainTime(routeType);
        }
        return 0;
    }

    /**
     * Returns 0 when navigation is not set, the same as an arrived route with no distance left.
     */
    @Override
    public int getRemainDistance(int routeType) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getRemainDistance (" + routeType + ")");

        if (navigation != null) {
            return navigation.getRemainDistance(routeType);
        }
        return 0;
    }
}
