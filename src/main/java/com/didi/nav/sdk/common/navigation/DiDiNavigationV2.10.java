package com.didi.nav.sdk.common.navigation;
import android.os.CountDownTimer;
import android.widget.Toast;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;
import java.util.List;

public class DiDiNavigationV2 extends BasePresenter implements DiDiNavigationContract.INavigationPresenter {

    public NavigationAdapter navigation;

    private boolean isOperation = false;

    private static final String TAG = "DiDiNavigationV2";

    private NavStatusManager navStatusManager;
    private NavDialogWindowManager navDialogWindowManager;
    public CachedNavigationData cachedNavigationData = new CachedNavigationData();
    private NaviMissionListener outNaviMissionListener;

    private int curNavViewType = 1;

    private boolean isNearRoad = true;
    private boolean isMapVisibility = true;
    private boolean isOnTouchingClose = false;
    // 是否在沉浸式全览
    private boolean isFullAllMode = false;
    private int defaultBottom;
    private int leftLineMargin;
    private int rightLineMargin;
    private int fullScreenEdgeLeftInBigInfo;
    private int orderStage;
    private boolean mIsAllowVoiceAssist;

    private DiDiNavigationContract.INavigationView navView;

    private DiDiNavigationContract.INavigationPresenter.LocalNavigationListener localNavigationListener;

    private BigViewData cachedBigViewData;

    private DiDiNavigationContract.INavigationPresenter.OnRouteChangeNaviInnerListener onRouteChangeNaviInnerListener;

    // 服务端异常
    private DiDiNavigationContract.INavigationPresenter.OnServerErrorListener onServerErrorListener;



    /**
     * 强制关闭所有弹窗
     * @param quickHidenView 是否需要隐藏视图
     */
    @Override
    public void forceCloseAllWindows(boolean quickHidenView) {
        MR2Log.i(TAG, "DiDiNavigationV2: forceCloseAllWindows (" + quickHidenView + ")");
        // Does nothing unless both the navigation and the view are attached. After that it closes
        // the dynamic route, yaw windows and any big pictures that are active.
        if(navigation == null || navView == null) {
            return;
        }

        if(navDialogWindowManager.isDynamicViewShow()) {
            cancelDynamicRoute("other");
        }
        hideRoadYawWindow();
        forceCloseYawReasonView("forceCloseAllWindows");
        if(navStatusManager.isBigMode()) {
            hideBigPicture(quickHidenView, "forceCloseAllWindows");
        }
        if(navStatusManager.isNavEnd()) {
            hideNavEndBigPicture(quickHidenView, "forceCloseAllWindows");
        }
    }
    /**
     * 当前弹框是否显示
     */
    @Override
    public void onPasswayDialogShow(boolean show) {
        MR2Log.i(TAG, "DiDiNavigationV2: onPasswayDialogShow (" + show + ")");
        if(show) {
            // Inner window 3 is the passway dialog. MJO stays off while it is open. On close, MJO
            // goes back to the user's setting rather than simply on.
            navDialogWindowManager.setInnerWindowShow(3);
            setEnableMJO(false);
        }else {
            navDialogWindowManager.setInnerWindowDismiss(3);
            setEnableMJO(navDialogWindowManager.isSettingAllowMJO());
        }
        if(navView != null) {
            navView.setOuterDialogShow(show);
        }
    }
    /**
     * 设置外部弹框显示状态
     */
    @Override
    public void setOuterDialogShow(boolean show) {
        MR2Log.i(TAG, "DiDiNavigationV2: setOuterDialogShow (" + show + ")");
        if(navView != null) {
            navView.setOuterDialogShow(show);
        }
    }
    /**
     * 内部导航诱导、策略改变的监听
     */
    @Override
    public void setOnRouteChangeNaviInnerListener(DiDiNavigationContract.INavigationPresenter.OnRouteChangeNaviInnerListener onRouteChangeNaviInnerListener) {
        MR2Log.i(TAG, "DiDiNavigationV2: setOnRouteChangeNaviInnerListener (" + onRouteChangeNaviInnerListener + ")");
        this.onRouteChangeNaviInnerListener = onRouteChangeNaviInnerListener;
    }

    @Override
    public void setOnServerErrorListener(DiDiNavigationContract.INavigationPresenter.OnServerErrorListener onServerErrorListener) {
        MR2Log.i(TAG, "DiDiNavigationV2: setOnServerErrorListener (" + onServerErrorListener + ")");
        this.onServerErrorListener = onServerErrorListener;
    }

    private String getTripStage() {
        // Stage 1 maps to "pickup" and stage 4 to "trip". Every other value reports "unknown".
        switch (orderStage) {
            case 1:
                return "pickup";
            case 4:
                return "trip";
            default:
                return "unknown";
        }
    }

    /**
     * 前提：isNeedEffectButton
     */
    private boolean isNeedEffect() {
        return navStatusManager.isNeedEffectButton()
                && navDialogWindowManager.isNeedEffectButton()
                && !isFullAllMode;
    }

    /**
     * 前提：isNeedEffectButton
     * 伴随路判断
     **/
    private boolean isNeedEffectOnParallelRoad() {
        // Same conditions as isNeedEffect, plus the vehicle must be near the road. The inputs are
        // logged to trace parallel-road decisions.
        boolean isNeedEffectButtonState = navStatusManager.isNeedEffectButton();
        boolean isNeedEffectButtonWindow = navDialogWindowManager.isNeedEffectButton();
        MR2Log.i(TAG, "isNeedEffectOnParallelRoad ParaR:"
                        + "isNeedEffectButtonState:" + isNeedEffectButtonState + ", "
                        + "isNeedEffectButtonWindow:" + isNeedEffectButtonWindow + ", "
                        + "isNearRoad:" + isNearRoad + ", "
                        + "isFullAllMode:" + isFullAllMode
        );
        return isNeedEffectButtonState
                && isNeedEffectButtonWindow
                && !isFullAllMode
                && isNearRoad;
    }

    private void onMJOVisibility(boolean show) {
        if(navView == null) {
            return;
        }
        // 更新状态
        navStatusManager.changeState(show ? 2 : 0, "onMJOVisibility:" + show);
        navView.updateMJOVisibilityView(show);
        if(show) {
            navDialogWindowManager.hideEventVoteBottomView();
            if(navStatusManager.isNavEnd()) {
                hideNavEndBigPicture(false, "onMJOVisibility-" + show);
            }
        }
        // The voice assistant button is disabled while MJO is visible and enabled otherwise. This
        // happens only when voice assist is allowed.
        if(mIsAllowVoiceAssist) {
            if(navStatusManager.isMJOVisible()) {
                navView.updateVoiceAssistBtnStatus(false);
                MR2Log.i(TAG, "pauseVoiceAssistant mjo show");
            }else {
                navView.updateVoiceAssistBtnStatus(true);
                MR2Log.i(TAG, "resumeVoiceAssistant mjo hide");
            }
        }
        MapRoadConditionsHolder mapRoadConditionsHolder = navView.getMapRoadConditionsHolder();
        if(mapRoadConditionsHolder == null) {
            return;
        }
        if(navStatusManager.isMJOVisible()) {
            mapRoadConditionsHolder.inMjo();
        } else{
            mapRoadConditionsHolder.outMjo();
        }
    }
    private String getRouteId() {
        // Without a navigation adapter this returns "" rather than null.
        return null == navigation ? "" : navigation.getRouteId();
    }

    private String getTraceId() {
        return null == navigation ? "" : navigation.getTraceId();
    }

    private long lastTimeCallYawRoadCon2 = 0;
    private long roadyawShowTime;

    /**
     * Sorts a yaw report by confidence. Above confidence1 it may toast and always closes the yaw
     * window. Above confidence2 (up to and including confidence1) it keeps any open window and may
     * open one. Anything lower, or a disabled config, closes the window.
     */
    private void handleRoadYaw(int confidence, boolean isMainRoad, int requestId) {
        if(null == navView) {
            return;
        }
        MapNavApollo.YawConfig yawConfig = MapNavApollo.getYawConfig();
        if(MapNavApollo.isNavTtsToastShow()) {
            String str = "置信度 = " + confidence
                    + ", conf1 = " + yawConfig.confidence1
                    + ", conf2 = " + yawConfig.confidence2;
            ToastHelper.showSighToast(context, str, Toast.LENGTH_LONG);
        }
        boolean needDismiss = true;
        if(yawConfig.isAllow) {
            if(confidence > yawConfig.confidence1) {
                if(yawConfig.tips_con1_toast == 1) {
                    MR2Log.i(TAG, "showRoadYawToast isMainRoad:" + isMainRoad);
                    if(isMainRoad) {
                        ToastHelper.showSighToast(context, R.string.nav_toast_roadyaw_toast_main);
                    }else {
                        ToastHelper.showSighToast(context, R.string.nav_toast_roadyaw_toast_side);
                    }
                    hideRoadYawWindow();
                    forceCloseYawReasonView("handleRoadYaw yawConfig.isAllow");
                }
            }else if (confidence > yawConfig.confidence2) {
                needDismiss = false;
                long currentTimeMillis = System.currentTimeMillis();
                // Throttles the window to one per 9000 ms. The timestamp is updated only when the
                // window is actually shown, so a blocked attempt does not restart the 9 s wait.
                if((currentTimeMillis - lastTimeCallYawRoadCon2) > 9000) {
                    MR2Log.i(TAG, "onYawRoad over 9s");
                    if(yawConfig.tips_con2_window == 1) {
                        if(!isMapVisibility) {
                            MR2Log.i(TAG, "onYawRoad Map is not Visible");
                        }else if(!navDialogWindowManager.allowShowRoadYawWindow()) {
                            MR2Log.i(TAG, "onYawRoad window not allow");
                        }else if(!navStatusManager.allowShowRoadyawWindow()) {
                            MR2Log.i(TAG, "onYawRoad state not allow");
                        }else{
                            MR2Log.i(TAG, "onYawRoad middle show true");
                            lastTimeCallYawRoadCon2 = currentTimeMillis;
                            hideMultiRouteCard("showRoadYawWindow", false);
                            forceCloseYawReasonView("handleRoadYaw yawConfig.isAllow");
                            if(navView != null && !navView.canShowNaviPopTips()) {
                                // Inner window 2 is registered only when the view cannot show pop
                                // tips, so the dialog manager's state follows what is really on
                                // screen.
                                navDialogWindowManager.setInnerWindowShow(2);
                                roadyawShowTime = System.currentTimeMillis();
                            }
                            // The yaw data is cached before showing so the window can be rebuilt
                            // later from getRoadYawData(). hideRoadYawWindow clears it again.
                            cachedNavigationData.setRoadYawData(new CachedNavigationData.RoadYawData(confidence, isMainRoad, requestId, yawConfig.dia_version));
                            showRoadYawWindow(cachedNavigationData.getRoadYawData(), 0);
                        }
                    }
                }else{
                    MR2Log.i(TAG, "onYawRoad in 9s");
                }
            }
        }
        if (needDismiss) {
            hideRoadYawWindow();
            forceCloseYawReasonView("handleRoadYaw needDismiss");
        }
    }
    private void hideRoadYawWindow() {
        if(null == navView) {
            return;
        }
        // The cached data is cleared even if no window was open. Inner window 2 is released only
        // when the view reports that it actually hid something.
        cachedNavigationData.setRoadYawData(null);
        if(navView.hideRoadYawWindow()) {
            navDialogWindowManager.setInnerWindowDismiss(2);
        }
    }

    @Override
    public String getLinkId() {
        return null == navigation ? "" : navigation.getLinkId();
    }

    @Override
    public LatLng getMatchedPoint() {
        return null == navigation ? null : navigation.getMatchedPoint();
    }

    /**
     * Returns the last pass point. A single-element list gives index 0, and a null list gives
     * null.
     */
    private LatLng getEndMarkerPosition(List<LatLng> passPointList) {
        if (passPointList != null) {
            int index = passPointList.size() - 1;
            if (index <= 0) index = 0;
            return passPointList.get(index);
        }
        return null;
    }

    private boolean checkEqualsNavSpeedInfo(NavSpeedInfo oldInfo, NavSpeedInfo navSpeedInfo) {
        // A null on either side counts as a change, so two nulls are never equal.
        if(oldInfo == null || navSpeedInfo == null) {
            return false;
        }
        // Exact == comparison of every field. Any single difference makes the infos unequal.
        return oldInfo.getGpsSpeed() == navSpeedInfo.getGpsSpeed()
                && oldInfo.getSpeedIconKind() == navSpeedInfo.getSpeedIconKind()
                && oldInfo.getAverageSpeed() == navSpeedInfo.getAverageSpeed()
                && oldInfo.getRemanenDistance() == navSpeedInfo.getRemanenDistance()
                && oldInfo.getAverSpeedIconKind() == navSpeedInfo.getAverSpeedIconKind();
    }

    private int getBigmodeTopMargin() {
        if(null != navView) {
            // The view's top margin minus 7 dp. With no view attached it falls back to a fixed 266
            // dp.
            return navView.getBigmodeTopMargin() - UtilsFunction.dip(context, 7.0F);
        }
        return UtilsFunction.dip(context, 266);
    }

    private int getBigmodeBottomMargin() {
        // A non-positive margin from the view is treated as unset, and defaultBottom is used
        // instead.
        if(null != navView && navView.getBigmodeBottomMargin() > 0) {
            return navView.getBigmodeBottomMargin();
        }
        return defaultBottom;
    }

    private int getLeftMargin() {
        // Lazily set to 13 dp. A stored 0 means "not computed yet", so 0 can never be kept as a
        // real margin.
        if(leftLineMargin == 0) {
            leftLineMargin = UtilsFunction.dip(context, 13);
        }
        // Landscape big-info layout uses the full-screen edge value in place of the line margin.
        return isLandscapeInBigInfoView() ? fullScreenEdgeLeftInBigInfo : leftLineMargin;
    }

    private int getRightMargin() {
        if(rightLineMargin == 0) {
            rightLineMargin = UtilsFunction.dip(context, 13);
        }
        return rightLineMargin;
    }

    public boolean isLandscapeInBigInfoView() {
        // Only view type 3 can be landscape big-info. Any other type returns false without asking
        // the view.
        if(curNavViewType != 3 || navView == null) {
            return false;
        }
        return navView.isLandscapeInBigInfoView();
    }

    @Override
    public boolean checkNeedShowCrossingEnlargementOnBack(String tag) {
        String tips = "checkIfShowCrossCEOnBack, source:" + tag + ",";
        // Each early return is logged with the caller's tag, so a skipped re-show can be traced to
        // its source.
        if(cachedBigViewData == null) {
            MR2Log.e(TAG, tips + "Drawable == null return");
            return false;
        }
        if(navStatusManager.isBigMode()) {
            MR2Log.e(TAG, tips + "isBigMode return");
            return false;
        }
        if(!isNeedEffectCrossingEnlargement(tag)) {
            return false;
        }
        if (null != outNaviMissionListener) {
            outNaviMissionListener.needHideMission();
        }
        navDialogWindowManager.hideEventVoteBottomView();
        MR2Log.i(TAG, tips + "true, show");
        // Re-shows the last cached enlargement. Its own type is passed as befisv, so the matching
        // vector view is hidden first and then shown again.
        showBigView("cachedBigViewData", cachedBigViewData, cachedBigViewData.getBigViewType());
        return true;
    }

    private boolean isNeedEffectCrossingEnlargement(String source) {
        String tips = "isNeedEffectCrossingEnlargement, source:" + source + ",";

        // All of these must pass: the dialog manager allows it, both navigation and view exist,
        // full navigation is on, the state allows big view, and no touch-close is in progress.
        if(!navDialogWindowManager.allowShowBigview()) {
            MR2Log.e(TAG, tips + "false, has window");
            return false;
        }
        if(navView == null || navigation == null) {
            MR2Log.e(TAG, tips + "false:navView == null || navigation == null");
            return false;
        }

        if(!isInFullNav()) {
            MR2Log.e(TAG, tips + "false:!isInFullNav()");
            return false;
        }

        if(!navStatusManager.allowChangeToBigView()) {
            MR2Log.e(TAG, tips + "false, not allowChangeToBigView");
            return false;
        }
        boolean ison = isOnTouchingClose;
        if(ison) {
            MR2Log.e(TAG, tips + "false, isOnTouchingClose");
            return false;
        }
        return true;
    }

    /**
     * 开启大图
     */
    private void showBigView(String tag, BigViewData bigViewData, int befisv) {
        MR2Log.i(TAG, "showBigView, s:" + tag + ", :" + bigViewData + ", befisv:" + befisv);
        forceCloseYawReasonView("showBigView " + tag);
        if(localNavigationListener != null) {
            localNavigationListener.onBigViewStatusChanged(true);
        }
        if (null != outNaviMissionListener) {
            outNaviMissionListener.needHideMission();
        }
        if(navStatusManager.isNavEnd()) {
            hideNavEndBigPicture(false, "showBigView");
        }
        navDialogWindowManager.hideEventVoteBottomView();
        // Any non-zero befisv means an enlargement is already showing. It is hidden before the new
        // one is shown, and befisv 2 is passed as its own flag.
        if (befisv != 0) {
            if (null != navigation) {
                navigation.hideNewVecEnlargeMap(true, 2 == befisv);
            }
        }
        if (bigViewData.getIsVector()) {
            if (null != navigation) {
                navigation.showNewVecEnlargeMap(2 == bigViewData.getBigViewType());
            }
        }
        // The vector enlargement calls above still run without a view. Only the view updates and
        // the big-mode state change are skipped.
        if(navView == null) {
            return ;
        }
        navView.updateBigBitmap(bigViewData);
        navView.changeNormalToBig(bigViewData.getIsVector());
        // Big mode is entered only after the view has switched to the big layout, and before that
        // layout is refreshed.
        setBigMode(true, false, befisv);
        navView.updateShowBigModeView();
        BigViewProgressData progressData = new BigViewProgressData();
        progressData.progress = navigation.getTurnDistancePercent();
        progressData.source = tag;
        navView.updateBigViewProgress(progressData);
    }

    /**
     * 主屏\左图弹框Dialog
     */
    @Override
    public void setAccidentDialogState(long type, boolean state) {
        MR2Log.i(TAG, "DiDiNavigationV2: setAccidentDialogState (" + type + "," + state + ")");
        if(navigation != null) {
            navigation.setAccidentDialogState(type,state);
        }
    }
    /**
     * 出入口弹框Dialog
     */
    @Override
    public void setTrafficDialogState(long type, boolean state) {
        MR2Log.i(TAG, "DiDiNavigationV2: setTrafficDialogState (" + type + "," + state + ")");
        if(navigation != null) {
            navigation.setTrafficDialogState(type,state);
        }
    }

    /**
     * 是否允许显示事件上报窗口
     */
    @Override
    public boolean allowShowEventReportWindow(boolean state) {
        MR2Log.i(TAG, "DiDiNavigationV2: allowShowEventReportWindow (" + state + ")");
        // Both managers must allow the event report window. Either one can veto it.
        return navDialogWindowManager.allowShowEventReportWindow(state)
                && navStatusManager.allowShowEventReportWindow(state);
    }

    @Override
    public void setMp3PkgDirName(String mp3PkgDirName) {
        MR2Log.i(TAG, "DiDiNavigationV2: setMp3PkgDirName (" + mp3PkgDirName + ")");
        if(navigation != null) {
            navigation.setMp3PkgDirName(mp3PkgDirName);
        }

    }

    private CountDownTimer timerCountDown = null;

    /**
     * 是否让地图根据速度来设置导航模式
     */
    @Override
    public void setAutoSetNaviMode(boolean auto) {
        MR2Log.i(TAG, "DiDiNavigationV2: setAutoSetNaviMode (" + auto + ")");
        if(navigation != null) {
            navigation.setAutoSetNaviMode(auto);
        }
        // Turning auto mode off cancels and drops any pending countdown. Turning it on leaves the
        // timer alone.
        if(!auto && timerCountDown != null) {
            timerCountDown.cancel();
            timerCountDown = null;
        }
    }

    @Override
    public void setCurRoadNameVisible(boolean isCurRoadNameVisible) {
        MR2Log.i(TAG, "DiDiNavigationV2: setCurRoadNameVisible (" + isCurRoadNameVisible + ")");
        if(navigation != null) {
            navigation.setCurRoadNameVisible(isCurRoadNameVisible);
        }
    }

    @Override
    public int getCurNavViewType() {
        return curNavViewType;
    }

    @Override
    public void setCurNavViewType(int curNavViewType) {
        MR2Log.i(TAG, "DiDiNavigationV2: setCurNavViewType (" + curNavViewType + ")");
        this.curNavViewType = curNavViewType;
        // The status manager keeps its own landscape flag. It is refreshed on every type change so
        // it always matches type 3.
        navStatusManager.setIsLandscape(isLandscape());
    }

    @Override
    public boolean  isLandscape() {
        return curNavViewType == 3;
    }

    @Override
    public boolean isOperation() {
        MR2Log.i(TAG, "DiDiNavigationV2: isOperation ()");
        return isOperation;
    }
}
