/*
 * Pairs a map coordinate with an angle for PointAnimator's marker queue.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

class AnglePoint {
    public LatLng point;
    public float angle;
}
