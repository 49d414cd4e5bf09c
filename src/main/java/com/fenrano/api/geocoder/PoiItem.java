package com.fenrano.api.geocoder;

/**
 * One place of a reverse geocode or POI search result.
 */
public class PoiItem {
    public String name;
    public String address;
    public double lat;
    public double lng;
    public String city;
    public String city_code;
}
