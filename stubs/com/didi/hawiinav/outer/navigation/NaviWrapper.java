// Stand-in for the navigation engine's guidance object (com.didi.hawiinav.outer.navigation.NaviWrapper, native
// engine, not served). It takes a route's points and follows the location fixes along them (from the SDK's
// DidiLocationManager while navigating, or handed to onLocationChanged), raising the callbacks the SDK listens
// for: the position on the route (projected onto the shape in Web Mercator), remaining distance and time, the
// next turn (its kind by the change of bearing at its point) with the distance to it and a spoken text, stopovers
// passed and arrival. Leaving the route asks the route server for a new one from the car's position
// (RerouteRequester) and guidance goes on along it. It draws nothing; the map-side members do nothing, and the
// first route comes from the planner.
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawiinav.location.NaviLocationManager;
import com.didi.hawiinav.swig.swig_hawiinav_didiJNI;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.fenrano.api.CarMarker;
import com.fenrano.api.CarMarkerBitmap;
import com.fenrano.api.DidiLocation;
import com.fenrano.api.DidiLocationManager;
import com.fenrano.api.DistanceCalculator;
import com.fenrano.api.DriverParams;
import com.fenrano.api.DriverRouteParamReq;
import com.fenrano.api.GpsLocation;
import com.fenrano.api.DidiLocationListener;
import com.fenrano.api.LocationResult;
import com.fenrano.api.MatchedLocation;
import com.fenrano.api.MatchedPoint;
import com.fenrano.api.NaviController;
import com.fenrano.api.RouteRequestParams;
import com.fenrano.api.NaviRoute;
import com.fenrano.api.NaviUtils;
import com.fenrano.api.NavigationAttachResult;
import com.fenrano.api.NavigationEasyManager;
import com.fenrano.api.NavigationNodeDescriptor;
import com.fenrano.api.OrderContext;
import com.fenrano.api.Polygon2;
import com.fenrano.api.RemainTrafficInfo;
import com.fenrano.api.RerouteRequester;
import com.fenrano.api.RouteElement;
import com.fenrano.api.PassPoint;
import com.fenrano.api.RouteRequestHandler;
import com.fenrano.api.RouteSegment;
import com.fenrano.api.TrafficForPushListener;
import com.fenrano.api.TtsListener;
import com.fenrano.api.TtsText;
import com.fenrano.api.VoicePrompt;
import com.fenrano.api.nav.enums.NaviTTSType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NaviWrapper implements NaviController {
    /** A fix farther than this from the route is off the route. */
    static final double OFF_ROUTE_M = 50;
    /** Within this distance a stopover or the destination counts as reached. */
    static final double ARRIVE_M = 30;
    /** The next turn is announced once it is this close. */
    static final double ANNOUNCE_M = 200;
    private static final double EARTH_RADIUS_M = 6378137.0;
    /** The business tag of the engine's navigation-mode location request. */
    private static final String LOCATE_TAG = "hawiinav-navi";

    private NaviOption option = new NaviOption();
    private NaviCallback callback;
    private TtsListener ttsListener;
    SearchRouteCallback searchRouteCallback;
    private RouteRequestHandler routeDownloader;
    private List<LatLng> wayPoints;

    private NaviRoute route;
    private List<LatLng> points = new ArrayList<>();
    /** Distance along the route to each point, metres. */
    private double[] along = new double[0];
    private double matchedAlong;
    private int matchedIndex;
    private LatLng carPosition;
    private LatLng matchedPoint;
    private boolean arrived;
    private boolean offRoute;
    private int passedStops;
    /** Stopovers passed on earlier routes of this navigation, before rerouting. */
    private int stopsBefore;
    private RouteSegment announced;
    /** The route point of the turn shown last (-1 none yet). */
    private int turnShown;

    private final Context context;
    /** The SDK's navigation manager, which speaks the prompts handed to playVoice through the TTS listener. */
    private final NavigationEasyManager easyManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DidiLocationListener locationListener = new DidiLocationListener() {
        @Override
        public void onLocationChanged(final DidiLocation location) {
            // Fixes come on the location thread; the guidance callbacks update views, so they run on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    NaviWrapper.this.onLocationChanged(NaviUtils.toLocationInfo(location), 0, location.getProvider());
                }
            });
        }

        @Override
        public void onLocationError(int error, LocationResult result) {
        }

        @Override
        public void onStatusUpdate(String provider, int status, String extras) {
        }
    };

    public NaviWrapper(Context context, DidiMap didiMap, boolean isDolphin) {
        this.context = context;
        this.easyManager = new NavigationEasyManager(context);
    }

    // ---- guidance ----

    @Override
    public void startNavi(NaviRoute naviRoute) {
        if (naviRoute == null) { // the page starts navigation before its route is planned: nothing to follow yet
            return;
        }
        stopsBefore = 0;
        follow(naviRoute, "start");
        DidiLocationManager.getInstance(context).startNavLocate(locationListener, LOCATE_TAG);
        if (callback != null) {
            callback.onNaviInitialized();
        }
        speak(NaviTTSType.NAVI_START_TEXT, "开始导航，全程" + formatDistance(naviRoute.getDistance())
                + "，大约需要" + naviRoute.getTime() + "分钟");
    }

    /** Takes the route's shape and starts following it from its first point, and simulated fixes along it. */
    void follow(NaviRoute naviRoute, String reason) {
        NaviLocationManager.getInstance().addListener(locationListener);
        route = naviRoute;
        points = new ArrayList<>(naviRoute.getPoints());
        along = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            along[i] = along[i - 1] + distance(points.get(i - 1), points.get(i));
        }
        matchedAlong = 0;
        matchedIndex = 0;
        carPosition = points.isEmpty() ? null : points.get(0);
        matchedPoint = carPosition;
        arrived = false;
        offRoute = false;
        passedStops = 0;
        announced = null;
        turnShown = -1;
        if (callback != null) {
            callback.onSetRouteId(naviRoute.getRouteId(), points);
            List<NaviRoute> routes = new ArrayList<>();
            routes.add(naviRoute);
            callback.onRouteUpdated(reason, routes, 0);
        }
    }

    @Override
    public void stopNavi() {
        DidiLocationManager.getInstance(context).stopNavLocate();
        NaviLocationManager.getInstance().removeListener(locationListener);
        route = null;
        points = new ArrayList<>();
        along = new double[0];
    }

    /**
     * One location fix: matches it to the route and raises the guidance callbacks. Fixes before
     * startNavi, after stopNavi or after arrival are ignored.
     */
    public void onLocationChanged(GpsLocation fix, int accuracy, String provider) {
        if (route == null || arrived || points.size() < 2) {
            return;
        }
        LatLng position = new LatLng(fix.latitude, fix.longitude);
        carPosition = position;
        // Search from the last matched segment on, so the match does not jump back along the route.
        double[] match = project(points, matchedIndex - 1, position);
        int bestIndex = (int) match[0];
        double bestT = match[1];
        double best = match[2];
        if (best > OFF_ROUTE_M) {
            if (!offRoute) {
                offRoute = true;
                speak(NaviTTSType.NAVI_YAW, "您已偏离路线");
                if (callback != null) {
                    callback.onOffRoute(1);
                }
                reroute(fix);
            }
            return;
        }
        offRoute = false;
        LatLng a = points.get(bestIndex);
        LatLng b = points.get(bestIndex + 1);
        matchedIndex = bestIndex;
        matchedAlong = along[bestIndex] + (along[bestIndex + 1] - along[bestIndex]) * bestT;
        matchedPoint = new LatLng(a.latitude + (b.latitude - a.latitude) * bestT,
                a.longitude + (b.longitude - a.longitude) * bestT);
        if (callback == null) {
            return;
        }
        NavigationAttachResult attach = new NavigationAttachResult();
        attach.isValidAttach = true;
        attach.location = position;
        attach.attached = matchedPoint;
        attach.originPoint = position;
        attach.prePointIndex = bestIndex;
        attach.orignalPrePointIndex = bestIndex;
        attach.segmentIndex = stepIndex();
        attach.shapeOffset = bestT;
        attach.direction = (float) bearing(a, b);
        attach.velocity = fix.velocity;
        attach.localTime = fix.localTime;
        attach.locationAccuracy = fix.accuracy;
        attach.timeStamp = fix.time;
        MatchedPoint matched = new MatchedPoint();
        matched.pointIndex = bestIndex;
        matched.segmentIndex = attach.segmentIndex;
        matched.shapeOffset = bestT;
        matched.matchFlag = 1;
        callback.onUpdateMapView("", attach, matched);
        callback.onCarPositionChanged(matchedPoint);

        List<PassPoint> stops = route.getPassPoints();
        while (stops != null && passedStops < stops.size()
                && matchedAlong >= alongAt(stops.get(passedStops).coorIdx) - ARRIVE_M) {
            passedStops++;
            speak(NaviTTSType.NAVIINFO_TEXT, "已到达途经点");
            callback.onPassPassed("", new NavArrivedEventBackInfo(stopsBefore + passedStops));
        }
        int remaining = getRemainingDistance(-1);
        callback.onSetDistanceTotalLeft(remaining);
        RouteSegment next = nextSegment(matchedAlong);
        int at = next == null ? points.size() - 1 : next.coorIdx;
        if (at != turnShown) {
            // The next turn (or the destination) and, when it follows close behind, the one after it.
            turnShown = at;
            callback.onTurnDirection(turnAt(at), null);
            RouteSegment after = next == null ? null : nextSegment(alongAt(at));
            int afterAt = after == null ? points.size() - 1 : after.coorIdx;
            callback.onContinueTurnDirection(next != null && alongAt(afterAt) - alongAt(at) <= ANNOUNCE_M
                    ? turnAt(afterAt) : -1, after == null ? "" : after.roadName);
        }
        // With no turn left, the next event is the destination.
        int toNext = (int) Math.round(alongAt(at) - matchedAlong);
        callback.onSetDistanceToNextEvent(toNext);
        if (next != null) {
            callback.onSetNextRoadName(next.roadName);
            if (next != announced && toNext <= ANNOUNCE_M) {
                announced = next;
                speak(NaviTTSType.NAVIINFO_TEXT, "前方" + formatDistance(toNext) + DistanceCalculator.TURN_WORDS[turnAt(at)]);
            }
        }
        if (remaining <= ARRIVE_M) {
            arriveDestination();
        }
    }

    /**
     * Asks for a route from the fix to the destination through the stopovers not yet passed, with
     * the request fields the SDK's route downloader gives. The first route that comes back is
     * followed; with none, guidance stays off the route.
     */
    private void reroute(GpsLocation fix) {
        if (routeDownloader == null) {
            return;
        }
        DriverRouteParamReq req = routeDownloader.getRouteParam();
        DriverParams driver = new DriverParams(req.ticket, req.phoneNum, req.driverId, req.clientVersion, req.cityId,
                req.bizType, req.source, req.dispatchId, req.dispatchType, req.plateNumber);
        NaviPoi start = new NaviPoi();
        start.point = new LatLng(fix.latitude, fix.longitude);
        NaviPoi end = new NaviPoi();
        end.point = route.getEndPoint();
        end.uid = req.toUid;
        end.name = req.toName;
        List<NaviPoi> pass = new ArrayList<>();
        List<PassPoint> stops = route.getPassPoints();
        for (int i = passedStops; stops != null && i < stops.size(); i++) {
            NaviPoi stop = new NaviPoi();
            stop.point = stops.get(i).point;
            stop.uid = stops.get(i).uid;
            stop.name = stops.get(i).name;
            pass.add(stop);
        }
        final NaviRoute offRoute = route;
        new RerouteRequester(driver, new RouteRequestParams(start, end, pass), new EmptySearchOffRouteCallback() {
            @Override
            public void onParallelRoadsFoundWithFlag(ArrayList<NaviRoute> routes, String msg, boolean isOffroad) {
                // A reply for a route given up meanwhile (stop or another route) is dropped.
                if (routes != null && !routes.isEmpty() && route == offRoute) {
                    stopsBefore += passedStops;
                    follow(routes.get(0), "yaw");
                    speak(NaviTTSType.NAVIINFO_TEXT, "已为您重新规划路线");
                }
            }
        }).execute();
    }

    @Override
    public void arriveDestination() {
        if (route == null || arrived) {
            return;
        }
        arrived = true;
        speak(NaviTTSType.NAVI_END_TEXT, "已到达目的地附近，本次导航结束");
        if (callback != null) {
            int stops = route.getPassPoints() == null ? 0 : route.getPassPoints().size();
            callback.onArriveDestination(new NavArrivedEventBackInfo(stopsBefore + stops + 1));
        }
    }

    /** Metres left to stopover index (0-based), or to the destination for -1 and any other index. */
    @Override
    public int getRemainingDistance(int index) {
        if (route == null) {
            return 0;
        }
        double target = along.length == 0 ? 0 : along[along.length - 1];
        List<PassPoint> stops = route.getPassPoints();
        if (stops != null && index >= 0 && index < stops.size()) {
            target = alongAt(stops.get(index).coorIdx);
        }
        return (int) Math.round(Math.max(0, target - matchedAlong));
    }

    /** Seconds left, at the route's own average speed. */
    @Override
    public int getRemainingTime(int index) {
        if (route == null || route.getDistance() <= 0) {
            return 0;
        }
        return (int) Math.round(getRemainingDistance(index) * route.getTime() * 60.0 / route.getDistance());
    }

    @Override
    public boolean isArrivedDestination() {
        return arrived;
    }

    @Override
    public LatLng getCarPosition() {
        return carPosition;
    }

    @Override
    public LatLng getMatchedPoint() {
        return matchedPoint;
    }

    @Override
    public int getRecentlyPassedIndex() {
        return matchedIndex;
    }

    @Override
    public float getDrivedDistance() {
        return (float) matchedAlong;
    }

    @Override
    public NaviRoute getCurrentRoute() {
        return route;
    }

    @Override
    public NaviRoute getCurrentRouteData() {
        return route;
    }

    /** The first of the route's segments (its turns) beyond the distance from along the route. */
    private RouteSegment nextSegment(double from) {
        for (RouteSegment s : route.getSegments()) {
            if (alongAt(s.coorIdx) > from + 1) {
                return s;
            }
        }
        return null;
    }

    /** The turn code at route point i by the bearing change there; the last point is the destination. */
    private int turnAt(int i) {
        if (i >= points.size() - 1) {
            return DistanceCalculator.TURN_DESTINATION;
        }
        return i <= 0 ? DistanceCalculator.TURN_STRAIGHT : DistanceCalculator.turnCode(points.get(i - 1), points.get(i), points.get(i + 1));
    }

    private int stepIndex() {
        int step = 0;
        for (RouteSegment s : route.getSegments()) {
            if (alongAt(s.coorIdx) <= matchedAlong) {
                step++;
            }
        }
        return step;
    }

    private double alongAt(int coorIdx) {
        return along[Math.max(0, Math.min(along.length - 1, coorIdx))];
    }

    private void speak(int type, String text) {
        if (ttsListener != null) {
            ttsListener.textToSpeech(new TtsText(type, text, ""));
        }
    }

    private static String formatDistance(int metres) {
        if (metres >= 1000) {
            return String.format(java.util.Locale.ROOT, "%.1f公里", metres / 1000.0);
        }
        return (metres / 10 * 10) + "米";
    }

    // ---- coordinate maths ----

    /**
     * The nearest point to position on the polyline's segments from index from on, projected in
     * Web Mercator: {segment index, fraction along that segment, metres from position}.
     */
    public static double[] project(List<LatLng> points, int from, LatLng position) {
        double best = Double.MAX_VALUE;
        int bestIndex = Math.max(0, from);
        double bestT = 0;
        double[] p = mercator(position);
        for (int i = Math.max(0, from); i < points.size() - 1; i++) {
            double[] a = mercator(points.get(i));
            double[] b = mercator(points.get(i + 1));
            double dx = b[0] - a[0];
            double dy = b[1] - a[1];
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / len2));
            double d = distance(position, lonLat(new double[]{a[0] + dx * t, a[1] + dy * t}));
            if (d < best) {
                best = d;
                bestIndex = i;
                bestT = t;
            }
        }
        return new double[]{bestIndex, bestT, best};
    }

    /** Web Mercator metres {x, y} of a point. */
    public static double[] mercator(LatLng p) {
        double[] x = new double[1];
        double[] y = new double[1];
        swig_hawiinav_didiJNI.RG_LonLat2Mercator_Wrap(p.longitude, p.latitude, x, y);
        return new double[]{x[0], y[0]};
    }

    /** The point of Web Mercator metres {x, y}. */
    public static LatLng lonLat(double[] m) {
        double[] lon = new double[1];
        double[] lat = new double[1];
        swig_hawiinav_didiJNI.RG_Mercator2LonLat_Wrap(m[0], m[1], lon, lat);
        return new LatLng(lat[0], lon[0]);
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude);
        double la2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin((la2 - la1) / 2) * Math.sin((la2 - la1) / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Initial bearing from a to b, degrees clockwise from north. */
    public static double bearing(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude);
        double la2 = Math.toRadians(b.latitude);
        double dl = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dl) * Math.cos(la2);
        double x = Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    // ---- settings kept for the SDK ----

    @Override
    public void setOption(NaviOption option) {
        this.option = option;
    }

    @Override
    public NaviOption getOption() {
        return option;
    }

    @Override
    public void setNaviCallback(NaviCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setTtsListener(TtsListener ttsListener) {
        this.ttsListener = ttsListener;
        easyManager.setTtsListener(ttsListener);
    }

    @Override
    public void setWayPoints(List<LatLng> list) {
        wayPoints = list;
    }

    @Override
    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    @Override
    public void setSearchRouteCallbck(SearchRouteCallback callback) {
        searchRouteCallback = callback;
    }

    @Override
    public void setRouteDownloader(RouteRequestHandler routeRequestHandler) {
        routeDownloader = routeRequestHandler;
    }

    @Override
    public RouteRequestHandler getRouteDownloader() {
        return routeDownloader;
    }

    /** The stand-in computes no routes itself; routes come from the planner and the route server. */
    @Override
    public boolean calculateRoute(int routeSource) {
        return false;
    }

    @Override
    public String getNaviContext() {
        return "";
    }

    @Override
    public void onDestroy() {
        stopNavi();
    }

    // ---- members of the map side, which the stand-in does not draw ----

    @Override
    public boolean setPassPointNavMode(int mode) {
        return false;
    }

    @Override
    public void setRouteStrategy(boolean canTrunOnUturnRule, boolean canExitBan, boolean canOffRoadNoEscape, boolean canOffRoadBan, boolean canQuickRoad, boolean canPreDestBan) {
    }

    @Override
    public void hideAvoidJamSelectRouteScene() {
    }

    @Override
    public void zoomAndOverview(List<RouteElement> elements, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
    }

    @Override
    public void setGuidelineDest(LatLng latlng) {
    }

    @Override
    public void setTrafficGuideBarn(double angle, PointF startPoint, PointF endPoint, double lenBuffer) {
    }

    @Override
    public void setTrafficGuideIconState(boolean isVisible) {
    }

    @Override
    public void selectMapLine(long pathId) {
    }

    @Override
    public void highLightAvoidJamMapLine(long pathId) {
    }

    @Override
    public boolean changeBetterRoute() {
        return false;
    }

    @Override
    public boolean isNight() {
        return false;
    }

    @Override
    public void stopSimulateLocationTick() {
    }

    @Override
    public void setTestData(byte[] arr) {
    }

    @Override
    public boolean forcePassNext() {
        return false;
    }

    @Override
    public void fullScreen2D(int flag) {
    }

    @Override
    public void chooseOldRoute() {
    }

    @Override
    public void chooseNewRoute() {
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> list, List<RouteElement> elements, int mapPadding) {
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> list, List<RouteElement> elements, int mapPadding, List<DidiMap.ViewBounds> boundsList, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
    }

    @Override
    public void setTrafficForPushListener(TrafficForPushListener listener) {
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
    }

    @Override
    public void setKeepTrafficEvent(boolean isShow) {
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener routeListener) {
    }

    @Override
    public void setStartPosition(GpsLocation lastLocation) {
    }

    @Override
    public void setGuideInfo(NaviPoi naviPoi1, String channel, CarMarkerBitmap carMarkerBitmap) {
    }

    @Override
    public void setMJOEnable(boolean bEnable) {
    }

    @Override
    public void setOnOrderTravel(boolean isPickPoint) {
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        return false;
    }

    @Override
    public void doPassPointChangedRequest(List<NavigationNodeDescriptor> waypoints) {
    }

    @Override
    public boolean calculatePassengerRoute(OrderContext orderContext) {
        return false;
    }

    @Override
    public void startExtraRouteSearch(String routeId, SearchRouteCallback callBack, RouteRequestHandler downloader, LatLng startPoint, LatLng startDirection, float tolerance, boolean useFallback, boolean useFall, boolean percent, boolean asyncPercent, List<LatLng> pointlist, int mode, int remainDistance, float rotateAngle, String order, int model, int abtest) {
    }

    @Override
    public void switchToRoadType(int routeType) {
    }

    @Override
    public void updateRouteAvoidIconState(long routeId, int reason, boolean force) {
    }

    @Override
    public void setCarMarkerBitmap(CarMarkerBitmap navinoemarker, CarMarkerBitmap naviwithpassmarker) {
    }

    @Override
    public String getNGVoiceContent(int voiceViewtype) {
        return "";
    }

    @Override
    public void setMp3PkgDirName(String mp3PkgDirName) {
    }

    @Override
    public void setNGVoicePlayMode(int mode) {
    }

    @Override
    public void setElementsInDestBestView(Map<RouteElement, Integer> elementPaddings,boolean showMarker) {
    }

    @Override
    public void setLandScapeView(boolean isLandscape) {
    }

    @Override
    public void updateShowRoadName(boolean enable) {
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean flag) {
    }

    @Override
    public void setCurRoadNameVisible(boolean isVisible) {
    }

    @Override
    public boolean playMannalVoice() {
        return false;
    }

    @Override
    public void set3D(boolean is3d) {
    }

    @Override
    public float getTurnDistancePercent() {
        return 0;
    }

    @Override
    public void rejectChargeRoute() {
    }

    @Override
    public void naviMissionDialogShow(long id) {
    }

    @Override
    public void naviMissionDialogDisMiss() {
    }

    @Override
    public void showNewVecEnlargeMap(boolean isShow) {
    }

    @Override
    public void hideNewVecEnlargeMap(boolean animation, boolean isLandscape) {
    }

    @Override
    public void notifyBigShow(boolean show, float dis) {
    }

    @Override
    public void updateDefaultPosition(LatLng latLng , float firtAng) {
    }

    @Override
    public void setAccidentDialogState(long event, boolean isOpen) {
    }

    @Override
    public void setTrafficDialogState(long event, boolean isOpen) {
    }

    @Override
    public void setCalculateRouteCallback(CalculateRouteCallback callback) {
    }

    @Override
    public void sendActionToNG(int view) {
    }

    @Override
    public void navPushData(int type, String data) {
    }

    @Override
    public void updateNaviModel(int mode) {
    }

    @Override
    public void setDayNight(boolean isDay) {
    }

    @Override
    public void setRealDayNight(boolean isDay) {
    }

    @Override
    public void setMapView(MapView view) {
    }

    @Override
    public void setDidiMap(DidiMap didimap) {
    }

    @Override
    public void changeDestination(NaviPoi naviPoi4Change, SearchRouteCallback callback) {
    }

    @Override
    public void setSpecialLightMode(boolean isTrapeMode) {
    }

    @Override
    public void setVoiceAssistantState(int state) {
    }

    @Override
    public void setAutoSetNaviMode(boolean auto) {
    }

    @Override
    public long getNaviDestinationId() {
        return 0;
    }

    @Override
    public List<Long> getOptionalNavRouteIds() {
        return new ArrayList<>();
    }

    @Override
    public HashMap<Long, Long> getOptionalNavRouteProperty(int cmdId) {
        return new HashMap<>();
    }

    @Override
    public long getNavRouteProperty(long routeId, int cmdId) {
        return 0;
    }

    @Override
    public void notifyTrafficDialogShow(long passPoiNo, boolean show) {
    }

    @Override
    public MatchedLocation getMatchedRouteInfo() {
        return null;
    }

    @Override
    public LatLng getCurrentSimulateLatLng() {
        return null;
    }

    @Override
    public void startSimulateLocationTick() {
    }

    @Override
    public void setSimulateLocationTickIntervalMs(long timeSpanMs) {
    }

    @Override
    public void setSimulateLocationSpeed(double speedMs) {
    }

    @Override
    public TrafficInfo getTrafficInfo() {
        return null;
    }

    @Override
    public RemainTrafficInfo getRemainTrafficInfo(int index) {
        return null;
    }

    @Override
    public void setElements4FullScreen(List<RouteElement> elementList) {
    }

    @Override
    public void setFullScreenViewBounds(List<DidiMap.ViewBounds> array, int top, int bottom, int left, int right) {
    }

    @Override
    public CarMarker getCarMarker() {
        return null;
    }

    @Override
    public void setDestinationPosition(LatLng latlng) {
    }

    @Override
    public void setDestinationAOI(Polygon2 aoi) {
    }

    @Override
    public void showLocatorInfoWindowWithGravity(boolean isShow,int position) {
    }

    @Override
    public void setLocatorInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter) {
    }

    @Override
    public void setNaviScene(int model) {
    }

    @Override
    public int getRemainingTrafficLightCnt(int routeID) {
        return 0;
    }

    @Override
    public void setNavigationRequestStateCallback(NavigationRequestStateCallback navigationRequestStateCallback) {
    }

    @Override
    public void closeCurrentMJO() {
    }

    @Override
    public void syncPassengerRoute(long passengerId, long driverRouteId, String searchType) {
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
    }

    @Override
    public void setQueryMultiRouteLightOrderNav(boolean enable) {
    }

    @Override
    public void refreshRoute(int reason) {
    }

    @Override
    public void refreshRoute(int reason, EventIcon eventIcon) {
    }

    @Override
    public void removeFromMap() {
    }

    @Override
    public void setNaviMissionListener(NaviMissionListener callback) {
    }

    @Override
    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
    }

    @Override
    public void setVehicleIcons(VehicleIcons vehicleIcons) {
    }

    @Override
    public void setMapVisibility(boolean visibility) {
    }

    /** The stopovers of the route not passed yet, in order. */
    public List<LatLng> getRemainPassPoint() {
        List<LatLng> remain = new ArrayList<>();
        List<PassPoint> stops = route == null ? null : route.getPassPoints();
        for (int i = passedStops; stops != null && i < stops.size(); i++) {
            remain.add(stops.get(i).point);
        }
        return remain;
    }

    @Override
    public void playVoice(VoicePrompt voicePrompt) {
        easyManager.playVoiceBroadcast(voicePrompt);
    }

    @Override
    public void postTtsStrToAiServer(String text) {
        easyManager.postTtsString(text);
    }

    /** The stand-in engine records no track. */
    @Override
    public boolean isTrackRecording() {
        return false;
    }
}
