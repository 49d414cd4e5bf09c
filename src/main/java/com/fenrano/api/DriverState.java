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

    /** The searcher's copy of the navigation flag's main/side yaw (2 after repeated residential yaws); nothing here reads it. */
    public static int mainSideYaw;
    /** The searcher's copy of the navigation flag's toast behaviour, zeroed once handed on; nothing here reads it. */
    public static int toastBehavior;
    /** The context the simple search (request type 5) hands the planner, which does not use it; nothing sets it. */
    public static android.content.Context context;
}
