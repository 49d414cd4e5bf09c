package com.didi.map.setting.sdk;

/**
 * Settings of the self-driving (HaiTun) navigation.
 */
public final class HaiTunMapSettingManager {
    private HaiTunMapSettingManager() {
    }

    /** The navigation page runs in the driver's own client, which reports voice changes. */
    public static boolean isDriverClient() {
        return true;
    }
}
