package com.fenrano.api;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

/**
 * Writes the fixes of each source to the location log, with the difference between the fix time
 * and the device clock.
 */
class LocationLogger {

    static void log(LocationRecord record) {
        LogUtil.logBamai("[network] " + record);
    }

    static void recordLocation(Location location) {
        LogUtil.logBamai("[flp] " + location);
    }

    static void recordDLocation(DLocation location) {
        LogUtil.logBamai("[flp-d] " + location);
    }

    static void syncTime(Location location) {
        LogUtil.logBamai("[gps] time diff ms: " + (location.getTime() - System.currentTimeMillis()));
    }
}
