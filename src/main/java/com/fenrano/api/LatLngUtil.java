/*
 * Copies a list of map points into an array, keeping their order.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.List;

final class LatLngUtil {

    private LatLngUtil() {
    }

    static LatLng[] toArray(List<LatLng> points) {
        return points.toArray(new LatLng[0]);
    }
}
