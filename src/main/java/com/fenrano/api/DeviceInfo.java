/*
 * Reports device facts: the OS release from Build.VERSION, the manufacturer from AppEnv, and the
 * app version name, which becomes an empty string if its lookup throws.
 */
package com.fenrano.api;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatformName() {
        return AppEnv.deviceManufacturer();
    }

    public static String getSafeInfo(Context context){
        String version = "";
        try {
            version = AppEnv.getVersionName(context);
        } catch (Exception e) {
        }
        return version;
    }

}
