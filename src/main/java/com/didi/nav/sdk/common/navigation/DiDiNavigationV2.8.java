package com.didi.nav.sdk.common.navigation;

import android.os.CountDownTimer;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.navigation.event.OnLineMarginChangedEvent;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.didi.nav.sdk.common.test.LineMarginChangedEvent;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapDrawMarker;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.TrackTrafficIconHolder;
import com.didi.nav.sdk.common.utils.TurnIcon;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.fenrano.api.AccidentEvent;
import com.fenrano.api.DidiLocation;
import com.fenrano.api.RouteElement;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiDiNavigationV2 extends BasePresenter implements DiDiNavigationContract.INavigationPresenter {

    public NavigationAdapter navigation;

    private DiDiNavigationContract.INavigationView navView;
    public CachedNavigationData cachedNavigationData = new CachedNavigationData();

    private List<SimpleRoute> currentRoutes;
    private NavigationTrafficResult trafficResult;
    private float trafficCarPercent;
    // 所有路线上的等级路况
    private List<AccidentEvent> trafficIconList;
    // route上的点
    private List<LatLng> pointListForTraffic;

    private boolean isGpsWeak = false;
    private int gpsType = 0;
    // 行程单号
    private String orderId = "";

    private NavigationAdapter.ViewMode navMode = NavigationAdapter.ViewMode.LIGHT;
    private boolean isFullAllMode;
    private int mainSideParallelRoad;
    private int bridgeParallelRoad;
    private DiDiNavigationContract.INavigationPresenter.LocalNavigationListener localNavigationListener;
    private NavTouchToCloseView.TouchToCloseStatusChangedListener touchToCloseStatusChangedListener;
    // ======= map绘制相关 ========
    // map上事件类的信息
    private TrackTrafficIconHolder trackTrafficIconHolder;
    private TurnIcon turnIcon;
    // map绘制助手
    private MapDrawMarker mapDrawMarker;
    private NavStatusManager navStatusManager;
    private NavDialogWindowManager navDialogWindowManager;
    // 地图是否可见
    private boolean isMapVisibility = true;
    // 是否允许走轻导航时刷新路线
    private boolean mIsAllowRefreshRouterWhenLightNav = false;
    private boolean mIsAllowVoiceAssist;
    private boolean mIsMapRouterViewV9;

    /**
     * @param reason 调用源
     */
    private void openTrafficHolder(String reason) {
        if (!isInFullNav() || navView == null) {
            return;
        }
        MapRoadConditionsHolder trafficHolder = navView.getMapRoadConditionsHolder();
        if (trafficHolder == null) {
            return;
        }
        if (pointListForTraffic != null) {
            trafficHolder.selectRoute(getRouteId(), pointListForTraffic);
        }
        if (trafficResult != null) {
            trafficHolder.trafficGetFinish(trafficResult);
        }

        trafficHolder.onTrafficEventListChanged(trafficIconList, "openTrafficHolder-" + reason);

        // 设置车点
        navView.onCarPositionChange(0, 0, trafficCarPercent);
    }

    private CountDownTimer timerCountDown = null;

    /**
     * Re-applies the cached GPS weak flag and GPS type, then clears the lane view. Nothing happens
     * without a view.
     */
    private void resetNavFullView() {
        if (navView == null) {
            return;
        }
        navView.updateGpsSignalView(isGpsWeak);
        navView.updateGpsStatus(gpsType);
        navView.updateLaneView(false, null);
        navView.onLaneLinePicture(1, null, orderId);
    }

    // 是否是车头朝北
    private boolean isNorthMode = false;

    @Override
    public void setIsNorthMode(boolean isNorth) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsNorthMode (" + isNorth + ")");
        this.isNorthMode = isNorth;
    }

    @Override
    public void stopNav() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: stopNav ()");
        // Every step below is null-guarded, so stopNav can run more than once.
        clearData(true);
        cachedNavigationData.clear();
        if (timerCountDown != null) {
            timerCountDown.cancel();
            timerCountDown = null;
        }
        // All listeners are detached before stopNavi, so the adapter holds no listener of this
        // presenter while it stops.
        if (navigation != null) {
            navigation.setNavigationListener(null);
            navigation.setNavigationLostListener(null);
            navigation.setDynamicRouteListener(null);
            navigation.setNaviMissionListener(null);
            navigation.setTtsListener(null);
            navigation.setNavigationRequestStateCallback(null);
            navigation.setViewModeChangedListener(null);
            navigation.stopNavi();
            navigation = null;
        }

        if (navView != null) {
            navView.onDestroy();
            navView = null;
        }

        if (mapDrawMarker != null) {
            mapDrawMarker.removeAllMarkers();
            mapDrawMarker = null;
        }

        if (trackTrafficIconHolder != null) {
            trackTrafficIconHolder.onDestroy();
            trackTrafficIconHolder = null;
        }

        // navDialogWindowManager and navStatusManager are not cleared here. The getters that read
        // them keep working after a stop.
        if (navDialogWindowManager != null) {
            navDialogWindowManager.onDestory();
        }

        currentRoutes = null;
        trafficResult = null;
        pointListForTraffic = null;
        dynamicRouteListener = null;
        routePlanner = null;
        navigationCallback = null;
        ttsListener = null;
        turnIcon = null;
        offSearchRouteCallback = null;
        navigationRequestStateListener = null;
        touchToCloseStatusChangedListener = null;
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void stopSDKNav() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: stopSDKNav ()");
        if (navigation != null) {
            navigation.stopSDKNavi();
        }
    }

    // 非大图模式下导航图层的上、下边距
    private int topLineMargin;
    private int currentBottom;

    @Override
    public void onMapVisibility(boolean visibility) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onMapVisibility (" + visibility + ")");
        if (navView == null) {
            return;
        }

        // When navView is null the call is dropped entirely, and isMapVisibility keeps its
        // previous value.
        this.isMapVisibility = visibility;
        navView.onMapVisibility(visibility);

        if (navigation != null) {
            navigation.setMapVisibility(visibility);
        }
    }

    @Override
    public void setRoadConditionsSettingAllow(boolean allow) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setRoadConditionsSettingAllow (" + allow + ")");
        if (navView == null) {
            return;
        }
        MapRoadConditionsHolder trafficHolder = navView.getMapRoadConditionsHolder();
        if (trafficHolder != null) {
            trafficHolder.setRoadConditionsSettingShow(allow);
            // The holder is given this presenter each time the setting is applied.
            trafficHolder.setNavigationPresenter(this);
        }
    }

    @Override
    public void showRoadConditionView(boolean canShow) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: showRoadConditionView (" + canShow + ")");
        if (navView == null) {
            return;
        }
        MapRoadConditionsHolder trafficHolder = navView.getMapRoadConditionsHolder();
        if (trafficHolder != null) {
            if (canShow) {
                trafficHolder.showRoadConditionView();
            } else {
                trafficHolder.hideRoadConditionView();
            }
        }
    }

    @Override
    public void setIsAllowVoiceAssist(boolean isAllowVoiceAssist) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsAllowVoiceAssist (" + isAllowVoiceAssist + ")");
        if (navView == null) {
            return;
        }
        // The flag is stored only while a view exists. The road condition view is always shown
        // again after the change, whatever the new value.
        this.mIsAllowVoiceAssist = isAllowVoiceAssist;
        navView.setIsAllowVoiceAssist(isAllowVoiceAssist);
        showRoadConditionView(true);
    }

    @Override
    public void setIsNewTravelV9(boolean isNewTravelV9) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsNewTravelV9 (" + isNewTravelV9 + ")");
        mIsMapRouterViewV9 = isNewTravelV9;
    }

    @Override
    public boolean isNewTravelV9() {
        return mIsMapRouterViewV9;
    }

    @Override
    public void setIsAllowRefreshRouterWhenLightNav(boolean canRefresh) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsAllowRefreshRouterWhenLightNav (" + canRefresh + ")");
        // The flag is stored even when navigation is null. It is passed on only if navigation
        // exists at this point.
        mIsAllowRefreshRouterWhenLightNav = canRefresh;
        if (navigation != null) {
            navigation.setQueryMultiRouteLightOrderNav(canRefresh);
        }
    }

    @Override
    public void onReceiveSettingsChanged() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onReceiveSettingsChanged ()");
        if (navView == null) {
            return;
        }
        MapRoadConditionsHolder trafficHolder = navView.getMapRoadConditionsHolder();
        if (trafficHolder != null) {
            trafficHolder.onReceiveSettingsChanged();
        }
    }

    @Override
    public boolean isNightMode() {
        // Reports day mode when there is no navigation.
        return navigation == null ? false : navigation.isNight();
    }


    @Override
    public void setDynamicRouteState(boolean enable) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setDynamicRouteState (" + enable + ")");
        if (navigation == null) {
            return;
        }
        navigation.setDynamicRouteState(enable);
    }

    @Override
    public boolean isDynamicViewMode() {
        // Requires navDialogWindowManager to be set. It is not null-checked here.
        return navDialogWindowManager.isDynamicViewShow();
    }

    @Override
    public boolean isBigMode() {
        // Requires navStatusManager to be set. The same holds for isNavEnd and isVoiceAssistMode.
        return navStatusManager.isBigMode();
    }

    @Override
    public boolean isNavEnd() {
        return navStatusManager.isNavEnd();
    }

    @Override
    public boolean isVoiceAssistMode() {
        return navStatusManager.isVoiceAssistMode();
    }

    /**
     * Does nothing unless both the view and navigation exist. The margins are applied before the
     * 3D offset is reset, so the reset sees the margins for the new mode.
     */
    private void setBigMode(boolean isBig, boolean isVecEnlarge, int showVecEnlargeDefault) {
        if (navView == null || navigation == null) {
            return;
        }
        navView.updateHighSpeedBigViewModeStatus(isBig);
        if (null != localNavigationListener) {
            localNavigationListener.onBigViewStatusChanged(isBig);
        }
        // 1 is written for big mode and 0 for normal mode.
        navStatusManager.changeState(isBig ? 1 : 0, "setBigMode:" + isBig);

        if (navView.getMapRoadConditionsHolder() != null) {
            navView.getMapRoadConditionsHolder().setShowBigMode(isBig);
        }
        // Leaving big mode restores the stored non-big margins. With topLineMargin 120 and
        // currentBottom 300, the layer goes back to top 120 and bottom 300.
        if (!isBig) {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
            // The second flag is true only when showVecEnlargeDefault is exactly 2.
            navigation.hideNewVecEnlargeMap(isVecEnlarge, showVecEnlargeDefault == 2);
        } else {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), getBigmodeTopMargin(), getBigmodeBottomMargin());
        }
        // 大图时界面全屏
        if (isBig) {
            fullScreen(2, false, false);
        }
        notifyBigShow(isBig);
        resetNavigationLineMargin3DOffset("setBigMode-" + isBig);
    }

    private void setIsVoiceAssistMode(boolean isVoiceAssistMode) {
        boolean isModifyScene = navStatusManager.isModifyScene();
        // Status codes written to navStatusManager: voice assist in a modify scene gives 5, voice
        // assist alone gives 3, a modify scene alone gives 4, and neither gives 0.
        int status = isVoiceAssistMode ? (isModifyScene ? 5 : 3) :
                (isModifyScene ? 4 : 0);
        navStatusManager.changeState(status, "setIsVoiceAssistMode:" + isVoiceAssistMode);
        if (navView != null && navView.getMapRoadConditionsHolder() != null) {
            navView.getMapRoadConditionsHolder().onVoiceAssistModeChange(isVoiceAssistMode);
        }
        // navigation is used here without a null check, so this may only run while navigation is
        // set. The assistant state it gets is 1 when on and 0 when off.
        if (isVoiceAssistMode) {
            navigation.setVoiceAssistantState(1);
        } else {
            navigation.setVoiceAssistantState(0);
        }
    }

    /**
     * Returns null after stopNav, which clears routePlanner.
     */
    @Override
    public IDiDiRoutePlanner getPlanner() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getPlanner ()");
        return routePlanner;
    }

    @Override
    public String getCurrentRouteId() {
        return getRouteId();
    }

    @Override
    public void setNavigationViewMargin(int left, int right, int top, int bottom) {
        // With no navigation, no margin is applied and no event is posted.
        if (navigation == null) {
            return;
        }
        navigation.setNavigationViewMargin(left, right, top, bottom);
        // LineMarginChangedEvent is posted only when the TTS toast switch is on.
        // OnLineMarginChangedEvent is always posted and also carries the landscape state.
        if (MapNavApollo.isNavTtsToastShow()) {
            EventBus.getDefault().post(new LineMarginChangedEvent(left, right, top, bottom));
        }
        EventBus.getDefault().post(new OnLineMarginChangedEvent(left, right, top, bottom, isLandscapeInBigInfoView()));
    }

    @Override
    public void zoomToLeftRoute(List<RouteElement> routeList, List<LatLng> locationList, int maxLevel) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: zoomToLeftRoute (" + routeList + "," + locationList + "," + maxLevel + ")");
        if (navigation == null) {
            return;
        }
        navigation.zoomToLeftRoute(routeList, locationList, maxLevel);
    }


    @Override
    public void zoomToLeftRoute(List<RouteElement> routeList, List<LatLng> locationList, int duration, List<DidiMap.ViewBounds> viewBounds, int left, int top, int right, int bottom) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: zoomToLeftRoute (" + routeList + "," + locationList + "," + duration + "," + viewBounds + "," + left + "," + top + "," + right + "," + bottom + ")");
        if (navigation == null) {
            return;
        }
        navigation.zoomToLeftRoute(routeList, locationList, duration, viewBounds, left, top, right, bottom);
    }

    @Override
    public float getDrivedDistance() {
        // Returns 0 when there is no navigation.
        if (navigation == null) {
            return 0;
        }
        return navigation.getDrivedDistance();
    }

    @Override
    public boolean isAllowVoiceAssist() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: isAllowVoiceAssist ()");
        // Requires navDialogWindowManager to be set.
        return navDialogWindowManager.isAllowVoiceAssist();
    }

    @Override
    public void setPassPointNavMode(int passPointNavMode) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setPassPointNavMode (" + passPointNavMode + ")");
        if (navigation == null) {
            return;
        }

        navigation.setPassPointNavMode(passPointNavMode);
    }

    @Override
    public void setEnableMJO(boolean enableMJO) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setEnableMJO (" + enableMJO + ")");
        if (navigation == null) {
            return;
        }

        navigation.setEnableMJO(enableMJO);
    }

    @Override
    public void updateDefaultPosition(DidiLocation defaultPosition) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: updateDefaultPosition (" + defaultPosition + ")");
        if (navigation == null) {
            return;
        }
        navigation.updateDefaultPosition(defaultPosition);
    }

    @Override
    public boolean isInFullNav() {
        // Every view mode other than LIGHT counts as full navigation.
        return navMode != NavigationAdapter.ViewMode.LIGHT;
    }

    @Override
    public NavigationAdapter.ViewMode getCurNavMode() {
        return navMode;
    }

    @Override
    public String getETAText() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getETAText ()");
        // Returns an empty string once the view is gone. The EDA and formatted ETA getters do the
        // same.
        return navView != null ? navView.getETAText() : "";
    }

    @Override
    public String getEDAText() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getEDAText ()");
        return navView != null ? navView.getEDAText() : "";
    }

    @Override
    public String getFormatETAText() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getFormatETAText ()");
        return navView != null ? navView.getFormatETAText() : "";
    }

    @Override
    public boolean getIsFullAllMode() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getIsFullAllMode ()");
        return isFullAllMode;
    }

    @Override
    public String getNextBroadcast() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getNextBroadcast ()");
        // navigation is dereferenced without a check, so this and getFirstVoiceContent need an
        // active navigation.
        return navigation.getNextVoiceContent();
    }

    @Override
    public String getFirstVoiceContent() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getFirstVoiceContent ()");
        return navigation.getFirstVoiceContent();
    }

    @Override
    public int getMainSideParallelRoad() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getMainSideParallelRoad ()");
        return mainSideParallelRoad;
    }

    @Override
    public int getBridgeParallelRoad() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getBridgeParallelRoad ()");
        return bridgeParallelRoad;
    }

    private DiDiNavigationContract.INavigationPresenter.OffRouteListener offRouteListener;

    @Override
    public void setOffRouteListener(DiDiNavigationContract.INavigationPresenter.OffRouteListener offRouteListener) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setOffRouteListener (" + offRouteListener + ")");
        this.offRouteListener = offRouteListener;
    }

    private DiDiNavigationContract.INavigationPresenter.NavigationInfoListener navigationInfoListener;

    @Override
    public void setNavigationInfoListener(DiDiNavigationContract.INavigationPresenter.NavigationInfoListener listener) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavigationInfoListener (" + listener + ")");
        this.navigationInfoListener = listener;
    }
}
