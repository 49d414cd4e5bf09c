/*
 * Static helpers grouped in one place, with the module's switches kept as volatile static flags
 * that any thread may set or read without locking. The permission, switch and restriction checks
 * build on each other: isWifiScanAllowed and canTraceWifiAp rest on isLocPermissionOrLocSwitchOff,
 * and isRestricted joins the restricted flag with the foreground state from LocationCallbacks and
 * the background permission. The validity checks for Location and DidiLocation all share one
 * coordinate test.
 */
package com.fenrano.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Helpers of the location SDK: clock, permission and switch state, fix validity and number
 * conversions.
 */
public class LocationUtils {

    /**
     * Name of the private shared-preferences file that saveAppKey writes the app key into.
     */
    static final String PREFS = "locsdk_prefs";

    private static volatile boolean networkEnabled = true;
    /**
     * Starts true, so isLocationSwitchOff reads the system switch until setLocationSwitch(false)
     * turns the check off.
     */
    private static volatile boolean locationSwitchChecked = true;
    /**
     * Set by applyRestriction and cleared by refreshState; while it is true, isRestricted reports
     * true whatever the permissions say.
     */
    private static volatile boolean restricted = false;
    private static volatile boolean lastFixMock = false;
    private static volatile int logLevel = 0;

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeMs() {
        return now();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static Object getSystemService(Context context, String name) {
        // Goes through the application context so the service is not bound to an activity; a null
        // context gives null.
        return context == null ? null : context.getApplicationContext().getSystemService(name);
    }

    public static int checkSystemPermission(Context context, String permission) {
        if (context == null) {
            // A missing context counts as no permission, so every check built on this one fails
            // rather than throws.
            return PackageManager.PERMISSION_DENIED;
        }
        // Asks for the grant held by this process's own pid and uid.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * @param system true to ask the system for the app's own grant
     * @return PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED
     */
    public static int checkPermission(Context context, String permission, boolean system) {
        return checkSystemPermission(context, permission);
    }

    public static boolean isLocationPermissionGranted(Context context) {
        // Either grant is enough; coarse is checked only when fine is denied.
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, true) == PackageManager.PERMISSION_GRANTED
                || checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, true) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The Settings.Secure.LOCATION_MODE_* level of the system location switch.
     */
    public static int getLocationSwitchLevel(Context context) {
        // With no context the switch reads as off.
        if (context == null) {
            return Settings.Secure.LOCATION_MODE_OFF;
        }
        // When LOCATION_MODE is absent the default makes the switch read as off.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
    }

    /**
     * True when the system location switch is off, unless the check was turned off through
     * setLocationSwitch(false).
     */
    public static boolean isLocationSwitchOff(Context context) {
        return locationSwitchChecked && getLocationSwitchLevel(context) == Settings.Secure.LOCATION_MODE_OFF;
    }

    public static void setLocationSwitch(boolean checked) {
        locationSwitchChecked = checked;
    }

    public static boolean isLocPermissionOrLocSwitchOff(Context context) {
        // True when either condition holds, e.g. permission granted but switch off gives true.
        return !isLocationPermissionGranted(context) || isLocationSwitchOff(context);
    }

    public static boolean isAirplaneMode(Context context) {
        // Any non-zero AIRPLANE_MODE_ON counts as on; a null context gives false.
        return context != null && Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean hasGpsProvider(LocationManager locationManager) {
        // Only checks that a GPS provider exists on the device, not whether it is enabled.
        return locationManager != null && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * Wi-Fi scans need the location permission and the location switch on.
     */
    public static boolean isWifiScanAllowed(Context context) {
        return !isLocPermissionOrLocSwitchOff(context);
    }

    public static boolean canTraceWifiAp(Context context) {
        // Needs both the config flag and the permission plus switch state.
        return LocsdkConfig.getInstance().isAllowTraceAp() && isWifiScanAllowed(context);
    }

    /**
     * In the background without the background location permission, GPS is restricted; a filter
     * may also mark it restricted until the app comes back to the foreground.
     */
    public static boolean isRestricted(Context context) {
        // The restricted flag short-circuits; otherwise the app is restricted only when it is not
        // active, on API 29 or later, and without ACCESS_BACKGROUND_LOCATION. On API 28 in the
        // background this gives false.
        return restricted || (!LocationCallbacks.isActive()
                && getSdkVersion() >= 29
                && checkSystemPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION")
                != PackageManager.PERMISSION_GRANTED);
    }

    public static void applyRestriction(Context context) {
        restricted = true;
    }

    public static void refreshState() {
        restricted = false;
    }

    public static boolean isHighFrequency(Context context) {
        // Compares the loop interval with 1000 ms: an interval of 1000 gives true, 3000 (NORMAL)
        // gives false.
        return LocationCallbacks.loopInterval <= LocationOptions.Mode.HIGH_FREQUENCY.getValue();
    }

    public static boolean isMock(Location location) {
        if (location == null) {
            return false;
        }
        // API 31 and later use isMock; earlier releases use isFromMockProvider.
        return getSdkVersion() >= 31 ? location.isMock() : location.isFromMockProvider();
    }

    public static boolean isMockEnabled(Context context) {
        // True only when the setting exists and is not "0"; a missing setting gives false.
        return context != null && !"0".equals(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION)) && Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION) != null;
    }

    public static void setMockState(boolean mock) {
        lastFixMock = mock;
    }

    private static boolean isValidCoordinate(double longitude, double latitude) {
        // Rejects NaN, infinities, latitudes beyond 90 and longitudes beyond 180 in magnitude, and
        // the exact point (0, 0); e.g. latitude 91 fails.
        return !Double.isNaN(longitude) && !Double.isNaN(latitude)
                && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180
                && !(longitude == 0 && latitude == 0);
    }

    public static boolean isValid(Location location) {
        return location != null && isValidCoordinate(location.getLongitude(), location.getLatitude());
    }

    public static boolean isValidLocation(Location location) {
        return isValid(location);
    }

    public static boolean isValidLocation(DidiLocation location) {
        return location != null && isValidCoordinate(location.getLongitude(), location.getLatitude());
    }

    /**
     * A raw fix is correct when its coordinates are valid and its accuracy and speed are not
     * negative.
     */
    public static boolean isLocationCorrect(Location location) {
        // A fix at valid coordinates with accuracy -1 or speed -0.5 is not correct.
        return isValid(location) && location.getAccuracy() >= 0 && location.getSpeed() >= 0;
    }

    public static boolean isHighAccuracy(Location location) {
        // A fix without accuracy fails; 30 m is the inclusive limit.
        return location != null && location.hasAccuracy() && location.getAccuracy() <= 30;
    }

    public static long getElapsedRealtime(Location location) {
        // Converts nanoseconds to milliseconds, so 5,000,000,000 ns becomes 5000 ms; a null
        // location throws.
        return location.getElapsedRealtimeNanos() / 1000000L;
    }

    public static boolean isGps(DidiLocation location) {
        return location != null && DidiLocation.GPS_PROVIDER.equals(location.getProvider());
    }

    public static boolean isNlp(DidiLocation location) {
        // Any provider other than GPS counts, including a null provider.
        return location != null && !isGps(location);
    }

    public static int getCoordinateType() {
        return DidiLocation.COORDINATE_TYPE_GCJ02;
    }

    /**
     * Widens through the decimal text, so 39.9f gives 39.9 rather than 39.900001525878906.
     */
    public static double toDouble(float value) {
        // Float.toString gives the shortest decimal that maps back to the same float, and that
        // text is parsed as a double.
        return Double.parseDouble(Float.toString(value));
    }

    public static float toFloat(double value) {
        // Narrowing keeps about seven significant digits; the rest is rounded off.
        return (float) value;
    }

    public static float toFloatValue(String value, float def) {
        // Null or empty text gives the default, as does unparseable text such as "abc".
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean isDriverClient(String appTag) {
        // Case-sensitive substring test, so "Driver" does not match.
        return appTag != null && appTag.contains("driver");
    }

    public static void saveAppKey(Context context, String appKey) {
        // apply() writes in the background; a null context throws.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("app_key", appKey).apply();
    }

    public static void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
    }

    public static boolean isNetworkEnabled() {
        return networkEnabled;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

}
