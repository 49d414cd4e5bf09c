package com.fenrano.api.maps;

import com.didi.map.outer.map.DidiMap;

/**
 * Hands the engine map that a DiMap wraps to the navigation page, which drives the engine map
 * directly.
 */
public final class EngineMapAccess {
    private EngineMapAccess() {
    }

    public static DidiMap getEngineMap(DiMap map) {
        return map.getMap();
    }
}
