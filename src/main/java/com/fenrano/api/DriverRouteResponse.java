package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/** A route as the driver's side hands it to the passenger's: its id, shape, duration and ends. */
public class DriverRouteResponse {
    public String routeId;
    public List<LatLng> points;
    /** Minutes. */
    public int eta;
    /** The stopovers and the end, and their names, in order. */
    public List<LatLng> endPoints;
    public List<String> endNames;
    /** The route's tag, description, source and the texts shown with it, as the driver's side gives them. */
    public String routeTag;
    public String routeDescription;
    public String extraInfo;
    public int routeSource;
    public String labelInfo;
    public String tipInfo;
    public String restrictInfo;
    /** The traffic stretches along points; null or empty when the response has none. */
    public List<TrafficItem> trafficItems;
}
