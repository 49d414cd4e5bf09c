package com.fenrano.api;

import android.location.Location;

/**
 * Receives the fixes and errors of a LocationClient.
 */
public interface LocationReceiver {

    void onLocationUpdate(Location location);

    void onLocationError(int errNo, String errMessage);
}
