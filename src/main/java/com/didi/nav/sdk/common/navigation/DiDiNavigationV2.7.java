package com.didi.nav.sdk.common.navigation;

import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.test.MockNavEvent;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.TrackTrafficIconHolder;
import com.fenrano.api.abp;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter that connects the navigation engine adapter to the navigation view. It keeps margins,
 * full-screen bounds and cached navigation data so views can be restored after a mode change or a
 * screen rotation.
 */
public class DiDiNavigationV2 extends BasePresenter implements DiDiNavigationContract.INavigationPresenter{

    // DidiNavigation
    public NavigationAdapter navigation;
    private boolean needIncreasePlayPriority = false;
    private boolean isGpsWeak = false;
    //View
    private DiDiNavigationContract.INavigationView navView;
    // GPS 信号类型
    private int gpsType = 0;
    //外部点击关闭按钮时的回调
    private DiDiNavigationContract.INavigationPresenter.NavCloseCallback navCloseCallback;
    //上报按钮点击监听
    private android.view.View.OnClickListener navReportClickListener;
    //快捷设置按钮点击监听
    private android.view.View.OnClickListener navQuickSettingClickListener;
    // 当前导航的状态
    private int navStatus = 0;
    // 当前导航的OrderID
    private String orderId = "";
    // 昼夜模式变更通知
    private DiDiNavigationContract.INavigationPresenter.DayNightChangeListener dayNightChangeListener;
    // 当前缓存的导航信息
    private BigViewData cachedBigViewData;
    private NavigationAdapter.ViewMode navMode = NavigationAdapter.ViewMode.LIGHT;
    private List<DidiMap.ViewBounds> fullScreenviewBounds;
    private List<DidiMap.ViewBounds> fullScreenviewBoundsInBigInfo;
    private int fullScreenEdgeLeft;
    private int fullScreenEdgeTop;
    private int defaultFullScreenEdgeTop;
    private int fullScreenEdgeRight;
    private int fullScreenEdgeBottom;
    private int fullScreenLaneHeight;
    private int fullScreenEdgeLeftInBigInfo;
    private int fullScreenEdgeTopInBigInfo;
    private int fullScreenEdgeRightInBigInfo;
    private int fullScreenEdgeBottomInBigInfo;
    private int fullScreenLaneHeightInBigInfo;
    private int defaultBottom;
    private int leftLineMargin;
    private int topLineMargin;
    private int rightLineMargin;
    private int currentBottom;
    private int defaultTopLineMargin;
    public CachedNavigationData cachedNavigationData = new CachedNavigationData();

    private boolean isNorthMode = false;

    private boolean isNavVoiceOpen;

    private boolean isOperation;

    private long dynamicViewShowTime;

    private long roadyawShowTime;

    private TrackTrafficIconHolder trackTrafficIconHolder;

    private NavDialogWindowManager navDialogWindowManager;

    @Override
    public void onDataRetryClick () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onDataRetryClick ()") ;
        if (navCloseCallback != null)
            navCloseCallback.onDataRetryClick();

        NavigationOmegaReport.navDataRetryClickReport(orderId);
    }
    @Override
    public void onClickReport () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onClickReport ()") ;
        if (navReportClickListener != null)
            navReportClickListener.onClick(null);
        hideRoadYawWindow();
        forceCloseYawReasonView("onClickReport");
    }

    @Override
    public void audioPermissionForbiden(boolean bEnable) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: audioPermissionForbiden ("+bEnable+")");
        if (navView != null)
            navView.audioPermissionForbiden(bEnable);
    }

    @Override
    public void audioPermissionForbiddenInCallState(boolean bEnable) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: audioPermissionForbiddenInCallState ("+bEnable+")");
        if (navView != null)
            navView.audioPermissionForbiddenInCallState(bEnable);
    }

    @Override
    public void onClickQuickSetting () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onClickQuickSetting ()") ;
        if (navQuickSettingClickListener!=null)
            navQuickSettingClickListener.onClick(null);
    }

    @Override
    public void onClickMjoQuitBtn () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onClickMjoQuitBtn ()") ;
        // navView must be present, although only navigation is used to close the MJO.
        if (navView != null && navigation!=null)
            navigation.closeCurrentMJO();
    }

    @Override
    public void setDayNightMode(boolean isDay) {
        if (navigation == null)
            return;
        navigation.setDayNightMode(isDay);
        if (navView != null)
            navView.updateNavNightStatus(isDay);

        if (dayNightChangeListener != null)
            dayNightChangeListener.onChangeNotify(isDay);
    }

    @Override
    public void setRealDayNight(boolean isDay) {
        if (navigation == null)
            return;
        navigation.setRealDayNight(isDay);
    }

    @Override
    public void setLineMargins (int topLineMargin, int defaultBottom, int leftLineMargin, int rightLineMargin) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setLineMargins ("
                +topLineMargin+","+defaultBottom+","+leftLineMargin+","+rightLineMargin+")");
        // Without a navigation instance, the margins are not stored at all.
        if (navigation == null)
            return;

        this.defaultBottom = defaultBottom;
        this.leftLineMargin = leftLineMargin;
        this.topLineMargin = topLineMargin;
        this.rightLineMargin = rightLineMargin;
        // Each call resets the current bottom to the new default, dropping any earlier adjustment.
        currentBottom = this.defaultBottom;
        MR2Log.i("DiDiNavigationV2", "setLineMarginBottom currentBottom:" + currentBottom
                + " , defaultBottom:" + this.defaultBottom
                + " topLineMargin=" + this.topLineMargin);
        setNavigationViewMargin(getLeftMargin(), getRightMargin(), this.topLineMargin, this.currentBottom);
        resetNavigationLineMargin3DOffset("setLineMargins");

        // This records the top margin as the baseline only after it has been applied.
        defaultTopLineMargin = this.topLineMargin;
    }

    @Override
    public void initFullScreenViewBounds (List<DidiMap.ViewBounds> fullScreenviewBounds,
                                         int fullScreenEdgeLeft,
                                         int fullScreenEdgeTop,
                                         int fullScreenEdgeRight,
                                         int fullScreenEdgeBottom,
                                         int fullScreenLaneHeight) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: initFullScreenViewBounds ("
                +fullScreenviewBounds+","+fullScreenEdgeLeft+","+fullScreenEdgeTop
                +","+fullScreenEdgeRight+","+fullScreenEdgeBottom+","+fullScreenLaneHeight+")") ;
        this.fullScreenviewBounds = fullScreenviewBounds;
        this.fullScreenEdgeLeft = fullScreenEdgeLeft;
        this.fullScreenEdgeTop = fullScreenEdgeTop;
        this.fullScreenEdgeRight = fullScreenEdgeRight;
        this.fullScreenEdgeBottom = fullScreenEdgeBottom;
        this.fullScreenLaneHeight = fullScreenLaneHeight;
        // This keeps the first top edge as the default, so later changes to fullScreenEdgeTop can
        // be measured against it.
        defaultFullScreenEdgeTop = this.fullScreenEdgeTop;
    }

    @Override
    public void initFullScreenViewBoundsInBigInfo (List<DidiMap.ViewBounds> fullScreenviewBounds,
                                                  int fullScreenEdgeLeft,
                                                  int fullScreenEdgeTop,
                                                  int fullScreenEdgeRight,
                                                  int fullScreenEdgeBottom,
                                                  int fullScreenLaneHeight) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: initFullScreenViewBoundsInBigInfo ("
                +fullScreenviewBounds+","+fullScreenEdgeLeft+","+fullScreenEdgeTop
                +","+fullScreenEdgeRight+","+fullScreenEdgeBottom+","+fullScreenLaneHeight+")") ;

        // The big-info bounds are stored apart from the normal full-screen bounds and have no
        // separate default top.
        this.fullScreenviewBoundsInBigInfo = fullScreenviewBounds;
        this.fullScreenEdgeLeftInBigInfo = fullScreenEdgeLeft;
        this.fullScreenEdgeTopInBigInfo = fullScreenEdgeTop;
        this.fullScreenEdgeRightInBigInfo = fullScreenEdgeRight;
        this.fullScreenEdgeBottomInBigInfo = fullScreenEdgeBottom;
        this.fullScreenLaneHeightInBigInfo = fullScreenLaneHeight;
    }

    @Override
    public boolean startNav (abp navDirectionInfo) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: startNav ("+navDirectionInfo+")") ;
        // An empty city code is passed when none is given.
        return startNav(navDirectionInfo, "");
    }
    @Override
    public boolean startNav (abp navDirectionInfo, String cityAdCode) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: startNav ("+navDirectionInfo+","+cityAdCode+")") ;
        if (navigation == null)
            return false;

        // Listeners are attached before startNavi so callbacks raised while starting reach this
        // presenter.
        navigation.setNavigationListener(navigationCallback);
        navigation.setNavigationLostListener(offSearchRouteCallback);
        navigation.setDynamicRouteListener(dynamicRouteListener);
        navigation.setNaviMissionListener(naviMissionListener);
        navigation.setTtsListener(ttsListener);
        navigation.setNavigationRequestStateCallback(navigationRequestStateListener);
        navigation.startNavi(navDirectionInfo);
        navigation.setEnableMJO(navDialogWindowManager.isSettingAllowMJO());
        // navStatus is reset to 0 and the normal card shown only when real route info is given.
        if (navDirectionInfo != null) {
            navStatus = 0;
            if (navView != null)
                navView.showNavNormalCardView(navStatus);
        }
        if (trackTrafficIconHolder == null)
            trackTrafficIconHolder = new TrackTrafficIconHolder();

        navigation.setNeedIncreasePlayPriority(needIncreasePlayPriority);
        // EventBus throws if the same subscriber registers twice. Repeated startNav calls must
        // check first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return true;
    }

    @Override
    public boolean startNav (int navStatus) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: startNav ("+navStatus+")") ;
        this.navStatus = navStatus;
        // A null argument resolves to the abp overload. With null route info the navStatus set
        // above is not reset to 0, so it survives into the card view.
        startNav(null);
        if (navStatus == 1) {
            NavigationOmegaReport.navDataRetryShowReport(orderId);
        }
        // This overload returns false even when navigation was started.
        return false;
    }

    @Override
    public void setNavigationModel (NavigationAdapter.ViewMode navMode) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavigationModel ("+navMode+")") ;
        // The single-argument form always counts as a user click.
        setNavigationModel(navMode, true);
    }

    @Override
    public void setNavigationModel (NavigationAdapter.ViewMode navMode, boolean isByClick) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavigationModel ("+navMode+","+isByClick+")") ;
        if (navigation == null)
            return;

        // A navStatus of -1 makes any mode change report a close by click to the external callback
        // first.
        if (navStatus == -1 && navCloseCallback != null) {
            navCloseCallback.onCloseByClick();
        }
        this.navMode = navMode;
        // North mode is true only for FULL_3D_NORTH. Every other mode clears it.
        isNorthMode = (navMode == NavigationAdapter.ViewMode.FULL_3D_NORTH);
        if (isInFullNav() && navView != null && isByClick) {
            navView.updateMainSideStatus(false, -1, true);
            navView.updateBridgeStatus(false, -1, true);
        }

        // Cached view data is cleared only for user-driven changes. Programmatic mode changes keep
        // it.
        if (isByClick) {
            clearData(false);
        }
       // Full-screen bounds are reset before the engine switches to FULL_2D. isFullAllMode is set
       // only after the switch.
       if (navMode == NavigationAdapter.ViewMode.FULL_2D) {
           resetFullScreenViewBounds();
       }
        navigation.changeNavigationViewModel(navMode);
        openTrafficHolder("setNavigationModel-" + navMode);
        resetNavFullView();

        if (navMode == NavigationAdapter.ViewMode.FULL_2D) {
            isFullAllMode = true;
        }
    }

    @Override
    public void changeToLightNav () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: changeToLightNav ()") ;
        // The cached big-view data is dropped even when the early return below skips the mode
        // change.
        cachedBigViewData = null;
        if (navigation == null || navView == null)
            return;

        setNavigationModel(NavigationAdapter.ViewMode.LIGHT);
        navView.showNavNormalCardView(navStatus);
    }

    @Override
    public void changeToFullNav (NavigationAdapter.ViewMode viewMode) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: changeToFullNav ("+viewMode+")") ;
        if (navigation == null || navView == null)
            return;

        // This must run before setNavigationModel below, which changes navMode, so the media-voice
        // check happens only on entry into full navigation.
        if (!isInFullNav()) {
            navView.checkMediaVoice(orderId, isNavVoiceOpen);
        }

        setNavigationModel(viewMode);
        navView.showNavNormalCardView(navStatus);
        navView.updateReportStatus(true);
        navView.updateNavContinueBtnStatus(false);
        // navMode here is the value setNavigationModel just stored. LIGHT matches no case and
        // changes nothing.
        switch (navMode) {
            case FULL_2D:
                navView.updateZoomStatus(true, 2);
                navView.updateQuickSettingStatus(false);

                if (navView.getMapRoadConditionsHolder() != null)
                    navView.getMapRoadConditionsHolder().onFullView();
                break;
            case FULL_3D:
            case FULL_3D_NORTH:
                // Entering a 3D full mode ends any ongoing map operation state.
                isOperation = false;
                navView.updateZoomStatus(true, 1);
                navView.updateQuickSettingStatus(true);

                if (navView.getMapRoadConditionsHolder() != null)
                    navView.getMapRoadConditionsHolder().onResetState();
                break;
        }
    }

    @Override
    public void exchangePortrailAndLandscape () {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: exchangePortrailAndLandscape ()") ;
        if (navigation == null || navView == null)
            return;

        if (isInFullNav()) {
            if (navMode == NavigationAdapter.ViewMode.FULL_2D) {
                isFullAllMode = true;
            }

            openTrafficHolder("exchangePortrailAndLandscape");
            if (!isVoiceAssistMode()) {
                navView.showNavNormalCardView(navStatus);
            }

            navView.updateGpsSignalView(isGpsWeak);
            navView.updateReportStatus(true);
            navView.updateQuickSettingStatus(true);
            navView.updateGpsStatus(gpsType);
            // Cached views are cleared first. The cached navigation data is then replayed through
            // navigationCallback so the re-laid-out views are filled again without waiting for the
            // next engine update.
            clearData(false);
            //重新回调一次缓存的导航数据
            if (navigationCallback != null) {
                if (cachedNavigationData.isHighWayEntry()) //高速或高架
                    navigationCallback.K(cachedNavigationData.getHighWayString(), cachedNavigationData.getHighwayOutRoadName());
                else
                    navigationCallback.L(cachedNavigationData.getHighWayString(), cachedNavigationData.getHighwayOutRoadName());
                // A negative index means no turn direction is cached, so that callback is skipped.
                if (cachedNavigationData.getTurnDirectionIndex() >= 0 )
                    navigationCallback.a(cachedNavigationData.getTurnDirectionIndex(), cachedNavigationData.getTurnDirectionIndexs());
                navigationCallback.i(cachedNavigationData.getNextDirectionIndex(), cachedNavigationData.getNextDirectionRoadname());
                navigationCallback.b(cachedNavigationData.getNavSpeedInfo());
                navigationCallback.bT(cachedNavigationData.getDistanceToNextEvent());
                navigationCallback.bU(cachedNavigationData.getDistanceTotalLeft());
                navigationCallback.cp(cachedNavigationData.getNextRoadName());
                navigationCallback.bV(cachedNavigationData.getLightLeftCnt());
                navigationCallback.a(cachedNavigationData.getLaneString(), cachedNavigationData.getLaneInfo());

                navigationCallback.a(cachedNavigationData.getLaneState(), cachedNavigationData.getLaneInfo());
                navigationCallback.a(cachedNavigationData.getParallelRoadInfo());
                navigationCallback.onShowHighwayFacility(cachedNavigationData.getHighwayFacilityList());
            }

            // isFullAllMode is set when the mode is FULL_2D, either in setNavigationModel or just
            // above.
            if (isFullAllMode) {
                fullScreen(1);
            } else {
                navigationCallback.onOperationStatus(isOperation);
                if (isOperation) {
                    if (isLandscape()) {
                        navView.updateZoomStatus(true, 1);
                    }
                } else {
                    String checkTag = "exchangeTo:"+(isLandscape() ? "landscape" : "portrail");
                    if (!checkNeedShowCrossingEnlargementOnBack(checkTag))
                        checkNeedShowNavEndOnBack(checkTag);
                }
            }

            //操作中且横屏 补充效果
            if (isOperation && isLandscape()) {
                // In landscape an ongoing operation also needs the view-side operation effect, on
                // top of the callback above.
                navView.onOperationStatus(true, isNeedEffectOnParallelRoad());
            }

            if (navDialogWindowManager.isDynamicViewShow()) {
                // Elapsed time is cut to whole seconds before use, e.g. 12,345 ms becomes 12,000
                // ms. It is then capped at 12,000 ms for this window only, so the window resumes
                // with its remaining time after rotation.
                long allreadyCountTime = (System.currentTimeMillis() - dynamicViewShowTime)/1000*1000;
                String showModeLogModel = "exchangePLS,isDynamicViewShow,allreadyCountTime:"+allreadyCountTime +",";
                if (allreadyCountTime > 12000)
                    allreadyCountTime = 12000;//最大值为12秒

                if (cachedNavigationData.getDynmicWindowData() != null) {
                    showModeLogModel += "showDynmicWindow";
                    if (navView != null && navView.canShowNaviPopTips()) {
                        showDynmicWindow(cachedNavigationData.getDynmicWindowData().time,
                                cachedNavigationData.getDynmicWindowData().edaDiff,
                                cachedNavigationData.getDynmicWindowData().diffJamLen,
                                cachedNavigationData.getDynmicWindowData().type,
                                cachedNavigationData.getDynmicWindowData().windowType,
                                allreadyCountTime,
                                cachedNavigationData.getDynmicWindowData().textParam);
                    }
                } else if (cachedNavigationData.getFastRoadData() != null) {
                    showModeLogModel += "showFastRoadView";
                    showFastRoadView(cachedNavigationData.getFastRoadData().eta,
                            cachedNavigationData.getFastRoadData().tollMoney,
                            cachedNavigationData.getFastRoadData().chooseNewMsg,
                            cachedNavigationData.getFastRoadData().information_type,
                            allreadyCountTime);
                } else {
                    showModeLogModel += "null";
                    // Dismiss code 1 is used for the dynamic/fast-road window, and code 2 for the
                    // road-yaw window.
                    navDialogWindowManager.setInnerWindowDismiss(1);
                }

                MR2Log.i("DiDiNavigationV2", showModeLogModel);
            } else if (navDialogWindowManager.isRoadYawViewShow()) {
                // The same whole-second cut applies here, but with no 12-second cap. Under 1,000
                // ms of real time the value is 0, so the check below dismisses the road-yaw window
                // instead of redrawing it.
                long allreadyCountTime =  (System.currentTimeMillis() - roadyawShowTime)/1000*1000;
                String showModeLogModel = "exchangePLS,isRoadYawViewShow,allreadyCountTime:"+allreadyCountTime+",";
                // A redraw needs both cached road-yaw data and at least one elapsed second.
                // Otherwise the window is dismissed with code 2.
                if (cachedNavigationData.getRoadYawData() != null && allreadyCountTime >0) {
                    showModeLogModel += "show";
                    showRoadYawWindow(cachedNavigationData.getRoadYawData(), allreadyCountTime);
                } else {
                    showModeLogModel += "null";
                    navDialogWindowManager.setInnerWindowDismiss(2);
                }

                MR2Log.i("DiDiNavigationV2", showModeLogModel);
            } else if (isInModifyScene()) {//切屏时恢复修改目的地
                innerEnterModifyDest();
            }
            resetNavigationLineMargin3DOffset("exchangePortrailAndLandscape");
        }
    }

    @Subscribe
    public void navMockEvent(MockNavEvent event) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: navMockEvent ("+event+")") ;
        try {
            // Errors from a mock event are logged and swallowed so they do not propagate back to
            // the EventBus poster.
            testShowDialog(event.type);
        } catch (Exception e) {
            MR2Log.e("DiDiNavigationV2", "navMockEvent event=" + e);
        }
    }

    private boolean isFullAllMode;

}
