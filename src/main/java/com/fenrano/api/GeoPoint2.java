package com.fenrano.api;

import java.io.Serializable;

/**
 * A position with the source that gave it.
 */
public class GeoPoint2 implements Serializable {
    public double lon;
    public double lat;
    public String source;

    public GeoPoint2(double lon, double lat, String source) {
        this.lon = lon;
        this.lat = lat;
        this.source = source;
    }
}
