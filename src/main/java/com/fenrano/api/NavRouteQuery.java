package com.fenrano.api;

import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The navigation session as the traffic pollers and the avoid-jam routes ask it: the current route id
 * and route, all routes, the bind results of the other routes, whether the next traffic request must
 * regenerate, and a switch to another route. The navigation view asks it as well: the defaults answer from the
 * routes; what only the engine knows (matched points, MJO links, labels) is empty until an implementation tells it.
 */
public interface NavRouteQuery {
    long getCurrentRouteId();

    HashMap<Long, BindCarResult> getOtherRouteBindResults();

    boolean isForceRegen();

    List<RouteInfo> getRoutes();

    RouteInfo2 getCurrentRoute();

    void switchRoute(long routeId);

    default long getMainRouteId() {
        return getCurrentRouteId();
    }

    default long getSelectedRouteId() {
        return getCurrentRouteId();
    }

    default RouteInfo2 getRouteInfo() {
        return getCurrentRoute();
    }

    default RouteInfo2 getNavRoute() {
        return getCurrentRoute();
    }

    default List<RouteInfo> getAllRoutes() {
        return getRoutes();
    }

    default List<Long> getRouteIdList() {
        List<Long> ids = new ArrayList<>();
        for (RouteInfo route : getRoutes()) {
            ids.add(Long.parseLong(route.getRouteId()));
        }
        return ids;
    }

    default List<LatLng> getRoutePoints() {
        RouteInfo2 route = getCurrentRoute();
        return route == null ? Collections.<LatLng>emptyList() : route.routePoints;
    }

    default ArrayList<EventInfo> getEvents() {
        RouteInfo2 route = getCurrentRoute();
        return route == null ? new ArrayList<EventInfo>() : new ArrayList<>(route.trafficEvents);
    }

    /** The route of the id among getRoutes(), or null. */
    private RouteInfo findRoute(long routeId) {
        for (RouteInfo route : getRoutes()) {
            if (String.valueOf(routeId).equals(route.getRouteId())) {
                return route;
            }
        }
        return null;
    }

    /** Seconds; 0 for an unknown route. */
    default long getRouteTime(long routeId) {
        RouteInfo route = findRoute(routeId);
        return route == null ? 0 : route.route.timeSeconds > 0 ? route.route.timeSeconds : route.getTime() * 60L;
    }

    /** Metres; 0 for an unknown route. */
    default int getRouteDistance(long routeId) {
        RouteInfo route = findRoute(routeId);
        return route == null ? 0 : route.getDistance();
    }

    default int getTrafficLightCount(long routeId) {
        return 0;
    }

    default int getJamTime(long routeId) {
        return 0;
    }

    default String getRouteLabel(long routeId) {
        return null;
    }

    default String getRouteTag(long routeId) {
        return null;
    }

    default String getRouteDescription(long routeId) {
        return null;
    }

    default boolean isCharge(long routeId) {
        return false;
    }

    default List<ApiVersion.MarkerSection> getMarkerSections(long routeId) {
        return Collections.emptyList();
    }

    default ApiVersion.CodeSection getCodeSection(long routeId) {
        return null;
    }

    default String getStatInfo(long routeId) {
        return String.valueOf(routeId);
    }

    /** Metres between two points, rounded down. */
    default int distanceBetween(LatLng from, LatLng to) {
        return (int) GeoUtils.distanceBetween(from, to);
    }

    default RGGPSPoint_t getGpsPoint(long routeId) {
        return null;
    }

    default RGGPSPoint_t getMatchedPoint(long routeId) {
        return null;
    }

    default MatchedLocation getMatchedRouteInfo() {
        return null;
    }

    default long getMjoRouteId() {
        return 0;
    }

    default int getMjoLinkIndex() {
        return -1;
    }

    default void closeCurrentMJO() {
    }

    default void setMjoEnabled(boolean enabled) {
    }

    default void setLocatorGray(boolean gray) {
    }

    default void refresh() {
    }

    default void setLocationPushHandler(LocationPushHandler handler) {
    }

    default void setNaviEventListener(NaviEventListener listener) {
    }

    /** The turn arrow the engine reports for the main route, or null. */
    default ApiVersion.ArrowInfo getArrowInfo() {
        return null;
    }
}
