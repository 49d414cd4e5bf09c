/*
 * Converts engine route data and guidance state into the public navigation model, and maps engine
 * status codes onto public constants. convert2NaviPath copies the route shape into a coordinate
 * list and cuts it into steps at each segment's coordinate index, measuring each step with the
 * great-circle helpers at the end. stepOf then finds the step that holds a coordinate index for
 * the congestion and link lookups. The converters keep no state between calls.
 */
package com.fenrano.api.nav.core;

import com.fenrano.api.NaviRoute;
import com.fenrano.api.PassPoint;
import com.fenrano.api.RouteSegment;
import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.nav.enums.CameraType;
import com.fenrano.api.nav.enums.GpsType;
import com.fenrano.api.nav.enums.TrafficStatus;
import com.fenrano.api.nav.model.DMapNaviLink;
import com.fenrano.api.nav.model.DMapNaviPath;
import com.fenrano.api.nav.model.DMapNaviStep;
import com.fenrano.api.nav.model.DMapNaviToViaInfo;
import com.fenrano.api.nav.model.NaviInfo;

import java.util.ArrayList;
import java.util.List;

/** Turns the engine's routes and guidance state into the public nav model. */
public final class Converter {
    private Converter() {
    }

    /**
     * The path of a route: id (0 when not numeric), length in metres, time in minutes, shape,
     * start, end, stopovers, and one step per stretch between turn events.
     */
    public static DMapNaviPath convert2NaviPath(NaviRoute route) {
        DMapNaviPath path = new DMapNaviPath();
        try {
            // A route id that does not parse as a long, null included, leaves the id at 0.
            path.setRouteId(Long.parseLong(route.getRouteId()));
        } catch (NumberFormatException e) {
            path.setRouteId(0);
        }
        path.setDistance(route.getDistance());
        path.setTime(route.getTime());
        List<LatLng> coords = new ArrayList<>();
        // A null point list gives an empty shape and, further down, no steps at all.
        if (route.getPoints() != null) {
            for (com.didi.map.outer.model.LatLng p : route.getPoints()) {
                coords.add(toOuter(p));
            }
        }
        path.setCoordinateList(coords);
        path.setStartPoi(route.getStartPoint() == null ? null : toOuter(route.getStartPoint()));
        path.setEndPoi(route.getEndPoint() == null ? null : toOuter(route.getEndPoint()));
        List<LatLng> ways = new ArrayList<>();
        if (route.getPassPoints() != null) {
            for (PassPoint pass : route.getPassPoints()) {
                // Pass points without a position are dropped, so wayPoi can be shorter than the
                // route's pass point list.
                if (pass.point != null) {
                    ways.add(toOuter(pass.point));
                }
            }
        }
        path.setWayPoi(ways);
        List<DMapNaviStep> steps = new ArrayList<>();
        int from = 0;
        List<RouteSegment> segments = route.getSegments() == null ? new ArrayList<>() : route.getSegments();
        // Runs one round past the last segment so the final step ends at the last coordinate.
        // Example: 10 coordinates and segments at indices 3 and 7 give steps 0..3, 3..7 and 7..9,
        // and neighbouring steps share their boundary point. A segment index not beyond the
        // current start makes no step, and from never moves back, so repeated or out-of-order
        // indices are skipped.
        for (int i = 0; i <= segments.size(); i++) {
            int to = i < segments.size() ? segments.get(i).coorIdx : coords.size() - 1;
            if (to > from) {
                int length = (int) Math.round(length(coords, from, to));
                // Spreads the route's minutes over the step by its share of the length, in
                // seconds: a 1000 m, 10 min route gives a 250 m step 10*60*250/1000 = 150 s. A
                // route of zero distance gives 0.
                int time = route.getDistance() > 0 ? route.getTime() * 60 * length / route.getDistance() : 0;
                // Each step gets its own copy of the coordinates with both ends included and an
                // empty link list, so convert2LinkSegmentIndex on such a path reports link -1.
                steps.add(new DMapNaviStep(new ArrayList<>(coords.subList(from, to + 1)), from, to, 0, length,
                        time, 0, new ArrayList<>()));
            }
            from = Math.max(from, to);
        }
        path.setSteps(steps);
        return path;
    }

    /**
     * Step and link index of the congestion's start and end coordinate indices:
     * {beginStep, beginLink, endStep, endLink}; -1 where the path or index is unknown.
     */
    public static int[] findCongestionIndex(DMapNaviPath path, int startCoorIdx, int endCoorIdx) {
        // Only steps are resolved here; both link slots are always -1.
        return new int[]{stepOf(path, startCoorIdx), -1, stepOf(path, endCoorIdx), -1};
    }

    /**
     * Step, link and point index of a coordinate index on the path: {step, link, point}. The point
     * counts from the start of its link, or of its step when no link covers it (link -1); all -1
     * when the index is on no step.
     */
    public static int[] convert2LinkSegmentIndex(DMapNaviPath path, int coorIdx) {
        int step = stepOf(path, coorIdx);
        if (step < 0) {
            return new int[]{-1, -1, -1};
        }
        int offset = coorIdx - path.getSteps().get(step).getStartIndex();
        List<DMapNaviLink> links = path.getSteps().get(step).getLinks();
        // Consecutive links share their joining point, so each link moves the offset on by its
        // coordinate count minus one. Example: links of 4 and 3 points with offset 4 skip the
        // first (4 > 3, offset becomes 1) and land on link 1, point 1.
        for (int i = 0; links != null && i < links.size(); i++) {
            int last = links.get(i).getCoords().size() - 1;
            if (offset <= last) {
                return new int[]{step, i, offset};
            }
            offset -= last;
        }
        return new int[]{step, -1, coorIdx - path.getSteps().get(step).getStartIndex()};
    }

    /**
     * Linear scan over inclusive step ranges that returns the first match, so an index on a shared
     * boundary belongs to the earlier step: with steps 0..3 and 3..7, index 3 gives step 0.
     */
    private static int stepOf(DMapNaviPath path, int coorIdx) {
        if (path == null || path.getSteps() == null) {
            return -1;
        }
        List<DMapNaviStep> steps = path.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            if (coorIdx >= steps.get(i).getStartIndex() && coorIdx <= steps.get(i).getEndIndex()) {
                return i;
            }
        }
        return -1;
    }

    /** The guidance state gathered from the engine's callbacks, as one NaviInfo. */
    public static NaviInfo convertToNaviInfo(CachedNavigationData data) {
        NaviInfo info = new NaviInfo();
        info.setPathId(data.getRouteId());
        info.setCurrentRoadName(data.getCurrentRoadName());
        info.setNextRoadName(data.getNextRoadName());
        info.setIconType(data.getIconType());
        info.setPathRetainDistance(data.getDistanceTotalLeft());
        info.setPathRetainTime(data.getTimeTotalLeft());
        info.setCurStepRetainDistance(data.getDistanceToNextEvent());
        info.setRouteRemainLightCount(data.getLightLeftCnt());
        info.setDirectionText(data.getDirectionText());
        info.setIconBitmap(data.getNormalStateIcon());
        info.setBigStateIcon(data.getBigStateIcon());
        info.setContinueTurnIcon(data.getContinueTurnIcon());
        // Without an attach result the current point is left as NaviInfo holds it.
        if (data.getNavigationAttachResult() != null) {
            info.setCurPoint(data.getNavigationAttachResult().prePointIndex);
        }
        List<CachedNavigationData.WayPointInfo> ways = data.getWayPointInfo();
        // The via array keeps the cached list's order and is set only when that list exists.
        if (ways != null) {
            DMapNaviToViaInfo[] vias = new DMapNaviToViaInfo[ways.size()];
            for (int i = 0; i < vias.length; i++) {
                CachedNavigationData.WayPointInfo w = ways.get(i);
                vias[i] = new DMapNaviToViaInfo(w.viaIndex, w.distance, w.time, w.trafficLightNum);
            }
            info.setToViaInfo(vias);
        }
        return info;
    }

    /** Engine GPS level: 0 strong, 1 BeiDou, 2 tunnel, 3 dead reckoning, anything else weak. */
    public static GpsType convertToGpsEnum(int level) {
        switch (level) {
            case 0:
                return GpsType.STRONG;
            case 1:
                return GpsType.BEIDOU;
            case 2:
                return GpsType.TUNNEL_100;
            case 3:
                return GpsType.VDR;
            default:
                return GpsType.WEAK;
        }
    }

    /** Engine traffic status (0 smooth, 1 slow, 2 jam, 3 heavy jam) as TrafficStatus. */
    public static int convertTrafficStatus(int status) {
        switch (status) {
            case 0:
                return TrafficStatus.SMOOTH;
            case 1:
                return TrafficStatus.SLOW;
            case 2:
                return TrafficStatus.JAM;
            case 3:
                return TrafficStatus.VERY_JAM;
            default:
                return TrafficStatus.UNKNOWN;
        }
    }

    /** Engine camera types share CameraType's numbers; anything outside them is UNKNOWN. */
    public static int convertToOuterCameraType(int type) {
        return (type >= CameraType.SPEED && type <= CameraType.BICYCLE) || type == CameraType.INTERVALVELOCITYSTART
                ? type : CameraType.UNKNOWN;
    }

    private static LatLng toOuter(com.didi.map.outer.model.LatLng p) {
        return new LatLng(p.latitude, p.longitude);
    }

    /**
     * Sums the point-to-point distances along the shape from index from to index to. When from
     * equals to, it gives 0.
     */
    private static double length(List<LatLng> coords, int from, int to) {
        double sum = 0;
        for (int i = from + 1; i <= to; i++) {
            sum += distance(coords.get(i - 1), coords.get(i));
        }
        return sum;
    }

    /**
     * Haversine distance on a sphere with a radius of 6378137 m, the WGS-84 equatorial radius. One
     * degree of longitude along the equator comes to about 111,319 m.
     */
    static double distance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude);
        double la2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin((la2 - la1) / 2) * Math.sin((la2 - la1) / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The clamp keeps rounding from pushing the asin argument above 1, which would give NaN.
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
