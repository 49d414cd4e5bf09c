package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * The point at a fraction of the straight way between two points.
 */
public class LatLngInterpolator {

    public LatLng interpolate(float fraction, LatLng from, LatLng to) {
        return new LatLng(from.latitude + (to.latitude - from.latitude) * fraction,
                from.longitude + (to.longitude - from.longitude) * fraction);
    }
}
