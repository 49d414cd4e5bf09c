package com.fenrano.api.geocoder;

/**
 * The point to reverse geocode, in gcj02.
 */
public class GeocodeOptions {
    public double selectLat;
    public double selectLng;
}
