package com.fenrano.api;

import android.content.Context;

/**
 * Decides each network locate of the loop: while a GPS fix is fresh it serves that fix; otherwise
 * it asks the network location server (NetLocator) and turns the most confident answer into a
 * LocationRecord, unless the answer jumps away from all recent ones (LocationJumpFilter).
 */
class CloudLocator {

    private final Context context;
    private final LocationJumpFilter jumpFilter = new LocationJumpFilter();
    private volatile DidiLocation lastGps;
    private volatile DidiLocation lastNetwork;
    private volatile DidiLocation cachedLocation;
    private volatile boolean forceRefresh = false;

    CloudLocator(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * With force on, every locate asks the server even while a GPS fix is fresh.
     */
    void setForceRefresh(boolean force) {
        forceRefresh = force;
    }

    void updateCachedLocation(DidiLocation location) {
        cachedLocation = location;
    }

    void onGpsLocation(DidiLocation location) {
        lastGps = location;
    }

    void onNetworkLocation(DidiLocation location) {
        lastNetwork = location;
    }

    LocationRecord locate(NetLocator netLocator, LocationResult result) {
        DidiLocation gps = lastGps;
        if (!forceRefresh && gps != null
                && System.currentTimeMillis() - gps.getLocalTime() < LocationConstants.gpsExpirationTime) {
            return LocationRecord.fromLocation(gps, 1.0);
        }
        DidiLocation reference = gps != null ? gps : (lastNetwork != null ? lastNetwork : cachedLocation);
        if (reference != null && reference.getLocation() != null) {
            netLocator.setReferenceLocation(reference.getLocation(), DidiLocation.COORDINATE_TYPE_WGS84);
        }
        LocationResponse response = netLocator.requestLocation(result);
        if (response == null) {
            return null;
        }
        if (!jumpFilter.accept(response)) {
            LogUtil.forceLogBamai("[network locate] answer jumps from the recent ones, dropped");
            result.setErrNo(LocationResult.ERROR_CODE_304);
            result.setErrMessage(LocationResult.MESSAGE_304);
            return null;
        }
        GcjLocationResult best = response.locations.get(0);
        for (GcjLocationResult candidate : response.locations) {
            if (candidate.confidence > best.confidence) {
                best = candidate;
            }
        }
        long now = System.currentTimeMillis();
        boolean wifi = netLocator.getLocationRecord().validFlag != LocationSourceType.cell.ordinal();
        LocationRecord record = new LocationRecord(best.lonGcj, best.latGcj, (int) best.accuracy, best.confidence, 0,
                response.timestamp > 0 ? response.timestamp : now, now, android.os.SystemClock.elapsedRealtime(),
                wifi ? DidiLocation.DIDI_WIFI_SOURCE : DidiLocation.DIDI_CELL_SOURCE,
                response.getCoordSystemCode(), best.reType);
        record.setProvider(wifi ? DidiLocation.SDK_WIFI_PROVIDER : DidiLocation.SDK_CELL_PROVIDER);
        return record;
    }
}
