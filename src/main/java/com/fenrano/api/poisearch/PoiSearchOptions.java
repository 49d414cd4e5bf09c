package com.fenrano.api.poisearch;

/**
 * A POI search: the text, the city, the point searched around and the user's own position.
 */
public class PoiSearchOptions {
    public String query;
    public String city;
    public double selectLat;
    public double selectLng;
    public double userLat;
    public double userLng;
}
