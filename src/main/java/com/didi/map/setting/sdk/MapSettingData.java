package com.didi.map.setting.sdk;

/**
 * The navigation settings as the setting pages edit them. MapSettingManager reads its answers from
 * this same object, so a change is seen at once; save() keeps it.
 */
public class MapSettingData {
    /** Start full navigation by itself (express orders). */
    public boolean autoNav = true;
    /** Start full navigation by itself (trips). */
    public boolean tripAutoNav = true;
    /** 1 auto, 2 always day, 3 always night. */
    public int nightMode = 1;
    /** 1 follows the car head, 2 always north. */
    public int viewModel = 1;
    public boolean dstGuideLine = true;
    public boolean broadCast = true;
    public boolean traffic = true;
    /** Traffic brief (light column) on the route. */
    public boolean lightColumn = true;
    public boolean mjoNavi = false;
    public boolean voiceAssist = false;
    public boolean recordLocation = false;
}
