package com.fenrano.api;

import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** One route as RouteParser reads it from the route server. */
public class RouteInfo2 {
    public String routeId;
    /** 1 marks a route that carries its request parameters along. */
    public int naviType;
    /** Minutes. */
    public int time;
    /** Seconds, when the server gives them. */
    public int timeSeconds;
    /** Metres. */
    public int distance;
    public int requestType;
    public RoutePoint start;
    public RoutePoint end;
    public final ArrayList<LatLng> routePoints = new ArrayList<>();
    public final List<RouteSegment> segments = new ArrayList<>();
    private final List<RoutePoint2> passPoints = new ArrayList<>();
    /** The order route server's result code. */
    public int ret_code;
    public final List<EventInfo> trafficEvents = new ArrayList<>();
    /** Status, start index and end index of each traffic stretch, in turn. */
    public final List<Integer> trafficIndexes = new ArrayList<>();
    /** The route's traffic data, as the traffic reply carries it. */
    public byte[] payload;
    /** The request arguments the route carries along (naviType 1). */
    public String args;
    public ModeInfo modeInfo;
    public List<ReasonForUnreasonableRouteIconParam> unreasonableIcons;

    public static class ModeInfo {
        public int mode;
    }

    public RouteInfo2() {
    }

    public RouteInfo2(int time, int distance) {
        this.time = time;
        this.distance = distance;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public List<RoutePoint2> getPassPoints() {
        return passPoints;
    }
}
