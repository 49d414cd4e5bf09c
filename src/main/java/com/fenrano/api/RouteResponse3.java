package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/** A route as the driver's side hands it to the passenger's: its id, shape, duration and ends. */
public class RouteResponse3 {
    public String routeId;
    public List<LatLng> points;
    /** Minutes. */
    public int eta;
    /** The stopovers and the end, and their names, in order. */
    public List<LatLng> endPoints;
    public List<String> endNames;
}
