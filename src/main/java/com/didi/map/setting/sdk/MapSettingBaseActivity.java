package com.didi.map.setting.sdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.nav.sdk.common.NavigationGlobalInfo;

/**
 * Base of the setting pages: the settings they edit (newMapSettingData, the live values of
 * mSettingStorage), kept whenever the page leaves the screen.
 */
public class MapSettingBaseActivity extends FragmentActivity {

    protected MapSettingManager mSettingStorage;
    protected MapSettingData newMapSettingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingStorage = MapSettingManager.getInstance(this);
        newMapSettingData = mSettingStorage.getSettingData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSettingStorage.save();
    }

    /** Marks the setting window open or closed and tells the navigation (tag "window"). */
    protected void setWindowShow(boolean show) {
        mSettingStorage.setWindowShow(show);
        Intent intent = new Intent("android.intent.action.SettingDirectionReceiver");
        intent.putExtra("setting_nav_tag", "window");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected String getDriverID() {
        return NavigationGlobalInfo.getInstance().getUserId();
    }

    /** Whether the driver runs express orders, whose automatic navigation switch is autoNav. */
    protected boolean isCheap() {
        return false;
    }

    /** Report value of a car head direction: 1 follows the car head, 2 always north. */
    protected String getReportDirection(int direction) {
        return direction == 2 ? "north" : "head";
    }

    /** Report value of a day/night mode: 1 auto, 2 always day, 3 always night. */
    protected String getReportMightMode(int nightMode) {
        switch (nightMode) {
            case 2:
                return "day";
            case 3:
                return "night";
            default:
                return "auto";
        }
    }

    /** Widget position to stored voice type: very brief and mute stand in the other order. */
    protected int transferToTTSType(int position) {
        if (position == 2) {
            return 3;
        }
        return position == 3 ? 2 : position;
    }

    /** Stored voice type to widget position, the inverse of transferToTTSType. */
    protected int transferToWidgetPosition(int ttsType) {
        return transferToTTSType(ttsType);
    }
}
