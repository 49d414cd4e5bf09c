package com.didi.nav.sdk.common.navigation;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.DiDiTtsText;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager;
import com.didi.nav.sdk.common.navstate.NavStatusManager;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.fenrano.api.AccidentEvent;
import com.fenrano.api.CollectionUtil;
import com.fenrano.api.NaviController;
import com.fenrano.api.NaviTtsText;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter that forwards navigation calls to the NavigationAdapter and the view. It also keeps
 * the margin state (topLineMargin, currentBottom) that the bottom cards and the nav-end view
 * switch between. Most calls skip work when navigation or navView is null.
 */
public class DiDiNavigationV2 extends BasePresenter implements DiDiNavigationContract.INavigationPresenter {
    public NavigationAdapter navigation;
    private DiDiNavigationContract.INavigationView navView;
    private DiDiNavigationContract.INavigationPresenter.LocalNavigationListener localNavigationListener;
    private NavDialogWindowManager navDialogWindowManager;
    private NavStatusManager navStatusManager;

    private int topLineMargin;
    private int currentBottom;
    private final int NAVIGATION_LINE_MARGIN_3DOFFSET;
    private final int NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait;
    private final int NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait_NO_LANE;
    private boolean isLaneShowing;
    public CachedNavigationData cachedNavigationData = new CachedNavigationData();
    private NavSpeedInfo lastNavSpeedInfo;
    private boolean isSendOffStatus = false;
    private boolean isCarpoolTrip = false;
    private String currentRoadName = "";
    private boolean isFullAllMode;
    private boolean isAllowTrafficCause = false;
    private TrafficCauseInfo trafficCauseInfo = null;
    private NaviMissionListener outNaviMissionListener;
    private NavEndData cachedNavEndData;
    private String orderId = "";
    private int naviType = 3;
    private boolean useNavFullViewV2 = false;
    private int curNavViewType = 1;

    @Override
    public void onDialogShow(boolean isShow, int type, String msg) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: onDialogShow (" + isShow + "," + type + "," + msg + ")");
        // Only landscape reacts to dialogs. In portrait this call does nothing, not even notify
        // the view.
        if (isLandscape()) {
            // 动态路线或偏航窗口展示时不调整边距
            boolean showingEventCause = navDialogWindowManager.isDynamicViewShow() || navDialogWindowManager.isRoadYawViewShow();
            if (showingEventCause) {
                MR2Log.i("DiDiNavigationV2", "onDialogShow, ret, cause, dyn:" + navDialogWindowManager.isDynamicViewShow() + ", roadyaw:" + navDialogWindowManager.isRoadYawViewShow());
                // Returning here also skips navView.onDialogShow, so the view is not told about
                // this dialog while a dynamic-route or road-yaw card is up.
                return;
            }

            if (navView != null) {
                navView.onDialogShow(isShow, type, msg);
            }

            // A shown dialog uses the big-mode top and bottom margins. Hiding it restores
            // topLineMargin and currentBottom, so those fields must hold the normal values.
            if (isShow) {
                setNavigationViewMargin(getLeftMargin(), getRightMargin(), getBigmodeTopMargin(), getBigmodeBottomMargin());
            } else {
                setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
            }
        }
    }

    @Override
    public void setLandScapeView(boolean isLand) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setLandScapeView (" + isLand + ")");
        if (navigation != null) {
            navigation.setLandScapeView(isLand);
        }
    }

    @Override
    public String getCurRoadName() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getCurRoadName ()");
        return currentRoadName;
    }

    @Override
    public void setTrafficGuideBarn(double barn, PointF pointF, PointF pointF2, double angle) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setTrafficGuideBarn (" + barn + "," + pointF + "," + pointF2 + "," + angle + ")");
        if (navigation != null) {
            navigation.setTrafficGuideBarn(barn, pointF, pointF2, angle);
        }
    }

    @Override
    public void setTrafficGuideIconState(boolean isShow) {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: setTrafficGuideIconState (" + isShow + ")");
        if (navigation != null) {
            navigation.setTrafficGuideIconState(isShow);
        }
    }

    @Override
    public NaviController.TrafficInfo getTrafficInfo() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getTrafficInfo ()");
        if (navigation != null) {
            return navigation.getTrafficInfo();
        }
        return null;
    }

    @Override
    public boolean changeBetterRoute() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: changeBetterRoute ()");
        if (navigation != null) {
            return navigation.changeBetterRoute();
        }
        return false;
    }

    @Override
    public boolean isInModifyScene() {
        return navStatusManager.isModifyScene();
    }

    /**
     * 根据横竖屏、车道线显示与大图/结束状态重新设置中线的3D偏移
     */
    private void resetNavigationLineMargin3DOffset(String source) {
        // Only the top value varies. Landscape uses the landscape constant with lanes and 0
        // without. Portrait big mode or nav end uses 40 (full view V2) or 20. Otherwise portrait
        // uses the lane or no-lane constant. Example: portrait, big mode, V2 off gives (0, 0, 20,
        // 0).
        int offset = 0;

        if (isLandscape()) {
            offset = isLaneShowing ? NAVIGATION_LINE_MARGIN_3DOFFSET : 0;
        } else {
            if (navStatusManager.isBigMode() || navStatusManager.isNavEnd()) {
                if (useNavFullViewV2) {
                    offset = 40;
                } else {
                    offset = 20;
                }
            } else {
                if (isLaneShowing) {
                    offset = NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait;
                } else {
                    offset = NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait_NO_LANE;
                }
            }
        }

        MR2Log.i("DiDiNavigationV2", "reset3DOffset v2, s:" + source + ", top:" + offset + ", isLandscape:" + isLandscape()
                + ", isLaneShowing:" + isLaneShowing + ", isBigMode:" + navStatusManager.isBigMode() + ", isNavEnd:" + navStatusManager.isNavEnd());
        // navigation is not null-checked here, so callers must only reach this once it is set.
        navigation.setNavigationLineMargin3DOffset(0, 0, offset, 0);
    }

    private DiDiTtsText convert2DidiTtsText(NaviTtsText tts) {
        return new DiDiTtsText(tts.type, tts.text, tts.priority, tts.eventId, tts.voiceType,
                tts.subType, tts.mp3Data, tts.modifyMode, tts.voiceDataOff, tts.voiceDataLen,
                tts.isIncreasePriority, tts.textId + "");
    }

    private ViewGroup baseBottomWindowViewGroup = null;
    private ViewGroup baseBottomWindowViewGroupV2 = null;

    @Override
    public void hideDynamicView() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: hideDynamicView ()");
        if (navView != null) {
            navView.hideDynamicView();
        }
    }

    private void showDynmicWindow(long id, String event, int type, int cost, int link, long linkId, DynamicRouteListener.TextParam param) {
        // The quick supplement dialog is dismissed even when the method returns below for a null
        // view.
        dismissQuickSupplementDialog();
        boolean isMultipoint = false;
        if (navigation != null) {
            isMultipoint = !CollectionUtil.isEmpty(navigation.getWayPoints()); //是否有途经点
        }

        // This local shadows the field. The V2 container is used whenever the new card view is
        // allowed, the same as in the road-yaw and yaw-reason windows.
        ViewGroup baseBottomWindowViewGroup = this.baseBottomWindowViewGroup;
        boolean isAllowANewCardView = isAllowNewCardView();
        if (isAllowANewCardView) {
            baseBottomWindowViewGroup = baseBottomWindowViewGroupV2;
        }

        if (navView == null) {
            return;
        }
        navView.showDynamicView(baseBottomWindowViewGroup, id, event, type, cost, isNightMode(), link
                , isSendOffStatus, isCarpoolTrip, naviType == 0, linkId, param, isMultipoint, isAllowANewCardView);

        // View type 3 keeps the existing currentBottom. Otherwise the card height is 260dp for the
        // new card view and 249dp for the old one. The value is later restored by onDialogShow and
        // setNavEnd.
        if (curNavViewType != 3) {
            if (isAllowANewCardView) {
                currentBottom = UtilsFunction.dip(context, 260);
            } else {
                currentBottom = UtilsFunction.dip(context, 249);
            }
            MR2Log.i("DiDiNavigationV2", "showDynmicWindow: currentBottom = " + currentBottom);
        }
        fullScreen(1);

        navView.updateShowDynamicView();
    }

    private void showFastRoadView(long linkId, String carNum, String truckerName, int viewType,
                                  long switchRoadReason) {
        if (navView == null) {
            return;
        }
        // This always uses the old bottom container, and currentBottom changes only for view type
        // 2 (179dp).
        navView.showFastRoadView(baseBottomWindowViewGroup, isNightMode(), linkId, carNum, truckerName, viewType, orderId, switchRoadReason);
        if (curNavViewType == 2) {
            currentBottom = UtilsFunction.dip(context, 179);
        }
        fullScreen(1);

        navView.updateShowDynamicView();
    }

    private void showRoadYawWindow(CachedNavigationData.RoadYawData data, long linkId) {
        // The window is skipped only when a view exists and refuses pop tips. With no view, the
        // margin and fullScreen(2) steps still run.
        if (navView != null && !navView.canShowNaviPopTips()) {
            return;
        }

        // Only view type 2 gets the 148dp bottom. Other types keep the current value.
        if (curNavViewType == 2) {
            currentBottom = UtilsFunction.dip(context, 148);
        }
        MR2Log.i("DiDiNavigationV2", "handleRoadYaw currentBottom:" + currentBottom);
        fullScreen(2);
        if (navDialogWindowManager != null) {
            navDialogWindowManager.hideEventVoteBottomView();
        }
        ViewGroup baseBottomWindowViewGroup = this.baseBottomWindowViewGroup;
        boolean isAllowANewCardView = isAllowNewCardView();
        if (isAllowANewCardView) {
            baseBottomWindowViewGroup = baseBottomWindowViewGroupV2;
        }
        if (navView != null) {
            navView.showRoadYawWindow(baseBottomWindowViewGroup, data, isNightMode(), naviType
                    , orderId, getRouteId(), getTraceId(), linkId, isAllowANewCardView);
        }
        // In landscape the margins switch to the big-mode values while the road-yaw window is up.
        if (isLandscape()) {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), getBigmodeTopMargin(), getBigmodeBottomMargin());
        }
    }

    /**
     * These hold the last parsed yaw reason so forceCloseYawReasonView can report them. They stay
     * -1 and 0 until extraData is parsed once.
     */
    private int type = -1;
    private long link;

    private void showYawReasonView(DriverYawReason reason) {
        // Any open yaw reason view is closed first, even when the new one is then skipped for a
        // null reason or a failed gate.
        forceCloseYawReasonView("showYawReasonView");
        if (navView != null && !navView.canShowNaviPopTips()) {
            return;
        }
        if (reason == null) {
            MR2Log.i("DiDiNavigationV2", "showYawReasonView, driverYawReason is null");
            return;
        }


        String toastText = reason.getToastText();
        String extraData = reason.getExtraData();
        MR2Log.i("DiDiNavigationV2", "showYawReasonView, toastText = " + toastText
                + ", extraData = " + extraData);


        MR2Log.i("DiDiNavigationV2", "showYawReasonView, navDialogWindowManager allow = " + navDialogWindowManager.allowShowYawReasonWindow()
                + ", navStatusManager allow = " + navStatusManager.allowShowYawReasonWindow()
                + ", Apollo = " + MapNavApollo.getYawReasonWindowEnable()
                + ", isFullAllMode = " + isFullAllMode);

        // All four gates must pass: dialog manager, status manager, the MapNavApollo switch, and
        // not full-all mode.
        if (navDialogWindowManager.allowShowYawReasonWindow()
                && navStatusManager.allowShowYawReasonWindow()
                && MapNavApollo.getYawReasonWindowEnable()
                && !isFullAllMode) {
            // extraData must be a JSON object with a long "LinkId" and an int "YawReasonType". A
            // missing key throws JSONException, which is logged, and no view is shown.
            if (TextUtils.isEmpty(extraData)) {
                return;
            }
            try {
                JSONObject mapCustomConfig = new JSONObject(extraData);
                link = mapCustomConfig.getLong("LinkId");
                type = mapCustomConfig.getInt("YawReasonType");

                ViewGroup baseBottomWindowViewGroup = this.baseBottomWindowViewGroup;
                boolean isAllowANewCardView = isAllowNewCardView();
                if (isAllowANewCardView) {
                    baseBottomWindowViewGroup = baseBottomWindowViewGroupV2;
                }
                if (navView != null) {
                    navView.showYawReasonView(baseBottomWindowViewGroup, isNightMode(),
                            type, orderId, getRouteId(), link, extraData, toastText, isAllowANewCardView);
                }
            } catch (JSONException e) {
                MR2Log.i("DiDiNavigationV2", "mapCustomConfig exception:" + e);
            }
        }
    }

    private void forceCloseYawReasonView(String source) {
        if (navView == null) {
            return;
        }
        // The close report is sent only when the view says it actually closed a window.
        if (navView.forceCloseYawReasonView(source)) {
            NavigationOmegaReport.navYawReasonCloseReport(type, orderId, getRouteId()
                    , link, 6);
        }
    }

    private void showNavEnd(Drawable drawable, String source) {
        MR2Log.i("DiDiNavigationV2", "showNavEnd:" + drawable + ", source:" + source);
        forceCloseYawReasonView("showNavEnd");
        if (outNaviMissionListener != null) {
            outNaviMissionListener.needHideMission();
        }
        navDialogWindowManager.hideEventVoteBottomView();
        // The state changes before setNavEnd runs. The offset chosen inside setNavEnd reads
        // navStatusManager.isNavEnd() and isBigMode().
        navStatusManager.changeState(6, "showNavEnd");
        if (navView != null) {
            navView.changeNormalToNavEnd(cachedNavEndData);
            BigViewProgressData data = new BigViewProgressData();
            // navigation is used without a null check. The checkNeedShowNavEndOnBack path has
            // already required it through isNeedEffectNavEnd.
            data.progress = navigation.getTurnDistancePercent();
            data.source = source;
            navView.updateBigViewProgress(data);
        }
        setNavEnd(true, source);
    }

    private void setNavEnd(boolean isNavEnd, String source) {
        if (navView != null && navView.getMapRoadConditionsHolder() != null) {
            navView.getMapRoadConditionsHolder().setShowBigMode(isNavEnd);
        }

        if (isNavEnd) {
            // Nav end swaps only the top margin to the big-mode value and keeps currentBottom.
            // Leaving nav end restores topLineMargin.
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), getBigmodeTopMargin(), currentBottom);
            fullScreen(2, false, false);
        } else {
            setNavigationViewMargin(getLeftMargin(), getRightMargin(), topLineMargin, currentBottom);
        }
        notifyBigShow(isNavEnd);
        // 边距变化后重新设置中线偏移
        resetNavigationLineMargin3DOffset(source);
    }

    private void notifyBigShow(boolean isNavEnd) {
        // The ratio stays 1.0 unless nav end is shown in portrait with a view. Example: height
        // 1000, topLineMargin 200, big-mode top 400, portrait offset 50 gives normal 750, big 550
        // and a ratio of about 0.733.
        float heightPercent = 1.0f;
        if (isNavEnd && !isLandscape()) {
            if (navView != null) {
                int height = navView.getRealNavigationView().getHeight();
                int normalHeight = height - topLineMargin - NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait;
                int bigHeight = navView.getRealNavigationView().getHeight() - getBigmodeTopMargin() - NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait;
                heightPercent = bigHeight * 1.0f / normalHeight;
                MR2Log.i("DiDiNavigationV2", "getHeight():" + navView.getRealNavigationView().getHeight() + ", topLineMargin:" + topLineMargin + ", getBigmodeTopMargin():" + getBigmodeTopMargin() + ", NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait:" + NAVIGATION_LINE_MARGIN_3DOFFSET_Portrait + ", normalHeight:" + normalHeight + ", bigHeight:" + bigHeight + ", mapAreaHeightShrinkPercent:" + heightPercent);
            }
        }

        navigation.notifyBigShow(isNavEnd, heightPercent);
    }

    private int getEventType(String eventId) {
        MR2Log.i("DiDiNavigationV2", "getEventType eventIdStr=" + eventId);
        if (TextUtils.isEmpty(eventId)) {
            return -1;
        }
        if (navigation == null) {
            return -1;
        }

        try {
            Long.parseLong(eventId);
        } catch (Exception e) {
            MR2Log.e("DiDiNavigationV2", "getEventType parse eventIdStr err e = " + e);
        }

        return -1;
    }


    public CachedNavigationData getCachedNavigationData() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getCachedNavigationData ()");
        return cachedNavigationData;
    }

    /**
     * The checks run in order and each logs why it failed. All four must hold before nav end may
     * be shown.
     */
    private boolean isNeedEffectNavEnd(String source) {
        String message = "isNeedEffectNavEnd, source:" + source + ",";
        if (navView == null || navigation == null) {
            MR2Log.e("DiDiNavigationV2", message + "false:navView == null || navigation == null");
            return false;
        }
        if (!navDialogWindowManager.allowShowNavEnd()) {
            MR2Log.e("DiDiNavigationV2", message + "false, has window");
            return false;
        }
        if (!navStatusManager.allowChangeToNavEnd()) {
            MR2Log.e("DiDiNavigationV2", message + "false, not allowChangeToNavEnd");
            return false;
        }

        if (!isInFullNav()) {
            MR2Log.e("DiDiNavigationV2", message + "false:!isInFullNav()");
            return false;
        }
        return true;
    }

    @Override
    public boolean checkNeedShowNavEndOnBack(String source) {
        String message = "checkNeedShowNavEndOnBack, source:" + source + ", ";
        // Without cached nav-end data there is nothing to show. If nav end is already active, the
        // method returns false so a second back press does not show it again.
        if (cachedNavEndData == null) {
            MR2Log.e("DiDiNavigationV2", message + "Drawable == null return");
            return false;
        }

        if (navStatusManager.isNavEnd()) {
            MR2Log.e("DiDiNavigationV2", message + "isNavEnd return");
            return false;
        }

        if (!isNeedEffectNavEnd(source)) {
            MR2Log.e("DiDiNavigationV2", message + "!isNeedEffectNavEnd return");
            return false;
        }
        if (outNaviMissionListener != null) {
            outNaviMissionListener.needHideMission();
        }
        navDialogWindowManager.hideEventVoteBottomView();
        showNavEnd(cachedNavEndData.getDrawable(), "checkNeedShowNavEndOnBack");

        // True means the back action was used to show the nav-end view.
        return true;
    }

    @Override
    public void onClickTrafficIconOnTrafficbar(AccidentEvent accidentEvent) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: onClickTrafficIconOnTrafficbar (").append(accidentEvent).append(")").toString());
        // An open MJO view is closed before the click is passed to the listener.
        if (navStatusManager.isMJOVisible()) {
            onClickMjoQuitBtn();
            onMJOVisibility(false);
        }

        if (localNavigationListener != null) {
            localNavigationListener.onClickTrafficIconOnTrafficbar(accidentEvent);
        }
    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean isAllowOverSpeedHint) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setIsAllowNaviOverspeedAnim (").append(isAllowOverSpeedHint).append(")").toString());
        if (navView != null) {
            navView.setIsAllowNaviOverspeedAnim(isAllowOverSpeedHint);
        }
    }

    @Override
    public NavSpeedInfo getLastNavSpeedinfo() {
        MR2Log.i("DiDiNavigationV2", "DiDiNavigationV2: getLastNavSpeedinfo ()");
        return lastNavSpeedInfo;
    }

    @Override
    public void setIsAllowTrafficCause(boolean isAllowTrafficCause) {
        MR2Log.i("DiDiNavigationV2", new StringBuffer("DiDiNavigationV2: setIsAllowTrafficCause (").append(isAllowTrafficCause).append(")").toString());
        // This is only stored here.
        this.isAllowTrafficCause = isAllowTrafficCause;
    }

    @Override
    public TrafficCauseInfo getTrafficCauseInfo() {
        // Returns null until traffic cause info has been received.
        if (trafficCauseInfo == null) {
            MR2Log.i("DiDiNavigationV2", "getTrafficCauseInfo trafficCauseInfo is null ");
        } else {
            MR2Log.i("DiDiNavigationV2", "getTrafficCauseInfo trafficCauseInfo=" + trafficCauseInfo + " isShow=" + trafficCauseInfo.isShow() + " id=" + trafficCauseInfo.getMessageId() + " json=" + trafficCauseInfo.getJsonStr());
        }
        return trafficCauseInfo;
    }
}
