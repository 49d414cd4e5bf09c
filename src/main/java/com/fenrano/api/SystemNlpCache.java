package com.fenrano.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The system's own network location (NLP) between start and stop: its newest fix is the backup
 * when the SDK has none.
 */
class SystemNlpCache {

    /**
     * An NLP fix older than this is not used, in ms.
     */
    private static final long MAX_AGE_MS = 60000;
    private static final SystemNlpCache INSTANCE = new SystemNlpCache();

    private Context context;
    private volatile TimedLocation lastLocation;
    private boolean started = false;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (LocationUtils.isValid(location)) {
                lastLocation = new TimedLocation(location, System.currentTimeMillis());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    static SystemNlpCache getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context.getApplicationContext();
    }

    synchronized void start() {
        if (started || context == null || !LocationUtils.isLocationPermissionGranted(context)) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || !lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        try {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LocationOptions.Mode.NORMAL.getValue(), 0f,
                    listener, BackgroundExecutor.getLocThread().getLooper());
            started = true;
        } catch (SecurityException e) {
            LogUtil.forceLogBamai("nlp start failed: " + e);
        }
    }

    synchronized void stop() {
        if (started) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(listener);
            started = false;
        }
    }

    /**
     * The newest NLP fix, or null when there is none or it is older than a minute.
     */
    TimedLocation getNlpLocation() {
        TimedLocation location = lastLocation;
        if (location == null || System.currentTimeMillis() - location.getLocalTime() > MAX_AGE_MS) {
            return null;
        }
        return location;
    }

    /**
     * The newest NLP fix as a DidiLocation in the given coordinate type.
     */
    DidiLocation getLocation(int coordinateType) {
        return DidiLocation.fromLocationInfo(getNlpLocation(), true, coordinateType);
    }
}
