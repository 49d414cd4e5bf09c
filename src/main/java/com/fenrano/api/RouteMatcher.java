/*
 * Builds match data for a route from a list of events and later maps a route point index to an
 * index among the matched points. matchRoute remembers the route, resetting stored data when the
 * route id changes, and on success stores the event start points and an index map. getMatchedIndex
 * walks forward from the mapped index while shouldAdvance accepts the next candidate. Both entry
 * points synchronize on the instance because they share route, points and map.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RouteMatcher {

    private RouteInfo2 route;
    private ArrayList<LatLng> points;
    private int[] indexMap;

    public synchronized MatchResult2 matchRoute(RouteInfo2 route, List<EventInfo> eventinfolist) {
        if (route == null || route.routePoints == null || route.routePoints.size() < 2) {
            return null;
        }

        // A different route id replaces the stored route and drops its map and points; the same id
        // keeps the earlier route object.
        if (this.route == null || !Objects.equals(this.route.getRouteId(), route.getRouteId())) {
            this.route = route;
            indexMap = null;
            points = null;
        }

        if (eventinfolist == null || eventinfolist.size() == 0) {
            return null;
        }
        try {
            int[] indexMap = new int[this.route.routePoints.size()];

            ArrayList<LatLng> mappoints = new ArrayList<LatLng>();
            ArrayList<Integer> idxs = new ArrayList<Integer>();
            ArrayList<Integer> values = new ArrayList<Integer>();

            // Results go into local lists and are stored only on success, so a failed match keeps
            // earlier data; any exception is swallowed and gives null.
            boolean b = buildMatchData(this.route.routePoints, eventinfolist, mappoints, values, idxs, indexMap);
            if (!b || mappoints.size() <= 0 || idxs.size() <= 0) {
                return null;
            }
            
            this.indexMap = indexMap;
            points = mappoints;

            MatchResult2 result = new MatchResult2();
            result.routeId = this.route.getRouteId();
            result.points = mappoints;
            result.stepCodes = idxs;
            result.stepValues = values;
            return result;
        } catch (Exception e) {

        }
        return null;
    }

    public int getIndex(int routeIndex) {
        return routeIndex;
    }

    /**
     * Returns routeIndex unchanged when nothing is matched, the index lies outside the map, or
     * routeId differs from the stored route; a null basePoint gives 0.
     */
    public synchronized int getMatchedIndex(String routeId, int routeIndex, LatLng basePoint) {
        if (route == null || points == null || indexMap == null) {
            return routeIndex;
        }

        if (routeIndex < 0 || routeIndex >= indexMap.length) {
            return routeIndex;
        }

        if (!Objects.equals(routeId, route.getRouteId())) {
            return routeIndex;
        }

        if (basePoint == null) {
            return 0;
        }

        // The last route point has no following entry to bound the search, so its mapped index is
        // returned as is.
        if (routeIndex == route.routePoints.size() - 1) {
            return indexMap[routeIndex];
        }

        int devIndex = indexMap[routeIndex];
        // Tests candidates strictly between this point's mapped index and the next one's, stopping
        // at the first rejection; map entries 3 and 7 test 4, 5 and 6.
        for (int i = devIndex + 1; i < indexMap[routeIndex + 1]; ++i) {
            if (shouldAdvance(route.routePoints.get(routeIndex), basePoint, points.get(i))) {
                devIndex = i;
            } else {
                break;
            }
        }

        return devIndex;
    }

    /**
     * Adds each event's start point and flags, and three values per event to resultEventInfo
     * (type, start index, end index), so 2 events give 6 entries. Only indexMap[0] is written
     * here; other slots keep 0.
     */
    private boolean buildMatchData(ArrayList<LatLng> src, List<EventInfo> eventinfolist, ArrayList<LatLng> retpoint, ArrayList<Integer> retvauel, ArrayList<Integer> resultEventInfo, int[] indexMap) {
        if (src == null || src.size() < 2 || retpoint == null || resultEventInfo == null || eventinfolist == null || eventinfolist.size() == 0) {
            return false;
        }

        for(int i = 0 ; i < eventinfolist.size() ; i++){
            retpoint.add(eventinfolist.get(i).startPoint);
            retvauel.add(Integer.valueOf(eventinfolist.get(i).flags));
        }

        indexMap[0] = 0;
        for(int i = 0 ; i < eventinfolist.size() ; i++){
            EventInfo e = eventinfolist.get(i);
            //  事件类型
            resultEventInfo.add(Integer.valueOf(e.eventType));
            //  事件起始索引
            resultEventInfo.add(Integer.valueOf(e.startCoorIndex));
            //  事件结束索引
            resultEventInfo.add(Integer.valueOf(e.endCoorIndex));
        }

        if(retpoint.size() == 0 || resultEventInfo.size() == 0){
            return false;
        }
        return true;
    }

    private boolean isSameCoordinate(double lon0, double lat0, double lon1, double lat1) {
        double dlon = Math.abs(lon1 - lon0);
        double dlat = Math.abs(lat1 - lat0);
        // Points count as equal when longitude and latitude each differ by less than 1e-6 degrees.
        return dlon < (1.0E-6) && dlat < (1.0E-6);
    }

    private boolean isSameLatLng(LatLng start, LatLng end) {
        return isSameCoordinate(start.longitude, start.latitude, end.longitude, end.latitude);
    }

    private int distanceMeters(LatLng start, LatLng end) {
        return (int) (GreatCircleUtils.distance(start.latitude, start.longitude, end.latitude, end.longitude) * 1000.0);
    }

    /**
     * Advances when target is closer to last than base is; equal last and base never advance, and
     * a target on either point always does.
     */
    private boolean shouldAdvance(LatLng last, LatLng base, LatLng target) {
        if (last == null || base == null || target == null) {
            return false;
        }

        if (isSameLatLng(last, base)) {
            return false;
        }

        if (isSameLatLng(last, target) || isSameLatLng(base, target)) {
            return true;
        }

        int lastEndDistance = distanceMeters(last, target);
        int lastBaseDistance = distanceMeters(last, base);

        // Distances of 1 m or less advance; base 50 m and target 30 m from last gives true.
        if (lastEndDistance > 1 && lastBaseDistance > 1) {
            return lastBaseDistance > lastEndDistance;
        }
        return true;
    }

    public class MatchResult2 {

        public String routeId;

        public ArrayList<LatLng> points;

        public ArrayList<Integer> stepCodes;

        public ArrayList<Integer> stepValues;
    }
}
