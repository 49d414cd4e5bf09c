/*
 * Forwards setting-page log lines to MR2Log at info level under the caller's tag.
 */
package com.didi.map.setting.sdk;

import com.fenrano.api.nav.utils.MR2Log;

/**
 * Log of the setting pages.
 */
public final class MapSettingLog {
    private MapSettingLog() {
    }

    public static void log2sd(String tag, String message) {
        MR2Log.i(tag, message);
    }
}
