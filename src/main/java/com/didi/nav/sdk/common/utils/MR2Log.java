package com.didi.nav.sdk.common.utils;

import android.util.Log;

/**
 * Log of the navigation UI stack (com.didi.nav.sdk.common). Lines reach logcat only while debug
 * mode is on; com.fenrano.api.nav.utils.MR2Log.setDebugModeEnabled switches both loggers together.
 */
public class MR2Log {

    private static volatile boolean debugModeEnabled = false;

    public static void setDebugModeEnabled(boolean enabled) {
        debugModeEnabled = enabled;
    }

    public static void d(String tag, String message) {
        if (debugModeEnabled) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (debugModeEnabled) {
            Log.i(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (debugModeEnabled) {
            Log.e(tag, message);
        }
    }
}
