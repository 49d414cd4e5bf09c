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

    String toJson() {
        return "{\"lon\":" + JsonUtils.formatDouble(lon, 6) + ",\"lat\":" + JsonUtils.formatDouble(lat, 6)
                + ",\"spd\":" + JsonUtils.formatDouble(speed, 6) + ",\"dir\":" + JsonUtils.formatDouble(direction, 6)
                + ",\"ts\":" + timestamp + ",\"acy\":" + JsonUtils.formatDouble(accuracy, 6) + ",\"dt\":" + dataTime + "}";
    }
}
