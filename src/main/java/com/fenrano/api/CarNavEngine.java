/*
 * Sits between a location source and a route-guidance engine. Live fixes arrive through
 * onLocationUpdate, and replayed fixes come through postLocation or the tunnel simulator on the
 * main thread. Each fix is converted to a RouteGuidanceGPSPoint and matched by the engine. The
 * match and guidance results are then compared with the cached previous ones, so the MapListener
 * callback only hears about changes. The engine calls back through the NaviCallback methods, which
 * mostly forward to the callback when it and a current route are set. setNavConfig and
 * setNavigationFlag must come before startNav. After stopNavi or arrival, isNavStopped drops every
 * later fix until guidance is started or the route is changed again.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.flp.FusionLocationProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.vdr.entity.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Car navigation engine: feeds locations into the route guidance engine and forwards its events to the callback.
 */
public class CarNavEngine implements NaviCallback, NaviEngine, LocationProducer.Listener {
    /**
     * Log tag used when the engine reports a tunnel state or road type code that this class does
     * not handle.
     */
    private static final String TAG = "CarEngine";
    public static final int ROUTE_LIMIT_200 = 200;

    /**
     * Supplied once at construction. Its Android Context feeds the tunnel simulator, the
     * traffic-light resources, the fused location provider and the yaw speed lookup. It is
     * re-attached every time an engine is bound.
     */
    private NaviContext navContext;

    /**
     * Receiver of every UI update, set by setNavConfig. Almost every path checks it for null and
     * silently skips the update when it is missing.
     */
    private MapListener callback;

    /**
     * Either taken over from the route itself (route.getNavEngine()) or created in initNavEngine.
     * It is rebound by dispatchRouteToEngine and switchRoute, and destroyed and nulled by
     * stopNavi.
     */
    private DistanceCalculator navEngine;

    /**
     * Last match result sent to the callback.
     */
    private BindCarResult lastMatchedLocation;

    /**
     * Last guidance info.
     */
    private GuidanceInfo lastGuidanceInfo;

    /**
     * The route being followed, and the owner of the pass-point progress (passed index and
     * destination count). changeNavRoute, onSelectRoute and beginRouteGuidance replace it, and
     * stopNavi clears it.
     */
    private RouteInfo2 currentRoute;

    /**
     * Set by handleArrived and cleared by beginRouteGuidance and resetRoute. Together with
     * navStopped it drives isNavStopped.
     */
    private boolean arrivedDestination;

    /**
     * Set only by stopNavi and cleared when guidance begins or the route is reset.
     */
    private boolean navStopped = false;

    /**
     * Time of the last handled way-out.
     */
    private volatile long lastWayOutTime = INVALID_ID;

    /**
     * Minimum interval between two handled way-outs.
     */
    private static final long wayOutIntervalMs = NaviFeatureFlags.getWayRequestTimeFilter();

    /**
     * Latest engine match for a fix. It is overwritten on every handled fix, including ones whose
     * match turns out to be empty and are then dropped.
     */
    public MatchResult matchResult;

    /**
     * Last location fed into the engine.
     */
    private GpsFix lastInputLocation;

    /**
     * Tag ids from setLocationTags, sent along with every turn icon update.
     */
    private long[] locationTagIds;
    /**
     * The tag array that went out with the last turn icon. hasLocationTagChanged compares against
     * it.
     */
    private long[] lastLocationTagIds;

    /**
     * Shared with navContext and with any engine created here. Its arrived flag is kept in step
     * with NaviState.isArrived.
     */
    private NaviParams navigationFlag;

    /**
     * Fan-out point for the listeners added through applyRouteData. It is also handed to every
     * LocationProducer this class creates, so they share the same listeners.
     */
    private final LocationListenerManager locationListenerManager = new LocationListenerManager();

    /**
     * Producer of location events.
     */
    private LocationProducer routeProducer = new LocationProducer(locationListenerManager);

    /**
     * Held only while the remaining distance, route status and left time are sent, so concurrent
     * handleLocationEvent calls do not interleave those three callbacks.
     */
    private final byte[] updateLock = new byte[0];

    private NaviRouteCallback searchRouteListener = null;

    /**
     * -1 until the first turn icon is sent, so the first typed guidance always differs from it.
     */
    private int lastIntersectionId = -1;
    /**
     * Last road type code reported (0, 1 or 2 from the engine's match). It starts at 0 and
     * stopNavi resets it to 0, so an initial 0 produces no callback.
     */
    private int navigationType = 0;
    /**
     * 1 while the engine reports being inside a tunnel beyond the configured distance, 0
     * otherwise. Only transitions are reported to the callback.
     */
    private int tunnelState = 0;

    private NaviListener wayOutListener;

    /**
     * What getCurrentRoute returns. startNav, changeNavRoute and removeRoute set it; stopNavi
     * leaves it as is, so it can differ from currentRoute.
     */
    private RouteInfo2 pendingRoute;

    /**
     * Intersection codes that make updateRoadNames replace the next road name: 60 to 62 with the
     * destination name, and 67 and 68 with NaviContext.getPointName(3) and (4).
     */
    private static final int INTERSECTION_CODE_60 = 60;
    private static final int INTERSECTION_CODE_61 = 61;
    private static final int INTERSECTION_CODE_62 = 62;
    private static final int INTERSECTION_CODE_67 = 67;
    private static final int INTERSECTION_CODE_68 = 68;

    /**
     * Route id whose tunnel points were last pushed from onSelectRoute. It stays INVALID_ID until
     * then, and updateRoute re-sends tunnel points for whatever id it holds.
     */
    private long mCurrentRouteId = -1;

    /**
     * Read in startNav from the "enabled" entry of the feature map. When true, the local tunnel
     * simulator is not started and tunnel points go to the fused provider on route selection
     * instead.
     */
    private boolean vdrTunnelEnabled = false;

    private static final long INVALID_ID = -1;

    /**
     * Bound to the main looper. Posted fixes, tunnel simulator replays and the yaw report all run
     * through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays null when the NaviContext has no Android Context, and every use checks for that.
     */
    private TunnelSimulator tunnelMonitor;

    /**
     * Route id last passed to notifyYawReason, so each id is handled once.
     */
    private long lastYawRouteId = -1;

    /**
     * Latest fix, either live or the start fix. The tunnel simulator replays it with a fresh
     * timestamp when GPS goes quiet.
     */
    private GpsFix pendingLocation;

    @Override
    public NaviStatus getNaviStatus() { return navEngine; }


    /**
     * Reset at every beginRouteGuidance. stopNavi gives it the engine's record data before the
     * engine is destroyed.
     */
    private final RouteRecorder routeRecorder = new RouteRecorder();

    @Override
    public void setParam(int key, Object value) {
        routeRecorder.setParam(key, value);
    }

    /**
     * Traffic-light resources are requested at construction. loadTrafficLightRes itself returns
     * when appContext is null.
     */
    public CarNavEngine(NaviContext context) {
        this.navContext = context;
        Context appContext = context.getContext();
        if (appContext != null) {
            tunnelMonitor = new TunnelSimulator(appContext);
        }
        loadTrafficLightRes(appContext);
    }

    @Override
    public void setNavConfig(MapListener listener) {
        this.callback = listener;
    }

    /**
     * Replaces the producer without registering this class as its listener; beginRouteGuidance
     * does the registration.
     */
    public void setRouteProducer(LocationProducer producer) {
        this.routeProducer = producer;
    }

    @Override
    public void startNav(RouteInfo2 route) {
        // pendingRoute is set first, so getCurrentRoute reports the new route even when
        // beginRouteGuidance returns early.
        this.pendingRoute = route;
        refreshNaviView();

        // The map must contain a String under "enabled", otherwise the cast or equals call throws
        // before guidance starts. Only the value "1" turns the tunnel option on.
        HashMap map = NaviFeatureFlags.getVdrInertialStrategy();
        vdrTunnelEnabled = ((String) map.get("enabled")).equals("1");
        // The same flag and map go to the fused location provider, so it and this class agree on
        // who handles tunnels.
        FusionLocationProvider.getInstance(navContext.getContext()).setVDRInertialConfig(vdrTunnelEnabled, map);
        HWLog.i("nv", "vdr tunnel enable=" + vdrTunnelEnabled + "  ; msg =" + map.toString());

        beginRouteGuidance(route);
        // The arrival flags are cleared again after beginRouteGuidance, which also returns early
        // without clearing anything past its own start.
        NaviState.isArrived = false;
        navigationFlag.setArrived(false);

        // The simulator is only used when tunnel handling is not left to the fused provider. Both
        // GPS events post to the main thread and call handleLocationEvent directly as guide-point
        // input, with source 2 for waiting and 3 for lost.
        if (tunnelMonitor != null && !vdrTunnelEnabled) {
            tunnelMonitor.start();
            tunnelMonitor.setListener(new TunnelSimulator.GpsStatusListener() {
                @Override
                public void onGpsWaiting(final long timestamp) {
                    DebugLog.log("隧道导航");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pendingLocation != null) {
                                // The timestamp is written into the shared pendingLocation object,
                                // so any later replay of that same object carries the newer time.
                                pendingLocation.timestamp = timestamp;
                                handleLocationEvent(pendingLocation, 2, true);
                            }
                        }
                    });
                }

                @Override
                public void onGpsLost(final long timestamp) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pendingLocation != null) {
                                pendingLocation.timestamp = timestamp;
                                handleLocationEvent(pendingLocation, 3, true);
                            }
                        }
                    });
                }

                @Override
                public void onStatusChanged(int status) {

                }
            });
        }

    }


    /**
     * Starts route guidance and initialises the navigation engine.
     */
    public void beginRouteGuidance(RouteInfo2 route) {
        // The recorder is reset before the guards below, so an early return still loses the
        // previous recording state.
        routeRecorder.reset();
        refreshNaviView();

        NaviState.isArrived = false;
        navigationFlag.setArrived(false);

        // stopNavi and handleArrived null the producer. It is rebuilt here only when the feature
        // flag requires one; otherwise a producer must come from setRouteProducer.
        if (NaviFeatureFlags.isLocationProducerRequired() && routeProducer == null) {
            routeProducer = new LocationProducer(locationListenerManager);
        }

        // An early return only logs: currentRoute and the engine keep their previous values and no
        // guidance starts.
        if (callback == null || routeProducer == null || route == null) {
            NavOmegaEvents.logError("mCallback == null || mProducer == null || route == null");
            return;
        }

        currentRoute = route;

        // Logs progress as 1-based, for example passed index 0 of 3 destinations prints 1/3.
        HWLog.i("hw", String.format("PassPointStatus: startNav set %d/%d", currentRoute.getPassedIndex() + 1, currentRoute.getDestCount()));

        // initNavEngine must come before prepareNavi and every other engine call below, because it
        // guarantees navEngine is non-null.
        initNavEngine();
        prepareNavi();

        GpsFix lastLocation = null;
        RouteGuidanceGPSPoint gpsPoint = null;
        if (routeProducer != null) {
            // The producer's last fix for this route becomes the engine's start point and
            // pendingLocation, so the tunnel simulator has something to replay. Its millisecond
            // timestamp is converted to whole seconds, for example 12345678 becomes 12345.
            lastLocation = routeProducer.getLastLocation(route);
            if (lastLocation != null) {
                pendingLocation = lastLocation;
                gpsPoint = new RouteGuidanceGPSPoint();
                gpsPoint.segmentIndex = 0;
                gpsPoint.point = new LatLng(lastLocation.lat, lastLocation.lon);
                gpsPoint.accuracy = (float) lastLocation.accuracy;
                gpsPoint.heading = (float) lastLocation.direction;
                gpsPoint.velocity = (float) lastLocation.speed;
                gpsPoint.timestamp = (long) (lastLocation.timestamp / 1000.0);
                gpsPoint.source = 0;
                gpsPoint.flpStatus = lastLocation.flpStatus;
                gpsPoint.flpConfidence = lastLocation.flpConfidence;
                gpsPoint.flpBearing = lastLocation.flpBearing;
                gpsPoint.gpsProvider = lastLocation.gpsProvider;
                gpsPoint.orgLng = lastLocation.orgLng;
                gpsPoint.orgLat = lastLocation.orgLat;
                gpsPoint.orgDir = lastLocation.orgDir;
                gpsPoint.orgAcc = lastLocation.orgAcc;
                gpsPoint.satellitesNum = lastLocation.satellitesNum;
            }
        }

        navEngine.setNaviScene();

        // force 1 marks a fresh load. When the route carries its own engine, that engine is bound
        // instead, and force and gpsPoint are not used.
        dispatchRouteToEngine(route, 1, gpsPoint);

        // The stop flags are cleared here, so fixes are handled from now on.
        arrivedDestination = false;
        navStopped = false;

        // Pushes the engine's initial guidance values (left time, distance, turn icon, names,
        // lanes) before any fix is matched.
        initOutData();

        // The engine's location is reset, then the start fix is replayed asynchronously on the
        // main thread as guide-point input, after this method returns.
        if (lastLocation != null) {
            navEngine.resetLocation();
            postLocation(lastLocation); // feed the last known location right away
        }

        // The listener is registered last, so live fixes only arrive once the route and engine are
        // ready.
        if (routeProducer != null) {
            routeProducer.setListener(this);
        }
    }

    @Override
    public void changeNavRoute(RouteInfo2 route) {
        // Ignored after stop or arrival, without an engine, or for a route with no points.
        if (isNavStopped() || navEngine == null || route == null
                || route.routePoints.isEmpty()) {
            return;
        }
        pendingRoute = route;
        // resetRoute clears the cached match and guidance and carries the pass-point progress over
        // before the engine sees the route.
        resetRoute(route);

        // force 0, and no start point: the route is loaded into the engine as a change rather than
        // a fresh start.
        dispatchRouteToEngine(route, 0, null);

        if (routeProducer != null) {
            // The last input fix is re-posted so it is matched against the new route.
            if (lastInputLocation != null) {
                postLocation(lastInputLocation);
            }

            if (lastMatchedLocation != null && lastMatchedLocation.isAttached) {
                return;
            }

            // The producer's last fix for the new route is posted after the last input fix, so the
            // two are handled in that order on the main thread.
            GpsFix lastLocation = routeProducer.getLastLocation(route);
            if (lastLocation != null) {
                postLocation(lastLocation);
            }
        }
    }

    @Override
    public int updateRoute(RouteInfo2 route) {
        // The guards mirror changeNavRoute, but failure is reported as NG_RET_FAIL instead of
        // being ignored.
        if (isNavStopped() || navEngine == null || route == null
                || route.routePoints.isEmpty()) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        int result = navEngine.updateRoute(route, null);
        // Tunnel points are re-sent for mCurrentRouteId, the id last chosen in onSelectRoute, not
        // for the updated route's own id.
        sendTunnelPointsToVdr(mCurrentRouteId);
        return result;
    }

    /**
     * There are two paths. A route with its own engine has that engine adopted and rebound to this
     * class and navContext. Otherwise the route is loaded into the existing navEngine, which must
     * already be non-null.
     */
    private void dispatchRouteToEngine(RouteInfo2 route, int force, final RouteGuidanceGPSPoint location) {
        if (route == null) {
            return;
        }
        if (route.getNavEngine() != null && route.getNavEngine() instanceof DistanceCalculator) {
            navEngine = (DistanceCalculator) route.getNavEngine();
            navEngine.setNaviCallback(this);
            navEngine.setEngineListener(this);
            navEngine.attachContext(navContext);
        } else {
            navEngine.loadRoute(route, force, location);
        }

    }

    @Override
    public synchronized boolean switchRoute(RouteInfo2 route, boolean routeSearch, int routeLimit) {
        if (route != null) {
            if (route.getNavEngine() != null && route.getNavEngine() instanceof DistanceCalculator) {
                navEngine = (DistanceCalculator) route.getNavEngine();
                navEngine.setNaviCallback(this);
                navEngine.setEngineListener(this);
                navEngine.attachContext(navContext);
            }
            return (routeSearch) ? navEngine.switchRouteWithSearch(Long.parseLong(route.getRouteId()), routeLimit)
                    : selectRouteById(Long.parseLong(route.getRouteId()), routeLimit);
        }
        return false;

    }

    /**
     * switchRoute passes the parsed route id as the first argument. Returns false when there is no
     * engine.
     */
    public synchronized boolean selectRouteById(long strategy, int routeLimit) {


        if (null != navEngine) {
            return navEngine.selectRoute(strategy, routeLimit);
        }

        return false;
    }

    @Override
    public int getRouteIndex(long type) {
        if (navEngine != null) {
            // Uses the current route's id and needs currentRoute to be set whenever an engine
            // exists.
            return navEngine.getRouteIndex(Long.parseLong(currentRoute.getRouteId()));
        }

        return 0;
    }

    public String getRouteInfo(long type) {

        if (navEngine == null) {
            return null;
        }

        // Returns null when there is no engine.
        return navEngine.getRouteInfo(type);
    }

    @Override
    public BindCarResult getRouteById(long routeId) {
        if (null != navEngine) {
            return navEngine.getRouteById(routeId);
        }
        return null;
    }

    /**
     * Returns currentRoute.passNext()'s result, which isNavigating reads as 2 for a pass point
     * passed and 1 for the final arrival. It returns 0 without a route or engine, or for a mode
     * other than 0 or 1. In mode 1 the route only advances when the engine accepts the pass; in
     * mode 0 it always advances.
     */
    private int forcePassNextPoint() {
        if (currentRoute == null) {
            return 0;
        }

        if (navEngine != null) {

            if (PassPointConfig.passPointNavMode == 1) {
                if (navEngine.forcePassNext()) {
                    int r = currentRoute.passNext();
                    HWLog.i("hw", String.format("PassPointStatus: setPassedNext %d/%d", currentRoute.getPassedIndex() + 1, currentRoute.getDestCount()));
                    return r;
                }

            } else if (PassPointConfig.passPointNavMode == 0) {
                navEngine.forcePassNext();
                int r = currentRoute.passNext();
                HWLog.i("hw", String.format("sPassPointStatus: etPassedNext %d/%d", currentRoute.getPassedIndex() + 1, currentRoute.getDestCount()));
                return r;

            }
        }

        return 0;
    }

    /**
     * Stops the navigation calculation.
     */
    @Override
    public void stopNavi() {
        // navStopped is set first, so fixes already queued on the main thread are dropped by
        // isNavStopped.
        navStopped = true;

        if (routeProducer != null) {
            routeProducer.stop();
            routeProducer = null;
        }

        // Cleared so the first way-out after a restart is not throttled by the previous session.
        lastWayOutTime = -1;
        HWLog.i("hw", "stopNav() mIsWayOut = false");

        if (navEngine != null) {
            // Recording has to happen before destroy, because the data comes from the engine. It
            // also needs currentRoute, which is only cleared further down.
            routeRecorder.record(navEngine.getRecordData(), currentRoute.getRouteId());
            navEngine.destroy();
            navEngine = null;
        }

        lastInputLocation = null;
        lastMatchedLocation = null;
        lastGuidanceInfo = null;

        if (tunnelMonitor != null && tunnelMonitor.isStart()) {
            tunnelMonitor.stop();
        }
        currentRoute = null;

        // Returns the road type and tunnel state to their starting values, so the next session
        // reports changes against a fresh baseline.
        navigationType = 0;
        tunnelState = 0;
    }

    @Override
    public void sendNaviData(String routeId, byte[] data, long viewId) {
        if (navEngine != null) {
            // Data for any route other than the current one is ignored. After accepted data, the
            // producer's newest cached fix is posted, so the data takes effect on the next match.
            if (currentRoute != null && !StringUtil.isEmpty(routeId) && routeId.equals(currentRoute.getRouteId())) {
                navEngine.sendNaviData(data, viewId);
                if (routeProducer != null) {
                    GpsFix last = routeProducer.getLocationCache().getLast();
                    if (last != null) {
                        postLocation(last);
                    }
                }
            }
        }
    }

    @Override
    public List<ReasonForUnreasonableRouteIconParam> getUnreasonableIcons(String routeId) {
        if (navEngine != null && currentRoute != null && !StringUtil.isEmpty(routeId) && routeId.equals(currentRoute.getRouteId())) {
            return navEngine.getUnreasonableIcons(routeId);
        }
        return new ArrayList<>();
    }

    @Override
    public void resumeNavi() {
        // Replays the cached match and guidance to the callback without matching a new fix, and
        // needs a callback, a previous match and a route.
        if (callback == null || lastMatchedLocation == null || currentRoute == null) {
            return;
        }
        try {
            if (lastGuidanceInfo != null) {
                RouteMatchInfo segmentPart = new RouteMatchInfo();
                segmentPart.type = lastGuidanceInfo.type;
                segmentPart.segmentIndex = lastGuidanceInfo.routeSegmentIndex;
                segmentPart.pointIndex = lastGuidanceInfo.segmentIndex;
                segmentPart.intersection = lastGuidanceInfo.intersection;
                segmentPart.intersectionInfo = lastGuidanceInfo.intersectionInfo;

                callback.onUpdateTurnIcon(currentRoute.getRouteId(), lastGuidanceInfo.intersection, locationTagIds);
                callback.onUpdateNextRoadName(currentRoute.getRouteId(), lastGuidanceInfo.nextRoadName);
                // A remaining distance of 0 or less counts as arrival only in pass-point mode 0.
                // NaviState and navigationFlag are both set so they stay in step.
                if (lastGuidanceInfo.remainDistance <= 0) {
                    if (PassPointConfig.passPointNavMode == 0) {
                        HWLog.i("navsdk", "reRefreshUI set boArrivedDestination=true");
                        NaviState.isArrived = true;
                        navigationFlag.setArrived(true);
                    }
                }
                callback.onUpdateRouteLeftDistance(currentRoute.getRouteId(), lastGuidanceInfo.remainDistance);
                // Needs a live engine. If it is null, the exception is caught below and the map
                // view update is skipped.
                callback.onUpdateRouteStatus(currentRoute.getRouteId(), navEngine.getRouteStatus(Long.parseLong(currentRoute.getRouteId())));
                callback.onUpdateTurnDistance(currentRoute.getRouteId(), lastGuidanceInfo.distance);

                callback.onUpdateMapView(currentRoute.getRouteId(), lastMatchedLocation, segmentPart, true);
            } else {
                callback.onUpdateMapView(currentRoute.getRouteId(), lastMatchedLocation, null, true);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public void pauseNavi() {
        // Does nothing after stop or arrival. Otherwise it re-attaches the context, re-sends the
        // engine's initial guidance values and posts the latest producer fix.
        if (isNavStopped()) {
            HWLog.i("hw", "engineIsStoped()");
            return;
        }

        if (navEngine != null) {
            navEngine.attachContext(navContext);
        }

        initOutData();

        if (routeProducer != null && currentRoute != null) {
            GpsFix last = routeProducer.getLastLocation(currentRoute);
            if (last != null) {
                postLocation(last);
            }
        }

    }

    @Override
    public void onLocationUpdate(GpsFix location) {

        if (isNavStopped()) {
            HWLog.i("hw", "engineIsStoped()");
            return;
        }

        if (tunnelMonitor != null) {
            tunnelMonitor.onGpsLocation(location);
        }
        pendingLocation = location;
        handleLocation(location, false);
    }

    /**
     * Matches a fix onto the current route at once, with no guidance; true when it lies on the route.
     */
    public boolean matchLocation(GpsFix location, BindCarResult result) {
        return SpotMatcher.match(currentRoute, location, result);
    }

    /**
     * Takes a location already attached to the route as the car's matched location.
     */
    public void setAttachedLocation(BindCarResult location) {
        // No guidance is passed, so updateMatchedLocation only applies its duplicate filter and
        // sends the position with no segment information.
        updateMatchedLocation(location, null, false);
    }

    @Override
    public int onTtsExt(VoicePrompt ttsExtType) {

        // Returns 0 when no callback is set.
        if (callback == null) {
            return 0;
        }

        return callback.onVoicePrompt(ttsExtType);
    }

    @Override
    public void postTtsStrToAiServer(String ttsStr) {
        if (callback == null) {
            return;
        }
        callback.postTtsStrToAiServer(ttsStr);
    }

    @Override
    public void onDisplayTrafficAccidentDialog(AccidentEvent info, boolean shouldHide) {

        if (callback == null) {
            return;
        }

        callback.onDisplayTrafficAccidentDialog(info, shouldHide);
    }

    @Override
    public void showClickBubble(ClickBlockBubbleParam info) {

        if (callback == null) {
            return;
        }
        callback.onClickBlockBubble(info);
    }

    @Override
    public void showAlertWithType(AccidentEvent info, int isRemoved) {
        if (callback == null) {
            return;
        }
        callback.onAccidentEventState(info, isRemoved);
    }

    @Override
    public void showAlertDialog(boolean isShow, AccidentEvent info) {
        if (callback != null) {
            callback.onAccidentEventChanged(isShow, info);
        }
    }

    @Override
    public void showFacilityInfo(FacilityInfo info, int isShowDrecScene) {
        if (callback != null) {
            callback.showFacilityInfo(info, isShowDrecScene);
        }
    }

    @Override
    public void onDisplayTrafficCause(TrafficCauseInfo causeInfo) {
        if (callback != null) {
            callback.onDisplayTrafficCause(causeInfo);
        }
    }

    @Override
    public void showTrafficTip(boolean show, TrafficTipInfo info) {
        if (callback != null) {
            callback.showTrafficTip(show, info);
        }
    }

    @Override
    public void showRoadImage(String imgUrl, Drawable defaultImg) {
        if (callback != null) {
            callback.onStreetViewOfBoardingPoint(imgUrl, defaultImg);
        }
    }

    @Override
    public void hideRoadImage() {
        if (callback != null) {
            callback.onHideStreetViewOfBoardingPoint();
        }
    }

    @Override
    public void showBubble(int action, BubbleInfo info) {
        if (callback != null) {
            callback.showBubble(action, info);
        }
    }

    @Override
    public void showPlaceName(boolean show, String address) {
        if (callback == null) {
            return;
        }
        callback.showPlaceName(show, address);
    }


    @Override
    public void resetNaviView() {
        // Only with a route: the view is reset first and then refreshed.
        if (callback != null && currentRoute != null) {
            callback.onResetView(true);
            refreshNaviView();
        }
    }

    private void refreshNaviView() {
        if (callback != null) {
            callback.onRefreshView(true);
        }
    }


    @Override
    public void onShowHighwayFacility(ArrayList<NavHighwayFacility> cellsFacility) {

        // Empty or null facility lists are not forwarded.
        if (callback != null && cellsFacility != null && cellsFacility.size() > 0 && currentRoute != null) {
            callback.onShowHighwayFacility(currentRoute.getRouteId(), cellsFacility);
        }
    }

    @Override
    public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> cellsFacility) {
        if (callback != null && cellsFacility != null && cellsFacility.size() > 0 && currentRoute != null) {
            callback.onUpdateHighwayFacility(currentRoute.getRouteId(), cellsFacility);
        }
    }

    @Override
    public void onHideHighwayFacility() {
        if (callback != null && currentRoute != null) {
            callback.onHideHighwayFacility(currentRoute.getRouteId());
        }
    }

    @Override
    public void onHideCamera(CameraPoint naviCamera) {
        if (callback != null && currentRoute != null) {
            // Hiding a camera is reported to the callback as that camera being passed.
            callback.onCameraPassed(currentRoute.getRouteId(), naviCamera);
            DebugLog.log("导航引擎回调.摄像头隐藏");
        }
    }

    @Override
    public void hideEnlargeMap() {
        if (callback != null && currentRoute != null) {
            callback.onHideCrossingEnlargement(currentRoute.getRouteId());
            DebugLog.log("导航引擎回调.路口放大图隐藏");
        }
    }

    @Override
    public void onRouteStateChanged(String routeId, boolean isMain) {
        if (callback == null || currentRoute == null) {
            return;
        }
        callback.onRouteStateChanged(routeId, isMain);
    }

    @Override
    public void onNaviData(String routeId, byte[] data, boolean save) {
        if (callback != null) {
            callback.onReceiveData(routeId, data, save);
        }
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        if (callback == null || currentRoute == null) {
            return;
        }
        callback.onVisibilityChanged(show);
    }

    @Override
    public void onNotifyNewEnlargeMapHide(boolean show) {
        if (callback == null || currentRoute == null) {
            HWLog.i("onNotifyNewEnlargeMapHide", "" + "(mCallback == null) = " + (callback == null) + ", (mRoute == null) = " + (currentRoute == null));
            return;
        }
        callback.onNotifyNewEnlargeMapHide(show);
    }

    @Override
    public void onShowSideImage(boolean left, Drawable drawable) {
        if (callback == null || currentRoute == null) {
            return;
        }
        callback.onShowSideImage(left, drawable);
    }

    @Override
    public void hideSideImage() {
        if (callback == null || currentRoute == null) {
            return;
        }
        callback.hideSideImage();
    }

    @Override
    public void onArriveDestination(NavArrivedEventBackInfo arrivedInfo) {

        if (callback != null && currentRoute != null) {
            callback.onUpdateLeftTime(currentRoute.getRouteId(), 1);
        }

        if (PassPointConfig.passPointNavMode == 0) {
            forcePassNextPoint();

            handleArrived(arrivedInfo);
        }
        DebugLog.log("导航引擎回调.到达终点");
    }

    @Override
    public void onWayOut(DistanceCalculator.RoadTypeInfo pos) {
        HWLog.i("hw", "onWayOut");
        if (HWSystem.currentTime() - lastWayOutTime < wayOutIntervalMs) {
            HWLog.i("hw", "doing wayout");
            return;
        }

        lastWayOutTime = HWSystem.currentTime();

        if (wayOutListener != null) {
            wayOutListener.onWayOut(pos);
        }

        DebugLog.log("导航引擎回调.触发偏航");
    }

    @Override
    public void onShowCamera(ArrayList<CameraPoint> cameraArr) {

        if (callback != null && cameraArr != null && cameraArr.size() > 0 && currentRoute != null) {
            callback.onShowCamera(currentRoute.getRouteId(), cameraArr);
            DebugLog.log("导航引擎回调.摄像头显示");
        }
    }

    @Override
    public void onUpdateCameras(ArrayList<CameraPoint> cameraList) {
        // Unlike most forwarders, this one does not require a current route.
        if(null != callback)
            callback.onUpdateCameras(cameraList);
    }

    @Override
    public void onShowLane(LaneInfo info) {
        // A null lane info is dropped, which onHideLane does not check.
        if (callback == null || info == null || currentRoute == null) {
            return;
        }
        callback.onShowLaneInfo(currentRoute.getRouteId(), info);
        DebugLog.log("导航引擎回调.车道线显示");
    }

    @Override
    public void onHideLane(LaneInfo info) {
        if (callback == null || currentRoute == null) {
            return;
        }
        callback.onHideLaneInfo(currentRoute.getRouteId(), info);
        DebugLog.log("导航引擎回调.车道线隐藏");
    }

    @Override
    public void onUpdateLane(int arrowType, LaneInfo info) {
        if (callback == null || currentRoute == null) {
            return;
        }
        callback.onUpdateLaneState(arrowType, info);
        DebugLog.log("导航引擎回调.车道线隐藏");
    }

    @Override
    public void onShowSpeedIcon(NavSpeedInfo response) {
        if (callback != null) {
            callback.onUpdateSpeedInfo(response);
        }
        DebugLog.log("导航引擎回调，显示速度图标");
    }

    @Override
    public void hideSpeedIcon() {
        if (callback != null) {
            callback.onHideSpeedIcon();
        }
        DebugLog.log("导航引擎回调，隐藏速度图标");
    }

    @Override
    public void onPostLostVoicesInfo(NavLostVoicesInfo voicesInfo) {
        if (callback != null) {
            callback.onPostLostVoicesInfo(voicesInfo);
        }
        DebugLog.log("导航引擎回调，漏播语音数据");
    }

    @Override
    public void onPassCrossing() {
        if (callback != null) {
            callback.onPassCrossing();
        }
        DebugLog.log("导航引擎回调，通过路口");
    }
   @Override
    public void onShowReportButton(boolean bShow) {
        if (callback != null) {
            callback.onShowReportButton(bShow);
        }
        DebugLog.log("导航引擎回调，上报按钮");
    }

    @Override
    public void onCongestInfo(String congest) {
        if (callback != null) {
            callback.onCongestInfo(congest);
        }
    }

    @Override
    public void onNaviUpdate() {
        if (callback != null) {
            callback.onNaviUpdate();
        }
    }

    @Override
    public void onTeamCountChanged(int lastTeamCount, String sdkSource) {
        if (callback != null) {
            callback.onTeamCountChanged(lastTeamCount,sdkSource);
        }
    }

    @Override
    public void onNaviCamera(boolean on, int isBrecModel, CameraPoint camera) {
        // Logs whether all three values are present before forwarding.
        HWLog.i("naviCamera", "falg =" + (callback != null && camera != null && currentRoute != null));
        if (callback != null && camera != null && currentRoute != null) {
            HWLog.i("naviCamera", " mCallback.onNaviCamera");
            callback.onUpdateSpeedCamera(on, isBrecModel, camera);
        }
    }

    @Override
    public void onShowBlockBubble(int type, NavTrafficSection section) {
        HWLog.i("navblockbubble", "callback=" + (callback == null) + "mRoute=" + (currentRoute == null));
        if (callback != null && currentRoute != null) {
            callback.onUpdateTrafficSection(type, section);
        }
    }

    @Override
    public void onTrafficSectionSegments(NavTrafficSectionSegments info) {
        if (callback != null) {
            callback.onUpdateTrafficSegments(info);
        }
    }

    @Override
    public void onNaviExtraInfo(NaviExtraInfo info) {
        if (callback != null) {
            callback.onNaviExtraInfo(info);
        }
    }

    @Override
    public void onArriveTuring(boolean isArriveTuring) {
        if (callback != null) {
            callback.onArriveTuring(isArriveTuring);
        }
    }

    @Override
    public void onMjoLinkInfo(ArrayList<DidiMapExt.MJOLinkInfo> linkInfoList) {
        if (callback != null) {
            callback.onMjoLinkInfo(linkInfoList);
        }
    }

    @Override
    public void onMissionInfo(NaviMissionListener.MissionEvent missionInfo) {
        if (callback != null) {
            callback.onMissionInfo(missionInfo);
        }
    }


    @Override
    public void onShowPassPointVerify() {
        if (callback != null) {
            callback.onShowPassPointVerify();
        }
    }

    @Override
    public void onHidePassPointVerify() {
        if (callback != null) {
            callback.onHidePassPointVerify();
        }
    }

    @Override
    public void onTrafficEventPoint(TrafficEventRoutePoint point) {
        if (callback != null) {
            callback.onTrafficEvent(point);
        }
    }

    @Override
    public void onArriveBasicRouteDest() {
        if (callback != null) {
            callback.onArriveBasicRouteDest();
        }
    }


    @Override
    public void onShowEnlargeMap(Drawable drawable, int type) {
        if (callback != null && drawable != null && currentRoute != null) {
            callback.onShowCrossingEnlargement(currentRoute.getRouteId(), drawable, type);
            DebugLog.log("导航引擎回调.路口放大图显示");
        }
    }

    @Override
    public boolean isNavigating() {
        if (currentRoute == null) {
            return false;
        }

        int forcePassState = forcePassNextPoint();
        if (forcePassState == 2) {
            if (callback != null && currentRoute != null && navEngine != null) {
                callback.onPassPassed(currentRoute.getRouteId(), navEngine.getArrivedInfo());
            }
            return true;
        }

        if (forcePassState == 1) {
            if (navEngine != null) {
                handleArrived(navEngine.getArrivedInfo());
            }
            return true;
        }

        return false;
    }

    private void handleArrived(NavArrivedEventBackInfo arrivedInfo) {
        // Once set, isNavStopped drops every further fix. The producer is also stopped and
        // released, so guidance has to be started again to get fixes.
        arrivedDestination = true;

        if (routeProducer != null) {
            routeProducer.stop();
            routeProducer = null;
        }

        if (callback != null && currentRoute != null) {
            callback.onArriveDestination(currentRoute.getRouteId(), arrivedInfo);
        }
    }

    /**
     * Returns -1 without a current route.
     */
    private int getPassedIndex() {
        if (currentRoute != null) {
            return currentRoute.getPassedIndex();
        } else {
            return -1;
        }
    }

    @Override
    public int getRecentlyPassedIndex() {
        return getPassedIndex();
    }

    @Override
    public void onShowTrafficEvent(EventInfo event) {

        if (callback != null) {
            // Passes 0 when the last match is attached to the route and 200 otherwise, including
            // when nothing has been matched yet.
            int onRoute = 200;
            if (lastMatchedLocation != null && lastMatchedLocation.isAttached) {
                onRoute = 0;
            }
            callback.onEventInfo(event, onRoute);
        }
        DebugLog.log("导航引擎回调.显示路况事件");

    }

    @Override
    public void onPassPassed(String routeId, NavArrivedEventBackInfo passInfo) {
        // Only acts in pass-point mode 0. destNo must lie in [0, destCount) and beyond the passed
        // index; for example, with 3 destinations and passed index 0, only 1 and 2 pass, so
        // repeated events for points already passed are dropped.
        if (PassPointConfig.passPointNavMode == 0) {
            if (currentRoute == null) {
                return;
            }

            int destNo = passInfo.getDestNo();
            if (destNo < 0 || destNo >= currentRoute.getDestCount()
                    || destNo <= currentRoute.getPassedIndex()) {
                return;
            }

            // Advances exactly one point, whatever destNo was.
            forcePassNextPoint();


            if (callback != null && currentRoute != null) {
                // Forwards the engine's route id, not currentRoute's.
                callback.onPassPassed(routeId, passInfo);
            }
        }
    }

    @Override
    public void refreshMapState() {
        if (callback != null && currentRoute != null) {
            callback.onRouteRefresh();
        }
    }

    /**
     * Applies the eta/eda error reported by the engine.
     */
    @Override
    public void onEtaEdaError(EtaEdaInfo edaInfo) {

        if (currentRoute == null) {
            return;
        }

        // destIndex equal to the destination count means the final destination. With 3
        // destinations, index 3 updates the destination error and index 1 updates the error for
        // pass point 1.
        int segmentIndex = edaInfo.destIndex;

        // The report is sent before the route is updated, for both cases.
        NavOmegaEvents.reportEtaEdaError(edaInfo.etaError,
                edaInfo.edaError,
                "hawaii_sdk_nav_etaeda_error");

        if (segmentIndex == currentRoute.getDestCount()) {

            currentRoute.updateDestError(edaInfo.etaError,
                    edaInfo.edaError);

        } else {
            currentRoute.updatePassPointError(segmentIndex, edaInfo.etaError, edaInfo.edaError);
        }
    }

    private void initNavEngine() {

        // An engine carried by the route takes priority. An engine left over from an earlier start
        // is reused when the route has none, and a new one is created only when neither exists.
        if (currentRoute != null && currentRoute.getNavEngine() != null && currentRoute.getNavEngine() instanceof DistanceCalculator) {
            navEngine = (DistanceCalculator) currentRoute.getNavEngine();
        }

        if (navEngine == null) {
            navEngine = new DistanceCalculator(navContext, this, navigationFlag);
            navEngine.setNavigationFlag(navigationFlag);
            navEngine.setSimulating(false);
        }

        // Initialisation and callback binding run on every call, for new and reused engines alike.
        navEngine.initEngine();
        navEngine.setNaviCallback(this);

        navEngine.setEngineListener(this);

        navEngine.attachContext(navContext);

    }

    /**
     * Handles a location update.
     */
    private void handleLocation(final GpsFix location, final boolean isGuidePointInput) {
        // Replays from postLocation come in as guide-point input with source 1, and live fixes
        // with source 0. Exceptions are logged, not rethrown, so one bad fix does not break the
        // caller's thread.
        final int source = isGuidePointInput ? 1 : 0;
        try {
            handleLocationEvent(location, source, isGuidePointInput);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public void onHighwayEntry(String branchNo, String highwayName) {
        HWLog.d("navsdk", "高速入口编号" + branchNo);
        if (callback != null) {
            callback.onHighwayEntry(branchNo, highwayName);
        }
    }

    public void onHighwayExit(String branchNo, String highwayName) {
        HWLog.d("navsdk", "高速出口编号" + branchNo);
        if (callback != null) {
            callback.onHighwayExit(branchNo, highwayName);
        }
    }

    public void onMainSideRoadChanged(boolean isMainRoad, int change) {
        if (callback != null) {
            // The third argument is always 0 from this path.
            callback.onParallelRoad(isMainRoad, change, 0);
            DebugLog.log("导航引擎回调.主辅路信息", NaviLogFormatter.formatRoadChange(change));
        }
    }

    public void setLocationTags(long[] locationTagIds, long regulationID, String regulation) {
        // The tag ids are stored on every call. The regulation only becomes dirty when its id or
        // text changes. Null and empty text are both turned into "", so switching between them is
        // not a change.
        this.locationTagIds = locationTagIds;

        if (TextUtils.isEmpty(regulation)) {
            regulation = "";
        }

        if (lastTagId != regulationID || !regulation.equals(lastTag)) {
            lastTagId = regulationID;
            lastTag = regulation;

            tagDirty = true;
        }
    }

    /**
     * Compares the current tags with the ones last sent. The same array object counts as
     * unchanged. Two distinct arrays are compared element by element, so {5,7} against {5,8}
     * counts as changed. When exactly one side is null, that counts as changed.
     */
    private boolean hasLocationTagChanged() {
        boolean hasChanged = false;
        long[] currLocationTagIds = this.locationTagIds;
        long[] lastLocationTagIds = this.lastLocationTagIds;

        if (currLocationTagIds != null && lastLocationTagIds != null
                && lastLocationTagIds != currLocationTagIds) {

            if (lastLocationTagIds.length != currLocationTagIds.length) {
                hasChanged = true;
            } else {
                for (int i = 0; i < lastLocationTagIds.length; i++) {
                    if (lastLocationTagIds[i] != this.locationTagIds[i]) {
                        hasChanged = true;
                        break;
                    }

                }
            }
        } else {
            if (lastLocationTagIds != currLocationTagIds) {
                hasChanged = true;
            }
        }

        return hasChanged;
    }

    /**
     * Set by setLocationTags and cleared only once onUpdateRegulation has been sent, so a
     * regulation change waits until a callback and route exist.
     */
    private boolean tagDirty = false;
    private long lastTagId = 0;
    private String lastTag = "";

    /**
     * Converts the fix, asks the engine to match it, and reports tunnel and road type transitions.
     * It then filters the match through updateMatchedLocation and, when attached, sends turn, road
     * name, distance and time updates that changed.
     */
    private void handleLocationEvent(final GpsFix location, int source, boolean isGuidePointInput) {

        if (isNavStopped()) {
            HWLog.i("hw", "engineIsStoped()");
            return;
        }

        long localTimestamp = HWSystem.currentTime();
        // Stored before any engine check, so changeNavRoute can replay it even when it never
        // matched.
        lastInputLocation = location;

        final RouteGuidanceGPSPoint rLocation = new RouteGuidanceGPSPoint();
        rLocation.segmentIndex = 0;
        rLocation.point = new LatLng(location.lat, location.lon);
        rLocation.accuracy = (float) location.accuracy;
        rLocation.heading = (float) location.direction;
        rLocation.velocity = (float) location.speed;
        // Milliseconds are truncated to whole seconds, for example 1999 becomes 1.
        rLocation.timestamp = (long) (location.timestamp / 1000.0);
        rLocation.source = source;
        rLocation.flpBearing = location.flpBearing;
        rLocation.flpConfidence = location.flpConfidence;
        rLocation.flpVdrConfidence = location.flpVdrConfidence;
        rLocation.flpStatus = location.flpStatus;
        rLocation.gpsProvider = location.gpsProvider;
        rLocation.orgLng = location.orgLng;
        rLocation.orgLat = location.orgLat;
        rLocation.orgDir = location.orgDir;
        rLocation.orgAcc = location.orgAcc;
        rLocation.satellitesNum = location.satellitesNum;
        rLocation.isBeiDou = location.isBeiDou;

        if (navEngine == null) {
            HWLog.i("hw", "mNavEngine == null");
            return;
        }

        // One-element out array that receives the engine's road type code, read further down.
        int arr[] = {0};

        matchResult = navEngine.matchLocation(rLocation, arr);
        // An unmatched fix is dropped with no callback, though lastInputLocation and matchResult
        // have already changed.
        if (matchResult == null || matchResult.matchedPoint == null) {
            HWLog.i("hw", "routeGuidance == null || routeGuidance.matchedPoint == null");
            return;
        }

        int[] tunnelFlags = {0};
        int[] tunnelValues = {0};
        navEngine.getTunnelInfo(tunnelFlags, tunnelValues);
        // The state is 1 only when the configured distance is non-negative, the engine reports a
        // tunnel and its value reaches that distance. With a distance of 300, flag 1 and value 450
        // give 1, and a distance of -1 disables tunnel reporting.
        int tunnelState = NaviFeatureFlags.getLocsignalTunnelDistance() >= 0 && tunnelFlags[0] > 0 && tunnelValues[0] >= NaviFeatureFlags.getLocsignalTunnelDistance() ? 1 : 0;

        // notify Tunnel Status
        if (this.tunnelState != tunnelState) {
            switch (tunnelState) {
                case 0:
                    if (callback != null) {
                        callback.onExitTunnel();
                    }
                    break;
                case 1:
                    if (callback != null) {
                        callback.onEnterTunnel();
                    }
                    break;
                default:
                    HWLog.d(1, TAG, "Unknown navigationtunnel100 " + tunnelState);
            }

            this.tunnelState = tunnelState;
        }

        // Road type changes are only reported outside a tunnel. Inside one, navigationType keeps
        // its old value, so a change is reported after the exit. The callback receives the
        // previous type.
        if (tunnelState == 0) {
            if (navigationType != arr[0]) {
                switch (arr[0]) {
                    case 0:
                        if (callback != null) {
                            callback.onMainRoad(navigationType);
                        }
                        break;
                    case 1:
                        if (callback != null) {
                            callback.onSideRoad(navigationType);
                        }
                        break;
                    case 2:
                        if (callback != null) {
                            callback.onOtherRoad(navigationType);
                        }
                        break;
                    default:
                        HWLog.d(1, TAG, "Unknown navigationType " + arr[0]);
                }

                navigationType = arr[0];
            }
        }

        // updateTime holds local receive time, while timeStamp keeps the fix's own millisecond
        // time.
        BindCarResult mapMatchLocation = new BindCarResult();
        mapMatchLocation.updateTime = localTimestamp;
        mapMatchLocation.localTime = location.localTime;
        mapMatchLocation.location = rLocation.point;
        mapMatchLocation.bearing = rLocation.heading;

        // A negative segment index from the engine means the fix is not on the route.
        mapMatchLocation.isAttached = matchResult.matchedPoint.segmentIndex >= 0;
        mapMatchLocation.attachedPoint = matchResult.matchedPoint.point;
        mapMatchLocation.originPoint = matchResult.matchedPoint.originPoint;
        mapMatchLocation.shapeOffset = matchResult.matchedPoint.shapeOffset;

        // The matched heading is only copied when there is no cached guidance or its type is
        // non-zero.
        if (lastGuidanceInfo == null || lastGuidanceInfo.type != 0) {
            mapMatchLocation.matchedHeading = matchResult.matchedPoint.heading;
        }

        mapMatchLocation.timeStamp = location.timestamp;
        mapMatchLocation.velocity = rLocation.velocity;

        if (mapMatchLocation.isAttached) {
            mapMatchLocation.attachIndex = matchResult.matchedPoint.segmentIndex;
        } else if (lastMatchedLocation != null) {
            // not matched: keep the last road index
            mapMatchLocation.attachIndex = lastMatchedLocation.attachIndex;
        }

        try {
            // A false result means nothing visible changed: only the cached velocity is refreshed
            // and the rest is skipped. An exception is logged and processing continues.
            if (!updateMatchedLocation(mapMatchLocation, matchResult.guidanceInfo, isGuidePointInput)) {
                if (lastMatchedLocation != null) {
                    lastMatchedLocation.velocity = mapMatchLocation.velocity;
                }
                return;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

        // Guidance updates are only sent while the latest kept match is attached to the route.
        if (lastMatchedLocation == null || !lastMatchedLocation.isAttached) {
            return;
        }

        GuidanceInfo guidanceInfo = matchResult.guidanceInfo;
        if (guidanceInfo != null && guidanceInfo.type != 0) {
            // 路口发生变化才会触发
            if (lastGuidanceInfo == null || lastGuidanceInfo.intersection != guidanceInfo.intersection || (lastIntersectionId != guidanceInfo.intersection) || hasLocationTagChanged()) {
                // lastIntersectionId and lastLocationTagIds only move when the icon is actually
                // delivered, so a missing callback leaves the change pending.
                if (callback != null && currentRoute != null) {
                    callback.onUpdateTurnIcon(currentRoute.getRouteId(), guidanceInfo.intersection, locationTagIds);
                    lastIntersectionId = guidanceInfo.intersection;
                    lastLocationTagIds = locationTagIds;
                }
            }
            if (tagDirty) {
                if (callback != null && currentRoute != null) {
                    callback.onUpdateRegulation(lastTagId, lastTag);
                    tagDirty = false;
                }
            }

            // Road names are normalised in place on guidanceInfo, which later becomes
            // lastGuidanceInfo, so later comparisons see the substituted names.
            updateRoadNames(guidanceInfo);

            if (lastGuidanceInfo == null || lastGuidanceInfo.distance != guidanceInfo.distance) {
                if (callback != null && currentRoute != null) {
                    callback.onUpdateTurnDistance(currentRoute.getRouteId(), guidanceInfo.distance);
                }
            }

            // Remaining distance, route status and time are sent on every attached fix with typed
            // guidance, not only on change.
            if (currentRoute != null && callback != null) {
                synchronized (updateLock) {
                    callback.onUpdateRouteLeftDistance(currentRoute.getRouteId(), guidanceInfo.remainDistance);
                    callback.onUpdateRouteStatus(currentRoute.getRouteId(), navEngine.getRouteStatus(Long.parseLong(currentRoute.getRouteId())));

                    callback.onUpdateLeftTime(currentRoute.getRouteId(), guidanceInfo.remainTime);

                    HWLog.write(1, "hw", "GangAoTai CarNavEngine:handleLocationEvent:onUpdateLeftTime:timeRemain: " + guidanceInfo.remainTime);
                }
            }
        }

        // Once something is cached, type 0 guidance never replaces it, so comparisons always run
        // against the last typed guidance.
        if (guidanceInfo != null && (lastGuidanceInfo == null || guidanceInfo.type != 0)) {
            lastGuidanceInfo = guidanceInfo;
        }

    }

    private void updateRoadNames(GuidanceInfo guidanceInfo) {

        // For example, code 60 with a destination named "Station" sets the next road name to
        // "Station". Without a destination name, NaviContext.getPointName(1) is used.
        if (guidanceInfo.intersection == INTERSECTION_CODE_60
                || guidanceInfo.intersection == INTERSECTION_CODE_61
                || guidanceInfo.intersection == INTERSECTION_CODE_62) {

            if (currentRoute != null && currentRoute.getDestination() != null && !StringUtil.isEmpty(currentRoute.getDestination().name)) {
                guidanceInfo.nextRoadName = currentRoute.getDestination().name;
            } else {
                guidanceInfo.nextRoadName = NaviContext.getPointName(1);
            }
        } else if (guidanceInfo.intersection == INTERSECTION_CODE_67) {
            guidanceInfo.nextRoadName = NaviContext.getPointName(3);
        } else if (guidanceInfo.intersection == INTERSECTION_CODE_68) {
            guidanceInfo.nextRoadName = NaviContext.getPointName(4);
        }
        // "no" or empty names are shown as an unnamed road
        if (StringUtil.isEmpty(guidanceInfo.roadName) || guidanceInfo.roadName.compareTo("no") == 0) {
            guidanceInfo.roadName = "无名路";
        }
        if (StringUtil.isEmpty(guidanceInfo.nextRoadName) || guidanceInfo.nextRoadName.compareTo("no") == 0) {
            guidanceInfo.nextRoadName = "无名路";
        }


        // The next road name is sent only when it differs from the cached one, or when nothing
        // usable is cached.
        if (!StringUtil.isEmpty(guidanceInfo.nextRoadName) && (lastGuidanceInfo == null || StringUtil.isEmpty(lastGuidanceInfo.nextRoadName) || !lastGuidanceInfo.nextRoadName.equals(guidanceInfo.nextRoadName))) {

            if (callback != null && currentRoute != null) {
                callback.onUpdateNextRoadName(currentRoute.getRouteId(), guidanceInfo.nextRoadName);
            }
        }

        if (!StringUtil.isEmpty(guidanceInfo.roadName) && (lastGuidanceInfo == null || StringUtil.isEmpty(lastGuidanceInfo.roadName) || !lastGuidanceInfo.roadName.equals(guidanceInfo.roadName))) {
            if (callback != null && currentRoute != null) {
                callback.onUpdateRoadName(currentRoute.getRouteId(), guidanceInfo.roadName);
            }
        }
    }

    /**
     * Returns false to suppress a duplicate. The cached match still gets the new updateTime. With
     * the same attached state, two cases count as duplicates: an identical attached point with an
     * unchanged or empty road name, or, when attached, an identical point with the same matched
     * heading.
     */
    private boolean updateMatchedLocation(BindCarResult mapMatchLocation, GuidanceInfo guidanceInfo, boolean isGuidePointInput) {
        if (lastMatchedLocation != null) {
            lastMatchedLocation.updateTime = mapMatchLocation.updateTime;

            // ignore when nothing changed
            if (mapMatchLocation.isAttached == lastMatchedLocation.isAttached) {
                if (lastMatchedLocation.attachedPoint != null && mapMatchLocation.attachedPoint != null && guidanceInfo != null) {
                    if (lastGuidanceInfo != null && lastMatchedLocation.attachedPoint.equals(mapMatchLocation.attachedPoint) && (StringUtil.isEmpty(guidanceInfo.roadName) || guidanceInfo.roadName.equals(lastGuidanceInfo.roadName))) {
                        return false;
                    }
                }
                if (mapMatchLocation.isAttached) {
                    if (lastMatchedLocation.attachedPoint != null && mapMatchLocation.attachedPoint != null && lastMatchedLocation.attachedPoint.equals(mapMatchLocation.attachedPoint) && lastMatchedLocation.matchedHeading == mapMatchLocation.matchedHeading) {
                        return false;
                    }
                }
            }
        }
        // The new match replaces the cache before the view is told, so callbacks that read it see
        // the new value.
        lastMatchedLocation = mapMatchLocation;
        RouteMatchInfo segmentPart = null;
        // With usable guidance, the segment information comes from the new guidance when attached,
        // and from the cached guidance when not. Without either, the map view gets null segment
        // information.
        if (guidanceInfo != null && (lastGuidanceInfo == null || guidanceInfo.type != 0)) {
            RouteMatchInfo newPart = new RouteMatchInfo();
            if (lastMatchedLocation != null && lastMatchedLocation.isAttached) {
                newPart.segmentIndex = guidanceInfo.routeSegmentIndex;
                newPart.pointIndex = guidanceInfo.segmentIndex;
                newPart.intersection = guidanceInfo.intersection;
                newPart.intersectionInfo = guidanceInfo.intersectionInfo;
                segmentPart = newPart;

            } else if (lastGuidanceInfo != null) {
                newPart.segmentIndex = lastGuidanceInfo.routeSegmentIndex;
                newPart.pointIndex = lastGuidanceInfo.segmentIndex;
                newPart.intersection = lastGuidanceInfo.intersection;
                newPart.intersectionInfo = lastGuidanceInfo.intersectionInfo;
                segmentPart = newPart;
            }
            if (callback != null && currentRoute != null) {
                callback.onUpdateMapView(currentRoute.getRouteId(), lastMatchedLocation, segmentPart, isGuidePointInput);
            }

            return true;
        }

        // Guidance that is null or type 0, once a guidance is cached, sends the position with no
        // segment information.
        if (callback != null && currentRoute != null) {
            callback.onUpdateMapView(currentRoute.getRouteId(), lastMatchedLocation, null, isGuidePointInput);
        }

        return true;
    }

    private void resetRoute(RouteInfo2 route) {
        // The way-out throttle and the cached match and guidance are cleared, so the new route
        // starts from a clean comparison state.
        lastWayOutTime = -1;

        lastMatchedLocation = null;
        lastGuidanceInfo = null;

        if (currentRoute != null) {

            // The number of remaining destinations is kept. For example, an old route with 4
            // destinations and passed index 1 has 3 left, so a new route with 3 destinations gets
            // passed index 3 - 3 = 0.
            int passed = route.getDestCount() - (currentRoute.getDestCount() - currentRoute.getPassedIndex());
            currentRoute = route;
            route.setPassedIndex(passed);

        } else {
            currentRoute = route;
        }

        HWLog.i("hw", String.format("PassPointStatus:  %d/%d", currentRoute.getPassedIndex() + 1, currentRoute.getDestCount()));

        arrivedDestination = false;
        navStopped = false;
    }

    private void initOutData() {
        // Needs a callback, route and engine. Each value falls back to a route or default value
        // when the engine's guard info is missing or out of range.
        if (callback == null || currentRoute == null || navEngine == null) {
            return;
        }

        NaviOutData.GuardInfo guardInfo = navEngine.getGuardInfo();

        // Tag ids are cut at the first 0. For example, {11,22,0,33} becomes {11,22}, and a leading
        // 0 gives null.
        if (guardInfo != null && guardInfo.locationTagIds != null && guardInfo.locationTagIds.length > 0) {
            long[] temp = guardInfo.locationTagIds;
            int i = 0;
            for (; i < temp.length; i++) {
                if (temp[i] == 0) {
                    break;
                }
            }

            long[] tt = null;
            if (i > 0) {
                tt = new long[i];
                System.arraycopy(temp, 0, tt, 0, i);
            }
            setLocationTags(tt, guardInfo.regulationId, guardInfo.regulation);
        }

        // Without a positive left time, route.time times 60 is sent instead.
        if (guardInfo != null && guardInfo.leftTime > 0) {
            callback.onUpdateLeftTime(currentRoute.getRouteId(), guardInfo.leftTime);

            HWLog.i("navsdk", "CarNavEngine:initOutData:onUpdateLeftTime:timeRemain: " + guardInfo.leftTime);

        } else {
            callback.onUpdateLeftTime(currentRoute.getRouteId(), currentRoute.time * 60);

            HWLog.i("navsdk", "CarNavEngine:initOutData(guardInfo != null && guardInfo.leftTime > 0):onUpdateLeftTime:timeRemain: " + currentRoute.time * 60);

        }

        // A negative or missing remaining distance falls back to the route's full distance.
        if (guardInfo != null && guardInfo.remainDistance >= 0) {
            callback.onUpdateRouteLeftDistance(currentRoute.getRouteId(), guardInfo.remainDistance);
        } else {
            callback.onUpdateRouteLeftDistance(currentRoute.getRouteId(), currentRoute.distance);
        }

        callback.onUpdateRouteStatus(currentRoute.getRouteId(), navEngine.getRouteStatus(Long.parseLong(currentRoute.getRouteId())));

        if (guardInfo != null && guardInfo.intersection > 0) {
            callback.onUpdateTurnIcon(currentRoute.getRouteId(), guardInfo.intersection, locationTagIds);

            if (tagDirty) {
                callback.onUpdateRegulation(lastTagId, lastTag);
                tagDirty = false;
            }
        } else {
            // The fallback sends turn icon 1 and always sends the regulation, but it leaves
            // tagDirty unchanged.
            callback.onUpdateTurnIcon(currentRoute.getRouteId(), 1, locationTagIds);

            callback.onUpdateRegulation(lastTagId, lastTag);
        }

        // A next road name needs more than one character, otherwise the unnamed-road text is used.
        if (guardInfo != null && guardInfo.nextRoadName != null && guardInfo.nextRoadName.length() > 1) {
            callback.onUpdateNextRoadName(currentRoute.getRouteId(), guardInfo.nextRoadName);
        } else {
            callback.onUpdateNextRoadName(currentRoute.getRouteId(), "无名路");
        }

        if (guardInfo != null && guardInfo.distance > 0) {
            callback.onUpdateTurnDistance(currentRoute.getRouteId(), guardInfo.distance);
        } else {
            callback.onUpdateTurnDistance(currentRoute.getRouteId(), 0);
        }

        if (callback != null && currentRoute != null && guardInfo != null && guardInfo.laneInfo != null) {
            callback.onShowLaneInfo(currentRoute.getRouteId(), guardInfo.laneInfo);
            callback.onUpdateLaneState(0, guardInfo.laneInfo);
        }

        if (callback != null && currentRoute != null && guardInfo != null && guardInfo.mainSideRoadChanges != null) {
            // Each main/side road change from the guard info is reported with the main-road flag
            // set to true.
            for (int i = 0; i < guardInfo.mainSideRoadChanges.length; i++) {
                callback.onParallelRoad(true, guardInfo.mainSideRoadChanges[i], 0);
            }
        }

    }

    public void onSearchReplaceRoute(final int routeType, final String routeId, final boolean replanNeedCache) {
        if (searchRouteListener != null) {
            searchRouteListener.onSearchReplaceRoute(routeType, routeId, replanNeedCache);
        }
    }

    /**
     * If the engine's upgraded route differs from the current one, it is switched to through
     * changeNavRoute. currentRoute is then set to the upgrade even when changeNavRoute returned
     * early.
     */
    public void onSelectRoute(long autoUpgradedId, List<Long> ids, int source) {
        if (navEngine == null) {
            return;
        }
        UpgradeRouteInfo upgradeRouteInfo = navEngine.getUpgradeRouteInfo(autoUpgradedId);
        if (currentRoute != null && autoUpgradedId != Long.parseLong(currentRoute.getRouteId()) && upgradeRouteInfo != null && upgradeRouteInfo.route != null) {
            changeNavRoute(upgradeRouteInfo.route);
        }

        if (upgradeRouteInfo != null && upgradeRouteInfo.route != null) {
            currentRoute = upgradeRouteInfo.route;
        }

        // Tunnel points are pushed only when the selected id changes.
        if (vdrTunnelEnabled) {
            if (mCurrentRouteId == INVALID_ID || autoUpgradedId != mCurrentRouteId) {
                sendTunnelPointsToVdr(autoUpgradedId);
                mCurrentRouteId = autoUpgradedId;
            }
        }

        if (searchRouteListener != null) {
            searchRouteListener.onSelectRoute(autoUpgradedId, ids, source);
        }

        // The listener hears about the selection before the yaw reason is considered.
        notifyYawReason(autoUpgradedId);
    }

    public void prepareNavi() {
        if (navEngine != null)
            navEngine.prepareNavi();
    }

    @Override
    public final void setPassPointNavMode(int mode) {
        // Stored on PassPointConfig, a static field, so it applies to every instance. It changes
        // how forcePassNextPoint, onArriveDestination, onPassPassed and resumeNavi behave.
        PassPointConfig.passPointNavMode = mode;
    }

    @Override
    public void setRouteCallback(NaviRouteCallback listener) {
        this.searchRouteListener = listener;

    }

    @Override
    public void SwitchToRoadType(int type, int weight) {
        if (null != navEngine) {
            DistanceCalculator.RoadTypeInfo roadType = new DistanceCalculator.RoadTypeInfo();
            roadType.type = type;
            // The weight is carried as the road type's subType.
            roadType.subType = weight;
            navEngine.switchRoadType(roadType);
        }

    }

    /**
     * Sets navigation state.
     */
    @Override
    public void setNavigationFlag(NaviParams param) {
        // startNav and beginRouteGuidance call into this object without null checks, so it has to
        // be set first. The context gets the same instance.
        navigationFlag = param;
        if (navContext != null) {
            navContext.setNavigationFlag(navigationFlag);
        }
    }

    @Override
    public int getRouteRemainDist(RouteInfo2 route) {
        // The route being followed has what is left of it; any other route its whole length.
        if (route == null) {
            // Returns NG_RET_FAIL for a null route. The cached remaining distance is only used
            // once some guidance has been cached.
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        if (currentRoute != null && lastGuidanceInfo != null && route.getRouteId().equals(currentRoute.getRouteId())) {
            return lastGuidanceInfo.remainDistance;
        }
        return route.distance;
    }

    @Override
    public void removeRoute(RouteInfo2 route) {
        this.pendingRoute = route;
    }


    /**
     * Sets the way-out listener.
     */
    @Override
    public void setNaviListener(NaviListener aNaviListener) {
        this.wayOutListener = aNaviListener;
    }


    @Override
    public RouteInfo2 getCurrentRoute() {
        // Returns pendingRoute, not currentRoute. The two differ after onSelectRoute or stopNavi.
        return pendingRoute;
    }

    @Override
    public void applyRouteData(LatestLocationListener listener) {
        locationListenerManager.addListener(listener);
    }

    @Override
    public void onLocationChanged(GpsLocation loc, int type, String callerSource) {
        locationListenerManager.onLocationChanged(loc, type, callerSource);
    }

    private void sendTunnelPointsToVdr(long routeId) {
        // Only non-empty point arrays are pushed to the fused provider, but the log line is
        // written either way.
        if (navEngine == null) {
            return;
        }

        /*取隧道GeoPoint*/
        final GeoPoint[] pointArray = navEngine.getTunnelPoints(routeId);

        if (pointArray != null && pointArray.length > 0) {
            FusionLocationProvider.getInstance(navContext.getContext()).setTunnelGeoPoints(pointArray);
        }

        HWLog.i("nv", "transformTunnelMsgToVDR =" + Arrays.toString(pointArray));
    }

    /**
     * The fix is handled later on the main thread as guide-point input. If navigation has stopped
     * by then, handleLocationEvent drops it.
     */
    private void postLocation(final GpsFix lastLocation) {
        // 通过handler通知，相当于主线程同步
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleLocation(lastLocation, true);
            }
        });
    }

    private boolean isNavStopped() {
        // True after an explicit stop or after arrival. changeNavRoute, pauseNavi,
        // onLocationUpdate and handleLocationEvent all refuse work while it holds.
        return navStopped || arrivedDestination;
    }

    @Override
    public void transRouteSelectBroadcast(String routeId) {
        if (navEngine != null) {
            navEngine.transRouteSelectBroadcast(routeId);
        }
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean need) {
        if (navEngine != null) {
            navEngine.setNeedIncreasePlayPriority(need);
        }
    }

    @Override
    public String getNaviContext() {
        if (navEngine != null) {
            return navEngine.getNaviContext();
        }
        // Returns an empty string, not null, when there is no engine.
        return "";
    }


    @Override
    public RouteInfo2 getSelectedRoute() {
        if (navEngine != null) {
            return navEngine.getSelectedRoute();
        }
        return null;
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enabled) {
        // do nothing
    }


    /**
     * The V2 switch picks both the resource description and the manager that owns it. A download
     * starts only when the resource id is not cached yet, and any failure is logged and swallowed.
     */
    private void loadTrafficLightRes(Context context) {

        if (context == null) {
            return;
        }

        try {
            TrafficLightResValue resValue;
            if (NaviConfig.useTrafficLightV2) {
                resValue = NaviFeatureFlags.getNewTrafficLightPicture();
            } else {
                resValue = NaviFeatureFlags.getTrafficLightPicture();
            }
            HWLog.i("RouteTrafficLight", "resValue = " + resValue);
            if (resValue == null) {
                HWLog.i("RouteTrafficLight", "resValue = " + null);
                return;
            }

            TrafficLightResManager manager;
            if (NaviConfig.useTrafficLightV2) {
                manager = TrafficLightResManager.getInstanceV2();
            } else {
                manager = TrafficLightResManager.getInstance();
            }
            manager.init(context, resValue);
            long resId = resValue.resId;
            if (manager.isCached(resId)) {
                HWLog.i("RouteTrafficLight", "resValue exist");
                return;
            }

            String resName = resValue.resName;
            manager.downloadAsync(resId, resName);
        } catch (Exception e) {
            HWLog.i("RouteTrafficLight", "req traffic res fail=" + e);
        }

    }


    private void notifyYawReason(final long routeId) {

        // 获取上层回调对象
        if (callback == null) {
            return;
        }

        // 获取当前路线
        if (currentRoute == null || currentRoute.yawInfo == null) {
            return;
        }

        // Each route id is handled once. The id is recorded before the speed check, so a fast
        // first attempt also suppresses later ones for the same route.
        if (lastYawRouteId == routeId) {
            return;
        }

        lastYawRouteId = routeId;

        float speed = 0f;
        if (navContext != null) {
            DidiLocation gpsFix = DidiLocationManager.getInstance(navContext.getContext()).getLastLocation();
            if (gpsFix != null) {
                // The reported speed is multiplied by 3.6 and compared with 40. For example, a
                // speed of 10 gives 36, so the driver is notified. Without a location the speed
                // stays 0, which also notifies.
                speed = gpsFix.getSpeed() * 3.6f;
            }
        }
        final boolean slow = speed < 40f;
        if (slow) {

            //上报重算原因通知
            callback.onDriverYaw(currentRoute.yawInfo);

            HWLog.i("CarEngine", "notifyDriverYawReason routeId=" + routeId + ", speed=" + speed);
        } else {
            HWLog.i("CarEngine", "notifyDriverYawReason error, speed=" + speed);
        }
        // The extra data is parsed off the main thread. A LinkId is reported back on the main
        // thread together with the slow flag, whether or not the driver was notified. Malformed
        // JSON is only printed.
        String extraData = currentRoute.yawInfo.getExtraData();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject(extraData);
                    if (data.has("LinkId")) {
                        final long linkId = data.getLong("LinkId");

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                NavOmegaEvents.reportDeviPopupFilter(routeId, linkId, slow);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /** The plain engine runs no V3 engine session. */
    @Override
    public EngineSession getEngineSession() {
        return null;
    }
}
