package com.fenrano.api;

/**
 * Whether the SDK may collect device identifiers. The open SDK never does.
 */
public final class DMapUtilCore {
    private DMapUtilCore() {
    }

    public static boolean isCollectInfoEnable() {
        return false;
    }
}
