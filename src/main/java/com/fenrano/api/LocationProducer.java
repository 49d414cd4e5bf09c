package com.fenrano.api;

import com.didi.hawiinav.location.NaviLocationManager;

import java.util.LinkedList;

/**
 * The source of the fixes the guidance engine matches: the device fixes the navigation location
 * manager hands out and the fixes handed to the engine, each kept as a GpsFix (the last ones in a
 * cache) and passed to the listener while one is set.
 */
public class LocationProducer implements LatestLocationListener {
    private static final int CACHE_SIZE = 10;

    /** Hears each fix. */
    public interface Listener {
        void onLocationUpdate(GpsFix location);
    }

    /** The last fixes, oldest first. */
    public static class LocationCache {
        private final LinkedList<GpsFix> fixes = new LinkedList<>();

        synchronized void add(GpsFix fix) {
            fixes.add(fix);
            if (fixes.size() > CACHE_SIZE) {
                fixes.removeFirst();
            }
        }

        /** The newest fix, or null before the first. */
        public synchronized GpsFix getLast() {
            return fixes.isEmpty() ? null : fixes.getLast();
        }
    }

    private final LocationCache cache = new LocationCache();
    private final LocationListenerManager listenerManager;
    private volatile Listener listener;

    private final DidiLocationListener deviceListener = new DidiLocationListener() {
        @Override
        public void onLocationChanged(DidiLocation location) {
            produce(toFix(location.getLongitude(), location.getLatitude(), location.getSpeed(),
                    location.getBearing(), location.getAccuracy(), location.getTime()));
        }

        @Override
        public void onLocationError(int error, LocationResult result) {
        }

        @Override
        public void onStatusUpdate(String provider, int status, String extras) {
        }
    };

    public LocationProducer(LocationListenerManager listenerManager) {
        this.listenerManager = listenerManager;
        if (listenerManager != null) {
            listenerManager.addListener(this);
        }
    }

    /** Starts handing fixes to the listener. */
    public void setListener(Listener listener) {
        this.listener = listener;
        NaviLocationManager.getInstance().addListener(deviceListener);
        if (listenerManager != null) {
            listenerManager.addListener(this);
        }
    }

    public void stop() {
        listener = null;
        NaviLocationManager.getInstance().removeListener(deviceListener);
        if (listenerManager != null) {
            listenerManager.removeListener(this);
        }
    }

    /** The newest fix to start guidance on the route from, or null. */
    public GpsFix getLastLocation(RouteInfo2 route) {
        return cache.getLast();
    }

    public LocationCache getLocationCache() {
        return cache;
    }

    @Override
    public void onLocationChanged(GpsLocation location, int type, String source) {
        produce(toFix(location.longitude, location.latitude, location.velocity, location.bearing,
                location.accuracy, location.time));
    }

    private static GpsFix toFix(double lon, double lat, double speed, double bearing, double accuracy, long time) {
        GpsFix fix = new GpsFix();
        fix.lon = lon;
        fix.lat = lat;
        fix.speed = speed;
        fix.direction = bearing;
        fix.accuracy = accuracy;
        fix.timestamp = time;
        fix.dataTime = time;
        fix.localTime = System.currentTimeMillis();
        return fix;
    }

    private void produce(GpsFix fix) {
        cache.add(fix);
        Listener current = listener;
        if (current != null) {
            current.onLocationUpdate(fix);
        }
    }
}
