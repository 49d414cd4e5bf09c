/*
 * Contract for the full-screen navigation view, which is also Skinable. A presenter is bound
 * through initNavigationPresenter and listeners through setters, and hooks cover the view being
 * added, removed and destroyed. The remaining methods fall into three groups. Queries read what is
 * on screen. Update methods push guidance state such as distances, speed, lanes and button status.
 * Show and hide pairs cover the loading, yaw, dynamic-route and multi-route panels, many of which
 * take a day-style flag.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.utils.NavAnimationHelper;
import com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter;
import com.didi.nav.sdk.common.widget.full.OnNavCloseCallback;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.Skinable;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.fenrano.api.NavigationLaneDescriptor;

import java.util.ArrayList;
import java.util.List;

public interface INavFullView extends Skinable {
    /**
     * 默认界面初始化
     */
    void initNavigationPresenter(DiDiNavigationContract.INavigationPresenter iNavigationPresenter);

    /**
     * 默认界面销毁
     */
    void onDestroy();

    /**
     * 默认界面添加后
     */
    void onViewAdded();

    /**
     * 默认界面移出后
     */
    void onRemove();

    void onMapVisibility(boolean isVisible);

    void onAvoidJamHighLightRoute(String routeId);

    void audioPermissionForbiden(boolean forbidden);

    void setNavigationClickListener(DiDiNavigationContract.INavigationView.NavigationClickListener navigationClickListener);

    void setOption(DiDiNavigationDefaultView.Option option);

    void setNavCloseCallback(OnNavCloseCallback closeCallback);

    boolean getNavMjoLayoutVisible();

    void setNavMjoLayoutVisible(boolean visible);

    boolean getNavDynamicViewVisible();

    void setIsAllowVoiceAssist(boolean isAllow);

    void setIsAllowNaviOverspeedAnim(boolean animate);

    boolean isNavMainSideBtnVisable();

    String getETAText();

    String getEDAText();

    String getFormatETAText();

    boolean isNavBridgeBtnVisable();

    boolean isNavContinueBtnVisible();

    /**
     * removeOutLayout takes no argument, so it names no layout. Unlike addOutLayout,
     * addConditionOutLayout returns a View.
     */
    void addOutLayout(View outLayout);

    void removeOutLayout();

    View getRealNavigationView();

    View addConditionOutLayout(View outLayout);

    void removeConditionOutLayout();

    void updateAllNavBtnStatus(boolean enable);

    void updateNavContinueBtnStatus(boolean visible);

    MapRoadConditionsHolder getRoadConditionHolder();

    void checkMediaVoice(String path, boolean isOpen);

    int getBigmodeTopMargin();

    boolean getBigViewVisible();

    void showNavErrorView(int error);

    /**
     * Five flags choose which common parts appear, the last one forcing the display, while
     * hideCommonView takes none.
     */
    void showCommonView(boolean isShowQuickSetting, boolean isShowDiverseView, boolean isShowBridgeBtn, boolean isShowPayBtn, boolean isForceShow);

    void hideCommonView();

    void updateEtaEda(int etaMin, int edaMin);

    /**
     * Distance and unit arrive as preformatted strings, whereas updateNextDistanceValue takes the
     * remaining distance as an int.
     */
    void updateNextDistanceView(boolean goodDistance, String distance, String unitText);

    void updateNextRoadName(String desc);

    void updateSpeedStatus(boolean visible, NavSpeedInfo speedInfo);

    void updateZoomStatus(boolean visible, int status);

    void updateVoiceStatus(boolean voiceIsOpen);

    void updateQuickSettingStatus(boolean visible, int status);

    /**
     * The two updateQuickSettingStatus overloads differ only by the forceShow flag.
     */
    void updateQuickSettingStatus(boolean visible, int status, boolean forceShow);

    void hideDynamicView();

    void onDisplayTrafficCause(TrafficCauseInfo trafficCauseInfo);

    void onShowHighwayFacility(ArrayList<NavHighwayFacility> facilityList);

    void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> facilityList);

    void onHideHighwayFacility();

    boolean isOnKeyDownAction();

    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Both force-close methods report through a boolean result, and only the yaw-reason one takes
     * a source string.
     */
    boolean forceCloseYawReasonView(String source);

    boolean forceCloseRoadYawWindow();

    void updateNextDistanceValue(int retainDistance);

    /**
     * showYawReasonView, showDynamicView and showRoadYawWindow all draw into the ViewGroup passed
     * as baseBottomWindowLayout. Each also receives the presenter plus isDayStyle and isNewStyle
     * flags.
     */
    void showYawReasonView(ViewGroup baseBottomWindowLayout, boolean isDayStyle, int yawType, String orderId, String routeId, long yawTime, String bubbleContent, String yawReason, DiDiNavigationContract.INavigationPresenter presenter, boolean isNewStyle);

    void showDynamicView(ViewGroup baseBottomWindowLayout, long yellowProgressTime, String routeInfoTips, int icon, int countDownTime, DiDiNavigationContract.INavigationPresenter presenter, boolean isDayStyle, int delayCachePixel, boolean hasAutoCancelTask, boolean hasNewRoute, boolean hasCancelBtn, DynamicRouteListener.TextParam textParam, boolean isInZoomMode, boolean isNewStyle);

    void hideLoading();

    void showLoading();

    void showRoadYawWindow(ViewGroup baseBottomWindowLayout, CachedNavigationData.RoadYawData roadYawData, boolean isDayStyle, int naviType, String orderId, String routeId, String traceId, long yellowProgressTime, DiDiNavigationContract.INavigationPresenter presenter, boolean isNewStyle);

    void setLogoAndScalePresenter(LogoAndScalePresenter logoAndScalePresenter);

    /**
     * 多备选切换、长途路线候选切换
     */
    void showMultiRouteCard(ViewGroup baseBottomWindowLayout, boolean isDayStyle, List<SimpleRoute> routes, String routeId);

    /**
     * Takes no arguments; the routes and the selected routeId reach the card only through
     * showMultiRouteCard.
     */
    void hideMultiRouteCard();

    void showZoomMultiRouteTips(String tipsContent);

    void hideZoomMultiRouteTips();

    void changeNormalToBig();

    /**
     * Of the mode changes, only this one takes a callback for the end of its animation.
     */
    void changeBigToNormal(NavAnimationHelper.AnimationEndCallback animationEndCallback);

    void changeNormalToIllegal(String illegalId, String text);

    void changeIllegalToNormal();

    void onCarPositionChange(int positionX, int positionY, float bearing);

    /**
     * 车道线
     */
    void onLaneLinePicture(int valid, NavigationLaneDescriptor laneDescriptor, String laneBitmapPath);

    /**
     * Overloaded: one form takes BigViewData, the other NavEndData.
     */
    void updateBigBitmap(BigViewData mBigViewData);

    void updateBigBitmap(NavEndData mParam);

    void updateBigViewProgress(BigViewProgressData progress);

    void updateDirectionIcon(Bitmap normalBitmap, Bitmap bigBitmap);

    /** The word before the next road name: enter, go to or arrive. */
    void updateDirectionText(String directionText);

    /** The turn that follows right after the next one; all null hides it. */
    void updateContinueTurnDirection(Bitmap bitmap, String roadName, String directionText);

    /** How much taller (px) the card grows while the following turn is shown. */
    int getDetalHeightWithNextDirection();

    /**
     * The richer overload also sets visibility and entrance or exit; the one below takes a single
     * state only.
     */
    void updateHighWayStatus(boolean visible, int status, boolean isEntrance);

    /**
     * Single-state overload; it sets no visibility or entrance or exit.
     */
    void updateHighWayStatus(int state);

    /**
     * These status setters take a visibility flag plus an int status code, and updatePayStatus
     * adds hint text.
     */
    void updatePayStatus(boolean visible, String hintText, int ePayBtnStatus);

    void updateMainSideStatus(boolean visible, int mainSideBtnStatus);

    void updateReportStatus(boolean visible, int reportBtnStatus);

    void firstShowNavNormalCardView();

    void updateRoadNetCardView(boolean nearRoad);

    void updateHighSpeedBigViewModeStatus(boolean isInHighSpeedBigViewModel);

    void updateHighSpeedImmersionStatus(boolean isImmersion);

    void updateBridgeStatus(boolean visible, int status);

    void updateGpsSignalView(boolean lowSignal);

    void updateGpsStatus(int gpsStatus);

    void resetGpsSpeedStatus();

    void updateVoiceAssistBtnStatus(boolean enable);

    void updateRouteLightLeft(int trafficLightLeft);

    void dispatchSkin(SkinProvider skinProvider);

    void audioPermissionForbiddenInCallState(boolean isPermissionForbidden);
}
