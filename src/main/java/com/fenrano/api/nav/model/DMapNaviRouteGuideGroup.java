/*
 * Holds one group of route guidance: its entry coordinate, an intersection code, its segments,
 * time, distance and light count. All of these are set once in the constructor. Several getters
 * use names that differ from the fields they read.
 */
package com.fenrano.api.nav.model;

import com.fenrano.api.maps.model.LatLng;

import java.util.List;

public class DMapNaviRouteGuideGroup {
    private final LatLng startPosition;
    private final int intersection;
    private final List<DMapNaviRouteGuideSegment> segmentList;
    private final int time;
    private final int distance;
    private final int lightsCnt;

    public DMapNaviRouteGuideGroup(LatLng startPosition, int intersection, List<DMapNaviRouteGuideSegment> segmentList, int time, int distance, int lightsCnt) {
        this.startPosition = startPosition;
        this.intersection = intersection;
        this.segmentList = segmentList;
        this.time = time;
        this.distance = distance;
        this.lightsCnt = lightsCnt;
    }

    public LatLng getGroupEnterCoord() {
        return this.startPosition;
    }

    /**
     * Returns the intersection value passed to the constructor, used as the group's icon type.
     */
    public int getGroupIconType() {
        return this.intersection;
    }

    public List<DMapNaviRouteGuideSegment> getSegments() {
        return this.segmentList;
    }

    /**
     * Returns the distance constructor argument.
     */
    public int getGroupLen() {
        return this.distance;
    }

    public int getGroupTime() {
        return this.time;
    }

    public int getTrafficLightsCount() {
        return this.lightsCnt;
    }
}
