/*
 * Owns one location source and routes both of its result paths through the same handlers. Fixes
 * the source pushes to sourceListener and results the loop asks for through loopListener each pass
 * through onLocationResult or onErrorResult, which move onto BackgroundExecutor before touching
 * lastLocation, LocationStorage and the dispatcher. The first key starts the source and the loop;
 * stop ends both and drops all keys. The loop interval lives in the process-wide
 * LocationCallbacks.loopInterval and is recomputed from the keys on every add or remove.
 */
package com.fenrano.api;

import android.content.Context;

/**
 * Runs the location source for the keys (listener with options) of the manager. Fixes that the
 * source pushes and the results of the loop, which asks the source once per interval, go to every
 * key whose own interval has passed, and into LocationStorage.
 */
class LocationEngine {

    /**
     * True while the fused (VDR) output is off, so reports count plain locations only.
     */
    static volatile boolean vdrDisabled = true;

    private final Context context;
    private final boolean firstStart;
    private final LocationDispatcher dispatcher = new LocationDispatcher();
    private final LocationSource source;
    private volatile DidiLocation lastLocation;
    private volatile boolean started = false;

    private final LocationSourceListener sourceListener = new LocationSourceListener() {
        @Override
        public void onLocation(DidiLocation location, long time) {
            onLocationResult(location);
        }

        @Override
        public void onError(LocationResult error, long time) {
            onErrorResult(error.getErrNo(), error);
        }
    };

    private final LocationDispatcher.DispatchListener loopListener = new LocationDispatcher.DispatchListener() {
        @Override
        public void onLocationChanged(DidiLocation location) {
            onLocationResult(location);
        }

        @Override
        public void onLocationError(int errCode, LocationResult result) {
            onErrorResult(errCode, result);
        }
    };

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // stop removes the pending post, but a run already under way sees started false here
            // and does not repost.
            if (!started) {
                return;
            }
            // Each pass reapplies the current interval and callback and reposts itself with that
            // interval, so an interval change takes effect from the next pass.
            source.setMinInterval(LocationCallbacks.loopInterval);
            source.setCallback(loopListener);
            BackgroundExecutor.getInstance().postDelayed(this, LocationCallbacks.loopInterval);
        }
    };

    LocationEngine(Context context, boolean firstStart) {
        this.context = context;
        this.firstStart = firstStart;
        source = LocationStrategyFactory.getInstance().createStrategy(context, LocationUtils.getCoordinateType());
        // The source listens from construction, but only starts once the first key arrives.
        source.addListener(sourceListener);
        source.init();
    }

    /**
     * The first key of a new engine: adds it and starts the source.
     */
    void attachKey(LocationKey key) {
        addKey(key);
    }

    void addKey(LocationKey key) {
        dispatcher.addKey(key);
        updateInterval();
        // Only the first key starts the source and schedules the loop; later keys just join the
        // dispatcher.
        if (!started) {
            started = true;
            source.start();
            BackgroundExecutor.getInstance().postDelayed(loopTask, LocationCallbacks.loopInterval);
        }
    }

    void removeListener(DidiLocationListener listener) {
        dispatcher.removeListener(listener);
        updateInterval();
    }

    int getListenerCount() {
        return dispatcher.size();
    }

    void clearAll() {
        // Keys are dropped while the source and loop keep running, and the interval is not
        // recomputed.
        dispatcher.clear();
    }

    void stop() {
        // started is cleared first so a loop pass that is already running does not reschedule
        // itself.
        started = false;
        BackgroundExecutor.getInstance().removeCallbacks(loopTask);
        source.destroy();
        dispatcher.clear();
    }

    DidiLocation getLastLocation() {
        return lastLocation;
    }

    String getEngineInfo() {
        StringBuilder info = new StringBuilder("keys=" + dispatcher.size()
                + ", interval=" + LocationCallbacks.loopInterval + ", firstStart=" + firstStart + ", ");
        source.dump(info);
        return info.toString();
    }

    private void updateInterval() {
        long interval = dispatcher.getMinInterval();
        // The source hears only of real changes. Example: keys at 1000 and 5000 ms give 1000;
        // removing the 1000 key sets 5000; removing every key falls back to NORMAL.
        if (interval != LocationCallbacks.loopInterval) {
            LocationCallbacks.loopInterval = interval;
            source.setUpdateInterval(interval);
        }
    }

    /**
     * Runs on the manager's thread, like every call into the dispatcher.
     */
    private void onLocationResult(final DidiLocation location) {
        // A null fix is dropped and the previous lastLocation is kept.
        if (location == null) {
            return;
        }
        BackgroundExecutor.getInstance().run(new Runnable() {
            @Override
            public void run() {
                lastLocation = location;
                LocationStorage.getInstance().updateLocation(location, "engine");
                dispatcher.dispatchLocation(location);
            }
        });
    }

    private void onErrorResult(final int errCode, final LocationResult result) {
        BackgroundExecutor.getInstance().run(new Runnable() {
            @Override
            public void run() {
                dispatcher.dispatchError(errCode, result);
            }
        });
    }
}
