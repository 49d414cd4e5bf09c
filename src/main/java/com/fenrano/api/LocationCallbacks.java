package com.fenrano.api;

/**
 * Process-wide location settings shared by the manager and the sources: power mode, use of the
 * fused provider, loop interval, permission strategy and the navigation listener.
 */
public class LocationCallbacks {

    public enum PowerMode {
        HIGH_ACCURATE,
        SAVE_GPS_POWER
    }

    /**
     * How location permission is asked for: only in the foreground, or also in the background.
     */
    public enum PermissionStrategy {
        FOREGROUND_ONLY,
        BACKGROUND_ALLOWED
    }

    static volatile PermissionStrategy permissionStrategy = PermissionStrategy.FOREGROUND_ONLY;

    /**
     * The listener of the running navigation request; null while no navigation runs.
     */
    static volatile DidiLocationListener locationListener;

    /**
     * Interval of the location loop in ms, the shortest interval among the running requests.
     */
    static volatile long loopInterval = LocationOptions.Mode.NORMAL.getValue();

    private static volatile PowerMode powerMode = PowerMode.HIGH_ACCURATE;

    private static volatile boolean useFlp = false;

    public static PowerMode getPowerMode() {
        return powerMode;
    }

    public static void setPowerMode(PowerMode mode) {
        powerMode = mode;
    }

    public static boolean isUseFlp() {
        return useFlp;
    }

    public static void setUseFlp(boolean flp) {
        useFlp = flp;
    }

    /**
     * The provider the coordinator should use: true for the fused one.
     */
    public static boolean getProviderSwitch() {
        return useFlp;
    }

    /**
     * True while the app is in the foreground.
     */
    public static boolean isActive() {
        return AppStateMonitor.getInstance().getCurrentState() == AppStateMonitor.AppState.FOREGROUND;
    }

    /**
     * Location statistics are reported only while the app is active.
     */
    public static boolean isReportEnabled() {
        return isActive();
    }

    public static boolean isDisabled() {
        return !isReportEnabled();
    }
}
