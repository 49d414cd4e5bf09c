/*
 * Serializable snapshot of one location fix: a GeoPoint2 holding longitude, latitude and source,
 * plus accuracy, confidence, speed, three timestamps and coordinate-type codes. fromLocation
 * copies a DidiLocation into a record, and toJson emits a subset of its fields.
 */
package com.fenrano.api;

import java.io.Serializable;

public class LocationRecord implements Serializable {
    public GeoPoint2 point;
    public int accuracy;
    public double confidence;
    public double altitude;
    public float bearing;
    public long timestamp;
    public long localTime;
    public long elapsedRealtime;
    /**
     * reType is 1 from the short constructor and the location's coordinate type from fromLocation.
     * extraType is 0 from the short constructor and -1 from fromLocation when no Wi-Fi type is
     * found.
     */
    public int reType;
    public int extraType;
    public String provider;
    /**
     * reliable and transProb are set by neither constructor nor fromLocation, so they stay false
     * and 0 unless a caller assigns them.
     */
    public boolean reliable;
    public double transProb;
    public int speed;

    /**
     * Leaves altitude, bearing and provider at their defaults; fromLocation fills them in
     * afterwards.
     */
    public LocationRecord(double lon, double lat, int accuracy, double confidence, int speed, long timestamp, long localTime, long elapsedRealtime, String source) {
        this.point = new GeoPoint2(lon, lat, source);
        this.accuracy = accuracy;
        this.confidence = confidence;
        this.speed = speed;
        this.timestamp = timestamp;
        this.localTime = localTime;
        this.elapsedRealtime = elapsedRealtime;
        this.reType = 1;
    }

    public LocationRecord(double lon, double lat, int accuracy, double confidence, int speed, long timestamp, long localTime, long elapsedRealtime, String source, int reType, int extraType) {
        this.point = new GeoPoint2(lon, lat, source);
        this.accuracy = accuracy;
        this.confidence = confidence;
        this.speed = speed;
        this.timestamp = timestamp;
        this.localTime = localTime;
        this.elapsedRealtime = elapsedRealtime;
        this.reType = reType;
        this.extraType = extraType;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setProvider(String gpsProvider) {
        this.provider = gpsProvider;
    }

    public void setReliable(boolean reliable) {
        this.reliable = reliable;
    }

    /**
     * Emits only position, accuracy, confidence, the three times, speed and transProb, leaving out
     * altitude, bearing, provider, reType, extraType and reliable. The second argument to
     * formatDouble is 6 for coordinates and 3 for confidence and transProb, and the key is spelled
     * "transprob".
     */
    public String toJson() {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"lon\":");
        builder.append(JsonUtils.formatDouble(this.point.lon, 6));
        builder.append(",\"lat\":");
        builder.append(JsonUtils.formatDouble(this.point.lat, 6));
        builder.append(",\"accuracy\":");
        builder.append(this.accuracy);
        builder.append(",\"confidence\":");
        builder.append(JsonUtils.formatDouble(this.confidence, 3));
        builder.append(",\"timestamp\":");
        builder.append(this.timestamp);
        builder.append(",\"localTime\":");
        builder.append(this.localTime);
        builder.append(",\"elapsedRealtime\":");
        builder.append(this.elapsedRealtime);
        builder.append(",\"speed\":");
        builder.append(this.speed);
        builder.append(",\"transprob\":");
        builder.append(JsonUtils.formatDouble(this.transProb, 3));
        builder.append("}");
        return builder.toString();
    }

    public static LocationRecord fromLocation(DidiLocation currLocation, double confidence) {
        int extraReType = -1;
        double lat = currLocation.getLatitude();
        double lon = currLocation.getLongitude();

        // The int casts truncate accuracy and speed toward zero, so 12.9 becomes 12.
        int accuracy = (int) currLocation.getAccuracy();
        int speed = (int) currLocation.getSpeed();
        long timestamp = currLocation.getTime();
        long localtime = currLocation.getLocalTime();
        // elapsedRealtime is filled from the location's source timestamp.
        long elapsedRealtime = currLocation.getSourceTimestamp();
        String source = currLocation.getSource();

        int reType = currLocation.getCoordinateType();
        // With no extra bundle, or with the key absent so that getInt returns its default,
        // extraType stays -1.
        if (currLocation.getExtra() != null) {
            extraReType = currLocation.getExtra().getInt("EXTRA_KEY_WIFI_RE_TYPE", -1);
        }

        LocationRecord record = new LocationRecord(lon, lat, accuracy, confidence, speed, timestamp,
        localtime, elapsedRealtime, source, reType, extraReType);

        double altitude = currLocation.getAltitude();
        float bearing = currLocation.getBearing();
        String provider = currLocation.getProvider();
        record.setAltitude(altitude);
        record.setBearing(bearing);
        record.setProvider(provider);

        return record;
    }
}
