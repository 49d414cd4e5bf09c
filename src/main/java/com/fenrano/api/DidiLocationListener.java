package com.fenrano.api;

/**
 * Listener of a location request: fixes, errors (with the LocationResult error codes) and status.
 */
public interface DidiLocationListener {
    void onLocationChanged(DidiLocation location);

    void onLocationError(int errCode, LocationResult result);

    void onStatusUpdate(String provider, int status, String description);
}
