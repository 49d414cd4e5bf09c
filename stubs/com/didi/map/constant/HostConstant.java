// Stand-in for the map engine's host constants (com.didi.map.constant.HostConstant, not served): the stand-in
// servers send route data unencrypted; the twilight service is found through the setting hawaii.twilight.url.
package com.didi.map.constant;

public final class HostConstant {
    public static final boolean ISENCRYPT = false;

    private HostConstant() {
    }

    /** The sunrise/sunset service: the setting hawaii.twilight.url, by default the fenrano.navi.host service. */
    public static String getTwilightUrl() {
        return System.getProperty("hawaii.twilight.url",
                System.getProperty("fenrano.navi.host", "https://lbs.example") + "/navi/v1/twilight");
    }
}
