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
import com.didi.navi.outer.navigation.NaviMissionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the map-side state of a navigation session. Every final field below must be assigned
 * exactly once in each constructor.
 */
public class NavigationView implements NavigationViewApi {

    /**
     * Per-view display switches with their defaults. The private constructor means only code
     * inside NavigationView can create one.
     */
    static class DisplayConfig {
        boolean carStyleFallback = true;
        boolean showDestMarker = true;
        boolean guideVisible = true;
        boolean showStartMarker = true;
        int routeLineStyle = 1;
        int arrowStyle = 1;
        /**
         * Compass and MJO are the only switches that start off. The others start enabled or at
         * style 1.
         */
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
     * One illegal-parking event on a route, tying start, end and icon positions to coordinate
     * indices and offset rates. Like DisplayConfig, only NavigationView can build it.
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

        private IllegalParkMsg() {
        }

        @Override
        public String toString() {
            // Prints every field, so a field added to this class belongs here too, or logs will
            // silently omit it.
            return "IllegalParkMsg{routeId=" + routeId + ", eventId=" + eventId + ", showType=" + showType + ", startCoorIdx="
                    + startCoorIdx + ", startPos=" + startPos + ", endCoorIdx=" + endCoorIdx + ", endPos=" + endPos
                    + ", iconCoorIdx=" + iconCoorIdx + ", iconPos=" + iconPos + ", iconLastPos=" + iconLastPos + ", iconMarker=" + iconMarker
                    + ", startOffsetRate=" + startOffsetRate + ", endOffsetRate=" + endOffsetRate + "}";
        }
    }

    private static final int MAX_MAP_LEVEL = 99;
    private static final String LINE_START_POINT_ICON = "line_strat_point.png";
    private static final String LINE_END_POINT_ICON = "line_end_point.png";
    private static final String MISSION_ICON = "mission.png";
    /**
     * Both durations are in milliseconds: 850 ms for the long animation and 600 ms for the short
     * one.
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
    private static final String BUBBLE_LEFT_TOP = "dynamic/dynamic_route_bubble_left_top";
    private static final String BUBBLE_LEFT_BOTTOM = "dynamic/dynamic_route_bubble_left_bottom";
    private static final String BUBBLE_RIGHT_TOP = "dynamic/dynamic_route_bubble_right_top";
    private static final String BUBBLE_RIGHT_BOTTOM = "dynamic/dynamic_route_bubble_right_bottom";
    // Route textures: day, night, unselected day, unselected night
    private static final String[] COLOR_TEXTURES = {"color_texture.png", "color_texture_night.png", "color_texture_unselected.png",
            "color_texture_unselected_night.png"};
    private float routeLineWidth;
    private LineStyle dayLineStyle;
    private LineStyle nightLineStyle;
    private boolean nightMode;
    private boolean trafficEnabled;
    private ArrayList<DidiMapExt.MJOLinkInfo> cachedLinkInfos;
    private MjoBinder mjoBinder;
    private GuideLayer guideLayer;
    private MapAnimator.AnimationCallback animationCallback;
    private DidiMap.MultiPositionInfoWindowLocatorAdapter infoWindowLocatorAdapter;
    private byte[] cachedMjoBytes;
    private LatLng guideIconPosition;
    private double guideIconScale;
    private PointF guideIconAnchor;
    private double guideIconOffsetX;
    private RouteSceneHelper sceneHelper;
    private List<DidiMap.ViewBounds> viewBounds;
    private Rect visibleRect;
    private boolean viewBoundsChanged;
    private OverlayManager overlayManager;
    private int compassHeight;
    /**
     * Public and non-final, so code outside this class can read or replace the car marker. The
     * same holds for map below.
     */
    public MapControlWrapper carMarker;
    private boolean boIsNavigation;
    private PointF rightBottom;
    private final String TAG;
    private int arrowColorIndex;
    private int arrowDirection;
    private boolean arrowFlipped;
    private boolean isDestroyed;
    private boolean duringAnimate;
    private final Handler uiHandler;
    private ArrayList<MapMarker> labelMarkers;
    private float cameraOffsetX;
    private float cameraOffsetY;
    private float cameraOffsetYBase;
    private float arrowWidth;
    private boolean lockCamera;
    private long lastUpdateTime;
    private boolean hasFirstUpdate;
    private boolean hideAllBubbles;
    private boolean bubbleEnabled;
    private boolean isPendingRemove;
    private int bubbleState;
    private int arrowExtraStyle;
    private NaviMissionListener missionListener;
    /**
     * Keys are boxed Long. A lookup with an int or Integer id boxes to Integer and never matches,
     * so ids must be passed as long.
     */
    private HashMap<Long, NaviMissionListener.MissionInfo> missionMap;
    private MapMarker missionMarker;
    private long missionId;
    private boolean missionVisible;
    private long lastMissionTime;
    private boolean isBreathHidden;
    private boolean isBreathHiddenLately;
    private boolean isDetailShown;
    private boolean iconsLoaded;
    private boolean isIconsLoaded;
    private boolean cameraFollowing;
    private Map<MapElement, Integer> elementPriorities;
    private final NavStateHolder navStateHolder;
    private RouteBubbleManager bubbleManager;
    private boolean collideBubblesVisible;
    public DidiMap map;
    private MarkerIcon carIcon;
    private MarkerIcon nightCarIcon;
    private MarkerIcon compassIcon;
    private boolean isEnlarged;
    private MarkerIcon arrowIcon;
    private boolean isActive;
    private boolean avoidJamActive;
    private LightManager lightManager;
    private PendingTask pendingTask;
    private MapMarker startMarker;
    private MapMarker endMarker;
    private MapMarker destinationMarker;
    private RouteLine currentRouteLine;
    private RouteLine selectedRouteLine;
    private ArrayList<RouteLine> extraRouteLines;
    private List<RouteLine> routeLines;
    private boolean isRouteAttached;
    private boolean endMarkerVisible;
    private List<LatLng> routePoints;
    private LatLng destination;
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
    private final boolean animationEnabled;
    private int arrowStyle;
    private double arrowScale;
    private float zoomScale;
    private int lineColor;
    private int lineBorderColor;
    private int lineWidthPx;
    private boolean following;
    private int routeIndex;
    private boolean bubbleVisible;
    private boolean isMjoLoading;
    /**
     * Package-private like the screen size fields, so other classes in the package can set it.
     */
    boolean directionMarkerCreated;
    private boolean hasRoute;
    private boolean hasTopOffset;
    private boolean isTrafficEnabled;
    private boolean cameraFollowEnabled;
    private boolean hasMjoBound;
    private int lastEventId;
    private CameraAnimator cameraAnimator;
    private boolean isAlive;
    private boolean mjoVisible;
    private boolean illegalParkEnabled;
    private List<NavigationView.IllegalParkMsg> illegalParkMsgs;
    private boolean autoZoomEnabled;
    /**
     * Final, so it stays fixed for the instance once a constructor sets it, unlike the static
     * MAX_MAP_LEVEL shared by all instances.
     */
    private final int maxMapLevel;
    private boolean surfaceReady;
    private SurfaceChangeListener surfaceChangeListener;
    private boolean surfaceChanged;
    private boolean overviewMode;
    private boolean dynamicBubbleEnabled;
    private LableMarkerManager.LabelStyle dynamicSelectListener;
    private LableMarkerManager.LabelStyle labelStyleB;
    private boolean collideEnabled;
    private List<MapMarker> lightMarkers;
    private List<MapMarker> collideBubbleMarkers;
    private String leftTopBubble;
    private String leftBottomBubble;
    private String rightTopBubble;
    private String rightBottomBubble;
    private String leftTopBubbleNight;
    private String leftBottomBubbleNight;
    private String rightTopBubbleNight;
    private String rightBottomBubbleNight;
    private MarkerBitmapUtil markerBitmapUtil;
    private boolean mjoEnabled;
    private boolean mjoShown;
    private boolean mjoRequested;
    private DidiMapExt.MJOListener mjoListener;
    private long mjoStartTime;
    private Handler handler;
    private boolean mjoPending;
    private final NavigationWrapper_V2 navigationWrapper;
    private final NavDataProvider navDataProvider;
    private final MemoryMonitor memoryMonitor;
    private final DisplayConfig config;
    private final RouteRefreshGate arrowAnimation;
    private final AvoidJamRouteManager avoidJamControllerRef;
    private final RouteSectionHelper mjoController;
    private final NavRouteQuery routeDataSource;
    private final LocationMarkerController cameraController;
    private final CompassResources carBitmapProvider;
    private final LineRenderer lineRenderer;
    private final RouteRefresher routeRefresher;
    private NavEventHandler eventHandler;
}
