/*
 * Holds one location estimate with accuracy, confidence and type, and writes it as JSON.
 */
package com.fenrano.api;

import java.io.Serializable;

class NlpResult implements Serializable {
    /**
     * 经度
     */
    double lon;
    /**
     * 纬度
     */
    double lat;
    /**
     * 精度
     */
    double accuracy;
    /**
     * 置信度
     */
    double confidence;
    /**
     * 数据时间
     */
    long dataTime;
    /**
     * 数据类型
     */
    int type;
    int reType;
    /**
     * 时间戳
     */
    long timestamp;
    /**
     * 额外数据
     */
    long extraValue;

    /**
     * dataTime is not a parameter, so it stays 0 until assigned directly, and toJson then writes
     * dt as 0.
     */
    public NlpResult(double lon, double lat, double accuracy, double confidence, long extraValue, int type, int reType, long timestamp) {
        this.lon = lon;
        this.lat = lat;
        this.accuracy = accuracy;
        this.confidence = confidence;
        this.extraValue = extraValue;
        this.type = type;
        this.reType = reType;
        this.timestamp = timestamp;
    }

    /**
     * Coordinates use 6 as the digit argument, and accuracy and confidence use 3. timestamp and
     * extraValue are not written.
     */
    String toJson() {
        return "{\"lon\":" + JsonUtils.formatDouble(lon, 6) + ",\"lat\":" + JsonUtils.formatDouble(lat, 6)
                + ",\"acy\":" + JsonUtils.formatDouble(accuracy, 3)
                + ",\"conf\":" + JsonUtils.formatDouble(confidence, 3) + ",\"dt\":" + dataTime + ",\"type\":" + type
                + ",\"re_type\":" + reType + "}";

    }
}
