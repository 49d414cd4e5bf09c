package com.fenrano.api;

/** A point in Web Mercator metres: longitude holds x, latitude holds y. */
public class MercatorPoint {
    public double longitude;
    public double latitude;
}
