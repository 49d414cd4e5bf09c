package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * The engine's camera: the target at the screen centre, the zoom level, the tilt and the bearing.
 */
public final class DidiCameraPosition {

    public final LatLng target;

    public final float zoom;

    public final float tilt;

    public final float bearing;

    public DidiCameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "DidiCameraPosition{" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }
}
