/*
 * Holds one location fix exchanged over the Bluetooth link as compact floats plus a one-byte
 * source code, and turns it into an Android Location. BluetoothTransfer uses sourceCodeOf to
 * encode an outgoing fix. For each received message it fills a wrapper field by field and stamps
 * the local clock fields at receipt. It then calls isValid to reject codes outside 0 to 4 before
 * any listener sees the wrapper.
 */
package com.fenrano.api;

import android.location.Location;

public class BluetoothLocationWrapper {
    /**
     * Sentinel for a source string that matches none of the five known sources; sendLocation drops
     * such fixes instead of sending them.
     */
    public static final byte SOURCE_UNKNOWN = -1;
    public static final byte SOURCE_TYPE_0 = 0; // GPS_SOURCE
    public static final byte SOURCE_TYPE_1 = 1; // FLP_GPS_SOURCE
    public static final byte SOURCE_TYPE_2 = 2; // FLP_FLP_SOURCE
    public static final byte SOURCE_TYPE_3 = 3; // FLP_VDR_SOURCE
    public static final byte SOURCE_TYPE_4 = 4; // FLP_INERTIAL_SOURCE

    private float lng;
    private float lat;
    private float accuracy;
    private float bearing;
    private float speed;
    private float altitude;
    private byte source;
    /**
     * Local receipt clocks: BluetoothTransfer sets these from SystemClock.elapsedRealtime() and
     * System.currentTimeMillis() when a message arrives, while timestampLoc and timestampMobile
     * keep the sender's values.
     */
    private long localElapsedRealtime;
    private long localTime;
    private long timestampLoc;
    private long timestampMobile;

    private static final String PROVIDER_NAME = "acme_bluetooth_transfer";

    /**
     * Compares the fix's source string with each known source constant in turn and returns the
     * matching code; any other string yields SOURCE_UNKNOWN.
     */
    public static byte sourceCodeOf(DidiLocation loc) {
        String original = loc.getSource();
        if (DidiLocation.FLP_FLP_SOURCE.equals(original)) {
            return SOURCE_TYPE_2;
        }
        if (DidiLocation.GPS_SOURCE.equals(original)) {
            return SOURCE_TYPE_0;
        }
        if (DidiLocation.FLP_GPS_SOURCE.equals(original)) {
            return SOURCE_TYPE_1;
        }
        if (DidiLocation.FLP_VDR_SOURCE.equals(original)) {
            return SOURCE_TYPE_3;
        }
        if (DidiLocation.FLP_INERTIAL_SOURCE.equals(original)) {
            return SOURCE_TYPE_4;
        }
        return SOURCE_UNKNOWN;
    }

    /**
     * True exactly for codes 0 through 4, so SOURCE_UNKNOWN and any other byte that arrives over
     * the link fail.
     */
    public boolean isValid() {
        return !(source < SOURCE_TYPE_0 || source > SOURCE_TYPE_4);
    }

    /**
     * False only for codes 0 and 1; every other byte value, including out-of-range ones, counts as
     * moving.
     */
    public boolean isMovingSource() {
        return !(source == SOURCE_TYPE_1 || source == SOURCE_TYPE_0);
    }

    public Location toLocation() {
        // The provider name marks Location objects that came from this transfer rather than from a
        // system provider.
        Location location = new Location(PROVIDER_NAME);
        location.setLatitude(LocationUtils.toDouble(lat));
        location.setLongitude(LocationUtils.toDouble(lng));
        location.setAccuracy(accuracy);
        location.setBearing(bearing);
        location.setSpeed(speed);
        location.setAltitude(LocationUtils.toDouble(altitude));
        // Time and elapsed realtime come from the local receipt clocks, not the sender's
        // timestamps, so the Location lines up with fixes produced on this device.
        location.setTime(localTime);
        // Elapsed realtime is kept in milliseconds but Location takes nanoseconds, so 5,000 ms
        // becomes 5,000,000,000 ns.
        location.setElapsedRealtimeNanos(localElapsedRealtime * 1000000L);
        return location;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public byte getSource() {
        return source;
    }

    public void setSource(byte source) {
        this.source = source;
    }

    public long getLocalElapsedRealtime() {
        return localElapsedRealtime;
    }

    public void setLocalElapsedRealtime(long localElapsedRealtime) {
        this.localElapsedRealtime = localElapsedRealtime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public long getTimestampLoc() {
        return timestampLoc;
    }

    public void setTimestampLoc(long timestampLoc) {
        this.timestampLoc = timestampLoc;
    }

    public long getTimestampMobile() {
        return timestampMobile;
    }

    public void setTimestampMobile(long timestampMobile) {
        this.timestampMobile = timestampMobile;
    }

    @Override
    public String toString() {
        return "BluetoothLocationWrapper{" +
                "lng=" + lng +
                ", lat=" + lat +
                ", accuracy=" + accuracy +
                ", bearing=" + bearing +
                ", speed=" + speed +
                ", altitude=" + altitude +
                ", source=" + source +
                ", timestapLoc=" + timestampLoc +
                ", timestapMobile=" + timestampMobile +
                ", localElapsedRealtime=" + localElapsedRealtime +
                ", localTime=" + localTime +
                '}';
    }
}
