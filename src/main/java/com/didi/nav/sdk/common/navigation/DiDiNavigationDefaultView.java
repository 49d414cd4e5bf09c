/*
 * A navigation screen view that forwards nearly every call to one INavFullView, built once in the
 * constructor as either the V2 full view or the classic full view, depending on Option flags. On
 * top of that forwarding it keeps a little state of its own. Three flags record whether the
 * main/side road, bridge and toll buttons were last requested. A day/night code records the last
 * skin dispatched through updateNavNightStatus or onNaviModeChanged. The flags let the view
 * restore those buttons after overlays such as the MJO layout, big mode, the dynamic view or the
 * road-net error card have hidden them. Option fields gate several buttons at call time. Methods
 * that read navigationPresenter without a null check expect setPresenter to have been called
 * first.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.utils.DidiNaviPref;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.didi.nav.sdk.common.utils.NavAnimationHelper;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter;
import com.didi.nav.sdk.common.widget.full.NavFullView;
import com.didi.nav.sdk.common.widget.full.OnNavCloseCallback;
import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.fenrano.api.NavigationCameraDescriptor;
import com.fenrano.api.NavigationLaneDescriptor;
import com.fenrano.api.DidiUiSettings;

import java.util.ArrayList;
import java.util.List;

public class DiDiNavigationDefaultView extends DiDiNavigationBaseView {

    private static final String TAG = "DiDiNavigationDefaultView ";
    /**
     * The constructor dereferences this Option before storing it, so it is non-null for the
     * object's whole life. The same instance goes to navFullView.setOption, and its fields are
     * read again on each call, so changing a field later changes what the gates below allow.
     */
    private final Option option;
    /**
     * Assigned only in the constructor, to either NavFullViewV2 or NavFullView, and never
     * reassigned in this class.
     */
    private INavFullView navFullView;
    /**
     * 主辅路打开
     */
    private boolean isMainSideShow;
    /**
     * 桥上桥下打开
     */
    private boolean isBridgeShow;
    /**
     * 收费站打开：默认关闭的
     */
    private boolean isPayShow;

    /**
     * Starts at -1, which matches neither 1 nor 2. The constructor picks its skin from
     * option.isNight without touching this field, so the first updateNavNightStatus call always
     * dispatches a skin, even if it is the same one.
     */
    private int isNight = -1; //1:夜间模式 2:白天模式

    /**
     * Public mutable settings. The constructor reads the UI-variant, scale, status-bar, night and
     * logo flags once. The button-visibility flags are checked each time the matching update
     * method runs.
     */
    public static class Option {
        public boolean useChangeModeBtn;

        public boolean logoScaleVisible;

        public boolean speedBtnVisible;

        public boolean settingBtnVisible;

        public boolean payBtnVisible;

        public boolean reportBtnVisible;

        public boolean isUseStatusBar;

        /**
         * Passed unchanged to the full view constructor as its big-view scale. The default is 1.6.
         */
        public float bigViewScale = 1.6f;

        public boolean isNight;

        /**
         * Returned by getCurScene. It is -1 unless the caller sets it.
         */
        public int cur_scene = -1;

        /**
         * Picks NavFullViewV2 when true. useV2UiAndGuide only matters when this is true and
         * useV2newUiX is false.
         */
        public boolean useV2Ui = false;
        public boolean useV2UiAndGuide = false;
        public boolean useZoomMultiRoute  = false;

        /**
         * Also picks NavFullViewV2, passes true as its last constructor argument, and stops the
         * touch-to-close guide from being shown.
         */
        public boolean useV2newUiX = false;

        /**
         * Changes the zoom type chosen in onOperationStatus and makes that method drive the
         * continue button.
         */
        public boolean useNewQuickBtn = false;

        /**
         * Gates only the updateZoomStatus method of this class. Calls that go straight to
         * navFullView.updateZoomStatus do not pass through this check.
         */
        public boolean isZoomBtnVisible = true;

        /**
         * Reported as is by canShowNaviPopTips.
         */
        public boolean showNaviPopTips = false;
    }

    /**
     * Uses a fresh Option, where every boolean is false except isZoomBtnVisible. The result is the
     * classic NavFullView with the day skin, no logo presenter and no gated buttons.
     */
    public DiDiNavigationDefaultView(Context context, DidiUiSettings uiSettings) {
        this(context, new Option(), uiSettings);
    }

    public DiDiNavigationDefaultView(Context context, Option option, DidiUiSettings uiSettings) {
        super(context);
        // Either flag selects the V2 view. Otherwise the classic view is built with the same skin,
        // scale and status-bar arguments, but without the guide and newUiX arguments.
        if (option.useV2Ui || option.useV2newUiX) {
            boolean isGuide = false;
            if (!option.useV2newUiX && option.useV2UiAndGuide) {
                // The shown-count lives in DidiNaviPref and goes up only when the guide is shown.
                // Reading 0, 1 or 2 shows the guide and stores 1, 2 or 3. Reading 3 or more skips
                // it and leaves the count alone, so the guide appears for at most three
                // constructions.
                int times = DidiNaviPref.getInstance(context).getNavTouchToCloseGuideTimes();
                if (times < 3) {
                    isGuide = true;
                    MR2Log.i(TAG, "useV2UiAndGuide, navTouchToCloseGuideTimes:" + times + ", show");
                    DidiNaviPref.getInstance(context).setNavTouchToCloseGuideTimes(times + 1);
                } else {
                    MR2Log.i(TAG, "useV2UiAndGuide, navTouchToCloseGuideTimes:" + times + ", not show");
                }
            }
            navFullView = new NavFullViewV2(context, null, -1, getSkinProvider(option.isNight), option.bigViewScale, option.isUseStatusBar, isGuide, option.useV2newUiX);
        } else {
            navFullView = new NavFullView(context, null, -1, getSkinProvider(option.isNight), option.bigViewScale, option.isUseStatusBar);
        }
        // Stored after the full view is built, so the full view's constructor sees only the
        // individual values and not the Option object.
        this.option = option;
        navFullView.setOption(option);
        // A logo/scale presenter is attached only when three things hold: the option asks for it,
        // the MapNavApollo check allows it, and uiSettings is non-null. In any other case
        // setLogoAndScalePresenter is never called.
        if (option.logoScaleVisible) {
            if (MapNavApollo.isShowLogoAndScaleView() && uiSettings != null) {
                LogoAndScalePresenter logoAndScale = new LogoAndScalePresenter(context, uiSettings);
                logoAndScale.resetScaleAndoLogoPosition(0, "init");
                navFullView.setLogoAndScalePresenter(logoAndScale);
            }
        }
    }

    public void setNavCloseCallback(OnNavCloseCallback callback){
        navFullView.setNavCloseCallback(callback);
    }

    @Override
    public void setPresenter(DiDiNavigationContract.INavigationPresenter presenter) {
        super.setPresenter(presenter);
        // The base class keeps the presenter in navigationPresenter, which many methods below
        // read. The full view receives the same presenter.
        navFullView.initNavigationPresenter(presenter);
    }

    @Override
    public void updateEtaEda(int etaValue, int edaValue, int tmcTime) {
        // The tmcTime argument is not forwarded. Only ETA and EDA reach the full view.
        navFullView.updateEtaEda(etaValue, edaValue);
    }

    @Override
    public void updateBigViewProgress(BigViewProgressData bigViewProgressData) {
        navFullView.updateBigViewProgress(bigViewProgressData);
    }

    @Override
    public String getETAText() {
        return navFullView.getETAText();
    }

    @Override
    public String getEDAText() {
        return navFullView.getEDAText();
    }

    @Override
    public String getFormatETAText() {
        return navFullView.getFormatETAText();
    }

    @Override
    public void updateNextRoadName(String name) {
        navFullView.updateNextRoadName(name);
    }

    @Override
    public void updateHighWayStatus(boolean visible, int status, boolean isEntrance) {
        navFullView.updateHighWayStatus(visible, status, isEntrance);
    }

    @Override
    public void updateDirectionText(String directionText) {
        navFullView.updateDirectionText(directionText);
    }

    @Override
    public void updateContinueTurnDirection(Bitmap bitmap, String roadName, String directionText) {
        navFullView.updateContinueTurnDirection(bitmap, roadName, directionText);
    }

    @Override
    public int getDetalHeightWithNextDirection() {
        return navFullView.getDetalHeightWithNextDirection();
    }

    @Override
    public void updateDirectionIcon(Bitmap directionBitmap, Bitmap bigDirectionBitmap) {
        navFullView.updateDirectionIcon(directionBitmap, bigDirectionBitmap);
    }

    @Override
    public void updateNextDistanceView(boolean goodDistance, String distance, String unitText) {
        navFullView.updateNextDistanceView(goodDistance, distance, unitText);
    }

    @Override
    public void updateNextDistanceValue(int distance) {
        navFullView.updateNextDistanceValue(distance);
    }

    @Override
    public void updateReportStatus(boolean visibility) {
        // When the option disables the report button, the request is dropped and the button is
        // left as it was. The full view receives 0 as the second argument on this path. Direct
        // calls elsewhere pass -1 and skip this gate.
        if (!option.reportBtnVisible) {
           return;
        }
        navFullView.updateReportStatus(visibility, 0);
    }

    @Override
    public void updateQuickSettingStatus(boolean visibility) {
        // Two conditions apply here: the option gate, and a presenter to read the operation state
        // from. Without a presenter the call does nothing at all.
        if (!option.settingBtnVisible) {
            return;
        }
        if (navigationPresenter != null) {
            boolean isOperation = navigationPresenter.isOperation();
            navFullView.updateQuickSettingStatus(visibility, 0, isOperation);
        }
    }

    @Override
    public void updateBridgeStatus(boolean bridgeButtonState, int adapterType, boolean mcurState) {
        // The request is remembered even when mcurState is false. Example: (true, t, false) stores
        // isBridgeShow = true but hides the button. A later onOperationStatus with mcurState true
        // shows it again, and so does hiding the MJO layout.
        isBridgeShow = bridgeButtonState;
        if (bridgeButtonState && mcurState) {
            navFullView.updateBridgeStatus(bridgeButtonState, adapterType);
        } else {
            navFullView.updateBridgeStatus(false, adapterType);
        }
    }

    @Override
    public boolean isBridgeVisable() {
        if (null != navFullView) {
            return navFullView.isNavBridgeBtnVisable();
        }
        return false;
    }

    @Override
    public void showLoading() {
        if (null != navFullView) {
            navFullView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (null != navFullView) {
            navFullView.hideLoading();
        }
    }

    @Override
    public void updateMainSideStatus(boolean mainsideState, int adapterType, boolean mcurState) {
        // Same pattern as the bridge button. The flag keeps the request, and the button shows only
        // when both the request and mcurState are true.
        isMainSideShow = mainsideState;
        if (mainsideState && mcurState) {
            navFullView.updateMainSideStatus(mainsideState, adapterType);
        } else {
            navFullView.updateMainSideStatus(false, adapterType);
        }
    }

    @Override
    public boolean isMainSideVisable() {
        if (null != navFullView) {
            return navFullView.isNavMainSideBtnVisable();
        }
        return false;
    }

    @Override
    public void updateZoomStatus(boolean visibility, int type) {
        if (!option.isZoomBtnVisible) {
            return;
        }
        navFullView.updateZoomStatus(visibility, type);
    }

    @Override
    public void updateNavContinueBtnStatus(boolean visibility) {
        if (null != navFullView) {
            navFullView.updateNavContinueBtnStatus(visibility);
        }
    }

    @Override
    public boolean isNavContinueBtnVisible() {
        if (null != navFullView) {
            return navFullView.isNavContinueBtnVisible();
        }
        return false;
    }

    @Override
    public void updateHighSpeedImmersionStatus(boolean isImmersion) {
        if (null != navFullView) {
            navFullView.updateHighSpeedImmersionStatus(isImmersion);
        }
    }

    @Override
    public void updateHighSpeedBigViewModeStatus(boolean isBigViewMode) {
        if (null != navFullView) {
            navFullView.updateHighSpeedBigViewModeStatus(isBigViewMode);
        }
    }

    @Override
    public void onShowHighwayFacility(ArrayList<NavHighwayFacility> navHighwayFacilit) {
        if (null != navFullView) {
            navFullView.onShowHighwayFacility(navHighwayFacilit);
        }
    }

    @Override
    public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> navHighwayFacilit) {
        if (null != navFullView) {
            navFullView.onUpdateHighwayFacility(navHighwayFacilit);
        }
    }

    @Override
    public void onHideHighwayFacility() {
        if (null != navFullView) {
            navFullView.onHideHighwayFacility();
        }
    }

    @Override
    public void hideZoomMultiRouteTips() {
        if (null != navFullView) {
            navFullView.hideZoomMultiRouteTips();
        }
    }

    @Override
    public void updatePayStatus(boolean paySate, String inDistance, boolean payState) {
        // Only paySate is remembered. The button is visible only when both booleans are true.
        // Unlike showCommonView and the MJO hide path, this path does not read
        // option.payBtnVisible.
        isPayShow = paySate;
        if (paySate && payState) {
            navFullView.updatePayStatus(true, inDistance, 0);
        } else {
            navFullView.updatePayStatus(false, inDistance, 0);
        }
    }

    @Override
    public void onLaneLinePicture(int result, NavigationLaneDescriptor laneDescriptor, String url) {
        navFullView.onLaneLinePicture(result, laneDescriptor, url);
    }

    /** Lanes shown (state 0) or hidden (state 1) through the same path as onLaneLinePicture. */
    @Override
    public void updateLaneView(boolean show, NavigationLaneDescriptor laneInfo) {
        navFullView.onLaneLinePicture(show ? 0 : 1, laneInfo, null);
    }

    @Override
    public void updateNavNightStatus(boolean isNight) {
        // The cached code avoids dispatching the same skin twice. Starting from -1: true
        // dispatches night and stores 1, a second true does nothing, and false dispatches day and
        // stores 2.
        if (isNight) {
            if (this.isNight != 1) {
                navFullView.dispatchSkin(getSkinProvider(true));
                this.isNight = 1;
            }
        } else {
            if (this.isNight != 2) {
                navFullView.dispatchSkin(getSkinProvider(false));
                this.isNight = 2;
            }
        }
    }

    @Override
    public void updateSpeedStatus(boolean show, NavSpeedInfo navSpeedInfo) {
        // With the speed option off, each update actively hides the speed view with null info
        // instead of ignoring the call, so it cannot stay visible from an earlier state.
        if (!option.speedBtnVisible ) {
            navFullView.updateSpeedStatus(false, null);
            return;
        }
        navFullView.updateSpeedStatus(show, navSpeedInfo);
    }

    @Override
    public void resetGpsSpeedStatus() {
        // Follows the same gate as updateSpeedStatus: with the option off, a reset hides the speed
        // view instead of resetting it.
        if (!option.speedBtnVisible ) {
            navFullView.updateSpeedStatus(false, null);
            return;
        }
        navFullView.resetGpsSpeedStatus();
    }

    @Override
    public void updateBigBitmap(BigViewData bigViewData) {
        navFullView.updateBigBitmap(bigViewData);
    }

    @Override
    public View getRealNavigationView() {
        return navFullView.getRealNavigationView();
    }

    @Override
    public void onViewAdded() {
        navFullView.onViewAdded();
    }

    @Override
    public void showNormalCardView() {
    }

    @Override
    public void showNavNormalCardView(int errorCode) {
        MR2Log.i(TAG, "showNavNormalCardView navStatus " + errorCode);
        // A status of 0 shows the normal card for the first time. Any other value is passed on as
        // an error code for the error view.
        if (errorCode == 0) {
            MR2Log.i(TAG, "showNavNormalCardView firstShowNavNormalCardView");
            navFullView.firstShowNavNormalCardView();
        } else {
            MR2Log.i(TAG, "showNavNormalCardView showNavErrorView ");
            navFullView.showNavErrorView(errorCode);
        }
    }

    @Override
    public void updateRoadNetCardView(boolean errorCardView, boolean canRemove) {
        // With no error card, the main/side and bridge buttons are forced hidden. With an error
        // card that can be removed, they are restored from the remembered flags. With an error
        // card that cannot be removed, they are left as they are. The flags themselves never
        // change here because the full view is called directly.
        if (!errorCardView) {
            navFullView.updateMainSideStatus(false, -1);
            navFullView.updateBridgeStatus(false, -1);
        } else {
            if (canRemove) {
                navFullView.updateMainSideStatus(isMainSideShow, -1);
                navFullView.updateBridgeStatus(isBridgeShow, -1);
            }
        }
        navFullView.updateRoadNetCardView(errorCardView);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return navFullView.onKeyDown(keyCode,event);
    }

    public boolean isOnKeyDownAction(){
        return navFullView.isOnKeyDownAction();
    }

    @Override
    public void changeNormalToBig(boolean isXShow) {
        // The isXShow argument is ignored, and both full view variants use the same transition.
        navFullView.changeNormalToBig();
    }

    @Override
    public void changeBigToNormal() {
        // The callback runs after the shrink animation ends. Common buttons come back only when
        // neither the MJO layout nor the dynamic view is visible, so leaving big mode does not
        // uncover buttons beneath those overlays.
        navFullView.changeBigToNormal(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (navFullView == null) {
                    return;
                }

                boolean isMJOVisible = navFullView.getNavMjoLayoutVisible();
                boolean isDynamicViewShow = navFullView.getNavDynamicViewVisible();
                MR2Log.i(TAG, "changeBigToNormal End, isMJOVisible:" + isMJOVisible + ", isDynamicViewShow:" + isDynamicViewShow);

                if (!isMJOVisible && !isDynamicViewShow) {
                    updateHideBigModeView();
                }
            }
        });
    }

    @Override
    public void changeNormalToNavEnd(NavEndData navEndData) {
        // The arrival card reuses the big-view path: its data goes through updateBigBitmap, then
        // the same normal-to-big transition runs.
        navFullView.updateBigBitmap(navEndData);
        navFullView.changeNormalToBig();
    }

    @Override
    public void changeNavEndToNormal() {
        // A null callback means nothing runs at the end of the animation, so unlike
        // changeBigToNormal the common buttons are not restored here.
        navFullView.changeBigToNormal(null);
    }

    @Override
    public void onOperationStatus(boolean isOperation, boolean mcurState) {
        // When operation ends, the presenter may take over the screen. The crossing enlargement is
        // checked first, then the nav-end card. If either returns true, the method stops before
        // any zoom or button restoration. The presenter is read here without a null check.
        if (!isOperation) {
            if (navigationPresenter.checkNeedShowCrossingEnlargementOnBack("operation-false")) {
                return;
            }
            if (navigationPresenter.checkNeedShowNavEndOnBack("operation-false")) {
                return;
            }
        }
        // Zoom type: while operating with useNewQuickBtn and a mode other than FULL_2D, type 1.
        // Any other operating case gets type 2. Not operating always gets type 1. Operating hides
        // the road-condition view. Not operating without useNewQuickBtn shows it. Every zoom call
        // goes through the isZoomBtnVisible gate.
        if (isOperation) {
            updateNormalOperationView();
            if (option != null) {
                if (option.useNewQuickBtn) {
                    if (navigationPresenter != null && navigationPresenter.getCurNavMode() !=
                            NavigationAdapter.ViewMode.FULL_2D) {
                        updateZoomStatus(true, 1);
                    } else {
                        updateZoomStatus(true, 2);
                    }
                } else {
                    updateZoomStatus(true, 2);
                }
            }
        } else {
            if (option != null) {
                if (option.useNewQuickBtn) {
                    updateZoomStatus(true, 1);
                } else {
                    updateNormalQuietView();
                    updateZoomStatus(true, 1);
                }
            }
        }
        // With the new quick buttons, the continue button is visible while operating or whenever
        // the mode is FULL_2D.
        if (option != null && option.useNewQuickBtn) {
            updateNavContinueBtnStatus(isOperation || navigationPresenter.getCurNavMode() ==
                    NavigationAdapter.ViewMode.FULL_2D);
        }
        updateQuickSettingStatus(true);
        // The remembered buttons are only ever shown here, never hidden. Main/side and bridge also
        // need mcurState. Pay is restored from its flag alone, with an empty distance.
        if (isMainSideShow && mcurState) {
            navFullView.updateMainSideStatus(true, -1);
        }
        if (isBridgeShow && mcurState) {
            navFullView.updateBridgeStatus(true, -1);
        }
        if (isPayShow) {
            navFullView.updatePayStatus(true, "", -1);
        }
    }

    @Override
    public void onOperationStatus(boolean isOperation) {
        // This overload touches only the quick-setting button, and it bypasses the
        // option.settingBtnVisible gate that the other overload applies.
        navFullView.updateQuickSettingStatus(true, -1, isOperation);
    }

    @Override
    public void updateZoomAllView() {
        hideCommonView();
    }

    @Override
    public void updateZoomBackView() {
        showCommonView();
    }

    @Override
    public void updateShowBigModeView() {
        // Big mode hides the common buttons but keeps zoom visible as type 1.
        hideCommonView();
        navFullView.updateZoomStatus(true, 1);
    }

    @Override
    public void updateShowBigVoiceModeView() {
        // Voice big mode hides zoom and report directly, skipping the option gates.
        hideCommonView();
        navFullView.updateZoomStatus(false, -1);
        navFullView.updateReportStatus(false, -1);
    }

    @Override
    public void updateHideBigVoiceModeView() {
        // Common buttons return only when the mode is not FULL_2D. Zoom is shown in either case.
        // The report button goes back through the gated updateReportStatus, so the option can
        // still keep it hidden.
        if (navigationPresenter != null && navigationPresenter.getCurNavMode() !=
                NavigationAdapter.ViewMode.FULL_2D) {
            showCommonView();
        }
        navFullView.updateZoomStatus(true, -1);
        updateReportStatus(true);
    }

    @Override
    public void updateVoiceAssistBtnStatus(boolean enable) {
        navFullView.updateVoiceAssistBtnStatus(enable);
    }

    @Override
    public void updateHideBigModeView() {
        showCommonView();
        navFullView.updateZoomStatus(true, -1);
    }

    @Override
    public void updateShowModifyDestView() {

    }

    @Override
    public void updateShowDynamicView() {
        // The dynamic route view hides zoom and the continue button. updateHideDynamicView
        // restores zoom and the common buttons, but not the continue button.
        hideCommonView();
        navFullView.updateZoomStatus(false, -1);
        navFullView.updateNavContinueBtnStatus(false);
    }

    @Override
    public void updateHideDynamicView() {
        showCommonView();
        navFullView.updateZoomStatus(true, -1);
    }

    @Override
    public void updateNormalOperationView() {
       // Operation mode hides the road-condition view. updateNormalQuietView shows it again.
       navFullView.getRoadConditionHolder().hideRoadConditionView();
    }

    @Override
    public void updateNormalQuietView() {
        navFullView.getRoadConditionHolder().showRoadConditionView();
    }

    @Override
    public void updateVoiceStatus(boolean isVoiceStatus) {
        navFullView.updateVoiceStatus(isVoiceStatus);
    }

    @Override
    public void onCarPositionChange(int left, int top, float bearingDiffAng) {
        navFullView.onCarPositionChange(left, top, bearingDiffAng);
    }

    @Override
    public void updateMJOVisibilityView(boolean show) {

        // Showing the MJO layout keeps the road-condition view shown and hides quick setting,
        // main/side, bridge, pay and zoom. The remembered flags stay untouched, so the hide branch
        // can put back exactly what was requested.
        if (show) {
            navFullView.setNavMjoLayoutVisible(true);
            navFullView.getRoadConditionHolder().showRoadConditionView();
            if (navigationPresenter != null) {
                boolean isOperation = navigationPresenter.isOperation();
                navFullView.updateQuickSettingStatus(false, -1, isOperation);
            }
            navFullView.updateMainSideStatus(false, -1);
            navFullView.updateBridgeStatus(false, -1);
            navFullView.updatePayStatus(false, "", -1);
            navFullView.updateZoomStatus(false, -1);
        } else {
            // Restoration here ignores mcurState. Main/side and bridge depend only on their flags.
            // Quick setting needs the option and a presenter. Pay needs its flag and
            // option.payBtnVisible.
            navFullView.setNavMjoLayoutVisible(false);
            navFullView.getRoadConditionHolder().showRoadConditionView();
            navFullView.updateZoomStatus(true, -1);
            if (option.settingBtnVisible && navigationPresenter != null) {
                boolean isOperation = navigationPresenter.isOperation();
                navFullView.updateQuickSettingStatus(true, -1, isOperation);
            }
            if (isMainSideShow) {
                navFullView.updateMainSideStatus(true, -1);
            }

            if (isBridgeShow) {
                navFullView.updateBridgeStatus(true, -1);
            }

            if (isPayShow) {
                if (option.payBtnVisible) {
                    navFullView.updatePayStatus(true, "", -1);
                }
            }
        }
    }


    @Override
    public void checkMediaVoice(String src, boolean isPlayAudio) {
        navFullView.checkMediaVoice(src, isPlayAudio);
    }

    @Override
    public void showDynamicView(ViewGroup container, long remainDistance, String etaTime,
               int swipeType, int mDynamicStratage, boolean fromMKAvoidJamShortChange, int dynamicPopViewBg,
               boolean is6613Gray, boolean isFavoriteRoute, boolean openGeneralAACacheStrategy,
               long newDeltaTime, DynamicRouteListener.TextParam textParam, boolean enable, boolean isNearMode) {
        // newDeltaTime is not forwarded. The presenter is inserted after mDynamicStratage so the
        // dynamic view can report back to it.
        navFullView.showDynamicView(container, remainDistance, etaTime, swipeType,
                mDynamicStratage,navigationPresenter, fromMKAvoidJamShortChange, dynamicPopViewBg,
                is6613Gray, isFavoriteRoute, openGeneralAACacheStrategy, textParam, enable, isNearMode);
    }

    @Override
    public void hideDynamicView() {
        navFullView.hideDynamicView();
    }

    @Override
    public void onAvoidJamHighLightRoute(String routeId) {
        navFullView.onAvoidJamHighLightRoute(routeId);
    }

    @Override
    public void voiceChooseDynamicRoute() {
    }

    @Override
    public void voiceCancelDynamicRoute() {

    }

    @Override
    public void showFastRoadView(ViewGroup container, boolean isVoice, long newDeltaTime, String etaString, String etaString1, int type, String name, long autofinish) {
    }

    @Override
    public void voiceChooseFastRoad() {/*do nothing*/}

    @Override
    public void voiceCancelFastRoad() {/*do nothing*/}

    @Override
    public void showRoadYawWindow(ViewGroup container,final CachedNavigationData.RoadYawData data,
                                  boolean isAutoYaw,final int commentId,final String matchId,
                                  final String routeReqId,final String deepLink,
                                  long timeout,boolean isFutureTrip) {
        // The presenter is added before isFutureTrip so the yaw window can call back into
        // navigation.
        navFullView.showRoadYawWindow(container, data, isAutoYaw, commentId, matchId,routeReqId,
                                      deepLink,timeout,navigationPresenter,isFutureTrip);
    }

    @Override
    public boolean hideRoadYawWindow() {
        // Returns whatever the forced close reports.
        return navFullView.forceCloseRoadYawWindow();
    }

    @Override
    public void showYawReasonView(ViewGroup container,boolean isAutoYaw,int commentId,
                final String matchId,final String routeReqId,long timeout,final String trafficJam,
                         final String noDoubt,boolean isFutureTrip) {
        navFullView.showYawReasonView(container,isAutoYaw,commentId,matchId,routeReqId,
                timeout,trafficJam,noDoubt,navigationPresenter,isFutureTrip);
    }

    @Override
    public boolean forceCloseYawReasonView(String action) {
        return navFullView.forceCloseYawReasonView(action);
    }

    @Override
    public void updateGpsSignalView(boolean lowSignal) {
        navFullView.updateGpsSignalView(lowSignal);
    }

    @Override
    public void onMapVisibility(boolean visibility) {
        if (null != navFullView) {
            navFullView.onMapVisibility(visibility);
        }
    }

    @Override
    public void offRouteToast(String message) {
        // Uses the context field inherited from the base class, not anything held by the full
        // view.
        ToastHelper.showSighToast(context, message);
    }

    @Override
    public void updateAllNavBtnStatus(boolean visiable) {
        navFullView.updateAllNavBtnStatus(visiable);
    }

    //路况上报业务：获取路况视图的Holder
    @Override
    public MapRoadConditionsHolder getMapRoadConditionsHolder() {
        return navFullView.getRoadConditionHolder();
    }

    @Override
    public void setIsAllowVoiceAssist(boolean isAllow) {
        navFullView.setIsAllowVoiceAssist(isAllow);
    }

    @Override
    public void showMultiRouteCard(ViewGroup container ,boolean isDayStyle, List<SimpleRoute> simpleRouteList,String routeId) {
        navFullView.showMultiRouteCard(container, isDayStyle, simpleRouteList, routeId);
    }

    @Override
    public void hideMultiRouteCard() {
        navFullView.hideMultiRouteCard();
    }

    /**
     * Both skins are shared getInstance singletons, so dispatching the same skin again hands over
     * the same object.
     */
    private SkinProvider getSkinProvider(boolean isNight) {
        return isNight ? NightSkinProvider.getInstance() : DaySkinProvider.getInstance();
    }

    @Override
    public int getBigmodeTopMargin() {
        return navFullView.getBigmodeTopMargin();
    }

    @Override
    public int getBigViewActualWidth() {
        return 0;
    }

    @Override
    public void showFastModeMsg(String msg ,int type){

    }

    @Override
    public void updateDirectionIcon(String url) {
    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean isallow) {
        if (null != navFullView) {
            navFullView.setIsAllowNaviOverspeedAnim(isallow);
        }
    }

    @Override
    public void onRemove() {
        if (null != navFullView) {
            navFullView.onRemove();
        }
    }

    @Override
    public void onDisplayTrafficCause(TrafficCauseInfo causeInfo) {
        if (null != navFullView) {
            navFullView.onDisplayTrafficCause(causeInfo);
        }
    }

    /**
     * This dispatches the skin and records it in the isNight cache, so a later
     * updateNavNightStatus is compared with the skin actually shown.
     */
    @Override
    public void onNaviModeChanged(boolean isDark, boolean virtualTrafficlight, boolean isTunnelBg) {
        // The highway status resource is chosen from the traffic-light and tunnel flags before the
        // skin is applied. Storing 1 or 2 afterwards keeps updateNavNightStatus in step with the
        // skin now shown.
        navFullView.updateHighWayStatus(UtilsFunction.getHighWayResourceId(virtualTrafficlight, isTunnelBg));
        navFullView.dispatchSkin(getSkinProvider(isDark));
        this.isNight = isDark ? 1 : 2;
    }

    @Override
    public void updateGpsStatus(int type) {
        if (null != navFullView) {
            navFullView.updateGpsStatus(type);
        }
    }

    @Override
    public void setNavigationClickListener(DiDiNavigationContract.INavigationView.NavigationClickListener listener) {
        navFullView.setNavigationClickListener(listener);
    }


    @Override
    public int getBigmodeBottomMargin() {
        return -1;
    }

    @Override
    public void showIllegalParkingView(String startName, String endName) {
        // Before switching to the illegal-parking view, the common buttons (this needs a
        // presenter) and zoom are made visible.
        showCommonView();
        navFullView.updateZoomStatus(true, -1);
        navFullView.changeNormalToIllegal(startName, endName);
    }

    @Override
    public void hideIllegalParkingView() {
        navFullView.changeIllegalToNormal();
    }

    @Override
    public void audioPermissionForbiden(boolean permitOrNot) {
        navFullView.audioPermissionForbiden(permitOrNot);
    }

    @Override
    public void audioPermissionForbiddenInCallState(boolean permitOrNot) {
        navFullView.audioPermissionForbiddenInCallState(permitOrNot);
    }

    @Override
    public int getCurScene() {
        // Returns option.cur_scene, which is -1 unless the caller set another value.
        if (null == option) return -1;
        return option.cur_scene;
    }

    @Override
    public void addOutLayout(View view) {
        navFullView.addOutLayout(view);
    }

    @Override
    public void removeOutLayout() {
        navFullView.removeOutLayout();

    }

    @Override
    public View addConditionOutLayout(View view) {
        return navFullView.addConditionOutLayout(view);
    }

    @Override
    public void removeConditionOutLayout() {
        navFullView.removeConditionOutLayout();
    }

    @Override
    public void onExploreCameraEvent(List<NavigationCameraDescriptor> cameras) {

    }

    @Override
    public void onArriveBasicRouteDest() {

    }

    @Override
    public void onDialogShow(boolean isShow, int type, String message) {

    }

    @Override
    public void setOuterDialogShow(boolean isDialogShow) {

    }

    @Override
    public void onBetterRouteFound(String tips) {
        if (null != navFullView) {
            // A better-route notice is shown as the zoom multi-route tips, which
            // hideZoomMultiRouteTips removes.
            navFullView.showZoomMultiRouteTips(tips);
        }
    }

    @Override
    public boolean isLandscapeInBigInfoView() {
        return false;
    }

    @Override
    public void setUseAverageSpeed(boolean needUse) {

    }

    @Override
    public void updateRouteLightCnt(int kRemainLightCnt) {
        // The remaining traffic-light count goes to the full view's route-light-left display.
        navFullView.updateRouteLightLeft(kRemainLightCnt);
    }

    @Override
    public void onDestroy() {
        navFullView.onDestroy();
    }

    @Override
    public boolean canShowNaviPopTips() {
        if (null == option) {
            return false;
        }
        return option.showNaviPopTips;
    }

    private void hideCommonView() {
        // Hiding takes no arguments, while showCommonView recomputes each button from the flags
        // and options, so the two are not symmetric.
        navFullView.hideCommonView();
    }

    private void showCommonView() {
        // Without a presenter nothing is restored. Pay is passed as visible only when it is both
        // remembered and allowed by the option. Example: isPayShow true with payBtnVisible false
        // passes false.
        if (navigationPresenter != null) {
            boolean isOperation = navigationPresenter.isOperation();
            navFullView.showCommonView(option.settingBtnVisible, isMainSideShow, isBridgeShow, isPayShow && option.payBtnVisible, isOperation);
        }
    }
}
