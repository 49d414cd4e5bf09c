/*
 * Camera record with a type, a speed limit and a position fixed at construction, plus a distance
 * set later. The incoming type is converted once by Converter.convertToOuterCameraType, so
 * getCameraType and toString return the converted value. getX gives the longitude and getY the
 * latitude, each 0 when no position was given.
 */
package com.fenrano.api.nav.model;

import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.nav.core.Converter;

public class DMapNaviCameraInfo {

    private final int type;
    private final int limitSpeedValue;
    private final LatLng position;
    /**
     * Stays 0 until setDistance is called.
     */
    private float distance;

    public DMapNaviCameraInfo(int type, int limitSpeedValue, LatLng position) {
        this.type = Converter.convertToOuterCameraType(type);
        this.limitSpeedValue = limitSpeedValue;
        this.position = position;
    }

    public int getCameraSpeed() {
        return limitSpeedValue;
    }

    public int getCameraType() {
        return type;
    }

    public double getX() {
        return position == null ? 0 : position.longitude;
    }

    public double getY() {
        return position == null ? 0 : position.latitude;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCameraDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "DMapNaviCameraInfo{" +
                "type=" + type +
                ", limitSpeedValue=" + limitSpeedValue +
                ", position=" + position +
                ", distance=" + distance +
                '}';
    }
}
