/*
 * Contract for a source of past locations and Wi-Fi records, with init and destroy around its
 * queries.
 */
package com.fenrano.api;

import android.content.Context;

import java.util.List;

public interface LocationHistoryProvider {
    void init(Context context);

    void destroy();

    List<DidiLocation> getTrackedLocations(int cacheAge);

    List<DidiLocation> getLocationHistory(int timeDiff);

    List<DidiLocation> getRecentLocations(int maxSize);

    DidiLocation getLocationAt(int index);

    List<ByteUtils.WifiRecord> getWifiRecords();
}
