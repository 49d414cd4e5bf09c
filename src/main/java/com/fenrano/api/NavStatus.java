/*
 * Mutable record of one navigation status: turn code, step index, time, length, speed, lane and
 * road class, start and end points, message, status and timestamp.
 */
package com.fenrano.api;

import com.didi.map.core.point.GeoPoint;

public class NavStatus {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_ARRIVED = 3;
    public static final int STATE_OFF_ROUTE = 4;

    public int turnCode;
    public int stepIndex;
    public int timeSeconds;
    public int lengthMeters;
    public int speed;
    public int laneInfo;
    public int roadClass;

    public GeoPoint startPoint;
    public GeoPoint endPoint;

    public String msg;

    public int status;
    public long timestamp;
}
