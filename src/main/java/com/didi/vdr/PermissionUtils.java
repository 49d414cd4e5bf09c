/*
 * Answers location questions for a Context: whether fine or coarse permission is granted, how the
 * system location mode maps onto the four level constants, and whether trace upload is allowed.
 * The upload check builds on the permission and switch checks, then adds the Android version, the
 * background-location permission and AppEnv's emulator check. Every permission lookup goes through
 * checkSystemPermission, which turns any exception into a denial.
 */
package com.didi.vdr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.fenrano.api.AppEnv;

public class PermissionUtils {

    /**
     * Levels returned by getLocationSwitchLevel, which can also return -1 when the setting can't
     * be read, or an unknown raw mode.
     */
    public static final int LOCATION_LEVEL_OFF = 0;
    public static final int LOCATION_LEVEL_SENSORS_ONLY = 1;
    public static final int LOCATION_LEVEL_BATTERY_SAVING = 2;
    public static final int LOCATION_LEVEL_HIGH_ACCURACY = 3;

    public static int checkSystemPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission);
        }catch (Exception e){
            // Any failure counts as denied, so callers treat an unreadable permission as not
            // granted.
            return PackageManager.PERMISSION_DENIED;
        }
    }

    /**
     * 是否关闭定位开关
     */
    public static boolean isLocationSwitchOff(Context context) {
        // Only an exact 0 counts as off, so a read failure (-1) or an unknown mode counts as on.
        return getLocationSwitchLevel(context) == LOCATION_LEVEL_OFF;
    }

    /**
     * 没有定位权限 或者 定位开关关闭
     */
    public static boolean isLocPermissionOrLocSwitchOff(Context context) {
        // The double negation reduces to isLocationSwitchOff, so this is true when permission is
        // missing or the switch is off.
        if(!isLocationPermissionGranted(context)
                || !(!isLocationSwitchOff(context))){
            return true;
        }
        return false;
    }

    /**
     * 是否授予定位权限
     */
    public static boolean isLocationPermissionGranted(Context context) {
        // Either permission is enough; coarse alone counts as granted.
        return checkSystemPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                checkSystemPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("WrongConstant")
    public static int getLocationSwitchLevel(Context context) {
        // Starts at OFF, but every path below assigns result before it is returned.
        int result = LOCATION_LEVEL_OFF;
        try {
            int mode = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
            switch (mode) {
                case Settings.Secure.LOCATION_MODE_OFF:
                    result = LOCATION_LEVEL_OFF;
                    break;
                case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                    result = LOCATION_LEVEL_SENSORS_ONLY;
                    break;
                case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                    result = LOCATION_LEVEL_BATTERY_SAVING;
                    break;
                case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                    result = LOCATION_LEVEL_HIGH_ACCURACY;
                    break;
                default:
                    // Unknown modes pass through unchanged, so callers may see values outside 0 to
                    // 3.
                    result = mode;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // -1 marks a failed read, for example when the setting is missing; it is not equal to
            // LOCATION_LEVEL_OFF.
            result = -1;
        }
        return result;
    }

    /**
     * 是否允许轨迹上报：
     * 1）context 为空、没有定位权限或定位开关关闭，不允许上传
     * 2）Android 9 及以下（且不是 Q 版本），允许上传
     * 3）其余情况：已授予后台定位权限，或 checkEmulator 返回 false，允许上传
     */
    public static boolean isPermissionAllowTraceUpload(Context context) {
        if(context == null) {
            return false;
        }
        if (isLocPermissionOrLocSwitchOff(context)) {
            return false;
        }
        // && binds tighter than ||, so the version test is one condition: SDK at most P and
        // codename not "Q". Passing any one of the three conditions allows upload. Any
        // background-permission result other than DENIED counts.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !"Q".equals(Build.VERSION.CODENAME)
                || checkSystemPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_DENIED
                || !AppEnv.checkEmulator(context)) {
            return true;
        }
        return false;
    }
}
