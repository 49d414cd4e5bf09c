// Stand-in for the navigation engine's location source (com.didi.hawiinav.location.NaviLocationManager, not
// served): hands simulated fixes to the guidance that follows a route.
package com.didi.hawiinav.location;

import com.fenrano.api.DidiLocation;
import com.fenrano.api.DidiLocationListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NaviLocationManager {
    private static final NaviLocationManager INSTANCE = new NaviLocationManager();
    private final List<DidiLocationListener> listeners = new CopyOnWriteArrayList<>();

    public static NaviLocationManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DidiLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DidiLocationListener listener) {
        listeners.remove(listener);
    }

    /** A fix as if the device had it. */
    public void simulateLocation(DidiLocation location) {
        for (DidiLocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }
}
