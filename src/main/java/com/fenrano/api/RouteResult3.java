/*
 * Holds two LatLng arrays, an int array, a time and a distance. Setters store the given array
 * references as is and getters return them, so arrays are shared with callers. Arrays default to
 * null and numbers to 0.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

public class RouteResult3 {

    private LatLng[] coordinates = null;
    private LatLng[] altCoordinates = null;

    private long time = 0L;
    private long distance = 0L;
    private int[] indices = null;

    public void setCoordinates(LatLng[] coords) {
        coordinates = coords;
    }

    public void setDistance(long dis) {
        distance = dis;
    }

    public void setTime(long t) {
        time = t;
    }
    
    public void setAltCoordinates(LatLng[] aCoords) {
    	altCoordinates = aCoords;
    }

    public void setIndices(int[] idxs) {
        indices = idxs;
    }

    public LatLng[] getCoordinates() {
        return coordinates;
    }

    public long getTime() {
        return time;
    }

    public long getDistance() {
        return distance;
    }

    public LatLng[] getAltCoordinates() {
        return altCoordinates;
    }

    public int[] getIndices() {
        return indices;
    }
}
