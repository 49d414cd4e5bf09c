/*
 * Keeps one application Context in a static volatile field and answers app and device queries from
 * it. Most queries come as a Context-taking method plus a no-argument twin that passes the stored
 * context. Only the first non-null context is ever stored, through init or cacheContext, and it is
 * reduced to the application context. Queries that reach the system catch every exception and fall
 * back to an empty string, 0 or false, so calling them before a context is stored yields those
 * defaults instead of throwing. Many of the queries return fixed defaults without reading the
 * context at all.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class AppEnv {

    /**
     * Written at most once, by whichever of init or cacheContext first finds it null; volatile so
     * readers on other threads see the write without locking.
     */
    private static volatile Context sContext = null;

    /**
     * Throws NullPointerException on a null context, but only while nothing is stored yet; once a
     * context is set, later calls are ignored even when they pass null.
     */
    public static void init(Context context) {
        if (sContext == null) {
            if (context != null) {
                sContext = context.getApplicationContext();
            } else {
                throw new NullPointerException("context is null when init mysdk");
            }
        }
    }

    /**
     * Lenient form of init used by the getters: a null context is skipped silently and a context
     * already stored is never replaced.
     */
    public static void cacheContext(Context context) {
        if (sContext == null) {
            if (context == null) {
                return;
            }
            sContext = context.getApplicationContext();
        }
    }

    /**
     * Seeds the stored context first, so any caller passing a context also serves later
     * no-argument queries. A null context fails inside the try and yields an empty string, as does
     * a label that is a CharSequence but not a String, since the cast then fails.
     */
    public static String getAppName(Context context) {
        cacheContext(context);
        try {
            PackageManager pm = context.getPackageManager();
            return (String) pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Before any context is stored this passes null, so it returns an empty string.
     */
    public static String appName() {
        return getAppName(sContext);
    }

    public static String getPackageName(Context context) {
        cacheContext(context);
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String packageName() {
        return getPackageName(sContext);
    }

    /**
     * Unlike getAppName it does not seed the stored context. Any failure, such as a null context
     * or a package lookup error, returns 0.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
        }
        return 0;
    }

    public static int appVersionCode() {
        return getVersionCode(sContext);
    }

    /**
     * Returns an empty string on any failure, including a null context.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
        }
        return "";
    }

    public static String appVersionName() {
        return getVersionName(sContext);
    }

    /**
     * Returns a fixed empty string without reading the context; the device model, manufacturer,
     * CPU ABI, language, kernel version and country queries below do the same.
     */
    public static String getVersionIssue(Context context) {
        return "";
    }

    public static String appVersionIssue() {
        return getVersionIssue(sContext);
    }

    /**
     * Fixed value; the context argument is not read.
     */
    public static String getOsName(Context context) {
        return "Android";
    }

    public static String osName() {
        return getOsName(sContext);
    }

    public static String getDeviceModel(Context context) {
        return "";
    }

    public static String deviceModel() {
        return getDeviceModel(sContext);
    }

    public static String getDeviceManufacturer(Context context) {
        return "";
    }

    public static String deviceManufacturer() {
        return getDeviceManufacturer(sContext);
    }

    public static String getCpuAbi(Context context) {
        return "";
    }

    public static String cpuAbi() {
        return getCpuAbi(sContext);
    }

    public static String getLanguage(Context context) {
        return "";
    }

    public static String language() {
        return getLanguage(sContext);
    }

    public static String getKernelVersion(Context context) {
        return "";
    }

    public static String getCountry(Context context) {
        return "";
    }

    public static String country() {
        return getCountry(sContext);
    }

    /**
     * Reads only the stored context, so it returns 0 until init or cacheContext has run, because
     * the null dereference is caught. The height comes from the default display's metrics, filled
     * into a fresh DisplayMetrics.
     */
    public static int getScreenHeight() {
        int height = 0;

        try {
            WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                height = dm.heightPixels;
            }
        } catch (Exception e) {
        }

        return height;
    }

    /**
     * Same path as getScreenHeight but takes widthPixels; also 0 before a context is stored.
     */
    public static int getScreenWidth() {
        int width = 0;

        try {
            WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                width = dm.widthPixels;
            }
        } catch (Exception e) {
        }

        return width;
    }

    public static String getCpuModel(Context context) {
        return "";
    }

    public static String getMemoryTotal(Context context) {
        return "";
    }

    /**
     * Always false without inspecting the device, so isRoot is always false as well.
     */
    public static boolean checkRoot(Context context) {
        return false;
    }

    public static boolean isRoot() {
        return checkRoot(sContext);
    }

    public static String getDeviceId(Context context) {
        if (!DMapUtilCore.isCollectInfoEnable()) {
            return "";
        }
        return "";
    }

    public static String deviceId() {
        return getDeviceId(sContext);
    }

    public static String getSerial(Context context) {
        return "";
    }

    public static String serial() {
        return getSerial(sContext);
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String imsi() {
        return getImsi(sContext);
    }

    /**
     * Fixed 0 whatever the connectivity; isNetworkConnected is the query that actually consults
     * the system.
     */
    public static int getNetworkType(Context context) {
        return 0;
    }

    public static int networkType() {
        return getNetworkType(sContext);
    }

    public static int getSignalStrength(Context context) {
        return 0;
    }

    public static int signalStrength() {
        return getSignalStrength(sContext);
    }

    public static String getWifiSsid(Context context) {
        return "";
    }

    public static String wifiSsid() {
        return getWifiSsid(sContext);
    }

    public static String getWifiBssid(Context context) {
        return "";
    }

    public static String wifiBssid() {
        return getWifiBssid(sContext);
    }

    public static String getCarrier(Context context) {
        return "";
    }

    public static String carrier() {
        return getCarrier(sContext);
    }

    public static String getSimState(Context context) {
        return "";
    }

    public static String simState() {
        return getSimState(sContext);
    }

    public static String getBatteryInfo(Context context) {
        return "";
    }

    public static String getBatteryLevel(Context context) {
        return "";
    }

    public static String batteryLevel() {
        return getBatteryLevel(sContext);
    }

    public static String getBatteryStatus(Context context) {
        return "";
    }

    public static String batteryStatus() {
        return getBatteryStatus(sContext);
    }

    /**
     * True only when an active network exists and reports connected or connecting. A null context,
     * a missing ConnectivityManager or any exception leaves it false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
            }
        } catch (Exception e) {
        }

        return connected;
    }

    public static boolean networkConnected() {
        return isNetworkConnected(sContext);
    }

    public static String getNetworkOperator(Context context) {
        return "";
    }

    public static String networkOperator() {
        return getNetworkOperator(sContext);
    }

    public static String getNetworkIp(Context context) {
        return "";
    }

    public static String networkIp() {
        return getNetworkIp(sContext);
    }

    /**
     * Current wall-clock milliseconds as a decimal string, so a clock value of 1234 becomes
     * "1234"; the context is not used.
     */
    public static String getTimestampString(Context context) {
        try {
            return String.valueOf(System.currentTimeMillis());
        } catch (Exception e) {
        }
        return "";
    }

    public static String timestampString() {
        return getTimestampString(sContext);
    }

    /**
     * Same clock as getTimestampString but returned as a long.
     */
    public static long getTimestampMillis(Context context) {
        try {
            return System.currentTimeMillis();
        } catch (Exception e) {
        }
        return 0L;
    }

    public static long timestampMillis() {
        return getTimestampMillis(sContext);
    }

    public static String getTotalStorage(Context context) {
        return "";
    }

    public static boolean isCharging(Context context) {
        return false;
    }

    public static String getKernelName(Context context) {
        return "";
    }

    /**
     * Fixed false, so isEmulator never reports an emulator.
     */
    public static boolean checkEmulator(Context context) {
        return false;
    }

    public static boolean isEmulator() {
        return checkEmulator(sContext);
    }

    /**
     * TeemoBuildConfig.DEBUG is a compile-time constant, so this result is fixed for each build.
     */
    public static boolean isDebug() {
        return TeemoBuildConfig.DEBUG;
    }

    /**
     * Returns a fixed empty string, as do the parameterless user agent, UUID, session, region and
     * timezone queries that follow.
     */
    public static String getLocale(Context context) {
        return "";
    }

    public static String getUserAgent() {
        return "";
    }

    public static String getUuid() {
        return "";
    }

    public static String getSessionId() {
        return "";
    }

    public static String getRegion() {
        return "";
    }

    public static String getTimezone() {
        return "";
    }

    private static String formatStackTrace(StackTraceElement[] stackTrace) {
        return "";
    }
}
