/*
 * Compact GPS fix written as JSON; timestamp is kept on the object but not written.
 */
package com.fenrano.api;

import java.io.Serializable;

class GpsFixLite implements Serializable {
    double lon;
    double lat;
    double speed;
    double direction;
    long dataTime;
    double accuracy;
    long timestamp;

    /**
     * Coordinates get 6 as the formatDouble digit argument; speed, direction and accuracy get 2.
     */
    String toJson() {
        return "{\"lon\":" + JsonUtils.formatDouble(lon, 6) + ",\"lat\":" + JsonUtils.formatDouble(lat, 6)
            + ",\"spd\":" + JsonUtils.formatDouble(speed, 2) + ",\"dir\":" + JsonUtils.formatDouble(direction, 2)
            + ",\"dt\":" + dataTime + ",\"acy\":" + JsonUtils.formatDouble(accuracy, 2) + "}";
    }
}
