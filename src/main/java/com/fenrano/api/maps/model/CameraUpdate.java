package com.fenrano.api.maps.model;

import java.util.List;

/**
 * A camera change made by {@link CameraUpdateFactory}: to a point and zoom, or to show a set of points
 * inside the map less the paddings.
 */
public final class CameraUpdate {

    public enum Type { LAT_LNG_ZOOM, LAT_LNG_BOUNDS_RECT }

    private final Type type;
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int[] padding;

    CameraUpdate(Type type, LatLng target, float zoom, LatLngBounds bounds, int[] padding) {
        this.type = type;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    public Type getType() {
        return type;
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    /** Left, right, top and bottom padding in pixels. */
    public int[] getPadding() {
        return padding;
    }
}
