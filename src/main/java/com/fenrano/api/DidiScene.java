/*
 * Describes a location scene event (unknown, entering an airport or leaving one) with an optional
 * geo point and a creation time read from the uptime clock. DidiSceneTracker compares createTime
 * with uptimeMillis to time out a scene, and uses the scene point for its distance and speed
 * checks.
 */
package com.fenrano.api;

import android.os.SystemClock;

import java.io.Serializable;

public class DidiScene implements Serializable {

    /**
     * Taken from SystemClock.uptimeMillis, which pauses in deep sleep and restarts at boot, so it
     * is compared only with other uptime readings.
     */
    private final long createTime;
    private SceneType sceneType;
    private SceneGeoPoint scenePoint;

    /**
     * Leaves scenePoint null; DidiSceneTracker then skips its distance check and bases speed
     * checks on the last GPS fix alone.
     */
    public DidiScene(SceneType sceneType) {
        SceneType defaultType = SceneType.UNKNOW;
        this.sceneType = sceneType;
        this.createTime = SystemClock.uptimeMillis();
    }

    public DidiScene(SceneType sceneType, SceneGeoPoint scenePoint) {
        SceneType defaultType = SceneType.UNKNOW;
        this.sceneType = sceneType;
        this.scenePoint = scenePoint;
        this.createTime = SystemClock.uptimeMillis();
    }

    public long getCreateTime() {
        return createTime;
    }

    public enum SceneType {
        UNKNOW,             // 未知
        AIRPORT_IN,         // 进入机场
        AIRPORT_OUT         // 离开机场
    }

    public SceneType getSceneType() {
        return sceneType;
    }

    public void setSceneType(SceneType sceneType) {
        this.sceneType = sceneType;
    }

    public SceneGeoPoint getScenePoint() {
        return scenePoint;
    }

    public void setScenePoint(SceneGeoPoint scenePoint) {
        this.scenePoint = scenePoint;
    }

    public static class SceneGeoPoint implements Serializable {
        private double longitude;
        private double latitude;
        /**
         * Compared with DidiLocation.getTime in DidiSceneTracker.checkSpeed, so it must use the
         * same unit.
         */
        private long time;

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * True only inside ±180 longitude and ±90 latitude, not exactly (0, 0) and not NaN. The
         * NaN tests are needed because every comparison with NaN is false, so a NaN would pass the
         * range test.
         */
        public boolean isValid() {
            return !(longitude > 180 || latitude > 90 || longitude < -180 || latitude < -90) &&
                    !(longitude == 0 && latitude == 0) && !Double.isNaN(longitude) && !Double.isNaN(latitude);
        }
    }
}
