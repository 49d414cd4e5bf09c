package com.fenrano.api;

/**
 * Watches passive location updates and reports a jump whenever two consecutive fixes are more than
 * 65 m apart, but only when the stuck-statistics config flag is on. The listener posts each fix to
 * the background executor, where onLocation compares it with lastLocation and then replaces it.
 * stop unregisters the listener and posts clear, so the next session starts without a previous
 * fix.
 */
public class LocationCollector {

    private static final int MIN_DISTANCE_METERS = 65;
    private static final boolean collectionEnabled = LocsdkConfig.getInstance().isGpsStuckStatEnabled();

    private DidiLocation lastLocation = null;
    private LocationSourceListener locationListener = new LocationSourceListener() {
        public void onLocation(final DidiLocation location, long timeMillis) {
            BackgroundExecutor.getInstance().post(new Runnable() {
                public void run() {
                    LocationCollector.this.onLocation(location);
                }
            });
        }
        public void onError(LocationResult locationResult, long refTimeMillis) {
        }
    };

    public static LocationCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void start() {
        // The flag is read once at class load; when it is off, start and stop do nothing and no
        // listener is ever added.
        if (!collectionEnabled) {
            return;
        }
        LocationCoordinator.getInstance().addPassiveListener(locationListener);
    }

    public void stop() {
        if (!collectionEnabled) {
            return;
        }
        LocationCoordinator.getInstance().removePassiveListener(locationListener);
        BackgroundExecutor.getInstance().post(new Runnable() {
            public void run() {
                clear();
            }
        });
    }

    private void clear() {
        lastLocation = null;
    }

    private void onLocation(DidiLocation location) {
        if (location == null) {
            return;
        }
        // While reporting is disabled the fix is not stored either, so the next comparison uses
        // the last fix seen while reporting was enabled.
        if (!LocationCallbacks.isReportEnabled()) {
            return;
        }
        if (lastLocation != null) {
            double distance = lastLocation.distanceTo(location);
            // Example: fixes 100 m apart are reported with their source-timestamp gap and both
            // sources, while fixes 40 m apart only update lastLocation.
            if (distance > MIN_DISTANCE_METERS) {
                JammerReporter.reportLocationJump(distance,
                        location.getSourceTimestamp() - lastLocation.getSourceTimestamp(),
                        lastLocation.getSource(), location.getSource());
            }
        }
        lastLocation = location;
    }

    static class InstanceHolder {
        static final LocationCollector INSTANCE = new LocationCollector();

        private InstanceHolder() {
        }
    }
}
