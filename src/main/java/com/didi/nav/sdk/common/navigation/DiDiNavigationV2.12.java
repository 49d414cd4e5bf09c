package com.didi.nav.sdk.common.navigation;

import android.os.CountDownTimer;
import android.view.ViewGroup;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.didi.nav.sdk.common.utils.DidiNaviOmegaReport;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.fenrano.api.RemainTrafficInfo;
import com.fenrano.api.NaviController;
import com.fenrano.api.TtsTextInfo;
import com.fenrano.api.CollectionUtil;
import com.fenrano.api.CarMarkerBitmap;
import com.fenrano.api.RouteElement;
import java.util.List;
import java.util.Map;

/**
 * Presenter between the navigation adapter and the navigation view. Most calls forward to the
 * adapter and quietly do nothing while it is null.
 */
public class DiDiNavigationV2 extends BasePresenter implements
        DiDiNavigationContract.INavigationPresenter {
    public NavigationAdapter navigation;
    private DiDiNavigationContract.INavigationView navView;
    public CachedNavigationData cachedNavigationData = new CachedNavigationData();
    private List<SimpleRoute> currentRoutes;

    private boolean isSendOffStatus = false;

    /**
     * Stays -1 until setWayPointSize is called.
     */
    private int wayPointSize = -1;

    private List<DidiMap.ViewBounds> fullScreenviewBounds;
    private int fullScreenEdgeTop;
    private int fullScreenEdgeBottom;
    private int fullScreenEdgeLeft;
    private int fullScreenEdgeRight;
    private List<DidiMap.ViewBounds> fullScreenviewBoundsInBigInfo;
    private int fullScreenEdgeTopInBigInfo;
    private int fullScreenEdgeBottomInBigInfo;
    private int fullScreenEdgeLeftInBigInfo;
    private int fullScreenEdgeRightInBigInfo;
    private int orderStage;
    private int omegaOrderStage;
    private String orderId = "";

    private NavigationAdapter.ViewMode navMode = NavigationAdapter.ViewMode.LIGHT;


    private NavTouchToCloseView.TouchToCloseStatusChangedListener touchToCloseStatusChangedListener;

    /**
     * 8 * 1000 ms = 8000 ms; every reset restarts the countdown with this full delay.
     */
    private long mNavAutoZoomBackDelay = 8 * 1000L;
    private CountDownTimer timerCountDown = null;
    private ViewGroup baseBottomWindowViewGroupV2 = null;
    private NavStatusManager navStatusManager;
    private NavDialogWindowManager navDialogWindowManager;
    private boolean needIncreasePlayPriority = false;
    private TrafficCauseInfo trafficCauseInfo = null;
    private boolean isOnTouchingClose;
    private int defaultBottom;
    private int defaultTopLineMargin;
    private int currentBottom;
    private int topLineMargin;
    private int defaultFullScreenEdgeTop;
    private int fullScreenLaneHeight;
    private boolean isLaneShowing;

    private boolean isOperation;
    private boolean isFullAllMode; // 是否全览模式

    @Override
    public String getNavigationInfo() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getNavigationInfo ()");
        // An empty string, not null, is returned while no adapter is attached.
        if (navigation == null) {
            return "";
        }
        return navigation.getNaviContext();
    }

    @Override
    public void clearTrafficCauseInfo() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: clearTrafficCauseInfo ()");
        trafficCauseInfo = null;
        if (navView != null)
            navView.onDisplayTrafficCause(null);
    }

    @Override
    public int getDistanceToNextEvent() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getDistanceToNextEvent ()");
        // -1 means no cached data; the field is public, so it can be reassigned to null.
        if (cachedNavigationData == null)
            return -1;
        return cachedNavigationData.getDistanceToNextEvent();
    }

    @Override
    public void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: onCloseStatusChanged (").append(status).append(")").toString());
        // ACTION_DOWN is the only status that marks a touch in progress; every other status clears
        // it.
        if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_DOWN) {
            isOnTouchingClose = true;
        } else {
            isOnTouchingClose = false;
            if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE) {
                // The report value is 0 for an executed slide and 1 for a cancelled one.
                DidiNaviOmegaReport.naviTouchToCloseOfEndSlide(orderId, omegaOrderStage, 0);
            } else if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_CANCEL) {
                DidiNaviOmegaReport.naviTouchToCloseOfEndSlide(orderId, omegaOrderStage, 1);
                // Only a cancelled slide re-checks the crossing enlargement, since navigation
                // carries on after it.
                checkNeedShowCrossingEnlargementOnBack("onCloseStatusChanged-UP-CANCEL");
            } else if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_CANCEL) {

            }
        }
        // The external listener hears every status, including ACTION_DOWN, after local state is
        // updated.
        if (touchToCloseStatusChangedListener != null)
            touchToCloseStatusChangedListener.onCloseStatusChanged(status);
    }

    @Override
    public void setGuideInfo(NaviPoi startPointAddr, String recommendInfo) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setGuideInfo (").append(startPointAddr).append(",").append(recommendInfo).append(")").toString());
        // Logs the length of recommendInfo rather than its text, and "null" when it is absent.
        MR2Log.i("DiDiNavigationV2",
                "setGuideInfo, endPoi:" + startPointAddr + "recommendInfo size = " + (recommendInfo == null ? "null" : recommendInfo.length()));
        if (navigation != null) {
            // This overload passes no car marker bitmap.
            navigation.setGuideInfo(startPointAddr, recommendInfo, null);
        }
    }

    @Override
    public void setGuideInfo(NaviPoi startPointAddr, String recommendInfo, CarMarkerBitmap carMarkerBitmap) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setGuideInfo (").append(startPointAddr).append(",").append(recommendInfo).append(",").append(carMarkerBitmap).append(")").toString());
        MR2Log.i("DiDiNavigationV2",
                "setGuideInfo, endPoi:" + startPointAddr + "recommendInfo size = " + (recommendInfo == null ? "null" : recommendInfo.length()));
        if (navigation != null) {
            navigation.setGuideInfo(startPointAddr, recommendInfo, carMarkerBitmap);
        }
    }

    private void onQuitVoiceAssistView(int from) {

    }

    @Override
    public void setElementsInDestBestView(Map<RouteElement, Integer> elments, boolean effective) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setElementsInDestBestView (").append(elments).append(",").append(effective).append(")").toString());
        if (navigation != null) {
            navigation.setElementsInDestBestView(elments, effective);
        }
    }

    @Override
    public boolean checkMultiRouteReady() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: checkMultiRouteReady ()");

        int routeSize = 0;
        if (currentRoutes != null) {
            routeSize = currentRoutes.size();
        }

        boolean isOverviewEnable = MapNavApollo.getMultiRouteEnable();
        MR2Log.i("DiDiNavigationV2", "checkMultiRouteReady mode=" + navMode + ", currentRoutes size=" + routeSize
                        + ",allow=" + isOverviewEnable + ",isSendOffStatus=" + isSendOffStatus);

        // Ready only when the remote switch is on, the order is in send-off status and there is
        // more than one route; a null route list counts as zero routes.
        if (isOverviewEnable) {
            if (isSendOffStatus) {
                if (routeSize > 1) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void showMultiRouteCard(String from) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: showMultiRouteCard (").append(from).append(")").toString());
        // Only gathers and logs the conditions for showing the card. navigation and
        // navStatusManager are dereferenced without checks, so both must already be set.
        boolean inFullNav = isInFullNav();
        boolean multiRouteEnable = MapNavApollo.getMultiRouteEnable();
        boolean hasRoutes = !CollectionUtil.isEmpty(currentRoutes);
        boolean hasPassPoint = !CollectionUtil.isEmpty(navigation.getWayPoints());
        MR2Log.i("DiDiNavigationV2", "showMultiRouteCard source=" + from + ",isInFullNav=" + inFullNav
                + ",hasRoutes=" + hasRoutes + ",state=" + navStatusManager.getCurStateName()
                + ",isSendOffStatus=" + isSendOffStatus + ",apolloAllow=" + multiRouteEnable
                + ",hasPassPoint=" + hasPassPoint);
    }

    @Override
    public void hideMultiRouteCard(String reason, boolean isShowToast) {
        MR2Log.i("DiDiNavigationV2", "hideMultiRouteCard source=" + reason
                + ", show=" + navDialogWindowManager.isMultiRouteShow());

        // Only acts while the card is shown, so repeated calls neither toast twice nor dismiss
        // twice. Restoring currentBottom here stops resetFullScreenViewBounds from stretching the
        // bottom edge to the card height.
        if (navDialogWindowManager.isMultiRouteShow()) {
            currentBottom = defaultBottom;
            if (navView != null) {
                navView.hideMultiRouteCard();
            }
            if (isShowToast) {
                String msg = context.getString(R.string.nav_overview_multi_rotue_card_off_route_toast);
                ToastHelper.showSighToast(context, msg);
            }

            navDialogWindowManager.setInnerWindowDismiss(5);
        }
    }


    @Override
    public void resetZoomBackTimer() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: resetZoomBackTimer ()");
        // Each call hands the whole delay to the timer again, so frequent calls keep pushing the
        // zoom-back later.
        timerCountDown(mNavAutoZoomBackDelay);
    }

    public void passengerRouteDestinationChanged() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: passengerRouteDestinationChanged ()");
        // A destination change drops the multi-route card without a toast.
        hideMultiRouteCard("passengerMultiRouteWithRouteId", false);
    }

    /**
     * Pairs a TTS text with the time it was saved.
     */
    class RouteSwitchOrAvoidJamTts {
        TtsTextInfo ttsTextInfo;
        long savedTime;

        public RouteSwitchOrAvoidJamTts(TtsTextInfo info, long savedTime) {
            this.ttsTextInfo = info;
            this.savedTime = savedTime;
        }

        @Override
        public String toString() {
            return "RouteSwitchOrAvoidJamTts{" +
                    "ttsTextInfo=" + ttsTextInfo +
                    ", savedTime=" + savedTime +
                    '}';
        }
    }

    /**
     * Recomputes the top margin and the overview top edge when the next-direction view is shown or
     * hidden. With a default margin of 100 and a height delta of 60, showing gives 160 and hiding
     * restores 100. The full-screen top edge moves by the same delta.
     */
    private void resetTopLineMarginWhenNextDirectionChanged(boolean isShow) {
        int detalHeight = 0;
        boolean inFullNav = isInFullNav();

        final boolean landscape = isLandscape();
        String log = "resetTopLineMarginWhenNextDirectionChanged, isShow:" + isShow + ", isInFullNav:"
                + inFullNav + ", isLandscape:" + landscape + ", isFullAllMode:" + isFullAllMode;

        // Landscape and non-full navigation leave margins and edges untouched, so the stored
        // fullScreenEdgeTop keeps whatever value it last had.
        if (!inFullNav || landscape) { // 只处理竖屏全程导航
            MR2Log.i("DiDiNavigationV2", log + ", return");
            return;
        }

        // If there is no view, the delta stays 0, and showing behaves exactly like hiding.
        if (navView != null)
            detalHeight = navView.getDetalHeightWithNextDirection();

        boolean changed = false;
        int fullScreenEdgeTop2;

        if (isShow) { // 显示下一转向
            topLineMargin = defaultTopLineMargin + detalHeight;
            fullScreenEdgeTop2 = defaultFullScreenEdgeTop + detalHeight;

        } else { // 隐藏收起
            topLineMargin = defaultTopLineMargin;
            fullScreenEdgeTop2 = defaultFullScreenEdgeTop;
        }
        // Compare before overwriting so the overview is refitted only when the top edge really
        // moved.
        changed = fullScreenEdgeTop != fullScreenEdgeTop2;
        fullScreenEdgeTop = fullScreenEdgeTop2;

        // The margins are reapplied on every call, even when nothing changed.
        setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
        if (isFullAllMode) { // 全览时要动态修改全览的offset
            if (changed) {
                // Refitting is limited to overview mode; outside it the new edge takes effect the
                // next time the bounds are applied.
                fullScreen(1);
            }
        }

        MR2Log.i("DiDiNavigationV2", log + ", do, topLineMargin:" + topLineMargin + ", fullScreenEdgeTop:"
                + fullScreenEdgeTop + ", detalHeight:" + detalHeight + ", Changed:" + changed);
    }

    @Override
    public RemainTrafficInfo getRemainTrafficInfo(long routeId) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: getRemainTrafficInfo (").append(routeId).append(")").toString());
        RemainTrafficInfo remainTrafficInfo = null;
        if (navigation != null) {
            // Null when no adapter is attached.
            remainTrafficInfo = navigation.getRemainTrafficInfo(routeId);
        }
        return remainTrafficInfo;
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean needIncreasePlayPriority) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setNeedIncreasePlayPriority (").append(needIncreasePlayPriority).append(")").toString());
        this.needIncreasePlayPriority = needIncreasePlayPriority;
    }

    private void resetFullScreenViewBounds() {
        // Landscape big-info layout keeps its own set of bounds and edges, so the portrait values
        // are never applied there. In both branches the lane height is added to the top edge while
        // lanes show, for example 200 + 80 = 280.
        if (isLandscapeInBigInfoView()) {
            navigation.setFullScreenViewBounds(fullScreenviewBoundsInBigInfo, fullScreenEdgeLeftInBigInfo,
                    fullScreenEdgeTopInBigInfo + (isLaneShowing ? fullScreenLaneHeight : 0), fullScreenEdgeRightInBigInfo, fullScreenEdgeBottomInBigInfo);
        } else {
            int edgeBottom = this.fullScreenEdgeBottom;
            // The bottom edge only ever grows past fullScreenEdgeBottom, and only while the
            // dynamic view or the multi-route card is shown; with an edge bottom of 300 and a
            // currentBottom of 450 the bounds use 450, but with a currentBottom of 200 they keep
            // 300.
            if ((navDialogWindowManager.isDynamicViewShow() || navDialogWindowManager.isMultiRouteShow()) && currentBottom > this.fullScreenEdgeBottom) {
                edgeBottom = currentBottom;
            }
            navigation.setFullScreenViewBounds(fullScreenviewBounds, fullScreenEdgeLeft,
                    fullScreenEdgeTop + (isLaneShowing ? fullScreenLaneHeight : 0), fullScreenEdgeRight, edgeBottom);
        }
    }

    @Override
    public boolean isAllowNewCardView() {
        // New card views need both the V9 travel flow and a bottom window container.
        return isNewTravelV9() && baseBottomWindowViewGroupV2 != null;
    }

    @Override
    public int getOrderStage() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getOrderStage ()");
        return orderStage;
    }

    @Override
    public List<TrafficEventRoutePoint> findTrafficDataByEventId(long eventId) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: findTrafficDataByEventId (").append(eventId).append(")").toString());
        return null;
    }

    @Override
    public void onClickVoiceAssistIcon() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onClickVoiceAssistIcon ()");
    }

    @Override
    public void onSettingWindowChanged() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onSettingWindowChanged ()");
    }

    private int getOperationStatus() {
        if (isOperation()) {
            return 1;
        }
        return 4;
    }

    @Override
    public void pauseQuitVoiceAssistView() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: pauseQuitVoiceAssistView ()");
    }

    @Override
    public void resumeVoiceAssist(String from) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: resumeVoiceAssist (").append(from).append(")").toString());
    }

    @Override
    public void updateShowRoadName(boolean show) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: updateShowRoadName (").append(show).append(")").toString());
        if (navigation != null) {
            navigation.updateShowRoadName(show);
        }
    }

    @Override
    public void setLocatorInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setLocatorInfoWindowAdapter (").append(adapter).append(")").toString());
        if (navigation != null) {
            navigation.setLocatorInfoWindowAdapter(adapter);
        }
    }

    @Override
    public void setDidiMap(DidiMap didiMap) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setDidiMap (").append(didiMap).append(")").toString());
        if (navigation != null) {
            navigation.setDidiMap(didiMap);
        }
    }

    @Override
    public void updateNaviModel(int p) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: updateNaviModel (").append(p).append(")").toString());
        if (navigation != null) {
            navigation.updateNaviModel(p);
        }
    }

    @Override
    public void setVehicleIcons(NaviController.VehicleIcons icons) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setVehicleIcons (").append(icons).append(")").toString());
        if (navigation != null) {
            navigation.setVehicleIcons(icons);
        }
    }


    @Override
    public void setWayPointSize(int wayPointSize) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setWayPointSize (").append(wayPointSize).append(")").toString());
        this.wayPointSize = wayPointSize;
    }

    @Override
    public void startSimulateLocationTick() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: startSimulateLocationTick ()");
        if (navigation != null) {
            navigation.startSimulateLocationTick();
        }
    }

    @Override
    public void stopSimulateLocationTick() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: stopSimulateLocationTick ()");
        if (navigation != null) {
            navigation.stopSimulateLocationTick();
        }
    }

    @Override
    public void setSimulateLocationTickIntervalMs(long tickIntervalMs) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setSimulateLocationTickIntervalMs (").append(tickIntervalMs).append(")").toString());
        if (navigation != null) {
            navigation.setSimulateLocationTickIntervalMs(tickIntervalMs);
        }
    }

    @Override
    public void setSimulateLocationSpeed(double speedMpS) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setSimulateLocationSpeed (").append(speedMpS).append(")").toString());
        if (navigation != null) {
            navigation.setSimulateLocationSpeed(speedMpS);
        }
    }

    @Override
    public LatLng getCurrentSimulateLatLng() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getCurrentSimulateLatLng ()");
        // Null when no adapter is attached.
        if (navigation != null) {
            return navigation.getCurrentSimulateLatLng();
        }
        return null;
    }

    @Override
    public void showLocatorInfoWindowWithGravity(boolean show, int gravity) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: showLocatorInfoWindowWithGravity (").append(show).append(",").append(gravity).append(")").toString());
        if (navigation != null) {
            navigation.showLocatorInfoWindowWithGravity(show, gravity);
        }
    }

    @Override
    public void setRouteIdForInherit(long inheritId) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setRouteIdForInherit (").append(inheritId).append(")").toString());
        if (navigation != null) {
            navigation.setRouteIdForInherit(inheritId);
        }
    }
}
