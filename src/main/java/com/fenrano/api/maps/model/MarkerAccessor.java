package com.fenrano.api.maps.model;

import com.fenrano.api.MapMarker;

/**
 * Hands the engine marker behind a {@link Marker} to the map package.
 */
public final class MarkerAccessor {

    private MarkerAccessor() {
    }

    public static MapMarker getInnerMarker(Marker marker) {
        return marker.inner;
    }
}
