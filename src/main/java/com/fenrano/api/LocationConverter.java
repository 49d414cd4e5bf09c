package com.fenrano.api;

import android.location.Location;

/**
 * Gives a LocationClient's receivers the platform fix that a DidiLocation carries.
 */
final class LocationConverter {

    private LocationConverter() {
    }

    static Location convert(DidiLocation location) {
        return location != null ? location.getLocation() : null;
    }
}
