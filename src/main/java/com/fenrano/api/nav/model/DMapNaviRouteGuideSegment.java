/*
 * Pairs an intersection code with a position for one guidance segment. getStepIconType returns
 * that code, getDescription always returns an empty string, and isArriveWayPoint always returns
 * false.
 */
package com.fenrano.api.nav.model;

import com.fenrano.api.maps.model.LatLng;

public class DMapNaviRouteGuideSegment {
    private final int intersection;
    private final LatLng position;

    public DMapNaviRouteGuideSegment(int intersection, LatLng position) {
        this.intersection = intersection;
        this.position = position;
    }

    public int getStepIconType() {
        return this.intersection;
    }

    public String getDescription() {
        return "";
    }

    public boolean isArriveWayPoint() {
        return false;
    }
}
