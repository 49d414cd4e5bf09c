package com.didi.nav.sdk.common.navigation;

import android.os.CountDownTimer;
import android.os.Handler;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.didi.nav.sdk.common.utils.DidiNaviOmegaReport;
import com.didi.nav.sdk.common.utils.DynamicRouteUtils;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.navi.outer.navigation.DynamicRouteListener;

/**
 * This presenter sits between the navigation view and NavigationAdapter. It keeps the view mode,
 * margins and dynamic route state, and reports user actions.
 */
public class DiDiNavigationV2 extends BasePresenter implements DiDiNavigationContract.INavigationPresenter {

    // 有没有在【全览】模式
    private boolean isFullAllMode;

    private DiDiNavigationContract.INavigationView navView;

    /**
     * Handler() binds to the looper of the thread that builds this presenter, and delayed tasks
     * run on that thread.
     */
    private Handler mHandler = new Handler();

    public NavigationAdapter navigation;

    private long dynamicViewShowTime;
    //是否是运营端
    private boolean isOperation;
    //动态路线线路解读  卡片 ID
    private String cardType = "";

    private String orderId = "";
    public CachedNavigationData cachedNavigationData = new CachedNavigationData();

    private boolean isCarpool;

    private NavigationAdapter.ViewMode navMode = NavigationAdapter.ViewMode.LIGHT;

    private int curNavViewType = 1;
    /**
     * -1 means no time has been set.
     */
    private int showFullScreenTime = -1;

    //判断地图是否可见
    private boolean isMapVisibility = true;

    private int avoidJamType = -1;

    private int orderStage;
    private CountDownTimer timerCountDown = null;

    private boolean isNorthMode = false;

    // 可以调用resetToDefaltZoomBack接口，从currentBottom直接恢复到defaultBottom。
    private int currentBottom;
    private int defaultBottom;
    private int topLineMargin;

    private int dynamicType;

    private DynamicRouteListener.TextParam textParam;
    private boolean isFastNavi = false;

    private DiDiNavigationContract.INavigationPresenter.NavCloseCallback navCloseCallback;
    private NavDialogWindowManager navDialogWindowManager;
    private NavStatusManager navStatusManager;

    private DynamicRouteListener.RouteSimpleInfo mainRoute;
    private DynamicRouteListener.RouteSimpleInfo recRoute;

    @Override
    public void chooseDynamicRoute(String touchSource) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: chooseDynamicRoute (")
            .append(touchSource).append(")").toString());
        if (null == navigation) {
            return;
        }

        navigation.chooseDynamicRoute(true);

        NavigationOmegaReport.navCardClickReport("6_2");

        String fullScreen = isInFullNav() ? "navi" : "light";
        String tripId = getTripId();

        // Elapsed seconds are truncated by integer division. For example, 4500 ms since the
        // dynamic view was shown reports 4.
        DidiNaviOmegaReport.clickFastRoadView(fullScreen, touchSource, tripId, cardType,
                (System.currentTimeMillis() - dynamicViewShowTime) / 1000,
                isFastNavi ? "fast" : "normal",
                orderId, isMapVisibility, textParam == null ? ""
                        : textParam.avoidEventId, getEventType(textParam == null ? "" : textParam.avoidEventId),
                DynamicRouteUtils.getTripTypeFromTextParams(textParam), avoidJamType);

        // Carpool route infos are cleared after reporting, so each pair is reported once. Here 1
        // marks accept; cancelDynamicRoute sends 0.
        if(isCarpool) {
            DidiNaviOmegaReport.clickDynamicRouteView(orderId, 1, mainRoute, recRoute);
            mainRoute = null;
            recRoute = null;
        }

        // After the decision the full navigation view returns to the follow mode.
        if(isInFullNav()) {
            fullScreen(2);
        }
    }

    @Override
    public void cancelDynamicRoute(String touchSource) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: cancelDynamicRoute (")
            .append(touchSource).append(")").toString());
        if (null == navigation) {
            return;
        }

        navigation.chooseDynamicRoute(false);

        NavigationOmegaReport.navCardClickReport("6_3");

        String fullScreen = isInFullNav() ? "navi" : "light";
        String tripId = getTripId();
        DidiNaviOmegaReport.clickFastRoadView(fullScreen, touchSource, tripId, cardType,
                (System.currentTimeMillis() - dynamicViewShowTime) / 1000,
                isFastNavi ? "fast" : "normal",
                orderId, isMapVisibility, textParam == null ? ""
                        : textParam.avoidEventId, getEventType(textParam == null ? "" : textParam.avoidEventId),
                DynamicRouteUtils.getTripTypeFromTextParams(textParam), avoidJamType);

        if(isCarpool) {
            DidiNaviOmegaReport.clickDynamicRouteView(orderId, 0, mainRoute, recRoute);
            mainRoute = null;
            recRoute = null;
        }

        if(isInFullNav()) {
            fullScreen(2);
        }
    }

    @Override
    public void hideDynamicRouteScene() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: hideDynamicRouteScene ()");
        if (null == navigation) {
            return;
        }
        navigation.hideAvoidJamSelectRouteScene();
    }

    @Override
    public void switchToYawRoadType(boolean isPit) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: switchToYawRoadType (")
            .append(isPit).append(")").toString());
        if (navigation == null) {
            return;
        }
        // Dialogs are closed and the cached yaw data is cleared before switching, so the cache no
        // longer holds the old yaw window.
        dismissQuickSupplementDialog();
        navDialogWindowManager.setInnerWindowDismiss(2);
        cachedNavigationData.setRoadYawData(null);
        navigation.switchToYawRoadType(isPit);
    }

    @Override
    public void highLightAvoidJamMapLine(long distance) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: highLightAvoidJamMapLine (")
            .append(distance).append(")").toString());
        if (null == navigation) {
            return;
        }
        navigation.highLightAvoidJamMapLine(distance);
    }

    @Override
    public void jumpToPay(String source) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: jumpToPay (")
            .append(source).append(")").toString());
        // The yaw windows are closed before the pay activity opens. This path does not require
        // navigation to be set.
        hideRoadYawWindow();
        forceCloseYawReasonView("jumpToPay");

        UtilsFunction.openPayActivity(context);
        NavigationOmegaReport.openDiDiPayReport(context, orderId, source);
    }

    @Override
    public boolean switchBridge(int id) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: switchBridge (")
            .append(id).append(")").toString());
        boolean ret = false;
        // id 3 is ignored with no report. Any id other than 1 or 2 leaves ret false but is still
        // reported. The reported value is inverted: id 1 sends "2" and every other id sends "1".
        if (navigation != null && 3 != id) {
            switch (id) {
                case 1:
                    ret = navigation.switchToRoadType(NavigationAdapter.RoadType.UPSTAIRS);
                    break;
                case 2:
                    ret = navigation.switchToRoadType(NavigationAdapter.RoadType.DOWNSTAIRS);
                    break;
            }
            NavigationOmegaReport.navBridgeRoadClickReport(orderId, getLinkId(), context, String.valueOf(id==1?2:1), isCarpool, orderStage==1?1:2, NavigationGlobalInfo.getInstance().getCurSpeed());
            // The big picture and the multi-route card are hidden only when the road switch
            // succeeded.
            if (ret) {
                hideNavEndBigPicture(true, "switchBridge-" + id);
                hideMultiRouteCard("switchBridge", false);
            }
        }

        return ret;
    }

    @Override
    public boolean switchMainRoad(int id) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: switchMainRoad (")
            .append(id).append(")").toString());
        boolean ret = false;
        // As in switchBridge, id 3 is ignored with no report, and other unknown ids are reported
        // with ret false.
        if (navigation != null && 3 != id) {
            switch (id) {
                case 1:
                    ret = navigation.switchToRoadType(NavigationAdapter.RoadType.MAIN_ROAD);
                    break;
                case 2:
                    ret = navigation.switchToRoadType(NavigationAdapter.RoadType.SERVING_ROAD);
                    break;
            }
            // Any non-zero pass-point navigation mode counts as having a pass point.
            boolean hasPassPointNaviMode = navigation.getPassPointNavMode() != 0;

            NavigationOmegaReport.navMainSideClickReport(String.valueOf(id), orderId, hasPassPointNaviMode,
                    orderStage == 1 ? 1 : 2, NavigationGlobalInfo.getInstance().getCurSpeed());
            NavigationOmegaReport.navCardClickReport("10_3");
            if (ret) {
                hideNavEndBigPicture(true, "switchMainRoad-" + id);
                hideMultiRouteCard("switchMainRoad", false);
            }
        }
        return ret;
    }

    @Override
    public void showAdvantageRoute() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: showAdvantageRoute ()");
        // The time is stored first, and then the overview is requested. fullScreen(1) still does
        // nothing outside full navigation.
        setShowFullScreenTimeAtOnce(3000);
        fullScreen(1);
    }

    @Override
    public void setShowFullScreenTimeAtOnce(int un) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setShowFullScreenTimeAtOnce (")
            .append(un).append(")").toString());
        this.showFullScreenTime = un;
    }

    @Override
    public void fullScreen(int un) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: fullScreen (")
            .append(un).append(")").toString());
        fullScreen(un, true, false);
    }

    @Override
    public void fullScreenByAssistant(int un) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: fullScreenByAssistant (")
            .append(un).append(")").toString());
        fullScreen(un, true, true);
    }

    /**
     * un 2 returns to the 3D follow view and un 1 switches to the 2D overview. Any other value
     * only reapplies margins when isFullNav is set. The call returns silently outside full
     * navigation, while MJO is visible, or in a modify scene.
     */
    private void fullScreen(int un, boolean isFullNav, boolean isFullNavWithoutCheck) {
        if (null == navView || null == navigation) {
            return;
        }

        //如果不在全屏导航界面不操作
        if (!isInFullNav()) {
            return;
        }

        if (navStatusManager.isMJOVisible()) {
            MR2Log.i("DiDiNavigationV2", "fullScreen but in mjo, ret");
            return;
        }

        // Only the assistant path skips this check. A normal zoom-back with curNavViewType 2 is
        // refused while the dynamic route view is shown.
        if (!isFullNavWithoutCheck) {
            if ((curNavViewType == 2) && navDialogWindowManager.isDynamicViewShow() && (2 == un)) {
                MR2Log.i("DiDiNavigationV2", "fullScreen-back, but isDynamicViewShow, ret");
                return;
            }
        }

        if (isInModifyScene()) {
            MR2Log.i("DiDiNavigationV2", "fullScreen but in isInModifyScene, ret");
            return;
        }

        //隐藏多路径卡片
        if (2 == un) {
            // The multi-route card is hidden even when a cached crossing enlargement or nav-end
            // picture then takes over and stops the zoom-back.
            hideMultiRouteCard("zoom-back", false);
            if (checkNeedShowCrossingEnlargementOnBack("fullScreen-back")) {
                MR2Log.i("DiDiNavigationV2", "fullScreen-back, but useCrossingCache, ret");
                return;
            }

            if (checkNeedShowNavEndOnBack("fullScreen-back")) {
                MR2Log.i("DiDiNavigationV2", "fullScreen-back, but useNavEndCache, ret");
                return;
            }
        }

        // 确保左右边距在后续操作中不被复位
        if (isFullNav) {
            // Margins are reapplied before the view model changes so the left and right margins
            // survive the switch. The bottom comes from currentBottom, so callers that want a
            // different bottom must set currentBottom before calling fullScreen.
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
        }

        switch (un) {
            case 2:
                // -1 clears any time stored by setShowFullScreenTimeAtOnce.
                showFullScreenTime = -1;
                //如果在默认设置中是北向导航，则显示北向态
                if (isNorthMode) {
                    navMode = NavigationAdapter.ViewMode.FULL_3D_NORTH;
                    navigation.changeNavigationViewModel(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                } else {
                    navMode = NavigationAdapter.ViewMode.FULL_3D;
                    navigation.changeNavigationViewModel(NavigationAdapter.ViewMode.FULL_3D);
                }
                navView.updateZoomStatus(true, 1);
                navView.updateZoomBackView();

                navView.updateNavContinueBtnStatus(false);
                navView.updateHighSpeedImmersionStatus(true);

                if (MapNavApollo.getResetCkReport()) {
                    NavigationOmegaReport.navFullAndBackReport("com_map_reset_ck", orderId, navDialogWindowManager.isDynamicViewShow(), navDialogWindowManager.isDynamicViewShow() ? dynamicType : -1, orderStage);
                }
                break;
            case 1:
                // 切全览
                navMode = isDynamicViewMode() && isCarpool ? NavigationAdapter.ViewMode.FULL_2D_PASSPOINT : NavigationAdapter.ViewMode.FULL_2D;
                isFullAllMode = true;

                resetFullScreenViewBounds();
                if (navView.getMapRoadConditionsHolder() != null) {
                    navView.getMapRoadConditionsHolder().onFullView();
                }
                navigation.changeNavigationViewModel(isDynamicViewMode() && isCarpool ? NavigationAdapter.ViewMode.FULL_2D_PASSPOINT : NavigationAdapter.ViewMode.FULL_2D);

                navView.updateZoomStatus(true, 2);
                navView.updateZoomAllView();

                navView.updateHighSpeedImmersionStatus(false);

                if (navView.getMapRoadConditionsHolder() != null) {
                    navView.getMapRoadConditionsHolder().onFullView();
                }

                // Scene 0 maps to stage 1 and scene 1 maps to stage 3. Scene -1 or any other value
                // gives 0. This is the same mapping as getPageStage.
                int stage = 0;
                if (navView.getCurScene() != -1) {
                    if (navView.getCurScene() == 0) {
                        stage = 1;
                    } else if (navView.getCurScene() == 1) {
                        stage = 3;
                    }
                }

                navView.updateNavContinueBtnStatus(true);

                NavigationOmegaReport.navFullAndBackReport("com_map_fullView_ck", orderId, navDialogWindowManager.isDynamicViewShow(), navDialogWindowManager.isDynamicViewShow() ? dynamicType : -1,
                        orderStage, navView.getCurScene() == -1 ? 1 : 2, stage, NavigationGlobalInfo.getInstance().getCurSpeed(),
                        getOperationStatus());
                break;
        }
    }

    //维持当前导航页面状态，只缩放为全览。
    private void zoomAllInFullNav() {
        //切全览
        if (navView.getMapRoadConditionsHolder() != null) {
            navView.getMapRoadConditionsHolder().onFullView();
        }

        if (isNorthMode) {
            navigation.changeNavigationViewModel(NavigationAdapter.ViewMode.FULL_3D_NORTH);
        } else {
            navigation.changeNavigationViewModel(NavigationAdapter.ViewMode.FULL_3D);
        }
        //隐藏平动大图
        hideBigPicture(false, "zoomAllInFullNav");
        //等待一些时间,页面布局OK后，再切换到全览模式
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The presenter may be torn down during the delay, so both references are checked
                // again when the task runs.
                if (navigation == null || navView == null) {
                    return;
                }
                navigation.changeNavigationViewModel(isDynamicViewMode() && isCarpool ? NavigationAdapter.ViewMode.FULL_2D_PASSPOINT : NavigationAdapter.ViewMode.FULL_2D);
                navView.updateZoomStatus(true, 2);
                navView.updateZoomAllView();

                navView.updateHighSpeedImmersionStatus(false);


                if (navView.getMapRoadConditionsHolder() != null) {
                    navView.getMapRoadConditionsHolder().onFullView();
                }
                int stage = getPageStage();
                NavigationOmegaReport.navFullAndBackReport("com_map_fullView_ck", orderId,
                        navDialogWindowManager.isDynamicViewShow(), navDialogWindowManager.isDynamicViewShow() ? dynamicType : -1,
                        orderStage, navView.getCurScene() == -1 ? 1 : 2, stage, NavigationGlobalInfo.getInstance().getCurSpeed(),
                        isOperation ? 2 : 1);
            }
        }, 30);
    }

    /**
     * Returns 0 when the view is gone, so the delayed report can still run.
     */
    private int getPageStage() {
        if (navView == null) {
            return 0;
        }
        int stage = 0;
        if (navView.getCurScene() != -1) {
            if (navView.getCurScene() == 0) {
                stage = 1;
            } else if (navView.getCurScene() == 1) {
                stage = 3;
            }
        }
        return stage;
    }

    @Override
    public void resetToDefaltZoomBack() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: resetToDefaltZoomBack ()");
        MR2Log.i("DiDiNavigationV2", "resetToDefaltZoomBack currentBottom:" + currentBottom + " , defaultBottom:" + defaultBottom);
        // The order matters: currentBottom is reset before fullScreen(2) so its margin step uses
        // the default bottom. The reset stays even when fullScreen returns early.
        currentBottom = defaultBottom;
        fullScreen(2);
    }

    @Override
    public void setNavigationViewBottomMargin(int bottomMargin) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNavigationViewBottomMargin (")
            .append(bottomMargin).append(")").toString());
        MR2Log.i("DiDiNavigationV2", "setNavigationViewBottomMargin currentBottom:" + currentBottom + " , defaultBottom:" + defaultBottom + ", bottomMargin:" + bottomMargin);
        // A negative margin means restore the default bottom. Zero and above are used as given.
        if (bottomMargin < 0) {
            currentBottom = defaultBottom;
        } else {
            currentBottom = bottomMargin;
        }
        setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
    }

    @Override
    public void onCloseClick() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onCloseClick ()");
        if (null == navView) {
            return;
        }
        // MJO is hidden before the dynamic page and cards are closed.
        if (navStatusManager.isMJOVisible()) {
            onMJOVisibility(false);
        }
        //关闭动态路线页
        if (navDialogWindowManager.isDynamicViewShow() && navigation != null) {
            navDialogWindowManager.setInnerWindowDismiss(1);

            cachedNavigationData.setFastRoadData(null);
            cachedNavigationData.setDynmicWindowData(null);
            // The dynamic view is closing, so the bottom margin returns to its default.
            currentBottom = defaultBottom;
            if (null != navView) {
                navView.hideDynamicView();

                String fullScreen = isInFullNav() ? "navi" : "light";
                String tripId = getTripId();
                DidiNaviOmegaReport.clickFastRoadView(fullScreen, "other", tripId, cardType,
                        (System.currentTimeMillis() - dynamicViewShowTime) / 1000,
                        isFastNavi ? "fast" : "normal",
                        orderId, true, textParam == null ? ""
                                : textParam.avoidEventId, getEventType(textParam == null ? "" : textParam.avoidEventId),
                        DynamicRouteUtils.getTripTypeFromTextParams(textParam), avoidJamType);
            }
            // Closing the dynamic route page still calls chooseDynamicRoute(true). The report
            // sends touch source "other" and map visibility true, while the carpool report sends
            // 0.
            navigation.chooseDynamicRoute(true);
            if(isCarpool) {
                DidiNaviOmegaReport.clickDynamicRouteView(orderId, 0, mainRoute, recRoute);
                mainRoute = null;
                recRoute = null;
            }
        }
        hideMultiRouteCard("onCloseClick", false);
        //关闭yaw原因选择框
        hideRoadYawWindow();
        forceCloseYawReasonView("onCloseClick");

        // 回调关闭事件
        if (navCloseCallback != null) {
            navCloseCallback.onCloseByClick();
        }

        if (null != navView) {
            MapRoadConditionsHolder mapRoadConditionsHolder = navView.getMapRoadConditionsHolder();
            if (null != mapRoadConditionsHolder) {
                mapRoadConditionsHolder.stopNavi();
            }
        }
        // The timer is nulled after cancel, so a repeated close skips it.
        if (null != timerCountDown) {
            timerCountDown.cancel();
            timerCountDown = null;
        }

        //关闭上报
        NavigationOmegaReport.navCloseReport(orderId);
        //点击地图卡片事件上报
        NavigationOmegaReport.navCardClickReport("4");
    }

}
