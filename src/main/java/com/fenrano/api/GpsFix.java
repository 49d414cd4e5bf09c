package com.fenrano.api;

import java.io.Serializable;

/**
 * Full fix: every double goes out with 6 decimals, and both timestamp ("ts") and dataTime ("dt")
 * are included.
 */
class GpsFix implements Serializable {
    double lon;
    double lat;
    double speed;
    double direction;
    long dataTime;
    double accuracy;
    long timestamp;
    /** Local time the fix arrived, ms. */
    long localTime;
    /** What the fused location provider adds: its state, confidence and bearing. */
    int flpStatus;
    float flpConfidence;
    float flpBearing;
    float flpVdrConfidence;
    /** The raw fix before fusion. */
    int gpsProvider;
    double orgLng;
    double orgLat;
    float orgDir;
    float orgAcc;
    int satellitesNum;
    boolean isBeiDou;

    String toJson() {
        return "{\"lon\":" + JsonUtils.formatDouble(lon, 6) + ",\"lat\":" + JsonUtils.formatDouble(lat, 6)
                + ",\"spd\":" + JsonUtils.formatDouble(speed, 6) + ",\"dir\":" + JsonUtils.formatDouble(direction, 6)
                + ",\"ts\":" + timestamp + ",\"acy\":" + JsonUtils.formatDouble(accuracy, 6) + ",\"dt\":" + dataTime + "}";
    }
}
