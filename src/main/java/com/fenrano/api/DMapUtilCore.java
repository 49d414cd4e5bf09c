package com.fenrano.api;

/**
 * Whether the SDK may collect device identifiers; it collects none.
 */
class DMapUtilCore {

    static boolean isCollectInfoEnable() {
        return false;
    }
}
