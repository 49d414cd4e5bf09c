package com.fenrano.api;

/** Where the navigation log goes and whose phone it belongs to. */
public final class LogConfig {
    private static String path;
    private static String phoneNumber;

    private LogConfig() {
    }

    public static void setPath(String logPath) {
        path = logPath;
    }

    public static String getPath() {
        return path;
    }

    public static void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }
}
