// Stand-in for the navigation engine's wrapper (com.didi.hawiinav.outer.navigation.NavigationWrapper_V2, part of the
// engine, not in the tree): the plain engine NaviWrapper, plus the map it draws on and the engine's helpers that
// the route searcher and the navigation view call; it calculates routes through the route searcher
// (NavigationRouteSearcher). With a map, a navigation is drawn on it by the SDK's NavigationView over the SDK's
// NavigationManager (route line, car, follow camera); the page's map settings (view mode and overview, day/night,
// margins, line width, avoid-jam scene, removal) go to that view. Map-side members (line clicks, junction models,
// traffic icons) do nothing; the junction model is never ready.
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.fenrano.api.AccidentEvent;
import com.fenrano.api.EventInfo;
import com.fenrano.api.GpsLocation;
import com.fenrano.api.NavigationManager;
import com.fenrano.api.NavigationView;
import com.fenrano.api.NaviParams;
import com.fenrano.api.NaviRoute;
import com.fenrano.api.RouteInfo;
import com.fenrano.api.RouteInfo2;
import com.fenrano.api.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationWrapper_V2 extends NaviWrapper {
    /** Pixels the engine keeps between the route line and the margins the view sets. */
    public static int bufferDistance = 0;
    /** Frames per second while navigating. */
    public static final int NAVI_FPS = 30;

    /** The engine's record of the traffic icons the map dropped. */
    public final TrafficIcons ary = new TrafficIcons();
    private final NaviParams navigationFlag;
    private final LocationSwitchState locationSwitchState = new LocationSwitchState();
    private DidiMap didiMap;
    private final Context context;
    private NavigationManager navigationManager;
    private NavigationView navigationView;
    private final com.fenrano.api.NaviManager naviManager = new com.fenrano.api.NaviManager();
    /** The accident events last handed to the map's traffic icons; null when none. */
    private List<AccidentEvent> trafficEvents;
    /** The session's settings and state flags (day/night, navigation mode, …) that the navigation view reads. */

    public NavigationWrapper_V2(Context context, DidiMap didiMap, boolean isDolphin) {
        super(context, didiMap, isDolphin);
        this.context = context;
        this.didiMap = didiMap;
        this.navigationFlag = new NaviParams(isDolphin);
    }

    /** The engine's options are the navigation's: the view reads them from the navigation flag. */
    @Override
    public void setOption(NaviOption option) {
        super.setOption(option);
        navigationFlag.setOption(option);
        if (navigationView != null) {
            navigationView.setNavigationLineWidth(option.getNavigationLineWidth());
        }
    }

    /**
     * With a map, the engine draws the navigation on it: the SDK's NavigationManager follows the route as the
     * view's route source, and the NavigationView (made with it on the first navigation) shows the route, the car
     * and the follow camera.
     */
    @Override
    public void startNavi(NaviRoute naviRoute) {
        super.startNavi(naviRoute);
        if (!(naviRoute instanceof RouteInfo) || didiMap == null) {
            return;
        }
        overlay();
        navigationManager.setRoute((RouteInfo) naviRoute, false);
        navigationManager.startNavi();
        navigationView.addToMap(didiMap, false);
        navigationView.addPolylineAsync((RouteInfo) naviRoute, true, false);
        navigationView.startNavi(false);
    }

    /** A route taken during guidance (a new route after leaving the old one) replaces the one the view draws. */
    @Override
    void follow(NaviRoute naviRoute, String reason) {
        super.follow(naviRoute, reason);
        if (navigationManager != null && !"start".equals(reason) && naviRoute instanceof RouteInfo) {
            navigationManager.setRoute((RouteInfo) naviRoute, true);
            navigationManager.startNavi();
            navigationView.addPolylineAsync((RouteInfo) naviRoute, true, false);
        }
    }

    /** The view's manager takes the fix first, so its map update is queued ahead of the arrival the guidance may tell. */
    @Override
    public void onLocationChanged(GpsLocation fix, int accuracy, String provider) {
        if (navigationManager != null) {
            navigationManager.onLocationChanged(fix, accuracy, provider);
        }
        super.onLocationChanged(fix, accuracy, provider);
    }

    /**
     * Arrival takes the navigation off the map; with the view hosted it is told after the view's update for
     * the same fix (queued on the main thread), so the map shows the car at the destination.
     */
    @Override
    public void arriveDestination() {
        if (navigationManager == null) {
            super.arriveDestination();
        } else {
            new Handler(Looper.getMainLooper()).post(super::arriveDestination);
        }
    }

    @Override
    public void stopNavi() {
        super.stopNavi();
        if (navigationManager != null) {
            navigationManager.stopNavi();
            navigationView.stopNavi();
        }
    }

    /** The navigation view over its NavigationManager, made on first need; null without a map. */
    private NavigationView overlay() {
        if (navigationView == null && didiMap != null) {
            navigationManager = new NavigationManager(context, this);
            navigationView = new NavigationView(this, this);
            navigationView.setNavigationLineWidth(getOption().getNavigationLineWidth());
        }
        return navigationView;
    }

    /** The route source of the navigation view; null until the view is made. */
    public NavigationManager getNavigationManager() {
        return navigationManager;
    }

    public DidiMap getDidiMap() {
        return didiMap;
    }

    @Override
    public void setDidiMap(DidiMap didimap) {
        super.setDidiMap(didimap);
        this.didiMap = didimap;
    }

    /** The found routes as the callbacks take them; null stays null. */
    public static ArrayList<NaviRoute> getArrayList(List<? extends NaviRoute> routes) {
        return routes == null ? null : new ArrayList<NaviRoute>(routes);
    }

    /** Calculation type 1 is sent as route request type 20001, type 4 as 3, every other as 0. */
    public static int calTypeToRouteRequestType(int calType) {
        if (calType == 1) {
            return 20001;
        }
        return calType == 4 ? 3 : 0;
    }

    /** Guidance goes on along the given route, from its first point. */
    public void changeNavRoute(RouteInfo2 route) {
        follow(new RouteInfo(route), "change");
    }

    /** The navigation's state and options, shared with those who plan and draw for it. */
    public NaviParams getNavigationFlag() {
        return navigationFlag;
    }

    public LocationSwitchState getLocationSwitchStateManager() {
        return locationSwitchState;
    }

    /** The end of the route being guided, or null before one is. */
    public LatLng getDestinationPosition() {
        NaviRoute route = getCurrentRoute();
        return route == null ? null : route.getEndPoint();
    }

    /** Hands the route's traffic points to the guidance engine again; the stand-in keeps none. */
    public void setTrafficPoint2NavEngine(String routeId) {
    }

    public void clickMapLine(long routeId, int type) {
    }

    public void onLineClickInSelectRouteSceneFinal(long routeId) {
    }

    /** 0: no route A/B test. */
    public int getRouteABTest() {
        return 0;
    }

    public void onShowAccidentBubble(AccidentEvent event) {
    }

    public void onMjoClosed() {
    }

    /** Whether the junction model is ready to show. */
    public boolean se() {
        return false;
    }

    /** The junction model is shown. */
    public void sf() {
    }

    /** The junction model is hidden. */
    public void sg() {
    }

    /** The plain engine holds one route at a time. */
    public int getAllRouteCount() {
        return getCurrentRoute() == null ? 0 : 1;
    }

    public List<Long> getAllRouteIds() {
        List<Long> ids = new ArrayList<>();
        if (getCurrentRoute() != null) {
            ids.add(StringUtil.toLong(getCurrentRoute().getRouteId()));
        }
        return ids;
    }

    /** Map-side route layers (extend data, traffic events, unreasonable-route icons) are not drawn. */
    public void setExtendEventData(byte[] data) {
    }

    public void setTrafficEventData(List<EventInfo> events, String routeId) {
    }

    public void setReasonForUnreasonableRouteIcon(HashMap<String, ReasonForUnreasonableRouteIconParam> icons) {
    }

    /** The per-route guidance engine's manager. */
    public com.fenrano.api.NaviManager getNaviManager() {
        return naviManager;
    }

    public void onTrafficEventListChanged(List<AccidentEvent> events) {
        trafficEvents = events;
    }

    public List<AccidentEvent> getTrafficEvents() {
        return trafficEvents;
    }

    /** Traffic icons the map dropped, by route, shape index and offset. */
    public static class TrafficIcons {
        public void a(long routeId, int coorIndex, double shapeOffset) {
        }
    }

    /** The location source's switching state; the stand-in engine does not switch sources. */
    public static class LocationSwitchState {
        /** The source was lost or recovered. */
        public void cD(boolean switching) {
        }

        /** The source was paused or resumed. */
        public void cE(boolean paused) {
        }

        public void setLocationSwitchEnabled(boolean enabled) {
        }

        public void setLocationSwitchPending(boolean pending) {
        }
    }

    private boolean mandatory;
    private com.fenrano.api.NavigationRouteSearcher searcher;

    /** The traffic of the route; the plain engine draws no traffic. */
    public void setTrafficData(com.fenrano.api.RouteResult result) {
    }

    /** The server asks that the route be kept even when the car leaves it (no local reroute). */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        return mandatory;
    }

    /** Milliseconds before the given attempt of a failed search is retried: one second more per attempt, at most ten. */
    public long getRetryGapTime(int searchCount) {
        return Math.min(Math.max(searchCount, 1), 10) * 1000L;
    }

    /** Dynamic (better) and multi routes found during guidance; the plain engine offers none of them. */
    public void setDynamicNavData(int type, ArrayList<RouteInfo> routes) {
    }

    /** The last position of the car, as the off-route search sends it. */
    public com.fenrano.api.GpsLocation getLastGpsForNavi() {
        return com.fenrano.api.NaviUtils.fromLatLng(getCarPosition());
    }

    public void reportRouteChangedForParallelYaw() {
    }

    /** Whether the next route is the first of this navigation; the plain engine treats every route alike. */
    public void setIsFirstRoute(boolean first) {
    }

    /**
     * The engine's route calculation: the route searcher asks the route server for routes from the start to the
     * destination through the way points, as the route downloader gives them; the routes go to the search
     * callback. Without a start and a destination nothing is asked.
     */
    @Override
    public boolean calculateRoute(int routeSource) {
        com.fenrano.api.RouteRequestHandler downloader = getRouteDownloader();
        com.fenrano.api.DriverRouteParamReq param = downloader == null ? null : downloader.getRouteParam();
        if (param == null || param.fromLocation == null || param.toLocation == null) {
            return false;
        }
        if (searcher == null) {
            searcher = new com.fenrano.api.NavigationRouteSearcher(this, null);
        }
        com.fenrano.api.GpsLocation from = param.fromLocation;
        searcher.startExtraRouteSearch("", searchRouteCallback, downloader, new LatLng(from.latitude, from.longitude),
                new LatLng(param.toLocation.latitude, param.toLocation.longitude), from.bearing, false, false, true, true,
                getWayPoints(), routeSource, (int) from.accuracy, from.velocity, "car", 0, 1);
        return true;
    }

    /** The elements (the end marker) the overview keeps in view besides the route. */
    private List<com.fenrano.api.RouteElement> fullScreenElements;

    @Override
    public void setElements4FullScreen(List<com.fenrano.api.RouteElement> elements) {
        fullScreenElements = elements;
    }

    /**
     * The page's view modes (0 3D heading up, 1 2D overview, 2 3D north up, 3 2D overview of the stopovers, 4 light)
     * are the view's navigation modes 1 to 5. The overview modes stop the follow camera and fit the route left to
     * drive and the overview's elements into the bounds the page gave; the others follow the car again.
     */
    @Override
    public void fullScreen2D(int viewMode) {
        navigationFlag.setNaviMode(viewMode + 1);
        boolean overview = viewMode == 1 || viewMode == 3;
        if (overlay() != null && navigationManager.getOverlayCallback() != null) {
            navigationManager.getOverlayCallback().setFollowEnabled(!overview);
        }
        if (overview && navigationView != null) {
            navigationView.zoomToLeftRoute(null, fullScreenElements);
        }
    }

    /** The page's full-view bounds (the views to keep clear) and edges, for the next overview. */
    @Override
    public void setFullScreenViewBounds(List<DidiMap.ViewBounds> bounds, int left, int top, int right, int bottom) {
        if (overlay() != null) {
            navigationView.setViewBounds(bounds, new android.graphics.Rect(left, top, right, bottom));
        }
    }

    /** The page hands the night state (true at night): the flag the view reads, the car, cameras and route lines. */
    @Override
    public void setDayNight(boolean night) {
        navigationFlag.setDayNight(night);
        if (overlay() != null) {
            navigationView.setNightMode(night);
            navigationView.setRouteNightMode(night);
            navigationView.setRouteTextureDayNight(night);
        }
    }

    @Override
    public boolean isNight() {
        return navigationFlag.isNight();
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        if (overlay() != null) {
            navigationView.setNavigationLineMargin(left, right, top, bottom);
        }
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
        if (overlay() != null) {
            navigationView.setNavigationLineMargin3DOffset(left, right, top, bottom);
        }
    }

    @Override
    public void notifyBigShow(boolean big, float ratio) {
        if (overlay() != null) {
            navigationView.notifyBigShow(big, ratio);
        }
    }

    @Override
    public void setMJOEnable(boolean enable) {
        if (overlay() != null) {
            navigationView.setMJOEnabled(enable);
        }
    }

    @Override
    public void highLightAvoidJamMapLine(long routeId) {
        if (overlay() != null) {
            navigationView.highLightAvoidJamMapLine(routeId);
        }
    }

    @Override
    public void hideAvoidJamSelectRouteScene() {
        if (overlay() != null) {
            navigationView.hideAvoidJamSelectRouteScene();
        }
    }

    /** The route, car and markers of the navigation leave the map (arrival, or the page closing). */
    @Override
    public void removeFromMap() {
        if (navigationView != null) {
            navigationView.removeFromMap();
        }
    }
}
