/*
 * Declares the route-search contract between the navigation engine and its searcher, with no
 * behaviour of its own. Four methods return a RouteSearchResult directly to the caller, and three
 * of those declare throws Exception. Most of the others take a callback or listener as an
 * argument, or register one through a setter, and hand their outcome to it. The remaining methods
 * set searcher state such as route ids, user points, pushed traffic data and the retry limit, or
 * reset and destroy the searcher.
 */
package com.fenrano.api;

import android.content.Context;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.outer.model.LatLng;

import java.util.HashMap;
import java.util.List;

/**
 * The navigation's route searcher as the navigation engine calls it: one-off, retried, passenger,
 * off-route, dynamic and multi-route searches and the planners behind them; the pushed and polled traffic
 * of the route. The traffic strategies use only its {@link TrafficFetcher} part.
 */
public interface RouteSearchSource {

    /**
     * Returns its result to the caller and declares Exception, so callers must handle failure here
     * rather than in a callback.
     */
    RouteSearchResult searchDriveRouteSimple(Context context, LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes, List<LatLng> viaPoints, int accuracy, float speed, String vehicle, int requestType, boolean traffic, int searchCount, long routeId) throws Exception;

    void setIsFirstRoute(boolean first);

    /**
     * Unlike the other three methods that return a RouteSearchResult, this one declares no checked
     * exception.
     */
    RouteSearchResult searchOffRoute(int routeType, int searchType, int searchCount, long routeId, RouteInfo2 serveringRoute, RouteInfo2 remianedRoute, GpsLocation location, int lastIndex);

    void syncRouteState();

    void resetSearch();

    RouteSearchResult searchDriveRouteWithOrder(Context context, LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes, List<LatLng> viaPoints, int accuracy, float speed, String vehicle, int requestType, int searchCount, String orderId, long routeId, String rankerInfo, boolean withRanker) throws Exception;

    void setBusUserPoints(List<LatLng> inPoints);

    void setUserAttachPoints(List<GpsLocation> inPoints);

    RouteSearchResult searchDriveRoute(Context context, LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes, List<LatLng> viaPoints, int accuracy, float speed, String vehicle, int requestType, int searchCount, long routeId) throws Exception;

    void setRouteDownloader(RouteRequestHandler routeDownloader);

    void setParallelRoadListener(RouteEventListener parallelRoadListener);

    /**
     * Returns nothing; its outcome reaches the SearchRouteCallback passed in, which is why both
     * NaviController.EventIcon and needReroute travel with the call.
     */
    void startPlanning(int planType, int searchCount, List<NaviPoi> passPoints, int passNodeIndex, String orderId, boolean scene, long lastRouteId, DriverRouteParamReq param, GpsLocation lastGpsPoint, long oldSearchId, int searchType, LatLng startPoint, LatLng endPoint, String rankerInfo, RouteStrategy routeStrategy, NaviController.SearchRouteCallback searchRouteCallback, boolean needReroute, NaviController.EventIcon eventIcon);

    void startOffRoutePlanning(DistanceCalculator.RouteState state, int searchCount, DriverRouteParamReq param, GpsLocation lastGpsPoint, long oldSearchId, int searchType, LatLng startPoint, LatLng endPoint, List<NaviPoi> passPoints, RouteStrategy routeStrategy, NaviController.SearchOffRouteCallback searchOffRouteCallback);

    /**
     * Takes a bare count, with no range stated in the contract.
     */
    void setRetryLimit(int limit);

    void searchPassengerRoute(GpsLocation startPoint, LatLng endPoint, List<LatLng> viaPoints, String vehicle, Navigation.LostListener lostListener);

    /**
     * Returns a boolean and also takes a callback, so the result is split between the return value
     * and the callback.
     */
    boolean calculateRoute(int trigger, NaviController.SearchRouteCallback callback);

    void destroy();

    void setTrafficDataForPush(byte[] data);

    void setRouteId(String newRouteId);

    /**
     * Takes no Context, unlike the three direct searches, and reports through a
     * Navigation.SearchRouteCallback as well as its boolean return.
     */
    boolean searchSingleRoute(Navigation.SearchRouteCallback searchRouteCallback, LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes, List<LatLng> via, int requestType, String vehicleType);

    void searchRouteWithRetry(int type, GpsLocation startPoint, LatLng endPoint, List<LatLng> viaPoints, String vehicle, Navigation.SearchRouteCallback searchRouteCallback);

    void startOffRouteSearch(int searchType, GpsLocation startPoint, LatLng endPoint, List<LatLng> viaPoints, String vehicle, Navigation.LostListener parallelRoadListener, RouteEventListener searchOffRouteListener, int subType);

    void startNaviPlanning(DriverRouteParamReq param, LatLng startPoint, NaviPoi endPoint, List<NaviPoi> passPoints, GpsLocation lastGpsPoint, long oldSearchId, int searchType, RouteStrategy routeStrategy, NaviController.SearchRouteCallback searchRouteCallback);

    void setRequestStateListener(NaviController.NavigationRequestStateCallback stateListener);

    /**
     * Pairs with setRequestStateListener, the only listener setter that has a matching clear
     * method here.
     */
    void clearStateListener();

    void setTrafficPushListener(Navigation.TrafficForPushListener listener);

    void startExtraRouteSearch(String orderId, NaviController.SearchRouteCallback searchRouteCallback, RouteRequestHandler routeDownloader, LatLng startPoint, LatLng endPoint, float angle, boolean avoidHighway, boolean avoidToll, boolean priority, boolean multipleRoutes, List<LatLng> viaPoints, int requestType, int accuracy, float speed, String vehicle, int routeSearchType, int searchCount);

    void searchDynamicRoute(int searchCount, String orderId, List<LatLng> via, GpsLocation start, LatLng endPoint, String vehicle);

    /**
     * Takes toRankerJson and the boolean with next to each other, much as
     * searchDriveRouteWithOrder takes rankerInfo and withRanker.
     */
    void searchMultiRoute(int searchCount, String orderId, List<LatLng> via, GpsLocation start, LatLng endPoint, String vehicle, String toRankerJson, boolean with);

    /**
     * Fetches traffic for a route: as a parsed result, or as the raw request bytes the caller
     * sends itself.
     */
    interface TrafficFetcher {
        /**
         * Takes bytes that were already fetched, whereas searchTrafficData starts from the order
         * id and its cached bind results alone.
         */
        RouteResult parseTrafficData(String orderId, byte[] trafficData);

        /**
         * Caches bind results by route id as a HashMap<Long, BindCarResult>, the same type that
         * buildTrafficRequest takes.
         */
        RouteResult searchTrafficData(String orderId, boolean needUpdateSoundCockpit, HashMap<Long, BindCarResult> cachedBindCarResults, boolean hasMJOEvent);

        byte[] buildTrafficRequest(String orderId, boolean isMainRouteId, HashMap<Long, BindCarResult> cachedBindCarResults, boolean hasMJOEvent);
    }
}
