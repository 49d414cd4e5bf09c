/*
 * A single location sample written as compact JSON with short keys (spd, dir, acy); its doubles
 * are rounded to 6 decimals, while coordinate and ts are written as integers.
 */
package com.fenrano.api;

import java.io.Serializable;

class LocationSample implements Serializable {
    long ts;
    double lon;
    double lat;
    double speed;
    double direction;
    int coordinate;
    double accuracy;

    String toJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"lon\":" + JsonUtils.formatDouble(lon, 6));
        sb.append(",\"lat\":" + JsonUtils.formatDouble(lat, 6));
        sb.append(",\"spd\":" + JsonUtils.formatDouble(speed, 6));
        sb.append(",\"dir\":" + JsonUtils.formatDouble(direction, 6));
        sb.append(",\"coordinate\":" + coordinate);
        sb.append(",\"ts\":" + ts);
        sb.append(",\"acy\":" + JsonUtils.formatDouble(accuracy, 6));
        sb.append("}");
        return sb.toString();
    }
}
