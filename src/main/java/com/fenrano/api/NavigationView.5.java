package com.fenrano.api;
import android.os.Handler;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v3;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.SurfaceChangeListener;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NavigationView implements NavigationOverlay {
    private final Handler uiHandler;
    private final NavigationWrapper_V2 navigationWrapper;
    private boolean boIsNavigation;
    private int arrowStyle;
    private int arrowColorIndex;
    private int arrowIndexB;
    private double arrowScale;
    private float arrowWidth;
    private int arrowDirection;
    private int arrowExtraStyle;
    private boolean arrowFlipped;
    public DidiMap map;
    private boolean isActive;
    private final AnimationController animationController;
    private RouteAnimator labelRenderer;
    private boolean isDragging;
    private boolean duringAnimate;
    private List<RouteLine> allRoutePolylines;
    private RouteLine mainRoute;
    private RouteLine secondaryRouteLine;
    private List<LatLng> routePoints;
    private boolean avoidJamActive;
    private boolean hasBubbles;
    private float carMarkerZIndex;

    public MapControlWrapper carMarker;
    private CarMarkerBitmap carIcon;
    private boolean isInitialized;
    private int initCount;

    private int marginLeft;
    private int marginRight;
    private int marginRight2;
    private int marginBottom;
    private boolean isHighlighted;
    private boolean isEnlarged;

    private boolean isFollowCamera;
    private long missionId;
    private HashMap<Long, NaviMissionListener.MissionInfo> missionMap;
    private AccidentEvent accidentEvent;
    private LatLng destination;
    private boolean hasFirstUpdate;
    private CarMarkerBitmap startMarkerIcon;
    private CarMarkerBitmap endMarkerIcon;
    private int mapLevel;
    private boolean isNaviLight;
    private boolean following;
    private boolean hideAllBubbles;
    private int bubbleState;
    private boolean needCameraUpdate;
    private boolean collideVisibilityOverride;
    private final DestAreaOverlay bubbleRenderer;
    private boolean densityChanged;
    private final DisplayConfig config;
    private long bubbleId;

    private PlayStateListener2 bubbleHelper;
    private final AvoidJamRouteManager avoidJamController;

    private ArrayList<RouteLine> routeLines;
    private Map<RouteElement, Integer> markerIndexMap;

    private final BestViewHelper lineRenderer;
    private CameraLayerListener guideLayer;
    private CameraLayerListener routeLayer;
    private final LocationMarkerController cameraController;
    private final AccidentBubbleManager bubbleManager;

    private DidiMap.MultiPositionInfoWindowLocatorAdapter infoWindowAdapter;
    private final NavRouteQuery routeDataSource;
    private final BubbleController bubbleController;
    private UnreasonableRouteReasonDisplay unreasonableRouteDisplay;
    private MemoryMonitor memoryMonitor;

    private SurfaceChangeListener surfaceListener;

    /**
     * Display switches for the overlay. Instances are created only inside this class, and the
     * constructor sets the defaults.
     */
    static class DisplayConfig {
        boolean showMainRoute;
        boolean drawArrow;
        boolean drawTraffic;
        boolean animateRoute;
        int carStyle;
        int carStyleFallback;
        boolean showDestMarker;
        boolean guideVisible;
        boolean showArrow;
        boolean showIllegalPark;
        boolean showCongestion;
        boolean dimmed;
        boolean animated;

        private DisplayConfig() {
            showMainRoute = true;
            drawArrow = true;
            drawTraffic = true;
            animateRoute = true;
            carStyle = 1;
            carStyleFallback = 1;
            // The destination marker and dimming start off, and everything else starts on.
            showDestMarker = false;
            guideVisible = true;
            showArrow = true;
            showIllegalPark = true;
            showCongestion = true;
            dimmed = false;
            animated = true;
        }
    }

    // Adds the vehicle marker once and places it at the given position
    private synchronized void setupCarMarker(LatLng carPosition, float locatorDirection) {
        // This return and the next one happen before isInitialized is set, so a later call with a
        // map and a position can still do the setup.
        if (map == null) {
            return;
        }

        if (carPosition == null) {
            return;
        }

        // Setup runs only once per instance. Once it has run, later calls with a new position do
        // nothing, so moving the marker must happen elsewhere.
        if (!isInitialized) {
            startMarkerIcon = CarMarkerBitmapFactory.fromBitmap(NaviUtils.adaptFromXhResource(
                    ResourceLoader.loadBitmap(map.getMapView().getContext(),
                            "hawaii_locator_light.png", false)));
            endMarkerIcon = CarMarkerBitmapFactory.fromBitmap(NaviUtils.adaptFromXhResource(
                    ResourceLoader.loadBitmap(map.getMapView().getContext(),
                            "hawaii_locator_light_grey.png", false)));
            if (carIcon != null && map != null && map.getMapView() != null && carIcon.getBitmap(map.getMapView().getContext()) == null) {
                HWLog.i("hw", "mBitmapVehicle not null , mBitmapVehicle.getBitmap is null");
            }
            this.carMarker = ((DidiMapExt) map).getCarMarker();
            if (carMarker != null) {
                HWLog.i("navsdk", "setCarIcon_addVehicleMarker:"  + carMarker.toString() + "@" + carPosition);
                carMarker.addGestureListener(getCarBitmap(navigationWrapper.getNavigationFlag().getNaviMode() == 2));

                applyNaviMode(navigationWrapper.getNavigationFlag().getNaviMode());
                carMarker.setCompassEnabled(true);
                carMarker.moveTo(carPosition, locatorDirection);
                // A z-index of 0 counts as unset and becomes 99, so setCarMarkerZIndex(0) before
                // setup does not put the marker at 0.
                carMarker.setZoomLevel(carMarkerZIndex == 0.0F ? 99.0F : carMarkerZIndex);
                carMarker.setInfoWindowAdapter(infoWindowAdapter);
                carMarker.setMode(hideAllBubbles, bubbleState);
                GeoPoint leftDownGeoPoint = MapUtil.getGeoPointFromLatLng(carPosition);
                // The locator takes E6 integers, which are degrees times 1,000,000. For example,
                // latitude 39.908 becomes 39908000.
                map.setLocatorPositionE6(leftDownGeoPoint.getLatitudeE6(), leftDownGeoPoint.getLongitudeE6());
                // Locator style 0 sets the first flag to false, and any other style sets it to
                // true.
                if(navigationWrapper.getNavigationFlag().getLocatorStyle() == 0) {
                    updateLocatorFlags(false, false);
                }else{
                    updateLocatorFlags(true, false);
                }
                // The mode is applied a second time after updateLocatorFlags has run, so it is the
                // last setting made during setup.
                applyNaviMode(navigationWrapper.getNavigationFlag().getNaviMode());
            } else {
                HWLog.i("hw", "addVehicleMarker markerVehicle addMarker error, map.isDestroyed:" + map.isDestroyed());
            }
            // A running labelRenderer is stopped and dropped on the first setup.
            if (labelRenderer != null) {
                labelRenderer.stop();
                labelRenderer = null;
            }
            // The flag is set even when getCarMarker returned null, so a failed marker lookup is
            // not retried on later calls.
            isInitialized = true;
        }
    }

    public void setNaviPaused(boolean paused) {
        this.isHighlighted = paused;
    }

    @Override
    public void setCarMarkerBitmap(CarMarkerBitmap bitmapVehicle) {
        // The icon is stored even when no marker exists yet. It is handed to the marker right away
        // only when both the marker and the bitmap are non-null.
        this.carIcon = bitmapVehicle;
        if (carMarker != null && bitmapVehicle != null) {
            HWLog.i("NavigationView", "setCarIcon_setCarMarkerBitmap");
            carMarker.addGestureListener(this.carIcon);
        }
    }

    @Override
    public LatLng getCarPosition() {
        if (carMarker == null) {
            return null;
        }
        return carMarker.getPosition();
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        // The value is stored so that the first marker setup can use it as well.
        this.carMarkerZIndex = zIndex;
        if (carMarker != null) {
            carMarker.setZoomLevel(zIndex);
        }
    }

    @Override
    public void setOverlayVisibleFlag(boolean dimmed) {
        this.config.dimmed = dimmed;
    }

    @Override
    public void startNavi(boolean isNaviLight) {
        this.isNaviLight = isNaviLight;

        isFollowCamera = true;

        // Per-session state is reset so the first location update of this session is handled
        // again.
        mapLevel = 0;
        hasFirstUpdate = false;

        if (bubbleHelper != null) {
            bubbleHelper.pause();
        }
        // missionId -1 marks that no mission is selected. Together with the cleared map, it starts
        // each session with no missions.
        missionMap.clear();
        missionId = -1L;
        boIsNavigation = true;

        ensureRouteNameView();
        loadCompassHeight();
        // The stored margins are applied again because they may have been set before navigation
        // started.
        setLineMargin(marginLeft, marginRight, marginRight2, marginBottom);
        refreshMapOverlays();
    }

    @Override
    public void stopNavi() {
        avoidJamController.show(false);
        // Steps that need the map are guarded, and the rest of the teardown runs even when the map
        // is gone.
        if (map != null) {
            ((LableMarkerManager_v3) map.getLabelMarkerManager()).clearBubble4StopNavi();
            map.getMapView().removeSurfaceChangeListener(surfaceListener);
        }
        closeCurrentMjo(false);
        clearMission();
        missionMap.clear();
        bubbleRenderer.clear();
        bubbleRenderer.stop();
        bubbleManager.removeBubble(bubbleId);
        closeMjoBinder();
        if (map != null) {
            ((DidiMapExt) map).clearRouteOverlays();
            ((DidiMapExt) map).setDisplayMode(3);
            map.removeTrafficHintIcon();
            map.setTrafficEventData((HashMap) null);
        }

        accidentEvent = null;
        following = false;
        if (memoryMonitor != null) {
            memoryMonitor.release();
            memoryMonitor = null;
        }
        navigationWrapper.getLocationSwitchStateManager().setLocationSwitchEnabled(false);
        navigationWrapper.getLocationSwitchStateManager().setLocationSwitchPending(false);
        collideVisibilityOverride = false;
        isNaviLight = true;
        hasFirstUpdate = false;
        boIsNavigation = false;
        isEnlarged = false;
        clearAllRoutes();
        // The route layer is cleared before it is destroyed. The guide layer is only destroyed.
        routeLayer.clear();
        routeLayer.onDestroy();
        guideLayer.onDestroy();
        unreasonableRouteDisplay.onDestroy();
        removeRouteLight(-1L);
        clearMainRouteDraw();
        setCurRouteNameVisible(false);
        setLabelMarkerVisible(false, (LableMarkerManager.BubblesSwitch) null);
        setRouteNameVisible(false);

        // reset map state
        cameraController.stop();
        lineRenderer.stopNavi();
        // The marker index map is cleared both here and in lineRenderer so the two do not diverge.
        markerIndexMap = null;
        lineRenderer.setMarkerIndexMap(null);
        bubbleController.destroy();

        if (carMarker != null) {
            carMarker.resetMap();
            // The marker goes back to navi mode 0 and its tint is removed.
            carMarker.setNaviMode(0);
            tintLocator(false);
        }

        resetBreath();

        if (map != null) {
            map.stopAnimation();
            // The camera offset is reset to zero.
            map.moveCamera(CameraUpdates.offset(0.0f, 0.0f));
            setFpsMode(1);

            // The route overlay is cleared only when one is set.
            if (map.isRouteOverlaySet()) {
                map.setRouteOverlay(null, false, 0);
            }
        }
    }

    private void refreshMapOverlays() {
        if (map == null) {
            return;
        }
        LatLng dest = destination;
        // The stored destination wins. The wrapper's destination is used only as a fallback, and
        // both may be null.
        if (dest == null && navigationWrapper != null && navigationWrapper.getDestinationPosition() != null) {
            dest = navigationWrapper.getDestinationPosition();
        }
        cameraController.init(dest, map);
        bubbleRenderer.init(map);
        setGuideVisible(config.guideVisible);
    }

    @Override
    public void setRouteShowing(boolean isDrawRoute) {
        this.isDragging = isDrawRoute;
    }

    @Override
    public void setRefreshNeeded(boolean isCentreLocation) {
        isFollowCamera = isCentreLocation;
        // In navi mode 1, turning on camera follow makes the next update count as the first one
        // again.
        if (this.navigationWrapper.getNavigationFlag().getNaviMode() == 1) {
            hasFirstUpdate = false;
        }
    }

    @Override
    public boolean isRouteShowing() {
        return isDragging;
    }

    /**
     * The update is posted to uiHandler so the route work runs on the handler's thread. Both
     * methods use the same instance lock as setupCarMarker.
     */
    @Override
    public synchronized void postRouteUpdate() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                updateRouteLineOnUi();
            }
        };
        uiHandler.post(r);
    }

    private synchronized void updateRouteLineOnUi() {
        // Without bubbleHelper the whole update is skipped, because it is paused and resumed
        // around the redraw.
        if (map == null || this.routeDataSource == null || bubbleHelper == null) {
            return;
        }
        RouteInfo2 routeInfo2 = routeDataSource.getRouteInfo();
        if (routeInfo2 == null) {
            return;
        }
        // The list is reused between updates and emptied first, so it only ever holds the latest
        // route.
        if (routePoints != null) {
            routePoints.clear();
        } else {
            routePoints = new ArrayList<>();
        }
        ApiVersion.ArrowInfo arrowInfo = this.routeDataSource.getArrowInfo();
        if (arrowInfo != null) {
            // The flipped flag picks both the flipped style and the flipped scale, so the two
            // always come from the same variant.
            arrowStyle = arrowInfo.flipped ? arrowInfo.flippedStyle : arrowInfo.style;
            arrowColorIndex = arrowInfo.colorIndex;
            arrowIndexB = arrowInfo.indexB;
            arrowDirection = arrowInfo.direction;
            arrowScale = arrowInfo.flipped ? arrowInfo.flippedScale : arrowInfo.scale;
            arrowWidth = arrowInfo.width;
            arrowFlipped = arrowInfo.flipped;
            arrowExtraStyle = arrowInfo.extraStyle;
            HWLog.i("3dArrow","updateRouteLine---:" + arrowInfo.toString());
        } else {
            resetArrowInfo();
        }
        bubbleHelper.pause();
        ArrayList<LatLng> pts = routeInfo2.points;
        // A null or empty point list returns here with bubbleHelper still paused and routePoints
        // left empty; only a later successful update resumes the bubbles.
        if (pts == null) {
            return;
        }
        int count = pts.size();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            LatLng point = pts.get(i);
            if (point != null) {
                // Null points are skipped, and each point is copied into a new LatLng.
                routePoints.add(new LatLng(point));
            }
        }
        if (mainRoute == null) {
            HWLog.i("NavigationView", "updateRouteLine---:");
            // The first update creates the main line. Later updates change it in place.
            addRouteLine(routeInfo2, true);
        } else {
            mainRoute.setRouteId(Long.valueOf(routeInfo2.getRouteId()));
            mainRoute.setTrafficVisible(false);
            ArrayList<Integer> changePoints = this.routeDataSource.getRouteInfo().trafficIndexes;
            if (changePoints != null) {
                // The loop only logs the first null entry and then leaves the loop. The update
                // carries on with the list as it is.
                for (Integer changePoint : changePoints) {
                    if (changePoint == null) {
                        NaviLogger.logError("insertNewRouteLatLngs list item == null, routeid = " + this.routeDataSource.getCurrentRouteId());
                        break;
                    }
                }
                // Points and traffic items are refreshed only when trafficIndexes is non-null.
                // Otherwise the existing geometry stays.
                mainRoute.getPolylineOptions().setLatLngs(MapUtil.getLatLngsFromLatLngs(routeInfo2.points));
                mainRoute.getPolylineOptions().setTrafficItems(this.routeDataSource.getRouteInfo().getTrafficItems());
                if (mainRoute.getPolylineOptions().getColors() != null) {
                    // The colour at index 1 goes first and the one at index 0 second. Keep this
                    // order when changing setPoints calls.
                    mainRoute.setPoints(mainRoute.getPolylineOptions().getLatLngs(), mainRoute.getPolylineOptions().getColors()[1], mainRoute.getPolylineOptions().getColors()[0]);
                }
            }
            // Modes 2 and 5 keep every road-name section. Other modes drop short sections through
            // filterSectionsByLatLng.
            boolean contourLine = (navigationWrapper.getNavigationFlag().getNaviMode() == 2
                    || navigationWrapper.getNavigationFlag().getNaviMode() == 5);
            mainRoute.setRoadNameSections(contourLine ? routeInfo2.roadNameSections : filterSectionsByLatLng(routeInfo2.roadNameSections, routeInfo2.points));
            mainRoute.setExtraSections(routeInfo2.extraSections);
            if (navigationWrapper.getNavigationFlag().isNight()) {
                mainRoute.setColorTexture(getRouteTexture()[1], "", 1);
            } else {
                mainRoute.setColorTexture(getRouteTexture()[0], "", 1);
            }
            // An initCount of 0 means no width override, so the line keeps its own width.
            if (initCount != 0 && mainRoute.getWidth() != initCount) {
                mainRoute.setWidth(initCount);
            }
            if (changePoints != null) {
                clearSelectedArrow();
            }
        }
        lineRenderer.refresh();
        // The turn arrow is redrawn only in full navigation (not the light mode) and when the navi
        // mode is not 2.
        if (mainRoute != null && (!isNaviLight && (!(navigationWrapper.getNavigationFlag().getNaviMode() == 2)))) {
            updateArrow(arrowStyle, arrowWidth, arrowColorIndex, arrowIndexB, arrowDirection, arrowFlipped ? 1 : 0);
        }
        if (bubbleHelper != null) {
            bubbleHelper.resume();
        }
        if (mainRoute != null) {
            RGGPSPoint_t rGPsItem = this.routeDataSource.getMatchedPoint(mainRoute.getRouteId());
            if (rGPsItem != null) {
                RGMapRoutePoint_t routeMapPoint = rGPsItem.getRouteMapPos();
                RGGeoPoint_t rGMapItem = routeMapPoint.getGeoPoint();
                // The converter takes longitude first and latitude second.
                LatLng rawPosition = CoordinateUtils2.toLatLng(rGMapItem.getLng(), rGMapItem.getLat());
                // The matched coordinate index is passed in all three index positions.
                mainRoute.updateCarPoint(routeMapPoint.getCoorIdx(), rawPosition, routeMapPoint.getCoorIdx(), routeMapPoint.getCoorIdx());
            }
        }
    }

    private void resetArrowInfo() {
        // These are the values used when no arrow info is available. Style is -1 and everything
        // else is zero or false.
        arrowStyle = -1;
        arrowColorIndex = 0;
        arrowIndexB = 0;
        arrowScale = 0.0d;
        arrowWidth = 0.0f;
        arrowDirection = 0;
        arrowFlipped = false;
        arrowExtraStyle = 0;
    }

    private List<RouteSectionWithName> filterSectionsByLatLng(List<RouteSectionWithName> sections, List<LatLng> latLngs) {
        NaviFeatureFlags.BlueBubbleConfig blueBubbleConfig = NaviFeatureFlags.getBlueBubbleConfig();
        // When the flag is off, the input comes back unchanged, even if it is null. When the flag
        // is on, a null argument gives null.
        if (blueBubbleConfig.enabled) {
            if (latLngs == null || sections == null) {
                return null;
            }
            final int beforeDeleteSize = sections.size();
            List<RouteSectionWithName> afterDeleteSections = new ArrayList<RouteSectionWithName>();
            for (int i = 0; i < beforeDeleteSize; i++) {
                RouteSectionWithName section = sections.get(i);
                double length = DistanceUtils.getLength(latLngs, section.startNum, section.endNum, 0.0d, 0.0d);
                // A section is dropped only when its length is below the threshold. With distance
                // 50, a section of 30 is dropped and one of exactly 50 is kept.
                if (!(Math.abs(length) < blueBubbleConfig.distance)) {
                    afterDeleteSections.add(section);
                }
            }
            return afterDeleteSections;
        }
        return sections;
    }

    private List<RouteSectionWithName> removeDuplicateRoadSections(List<RouteSectionWithName> sections1, List<RouteSectionWithName> sections2) {
        HashSet<String> noRepeatList = new HashSet<String>();
        if (sections2 != null) {
            for (int i = 0; i < sections2.size(); i++) {
                RouteSectionWithName section2 = sections2.get(i);
                if (section2 != null && section2.roadName != null) {
                    try {
                        // Road names are byte arrays, and sections match by their UTF-16LE text.
                        // This charset is always present in Java, so the catch blocks do not run
                        // in practice.
                        String section2RoadName = new String(section2.roadName, "UTF-16LE");
                        noRepeatList.add(section2RoadName);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        List<RouteSectionWithName> result = new ArrayList<RouteSectionWithName>();
        // sections1 must be non-null. sections2 may be null, and then only the null and unnamed
        // filtering applies.
        for (int i = 0; i < sections1.size(); i++) {
            RouteSectionWithName section1 = sections1.get(i);
            if (section1 == null || section1.roadName == null) {
                continue;
            }
            try {
                String roadName = new String(section1.roadName, "UTF-16LE");
                boolean contained = noRepeatList.contains(roadName);
                if (contained) {
                    continue;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result.add(section1);
        }
        return result;
    }

    private void updateTrafficLines(ArrayList<Integer> pointIndexList, ArrayList<Integer> trafficList) {
        if (pointIndexList == null || trafficList == null || map == null || this.routeDataSource == null) {
            return;
        }
        RouteInfo2 routeInfo2 = routeDataSource.getRouteInfo();
        if (routeInfo2 == null) {
            return;
        } else {
            if (routePoints != null) {
                routePoints.clear();
            } else {
                routePoints = new ArrayList<>();
            }
            bubbleHelper.pause();
            ArrayList<LatLng> pts = routeInfo2.points;
            if (pts == null) {
                return;
            } else {
                int count = pts.size();
                if (count <= 0) {
                    return;
                }
                for (int i = 0; i < count; i++) {
                    LatLng point = pts.get(i);
                    if (point != null) {
                        routePoints.add(new LatLng(point));
                    }
                }
                if (mainRoute == null) {
                    HWLog.i("hw", "NavOverlay updateRouteLine line is null");
                    RoutePolylineOptions options = new RoutePolylineOptions();
                    options.setLatLngs(routePoints);
                    options.setMainRoute(true);
                    options.setCollisionEnabled(NaviFeatureFlags.COLLISION_MAIN_ROUTE_ENABLED);
                    options.setLevel(50.0f);
                    options.setRouteId(routeDataSource.getCurrentRouteId());
                    HWLog.i("hw", "Traffic updateRouteLine=" + routeDataSource.getCurrentRouteId());
                    for (Integer traffic : trafficList) {
                        if (traffic == null) {
                            NaviLogger.logError("insertNewRouteLatLngs listTraffic item == null, routeid = " + routeDataSource.getCurrentRouteId());
                            break;
                        }
                    }
                    options.setTraffic(trafficList, pointIndexList);
                    options.setCongestionVisible(config.showCongestion);
                    options.setTrafficEnabled(true);
                    if (navigationWrapper.getNavigationFlag().isNight()) {
                        options.setColorTexture(getRouteTexture()[1], "", 1);
                    } else {
                        options.setColorTexture(getRouteTexture()[0], "", 1);
                    }
                    options.setDestMarkerVisible(config.showDestMarker);
                    options.setAlpha(duringAnimate || avoidJamActive ? 0.0f : 1.0f);
                    if (initCount != 0) {
                        options.setWidth(initCount);
                    }
                    mainRoute = map.addPolyline(options);
                    if (mainRoute == null) {
                        HWLog.i("hw", "Traffic updateRouteLine addPolyline fail updateRouteLine()");
                        return;
                    }
                    mainRoute.setRouteId(routeDataSource.getCurrentRouteId());
                    if (!isActive) {
                        setRouteLineVisible(mainRoute, false);
                    }
                    allRoutePolylines.add(mainRoute);
                    if (mainRoute != null) {
                        setArrowVisible(config.animateRoute);
                        mainRoute.setDestMarkerVisible(config.showDestMarker);
                    } else {
                        HWLog.i("hw", "updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
                    }

                } else {
                    HWLog.i("hw", "NavOverlay updateRouteLine line is not null");
                    showTrafficLines();
                    // The secondary line gets new points and traffic too, but its alpha and colour
                    // texture are left as they are; only the main line is changed.
                    RouteLine[] routeLines = new RouteLine[]{secondaryRouteLine, mainRoute};
                    for (int i = 0 ; i < routeLines.length; i++) {
                        RouteLine routeLine = routeLines[i];
                        if (routeLine != null) {
                            routeLine.setTrafficVisible(true);
                            if (secondaryRouteLine != routeLine) {
                                // A line is hidden with alpha 0 while the route animation runs or
                                // avoid-jam is active, and is opaque otherwise.
                                routeLine.setAlpha((!duringAnimate && !avoidJamActive) ? 1f : 0f);
                            }
                            for (Integer traffic : trafficList) {
                                if (traffic == null) {
                                    NaviLogger.logError("listTraffic item == null, routeid = " + routeDataSource.getCurrentRouteId());
                                    break;
                                }
                            }
                            routeLine.getPolylineOptions().setLatLngs(MapUtil.getLatLngsFromLatLngs(routeInfo2.points));
                            routeLine.getPolylineOptions().setTraffic(trafficList, pointIndexList);
                            if (secondaryRouteLine != routeLine) {
                                if (navigationWrapper.getNavigationFlag().isNight()) {
                                    routeLine.setColorTexture(getRouteTexture()[1], "", 1);
                                } else {
                                    routeLine.setColorTexture(getRouteTexture()[0], "", 1);
                                }
                            }
                            if (routeLine.getPolylineOptions().getColors() != null) {
                                routeLine.setPoints(routeLine.getPolylineOptions().getLatLngs(), routeLine.getPolylineOptions().getColors()[1], routeLine.getPolylineOptions().getColors()[0]);
                            }
                            if (initCount != 0 && routeLine.getWidth() != initCount) {
                                routeLine.setWidth(initCount);
                            }
                            clearSelectedArrow();
                        }
                    }

                }
                // This is reached only when points were present and the main line exists or was
                // added, so early returns leave needCameraUpdate unchanged.
                needCameraUpdate = true;
            }
        }

    }

    private void showTrafficLines() {
        if (allRoutePolylines != null) {
            for (int i = 0; i < allRoutePolylines.size(); i++) {
                RouteLine routeLine = allRoutePolylines.get(i);
                if (routeLine != null) {
                    routeLine.setTrafficVisible(true);
                }
            }
        }
    }

    @Override
    public void addPolylineAsync(final RouteInfo routeInfo, final boolean visible, final boolean animate) {
        HWLog.i("NavigationView", "addPolyLineAsyn---:" + visible + " animate:" + animate);
        // The flag is set on the calling thread before posting, so addPolyline already sees it
        // when it runs on the handler.
        duringAnimate = animate;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                addPolyline(routeInfo, visible);
            }
        };
        uiHandler.post(r);
    }

    private void addPolyline(RouteInfo routeInfo, boolean visible) {
        HWLog.i("NavigationView", "addPolyLine---:" + visible);
        RouteLine line = addRouteLine(routeInfo.route, visible);
        // The animation starts only when the line was requested as both animated and visible.
        if (routeInfo != null && (duringAnimate && visible)) {
            animationController.start(routeInfo.route, visible, initCount, line);
        }
    }

    @Override
    public void setDuringAnimate(boolean animating) {
        log("setDuringAnimate:" + animating);
        this.duringAnimate = animating;
        // The main line becomes opaque whatever value is passed, unless avoid-jam is active.
        if (mainRoute != null && !avoidJamActive) {
            mainRoute.setAlpha(1.0F);
        }
        setAnimationState(2);
        setFpsMode(NavigationWrapper_V2.NAVI_FPS);
    }

    @Override
    public void onNaviModeChanged() {
        // Nothing happens unless densityChanged is set.
        if (!densityChanged) return;
        log("naviModeChange:" + shouldFadeRoute() + " " + hasBubbles + " " + avoidJamActive);
        if (routeLines != null && routeLines.size() > 0) {
            for (RouteLine routeLine : routeLines) {
                if (routeLine != null) {
                    // Lines are faded when shouldFadeRoute() is true or avoid-jam is active.
                    routeLine.setAlpha((!shouldFadeRoute() && !avoidJamActive) ? 1f : 0f);
                }
            }
        }
        if (shouldFadeRoute()) {
            if (hasBubbles && map != null && map.getLabelMarkerManager() != null) {
                map.getLabelMarkerManager().clearRefeshData();
                ((LableMarkerManager_v3) map.getLabelMarkerManager()).removeAllMultiBubble();
                // Clearing hasBubbles means the multi-bubbles are removed only once, and it lets
                // the else branch rebuild them later.
                hasBubbles = false;
            }
        } else {
            if (!hasBubbles) {
                if (avoidJamActive) {
                    if (avoidJamController != null) {
                        // With avoid-jam on, the bubbles compare the current route with the
                        // avoid-jam route (type 1). Without it, the current route is passed as
                        // both arguments (type 2).
                        updateRouteBubbles(routeDataSource.getCurrentRouteId(), avoidJamController.getAvoidJamRouteId(), 1);
                    }
                } else {
                    updateRouteBubbles(routeDataSource.getCurrentRouteId(), routeDataSource.getCurrentRouteId(), 2);
                }
            }
        }
    }
}
