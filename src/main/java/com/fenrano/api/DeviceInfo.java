package com.fenrano.api;

import android.content.Context;

public class DeviceInfo {

    public static String getOSVersion() {
        return AppEnv.deviceModel();
    }

    public static String getPlatformName() {
        return AppEnv.deviceManufacturer();
    }

    /**
     * Any exception from the lookup is swallowed, and an empty string is returned.
     */
    public static String getSafeInfo(Context context){
        String version = "";
        try {
            version = AppEnv.getVersionName(context);
        } catch (Exception e) {
        }
        return version;
    }

}
