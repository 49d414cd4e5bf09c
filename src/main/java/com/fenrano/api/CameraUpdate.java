package com.fenrano.api;

import com.didi.map.outer.map.DidiMap;

/**
 * A camera change the engine applies: it works out the new camera from the map's current one and its size.
 */
public final class CameraUpdate {

    interface Target {
        DidiCameraPosition resolve(DidiMap map);
    }

    private final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }

    public DidiCameraPosition resolve(DidiMap map) {
        return target.resolve(map);
    }
}
