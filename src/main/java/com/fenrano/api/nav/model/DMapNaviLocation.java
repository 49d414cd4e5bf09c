/*
 * Holds a single location fix: position, accuracy, altitude, bearing, type, speed, match flag and
 * time, all fixed in the constructor. It also keeps three mutable route indices (step, link and
 * point). These stay -1 until their setters are called, so a -1 means the fix has not been placed
 * on a route element yet.
 */
package com.fenrano.api.nav.model;

import com.fenrano.api.maps.model.LatLng;

public class DMapNaviLocation {
    private final float accuracy;
    private final double altitude;
    private final float bearing;
    /**
     * Protected, so subclasses and classes in this package can write these indices directly as
     * well as through the setters.
     */
    protected int mCurLinkIndex = -1;
    protected int mCurPointIndex = -1;
    protected int mCurSegIndex = -1;
    private final boolean isMatch;
    private final int locationType;
    private final LatLng position;
    private final float speed;
    private final long time;

    public DMapNaviLocation(LatLng position, float accuracy, double altitude, float bearing, int locationType, float speed, boolean isMatch, long time) {
        this.position = position;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.bearing = bearing;
        this.locationType = locationType;
        this.speed = speed;
        this.isMatch = isMatch;
        this.time = time;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public float getBearing() {
        return this.bearing;
    }

    public LatLng getCoord() {
        return this.position;
    }

    public int getLocationType() {
        return this.locationType;
    }

    public float getSpeed() {
        return this.speed;
    }

    public boolean isMatchNaviPath() {
        return this.isMatch;
    }

    public long getTime() {
        return this.time;
    }

    /**
     * The "step" accessors read and write mCurSegIndex, so step and segment are one value.
     */
    public int getCurStep() {
        return this.mCurSegIndex;
    }

    public void setCurStep(int step) {
        this.mCurSegIndex = step;
    }

    public int getCurLink() {
        return this.mCurLinkIndex;
    }

    public void setCurLink(int link) {
        this.mCurLinkIndex = link;
    }

    public int getCurPoint() {
        return this.mCurPointIndex;
    }

    public void setCurPoint(int point) {
        this.mCurPointIndex = point;
    }

    /**
     * The route indices are included, so a fix printed before placement shows -1 for each.
     */
    public String toString() {
        return "DMapNaviLocation{position=" + this.position + ", accuracy=" + this.accuracy + ", altitude=" + this.altitude + ", bearing=" + this.bearing + ", locationType=" + this.locationType + ", speed=" + this.speed + ", isMatch=" + this.isMatch + ", time=" + this.time + ", mCurSegIndex=" + this.mCurSegIndex + ", mCurLinkIndex=" + this.mCurLinkIndex + ", mCurPointIndex=" + this.mCurPointIndex + '}';
    }
}
