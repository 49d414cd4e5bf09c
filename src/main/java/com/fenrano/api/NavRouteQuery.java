/*
 * Splits the session into abstract methods each implementation answers from its engine, and
 * default methods built on a few of them. Many defaults read getCurrentRoute, getRoutes,
 * getCurrentRouteId, getOtherRouteIds or getMatchedRouteInfo, so answering those yields route
 * aliases, id lists, event copies, intersections, the next turn and the off-screen interaction
 * point. Several other defaults return a fixed empty answer, such as 0, -1, false, null or an
 * empty list, or do nothing, until overridden. No fields are held here; every default asks the
 * abstract methods again on each call.
 */
package com.fenrano.api;

import android.content.Context;

import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;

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
    /**
     * Backs getMainRouteId and getSelectedRouteId, so both report this same id unless they are
     * overridden.
     */
    long getCurrentRouteId();

    HashMap<Long, BindCarResult> getOtherRouteBindResults();

    boolean isForceRegen();

    /**
     * Source for getAllRoutes and getRouteIdList; getRouteIdList expects each route's id string to
     * parse as a long.
     */
    List<RouteInfo> getRoutes();

    /**
     * The route many defaults work from; when it is null, getEvents gives an empty list,
     * getCurrentNaviRoute and getInteraction give null, and the intersection defaults pass the
     * null on to onRoute.
     */
    RouteInfo2 getCurrentRoute();

    void switchRoute(long routeId);

    void setOverSpeedListener(OverSpeedListener overSpeedListener);

    boolean isEngineReady();

    void refreshEngine();

    void setRoute(RouteInfo routeInfo, boolean isOffRoute);

    NaviRouteTypes.SegmentMatch matchSegment(LatLng start, LatLng end, LatLng from, LatLng to);

    void setRouteFlags(long routeId, boolean first, boolean second);

    void setTrafficDialogState(long routeId, boolean state);

    void setPassPointNavMode(int mode);

    void changeNavRoute(RouteInfo2 routeInfo2);

    int checkRoute(RouteInfo2 routeInfo2);

    void setRouteData(byte[] data, int first, int second, int third);

    void updateRoute(RouteInfo2 routeInfo2, int type);

    List<NaviRouteTypes.RouteDetail> getRouteDetails(long routeId);

    void setDynamicRouteState(boolean state);

    boolean switchRoute(RouteInfo2 routeInfo2, boolean flag, int type);

    int getRouteType(long routeId);

    boolean isRouteValid(long routeId);

    void setRouteTags(long routeId, List<RouteTagKey> list);

    List<NaviRouteTypes.RouteEvent> getRouteEvents(long routeId);

    NaviRouteTypes.RouteSummary getRouteSummary(long routeId);

    List<Long> getAllRouteIds();

    /**
     * getOptionalRouteIds returns exactly this list.
     */
    List<Long> getOtherRouteIds();

    BindCarResult getBindResult(long routeId);

    RouteInfo getRoute(long routeId);

    int getRouteOrder(long routeId);

    NaviRouteTypes.GuideInfo getCurrentGuideInfo();

    NaviRouteTypes.GuideInfo getNextGuideInfo();

    NaviRouteTypes.RouteProgress getRouteProgress();

    void startNavi();

    void stopNavi();

    String getRouteStatusText();

    String getRouteDebugText();

    String getEngineStateText();

    void playVoice(VoicePrompt voicePrompt);

    void postTtsStrToAiServer(String text);

    void notifyEvent(int type, Object data);

    void setUiCallback(NaviUiCallback naviUiCallback);

    /**
     * setNaviEventListener only forwards its listener here.
     */
    void setOverlayCallback(NaviEventListener naviEventListener);

    void setNeedIncreasePlayPriority(boolean needIncrease);

    void setSecondaryUiCallback(NaviUiCallback naviUiCallback);

    void onRouteIdUpdate(long routeId);

    void setRouteDownloader(RouteRequestHandler routeRequestHandler);

    void setTtsListener(TtsListener ttsListener);

    void setDidiDriverPhoneNumber(String phoneNumber);

    void setDidiOrder(OrderRecord didiOrder);

    void setNaviExtraInfo(String extraInfo);

    void createNaviDestinationId();

    long getNaviDestinationId();

    void arriveDestination();

    void setKeDaXunFei(boolean useKeDaXunFei);

    RouteRequestHandler getRouteDownloader();

    void setDefaultRouteDownloader(RouteRequestHandler routeRequestHandler);

    void SwitchToRoadType(int roadType, int reason);

    String setTrafficData(byte[] data, long timeStamp);

    void applyTrafficCache(RouteBlock routeBlock, long timeStamp);

    void matchRouteTraffic(List<RouteBlock> list);

    void updateTrafficEtas(int[] etas);

    void setRouteResults(List<RouteResult.RouteInfo> list);

    void setGpsWeak(boolean weak);

    int getDistanceByIndex(int index);

    int getIndexByDistance(int distance);

    RemainTrafficInfo getRemainTrafficInfo(int index);

    long getRouteLeftDistance();

    void setLatestLocationListener(LatestLocationListener latestLocationListener);

    void setCrossingEnlargePictureEnable(boolean enable);

    void onLocationChanged(GpsLocation gpsLocation, int error, String reason);

    void setDebug(boolean debug);

    void setElectriEyesPictureEnable(boolean enable);

    void setRouteEventListener(RouteEventListener routeEventListener);

    ArrayList<EventInfo> getTrafficSections();

    void onDestroy();

    boolean isNavigating();

    int getRecentlyPassedIndex();

    long getRemainingTime();

    int getRemainingDistance();

    boolean isNearDestination();

    RouteInfo2 getOriginalRoute();

    void setVoiceEnabled(boolean enabled);

    void setNaviScene();

    void setRouteCallback(NaviRouteCallback routeCallback);

    RouteInfo2 getEngineRoute();

    void setSimTickCountCallBack(boolean enabled);

    void simTickCountIncrease();

    boolean playMannalVoice();

    void sendActionToNG(int action);

    float getTurnDistancePercent();

    void navPushData(int type, String data);

    String getNGVoiceContent(int type);

    void setVoiceAssistantState(int state);

    void resetEngine();

    void refreshRoute();

    void setOffRouteEnabled(boolean enabled);

    void calculateRoutePosition(LatLng start, LatLng end, int index, double offset, int[] result);

    void calculateRouteDistance(int startIndex, double startOffset, LatLng startPoint, int endIndex, double endOffset, LatLng endPoint, int[] result);

    void notifyRouteStateChanged(boolean state);

    void showTrafficEvents(List<TrafficEventRoutePoint> list);

    void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> list);

    int getDistanceFromRoutePoint(int index, LatLng latLng);

    int getDistance(LatLng from, LatLng to);

    String getRouteExtraInfo(long routeId);

    String getRouteName(long routeId);

    String getRouteTrafficText(long routeId);

    int getRouteLightCount(long routeId);

    void setRouteMode(int mode);

    int getRouteToll(long routeId);

    int getRouteSegments(long routeId, int type, int[] starts, int[] ends);

    int getRouteValue(long routeId, int type);

    void setNaviMode(int mode);

    NaviController.TrafficInfo getTrafficInfo(long routeId);

    long getLastMatchTime();

    boolean setMultiRouteEnabled(boolean enabled);

    void setMp3PkgDirName(String dirName);

    void setNGVoicePlayMode(int mode);

    NaviParams getNavigationFlag();

    NaviCache.CacheEntry getCacheEntry(String key, boolean create);

    void playTemporaryVoice(int type, String content, int duration);

    void stopTemporaryVoice(int type);

    void transRouteSelectBroadcast(String broadcast);

    Context getContext();

    String getNaviContext();

    RouteInfo2 getSelectedRoute();

    DidiLocation predictNextPoint(double speed, long time);

    String getVersion();

    /**
     * Main, selected and current route ids are one id by default; overriding only
     * getCurrentRouteId changes all three answers.
     */
    default long getMainRouteId() {
        return getCurrentRouteId();
    }

    default long getSelectedRouteId() {
        return getCurrentRouteId();
    }

    /**
     * getRouteInfo and getNavRoute return the very object getCurrentRoute gives, not a copy.
     */
    default RouteInfo2 getRouteInfo() {
        return getCurrentRoute();
    }

    default RouteInfo2 getNavRoute() {
        return getCurrentRoute();
    }

    /**
     * The same list object getRoutes returns.
     */
    default List<RouteInfo> getAllRoutes() {
        return getRoutes();
    }

    default List<Long> getRouteIdList() {
        // Builds a new list in the order of getRoutes; e.g. ids "12" and "7" give [12, 7]. An id
        // that is not a decimal long makes Long.parseLong throw NumberFormatException, and no
        // partial list is returned.
        List<Long> ids = new ArrayList<>();
        for (RouteInfo route : getRoutes()) {
            ids.add(Long.parseLong(route.getRouteId()));
        }
        return ids;
    }

    List<LatLng> getRoutePoints();

    default ArrayList<EventInfo> getEvents() {
        RouteInfo2 route = getCurrentRoute();
        // Shallow copy: adding to or removing from the result leaves the route's trafficEvents
        // unchanged, though the EventInfo objects are shared. Without a current route the result
        // is an empty list, never null.
        return route == null ? new ArrayList<EventInfo>() : new ArrayList<>(route.trafficEvents);
    }

    long getRouteTime(long routeId);

    int getRouteDistance(long routeId);

    default int getTrafficLightCount(long routeId) {
        // A fixed 0 for any id until overridden; callers cannot tell it from a counted zero.
        return 0;
    }

    default int getJamTime(long routeId) {
        return 0;
    }

    default String getRouteLabel(long routeId) {
        // null, not an empty string, until overridden, unlike NaviRoute.getName which defaults to
        // "".
        return null;
    }

    String getRouteTag(long routeId);

    String getRouteDescription(long routeId);

    default boolean isCharge(long routeId) {
        return false;
    }

    default List<ApiVersion.MarkerSection> getMarkerSections(long routeId) {
        // Collections.emptyList is immutable, so adding to this default result throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    default ApiVersion.CodeSection getCodeSection(long routeId) {
        return null;
    }

    default String getStatInfo(long routeId) {
        // The id in decimal, e.g. 42 gives "42" and -1 gives "-1".
        return String.valueOf(routeId);
    }

    /** Metres between two points, rounded down. */
    default int distanceBetween(LatLng from, LatLng to) {
        // The cast truncates; a distance beyond Integer.MAX_VALUE becomes Integer.MAX_VALUE and
        // NaN becomes 0.
        return (int) GeoUtils.distanceBetween(from, to);
    }

    RGGPSPoint_t getGpsPoint(long routeId);

    default RGGPSPoint_t getMatchedPoint(long routeId) {
        // null for every route id until overridden.
        return null;
    }

    MatchedLocation getMatchedRouteInfo();

    default long getMjoRouteId() {
        // Fixed 0 here and -1 for the link index until an implementation reports an MJO.
        return 0;
    }

    default int getMjoLinkIndex() {
        return -1;
    }

    void closeCurrentMJO();

    default void setLocatorGray(boolean gray) {
    }

    /** Whether the engine prepares junction models (MJO) along the route. */
    default void setMjoEnabled(boolean enabled) {
    }

    /**
     * These empty bodies mean calls on an implementation that does not override them have no
     * effect.
     */
    default void refresh() {
    }

    default void setLocationPushHandler(LocationPushHandler handler) {
    }

    /** The navigation view's listener for the engine's map events: the overlay callback. */
    default void setNaviEventListener(NaviEventListener listener) {
        // Forwards only; nothing is stored here.
        setOverlayCallback(listener);
    }

    /** The turn arrow the engine reports for the main route, or null. */
    default ApiVersion.ArrowInfo getArrowInfo() {
        return null;
    }

    /** The route being served and what is left of it, as the off-route search sends them. */
    default RouteInfo2 getServingRoute() {
        // Both getServingRoute and getRemainedRoute return the whole current route by default, so
        // their answers are the same object.
        return getCurrentRoute();
    }

    default RouteInfo2 getRemainedRoute() {
        return getCurrentRoute();
    }

    /** The parallel roads the engine reports; null when it reports none. */
    default ApiVersion.ParallelInfo getParallelInfo() {
        return null;
    }

    default NaviRoute getCurrentNaviRoute() {
        RouteInfo2 route = getCurrentRoute();
        // A new RouteInfo wrapper is built on every call, so two calls give two distinct objects
        // over the same route.
        return route == null ? null : new RouteInfo(route);
    }

    /** The ids of the routes offered beside the current one. */
    default List<Long> getOptionalRouteIds() {
        return getOtherRouteIds();
    }

    /** The intersection ahead of the car on the current route, from the route's turn points. */
    default ApiVersion.Intersection getCurrentIntersection() {
        // Offsets 0, 1 and -1 ask onRoute for this, the next and the previous intersection; route
        // and matched location are read fresh each call and passed on even when null.
        return ApiVersion.Intersection.onRoute(getCurrentRoute(), getMatchedRouteInfo(), 0);
    }

    default ApiVersion.Intersection getNextIntersection() {
        return ApiVersion.Intersection.onRoute(getCurrentRoute(), getMatchedRouteInfo(), 1);
    }

    default ApiVersion.BaseIntersection getPreviousIntersection() {
        // The same onRoute call as above, but callers see only BaseIntersection's members.
        return ApiVersion.Intersection.onRoute(getCurrentRoute(), getMatchedRouteInfo(), -1);
    }

    /** The next turn and the metres to it, or null. */
    default ApiVersion.TurnInfo getNextTurn() {
        // The turn is taken from getCurrentIntersection, offset 0, not from getNextIntersection.
        ApiVersion.Intersection next = getCurrentIntersection();
        if (next == null) {
            return null;
        }
        ApiVersion.TurnInfo turn = new ApiVersion.TurnInfo();
        // Only the distance is copied; every other TurnInfo field keeps what its constructor
        // leaves.
        turn.distance = next.distanceToNext;
        return turn;
    }

    /**
     * The first route point ahead of the car outside the screen area with the four corners (top-left, top-right,
     * bottom-left, bottom-right) and the metres to it; null without a route or a matched car.
     */
    default ApiVersion.InteractionInfo getInteraction(LatLng topLeft, LatLng topRight, LatLng bottomLeft, LatLng bottomRight) {
        RouteInfo2 route = getCurrentRoute();
        MatchedLocation car = getMatchedRouteInfo();
        // Each is read once here and reused for the whole loop.
        if (route == null || car == null) {
            return null;
        }
        // Arguments come top-left, top-right, bottom-left, bottom-right, but the polygon is built
        // top-left, top-right, bottom-right, bottom-left so its corners follow the rectangle's
        // edge instead of crossing diagonally.
        List<LatLng> area = java.util.Arrays.asList(topLeft, topRight, bottomRight, bottomLeft);
        ApiVersion.InteractionInfo info = new ApiVersion.InteractionInfo();
        // Starts one past the car's matched index; e.g. car at 5, points 6 and 7 inside and 8
        // outside gives pos at point 8. If every later point is inside, or the car is on the last
        // point, info comes back with none of these fields set.
        for (int i = car.getCoorIndex() + 1; i < route.routePoints.size(); i++) {
            if (!GeoUtils.isInPolygon(route.routePoints.get(i), area)) {
                info.isInteract = true;
                info.pos = route.routePoints.get(i);
                // Distance along routePoints between point i and the car's index with its shape
                // offset, as DistanceUtils computes it.
                info.distance = DistanceUtils.calculateDistance(route.routePoints, i, car.getCoorIndex(), 0, car.getShapeOffset());
                // Stops at the first point outside the area.
                break;
            }
        }
        return info;
    }
}
