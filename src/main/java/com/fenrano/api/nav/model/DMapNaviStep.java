/*
 * Holds one step of a route: its points, index range, intersection code, distance, light count and
 * links. The time is taken from the constructor argument when it is non-zero; otherwise it is the
 * sum of the links' own estimated times. Every field is set once in the constructor.
 */
package com.fenrano.api.nav.model;

import com.fenrano.api.maps.model.LatLng;

import java.util.List;

public class DMapNaviStep {
    private final int distance;
    private final int endIndex;
    private final int intersection;
    private final List<DMapNaviLink> links;
    private final int lightCnt;
    private final List<LatLng> points;
    private final int startIndex;
    private final int time;

    public DMapNaviStep(List<LatLng> points, int startIdx, int endIdx, int intersection, int distance, int time, int lightCnt, List<DMapNaviLink> links) {
        this.points = points;
        this.startIndex = startIdx;
        this.endIndex = endIdx;
        this.intersection = intersection;
        this.distance = distance;
        this.lightCnt = lightCnt;
        this.links = links;
        // Without a given time, sum up the estimated times of the links.
        if (time != 0 || links == null || links.isEmpty()) {
            this.time = time;
            return;
        }
        int tmpTime = 0;
        for (DMapNaviLink link : links) {
            // Example: links with times 1001 and 51 and a given time of 0 give a step time of
            // 1052.
            tmpTime += link.getTime();
        }
        this.time = tmpTime;
    }

    public List<LatLng> getCoords() {
        return this.points;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    /**
     * Returns the intersection constructor argument.
     */
    public int getIconType() {
        return this.intersection;
    }

    public int getLength() {
        return this.distance;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getTime() {
        return this.time;
    }

    public int getTrafficLightCount() {
        return this.lightCnt;
    }

    public List<DMapNaviLink> getLinks() {
        return this.links;
    }

    public String toString() {
        return "DMapNaviStep{startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + ", intersection=" + this.intersection + ", distance=" + this.distance + ", time=" + this.time + ", lightCnt=" + this.lightCnt + '}';
    }

    /**
     * Returns false for every step.
     */
    public boolean isArriveWayPoint() {
        return false;
    }
}
