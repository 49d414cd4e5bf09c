package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The map's navigation settings, kept in SharedPreferences. The setting pages edit
 * getSettingData() and save it; the navigation reads the values through the getters.
 */
public class MapSettingManager {
    private static final String PREFS = "map_setting";
    private static final String TTS_BROADCAST_TYPE = "tts_broadcast_type";
    private static volatile MapSettingManager instance;

    private final SharedPreferences prefs;
    private final MapSettingData data = new MapSettingData();
    private boolean windowShow;
    private boolean showNavVendor = true;

    private MapSettingManager(Context context, String name) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
        data.autoNav = prefs.getBoolean("auto_nav", data.autoNav);
        data.tripAutoNav = prefs.getBoolean("trip_auto_nav", data.tripAutoNav);
        data.nightMode = prefs.getInt("night_mode", data.nightMode);
        data.viewModel = prefs.getInt("view_model", data.viewModel);
        data.dstGuideLine = prefs.getBoolean("dst_guide_line", data.dstGuideLine);
        data.broadCast = prefs.getBoolean("broadcast", data.broadCast);
        data.traffic = prefs.getBoolean("traffic", data.traffic);
        data.lightColumn = prefs.getBoolean("light_column", data.lightColumn);
        data.mjoNavi = prefs.getBoolean("mjo_navi", data.mjoNavi);
        data.voiceAssist = prefs.getBoolean("voice_assist", data.voiceAssist);
        data.recordLocation = prefs.getBoolean("record_location", data.recordLocation);
    }

    public static MapSettingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MapSettingManager.class) {
                if (instance == null) {
                    instance = new MapSettingManager(context, PREFS);
                }
            }
        }
        return instance;
    }

    public MapSettingData getSettingData() {
        return data;
    }

    public void save() {
        prefs.edit()
                .putBoolean("auto_nav", data.autoNav)
                .putBoolean("trip_auto_nav", data.tripAutoNav)
                .putInt("night_mode", data.nightMode)
                .putInt("view_model", data.viewModel)
                .putBoolean("dst_guide_line", data.dstGuideLine)
                .putBoolean("broadcast", data.broadCast)
                .putBoolean("traffic", data.traffic)
                .putBoolean("light_column", data.lightColumn)
                .putBoolean("mjo_navi", data.mjoNavi)
                .putBoolean("voice_assist", data.voiceAssist)
                .putBoolean("record_location", data.recordLocation)
                .apply();
    }

    /** 0 detailed, 1 brief, 2 mute, 3 very brief. */
    public int getNavTTSBroadcastTypeWithId() {
        return prefs.getInt(TTS_BROADCAST_TYPE, 0);
    }

    public void setNavTTSBroadcastTypeWithId(int type) {
        prefs.edit().putInt(TTS_BROADCAST_TYPE, type).apply();
    }

    public boolean getNavVoice() {
        return data.broadCast;
    }

    /** 1 auto, 2 always day, 3 always night. */
    public int getMapNightModeStatus() {
        return data.nightMode;
    }

    /** 1 follows the car head, 2 always north. */
    public int getNavigationDirection() {
        return data.viewModel;
    }

    public boolean getRouteTrafficStatus() {
        return data.traffic;
    }

    public boolean getTrafficBreviary() {
        return data.lightColumn;
    }

    public boolean getGuideLineStatus() {
        return data.dstGuideLine;
    }

    public boolean getIsAllowMjonav() {
        return data.mjoNavi;
    }

    public boolean getIsAllowVoiceAssist() {
        return data.voiceAssist;
    }

    public boolean getRecordLocation() {
        return data.recordLocation;
    }

    /** Whether a quick setting window is open over the navigation. */
    public boolean getNavWindowShow() {
        return windowShow;
    }

    public void setWindowShow(boolean show) {
        windowShow = show;
    }

    /** Remembers that the user turned automatic full navigation off or on by hand. */
    public void setFlagCloseAutoFullNavByUser() {
        prefs.edit().putBoolean("close_auto_full_nav_by_user", true).apply();
    }

    /** Whether the setting pages offer the automatic full navigation switch. */
    public boolean isShowOpenNav() {
        return true;
    }

    /** Whether the full setting page offers the choice of navigation vendor. */
    public void setShowNavVendor(boolean show) {
        showNavVendor = show;
    }

    private final Context context;
    private final Map<Integer, MapSettingManager> extraStorages = new HashMap<>();
    private static final String PATH_PREFERENCE = "path_preference";

    /** The settings kept apart for an order business type, in their own preferences file. */
    public synchronized MapSettingManager getExtraStorage(int bizType) {
        MapSettingManager storage = extraStorages.get(bizType);
        if (storage == null) {
            storage = new MapSettingManager(context, PREFS + "_" + bizType);
            extraStorages.put(bizType, storage);
        }
        return storage;
    }

    /** Route preference bits (PathPreferenceView.AVOID_CONGESTION …), 0 for none. */
    public int getPathPreference() {
        return prefs.getInt(PATH_PREFERENCE, 0);
    }

    public void setPathPreference(int preference) {
        prefs.edit().putInt(PATH_PREFERENCE, preference).apply();
    }
}
