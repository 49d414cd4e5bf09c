package com.fenrano.api;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v3;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationView implements NavigationOverlay {

    private static final String[] TEXTURE_NAMES = {
            "color_texture.png",
            "color_texture_night.png",
            "color_texture_unselected.png",
            "color_texture_unselected_night.png"
    };

    private final NavigationWrapper_V2 navigationWrapper;
    private final NaviRouteDataSource routeDataSource;
    private final BestViewHelper lineRenderer;
    private final DisplayConfig config;

    public MapControlWrapper carMarker;

    public DidiMap map;

    private final AccidentBubbleManager bubbleManager;
    private long bubbleId;

    private RouteLine mainRoute;
    private RouteLine secondaryRouteLine;
    private List<LatLng> routePoints;
    private List<RouteLine> allRoutePolylines;
    private boolean avoidJamActive;

    private NavOverlayConfig.VehicleIcons labelListener;

    private boolean hideAllBubbles;
    private int bubbleState;

    private int initCount;

    private DidiMap.MultiPositionInfoWindowLocatorAdapter infoWindowAdapter;


    private Map<RouteElement, Integer> markerIndexMap;

    private boolean endMarkerVisible;
    private boolean isDestroyed;

    private Handler handler;

    private boolean densityChanged;

    private final BubbleController bubbleController;
    private final DestAreaOverlay bubbleRenderer;
    private final RouteSectionHelper mjoController;
    private final AvoidJamRouteManager avoidJamController;

    /**
     * Status 2 updates the current bubble in place. Any other status removes it and resets
     * bubbleId to -1, and only status 1 then adds a new one. So a status other than 1 or 2 leaves
     * no accident bubble.
     */
    private void updateAccidentBubble(final TrafficEventRoutePoint th) {
        if (!isNavigationOptionEnabled()) {
            return;
        }
        String url = !TextUtils.isEmpty(th.vThumbnailUrl) ? th.vThumbnailUrl : th.thumbnail_url;
        if (th.status == 2) {
            bubbleManager.updateBubble(bubbleId, th.bubbleTextNav, th.pos, navigationWrapper.getNavigationFlag().isNight(),
                    url, new AsyncNetUtils.Callback() {

                        @Override
                        public void onSuccess(byte[] photo) {
                            // The refresh goes through handler instead of running inside the
                            // network callback. A failed image load leaves the bubble as it was.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // Reads the night flag when the refresh runs, so a day/night
                                    // switch during the download is honoured.
                                    bubbleManager.refreshBubble(bubbleId, navigationWrapper.getNavigationFlag().isNight());
                                }
                            });
                        }

                        @Override
                        public void onFailed(int errorCode, Exception exception) {

                        }
                    });
        } else {
            bubbleManager.removeBubble(bubbleId);
            // Cleared before the status check, so a later refresh or removal with -1 cannot reach
            // a bubble that is already gone.
            bubbleId = -1;
            if (th.status == 1) {
                // Captured once, so this refresh uses the night state from when the bubble was
                // added, unlike the status 2 path.
                final boolean isNight = navigationWrapper.getNavigationFlag().isNight();
                bubbleId = bubbleManager.addBubble(th.bubbleTextNav, th.pos, isNight,
                        url, new AsyncNetUtils.Callback() {
                            @Override
                            public void onSuccess(byte[] photo) {
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Reads the bubbleId field when the runnable runs, not the
                                        // id returned by this add. If another event replaces the
                                        // bubble first, the new one is refreshed.
                                        bubbleManager.refreshBubble(bubbleId, isNight);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int errorCode, Exception exception) {
                            }
                        });
                // The bubble is shown in every navigation mode except 5.
                updateBubbleVisibility(navigationWrapper.getNavigationFlag().getNaviMode() != 5);

                AccidentEvent event = new AccidentEvent(th.eventId, th.mSubId,
                        th.mType, true, th.pos);
                event.setNeedShow(true);
                event.setImgUrl(th.thumbnail_url);
                event.setShowState(0);
                event.setVideoThumbnailUrl(th.vThumbnailUrl);
                navigationWrapper.onShowAccidentBubble(event);
                // Each click builds a fresh AccidentEvent instead of reusing the one sent above.
                // It returns true even when the map or the manager is missing.
                bubbleManager.setBubbleClickListener(bubbleId, new DidiMap.n() {

                    @Override
                    public boolean onMarkerClick(MapMarker arg0) {
                        if (map != null) {
                            BubbleManagerV2 pokemonManager = ((DidiMapExt) map).cY();
                            if (pokemonManager != null) {
                                AccidentEvent event = new AccidentEvent(th.eventId,
                                        th.mSubId, th.mType, true, th.pos);
                                event.setNeedShow(true);
                                event.setImgUrl(th.thumbnail_url);
                                event.setVideoThumbnailUrl(th.vThumbnailUrl);
                                event.setShowState(0);
                                pokemonManager.onAccidentBubbleClick(event);
                            }
                        }

                        return true;
                    }

                });
            }
        }

    }

    @Override
    public void setBubbleNight(boolean night) {
        // The controller is switched on every call. Only the accident bubble depends on the
        // navigation option.
        bubbleController.toggleBubbleNight(night);
        if (!isNavigationOptionEnabled()) {
            return;
        }
        bubbleManager.refreshBubble(bubbleId, night);
    }

    /**
     * isDestroyed is set by the 3D branch and cleared by the restore branch. Leaving 3D therefore
     * rebuilds polylines and centre mode once, and only if 3D had been applied. The polylines are
     * removed before the centre mode changes, and the data source refreshes last.
     */
    private void setNaviMode3D(boolean naviMode3D) {

        if (naviMode3D) {
            HWLog.i(NavigationView.class.getSimpleName(), "set MJO naviMode to 3D");
            removeRoutePolylines(1);
            setMapCenterMode(1, false);
            isDestroyed = true;
            routeDataSource.refresh();
        } else {
            // Runs on every non-3D call, even when there is nothing to restore.
            lineRenderer.resetStatus();
            if (isDestroyed) {
                HWLog.i(NavigationView.class.getSimpleName(), "reset MJO naviMode to north mode");
                removeRoutePolylines(navigationWrapper.getNavigationFlag().getNaviMode());
                setMapCenterMode(navigationWrapper.getNavigationFlag().getNaviMode(), false);
                routeDataSource.refresh();
                isDestroyed = false;
            }
        }
    }

    static class IllegalParkMsg {
        private long routeId;
        private int eventId;
        private int showType;

        private int startCoorIdx;
        private LatLng startPos;
        private int endCoorIdx;
        private LatLng endPos;
        private int iconCoorIdx;
        private LatLng iconPos;
        private LatLng iconLastPos;
        private MapMarker iconMarker;

        private float startOffsetRate;
        private float endOffsetRate;

        private IllegalParkMsg() {
        }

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

    /**
     * Projects origin onto each segment and keeps the closest match, measured with
     * routeDataSource.distanceBetween. Needs at least two points, otherwise bindCarResult is not
     * touched.
     */
    private void snapToRoute(List<MapCoordinate> points, MapCoordinate origin, BindCarResult bindCarResult) {
        if (points == null || points.size() < 2 || origin == null || bindCarResult == null) {
            return;
        }
        int minIndex = -1;
        int minDist = Integer.MAX_VALUE;
        MapCoordinate nearestProjPoint = null;
        int offset = -1;

        // With n points there are n - 1 segments. On a tie the earlier segment wins, because the
        // comparison is strict.
        for (int i = 0; i < points.size() - 1; i++) {
            MapCoordinate line1 = points.get(i);
            MapCoordinate line2 = points.get(i + 1);
            MapCoordinate fa = new MapCoordinate();

            double r, dx, dy;

            dx = line2.longitude - line1.longitude;
            dy = line2.latitude - line1.latitude;
            // Zero-length segments are skipped, since the projection would divide by zero. If
            // every segment is skipped, matchedIndex and shapeOffset stay -1 and matchedPoint
            // keeps its previous value, yet isValid is still set.
            if (dx == 0.0 && dy == 0.0) {
                continue;
            }

            // project origin onto the segment, clamped to its ends
            r = ((origin.longitude - line1.longitude) * dx + (origin.latitude - line1.latitude) * dy) / (dx * dx + dy * dy);
            // r is computed on raw longitude/latitude as plane coordinates. Example: segment
            // (0,0)-(2,0) with origin (1,1) gives r = 2/4 = 0.5, so the projection is (1,0).
            // Origin (3,1) gives r = 1.5, which clamps to the segment end.
            if (r < 0) {
                // In the clamped cases fa refers to the route point object itself, not a new
                // coordinate.
                fa = line1;
            } else if (r > 1) {
                fa = line2;
            } else {
                fa.longitude = line1.longitude + r * dx;
                fa.latitude = line1.latitude + r * dy;
            }
            LatLng originLatLng = CoordinateUtils2.toLatLng(origin);
            LatLng attachPointLatLng = CoordinateUtils2.toLatLng(fa);
            int shapeOffset = routeDataSource.distanceBetween(originLatLng, attachPointLatLng);
            if (shapeOffset < minDist) {
                minDist = shapeOffset;
                minIndex = i;
                nearestProjPoint = fa;
                LatLng line1LatLng = CoordinateUtils2.toLatLng(line1);
                // offset is the distance from the start of the matched segment to the projected
                // point, not from the start of the route.
                offset = routeDataSource.distanceBetween(line1LatLng, attachPointLatLng);
            }
        }

        if (nearestProjPoint != null) {
            bindCarResult.matchedPoint = CoordinateUtils2.toLatLng(nearestProjPoint);
        }
        bindCarResult.shapeOffset = offset;
        bindCarResult.matchedIndex = minIndex;
        bindCarResult.isValid = true;
    }

    private void addRouteSections(String routeId, ArrayList<Integer> color, ArrayList<Integer> coorIdx) {
        mjoController.addRouteSections(routeId, color, coorIdx);
    }

    @Override
    public boolean isRouteVisible() {
        return densityChanged;
    }

    @Override
    public RouteLine addRoutePolyline(RouteInfo routeInfo, boolean isSelected) {
        // Read before the null checks, so it reflects the selection before this polyline is added.
        long lastSelRouteId = routeDataSource.getSelectedRouteId();
        if (routeInfo == null) {
            return null;
        }
        RouteInfo2 routeInfoNative = routeInfo.nativeInfo;
        if (map == null || routeInfoNative == null || routeInfoNative.points == null || routeInfoNative.colors == null) {
            HWLog.i("navoverlay", "addPolyLine_return");
            return null;
        }
        RoutePolylineOptions options = new RoutePolylineOptions();
        ArrayList<LatLng> westMercatorPoints = routeInfoNative.points;
        int size = westMercatorPoints.size();

        List<LatLng> latLngList = new ArrayList<LatLng>(size);

        // Null entries are dropped, so latLngList can be shorter than routeInfoNative.points.
        for (int i = 0; i < size; i++) {
            LatLng latLng = westMercatorPoints.get(i);
            if (latLng != null) {
                latLngList.add(new LatLng(latLng));
            }
        }

        options.setPoints(latLngList);
        options.setColors(routeInfoNative.colors, routeInfoNative.getColorIndexes());
        options.setLineStyle(0);

        if (isSelected) {
            // Modes 2 and 5 get every section. Other modes get the sections filtered against the
            // points.
            boolean isNavi = navigationWrapper.getNavigationFlag().getNaviMode() == 2
                    || navigationWrapper.getNavigationFlag().getNaviMode() == 5;
            options.setRouteSections(isNavi ? routeInfoNative.sections : filterSectionsByLatLng(routeInfoNative.sections, routeInfoNative.points));
            options.setDirections(routeInfoNative.directions);
            options.setAnimated(config.animateRoute);
            options.setWidth(50f);
            if (navigationWrapper.getNavigationFlag().isNight()) {
                // Texture indices are 0 day selected, 1 night selected, 2 day unselected and 3
                // night unselected. A custom array from the option must keep this order and have
                // at least four entries.
                options.setColorTexture(getRouteTexture()[1], "", 1);
            } else {
                options.setColorTexture(getRouteTexture()[0], "", 1);
            }
            options.setAlpha(1.000f);
        } else {
            options.setAnimated(false);
            options.setWidth(10f);
            options.setArrowVisible(false);
            options.setRouteSections(routeInfoNative.sections);
            if (navigationWrapper.getNavigationFlag().isNight()) {
                options.setColorTexture(getRouteTexture()[3], "", 1);
            } else {
                options.setColorTexture(getRouteTexture()[2], "", 1);
            }
        }
        long selRouteId = Long.valueOf(routeInfoNative.getRouteId());

        options.setRouteId(selRouteId);
        options.setSelectable(true);

        options.setTrafficVisible(true);
        options.setBorderVisible(config.showDestMarker);
        // A count of 0 keeps the polyline's own default.
        if (this.initCount != 0) {
            options.setInitCount(this.initCount);
        }
        RouteLine polyline = map.addPolyline(options);

        // Set even when addPolyline returned null.
        if (lastSelRouteId == selRouteId) {
            secondaryRouteLine = polyline;
        }

        if (polyline != null) {
            RGGPSPoint_t gpsPoint = routeDataSource.getGpsPoint(selRouteId);
            if (gpsPoint != null) {

                RGMapRoutePoint_t routePoint = gpsPoint.getRouteMapPos();
                RGGeoPoint_t geoPoint = routePoint.getGeoPoint();
                LatLng startPoint = CoordinateUtils2.mercatorToLatLng(geoPoint.getLng(),
                        geoPoint.getLat());
                // The start point is the GPS point's matched position. Its coordinate index is
                // passed for all three index arguments.
                polyline.setStartPoint(routePoint.getCoorIdx(), startPoint, routePoint.getCoorIdx(),
                        routePoint.getCoorIdx());
            }

            polyline.setRouteId(selRouteId);
            if (isSelected) {
                polyline.setBorderVisible(config.showDestMarker);
            } else {
                polyline.setBorderVisible(config.showDestMarker);
            }
        }
        return polyline;
    }

    @Override
    public void startAvoidJam(String title) {
        setRoutesVisible(false);
        avoidJamController.showScene(true, AvoidJamRouteManager.RouteMode.AVOID_JAM, title);
        avoidJamActive = true;
    }

    @Override
    public void highLightAvoidJamMapLine(long routeId) {
        HWLog.i("AvoidJam", "highLightMapLine:" + routeId + " " + avoidJamActive);
        // Highlight requests are ignored unless startAvoidJam was called and the scene was not
        // hidden since.
        if (!avoidJamActive) {
            return;
        }
        avoidJamController.highlightRoute(routeId);
        long primaryRouteId = routeDataSource.getSelectedRouteId();
        highlightRoutes(primaryRouteId, routeId, 1);
    }

    @Override
    public void hideAvoidJamSelectRouteScene() {
        avoidJamController.show(false);
        avoidJamActive = false;
        setRoutesVisible(true);
        // Cleared after routes are visible again, so the next addRoutePolyline for the selected
        // route sets it anew.
        secondaryRouteLine = null;
    }

    private void setRoutesVisible(boolean visible) {
        if (CollectionsUtils.isEmpty(allRoutePolylines)) {
            return;
        }
        for (RouteLine routeLine : allRoutePolylines) {
            setPolylineVisible(routeLine, visible);
        }
    }

    @Override
    public boolean isAvoidJamActive() {
        return avoidJamActive;
    }

    @Override
    public void setElementsInDestBestView(Map<RouteElement, Integer> map, boolean endMarkerVisible) {
        this.markerIndexMap = map;
        this.endMarkerVisible = endMarkerVisible;
    }

    @Override
    public NaviParams getNavigationFlag() {
        return navigationWrapper.getNavigationFlag();
    }

    private void updateBestViewElements() {
        // Builds a new map so the caller's markerIndexMap is never changed by adding the end
        // marker.
        Map<RouteElement, Integer> map = new HashMap<>();
        if (markerIndexMap != null) {
            map.putAll(markerIndexMap);
        }
        if (endMarkerVisible) {
            if (bubbleRenderer.getEndMarker() != null) {
                // The end marker is added with value 200, and only when it is both requested and
                // present.
                map.put(bubbleRenderer.getEndMarker(), 200);
            }
        }
        lineRenderer.setMarkerMap(map);
    }

    private void updateTrafficLightBubble(int type, TrafficLightInfo bubbleInfo) {
        if (map == null || map.cV().getContext() == null) {
            return;
        }

        // Type 1 adds, 2 refreshes and 3 removes. Other types are ignored.
        switch (type) {
            case 1:
                addTrafficLightBubble2(bubbleInfo);
                break;
            case 2:
                refreshTrafficLightBubble(bubbleInfo);
                break;
            case 3:
                LableMarkerManager_v3 lableMarkerManager = (LableMarkerManager_v3) map.cC();
                lableMarkerManager.removeTrafficLightBubble(bubbleInfo.getLightIndex(), bubbleInfo.getSpecialType());

                break;
            default:
                break;
        }
    }

    private void addTrafficLightBubble2(TrafficLightInfo bubbleInfo) {
        TextLableOnRoute lable = buildTrafficLightRoute(bubbleInfo);
        LableMarkerManager_v3 lableMarkerManager = (LableMarkerManager_v3) map.cC();
        lableMarkerManager.addTrafficLightBubble(lable);
    }

    private void refreshTrafficLightBubble(TrafficLightInfo bubbleInfo) {
        TextLableOnRoute lable = buildTrafficLightRoute(bubbleInfo);
        LableMarkerManager_v3 lableMarkerManager = (LableMarkerManager_v3) map.cC();

        // Special type 0 refreshes the first or second light by lightIndex. Any non-zero special
        // type goes to the right-turn refresh, whatever the index.
        if (bubbleInfo.getSpecialType() == 0) {
            if (bubbleInfo.getLightIndex() == 1) {
                lableMarkerManager.refreshTrafficLightBubble(lable);
            } else {
                lableMarkerManager.refreshSecTrafficLightBubble(lable);
            }
        } else {
            lableMarkerManager.refreshRightTrafficLightBubble(lable);
        }
    }

    private TextLableOnRoute buildTrafficLightRoute(TrafficLightInfo bubbleInfo) {
        TextLableOnRoute bubble = new TextLableOnRoute();
        // A null info returns a bubble with only default fields.
        if (bubbleInfo != null) {
            LatLng targetPos = bubbleInfo.getTargetPos();
            bubble.name = "TrafficLightBubble";
            bubble.position.x = targetPos.longitude;
            bubble.position.y = targetPos.latitude;
            bubble.type = 7;
            bubble.lable = bubbleInfo.getSeconds() + "";
            bubble.light = bubbleInfo.getLightState();
            bubble.direction = bubbleInfo.getDirection();
            boolean animation = false;
            if (bubbleInfo.getShrinkState() == 0) {
                int color = bubbleInfo.getLightState();
                // Animates only when not shrunk, and either the light state is 1 or the state is 2
                // or 3 with at most 3 seconds left. For example, state 2 with 3 seconds animates,
                // but with 4 it does not.
                if (color == 1 || ((color == 3 || color == 2) && bubbleInfo.getSeconds() <= 3)) {
                    animation = true;
                }
            }
            bubble.animation = animation;
            bubble.baseVersion = bubbleInfo.getBaseVersion();
            bubble.resPath = bubbleInfo.getResPath();
            bubble.needUpdateTrafficLight = bubbleInfo.isNeedUpdate();
            bubble.lightIdx = bubbleInfo.getLightIndex();
            bubble.isLightShrink = bubbleInfo.getShrinkState();
            bubble.specialType = bubbleInfo.getSpecialType();
        }
        return bubble;
    }

    private void updateLocatorScale(boolean shrink) {
        if (carMarker == null) {
            return;
        }
        // Shrinks only while an order id is set. Otherwise the scale is always reset to 1.
        if (hasOrder() && shrink) {
            carMarker.setScale(0.8f, 0.65f, 0.8f);
        } else {
            carMarker.setScale(1.0f, 1.0f, 1.0f);
        }
    }

    public boolean hasOrder() {
        return !TextUtils.isEmpty(OrderContext.getOrderId());
    }

    private static void log(String msg) {
        HWLog.i("NavigationView", msg);
    }

    @Override
    public void setLocatorInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter) {
        this.infoWindowAdapter = adapter;
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.setInfoWindowAdapter(adapter);
        }
    }

    @Override
    public void showLocatorInfoWindowWithGravity(boolean show, int gravity) {
        // Stored even while carMarker is null. The local copy makes the null check and the call
        // use the same reference.
        this.hideAllBubbles = show;
        this.bubbleState = gravity;
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.showInfoWindowWithGravity(show, gravity);
        }
    }

    @Override
    public void setVehicleIcons(NavOverlayConfig.VehicleIcons vehicleIcons) {
        this.labelListener = vehicleIcons;
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.setVehicleIcon(createVehicleIcon(navigationWrapper.getNavigationFlag().getNaviMode() == 2));
        }
    }

    private String[] getRouteTexture() {
        // A texture array set in the option overrides TEXTURE_NAMES.
        if (getNavigationFlag().getOption().getRouteTexture() != null) {
            return getNavigationFlag().getOption().getRouteTexture();
        }
        return TEXTURE_NAMES;
    }

    private static boolean isStreetLevel(float zoom) {
        // Zoom 15 itself counts as street level.
        return zoom >= 15.0f;
    }

    private boolean isRotatingMode(int mode) {
        return mode == 3 || mode == 1;
    }

    private boolean is3DMode(int mode) {
        return 1 == mode;
    }

    private boolean isInRange(int value, int min, int max) {
        return min <= value && value <= max;
    }

    private void onRouteRefresh() {
    }

    @Override
    public void setMapListener(DidiMap.d listener) {
    }

    @Override
    public void setDisplayFlags(boolean enabled, boolean force) {
    }

    @Override
    public void setOverlayEnabled(boolean enabled) {
    }

    @Override
    public void setCompactMode(boolean enabled) {
    }

    @Override
    public void notifyTrafficDialogShow(long routeId, boolean show) {
    }

    @Override
    public void clearOverlay() {
    }

    @Override
    public MapMarker getLocatorMarker() {
        return null;
    }

    @Override
    public void resumeOverlay() {
    }

    @Override
    public void pauseOverlay() {
    }

    @Override
    public void releaseOverlay() {
    }

    @Override
    public void setRouteAvoidInterInfoData(int type, List<NavRouteAvoidInterInfo> list) {
    }

    @Override
    public void setUseDefaultRes(boolean useDefaultRes) {
    }

    @Override
    public void toggleDayNight(boolean night) {
    }

    @Override
    public void updateRouteAvoidIconState(long routeId, int state, boolean selected) {
    }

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

        private DisplayConfig() {

        }
    }

    class RoutePositionTracker implements PositionListener {
        private final static float ON_ROUTE_TOLERANCE = 0.1f;
        private int lastIndex = 0;
        private int maxIndex = 0;
        /**
         * Bound to the main looper, so the route's car position changes only on the main thread,
         * whichever thread calls onPositionUpdate.
         */
        private Handler positionHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                try {
                    int posIndex = msg.arg1;
                    LatLng position = (LatLng) msg.obj;
                    if (position == null) {
                        return;
                    }
                    // Drops negative indices. It also drops positive ones until update() has set a
                    // maximum.
                    if ((maxIndex == 0 && posIndex > 0) || (posIndex < 0)) {
                        return;
                    }
                    if (mainRoute != null) {
                        int i = findSegmentIndex(posIndex, position);
                        // At the last point only an exact match is accepted, because there is no
                        // following segment to test against.
                        if (i == routePoints.size() - 1 && !position.equals(routePoints.get(i))) {
                            return;
                        }
                        if ((i + 1) < routePoints.size()) {

                            LatLng start = routePoints.get(i);
                            LatLng end = routePoints.get(i + 1);
                            if (!isOnSegment(start, end, position)) {
                                return;
                            }
                        }
                        // lastIndex only moves forward here, since the search begins at or after
                        // it. Only resetIndex moves it back.
                        lastIndex = i;
                        mainRoute.setCarPosition(lastIndex, position);
                    }
                } catch (Exception e) {
                }
            }
        };

        private RoutePositionTracker() {
        }

        public synchronized void update(int index) {
            // Zero and values below the current maximum are ignored, so maxIndex never decreases
            // through this method.
            if (index == 0 || index < maxIndex) {
                return;
            }
            maxIndex = index;
        }

        @Override
        public void onPositionUpdate(int posIndex, int count, LatLng position, boolean nearRoute) {
            Message msg = new Message();
            msg.arg1 = posIndex;
            msg.obj = position;
            positionHandler.sendMessage(msg);
        }

        private int findSegmentIndex(int posIndex, LatLng position) {
            // The search starts at the later of the last accepted index and the reported index.
            // The car is never matched to an earlier segment.
            int begin = Math.max(lastIndex, posIndex);
            if (begin < 0) {
                begin = 0;
            }
            if (begin >= routePoints.size()) {
                return routePoints.size() - 1;
            }
            // Clamps the stored maxIndex to the last point index, which changes the field itself.
            if (maxIndex >= routePoints.size()) {
                maxIndex = routePoints.size() - 1;
            }
            for (int i = begin; i < maxIndex; i++) {
                if (i == routePoints.size() - 1 || routePoints.size() <= 0) {
                    return i;
                }

                LatLng start = routePoints.get(i);
                LatLng end = routePoints.get(i + 1);
                if (isOnSegment(start, end, position)) {
                    return i;
                }
            }
            // If no segment within range matches, the start index is returned unchecked.
            // handleMessage then tests it again.
            return Math.max(lastIndex, posIndex);
        }

        // the point lies on the segment when both partial distances add up to its length
        private boolean isOnSegment(LatLng start, LatLng end, LatLng position) {
            if (start == null || end == null) {
                return false;
            }
            double distance = GeoUtils2.distance(start.latitude,
                    start.longitude, end.latitude, end.longitude);

            double distanceFromPoint0 = GeoUtils2.distance(start.latitude,
                    start.longitude, position.latitude, position.longitude);
            double distanceFromPoint1 = GeoUtils2.distance(position.latitude,
                    position.longitude, end.latitude, end.longitude);
            // Example: a segment of length 10 with partial distances 5 and 5.1 differs by 0.1 and
            // passes. Partial distances of 5 and 5.3 differ by 0.3 and fail.
            return (Math.abs(distance - distanceFromPoint0 - distanceFromPoint1) < 0.2f);
        }

        public synchronized void resetIndex() {
            lastIndex = 0;

        }

        /**
         * Places the car on the first route point. Failures are reported, not thrown.
         */
        public synchronized void resendFirstPoint() {
            try {
                if (mainRoute != null && routePoints != null && routePoints.size() > 0) {
                    mainRoute.setCarPosition(0, routePoints.get(0));
                }
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
        }
    }


}
