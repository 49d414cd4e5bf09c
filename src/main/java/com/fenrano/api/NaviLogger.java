package com.fenrano.api;

import com.didi.hawaii.log.HWLog;

/** The navigation's log lines: errors, events with their values and plain messages. */
public final class NaviLogger {
    private static final String TAG = "NaviLogger";

    private NaviLogger() {
    }

    public static void logError(String message) {
        HWLog.e(TAG, message);
    }

    public static void logEvent(String event, String value) {
        HWLog.i(TAG, event + ": " + value);
    }

    public static void logMessage(String message) {
        HWLog.i(TAG, message);
    }
}
