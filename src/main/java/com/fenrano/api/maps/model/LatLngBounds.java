package com.fenrano.api.maps.model;

/** The south-west and north-east corners of an area (smallest form; the map part owns the full class). */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
