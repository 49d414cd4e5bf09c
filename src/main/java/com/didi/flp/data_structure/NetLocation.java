/*
 * Holds one network location result as plain mutable fields, a timestamp, accuracy, confidence and
 * a latitude/longitude pair.
 */
package com.didi.flp.data_structure;

/**
 * One network (Wi-Fi or cell) location result for the fused provider, in GCJ-02.
 */
public class NetLocation {
    /**
     * Every field starts at 0 and no setter checks its range, so values are kept exactly as given.
     */
    private long timeStamp;
    private double accuracy;
    private double confidence;
    private double lat;
    private double lon;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public double getConfidence() {
        return confidence;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
