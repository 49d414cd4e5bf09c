package com.fenrano.api;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import com.didi.hawaii.basic.ApolloHawaii;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws navigation routes on a DidiMap and moves the camera to fit them, using stored margins when
 * the camera is locked.
 */
public class NavigationView implements NavigationOverlay {
    int bottomMargin;

    /**
     * Display switches, with defaults set here. drawTraffic also decides whether alternate routes
     * count toward camera bounds, and animated gates camera follow on zoom.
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
        private int showType;
        private long routeId;
        private int eventId;
        private int startCoorIdx;
        private int endCoorIdx;
        private LatLng startPos;
        private LatLng endPos;
        private int iconCoorIdx;
        private LatLng iconPos;
        private MapMarker iconMarker;
        private LatLng iconLastPos;
        private float startOffsetRate;
        private float endOffsetRate;

        private IllegalParkMsg() {}

        @Override
        public String toString() {
            return "IllegalParkMsg{" +
                    "routeId=" + routeId +
                    ", eventId=" + eventId +
                    ", showType=" + showType +
                    ", startCoorIdx=" + startCoorIdx +
                    ", startPos=" + startPos +
                    ", endCoorIdx=" + endCoorIdx +
                    ", endPos=" + endPos +
                    ", iconCoorIdx=" + iconCoorIdx +
                    ", iconPos=" + iconPos +
                    ", iconLastPos=" + iconLastPos +
                    ", iconMarker=" + iconMarker +
                    ", startOffsetRate=" + startOffsetRate +
                    ", endOffsetRate=" + endOffsetRate +
                    '}';
        }
    }

    private RouteLine mainRoute;
    private ArrayList<RouteLine> routeLines;
    public MapControlWrapper carMarker;
    private final BestViewHelper lineRenderer;
    private CameraLayerListener routeLayer;
    private final DisplayConfig config;
    private final NavRouteQuery routeDataSource;
    private final NavigationWrapper_V2 navigationWrapper;
    private final RouteElementSource routeElementSource;

    public DidiMap map;
    private int marginLeft;
    private int marginRight;
    private int marginRight2;
    private int marginBottom;

    private List<RouteLine> allRoutePolylines;
    private int initCount;
    boolean addedToMap;
    private boolean cameraTouching;
    int lastTilt;
    private boolean isNaviVisible;
    private boolean hasRoute;
    private boolean isMjoLoading;
    private boolean hasFirstUpdate;
    private final Handler uiHandler;
    private boolean isCameraLocked;
    private Rect cameraPadding;
    private List<DidiMap.ViewBounds> cameraViewBounds;

    @Override
    public void zoomToLeftRoute2D() {
        // A bounds whose corners are all 0.0 counts as missing, the same as null. Either way the
        // points of the current route are used instead.
        LatLngBounds mapBounds = getMainRouteBounds(null);
        if (mapBounds == null
                || (mapBounds.southwest.latitude == 0.0 && mapBounds.southwest.longitude == 0.0
                && mapBounds.northeast.latitude == 0.0 && mapBounds.northeast.longitude == 0.0)) {
            mapBounds = getRouteBounds(null);
        }
        if (mapBounds != null) {
            animateCameraWithMargin(mapBounds);
        }
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> polyline, List<RouteElement> customMarkers) {
        zoomToLeftRouteInner(polyline, customMarkers, false);
    }

    @Override
    public void zoomToLeftRouteFromIndex(final List<LatLng> polyline, final List<RouteElement> customMarkers, final int sessionId) {
        // Always posted, even when already on the UI thread, so the zoom runs after the current
        // message finishes. The value passed as sessionId becomes the route index that
        // getBoundRectFrom receives.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doZoomToLeftRouteFromIndex(polyline, customMarkers, sessionId);
            }
        });
    }

    private void zoomToLeftRouteInner(List<LatLng> polyline, List<RouteElement> customMarkers, boolean fromStart) {
        boolean showRoute = navigationWrapper.getNavigationFlag().getRouteFlag();
        HWLog.i("NavigationView", "zoomToLeftRouteInner :" + showRoute);
        ArrayList<LatLng> latLngs = new ArrayList<>();
        // With the route flag off, the drawn route extents are used first. The route data is only
        // consulted when nothing has been drawn yet.
        if (!showRoute) {
            LatLngBounds latLngBounds = getDrawnRouteBounds();
            if (latLngBounds != null) {
                HWLog.i("NavigationView", "zoomToLeftRouteInner latLngBound southwest:" + latLngBounds.southwest + ", northeast:" + latLngBounds.northeast);
                latLngs.add(latLngBounds.southwest);
                latLngs.add(latLngBounds.northeast);
            } else {
                LatLngBounds latLngBounds2 = getRouteBoundsFromRouteInfo();
                if (latLngBounds2 != null) {
                    HWLog.i("NavigationView", "zoomToLeftRouteInnerFromRoute latLngBound southwest:" + latLngBounds2.southwest + ", northeast:" + latLngBounds2.northeast);
                    latLngs.add(latLngBounds2.southwest);
                    latLngs.add(latLngBounds2.northeast);
                }
            }

        }
        if (polyline != null) {
            latLngs.addAll(polyline);
        }
        ArrayList<RouteElement> markers = new ArrayList<>();
        if (customMarkers != null) {
            markers.addAll(customMarkers);
        }
        if (this.carMarker != null && this.carMarker.isMarkerShown() && showRoute) {
            markers.add(carMarker);
        }
        if (navigationWrapper.getNavigationFlag().getNaviScene() != -1 && navigationWrapper.getNavigationFlag().getGuideLevel() == 0) {
            markers.add(carMarker);
        }
        if (routeElementSource != null) {
            markers.addAll(routeElementSource.getRouteElements());
        }

        // Fewer than two points and no markers leave nothing to fit. The camera is then left alone
        // unless the full-screen option restores the default view.
        if (latLngs.size() < 2 && markers.size() == 0) {
            if (ApolloHawaii.isFullScreenOptimize) {
                restoreDefaultCamera(navigationWrapper.getNavigationFlag().getRepeatCount(), false, true);
            }
            return;
        }

        DidiCameraPosition position = null;
        if (this.map != null) {
            // The explicit padding and view bounds are used for one call only. They are cleared
            // afterwards, so the next zoom falls back to the stored margins.
            if (cameraPadding != null && cameraViewBounds != null) {
                HWLog.i("NavigationView", "zoomToLeftRouteInner use calculateCameraPosition");
                position = this.map.calculateCameraPosition(markers, latLngs, cameraViewBounds, cameraPadding.left, cameraPadding.top, cameraPadding.right, cameraPadding.bottom);
                cameraPadding = null;
                cameraViewBounds = null;
            } else {
                position = this.map.calculateZoomToSpanLevel(markers, latLngs, marginLeft, marginRight, marginRight2, marginBottom);
            }
            animateCameraWithPosition(position, fromStart);
        }

    }

    private LatLngBounds getRouteBoundsFromRouteInfo() {
        LatLngBounds.Builder combinedLatLngBounds = null;
        // With drawTraffic set, all routes are combined. Otherwise only the current route counts.
        // The result is null when no route yields a non-null point.
        if (config.drawTraffic) {
            List<RouteInfo> routeInfoList = routeDataSource.getAllRoutes();
            if (routeInfoList != null && routeInfoList.size() > 0) {
                for (RouteInfo routeInfo : routeInfoList) {
                    combinedLatLngBounds = includeRoutePoints(routeInfo.routeData, combinedLatLngBounds);
                }
            }
        } else {
            RouteInfo2 mainRouteinfi = routeDataSource.getCurrentRoute();
            if (mainRouteinfi == null) {
                return null;
            }
            combinedLatLngBounds = includeRoutePoints(mainRouteinfi, null);
        }
        if (combinedLatLngBounds != null) {
            return combinedLatLngBounds.build();
        } else {
            return null;
        }

    }

    /**
     * The builder is created lazily, so a null return means no usable point was seen. A builder
     * passed in is extended and returned, which lets callers fold several routes into one bounds.
     */
    private LatLngBounds.Builder includeRoutePoints(RouteInfo2 mainRouteinfi, LatLngBounds.Builder builder) {
        if (mainRouteinfi != null) {
            ArrayList<LatLng> points = mainRouteinfi.points;
            if (points.size() > 0) {
                for (LatLng p : points) {
                    if (p == null) {
                        continue;
                    }
                    LatLng latLng = new LatLng(p);
                    if (builder == null) {
                        builder = new LatLngBounds.Builder();
                    }
                    builder.include(latLng);
                }
            }

        }
        return builder;
    }

    private LatLngBounds getDrawnRouteBounds() {
        if (mainRoute != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            Rect rect = mainRoute.getBoundRect();
            if (rect != null) {
                HWLog.i("NavigationView", "mainRouteRect=" + rect);
                // Rect edges hold degrees scaled by 1,000,000. For example, 39900000 becomes 39.9.
                // bottom/left give the south-west corner and top/right the north-east.
                LatLng latLng1 = new LatLng(rect.bottom * 1.0 / 1000000, rect.left * 1.0 / 1000000);
                LatLng latLng2 = new LatLng(rect.top * 1.0 / 1000000, rect.right * 1.0 / 1000000);
                builder.include(latLng1).include(latLng2);
            }
            if (routeLines.size() > 0) {
                // Alternate route extents are added only when drawTraffic is set, matching
                // getRouteBoundsFromRouteInfo.
                boolean needShowClear = config.drawTraffic;
                if (needShowClear) {
                    for (RouteLine routeLine : routeLines) {
                        Rect backRect = routeLine.getBoundRect();
                        if (backRect != null) {
                            HWLog.i("NavigationView", "backRouteRect=" + backRect);
                            LatLng latLng1 = new LatLng(backRect.bottom * 1.0 / 1000000, backRect.left * 1.0 / 1000000);
                            LatLng latLng2 = new LatLng(backRect.top * 1.0 / 1000000, backRect.right * 1.0 / 1000000);
                            builder.include(latLng1).include(latLng2);
                        }
                    }
                }
            }
            return builder.build();
        }
        return null;
    }

    private void doZoomToLeftRouteFromIndex(List<LatLng> polyline, List<RouteElement> customMarkers, int routeIndex) {
        LatLngBounds latLngBounds = getLeftRouteBounds(polyline, routeIndex);
        if (latLngBounds == null || (latLngBounds.southwest.latitude == 0.0 && latLngBounds.southwest.longitude == 0.0
                && latLngBounds.northeast.latitude == 0.0 && latLngBounds.northeast.longitude == 0.0)) {
            latLngBounds = getRouteBounds(polyline);
        }
        final DidiCameraPosition position = calculateZoomPosition(customMarkers, latLngBounds);
        HWLog.i("hw", "PassengerOverlay zoomToLeftRoute");
        // The animated navi update is used only at guide level 1. Every other level jumps without
        // animation.
        animateCameraWithPosition(position, navigationWrapper.getNavigationFlag().getGuideLevel() == 1);
    }

    private void animateCameraWithPosition(DidiCameraPosition position, boolean needAnim) {
        if (map != null && position != null) {
            HWLog.i("hw", "NavigationView animateCameraWithPosition new cameraPosition = " + position);
            CameraUpdate zoomUpdate = needAnim?CameraUpdateFactory.newCameraPositionForNavi(position):CameraUpdateFactory.newCameraPosition(position);
            if (needAnim) {
                int repeatCount = navigationWrapper.getNavigationFlag().getRepeatCount();
                // For repeat counts 2 and 22 the navi update is replaced by one anchored at the
                // view centre (0.5, 0.5).
                if (repeatCount == 2 || repeatCount == 22) {
                    zoomUpdate = CameraUpdateFactory.newCameraPositionWithAnchor(position, 0.5f, 0.5f);
                }
            }
            // Far targets jump with moveCamera instead of animating. Both finish and cancel clear
            // the animation state, so labels reappear however the 850 ms animation ends.
            if (shouldAnimateTo(position.target)) {
                map.animateCamera(zoomUpdate,
                        850L, new DidiMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                setNaviAnimationState(false);
                            }

                            @Override
                            public void onCancel() {
                                setNaviAnimationState(false);
                            }
                        });
                setNaviAnimationState(true);
            } else {
                map.moveCamera(zoomUpdate);
            }
        } else {
            HWLog.i("hw", "zoom animateCameraWithPosition ,error return map:"+map+"  position:"+position);
        }
    }

    private void setNaviAnimationState(boolean flag) {
        // Only when the guide level is not 0: labels are hidden while the navi animation runs and
        // shown again afterwards.
        if (navigationWrapper.getNavigationFlag().getGuideLevel() != 0) {
            if (map != null) {
                map.getLableMarkerManager().getBubbleSwitch().isNaviAnimationState = flag;
                map.getLableMarkerManager().setVisible(!flag);
            }
        }
    }

    /** True when the target or its offset from the current camera target lies within 30 map sizes. */
    private boolean shouldAnimateTo(LatLng start) {
        boolean first = false;
        boolean third = false;
        final int mapWidth = map.getWidth();
        final int mapHeight = map.getHeight();
        final Point point = map.getProjection().toScreenLocation(start);
        if (point != null) {
            final int x = point.x;
            int y = point.y;
            // Example: on a 1080 x 1920 map the target's screen point must lie within 0..32400 x
            // 0..57600. Failing that, it must be within 32400 / 57600 px of the current camera
            // target.
            if (isInRange(x, 0, mapWidth * 30) && isInRange(y,  0, mapHeight * 30)) {
                first = true;
            }
            final Point point2 = map.getProjection().toScreenLocation(map.getCameraPosition().target);
            if (point2 != null) {
                final double offX = Math.abs(point2.x - point.x);
                final double offY = Math.abs(point2.y - point.y);
                if (offX <= mapWidth * 30 && offY <= mapHeight * 30) {
                    third = true;
                }
            }
        }
        return first || third;
    }

    private void animateCameraWithMargin(LatLngBounds mapBounds) {
        if (this.map == null) {
            return;
        }
        HWLog.i("hw", "navOverlay animateCameraWithMargin");
        // Locked uses all four stored margins. Unlocked passes only bottomMargin, in the slot
        // marginRight2 fills when locked.
        if(isCameraLocked){
            int left = marginLeft;
            int right = marginRight;
            int right2 = marginRight2;
            int bottom = marginBottom;
            map.applyCameraUpdate(CameraUpdateFactory.newLatLngBoundsRect(mapBounds, left, right, right2, bottom));
        }else {
            map.applyCameraUpdate(CameraUpdateFactory.newLatLngBoundsRect(mapBounds, 0, 0, bottomMargin, 0));
        }
    }

    @Override
    public void zoomToPointsAroundCar(List<LatLng> customMarkers) {
        if (customMarkers != null && customMarkers.size() > 0) {
            LatLngBounds latLngBounds = getBoundsAroundCar(customMarkers);
            if (latLngBounds != null) {
                animateCameraWithMargin(latLngBounds);
                return;
            }
        }
        // Fallback when no usable bounds exist: centre on the car at zoom 16.
        LatLng carPoint = getCarPosition();
        if (carPoint != null) {
            map.applyCameraUpdate(CameraUpdateFactory.newLatLngZoom(carPoint, 16.0F));
        }
    }

    @Override
    public LatLngBounds getRouteBounds(List<LatLng> customMarkers) {
        HWLog.i("hw", "getRouteBounds");
        RouteInfo2 route = this.routeDataSource.getCurrentRoute();
        if (route == null) {
            return null;
        }
        if (this.map == null) {
            return null;
        }
        ArrayList<LatLng> polyline = route.points;
        if (polyline == null) {
            return null;
        }
        int size = polyline.size();
        if (size <= 0) {
            return null;
        }

        // Every point is copied into a new LatLng before inclusion. Null entries in either list
        // are skipped.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng latLng;
        for (int i = 0; i < size; i++) {
            latLng = polyline.get(i);
            if (latLng == null) {
                continue;
            }
            latLng = new LatLng(latLng);
            builder.include(latLng);
        }
        if (customMarkers != null) {
            size = customMarkers.size();
            for (int i = 0; i < size; i++) {
                latLng = customMarkers.get(i);
                if (latLng == null) {
                    continue;
                }
                latLng = new LatLng(latLng);
                builder.include(latLng);
            }
        }

        return builder.build();
    }

    private LatLngBounds getLeftRouteBounds(List<LatLng> customMarkers, int routeId) {
        if (mainRoute != null) {
            Rect rect = mainRoute.getBoundRectFrom(routeId);
            mainRoute.getBoundRect();
            if (rect != null) {
                // An all-zero rect means the route has no extent from this index, so the caller
                // falls back to getRouteBounds.
                if (rect.bottom == 0 && rect.top == 0 && rect.left == 0 && rect.right == 0) {
                    return null;
                }
                LatLng latLng1 = new LatLng(rect.bottom * 1.0 / 1000000, rect.left * 1.0 / 1000000);
                LatLng latLng2 = new LatLng(rect.top * 1.0 / 1000000, rect.right * 1.0 / 1000000);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(latLng1);
                builder.include(latLng2);

                if (customMarkers != null && customMarkers.size() > 0) {
                    int size = customMarkers.size();
                    LatLng latLng;
                    for (int i = 0; i < size; i++) {
                        latLng = customMarkers.get(i);
                        if (latLng == null) {
                            continue;
                        }
                        // Points at exactly (0, 0) are treated as unset and left out, and so is a
                        // car position at (0, 0).
                        if (latLng.latitude == 0 && latLng.longitude == 0) {
                            continue;
                        }
                        builder.include(latLng);
                    }
                }
                LatLng mLatLng = getCarPosition();
                if (mLatLng != null) {
                    if (mLatLng.latitude != 0 || mLatLng.longitude != 0) {
                        builder.include(mLatLng);
                    }
                }
                return builder.build();
            }
        }
        return null;
    }

    private LatLngBounds getMainRouteBounds(List<LatLng> customMarkers) {
        if (mainRoute != null) {
            Rect mainRect = mainRoute.getBoundRect();
            if (mainRect != null) {
                // An all-zero rect is treated as no bounds, as in getLeftRouteBounds.
                if (mainRect.bottom == 0 && mainRect.top == 0 && mainRect.left == 0 && mainRect.right == 0) {
                    return null;
                }
                LatLng latLng1 = new LatLng(mainRect.bottom * 1.0 / 1000000, mainRect.left * 1.0 / 1000000);
                LatLng latLng2 = new LatLng(mainRect.top * 1.0 / 1000000, mainRect.right * 1.0 / 1000000);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(latLng1);
                builder.include(latLng2);

                if (customMarkers != null && customMarkers.size() > 0) {
                    int size = customMarkers.size();
                    LatLng latLng;
                    for (int i = 0; i < size; i++) {
                        latLng = customMarkers.get(i);
                        if (latLng == null) {
                            continue;
                        }
                        if (latLng.latitude == 0 && latLng.longitude == 0) {
                            continue;
                        }
                        builder.include(latLng);
                    }
                }
                LatLng mLatLng = getCarPosition();
                if (mLatLng != null) {
                    if (mLatLng.latitude != 0 || mLatLng.longitude != 0) {
                        builder.include(mLatLng);
                    }
                }
                return builder.build();
            }
        }
        return null;
    }

    /** Bounds centred on the car that cover every given point. */
    private LatLngBounds getBoundsAroundCar(List<LatLng> customMarkers) {
        LatLngBounds latLngBounds = null;
        if (customMarkers != null && customMarkers.size() > 0) {
            LatLng carPoint = getCarPosition();
            if (carPoint != null) {
                double latOffset = 0.0;
                double lonOffset = 0.0;
                LatLng latLng;
                int size = customMarkers.size();
                for (int i = 0; i < size; i++) {
                    latLng = customMarkers.get(i);
                    if (latLng == null) {
                        continue;
                    }
                    // Points at (0, 0) are ignored. If every point is skipped, both offsets stay 0
                    // and the bounds collapse to the car position.
                    if (latLng.latitude != 0 || latLng.longitude != 0) {
                        final double latD = Math.abs(carPoint.latitude - latLng.latitude);
                        final double lonD = Math.abs(carPoint.longitude - latLng.longitude);
                        // Keeps the strictly larger distance. Example: car (30.00, 120.00) with
                        // points (30.02, 120.01) and (29.99, 120.03) gives offsets 0.02 and 0.03.
                        // That yields a box of 29.98..30.02 by 119.97..120.03.
                        if (Double.compare(latD, latOffset) == 1) {
                            latOffset = latD;
                        }
                        if (Double.compare(lonD, lonOffset) == 1) {
                            lonOffset = lonD;
                        }

                    }
                }

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                latLng = new LatLng(carPoint.latitude + latOffset, carPoint.longitude + lonOffset);
                builder.include(latLng);
                latLng = new LatLng(carPoint.latitude - latOffset, carPoint.longitude - lonOffset);
                builder.include(latLng);
                latLngBounds = builder.build();
            }
        }

        return latLngBounds;
    }

    private DidiCameraPosition calculateZoomPosition(List<RouteElement> customMarkers, LatLngBounds latLngBounds) {
        if (latLngBounds == null) {
            return null;
        }
        if (this.map == null) {
            return null;
        }
        DidiCameraPosition position = null;
        ArrayList<RouteElement> markers = new ArrayList<>();
        ArrayList<LatLng> latLngs = new ArrayList<>();
        latLngs.add(latLngBounds.northeast);
        latLngs.add(latLngBounds.southwest);
        if (this.carMarker != null && this.carMarker.isMarkerShown()) {
            markers.add(carMarker);
        }
        if (this.carMarker != null && this.carMarker.isIndicatorShown()) {
            markers.add(carMarker);
        }
        if (customMarkers != null) {
            markers.addAll(customMarkers);
        }
        // The default side padding is 10% of the map view width, e.g. 108 px on a 1080 px view.
        int padding = (int) (this.map.getMapView().getWidth() * 0.1);
        if (isCameraLocked) {
            int paddingLeft = this.marginLeft;
            int paddingRight = this.marginRight;
            // A locked margin of 0 means unset and is replaced by the default padding.
            // marginRight2 and marginBottom are passed as they are.
            if (this.marginLeft == 0) {
                paddingLeft = padding;
            }
            if (this.marginRight == 0) {
                paddingRight = padding;
            }

            if (this.map != null) {
                position = this.map.calculateZoomToSpanLevel(markers, latLngs, paddingLeft, paddingRight, marginRight2, marginBottom);
            }
        }else {
            if (this.map != null) {
                position = this.map.calculateZoomToSpanLevel(markers, latLngs, padding, padding, 0, 0);
            }
        }

        return position;
    }

    @Override
    public boolean isMainRouteEmpty() {
        return mainRoute == null;
    }

    @Override
    public void setNavigationLineWidth(int i) {
        // The route width is pushed only when it changes. The value is still stored, so repeating
        // the same width is a no-op.
        if (initCount != i) {
            if (mainRoute != null) {
                mainRoute.setWidth(i);
            }
        }
        initCount = i;
    }

    @Override
    public void set3D(boolean cameraTouching) {
        this.cameraTouching = cameraTouching;
    }

    @Override
    public void setIsEraseLine(boolean z) {
        // The erase flag is stored in config.showDestMarker and applied to the main route and
        // every alternate route.
        config.showDestMarker = z;
        HWLog.i("hw", "navOverlay setIsEraseLine "+z);
        if (mainRoute != null) {
            mainRoute.setEraseLine(z);
        }
        RouteLine routeLine;
        for (int i = 0; i < routeLines.size(); i++) {
            routeLine = routeLines.get(i);
            if (routeLine != null) {
                routeLine.setEraseLine(z);
            }
        }
    }

    @Override
    public DidiMap getDidiMap() {
        return this.map;
    }

    /** Counts the event start and end indexes that lie at or before the given index. */
    private int countPassedEventPoints(int routeIndex) {
        int offset = 0;
        if (routeDataSource == null) {
            return 0;
        }
        ArrayList<EventInfo> eventList = routeDataSource.getEvents();
        if (eventList != null && eventList.size() > 0) {
            EventInfo event;
            int start;
            int size = eventList.size();
            for (int i = 0; i < size; i++) {
                event = eventList.get(i);
                if (event == null) {
                    continue;
                }
                start = event.startCoorIndex;
                // Each event can add up to 2: one for its end index and one for its start index.
                // Example: an event spanning 5..12 gives 1 at index 10 and 2 at index 12.
                if (event.endCoorIndex <= routeIndex) {
                    offset++;
                }
                if (start <= routeIndex) {
                    offset++;
                }
            }
        }
        return offset;
    }

    @Override
    public boolean isOutOfVisibleArea(LatLng latLng) {
        // A null position or one at (0, 0) is never reported as outside.
        if (latLng == null || (latLng.latitude == 0.0 && latLng.longitude == 0.0)) {
            return false;
        }
        if (map == null) {
            return false;
        }
        if (map.getProjection() == null) {
            return false;
        }
        boolean needRepair = false;
        Point point = ((DidiMapExt) map).toScreenLocation(latLng);

        if (point != null) {
            int[] margins = getNavigationMargins();
            // Margins are read as left, right, top, bottom. Without exactly four values the point
            // counts as visible.
            if (margins != null && margins.length == 4) {
                int left = margins[0];
                int right = margins[1];
                int top = margins[2];
                int bottom = margins[3];
                // The left edge is inclusive: a point exactly on the left margin counts as
                // outside. The other three edges only count points beyond them.
                if (point.x <= left || point.x > this.map.getMapView().getWidth() - right || point.y < top || point.y > this.map.getMapView().getHeight() - bottom) {
                    needRepair = true;
                }
            }
        }
        return needRepair;
    }

    @Override
    public void clearRoutes() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                doClearRoutes();
            }
        };
        // Clearing must run on the UI thread. It runs at once when already there and is posted
        // otherwise.
        if (SystemUtil.isUIThread()) {
            task.run();
        } else {
            uiHandler.post(task);
        }

    }

    private void doClearRoutes() {
        if (allRoutePolylines != null) {
            // Each line is removed from the map and then dropped from the list. mainRoute and
            // routeLines are reset only when the polyline list exists.
            Iterator<RouteLine> iterator = allRoutePolylines.iterator();
            clearRouteNameSegments();
            while (iterator.hasNext()) {
                RouteLine line = iterator.next();
                if (line != null) {
                    line.remove();
                }
                iterator.remove();
            }
            if (mainRoute != null) {
                mainRoute = null;
            }
            if (routeLines != null) {
                routeLines.clear();
            }
        }
        // These steps run even when there were no route polylines, so overlays, bubbles, the layer
        // listener and the renderer are always reset.
        clearMainRouteDraw();
        postRouteUpdate();
        clearRouteOverlays();
        clearCollideBubbles();
        routeLayer.onRoutesCleared();
        lineRenderer.reset();
    }

    @Override
    public void onZoomChanged(float zoom) {
        // Camera follow is on only when zoomed in and the animated switch is set.
        setCameraFollow(isZoomedIn(zoom) && config.animated);
    }

    @Override
    public boolean isFirstUpdateDone() {
        return hasFirstUpdate;
    }

    @Override
    public boolean isNotAddedToMap() {
        return !addedToMap;
    }

    @Override
    public boolean isNaviViewShowing() {
        // The view counts as showing only while visible and either holding a route or loading MJO.
        return (hasRoute || isMjoLoading) && isNaviVisible;
    }

    @Override
    public void updateLocation4MJO(GpsLocation gpsLocation) {
        if (NaviFeatureFlags.mjoEnabled) {
            // Only with the MJO feature on and a route present. The raw GPS fix is handed to
            // updateMap as an attach result, with its time as the timestamp.
            if ( hasRoute) {
                NavigationAttachResult result = new NavigationAttachResult();
                result.point = new LatLng(gpsLocation.latitude, gpsLocation.longitude);
                result.bearing = gpsLocation.bearing;
                result.accuracy = gpsLocation.accuracy;
                result.velocity = gpsLocation.velocity;
                result.timeStamp = gpsLocation.time;
                HWLog.i("mjoNewBind", "updateLocation4MJO origin gps");
                updateMap(result);
            }
        }
    }

    @Override
    public void updateLocation4VecEnlarge(GpsLocation gpsLocation) {
        HWLog.i("NavigationView", "updateLocation4VecEnlarge " + gpsLocation);
        DidiMap map = getDidiMap();
        if (map != null) {
            ((DidiMapExt) map).updateVecEnlargeLocation(gpsLocation.latitude, gpsLocation.longitude, gpsLocation.bearing, gpsLocation.accuracy, gpsLocation.velocity, gpsLocation.time);
        }
    }

    @Override
    public int getLastTilt() {
        return lastTilt;
    }
}
