package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.os.CountDownTimer;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapDrawMarker;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.utils.TurnIcon;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.fenrano.api.DriverRouteParamReq;
import com.fenrano.api.NaviController;
import java.util.List;

public class DiDiNavigationV2 extends BasePresenter implements DiDiNavigationContract.INavigationPresenter {
    //###################################################################################################################
    //#########################         InnerData
    //###################################################################################################################

    public NavigationAdapter navigation;
    private DiDiNavigationContract.INavigationView navView;
    private MapDrawMarker mapDrawMarker;
    private TurnIcon turnIcon;

    /**
     * Milliseconds. The constructor replaces this default only when the request parameter gives a
     * non-zero delay.
     */
    private long mNavAutoZoomBackDelay = 8 * 1000;//8s

    private int mainSideParallelRoad;
    private int bridgeParallelRoad;

    private CountDownTimer timerCountDown = null;
    private final int NAVIGATION_LINE_MARGIN_3DOFFSET;
    private final int NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait;
    private final int NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait_NO_LANE;
    private int type = -1;

    private int nextPointIndex = -1;

    private DiDiNavigationContract.INavigationPresenter.NavCloseCallback navCloseCallback;
    private DiDiNavigationContract.INavigationPresenter.NavTtsCallback navTtsCallback;
    private DiDiNavigationContract.INavigationPresenter.EtaEdaInfoCallBack etaEdaInfoCallBack;
    private DiDiNavigationContract.INavigationPresenter.DayNightChangeListener dayNightChangeListener;
    private DiDiNavigationContract.INavigationPresenter.NavPassPointListener mNavPassPointListener;

    private DynamicRouteListener outDynamicRouteListener;
    private NavTouchToCloseView.TouchToCloseStatusChangedListener touchToCloseStatusChangedListener;
    private NaviMissionListener outNaviMissionListener;
    private boolean isOperation;
    private boolean isIllegalParkingMode = false;

    private BigViewData cachedBigViewData;

    private NavStatusManager navStatusManager;
    private NavDialogWindowManager navDialogWindowManager;

    private StringBuilder gpsSpeedBuilder = new StringBuilder();
    private NavSpeedInfo lastNavSpeedInfo;
    private StringBuilder nextDistanceStr = new StringBuilder();
    /**
     * These three starting values are written again in clearData. Change both places together so a
     * reset always returns to the same state.
     */
    private String lastNextDistance = "-103";
    private int lastFinalTime = -101;
    private String lastFinalDist = "-102";
    // 导航路线请求是否进行中
    public boolean isNavigationRequestLoading = false;

    /**
     * Method names do not match the log text: enter logs onBegin, exit logs onFinish, update logs
     * onTimeout and change logs onCancel. Every path except enter clears the loading flag.
     */
    private NaviController.NavigationRequestStateCallback navigationRequestStateListener = new NaviController.NavigationRequestStateCallback() {
        @Override
        public void onStateEnter(NavigationStateWrapper wrapper) {
            MR2Log.i("DiDiNavigationV2", "navigationRequestStateListener--onBegin");
            if (wrapper != null && navView != null) {
                int type = wrapper.getType();
                boolean isBright = isNeedEffectOnParallelRoad();
                // Types 1 and 2 drive the bridge button and types 3 and 4 the main/side road
                // button. Status 3 marks the button busy while the request runs.
                if (type == 1 || type == 2) {
                    if (navView.isBridgeVisable()) {
                        navView.updateBridgeStatus(true, 3, isBright);
                    }
                } else if (type == 3 || type == 4) {
                    if (navView.isMainSideVisable()) {
                        navView.updateMainSideStatus(true, 3, isBright);
                    }
                }
                // Loading is shown and the flag set only when both wrapper and view exist, so a
                // null wrapper leaves the flag false.
                navView.showLoading();
                isNavigationRequestLoading = true;
            }
        }

        @Override
        public void onStateExit(NavigationStateWrapper wrapper) {
            MR2Log.i("DiDiNavigationV2", "navigationRequestStateListener--onFinish");
            hideLoading();
            showRequestError(wrapper);
        }

        @Override
        public void onStateUpdate(NavigationStateWrapper wrapper) {
            MR2Log.i("DiDiNavigationV2", "navigationRequestStateListener--onTimeout");
            ToastHelper.showSighToast(context, "请求超时，稍后再试");
            hideLoading();
            restoreParallelRoadStatus(wrapper);
        }

        @Override
        public void onStateChange(NavigationStateWrapper wrapper) {
            MR2Log.i("DiDiNavigationV2", "navigationRequestStateListener--onCancel");
            hideLoading();
            restoreParallelRoadStatus(wrapper);
        }

        private void showRequestError(NavigationStateWrapper wrapper) {
            if (wrapper != null && navView != null) {
                int errorCode = wrapper.getErrorCode();
                int type = wrapper.getType();
                // Error code 0 leaves the parallel-road button at status 3 as set on entry. Any
                // non-zero code restores it, and only 90001 also shows the network toast.
                if (errorCode != 0) {
                    if (errorCode == 90001) {
                        ToastHelper.showSighToast(context, "网络故障，稍后再试");
                    }
                    updateParallelRoadStatus(type);
                }
            }
        }

        private void restoreParallelRoadStatus(NavigationStateWrapper wrapper) {
            if (wrapper != null && navView != null) {
                updateParallelRoadStatus(wrapper.getType());
            }
        }

        // Restores the button to the saved bridgeParallelRoad or mainSideParallelRoad value. Only
        // saved values 1 and 2 are redrawn; any other value leaves the button at status 3. An
        // invisible button is never touched.
        private void updateParallelRoadStatus(int type) {
            if (navView == null) {
                return;
            }
            boolean isBright = isNeedEffectOnParallelRoad();
            if (type == 1 || type == 2) {
                if (navView.isBridgeVisable()) {
                    if (bridgeParallelRoad == 1) {
                        navView.updateBridgeStatus(true, 1, isBright);
                    }
                    if (bridgeParallelRoad == 2) {
                        navView.updateBridgeStatus(true, 2, isBright);
                    }
                }
            } else if (type == 3 || type == 4) {
                if (navView.isMainSideVisable()) {
                    if (mainSideParallelRoad == 1) {
                        navView.updateMainSideStatus(true, 1, isBright);
                    }
                    if (mainSideParallelRoad == 2) {
                        navView.updateMainSideStatus(true, 2, isBright);
                    }
                }
            }
        }

        // The flag is cleared even when navView is null, so getNavigationRequestLoadingStatus
        // never stays true after the view is gone.
        private void hideLoading() {
            isNavigationRequestLoading = false;
            if (navView != null) {
                navView.hideLoading();
            }
        }

    };
    private boolean isUseSdkDefaultEda = true;

    //###################################################################################################################
    //#########################     Constructor
    //###################################################################################################################

    public DiDiNavigationV2(Context context, DidiMap map, ReqParam param) {
        // Delegates first, so the four-argument constructor logs before this one does.
        this(context, map, param, new MapDrawMarker(context, map));
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: DiDiNavigationV2 (").append(context).append(",").append(map).append(",").append(param).append(")").toString());
    }

    public DiDiNavigationV2(Context context, DidiMap map, ReqParam param, MapDrawMarker mapDrawMarker) {
        super(context);
        navigation = new NavigationAdapter(context, map, param);
        // A delay of 0 means "keep the 8000 ms default". The value is cast to int before it
        // reaches the adapter, so it must fit in an int.
        if (param != null && param.getNavZoomBackDelay() != 0) {
            mNavAutoZoomBackDelay = param.getNavZoomBackDelay();
            MR2Log.i("DiDiNavigationV2", "use outer zoomback delay:" + mNavAutoZoomBackDelay);
            navigation.setLockCarDelay((int) mNavAutoZoomBackDelay);
        }
        turnIcon = new TurnIcon(context);
        this.mapDrawMarker = mapDrawMarker;
        // Converted once at construction and stored in final fields, so later density or
        // orientation changes do not update these margins.
        NAVIGATION_LINE_MARGIN_3DOFFSET = UtilsFunction.dip(context, 73.97959f);
        NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait = UtilsFunction.dip(context, 86.734695f);
        NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait_NO_LANE = UtilsFunction.dip(context, 12.755102f);
        this.navStatusManager = new NavStatusManager();
        this.navDialogWindowManager = new NavDialogWindowManager();
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: DiDiNavigationV2 (").append(context).append(",").append(map).append(",").append(param).append(",").append(mapDrawMarker).append(")").toString());
    }

    @Override
    public boolean getNavigationRequestLoadingStatus() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getNavigationRequestLoadingStatus ()");
        return isNavigationRequestLoading;
    }

    /**
     * isFinish only decides whether the cached big view data is dropped and how the big pictures
     * are hidden. The speed, distance and final time/distance caches are always reset.
     */
    public void clearData(boolean isFinish) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: clearData (").append(isFinish).append(")").toString());

        if (isFinish) {
            cachedBigViewData = null;
        }

        lastNavSpeedInfo = null;
        lastFinalTime = -101;
        lastFinalDist = "-102";
        lastNextDistance = "-103";

        // The pending text is logged before it is cleared, so the last shown value stays visible
        // in the log.
        if (gpsSpeedBuilder != null && gpsSpeedBuilder.length() > 0) {
            MR2Log.i("DiDiNavigationV2", "onShowSpeedIcon speed:" + gpsSpeedBuilder.toString());
            gpsSpeedBuilder.delete(0, gpsSpeedBuilder.length());
        }

        if (nextDistanceStr != null && nextDistanceStr.length() > 0) {
            MR2Log.i("DiDiNavigationV2", "onSetDistanceToNextEvent distance " + nextDistanceStr.toString());
            nextDistanceStr.delete(0, nextDistanceStr.length());
        }

        if (navStatusManager.isBigMode()) {
            hideBigPicture(isFinish, "clearData");
        }

        if (navStatusManager.isNavEnd()) {
            hideNavEndBigPicture(isFinish, "clearData");
        }
    }

    //倒计时
    private void timerCountDown(long millisInFuture) {
        if (timerCountDown != null) {
            timerCountDown.cancel();
        }
        timerCountDown = null;
        timerCountDown = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (navigation != null) {
                    // fullScreen(2) runs only if full navigation is still active when the
                    // countdown ends.
                    if (isInFullNav()) {
                        fullScreen(2);
                    }
                }
            }
        }.start();
    }

    //生命周期==> 用户手动移动地图引起
    @Override
    public void onMapOperation(boolean isOperation) {
        // The big picture, nav-end picture, quick settings and illegal-parking view react only
        // when both the stored flag and the argument are true.
        if (this.isOperation && isOperation) {
            if (navStatusManager.isBigMode()) {
                hideBigPicture(false, "onMapOperation-MOVR");
                NavigationOmegaReport.navCardClickReport("9");
            }
        }

        if (this.isOperation && isOperation && navStatusManager.isNavEnd()) {
            hideNavEndBigPicture(false, "onMapOperation-MOVR");
        }

        if (this.isOperation && isOperation) {
            if (navView != null) {
                navView.updateQuickSettingStatus(true);
                navView.updateNavContinueBtnStatus(true);
            }
        }

        //如果当前用户滑动，横屏取消
        if (isLandscape() && isOperation && null != timerCountDown) {
            MR2Log.i("DiDiNavigationV2", "remove timer for onMapOperation");
            timerCountDown.cancel();
            timerCountDown = null;
        }

        // 违停模式下用户操作地图时关闭违停视图
        if (this.isOperation && isOperation && isIllegalParkingMode && navigationCallback != null && isInFullNav()) {
            clickIllegalParkingView();
        }
    }

    @Override
    public void setGuidelineDest(LatLng dest) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setGuidelineDest (").append(dest).append(")").toString());

        // The setters and actions below are silently dropped when navigation is null.
        if (navigation == null) {
            return;
        }
        navigation.setGuidelineDest(dest);
    }

    @Override
    public boolean isMandatoryLocalNav() {
        if (navigation == null) {
            return false;
        }
        return navigation.isMandatoryLocalNav();
    }

    @Override
    public void setNavTtsCallback(DiDiNavigationContract.INavigationPresenter.NavTtsCallback callback) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNavTtsCallback (").append(callback).append(")").toString());
        navTtsCallback = callback;
    }

    @Override
    public void setNavCloseCallback(DiDiNavigationContract.INavigationPresenter.NavCloseCallback callback) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNavCloseCallback (").append(callback).append(")").toString());
        navCloseCallback = callback;
    }

    @Override
    public void setTouchToCloseStatusChangedListener(NavTouchToCloseView.TouchToCloseStatusChangedListener listener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setTouchToCloseStatusChangedListener (").append(listener).append(")").toString());
        touchToCloseStatusChangedListener = listener;
    }

    @Override
    public void setEtaEdaInfoCallback(DiDiNavigationContract.INavigationPresenter.EtaEdaInfoCallBack callback) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setEtaEdaInfoCallback (").append(callback).append(")").toString());
        etaEdaInfoCallBack = callback;
    }

    @Override
    public void forcePassNext() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: forcePassNext ()");
        if (navigation == null) {
            return;
        }
        navigation.forcePassNext();
    }

    @Override
    public void sendActionToNG(int which) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: sendActionToNG (").append(which).append(")").toString());
        if (navigation == null) {
            return;
        }
        navigation.sendActionToNG(which);
    }

    @Override
    public void setParallelOffRouteEnable(boolean enable) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setParallelOffRouteEnable (").append(enable).append(")").toString());
        if (navigation == null) {
            return;
        }
        navigation.setParallelOffRouteEnable(enable);
    }

    @Override
    public void setNextPointIndex(int nextPointIndex) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNextPointIndex (").append(nextPointIndex).append(")").toString());
        // Only stored here; nothing else in this class reads it.
        this.nextPointIndex = nextPointIndex;
    }

    @Override
    public void isUseSdkDefaultEda(boolean isSDK) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: isUseSdkDefaultEda (").append(isSDK).append(")").toString());
        isUseSdkDefaultEda = isSDK;
    }

    //接收passenger的traceId
    @Override
    public void updatePassengerTraceId(String traceId) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: updatePassengerTraceId (").append(traceId).append(")").toString());
        if (navigation == null) {
            return;
        }
        navigation.updatePassengerTraceId(traceId);
    }

    //日夜间回调设置
    @Override
    public void setDayNightChangeListener(DiDiNavigationContract.INavigationPresenter.DayNightChangeListener dayNightChangeListener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setDayNightChangeListener (").append(dayNightChangeListener).append(")").toString());
        this.dayNightChangeListener = dayNightChangeListener;
    }

    @Override
    public void setViewModeChangedListener(NavigationAdapter.ViewModeChangedListener listener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setViewModeChangedListener (").append(listener).append(")").toString());
        if (navigation != null) {
            navigation.setViewModeChangedListener(listener);
        }
    }

    /**
     * The return comes before logging, so nothing is logged when navigation is null. Otherwise
     * null and empty lists log "null" but are still passed to the adapter unchanged.
     */
    @Override
    public void setOrderPoints(List<DriverRouteParamReq.WayPoint> pointList) {
        if (navigation == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        if (pointList != null && pointList.size() > 0) {
            builder.append("setOrderPoints, ");
            for (DriverRouteParamReq.WayPoint point : pointList) {
                builder.append("(").append(point.name).append(", ").append(point.UID).append(", ").append(point.point).append(")");
            }
        } else {
            builder.append("setOrderPoints, ");
            builder.append("null");
        }
        MR2Log.i("DiDiNavigationV2", builder.toString());

        navigation.setOrderPoints(pointList);
    }

    @Override
    public void setNavMissionListener(NaviMissionListener missionListener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNavMissionListener (").append(missionListener).append(")").toString());
        this.outNaviMissionListener = missionListener;
    }

    @Override
    public void naviMissionDialogShow(long missionId) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: naviMissionDialogShow (").append(missionId).append(")").toString());
        // The mission window is refused while the status manager disallows it. Nothing is
        // forwarded and the yaw reason view stays open.
        if (!navStatusManager.allowShowMissionWindow()) {
            MR2Log.i("DiDiNavigationV2", "naviMissionDialogShow, but not allowShowMissionWindow");
            return;
        }
        if (navigation != null) {
            navigation.naviMissionDialogShow(missionId);
            // The yaw reason view is closed only after the mission dialog has been requested, and
            // only when navigation exists.
            forceCloseYawReasonView("naviMissionDialogShow");
        }
    }

    @Override
    public void naviMissionDialogDisMiss() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: naviMissionDialogDisMiss ()");
        if (navigation != null) {
            navigation.naviMissionDialogDisMiss();
        }
    }

    @Override
    public void setNavPassPointListener(DiDiNavigationContract.INavigationPresenter.NavPassPointListener listener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNavPassPointListener (").append(listener).append(")").toString());
        mNavPassPointListener = listener;
    }

    @Override
    public void setSpecialLightMode(boolean isSpecialLightMode) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setSpecialLightMode (").append(isSpecialLightMode).append(")").toString());
        if (navigation != null) {
            navigation.setSpecialLightMode(isSpecialLightMode);
        }
    }

    @Override
    public void selectMapLine(long index) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: selectMapLine (").append(index).append(")").toString());
        if (navigation != null) {
            navigation.selectMapLine(index);
        }
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener Listener) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setDynamicRouteListener (").append(Listener).append(")").toString());
        // Only stored here. Passing null clears the listener.
        outDynamicRouteListener = Listener;
    }
}
