package com.fenrano.api;

import com.didi.hawaii.log.HWLog;

/**
 * Debug notes of the navigation: a description and its value, in the log.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log(String description) {
        HWLog.i(TAG, description);
    }

    public static void log(String description, String value) {
        HWLog.i(TAG, description + ": " + value);
    }
}
