package com.fenrano.api;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.SurfaceChangeListener;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.EnlargeOption;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.util.PolylineUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import order_route_api_proto.OrderRouteApi;

/**
 * Map overlay for one navigation session. Engine callbacks arrive through navEventListener and
 * mapUpdateListener, and the work they trigger is spread over the controllers created at the end
 * of the constructor.
 */
public class NavigationView implements NavigationOverlay {
    private CameraOverlay routeLayer;
    private CameraOverlay guideLayer;
    private MemoryMonitor memoryMonitor;
    private RoadNameView routeNameView;
    private boolean pendingCameraAnimation;
    public VehicleMarker markerVehicle;
    private boolean boIsNavigation;
    private final String TAG;
    private int initCount;
    private int updateCount;
    private boolean hasFirstUpdate;
    private boolean iconsLoaded;
    private boolean isActive;
    private final Handler uiHandler;
    private ArrayList<MapMarker> lightMarkers;
    private float cameraOffsetX;
    private float cameraOffsetY;
    private float cameraOffsetXBase;
    private float cameraOffsetYBase;
    private boolean fadeIn;
    private long lastUpdateTime;
    private boolean mjoShowing;
    private boolean isMjoLoading;
    private boolean isRouteAttached;
    private boolean hasMjoBound;
    private int lastEventId;
    private int lastEventCount;
    private NaviMissionListener missionListener;
    private HashMap<Long, NaviMissionListener.a_2> missionMap;
    private MapMarker missionMarker;
    private long missionId;
    private boolean isAlive;
    private long mjoShowTime;
    private boolean inSelectRouteScene;
    private boolean isEnlarged;
    private boolean noParkBubbleEnabled;
    private boolean isTrafficEnabled;
    private boolean densityChanged;
    private boolean endMarkerVisible;
    private Map<MarkerOverlay, Integer> markerIndexMap;
    private final TrailPointTracker trailTracker;
    private NavEventBase navEventListener;
    private boolean routeOverlayEnabled;
    public DidiMap map;
    private CarMarkerBitmap startMarkerIcon;
    private CarMarkerBitmap endMarkerIcon;
    private CarMarkerBitmap wayPointIcon;
    private boolean iconsReady;
    private CarMarkerBitmap carIcon;
    private boolean isDetailShown;
    private boolean isBreathHidden;
    private RouteTrailDrawer trailDrawer;
    private PassedIndexTracker passedIndexTracker;
    private MapMarker startMarker;
    private MapMarker endMarker;
    private MapMarker wayPointMarker;
    private RouteLine mainRoute;
    private RouteLine secondaryRouteLine;
    private ArrayList<RouteLine> routeLines;
    private List<RouteLine> allRoutePolylines;
    private boolean isNavigating;
    private boolean followEnabled;
    private List<LatLng> routePoints;
    private LatLng anchorLatLng;
    private int anchorIndex;
    int bottomMargin;
    int lastTilt;
    private boolean animateFollow;
    private boolean hasTopOffset;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    private final boolean enableAnimation;
    private int arrowIndex;
    private double arrowDistance;
    private float arrowLength;
    private int arrowStartIndex;
    private int arrowEndIndex;
    private int arrowTurnType;
    private boolean hasNextArrow;
    private int polylineType;
    private boolean hasUpdateLinePoints;
    private boolean isDragging;
    /**
     * Set true by onArriveDestination and onReachDestination, and false again by
     * onLeaveDestination.
     */
    boolean isArrived;
    private boolean isFollowCamera;
    private boolean following;
    private boolean locationSwitching;
    private boolean needResetCamera;
    private boolean isCameraLocked;
    private int bubbleState;
    private MapUpdateListener mapUpdateListener;
    private boolean bubbleEnabled;
    private boolean isIconShow;
    private boolean isHighlighted;
    private List<IllegalParkMsg> illegalParkMsgs;
    private boolean isPendingRemove;
    private final int maxBubbleCount;
    private boolean isNaviLight;
    private SurfaceChangeListener surfaceChangeListener;
    private boolean bubbleVisible;
    private boolean isLocked;
    private boolean duringAnimate;
    private LableMarkerManager.c dynamicSelectListener;
    private LableMarkerManager.c labelClickListener;
    private boolean hasBubbles;
    private List<MapMarker> labelMarkers;
    private List<MapMarker> collideBubbleMarkers;
    private String labelLeftDay;
    private String labelRightDay;
    private String labelLeft3Day;
    private String labelRight3Day;
    private String labelLeftNight;
    private String labelRightNight;
    private String labelLeft3Night;
    private String labelRight3Night;
    private MarkerBitmapBuilder markerBitmapUtil;
    private boolean isIconsLoaded;
    private boolean collideBubblesVisible;
    private boolean hideAllBubbles;
    private DidiMapExt.MJOListener mjoListener;
    private long lastMjoTime;
    private Handler handler;
    private boolean isDestroyed;
    private final NavigationWrapper_V2 navigationWrapper;
    private final NaviController naviController;
    private final CameraController cameraController;
    private final DisplayConfig displayConfig;
    private final RouteStyle routeStyle;
    private final NaviIconLoader iconLoader;
    private final BubbleRenderer bubbleRenderer;
    private final AnimationController animationController;
    private final RouteEventController routeEventController;
    private final TrafficSectionController trafficSectionController;
    private final RouteLabelController routeLabelController;
    private final OverviewController overviewController;
    private UnreasonableRouteReasonDisplay unreasonableRouteDisplay;

    /**
     * Per-view display switches with their starting values. The private constructor means only
     * NavigationView creates it.
     */
    static class DisplayConfig {
        boolean showRoute = true;
        boolean showArrow = true;
        boolean showTraffic = true;
        boolean showCamera = true;
        int carStyle = 1;
        int carStyleNight = 1;
        boolean showStreetView = false;
        boolean showLane = true;
        boolean showEnlarge = true;
        boolean showSpeed = true;
        boolean showBubble = true;
        boolean dimmed = false;
        boolean animated = true;

        private DisplayConfig() {}
    }

    /**
     * One illegal-parking section on a route. Start, end and icon are each held as a coordinate
     * index plus a position, and the two ends also carry fractional offset rates. toString lists
     * every field, the marker included.
     */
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
     * Order matters here. The anonymous listeners are built first and read fields only when they
     * are called. attachController, initDefaults, initMarkerIcons and initMapListeners run while
     * cameraController, displayConfig, routeStyle, iconLoader, bubbleRenderer and the later
     * controllers are still null, so those calls must not touch them. initOverlays runs after the
     * icon loader and bubble renderer exist, but before animationController and the rest. A
     * callback delivered before the last line sees the same nulls.
     */
    public NavigationView(NaviController naviController, NavigationWrapper_V2 navigationWrapper) {
        TAG = "NavigationView";
        initCount = 0;
        updateCount = 0;
        hasFirstUpdate = false;
        iconsLoaded = false;
        isActive = true;
        // Bound to the main looper, so tasks posted here run on the UI thread whichever thread
        // posts them.
        uiHandler = new Handler(Looper.getMainLooper());
        lightMarkers = new ArrayList<>();
        // Offsets handed to toScreenX and toScreenY when the follow camera is animated. The base
        // pair is the centred 0.5/0.5.
        cameraOffsetX = 0.5F;
        cameraOffsetY = 0.73F;
        cameraOffsetXBase = 0.5F;
        cameraOffsetYBase = 0.5F;
        fadeIn = true;
        // -1 marks "not set yet". mjoShowTime and lastMjoTime use the same sentinel.
        lastUpdateTime = -1L;
        mjoShowing = false;
        isMjoLoading = false;
        isRouteAttached = true;
        hasMjoBound = false;
        lastEventId = 0;
        lastEventCount = 0;
        missionListener = null;
        missionMap = new HashMap<>();
        missionMarker = null;
        // -1 means no mission is in progress. Any other value makes onMission trace incoming
        // missions and drop them.
        missionId = -1L;
        isAlive = true;
        mjoShowTime = -1L;
        inSelectRouteScene = false;
        isEnlarged = false;
        // Read once at construction, so later flag changes do not reach this view.
        noParkBubbleEnabled = NaviFeatureFlags.NOPARK_BUBBLE_ENABLED;
        isTrafficEnabled = true;
        densityChanged = false;
        endMarkerVisible = false;
        markerIndexMap = null;
        trailTracker = new TrailPointTracker();
        navEventListener = new NavEventCallback() {
            @Override
            public void onArriveDestination(NavArrivedEventBackInfo navArrivedEventBackInfo) {
                isArrived = true;
            }

            // The raw type is kept in polylineType and the route gets the converted type. With no
            // mainRoute yet, only the raw value is stored.
            @Override
            public void onPolylineTypeChanged(String routeId, int type, long[] changedPointIdx) {
                polylineType = type;
                int lineType = PolylineUtils.getPolylineType(type);
                if (mainRoute != null)
                {
                    mainRoute.setPolylineType(lineType);
                }
            }

            @Override
            public void onResourceDownloaded(String key, byte[] data, boolean result) {
                // Nothing happens on a failed download or before a map is attached.
                if (result && map != null)
                {
                    DidiMapExt ext = (DidiMapExt) map;
                    HWLog.i("NavigationView", "multiEnlarge|after_download|add_data_to_render|key=" + key);
                    if (!map.cJ()) {
                        int[] size = ext.ct();
                        int[] origin = ext.cu();
                        int left;
                        int top;
                        // The Rect is origin plus size. Origin (20, 100) and size (600, 400) give
                        // Rect(20, 100, 620, 500). Day or night follows the current navigation
                        // flag.
                        EnlargeOption enlargeOption = new EnlargeOption(new Rect(left = origin[0], top = origin[1], size[0] + left,
                                size[1] + top), navigationWrapper.getNavigationFlag().isNight());
                        map.a(enlargeOption, false, 4);
                    }
                    // The data is handed to the map whether or not the option above was set.
                    map.c(key, data);
                }
            }

            @Override
            public void onLeaveDestination() {
                isArrived = false;
            }

            @Override
            public void onReachDestination() {
                isArrived = true;
            }

            @Override
            public void onShowCamera(String type, ArrayList<NavigationCameraDescriptor> list) {
                // A null or empty list returns without hiding anything, so cameras already on the
                // layer stay.
                if (list == null || list.size() == 0)
                {
                    return;
                }

                // Cameras appear only while navigating outside light mode. Otherwise even a
                // non-empty list hides them.
                if (boIsNavigation && !isNaviLight)
                {
                    routeLayer.showCameras(list);
                } else {
                    routeLayer.hideCameras();
                }
            }

            @Override
            public void onCameraShow(NavigationCameraDescriptor data) {
                if (data == null) {
                    return;
                }

                routeLayer.updateCamera(data);
            }

            @Override
            public int onVoicePrompt(VoicePrompt voicePrompt) {
                naviController.playVoice(voicePrompt);
                // Always reports 1, whatever playVoice did.
                return 1;
            }

            @Override
            public void postTtsStrToAiServer(String ttsText) {
                naviController.postTtsStrToAiServer(ttsText);
            }

            @Override
            public void onTrafficLinesUpdate(final ArrayList<Integer> trafficLightLines,
                                             final ArrayList<Integer> nextTrafficLightLines) {
                // Runs later on the UI thread with the captured lists, so changes the caller makes
                // to them afterwards are seen. updateTrafficLines receives the next-lines list
                // first.
                Runnable updateTask = new Runnable() {
                    @Override
                    public void run() {
                        updateTrafficLines(nextTrafficLightLines, trafficLightLines);
                    }
                };
                uiHandler.post(updateTask);
            }

            @Override
            public void onRouteSections(String routeId, ArrayList<Integer> mjoIncidents, ArrayList<Integer> constructList) {
                // Sections for the route being navigated are skipped here. Only other routes get
                // them.
                if (!routeId.equals(naviController.getNaviRoute().getRouteId())) {
                    addRouteSections(routeId, constructList, mjoIncidents);
                }
            }

            @Override
            public void onOverviewRefresh() {
                // The overview is left alone while a route is being chosen.
                if (inSelectRouteScene)
                {
                    return;
                }
                overviewController.refresh();
            }

            @Override
            public void onCurRouteName(String routeName) {
                // A null or empty name, or no map, hides the road name. With a name but no
                // routeNameView, the map callback still receives it.
                if (routeName == null || map == null || routeName.length() <= 0) {
                    HWLog.i("hw", "curRoadname===" + routeName);
                    setCurRouteNameVisible(false);

                } else {
                    DidiMap.j j = map.cC();
                    if (j != null) {
                        j.callBackCurRouteName(routeName);
                    }
                    if (routeNameView != null) {
                        routeNameView.setRoadName(routeName);
                        setCurRouteNameVisible(true);
                    }
                }
            }

            @Override
            public void onDriverOrderRoute(RouteResult routeCalculate) {
                // Any parse failure is printed and swallowed. The event payload is forwarded as
                // raw bytes only when it is not empty.
                if (routeCalculate != null && routeCalculate.data != null) {
                    try {
                        OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(routeCalculate.data);
                        if (res != null && res.getEvent() != null && res.getEvent().size() > 0) {
                            setTrafficEventData(res.getEvent().toByteArray());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCameraList(boolean mode, int level, List<NavigationCameraDescriptor> list) {
                // mode true hands the whole list to the guide layer. mode false updates each
                // camera in turn, and a null list then does nothing.
                if (mode) {
                    guideLayer.showCameras(list);
                } else if (list != null) {
                    HWLog.i("naviCamera", " bShow:" + mode + "|" + list.size());
                    for (NavigationCameraDescriptor camera : list) {
                        guideLayer.updateCamera(camera);
                    }
                }
            }

            @Override
            public void onTrafficSegments(NavTrafficSectionSegments traffSectionSegments) {
                trafficSectionController.updateSegments(traffSectionSegments);
            }

            @Override
            public void onTrafficSection(int mapType, NavTrafficSection traffSection) {
                trafficSectionController.updateSection(mapType, traffSection);
            }

            @Override
            public void onOverlayEvent(ContentResult overlay) {
                if (routeNameView != null) {
                    routeNameView.showContent(overlay);
                }
            }

            @Override
            public void onGuideIcon(boolean show, AccidentEvent data) {
                processGuideIcon(show, data);
            }

            @Override
            public void onCameraRequest(SafetyInfo safetyInfo, int frontCameraDistance) {
                showCameraRequest(safetyInfo, frontCameraDistance);
            }

            @Override
            public void onStreetViewShow(StreetViewOfDest data) {
                cameraController.setStreetViewShown(true);
            }

            @Override
            public void onStreetViewHide() {
                cameraController.setStreetViewShown(false);
            }

            @Override
            public void onAnimateEnlarge(boolean animateEnlargeMap) {
                HWLog.i("NavigationView", "animateEnlargeMap=" + animateEnlargeMap);
                if (map != null) {
                    ((DidiMapExt) map).o(animateEnlargeMap);
                }
            }

            @Override
            public void onUnreasonableRoute(boolean isShow, RegulationEvent event) {
                // A null event is logged and dropped. Otherwise it is stamped with the current
                // route id before being added or removed.
                if (event == null) {
                    HWLog.i("NavigationView", "onDisplayReasonForUnreasonableRoute||info is null");
                    return;
                }
                event.setRouteId(String.valueOf(naviController.getRouteIdValue()));
                HWLog.i("NavigationView", "ReasonForUnreasonableRouteShow=" + isShow + "||LatLon="
                 + event.getActualLocation() + "||isNight=" + navigationWrapper.getNavigationFlag().isNight());
                if (isShow) {
                    unreasonableRouteDisplay.addReason(event);
                } else {
                    unreasonableRouteDisplay.removeReason(event);
                }
            }
        };
        routeOverlayEnabled = true;
        map = null;
        startMarkerIcon = null;
        endMarkerIcon = null;
        wayPointIcon = null;
        iconsReady = false;
        carIcon = null;
        isDetailShown = false;
        isBreathHidden = false;
        trailDrawer = null;
        passedIndexTracker = new PassedIndexTracker();
        startMarker = null;
        endMarker = null;
        wayPointMarker = null;
        mainRoute = null;
        secondaryRouteLine = null;
        routeLines = new ArrayList<>();
        allRoutePolylines = new ArrayList<>();
        isNavigating = false;
        followEnabled = true;
        routePoints = new ArrayList<>();
        anchorLatLng = null;
        anchorIndex = -1;
        bottomMargin = 0;
        lastTilt = 0;
        animateFollow = true;
        hasTopOffset = false;
        marginLeft = 15;
        marginRight = 15;
        marginTop = 15;
        marginBottom = 15;
        enableAnimation = false;
        arrowIndex = -1;
        arrowDistance = 0.0;
        arrowLength = 0.0F;
        arrowStartIndex = 0;
        arrowEndIndex = 0;
        arrowTurnType = 0;
        hasNextArrow = false;
        polylineType = 0;
        hasUpdateLinePoints = false;
        isDragging = false;
        isArrived = false;
        isFollowCamera = false;
        following = true;
        locationSwitching = false;
        needResetCamera = false;
        isCameraLocked = false;
        bubbleState = 0;
        mapUpdateListener = new MapUpdateListener() {
            private Runnable delayedTask;
            // Keeps the trace at 580 to at most once for the life of this listener.
            boolean logLinePointsOnce = true;
            private boolean pendingReset = false;

            @Override
            public void onLocationAttached(NaviLocation location) {
                // Only locations attached to the route move the car point. The offset comes from
                // calcPointOffset for that segment.
                if (location != null && location.attached && mainRoute != null) {
                    int offset = calcPointOffset(location.segmentIndex);
                    mainRoute.updateCarPoint(location.segmentIndex, location.point, offset, location.routeOffset);
                }
            }

            @Override
            public void onUpdateMapView(NaviLocation location, IntersectionInfo intersectionInfo, boolean changed) {
                // The update runs only when the drawn main route is the one being navigated.
                // Otherwise the camera controller is told of the mismatch below.
                if (naviController != null && naviController.getNaviRoute() != null && mainRoute != null
                        && mainRoute.getRouteId() == Long.parseLong(naviController.getNaviRoute().getRouteId())) {
                    HWLog.i("NavigationView", "onUpdateMapView called");
                    try {
                        if (map == null) {
                            HWLog.d("navsdk", "NavigationView-onUpdateMapView---checkroute map==null");
                            return;
                        }
                        // Capped at 2, so it only tells none, one or several updates apart and
                        // cannot overflow.
                        if (updateCount < 2) {
                            updateCount++;
                        }
                        NaviGuide.ArrowInfo arrowInfo = naviController.getArrowInfo();
                        if (intersectionInfo != null) {
                            if (arrowInfo != null) {
                                // With a next arrow, index and distance come from it. Start, end
                                // and turn type still come from the current arrow fields.
                                arrowIndex = arrowInfo.hasNextArrow ? arrowInfo.nextArrowIndex : arrowInfo.arrowIndex;
                                arrowStartIndex = arrowInfo.arrowStartIndex;
                                arrowEndIndex = arrowInfo.arrowEndIndex;
                                arrowTurnType = arrowInfo.arrowTurnType;
                                arrowDistance = arrowInfo.hasNextArrow ? arrowInfo.nextArrowDistance : arrowInfo.arrowDistance;
                                arrowLength = arrowInfo.arrowLength;
                                hasNextArrow = arrowInfo.hasNextArrow;
                                polylineType = arrowInfo.polylineType;
                                HWLog.i("3dArrow", "onUpdateMapView:" + arrowInfo.toString());
                            } else {
                                clearArrowInfo();
                            }
                            // A negative index means no arrow. In that case hasUpdateLinePoints is
                            // kept, so the block below can still redraw.
                            if (arrowIndex >= 0) {
                                // Index -1 with zeros removes the arrow at intersection types
                                // 60-62.
                                if (isSpecialIntersection(intersectionInfo.intersection)) {
                                    updateArrow(-1, 0.0, 0, 0, 0, 0);
                                } else {
                                    if (mainRoute != null) {
                                        mainRoute.setPolylineType(PolylineUtils.getPolylineType(polylineType));
                                    }
                                    updateArrow(arrowIndex, arrowLength, arrowStartIndex, arrowEndIndex, arrowTurnType,
                                            hasNextArrow ? 1 : 0);
                                }
                                hasUpdateLinePoints = false;
                            }
                        }
                        // A pending line-points update redraws the last stored arrow. This is
                        // skipped in navi mode 2 or when there is no intersection info or main
                        // route.
                        if (hasUpdateLinePoints) {
                            hasUpdateLinePoints = false;
                            if (intersectionInfo != null && mainRoute != null && navigationWrapper.getNavigationFlag().getNaviMode() != 2) {
                                if (isSpecialIntersection(intersectionInfo.intersection)) {
                                    updateArrow(-1, 0.0, 0, 0, 0, 0);
                                } else {
                                    if (mainRoute != null) {
                                        mainRoute.setPolylineType(PolylineUtils.getPolylineType(polylineType));
                                    }
                                    updateArrow(arrowIndex, arrowLength, arrowStartIndex, arrowEndIndex, arrowTurnType,
                                            hasNextArrow ? 1 : 0);
                                }
                            }
                            HWLog.i("hw", "test boHasUpdateLinePoints use");
                            if (logLinePointsOnce) {
                                NaviTrace.trace("test boHasUpdateLinePoints use");
                                logLinePointsOnce = false;
                            }
                        }
                        // With the bind flag on, a shown MJO ends the update here. No vehicle,
                        // camera or route work runs while it is visible.
                        if (NaviFeatureFlags.MJO_BIND_ENABLED && mjoShowing) {
                            HWLog.i("mjobind", "bind return by new HAWAII_NAVI_MJO_BIND");
                            return;
                        }
                        // Otherwise the location is bound to the MJO first, and the update still
                        // stops if the MJO is showing.
                        if (isMjoBindEnabled()) {
                            bindMjoLocation(location);
                            if (mjoShowing) {
                                return;
                            }
                        }
                        if (naviController.isTrackRecording()) {
                            TrackPoint trackPoint = new TrackPoint();
                            trackPoint.latitude = location.point.latitude;
                            trackPoint.longitude = location.point.longitude;
                            trackPoint.direction = location.direction;
                            trackPoint.accuracy = location.accuracy;
                            trackPoint.velocity = location.velocity;
                            trackPoint.time = location.timeStamp;
                            recordLocation(trackPoint);
                        }
                        if (isNavigating && followEnabled && location != null && navigationWrapper.getNavigationFlag().getNaviMode() == 1
                                && !isNaviLight) {
                            updateVehicleMarker(location);
                        }
                        // The vehicle marker is created lazily from the first location with
                        // heading 0. The trail drawer gets the route at the same moment.
                        if (markerVehicle == null && location != null) {
                            createVehicleMarker(location.point, 0.0F);
                            NaviRoute naviRoute = naviController.getNaviRoute();
                            if (naviRoute != null && trailDrawer != null) {
                                trailDrawer.setRoute(naviRoute);
                            }
                        }
                        // Without a marker none of the camera work below can run.
                        if (markerVehicle == null) {
                            HWLog.d("navsdk", "NavigationView-onUpdateMapView---checkroute markerVehicle==null");
                            return;
                        }
                        if (isNavigating && followEnabled) {
                            setCameraFollow(true, false);
                        }
                        if (isNavigating && followEnabled && location != null && navigationWrapper.getNavigationFlag().getNaviMode() == 1) {
                            // needResetCamera is set when a location source recovers or resumes,
                            // so the first update after that rebuilds the follow camera.
                            if (needResetCamera) {
                                needResetCamera = false;
                                cameraController.resetFollowCamera(animateFollow, location, navigationWrapper.getCurrentRoute(), arrowInfo);
                            } else if (!pendingCameraAnimation && !duringAnimate) {
                                cameraController.followLocation(animateFollow, location, true, navigationWrapper.getCurrentRoute(), arrowInfo);
                            } else {
                                // While an animation runs the whole update returns, skipping the
                                // marker, trail and route steps below.
                                if (duringAnimate) {
                                    HWLog.i("onUpdateMapView", "isAnimateActive now return");
                                    return;
                                }
                                // The fourth value is 360 minus the heading, so heading 90 gives
                                // 270.
                                MapCameraPosition position = new MapCameraPosition(location.point, 19.0F, 17.0F, 360.0F - location.direction);
                                float centerX = toScreenX(cameraOffsetX);
                                MapCameraUpdate cameraUpdate = MapCameraUpdateFactory.newCameraPositionAtCenter(position, centerX,
                                        toScreenY(cameraOffsetY));
                                // Runs for 850 ms. onFinish and onCancel clear duringAnimate, and
                                // until then later updates return at the check above.
                                map.animateCamera(cameraUpdate, 850L, new DidiMap.a_2() {
                                    @Override
                                    public void onFinish() {
                                        duringAnimate = false;
                                    }

                                    @Override
                                    public void onCancel() {
                                        duringAnimate = false;
                                    }
                                });
                                pendingCameraAnimation = false;
                                duringAnimate = true;
                                if (markerVehicle != null) {
                                    markerVehicle.setPosition(location.point, location.direction);
                                }
                            }
                        } else if (location != null) {
                            // In light mode the vehicle marker is hidden instead of moved.
                            if (!isNaviLight) {
                                updateVehicleMarker(location);
                            } else if (markerVehicle != null) {
                                markerVehicle.setVisible(false);
                            }
                            if (isNavigating && followEnabled && !isNaviLight) {
                                setCameraFollow(true, true);
                                // Mode 3 keeps the map rotation at 0.
                                if (navigationWrapper.getNavigationFlag().getNaviMode() == 3) {
                                    map.setRotateAngle(0.0F);
                                }
                            } else {
                                setCameraFollow(false, true);
                                if (markerVehicle != null) {
                                    markerVehicle.updatePosition(true, location.point, location.direction);
                                }
                            }
                            if (location.attached) {
                                passedIndexTracker.update(location.segmentIndex);
                            }
                            // The trail is drawn only in mode 2, with the follow camera, an
                            // attached location, a finished first update and a visible marker.
                            if (trailDrawer != null && navigationWrapper.getNavigationFlag().getNaviMode() == 2 && isFollowCamera
                                    && location.attached && hasFirstUpdate && markerVehicle.isVisible()) {
                                trailDrawer.onLocation(location.routeOffset, location.point, location.direction, changed);
                            }
                            if (navigationWrapper.getNavigationFlag().getNaviMode() == 3 && !isNaviLight && followEnabled) {
                                // Before the first full update in mode 3, the camera jumps without
                                // animation to zoom 19, bearing 0 and tilt 0.
                                if (!hasFirstUpdate && location.point != null) {
                                    LatLng target = new LatLng(location.point.latitude, location.point.longitude);
                                    MapCameraPosition position = MapCameraPosition.builder().target(target).bearing(0.0F).tilt(0.0F).zoom(19.0F).build();
                                    map.moveCamera(MapCameraUpdateFactory.newCameraPosition(position));
                                }
                                if (markerVehicle != null) {
                                    markerVehicle.updatePosition(true, location.point, location.direction);
                                }
                            }
                        }
                        if (location != null && location.attached) {
                            if (mainRoute != null) {
                                // Unlike onLocationAttached, this uses originPoint and offset 0.
                                mainRoute.updateCarPoint(location.segmentIndex, location.originPoint, 0, location.routeOffset);
                                trailTracker.onLocation(location);
                                mainRoute.setTrailPoints(trailTracker.getTrailPoints());
                                routeEventController.onLocation(mainRoute.getRouteId(), location);
                                refreshRouteOverlays();
                                if (map != null) {
                                    // When the map drops a traffic icon at this position, the
                                    // wrapper is told and the route's traffic points are sent to
                                    // the engine again.
                                    if (((DidiMapExt) map)
                                            .removeTrafficIcon(mainRoute.getRouteId(), location.segmentIndex, location.shapeOffset)) {
                                        navigationWrapper.ary.a(mainRoute.getRouteId(), location.segmentIndex, location.shapeOffset);
                                        navigationWrapper.setTrafficPoint2NavEngine(String.valueOf(mainRoute.getRouteId()));
                                    }
                                    ((DidiMapExt) map).a(location.segmentIndex, location.shapeOffset);
                                }
                            } else {
                                HWLog.d("navsdk", "NavigationView-onUpdateMapView---checkroute polylineRoute==null");
                            }
                        }
                        // Set only by a pass that gets this far. The early returns above leave it
                        // unchanged.
                        hasFirstUpdate = true;
                        if (routeLayer != null) {
                            routeLayer.refresh();
                        }
                        if (guideLayer != null) {
                            guideLayer.refresh();
                        }
                        DidiMapExt didiMap = (DidiMapExt) getDidiMap();
                        if (didiMap != null) {
                            didiMap.handleBubbleCollision();
                        }
                    } catch (Exception e) {
                        ExceptionReporter.report(e);
                    }
                    return;
                }
                HWLog.i("hw", "onUpdateMapView:polylineRoute routeid != naviRouteCurrent routeid");
                cameraController.onRouteMismatch();
            }

            @Override
            public void onLocationSourceLost(int type) {
                // Lost, changed and paused sources set locationSwitching. Recovered and resumed
                // clear it and ask for a camera reset on the next update.
                locationSwitching = true;
                navigationWrapper.getLocationSwitchStateManager().cD(true);
            }

            @Override
            public void onLocationSourceRecovered(int type) {
                locationSwitching = false;
                navigationWrapper.getLocationSwitchStateManager().cD(false);
                needResetCamera = true;
            }

            @Override
            public void onLocationSourceChanged(int type) {
                navigationWrapper.getLocationSwitchStateManager().cD(true);
                locationSwitching = true;
            }

            @Override
            public void onLocationPaused() {
                locationSwitching = true;
                navigationWrapper.getLocationSwitchStateManager().cE(true);
            }

            @Override
            public void onLocationResumed() {
                locationSwitching = false;
                navigationWrapper.getLocationSwitchStateManager().cE(false);
                needResetCamera = true;
            }

            @Override
            public void onIllegalParkEvent(IllegalParkEvent event) {
                handleIllegalParkEvent(event);
            }

            @Override
            public void onMjoLinks(ArrayList<DidiMapExt.MJOLinkInfo> list) {
                updateMjoLinks(list);
            }

            @Override
            public void onMission(NaviMissionListener.a_2 mission) {
                // Only one mission at a time. Later ones are traced with 1 if they belong to the
                // current route, 0 if not, and then dropped.
                if (missionId != -1L) {
                    int isCurrent = isCurrentRoute(mission.routeId) ? 1 : 0;
                    NaviTrace.traceMission(mission.routeId, mission.missionId, 1, "frequency", isCurrent);
                    return;
                }
                // Without a listener the mission is dropped and not stored. The map is keyed by
                // missionId, so a repeated id replaces the earlier entry.
                if (missionListener != null) {
                    NaviMissionListener.NaviMissionInfo info = new NaviMissionListener.NaviMissionInfo();
                    missionMap.put(mission.missionId, mission);
                    info.missionId = mission.missionId;
                    info.routeId = mission.routeId;
                    info.missionType = mission.missionType;
                    info.missionTitlePicUrl = mission.missionTitlePicUrl;
                    info.missionTitle = mission.missionTitle;
                    info.buttonList.addAll(mission.buttonList);
                    info.missionPos = mission.missionPos;
                    HWLog.d("mission", "call listener needShowMission");
                    missionListener.needShowMission(info);
                }
            }

            @Override
            public void onTrafficEventPoint(TrafficEventRoutePoint point) {
                handleTrafficEventPoint(point);
            }

            @Override
            public void onAccidentEvent(AccidentEvent event, int distance) {
                showAccidentEvent(event, distance);
            }

            @Override
            public void setTopMarginEnabled(boolean enabled) {
                hasTopOffset = enabled;
                if (map != null) {
                    // The extra top margin is the screen padding top when hasTopOffset is set and
                    // that padding is positive, otherwise 0. Padding 120 with marginTop 15 gives
                    // 135, and padding -10 gives 15.
                    float topOffset = hasTopOffset ? 0.0F + (cameraController.getScreenPadding().top <= 0 ? 0.0F : cameraController.getScreenPadding().top) : 0.0F;
                    ((DidiMapExt) map).b(marginLeft, marginTop + topOffset, marginRight, marginBottom);
                }
            }

            @Override
            public void onGuideInfo(int type, GuideInfo info) {
                handleGuideInfo(type, info);
            }

            @Override
            public void onShowMjo() {
                showMjo();
            }

            @Override
            public void onHideMjo() {
                hideMjo();
            }

            @Override
            public void onSpeedInfo(NavSpeedInfo info) {
                updateSpeedInfo(info);
            }

            @Override
            public byte[] onDataRequest(byte[] data) {
                return processDataRequest(data);
            }

            @Override
            public boolean onResourceData(String key, byte[] data, int type, boolean result) {
                return handleResourceData(key, data, type, result);
            }

            @Override
            public int[] getEnlargeMapSize() {
                if (map == null) {
                    return null;
                }
                return ((DidiMapExt) map).ct();
            }

            // Intersection types 60-62 get no turn arrow.
            private boolean isSpecialIntersection(int intersection) {
                return intersection == 60 || intersection == 61 || intersection == 62;
            }
        };
        bubbleEnabled = true;
        isIconShow = true;
        isHighlighted = false;
        // This is only the initial capacity. maxBubbleCount below is a separate limit.
        illegalParkMsgs = new ArrayList<>(3);
        isPendingRemove = false;
        maxBubbleCount = 4;
        // Starts true, so cameras and the vehicle marker stay hidden until light mode is switched
        // off.
        isNaviLight = true;
        surfaceChangeListener = new SurfaceChangeListener() {
            @Override
            public void onSurfaceChange() {
                if (navigationWrapper != null) {
                    // Each side is its margin minus the same bufferDistance, so with the default
                    // margins of 15 all four get equal values. The current navi mode is applied
                    // again afterwards.
                    navigationWrapper.setNavigationLineMargin(marginLeft - NavigationWrapper_V2.bufferDistance,
                            marginRight - NavigationWrapper_V2.bufferDistance,
                            marginTop - NavigationWrapper_V2.bufferDistance,
                            marginBottom - NavigationWrapper_V2.bufferDistance);
                    setNaviMode(getNavigationFlag().getNaviMode(), false, true);
                }
            }
        };
        bubbleVisible = false;
        isLocked = false;
        duringAnimate = false;
        dynamicSelectListener = new LableMarkerManager.c() {
            @Override
            public void aH(long routeId) {
                HWLog.i("NavigationView", "dynamicOnSelect-select:" + routeId + " " + inSelectRouteScene);
                // In the select-route scene a line tap goes to the final selection handler.
                // Elsewhere it is a click with code 2, and label taps below use code 6.
                if (inSelectRouteScene) {
                    navigationWrapper.onLineClickInSelectRouteSceneFinal(routeId);
                } else {
                    navigationWrapper.clickMapLine(routeId, 2);
                }
            }
        };
        labelClickListener = new LableMarkerManager.c() {
            @Override
            public void aH(long routeId) {
                navigationWrapper.clickMapLine(routeId, 6);
            }
        };
        hasBubbles = false;
        labelMarkers = new ArrayList<>();
        collideBubbleMarkers = new ArrayList<>();
        labelLeftDay = "map/lable_marker_other_left_day.9.png";
        labelRightDay = "map/lable_marker_other_right_day.9.png";
        labelLeft3Day = "map/lable_marker_other_left3_day.9.png";
        labelRight3Day = "map/lable_marker_other_right3_day.9.png";
        labelLeftNight = "map/lable_marker_other_left_night.9.png";
        labelRightNight = "map/lable_marker_other_right_night.9.png";
        labelLeft3Night = "map/lable_marker_other_left3_night.9.png";
        labelRight3Night = "map/lable_marker_other_right3_night.9.png";
        markerBitmapUtil = new MarkerBitmapBuilder();
        isIconsLoaded = true;
        collideBubblesVisible = true;
        hideAllBubbles = false;
        mjoListener = new DidiMapExt.MJOListener() {
            @Override
            public void onMJOLoadSuccess() {
                // With no map the callback returns and isMjoLoading stays as it was.
                if (map == null) {
                    return;
                }
                HWLog.i("mjo", "map callback load");
                boolean mjoReady = navigationWrapper.se();
                HWLog.i("NavigationView", "enquire mjo isReady:" + mjoReady);
                // On ready, loading is cleared before mjoShowing is set. hasMjoBound is reset so
                // the next update binds again, and the road name is hidden while the MJO is up.
                // Low memory closes it with reason 7.
                if (mjoReady) {
                    NaviTrace.traceMjoShown(naviController.getSessionId());
                    ((DidiMapExt) map).da();
                    navigationWrapper.sf();
                    mjoShowTime = HWSystem.currentTime();
                    isMjoLoading = false;
                    mjoShowing = true;
                    refreshMjoState();
                    hasMjoBound = false;
                    setMjoShown(true);
                    if (routeNameView != null) {
                        routeNameView.setRoadNameShown(false);
                    }
                    if (memoryMonitor != null) {
                        memoryMonitor.setLowMemoryListener(new MemoryMonitor.LowMemoryListener() {
                            @Override
                            public void onLowMemory() {
                                NaviTrace.traceMjoClosed(naviController.getSessionId(), 7);
                                hideMjo();
                            }
                        });
                        memoryMonitor.start();
                    }
                } else {
                    // When not ready, the MJO is closed and loading is cleared, and mjoShowing is
                    // left false.
                    naviController.closeCurrentMJO();
                    ((DidiMapExt) map).w(false);
                    isMjoLoading = false;
                }
            }

            @Override
            public void onMJOHideSuccess() {
                HWLog.i("mjo", "map callback hide:" + map);
                mjoShowing = false;
                refreshMjoState();
                setMjoShown(false);
                navigationWrapper.sg();
                naviController.closeCurrentMJO();
                // Restores the road name that was hidden on load.
                setCurRouteNameVisible(true);
            }
        };
        lastMjoTime = -1L;
        // Bound to the looper of the constructing thread. Handler() throws on a thread that has no
        // looper.
        handler = new Handler();
        isDestroyed = false;
        this.navigationWrapper = navigationWrapper;
        this.naviController = naviController;
        attachController(naviController);
        initDefaults();
        initMarkerIcons();
        initMapListeners();
        cameraController = new CameraController(this, naviController);
        displayConfig = new DisplayConfig();
        routeStyle = new RouteStyle();
        iconLoader = new NaviIconLoader(HWContextProvider.getContext(), navigationWrapper.getNavigationFlag());
        bubbleRenderer = new BubbleRenderer(HWContextProvider.getContext());
        initOverlays();
        animationController = new AnimationController(this, naviController);
        routeEventController = new RouteEventController(this, naviController);
        trafficSectionController = new TrafficSectionController(this, naviController, navigationWrapper);
        routeLabelController = new RouteLabelController(this);
        overviewController = new OverviewController(this, naviController);
        unreasonableRouteDisplay = new UnreasonableRouteReasonDisplay(this);
    }
}
