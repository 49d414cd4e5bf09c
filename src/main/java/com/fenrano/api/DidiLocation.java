package com.fenrano.api;

/** A location fix (smallest form the navigation needs; the location part owns the full class). */
public class DidiLocation {
    private final double latitude;
    private final double longitude;
    private final long time;
    private final float accuracy;
    private final float bearing;
    private final float speed;
    private final String provider;

    public DidiLocation(double latitude, double longitude, long time, float accuracy, float bearing, float speed,
                        String provider) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.speed = speed;
        this.provider = provider;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public long getTime() { return time; }

    public long getLocalTime() { return time; }

    public float getAccuracy() { return accuracy; }

    public double getAltitude() { return 0; }

    public float getBearing() { return bearing; }

    public float getSpeed() { return speed; }

    public String getProvider() { return provider; }

    public String getSource() { return ""; }

    public boolean isFromCache() { return false; }

    public android.os.Bundle getExtra() { return null; }
}
