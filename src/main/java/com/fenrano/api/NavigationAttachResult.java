/*
 * Holds one location-matching result as public mutable fields: the raw fix, the matched point, its
 * position along the route, and motion and timing values. It has no logic beyond toString and is
 * handed to NaviCallback.onUpdateMapView together with a MatchedPoint.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * 定位数据匹配结果
 */
public class NavigationAttachResult {
    // 是否有效的匹配点
    public boolean isValidAttach;
    // 原始定位点
    public LatLng location;
    //匹配的坐标点
    public LatLng attached;
    public double shapeOffset;
    /** Metres along the route. */
    public double routeOffset;
    public LatLng originPoint;
    //匹配到的线段
    public int segmentIndex;
    public int prePointIndex;
    public int orignalPrePointIndex;
    //方向
    public float direction;
    // 速度
    public float velocity;
    public long localTime;
    public long preProcessTime;
    public float locationAccuracy;
    public long timeStamp;
    /** Heading the car is drawn with, the time the fix was handled (ms), and the engine's attach state. */
    public float displayBearing;
    public long updateTime;
    public int attachState;

    @Override
    public String toString() {
        // Joins fields into one line in a fixed order that differs from declaration order, with
        // originPoint before segmentIndex and shapeOffset. Null LatLng fields print as null, so a
        // fresh object begins NavigationAttachResult{isValidAttach=false, location=null,
        // attached=null, originPoint=null, segmentIndex=0.
        return "NavigationAttachResult{" +
                "isValidAttach=" + isValidAttach +
                ", location=" + location +
                ", attached=" + attached +
                ", originPoint=" + originPoint +
                ", segmentIndex=" + segmentIndex +
                ", shapeOffset=" + shapeOffset +
                ", prePointIndex=" + prePointIndex +
                ", orignalPrePointIndex=" + orignalPrePointIndex +
                ", direction=" + direction +
                ", velocity=" + velocity +
                ", localTime=" + localTime +
                ", preProcessTime=" + preProcessTime +
                ", locationAccuracy=" + locationAccuracy +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
