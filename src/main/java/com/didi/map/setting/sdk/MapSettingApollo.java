package com.didi.map.setting.sdk;

import com.fenrano.api.ApolloSdk;
import com.fenrano.api.ApolloSwitch;

/**
 * Remote switches of the setting pages.
 */
public final class MapSettingApollo {
    private MapSettingApollo() {
    }

    /** Offers the very brief voice mode beside detailed, brief and mute. */
    public static boolean isUseVeryBriefTts() {
        return allow("map_setting_very_brief_tts");
    }

    /** Offers the MJO navigation switch. */
    public static boolean getAllowMjoApollo() {
        return allow("map_setting_mjo_navi");
    }

    private static boolean allow(String name) {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch(name);
        return apolloSwitch != null && apolloSwitch.allow();
    }
}
