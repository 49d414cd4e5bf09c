package com.fenrano.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The engine's location listeners: each fix handed to the engine goes to every one of them. */
public class LocationListenerManager {
    private final List<LatestLocationListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(LatestLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LatestLocationListener listener) {
        listeners.remove(listener);
    }

    public void onLocationChanged(GpsLocation location, int type, String source) {
        for (LatestLocationListener listener : listeners) {
            listener.onLocationChanged(location, type, source);
        }
    }
}
