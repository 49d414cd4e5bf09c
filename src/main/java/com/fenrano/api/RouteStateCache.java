/*
 * Keeps remaining time and distance for a route as a whole and per indexed entry. The route entry
 * is seeded from the route's seconds, or from time times 60 when seconds are not positive; reset
 * marks entries at or before an index as spent and refills later ones. Updates succeed only on
 * entries still valid and record that an update happened and when.
 */
package com.fenrano.api;

import com.didi.hawaii.utils.HWSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RouteStateCache {

    /**
     * Integer.MIN_VALUE marks a spent value; an entry with either field set to it reports 0 for
     * both.
     */
    static final int NO_VALUE = Integer.MIN_VALUE;

    private final RouteInfo2 config;
    private final StateEntry routeEntry;
    final Map<Integer, StateEntry> entries = new HashMap<Integer, StateEntry>();
    volatile int lastIndex = -1;
    private boolean updated;
    private long lastUpdateTimestamp;

    RouteStateCache(RouteInfo2 config) {
        this.config = config;

        // For example, timeSeconds 0 with time 12 seeds 720 seconds.
        if (config.timeSeconds > 0) {
            routeEntry = new StateEntry(-1, config.timeSeconds, config.distance);
        } else {
            routeEntry = new StateEntry(-1, config.time * 60, config.distance);
        }
    }

    void reset(int index) {
        updated = false;
        lastIndex = index;
        Set<Map.Entry<Integer, StateEntry>> set = entries.entrySet();
        for (Map.Entry<Integer, StateEntry> e : set) {
            StateEntry d = e.getValue();
            if (d == null) {
                continue;
            }

            // With index 3, entries 0 to 3 become spent and entries from 4 get the route's time
            // times 60 and its distance again.
            if (e.getKey() <= lastIndex) {
                d.remainingDistance = NO_VALUE;
                d.remainingTime = NO_VALUE;
            } else {
                d.reset(config.time * 60, config.distance);
            }
        }
    }

    void clear() {
        entries.clear();
    }

    void resetRouteEntry() {
        routeEntry.reset(config.timeSeconds > 0 ? config.timeSeconds : config.time * 60, config.distance);
    }

    boolean updateEntry(int index, int time, int distance) {
        StateEntry d = entries.get(index);
        // Missing or spent entries are left untouched and the call returns false.
        if (d == null || d.isInvalid()) {
            return false;
        }

        markUpdated();
        d.remainingDistance = distance;
        d.remainingTime = time;

        return true;
    }

    boolean updateRouteEntry(int time, int distance) {
        if (routeEntry.isInvalid()) {
            return false;
        }

        markUpdated();
        routeEntry.remainingTime = time;
        routeEntry.remainingDistance = distance;

        return true;
    }

    public boolean isUpdated() {
        return updated;
    }

    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public StateEntry getRouteEntry() {
        return routeEntry;
    }

    public StateEntry getEntry(int index) {
        return entries.get(index);
    }

    /**
     * The timestamp moves on every successful update, while updated stays true until the next
     * reset.
     */
    private void markUpdated() {
        if (!updated) {
            updated = true;
        }
        lastUpdateTimestamp = HWSystem.currentTime();
    }

    public static class StateEntry {

        private final int index;
        private int remainingTime;
        private int remainingDistance;

        StateEntry(int index, int t, int d) {
            this.index = index;
            this.remainingTime = t;
            this.remainingDistance = d;
        }

        public void reset(int t, int d) {
            remainingTime = t;
            remainingDistance = d;
        }

        public boolean isInvalid() {
            return remainingTime == NO_VALUE || remainingDistance == NO_VALUE;
        }

        public int getRemainingTime() {
            return isInvalid() ? 0 : remainingTime;
        }

        public int getRemainingDistance() {
            return isInvalid() ? 0 : remainingDistance;
        }

        public int getIndex() {
            return index;
        }
    }
}
