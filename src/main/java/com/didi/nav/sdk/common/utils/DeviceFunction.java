/*
 * Static wrappers that return the device IMEI through SystemUtil and the app version name and
 * package name through AppEnv.
 */
package com.didi.nav.sdk.common.utils;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;
import com.fenrano.api.AppEnv;

public class DeviceFunction {

    // 获取设备的IMEI
    public static String getIMEI(Context context) {
        // init runs with the given context before every read, so getIMEI does not rely on
        // SystemUtil having been set up elsewhere.
        SystemUtil.init(context);
        return SystemUtil.getIMEI();
    }

    public static String getVersionName(Context context) {
        return AppEnv.getVersionName(context);
    }

    public static String getPackageName(Context context) {
        return AppEnv.getPackageName(context);
    }
}
