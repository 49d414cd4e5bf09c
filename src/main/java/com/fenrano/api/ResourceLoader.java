package com.fenrano.api;

/** Host facts the navigation sends with its requests, set by the navigation managers. */
public final class ResourceLoader {
    /** Extra car status sent between the status and the speed of a route request. */
    public static String statusExtra = "";
    public static String packageName;
    public static String networkType;
    public static String driverPhoneNumber;
    public static String extraInfo;
    public static String naviExtraInfo;
    /** Time the current destination was set; 0 when none. */
    public static long naviDestinationId;
    public static boolean debug;

    private ResourceLoader() {
    }
}
