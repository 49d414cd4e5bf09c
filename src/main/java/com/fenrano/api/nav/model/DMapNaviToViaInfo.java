/*
 * Records distance, time and traffic-light count to a via point, identified by its index. The
 * index, distance and time can be changed afterwards; the light count is fixed at construction.
 */
package com.fenrano.api.nav.model;

public class DMapNaviToViaInfo {
    private int distance;
    private int time;
    private int trafficLightNum;
    private int viaIndex;

    /**
     * The first argument becomes viaIndex, which differs from the field order of the other
     * arguments.
     */
    public DMapNaviToViaInfo(int index, int distance, int time, int trafficLightNum) {
        this.viaIndex = index;
        this.distance = distance;
        this.time = time;
        this.trafficLightNum = trafficLightNum;
    }

    public int getViaIndex() {
        return this.viaIndex;
    }

    public void setViaIndex(int index) {
        this.viaIndex = index;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTrafficLightNum() {
        return this.trafficLightNum;
    }

    public String toString() {
        return "DMapNaviToViaInfo{viaIndex=" + this.viaIndex + ", distance=" + this.distance + ", time=" + this.time + ", trafficLightNum=" + this.trafficLightNum + '}';
    }
}
