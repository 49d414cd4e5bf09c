// Stand-in for the navigation engine's location source (com.didi.hawiinav.location.NaviLocationManager, not
// served): hands simulated fixes to the guidance that follows a route.
package com.didi.hawiinav.location;

import com.fenrano.api.DidiLocation;
import com.fenrano.api.LocationListener2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NaviLocationManager {
    private static final NaviLocationManager INSTANCE = new NaviLocationManager();
    private final List<LocationListener2> listeners = new CopyOnWriteArrayList<>();

    public static NaviLocationManager getInstance() {
        return INSTANCE;
    }

    public void addListener(LocationListener2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocationListener2 listener) {
        listeners.remove(listener);
    }

    /** A fix as if the device had it. */
    public void simulateLocation(DidiLocation location) {
        for (LocationListener2 listener : listeners) {
            listener.onLocationChanged(location);
        }
    }
}
