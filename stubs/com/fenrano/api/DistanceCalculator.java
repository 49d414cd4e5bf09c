// Stand-in for the navigation engine's per-route guidance object (DistanceCalculator, part of the engine, not in
// the tree). It takes the routes it is given, follows the fixes matched onto the chosen route's points (projected
// in Web Mercator, as NaviWrapper does) and raises CarNavEngine's guidance callbacks: the matched point, the next
// turn from the route's segments with the distance to it, the remaining distance and time, stopovers passed,
// leaving the route and arrival. It knows no tunnels, traffic data, lanes or cameras; those members do nothing.
package com.fenrano.api;

import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.outer.navigation.NaviWrapper;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.vdr.entity.GeoPoint;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DistanceCalculator implements NaviStatus {
    /** A fix farther than this from the route is off the route. */
    static final double OFF_ROUTE_M = 50;
    /** Within this distance a stopover or the destination counts as reached. */
    static final double ARRIVE_M = 30;
    /** Turn codes: straight on, left, right, U-turn; 60 is the destination. */
    public static final int TURN_STRAIGHT = 1;
    public static final int TURN_LEFT = 2;
    public static final int TURN_RIGHT = 3;
    public static final int TURN_BACK = 4;
    public static final int TURN_DESTINATION = 60;
    /** The words of turn codes 1 to 4. */
    public static final String[] TURN_WORDS = {"", "直行", "左转", "右转", "掉头"};

    private NaviCallback callback;
    private final Map<String, RouteInfo2> routes = new LinkedHashMap<>();
    private RouteInfo2 route;
    private List<LatLng> points = new ArrayList<>();
    /** Distance along the route to each point, metres. */
    private double[] along = new double[0];
    private int matchedIndex;
    private double matchedAlong;
    private int passedStops;
    private boolean offRoute;
    private boolean arrived;
    private GuidanceInfo lastGuidance;
    private BindCarResult lastBind;
    private final StringBuilder record = new StringBuilder();

    public DistanceCalculator(NaviContext context, NaviCallback callback, NaviParams navigationFlag) {
        this.callback = callback;
    }

    public void setNaviCallback(NaviCallback callback) {
        this.callback = callback;
    }

    public void setEngineListener(NaviCallback listener) {
        this.callback = listener;
    }

    /** Takes a route and follows it from its start (force 1 at the start of navigation, 0 for a changed route). */
    public void loadRoute(RouteInfo2 route, int force, RouteGuidanceGPSPoint location) {
        routes.put(route.getRouteId(), route);
        follow(route);
        if (location != null) {
            matchLocation(location, new int[1]);
        }
    }

    /** New data for a route already taken; the followed route is followed again from the car's point. */
    public int updateRoute(RouteInfo2 route, Object extra) {
        if (route == null || !routes.containsKey(route.getRouteId())) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        routes.put(route.getRouteId(), route);
        if (this.route != null && route.getRouteId().equals(this.route.getRouteId())) {
            int stops = passedStops;
            follow(route);
            passedStops = stops;
        }
        return swig_hawiinav_didiConstants.NG_RET_OK;
    }

    private void follow(RouteInfo2 route) {
        this.route = route;
        points = new ArrayList<>(route.routePoints);
        along = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            along[i] = along[i - 1] + NaviWrapper.distance(points.get(i - 1), points.get(i));
        }
        matchedIndex = 0;
        matchedAlong = 0;
        passedStops = 0;
        offRoute = false;
        arrived = false;
        lastGuidance = null;
        lastBind = null;
    }

    /**
     * Puts a fix onto the followed route. Off the route the matched point's segment index is -1
     * and the engine reports the way-out once; on it, the guidance to the next turn comes back,
     * stopovers within reach are passed, and at the end the destination is reached. roadType[0]
     * is the road kind (0 main road).
     */
    public MatchResult matchLocation(RouteGuidanceGPSPoint fix, int[] roadType) {
        if (route == null || points.size() < 2 || arrived) {
            return null;
        }
        record.append(fix.point.longitude).append(',').append(fix.point.latitude).append(',').append(fix.timestamp).append('\n');
        roadType[0] = 0;
        MatchResult result = new MatchResult();
        RouteGuidanceGPSPoint matched = new RouteGuidanceGPSPoint();
        matched.originPoint = fix.point;
        matched.timestamp = fix.timestamp;
        matched.velocity = fix.velocity;
        result.matchedPoint = matched;
        double[] match = NaviWrapper.project(points, matchedIndex - 1, fix.point);
        if (match[2] > OFF_ROUTE_M) {
            matched.segmentIndex = -1;
            matched.point = fix.point;
            matched.heading = fix.heading;
            if (!offRoute) {
                offRoute = true;
                DistanceCalculator.RoadTypeInfo info = new DistanceCalculator.RoadTypeInfo();
                info.type = roadType[0];
                callback.onWayOut(info);
            }
            return result;
        }
        offRoute = false;
        int index = (int) match[0];
        double t = match[1];
        LatLng a = points.get(index);
        LatLng b = points.get(index + 1);
        matchedIndex = index;
        matchedAlong = along[index] + (along[index + 1] - along[index]) * t;
        matched.segmentIndex = index;
        matched.shapeOffset = (float) (matchedAlong - along[index]);
        matched.point = new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
        matched.heading = (float) NaviWrapper.bearing(a, b);
        lastBind = new BindCarResult();
        lastBind.isAttached = true;
        lastBind.attachedPoint = matched.point;
        lastBind.attachIndex = index;
        lastBind.location = fix.point;
        result.guidanceInfo = guidance();
        lastGuidance = result.guidanceInfo;

        List<PassPoint> stops = route.getPassPoints();
        while (passedStops < stops.size() && matchedAlong >= alongAt(stops.get(passedStops).coorIdx) - ARRIVE_M) {
            // The listener may pass it itself (forcePassNext); else it is passed here.
            int before = passedStops;
            callback.onPassPassed(route.getRouteId(), new NavArrivedEventBackInfo(passedStops + 1));
            if (passedStops == before) {
                passedStops++;
            }
        }
        if (passedStops == stops.size() && result.guidanceInfo.remainDistance <= ARRIVE_M) {
            arrived = true;
            callback.onArriveDestination(new NavArrivedEventBackInfo(stops.size() + 1));
        }
        return result;
    }

    /** The guidance from the matched point: the next turn of the route's segments, else the destination. */
    private GuidanceInfo guidance() {
        GuidanceInfo info = new GuidanceInfo();
        info.type = 1;
        info.segmentIndex = matchedIndex;
        double total = along[along.length - 1];
        info.remainDistance = (int) Math.max(0, Math.round(total - matchedAlong));
        int seconds = route.timeSeconds > 0 ? route.timeSeconds : route.time * 60;
        info.remainTime = total <= 0 ? 0 : (int) Math.round(seconds * (total - matchedAlong) / total);
        info.roadName = "";
        for (int i = 0; i < route.segments.size(); i++) {
            RouteSegment segment = route.segments.get(i);
            if (alongAt(segment.coorIdx) > matchedAlong) {
                info.routeSegmentIndex = i;
                info.intersection = turnCode(segment.action);
                info.intersectionInfo = segment.action;
                info.nextRoadName = segment.roadName;
                info.distance = (int) Math.round(alongAt(segment.coorIdx) - matchedAlong);
                return info;
            }
            info.roadName = segment.roadName;
        }
        info.routeSegmentIndex = route.segments.size();
        info.intersection = TURN_DESTINATION;
        info.intersectionInfo = "到达目的地";
        info.distance = info.remainDistance;
        return info;
    }

    static int turnCode(String action) {
        if (action == null) {
            return TURN_STRAIGHT;
        } else if (action.contains("掉头")) {
            return TURN_BACK;
        } else if (action.contains("左")) {
            return TURN_LEFT;
        } else if (action.contains("右")) {
            return TURN_RIGHT;
        }
        return TURN_STRAIGHT;
    }

    /** The turn at b, coming from a and going on to c, by the change of bearing there. */
    public static int turnCode(LatLng a, LatLng b, LatLng c) {
        double change = (NaviWrapper.bearing(b, c) - NaviWrapper.bearing(a, b) + 540) % 360 - 180;
        return Math.abs(change) < 30 ? TURN_STRAIGHT : Math.abs(change) > 150 ? TURN_BACK : change > 0 ? TURN_RIGHT : TURN_LEFT;
    }

    private double alongAt(int coorIdx) {
        return along[Math.max(0, Math.min(along.length - 1, coorIdx))];
    }

    /** The guidance state, before the first fix that of the route's start. */
    public NaviOutData.GuardInfo getGuardInfo() {
        if (route == null) {
            return null;
        }
        GuidanceInfo guidance = lastGuidance != null ? lastGuidance : guidance();
        NaviOutData.GuardInfo info = new NaviOutData.GuardInfo();
        info.leftTime = guidance.remainTime;
        info.remainDistance = guidance.remainDistance;
        info.intersection = guidance.intersection;
        info.nextRoadName = guidance.nextRoadName;
        info.distance = guidance.distance;
        return info;
    }

    /** The stopover reached last, or the destination once arrived. */
    public NavArrivedEventBackInfo getArrivedInfo() {
        int stops = route == null ? 0 : route.getPassPoints().size();
        return new NavArrivedEventBackInfo(arrived ? stops + 1 : passedStops);
    }

    /** Passes the next stopover without reaching it; false when none is left. */
    public boolean forcePassNext() {
        if (route == null || passedStops >= route.getPassPoints().size()) {
            return false;
        }
        passedStops++;
        return true;
    }

    /** 0 while on the followed route, 1 off it, -1 for a route that is not followed. */
    public int getRouteStatus(long routeId) {
        if (route == null || !String.valueOf(routeId).equals(route.getRouteId())) {
            return -1;
        }
        return offRoute ? 1 : 0;
    }

    /** Where the car was put on the followed route last, or null. */
    public BindCarResult getRouteById(long routeId) {
        return route != null && String.valueOf(routeId).equals(route.getRouteId()) ? lastBind : null;
    }

    public int getRouteIndex(long routeId) {
        int i = 0;
        for (String id : routes.keySet()) {
            if (id.equals(String.valueOf(routeId))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public String getRouteInfo(long routeId) {
        RouteInfo2 info = routes.get(String.valueOf(routeId));
        return info == null ? null : "{\"routeId\":\"" + info.getRouteId() + "\",\"distance\":" + info.distance + ",\"time\":" + info.time + "}";
    }

    /** Follows another of the routes taken. */
    public boolean selectRoute(long routeId, int routeLimit) {
        RouteInfo2 selected = routes.get(String.valueOf(routeId));
        if (selected == null) {
            return false;
        }
        follow(selected);
        return true;
    }

    public boolean switchRouteWithSearch(long routeId, int routeLimit) {
        return selectRoute(routeId, routeLimit);
    }

    public UpgradeRouteInfo getUpgradeRouteInfo(long routeId) {
        RouteInfo2 info = routes.get(String.valueOf(routeId));
        if (info == null) {
            return null;
        }
        UpgradeRouteInfo upgrade = new UpgradeRouteInfo();
        upgrade.route = info;
        return upgrade;
    }

    public RouteInfo2 getSelectedRoute() {
        return route;
    }

    public String getNaviContext() {
        return route == null ? "" : route.getRouteId();
    }

    /** The fixes followed, one "lng,lat,seconds" line each. */
    public byte[] getRecordData() {
        return record.toString().getBytes(StandardCharsets.UTF_8);
    }

    public void resetLocation() {
        matchedIndex = 0;
        matchedAlong = 0;
        lastBind = null;
    }

    public void destroy() {
        routes.clear();
        route = null;
        points = new ArrayList<>();
        along = new double[0];
        record.setLength(0);
    }

    public void initEngine() {
    }

    public void prepareNavi() {
    }

    public void setNaviScene() {
    }

    public void attachContext(NaviContext context) {
    }

    public void setNavigationFlag(NaviParams navigationFlag) {
    }

    public void setSimulating(boolean simulating) {
    }

    public void setNeedIncreasePlayPriority(boolean need) {
    }

    public void transRouteSelectBroadcast(String routeId) {
    }

    public void switchRoadType(RoadTypeInfo info) {
    }

    public void sendNaviData(byte[] data, long viewId) {
    }

    public void getTunnelInfo(int[] flags, int[] values) {
        flags[0] = 0;
        values[0] = 0;
    }

    public GeoPoint[] getTunnelPoints(long routeId) {
        return new GeoPoint[0];
    }

    public List<ReasonForUnreasonableRouteIconParam> getUnreasonableIcons(String routeId) {
        return new ArrayList<>();
    }

    /** Metres between two fixes on the route, into out[0]; the stand-in measures the straight line. */
    public void calculateDistance(int segmentA, float offsetA, LatLng pointA, int segmentB, float offsetB, LatLng pointB, int[] out) {
        out[0] = (int) Math.round(GreatCircleUtils.distance(pointA, pointB));
    }

    /** The state at an off-route: why, and the last point the car was bound to the route at. */
    public static class RouteState {
        public int type;
        public int subType;
        public int yawType;
        public int forceYawFlag;
        public LatLng bindPoint;
        public long bindTime;
        public long bindLocalTime;
        public long bindIndex;
    }

    /** A road type switch (main road, side road, …) and its weight. */
    public static class RoadTypeInfo {
        public int type;
        public int subType;
    }
}
