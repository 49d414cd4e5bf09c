package com.fenrano.api.maps.model;

/**
 * The camera: the target at the screen centre, zoom level, tilt and bearing.
 */
public final class CameraPosition {

    public final LatLng target;

    public final double zoom;

    public final float tilt;

    public final float bearing;

    public CameraPosition(LatLng target, double zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }
}
