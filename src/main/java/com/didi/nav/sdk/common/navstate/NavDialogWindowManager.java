package com.didi.nav.sdk.common.navstate;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.utils.MR2Log;

import java.util.HashSet;
import java.util.Set;

/**
 * The windows over full navigation: the presenter's own (1 dynamic route, 2 road yaw, 3 passway
 * dialog, 5 multi-route card), told with setInnerWindowShow/Dismiss, and the host's quick-setting
 * window, asked through its callback. While any of them is up, no other window, MJO, big view or
 * navigation end picture may open and the guidance buttons do not act.
 */
public class NavDialogWindowManager {

    private static final String TAG = "NavDialogWindowManager";
    public static final int WINDOW_DYNAMIC_ROUTE = 1;
    public static final int WINDOW_ROAD_YAW = 2;
    public static final int WINDOW_PASSWAY = 3;
    public static final int WINDOW_MULTI_ROUTE = 5;

    private final Set<Integer> innerWindows = new HashSet<>();
    private DiDiNavigationContract.INavigationPresenter.MapSettingWindowCallBack settingWindowCallBack;
    private DiDiNavigationContract.INavigationPresenter.MapReportWindowCallBack reportWindowCallBack;

    public void setInnerWindowShow(int window) {
        innerWindows.add(window);
        MR2Log.i(TAG, "show " + window + ", windows:" + innerWindows);
    }

    public void setInnerWindowDismiss(int window) {
        innerWindows.remove(window);
        MR2Log.i(TAG, "dismiss " + window + ", windows:" + innerWindows);
    }

    public void setMapSettingWindowCallBack(DiDiNavigationContract.INavigationPresenter.MapSettingWindowCallBack callBack) {
        settingWindowCallBack = callBack;
    }

    public void setMapReportWindowCallBack(DiDiNavigationContract.INavigationPresenter.MapReportWindowCallBack callBack) {
        reportWindowCallBack = callBack;
    }

    public boolean isDynamicViewShow() {
        return innerWindows.contains(WINDOW_DYNAMIC_ROUTE);
    }

    public boolean isRoadYawViewShow() {
        return innerWindows.contains(WINDOW_ROAD_YAW);
    }

    public boolean isPasswayDialogShow() {
        return innerWindows.contains(WINDOW_PASSWAY);
    }

    public boolean isMultiRouteShow() {
        return innerWindows.contains(WINDOW_MULTI_ROUTE);
    }

    public boolean isSettingOrOneKeyReportWindowShowing() {
        return settingWindowCallBack != null && settingWindowCallBack.isWindowShowing();
    }

    /** MJO follows the user's setting; without a setting window it is allowed. */
    public boolean isSettingAllowMJO() {
        return settingWindowCallBack == null || settingWindowCallBack.isAllowMjonav();
    }

    public boolean isAllowVoiceAssist() {
        return settingWindowCallBack != null && settingWindowCallBack.isAllowVoiceAssist();
    }

    public void hideOneKeyReportAndQuickSettingWindow() {
        if (settingWindowCallBack != null) {
            settingWindowCallBack.hideQuickSettingWindow();
        }
    }

    /** The event vote view is the host's; this SDK shows none, so there is nothing to hide. */
    public void hideEventVoteBottomView() {
    }

    private boolean hasWindow() {
        return !innerWindows.isEmpty() || isSettingOrOneKeyReportWindowShowing();
    }

    public boolean isNeedEffectButton() {
        return !hasWindow();
    }

    public boolean allowShowMJO() {
        return !hasWindow();
    }

    public boolean allowShowMissionWindow() {
        return !hasWindow();
    }

    public boolean allowShowBigview() {
        return !hasWindow();
    }

    public boolean allowShowNavEnd() {
        return !hasWindow();
    }

    public boolean allowShowRoadYawWindow() {
        return !hasWindow();
    }

    public boolean allowShowYawReasonWindow() {
        return !hasWindow();
    }

    /** Closing the report window (show false) is always allowed. */
    public boolean allowShowEventReportWindow(boolean show) {
        return !show || !hasWindow();
    }

    public void onDestory() {
        innerWindows.clear();
        settingWindowCallBack = null;
        reportWindowCallBack = null;
    }
}
