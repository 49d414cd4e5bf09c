/*
 * Checks location permissions and the device location switches, and logs a message only when a
 * checked state differs from its last recorded value. A lazily created singleton holds the last
 * fine, switch and background states plus a cached permission result. isLocationPermissionGranted
 * reuses that result until CacheConfig's TTL has passed since its last real check, and
 * resetCheckTime forces the next call to check again. The static getLocationSwitchLevel asks
 * LocationProviderChecker about the GPS and network providers and caches the level in CacheConfig;
 * isLocationSwitchOff and getSwitchState both read that level. getPermissionFlags combines the
 * fine, coarse and background checks into a bit mask.
 */
package com.fenrano.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

/**
 * 检测定位权限和开关
 */
public class LocationPermissionChecker {

    private static LocationPermissionChecker sInstance = null;
    private static final int PERMISSION_UNKNOWN = -1;
    private static final int PERMISSION_DENIED = 0;
    private static final int PERMISSION_GRANTED = 1;
    /**
     * Each last*State starts at -1, so the first check of that state always logs, whichever way it
     * turns out.
     */
    private int lastFineState = -1;
    private int lastSwitchState = -1; // 定位开关
    private int lastBackgroundState = -1; // Android Q
    /**
     * Time of the last real permission check; 0 makes the next isLocationPermissionGranted call
     * check again.
     */
    private long lastCheckTime = 0;
    /**
     * Returned while the TTL has not passed; also overwritten directly by setPermissionGranted.
     */
    private boolean permissionGranted = false;

    private LocationPermissionChecker() {
    }

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static LocationPermissionChecker getInstance() {
        if (sInstance == null) {
            synchronized (LocationPermissionChecker.class) {
                if (sInstance == null) {
                    sInstance = new LocationPermissionChecker();
                }
            }
        }
        return sInstance;
    }


    /**
     * Replaces the cached result without touching lastCheckTime, so this value is what
     * isLocationPermissionGranted returns until the TTL runs out.
     */
    public void setPermissionGranted(boolean hasLocPermission) {
        LogUtil.forceLogBamai("resetLocPermission old:" + permissionGranted + ", new:" + hasLocPermission);
        permissionGranted = hasLocPermission;
    }

    /**
     * With lastCheckTime at 0, the elapsed time counts from 0 and exceeds the TTL, so the next
     * check skips the cache.
     */
    public void resetCheckTime() {
        lastCheckTime = 0;
    }

    /**
     * 检测定位开关是否关闭
     */
    public boolean isLocationSwitchOff(Context context) {
        // Level 0 means neither the GPS nor the network provider is enabled. Both come from
        // CacheConfig, so the result may lag a switch change.
        int level = getLocationSwitchLevel(context);
        boolean switchOff = (level == 0);

        // A message is logged and lastSwitchState changes only when the switch state differs from
        // the last call's; repeated calls in the same state stay silent.
        if (switchOff) {
            if (lastSwitchState != PERMISSION_DENIED) {
                lastSwitchState = PERMISSION_DENIED;
                reportState(102,
                        "\u65e0\u5b9a\u4f4d\u6743\u9650\uff0c\u8bf7\u5f00\u542f\u5b9a\u4f4d\u5f00\u5173\u548cGPS\u3002");
            }
        } else {
            if (lastSwitchState != PERMISSION_GRANTED) {
                lastSwitchState = PERMISSION_GRANTED;
                reportState(106, "\u5b9a\u4f4d\u5f00\u5173\u5df2\u5f00\u542f\u3002");
            }
        }

        return switchOff;
    }

    /**
     * 检测是否有定位权限
     */
    public boolean isLocationPermissionGranted(Context context) {
        long now = System.currentTimeMillis();
        // Example: with a TTL of 5000, a call 3000 ms after the last real check returns
        // permissionGranted unchanged, while a call 6000 ms after it checks again and restarts the
        // window.
        if (now - lastCheckTime > CacheConfig.getInstance().getTtl()) {
            lastCheckTime = now;
        } else {
            // 缓存有效期内直接返回上次结果
            return permissionGranted;
        }

        // Either the fine or the coarse permission alone is enough for a granted result.
        boolean permitted = (LocationUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, true)
                == PackageManager.PERMISSION_GRANTED)
                || (LocationUtils.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, true)
                == PackageManager.PERMISSION_GRANTED);
        // Stored before the state comparison, so the cached value follows this check even when
        // nothing is logged.
        permissionGranted = permitted;

        if (!permitted) {
            if (lastFineState != PERMISSION_DENIED) {
                lastFineState = PERMISSION_DENIED;
                reportState(104,
                        "\u65e0\u5b9a\u4f4d\u6743\u9650\uff0c\u8bf7\u6388\u4e88\u5e94\u7528\u5b9a\u4f4d\u76f8\u5173\u6743\u9650\u3002");
            }

            return false;
        } else {
            if (lastFineState != PERMISSION_GRANTED) {
                lastFineState = PERMISSION_GRANTED;
                reportState(107, "\u7528\u6237\u5df2\u6388\u4e88\u5e94\u7528\u5b9a\u4f4d\u76f8\u5173\u6743\u9650\u3002");
            }
            return true;
        }
    }

    /**
     * Only logs the code and message through LogUtil.forceLogBamai.
     */
    private void reportState(int errNo, String errMsg) {
        LogUtil.forceLogBamai("{" + "errNo=" + errNo + ", errMsg=" + errMsg + "}");
    }

    public boolean isBackgroundPermissionGranted(Context context) {
        // Without foreground permission the result is false, and the background state is neither
        // checked nor logged.
        if (!isLocationPermissionGranted(context)) {
            return false;
        }
        // Background location became a separate permission in Android Q, so API 28 and below
        // (unless the codename is Q) only need the foreground permission.
        if (Build.VERSION.SDK_INT <= 28 && !("Q".equals(Build.VERSION.CODENAME))) {
            return true;
        } else {
            boolean bg = LocationUtils.checkSystemPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION")
                    == PackageManager.PERMISSION_GRANTED;
            // Logs 108 or 105 only when the background state changes from the last call, then
            // returns the fresh check.
            if (bg) {
                if (lastBackgroundState != PERMISSION_GRANTED) {
                    lastBackgroundState = PERMISSION_GRANTED;
                    reportState(108, "\u540e\u53f0\u5df2\u6709\u5b9a\u4f4d\u6743\u9650\u3002");
                }
            } else {
                if (lastBackgroundState != PERMISSION_DENIED) {
                    lastBackgroundState = PERMISSION_DENIED;
                    reportState(105,
                            "\u540e\u53f0\u65e0\u5b9a\u4f4d\u6743\u9650\uff0c\u8bf7\u6388\u4e88\u5e94\u7528\u5b9a\u4f4d\u76f8\u5173\u6743\u9650\u3002");
                }
            }
            return bg;
        }
    }

    /**
     * @return 位标志：0x2 精确定位权限，0x1 粗略定位权限，0x4 后台定位权限
     */
    public int getPermissionFlags(Context context) {
        int permissionFlags = 0;
        if (LocationUtils.checkSystemPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // permissionFlags is still 0 here, so assignment sets just bit 0x2.
            permissionFlags = 0x2;
        }
        if (LocationUtils.checkSystemPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            permissionFlags |= 0x1;
        }
        // Goes through isLocationPermissionGranted, so this bit can rest on the cached result
        // while the fine and coarse bits above are checked fresh. Example: fine and coarse granted
        // on API 28 gives 0x2 | 0x1 | 0x4 = 7; coarse alone on API 29 without background gives
        // 0x1.
        if (isBackgroundPermissionGranted(context)) {
            permissionFlags |= 0x4;
        }
        return permissionFlags;
    }


    public enum LocationSwitchState {
        LOCATION_SWITCH_CLOSE("location switch is closed"), LOCATION_SWITCH_GPS_ONLY("only switch on gps to locate"),
        LOCATION_SWITCH_NETWORK_ONLY("only switch on network to locate"),
        WIFI_SCAN_DISABLED("wifi closed or not allowed scan"), NORMAL_LOC_SWITCH("location related switches are open"),
        UNKNOWN("unkonwn state");

        private String message;

        LocationSwitchState(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Maps the switch level: 3 becomes NORMAL_LOC_SWITCH, or WIFI_SCAN_DISABLED when Wi-Fi can't
     * scan; 2 becomes network-only; 0 becomes closed; any other value, such as a cached -1,
     * becomes UNKNOWN.
     */
    public static LocationSwitchState getSwitchState(Context context) {
        int level = getLocationSwitchLevel(context);

        LogUtil.forceLogBamai(
                "getPermissionSwitchState, level:" + level);
        switch (level) {
            case 1:
            case 3:
                GpsStatusHelper gpsHelper = GpsStatusHelper.getInstance(context);
                // Wi-Fi counts as usable if it is on or if scanning is always available.
                boolean canScanWifi = gpsHelper.isWifiEnabled() || gpsHelper.isWifiScanAlwaysAvailable();
                if (!canScanWifi) {
                    return LocationSwitchState.WIFI_SCAN_DISABLED;
                }
                return LocationSwitchState.NORMAL_LOC_SWITCH;

            case 2:
                return LocationSwitchState.LOCATION_SWITCH_NETWORK_ONLY;
            case 0:
                return LocationSwitchState.LOCATION_SWITCH_CLOSE;
        }
        return LocationSwitchState.UNKNOWN;
    }

    /**
     * @return 0:gps和network都不可用，3:gps可用，2:只有network可用
     */
    public static int getLocationSwitchLevel(Context context) {
        // While CacheConfig holds a fresh value under this key, it is returned without querying
        // the providers, with -1 as the default.
        if (CacheConfig.getInstance().isFresh("Utils_getLocationSwitchLevel")) {
            return CacheConfig.getInstance().getOrDefault("Utils_getLocationSwitchLevel", -1).intValue();
        } else {
            int switchMode = 0;
            boolean isGpsLocationOn = LocationProviderChecker.getInstance().isProviderEnabled(context,
                    LocationManager.GPS_PROVIDER);

            // GPS on sets 0x3 and the network provider is not queried; the network provider adds
            // 0x2 only when GPS is off. The result is therefore 0, 2 or 3.
            if (isGpsLocationOn) {
                switchMode |= 0x3;
            } else {
                boolean isNetLocationOn = LocationProviderChecker.getInstance().isProviderEnabled(context,
                        LocationManager.NETWORK_PROVIDER);
                if (isNetLocationOn) {
                    switchMode |= 0x2;
                }
            }

            // Cached so that calls inside CacheConfig's freshness window skip both provider
            // queries.
            CacheConfig.getInstance().setValue("Utils_getLocationSwitchLevel", switchMode);

            return switchMode;
        }
    }

}
