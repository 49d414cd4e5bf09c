package com.didi.nav.sdk.common.navigation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.MultiRouteEtaEdaInfo;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.fenrano.api.DidiProjection;
import com.fenrano.api.NaviController;
import com.fenrano.api.RouteElement;
import java.util.List;

/**
 * Presenter that forwards navigation calls to the NavigationAdapter and keeps the current
 * INavigationView in step with cached data and navigation state. Most calls are silently ignored
 * while navigation or navView is null.
 */
public class DiDiNavigationV2 extends BasePresenter implements DiDiNavigationContract.INavigationPresenter {


    private boolean isCarpoolTrip = false;//是否是拼车订单


    private String cardType = "";
    private String illegalParkingTitle = "";
    private TrafficCauseInfo trafficCauseInfo = null;
    private int navStatus = 0;

    /**
     * Default navigation type until setNaviType is called.
     */
    private int naviType = 3;
    private String orderId = "";
    private int orderStage;
    private int omegaOrderStage;
    /**
     * Outlives view swaps, so a new view can be filled from it in setCurrentNavView.
     */
    public CachedNavigationData cachedNavigationData = new CachedNavigationData();
    private BigViewData cachedBigViewData;
    private NavEndData cachedNavEndData;
    private NaviPoi mNaviPoi;
    private DiDiNavigationContract.INavigationPresenter.MapOperationCallback mapOperationCallback;
    private boolean isNavVoiceOpen;

    private ViewGroup baseBottomWindowViewGroup = null;
    private ViewGroup baseBottomWindowViewGroupV2 = null;//模式2的底图
    private View.OnClickListener navReportClickListener;
    private View.OnClickListener navQuickSettingClickListener;

    private DiDiNavigationContract.INavigationView navView;

    private int currentBottom;//除开底图外，加除上下边距的底部距离
    //ETA、ETD信息上边距到顶部的距离
    private int topLineMargin;
    private DidiProjection projection;

    private DiDiNavigationContract.INavigationView.NavigationClickListener navigationClickListener;//需要回调给View的操作响应回调

    public NavigationAdapter navigation;
    private NavStatusManager navStatusManager;
    private NavDialogWindowManager navDialogWindowManager;

    private boolean isUseOperationAutoBack = true;
    private boolean useNavFullViewV2 = false;
    private boolean useNavNewQuickBtn = false;

    private boolean isIllegalParkingMode = false;

    @Override
    public void setDestinationPosition(LatLng latlon) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setDestinationPosition (" + latlon + ")");
        if (navigation != null) {
            navigation.setDestinationPosition(latlon);
        }
    }

    @Override
    public void setEndNaviPoi(NaviPoi endNaviPoi) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setEndNaviPoi (" + endNaviPoi + ")");
        // The POI is kept here even when navigation is not set yet, unlike setDestinationPosition,
        // where the value is dropped.
        this.mNaviPoi = endNaviPoi;
        if (navigation != null) {
            navigation.setEndNaviPoi(endNaviPoi);
        }
    }

    @Override
    public MultiRouteEtaEdaInfo getMultiRouteEtaEdaInfo(String trafficDesc) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getMultiRouteEtaEdaInfo (" + trafficDesc + ")");
        MultiRouteEtaEdaInfo multiRouteEtaEdaInfo = null;
        if (navigation != null) {
            multiRouteEtaEdaInfo = navigation.getMultiRouteEtaEdaInfo(trafficDesc);
        }
        return multiRouteEtaEdaInfo;
    }

    @Override
    public void setOnOrderTravel(boolean isTravel) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setOnOrderTravel (" + isTravel + ")");
        if (navigation != null) {
            navigation.setOnOrderTravel(isTravel);
        }
    }

    @Override
    public List<Long> getOptionalNavRouteIds() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getOptionalNavRouteIds ()");
        List<Long> optionalNavRouteIds = null;
        if (navigation != null) {
            optionalNavRouteIds = navigation.getOptionalNavRouteIds();
        }
        return optionalNavRouteIds;
    }

    @Override
    public void setMapOperationCallback(MapOperationCallback callback) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setMapOperationCallback (" + callback + ")");
        mapOperationCallback = callback;
    }

    @Override
    public void setNavReportClickCallback(View.OnClickListener callback) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavReportClickCallback (" + callback + ")");
        this.navReportClickListener = callback;
    }

    @Override
    public void setMapSettingWindowCallBack(MapSettingWindowCallBack callBack) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setMapSettingWindowCallBack (" + callBack + ")");
        this.navDialogWindowManager.setMapSettingWindowCallBack(callBack);
    }

    @Override
    public void setMapReportWindowCallBack(MapReportWindowCallBack callBack) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setMapReportWindowCallBack (" + callBack + ")");
        this.navDialogWindowManager.setMapReportWindowCallBack(callBack);
    }

    @Override
    public void setNavQuickSettingClickCallback(View.OnClickListener callback) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavQuickSettingClickCallback (" + callback + ")");
        this.navQuickSettingClickListener = callback;
    }

    @Override
    public void setNavVoiceOpen(boolean isVoiceOpen) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNavVoiceOpen (" + isVoiceOpen + ")");
        // The flag is kept even without a view. A view attached later is not updated from it in
        // setCurrentNavView.
        this.isNavVoiceOpen = isVoiceOpen;
        if (navView != null) {
            navView.updateVoiceStatus(isVoiceOpen);
        }
    }

    @Override
    public void setOrderId(String orderId) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setOrderId (" + orderId + ")");
        this.orderId = orderId;
    }

    @Override
    public String getOrderId() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getOrderId ()");
        return orderId;
    }

    @Override
    public void setOmegaOrderStage(int orderStage) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setOmegaOrderStage (" + orderStage + ")");
        this.omegaOrderStage = orderStage;
    }

    @Override
    public void setNaviType(int naviType) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNaviType (" + naviType + ")");
        this.naviType = naviType;
    }

    private boolean isDolphin = false;

    @Override
    public void setIsDolphin(boolean isDolphin) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setIsDolphin (" + isDolphin + ")");
        this.isDolphin = isDolphin;
    }

    private boolean isDolphin() {
        return isDolphin;
    }

    @Override
    public int getNaviType() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getNaviType ()");
        return naviType;
    }

    @Override
    public void setOrderStage(int orderStage) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setOrderStage (" + orderStage + ")");
        this.orderStage = orderStage;
    }

    private boolean isSendOffStatus = false;

    @Override
    public void updateSendOffStatus(boolean isSendOff) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: updateSendOffStatus (" + isSendOff + ")");
        isSendOffStatus = isSendOff;
    }

    @Override
    public void updateCarpoolTrip(boolean isCarpoolTrip) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: updateCarpoolTrip (" + isCarpoolTrip + ")");
        this.isCarpoolTrip = isCarpoolTrip;
    }

    @Override
    public boolean isInCarpoolTrip() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: isInCarpoolTrip ()");
        return isCarpoolTrip;
    }

    @Override
    public DiDiNavigationContract.INavigationView getView() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getView ()");
        return navView;
    }

    @Override
    public void setUseNavFullViewV2(boolean isUseNavFullViewV2) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setUseNavFullViewV2 (" + isUseNavFullViewV2 + ")");
        this.useNavFullViewV2 = isUseNavFullViewV2;
    }

    @Override
    public void setUseNavNewQuickBtn(boolean isNavNewQuickBtn) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setUseNavNewQuickBtn (" + isNavNewQuickBtn + ")");
        this.useNavNewQuickBtn = isNavNewQuickBtn;
    }

    @Override
    public void setUseOperationAutoBack(boolean isUseOperationAutoBack) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setUseOperationAutoBack (" + isUseOperationAutoBack + ")");
        this.isUseOperationAutoBack = isUseOperationAutoBack;
        navigation.setUseOperationAutoBack(isUseOperationAutoBack);
    }

    @Override
    public void setNGVoicePlayMode(int ngVoicePlayMode) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setNGVoicePlayMode (" + ngVoicePlayMode + ")");
        if (navigation != null) {
            navigation.setNGVoicePlayMode(ngVoicePlayMode);
        }
    }

    @Override
    public void setDynamicDependenciesView(ViewGroup baseBottomWindowView) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setDynamicDependenciesView (" + baseBottomWindowView + ")");
        this.baseBottomWindowViewGroup = baseBottomWindowView;
    }

    /**
     * 模式2的底图
     */
    @Override
    public void setDynamicDependenciesViewV2(ViewGroup baseBottomWindowView) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setDynamicDependenciesViewV2 (" + baseBottomWindowView + ")");
        this.baseBottomWindowViewGroupV2 = baseBottomWindowView;
    }

    /**
     * Swaps the displayed navigation view. The old view loses its click listener and presenter
     * before onRemove, so it cannot call back into this presenter while it is torn down. The new
     * view gets the listener before it is attached, and the presenter only after onViewAdded. With
     * a null rootLayout the views are swapped here but never detached or attached.
     */
    @Override
    public void setCurrentNavView(ViewGroup rootLayout, DiDiNavigationContract.INavigationView navigationView) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setCurrentNavView (" + rootLayout + "," + navigationView + ")");

        // Any traffic cause info belonged to the previous view and is dropped on every swap, even
        // when the new view is null.
        trafficCauseInfo = null;
        //移除之前的页面
        if (this.navView != null) {
            MR2Log.i("DiDiNavigationV2", "setCurrentNavView  this.navView not  null remove !");
            this.navView.setNavigationClickListener(null);
            this.navView.setPresenter(null);
            this.navView.onRemove();
            if (rootLayout != null) {
                rootLayout.removeView(this.navView.getRealNavigationView());
            }
        }

        this.navView = navigationView;
        if (this.navView != null) {
            this.navView.resetGpsSpeedStatus();
            if (navigationCallback != null) {
                // Replays the cached highway facility state so a freshly swapped view matches the
                // last known data. A null list means hide, not an empty list.
                if (cachedNavigationData.getHighwayFacilityList() == null) {
                    navigationCallback.onHideHighwayFacility();
                } else {
                    navigationCallback.onShowHighwayFacility(cachedNavigationData.getHighwayFacilityList());
                }
            }
            //新的页面add
            this.navView.setNavigationClickListener(this.navigationClickListener);

            if (rootLayout != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootLayout.addView(this.navView.getRealNavigationView(), layoutParams);
            }

            this.navView.onViewAdded();

            this.navView.setPresenter(this);
        }
    }

    @Override
    public void playManualVoice() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: playManualVoice ()");
        if (navigation == null) {
            return;
        }
        boolean result = navigation.playManualVoice();
        // Only a manual voice that actually played is reported.
        if (result) {
            NavigationOmegaReport.playMannalVoiceReport(this.orderId);
        }
    }

    @Override
    public void clickIllegalParkingView() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: clickIllegalParkingView ()");
        isIllegalParkingMode = false;
        if (navView != null) {
            navView.hideIllegalParkingView();
        }
        // Reported before the title is cleared, so the report carries the title that was shown.
        // The report is sent even when no view is attached.
        NavigationOmegaReport.hideIllegalTtsReport(orderId, getLinkId(), orderStage, illegalParkingTitle, "init");
        illegalParkingTitle = "";
    }

    @Override
    public void setProject(DidiProjection projection) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setProject (" + projection + ")");
        this.projection = projection;
    }

    /**
     * The big view type is read before the cache may be cleared, so setBigMode still receives it
     * when clearCache is true. With no data cached the type is 0.
     */
    @Override
    public void hideBigPicture(boolean clearCache, String fromWhere) {
        MR2Log.i("DiDiNavigationV2", "hideBigPicture, isClearCache:" + clearCache + ", source:" + fromWhere);
        int bigViewType = 0;
        if (cachedBigViewData != null){
            bigViewType = cachedBigViewData.getBigViewType();
        }

        if (clearCache) {
            cachedBigViewData = null;
        }

        // The cache is cleared even with no view attached, but the mode change is skipped.
        if (navView == null) {
            return;
        }

        navView.changeBigToNormal();
        setBigMode(false, clearCache, bigViewType);
    }

    /**
     * The progress bar is reset to 0 on every call. The state and view are changed only while the
     * nav end state is active, so repeated calls are harmless.
     */
    @Override
    public void hideNavEndBigPicture(boolean clearCache, String fromWhere) {
        MR2Log.i("DiDiNavigationV2", "hideNavEndBigPicture, isClearCache:" + clearCache + ", source:" + fromWhere);

        if (clearCache) {
            cachedNavEndData = null;
        }
        BigViewProgressData bigViewProgressData = new BigViewProgressData();
        bigViewProgressData.progress = 0;
        bigViewProgressData.source = "hideNavEndBigPicture";
        if (navView != null) {
            navView.updateBigViewProgress(bigViewProgressData);
        }

        if (navStatusManager.isNavEnd()) {
            // The state returns to 0 before setNavEnd(false), so setNavEnd already sees the new
            // state.
            navStatusManager.changeState(0, "hideNavEndBigPicture-" + fromWhere);
            if (navView != null) {
                navView.changeNavEndToNormal();
            }
            setNavEnd(false, "hideNavEndBigPicture-" + fromWhere);
        }
    }


    @Override
    public void voiceChooseDynamicRoute() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: voiceChooseDynamicRoute ()");
        if (navView != null) {
            navView.voiceChooseDynamicRoute();
        }
    }

    @Override
    public void voiceCancelDynamicRoute() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: voiceCancelDynamicRoute ()");
        if (navView != null) {
            navView.voiceCancelDynamicRoute();
        }
    }

    @Override
    public void changeDestination(NaviPoi naviPoi, NaviController.SearchRouteCallback callback) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: changeDestination (" + naviPoi + "," + callback + ")");
        if (navigation != null) {
            navigation.changeDestination(naviPoi, callback);
        }
    }

    @Override
    public void zoomAndOverView(List<RouteElement> list, int left, int top, int right, int bottom) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: zoomAndOverView (" + list + "," + left + "," + top + "," + right + "," + bottom + ")");
        if (navigation != null) {
            navigation.zoomAndOverView(list, left, top, right, bottom);
        }
    }

    /**
     * Undoes innerEnterModifyDest. The state goes back to 0, and MJO follows the user setting
     * instead of simply being turned back on.
     */
    @Override
    public void quitModifyDest() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: quitModifyDest ()");
        navStatusManager.changeState(0, "quitModifyDest");
        setEnableMJO(navDialogWindowManager.isSettingAllowMJO());
        // In landscape the margins are applied again from the stored topLineMargin and
        // currentBottom, so those fields must hold the last applied values.
        if (isLandscape()) {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
        }
    }

    /**
     * Returns false without changing anything when the view or navigation is not set yet, or when
     * navStatus is 1, 2 or 3. It returns true only after innerEnterModifyDest has run.
     */
    @Override
    public boolean voiceEnterModifyDest() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: voiceEnterModifyDest ()");
        if (navView == null || navigation == null) {
            return false;
        }
        MR2Log.i("DiDiNavigationV2", "voiceEnterModifyDest getCurStateName:" + navStatusManager.getCurStateName());
        // states 1, 2 and 3 do not allow entering destination modification
        if (navStatus == 1 || navStatus == 3 || navStatus == 2) {
            return false;
        }
        innerEnterModifyDest();
        return true;
    }

    /**
     * Order matters here. MJO is switched off and all overlay windows are closed before the state
     * change, so nothing from the normal navigation state stays on screen in modify-destination
     * mode.
     */
    private void innerEnterModifyDest() {
        setEnableMJO(false);
        navDialogWindowManager.hideOneKeyReportAndQuickSettingWindow();
        hideRoadYawWindow();
        forceCloseYawReasonView("innerEnterModifyDest");

        // The nav end picture is hidden without clearing its cache, so the cached end data
        // outlives entering this mode.
        if (navStatusManager.isNavEnd()) {
            hideNavEndBigPicture(false, "innerEnterModifyDest");
        }

        if (navDialogWindowManager.isDynamicViewShow()) {
            // An open dynamic view is closed through the fast-road path only when cardType is
            // exactly "charge". Any other value, including the empty default, goes through the
            // dynamic route path.
            if (TextUtils.equals("charge", cardType)) {
                voiceCancelFastRoad();
            } else {
                voiceCancelDynamicRoute();
            }
        }
        naviMissionDialogDisMiss();
        // Voice assist mode maps to state 5 and the normal mode to state 4. quitModifyDest returns
        // either one to state 0.
        int navState = navStatusManager.isVoiceAssistMode() ? 5 : 4;
        navStatusManager.changeState(navState, "innerEnterModifyDest");
        onDialogShow(true, 4, "modify_dest");

        if (navView != null) {
            navView.updateShowModifyDestView();
        }
    }

    @Override
    public void voiceChooseFastRoad() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: voiceChooseFastRoad ()");
        if (navView != null) {
            navView.voiceChooseFastRoad();
        }
    }

    @Override
    public void voiceCancelFastRoad() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: voiceCancelFastRoad ()");
        if (navView != null) {
            navView.voiceCancelFastRoad();
        }
    }

}
