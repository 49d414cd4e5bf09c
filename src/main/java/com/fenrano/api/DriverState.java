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

    /** 2 once the car keeps yawing into a residential area: the next off-route search treats it as main/side yaw. */
    public static int mainSideYaw;
    /** The toast the next off-route search shows, handed to its listener once. */
    public static int toastBehavior;
    /** The application context the searches run with. */
    public static android.content.Context context;
}
