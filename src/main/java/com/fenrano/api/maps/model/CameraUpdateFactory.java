package com.fenrano.api.maps.model;

import java.util.List;

/**
 * Makes {@link CameraUpdate}s.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(CameraUpdate.Type.LAT_LNG_ZOOM, latLng, zoom, null, null);
    }

    /**
     * Shows all the points in the map less the paddings (pixels) at the largest zoom they fit.
     */
    public static CameraUpdate newLatLngBoundsRect(List<LatLng> points, int left, int right, int top, int bottom) {
        return new CameraUpdate(CameraUpdate.Type.LAT_LNG_BOUNDS_RECT, null, 0, LatLngBounds.of(points),
                new int[]{left, right, top, bottom});
    }
}
