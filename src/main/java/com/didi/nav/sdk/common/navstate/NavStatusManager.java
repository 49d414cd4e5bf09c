package com.didi.nav.sdk.common.navstate;

import com.didi.nav.sdk.common.utils.MR2Log;

/**
 * The screen state of full navigation, set by the presenter with changeState: 0 normal, 1 big
 * (enlarged junction) view, 2 MJO, 3 voice assistant, 4 destination change, 5 destination change
 * by voice, 6 navigation end picture. Windows and mode changes ask it whether the state allows
 * them: the voice, destination-change and end states keep every window away.
 */
public class NavStatusManager {

    private static final String TAG = "NavStatusManager";
    private static final String[] STATE_NAMES = {"normal", "bigView", "mjo", "voiceAssist", "modifyDest",
            "voiceModifyDest", "navEnd"};

    private int state = 0;
    private boolean isLandscape;

    public void changeState(int newState, String reason) {
        MR2Log.i(TAG, "changeState " + getCurStateName() + " -> " + newState + ", reason:" + reason);
        state = newState;
    }

    public String getCurStateName() {
        String name = state >= 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : String.valueOf(state);
        return isLandscape ? name + "(landscape)" : name;
    }

    public void setIsLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    public boolean isBigMode() {
        return state == 1;
    }

    public boolean isMJOVisible() {
        return state == 2;
    }

    public boolean isVoiceAssistMode() {
        return state == 3 || state == 5;
    }

    public boolean isModifyScene() {
        return state == 4 || state == 5;
    }

    public boolean isNavEnd() {
        return state == 6;
    }

    /**
     * Normal, big view and MJO: the guidance card is on screen and its buttons act.
     */
    private boolean isGuiding() {
        return state == 0 || state == 1 || state == 2;
    }

    public boolean isNeedEffectButton() {
        return isGuiding();
    }

    public boolean allowShowDynamicWindow() {
        return state == 0;
    }

    public boolean allowShowMissionWindow() {
        return state == 0;
    }

    public boolean allowChangeToMJO() {
        return state == 0 || state == 2;
    }

    public boolean allowChangeToBigView() {
        return state == 0 || state == 1;
    }

    public boolean allowChangeToNavEnd() {
        return isGuiding() || state == 6;
    }

    public boolean allowShowRoadyawWindow() {
        return isGuiding();
    }

    public boolean allowShowYawReasonWindow() {
        return isGuiding();
    }

    /**
     * Closing the report window (show false) is always allowed.
     */
    public boolean allowShowEventReportWindow(boolean show) {
        return !show || isGuiding();
    }
}
