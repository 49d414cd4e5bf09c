package com.fenrano.api;

/**
 * A listener the app hands to the engine through applyRouteData and setLatestLocationListener;
 * the engine keeps it with its location listeners.
 */
public interface LatestLocationListener {

    void onLocationChanged(GpsLocation location, int type, String source);
}
