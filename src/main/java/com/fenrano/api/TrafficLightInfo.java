/*
 * Holds an immutable snapshot of one traffic light for display: path id, direction, remaining
 * seconds, distance to the light, nearby and passed flags, target position, resource path with its
 * update flag, light index, shrink flag and special type. Values are gathered on the nested
 * builder through chained setters, and build() copies them field by field into a new info object
 * that exposes only getters. A setter left uncalled leaves its field at the Java default, so 0,
 * false or null reach the getters.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

public class TrafficLightInfo {
    int pathId;
    int direction;
    int seconds;
    int distanceToTarget;
    boolean nearby;
    boolean passed;
    boolean baseVersion;
    LatLng targetPos;
    String resPath;
    boolean needUpdate;//资源是否更新
    int lightIdx;

    int isLightShrink;
    /**
     * 特殊灯信息类型
     */
    int specialType;

    /**
     * Copies each builder field once, so later builder changes do not reach this object, although
     * the LatLng reference is shared with the builder.
     */
    public TrafficLightInfo(TrafficLightInfoBuilder builder) {
        this.pathId = builder.pathId;
        this.direction = builder.direction;
        this.seconds = builder.seconds;
        this.distanceToTarget = builder.distanceToTarget;
        this.nearby = builder.nearby;
        this.passed = builder.passed;
        this.baseVersion = builder.baseVersion;
        this.targetPos = builder.targetPos;
        this.resPath = builder.resPath;
        this.needUpdate = builder.needUpdate;
        this.lightIdx = builder.lightIdx;
        this.isLightShrink = builder.isLightShrink;
        this.specialType = builder.specialType;
    }

    public int getPathId() {
        return pathId;
    }

    public int getDirection() {
        return direction;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Returns distanceToTarget under a longer name; the builder sets it through
     * setDistanceToTarget.
     */
    public int getDistanceOfVehicleToTarget() {
        return distanceToTarget;
    }

    public boolean isNearby() {
        return nearby;
    }

    public boolean isPassed() {
        return passed;
    }

    public boolean isBaseVersion() {
        return baseVersion;
    }

    public LatLng getTargetPos() {
        return targetPos;
    }

    public String getResPath() {
        return resPath;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public int getLightIdx() {
        return lightIdx;
    }

    /**
     * Getter and setter drop the "is" prefix of the field; the value is an int, not a boolean.
     */
    public int getLightShrink() {
        return isLightShrink;
    }
    /**
     * 获取特殊灯信息
     */
    public int getSpecialType() {
        return specialType;
    }

    /**
     * Mutable builder whose setters each return the builder itself so calls chain. build() may be
     * called more than once, and each call gives a new info from the current values.
     */
    public static class TrafficLightInfoBuilder {
        int pathId;
        int direction;
        int seconds;
        int distanceToTarget;
        boolean nearby;
        boolean passed;
        boolean baseVersion;
        LatLng targetPos;
        String resPath;
        boolean needUpdate;//资源是否更新
        int lightIdx;
        int isLightShrink;
        /**
         * 特殊灯类型
         */
        int specialType;
        public TrafficLightInfoBuilder setPathId(int pathId) {
            this.pathId = pathId;
            return this;
        }

        public TrafficLightInfoBuilder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public TrafficLightInfoBuilder setSeconds(int seconds) {
            this.seconds = seconds;
            return this;
        }

        public TrafficLightInfoBuilder setDistanceToTarget(int distanceToTarget) {
            this.distanceToTarget = distanceToTarget;
            return this;
        }

        public TrafficLightInfoBuilder setNearby(boolean nearby) {
            this.nearby = nearby;
            return this;
        }

        public TrafficLightInfoBuilder setPassed(boolean passed) {
            this.passed = passed;
            return this;
        }

        public TrafficLightInfoBuilder setBaseVersion(boolean baseVersion) {
            this.baseVersion = baseVersion;
            return this;
        }

        public TrafficLightInfoBuilder setTargetPos(LatLng targetPos) {
            this.targetPos = targetPos;
            return this;
        }

        public TrafficLightInfoBuilder setResPath(String resPath) {
            this.resPath = resPath;
            return this;
        }

        public TrafficLightInfoBuilder setNeedUpdate(boolean needUpdate) {
            this.needUpdate = needUpdate;
            return this;
        }

        public TrafficLightInfoBuilder setLightIdx(int lightIdx) {
            this.lightIdx = lightIdx;
            return this;
        }

        public TrafficLightInfoBuilder setLightShrink(int isLightShrink) {
            this.isLightShrink = isLightShrink;
            return this;
        }

        public TrafficLightInfoBuilder setSpecialType(int specialType) {
            this.specialType = specialType;
            return this;
        }

        /**
         * Hands this builder to the info constructor, which reads its package-private fields
         * directly.
         */
        public TrafficLightInfo build() {
            return new TrafficLightInfo(this);
        }
    }
}
