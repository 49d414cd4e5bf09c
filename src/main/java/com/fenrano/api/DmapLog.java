/*
 * Logs under one fixed tag, dropping verbose, debug and info messages and passing only warnings
 * and errors to android.util.Log.
 */
package com.fenrano.api;

import android.util.Log;

public class DmapLog {

    private static final String TAG = "dmap-log";

    public static void verbose(String message) {
    }

    public static void debug(String message) {
    }

    public static void info(String message) {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * Each byte becomes 0x, two lowercase hex digits and a comma, so {1, -1} gives 0x01,0xff, with
     * the trailing comma kept; an empty array gives an empty string.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append("0x");
            builder.append(String.format("%02x", b));
            builder.append(",");
        }

        return builder.toString();
    }

}
