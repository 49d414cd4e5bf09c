package com.fenrano.api;

import android.content.Context;

import java.util.List;

/**
 * init(Context) starts the cache and destroy() ends it. What each int argument measures is set by
 * the implementation.
 */
public interface LocationCache2 {
    void init(Context context);

    void destroy();

    List<LocationInfo> getTrackedLocations(int cacheAge);

    List<LocationInfo> getLocationHistory(int timeDiff);

    List<LocationInfo> getRecentLocations(int maxSize);

    LocationInfo getLocationAt(int index);

    List<ByteUtils.WifiRecord> getWifiRecords();
}
