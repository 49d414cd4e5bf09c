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

/**
 * Full-screen navigation view driven by a presenter. Since it is Skinable, it also receives skin
 * changes through dispatchSkin.
 */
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

    void onMapVisibility(boolean isMap);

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
     * removeOutLayout takes no argument, so callers need no reference to the view they added.
     */
    void addOutLayout(View outLayout);

    void removeOutLayout();

    View getRealNavigationView();

    /**
     * Unlike addOutLayout, this variant returns a View, and it is removed through its own method.
     */
    View addConditionOutLayout(View outLayout);

    void removeConditionOutLayout();

    void updateAllNavBtnStatus(boolean enable);

    void updateNavContinueBtnStatus(boolean visible);

    MapRoadConditionsHolder getRoadConditionHolder();

    void checkMediaVoice(String path, boolean isOpen);

    int getBigmodeTopMargin();

    boolean getBigViewVisible();

    void showNavErrorView(int error);

    void showCommonView(boolean etaVisi, boolean edaVisi, boolean cityVisi, boolean speedVisi, boolean gpsVisi);

    void hideCommonView();

    void updateEtaEda(int retainDistance, int retainTime);

    void updateNextDistanceView(boolean visible, String desc, String unit);

    void updateNextRoadName(String desc);

    void updateSpeedStatus(boolean visible, NavSpeedInfo speedInfo);

    void updateZoomStatus(boolean enable, int visible);

    void updateVoiceStatus(boolean visible);

    /**
     * Overloaded by the dayNight variant below. Overload choice depends only on the argument list,
     * so the parameter types must stay distinct.
     */
    void updateQuickSettingStatus(boolean autoZoom, int visible);

    /**
     * Besides the day/night toggle, this also controls the about button's visibility.
     */
    void updateQuickSettingStatus(boolean dayNight, int visible, boolean aboutBtnVisible);

    void hideDynamicView();

    void onDisplayTrafficCause(TrafficCauseInfo text);

    void onShowHighwayFacility(ArrayList<NavHighwayFacility> facilityList);

    void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> facilityList);

    void onHideHighwayFacility();

    boolean isOnKeyDownAction();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean forceCloseYawReasonView(String classifyCode);

    boolean forceCloseRoadYawWindow();

    void updateNextDistanceValue(int retainDistance);

    void showYawReasonView(ViewGroup mapView, boolean isYaw, int iconType, String yawResultTitle, String yawReason, long delayDuration, String leftAction, String rightBtnText, DiDiNavigationContract.INavigationPresenter iNavigationPresenter, boolean notifyDismissIfNoExist);

    /**
     * Many booleans sit next to each other here, so argument order must match exactly; swapped
     * flags still compile.
     */
    void showDynamicView(ViewGroup mapView, long showTime, String tipText, int imageType, int popIndex, DiDiNavigationContract.INavigationPresenter mINavigationPresenter, boolean hasButton, int bubbleType, boolean bubbleImageIsLeft, boolean autoDismiss, boolean isEasyGo, DynamicRouteListener.TextParam textParam, boolean isTtsFemale, boolean storageOnly);

    void hideLoading();

    void showLoading();

    void showRoadYawWindow(ViewGroup mapView, CachedNavigationData.RoadYawData roadYawData, boolean isCompulsory, int pushType, String pushTypeTitle, String pushIcon, String pushContent, long delayTime, DiDiNavigationContract.INavigationPresenter iNavigationPresenter, boolean notifyDismissIfNoExist);

    void setLogoAndScalePresenter(LogoAndScalePresenter logoAndScalePresenter);

    /**
     * 多备选切换、长途路线候选切换
     */
    void showMultiRouteCard(ViewGroup mapView, boolean isHighlightRoute, List<SimpleRoute> routeList, String mainRouteId);

    void hideMultiRouteCard();

    void showZoomMultiRouteTips(String tipsContent);

    void hideZoomMultiRouteTips();

    void changeNormalToBig();

    /**
     * The callback lets callers wait for the animation to end before acting on the normal layout.
     */
    void changeBigToNormal(NavAnimationHelper.AnimationEndCallback animationEndCallback);

    void changeNormalToIllegal(String title, String roadName);

    void changeIllegalToNormal();

    void onCarPositionChange(int carSpeedCount, int pitch, float mapAngle);

    /**
     * 车道线
     */
    void onLaneLinePicture(int requestId, NavigationLaneDescriptor laneDescriptor, String path);

    /**
     * One overload takes BigViewData, the other NavEndData.
     */
    void updateBigBitmap(BigViewData mBigViewData);

    void updateBigBitmap(NavEndData mParam);

    void updateBigViewProgress(BigViewProgressData progress);

    void updateDirectionIcon(Bitmap curr, Bitmap next);

    /** The word before the next road name: enter, go to or arrive. */
    void updateDirectionText(String directionText);

    /** The turn that follows right after the next one; all null hides it. */
    void updateContinueTurnDirection(Bitmap bitmap, String roadName, String directionText);

    /** How much taller (px) the card grows while the following turn is shown. */
    int getDetalHeightWithNextDirection();

    /**
     * The richer overload also sets visibility and mic state; the one below takes a single state
     * only.
     */
    void updateHighWayStatus(boolean visible, int highwayStatus, boolean micState);

    /**
     * Single-state overload; it sets no visibility or mic state.
     */
    void updateHighWayStatus(int state);

    void updatePayStatus(boolean visible, String hintText, int ePayBtnStatus);

    void updateMainSideStatus(boolean visible, int mainSideBtnStatus);

    void updateReportStatus(boolean visible, int reportBtnStatus);

    void firstShowNavNormalCardView();

    void updateRoadNetCardView(boolean enableRoadNet);

    void updateHighSpeedBigViewModeStatus(boolean isInHighSpeedBigViewModel);

    void updateHighSpeedImmersionStatus(boolean success);

    void updateBridgeStatus(boolean walkMode, int requestStatus);

    void updateGpsSignalView(boolean available);

    void updateGpsStatus(int gpsStatus);

    void resetGpsSpeedStatus();

    void updateVoiceAssistBtnStatus(boolean walkMode);

    void updateRouteLightLeft(int leftRouteNum);

    void dispatchSkin(SkinProvider skinProvider);

    void audioPermissionForbiddenInCallState(boolean mIsInteractive);
}
