package com.fenrano.api;

import android.location.Location;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The three lists share one ReentrantLock. The config is read once, in the constructor, so later
 * config changes are not seen by this instance.
 */
public class LocationHistoryCache {
    // Recent valid location data points
    private final LinkedList<DidiLocation> locationHistory = new LinkedList<>();

    // Drift point tracker
    private final LinkedList<DidiLocation> driftLocations = new LinkedList<>();

    // raw location history
    private final LinkedList<Location> rawLocations = new LinkedList<>();

    // Guards the location lists
    private final ReentrantLock lock = new ReentrantLock();

    private final LocsdkConfig.SysLocCacheParams config;

    // singleton mode
    private static volatile LocationHistoryCache instance;

    // singleton constructor
    private LocationHistoryCache() {
        // basic config params
        config = LocsdkConfig.getSysLocCacheParams();
    }

    public static LocationHistoryCache getInstance() {
        if (instance == null) {
            synchronized (LocationHistoryCache.class) {
                if (instance == null) {
                    instance = new LocationHistoryCache();
                }
            }
        }
        return instance;
    }

    /**
     * Add location to the cache.
     *
     * @param location The location to be added to cache.
     */
    public void addLocation(Location location) {
        // When disabled, nothing is recorded, the raw list included.
        if (!config.isAllow) {
            return;
        }
        // check raw location validity
        boolean isLocationCorrect = LocationUtils.isLocationCorrect(location);
        if (!isLocationCorrect) {
            LogUtil.forceLogBamai("[DIDILocationHistoryCache] => isDIDILocationCorrect=false");
            return;
        }
        // FIFO queue
        lock.lock();
        try {
            rawLocations.add(location);
            trimRawLocations(this.rawLocations, config.recentSysLocationsMaxSize);
        } finally {
            lock.unlock();
        }

        // record current location
        DidiLocation didiLocation = DidiLocation.fromLocation(location, "gps",
                1, System.currentTimeMillis());

        // remove overtime points
        trimExpired(this.locationHistory, config.recentLocationsMaxSize, config.locationsOvertimeThreshold);
        trimExpired(this.driftLocations, config.recentLocationsMaxSize, config.driftLocationsOvertimeThreshold);

        // valid points
        try {
            // false means drift: the point goes only to driftLocations, never to the history.
            boolean driftLocation = addValidLocation(didiLocation);
            if (!driftLocation) {
                LogUtil.forceLogBamai("[DIDILocationHistoryCache] => drift location:" + didiLocation.toString());
                lock.lock();
                try {
                    driftLocations.add(didiLocation);
                } finally {
                    lock.unlock();
                }
            }
        } catch (IllegalStateException e) {
            // A time-back or missing-last error leaves the point out of both lists.
            LogUtil.forceLogBamai("[DIDILocationHistoryCache] => addValidDistLocToList IllegalStateException:" + e.getMessage());
        }
    }

    /**
     * Add valid location to location history
     *
     * @param location did location
     * @return true - valid false - drift
     * @throws IllegalStateException if the last location is missing or time went back
     */
    private boolean addValidLocation(DidiLocation location) throws IllegalStateException {
        lock.lock();
        try {
            // Handle first position add
            if (locationHistory.isEmpty()) {
                // The first point is kept only if it is moving faster than speedMinThreshold, but
                // it is never counted as drift, so the history can stay empty through stationary
                // fixes.
                if (location.getSpeed() > config.speedMinThreshold) {
                    locationHistory.add(location);
                }
                return true;
            }

            // Acquire and check last location with timestamp check
            DidiLocation lastLocation = getLastLocation(locationHistory);
            if (lastLocation == null) {
                throw new IllegalStateException("lastLocation is null");
            }

            double distance = GeoUtils.calcdistance(lastLocation.getLongitude(), lastLocation.getLatitude(), location.getLongitude(), location.getLatitude());

            // Whole seconds by integer division: a gap of 1500 ms gives 1, and 999 ms gives 0.
            long suppTimeDiff = (location.getTime() - lastLocation.getTime()) / 1000;
            if (suppTimeDiff < 0) {
                throw new IllegalStateException("location time back=" + suppTimeDiff);
            }
            // Process location with time difference and distance check
            if (distance < config.distThreshold) {
                replaceLastLocation(locationHistory, location);
                return true;
            }

            // A zero-second gap is treated as 1 to avoid dividing by zero; 30 distance units in 0
            // s gives speed 30.
            double speed = distance / (suppTimeDiff == 0 ? 1 : suppTimeDiff);
            if (speed < config.speedDriftThreshold) {
                locationHistory.add(location);
                return true;
            }
        } finally {
            lock.unlock();
        }
        // Reached only when the speed is at or above speedDriftThreshold.
        return false;
    }

    /**
     * Retrieve the last location point from the location history with synchronized access.
     *
     * @param locationHistory
     * @return Last DIDILocation object from locationHistory
     */
    private DidiLocation getLastLocation(LinkedList<DidiLocation> locationHistory) {
        // The lock is reentrant, so calls made from addValidLocation, which already holds it, do
        // not deadlock.
        lock.lock();
        try {
            return locationHistory.size() > 0 ? locationHistory.getLast() : null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get last location from the location history(if exists) with high confidence.
     *
     * @return last location within location history.
     * @see DidiLocation
     */
    public DidiLocation getLastValidLocation() {
        // Returns null until the history holds at least recentLocationsHighConfidenceMinSize
        // points.
        return locationHistory.size() >= config.recentLocationsHighConfidenceMinSize ? getLastLocation(locationHistory) : null;
    }

    /**
     * Replace the last record in the location cache with the input new point
     *
     * @param locationHistory
     * @param location
     */
    private void replaceLastLocation(LinkedList<DidiLocation> locationHistory, DidiLocation location) {
        lock.lock();
        try {
            if (!locationHistory.isEmpty()) {
                locationHistory.removeLast();
                locationHistory.add(location);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Synchronously trim size of raw location list if it exceeds the given maximum.
     *
     * @param locations
     * @param recentSysLocationsMaxSize
     */
    private void trimRawLocations(LinkedList<Location> locations, int recentSysLocationsMaxSize) {
        lock.lock();
        try {
            while (locations.size() > recentSysLocationsMaxSize) {
                locations.removeFirst();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Remove outdated locations based on timestamp and limit the list size.
     *
     * @param locations     - The queue of DidiLocation items.
     * @param maxSize       - The maximun queue length limiter.
     * @param overtimeLimit - Time limit for valid existences.
     */
    private void trimExpired(LinkedList<DidiLocation> locations, int maxSize, int overtimeLimit) {
        lock.lock();
        try {
            long currentTime = SystemClock.elapsedRealtime();
            // List Iteration
            Iterator<DidiLocation> iterator = locations.iterator();
            while (iterator.hasNext()) {
                DidiLocation loc = iterator.next();
                // Stale points are removed anywhere in the list first; then the oldest are dropped
                // from the head until the size fits.
                if (currentTime - loc.getSourceTimestamp() > overtimeLimit) {
                    iterator.remove();
                }
            }
            // Trim by maxSize after remove overtime point
            while (locations.size() > maxSize) {
                locations.removeFirst();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clear the entire location history.
     */
    public void clear() {
        // Raw locations are left in place; clearRawLocations empties them separately.
        lock.lock();
        try {
            locationHistory.clear();
            driftLocations.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Get the raw location buffer
     *
     * @return collection
     */
    public ArrayList<Location> getRawLocations() {
        lock.lock();
        try {
            // Returns a copy, so callers can iterate it without holding the lock.
            return new ArrayList<>(rawLocations);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clear the raw location list
     */
    public void clearRawLocations() {
        lock.lock();
        try {
            rawLocations.clear();
        } finally {
            lock.unlock();
        }
    }
}
