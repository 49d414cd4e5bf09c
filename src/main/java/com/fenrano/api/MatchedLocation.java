/*
 * Immutable snapshot of a position matched onto a route: every field is final, set once by the
 * constructor and read through getters. The match is given both as a coordinate and as coorIndex
 * plus shapeOffset, the offset past that shape point, together with heading, accuracy, speed,
 * time, road and route identifiers.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * 匹配导航数据
 */
public class MatchedLocation {
    private final String source;// 来源模块名
    private final double shapeOffset;// 相对前一个形状点的偏移
    private final int coorIndex; // shapeOffset的前一个形状点的index
    private final LatLng pos;// 匹配点位置
    private final float heading;// 朝向
    private final float accuracy;// 精度
    private final float velocity;// 速度
    private final long timeStamp;// 位置信息时间, ms
    private final String linkId;// 当前道路ID
    private final String linkName; // 当前道路名称
    private final String routeId; // 路线ID

    /**
     * Argument order differs from field order: link id and name come first, source and routeId
     * last. The String parameters share one type, so passing them in the wrong order still
     * compiles.
     */
    public MatchedLocation(String linkId, String linkName, int coorIndex, double shapeOffset, LatLng pos, float heading, float accuracy, float velocity, long timeStamp,String source, String routeId) {
        this.linkId = linkId;
        this.linkName = linkName;
        this.coorIndex = coorIndex;
        this.shapeOffset = shapeOffset;
        this.pos = pos;
        this.heading = heading;
        this.accuracy = accuracy;
        this.velocity = velocity;
        this.timeStamp = timeStamp;
        this.source = source;
        this.routeId = routeId;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkName() {
        return linkName;
    }

    public int getCoorIndex() {
        return coorIndex;
    }

    public double getShapeOffset() {
        return shapeOffset;
    }

    /**
     * Returns the stored LatLng itself; this getter makes no copy.
     */
    public LatLng getPos() {
        return pos;
    }

    public float getHeading() {
        return heading;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getVelocity() {
        return velocity;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getSource() {
        return source;
    }

    public String getRouteId() {
        return routeId;
    }
}
