package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v3;
import com.didi.map.core.SurfaceChangeListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws the navigation routes, route bubbles, start and end markers and the car marker on a
 * DidiMap. Most public entry points return quietly while the map is null.
 */
public class NavigationView implements NavigationOverlay {
    private RouteAnimator labelRenderer;
    private RouteNameView routeNameView;
    private List<DidiMap.ViewBounds> cameraViewBounds;
    private Rect cameraPadding;
    public MapControlWrapper carMarker;
    private boolean boIsNavigation;
    private int routeZIndex;
    private boolean routeBubbleShown;
    private final Handler uiHandler;
    private boolean illegalParkVisible;
    private boolean routeNameSuppressed;
    private boolean routeNameVisibleOut;
    private boolean routesTransparent;
    private boolean polylineAdded;
    private boolean hideOtherRoutes;
    private final RouteRefreshGate arrowAnimation;
    private LocationPushHandler navEventListener;
    public DidiMap map;
    private IconDescriptor dayIcon;
    private IconDescriptor nightIcon;
    private IconDescriptor locatorIcon;
    private boolean carMarkerCreated;
    private boolean carMarkerShown;
    private RouteTracker routeTracker;
    private MapMarker startMarker;
    private MapMarker endMarker;
    private MapMarker bubbleMarker;
    private RouteLine mainRoute;
    private ArrayList<RouteLine> routeLines;
    private List<RouteLine> allRoutePolylines;
    private List<LatLng> routePoints;
    private LatLng anchorLatLng;
    private int anchorIndex;
    boolean addedToMap;
    private boolean zoomToNaviRouteEnabled;
    private NaviEventListener routeCalculator;
    private List<NavigationView.IllegalParkMsg> illegalParkMsgs;
    private SurfaceChangeListener surfaceListener;
    private boolean mainRouteTransparent;
    private boolean roadNameMarkerVisible;
    private long bubbleMarkerId;
    private Handler handler;
    private final NavigationWrapper_V2 navigationWrapper;
    private final NavRouteQuery routeDataSource;
    private final BestViewHelper lineRenderer;
    private final DisplayConfig config;
    private final NaviAnimationController animationController;
    private final RouteMarkerCache markerCache;
    private final AccidentBubbleManager bubbleManager;
    private final BubbleController bubbleController;

    /**
     * Display switches read when polylines are built. setCarMarkerVisible writes showMainRoute,
     * and start and end markers are only created while dimmed is true.
     */
    static class DisplayConfig {
        boolean showMainRoute = true;
        boolean drawArrow = true;
        boolean drawTraffic = true;
        boolean animateRoute = true;
        int carStyle = 1;
        int carStyleFallback = 1;
        boolean showDestMarker = false;
        boolean guideVisible = true;
        boolean showArrow = true;
        boolean showIllegalPark = true;
        boolean showCongestion = true;
        boolean dimmed = false;
        boolean animated = true;

        private DisplayConfig() {}
    }

    static class IllegalParkMsg {
        private int eventId;
        private LatLng startPos;
        private LatLng endPos;
        private int iconCoorIdx;
        private LatLng iconPos;
        private int showType;
        private LatLng iconLastPos;
        private MapMarker iconMarker;
        private int endCoorIdx;
        private float endOffsetRate;
        private long routeId;
        private int startCoorIdx;
        private float startOffsetRate;

        private IllegalParkMsg() {}

        @Override
        public String toString() {
            return "IllegalParkMsg{routeId=" + routeId + ", eventId=" + eventId + ", showType=" + showType + ", startCoorIdx="
                    + startCoorIdx + ", startPos=" + startPos + ", endCoorIdx=" + endCoorIdx + ", endPos=" + endPos
                    + ", iconCoorIdx=" + iconCoorIdx + ", iconPos=" + iconPos + ", iconLastPos=" + iconLastPos + ", iconMarker=" + iconMarker
                    + ", startOffsetRate=" + startOffsetRate + ", endOffsetRate=" + endOffsetRate + "}";
        }
    }

    /**
     * Returns null without drawing if the map, route, points or traffic indexes are null. A
     * selected route replaces the current mainRoute. Any other route is kept in routeLines. Every
     * drawn polyline also goes into allRoutePolylines.
     */
    private RouteLine addNaviPolyline(RouteInfo2 route, boolean isSelectedRoute) {
        boolean showBubble = true;
        polylineAdded = true;
        if (map != null && route != null && route.routePoints != null && route.trafficIndexes != null) {
            RouteLineOptions options = new RouteLineOptions();
            ArrayList<LatLng> routePointList = route.routePoints;
            int size = routePointList.size();
            List<LatLng> points = new ArrayList<>(size);
            // Null points are skipped and each kept point is copied, so later changes to
            // route.routePoints do not reach the drawn line.
            for (int i = 0; i < size; i++) {
                LatLng point = routePointList.get(i);
                if (point != null) {
                    points.add(new LatLng(point));
                }
            }
            options.points(points);
            // This loop only logs the first null traffic index and stops. Nothing is filtered, and
            // the segments below are passed on unchanged.
            for (Integer trafficIndex : route.trafficIndexes) {
                if (trafficIndex == null) {
                    NavLogger.logError("route.getRouteTrafficIndex() item == null, routeid = " + routeDataSource.getCurrentRouteId());
                    break;
                }
            }
            options.trafficSegments(route.getTrafficSegments());
            options.lineType(0);
            float hiddenAlpha = 0.0F;
            if (isSelectedRoute) {
                // In scenes 2 and 5 all name sections are kept. In every other scene they are
                // filtered against the route points.
                options.routeNames((navigationWrapper.getNavigationFlag().getNaviScene() != 2 && navigationWrapper.getNavigationFlag().getNaviScene() != 5 ? 0 : 1) != 0 ? route.routeNameSections
                        : filterSectionsByLatLng(route.routeNameSections, route.routePoints));
                options.routeNameInfo(route.routeNameInfo);
                options.showArrow(config.animateRoute);
                options.width(50.0F);
                options.mainRoute(true);
                options.arrowStyle(RouteStyles.DEFAULT_ARROW);
                if (navigationWrapper.getNavigationFlag().isNight()) {
                    // getRouteTexture() is indexed as 0 day main, 1 night main, 2 day other, 3
                    // night other. applyOtherRouteTexture uses the same layout.
                    options.setColorTexture(getRouteTexture()[1], "", 1);
                } else {
                    options.setColorTexture(getRouteTexture()[0], "", 1);
                }
                // The main route is invisible if either its own transparency flag or the
                // all-routes flag is set.
                options.alpha(!mainRouteTransparent && !routesTransparent ? 1.0F : 0.0F);
            } else {
                options.showArrow(false);
                options.width(10.0F);
                options.mainRoute(false);
                options.routeNames(route.routeNameSections);
                if (navigationWrapper.getNavigationFlag().isNight()) {
                    options.setColorTexture(getRouteTexture()[3], "", 1);
                } else {
                    options.setColorTexture(getRouteTexture()[2], "", 1);
                }
                options.alpha(routesTransparent ? 0.0F : 1.0F);
            }
            long routeId = Long.valueOf(route.getRouteId());
            options.setRouteId(routeId);
            options.congestionVisible(config.showCongestion);
            options.touchable(true);
            options.showDestination(config.showDestMarker);
            int zIndex = this.routeZIndex;
            // A zIndex of 0 counts as unset and leaves the options default in place.
            if (zIndex != 0) {
                options.zIndex(zIndex);
            }
            RouteLine polyline = map.addPolyline(options);
            if (isSelectedRoute && polyline != null) {
                polyline.setArrowAnimationEnabled(arrowAnimation.isEnabled());
                polyline.setArrowSize(30.0F);
            }
            HWLog.i("hw", "addPolyline=" + routeId + "_selected=" + isSelectedRoute);
            if (polyline != null) {
                if (!routeBubbleShown) {
                    showRouteBubble(polyline, false);
                }
                RGGPSPoint_t matchedPoint = routeDataSource.getMatchedPoint(routeId);
                if (matchedPoint != null) {
                    RGMapRoutePoint_t routeMapPos = matchedPoint.getRouteMapPos();
                    RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
                    LatLng location = CoordinateUtils2.mercatorToLatLng(geoPoint.getLng(), geoPoint.getLat());
                    // The matched coordinate index is passed for all three index arguments.
                    polyline.setCarPosition(routeMapPos.getCoorIdx(), location, routeMapPos.getCoorIdx(), routeMapPos.getCoorIdx());
                }
                polyline.setRouteId(routeId);
                if (isSelectedRoute) {
                    polyline.setShowDestination(config.showDestMarker);
                    // If removing the previous main route throws, the error is only logged and the
                    // new polyline still becomes mainRoute.
                    try {
                        if (mainRoute != null) {
                            HWLog.i("NavigationView",
                                    "addPoly remove from list:" + mainRoute.getId() + " " + mainRoute.getRouteId());
                            allRoutePolylines.remove(mainRoute);
                            mainRoute.remove();
                            mainRoute = null;
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    mainRoute = polyline;
                } else {
                    polyline.setShowDestination(config.showDestMarker);
                    routeLines.add(polyline);
                    // The bubble is shown only when traffic is drawn and routes are not
                    // transparent.
                    showRouteBubble(polyline, !config.drawTraffic || routesTransparent ? false : showBubble);
                    if (config.drawTraffic) {
                        // The alpha is set only when traffic is drawn. Otherwise the alpha from
                        // the options stays.
                        polyline.setAlpha(!shouldHideOtherRoutes() && !routesTransparent ? 1.0F : hiddenAlpha);
                    }
                }
                allRoutePolylines.add(polyline);
            }
            return polyline;
        }
        HWLog.i("navoverlay", "addPolyLine_return");
        return null;
    }

    public boolean shouldHideOtherRoutes() {
        // hideOtherRoutes has no effect in scene 2.
        return hideOtherRoutes && navigationWrapper.getNavigationFlag().getNaviScene() != 2;
    }

    public ArrayList<RouteLine> getRouteLines() {
        return routeLines;
    }

    @Override
    public void clearRoutes() {
        List<RouteLine> polylines = this.allRoutePolylines;
        if (polylines != null && polylines.size() > 0) {
            Iterator<RouteLine> iterator = this.allRoutePolylines.iterator();
            clearRouteNameSegments();
            while (iterator.hasNext()) {
                RouteLine polyline = iterator.next();
                if (polyline != null) {
                    polyline.remove();
                }
                iterator.remove();
            }
        }
        routeLines.clear();
        removeTrafficLights();
        clearCollideBubbles();
        clearMainRouteDraw();
        routePoints.clear();
        labelRenderer.clear();
        lineRenderer.removeMarkers();
        mainRoute = null;
    }

    @Override
    public void removePolylines(boolean removeAll) {
        List<RouteLine> polylines = this.allRoutePolylines;
        if (polylines != null && polylines.size() > 0) {
            Iterator<RouteLine> iterator = this.allRoutePolylines.iterator();
            if (removeAll) {
                clearRouteNameSegments();
            }
            while (iterator.hasNext()) {
                RouteLine polyline = iterator.next();
                // only the other routes are removed unless removeAll is set
                if (!removeAll && (polyline.getRouteId() <= 0L || polyline.getRouteId() == Long.valueOf(routeDataSource.getCurrentRoute().getRouteId()).longValue())) {
                    continue;
                }
                if (!removeAll) {
                    removeRouteBubble(polyline.getRouteId());
                }
                polyline.remove();
                iterator.remove();
                if (removeAll) {
                    mainRoute = null;
                }
            }
            HWLog.i("hw", "removePolyline = " + removeAll + " other size = " + this.allRoutePolylines.size());
        }
        routeLines.clear();
        clearMainRouteDraw();
        removeTrafficLights();
        clearCollideBubbles();
        if (removeAll) {
            labelRenderer.clear();
        }
        lineRenderer.removeMarkers();
    }

    public void removeRouteBubble(long routeId) {
        removeRouteExtras(routeId);
        DidiMap map = this.map;
        if (map != null) {
            ((LableMarkerManager_v3) map.getLableMarkerManager()).removeMultiBubble(routeId);
        }
    }

    @Override
    public void refreshOtherRouteTextures() {
        if (routeDataSource != null) {
            List<RouteLine> polylines = this.allRoutePolylines;
            if (polylines != null && polylines.size() > 0) {
                for (int i = 0; i < this.allRoutePolylines.size(); i++) {
                    RouteLine polyline = this.allRoutePolylines.get(i);
                    if (navigationWrapper != null && polyline != null && polyline.getRouteId() > 0L && polyline.getRouteId() != routeDataSource.getCurrentRouteId()) {
                        applyOtherRouteTexture(polyline);
                    }
                }
            }
        }
    }

    /**
     * The texture is changed on the options object and then written back with setOptions.
     */
    public void applyOtherRouteTexture(RouteLine polyline) {
        RouteLineOptions options = polyline.getOptions();
        if (navigationWrapper.getNavigationFlag().isNight()) {
            options.setColorTexture(getRouteTexture()[3], "", 1);
        } else {
            options.setColorTexture(getRouteTexture()[2], "", 1);
        }
        polyline.setOptions(options);
    }

    private void refreshMainRoute() {
        RouteLine mainRoute = this.mainRoute;
        if (mainRoute == null) {
            return;
        }
        mainRoute.refresh();
    }

    private void bindDataSource(NavRouteQuery dataSource) {
        if (dataSource == null) {
            return;
        }
        dataSource.setLocationPushHandler(navEventListener);
        dataSource.setNaviEventListener(routeCalculator);
    }

    @Override
    public synchronized void addToMap(DidiMap map, boolean z) {
        labelRenderer.clear();
        bubbleController.removeBubble(bubbleMarkerId);
        if (map == null) {
            HWLog.i("hw", "addToMap mapv == null");
            return;
        }
        this.map = map;
        map.getMapView().addSurfaceChangeListener(surfaceListener);
        NavRouteQuery routeDataSource = this.routeDataSource;
        if (routeDataSource != null) {
            routeDataSource.setLocationPushHandler(navEventListener);
            this.routeDataSource.setNaviEventListener(routeCalculator);
        }
        populate(this.map.getMapView().getContext(), z);
        addedToMap = true;
    }

    private void initRouteNameView() {
        // Created once per view, with the name hidden until setCurRouteNameVisible allows it.
        if (map == null) {
            return;
        }
        if (routeNameView == null) {
            (routeNameView = new RouteNameView(map.getMapView().getContext(), map)).setNameVisible(false);
        }
    }

    @Override
    public void setRouteNameViewEnabled(boolean enabled) {
        RouteNameView routeNameView = this.routeNameView;
        if (routeNameView != null) {
            routeNameView.setEnabled(enabled);
        }
    }

    @Override
    public void setRouteNameViewSpace(int left, int top, int right, int bottom) {
        HWLog.i("nv", "setCurRouteNameViewSpace = |" + left + "|" + top + "|" + right + "|" + bottom);
        RouteNameView routeNameView = this.routeNameView;
        if (routeNameView != null) {
            routeNameView.setSpace(left, top, right, bottom);
        }
    }

    private void updateRoadNameMarkerSwitch() {
        roadNameMarkerVisible = MapApolloHawaii.canShowRouteBubbles();
    }

    @Override
    public void setRoadNameMarkerVisible(boolean roadNameMarkerVisible, LableMarkerManager.BubblesSwitch bubblesSwitch) {
        this.roadNameMarkerVisible = roadNameMarkerVisible;
        setLableMarkerVisible(roadNameMarkerVisible, bubblesSwitch);
    }

    @Override
    public void setArrowAnimationEnable(boolean enable) {
        arrowAnimation.setEnabled(enable);
        HWLog.i("NavigationView", "setArrowAnimationEnable " + enable + "," + arrowAnimation.isEnabled());
        RouteLine mainRoute = this.mainRoute;
        if (mainRoute != null) {
            mainRoute.setArrowAnimationEnabled(arrowAnimation.isEnabled());
        }
    }

    @Override
    public void setIllegalParkVisible(boolean illegalParkVisible) {
        HWLog.i("NavigationView", "IllegalPark--Bubble--ParkVisible:" + illegalParkVisible);
        this.illegalParkVisible = illegalParkVisible;
        for (NavigationView.IllegalParkMsg msg : illegalParkMsgs) {
            if (msg.showType == 0 && msg.iconMarker != null) {
                msg.iconMarker.setVisible(illegalParkVisible);
            }
        }
    }

    private boolean canShowRouteName() {
        // Names show only in scenes 1 and 3, when not suppressed and when the outer switch is on.
        return !routeNameSuppressed && routeNameVisibleOut && (navigationWrapper.getNavigationFlag().getNaviScene() == 1 || navigationWrapper.getNavigationFlag().getNaviScene() == 3);
    }

    @Override
    public void setCurRouteNameVisible(boolean visible) {
        if (routeNameView != null) {
            if (visible && canShowRouteName()) {
                routeNameView.setNameVisible(true);
            } else {
                routeNameView.setNameVisible(false);
            }
        }
    }

    @Override
    public void setCurRouteNameVisibleOut(boolean visible) {
        // The flag must be stored before the check below, because canShowRouteName reads it.
        if (visible) {
            routeNameVisibleOut = true;
        } else {
            routeNameVisibleOut = false;
        }
        if (routeNameView != null) {
            if (visible && canShowRouteName()) {
                routeNameView.setNameVisible(true);
            } else {
                routeNameView.setNameVisible(false);
            }
        }
    }

    @Override
    public void setCarMarkerVisible(boolean showMainRoute) {
        config.showMainRoute = showMainRoute;
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.setVisible(showMainRoute);
        }
    }

    @Override
    public void setMapScene(int scene) {
        DidiMap map = this.map;
        if (map != null) {
            map.setMapScene(scene);
        }
    }

    @Override
    public void setFpsMode(int fpsMode) {
        DidiMap map = this.map;
        if (map != null) {
            map.setFpsMode(fpsMode);
        }
    }

    @Override
    public void setLableMarkerVisible(boolean visible, LableMarkerManager.BubblesSwitch bubblesSwitch) {
        HWLog.i("NavigationView",
                "IllegalPark--Bubble--setLableMarkerVisible--visible:" + visible + " boIsNavigation:" + boIsNavigation
                + " roadNameMarkerVisible:" + roadNameMarkerVisible);
        DidiMap map = this.map;
        if (map != null) {
            if (!boIsNavigation) {
                map.getLableMarkerManager().setVisible(false);
                this.map.getLableMarkerManager().setBubblesSwitch(bubblesSwitch);
                return;
            }
            if (roadNameMarkerVisible) {
                map.getLableMarkerManager().setVisible(visible);
                this.map.getLableMarkerManager().setBubblesSwitch(bubblesSwitch);
            } else {
                map.getLableMarkerManager().setVisible(false);
                this.map.getLableMarkerManager().setBubblesSwitch(bubblesSwitch);
            }
        }
    }

    @Override
    public void setRouteNameVisible(boolean visible) {
        int sceneAllowsName;
        if (navigationWrapper.getNavigationFlag().getNaviScene() != 2 && navigationWrapper.getNavigationFlag().getNaviScene() != 5) {
            sceneAllowsName = 0;
        } else {
            sceneAllowsName = 1;
        }
        DidiMap map = this.map;
        if (map != null) {
            if (roadNameMarkerVisible) {
                if (sceneAllowsName == 0) {
                    map.setRouteNameVisible(false);
                } else {
                    map.setRouteNameVisible(visible);
                }
            } else if (sceneAllowsName == 0) {
                map.setRouteNameVisible(false);
            } else {
                map.setRouteNameVisible(true);
            }
        }
    }

    @Override
    public synchronized void removeFromMap() {
        HWLog.i("naviView", "removeFromMap");
        setOverlayVisible(false);
        clearRouteNameSegments();
        clearOverlays();
        NavRouteQuery routeDataSource = this.routeDataSource;
        if (routeDataSource != null) {
            routeDataSource.setLocationPushHandler((LocationPushHandler) null);
            this.routeDataSource.setNaviEventListener((NaviEventListener) null);
        }
        DidiMap map = this.map;
        if (map == null) {
            return;
        }
        map.stopAnimation();
        this.map.getLableMarkerManager().setOnSelectMapRouteIdListener(null);
        RouteAnimator labelRenderer = this.labelRenderer;
        if (labelRenderer != null) {
            labelRenderer.clear();
            this.labelRenderer.onDestroy();
        }
        bubbleController.removeBubble(bubbleMarkerId);
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.setTracking(false);
        }
        MapMarker endMarker = this.endMarker;
        if (endMarker != null) {
            endMarker.remove();
            this.endMarker = null;
        }
        MapMarker startMarker = this.startMarker;
        if (startMarker != null) {
            startMarker.remove();
            this.startMarker = null;
        }
        clearMainRouteDraw();
        markerCache.clear();
        releaseMarkers();
        RouteTracker routeTracker = this.routeTracker;
        if (routeTracker != null) {
            routeTracker.stop();
            this.routeTracker = null;
        }
        MapControlWrapper currentCarMarker = this.carMarker;
        if (currentCarMarker != null) {
            currentCarMarker.setActive(false);
            this.carMarker.setVisible(false);
            this.carMarker = null;
            // Resetting these flags lets the next populate cycle build a fresh car marker.
            carMarkerShown = false;
            carMarkerCreated = false;
        }
        MapMarker bubbleMarker = this.bubbleMarker;
        if (bubbleMarker != null) {
            bubbleMarker.remove();
            this.bubbleMarker = null;
        }
        // The main route is removed later on uiHandler, while other routes are removed right away.
        postRemoveMainRoute();
        removeOtherRoutes();
        animationController.stop();
        clearAllBubbles();
        RouteNameView routeNameView = this.routeNameView;
        if (routeNameView != null) {
            routeNameView.destroy();
            this.routeNameView = null;
        }
        if (locatorIcon != null) {
            locatorIcon = null;
        }
        if (dayIcon != null) {
            dayIcon = null;
        }
        if (nightIcon != null) {
            nightIcon = null;
        }
    }

    @Override
    public synchronized void onDestroy() {
        DidiMap map = this.map;
        if (map != null) {
            map.getMapView().removeSurfaceChangeListener(surfaceListener);
        }
        this.map = null;
        handler.removeCallbacksAndMessages(null);
        bubbleManager.clear();
    }

    @Override
    public synchronized void clearPolylines() {
        // mainRoute stays set until the posted task runs on uiHandler.
        postRemoveMainRoute();
        removeOtherRoutes();
    }

    private void postRemoveMainRoute() {
        Runnable removeTask = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.removeMainRoute();
            }
        };
        uiHandler.post(removeTask);
    }

    /**
     * Reads the field when it runs, so it removes whichever polyline is mainRoute at that time,
     * not at posting time.
     */
    private void removeMainRoute() {
        RouteLine mainRoute = this.mainRoute;
        if (mainRoute != null) {
            mainRoute.remove();
            this.mainRoute = null;
        }
    }

    private void removeOtherRoutes() {
        // Polylines are removed from the map and lose their bubbles, but their entries stay in
        // routeLines and allRoutePolylines.
        for (int i = 0; i < routeLines.size(); i++) {
            RouteLine polyline = routeLines.get(i);
            if (polyline != null) {
                removeRouteBubble(polyline.getRouteId());
                polyline.remove();
            }
        }
    }

    /**
     * Returns null when there are no route points or position is null. A negative anchorIndex is
     * treated as 0, and an index past the end adds no route points. Example with points P0..P4: a
     * first call with index 2 gives [P2, P3, P4]. A second call with index 2 gives [position from
     * the first call, P3, P4]. Every call stores the given position for the next one.
     */
    List<LatLng> getRemainingPoints(int anchorIndex, LatLng position) {
        List<LatLng> routePoints = this.routePoints;
        List<LatLng> points = null;
        if (routePoints != null && position != null) {
            int size = routePoints.size();
            if (size <= 0) {
                return null;
            }
            points = new ArrayList<>();
            LatLng anchorLatLng;
            int start;
            // same anchor as last time: start from the last known position
            if (this.anchorIndex == anchorIndex && (anchorLatLng = this.anchorLatLng) != null) {
                points.add(anchorLatLng);
                start = anchorIndex + 1;
            } else {
                start = anchorIndex;
            }
            this.anchorIndex = anchorIndex;
            this.anchorLatLng = new LatLng(position.latitude, position.longitude);
            if (start < 0) {
                start = 0;
            }
            for (; start < size; start++) {
                LatLng point = this.routePoints.get(start);
                if (point != null) {
                    points.add(point);
                }
            }
        }
        return points;
    }

    public void populate(Context context, boolean z) {
        initRouteNameView();
        if (map == null) {
            HWLog.i("hw", "populate map == null");
            return;
        }
        // The route update is posted before the route null check, so it runs even when there is no
        // current route.
        postRouteUpdate();
        RouteInfo2 route = routeDataSource.getCurrentRoute();
        if (route == null) {
            HWLog.i("hw", "populate naviRout == null");
            return;
        }
        // New start and end markers are added only when config.dimmed is set. Markers that already
        // exist are always moved to the new route's points.
        if (startMarker == null) {
            if (config.dimmed) {
                Bitmap bitmap = BitmapUtils.adaptFromXhResource(AssetLoader.loadBitmap(context, "line_strat_point.png", false));
                LatLng position = new LatLng(route.getStartPoint().point);
                MapMarker marker = map.addMarker(new MapMarkerOptions().icon(IconDescriptorFactory.fromBitmap(bitmap)).position(position).anchor(0.5F, 0.5F));
                startMarker = marker;
                if (marker != null) {
                    marker.setInfoWindowEnable(false);
                } else {
                    // addMarker can return null. The destroyed state is logged to tell why.
                    HWLog.i("hw", "populate markerStart addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
            }
        } else {
            LatLng position = new LatLng(route.getStartPoint().point);
            startMarker.setPosition(position);
        }
        if (endMarker == null) {
            if (config.dimmed) {
                Bitmap bitmap = BitmapUtils.adaptFromXhResource(AssetLoader.loadBitmap(context, "line_end_point.png", false));
                LatLng position = new LatLng(route.getEndPoint().point);
                MapMarker marker = map.addMarker(new MapMarkerOptions().icon(IconDescriptorFactory.fromBitmap(bitmap)).position(position).anchor(0.5F, 0.5F));
                endMarker = marker;
                if (marker != null) {
                    marker.setInfoWindowEnable(false);
                } else {
                    HWLog.i("hw", "populate markerEnd addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
            }
        } else {
            LatLng position = new LatLng(route.getEndPoint().point);
            endMarker.setPosition(position);
        }
        RouteTracker routeTracker = this.routeTracker;
        if (routeTracker != null) {
            routeTracker.setRoute(route);
        }
    }

    @Override
    public void setZoomToNaviRouteEnabled(boolean zoomToNaviRouteEnabled) {
        this.zoomToNaviRouteEnabled = zoomToNaviRouteEnabled;
    }

    @Override
    public void zoomToNaviRoute() {
        HWLog.i("hw", "zoomToNaviRoute");
        if (!zoomToNaviRouteEnabled) {
            return;
        }
        RouteInfo2 route = routeDataSource.getCurrentRoute();
        if (route == null) {
            return;
        }
        if (map == null) {
            return;
        }
        ArrayList<LatLng> routePointList = route.routePoints;
        if (routePointList == null) {
            return;
        }
        int size = routePointList.size();
        if (size <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < size; i++) {
            LatLng point = routePointList.get(i);
            if (point != null) {
                builder.include(new LatLng(point));
            }
        }
        LatLng carPosition = getCarPosition();
        if (carPosition != null && (carPosition.latitude != 0.0 || carPosition.longitude != 0.0)) {
            builder.include(carPosition);
        }
        zoomToBounds(builder.build());
    }

    @Override
    public void stopAnimation() {
        DidiMap map = this.map;
        if (map != null) {
            map.stopAnimation();
        }
    }

    @Override
    public void setViewBounds(List<DidiMap.ViewBounds> cameraViewBounds, Rect cameraPadding) {
        this.cameraViewBounds = cameraViewBounds;
        this.cameraPadding = cameraPadding;
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> startEndPoint, List<RouteLightInfo> middlePoints) {
        // Zoom mode 1 passes true and every other mode passes false.
        zoomToRoutesInner(startEndPoint, middlePoints, navigationWrapper.getNavigationFlag().getZoomMode() == 1);
    }
}
