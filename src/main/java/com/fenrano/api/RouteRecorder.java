package com.fenrano.api;

import java.util.HashMap;
import java.util.Map;

/** Keeps the parameters the app sets on the engine and saves the engine's record of a route when guidance stops. */
class RouteRecorder {
    private final Map<Integer, Object> params = new HashMap<>();

    void setParam(int key, Object value) {
        params.put(key, value);
    }

    void reset() {
        params.clear();
    }

    void record(byte[] data, String routeId) {
        if (data != null && data.length > 0) {
            NaviRecorder.saveRoute(data);
        }
    }
}
