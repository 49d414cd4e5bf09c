/*
 * Pairs a Location with a local timestamp and a state flag, STATE_NORMAL or STATE_MOCK, and all
 * three can be replaced through setters.
 */
package com.fenrano.api;

import android.location.Location;

/**
 * 定位封装结果
 */
public class TimedLocation {

    /**
     * 正常定位结果
     */
    public static final int STATE_NORMAL = 0;

    /**
     * 虚拟定位
     */
    public static final int STATE_MOCK = 1;

    /**
     * 0表示正常，1表示虚拟定位
     */
    private int state = -1;

    /**
     * 位置
     */
    private Location location;

    /**
     * 本地时间戳
     */
    private long localTime;

    /**
     * 构造函数
     */
    public TimedLocation(Location location, long localTime) {
        // The state stays -1, matching neither constant, until setState is called.
        this.location = location;
        this.localTime = localTime;
    }

    public int getState() {
        return state;
    }

    /**
     * Accepts any int, since nothing checks it against the two constants.
     */
    public void setState(int state) {
        this.state = state;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }
}
