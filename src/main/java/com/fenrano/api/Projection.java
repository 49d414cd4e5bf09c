/*
 * Converts between geographic coordinates and screen points, and reports the region of the map
 * that is visible.
 */
package com.fenrano.api;

import android.graphics.PointF;

import com.didi.map.outer.model.LatLng;

public interface Projection {

    PointF toScreenLocation(LatLng latLng);

    LatLng fromScreenLocation(float x, float y);

    VisibleRegion getVisibleRegion();

}
