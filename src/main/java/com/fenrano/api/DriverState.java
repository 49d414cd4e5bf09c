package com.fenrano.api;

import android.os.Build;

/** The driver side's OS tag and the current trace id (NavigationGlobal keeps it). */
public final class DriverState {
    /** 1 asks the next yaw search with a route scene to yaw to the candidate route. */
    public static int yawCandidateRoute;
    private static String driverId;

    private DriverState() {
    }

    public static void setDriverId(String id) {
        driverId = id;
    }

    public static String getOs() {
        return "android " + Build.VERSION.RELEASE;
    }

    public static String getTraceId() {
        return NavigationGlobal.getTraceId();
    }
}
