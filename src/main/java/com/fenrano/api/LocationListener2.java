package com.fenrano.api;

/** Receives location fixes, errors and provider status (smallest form; the location part owns the full interface). */
public interface LocationListener2 {
    void onLocationChanged(DidiLocation location);

    void onLocationError(int error, LocationResult result);

    void onStatusUpdate(String provider, int status, String extras);
}
