package com.fenrano.api;

import android.os.Build;

/** The driver side's OS tag and the current trace id (NavigationGlobal keeps it). */
public final class DriverState {
    private DriverState() {
    }

    public static String getOs() {
        return "android " + Build.VERSION.RELEASE;
    }

    public static String getTraceId() {
        return NavigationGlobal.getTraceId();
    }
}
