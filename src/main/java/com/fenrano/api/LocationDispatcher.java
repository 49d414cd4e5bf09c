package com.fenrano.api;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands each fix or error of the location source to the keys (listener with options) of the
 * requests that are running.
 */
class LocationDispatcher {

    interface DispatchListener {
        void onLocationChanged(DidiLocation location);

        void onLocationError(int errCode, LocationResult result);
    }

    private final CopyOnWriteArraySet<LocationKey> keys = new CopyOnWriteArraySet<>();

    void addKey(LocationKey key) {
        keys.remove(key);
        keys.add(key);
    }

    void removeListener(DidiLocationListener listener) {
        for (LocationKey key : keys) {
            if (key.getLocType() == listener) {
                keys.remove(key);
            }
        }
    }

    void clear() {
        keys.clear();
    }

    int size() {
        return keys.size();
    }

    /**
     * The shortest interval among the running requests; NORMAL when none runs.
     */
    long getMinInterval() {
        long min = Long.MAX_VALUE;
        for (LocationKey key : keys) {
            min = Math.min(min, key.getLocSource().getMode().getValue());
        }
        return min == Long.MAX_VALUE ? LocationOptions.Mode.NORMAL.getValue() : min;
    }

    /**
     * A key gets a fix only when its own interval has passed since its last one, less 100 ms of
     * jitter; a direct-notify key already when the direct-notify share of it has passed.
     */
    void dispatchLocation(DidiLocation location) {
        long now = System.currentTimeMillis();
        for (LocationKey key : keys) {
            long interval = key.getLocSource().getMode().getValue();
            long due = key.getLocSource().isDirectNotify()
                    ? (long) (interval * LocsdkConfig.getInstance().getDirectNotifyIntervalRate()) : interval - 100;
            if (now - key.getTimestamp() < due) {
                continue;
            }
            key.setLocation(location);
            key.setTimestamp(now);
            key.getLocType().onLocationChanged(location);
        }
    }

    void dispatchError(int errCode, LocationResult result) {
        for (LocationKey key : keys) {
            key.getLocType().onLocationError(errCode, result);
        }
    }
}
