/*
 * Holds every small control over the map in full navigation and keeps each one's state in fields,
 * so several inputs combine into one visibility: lanes need a descriptor and no hideLaneView, the
 * speed view needs speed data and the speed setting, the highway panel needs facilities, immersion
 * and no big view. Taps read the stored bridge, main/side and zoom status at the moment of the
 * tap, so the presenter gets the status last shown. Until setOption is called, every option check
 * counts as allowed. onDestroy removes the tap listeners, clears the lane picture and stops the
 * road-condition holder.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.widget.NavContinueWidget;
import com.didi.nav.sdk.common.widget.NavMultiRouteTipsView;
import com.didi.nav.sdk.common.widget.NavZoomMultiRouteTipsView;
import com.didi.nav.sdk.common.widget.fullv2.HighSpeedChargeView;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.fenrano.api.NavigationLaneDescriptor;

import java.util.ArrayList;

/**
 * The buttons and small views over the map below the navigation card: lanes, speed, quick
 * setting, report, bridge and main/side road switches, overview/back, continue, pay, voice
 * assist, the MJO bar, the GPS and traffic-cause tips, highway facilities and the multi-route
 * tips. A status of -1 keeps a button's last status; every tap goes to the presenter.
 */
public class NavAllButtonView extends SkinRelativeLayout {

    /** Zoom status: 1 following the car (tap shows the whole route), 2 showing the whole route. */
    private static final int ZOOM_FOLLOW = 1;

    private final MapRoadConditionsHolder roadConditionsHolder = new MapRoadConditionsHolder();
    private final LaneLineView navLaneView;
    private final TextView navSpeedView;
    private final TextView navQuickSettingBtn;
    private final TextView navReportBtn;
    private final TextView navBridgeBtn;
    private final TextView navMainSideBtn;
    private final TextView navZoomBtn;
    private final NavContinueWidget navContinueBtn;
    private final TextView navPayBtn;
    private final TextView navVoiceAssistBtn;
    private final TextView navChangeModeBtn;
    private final TextView navGpsWeakView;
    private final TextView navTrafficCauseView;
    private final View navMjoLayout;
    private final View navMjoQuitBtn;
    private final View navHighwayLayout;
    private final HighSpeedChargeView navHighwayNearView;
    private final HighSpeedChargeView navHighwayFarView;
    private final NavMultiRouteTipsView navMultiRouteTipsView;
    private final NavZoomMultiRouteTipsView navZoomMultiRouteTipsView;
    private final FrameLayout navOutLayout;
    private final FrameLayout navConditionOutLayout;

    private DiDiNavigationDefaultView.Option option;
    private LogoAndScalePresenter logoAndScalePresenter;
    /**
     * -1 until an update brings a real status; a tap before that passes -1 to the presenter. The
     * same holds for mainSideStatus.
     */
    private int bridgeStatus = -1;
    private int mainSideStatus = -1;
    /**
     * Starts at ZOOM_FOLLOW, so the first tap asks for the whole route with fullScreen(1).
     */
    private int zoomStatus = ZOOM_FOLLOW;
    /**
     * laneHidden records hideLaneView in force; hasLane records whether the last lane update left
     * a descriptor.
     */
    private boolean laneHidden;
    private boolean hasLane;
    /**
     * speedShown comes from speed data, speedViewVisible from the option or
     * setSpeedViewVisibility; the view shows only while both are true.
     */
    private boolean speedShown;
    private boolean speedViewVisible;
    /**
     * Starts true, so facilities show as soon as they arrive unless immersion is turned off.
     */
    private boolean highwayImmersion = true;
    private boolean highwayBigViewMode;
    /**
     * The last facility list given; null or empty keeps the highway panel hidden.
     */
    private ArrayList<NavHighwayFacility> highwayFacilities;

    public NavAllButtonView(Context context) {
        this(context, null);
    }

    public NavAllButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.nav_all_button_view, this);
        navLaneView = findViewById(R.id.navLaneView);
        navSpeedView = findViewById(R.id.navSpeedView);
        navQuickSettingBtn = findViewById(R.id.navQuickSettingBtn);
        navReportBtn = findViewById(R.id.navReportBtn);
        navBridgeBtn = findViewById(R.id.navBridgeBtn);
        navMainSideBtn = findViewById(R.id.navMainSideBtn);
        navZoomBtn = findViewById(R.id.navZoomBtn);
        navContinueBtn = findViewById(R.id.navContinueBtn);
        navPayBtn = findViewById(R.id.navPayBtn);
        navVoiceAssistBtn = findViewById(R.id.navVoiceAssistBtn);
        navChangeModeBtn = findViewById(R.id.navChangeModeBtn);
        navGpsWeakView = findViewById(R.id.navGpsWeakView);
        navTrafficCauseView = findViewById(R.id.navTrafficCauseView);
        navMjoLayout = findViewById(R.id.navMjoLayout);
        navMjoQuitBtn = findViewById(R.id.navMjoQuitBtn);
        navHighwayLayout = findViewById(R.id.navHighwayLayout);
        navHighwayNearView = findViewById(R.id.navHighwayNearView);
        navHighwayFarView = findViewById(R.id.navHighwayFarView);
        navMultiRouteTipsView = findViewById(R.id.navMultiRouteTipsView);
        navZoomMultiRouteTipsView = findViewById(R.id.navZoomMultiRouteTipsView);
        navOutLayout = findViewById(R.id.navOutLayout);
        navConditionOutLayout = findViewById(R.id.navConditionOutLayout);
    }

    public void setOption(DiDiNavigationDefaultView.Option option) {
        this.option = option;
        // The option must not be null here. Its speed setting replaces any earlier
        // setSpeedViewVisibility value, and a later setSpeedViewVisibility call overrides it in
        // turn.
        speedViewVisible = option.speedBtnVisible;
        updateSpeedView();
    }

    public void initClickListener(final DiDiNavigationContract.INavigationPresenter presenter) {
        // The holder gets the presenter even when it is null; the early return then leaves the
        // buttons' earlier listeners in place.
        roadConditionsHolder.setNavigationPresenter(presenter);
        if (presenter == null) {
            return;
        }
        navQuickSettingBtn.setOnClickListener(v -> presenter.onClickQuickSetting());
        navReportBtn.setOnClickListener(v -> presenter.onClickReport());
        // bridgeStatus is read when tapped, not when the listener is set, so later
        // updateBridgeStatus calls change what is sent.
        navBridgeBtn.setOnClickListener(v -> presenter.switchBridge(bridgeStatus));
        navMainSideBtn.setOnClickListener(v -> presenter.switchMainRoad(mainSideStatus));
        // Following the car (1) asks for fullScreen(1); any other status asks for 2, as the
        // continue button below always does.
        navZoomBtn.setOnClickListener(v -> presenter.fullScreen(zoomStatus == ZOOM_FOLLOW ? 1 : 2));
        navContinueBtn.setOnClickListener(v -> presenter.fullScreen(2));
        navPayBtn.setOnClickListener(v -> presenter.jumpToPay("navAllButtonView"));
        navVoiceAssistBtn.setOnClickListener(v -> presenter.onClickVoiceAssistIcon());
        navChangeModeBtn.setOnClickListener(v -> presenter.onClickNaviModeChange());
        navMjoQuitBtn.setOnClickListener(v -> presenter.onClickMjoQuitBtn());
    }

    /** The buttons here have no big-card click to pass on. */
    public void setNavigationClickListener(DiDiNavigationContract.INavigationView.NavigationClickListener clickListener) {
    }

    public void setLogoAndScalePresenter(LogoAndScalePresenter presenter) {
        logoAndScalePresenter = presenter;
        // Places logo and scale at once from the current visibility of the setting button.
        resetLogoAndScale("setLogoAndScalePresenter");
    }

    public MapRoadConditionsHolder getRoadConditionsHolder() {
        return roadConditionsHolder;
    }

    public void startRoadCondition(MapRoadConditionsHolder.OuterDataListener listener) {
        // Resets the holder's state before a new round of road conditions.
        roadConditionsHolder.onResetState();
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        // bg is a drawable resource id used as is; the text colour is resolved to a colour value
        // once for all buttons.
        int bg = skinProvider.getResourceInt("btnBgV2");
        int textColor = getResources().getColor(skinProvider.getResourceInt("navNormalInfoTextColor"));
        // The speed view is styled like the buttons; the continue widget applies the skin itself.
        for (TextView button : new TextView[]{navQuickSettingBtn, navReportBtn, navBridgeBtn, navMainSideBtn,
                navZoomBtn, navPayBtn, navVoiceAssistBtn, navChangeModeBtn, navSpeedView}) {
            button.setBackgroundResource(bg);
            button.setTextColor(textColor);
        }
        // The continue widget is not a TextView, so it is left out of the loop and skinned here.
        navContinueBtn.onSkin(skinProvider);
    }

    /** The speed view has no over-speed state to animate. */
    public void setIsAllowNaviOverspeedAnim(boolean allow) {
    }

    public void setIsAllowVoiceAssist(boolean allow) {
        // Only hides: passing true does not show the button again; updateVoiceAssistBtnStatus does
        // that.
        if (!allow) {
            navVoiceAssistBtn.setVisibility(GONE);
        }
    }

    public void updateVoiceAssistBtnStatus(boolean allowed, boolean enable) {
        navVoiceAssistBtn.setVisibility(allowed && enable ? VISIBLE : GONE);
        // The holder hears the same combined flag that decides the button's visibility.
        roadConditionsHolder.onVoiceAssistModeChange(allowed && enable);
    }

    /** Voice assist is dimmed while recording is not allowed. */
    public void audioPermissionForbiden(boolean forbidden) {
        navVoiceAssistBtn.setAlpha(forbidden ? 0.4f : 1f);
    }

    public void audioPermissionForbiddenInCallState(boolean forbidden) {
        // Same alpha as audioPermissionForbiden, so whichever of the two is called last decides
        // the dimming.
        navVoiceAssistBtn.setAlpha(forbidden ? 0.4f : 1f);
    }

    public void addOutLayout(View contentView) {
        // Holds at most one view: the old content is removed before the new one is added.
        navOutLayout.removeAllViews();
        navOutLayout.addView(contentView);
    }

    public void removeOutLayout() {
        navOutLayout.removeAllViews();
    }

    /** Returns the container the view was put into. */
    public View addConditionOutLayout(View contentView) {
        navConditionOutLayout.removeAllViews();
        navConditionOutLayout.addView(contentView);
        // The caller gets the container, not the content view it passed in.
        return navConditionOutLayout;
    }

    public void removeConditionOutLayout() {
        navConditionOutLayout.removeAllViews();
    }

    /**
     * valid 0 shows and configures the lanes, 2 only updates lanes already shown (configuring them
     * when hidden), 1 hides them. While hideLaneView is in force they are kept but not shown.
     */
    public void onLaneLinePicture(int valid, NavigationLaneDescriptor laneDescriptor, String laneBitmapPath) {
        switch (valid) {
            case 0:
            case 2:
                // hasLane is recomputed on 0 and 2; a null descriptor means no lanes, and the view
                // is hidden below.
                hasLane = laneDescriptor != null;
                if (hasLane) {
                    // getVisibility is read before this update changes it, so a 2 reconfigures
                    // only a view that was hidden, e.g. after hideLaneView.
                    if (valid == 0 || navLaneView.getVisibility() != VISIBLE) {
                        navLaneView.configLaneView(laneDescriptor, false, 0, 0);
                    }
                    navLaneView.updateLaneView(laneDescriptor, false);
                }
                break;
            case 1:
                hasLane = false;
                break;
            default:
                // Any other value leaves the lanes and their visibility untouched.
                return;
        }
        // hideLaneView wins: valid 0 with a descriptor while laneHidden keeps the view GONE, and a
        // later showLaneView brings it back.
        navLaneView.setVisibility(hasLane && !laneHidden ? VISIBLE : GONE);
    }

    public void hideLaneView() {
        laneHidden = true;
        navLaneView.setVisibility(GONE);
    }

    public void showLaneView() {
        laneHidden = false;
        // Shows the lanes only if the last lane update left a descriptor.
        navLaneView.setVisibility(hasLane ? VISIBLE : GONE);
    }

    public void updateNormalSpeedStatus(boolean show, NavSpeedInfo speedInfo) {
        // A null speedInfo counts as no speed even when show is true.
        speedShown = show && speedInfo != null;
        updateSpeedView();
    }

    public void resetGpsSpeedStatus() {
        speedShown = false;
        updateSpeedView();
    }

    public void setSpeedViewVisibility(boolean visible) {
        speedViewVisible = visible;
        updateSpeedView();
    }

    private void updateSpeedView() {
        navSpeedView.setVisibility(speedShown && speedViewVisible ? VISIBLE : GONE);
    }

    public void updateReportStatus(boolean visible, int status) {
        // Shown only when the caller asks and the option, if one is set, allows the report button.
        navReportBtn.setVisibility(visible && (option == null || option.reportBtnVisible) ? VISIBLE : GONE);
    }

    /**
     * forceShow shows the button even when the option hides it. The logo and scale move with it.
     */
    public void updateQuickSettingStatus(boolean visible, int status, boolean forceShow) {
        // visible false hides the button whatever forceShow is; visible true with the option
        // hiding it shows only when forceShow is true.
        boolean show = visible && (forceShow || option == null || option.settingBtnVisible);
        navQuickSettingBtn.setVisibility(show ? VISIBLE : GONE);
        resetLogoAndScale("updateQuickSettingStatus");
    }

    private void resetLogoAndScale(String source) {
        if (logoAndScalePresenter != null) {
            // The mode follows the button's visibility after the change, so logo and scale move
            // each time it appears or goes.
            logoAndScalePresenter.resetScaleAndoLogoPosition(navQuickSettingBtn.getVisibility() == VISIBLE
                    ? LogoAndScalePresenter.MODE_WITH_SETTING_BTN : LogoAndScalePresenter.MODE_WITHOUT_SETTING_BTN, source);
        }
    }

    /** Status 1 offers "on the bridge", 2 "under the bridge". */
    public void updateBridgeStatus(boolean visible, int status) {
        if (status != -1) {
            // -1 keeps the last status, so only the visibility changes.
            bridgeStatus = status;
        }
        // Any status other than 2, the starting -1 included, gives the "up" text.
        navBridgeBtn.setText(bridgeStatus == 2 ? R.string.nav_bridge_down_text : R.string.nav_bridge_up_text);
        navBridgeBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isNavBridgeBtnVisable() {
        return navBridgeBtn.getVisibility() == VISIBLE;
    }

    /** Status 1 offers "main road", 2 "side road". */
    public void updateMainSideStatus(boolean visible, int status) {
        if (status != -1) {
            mainSideStatus = status;
        }
        // Any status other than 2, the starting -1 included, gives the main road text.
        navMainSideBtn.setText(mainSideStatus == 2 ? R.string.nav_roadyaw_side_road : R.string.nav_roadyaw_main_road);
        navMainSideBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isNavMainSideBtnVisable() {
        return navMainSideBtn.getVisibility() == VISIBLE;
    }

    public void updateZoomStatus(boolean visible, int status) {
        if (status != -1) {
            zoomStatus = status;
        }
        // Status 1 offers the whole route; any other status offers the way back.
        navZoomBtn.setText(zoomStatus == ZOOM_FOLLOW ? R.string.nav_zoom_all_text : R.string.nav_zoom_back_text);
        navZoomBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateNavContinueBtnStatus(boolean visible) {
        navContinueBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isNavContinueBtnVisible() {
        return navContinueBtn.getVisibility() == VISIBLE;
    }

    /** payDesc is the button's word; an empty one keeps the last. */
    public void updatePayStatus(boolean visible, String payDesc, int status) {
        if (!TextUtils.isEmpty(payDesc)) {
            navPayBtn.setText(payDesc);
        }
        // Shown only when the caller asks and the option, if one is set, allows the pay button.
        navPayBtn.setVisibility(visible && (option == null || option.payBtnVisible) ? VISIBLE : GONE);
    }

    public void setUseChangeModeBtn(boolean useChangeModeBtn) {
        navChangeModeBtn.setVisibility(useChangeModeBtn ? VISIBLE : GONE);
    }

    public void updateHighSpeedImmersionStatus(boolean isImmersion) {
        highwayImmersion = isImmersion;
        updateHighwayLayout();
    }

    public void updateHighSpeedBigViewModeStatus(boolean isBigViewMode) {
        highwayBigViewMode = isBigViewMode;
        updateHighwayLayout();
    }

    /** The nearest facility gets the large panel, the next one the small panel. */
    public void onShowHighwayFacility(ArrayList<NavHighwayFacility> facilities) {
        highwayFacilities = facilities;
        // A null or empty list leaves the panels' old data in place; updateHighwayLayout hides the
        // layout because it checks the stored list.
        if (facilities != null && !facilities.isEmpty()) {
            navHighwayNearView.setViewData(facilities.get(0), true);
            // Only the first two facilities are shown: with three, the third is ignored; with one,
            // the far panel is hidden.
            if (facilities.size() > 1) {
                navHighwayFarView.setViewData(facilities.get(1), false);
            }
            navHighwayFarView.setVisibility(facilities.size() > 1 ? VISIBLE : GONE);
        }
        updateHighwayLayout();
    }

    public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> facilities) {
        onShowHighwayFacility(facilities);
    }

    public void onHideHighwayFacility() {
        // Panel data stays; only the layout is hidden.
        highwayFacilities = null;
        updateHighwayLayout();
    }

    private void updateHighwayLayout() {
        // E.g. facilities present but big view mode on: hidden; turning big view off shows them
        // again without new data.
        boolean show = highwayFacilities != null && !highwayFacilities.isEmpty() && highwayImmersion && !highwayBigViewMode;
        navHighwayLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void onGpsSignalLow(boolean weak) {
        navGpsWeakView.setVisibility(weak ? VISIBLE : GONE);
    }

    public void onDisplayTrafficCause(TrafficCauseInfo trafficCauseInfo) {
        // Visibility follows only whether the info is null.
        navTrafficCauseView.setVisibility(trafficCauseInfo != null ? VISIBLE : GONE);
    }

    public void setNavMjoLayoutVisible(boolean visible) {
        navMjoLayout.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            // The holder is told on every call, even when the visibility did not change.
            roadConditionsHolder.inMjo();
        } else {
            roadConditionsHolder.outMjo();
        }
    }

    public boolean getNavMjoLayoutVisible() {
        return navMjoLayout.getVisibility() == VISIBLE;
    }

    public boolean isMjoLayoutVisible() {
        // Gives the same answer as getNavMjoLayoutVisible.
        return getNavMjoLayoutVisible();
    }

    public void hideMultiRouteTipsView() {
        // Both the plain and the zoom tips are hidden together.
        navMultiRouteTipsView.hide();
        navZoomMultiRouteTipsView.hide();
    }

    public void showZoomMultiRouteTips(String tips) {
        navZoomMultiRouteTipsView.show(tips, null);
    }

    public void hideZoomMultiRouteTipsView() {
        navZoomMultiRouteTipsView.hide();
    }

    /** Nothing here follows the car on screen. */
    public void onCarPositionChange(int positionX, int positionY, float bearing) {
    }

    /** Leaving the full view: the highway panels and tips go. */
    public void onRemove() {
        // Clears the stored facilities, so a later immersion change cannot bring the panel back
        // before new facilities arrive.
        onHideHighwayFacility();
        hideMultiRouteTipsView();
    }

    public void onDestroy() {
        // Removes the listeners set by initClickListener, the MJO quit button included, so no tap
        // reaches the presenter afterwards.
        for (View button : new View[]{navQuickSettingBtn, navReportBtn, navBridgeBtn, navMainSideBtn, navZoomBtn,
                navContinueBtn, navPayBtn, navVoiceAssistBtn, navChangeModeBtn, navMjoQuitBtn}) {
            button.setOnClickListener(null);
        }
        navLaneView.onDestroy();
        roadConditionsHolder.stopNavi();
        // Dropping the presenter makes later resetLogoAndScale calls do nothing.
        logoAndScalePresenter = null;
    }
}
