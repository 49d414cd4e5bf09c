package com.fenrano.api;

import java.util.EnumMap;

/**
 * Follows the time each source's fixes carry. currentTime is the device clock corrected by the
 * offset of the newest GPS fix, so fix ages stay right when the device clock is off.
 */
class LocTimeTracker {

    private static final LocTimeTracker INSTANCE = new LocTimeTracker();

    private final EnumMap<LocSource, Long> offsets = new EnumMap<>(LocSource.class);

    static LocTimeTracker getInstance() {
        return INSTANCE;
    }

    synchronized void update(LocSource source, long fixTime) {
        offsets.put(source, fixTime - System.currentTimeMillis());
    }

    synchronized long currentTime() {
        Long offset = offsets.get(LocSource.GPS);
        return System.currentTimeMillis() + (offset != null ? offset : 0L);
    }
}
