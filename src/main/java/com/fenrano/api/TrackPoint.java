package com.fenrano.api;

/** One fix of the car's track as the navigation view records it: position, heading, accuracy, speed and time. */
public class TrackPoint {
    public double latitude;
    public double longitude;
    /** Degrees clockwise from north. */
    public float direction;
    /** Metres. */
    public float accuracy;
    public float velocity;
    public long time;
}
