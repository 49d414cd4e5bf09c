package com.fenrano.api;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;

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
    private final List<PassPoint> passPoints = new ArrayList<>();
    /** The order route server's result code. */
    public int ret_code;
    public final List<EventInfo> trafficEvents = new ArrayList<>();
    /** Status, start index and end index of each traffic stretch, in turn. */
    public final List<Integer> trafficIndexes = new ArrayList<>();
    /** The route's road names, each over its stretch of points. */
    public final List<RouteSectionWithName> routeNameSections = new ArrayList<>();
    /** The route's traffic data, as the traffic reply carries it. */
    public byte[] payload;
    /** The request arguments the route carries along (naviType 1). */
    public String args;
    public ModeInfo modeInfo;
    public List<ReasonForUnreasonableRouteIconParam> unreasonableIcons;

    public static class ModeInfo {
        public int mode;
    }
    /** Why the route was asked for after the car left the previous one; null otherwise. */
    public DriverYawReason yawInfo;
    /** Index of the last destination passed (stopovers first, then the end), -1 before the first. */
    private int passedIndex = -1;
    /** Seconds and metres the engine's estimate was off by, at the end and at each stopover. */
    private int destEtaError;
    private int destEdaError;
    private final java.util.Map<Integer, int[]> passPointErrors = new java.util.HashMap<>();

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

    public List<PassPoint> getPassPoints() {
        return passPoints;
    }

    /** The stopovers and the end. */
    public int getDestCount() {
        return passPoints.size() + 1;
    }

    public int getPassedIndex() {
        return passedIndex;
    }

    public void setPassedIndex(int passedIndex) {
        this.passedIndex = passedIndex;
    }

    /** Passes the next destination: 2 for a stopover, 1 for the end, 0 when all are passed. */
    public int passNext() {
        if (passedIndex >= getDestCount() - 1) {
            return 0;
        }
        passedIndex++;
        return passedIndex == getDestCount() - 1 ? 1 : 2;
    }

    public RoutePoint getDestination() {
        return end;
    }

    /** The engine that already holds this route; routes read from the route server come without one. */
    public NaviStatus getNavEngine() {
        return null;
    }

    public void updateDestError(int etaError, int edaError) {
        destEtaError = etaError;
        destEdaError = edaError;
    }

    public void updatePassPointError(int index, int etaError, int edaError) {
        passPointErrors.put(index, new int[]{etaError, edaError});
    }

    /** The traffic status of each stretch in trafficIndexes, in turn. */
    public int[] getColors() {
        return trafficColumn(0);
    }

    /** The point index each stretch in trafficIndexes starts at. */
    public int[] getColorIndexes() {
        return trafficColumn(1);
    }

    private int[] trafficColumn(int column) {
        int[] values = new int[trafficIndexes.size() / 3];
        for (int i = 0; i < values.length; i++) {
            values[i] = trafficIndexes.get(i * 3 + column);
        }
        return values;
    }

    /** The destination as a place: its point, uid, name and address. */
    public RoutePoint getPoi() {
        return end;
    }

    /** How sure the server is that the car left for a parallel road, 0..100, and the kind of that move. */
    public int confidence;
    public int mainSideYawType;

    public int getConfidence() {
        return confidence;
    }

    public int getMainSideYawType() {
        return mainSideYawType;
    }

    /** Stretches of the route drawn apart from its road names (e.g. ramps), as name sections. */
    public final List<RouteSectionWithName> extraSections = new ArrayList<>();
    /** The traffic lights along the route. */
    public final List<LatLng> lightPoints = new ArrayList<>();
    /** The turn direction at each turn point, in route order. */
    public final List<Integer> directions = new ArrayList<>();
    /** The route's road names as one text. */
    public String routeNameInfo;
    /** What NavigationEasyManager.convertToNaviRoute copies from a DriverRouteResponse: its kind (1), tag, last end and texts. */
    public int type;
    public String routeTag;
    public final List<LatLng> endPoints = new ArrayList<>();
    public final List<String> endNames = new ArrayList<>();
    public String routeDescription;
    public String extraInfo;
    public int routeSource;
    public String labelInfo;
    public String tipInfo;
    public String restrictInfo;
}
