/*
 * Draws one navigation session onto a map and keeps it in step with the route engine: the selected
 * and alternate route polylines, turn arrows, traffic and light bubbles, no-parking alerts,
 * multi-route comparison bubbles, mission markers, the car marker and the MJO view. It also moves
 * the camera, either following the car or fitting routes and markers inside stored margins. The
 * constructor builds two engine listeners, navEventListener and routeCalculator, which
 * bindDataSource and addToMap register on the route data source. Their callbacks update the fields
 * here and call the private helpers, often through uiHandler so that map work runs on the main
 * looper. The map arrives later through setMap or addToMap, so many methods first check it for
 * null. startNavi and stopNavi bracket a session; removeFromMap unregisters the listeners and
 * removes the markers, and onDestroy drops the map.
 */
package com.fenrano.api;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.core.SurfaceChangeListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.CompassDescriptor;
import com.didi.navi.outer.navigation.NaviMissionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.Looper;
import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.EnlargeOption;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.util.PolylineUtils;
import order_route_api_proto.OrderRouteApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v3;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.TrafficHintShowBarn;
import com.didi.map.common.MapAssets;
import java.util.Arrays;
import java.util.Iterator;
import com.didi.hawaii.basic.ApolloHawaii;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.MapView;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.GeoPoint;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import android.graphics.Bitmap;
import com.didi.map.MapApolloHawaii;
import com.didi.map.outer.model.LatLngBounds;
import android.graphics.Point;
import com.didi.map.common.utils.SystemUtil;
import android.text.TextUtils;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawiinav.common.utils.OmegaExtParams;
import android.graphics.Color;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import android.os.Message;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

/**
 * Holds the map-side state of a navigation session. Every final field below must be assigned
 * exactly once in each constructor.
 *
 * Map overlay for one navigation session. Engine callbacks arrive through navEventListener and
 * mapUpdateListener, and the work they trigger is spread over the controllers created at the end
 * of the constructor.
 *
 * Draws the navigation routes, route bubbles, start and end markers and the car marker on a
 * DidiMap. Most public entry points return quietly while the map is null.
 *
 * Draws navigation routes on a DidiMap and moves the camera to fit them, using stored margins when
 * the camera is locked.
 */
public class NavigationView implements NavigationOverlay {

    /**
     * Per-view display switches with their defaults. The private constructor means only code
     * inside NavigationView can create one.
     *
     * Per-view display switches with their starting values. The private constructor means only
     * NavigationView creates it.
     *
     * Defaults for every flag. The private constructor limits creation to NavigationView.
     *
     * Display switches for the overlay. Instances are created only inside this class, and the
     * constructor sets the defaults.
     *
     * Display switches read when polylines are built. setCarMarkerVisible writes showMainRoute,
     * and start and end markers are only created while dimmed is true.
     *
     * Display switches, with defaults set here. drawTraffic also decides whether alternate routes
     * count toward camera bounds, and animated gates camera follow on zoom.
     */
    static class DisplayConfig {
        boolean showMainRoute = true;
        /**
         * Passed to setCarVisible when createDirectionMarker first sets up the car marker, so it
         * decides the marker's initial following flag.
         */
        boolean drawArrow = true;
        /**
         * setMultiRouteVisible writes this flag. While it is false, newly added alternate
         * polylines get no bubble and keep their default alpha, and only the current route is
         * counted when route bounds are built.
         */
        boolean drawTraffic = true;
        /**
         * Decides whether the main polyline shows its arrow when addNaviPolyline or
         * updateTrafficLines creates it, and whether addRoutePolyline animates the selected line.
         */
        boolean animateRoute = true;
        /**
         * The style currently applied to the car icon. getCarBitmap picks the right, back or grey
         * icons for style 4, and setFullScreen keeps the car hidden for styles 2 and 4.
         */
        int carStyle = 1;
        /**
         * The last style asked for through changeVehicleStyle, stored even while no car marker
         * exists. createDirectionMarker passes it back to changeVehicleStyle once the marker is
         * set up.
         */
        int carStyleFallback = 1;
        /**
         * Written by setIsEraseLine and copied onto every new polyline as destination-marker
         * visibility, show-destination or border visibility, depending on which add path builds
         * the line.
         */
        boolean showDestMarker = false;
        /**
         * Applied to the camera controller's visibility by setGuideVisible, and applied again by
         * refreshMapOverlays each time the destination overlays are placed.
         */
        boolean guideVisible = true;
        /**
         * Written by set3DArrowVisible. addTurnArrow draws the arrow only while this is true and
         * the map mode is 1; in every other case it clears the arrow with index -1.
         */
        boolean showArrow = true;
        boolean showIllegalPark = true;
        /**
         * Copied into each new polyline's congestion visibility by addNaviPolyline and
         * updateTrafficLines.
         */
        boolean showCongestion = true;
        /**
         * Written only by setOverlayVisibleFlag and read by populate.
         */
        boolean dimmed = false;
        /**
         * Written by setCameraFollow(boolean) and returned by isCollideRectsEnabled. onZoomChanged
         * makes the camera layers follow only when this is true and the zoom is at least 15.
         */
        boolean animated = true;
        boolean arrowVisible = true;
        boolean showRoute = true;
        boolean showTraffic = true;
        boolean showCamera = true;
        int carStyleNight = 1;
        boolean showStreetView = false;
        boolean showLane = true;
        boolean showEnlarge = true;
        boolean showSpeed = true;
        boolean showBubble = true;
        /**
         * The last value passed to setCarVisible. It is kept even when setDestVanishByScaleLevel
         * forces the marker's following flag off.
         */
        boolean showCar = true;
        boolean drawCamera = true;
        /**
         * setLightsVisible writes this. addLightMarkers adds nothing while it is false.
         */
        boolean showLights = true;
        /**
         * The last value applied by setMainRouteVisible, which returns early when called again
         * with the same value.
         */
        boolean mainRouteVisible = true;
        boolean showStartMarker = true;
        int routeLineStyle = 1;
        /**
         * Passed as the arrow style of the selected route's polyline options in addNaviPolyline.
         */
        int arrowStyle = 1;
        boolean showCompass = false;
        boolean showTrafficLights = true;
        boolean showCameras = true;
        boolean showBubbles = true;
        boolean autoZoom = true;
        boolean showMjo = false;
        boolean showLabels = true;

        private DisplayConfig() {
        }
    }

    /**
     * The private constructor means only NavigationView can create these.
     */
    // 0：图标，1：气泡
    static class IllegalParkMsg {
        /**
         * The key that matches engine events to this alert. showNoParkMsg, showNoParkBubble,
         * updateNoParkMsg and hideNoParkMsg each find the alert with a linear scan of
         * illegalParkMsgs.
         */
        private int eventId;
        private LatLng startPos;
        private LatLng endPos;
        /**
         * Copied from the event when the alert is created; no other code here reads it.
         */
        private int iconCoorIdx;
        private LatLng iconPos;
        /**
         * Chooses how the alert is removed. hideNoParkMsg removes the icon marker for type 0 and
         * hides the big bubble otherwise; clearNoParkMsgs removes through g(eventId) for every
         * type other than 0.
         */
        private int showType;
        /**
         * The icon position answered by the route's queryParkIcon. createNoParkMarker prefers it
         * and falls back to iconPos when the query returned null.
         */
        private LatLng iconLastPos;
        /**
         * Filled by createNoParkMarker and removed by showNoParkBubble before the alert turns into
         * a big bubble. It can be null when there was no map.
         */
        private MapMarker iconMarker;
        /**
         * With startCoorIdx, this gives the route point indexes the big bubble spans.
         * updateNoParkMsg rewrites both from later events.
         */
        private int endCoorIdx;
        /**
         * With startOffsetRate, copied from the event and handed to the route's addParkSection
         * together with the two indexes.
         */
        private float endOffsetRate;
        private long routeId;
        private int startCoorIdx;
        private float startOffsetRate;

        private IllegalParkMsg() {
        }

        @Override
        public String toString() {
            return "IllegalParkMsg{routeId=" + routeId + ", eventId=" + eventId + ", showType=" + showType + ", startCoorIdx="
                    + startCoorIdx + ", startPos=" + startPos + ", endCoorIdx=" + endCoorIdx + ", endPos=" + endPos
                    + ", iconCoorIdx=" + iconCoorIdx + ", iconPos=" + iconPos + ", iconLastPos=" + iconLastPos + ", iconMarker=" + iconMarker
                    + ", startOffsetRate=" + startOffsetRate + ", endOffsetRate=" + endOffsetRate + "}";
        }
    }

    /**
     * Copied into maxMapLevel by the constructor.
     */
    private static final int MAX_MAP_LEVEL = 99;
    private static final String LINE_START_POINT_ICON = "line_strat_point.png";
    private static final String LINE_END_POINT_ICON = "line_end_point.png";
    private static final String MISSION_ICON = "mission.png";
    /**
     * 850 ms is the same duration as the literal used by the follow-camera animation in
     * onUpdateMapView and by animateCameraWithPosition.
     */
    private static final long LONG_ANIM_DURATION_MS = 850L;
    private static final long SHORT_ANIM_DURATION_MS = 600L;
    private static final float SCALE_NORMAL = 1.0f;
    private static final float ALPHA_OPAQUE = 1.0f;
    private static final float ZOOM_RATIO_NORMAL = 1.0f;
    private static final float CENTER_Y_RATIO = 0.8f;
    private static final float RIGHT_BOTTOM_X = 0.65f;
    private static final float RIGHT_BOTTOM_Y = 0.8f;
    private static final float CENTER_X_RATIO = 0.5f;
    private static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;
    private static final float GUIDE_ICON_ANCHOR_X = 0.8f;
    private static final float GUIDE_ICON_ANCHOR_Y = 0.5f;
    /**
     * Corner bubble asset prefixes. showDynamicRouteBubbles spells the same names out and appends
     * an _a or _b .9.png suffix.
     */
    private static final String BUBBLE_LEFT_TOP = "dynamic/dynamic_route_bubble_left_top";
    private static final String BUBBLE_LEFT_BOTTOM = "dynamic/dynamic_route_bubble_left_bottom";
    private static final String BUBBLE_RIGHT_TOP = "dynamic/dynamic_route_bubble_right_top";
    private static final String BUBBLE_RIGHT_BOTTOM = "dynamic/dynamic_route_bubble_right_bottom";
    // Route textures: day, night, unselected day, unselected night
    private static final String[] COLOR_TEXTURES = {"color_texture.png", "color_texture_night.png", "color_texture_unselected.png",
            "color_texture_unselected_night.png"};
    private float routeLineWidth;
    private boolean nightMode;
    private boolean trafficEnabled;
    /**
     * Link infos from updateMjoLinks, stored only while a map is attached. processMjoShow refuses
     * to start while this is null or empty.
     */
    private ArrayList<DidiMapExt.MJOLinkInfo> cachedLinkInfos;
    /**
     * Created by setMJOEnabled(true) and destroyed by closeMjoBinder. While MJO is loading or
     * showing, updateMap binds each fix onto the MJO spline through it.
     */
    private BindEngine mjoBinder;
    private CameraLayerListener guideLayer;
    private DidiMap.MultiPositionInfoWindowLocatorAdapter infoWindowLocatorAdapter;
    /**
     * The MJO payload set by setCachedMjoBytes. processMjoShow closes the request instead of
     * loading while this is null or empty.
     */
    private byte[] cachedMjoBytes;
    /**
     * The guide icon placement values (offset, distance, position, scale) are set together by
     * setTrafficGuideBarn and passed to TrafficHintShowBarn.makeBarn each time the icon is drawn.
     */
    private LatLng guideIconPosition;
    private double guideIconScale;
    private PointF guideIconAnchor;
    private double guideIconOffsetX;
    private List<DidiMap.ViewBounds> viewBounds;
    private Rect visibleRect;
    private boolean viewBoundsChanged;
    private int compassHeight;
    /**
     * Public and non-final, so code outside this class can read or replace the car marker. The
     * same holds for map below.
     */
    // 默认地图小车
    public MapControlWrapper carMarker;
    /**
     * True between startNavi and stopNavi. Camera following, camera descriptors, traffic light
     * markers and label manager visibility all check it.
     */
    private boolean boIsNavigation;
    private PointF rightBottom;
    private final String TAG;
    /**
     * arrowColorIndex, arrowDirection, arrowFlipped and the other arrow fields read in
     * updateRouteLineOnUi come from the engine's arrow info, or are set to -1 and zeros by
     * resetArrowInfo.
     */
    private int arrowColorIndex;
    private int arrowDirection;
    private boolean arrowFlipped;
    private boolean isDestroyed;
    /**
     * True while a route or camera animation runs. Main lines created by updateTrafficLines start
     * transparent while it is set, and onUpdateMapView skips camera work during a running
     * animation.
     */
    private boolean duringAnimate;
    /**
     * Bound to the main looper. Engine callbacks and the async add, clear and bubble methods post
     * their map work through it.
     */
    private final Handler uiHandler;
    private List<MapMarker> labelMarkers;
    /**
     * cameraOffsetX and cameraOffsetY are the proportions of the space between the margins where
     * the car is placed in mode 1. The constructor defaults are 0.5 across and 0.73 down.
     */
    private float cameraOffsetX;
    private float cameraOffsetY;
    /**
     * The vertical center proportion used by applyMapCenter in modes other than 1, 2, 22 and 5.
     * setNaviFixingProportion2D sets it.
     */
    private float cameraOffsetYBase;
    private float arrowWidth;
    private boolean lockCamera;
    /**
     * A bubble id for removeNaviBubble; the -1 set by the constructor makes removeNaviBubble skip
     * the map call.
     */
    private long lastUpdateTime;
    /**
     * Cleared by startNavi, by stopNavi and, in mode 1, by setRefreshNeeded; set at the end of
     * every processed onUpdateMapView. In mode 3 the first update snaps the camera while it is
     * false, and trail drawing waits for it.
     */
    private boolean hasFirstUpdate;
    /**
     * hideAllBubbles and bubbleState hold the last info-window flag and gravity. They go to the
     * car marker now and again when setupCarMarker first sets up the marker.
     */
    private boolean hideAllBubbles;
    /**
     * The guide icon switch. setTrafficGuideIconState changes it and re-evaluates the icon, and
     * isGuideIconVisible requires it.
     */
    private boolean bubbleEnabled;
    private boolean isPendingRemove;
    private int bubbleState;
    private int arrowExtraStyle;
    private NaviMissionListener missionListener;
    /**
     * Missions announced by onMissionInfo, keyed by mission id, until clearMission removes the
     * shown one or startNavi or stopNavi empties the map.
     */
    private HashMap<Long, NaviMissionListener.MissionInfo> missionMap;
    private MapMarker missionMarker;
    /**
     * The id of the mission whose marker is on the map, or -1. While it is not -1, onMissionInfo
     * only reports new missions and does not pass them on.
     */
    private long missionId;
    private boolean missionVisible;
    private long lastMissionTime;
    /**
     * The breath state last applied to the car marker. isBreathHiddenLately is the state the
     * latest speed info asks for, and updateBreath only calls the marker when the two differ.
     */
    private boolean isBreathHidden;
    private boolean isBreathHiddenLately;
    /**
     * True while a mission detail is on the map. clearMission and onWayOut only reset mission
     * state while it is set.
     */
    private boolean isDetailShown;
    /**
     * While true, applyMapCenter returns before changing the map center.
     */
    private boolean iconsLoaded;
    private boolean isIconsLoaded;
    /**
     * Set by notifyBigShow. isGuideIconVisible hides the guide icon while it is true.
     */
    private boolean cameraFollowing;
    private final AccidentBubbleManager bubbleManager;
    private boolean collideBubblesVisible;
    public DidiMap map;
    private CarMarkerBitmap carIcon;
    private CarMarkerBitmap nightCarIcon;
    private CarMarkerBitmap compassIcon;
    private boolean isEnlarged;
    private CarMarkerBitmap arrowIcon;
    /**
     * The overlay visibility from setOverlayVisible. A main line created by updateTrafficLines
     * while it is false is hidden at once.
     */
    private boolean isActive;
    /**
     * True between startAvoidJam and hideAvoidJamSelectRouteScene. While it is set, main and
     * alternate line alphas are kept at 0 and multi-route bubbles use role 1.
     */
    private boolean avoidJamActive;
    /**
     * startMarker and endMarker are created by populate only while config.dimmed is true, moved to
     * the route ends on later populates, and removed by removeFromMap.
     */
    private MapMarker startMarker;
    private MapMarker endMarker;
    private MapMarker destinationMarker;
    private RouteLine currentRouteLine;
    private RouteLine selectedRouteLine;
    private ArrayList<RouteLine> extraRouteLines;
    /**
     * The alternate (not selected) polylines added by addNaviPolyline. Each of them is also in
     * allRoutePolylines.
     */
    private ArrayList<RouteLine> routeLines;
    private boolean isRouteAttached;
    private boolean endMarkerVisible;
    /**
     * A copy of the current route's points with nulls dropped, rebuilt by updateRouteLineOnUi and
     * updateTrafficLines. RoutePositionTracker and getRemainingPoints index into it.
     */
    private List<LatLng> routePoints;
    /**
     * A copy of the guide line's end point. refreshMapOverlays falls back to the wrapper's
     * destination while it is null.
     */
    private LatLng destination;
    /**
     * The integer part of the zoom level from onLevelChanged, reset to 0 by startNavi.
     * getUpdateCount returns it.
     */
    private int mapLevel;
    /**
     * Package-private, so other classes in com.fenrano.api can read or write the screen size
     * directly.
     */
    int screenWidth;
    int screenHeight;
    private boolean isNaviVisible;
    private boolean isInitialized;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    /**
     * A copy of enableAnimation, which the constructor sets to false; isAnimateEnabled returns it.
     */
    private final boolean animationEnabled;
    private int arrowStyle;
    private double arrowScale;
    private float zoomScale;
    private int lineColor;
    private int lineBorderColor;
    private int lineWidthPx;
    /**
     * Set true by setTrafficGuideBarn and false by stopNavi. processGuideIcon does nothing while
     * it is false.
     */
    private boolean following;
    private int routeIndex;
    private boolean bubbleVisible;
    /**
     * True from the moment an MJO spline is handed to mjoBinder until the load finishes, fails or
     * is closed. isNaviViewShowing counts it as showing.
     */
    private boolean isMjoLoading;
    /**
     * Set once createDirectionMarker has configured the car marker; later calls only move the
     * marker.
     */
    boolean directionMarkerCreated;
    private boolean hasRoute;
    /**
     * Set by setTopMarginEnabled. While it is true, a positive 3D top margin is added to the top
     * value passed to the map's line margin.
     */
    private boolean hasTopOffset;
    private boolean isTrafficEnabled;
    private boolean cameraFollowEnabled;
    /**
     * Cleared when MJO loads and set after each successful bind. updateMap passes it to the
     * marker's animateCamera.
     */
    private boolean hasMjoBound;
    /**
     * Counts bind failures in a row in updateMap. Four in a row hide MJO, and a successful bind
     * sets it back to 0.
     */
    private int lastEventId;
    /**
     * Map visibility from setMapVisibility. While it is false MJO is not shown, and processMjoHide
     * closes with false instead of true.
     */
    private boolean isAlive;
    private boolean mjoVisible;
    private boolean illegalParkEnabled;
    /**
     * No-parking alerts currently on the map, one per event id.
     */
    private List<NavigationView.IllegalParkMsg> illegalParkMsgs;
    private boolean autoZoomEnabled;
    private final int maxMapLevel;
    private boolean surfaceReady;
    private SurfaceChangeListener surfaceChangeListener;
    private boolean surfaceChanged;
    private boolean overviewMode;
    private boolean dynamicBubbleEnabled;
    private LableMarkerManager.LabelStyle dynamicSelectListener;
    private LableMarkerManager.LabelStyle labelStyleB;
    private boolean collideEnabled;
    /**
     * Traffic light markers added by addLightMarkers. Each is also registered with routeLayer and
     * counted in getCollideRects.
     */
    private ArrayList<MapMarker> lightMarkers;
    /**
     * Multi-route bubble markers. The label manager receives this list as its collide markers
     * after each add or clear.
     */
    private List<MapMarker> collideBubbleMarkers;
    private String leftTopBubble;
    private String leftBottomBubble;
    private String rightTopBubble;
    private String rightBottomBubble;
    private String leftTopBubbleNight;
    private String leftBottomBubbleNight;
    private String rightTopBubbleNight;
    private String rightBottomBubbleNight;
    /**
     * Builds the bubble bitmaps. It is cleared along with the collide bubbles and on
     * removeFromMap.
     */
    private MarkerBitmapBuilder markerBitmapUtil;
    private boolean mjoEnabled;
    private boolean mjoShown;
    private boolean mjoRequested;
    private DidiMapExt.MJOListener mjoListener;
    private long mjoStartTime;
    private Handler handler;
    private boolean mjoPending;
    private final NavigationWrapper_V2 navigationWrapper;
    private MemoryMonitor memoryMonitor;
    /**
     * config and displayConfig refer to the same DisplayConfig object, assigned in the
     * constructor.
     */
    private final DisplayConfig config;
    /**
     * Holds the arrow animation switch that is copied onto every selected polyline and onto the
     * main route by setArrowAnimationEnable.
     */
    private final RouteRefreshGate arrowAnimation;
    /**
     * The same manager object as avoidJamController, assigned in one chained statement in the
     * constructor.
     */
    private final AvoidJamRouteManager avoidJamControllerRef;
    private final RouteSectionHelper mjoController;
    private final NavRouteQuery routeDataSource;
    private final LocationMarkerController cameraController;
    private final CompassResources carBitmapProvider;
    private final BestViewHelper lineRenderer;
    private CameraLayerListener routeLayer;
    private RoadNameView routeNameView;
    private boolean pendingCameraAnimation;
    /**
     * Route line width from setNavigationLineWidth. While it is 0, lines keep the widths their add
     * path chose.
     */
    private int initCount;
    private int updateCount;
    private float cameraOffsetXBase;
    /**
     * Passed as the fadeIn option of no-parking icon markers.
     */
    private boolean fadeIn;
    /**
     * True from a successful MJO load until onMJOHideSuccess. While it is set, bound fixes drive
     * the car and onUpdateMapView stops before the regular follow steps.
     */
    private boolean mjoShowing;
    private int lastEventCount;
    /**
     * The time of the last successful MJO load, -1 before any. closeCurrentMjo compares it with
     * the current time to choose the close call.
     */
    private long mjoShowTime;
    /**
     * While true, onOverviewRefresh is ignored and taps on role 1 bubbles go to the select-route
     * scene handler.
     */
    private boolean inSelectRouteScene;
    private boolean noParkBubbleEnabled;
    /**
     * Set by setDensityChanged and returned by isRouteVisible. onNaviModeChanged does nothing
     * while it is false.
     */
    private boolean densityChanged;
    /**
     * Elements and priorities for the best view from setElementsInDestBestView.
     * updateBestViewElements merges it with the end marker.
     */
    private Map<RouteElement, Integer> markerIndexMap;
    private final TrailPointTracker trailTracker;
    private LocationPushHandler navEventListener;
    private boolean routeOverlayEnabled;
    /**
     * startMarkerIcon and endMarkerIcon hold the light and grey locator icons loaded by
     * setupCarMarker. getCarBitmap falls back to them when no caller icons are set.
     */
    private CarMarkerBitmap startMarkerIcon;
    private CarMarkerBitmap endMarkerIcon;
    private CarMarkerBitmap wayPointIcon;
    private boolean iconsReady;
    private RouteTrailDrawer trailDrawer;
    /**
     * Records the furthest segment index from valid attachments; see RoutePositionTracker.
     */
    private RoutePositionTracker passedIndexTracker;
    private MapMarker wayPointMarker;
    /**
     * The selected route's polyline. addNaviPolyline replaces it and removes the old line, and the
     * clear and remove paths set it to null.
     */
    private RouteLine mainRoute;
    /**
     * The polyline addRoutePolyline built for the engine's selected route id. updateTrafficLines
     * refreshes it together with the main route, and hideAvoidJamSelectRouteScene drops it.
     */
    private RouteLine secondaryRouteLine;
    /**
     * Every polyline added here, main and alternates, so the clear, hide and texture paths can
     * reach all of them.
     */
    private List<RouteLine> allRoutePolylines;
    /**
     * The engine's follow switch from setFollowEnabled. Car placement and camera following in
     * onUpdateMapView require it.
     */
    private boolean followEnabled;
    /**
     * anchorLatLng and anchorIndex hold the car position and anchor index of the previous
     * getRemainingPoints call.
     */
    private LatLng anchorLatLng;
    private int anchorIndex;
    /**
     * bottomMargin and lastTilt are set together by setNaviBarHeight. getNavigationLineMargins
     * reads them, and bottomMargin is also the bottom padding when the camera is not locked.
     */
    int bottomMargin;
    int lastTilt;
    /**
     * The animate flag of the last setCameraFollow(boolean, boolean) call, passed on to the line
     * renderer's route updates.
     */
    private boolean animateFollow;
    /**
     * Line margins, 15 px each until setNavigationLineMargin replaces them. The surface listener,
     * toMapCenterX and the camera fits read them.
     */
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    private final boolean enableAnimation;
    /**
     * Turn arrow values taken from the engine's arrow info in onUpdateMapView and reused when a
     * line point change redraws the arrow.
     */
    private int arrowIndex;
    private double arrowDistance;
    private float arrowLength;
    private int arrowStartIndex;
    private int arrowEndIndex;
    private int arrowTurnType;
    private boolean hasNextArrow;
    /**
     * The raw polyline type from the engine. PolylineUtils.getPolylineType maps it before the main
     * route receives it.
     */
    private int polylineType;
    private boolean hasUpdateLinePoints;
    /**
     * Set by setRouteShowing and returned by isRouteShowing.
     */
    private boolean isDragging;
    /**
     * Set by both arrival callbacks and cleared by onLeaveDestination.
     */
    boolean isArrived;
    private boolean isFollowCamera;
    private boolean locationSwitching;
    /**
     * Set when the location source recovers or navigation resumes. The next mode 1 follow update
     * does a full route update and clears it.
     */
    private boolean needResetCamera;
    /**
     * Set once setNavigationLineMargin has run. From then on, camera fits use the stored margins
     * instead of the defaults based on the bar height.
     */
    private boolean isCameraLocked;
    private boolean isIconShow;
    private boolean isHighlighted;
    private final int maxBubbleCount;
    /**
     * Set by startNavi, starting true and set back to true by stopNavi. While it is true, cameras
     * are cleared, turn arrows are skipped and the car is not followed.
     */
    private boolean isNaviLight;
    /**
     * True while traffic light markers are on the map, so addLightMarkers does not add them twice;
     * removeLightMarkers clears it.
     */
    private boolean isLocked;
    private LableMarkerManager.LabelStyle labelClickListener;
    /**
     * True while multi-route bubbles are on the map; addMultiRouteMarker and onNaviModeChanged
     * keep it current.
     */
    private boolean hasBubbles;
    private String labelLeftDay;
    private String labelRightDay;
    private String labelLeft3Day;
    private String labelRight3Day;
    private String labelLeftNight;
    private String labelRightNight;
    private String labelLeft3Night;
    private String labelRight3Night;
    private long lastMjoTime;
    private final NaviController naviController;
    private final DisplayConfig displayConfig;
    private final DestAreaOverlay bubbleRenderer;
    private final AnimationController animationController;
    private final RouteEventController routeEventController;
    private final TrafficSectionController trafficSectionController;
    private final OverviewController overviewController;
    private UnreasonableRouteReasonDisplay unreasonableRouteDisplay;

    /**
     * Builds the listeners first, then the helpers in the order each one needs. routeDataSource is
     * assigned before the jam manager, the best-view helper and bindDataSource read it, and
     * cameraController, config and bubbleRenderer exist before initOverlays runs. No map is known
     * yet, so initOverlays returns at once, and the overlays appear when setMap or addToMap
     * supplies a map and startNavi or a later refresh runs.
     */
    public NavigationView(NaviController naviController, NavigationWrapper_V2 navigationWrapper) {
        TAG = "NavigationView";
        initCount = 0;
        updateCount = 0;
        hasFirstUpdate = false;
        iconsLoaded = false;
        isActive = true;
        // Bound to the main looper, so posted work runs on the UI thread whichever thread builds
        // the view.
        uiHandler = new Handler(Looper.getMainLooper());
        lightMarkers = new ArrayList<>();
        cameraOffsetX = 0.5F;
        cameraOffsetY = 0.73F;
        cameraOffsetXBase = 0.5F;
        cameraOffsetYBase = 0.5F;
        fadeIn = true;
        // -1 tells removeNaviBubble that there is no bubble id to remove.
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
        // -1 means that no mission is on the map.
        missionId = -1L;
        isAlive = true;
        mjoShowTime = -1L;
        inSelectRouteScene = false;
        isEnlarged = false;
        noParkBubbleEnabled = NaviFeatureFlags.NOPARK_BUBBLE_ENABLED;
        isTrafficEnabled = true;
        densityChanged = false;
        endMarkerVisible = false;
        markerIndexMap = null;
        trailTracker = new TrailPointTracker();
        // Receives engine pushes. bindDataSource and addToMap register it as the location push
        // handler, and removeFromMap unregisters it.
        navEventListener = new LocationPushHandler() {
            @Override
            public void onArriveDestination(NavArrivedEventBackInfo navArrivedEventBackInfo) {
                isArrived = true;
            }

            @Override
            public void onPolylineTypeChanged(String routeId, int type, long[] changedPointIdx) {
                // Keeps the raw type for later arrow redraws and gives the mapped type to the main
                // route now.
                polylineType = type;
                int lineType = PolylineUtils.getPolylineType(type);
                if (mainRoute != null)
                {
                    mainRoute.setPolylineType(lineType);
                }
            }

            @Override
            public void onResourceDownloaded(String key, byte[] data, boolean result) {
                // Data is added only when the download succeeded and a map exists. When map.cJ()
                // returns false, an EnlargeOption is first built from the two int pairs, cu() as
                // the origin and ct() as the size, with the night flag. Example: origin (10, 20)
                // and size (300, 200) give the rectangle 10, 20, 310, 220. Then map.c receives the
                // key and the bytes.
                if (result && map != null)
                {
                    DidiMapExt ext = (DidiMapExt) map;
                    HWLog.i("NavigationView", "multiEnlarge|after_download|add_data_to_render|key=" + key);
                    if (!map.cJ()) {
                        int[] size = ext.ct();
                        int[] origin = ext.cu();
                        int left;
                        int top;
                        EnlargeOption enlargeOption = new EnlargeOption(new Rect(left = origin[0], top = origin[1], size[0] + left,
                                size[1] + top), navigationWrapper.getNavigationFlag().isNight());
                        map.a(enlargeOption, false, 4);
                    }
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
                // A null or empty list leaves the shown cameras as they are.
                if (list == null || list.size() == 0)
                {
                    return;
                }

                // Cameras are drawn only while navigating with isNaviLight off; in every other
                // case the route layer is cleared.
                if (boIsNavigation && !isNaviLight)
                {
                    routeLayer.showCameras(list);
                } else {
                    routeLayer.clear();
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
                // Plays the prompt through the controller and reports 1 back to the engine.
                return 1;
            }

            @Override
            public void postTtsStrToAiServer(String ttsText) {
                naviController.postTtsStrToAiServer(ttsText);
            }

            @Override
            public void onTrafficLinesUpdate(final ArrayList<Integer> trafficLightLines,
                                             final ArrayList<Integer> nextTrafficLightLines) {
                // Posted to the UI thread. nextTrafficLightLines becomes updateTrafficLines' point
                // index list and trafficLightLines its traffic list.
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
                // Only routes other than the controller's current route are handed on to
                // mjoController.
                if (!routeId.equals(naviController.getCurrentRoute().getRouteId())) {
                    addRouteSections(routeId, constructList, mjoIncidents);
                }
            }

            @Override
            public void onOverviewRefresh() {
                // Overview refreshes are skipped while the select-route scene is active.
                if (inSelectRouteScene)
                {
                    return;
                }
                overviewController.refresh();
            }

            @Override
            public void onCurRouteName(String routeName) {
                // A null or empty name, or no map, hides the road name view. Otherwise the name
                // goes to the label manager's callback and to the road name view, which is then
                // allowed to show.
                if (routeName == null || map == null || routeName.length() <= 0) {
                    HWLog.i("hw", "curRoadname===" + routeName);
                    setCurRouteNameVisible(false);

                } else {
                    LableMarkerManager j = map.getLableMarkerManager();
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
                if (routeCalculate != null && routeCalculate.data != null) {
                    try {
                        // Only the event field of the parsed response is forwarded, and only when
                        // it is non-empty. A parse failure is printed and dropped.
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
                // When mode is true, the list replaces the guide layer's cameras. When it is
                // false, each listed camera is updated one by one, and a null list is skipped.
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
                    routeNameView.handleOverlayEvent(overlay);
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
                // A street view at the destination switches the best-view helper into end-view
                // mode, and hiding the street view switches it back.
                lineRenderer.setEndViewMode(true);
            }

            @Override
            public void onStreetViewHide() {
                lineRenderer.setEndViewMode(false);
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
                if (event == null) {
                    HWLog.i("NavigationView", "onDisplayReasonForUnreasonableRoute||info is null");
                    return;
                }
                // The event is tagged with the current route id before it is added or removed.
                event.setRouteId(naviController.getCurrentRoute().getRouteId());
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
        passedIndexTracker = new RoutePositionTracker();
        startMarker = null;
        endMarker = null;
        wayPointMarker = null;
        mainRoute = null;
        secondaryRouteLine = null;
        routeLines = new ArrayList<>();
        allRoutePolylines = new ArrayList<>();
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
        // The route listener registered through setNaviEventListener. It carries the per-fix map
        // update in onUpdateMapView plus the MJO, mission, margin and location-source callbacks.
        routeCalculator = new NaviEventListener() {
            private Runnable delayedTask;
            // Limits the line-points analytics event to the first time it occurs for this
            // listener.
            boolean logLinePointsOnce = true;
            private boolean pendingReset = false;

            @Override
            public void onRouteUpdate(NavigationAttachResult location) {
                // Only locations attached to the route move the car point. The offset comes from
                // countPassedEventPoints for that segment.
                if (location != null && location.isValidAttach && mainRoute != null) {
                    int offset = countPassedEventPoints(location.segmentIndex);
                    mainRoute.updateCarPoint(location.segmentIndex, location.location, offset, (int) location.routeOffset);
                }
            }

            @Override
            public void onUpdateMapView(NavigationAttachResult location, MatchedPoint intersectionInfo, boolean changed) {
                // The update runs only while the drawn main route's id equals the controller's
                // current route id parsed as a long. When they differ, the camera controller is
                // told of the mismatch at the end instead.
                if (naviController != null && naviController.getCurrentRoute() != null && mainRoute != null
                        && mainRoute.getRouteId() == Long.parseLong(naviController.getCurrentRoute().getRouteId())) {
                    HWLog.i("NavigationView", "onUpdateMapView called");
                    try {
                        if (map == null) {
                            HWLog.d("navsdk", "NavigationView-onUpdateMapView---checkroute map==null");
                            return;
                        }
                        // Capped at 2, so it only tells apart zero, one and more updates.
                        if (updateCount < 2) {
                            updateCount++;
                        }
                        ApiVersion.ArrowInfo arrowInfo = routeDataSource.getArrowInfo();
                        // Arrow values are refreshed only when the fix came with intersection
                        // info. Without arrow info, the stored values are reset.
                        if (intersectionInfo != null) {
                            if (arrowInfo != null) {
                                // When a next arrow is announced, its index and distance replace
                                // those of the current arrow.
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
                                resetArrowInfo();
                            }
                            // A non-negative index redraws the arrow, or clears it for
                            // intersection types 60 to 62, and clears the pending line-points flag
                            // because the arrow is now current.
                            if (arrowIndex >= 0) {
                                if (isSpecialIntersection(intersectionInfo.intersection)) {
                                    addTurnArrow(-1, 0.0, 0, 0, 0, 0);
                                } else {
                                    if (mainRoute != null) {
                                        mainRoute.setPolylineType(PolylineUtils.getPolylineType(polylineType));
                                    }
                                    addTurnArrow(arrowIndex, arrowLength, arrowStartIndex, arrowEndIndex, arrowTurnType,
                                            hasNextArrow ? 1 : 0);
                                }
                                hasUpdateLinePoints = false;
                            }
                        }
                        // A pending change of line points redraws the arrow from the stored
                        // values, except in mode 2, and the analytics event is logged only once.
                        if (hasUpdateLinePoints) {
                            hasUpdateLinePoints = false;
                            if (intersectionInfo != null && mainRoute != null && navigationWrapper.getNavigationFlag().getNaviMode() != 2) {
                                if (isSpecialIntersection(intersectionInfo.intersection)) {
                                    addTurnArrow(-1, 0.0, 0, 0, 0, 0);
                                } else {
                                    if (mainRoute != null) {
                                        mainRoute.setPolylineType(PolylineUtils.getPolylineType(polylineType));
                                    }
                                    addTurnArrow(arrowIndex, arrowLength, arrowStartIndex, arrowEndIndex, arrowTurnType,
                                            hasNextArrow ? 1 : 0);
                                }
                            }
                            HWLog.i("hw", "test boHasUpdateLinePoints use");
                            if (logLinePointsOnce) {
                                NavOmegaEvents.reportHasUpdateLinePoints("test boHasUpdateLinePoints use");
                                logLinePointsOnce = false;
                            }
                        }
                        // With the new bind switch on, a showing MJO takes over, so the regular
                        // update stops here.
                        if (NaviFeatureFlags.MJO_BINDVP_ENABLED && mjoShowing) {
                            HWLog.i("mjobind", "bind return by new HAWAII_NAVI_MJO_BIND");
                            return;
                        }
                        // While MJO is loading or showing, the fix first goes to updateMap; once
                        // MJO shows, nothing below runs.
                        if (isMjoBindEnabled()) {
                            updateMap(location);
                            if (mjoShowing) {
                                return;
                            }
                        }
                        // While the track is recorded, the fix's position, direction, accuracy,
                        // speed and time are copied into a TrackPoint and saved.
                        if (naviController.isTrackRecording()) {
                            TrackPoint trackPoint = new TrackPoint();
                            trackPoint.latitude = location.location.latitude;
                            trackPoint.longitude = location.location.longitude;
                            trackPoint.direction = location.direction;
                            trackPoint.accuracy = location.locationAccuracy;
                            trackPoint.velocity = location.velocity;
                            trackPoint.time = location.timeStamp;
                            recordLocation(trackPoint);
                        }
                        // In mode 1, navigating with following on and isNaviLight off, the car
                        // moves to the fix before any camera step.
                        if (boIsNavigation && followEnabled && location != null && navigationWrapper.getNavigationFlag().getNaviMode() == 1
                                && !isNaviLight && carMarker != null) {
                            carMarker.setPositionAndAngle(location.location, location.direction);
                        }
                        // The first fix with no car marker sets the marker up. If the map gives
                        // none, the method stops before any camera work.
                        if (carMarker == null && location != null) {
                            setupCarMarker(location.location, 0.0F);
                            NaviRoute naviRoute = naviController.getCurrentRoute();
                            if (naviRoute != null && trailDrawer != null) {
                                trailDrawer.setRoute(naviRoute);
                            }
                        }
                        if (carMarker == null) {
                            HWLog.d("navsdk", "NavigationView-onUpdateMapView---checkroute carMarker==null");
                            return;
                        }
                        if (boIsNavigation && followEnabled) {
                            setCameraFollow(true, false);
                        }
                        // Mode 1 following: a pending reset does a full route update, and
                        // otherwise a smooth update runs. When an animation is pending but none is
                        // running, the camera instead animates for 850 ms to a position built from
                        // the fix with 19, 17 and 360 minus the heading, so heading 90 gives 270.
                        // duringAnimate stays set until that animation finishes or is cancelled.
                        if (boIsNavigation && followEnabled && location != null && navigationWrapper.getNavigationFlag().getNaviMode() == 1) {
                            if (needResetCamera) {
                                needResetCamera = false;
                                lineRenderer.updateRoute(animateFollow, location, navigationWrapper.getCurrentRoute(), routeDataSource.getCurrentIntersection());
                            } else if (!pendingCameraAnimation && !duringAnimate) {
                                lineRenderer.updateRouteWithMode(animateFollow, location, true, navigationWrapper.getCurrentRoute(), routeDataSource.getCurrentIntersection());
                            } else {
                                if (duringAnimate) {
                                    HWLog.i("onUpdateMapView", "isAnimateActive now return");
                                    return;
                                }
                                DidiCameraPosition position = new DidiCameraPosition(location.location, 19.0F, 17.0F, 360.0F - location.direction);
                                // The offsets are proportions of the map view, so a 1080 px wide
                                // view with cameraOffsetX 0.5 centers at x 540.
                                float centerX = toScreenX(cameraOffsetX);
                                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPositionAtCenter(position, centerX,
                                        toScreenY(cameraOffsetY));
                                map.animateCamera(cameraUpdate, 850L, new DidiMap.CancelableCallback() {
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
                                if (carMarker != null) {
                                    carMarker.setPositionAndAngle(location.location, location.direction);
                                }
                            }
                        } else if (location != null) {
                            // In the other modes the car moves to the fix, or is hidden when
                            // isNaviLight is set.
                            if (!isNaviLight) {
                                carMarker.setPositionAndAngle(location.location, location.direction);
                            } else if (carMarker != null) {
                                carMarker.setVisible(false);
                            }
                            // Following is switched on with animation while navigating outside
                            // isNaviLight, and mode 3 also keeps the rotation at 0. Otherwise
                            // following is switched off and the car is placed again.
                            if (boIsNavigation && followEnabled && !isNaviLight) {
                                setCameraFollow(true, true);
                                if (navigationWrapper.getNavigationFlag().getNaviMode() == 3) {
                                    map.setRotateAngle(0.0F);
                                }
                            } else {
                                setCameraFollow(false, true);
                                if (carMarker != null) {
                                    carMarker.setPositionAndAngle(location.location, location.direction);
                                }
                            }
                            // A valid attachment raises the furthest passed segment that
                            // RoutePositionTracker may search up to.
                            if (location.isValidAttach) {
                                passedIndexTracker.update(location.segmentIndex);
                            }
                            // The trail is drawn only in mode 2 with the follow camera on, after
                            // the first update, and while the car marker is shown.
                            if (trailDrawer != null && navigationWrapper.getNavigationFlag().getNaviMode() == 2 && isFollowCamera
                                    && location.isValidAttach && hasFirstUpdate && carMarker.isMarkerShown()) {
                                trailDrawer.onLocation(location.routeOffset, location.location, location.direction, changed);
                            }
                            if (navigationWrapper.getNavigationFlag().getNaviMode() == 3 && !isNaviLight && followEnabled) {
                                // In mode 3, the first update after a start or reset moves the
                                // camera straight to the car at zoom 19 with bearing and tilt 0.
                                if (!hasFirstUpdate && location.location != null) {
                                    LatLng target = new LatLng(location.location.latitude, location.location.longitude);
                                    DidiCameraPosition position = DidiCameraPosition.builder().target(target).bearing(0.0F).tilt(0.0F).zoom(19.0F).build();
                                    map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                                }
                                if (carMarker != null) {
                                    carMarker.setPositionAndAngle(location.location, location.direction);
                                }
                            }
                        }
                        // A valid attachment also updates the route's car point and trail, feeds
                        // route events and refreshes the line. When the map reports that it
                        // removed the traffic icon at this segment and offset,
                        // navigationWrapper.ary.a and setTrafficPoint2NavEngine receive the route
                        // id.
                        if (location != null && location.isValidAttach) {
                            if (mainRoute != null) {
                                // Unlike onRouteUpdate, this uses originPoint and offset 0.
                                mainRoute.updateCarPoint(location.segmentIndex, location.originPoint, 0, (int) location.routeOffset);
                                trailTracker.onLocation(location);
                                mainRoute.setTrailPoints(trailTracker.getTrailPoints());
                                routeEventController.onLocation(mainRoute.getRouteId(), location);
                                refreshMainRoute();
                                if (map != null) {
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
                        // Set for every processed fix, even when none of the branches above
                        // applied.
                        hasFirstUpdate = true;
                        if (routeLayer != null) {
                            routeLayer.refresh();
                        }
                        if (guideLayer != null) {
                            guideLayer.refresh();
                        }
                        // Bubble collisions are resolved again after each processed fix.
                        DidiMapExt didiMap = (DidiMapExt) getDidiMap();
                        if (didiMap != null) {
                            didiMap.handleBubbleCollision();
                        }
                    } catch (Exception e) {
                        ErrorLogger.logCrash(e);
                    }
                    return;
                }
                HWLog.i("hw", "onUpdateMapView:polylineRoute routeid != naviRouteCurrent routeid");
                cameraController.onRouteMismatch();
            }

            @Override
            public void onLocationSourceLost(int type) {
                // Loss, change of source and pause set locationSwitching and tell the switch state
                // manager. Recovery and resume clear it and ask for a camera reset on the next
                // follow update.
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
            public void onNaviPause() {
                locationSwitching = true;
                navigationWrapper.getLocationSwitchStateManager().cE(true);
            }

            @Override
            public void onNaviResume() {
                locationSwitching = false;
                navigationWrapper.getLocationSwitchStateManager().cE(false);
                needResetCamera = true;
            }

            @Override
            public void onNavInfo(NoParkEvent event) {
                processNoParkEvent(event);
            }

            @Override
            public void updateMjoLinks(ArrayList<DidiMapExt.MJOLinkInfo> list) {
                cacheLinkInfos(list);
            }

            @Override
            public void onMissionInfo(NaviMissionListener.MissionEvent mission) {
                // While a mission is on the map, new missions are only reported, with the
                // frequency reason and whether their route is in the engine's route list.
                if (missionId != -1L) {
                    int isCurrent = isRouteInMission(String.valueOf(mission.routeId)) ? 1 : 0;
                    NavOmegaEvents.reportVerificationFilterSdk(String.valueOf(mission.routeId), mission.missionId, 1, "frequency", isCurrent);
                    return;
                }
                // Otherwise the event is stored by mission id and a copy goes to the listener,
                // which decides whether to show it; naviMissionDialogShow later looks the stored
                // event up by id.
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
            public void onTrafficEvent(TrafficEventRoutePoint point) {
                updateAccidentBubble(point);
            }

            @Override
            public void onGuideEvent(AccidentEvent event, int distance) {
                showTrafficIconRadar2(event, distance);
            }

            @Override
            public void setTopMarginEnabled(boolean enabled) {
                hasTopOffset = enabled;
                if (map != null) {
                    // The extra top margin is the best view's 3D margin top when hasTopOffset is set and
                    // that padding is positive, otherwise 0. Padding 120 with marginTop 15 gives
                    // 135, and padding -10 gives 15.
                    float topOffset = hasTopOffset ? 0.0F + (lineRenderer.getMargin3D().top <= 0 ? 0.0F : lineRenderer.getMargin3D().top) : 0.0F;
                    ((DidiMapExt) map).b(marginLeft, marginTop + topOffset, marginRight, marginBottom);
                }
            }

            @Override
            public void onRouteEvent(int type, TrafficLightInfo info) {
                updateTrafficLightBubble(type, info);
            }

            @Override
            public void showMjo() {
                processMjoShow();
            }

            @Override
            public void hideMjo() {
                processMjoHide();
            }

            @Override
            public void setFollowEnabled(boolean isFollow) {
                followEnabled = isFollow;
            }

            @Override
            public void onSpeedInfo(NavSpeedInfo info) {
                handleLocatorSpeed(info);
            }

            @Override
            public byte[] processBytes(byte[] data) {
                return decodeMjo(data);
            }

            @Override
            public boolean saveResource(String key, byte[] data, int type, boolean result) {
                return sendMjoBytes(key, data, type, result);
            }

            @Override
            public int[] getRouteIndexes() {
                // Without a map there are no indexes, so null is returned.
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
        // Initial capacity 3; the list grows when more alerts are active.
        illegalParkMsgs = new ArrayList<>(3);
        isPendingRemove = false;
        maxBubbleCount = 4;
        isNaviLight = true;
        // On each surface change the wrapper receives the stored margins minus its buffer
        // distance, so margins of 15 with a buffer of 5 become 10. The map center is then applied
        // again with avoid set, which in modes 2 and 22 picks the middle of the view whenever
        // those modes are not skipped.
        surfaceChangeListener = new SurfaceChangeListener() {
            @Override
            public void onSurfaceChange() {
                if (navigationWrapper != null) {
                    navigationWrapper.setNavigationLineMargin(marginLeft - NavigationWrapper_V2.bufferDistance,
                            marginRight - NavigationWrapper_V2.bufferDistance,
                            marginTop - NavigationWrapper_V2.bufferDistance,
                            marginBottom - NavigationWrapper_V2.bufferDistance);
                    applyMapCenter(getNavigationFlag().getNaviMode(), false, true);
                }
            }
        };
        bubbleVisible = false;
        isLocked = false;
        duringAnimate = false;
        // Handles taps on role 1 bubbles: in the select-route scene they go to the final select
        // handler, otherwise to clickMapLine with source 2.
        dynamicSelectListener = new LableMarkerManager.LabelStyle() {
            @Override
            public void aH(long routeId) {
                HWLog.i("NavigationView", "dynamicOnSelect-select:" + routeId + " " + inSelectRouteScene);
                if (inSelectRouteScene) {
                    navigationWrapper.onLineClickInSelectRouteSceneFinal(routeId);
                } else {
                    navigationWrapper.clickMapLine(routeId, 2);
                }
            }
        };
        // Handles taps on other multi-route bubbles by calling clickMapLine with source 6.
        labelClickListener = new LableMarkerManager.LabelStyle() {
            @Override
            public void aH(long routeId) {
                navigationWrapper.clickMapLine(routeId, 6);
            }
        };
        hasBubbles = false;
        labelMarkers = new ArrayList<>();
        collideBubbleMarkers = new ArrayList<>();
        // Label bubble assets for left and right, day and night, in a plain and a 3 variant.
        // getBubbleBitmapText chooses among them.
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
        // Handed to the map in processMjoShow; these callbacks end the loading phase or undo the
        // MJO view.
        mjoListener = new DidiMapExt.MJOListener() {
            @Override
            public void onMJOLoadSuccess() {
                if (map == null) {
                    return;
                }
                HWLog.i("mjo", "map callback load");
                // The boolean returned by navigationWrapper.se() decides between showing the
                // loaded MJO and closing it without fast downgrade.
                boolean mjoReady = navigationWrapper.se();
                HWLog.i("NavigationView", "enquire mjo isReady:" + mjoReady);
                if (mjoReady) {
                    NavOmegaEvents.reportMjoShowSuccess(routeDataSource.getMjoRouteId());
                    ((DidiMapExt) map).da();
                    navigationWrapper.sf();
                    // The show time is stored for the 600 check in closeCurrentMjo. Then the car
                    // marker hides, binding starts over, the 3D mode is set up and the road name
                    // is hidden.
                    mjoShowTime = HWSystem.currentTime();
                    isMjoLoading = false;
                    mjoShowing = true;
                    refreshMjoState();
                    hasMjoBound = false;
                    setNaviMode3D(true);
                    if (routeNameView != null) {
                        routeNameView.setRouteNameVisible(false);
                    }
                    // With a memory monitor, low memory reports reason 7 and hides MJO.
                    if (memoryMonitor != null) {
                        memoryMonitor.setLowMemoryListener(new MemoryMonitor.LowMemoryListener() {
                            @Override
                            public void onLowMemory() {
                                NavOmegaEvents.reportMjoBack(routeDataSource.getMjoRouteId(), 7);
                                processMjoHide();
                            }
                        });
                        memoryMonitor.startMonitoring();
                    }
                } else {
                    naviController.closeCurrentMJO();
                    ((DidiMapExt) map).closeMjo(false);
                    isMjoLoading = false;
                }
            }

            @Override
            public void onMJOHideSuccess() {
                // Undoes the show: the car marker becomes visible again, the regular mode is
                // restored, the wrapper and the controller are told, and the road name may show
                // again.
                HWLog.i("mjo", "map callback hide:" + map);
                mjoShowing = false;
                refreshMjoState();
                setNaviMode3D(false);
                navigationWrapper.sg();
                naviController.closeCurrentMJO();
                setCurRouteNameVisible(true);
            }
        };
        lastMjoTime = -1L;
        // Created on the constructing thread's looper, so the view has to be built on a thread
        // with a Looper. Photo download callbacks post bubble refreshes through it, and onDestroy
        // clears it.
        handler = new Handler();
        isDestroyed = false;
        this.navigationWrapper = navigationWrapper;
        this.naviController = naviController;
        // The route data source is the wrapper's navigation manager; the helpers built below read
        // it.
        routeDataSource = navigationWrapper.getNavigationManager();
        avoidJamController = avoidJamControllerRef = new AvoidJamRouteManager(this, routeDataSource);
        animationEnabled = enableAnimation;
        maxMapLevel = MAX_MAP_LEVEL;
        arrowAnimation = new RouteRefreshGate();
        carBitmapProvider = new CompassResources(HWContextProvider.getContext());
        lineRenderer = new BestViewHelper(this, routeDataSource);
        bubbleManager = new AccidentBubbleManager(this);
        mjoController = new RouteSectionHelper();
        // Registers both engine listeners on the data source.
        attachController(naviController);
        initDefaults();
        initMarkerIcons();
        initListeners();
        cameraController = new LocationMarkerController();
        displayConfig = new DisplayConfig();
        config = displayConfig;
        bubbleRenderer = new DestAreaOverlay(HWContextProvider.getContext(), navigationWrapper.getNavigationFlag());
        initOverlays();
        animationController = new AnimationController(this, naviController);
        routeEventController = new RouteEventController(this, naviController);
        trafficSectionController = new TrafficSectionController(this, naviController, navigationWrapper);
        overviewController = new OverviewController(this, naviController);
        unreasonableRouteDisplay = new UnreasonableRouteReasonDisplay(this);
    }
    /**
     * Used by the avoid-jam methods; it is the same object as avoidJamControllerRef.
     */
    private final AvoidJamRouteManager avoidJamController;
    /**
     * The last guide icon event, kept so that updateTrafficGuideIcon can draw it again when its
     * conditions change.
     */
    private AccidentEvent bitmapCache;
    private CarMarkerBitmap missionIcon;
    /**
     * Id of the accident bubble on the map, or -1 after removal.
     */
    private long bubbleId;
    private PointF guideIconOffsetY;
    /**
     * When true, no-parking big bubbles go through the v3 label manager; when false, through the
     * map's section bubble calls.
     */
    private boolean isNightMode;

    @Override
    public void setDensityChanged(boolean changed) {
        this.densityChanged = changed;
    }

    /**
     * Creates the two camera layers: routeLayer for route cameras and traffic light markers,
     * guideLayer for guide cameras.
     */
    private void initListeners() {
        this.routeLayer = new CameraBubbleController(this);
        this.guideLayer = new CameraDisplay(this);
    }

    /**
     * Turns a safety request into a camera descriptor. Categories 1 and 2 get fixed group, index
     * and eye-type values, and any other category is ignored. Mode 0 updates the descriptor in
     * place. Any other mode replaces the route layer's cameras while navigating outside
     * isNaviLight and clears them otherwise. Only mode 2 marks the descriptor visible.
     */
    private void showCameraRequest(SafetyInfo cameraInfo, int useMap) {
        HWLog.i("", "STS--SDK-NavigationView--:" + useMap);
        NavigationCameraDescriptor camera = new NavigationCameraDescriptor();
        int cameraType = cameraInfo.getCategory();
        if (1 == cameraType) {
            camera.groupId = 100000;
            camera.index = 100000;
            camera.eyeType = 500;
        } else if (2 == cameraType) {
            camera.groupId = 100001;
            camera.index = 100001;
            camera.eyeType = 501;
        } else {
            return;
        }
        camera.speed = cameraInfo.getLimitSpeed();
        camera.weight = 0;
        camera.mapPoint = cameraInfo.getTargetPos();
        camera.bubbleType = cameraInfo.getBubbleType();
        camera.visibleFlag = 2 == useMap;
        HWLog.i("", "STS--SDK-NavigationView--toCamera:" + camera.toString());
        if (useMap == 0) {
            this.routeLayer.updateCamera(camera);
        } else if (this.boIsNavigation && !this.isNaviLight) {
            this.routeLayer.showCameras(Arrays.asList(new NavigationCameraDescriptor[]{camera}));
        } else {
            this.routeLayer.clear();
        }
    }

    /**
     * Shows or removes the traffic guide icon for an event. The analytics context is built first,
     * and a null main route is only logged. Nothing happens without a map or before
     * setTrafficGuideBarn. When shown, the event is cached even if isGuideIconVisible blocks
     * drawing, so updateTrafficGuideIcon can draw it later. In both cases navigationWrapper.ary.a
     * receives the event's index and offset.
     */
    private void processGuideIcon(boolean isShow, AccidentEvent event) {
        HWLog.i("NavigationView", "processGuideIcon:" + isShow + ",id:" + event.getId() + ",hasSet:" + this.following);
        NavOmegaEvents.buildNavigationContext(event.getId(), event.getType());
        if (this.mainRoute == null) {
            HWLog.i("NavigationView", "bad error, polylineRoute is Null");
        }
        if (this.map == null || !this.following) {
            return;
        }
        if (isShow) {
            if (isGuideIconVisible()) {
                this.map.showTrafficHintIcon(event.getId(), this.routeDataSource.getMainRouteId(), TrafficHintShowBarn.makeBarn(this.guideIconOffsetX, this.guideIconOffsetY, this.rightBottom, this.guideIconScale));
            }
            this.bitmapCache = event;
        } else {
            this.map.removeTrafficHintIcon();
            this.bitmapCache = null;
        }
        this.navigationWrapper.ary.a(this.routeDataSource.getMainRouteId(), event.getCoorIndex(), event.getShapeOffset());
    }

    /**
     * A repeated value is ignored; a changed one re-evaluates the icon.
     */
    @Override
    public void setTrafficGuideIconState(boolean show) {
        if (this.bubbleEnabled == show) {
            return;
        }
        this.bubbleEnabled = show;
        updateTrafficGuideIcon();
    }

    /**
     * Draws the cached guide icon on the main route, or removes it when isGuideIconVisible now
     * says no. It needs a cached event, a map and a main route.
     */
    @Override
    public void updateTrafficGuideIcon() {
        if (this.bitmapCache != null && this.map != null && this.mainRoute != null) {
            if (isGuideIconVisible()) {
                this.map.showTrafficHintIcon(this.bitmapCache.getId(), this.mainRoute.getRouteId(), TrafficHintShowBarn.makeBarn(this.guideIconOffsetX, this.guideIconOffsetY, this.rightBottom, this.guideIconScale));
                this.navigationWrapper.ary.a(this.mainRoute.getRouteId(), this.bitmapCache.getCoorIndex(), this.bitmapCache.getShapeOffset());
            } else {
                this.map.removeTrafficHintIcon();
            }
        }
    }

    @Override
    public void setDestinationAOI(Polygon2 area) {
        this.lineRenderer.setDestinationAOI(area);
    }

    @Override
    public LatLng getDestination() {
        return this.destination;
    }

    /**
     * Visible only with a navigation type other than 0, hasRoute false, no big-show view and the
     * guide switch on.
     */
    private boolean isGuideIconVisible() {
        boolean isShow = this.navigationWrapper.getNavigationFlag().getNavigationType() != 0 && !this.hasRoute && !this.cameraFollowing && this.bubbleEnabled;
        HWLog.i("NavigationView", "processGuideIcon:" + isShow);
        return isShow;
    }

    public void removeTrafficBubble() {
        this.bubbleManager.removeBubble(this.bubbleId);
        this.bubbleId = -1L;
    }

    public void setTrafficEventData(byte[] eventData) {
        if (NaviFeatureFlags.isTrafficEventOpen() && this.map != null) {
            this.map.setTrafficEventData(eventData);
        }
    }

    /**
     * Reads the compass image's pixel height without decoding the pixels (inJustDecodeBounds) and
     * without scaling, then divides it by the XH density factor. Example: 342 px with factor 1.5
     * gives 228. When no height can be read, 228 is used. toMapCenterY uses the result.
     */
    private void loadCompassHeight() {
        Context context = HWContextProvider.getContext();
        if (context == null) {
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inScaled = false;
        MapAssets.bitmap(context, "hawaii_compass.png", opts);
        if (opts.outHeight > 0) {
            this.compassHeight = (int) (opts.outHeight / NaviUtils.getDensityXH());
        } else {
            this.compassHeight = 228;
        }
    }

    /**
     * Only while avoidJamActive is set. For each drawn route other than the main one, the engine's
     * matched GPS point is converted from Mercator to LatLng and given to the jam manager as that
     * route's vehicle position. A missing link anywhere in that chain skips the route.
     */
    private void updateOtherRoutePoints() {
        if (!isAvoidJamActive()) {
            return;
        }
        for (RouteLine line : this.allRoutePolylines) {
            if (line != null && (this.mainRoute == null || line.getRouteId() != this.mainRoute.getRouteId())) {
                RGGPSPoint_t gpsPoint = this.routeDataSource.getGpsPoint(line.getRouteId());
                if (gpsPoint != null) {
                    RGMapRoutePoint_t routeMapPos = gpsPoint.getRouteMapPos();
                    if (routeMapPos != null) {
                        RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
                        if (geoPoint != null) {
                            NavigationAttachResult navPoint = new NavigationAttachResult();
                            navPoint.location = MercatorUtils.mercatorToLatLng(geoPoint.getLng(), geoPoint.getLat());
                            navPoint.segmentIndex = navPoint.prePointIndex = routeMapPos.getCoorIdx();
                            this.avoidJamController.updateVehiclePosition(line.getRouteId(), navPoint);
                        }
                    }
                }
            }
        }
    }

    /**
     * True for map modes 1 and 3.
     */
    private boolean isLightNavi() {
        return this.navigationWrapper.getNavigationFlag().getNaviMapMode() == 3 || this.navigationWrapper.getNavigationFlag().getNaviMapMode() == 1;
    }

    /**
     * A GPS speed of 0 resets the car marker's map state. With the overspeed flag on, the breath
     * effect is wanted only for speed icon kind 5, and updateBreath applies that for the current
     * map mode.
     */
    private void handleLocatorSpeed(NavSpeedInfo speedInfo) {
        HWLog.i("naviView", " handleLocatorSpeed: " + speedInfo.toString());
        if (speedInfo.getGpsSpeed() == 0 && this.carMarker != null) {
            this.carMarker.resetMap();
        }
        if (NaviFeatureFlags.isOverspeedEnabled()) {
            this.isBreathHiddenLately = speedInfo.getSpeedIconKind() != 5;
            updateBreath(this.navigationWrapper.getNavigationFlag().getNaviMapMode());
        }
    }

    /**
     * Sets the breath state back to hidden at stopNavi; the marker is called only when it exists.
     */
    private void resetBreath() {
        if (NaviFeatureFlags.isOverspeedEnabled()) {
            if (this.carMarker != null) {
                this.carMarker.setScrollEnabled(true);
            } else {
                HWLog.i("naviView", "STS--breath-reset-vehicle=null");
            }
            this.isBreathHidden = true;
            this.isBreathHiddenLately = true;
        }
    }

    private void updateBreathByMode(int mode) {
        if (NaviFeatureFlags.isOverspeedEnabled()) {
            updateBreath(mode);
        }
    }

    /** The modes that setVehicleMode gives a navi mode of the marker: 1 and 3. */
    private static boolean isDriveOrTrackMode(int mode) {
        return mode == 1 || mode == 3;
    }

    /**
     * Applies the wanted breath state only when it differs from the one last applied. It is hidden
     * when the speed info asks for that or the mode is not 1 or 3, and shown only when both allow
     * it. Example: applied hidden, wanted shown, mode 1 gives setScrollEnabled(false) and
     * isBreathHidden false; the next fix with the same values calls nothing.
     */
    private void updateBreath(int mode) {
        if (this.carMarker == null) {
            HWLog.i("naviView", "STS--breath--vehicle=null");
            return;
        }
        HWLog.i("naviView", "STS--breath--mode" + mode + " isHideBreath" + this.isBreathHidden + " isHideBreathLately:" + this.isBreathHiddenLately);
        if (this.isBreathHiddenLately || !isDriveOrTrackMode(mode)) {
            if (!this.isBreathHidden) {
                this.carMarker.setScrollEnabled(true);
                this.isBreathHidden = true;
            }
        } else if (this.isBreathHidden) {
            this.carMarker.setScrollEnabled(this.isBreathHiddenLately);
            this.isBreathHidden = this.isBreathHiddenLately;
        }
    }

    /**
     * Binds a fix onto MJO. A link index of -1 hides MJO with reason 4. Four failed binds in a row
     * hide it with reason 5. After a bind, the marker's animateCamera moves the MJO camera; a
     * third failure in a row hides MJO with reason 6, and a success resets that count. Without a
     * car marker the bound fix is dropped and the bind failure count is left unchanged.
     */
    private void updateMap(NavigationAttachResult navPoint) {
        long idInMJO = this.routeDataSource.getMjoRouteId();
        int curLinkIndex = this.routeDataSource.getMjoLinkIndex();
        HWLog.i("mjo", "updateMap linkIndex :" + curLinkIndex);
        if (curLinkIndex == -1) {
            processMjoHide();
            NavOmegaEvents.reportMjoBack(idInMJO, 4);
            return;
        }
        NavigationAttachResult navigationAttachResult = new NavigationAttachResult();
        if (!this.mjoBinder.bind(navPoint, navigationAttachResult)) {
            // too many consecutive bind failures close the MJO view
            this.lastEventId++;
            HWLog.d(1, "mjo", "mjo bindFailCount=" + this.lastEventId);
            if (this.lastEventId >= 4) {
                processMjoHide();
                NavOmegaEvents.reportMjoBack(idInMJO, 5);
                return;
            }
            return;
        }
        if (this.carMarker == null) {
            return;
        }
        // The navigation route id is parsed as a long and passed as the last argument to
        // animateCamera.
        long timeStamp = Long.parseLong(this.routeDataSource.getNavRoute().getRouteId());
        if (!this.carMarker.animateCamera(this.hasMjoBound && this.hasRoute, navigationAttachResult.location, navigationAttachResult.direction, navigationAttachResult.direction, navigationAttachResult.segmentIndex, curLinkIndex, this.hasRoute, idInMJO, timeStamp)) {
            if (++this.lastEventCount > 2) {
                processMjoHide();
                NavOmegaEvents.reportMjoBack(idInMJO, 6);
            }
        } else {
            this.lastEventCount = 0;
        }
        this.hasMjoBound = true;
        this.lastEventId = 0;
    }

    /**
     * Stores the link infos only while a map exists, so infos that arrive before a map are
     * dropped.
     */
    private void cacheLinkInfos(ArrayList<DidiMapExt.MJOLinkInfo> cachedLinkInfos) {
        if (this.map != null && cachedLinkInfos != null) {
            HWLog.i("NavigationView", "mjo cachedLinkInfo size=" + cachedLinkInfos.size());
            this.cachedLinkInfos = cachedLinkInfos;
        }
    }

    @Override
    public void setCachedMjoBytes(byte[] data) {
        this.cachedMjoBytes = data;
    }

    /**
     * True when the id string matches any id in the data source's route list. A missing source or
     * an empty list gives false.
     */
    private boolean isRouteInMission(String routeId) {
        if (this.routeDataSource != null) {
            List<Long> swiching = this.routeDataSource.getRouteIdList();
            if (swiching != null && swiching.size() > 0) {
                Iterator<Long> iterator = swiching.iterator();
                while (iterator.hasNext()) {
                    if (routeId.equals(String.valueOf(iterator.next().longValue()))) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void setNaviMissionListener(NaviMissionListener listener) {
        this.missionListener = listener;
    }

    /**
     * Shows a stored mission: adds the mission icon at its position with its bottom center on the
     * point and z 10, hides the regular traffic events and passes the mission's aZu data to the
     * map. A missing map, mission, position or aZu leaves everything unchanged.
     */
    @Override
    public void naviMissionDialogShow(long missionId) {
        DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }
        NaviMissionListener.MissionInfo info = this.missionMap.get(missionId);
        if (info == null || info.missionPos == null || info.aZu == null) {
            return;
        }
        this.missionIcon = BitmapDescriptorFactory2.fromBitmap(NaviUtils.adaptFromXhResource(ResourceLoader.loadBitmap(map.getMapView().getContext(), "mission.png", true)));
        this.missionMarker = map.addMarker(new MapMarkerOptions(info.missionPos).anchor(0.5F, 1.0F).icon(this.missionIcon).visible(true).zIndex(10.0F));
        this.missionId = missionId;
        map.showTrafficEvent(false);
        map.setZhongYanEventData(info.aZu, info.aZu.length);
        boolean isCurrentRoute = isRouteInMission(String.valueOf(info.routeId));
        NavOmegaEvents.reportVerificationFilterSdk(String.valueOf(info.routeId), info.missionId, 0, null, isCurrentRoute ? 1 : 0);
        this.isDetailShown = true;
        HWLog.i("Mission", "naviMissionDialogShow");
    }

    /**
     * The mission is cleared whether or not there is a map; the map check only guards the log
     * line.
     */
    @Override
    public void naviMissionDialogDisMiss() {
        clearMission();
        if (getDidiMap() == null) {
            return;
        }
        HWLog.i("Mission", "naviMissionDialogDisMiss");
    }

    /**
     * Leaving the route while a mission detail shows clears it and asks the listener to hide its
     * dialog.
     */
    @Override
    public void onWayOut() {
        if (!this.isDetailShown) {
            return;
        }
        clearMission();
        HWLog.i("Mission", "onWayOut naviMission hide");
        DidiMap map = getDidiMap();
        if (map == null || this.missionListener == null) {
            return;
        }
        this.missionListener.needHideMission();
    }

    @Override
    public MapControlWrapper getCarMarker() {
        return this.carMarker;
    }

    /**
     * Converts the engine's matched point on the main route from Mercator to LatLng; null when the
     * engine has none.
     */
    @Override
    public LatLng getMatchedPoint() {
        long matchRouteId = this.routeDataSource.getMainRouteId();
        RGGPSPoint_t gpsPoint = this.routeDataSource.getGpsPoint(matchRouteId);
        if (gpsPoint != null) {
            RGMapRoutePoint_t routeMapPos = gpsPoint.getRouteMapPos();
            RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
            LatLng latLng = MercatorUtils.mercatorToLatLng(geoPoint.getLng(), geoPoint.getLat());
            HWLog.i("NavigationView", "getMatchedPoint, id=" + matchRouteId + ",latlng:" + latLng);
            return latLng;
        }
        return null;
    }

    /**
     * Entering big show hides the guide icon and makes the car marker inactive; leaving it
     * restores both.
     */
    @Override
    public void notifyBigShow(boolean isBig, float mapAspectRatio) {
        this.lineRenderer.notifyBigShow(isBig, mapAspectRatio);
        this.cameraFollowing = isBig;
        updateTrafficGuideIcon();
        tintLocator(isBig);
    }

    /**
     * The marker is removed first, even when no detail is shown. The rest resets the mission
     * state, shows the traffic events again and clears the map's mission data.
     */
    private void clearMission() {
        if (this.missionMarker != null) {
            this.missionMarker.remove();
        }
        if (!this.isDetailShown) {
            return;
        }
        this.isDetailShown = false;
        this.missionMap.remove(missionId);
        this.missionId = -1L;
        DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }
        map.showTrafficEvent(true);
        map.setZhongYanEventData(null, 0L);
    }

    /**
     * Starts loading MJO. It closes the engine's request instead when the navigation type is 0,
     * the map is hidden, link infos or bytes are missing, or memory is low.
     */
    private void processMjoShow() {
        if (this.map == null) {
            return;
        }
        if (this.navigationWrapper.getNavigationFlag().getNavigationType() == 0 || !this.isAlive) {
            HWLog.i("mjo", "mjo cant show because light navi or isAlive:" + this.isAlive);
            this.routeDataSource.closeCurrentMJO();
            return;
        }
        if (this.cachedLinkInfos == null || this.cachedLinkInfos.size() == 0) {
            HWLog.i("NavigationView", "processMJOShow cant show by cacheLinkInfo is null");
            this.routeDataSource.closeCurrentMJO();
            return;
        }
        if (this.cachedMjoBytes == null || this.cachedMjoBytes.length == 0) {
            HWLog.i("NavigationView", "processMJOShow cant show by cacheMJO byte is null");
            this.routeDataSource.closeCurrentMJO();
            return;
        }
        if (this.memoryMonitor != null && !this.memoryMonitor.isMemoryEnough()) {
            HWLog.i("NavigationView", "processMJOShow cant by low memory");
            MatchedLocation locatorInfo = this.routeDataSource.getMatchedRouteInfo();
            String linkId = locatorInfo != null ? locatorInfo.getLinkId() : " -1L";
            NavOmegaEvents.reportMjoError(this.routeDataSource.getMjoRouteId(), linkId, 2);
            this.routeDataSource.closeCurrentMJO();
            return;
        }
        long idInMJO = this.routeDataSource.getMjoRouteId();
        int linkIndex = this.routeDataSource.getMjoLinkIndex();
        HWLog.i("NavigationView", "processMJOShow:" + idInMJO + ",linkIndex=" + linkIndex + ",cacheLinkInfo:" + this.cachedLinkInfos.size() + ",cacheMJOByte:" + this.cachedMjoBytes.length);
        // The route id, link index, listener, cached bytes and link infos go to the map's a(...)
        // call, and the returned list is used as the MJO spline. A non-empty spline with a binder
        // starts binding and marks loading, which mjoListener then finishes. Anything else closes
        // MJO at once.
        ArrayList<LatLng> splineLatLngs = ((DidiMapExt) this.map).a(idInMJO, linkIndex, this.mjoListener, this.cachedMjoBytes, this.cachedLinkInfos, this.routeDataSource.getMainRouteId());
        if (this.mjoBinder != null && splineLatLngs != null && splineLatLngs.size() > 0) {
            StringBuilder logBuff = new StringBuilder();
            // Builds a "lng,lat;" log string of every spline point.
            for (int i = 0; i < splineLatLngs.size(); i++) {
                LatLng latLng = (LatLng) splineLatLngs.get(i);
                logBuff.append(latLng.longitude).append(",").append(latLng.latitude).append(";");
            }
            HWLog.i("NavigationView", "mjo start set bind route:" + splineLatLngs.size() + ",spline latlng:" + logBuff);
            this.isMjoLoading = true;
            this.mjoBinder.setRoute(splineLatLngs);
            return;
        }
        int latlngSize = splineLatLngs == null ? 0 : splineLatLngs.size();
        HWLog.i("NavigationView", "mjo cant show by: latlngs =" + latlngSize);
        this.routeDataSource.closeCurrentMJO();
        ((DidiMapExt) this.map).closeMjo(false);
        this.isMjoLoading = false;
    }

    /**
     * Ends loading and closes MJO. With hasRoute set, the memory monitor stops, and a visible map
     * closes with true while a hidden one closes with false. Without hasRoute it closes with
     * false. A map has to be set, since it is cast and used without a check.
     */
    private void processMjoHide() {
        HWLog.i("NavigationView", "processMJOHide:" + this.hasRoute + "," + this.isMjoLoading);
        if (this.isMjoLoading) {
            this.isMjoLoading = false;
        }
        if (this.hasRoute) {
            HWLog.i("NavigationView", "closed mjo now");
            if (this.memoryMonitor != null) {
                this.memoryMonitor.stopMonitoring();
            }
            if (this.isAlive) {
                ((DidiMapExt) this.map).closeMjo(true);
                return;
            } else {
                ((DidiMapExt) this.map).closeMjo(false);
                return;
            }
        }
        ((DidiMapExt) this.map).closeMjo(false);
    }

    /**
     * A null input gives null; otherwise the bytes and their length go to the map's a(byte[],
     * long) and its result is returned.
     */
    private byte[] decodeMjo(byte[] data) {
        if (data != null) {
            return ((DidiMapExt) this.map).a(data, (long) data.length);
        } else {
            return null;
        }
    }

    /**
     * Null data gives false. A failed download goes through a(key, data, length, type), and a
     * successful one through c(key, data), as in onResourceDownloaded.
     */
    private boolean sendMjoBytes(String mjoId, byte[] mjoData, int size, boolean isSuccess) {
        if (mjoData == null) {
            return false;
        }
        if (!isSuccess) {
            return ((DidiMapExt) this.map).a(mjoId, mjoData, mjoData.length, size);
        } else {
            return this.map.c(mjoId, mjoData);
        }
    }

    /**
     * This and the other no-parking wrappers below are null-safe: without a route they do nothing
     * or return null.
     */
    private void addParkSection(RouteLine route, int sectionId, int startCoorIdx, float startOffset, int endCoorIdx, float endOffset) {
        HWLog.i("NavigationView", "IllegalPark--addParkSection--section_uid:" + sectionId + " startCoorIdx:" + startCoorIdx + " endCoorIdx:" + endCoorIdx);
        if (route != null) {
            route.addParkSection(sectionId, startCoorIdx, startOffset, endCoorIdx, endOffset);
        }
    }

    /**
     * geoPoint must not be null, because it is logged before the route check.
     */
    private LatLng queryParkIcon(RouteLine route, int sectionId, int startIndex, LatLng geoPoint) {
        HWLog.i("NavigationView", "IllegalPark--queryIcon--startIndex:" + startIndex + " geoPoint:" + geoPoint.toString());
        if (route != null) {
            return route.queryParkIcon(sectionId, startIndex, geoPoint);
        }
        return null;
    }

    @Override
    public LatLng[] getScreenCorners() {
        return this.lineRenderer.getScreenCorners();
    }

    /**
     * Animates to the span the map computes for the elements with the given paddings and line
     * width; a map is required.
     */
    @Override
    public void zoomAndOverview(List<RouteElement> routes, int bottom, int left, int right, int lineWidth) {
        CameraUpdate cameraCenterZoom = CameraUpdateFactory.newCameraPosition(this.map.calculateZoomToSpanLevel(routes, null, bottom, right, left, lineWidth));
        this.map.animateCamera(cameraCenterZoom);
    }

    /**
     * Orientation affects the car bitmap, the compass and the breath icon, so all three are
     * applied again to an existing marker.
     */
    @Override
    public void setLandScapeView(boolean isLandscape) {
        this.lineRenderer.setLandScapeView(isLandscape);
        this.carBitmapProvider.setLandscape(isLandscape);
        if (this.carMarker != null) {
            HWLog.i("NavigationView", "setCarIcon_setLandScapeView");
            this.carMarker.addGestureListener(getCarBitmap(this.navigationWrapper.getNavigationFlag().getNaviMapMode() == 2));
            this.carMarker.setCompass(this.carBitmapProvider.createCompassDescriptor());
            updateCarIconLocation();
        }
    }

    private void updateCarIconLocation() {
        if (this.carMarker == null) {
            return;
        }
        this.carMarker.setBreathIcon(this.carBitmapProvider.getBreathIcon());
    }

    private void flashParkSection(RouteLine route, int section, boolean highlight) {
        HWLog.i("NavigationView", "IllegalPark--parkFlash--id:" + section + " flash:" + highlight);
        if (route != null) {
            route.setParkFlash(section, highlight);
        }
    }

    private void setParkSectionId(RouteLine route, int sectionId) {
        if (route != null) {
            route.updateParkSection(sectionId);
        }
    }

    /**
     * The v3 path removes its single no-parking bubble, and the other path passes the id to g().
     */
    private void hideBigBubble(int style) {
        HWLog.i("NavigationView", "IllegalPark--hideBigBubble--id:" + style);
        if (this.isNightMode) {
            ((LableMarkerManager_v3) this.map.getLableMarkerManager()).removeNoParkBubble();
        } else {
            ((DidiMapExt) this.map).g(style);
        }
    }

    /**
     * Draws a no-parking bubble over the alert's start and end route indexes. The isNightMode path
     * builds a type 6 label at the start point with a one-section point area for the v3 manager.
     * The other path sends one section with an empty name, the route points, the event id and 6.
     * Without route points nothing is drawn, and startCoorIdx must be a valid index.
     */
    private void showBigBubble(IllegalParkMsg alert) {
        if (this.isNightMode) {
            List<LatLng> points = this.routeDataSource.getRoutePoints();
            if (points == null) {
                return;
            }
            TextLableOnRoute label = new TextLableOnRoute();
            label.name = "NoParkBubble";
            label.position.x = points.get(alert.startCoorIdx).longitude;
            label.position.y = points.get(alert.startCoorIdx).latitude;
            label.type = 6;
            Bubble.PointArea bubble = new Bubble.PointArea();
            bubble.points = points;
            bubble.sectionCount = 1;
            bubble.startNums = new int[]{alert.startCoorIdx};
            bubble.endNums = new int[]{alert.endCoorIdx};
            bubble.routeID = this.routeDataSource.getMainRouteId();
            ((LableMarkerManager_v3) this.map.getLableMarkerManager()).addNoParkBubble(label, bubble);
            HWLog.i("NavigationView", "IllegalPark--showBigBubble--:" + alert.toString() + " geoSize:" + points.size());
            return;
        }
        List<LatLng> points = this.routeDataSource.getRoutePoints();
        if (points == null) {
            return;
        }
        RouteSectionWithName section = new RouteSectionWithName();
        section.startNum = alert.startCoorIdx;
        section.endNum = alert.endCoorIdx;
        section.roadName = new byte[0];
        ArrayList<RouteSectionWithName> sections = new ArrayList<>(1);
        sections.add(section);
        HWLog.i("NavigationView", "IllegalPark--showBigBubble--:" + alert.toString() + " routeSection:" + section.toString() + " geoSize:" + points.size());
        ((DidiMapExt) this.map).a(sections, points, alert.eventId, 6);
    }
    private static final String TAG_ROAD_NAME = "roadNameView";
    private boolean isDark;

    /**
     * Set by setCarMarkerZIndex. 0 means unset, and 99 is then used.
     */
    private float carMarkerZIndex;
    /**
     * With an order, makes toMapCenterY count the compass height at 0.65.
     */
    private boolean compassScaled;
    /**
     * While true, setLineMargin leaves the map's line margin unchanged.
     */
    private boolean lineMarginLocked;
    private boolean center3dApplied;
    /**
     * The third value stored by setNavigationLineMargin. toMapCenterY uses it as the top space,
     * and the camera fits pass it in their third margin slot.
     */
    private int marginRight2;

    /**
     * Dispatches on the state: 3 shows an icon or turns an existing bubble back into an icon, 0
     * shows the big bubble, 1 updates the section and the flash, 2 hides. Other states are
     * ignored.
     */
    private void processNoParkEvent(NoParkEvent event) {
        if (event == null) {
            return;
        }
        HWLog.i(TAG, "IllegalPark--processNoParkEvent:" + event.toString());
        if (3 == event.getState()) {
            showNoParkMsg(event);
        } else if (event.getState() == 0) {
            showNoParkBubble(event);
        } else if (1 == event.getState()) {
            updateNoParkMsg(event);
        } else if (2 == event.getState()) {
            hideNoParkMsg(event);
        }
    }

    /**
     * For an alert already tracked, only an alert of type 1 changes: its bubble is hidden, the
     * icon position is queried if missing, the section flashes when asked and a new icon marker is
     * made. A new event adds its section to the main route, becomes a type 0 alert with an icon,
     * flashes for flash state 1 and reports the icon switch.
     */
    private void showNoParkMsg(NoParkEvent event) {
        IllegalParkMsg illegalParkMsg = null;
        for (IllegalParkMsg msg : illegalParkMsgs) {
            if (msg.eventId == event.getEventId()) {
                illegalParkMsg = msg;
                break;
            }
        }
        if (illegalParkMsg != null) {
            HWLog.i(TAG, "IllegalPark--WillShow--exist:" + illegalParkMsg.toString());
            if (1 == illegalParkMsg.showType) {
                hideBigBubble(illegalParkMsg.eventId);
                reportNoParkSwitch("map_guidance_noparking_bubble_sw", false, event.getLinkId());
                if (illegalParkMsg.iconLastPos == null) {
                    illegalParkMsg.iconLastPos = queryParkIcon(mainRoute, event.getEventId(), event.getStartCoorIdx(), event.getIconPos());
                }
                if (1 == event.getFlashState()) {
                    flashParkSection(mainRoute, event.getEventId(), true);
                }
                illegalParkMsg.iconMarker = createNoParkMarker(illegalParkMsg);
            }
            return;
        }
        addParkSection(mainRoute, event.getEventId(), event.getStartCoorIdx(),
                event.getStartOffsetRate(),
                event.getEndCoorIdx(),
                event.getEndOffsetRate());

        illegalParkMsg = createNoParkMsg(event, 0, mainRoute);
        illegalParkMsg.iconMarker = createNoParkMarker(illegalParkMsg);
        illegalParkMsgs.add(illegalParkMsg);
        HWLog.i(TAG, "IllegalPark--WillShow--addNewMsg:" + illegalParkMsg.toString());
        if (1 == event.getFlashState()) {
            flashParkSection(mainRoute, event.getEventId(), true);
        }
        reportNoParkSwitch("map_guidance_noparking_icon_sw", true, event.getLinkId());
    }

    /**
     * A tracked event swaps its icon for the big bubble, stops the flash and reports both
     * switches. An unknown event is tracked as a bubble straight away, without adding a section to
     * the route.
     */
    private void showNoParkBubble(NoParkEvent event) {
        boolean flag = false;
        for (IllegalParkMsg msg : illegalParkMsgs) {
            if (msg.eventId == event.getEventId()) {
                flag = true;
                if (msg.iconMarker != null) {
                    msg.iconMarker.remove();
                }
                showBigBubble(msg);
                msg.showType = 1; // 更新为气泡类型
                flashParkSection(mainRoute, event.getEventId(), false);
                reportNoParkSwitch("map_guidance_noparking_icon_sw", false, event.getLinkId());
                reportNoParkSwitch("map_guidance_noparking_bubble_sw", true, event.getLinkId());
                break;
            }
        }
        if (!flag) {
            IllegalParkMsg illegalParkMsg = createNoParkMsg(event, 1, mainRoute);
            illegalParkMsgs.add(illegalParkMsg);
            HWLog.i(TAG, "IllegalPark--D-Show Bubble:" + illegalParkMsg.toString());
            showBigBubble(illegalParkMsg);
        }
    }

    /**
     * Index updates apply to every alert with the id, and the route section is replaced only on
     * forced updates. Flash state 1 starts the flash, 2 stops it, and 3 starts it only when
     * forced.
     */
    private void updateNoParkMsg(NoParkEvent event) {
        for (IllegalParkMsg msg : illegalParkMsgs) {
            if (msg.eventId == event.getEventId()) {
                msg.startCoorIdx = event.getStartCoorIdx();
                msg.endCoorIdx = event.getEndCoorIdx();
            }
        }
        if (event.isForceUpdate()) {
            addParkSection(mainRoute, event.getEventId(), event.getStartCoorIdx(),
                    event.getStartOffsetRate(), event.getEndCoorIdx(), event.getEndOffsetRate());
        }

        if (1 == event.getFlashState()) {
            flashParkSection(mainRoute,
                    event.getEventId(), true);
        } else if (2 == event.getFlashState()) {
            flashParkSection(mainRoute, event.getEventId(), false);
        } else if (3 == event.getFlashState() && event.isForceUpdate()) {
            flashParkSection(mainRoute, event.getEventId(), true);
        }
    }

    /**
     * Removes the first alert with the id: its icon or bubble, its flash, a call to
     * updateParkSection and the report. The loop breaks right after list.remove so the for-each
     * iterator never advances over the changed list.
     */
    private void hideNoParkMsg(NoParkEvent event) {
        for (IllegalParkMsg parkMsg : illegalParkMsgs) {
            if (parkMsg.eventId == event.getEventId()) {
                HWLog.i(TAG, "IllegalPark--HIDE:" + parkMsg.showType + " id:" + parkMsg.eventId);
                String cmd;
                if (parkMsg.showType == 0) {
                    parkMsg.iconMarker.remove();
                    cmd = "map_guidance_noparking_icon_sw";
                } else {
                    hideBigBubble(parkMsg.eventId);
                    cmd = "map_guidance_noparking_bubble_sw";
                }
                flashParkSection(mainRoute, event.getEventId(), false);
                setParkSectionId(mainRoute, event.getEventId());
                reportNoParkSwitch(cmd, false, event.getLinkId());
                illegalParkMsgs.remove(parkMsg);
                break;
            }
        }
    }

    /**
     * Picks the icon by the XH density (the plain icon at 1.0 or more, the 3 variant below), puts
     * the icon's bottom-left corner on the position, and uses z 12. Returns null without a map.
     */
    private MapMarker createNoParkMarker(IllegalParkMsg iconMarker) {
        if (map == null) {
            return null;
        }
        String iconNoPark = NaviUtils.getDensityXH() >= 1.0f ?
                "marker_illegal_park.png" : "marker_illegal_park3.png";
        // 添加停车违规图标
        HWLog.i(TAG, "IllegalPark--processNoParkEvent--addNewIcon");
        CarMarkerBitmap bitmap = BitmapDescriptorFactory2.fromBitmap(ResourceLoader.loadBitmap(map.getMapView().getContext(), iconNoPark, true));
        MapMarkerOptions markerOptions = new MapMarkerOptions()
                .position(iconMarker.iconLastPos != null ? iconMarker.iconLastPos : iconMarker.iconPos)
                .icon(bitmap)
                .anchor(0.0f, 1.0f)
                .draggable(false)
                .clickable(false)
                .visible(true)
                .flat(false)
                .infoWindowEnable(false)
                .fadeIn(fadeIn)
                .zIndex(12.0f);

        return map.addMarker(markerOptions);
    }

    /**
     * Copies the event into a new alert and asks the route for the icon position; a null answer is
     * logged and kept, and createNoParkMarker then uses iconPos.
     */
    private IllegalParkMsg createNoParkMsg(NoParkEvent event, int showType, RouteLine routeLine) {
        IllegalParkMsg illegalParkMsg = new IllegalParkMsg();
        illegalParkMsg.startCoorIdx = event.getStartCoorIdx();
        illegalParkMsg.startPos = event.getStartPos();
        illegalParkMsg.endCoorIdx = event.getEndCoorIdx();
        illegalParkMsg.endPos = event.getEndPos();
        illegalParkMsg.iconCoorIdx = event.getIconCoorIdx();
        illegalParkMsg.iconPos = event.getIconPos();

        illegalParkMsg.eventId = event.getEventId();
        illegalParkMsg.showType = showType;
        illegalParkMsg.routeId = event.getRouteId();
        illegalParkMsg.startOffsetRate = event.getStartOffsetRate();
        illegalParkMsg.endOffsetRate = event.getEndOffsetRate();
        LatLng queryPosition = queryParkIcon(routeLine,
                event.getEventId(),
                event.getStartCoorIdx(),
                event.getIconPos());

        if (queryPosition == null) {
            HWLog.i(TAG, "IllegalPark--Query Position NULL");
        }
        illegalParkMsg.iconLastPos = queryPosition;
        return illegalParkMsg;
    }

    /**
     * Sends the switch with whether the navigation type is 1, the scene, the order id and the link
     * id as a string.
     */
    private void reportNoParkSwitch(String cmd, boolean params, long linkId) {
        NavOmegaEvents.trackSwitch(cmd, params,
                navigationWrapper.getNavigationFlag().getNavigationType() == 1,
                navigationWrapper.getNavigationFlag().getNaviScene(),
                navigationWrapper.getNavigationFlag().getOrderId(),
                "" + linkId);
    }

    /**
     * Bubbles, and alerts without an icon, are removed through g(eventId); icon alerts reset their
     * route section and remove the marker. The list is then emptied in one step.
     */
    private void clearNoParkMsgs() {
        for (IllegalParkMsg msg : illegalParkMsgs) {
            if (msg.showType != 0 || msg.iconMarker == null) {
                DidiMap map = this.map;
                if (map != null) {
                    ((DidiMapExt) map).g(msg.eventId);
                }
                continue;
            }
            if (msg.iconMarker != null) {
                setParkSectionId(mainRoute, msg.eventId);
                msg.iconMarker.remove();
            }
        }
        illegalParkMsgs.clear();
    }

    /**
     * Keeps a copy of the destination and moves the camera controller's target. Null is ignored.
     */
    @Override
    public void setGuidelineDest(LatLng endLatLng) {
        if (endLatLng == null) {
            return;
        }
        this.destination = new LatLng(endLatLng.latitude, endLatLng.longitude);

        cameraController.updatePosition(endLatLng);
    }

    /**
     * Gives the end POI to the bubble renderer, then registers its end marker, if any, with the
     * wrapper's full-screen elements and the best-view set.
     */
    @Override
    public void setGuideInfo(NaviPoi endPoi, String naviActionUrls, CarMarkerBitmap markerIcon) {
        bubbleRenderer.setEndPoi(endPoi, naviActionUrls, markerIcon);
        List<RouteElement> elements = new ArrayList<>();
        final MapMarker endMarker = bubbleRenderer.getEndMarker();
        if (endMarker != null) {
            elements.add(endMarker);
        }
        navigationWrapper.setElements4FullScreen(elements); // 设置终点标记
        updateBestViewElements(); // 更新当前视图
    }

    @Override
    public void setRouteNightMode(boolean isDrak) {
        routeLayer.setNightMode(isDrak);
        guideLayer.setNightMode(isDrak);
    }

    @Override
    public void setRouteLayerDark(boolean isDrak) {
        unreasonableRouteDisplay.setNightMode(isDrak);
    }

    /**
     * Needs a car marker: without one, nothing switches, not even the bubble renderer.
     */
    @Override
    public void setNightModeAll(boolean dark) {
        if (carMarker == null) {
            return;
        }

        carBitmapProvider.setDark(dark);
        bubbleRenderer.setNight(dark);

        carMarker.setCompass(carBitmapProvider.createCompassDescriptor());
        updateCarIconLocation();

        HWLog.i(TAG, "setCarIcon_toggleLocatorAndCompassDayNight");
        carMarker.addGestureListener(getCarBitmap(navigationWrapper.getNavigationFlag().getNaviMapMode() == 2));
    }

    /**
     * Textures come from getRouteTexture by index: 0 and 1 for the main line in day and night, 2
     * and 3 for alternates. With avoidJamActive set, the jam manager switches as well and the
     * highlighted route is highlighted again, which also schedules its bubbles again.
     */
    @Override
    public void setRouteTextureDayNight(boolean dark) {
        RouteLine mainRoute = this.mainRoute;
        if (mainRoute != null) {
            if (dark) {
                mainRoute.setColorTexture(getRouteTexture()[1], "", 1);
            } else {
                mainRoute.setColorTexture(getRouteTexture()[0], "", 1);
            }
        }
        for (RouteLine line : routeLines) {
            if (line != null) {
                if (dark) {
                    line.setColorTexture(getRouteTexture()[3], "", 1);
                } else {
                    line.setColorTexture(getRouteTexture()[2], "", 1);
                }
            }
        }

        if (isAvoidJamActive()) {
            avoidJamController.toggleDayNight(dark);
            highLightAvoidJamMapLine(avoidJamController.getHighlightRouteId());
        }

    }

    /**
     * The same index choice as setRouteTextureDayNight, for a single line; null is ignored.
     */
    public void setRouteColorTexture(RouteLine line, boolean main, boolean dark) {
        if (line == null) {
            return;
        }
        if (main) {
            if (dark) {
                line.setColorTexture(getRouteTexture()[1], "", 1);
            } else {
                line.setColorTexture(getRouteTexture()[0], "", 1);
            }
        } else {
            if (dark) {
                line.setColorTexture(getRouteTexture()[3], "", 1);
            } else {
                line.setColorTexture(getRouteTexture()[2], "", 1);
            }
        }
    }

    /**
     * The first call with a map sets up the map's car marker: day or night, compass, bitmap,
     * breath icon, following, position, mode, a value of 99 when carMarkerZIndex is unset,
     * visibility from config.drawArrow and the last requested style. Later calls skip this part.
     * Every call with a result then runs setupCarMarker, whose body only runs the first time.
     */
    private void createDirectionMarker(NavigationAttachResult attachResult) {
        if (!directionMarkerCreated) {
            if (map != null) {
                isDark = navigationWrapper.getNavigationFlag().isNight();

                carBitmapProvider.setDark(isDark);
                bubbleRenderer.setNight(isDark);

                carMarker = ((DidiMapExt) map).getCarMarker();

                carMarker.setCompassEnabled(true);

                HWLog.i(TAG, "setCarIcon_createDirectionMarker");
                carMarker.addGestureListener(getCarBitmap(navigationWrapper.getNavigationFlag().getNaviMapMode() == 2));

                final CompassDescriptor bitmap = carBitmapProvider.createCompassDescriptor();
                carMarker.setCompass(bitmap);

                updateCarIconLocation();

                carMarker.setFollowing(!collideVisibilityOverride);

                carMarker.setPositionAndAngle(attachResult.location, attachResult.direction);

                HWLog.i("DirectionMarker", "createDirectionMarker() called with: bDark=" + isDark + ", marker=" + (carMarker == null ? "null" : carMarker.toString()) + ", curNaviMapMODE=" + navigationWrapper.getNavigationFlag().getNaviMapMode() + ", " + this + ", visible=" + (!collideVisibilityOverride));
                if (carMarker != null) {
                    setVehicleMode(navigationWrapper.getNavigationFlag().getNaviMapMode());
                    carMarker.setAngle(carMarkerZIndex == 0.0f ? 99.0f : carMarkerZIndex);
                    setCarVisible(config.drawArrow);
                    changeVehicleStyle(config.carStyleFallback);
                } else {
                    HWLog.i("hw", "onUpdateMapView markerDirection addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
                directionMarkerCreated = true;
            }
        }

        if (attachResult != null) {
            setupCarMarker(attachResult.location, attachResult.direction);
        }
    }

    @Override
    public void setTrafficGuideBarn(double offset, PointF dis, PointF position, double scale) {
        guideIconOffsetX = offset;
        guideIconOffsetY = dis;
        rightBottom = position;
        guideIconScale = scale;
        following = true;
        updateTrafficGuideIcon();
    }

    /**
     * 设置导航状态下的路线可视区域
     */
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        HWLog.i("navsdk", "setNavigationLineMargin " + left + ":" + top + ":" + right + ":" + bottom);
        marginLeft = left;
        marginRight = top;
        marginRight2 = right;
        marginBottom = bottom;
        // From here on, camera fits use the stored margins instead of the defaults based on the
        // bar height.
        isCameraLocked = true;
        setLineMargin(left, top, right, bottom);
        lineRenderer.setMargin2D(marginLeft, marginRight, marginRight2, marginBottom);
        // With hasTopOffset set, the second value passed to the map adds the positive part of the
        // 3D top margin. Example: 3D top 120 and marginRight2 40 give 160.
        if (map != null) {
            float limitTop = 0;
            if (hasTopOffset) {
                limitTop += lineRenderer.getMargin3D().top > 0 ? lineRenderer.getMargin3D().top : 0;
            }

            ((DidiMapExt) map).b(marginLeft, marginRight2 + limitTop, marginRight, marginBottom);
        }
    }

    /**
     * 设置3dCenter偏移
     */
    @Override
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {
        // The same map update as in setNavigationLineMargin, run after the 3D margins change.
        lineRenderer.setMargin3D(left, top, right, bottom);

        if (map != null) {
            float limitTop = 0;
            if (hasTopOffset) {
                limitTop += lineRenderer.getMargin3D().top > 0 ? lineRenderer.getMargin3D().top : 0;
            }

            ((DidiMapExt) map).b(marginLeft, marginRight2 + limitTop, marginRight, marginBottom);
        }
    }

    /**
     * Passes the values to map.a in the order right, left, bottom, top, unless lineMarginLocked is
     * set.
     */
    private void setLineMargin(int left, int top, int right, int bottom) {
        if (lineMarginLocked) {
            return;
        }
        DidiMap map = this.map;
        if (map != null) {
            map.a(right, left, bottom, top);
        }
    }

    /**
     * Unlocked, each side is 20% of the map width and the bar height is added to the third slot:
     * width 1080 and bar 200 give {0, 0, 416, 216}. Locked, the stored values are returned.
     */
    private int[] getNavigationLineMargins() {
        if (!isCameraLocked) {
            int bottomMargin = this.bottomMargin;
            int side = (int) (map.getMapView().getWidth() * 0.2);
            return new int[]{0, 0, bottomMargin + side, side};
        }
        return new int[]{marginLeft, marginRight, marginRight2, lastTilt};
    }

    @Override
    public int getNaviBarHight() {
        return bottomMargin;
    }

    /**
     * A repeated value returns early. Unlike setNightModeAll, this does not replace the car
     * bitmap.
     */
    @Override
    public void setNightMode(boolean dark) {
        if (isDark == dark) {
            return;
        }
        isDark = dark;
        carBitmapProvider.setDark(dark);
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.setCompass(carBitmapProvider.createCompassDescriptor());
            updateCarIconLocation();
        }
        bubbleRenderer.setNight(dark);
    }

    @Override
    public void setNaviBarHeight(int bottomMargin, int lastTilt) {
        this.bottomMargin = bottomMargin;
        this.lastTilt = lastTilt;
    }

    /**
     * Moves the surface listener from the old map to the new one, and takes the new map's car
     * marker when a marker already exists. Null or the same map is ignored.
     */
    @Override
    public void setMap(DidiMap map) {
        if (this.map != map && map != null) {
            if (this.map != null) {
                this.map.getMapView().removeSurfaceChangeListener(surfaceChangeListener);
            }
            this.map = map;
            map.getMapView().addSurfaceChangeListener(surfaceChangeListener);
            if (carMarker != null) {
                carMarker = ((DidiMapExt) this.map).getCarMarker();
            }
        }
    }

    @Override
    public void setMapCenterMode(int mode, boolean instant) {
        applyMapCenter(mode, instant, false);
    }

    /**
     * 设置地图绘制中心点
     *
     * @param mode    地图模式
     */
    private void applyMapCenter(int mode, boolean instant, boolean avoid) {
        /* 没有绘制polyline的点不需要响应 */
        if (mainRoute == null && !isEnlarged) {
            HWLog.i("nav", "polyline not draw return");
            return;
        }

        // applyMapCenter returns when there is no main route and the map is not enlarged, while
        // iconsLoaded is set, for modes 2 and 22 when not enlarged, and without a map.
        if (iconsLoaded) {
            HWLog.i("nav", "startNavi animate return");
            return;
        }
        if ((mode == 2 || mode == 22) && !isEnlarged) {
            HWLog.i("nav", "return by mode:" + mode);
            return;
        }
        DidiMap map = this.map;
        if (map == null) {
            return;
        }
        // instant centers the view. Otherwise mode 1 places the car at the 3D proportions inside
        // the margins and tunes the renderer's smoothing, modes 2 and 22 center when avoid is set
        // or full-screen optimization is off, mode 5 centers, and other modes use the 2D
        // proportions.
        if (instant) {
            map.setMapScreenCenterProportion(0.5f, 0.5f);
        } else {
            if (mode == 1) {
                HWLog.i("hw", "NavigationView startNavi setMapScreenCenterProportion 3d");
                center3dApplied = true;
                float x = toMapCenterX(cameraOffsetX);
                this.map.setMapScreenCenterProportion(x, toMapCenterY(cameraOffsetY));
                lineRenderer.setDefaultSmoothFactor(x);
            } else if (mode == 2 || mode == 22) {
                if (avoid || !ApolloHawaii.isFullScreenOptimize) {
                    this.map.setMapScreenCenterProportion(0.5f, 0.5f);
                }
            } else if (mode == 5) {
                map.setMapScreenCenterProportion(0.5f, 0.5f);
            } else {
                map.setMapScreenCenterProportion(toMapCenterX(baseLineWidth), toMapCenterY(cameraOffsetYBase));
            }
        }
    }
    /**
     * The 2D horizontal center proportion from setNaviFixingProportion2D; it is 0 until set.
     */
    private float baseLineWidth;

    @Override
    public void setNaviFixingProportion(float x, float y) {
        cameraOffsetX = x;
        cameraOffsetY = y;
    }

    @Override
    public void setNaviFixingProportion2D(float left, float y) {
        baseLineWidth = left;
        cameraOffsetYBase = y;
    }

    /**
     * Maps a proportion of the space between the left and right margins to a proportion of the
     * whole view. Example: width 1000 with margins 100 and 100 turns 0.5 into (100 + 800 * 0.5) /
     * 1000 = 0.5, and margins 200 and 0 turn it into 0.6. A zero width or height returns the input
     * unchanged.
     */
    private float toMapCenterX(float xxx) {
        MapView mapView = map.getMapView();
        if (mapView == null) {
            return xxx;
        }

        if (mapView.getWidth() != 0 && mapView.getHeight() != 0) {
            final int leftSpace = marginLeft;
            final int rightSpace = marginRight;

            xxx = (leftSpace + (mapView.getWidth() - leftSpace - rightSpace) * xxx) / mapView.getWidth();
        }

        return xxx;
    }

    /**
     * Maps the proportion the same way vertically, with marginRight2 as the top space. In map mode
     * 1 the result is replaced: the car sits above the bottom margin, a gap, half the compass
     * height and the road name height, and never above the middle. Example: height 2000, compass
     * 228, bottom 100, no order (gap 28), name 60 give 2000 - 114 - 100 - 28 - 60 = 1698, so
     * 0.849.
     */
    private float toMapCenterY(float yyy) {
        MapView mapView = map.getMapView();
        if (mapView == null) {
            return yyy;
        }
        if (mapView.getWidth() != 0 && mapView.getHeight() != 0) {
            final int topSpace = marginRight2;
            final int bottomSpace = marginBottom;

            yyy = (topSpace + (mapView.getHeight() - topSpace - bottomSpace) * yyy) / mapView.getHeight();

            if (navigationWrapper.getNavigationFlag().getNaviMapMode() == 1) {
                RoadNameView roadNameView = this.routeNameView;
                float wayNameSpace = 0;
                if (roadNameView != null) {
                    wayNameSpace = roadNameView.measureHeight();
                }
                float yyyFactor = 1;
                if (compassScaled && hasOrder()) {
                    yyyFactor = 0.65f;
                }
                float gap = hasOrder() ? 4.0f : 28.0f;
                float centerY = mapView.getHeight() - yyyFactor * compassHeight / 2.0f - bottomSpace - gap - wayNameSpace;
                HWLog.i(TAG_ROAD_NAME, "wayNameSpace=" + wayNameSpace + ",iMarginBottom=" + bottomSpace + ",centerY=" + centerY);
                yyy = centerY / mapView.getHeight();
                final float minRate = 0.5f;
                if (yyy < minRate) {
                    yyy = minRate;
                }
            }
        }

        return yyy;
    }

    /**
     * Places the car at a default position and animates it there. With navigation type 0, the
     * fish-bone gray-only display is also turned off and the car is hidden.
     */
    @Override
    public void updateDefaultPosition(LatLng center, float zIndex) {
        if (center == null || map == null) {
            return;
        }
        setupCarMarker(center, zIndex);
        if (navigationWrapper.getNavigationFlag().getNavigationType() == 0) {
            setGrayBubbleOnly(false, true);
            setCarVisible(false);
        }
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.animateTo(true, center, zIndex);
        }
    }

    /**
     * 修改车标样式
     */
    @Override
    public boolean changeVehicleStyle(int style) {
        HWLog.i(TAG, "changeVehicleStyle=" + style + ",oldStyle=" + config.carStyle +
                ",oldStyleGl=" + config.carStyleFallback + ",mode=" + navigationWrapper.getNavigationFlag().getNaviMapMode());
        config.carStyleFallback = style;
        if (carMarker == null) {
            // Without a marker, every request is stored in carStyleFallback. With the breath flag
            // on, carStyle keeps its old value, so the later replay from createDirectionMarker is
            // not short-circuited by the equality check below.
            if (!NaviFeatureFlags.isLocatorGrayToBreath()) {
                config.carStyle = style;
            }
            HWLog.i(TAG, "changeVehicleStyle=" + style + ",vehicle=null");
            return true;
        }

        // The same style again changes nothing and returns false.
        if (config.carStyle == style) {
            return false;
        }
        config.carStyle = style;
        // With the breath flag on, style 4 calls setZoomEnabled(true) and any other style
        // setZoomEnabled(false).
        if (NaviFeatureFlags.isLocatorGrayToBreath()) {
            if (style == 4) {
                carMarker.setZoomEnabled(true);
            } else {
                carMarker.setZoomEnabled(false);
            }
        }
        // The new bitmap comes from getCarBitmap, and the data source learns whether style 4, the
        // grey locator, is active.
        carMarker.addGestureListener(getCarBitmap(navigationWrapper.getNavigationFlag().getNaviMapMode() == 2));
        routeDataSource.setLocatorGray(style == 4);
        return true;
    }

    /**
     * When true, the car marker is set up without following and setFullScreen keeps the car
     * hidden; stopNavi clears it.
     */
    private boolean collideVisibilityOverride;
    private int arrowIndexB;
    private AccidentEvent accidentEvent;
    /**
     * Set after each traffic line update that got past its checks.
     */
    private boolean needCameraUpdate;

    /**
     * Paused and resumed around route line updates; updateRouteLineOnUi returns at once while it
     * is null.
     */
    private TtsPlayerStateListener bubbleHelper;

    /**
     * The info window adapter from setLocatorInfoWindowAdapter, applied to the car marker now and
     * when it is first set up.
     */
    private DidiMap.MultiPositionInfoWindowLocatorAdapter infoWindowAdapter;

    // Adds the vehicle marker once and places it at the given position
    /** A follow-camera offset (a fraction of the map view) in screen pixels. */
    private float toScreenX(float fraction) {
        return map.getMapView().getWidth() * fraction;
    }

    /**
     * Same conversion as toScreenX, using the map view's height.
     */
    private float toScreenY(float fraction) {
        return map.getMapView().getHeight() * fraction;
    }

    /**
     * The body runs once, on the first call with a map and a position. It loads the light and grey
     * locator icons, takes the map's car marker and sets its bitmap, mode, compass, position, z,
     * info window and gravity, gives the map the locator position in E6 units and sets tracking
     * from the locator style. isInitialized is set even when the map returned no marker, so there
     * is no retry.
     */
    private synchronized void setupCarMarker(LatLng carPosition, float locatorDirection) {
        if (map == null) {
            return;
        }

        if (carPosition == null) {
            return;
        }

        if (!isInitialized) {
            startMarkerIcon = BitmapDescriptorFactory2.fromBitmap(NaviUtils.adaptFromXhResource(
                    ResourceLoader.loadBitmap(map.getMapView().getContext(),
                            "hawaii_locator_light.png", false)));
            endMarkerIcon = BitmapDescriptorFactory2.fromBitmap(NaviUtils.adaptFromXhResource(
                    ResourceLoader.loadBitmap(map.getMapView().getContext(),
                            "hawaii_locator_light_grey.png", false)));
            if (carIcon != null && map != null && map.getMapView() != null && carIcon.getBitmap(map.getMapView().getContext()) == null) {
                HWLog.i("hw", "mBitmapVehicle not null , mBitmapVehicle.getBitmap is null");
            }
            this.carMarker = ((DidiMapExt) map).getCarMarker();
            if (carMarker != null) {
                HWLog.i("navsdk", "setCarIcon_addVehicleMarker:"  + carMarker.toString() + "@" + carPosition);
                carMarker.addGestureListener(getCarBitmap(navigationWrapper.getNavigationFlag().getNaviMode() == 2));

                setVehicleMode(navigationWrapper.getNavigationFlag().getNaviMode());
                carMarker.setCompassEnabled(true);
                carMarker.moveTo(carPosition, locatorDirection);
                carMarker.setZoomLevel(carMarkerZIndex == 0.0F ? 99.0F : carMarkerZIndex);
                carMarker.setInfoWindowAdapter(infoWindowAdapter);
                carMarker.setMode(hideAllBubbles, bubbleState);
                GeoPoint leftDownGeoPoint = MapUtil.getGeoPointFromLatLng(carPosition);
                // E6 means degrees times one million, so 39.9 becomes 39900000.
                map.setLocatorPositionE6(leftDownGeoPoint.getLatitudeE6(), leftDownGeoPoint.getLongitudeE6());
                // Locator style 0 sets tracking off and any other style sets it on; both leave the
                // marker active.
                if(navigationWrapper.getNavigationFlag().getLocatorStyle() == 0) {
                    updateLocatorFlags(false, false);
                }else{
                    updateLocatorFlags(true, false);
                }
                setVehicleMode(navigationWrapper.getNavigationFlag().getNaviMode());
            } else {
                HWLog.i("hw", "addVehicleMarker markerVehicle addMarker error, map.isDestroyed:" + map.isDestroyed());
            }
            isInitialized = true;
        }
    }

    public void setNaviPaused(boolean paused) {
        this.isHighlighted = paused;
    }

    /**
     * Stores the caller's icon; getCarBitmap returns it in map mode 0.
     */
    @Override
    public void setCarMarkerBitmap(CarMarkerBitmap bitmapVehicle) {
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
        this.carMarkerZIndex = zIndex;
        if (carMarker != null) {
            carMarker.setZoomLevel(zIndex);
        }
    }

    @Override
    public void setOverlayVisibleFlag(boolean dimmed) {
        this.config.dimmed = dimmed;
    }

    /**
     * Starts a session: resets the level, the first-update flag and the mission state, marks
     * navigation active, creates the road name view, measures the compass, applies the line
     * margins again and puts the destination overlays on the map.
     */
    @Override
    public void startNavi(boolean isNaviLight) {
        this.isNaviLight = isNaviLight;

        isFollowCamera = true;

        mapLevel = 0;
        hasFirstUpdate = false;

        if (bubbleHelper != null) {
            bubbleHelper.pause();
        }
        missionMap.clear();
        missionId = -1L;
        boIsNavigation = true;

        initRouteNameView();
        loadCompassHeight();
        setLineMargin(marginLeft, marginRight, marginRight2, marginBottom);
        refreshMapOverlays();
    }

    /**
     * Ends a session: MJO, missions and bubbles go first, then the map overlays, the flags, the
     * routes, the layers, the names, the camera helpers, the car marker and the frame rate. The
     * surface listener is removed here, so setMap or addToMap has to add it again. clearRoutes may
     * post its work to the UI thread.
     */
    @Override
    public void stopNavi() {
        avoidJamController.show(false);
        if (map != null) {
            ((LableMarkerManager_v3) map.getLableMarkerManager()).clearBubble4StopNavi();
            map.getMapView().removeSurfaceChangeListener(surfaceChangeListener);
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
            memoryMonitor.stopMonitoring();
            memoryMonitor = null;
        }
        navigationWrapper.getLocationSwitchStateManager().setLocationSwitchEnabled(false);
        navigationWrapper.getLocationSwitchStateManager().setLocationSwitchPending(false);
        collideVisibilityOverride = false;
        isNaviLight = true;
        hasFirstUpdate = false;
        boIsNavigation = false;
        isEnlarged = false;
        clearRoutes();
        routeLayer.clear();
        routeLayer.onDestroy();
        guideLayer.onDestroy();
        unreasonableRouteDisplay.onDestroy();
        removeRouteLight(-1L);
        clearMainRouteDraw();
        setCurRouteNameVisible(false);
        setLableMarkerVisible(false, (LableMarkerManager.BubblesSwitch) null);
        setRouteNameVisible(false);

        // reset map state
        cameraController.stop();
        lineRenderer.stopNavi();
        markerIndexMap = null;
        lineRenderer.setMarkerMap(null);

        if (carMarker != null) {
            carMarker.resetMap();
            carMarker.setNaviMode(0);
            tintLocator(false);
        }

        resetBreath();

        if (map != null) {
            map.stopAnimation();
            map.moveCamera(CameraUpdateFactory.scrollBy(0.0f, 0.0f));
            setFpsMode(1);

            if (map.isRouteOverlaySet()) {
                map.setRouteOverlay(null, false, 0);
            }
        }
    }

    /**
     * Uses the stored destination, or the wrapper's when none is stored, for the camera
     * controller; nothing happens without a map.
     */
    private void refreshMapOverlays() {
        if (map == null) {
            return;
        }
        LatLng dest = destination;
        if (dest == null && navigationWrapper != null && navigationWrapper.getDestinationPosition() != null) {
            dest = navigationWrapper.getDestinationPosition();
        }
        cameraController.setMap(dest, map);
        bubbleRenderer.setMap(map);
        setGuideVisible(config.guideVisible);
    }

    @Override
    public void setRouteShowing(boolean isDrawRoute) {
        this.isDragging = isDrawRoute;
    }

    /**
     * In mode 1, asks for first-update behavior again on the next fix.
     */
    @Override
    public void setRefreshNeeded(boolean isCentreLocation) {
        isFollowCamera = isCentreLocation;
        if (this.navigationWrapper.getNavigationFlag().getNaviMode() == 1) {
            hasFirstUpdate = false;
        }
    }

    @Override
    public boolean isRouteShowing() {
        return isDragging;
    }

    /**
     * Posts the route redraw to the main looper.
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

    /**
     * Rebuilds the drawn main route from the data source's route info. It stops without a map,
     * source, bubbleHelper or route info. routePoints is emptied and refilled with nulls dropped,
     * the arrow values are reloaded or reset, and bubbleHelper is paused meanwhile. With no main
     * route a new one is added; otherwise its id, points, colors, names, sections, texture and
     * width are updated.
     */
    private synchronized void updateRouteLineOnUi() {
        if (map == null || this.routeDataSource == null || bubbleHelper == null) {
            return;
        }
        RouteInfo2 routeInfo2 = routeDataSource.getRouteInfo();
        if (routeInfo2 == null) {
            return;
        }
        if (routePoints != null) {
            routePoints.clear();
        } else {
            routePoints = new ArrayList<>();
        }
        ApiVersion.ArrowInfo arrowInfo = this.routeDataSource.getArrowInfo();
        if (arrowInfo != null) {
            // Flipped arrows use the flipped style and scale.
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
        ArrayList<LatLng> pts = routeInfo2.routePoints;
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
                routePoints.add(new LatLng(point));
            }
        }
        if (mainRoute == null) {
            HWLog.i("NavigationView", "updateRouteLine---:");
            addNaviPolyline(routeInfo2, true);
        } else {
            mainRoute.setRouteId(Long.valueOf(routeInfo2.getRouteId()));
            mainRoute.setTrafficVisible(false);
            List<Integer> changePoints = this.routeDataSource.getRouteInfo().trafficIndexes;
            if (changePoints != null) {
                // Null items are only logged, and the loop stops at the first one.
                for (Integer changePoint : changePoints) {
                    if (changePoint == null) {
                        NaviLogger.logError("insertNewRouteLatLngs list item == null, routeid = " + this.routeDataSource.getCurrentRouteId());
                        break;
                    }
                }
                mainRoute.getPolylineOptions().setLatLngs(routeInfo2.routePoints);
                mainRoute.getPolylineOptions().setColors(this.routeDataSource.getRouteInfo().getColors(), this.routeDataSource.getRouteInfo().getColorIndexes());
                if (mainRoute.getPolylineOptions().getColors() != null) {
                    mainRoute.setPoints(mainRoute.getPolylineOptions().getLatLngs(), mainRoute.getPolylineOptions().getColors()[1], mainRoute.getPolylineOptions().getColors()[0]);
                }
            }
            // Modes 2 and 5 keep every road name section; other modes drop short ones through
            // filterSectionsByLatLng.
            boolean contourLine = (navigationWrapper.getNavigationFlag().getNaviMode() == 2
                    || navigationWrapper.getNavigationFlag().getNaviMode() == 5);
            mainRoute.setRoadNameSections(contourLine ? routeInfo2.routeNameSections : filterSectionsByLatLng(routeInfo2.routeNameSections, routeInfo2.routePoints));
            mainRoute.setExtraSections(routeInfo2.extraSections);
            if (navigationWrapper.getNavigationFlag().isNight()) {
                mainRoute.setColorTexture(getRouteTexture()[1], "", 1);
            } else {
                mainRoute.setColorTexture(getRouteTexture()[0], "", 1);
            }
            // A non-zero initCount forces that width onto the line.
            if (initCount != 0 && mainRoute.getWidth() != initCount) {
                mainRoute.setWidth(initCount);
            }
            if (changePoints != null) {
                addTurnArrow(-1, 0.0, 0, 0, 0, 0);
            }
        }
        lineRenderer.refresh();
        // The renderer refreshes, and the turn arrow is drawn again except when isNaviLight is set
        // or in mode 2.
        if (mainRoute != null && (!isNaviLight && (!(navigationWrapper.getNavigationFlag().getNaviMode() == 2)))) {
            addTurnArrow(arrowStyle, arrowWidth, arrowColorIndex, arrowIndexB, arrowDirection, arrowFlipped ? 1 : 0);
        }
        if (bubbleHelper != null) {
            bubbleHelper.resume();
        }
        if (mainRoute != null) {
            RGGPSPoint_t rGPsItem = this.routeDataSource.getMatchedPoint(mainRoute.getRouteId());
            if (rGPsItem != null) {
                RGMapRoutePoint_t routeMapPoint = rGPsItem.getRouteMapPos();
                RGGeoPoint_t rGMapItem = routeMapPoint.getGeoPoint();
                LatLng rawPosition = MercatorUtils.mercatorToLatLng(rGMapItem.getLng(), rGMapItem.getLat());
                // The car point comes from the engine's matched point, with its coordinate index
                // passed in all three index slots.
                mainRoute.updateCarPoint(routeMapPoint.getCoorIdx(), rawPosition, routeMapPoint.getCoorIdx(), routeMapPoint.getCoorIdx());
            }
        }
    }

    /**
     * A style of -1 stands for no arrow.
     */
    private void resetArrowInfo() {
        arrowStyle = -1;
        arrowColorIndex = 0;
        arrowIndexB = 0;
        arrowScale = 0.0d;
        arrowWidth = 0.0f;
        arrowDirection = 0;
        arrowFlipped = false;
        arrowExtraStyle = 0;
    }

    /**
     * With the blue bubble config on, sections shorter than its distance are dropped: with
     * distance 200, a section of length 150 goes and one of 200 stays. With the config off, the
     * list is returned as it is; with it on and a null input, null is returned.
     */
    private List<RouteSectionWithName> filterSectionsByLatLng(List<RouteSectionWithName> sections, List<LatLng> latLngs) {
        NaviFeatureFlags.BlueBubbleConfig blueBubbleConfig = NaviFeatureFlags.getBlueBubbleConfig();
        if (blueBubbleConfig.enabled) {
            if (latLngs == null || sections == null) {
                return null;
            }
            final int beforeDeleteSize = sections.size();
            List<RouteSectionWithName> afterDeleteSections = new ArrayList<RouteSectionWithName>();
            for (int i = 0; i < beforeDeleteSize; i++) {
                RouteSectionWithName section = sections.get(i);
                double length = DistanceUtils.calculateDistance(latLngs, section.startNum, section.endNum, 0.0d, 0.0d);
                if (!(Math.abs(length) < blueBubbleConfig.distance)) {
                    afterDeleteSections.add(section);
                }
            }
            return afterDeleteSections;
        }
        return sections;
    }

    /**
     * Keeps sections of the first list whose road name, decoded as UTF-16LE, is not among the
     * second list's names. Null sections and null names are dropped. A name that fails to decode
     * is kept.
     */
    private List<RouteSectionWithName> removeDuplicateRoadSections(List<RouteSectionWithName> sections1, List<RouteSectionWithName> sections2) {
        HashSet<String> noRepeatList = new HashSet<String>();
        if (sections2 != null) {
            for (int i = 0; i < sections2.size(); i++) {
                RouteSectionWithName section2 = sections2.get(i);
                if (section2 != null && section2.roadName != null) {
                    try {
                        String section2RoadName = new String(section2.roadName, "UTF-16LE");
                        noRepeatList.add(section2RoadName);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        List<RouteSectionWithName> result = new ArrayList<RouteSectionWithName>();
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

    /**
     * Applies a traffic update to the drawn lines. routePoints is rebuilt from route info. Without
     * a main route, one is created at level 50 with the traffic lists, the congestion setting, the
     * texture, the width and an alpha of 0 during animation or avoid-jam; it is hidden when the
     * overlay is inactive. With one, every line shows traffic, and the secondary and main lines
     * get new points and traffic.
     */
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
            if (bubbleHelper != null) {
                bubbleHelper.pause();
            }
            ArrayList<LatLng> pts = routeInfo2.routePoints;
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
                    RouteLine[] routeLines = new RouteLine[]{secondaryRouteLine, mainRoute};
                    for (int i = 0 ; i < routeLines.length; i++) {
                        RouteLine routeLine = routeLines[i];
                        if (routeLine != null) {
                            routeLine.setTrafficVisible(true);
                            if (secondaryRouteLine != routeLine) {
                                // Only lines other than secondaryRouteLine get the alpha and the
                                // selected texture.
                                routeLine.setAlpha((!duringAnimate && !avoidJamActive) ? 1f : 0f);
                            }
                            for (Integer traffic : trafficList) {
                                if (traffic == null) {
                                    NaviLogger.logError("listTraffic item == null, routeid = " + routeDataSource.getCurrentRouteId());
                                    break;
                                }
                            }
                            routeLine.getPolylineOptions().setLatLngs(routeInfo2.routePoints);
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
                            addTurnArrow(-1, 0.0, 0, 0, 0, 0);
                        }
                    }

                }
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

    /**
     * duringAnimate is set before the post, so the posted addPolyline starts the route animation
     * when both animate and visible are true.
     */
    @Override
    public void addPolylineAsync(final RouteInfo routeInfo, final boolean visible, final boolean animate) {
        HWLog.i("NavigationView", "addPolyLineAsyn---:" + visible + " animate:" + animate);
        duringAnimate = animate;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                addPolyline(routeInfo, visible);
            }
        };
        uiHandler.post(r);
    }

    /**
     * routeInfo.route is read before the null check, so routeInfo must not be null.
     */
    private void addPolyline(RouteInfo routeInfo, boolean visible) {
        HWLog.i("NavigationView", "addPolyLine---:" + visible);
        RouteLine line = addNaviPolyline(routeInfo.route, visible);
        if (routeInfo != null && (duringAnimate && visible)) {
            animationController.start(routeInfo.route, visible, initCount, line);
        }
    }

    /**
     * Makes the main route opaque unless avoidJamActive is set, hides labels while animating at
     * guide levels other than 0, and sets the frame rate again.
     */
    @Override
    public void setDuringAnimate(boolean animating) {
        log("setDuringAnimate:" + animating);
        this.duringAnimate = animating;
        if (mainRoute != null && !avoidJamActive) {
            mainRoute.setAlpha(1.0F);
        }
        setNaviAnimationState(animating);
        setFpsMode(NavigationWrapper_V2.NAVI_FPS);
    }

    /**
     * Runs only after setDensityChanged(true). Alternate lines fade out when other routes are
     * hidden or avoidJamActive is set. When routes are hidden, shown bubbles are removed;
     * otherwise, if none are shown, bubbles are scheduled with role 1 against the jam route, or
     * with role 2 comparing the current route with itself.
     */
    @Override
    public void onNaviModeChanged() {
        if (!densityChanged) return;
        log("naviModeChange:" + shouldHideOtherRoutes() + " " + hasBubbles + " " + avoidJamActive);
        if (routeLines != null && routeLines.size() > 0) {
            for (RouteLine routeLine : routeLines) {
                if (routeLine != null) {
                    // Lines are faded when shouldHideOtherRoutes() is true or avoid-jam is active.
                    routeLine.setAlpha((!shouldHideOtherRoutes() && !avoidJamActive) ? 1f : 0f);
                }
            }
        }
        if (shouldHideOtherRoutes()) {
            if (hasBubbles && map != null && map.getLableMarkerManager() != null) {
                map.getLableMarkerManager().clearRefeshData();
                ((LableMarkerManager_v3) map.getLableMarkerManager()).removeAllMultiBubble();
                hasBubbles = false;
            }
        } else {
            if (!hasBubbles) {
                if (avoidJamActive) {
                    if (avoidJamController != null) {
                        scheduleMultiRouteMarker(routeDataSource.getCurrentRouteId(), avoidJamController.getAvoidJamRouteId(), 1);
                    }
                } else {
                    scheduleMultiRouteMarker(routeDataSource.getCurrentRouteId(), routeDataSource.getCurrentRouteId(), 2);
                }
            }
        }
    }
    /**
     * cameraViewBounds and cameraPadding come from setViewBounds. zoomToLeftRouteInner uses them
     * once and then clears them.
     */
    private List<DidiMap.ViewBounds> cameraViewBounds;
    private Rect cameraPadding;
    /**
     * A non-zero value becomes the level of each new polyline from addNaviPolyline.
     */
    private int routeZIndex;
    /**
     * While false, addNaviPolyline removes each new polyline's bubble first.
     */
    private boolean routeBubbleShown;
    private boolean illegalParkVisible;
    private boolean routeNameSuppressed;
    /**
     * The outside switch from setCurRouteNameVisibleOut; the road name shows only while it is on.
     */
    private boolean routeNameVisibleOut;
    private boolean routesTransparent;
    private boolean polylineAdded;
    /**
     * With a scene other than 2, this makes shouldHideOtherRoutes true.
     */
    private boolean hideOtherRoutes;
    private CarMarkerBitmap dayIcon;
    private CarMarkerBitmap nightIcon;
    private CarMarkerBitmap locatorIcon;
    private boolean carMarkerCreated;
    private boolean carMarkerShown;
    private MapMarker bubbleMarker;
    /**
     * Set by addToMap; isNotAddedToMap reports its negation.
     */
    boolean addedToMap;
    private boolean zoomToNaviRouteEnabled;
    private NaviEventListener routeCalculator;
    /**
     * While true, a new selected line starts at alpha 0; routesTransparent does the same for every
     * new line.
     */
    private boolean mainRouteTransparent;
    /**
     * Chooses how setLableMarkerVisible and setRouteNameVisible treat the label manager and the
     * route names.
     */
    private boolean roadNameMarkerVisible;
    private long bubbleMarkerId;

    /**
     * Adds one route polyline from route info and needs a map, points and traffic indexes,
     * otherwise returning null. Points are copied with nulls dropped. The selected route gets
     * width 50, its name sections, arrow style and animation and the selected texture, and
     * replaces mainRoute. Others get width 10 and the alternate texture, join routeLines and fade
     * when other routes are hidden. Both get the matched car point and join allRoutePolylines.
     */
    private RouteLine addNaviPolyline(RouteInfo2 route, boolean isSelectedRoute) {
        boolean showBubble = true;
        polylineAdded = true;
        if (map != null && route != null && route.routePoints != null && route.trafficIndexes != null) {
            RoutePolylineOptions options = new RoutePolylineOptions();
            ArrayList<LatLng> routePointList = route.routePoints;
            int size = routePointList.size();
            List<LatLng> points = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                LatLng point = routePointList.get(i);
                if (point != null) {
                    points.add(new LatLng(point));
                }
            }
            options.setLatLngs(points);
            for (Integer trafficIndex : route.trafficIndexes) {
                if (trafficIndex == null) {
                    NaviLogger.logError("route.getRouteTrafficIndex() item == null, routeid = " + routeDataSource.getCurrentRouteId());
                    break;
                }
            }
            options.setColors(route.getColors(), route.getColorIndexes());
            options.setLineStyle(0);
            float hiddenAlpha = 0.0F;
            if (isSelectedRoute) {
                // Scenes 2 and 5 keep every name section; others pass them through
                // filterSectionsByLatLng.
                options.setRouteSections((navigationWrapper.getNavigationFlag().getNaviScene() != 2 && navigationWrapper.getNavigationFlag().getNaviScene() != 5 ? 0 : 1) != 0 ? route.routeNameSections
                        : filterSectionsByLatLng(route.routeNameSections, route.routePoints));
                options.routeNameInfo(route.routeNameInfo);
                options.setArrowVisible(config.animateRoute);
                options.setWidth(50.0F);
                options.setMainRoute(true);
                options.arrowStyle(config.arrowStyle);
                if (navigationWrapper.getNavigationFlag().isNight()) {
                    options.setColorTexture(getRouteTexture()[1], "", 1);
                } else {
                    options.setColorTexture(getRouteTexture()[0], "", 1);
                }
                options.setAlpha(!mainRouteTransparent && !routesTransparent ? 1.0F : 0.0F);
            } else {
                options.setArrowVisible(false);
                options.setWidth(10.0F);
                options.setMainRoute(false);
                options.setRouteSections(route.routeNameSections);
                if (navigationWrapper.getNavigationFlag().isNight()) {
                    options.setColorTexture(getRouteTexture()[3], "", 1);
                } else {
                    options.setColorTexture(getRouteTexture()[2], "", 1);
                }
                options.setAlpha(routesTransparent ? 0.0F : 1.0F);
            }
            long routeId = Long.valueOf(route.getRouteId());
            options.setRouteId(routeId);
            options.setCongestionVisible(config.showCongestion);
            options.setSelectable(true);
            options.setDestMarkerVisible(config.showDestMarker);
            int zIndex = this.routeZIndex;
            if (zIndex != 0) {
                options.setLevel(zIndex);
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
                    LatLng location = MercatorUtils.mercatorToLatLng(geoPoint.getLng(), geoPoint.getLat());
                    polyline.setCarPosition(routeMapPos.getCoorIdx(), location, routeMapPos.getCoorIdx(), routeMapPos.getCoorIdx());
                }
                polyline.setRouteId(routeId);
                if (isSelectedRoute) {
                    polyline.setShowDestination(config.showDestMarker);
                    try {
                        if (mainRoute != null) {
                            HWLog.i("NavigationView",
                                    "addPoly remove from list:" + mainRoute.getId() + " " + mainRoute.getRouteId());
                            // The old main line leaves allRoutePolylines and the map before the
                            // new one takes its place; an exception there is logged.
                            allRoutePolylines.remove(mainRoute);
                            mainRoute.remove();
                            mainRoute = null;
                        }
                    } catch (Exception e) {
                        ErrorLogger.logCrash(e);
                    }
                    mainRoute = polyline;
                } else {
                    polyline.setShowDestination(config.showDestMarker);
                    routeLines.add(polyline);
                    showRouteBubble(polyline, !config.drawTraffic || routesTransparent ? false : showBubble);
                    if (config.drawTraffic) {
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
        return hideOtherRoutes && navigationWrapper.getNavigationFlag().getNaviScene() != 2;
    }

    public ArrayList<RouteLine> getRouteLines() {
        return routeLines;
    }

    /**
     * Clears every drawn line and its bubbles at once on the calling thread, unlike clearRoutes,
     * which may post.
     */
    public void clearRoutes2() {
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
        removeTrafficLightBubbles();
        clearCollideBubbles();
        clearMainRouteDraw();
        routePoints.clear();
        lineRenderer.removeMarkers();
        mainRoute = null;
    }

    /**
     * With removeAll false, the current route and lines with an id of 0 or less stay, and only the
     * other lines go along with their bubbles. With removeAll true every line goes and mainRoute
     * is cleared. routeLines is emptied in both cases, and iterator.remove keeps the loop valid
     * while the list shrinks.
     */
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
        removeTrafficLightBubbles();
        clearCollideBubbles();
        lineRenderer.removeMarkers();
    }

    public void removeRouteBubble(long routeId) {
        removeMapRouteBubble(routeId);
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
                    // Only lines with a positive id other than the current route get the alternate
                    // texture.
                    if (navigationWrapper != null && polyline != null && polyline.getRouteId() > 0L && polyline.getRouteId() != routeDataSource.getCurrentRouteId()) {
                        applyOtherRouteTexture(polyline);
                    }
                }
            }
        }
    }

    public void applyOtherRouteTexture(RouteLine polyline) {
        RoutePolylineOptions options = polyline.getOptions();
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

    /**
     * Attaches to a map: adds the surface listener, registers the engine listeners again, then
     * populate posts a route redraw and places the start and end markers before addedToMap is set.
     */
    @Override
    public synchronized void addToMap(DidiMap map, boolean z) {
        if (map == null) {
            HWLog.i("hw", "addToMap mapv == null");
            return;
        }
        this.map = map;
        map.getMapView().addSurfaceChangeListener(surfaceChangeListener);
        NavRouteQuery routeDataSource = this.routeDataSource;
        if (routeDataSource != null) {
            routeDataSource.setLocationPushHandler(navEventListener);
            this.routeDataSource.setNaviEventListener(routeCalculator);
        }
        populate(this.map.getMapView().getContext(), z);
        addedToMap = true;
    }

    /**
     * Created hidden, once per map session; removeFromMap destroys it.
     */
    private void initRouteNameView() {
        if (map == null) {
            return;
        }
        if (routeNameView == null) {
            (routeNameView = new RoadNameView(map.getMapView().getContext(), map)).setRouteNameVisible(false);
        }
    }

    @Override
    public void setRouteNameViewEnabled(boolean enabled) {
        RoadNameView routeNameView = this.routeNameView;
        if (routeNameView != null) {
            routeNameView.setRouteNameVisible(enabled);
        }
    }

    @Override
    public void setRouteNameViewSpace(int left, int top, int right, int bottom) {
        HWLog.i("nv", "setCurRouteNameViewSpace = |" + left + "|" + top + "|" + right + "|" + bottom);
        RoadNameView routeNameView = this.routeNameView;
        if (routeNameView != null) {
            routeNameView.setMargins(left, top, right, bottom);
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

    /**
     * Only icon alerts change visibility; bubbles keep their state.
     */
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

    /**
     * Road names show only in scenes 1 and 3, with the outside switch on and no suppression.
     */
    private boolean canShowRouteName() {
        return !routeNameSuppressed && routeNameVisibleOut && (navigationWrapper.getNavigationFlag().getNaviScene() == 1 || navigationWrapper.getNavigationFlag().getNaviScene() == 3);
    }

    @Override
    public void setCurRouteNameVisible(boolean visible) {
        if (routeNameView != null) {
            if (visible && canShowRouteName()) {
                routeNameView.setRouteNameVisible(true);
            } else {
                routeNameView.setRouteNameVisible(false);
            }
        }
    }

    @Override
    public void setCurRouteNameVisibleOut(boolean visible) {
        if (visible) {
            routeNameVisibleOut = true;
        } else {
            routeNameVisibleOut = false;
        }
        if (routeNameView != null) {
            if (visible && canShowRouteName()) {
                routeNameView.setRouteNameVisible(true);
            } else {
                routeNameView.setRouteNameVisible(false);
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

    /**
     * Outside navigation, or with road-name markers off, the label manager is hidden; otherwise it
     * takes the given visibility. The bubble switch is stored in every case.
     */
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

    /**
     * Scenes other than 2 and 5 hide route names. In scenes 2 and 5 the map gets the given value
     * while road-name markers are on, and true while they are off.
     */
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

    /**
     * Detaches from the map. It hides the overlay, clears names and unregisters the engine
     * listeners. With a map, it then stops animation, removes markers and bubbles, makes the car
     * marker inactive and hidden, posts the main route removal, removes the alternates, stops
     * animations and destroys the road name view. The map reference itself stays until onDestroy.
     */
    @Override
    public synchronized void removeFromMap() {
        HWLog.i("naviView", "removeFromMap");
        setOverlayVisible(false);
        clearRouteNameSegments();
        clearOverlay();
        NavRouteQuery routeDataSource = this.routeDataSource;
        if (routeDataSource != null) {
            routeDataSource.setLocationPushHandler(null);
            this.routeDataSource.setNaviEventListener(null);
        }
        DidiMap map = this.map;
        if (map == null) {
            return;
        }
        map.stopAnimation();
        this.map.getLableMarkerManager().setOnSelectMapRouteIdListener(null);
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
        markerBitmapUtil.clear();
        releaseMarkers();
        MapControlWrapper currentCarMarker = this.carMarker;
        if (currentCarMarker != null) {
            currentCarMarker.setActive(false);
            this.carMarker.setVisible(false);
            this.carMarker = null;
            carMarkerShown = false;
            carMarkerCreated = false;
        }
        MapMarker bubbleMarker = this.bubbleMarker;
        if (bubbleMarker != null) {
            bubbleMarker.remove();
            this.bubbleMarker = null;
        }
        postRemoveMainRoute();
        removeOtherRoutes();
        animationController.stop();
        clearCollideBubbles();
        RoadNameView routeNameView = this.routeNameView;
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

    /**
     * Drops the map and clears pending work on handler, which carries the accident bubble
     * refreshes; posts on uiHandler are left in place.
     */
    @Override
    public synchronized void onDestroy() {
        DidiMap map = this.map;
        if (map != null) {
            map.getMapView().removeSurfaceChangeListener(surfaceChangeListener);
        }
        this.map = null;
        handler.removeCallbacksAndMessages(null);
        bubbleManager.clear();
    }

    @Override
    public synchronized void clearPolylines() {
        postRemoveMainRoute();
        removeOtherRoutes();
    }

    /**
     * Posted, so the line is removed on the UI thread.
     */
    private void postRemoveMainRoute() {
        Runnable removeTask = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.removeMainRoute();
            }
        };
        uiHandler.post(removeTask);
    }

    private void removeMainRoute() {
        RouteLine mainRoute = this.mainRoute;
        if (mainRoute != null) {
            mainRoute.remove();
            this.mainRoute = null;
        }
    }

    /**
     * Removes each alternate line and its bubbles from the map.
     */
    private void removeOtherRoutes() {
        for (int i = 0; i < routeLines.size(); i++) {
            RouteLine polyline = routeLines.get(i);
            if (polyline != null) {
                removeRouteBubble(polyline.getRouteId());
                polyline.remove();
            }
        }
    }

    /**
     * Returns the route points from anchorIndex to the end. When the anchor equals the previous
     * call's, the list starts with the car position saved then and skips the anchor point.
     * Example: points P0 to P4 and anchor 2 twice give P2, P3, P4 first, then the saved position,
     * P3, P4. A negative anchor starts at 0.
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

    /**
     * Start and end markers are created only while config.dimmed is true; markers that already
     * exist are moved to the current route's ends either way.
     */
    public void populate(Context context, boolean z) {
        initRouteNameView();
        if (map == null) {
            HWLog.i("hw", "populate map == null");
            return;
        }
        postRouteUpdate();
        RouteInfo2 route = routeDataSource.getCurrentRoute();
        if (route == null) {
            HWLog.i("hw", "populate naviRout == null");
            return;
        }
        if (startMarker == null) {
            if (config.dimmed) {
                Bitmap bitmap = NaviUtils.adaptFromXhResource(ResourceLoader.loadBitmap(context, "line_strat_point.png", false));
                LatLng position = new LatLng(route.start.point);
                MapMarker marker = map.addMarker(new MapMarkerOptions().icon(BitmapDescriptorFactory2.fromBitmap(bitmap)).position(position).anchor(0.5F, 0.5F));
                startMarker = marker;
                if (marker != null) {
                    marker.setInfoWindowEnable(false);
                } else {
                    HWLog.i("hw", "populate markerStart addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
            }
        } else {
            LatLng position = new LatLng(route.start.point);
            startMarker.setPosition(position);
        }
        if (endMarker == null) {
            if (config.dimmed) {
                Bitmap bitmap = NaviUtils.adaptFromXhResource(ResourceLoader.loadBitmap(context, "line_end_point.png", false));
                LatLng position = new LatLng(route.end.point);
                MapMarker marker = map.addMarker(new MapMarkerOptions().icon(BitmapDescriptorFactory2.fromBitmap(bitmap)).position(position).anchor(0.5F, 0.5F));
                endMarker = marker;
                if (marker != null) {
                    marker.setInfoWindowEnable(false);
                } else {
                    HWLog.i("hw", "populate markerEnd addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
            }
        } else {
            LatLng position = new LatLng(route.end.point);
            endMarker.setPosition(position);
        }
    }

    @Override
    public void setZoomToNaviRouteEnabled(boolean zoomToNaviRouteEnabled) {
        this.zoomToNaviRouteEnabled = zoomToNaviRouteEnabled;
    }

    /**
     * Fits the camera to every route point plus the car, leaving the car out when it sits at 0,0.
     */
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
        animateCameraWithMargin(builder.build());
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

    /**
     * Zoom mode 1 animates with the navigation camera update.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> startEndPoint, List<RouteElement> middlePoints) {
        zoomToLeftRouteInner(startEndPoint, middlePoints, navigationWrapper.getNavigationFlag().getZoomMode() == 1);
    }
    private boolean cameraTouching;

    /**
     * Uses the drawn main route's bounds plus the car, and falls back to all route points when
     * those are missing or all zero.
     */
    @Override
    public void zoomToLeftRoute2D() {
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
    public void zoomToLeftRouteFromIndex(final List<LatLng> polyline, final List<RouteElement> customMarkers, final int sessionId) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doZoomToLeftRouteFromIndex(polyline, customMarkers, sessionId);
            }
        });
    }

    /**
     * Collects what the camera has to show. With the route flag off, it takes the drawn route
     * bounds, or failing that the data bounds, as two corners; then the given points, the custom
     * markers, the car when shown with the route flag on, and the car again when a scene is set at
     * guide level 0. With fewer than two points and no markers, it only moves to the car under
     * full-screen optimization.
     */
    private void zoomToLeftRouteInner(List<LatLng> polyline, List<RouteElement> customMarkers, boolean fromStart) {
        boolean showRoute = navigationWrapper.getNavigationFlag().getRouteFlag();
        HWLog.i("NavigationView", "zoomToLeftRouteInner :" + showRoute);
        ArrayList<LatLng> latLngs = new ArrayList<>();
        if (!showRoute) {
            LatLngBounds latLngBounds = getDrawnRouteBounds();
            if (latLngBounds != null) {
                HWLog.i("NavigationView", "zoomToLeftRouteInner latLngBound southwest:" + latLngBounds.southwest + ", northeast:" + latLngBounds.northeast);
                latLngs.add(latLngBounds.southwest);
                latLngs.add(latLngBounds.northeast);
            } else {
                LatLngBounds routeBounds = getRouteBoundsFromRouteInfo();
                if (routeBounds != null) {
                    HWLog.i("NavigationView", "zoomToLeftRouteInnerFromRoute latLngBound southwest:" + routeBounds.southwest + ", northeast:" + routeBounds.northeast);
                    latLngs.add(routeBounds.southwest);
                    latLngs.add(routeBounds.northeast);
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

        if (latLngs.size() < 2 && markers.size() == 0) {
            if (ApolloHawaii.isFullScreenOptimize) {
                moveCameraToCar();
            }
            return;
        }

        DidiCameraPosition position = null;
        if (this.map != null) {
            // One-shot view bounds take precedence over the stored margins and are cleared after
            // use.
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

    /**
     * While alternates are shown, spans every route from the data source; otherwise only the
     * current route. Returns null when no point was added.
     */
    private LatLngBounds getRouteBoundsFromRouteInfo() {
        LatLngBounds.Builder combinedLatLngBounds = null;
        if (config.drawTraffic) {
            List<RouteInfo> routeInfoList = routeDataSource.getAllRoutes();
            if (routeInfoList != null && routeInfoList.size() > 0) {
                for (RouteInfo routeInfo : routeInfoList) {
                    combinedLatLngBounds = includeRoutePoints(routeInfo.route, combinedLatLngBounds);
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
     * Creates the builder lazily, so null means no point was seen; the route's point list must not
     * be null.
     */
    private LatLngBounds.Builder includeRoutePoints(RouteInfo2 mainRouteinfi, LatLngBounds.Builder builder) {
        if (mainRouteinfi != null) {
            ArrayList<LatLng> points = mainRouteinfi.routePoints;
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

    /**
     * Rects are in E6 degrees, bottom and left forming the southwest corner and top and right the
     * northeast: top 39900000 becomes 39.9. Alternates count only while shown.
     */
    private LatLngBounds getDrawnRouteBounds() {
        if (mainRoute != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            Rect rect = mainRoute.getBoundRect();
            if (rect != null) {
                HWLog.i("NavigationView", "mainRouteRect=" + rect);
                LatLng southwest = new LatLng(rect.bottom * 1.0 / 1000000, rect.left * 1.0 / 1000000);
                LatLng northeast = new LatLng(rect.top * 1.0 / 1000000, rect.right * 1.0 / 1000000);
                builder.include(southwest).include(northeast);
            }
            if (routeLines.size() > 0) {
                boolean needShowClear = config.drawTraffic;
                if (needShowClear) {
                    for (RouteLine routeLine : routeLines) {
                        Rect backRect = routeLine.getBoundRect();
                        if (backRect != null) {
                            HWLog.i("NavigationView", "backRouteRect=" + backRect);
                            LatLng southwest = new LatLng(backRect.bottom * 1.0 / 1000000, backRect.left * 1.0 / 1000000);
                            LatLng northeast = new LatLng(backRect.top * 1.0 / 1000000, backRect.right * 1.0 / 1000000);
                            builder.include(southwest).include(northeast);
                        }
                    }
                }
            }
            return builder.build();
        }
        return null;
    }

    /**
     * Uses the bounds from the given route index onward, or all route points when those are
     * missing or zero, and animates at guide level 1.
     */
    private void doZoomToLeftRouteFromIndex(List<LatLng> polyline, List<RouteElement> customMarkers, int routeIndex) {
        LatLngBounds latLngBounds = getLeftRouteBounds(polyline, routeIndex);
        if (latLngBounds == null || (latLngBounds.southwest.latitude == 0.0 && latLngBounds.southwest.longitude == 0.0
                && latLngBounds.northeast.latitude == 0.0 && latLngBounds.northeast.longitude == 0.0)) {
            latLngBounds = getRouteBounds(polyline);
        }
        final DidiCameraPosition position = calculateZoomPosition(customMarkers, latLngBounds);
        HWLog.i("hw", "PassengerOverlay zoomToLeftRoute");
        animateCameraWithPosition(position, navigationWrapper.getNavigationFlag().getGuideLevel() == 1);
    }

    /**
     * With needAnim, uses the navigation camera update, or the centered anchor update for repeat
     * counts 2 and 22. Reachable targets animate over 850 ms with labels hidden meanwhile; others
     * jump.
     */
    private void animateCameraWithPosition(DidiCameraPosition position, boolean needAnim) {
        if (map != null && position != null) {
            HWLog.i("hw", "NavigationView animateCameraWithPosition new cameraPosition = " + position);
            CameraUpdate zoomUpdate = needAnim?CameraUpdateFactory.newCameraPositionForNavi(position):CameraUpdateFactory.newCameraPosition(position);
            if (needAnim) {
                int repeatCount = navigationWrapper.getNavigationFlag().getRepeatCount();
                if (repeatCount == 2 || repeatCount == 22) {
                    zoomUpdate = CameraUpdateFactory.newCameraPositionWithAnchor(position, 0.5f, 0.5f);
                }
            }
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

    /**
     * Applies only at guide levels other than 0: labels are hidden while an animation runs and
     * shown again after it.
     */
    private void setNaviAnimationState(boolean flag) {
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
            // Example: a 1000 px wide map accepts x from 0 to 30000.
            if (isInRange(x, 0, mapWidth * 30) && isInRange(y,  0, mapHeight * 30)) {
                first = true;
            }
            final Point cameraTargetPoint = map.getProjection().toScreenLocation(map.getCameraPosition().target);
            if (cameraTargetPoint != null) {
                final double offX = Math.abs(cameraTargetPoint.x - point.x);
                final double offY = Math.abs(cameraTargetPoint.y - point.y);
                if (offX <= mapWidth * 30 && offY <= mapHeight * 30) {
                    third = true;
                }
            }
        }
        return first || third;
    }

    /**
     * Locked, the stored margins are used; unlocked, only the bar height is used, in the third
     * slot.
     */
    private void animateCameraWithMargin(LatLngBounds mapBounds) {
        if (this.map == null) {
            return;
        }
        HWLog.i("hw", "navOverlay animateCameraWithMargin");
        if(isCameraLocked){
            int left = marginLeft;
            int right = marginRight;
            int right2 = marginRight2;
            int bottom = marginBottom;
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(mapBounds, left, right, right2, bottom));
        }else {
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(mapBounds, 0, 0, bottomMargin, 0));
        }
    }

    /**
     * Without usable points, centers on the car at zoom 16.
     */
    @Override
    public void zoomToPointsAroundCar(List<LatLng> customMarkers) {
        if (customMarkers != null && customMarkers.size() > 0) {
            LatLngBounds latLngBounds = getBoundsAroundCar(customMarkers);
            if (latLngBounds != null) {
                animateCameraWithMargin(latLngBounds);
                return;
            }
        }
        LatLng carPoint = getCarPosition();
        if (carPoint != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(carPoint, 16.0F));
        }
    }

    /**
     * Route points plus the extra points; null without a route, a map or points.
     */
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
        ArrayList<LatLng> polyline = route.routePoints;
        if (polyline == null) {
            return null;
        }
        int size = polyline.size();
        if (size <= 0) {
            return null;
        }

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

    /**
     * Takes the main route's rect from the given index onward. An all-zero rect means nothing is
     * left, and extra points or a car at 0,0 are skipped.
     */
    private LatLngBounds getLeftRouteBounds(List<LatLng> customMarkers, int routeId) {
        if (mainRoute != null) {
            Rect rect = mainRoute.getBoundRectFrom(routeId);
            mainRoute.getBoundRect();
            if (rect != null) {
                if (rect.bottom == 0 && rect.top == 0 && rect.left == 0 && rect.right == 0) {
                    return null;
                }
                LatLng southwest = new LatLng(rect.bottom * 1.0 / 1000000, rect.left * 1.0 / 1000000);
                LatLng northeast = new LatLng(rect.top * 1.0 / 1000000, rect.right * 1.0 / 1000000);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(southwest);
                builder.include(northeast);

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

    /**
     * The same as getLeftRouteBounds, using the whole main route's rect.
     */
    private LatLngBounds getMainRouteBounds(List<LatLng> customMarkers) {
        if (mainRoute != null) {
            Rect mainRect = mainRoute.getBoundRect();
            if (mainRect != null) {
                if (mainRect.bottom == 0 && mainRect.top == 0 && mainRect.left == 0 && mainRect.right == 0) {
                    return null;
                }
                LatLng southwest = new LatLng(mainRect.bottom * 1.0 / 1000000, mainRect.left * 1.0 / 1000000);
                LatLng northeast = new LatLng(mainRect.top * 1.0 / 1000000, mainRect.right * 1.0 / 1000000);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(southwest);
                builder.include(northeast);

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
                    if (latLng.latitude != 0 || latLng.longitude != 0) {
                        final double latD = Math.abs(carPoint.latitude - latLng.latitude);
                        final double lonD = Math.abs(carPoint.longitude - latLng.longitude);
                        // Example: car at (30, 120) with points (30.2, 120.1) and (29.9, 119.7)
                        // gives offsets 0.2 and 0.3, so the bounds run from (29.8, 119.7) to
                        // (30.2, 120.3).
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

    /**
     * The padding defaults to 10% of the width. Locked, it replaces any side margin of 0;
     * unlocked, it is used on both sides with no top or bottom. The car is added once for each
     * shown state, so it can appear twice.
     */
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
        int padding = (int) (this.map.getMapView().getWidth() * 0.1);
        if (isCameraLocked) {
            int paddingLeft = this.marginLeft;
            int paddingRight = this.marginRight;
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

    /**
     * Applies the new width to the main route at once; other lines pick it up on their next
     * update.
     */
    @Override
    public void setNavigationLineWidth(int i) {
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

    /**
     * Stores the flag for new lines and applies it to the main and alternate lines now.
     */
    @Override
    public void setIsEraseLine(boolean eraseLine) {
        config.showDestMarker = eraseLine;
        HWLog.i("hw", "navOverlay setIsEraseLine "+eraseLine);
        if (mainRoute != null) {
            mainRoute.setEraseLine(eraseLine);
        }
        RouteLine routeLine;
        for (int i = 0; i < routeLines.size(); i++) {
            routeLine = routeLines.get(i);
            if (routeLine != null) {
                routeLine.setEraseLine(eraseLine);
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
                // Example: events [3..7] and [10..12] at index 11 count both points of the first
                // event and the start of the second, giving 3.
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

    /**
     * Compares the screen point with the stored margins in the order getNavigationMargins returns
     * them. Zero coordinates, no map or no projection count as inside. A point exactly on the left
     * margin counts as outside, one exactly on the right margin as inside.
     */
    @Override
    public boolean isOutOfVisibleArea(LatLng latLng) {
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
        Point point = map.getProjection().toScreenLocation(latLng);

        if (point != null) {
            int[] margins = getNavigationMargins();
            if (margins != null && margins.length == 4) {
                int left = margins[0];
                int right = margins[1];
                int top = margins[2];
                int bottom = margins[3];
                if (point.x <= left || point.x > this.map.getMapView().getWidth() - right || point.y < top || point.y > this.map.getMapView().getHeight() - bottom) {
                    needRepair = true;
                }
            }
        }
        return needRepair;
    }

    /**
     * Runs at once on the UI thread and is posted from any other thread.
     */
    @Override
    public void clearRoutes() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                doClearRoutes();
            }
        };
        if (SystemUtil.isUIThread()) {
            task.run();
        } else {
            uiHandler.post(task);
        }

    }

    /**
     * Removes every line, then clears the main route drawing, posts a redraw, clears map overlays
     * and bubbles, and resets the renderer.
     */
    private void doClearRoutes() {
        if (allRoutePolylines != null) {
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
        clearMainRouteDraw();
        postRouteUpdate();
        clearRouteOverlays();
        clearCollideBubbles();
        routeLayer.clear();
        lineRenderer.resetStatus();
    }

    /**
     * The camera layers follow only from zoom 15 upward, and only with camera follow on.
     */
    @Override
    public void onZoomChanged(float zoom) {
        boolean follow = isStreetLevel(zoom) && config.animated;
        routeLayer.setCameraFollow(follow);
        guideLayer.setCameraFollow(follow);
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
        return (hasRoute || isMjoLoading) && isNaviVisible;
    }

    /**
     * With the new bind switch on and hasRoute set, a raw GPS fix goes straight to updateMap.
     */
    @Override
    public void updateLocation4MJO(GpsLocation gpsLocation) {
        if (NaviFeatureFlags.MJO_BINDVP_ENABLED) {
            if ( hasRoute) {
                NavigationAttachResult result = new NavigationAttachResult();
                result.location = new LatLng(gpsLocation.latitude, gpsLocation.longitude);
                result.direction = gpsLocation.bearing;
                result.locationAccuracy = gpsLocation.accuracy;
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

    @Override
    public int getUpdateCount() {
        return mapLevel;
    }

    @Override
    public void setCameraFollow(boolean follow) {
        config.animated = follow;
        routeLayer.setCameraFollow(follow);
        guideLayer.setCameraFollow(follow);
    }

    @Override
    public void setTrafficLayerVisible(boolean visible) {
        unreasonableRouteDisplay.setVisible(visible);
    }

    @Override
    public void setCompassVisible(boolean visible) {
        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            didiMap.getUiSettings().setCompassEnabled(visible);
        }
    }

    @Override
    public void setMapRotation(float f, float f2) {
        DidiMap didiMap = this.map;
        if (didiMap != null) {
            didiMap.setRotateAngle(f);
            didiMap.l(f2);
        }
    }

    /**
     * Full screen hides the car. Otherwise the car shows unless overridden or the style is 2 or 4.
     * The bitmap is then chosen with fullScreen as the replay flag.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            setCarVisible(false);
        } else if (collideVisibilityOverride || config.carStyle == 4 || config.carStyle == 2) {
            setCarVisible(false);
        } else {
            setCarVisible(true);
        }

        if (carMarker != null) {
            HWLog.i(TAG, "setCarIcon_setFullScreen");
            carMarker.addGestureListener(getCarBitmap(fullScreen));
        }
    }

    /**
     * Shows or hides the main line, the alternates and the camera controller together.
     */
    public void setOverlayVisible(boolean visible) {
        this.isActive = visible;
        
        if (mainRoute != null) {
            mainRoute.setVisible(visible);
        }
        
        for (int i = 0; i < routeLines.size(); i++) {
            RouteLine line = routeLines.get(i);
            if (line != null) {
                line.setVisible(visible);
            }
        }
        cameraController.setVisible(visible);
    }

    /**
     * Needs a map, as it is cast without a check.
     */
    private void setGrayBubbleOnly(boolean grayOnly, boolean z2) {
        DidiMapExt didiMapExt = (DidiMapExt) this.map;
        if (grayOnly) {
            didiMapExt.setDisplayFishBoneGrayBubbleOnly(true);
        } else {
            didiMapExt.setDisplayFishBoneGrayBubbleOnly(false);
        }
    }

    /**
     * The breath state is updated for the mode first. Navigation mode 1 becomes marker mode 1,
     * mode 3 becomes 2, and any other mode 0.
     */
    @Override
    public void setVehicleMode(int i) {
        if (carMarker == null) return;
        
        HWLog.i("navsdk", "setVehicleMode:" + i);
        updateBreathByMode(i);
        
        int mode = 0;
        if (i == 1) {
            mode = 1;
        } else if (i == 3) {
            mode = 2;
        }
        
        this.carMarker.setNaviMode(mode);
    }

    @Override
    public void resetVehicleIcon() {
        if (carMarker == null) return;
        carMarker.setNaviMode(0);
    }

    /**
     * Unless the camera mode is 2, places the camera on the car at zoom 19 with no tilt or
     * rotation. With follow enabled, it starts an animation and then also moves there directly.
     */
    @Override
    public void moveCameraToCar() {
        DidiMap didiMap = getDidiMap();
        if (didiMap == null) return;
        
        LatLng carLoc = getCarPosition();
        if (carLoc == null) return;
        
        if (navigationWrapper.getNavigationFlag().getCameraMode() != 2) {
            DidiCameraPosition cameraPosition = new DidiCameraPosition(carLoc, 19, (float) 0, (float) 0);
            if (cameraFollowEnabled) {
                didiMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
            didiMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Skipped while the 3D touch flag is set, and in camera mode 2.
     */
    @Override
    public void resetMapCenter() {
        if (!cameraTouching) {
            if (map == null) return;
            if (navigationWrapper.getNavigationFlag().getCameraMode() != 2) {
                map.animateCamera(CameraUpdateFactory.scrollBy((float) 0, (float) 0));
            }
        }
    }

    @Override
    public void enableCameraFollow() {
        cameraFollowEnabled = true;
    }

    /**
     * A navigation state of -1 ignores the request.
     */
    @Override
    public void moveCameraTo(LatLng pos) {
        if (navigationWrapper.getNavigationFlag().getNavigationState() == -1) return;
        if (map != null) {
            DidiCameraPosition cameraPosition = new DidiCameraPosition(pos, 17.0f, (float) 0, (float) 0);
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void setGesturesEnabled(boolean enabled) {
        if (this.map != null) {
            this.map.getUiSettings().setRotateGesturesEnabled(enabled);
            this.map.getUiSettings().setTiltGesturesEnabled(enabled);
        }
    }

    @Override
    public void setZoomInTapCenter(boolean zoomInTap) {
        if (this.map != null) {
            this.map.setZoomInTapCenterSwitch(zoomInTap);
            this.map.setZoomInTapCenterSwitch(zoomInTap);
        }
    }

    /**
     * Clears route name segments, refresh data and every multi-route bubble.
     */
    private void clearRouteNameSegments() {
        if (this.map != null) {
            this.map.clearRouteNameSegments();
            this.map.getLableMarkerManager().clearRefeshData();
            ((LableMarkerManager_v3) this.map.getLableMarkerManager()).removeAllMultiBubble();
        }
    }

    private void addRouteNameSegmentsForMultiRouteBubble(List<RouteSectionWithName> sectionWithNames, long j, List<LatLng> list,
                   int i, int diffTime, String chargeInfo, String polyLineID,
                   int diffTrafficLights, int diffDistance, String tag) {
        // With the new bubble switch, builds a label at the first section's start. Its name is the
        // decoded road name plus ";routeId;,distance,lights,type", using the type the label has
        // before the role sets it. Role 1 adds a tag-only type 3 bubble and role 2 a type 4
        // bubble, and the area lists every section's start and end. Without the switch, the map's
        // a(...) overload gets the raw values.
        if (com.didi.map.common.ApolloHawaii.USE_NEWBUBBLE) {
            if (this.map == null) {
                return;
            }
            if (CollectionsUtils.isEmpty(list)
                    || CollectionsUtils.isEmpty(sectionWithNames)) {
                log("addRouteNameSegmentsForMultiRouteBubble-return:"
                        + CollectionsUtils.size(list) + " " + CollectionsUtils.size(sectionWithNames));
                return;
            }

            LableMarkerManager_v3 v3 = (LableMarkerManager_v3) this.map.getLableMarkerManager();
            TextLableOnRoute textLabel = new TextLableOnRoute();
            textLabel.name = ByteUtil.decodeName(sectionWithNames.get(0).roadName);
            LatLng latLng = list.get(sectionWithNames.get(0).startNum);
            textLabel.position.x = latLng.longitude;
            textLabel.position.y = latLng.latitude;
            textLabel.chargeInfo = chargeInfo;
            textLabel.diffDistance = diffDistance;
            textLabel.diffTime = diffTime;
            textLabel.diffTrafficLights = diffTrafficLights;
            textLabel.routeID = j;
            textLabel.lable = polyLineID;
            textLabel.routeTag = tag;

            // Role 2 shows only the tag when the multi-route enhancement and route tags are on and
            // a tag exists.
            if (NaviFeatureFlags.isDriverVersionMultiRouteEnhance()
                    && navigationWrapper.getNavigationFlag().isRouteTagEnabled()
                    && i == 2
                    && !TextUtils.isEmpty(textLabel.routeTag)) {
                textLabel.onlyShowRouteTag = true;
            }
            textLabel.name += ";" + textLabel.routeID + ";," + textLabel.diffDistance + "," + textLabel.diffTrafficLights + "," + textLabel.type;

            Bubble.PointArea area = new Bubble.PointArea();
            area.points = list;
            area.sectionCount = sectionWithNames.size();
            area.startNums = new int[area.sectionCount];
            area.endNums = new int[area.sectionCount];
            for (int i2 = 0; i2 < area.sectionCount; i2++) {
                area.startNums[i2] = sectionWithNames.get(i2).startNum;
                area.endNums[i2] = sectionWithNames.get(i2).endNum;
            }
            area.routeID = j;

            if (i == 1) {
                textLabel.onlyShowRouteTag = true;
                textLabel.type = 3;
                v3.addMultiBubble(textLabel, area, false);
            } else if (i == 2) {
                textLabel.type = 4;
                v3.addMultiBubble(textLabel, area, true);
            }
        } else {
            if (this.map != null) {
                this.map.a(sectionWithNames, j, list, i, diffTime, chargeInfo, polyLineID, diffTrafficLights, diffDistance);
            }
        }
    }

    private void doRemoveMapRouteBubble(long j) {
        if (this.map != null) {
            this.map.f(j);
        }
    }

    /**
     * Uses the same id as both the selected and the current route.
     */
    @Override
    public void scheduleRouteMarker(final long j, final int i) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.addMultiRouteMarker(j, j, i);
            }
        };
        this.uiHandler.post(runnable);
    }

    @Override
    public void scheduleMultiRouteMarker(final long longSelectedId, final long longCurRouteId, final int iChoosedRouteLoc) {
        Runnable bubbleDisplayTask = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.addMultiRouteMarker(longSelectedId, longCurRouteId, iChoosedRouteLoc);
            }
        };
        this.uiHandler.post(bubbleDisplayTask);
    }

    /** Converts seconds to minutes: under a minute counts as one, a remainder of 20 s or more rounds up. */
    public static long roundMinutes(long durationSeconds) {
        if (durationSeconds < 0L) {
            return 0L;
        }
        if (durationSeconds < 60L) {
            return 1L;
        }
        long minutes = durationSeconds / 60L;
        // Example: 125 s is 2 minutes with 5 left over, so 2; 140 s leaves 20, so 3; 45 s gives 1;
        // a negative value gives 0.
        if (durationSeconds % 60L >= 20L) {
            minutes++;
        }
        return minutes;
    }

    /**
     * Rebuilds the multi-route bubbles. The old ones are cleared first, then it stops if other
     * routes are hidden. Role 1 draws avoid-jam bubbles. Other roles draw one bubble per route
     * other than the selected one, comparing time, distance, lights and jam, and report a
     * JSON-like snapshot. The route-click listener is set last.
     */
    private void addMultiRouteMarker(long longSelectedRouteId, long longCurrentRouteId, int routeRole) {
        String bubbleText = null;
        HWLog.i("nv_bubble", "addMultiRouteMarker-2: " + longSelectedRouteId + " " + longCurrentRouteId + " " + routeRole);

        if (routeDataSource == null || this.map == null || this.map.getLableMarkerManager() == null) {
            return;
        }

        this.map.getLableMarkerManager().clearRefeshData();
        ((LableMarkerManager_v3) this.map.getLableMarkerManager()).removeAllMultiBubble();
        this.hasBubbles = false;

        if (shouldHideOtherRoutes()) {
            return;
        }
        this.hasBubbles = true;

        int selectedRouteTimeSeconds = (int) this.routeDataSource.getRouteTime(longSelectedRouteId);
        long selectedRouteDistanceMeters = this.routeDataSource.getRouteDistance(longSelectedRouteId);
        int selectedRouteTrafficLightCount = this.routeDataSource.getTrafficLightCount(longSelectedRouteId);
        int selectedRouteJamSeconds = this.routeDataSource.getJamTime(longSelectedRouteId);
        List<RouteInfo> routeList = this.routeDataSource.getRoutes();
        if (routeList == null) {
            return;
        }

        if (isModeOne(routeRole)) {
            addAvoidJamBubbles(longCurrentRouteId, routeRole);
        } else {
            String routeMarkerSnapshot = "[";
            boolean hasRouteMarker = false;
            String routeIdsWithPolyline = "";
            String routeLabelsWithSection = "";

            for (int routeIndex = 0; routeIndex < routeList.size(); routeIndex++) {
                RouteInfo routeInfo = routeList.get(routeIndex);
                if (routeInfo != null && !TextUtils.isEmpty(routeInfo.getRouteId())) {
                    long routeId = Long.valueOf(routeInfo.getRouteId());
                    if (longSelectedRouteId == Long.valueOf(routeInfo.getRouteId()).longValue()) {
                        continue;
                    }

                    String routeLabel = this.routeDataSource.getRouteLabel(routeId);
                    long routeDistanceMeters = this.routeDataSource.getRouteDistance(routeId);
                    int routeTrafficLightCount = this.routeDataSource.getTrafficLightCount(routeId);
                    int routeJamSeconds = this.routeDataSource.getJamTime(routeId);
                    long timeDiffSeconds = this.routeDataSource.getRouteTime(routeId) - selectedRouteTimeSeconds;
                    long timeDiffMinutes = roundMinutes(Math.abs(timeDiffSeconds));

                    // The time difference picks one of three fixed texts. For a route taking
                    // longer, the minutes turn negative after the text is built, so the snapshot
                    // and label get a signed value: 300 s more gives -5.
                    if (timeDiffSeconds == 0L) {
                        bubbleText = "\u7528\u65f6\u63a5\u8fd1";
                    } else if (timeDiffSeconds < 0L) {
                        bubbleText = "\u5feb" + timeDiffMinutes + "\u5206\u949f";
                    } else {
                        bubbleText = "\u6162" + timeDiffMinutes + "\u5206\u949f";
                        timeDiffMinutes *= -1L;
                    }

                    int diffDistanceMeters = (int) (routeDistanceMeters - selectedRouteDistanceMeters);
                    int diffTrafficLightCount = routeTrafficLightCount - selectedRouteTrafficLightCount;
                    String safeLabel = this.routeDataSource.getRouteDescription(routeId);
                    if (safeLabel == null) {
                        safeLabel = "";
                    }
                    // Commas and semicolons in the description become &, since the body joins its
                    // parts with commas and the label name adds fields separated by semicolons.
                    String bubbleBody = bubbleText + "," + safeLabel.replace(',', '&').replace(';', '&') + "," + routeLabel;

                    List<ApiVersion.MarkerSection> curSections = this.routeDataSource.getMarkerSections(routeId);
                    ApiVersion.CodeSection specialSection = this.routeDataSource.getCodeSection(routeId);

                    StringBuilder builder = new StringBuilder("addMultiRouteMarker_");
                    builder.append(routeInfo.getRouteId())
                            .append(",type :").append(routeRole)
                            .append(",roadName = ").append(bubbleBody)
                            .append(",markerSections:")
                            .append(curSections != null ? curSections.size() : "null")
                            .append(",codeSection:").append(specialSection != null ? "1" : "null")
                            .append(",isCharge:").append(this.routeDataSource.isCharge(routeId))
                            .append(",tag = ").append(routeLabel)
                            .append(",jamDiff = ").append(Math.abs(routeJamSeconds - selectedRouteJamSeconds))
                            .append(",trafficLightCntOffset = ").append(diffTrafficLightCount)
                            .append(",distanceOffset = ").append(diffDistanceMeters)
                            .append(",routeTag = ").append(this.routeDataSource.getRouteTag(routeId));
                    HWLog.i("mul", builder.toString());

                    // A code section takes precedence, giving one section named after it plus the
                    // body, and its name is reported too; otherwise each marker section carries
                    // the body.
                    if (specialSection != null) {
                        List<RouteSectionWithName> namedSections = new ArrayList<>();
                        List<LatLng> specialPoints = new ArrayList<>();
                        specialPoints.add(specialSection.startPoint);
                        specialPoints.add(specialSection.endPoint);

                        RouteSectionWithName namedSection = new RouteSectionWithName();
                        namedSection.startNum = specialSection.startNum;
                        namedSection.endNum = specialSection.endNum;
                        namedSection.roadName = ByteUtil.encodeName(specialSection.name + " " + bubbleBody);
                        namedSections.add(namedSection);

                        if (routeInfo.route != null) {
                            routeMarkerSnapshot += "{\"routeId\":\"" + routeId
                                    + "\",\"diffTimes\":" + timeDiffMinutes
                                    + ",\"diffDistance\":" + diffDistanceMeters
                                    + ",\"diffTrafficLights\":" + diffTrafficLightCount
                                    + ",\"lable\":\"" + routeLabel + "\"},";

                            ArrayList<LatLng> specialLinePoints = routeInfo.route.routePoints;
                            int diffTimeMinutes = (int) timeDiffMinutes;
                            String chargeInfo = this.routeDataSource.isCharge(routeId) ? bubbleBody : null;
                            String routeTag = this.routeDataSource.getRouteTag(routeId);
                            addRouteNameSegmentsForMultiRouteBubble(namedSections, routeId, specialLinePoints, routeRole, diffTimeMinutes, chargeInfo,
                                    routeLabel, diffTrafficLightCount, diffDistanceMeters, routeTag);
                            hasRouteMarker = true;
                            routeLabelsWithSection += specialSection.name + ",";
                            routeIdsWithPolyline += routeId + ",";
                        }
                    } else if (curSections != null) {
                        List<RouteSectionWithName> namedSections = new ArrayList<>();
                        List<LatLng> sectionPoints = new ArrayList<>();
                        for (int sectionIndex = 0; sectionIndex < curSections.size(); sectionIndex++) {
                            ApiVersion.MarkerSection componentSection = curSections.get(sectionIndex);
                            sectionPoints.add(componentSection.startPoint);
                            sectionPoints.add(componentSection.endPoint);

                            RouteSectionWithName namedSection = new RouteSectionWithName();
                            namedSection.startNum = componentSection.startNum;
                            namedSection.endNum = componentSection.endNum;
                            namedSection.roadName = ByteUtil.encodeName(bubbleBody);
                            namedSections.add(namedSection);
                        }

                        if (routeInfo.route != null) {
                            routeMarkerSnapshot += "{\"routeId\":\"" + routeId
                                    + "\",\"diffTimes\":" + timeDiffMinutes
                                    + ",\"diffDistance\":" + diffDistanceMeters
                                    + ",\"diffTrafficLights\":" + diffTrafficLightCount
                                    + ",\"lable\":\"" + routeLabel + "\"},";

                            ArrayList<LatLng> componentLinePoints = routeInfo.route.routePoints;
                            int diffTimeMinutes = (int) timeDiffMinutes;
                            String chargeInfo = this.routeDataSource.isCharge(routeId) ? bubbleBody : null;
                            String routeTag = this.routeDataSource.getRouteTag(routeId);
                            addRouteNameSegmentsForMultiRouteBubble(namedSections, routeId, componentLinePoints, routeRole, diffTimeMinutes, chargeInfo,
                                    routeLabel, diffTrafficLightCount, diffDistanceMeters, routeTag);
                            hasRouteMarker = true;
                        }
                    }
                }
            }

            // The trailing commas are cut before the section routes are reported.
            if (routeLabelsWithSection.length() > 0 && routeIdsWithPolyline.length() > 0) {
                String routeLabels = routeLabelsWithSection.substring(0, routeLabelsWithSection.length() - 1);
                String routeIds = routeIdsWithPolyline.substring(0, routeIdsWithPolyline.length() - 1);
                NavOmegaEvents.reportSectionRoutes(routeIds, routeLabels, 1);
            }

            // The comma after the last entry is cut so the snapshot reads like an array, such as
            // [{...},{...}].
            if (hasRouteMarker) {
                routeMarkerSnapshot = routeMarkerSnapshot.substring(0, routeMarkerSnapshot.length() - 1);
            }
            routeMarkerSnapshot += "]";

            NavOmegaEvents.reportMultirouteLabel(
                    this.navigationWrapper.getNavigationFlag().isDolphin() ? OmegaExtParams.getTripId() : navigationWrapper.getNavigationFlag().getOrderId(),
                    this.routeDataSource.getStatInfo(longSelectedRouteId), routeMarkerSnapshot
            );
        }

        // Role 1 uses the dynamic select listener and every other role the label click listener.
        LableMarkerManager.LabelStyle activeListener = routeRole == 1 ? dynamicSelectListener : labelClickListener;
        this.map.getLableMarkerManager().setOnSelectMapRouteIdListener(activeListener);
    }

    /**
     * Builds bubble text for each route other than j. The current route gets a fixed text joined
     * with its tag, or another fixed text without one. Other routes get one of two fixed texts,
     * chosen by whether their time differs from the current route's by less than 180. Routes
     * without marker sections get no bubble.
     */
    private void addAvoidJamBubbles(long j, int i) {
        long currentRouteId = this.routeDataSource.getCurrentRouteId();
        int currentRouteTime = (int) this.routeDataSource.getRouteTime(currentRouteId);
        List<RouteInfo> routes = this.routeDataSource.getRoutes();
        if (CollectionsUtils.isEmpty(routes)) {
            return;
        }
        for (RouteInfo routeInfo : routes) {
            long routeId = StringUtil.toLong(routeInfo.getRouteId());
            if (j != routeId) {
                int routeTime = (int) this.routeDataSource.getRouteTime(routeId);
                String routeTag = this.routeDataSource.getRouteTag(routeId);
                String markerText;
                if (routeId == currentRouteId) {
                    if (TextUtils.isEmpty(routeTag)) {
                        markerText = "\u5f53\u524d\u00b7\u8ddd\u79bb\u8fd1";
                    } else {
                        markerText = "\u5f53\u524d\u00b7" + routeTag;
                    }
                } else {
                    if (Math.abs(routeTime - currentRouteTime) < 180) {
                        markerText = "\u53d1\u73b0\u00b7\u907f\u5835\u8def\u7ebf";
                    } else {
                        markerText = "\u53d1\u73b0\u00b7\u66f4\u5feb\u8def\u7ebf";
                    }
                }
                String routeLabel = this.routeDataSource.getRouteLabel(routeId);
                List<RouteSectionWithName> listBuildRouteSections = buildRouteSections(routeId, markerText);
                if (routeInfo.route != null && !CollectionsUtils.isEmpty(listBuildRouteSections)) {
                    HWLog.i("NaviView", "AAvoidJam-Bubble:" + routeId + " " + markerText + " " + j + " " + currentRouteId + " " + routeLabel);
                    addRouteNameSegmentsForMultiRouteBubble(listBuildRouteSections, routeId, routeInfo.route.routePoints, i, 0, "", routeLabel, 0, 0, markerText);
                } else {
                    HWLog.i("NaviView", "AAvoidJam-NoBubble:" + routeId + " " + markerText + " " + j + " " + currentRouteId + " " + routeLabel + " " + CollectionsUtils.size(listBuildRouteSections) + " " + (routeInfo.route == null));
                }
            }
        }
    }

    /**
     * One section per marker section, each carrying the same encoded text.
     */
    private List<RouteSectionWithName> buildRouteSections(long j, String str) {
        ArrayList<RouteSectionWithName> sections = new ArrayList<>();
        ArrayList<LatLng> points = new ArrayList<>();
        List<ApiVersion.MarkerSection> markerSections = this.routeDataSource.getMarkerSections(j);
        if (!CollectionsUtils.isEmpty(markerSections)) {
            for (int i = 0; i < markerSections.size(); i++) {
                ApiVersion.MarkerSection sectionVar = markerSections.get(i);
                points.add(sectionVar.startPoint);
                points.add(sectionVar.endPoint);
                RouteSectionWithName routeSectionWithName = new RouteSectionWithName();
                routeSectionWithName.startNum = sectionVar.startNum;
                routeSectionWithName.endNum = sectionVar.endNum;
                routeSectionWithName.roadName = ByteUtil.encodeName(str);
                sections.add(routeSectionWithName);
            }
        }
        return sections;
    }

    public void setArrowVisible(boolean visible) {
        HWLog.i("nv", "setArrow = " + visible);
        config.arrowVisible = visible;
        if (mainRoute != null) {
            mainRoute.setArrowVisible(visible);
        }
    }

    @Override
    public void setGuideVisible(boolean visible) {
        HWLog.i("nv", "setGuideVisible = " + visible);
        config.guideVisible = visible;
        cameraController.setVisible(visible);
    }

    @Override
    public void refreshMap() {
        bubbleRenderer.invalidate();
        updateBestViewElements();
    }

    private void setRouteLineVisible(RouteLine routeShape, boolean enabled) {
        routeShape.setVisible(enabled);
        if (enabled) {
            routeShape.setAlpha(1.0f);
        } else {
            routeShape.setAlpha(0.0f);
        }
    }

    /**
     * Alternates stay hidden while avoidJamActive is set, even when asked to show.
     */
    @Override
    public void setMultiRouteVisible(boolean visible) {
        HWLog.i("nv", "setMultiRouteVisible = " + visible);
        config.drawTraffic = visible;
        Iterator<RouteLine> it = this.routeLines.iterator();
        while (it.hasNext()) {
            RouteLine next = it.next();
            if (next != null) {
                setRouteLineVisible(next, visible && !this.avoidJamActive);
            }
        }
        setCollideBubblesVisible(visible);
        setIconsVisible(visible);
    }

    @Override
    public void addDynamicRouteMarkers(final List<ApiVersion.RouteBubbleInfo> dynamicRouteBubbleList) {
        Runnable addDynamicRouteMarkerTask = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.showDynamicRouteBubbles(dynamicRouteBubbleList);
            }
        };
        this.uiHandler.post(addDynamicRouteMarkerTask);
    }

    /**
     * AB test 1 uses the _b assets, anything else _a. A single bubble goes to the right-top
     * corner. With two or more, the first two face away from each other based on their relative
     * longitude and latitude, and the rest go right-top. Example: a first bubble west and south of
     * the second gives right-top for the first and left-bottom for the second.
     */
    private void showDynamicRouteBubbles(List<ApiVersion.RouteBubbleInfo> routeLabels) {
        HWLog.i("nv_bubble", "addDynamicRouteMarker");
        String iconNameSuffix;
        NavigationWrapper_V2 navigationWrapper = this.navigationWrapper;
        if (navigationWrapper == null || navigationWrapper.getRouteABTest() != 1) {
            iconNameSuffix = "_a.9.png";
        } else {
            iconNameSuffix = "_b.9.png";
        }
        clearLabelMarkers();
        if (routeLabels != null && routeLabels.size() > 0) {
            int iRouteLabelsSize = routeLabels.size();
            ArrayList arrayList = new ArrayList(iRouteLabelsSize);
            if (iRouteLabelsSize == 1) {
                addRouteBubble(routeLabels.get(0), "dynamic/dynamic_route_bubble_right_top" + iconNameSuffix);
                return;
            }
            for (int i = 1; i < iRouteLabelsSize; i++) {
                if (i == 1) {
                    // Place the first two bubbles on opposite corners so they do not overlap
                    if (routeLabels.get(0).position.longitude < routeLabels.get(1).position.longitude) {
                        if (routeLabels.get(0).position.latitude < routeLabels.get(1).position.latitude) {
                            arrayList.add("dynamic/dynamic_route_bubble_right_top" + iconNameSuffix);
                            arrayList.add("dynamic/dynamic_route_bubble_left_bottom" + iconNameSuffix);
                        } else {
                            arrayList.add("dynamic/dynamic_route_bubble_right_bottom" + iconNameSuffix);
                            arrayList.add("dynamic/dynamic_route_bubble_left_top" + iconNameSuffix);
                        }
                    } else if (routeLabels.get(0).position.latitude < routeLabels.get(1).position.latitude) {
                        arrayList.add("dynamic/dynamic_route_bubble_left_top" + iconNameSuffix);
                        arrayList.add("dynamic/dynamic_route_bubble_right_bottom" + iconNameSuffix);
                    } else {
                        arrayList.add("dynamic/dynamic_route_bubble_left_bottom" + iconNameSuffix);
                        arrayList.add("dynamic/dynamic_route_bubble_right_top" + iconNameSuffix);
                    }
                    addRouteBubble(routeLabels.get(0), (String) arrayList.get(0));
                    addRouteBubble(routeLabels.get(1), (String) arrayList.get(1));
                } else {
                    addRouteBubble(routeLabels.get(i), "dynamic/dynamic_route_bubble_right_top" + iconNameSuffix);
                }
            }
        }
    }
    /**
     * Caller-supplied vehicle icons; getCarBitmap prefers them over the built-in ones.
     */
    private NaviController.VehicleIcons carIcons;
    /**
     * When true, setCarVisible turns following off whatever value it gets.
     */
    private boolean setDestVanishByScaleLevel;
    private String bubbleLeftFastDay;
    private String bubbleRightFastDay;
    private String bubbleLeftSlowDay;
    private String bubbleRightSlowDay;
    private String bubbleLeftFastNight;
    private String bubbleRightFastNight;
    private String bubbleLeftSlowNight;
    private String bubbleRightSlowNight;
    /**
     * The last label marker visibility from setIconsVisible; each newly added bubble starts with
     * it.
     */
    private boolean labelMarkersVisible;

    /**
     * A message containing the tested character switches to the _b asset. The anchor puts the tail
     * on the position: left-top (0, 0), left-bottom (0, 1), right-top (1, 0), any other name (1,
     * 1). The text hidden adds no marker. Taps select the route with source 2.
     */
    private void addRouteBubble(final ApiVersion.RouteBubbleInfo bubble, String bubbleName) {
        NavigationWrapper_V2 wrapper = this.navigationWrapper;
        String suffix;
        if (wrapper != null && wrapper.getRouteABTest() == 1) {
            suffix = "_b.9.png";
        } else {
            suffix = "_a.9.png";
        }
        if (map == null || bubble == null || bubble.position == null) {
            return;
        }

        if (map.getMapView() == null) {
            return;
        }

        LatLng position = new LatLng(bubble.position);
        String bitmapName = this.navigationWrapper != null && bubble.msg.contains("慢")
                ? bubbleName.replaceAll("_a.9.png", "_b.9.png") : bubbleName;
        Bitmap resultBitmap = BitmapUtil.drawTextToBitmap(map.getMapView().getContext(), bubble.msg, bitmapName);

        // anchor follows the side the bubble tail points to
        float anchorU = 0.0f;
        float anchorV;
        if (bubbleName.equals("dynamic/dynamic_route_bubble_left_top".concat(suffix))) {
            anchorV = 0.0f;
        } else {
            anchorV = 1.0f;
            if (!bubbleName.equals("dynamic/dynamic_route_bubble_left_bottom".concat(suffix))) {
                if (bubbleName.equals("dynamic/dynamic_route_bubble_right_top".concat(suffix))) {
                    anchorV = 0.0f;
                }
                anchorU = 1.0f;
            }
        }

        MapMarkerOptions options = new MapMarkerOptions().position(position).icon

                (BitmapDescriptorFactory2.fromBitmap(resultBitmap)).anchor(anchorU, anchorV);
        options.title(bubble.msg);
        options.zIndex(98);
        options.flat(false);
        options.avoidAnnotation(true);
        options.avoidCollision(true);
        options.draggable(false);

        MapMarker marker = null;
        if (!bubble.msg.trim().equals("hidden")) {
            marker = map.addMarker(options);
        }
        if (marker != null) {
            marker.setInfoWindowEnable(true);
            marker.setPriority(3);
            labelMarkers.add(marker);
            marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                public boolean onMarkerClick(MapMarker location) {
                    if (navigationWrapper != null) {
                        navigationWrapper.clickMapLine(bubble.mRouteId, 2);
                    }
                    return true;
                }
            });
            marker.setVisible(labelMarkersVisible);
        }
    }

    @Override
    public void clearLabelMarkers() {
        if (labelMarkers != null) {

            for (MapMarker marker : labelMarkers) {
                marker.remove();
            }
            labelMarkers.clear();
        }
    }

    @Override
    public void clearMainRouteDraw() {

        if (animationController != null) {
            animationController.clearAll();
        }
    }

    @Override
    public void showMultiRouteBubbles(final List<ApiVersion.RouteBubbleInfo> routeBubbleInfos) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                addMultiRouteMarkers(routeBubbleInfos);

            }
        };
        uiHandler.post(r);
    }

    /**
     * 添加多路线气泡Marker：清除旧的气泡后重新添加，
     * 两条及以上路线时，前两条气泡按照经度分别朝向两侧
     */
    private void addMultiRouteMarkers(List<ApiVersion.RouteBubbleInfo> infos) {
        // Clears the old bubbles, adds one per route, then gives the new list to the label manager
        // as collide markers.
        HWLog.i("nv_bubble", "addMultiRouteMarker");

        clearCollideBubbles();
        if (infos != null && infos.size() > 0) {
            int routeCount = infos.size();
            List<String> bubbleTextColors = new ArrayList<String>(routeCount);
            if (routeCount == 1) {
                String resJson = getBubbleBitmapText(infos.get(0).msg, 1);
                addCollideBubble(infos.get(0), resJson);
            } else {

                for (int i = 1; i < routeCount; i++) {
                    String bubbleName;
                    if (i == 1) {
                        // Example: a first route west of the second gets the Right asset (anchor
                        // 1) and the second gets the Left (anchor -1).
                        if (infos.get(0).position.longitude <= infos.get(1).position.longitude) {

                            bubbleName = getBubbleBitmapText(infos.get(0).msg, 1);
                            bubbleTextColors.add(bubbleName);
                            bubbleName = getBubbleBitmapText(infos.get(1).msg, -1);
                            bubbleTextColors.add(bubbleName);
                        } else {
                            bubbleName = getBubbleBitmapText(infos.get(0).msg, -1);
                            bubbleTextColors.add(bubbleName);
                            bubbleName = getBubbleBitmapText(infos.get(1).msg, 1);
                            bubbleTextColors.add(bubbleName);
                        }
                        addCollideBubble(infos.get(0), bubbleTextColors.get(0));
                        addCollideBubble(infos.get(1), bubbleTextColors.get(1));

                    } else {
                        addCollideBubble(infos.get(i), getBubbleBitmapText(infos.get(i).msg, 1));
                    }
                }

            }

            if (map != null && map.getLableMarkerManager() != null) {

                map.getLableMarkerManager().setCollideMarkers(collideBubbleMarkers);
            }
        }
    }

    /**
     * Builds the bitmap with 7 dp side padding, text size 18, and vertical paddings and a one-line
     * height chosen by the XH density. The anchor is bottom-left when the asset is the Left one
     * for the message and bottom-right otherwise. Taps select the route with source 6, and the
     * text hidden adds no marker.
     */
    private void addCollideBubble(final ApiVersion.RouteBubbleInfo bubble, String textBitmapName) {
        if (map == null || bubble == null || bubble.position == null) {
            return;
        }

        if (map.getMapView() == null) {
            return;
        }

        LatLng position = new LatLng(bubble.position);
        Bitmap resultBitmap = null;
        int padding = DisplayUtils.dip2px(map.getMapView().getContext(), 7);
        float textSize = 18;

        final int ONE_LINE_BUBBLE_HEIGHT;
        int verticalPadding;
        int verticalPadding_bottom;

        if (BitmapUtil.fDensityXH >= 1.0f) {
            verticalPadding = 8;
            verticalPadding_bottom = 8;
            ONE_LINE_BUBBLE_HEIGHT = 19;
        } else {
            verticalPadding = 14;
            verticalPadding_bottom = 11;
            ONE_LINE_BUBBLE_HEIGHT = 31;
        }

        int[] paddings = new int[]{padding, verticalPadding,
                padding, verticalPadding_bottom};

        resultBitmap = markerBitmapUtil.createBubbleBitmap(map.getMapView().getContext(), bubble.msg,
                textSize, getBubbleColor(bubble.msg), textBitmapName, ONE_LINE_BUBBLE_HEIGHT, paddings);

        float anchorU = 1.0f;
        if (textBitmapName.equals(getBubbleBitmapText(bubble.msg, -1))) {
            anchorU = 0.f;
        }
        float anchorV = 1.0f;

        MapMarkerOptions options = new MapMarkerOptions().position(position).icon

                (BitmapDescriptorFactory2.fromBitmap(resultBitmap)).anchor(anchorU, anchorV);
        options.title(bubble.msg);
        options.zIndex(98);
        options.flat(false);
        options.avoidAnnotation(true);
        options.avoidCollision(true);
        options.draggable(false);
        options.visible(collideBubblesVisible);

        MapMarker marker = null;
        if (!bubble.msg.trim().equals("hidden")) {
            marker = map.addMarker(options);
        }
        if (marker != null) {
            marker.setInfoWindowEnable(true);
            marker.setPriority(4);
            (collideBubbleMarkers).add(marker);
            marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                public boolean onMarkerClick(MapMarker location) {
                    if (navigationWrapper != null) {
                        navigationWrapper.clickMapLine(bubble.mRouteId, 6);
                    }
                    return true;
                }
            });
            marker.setVisible(collideBubblesVisible);
        }
    }

    @Override
    public void setCollideBubblesVisible(boolean visible) {
        this.collideBubblesVisible = visible;
        for (int i = 0; i < collideBubbleMarkers.size(); i++) {
            collideBubbleMarkers.get(i).setVisible(visible);
        }
    }

    @Override
    public void setIconsVisible(boolean visible) {
        this.labelMarkersVisible = visible;
        for (int i = 0; i < labelMarkers.size(); i++) {
            labelMarkers.get(i).setVisible(visible);
        }
    }

    /**
     * Two tested characters pick one of three message kinds, each with a day and a night color,
     * all sharing the alpha byte B3.
     */
    private int getBubbleColor(String msg) {
        int bubbleColor;
        if (msg.contains("快")) {
            if (!navigationWrapper.getNavigationFlag().isNight()) {
                bubbleColor = Color.parseColor("#B3009E4F");
            } else {
                bubbleColor = Color.parseColor("#B354D192");
            }
        } else if (msg.contains("慢")) {
            if (!navigationWrapper.getNavigationFlag().isNight()) {
                bubbleColor = Color.parseColor("#B3F2514B");
            } else {
                bubbleColor = Color.parseColor("#B3DE5954");
            }
        } else {
            if (!navigationWrapper.getNavigationFlag().isNight()) {
                bubbleColor = Color.parseColor("#B31D98F0");
            } else {
                bubbleColor = Color.parseColor("#B34DACF0");
            }
        }
        return bubbleColor;
    }

    /**
     * A negative anchor picks the Left names, and zero or positive picks Right. Density of at
     * least 1.0 picks the plain names, a lower one the "3" names. The result is the matching label
     * asset name.
     */
    private String getBubbleBitmapText(String msg, int anchor) {
        String styleName;
        if (!navigationWrapper.getNavigationFlag().isNight()) {
            if (BitmapUtil.fDensityXH >= 1.0f) {
                if (anchor < 0) {
                    styleName = labelLeftDay;
                } else {
                    styleName = labelRightDay;
                }
            } else {
                if (anchor < 0) {
                    styleName = labelLeft3Day;
                } else {
                    styleName = labelRight3Day;
                }
            }

        } else {
            if (BitmapUtil.fDensityXH >= 1.0f) {
                if (anchor < 0) {
                    styleName = labelLeftNight;
                } else {
                    styleName = labelRightNight;
                }
            } else {
                if (anchor < 0) {
                    styleName = labelLeft3Night;
                } else {
                    styleName = labelRight3Night;
                }
            }
        }
        return styleName;
    }

    /**
     * Removes the markers, gives the emptied list to the label manager and clears the bubble
     * bitmaps.
     */
    @Override
    public void clearCollideBubbles() {
        if (collideBubbleMarkers != null) {
            for (MapMarker mapMarker : collideBubbleMarkers) {
                mapMarker.remove();
            }
            collideBubbleMarkers.clear();
            if (map != null && map.getLableMarkerManager() != null) {

                map.getLableMarkerManager().setCollideMarkers(collideBubbleMarkers);
            }

        }
        markerBitmapUtil.clear();
    }

    /**
     * Adds the traffic light markers once per session. Nothing is added when lights are off,
     * markers are already added, there is no route info, navigation is off, the navi state is 2 or
     * the zoom is under 15. Markers are flat, centered on their point, at z 15, and are also
     * registered with routeLayer.
     */
    @Override
    public void addLightMarkers() {

        if (!config.showLights || isLocked ||
                routeDataSource.getRouteInfo() == null) {
            return;
        }

        if (!boIsNavigation) {
            return;
        }

        if (navigationWrapper.getNavigationFlag().getNaviState() == 2) {
            return;
        }

        if (boIsNavigation && map != null && map.getCameraPosition().zoom < 15f) {
            return;
        }

        isLocked = true;

        RouteInfo2 routeInfo2 = routeDataSource.getRouteInfo();
        if (routeInfo2 == null) {
            return;
        }

        List<LatLng> mLightPoints = routeInfo2.lightPoints;
        carBitmapProvider.setDark(navigationWrapper.getNavigationFlag().isNight());
        bubbleRenderer.setNight(navigationWrapper.getNavigationFlag().isNight());
        CarMarkerBitmap lightIcon = carBitmapProvider.getLightIcon();
        if (mLightPoints != null && mLightPoints.size() > 0) {
            for (int mLightIndex = 0; mLightIndex < mLightPoints.size(); mLightIndex++) {
                final LatLng lightLatLng = mLightPoints.get(mLightIndex);

                LatLng mMarkerLatLng = new LatLng(lightLatLng);
                MapMarkerOptions mBitmapDescriptor = new MapMarkerOptions().position(mMarkerLatLng).icon(lightIcon).anchor
                        (0.5f, 0.5f);

                mBitmapDescriptor.flat(true);
                mBitmapDescriptor.avoidAnnotation(true);
                mBitmapDescriptor.draggable(false);
                mBitmapDescriptor.zIndex(15f);
                mBitmapDescriptor.infoWindowEnable(false);
                if (map == null) {
                    continue;
                }
                MapMarker markerLight = map.addMarker(mBitmapDescriptor);
                if (markerLight != null) {
                    markerLight.setClickable(false);
                }
                lightMarkers.add(markerLight);
                routeLayer.addMarker(markerLight);
            }
        }

    }

    /**
     * 移除气泡
     */
    @Override
    public void removeNaviBubble() {
        HWLog.i("NavigationView", "removeNaviBubble");
        clearNoParkMsgs();
        if (lastUpdateTime != -1L && map != null) {
            ((DidiMapExt) map).removeBubble(lastUpdateTime);
        }
    }

    /**
     * Needs the traffic radar option. Showing is further limited by the bubble manager's check at
     * the current scale level.
     */
    @Override
    public void setBubbleVisibility(boolean isVisible) {
        if (!isNavigationOptionEnabled()) return;
        if (isVisible) {
            isVisible = bubbleManager.isVisibleAtScale(map.getCurScaleLevel());
        }
        bubbleManager.setVisible(isVisible, bubbleId);
    }

    @Override
    public void updateRouteLightVisibility() {
        boolean isVisible = navigationWrapper.getNavigationFlag().getNaviState() != 5;
        setBubbleVisibility(isVisible);
    }

    /**
     * Removes every light marker from the map and from routeLayer; a failure is logged and not
     * rethrown.
     */
    @Override
    public void removeLightMarkers() {
        isLocked = false;
        try {
            if (lightMarkers != null && lightMarkers.size() > 0) {
                for (int index = 0; index < lightMarkers.size(); index++) {
                    MapMarker marker = lightMarkers.get(index);
                    if (marker != null) {
                        marker.remove();
                        routeLayer.removeMarker(marker);
                    }
                }

                lightMarkers.clear();
            }

        } catch (java.lang.Exception mapException) {
            ErrorLogger.logCrash(mapException);
        }

    }

    @Override
    public boolean isCollideRectsEnabled() {
        return config == null ? false : config.animated;
    }

    /**
     * Label manager rects plus the rects of visible traffic light markers that lie fully inside
     * the map.
     */
    @Override
    public List<Rect> getCollideRects() {
        List<Rect> list = new ArrayList<>();
        if (map != null) {
            list.addAll(map.getLableMarkerManager().getCollideRects());
        }
        for (MapMarker marker : lightMarkers) {
            if (null != marker && marker.isVisible()) {
                if (!isRectOutOfMap(marker.getScreenRect())) {
                    list.add(marker.getScreenRect());
                }
            }
        }
        return list;
    }

    /**
     * No map counts as out; a null rect counts as inside.
     */
    private boolean isRectOutOfMap(Rect rect) {
        DidiMap didiMap = getDidiMap();
        if (didiMap == null || didiMap.getMapView() == null) {
            return true;
        }
        boolean isOutOfMap = false;
        if (rect != null) {
            int lm = rect.left;
            int tm = rect.top;
            int bm = rect.bottom;
            int rm = rect.right;
            int width = didiMap.getWidth();
            int height = didiMap.getHeight();
            if (lm < 0 || tm < 0 || bm > height || rm > width) {
                isOutOfMap = true;
            }

        }
        return isOutOfMap;
    }

    @Override
    public void setMainRouteVisible(boolean visible) {
        HWLog.i("nv", "setMainRouteVisible = " + visible);
        if (config.mainRouteVisible == visible) {
            return;
        }

        config.mainRouteVisible = visible;

        if (mainRoute != null) {
            mainRoute.setVisible(visible);
        }
    }

    @Override
    public void setTrafficLightVisible(boolean visible) {
        if (map == null) return;
        LableMarkerManager_v3 manager = (LableMarkerManager_v3) map.getLableMarkerManager();

        manager.setTrafficLightVisible(visible);
    }

    /**
     * Needs a map. Removes the three bubble slots: lights 1 and 2 of special type 0 and light 3 of
     * special type 1.
     */
    @Override
    public void removeTrafficLightBubbles() {
        LableMarkerManager_v3 manager = (LableMarkerManager_v3) map.getLableMarkerManager();
        manager.removeTrafficLightBubble(1, 0);
        manager.removeTrafficLightBubble(2, 0);
        manager.removeTrafficLightBubble(3, 1);


    }

    /**
     * Map mode 0 ignores requests to show the car.
     */
    @Override
    public void setCarVisible(boolean showCar) {
        if (showCar) {
            if (navigationWrapper.getNavigationFlag().getMapMode() == 0) {
                return;
            }
        }
        config.showCar = showCar;
        if (carMarker != null) {
            if (setDestVanishByScaleLevel) {
                carMarker.setFollowing(false);
            } else {
                carMarker.setFollowing(showCar);
            }
        }
    }

    /**
     * Draws the turn arrow again from the stored start ratio, length and limits.
     */
    @Override
    public void set3DArrowVisible(boolean visible) {
        HWLog.i("nv", "set3DArrowVisible = " + visible);
        if (visible) {
            if (navigationWrapper.getNavigationFlag().getMapMode() == 0) {
                return;
            }
        }
        config.showArrow = visible;
        if (mainRoute != null) {
            mainRoute.setArrowVisible(visible);
        }
        addTurnArrow(arrowIndex, arrowStartRatio,
                (int) arrowLength,
                arrowMaxLength,
                arrowTailMaxActionLength, arrowUseNewLen ? 1 : 0);
    }
    private float arrowStartRatio;
    private int arrowMaxLength;
    private int arrowTailMaxActionLength;
    private boolean arrowUseNewLen;

    /**
     * Draws only in map mode 1 with showArrow on; otherwise the arrow is cleared with index -1 and
     * zeros. Callers also pass -1 to clear it.
     */
    private void addTurnArrow(int index,
                              double startRatio, int length,
                              int maxLength, int tailMaxActionLength, int useNewLen) {
        HWLog.i("NavigationView",
                "addTurnArrow:index=" + index + ","
                        + "length=" + length + ", "
                        + "maxLength=" + maxLength + " "
                        + "startRatio:" + startRatio + " "
                        + "tailMaxActionLength:" + tailMaxActionLength + " "
                        + "useNewLen:" + useNewLen);
        if (mainRoute != null) {
            if (navigationWrapper.getNavigationFlag().getMapMode() == 1
                    && config.showArrow) {
                mainRoute.setTurnArrow(index, startRatio, length, maxLength, tailMaxActionLength, useNewLen);
            } else {
                mainRoute.setTurnArrow(-1, 0, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Map mode 0 with a caller icon returns that icon. Otherwise, outside mode 0 and not in
     * replay, style 4 uses the caller's right icon and other styles the left icon. Without a
     * caller icon, the breath flag falls back to the locator icon, and without it style 4 falls
     * back to the grey locator icon. In mode 0 or replay, the breath flag gives the front or light
     * icon; without it, style 4 gives the back or grey icon and other styles the front or light
     * icon.
     */
    private CarMarkerBitmap getCarBitmap(boolean replayMode) {
        boolean isFront = navigationWrapper.getNavigationFlag().getMapMode() == 0;
        HWLog.i("NavigationView", "getCarBitmap_vehicleGrayStyle=" + config.carStyle + ",isLight=" + isFront + ",flag=" + replayMode);
        CarMarkerBitmap markerIcon;
        if (isFront && carIcon != null) {
            HWLog.i("NavigationView", "getCarBitmap_mBitmapVehicle");
            return carIcon;
        }

        if (NaviFeatureFlags.isLocatorGrayToBreath()) {
            if (!isFront && !replayMode) {
                if (carIcons != null && carIcons.leftIcon != null) {
                    markerIcon = carIcons.leftIcon;
                } else {
                    markerIcon = carBitmapProvider.getLocatorIcon();
                }
                switch (config.carStyle) {
                    case 1:
                    case 2:
                    case 3:
                        if (carIcons != null && carIcons.leftIcon != null) {
                            markerIcon = carIcons.leftIcon;
                        } else
                            markerIcon = carBitmapProvider.getLocatorIcon();
                        break;
                    case 4:
                        if (carIcons != null && carIcons.rightIcon != null) {
                            markerIcon = carIcons.rightIcon;
                        } else {
                            markerIcon = carBitmapProvider.getLocatorIcon();
                        }
                        break;
                }
                return markerIcon;
            }
            if (carIcons != null && carIcons.frontIcon != null) {
                return carIcons.frontIcon;
            }
            return startMarkerIcon;
        }

        if (!isFront && !replayMode) {
            if (carIcons != null && carIcons.leftIcon != null) {
                markerIcon = carIcons.leftIcon;
            } else {
                markerIcon = carBitmapProvider.getLocatorIcon();
            }
            switch (config.carStyle) {
                case 1:
                case 2:
                case 3:
                    if (carIcons != null && carIcons.leftIcon != null) {
                        markerIcon = carIcons.leftIcon;
                    } else
                        markerIcon = carBitmapProvider.getLocatorIcon();
                    break;
                case 4:
                    if (carIcons != null && carIcons.rightIcon != null) {
                        markerIcon = carIcons.rightIcon;
                    } else {
                        markerIcon = carBitmapProvider.getLocatorGreyIcon();
                    }
                    break;
            }
            return markerIcon;
        }

        if (config.carStyle == 4) {
            if (carIcons != null && carIcons.backIcon != null) {
                markerIcon = carIcons.backIcon;
            } else {
                markerIcon = endMarkerIcon;
            }
        } else {
            if (carIcons != null && carIcons.frontIcon != null) {
                markerIcon = carIcons.frontIcon;
            } else {
                markerIcon = startMarkerIcon;
            }
        }
        return markerIcon;
    }

    @Override
    public void setLightsVisible(boolean visible) {
        HWLog.i("nv", "setLightsVisible = " + visible);
        config.showLights = visible;
        if (visible) {

            addLightMarkers();
        } else {
            removeLightMarkers();
        }
    }

    @Override
    public void bindRouteLayer(NavigationAttachResult route) {
        createDirectionMarker(route);
        lineRenderer.updateNullRoute(route, !this.isFollowCamera);
    }


    /**
     * Without a map nothing changes. Enabling creates the binder once and, with the memory limit
     * switch, a memory monitor. Disabling closes any MJO and destroys the binder. The map and the
     * data source get the flag either way.
     */
    @Override
    public void setMJOEnabled(boolean enable) {
        if (enable) {
            HWLog.i("NavigationView", "mjo MASS=" + com.didi.map.common.ApolloHawaii.IS_OPEN_MSAA +
                    ",shareContext=" + com.didi.map.common.ApolloHawaii.USE_SHARE_CONTEXT);
            HWLog.i("NavigationView", "mjoNewBind apollo is:" + NaviFeatureFlags.MJO_BINDVP_ENABLED);
        }

        if (map == null) {
            HWLog.d(1, "mjo", "map == null," + enable);
            return;
        }
        mjoEnabled = enable;
        HWLog.i("mjo", "setMJOEnabled:" + enable);
        if (enable) {
            if (this.mjoBinder == null) {
                this.mjoBinder = new BindEngine("MJOBind");
                mjoBinder.create();
            }
            if (this.memoryMonitor == null && com.didi.map.common.ApolloHawaii.IS_MJO_MEMORY_LIMIT) {
                this.memoryMonitor = new MemoryMonitor();
            }

        } else {
            // 关闭mjo请求
            closeCurrentMjo(false);
            closeMjoBinder();

        }
        ((DidiMapExt) map).setMjoEnabled(enable);
        routeDataSource.setMjoEnabled(enable);
    }

    @Override
    public void setMapVisibility(boolean alive) {
        HWLog.i("NavigationView", "setMapVisibility:" + alive);
        this.isAlive = alive;
    }

    // 移除mjoBinder
    private void closeMjoBinder() {
        if (mjoBinder == null) return;
        mjoBinder.destroy();
        mjoBinder = null;
    }

    @Override
    public void closeCurrentMjo(boolean fastDowngrade) {
        if (map == null) return;
        HWLog.i("NavigationView", "close current mjo:" + fastDowngrade + "," + isMjoLoading + "," + hasRoute);
        // mjo正在加载中，去掉请求
        if (isMjoLoading) {
            // 快速降级
            ((DidiMapExt) map).closeMjo(fastDowngrade);
            isMjoLoading = false;
        } else if (hasRoute) {
            if (fastDowngrade) {
                // Within 600 of mjoShowTime, the close is not fast and the navigator is told.
                // Otherwise a fast close is used, with no onMjoClosed call.
                if (HWSystem.currentTime() - mjoShowTime < 600) {
                    ((DidiMapExt) map).closeMjo(false);
                    navigationWrapper.onMjoClosed();
                } else {
                    ((DidiMapExt) map).closeMjo(true);
                }
            } else {
                ((DidiMapExt) map).closeMjo(false);
                navigationWrapper.onMjoClosed();
            }
        }

        // 埋点
        if (!hasRoute) return;
        // Reasons 1 and 3 tell a fast close apart from a normal one, and only while hasRoute is
        // set.
        if (fastDowngrade) {
            NavOmegaEvents.reportMjoBack(routeDataSource.getCurrentRouteId(), 1);
        } else {
            NavOmegaEvents.reportMjoBack(routeDataSource.getCurrentRouteId(), 3);
        }
    }

    @Override
    public void removeRouteLayer(long routeId) {
        animationController.removeRouteLayer(routeId);
    }

    @Override
    public void removeRouteLight(long routeId) {
        removeLightMarkers();
    }

    public void removeMapRouteBubble(long routeId) {
        doRemoveMapRouteBubble(routeId);
    }

    @Override
    public void updateRouteLayer(long routeId1, long routeId2) {
        animationController.updateRouteLayer(routeId1, routeId2);
    }

    /**
     * A copy, so callers cannot change the internal marker list.
     */
    @Override
    public List<RouteElement> getTrafficLights() {
        return new ArrayList<RouteElement>(lightMarkers);
    }

    /**
     * True only with a map and the traffic radar option on.
     */
    private boolean isNavigationOptionEnabled() {
        return map != null && navigationWrapper.getNavigationFlag().getOption() != null &&
                navigationWrapper.getNavigationFlag().getOption().isTrafficRadarEnabled();
    }

    private void showTrafficIconRadar2(AccidentEvent event, int catagory) {
        if (!isNavigationOptionEnabled()) return;
        if (map != null && routeDataSource != null) {
            ((DidiMapExt) map).showTrafficIconRadar(routeDataSource.getCurrentRoute(), event, catagory);
        }
    }

    /**
     * Default route textures for when the option supplies none: selected day, selected night,
     * alternate day, alternate night.
     */
    private static final String[] TEXTURE_NAMES = {
            "color_texture.png",
            "color_texture_night.png",
            "color_texture_unselected.png",
            "color_texture_unselected_night.png"
    };


    /**
     * Needs the traffic radar option. Status 2 updates the shown bubble. Any other status removes
     * it, and status 1 then adds a new one, shows it unless in mode 5, tells the wrapper and sets
     * a click handler. Photo downloads refresh the bubble through handler, and failures are
     * ignored.
     */
    private void updateAccidentBubble(final TrafficEventRoutePoint th) {
        if (!isNavigationOptionEnabled()) {
            return;
        }
        // The video thumbnail is used when present, otherwise the picture thumbnail.
        String url = !TextUtils.isEmpty(th.vThumbnailUrl) ? th.vThumbnailUrl : th.thumbnail_url;
        if (th.status == 2) {
            bubbleManager.updateBubble(bubbleId, th.bubbleTextNav, th.pos, navigationWrapper.getNavigationFlag().isNight(),
                    url, new AsyncNetUtils.Callback() {

                        @Override
                        public void onSuccess(byte[] photo) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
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
            bubbleId = -1;
            if (th.status == 1) {
                final boolean isNight = navigationWrapper.getNavigationFlag().isNight();
                bubbleId = bubbleManager.addBubble(th.bubbleTextNav, th.pos, isNight,
                        url, new AsyncNetUtils.Callback() {
                            @Override
                            public void onSuccess(byte[] photo) {
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        bubbleManager.refreshBubble(bubbleId, isNight);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int errorCode, Exception exception) {
                            }
                        });
                setBubbleVisibility(navigationWrapper.getNavigationFlag().getNaviMode() != 5);

                AccidentEvent event = new AccidentEvent(th.eventId, th.mSubId,
                        th.mType, true, th.pos);
                event.setNeedShow(true);
                event.setImgUrl(th.thumbnail_url);
                event.setShowState(0);
                event.setVideoThumbnailUrl(th.vThumbnailUrl);
                navigationWrapper.onShowAccidentBubble(event);
                bubbleManager.setBubbleClickListener(bubbleId, new DidiMap.OnMarkerClickListener() {

                    @Override
                    public boolean onMarkerClick(MapMarker arg0) {
                        if (map != null) {
                            // A tap passes a fresh event to the manager returned by cY().
                            BubbleManagerV2 pokemonManager = ((DidiMapExt) map).cY();
                            if (pokemonManager != null) {
                                AccidentEvent event = new AccidentEvent(th.eventId,
                                        th.mSubId, th.mType, true, th.pos);
                                event.setNeedShow(true);
                                event.setImgUrl(th.thumbnail_url);
                                event.setVideoThumbnailUrl(th.vThumbnailUrl);
                                event.setShowState(0);
                                pokemonManager.onAccidentEventClick(event);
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
        routeLayer.setNightMode(night);
        if (!isNavigationOptionEnabled()) {
            return;
        }
        bubbleManager.refreshBubble(bubbleId, night);
    }

    /**
     * Entering removes the alternates, centers for mode 1, records the switch in isDestroyed and
     * refreshes. Leaving resets the renderer and, only if entering happened before, removes the
     * alternates, restores the current mode's centering and refreshes.
     */
    private void setNaviMode3D(boolean naviMode3D) {

        if (naviMode3D) {
            HWLog.i(NavigationView.class.getSimpleName(), "set MJO naviMode to 3D");
            removePolylines(false);
            setMapCenterMode(1, false);
            isDestroyed = true;
            routeDataSource.refresh();
        } else {
            lineRenderer.resetStatus();
            if (isDestroyed) {
                HWLog.i(NavigationView.class.getSimpleName(), "reset MJO naviMode to north mode");
                removePolylines(false);
                setMapCenterMode(navigationWrapper.getNavigationFlag().getNaviMode(), false);
                routeDataSource.refresh();
                isDestroyed = false;
            }
        }
    }

    /**
     * Finds the closest projection of origin onto the polyline's segments, skipping zero-length
     * ones. Each segment projects with r = dot / length squared, held to its ends. The distances
     * come from the data source. Example: segment (0, 0) to (10, 0) and origin (4, 3) give r 0.4
     * and the projection (4, 0). success is set true even when no segment counted, leaving the
     * index at -1.
     */
    private void snapToRoute(List<MercatorPoint> points, MercatorPoint origin, BindCarResult bindCarResult) {
        if (points == null || points.size() < 2 || origin == null || bindCarResult == null) {
            return;
        }
        int minIndex = -1;
        int minDist = Integer.MAX_VALUE;
        MercatorPoint nearestProjPoint = null;
        int offset = -1;

        for (int i = 0; i < points.size() - 1; i++) {
            MercatorPoint segStart = points.get(i);
            MercatorPoint segEnd = points.get(i + 1);
            MercatorPoint fa = new MercatorPoint();

            double r, dx, dy;

            dx = segEnd.longitude - segStart.longitude;
            dy = segEnd.latitude - segStart.latitude;
            if (dx == 0.0 && dy == 0.0) {
                continue;
            }

            // project origin onto the segment, clamped to its ends
            r = ((origin.longitude - segStart.longitude) * dx + (origin.latitude - segStart.latitude) * dy) / (dx * dx + dy * dy);
            if (r < 0) {
                // fa then points at the route point itself, which is not changed afterwards.
                fa = segStart;
            } else if (r > 1) {
                fa = segEnd;
            } else {
                fa.longitude = segStart.longitude + r * dx;
                fa.latitude = segStart.latitude + r * dy;
            }
            LatLng originLatLng = MercatorUtils.toLatLng(origin);
            LatLng attachPointLatLng = MercatorUtils.toLatLng(fa);
            int shapeOffset = routeDataSource.distanceBetween(originLatLng, attachPointLatLng);
            if (shapeOffset < minDist) {
                minDist = shapeOffset;
                minIndex = i;
                nearestProjPoint = fa;
                LatLng segStartLatLng = MercatorUtils.toLatLng(segStart);
                offset = routeDataSource.distanceBetween(segStartLatLng, attachPointLatLng);
            }
        }

        if (nearestProjPoint != null) {
            bindCarResult.matchedLocation = MercatorUtils.toLatLng(nearestProjPoint);
        }
        bindCarResult.shapeOffset = offset;
        bindCarResult.attachIndex = minIndex;
        bindCarResult.success = true;
    }

    private void addRouteSections(String routeId, ArrayList<Integer> color, ArrayList<Integer> coorIdx) {
        mjoController.addRouteSections(routeId, color, coorIdx);
    }

    @Override
    public boolean isRouteVisible() {
        return densityChanged;
    }

    /**
     * Builds a route line without touching mainRoute or routeLines. Selected lines get width 50,
     * directions, animation, the selected texture and full opacity. Others get width 10, no arrow
     * and the alternate texture. The line for the engine's selected route id becomes
     * secondaryRouteLine, and the start point comes from the engine's GPS point.
     */
    @Override
    public RouteLine addRoutePolyline(RouteInfo routeInfo, boolean isSelected) {
        long lastSelRouteId = routeDataSource.getSelectedRouteId();
        if (routeInfo == null) {
            return null;
        }
        RouteInfo2 routeInfoNative = routeInfo.route;
        if (map == null || routeInfoNative == null || routeInfoNative.routePoints == null || routeInfoNative.getColors() == null) {
            HWLog.i("navoverlay", "addPolyLine_return");
            return null;
        }
        RoutePolylineOptions options = new RoutePolylineOptions();
        ArrayList<LatLng> westMercatorPoints = routeInfoNative.routePoints;
        int size = westMercatorPoints.size();

        List<LatLng> latLngList = new ArrayList<LatLng>(size);

        // Null entries are dropped, so latLngList can be shorter than routeInfoNative.routePoints.
        for (int i = 0; i < size; i++) {
            LatLng latLng = westMercatorPoints.get(i);
            if (latLng != null) {
                latLngList.add(new LatLng(latLng));
            }
        }

        options.setLatLngs(latLngList);
        options.setColors(routeInfoNative.getColors(), routeInfoNative.getColorIndexes());
        options.setLineStyle(0);

        if (isSelected) {
            boolean isNavi = navigationWrapper.getNavigationFlag().getNaviMode() == 2
                    || navigationWrapper.getNavigationFlag().getNaviMode() == 5;
            options.setRouteSections(isNavi ? routeInfoNative.routeNameSections : filterSectionsByLatLng(routeInfoNative.routeNameSections, routeInfoNative.routePoints));
            options.setDirections(routeInfoNative.directions);
            options.setAnimated(config.animateRoute);
            options.setWidth(50f);
            if (navigationWrapper.getNavigationFlag().isNight()) {
                options.setColorTexture(getRouteTexture()[1], "", 1);
            } else {
                options.setColorTexture(getRouteTexture()[0], "", 1);
            }
            options.setAlpha(1.000f);
        } else {
            options.setAnimated(false);
            options.setWidth(10f);
            options.setArrowVisible(false);
            options.setRouteSections(routeInfoNative.routeNameSections);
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
        if (this.initCount != 0) {
            options.setInitCount(this.initCount);
        }
        RouteLine polyline = map.addPolyline(options);

        if (lastSelRouteId == selRouteId) {
            secondaryRouteLine = polyline;
        }

        if (polyline != null) {
            RGGPSPoint_t gpsPoint = routeDataSource.getGpsPoint(selRouteId);
            if (gpsPoint != null) {

                RGMapRoutePoint_t routePoint = gpsPoint.getRouteMapPos();
                RGGeoPoint_t geoPoint = routePoint.getGeoPoint();
                LatLng startPoint = MercatorUtils.mercatorToLatLng(geoPoint.getLng(),
                        geoPoint.getLat());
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

    /**
     * Hides every drawn line and lets the jam manager draw its own scene.
     */
    @Override
    public void startAvoidJam(String title) {
        setRoutesVisible(false);
        avoidJamController.showScene(true, AvoidJamRouteManager.RouteMode.AVOID_JAM, title);
        avoidJamActive = true;
    }

    /**
     * Only while avoidJamActive is set: highlights the route and schedules role 1 bubbles against
     * the selected route.
     */
    @Override
    public void highLightAvoidJamMapLine(long routeId) {
        HWLog.i("AvoidJam", "highLightMapLine:" + routeId + " " + avoidJamActive);
        if (!avoidJamActive) {
            return;
        }
        avoidJamController.highlightRoute(routeId);
        long primaryRouteId = routeDataSource.getSelectedRouteId();
        scheduleMultiRouteMarker(primaryRouteId, routeId, 1);
    }

    /**
     * Ends the scene, shows the drawn lines again and drops secondaryRouteLine.
     */
    @Override
    public void hideAvoidJamSelectRouteScene() {
        avoidJamController.show(false);
        avoidJamActive = false;
        setRoutesVisible(true);
        secondaryRouteLine = null;
    }

    private void setRoutesVisible(boolean visible) {
        if (CollectionsUtils.isEmpty(allRoutePolylines)) {
            return;
        }
        for (RouteLine routeLine : allRoutePolylines) {
            setRouteLineVisible(routeLine, visible);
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

    @Override
    public boolean isVisible() {
        return isNaviVisible;
    }

    @Override
    public boolean isCameraVisible() {
        return config.showCamera;
    }

    @Override
    public boolean isCameraMarkerVisible() {
        return config.drawCamera;
    }

    @Override
    public int getBottomPadding() {
        return marginBottom;
    }

    @Override
    public boolean isAnimateEnabled() {
        return animationEnabled;
    }

    @Override
    public boolean isZoomLocked() {
        return isCameraLocked;
    }

    @Override
    public void onLevelChanged(float level) {
        mapLevel = (int) level;
    }

    /**
     * The end marker joins the best-view elements with priority 200 while it is enabled.
     */
    private void updateBestViewElements() {
        Map<RouteElement, Integer> map = new HashMap<>();
        if (markerIndexMap != null) {
            map.putAll(markerIndexMap);
        }
        if (endMarkerVisible) {
            if (bubbleRenderer.getEndMarker() != null) {
                map.put(bubbleRenderer.getEndMarker(), 200);
            }
        }
        lineRenderer.setMarkerMap(map);
    }

    /**
     * Type 1 adds, 2 refreshes and 3 removes; other types are ignored.
     */
    private void updateTrafficLightBubble(int type, TrafficLightInfo bubbleInfo) {
        if (map == null || map.getMapView().getContext() == null) {
            return;
        }

        switch (type) {
            case 1:
                addTrafficLightBubble2(bubbleInfo);
                break;
            case 2:
                refreshTrafficLightBubble(bubbleInfo);
                break;
            case 3:
                LableMarkerManager_v3 lableMarkerManager = (LableMarkerManager_v3) map.getLableMarkerManager();
                lableMarkerManager.removeTrafficLightBubble(bubbleInfo.getLightIdx(), bubbleInfo.getSpecialType());

                break;
            default:
                break;
        }
    }

    private void addTrafficLightBubble2(TrafficLightInfo bubbleInfo) {
        TextLableOnRoute lable = buildTrafficLightRoute(bubbleInfo);
        LableMarkerManager_v3 lableMarkerManager = (LableMarkerManager_v3) map.getLableMarkerManager();
        lableMarkerManager.addTrafficLightBubble(lable);
    }

    /**
     * Special type 0 picks the first or second light slot by index; other types the Right slot.
     */
    private void refreshTrafficLightBubble(TrafficLightInfo bubbleInfo) {
        TextLableOnRoute lable = buildTrafficLightRoute(bubbleInfo);
        LableMarkerManager_v3 lableMarkerManager = (LableMarkerManager_v3) map.getLableMarkerManager();

        if (bubbleInfo.getSpecialType() == 0) {
            if (bubbleInfo.getLightIdx() == 1) {
                lableMarkerManager.refreshTrafficLightBubble(lable);
            } else {
                lableMarkerManager.refreshSecTrafficLightBubble(lable);
            }
        } else {
            lableMarkerManager.refreshRightTrafficLightBubble(lable);
        }
    }

    /**
     * A type 7 label at the target. Animation applies only to lights that are not shrunk, when
     * pathId is 1, or when it is 2 or 3 with 3 seconds or less: path 2 at 3 s animates and at 4 s
     * does not.
     */
    private TextLableOnRoute buildTrafficLightRoute(TrafficLightInfo bubbleInfo) {
        TextLableOnRoute bubble = new TextLableOnRoute();
        if (bubbleInfo != null) {
            LatLng targetPos = bubbleInfo.getTargetPos();
            bubble.name = "TrafficLightBubble";
            bubble.position.x = targetPos.longitude;
            bubble.position.y = targetPos.latitude;
            bubble.type = 7;
            bubble.lable = bubbleInfo.getSeconds() + "";
            bubble.light = bubbleInfo.getPathId();
            bubble.direction = bubbleInfo.getDirection();
            boolean animation = false;
            if (bubbleInfo.getLightShrink() == 0) {
                int color = bubbleInfo.getPathId();
                if (color == 1 || ((color == 3 || color == 2) && bubbleInfo.getSeconds() <= 3)) {
                    animation = true;
                }
            }
            bubble.animation = animation;
            bubble.baseVersion = bubbleInfo.isBaseVersion();
            bubble.resPath = bubbleInfo.getResPath();
            bubble.needUpdateTrafficLight = bubbleInfo.isNeedUpdate();
            bubble.lightIdx = bubbleInfo.getLightIdx();
            bubble.isLightShrink = bubbleInfo.getLightShrink();
            bubble.specialType = bubbleInfo.getSpecialType();
        }
        return bubble;
    }

    /**
     * With an order and shrink, scales to 0.8, 0.65, 0.8; otherwise back to 1.
     */
    private void updateLocatorScale(boolean shrink) {
        if (carMarker == null) {
            return;
        }
        if (hasOrder() && shrink) {
            carMarker.setScale(0.8f, 0.65f, 0.8f);
        } else {
            carMarker.setScale(1.0f, 1.0f, 1.0f);
        }
    }

    /** The stored navigation-line margins as left, right, top, bottom. */
    private int[] getNavigationMargins() {
        return new int[]{marginLeft, marginRight, marginTop, marginBottom};
    }

    private static boolean isModeOne(int mode) {
        return mode == 1;
    }

    public boolean hasOrder() {
        return !TextUtils.isEmpty(navigationWrapper.getNavigationFlag().getOrderId());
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
        this.hideAllBubbles = show;
        this.bubbleState = gravity;
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.showInfoWindowWithGravity(show, gravity);
        }
    }

    @Override
    public void setVehicleIcons(NaviController.VehicleIcons vehicleIcons) {
        this.carIcons = vehicleIcons;
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.addGestureListener(getCarBitmap(navigationWrapper.getNavigationFlag().getNaviMode() == 2));
        }
    }

    /**
     * Needs the option to be set; its texture array, when present, must hold at least four
     * entries.
     */
    private String[] getRouteTexture() {
        if (getNavigationFlag().getOption().getRouteTexture() != null) {
            return getNavigationFlag().getOption().getRouteTexture();
        }
        return TEXTURE_NAMES;
    }

    private static boolean isStreetLevel(float zoom) {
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

    /**
     * Moves the main route's car point along routePoints from position callbacks, on the main
     * looper. maxIndex, raised by update, caps how far the search may go, and lastIndex is where
     * the last accepted position lay. A position is accepted only when it lies on the segment
     * found from the larger of lastIndex and the reported index.
     */
    class RoutePositionTracker implements PositionListener {
        private final static float ON_ROUTE_TOLERANCE = 0.1f;
        private int lastIndex = 0;
        private int maxIndex = 0;
        /**
         * Runs on the main looper. It rejects null positions, negative indexes and any non-zero
         * index before update has set maxIndex, and swallows exceptions.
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
                    if ((maxIndex == 0 && posIndex > 0) || (posIndex < 0)) {
                        return;
                    }
                    if (mainRoute != null) {
                        int i = findSegmentIndex(posIndex, position);
                        // A position at the last point is accepted only when it equals that point.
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
                        lastIndex = i;
                        mainRoute.setCarPosition(lastIndex, position);
                    }
                } catch (Exception e) {
                }
            }
        };

        private RoutePositionTracker() {
        }

        /**
         * Index 0 and lower indexes never change maxIndex, so it only grows.
         */
        public synchronized void update(int index) {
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

        /**
         * Searches segments from the larger of lastIndex and posIndex up to maxIndex minus 1 for
         * one holding the position, clamping maxIndex to the last point. Otherwise it returns that
         * start index, which the caller checks again.
         */
        private int findSegmentIndex(int posIndex, LatLng position) {
            int begin = Math.max(lastIndex, posIndex);
            if (begin < 0) {
                begin = 0;
            }
            if (begin >= routePoints.size()) {
                return routePoints.size() - 1;
            }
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
            return Math.max(lastIndex, posIndex);
        }

        // the point lies on the segment when both partial distances add up to its length
        private boolean isOnSegment(LatLng start, LatLng end, LatLng position) {
            if (start == null || end == null) {
                return false;
            }
            double distance = GreatCircleUtils.distance(start.latitude,
                    start.longitude, end.latitude, end.longitude);

            double distanceFromPoint0 = GreatCircleUtils.distance(start.latitude,
                    start.longitude, position.latitude, position.longitude);
            double distanceFromPoint1 = GreatCircleUtils.distance(position.latitude,
                    position.longitude, end.latitude, end.longitude);
            // The tolerance is 0.2 in the distance's units: legs of 6 and 4.15 on a segment of 10
            // differ by 0.15 and pass.
            return (Math.abs(distance - distanceFromPoint0 - distanceFromPoint1) < 0.2f);
        }

        public synchronized void resetIndex() {
            lastIndex = 0;

        }

        /**
         * Puts the car back on the first route point; an exception is logged.
         */
        public synchronized void resendFirstPoint() {
            try {
                if (mainRoute != null && routePoints != null && routePoints.size() > 0) {
                    mainRoute.setCarPosition(0, routePoints.get(0));
                }
            } catch (Exception e) {
                ErrorLogger.logCrash(e);
            }
        }
    }

    /** Hooks the view's engine listeners onto the engine's route source. */
    private void attachController(NaviController controller) {
        bindDataSource(routeDataSource);
    }

    /** The screen size the camera offsets and bubbles are laid out on. */
    private void initDefaults() {
        // System resources give the whole display size, independent of any map view.
        android.util.DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** The car and route-end icons are loaded when the car marker is first placed (setupCarMarker), with a map. */
    private void initMarkerIcons() {
    }

    /** Puts the destination marker, the guide bubble and the guide line on the map, once there is one. */
    private void initOverlays() {
        refreshMapOverlays();
    }

    /** A tinted (grey) car marker is inactive. */
    private void tintLocator(boolean tint) {
        if (carMarker != null) {
            carMarker.setActive(!tint);
        }
    }

    /**
     * Needs a car marker.
     */
    private void updateLocatorFlags(boolean tracking, boolean tint) {
        carMarker.setTracking(tracking);
        tintLocator(tint);
    }

    /** Hides a route's bubble; shown bubbles come with showMultiRouteBubbles. */
    private void showRouteBubble(RouteLine polyline, boolean show) {
        if (!show) {
            removeRouteBubble(polyline.getRouteId());
        }
    }

    /**
     * Removes the way point and destination markers, the light markers and the label markers.
     */
    private void releaseMarkers() {
        for (MapMarker marker : new MapMarker[]{wayPointMarker, destinationMarker}) {
            if (marker != null) {
                marker.remove();
            }
        }
        wayPointMarker = null;
        destinationMarker = null;
        removeLightMarkers();
        clearLabelMarkers();
    }

    private void clearRouteOverlays() {
        if (map != null) {
            ((DidiMapExt) map).clearRouteOverlays();
        }
    }

    /** The car marker keeps the camera on it while following; animate is how the follow camera moves. */
    private void setCameraFollow(boolean follow, boolean animate) {
        animateFollow = animate;
        if (carMarker != null) {
            carMarker.setFollowing(follow);
        }
    }

    /** While the junction model shows, it carries the car, so the car marker hides. */
    private void refreshMjoState() {
        if (carMarker != null) {
            carMarker.setVisible(!mjoShowing);
        }
    }

    /** The car's track goes to the navigation recorder. */
    private void recordLocation(TrackPoint point) {
        // Each point is saved as a one-element trajectory under the name track.
        NaviRecorder.saveTrajectory("track", java.util.Collections.singletonList(new LatLng(point.latitude, point.longitude)));
    }

    /** Fixes are bound to the junction model while one is loading or showing. */
    private boolean isMjoBindEnabled() {
        return mjoBinder != null && (isMjoLoading || mjoShowing);
    }
}
