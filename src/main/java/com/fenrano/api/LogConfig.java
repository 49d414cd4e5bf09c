/*
 * Process-wide static settings that any thread can set and read: the lowest log level, a phone
 * number and a log folder path, each a volatile field with a plain getter and setter.
 */
package com.fenrano.api;

/**
 * Process-wide log settings: the lowest level written, the user's phone number and the log folder.
 */
public final class LogConfig {
    /**
     * Defaults to android.util.Log.INFO until setLevel changes it.
     */
    private static volatile int level = android.util.Log.INFO;
    private static volatile String phoneNumber;
    private static volatile String path;

    private LogConfig() {
    }

    public static void setLevel(int level) {
        LogConfig.level = level;
    }

    public static int getLevel() {
        return level;
    }

    public static void setPhoneNumber(String phoneNumber) {
        LogConfig.phoneNumber = phoneNumber;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static void setPath(String path) {
        LogConfig.path = path;
    }

    public static String getPath() {
        return path;
    }
}
