/*
 * A process-wide singleton that forwards lines to a LineLogger set at runtime; logBamai drops
 * lines while none is set. The static isEnabled, debug and log do nothing (isEnabled always
 * returns false), and formatTime renders epoch milliseconds as month-day time.
 */
package com.fenrano.api;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TraceLog {
    private static final String TAG = "tracesdk_log";
    private static final String timeFormatPattern = "MM-dd HH:mm:ss.SSS";

    static class InstanceHolder {
        /**
         * The holder class delays creating the instance until the first getInstance call.
         */
        private static final TraceLog instance = new TraceLog();

        private InstanceHolder() {
        }
    }

    public static TraceLog getInstance() {
        return InstanceHolder.instance;
    }

    private LineLogger logger;

    public void setLogger(LineLogger logger) {
        this.logger = logger;
    }

    public void logBamai(String s) {
        if (logger != null) {
            logger.log(s);
        }
    }

    public static boolean isEnabled(String tag) {
        return false;
    }

    public static void debug(String templete) {
    }

    public static void log(String templete) {
    }

    public static String formatTime(long time) {
        // A new formatter is built on every call, so no formatter instance is shared between
        // threads.
        return (new SimpleDateFormat(timeFormatPattern, Locale.CHINA)).format(time);
    }
}
