// Stand-in for the engine's global ids (com.didi.hawaii.HwMapGlobal, not served): no city or user known.
package com.didi.hawaii;

public final class HwMapGlobal {
    private HwMapGlobal() {
    }

    public static String getUrbo() {
        return "";
    }

    public static String getUid() {
        return "";
    }

    public static String getPhoneNum() {
        return "";
    }

    public static String getToken() {
        return "";
    }

    public static String getAppVersion() {
        return "";
    }
}
