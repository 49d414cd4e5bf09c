/*
 * Wraps a navigation engine for the host app. Routes are installed with setRoute and started with
 * startNavi, GPS fixes go into the engine through onLocationChanged or attachLocation, and the
 * engine reports back through the inner NaviEventDispatcher. The dispatcher turns engine data into
 * public descriptor objects and remaps point indices once lane route matching is active. It then
 * posts each event as a numbered Message to eventHandler, which runs on the thread that built the
 * manager and forwards the event to the primary and secondary listeners. Lane guidance images come
 * from LaneInfoHelper, and progress, lane and match state is reset whenever the route changes.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航管理类，通过此类获得导航数据，进行语音播报及设置参数
 */

public class NavigationEasyManager {
    /**
     * Set only by setRoute when isOffRoute is false, so a reroute leaves it on the first route;
     * clearRoute is the only other place that changes it.
     */
    protected RouteInfo2 naviRouteOriginal = null;
    //当前的导航路线，偏航重新规划路线后会与naviRouteOriginal不同
    protected RouteInfo2 naviRouteCurrent = null;
    //播报文本中的逗号占位符
    private final String commaPlaceholder = "[p0]";
    //当前路线所在的点index
    private int pointIndex = 0;
    //当前路线所在的分段index
    private int segmentIndex = 0;
    //导航开始时间
    private long startTimeMs = 0;
    //最后更新时间
    private long lastTimeMs = 0;
    //当前点经过的点集合
    protected List<Point> passPoints = new ArrayList<>();
    /**
     * Gets nearly every forwarded event. It is not sent the map-view update (code 1001) or the
     * attached-location replay (code 4001), and for route matches it gets step values rather than
     * points.
     */
    private NaviUiCallback primaryListener = null;
    /**
     * Gets route-switch data from code 1001 and replayed attached fixes from code 4001; it can
     * only be set through the package-private setMapUpdateListener.
     */
    private NaviEventListener mapUpdateListener = null;
    /**
     * Mirrors primaryListener for almost every event and also gets onUpdateMapView for code 1001;
     * for route matches it receives copied match points instead of step values.
     */
    private NaviUiCallback secondaryListener = null;
    /**
     * Receives the whole RoadTypeInfo, while the two navigation listeners are only passed its
     * type.
     */
    private RouteEventListener offRouteListener = null;
    /**
     * Created in initialize only when a non-null context is given; route downloader and bus user
     * points are forwarded to it only while it exists.
     */
    private NavigationPlanner busRouteHelper = null;
    /**
     * While null, playVoiceBroadcast and postTtsString do nothing.
     */
    private TtsListener ttsListener = null;
    /**
     * When false, playVoiceBroadcast swaps the comma placeholder for a full-width comma before the
     * text reaches the TTS listener; when true the placeholder is passed through untouched.
     */
    private boolean keDaXunFeiEnabled = true;
    /**
     * Gets the dispatcher as its map listener in initialize, and is driven by startNavi, stopNavi
     * and the location methods.
     */
    private final CarNavEngine naviEngine;
    private final GreatCircleUtils distanceCalculator = new GreatCircleUtils();
    // 所在Application环境的Context
    private Context appContext = null;
    private LaneInfoHelper laneInfoHelper;
    //当前路线所在的位置
    private LatLng matchedLocation = null;
    /**
     * Written directly by onLeftTime on the engine's calling thread, not through eventHandler.
     */
    private int leftTime;
    //车道集合信息
    private ArrayList<EventInfo> laneInfos = null;
    /**
     * Replaced wholesale by the list posted under code 1026, so the clear calls in setRoute and
     * clearRoute empty that same list object, which the code that posted it may still hold.
     */
    private ArrayList<SegmentPosition> trafficSegments = null;
    //车道路段匹配
    private RouteMatcher routeMatcher = null;
    //是否开启了路段匹配
    private boolean routeMatchEnabled = false;
    //消息处理类
    private Handler eventHandler;
    //获取最新位置信息监听
    private LatestLocationListener eventListener = null;
    //导航来源
    private String navigationSource = "";
    //事件监听
    private RouteEventListener routeEventListener = new RouteEventListener() {
        // Sends one off-route event to the primary and secondary listeners, which get only the
        // event type, and to offRouteListener, which gets the whole event; each listener is
        // skipped when null.
        @Override
        public void onOffRoute(DistanceCalculator.RoadTypeInfo event) {
            HWLog.i("hw", "onOffRoute");
            if (primaryListener != null) {
                primaryListener.onOffRoute(event.type);
            }
            if (secondaryListener != null) {
                secondaryListener.onOffRoute(event.type);
            }
            if (offRouteListener != null) {
                offRouteListener.onOffRoute(event);
            }
        }
    };
    /**
     * Decodes raw route buffers in onRouteDataReceived and exposes the lane infos parsed from the
     * most recent decode.
     */
    private RouteDataDecoder routeDecoder = new RouteDataDecoder(null);
    /**
     * Assigned in the constructor before initialize runs, because initialize registers it with
     * naviEngine.
     */
    private final NaviEventDispatcher eventDispatcher;
    /**
     * Stored here and passed on to busRouteHelper by setRouteDownloader.
     */
    private RouteRequestHandler routeDownloader = null;
    private Handler uiHandler = null;

    /**
     * The no-argument Handler constructor binds eventHandler to the Looper of the constructing
     * thread, so the manager must be built on a thread that has a Looper. Every listener callback
     * then runs on that thread, whichever thread the engine reports from.
     */
    public NavigationEasyManager(Context context) {
        eventHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg == null) {
                    return;
                }

                // Each code matches one NaviEventDispatcher method that posts it. Most cases just
                // hand the payload to whichever listeners are set, always primary before
                // secondary.
                switch (msg.what) {
                    // Records the point index and matched location from the attach result before
                    // notifying. matchedLocation becomes null when the fix was not attached or has
                    // no attached position. The index has already been remapped if route matching
                    // is on.
                    case 1001:  //onUpdateMapView
                        MapUpdateEvent data = (MapUpdateEvent) msg.obj;
                        if (data.location != null) {
                            pointIndex = data.location.prePointIndex;
                        }
                        if (data.location == null || !data.location.isValidAttach || data.location.attached == null) {
                            matchedLocation = null;
                        } else {
                            matchedLocation = data.location.attached;
                        }

                        if (mapUpdateListener != null) {
                            mapUpdateListener.onRouteSwitch(data.location, data.matchedPoint, data.forceUpdate);
                        }

                        if (secondaryListener != null) {
                            secondaryListener.onUpdateMapView("", data.location, data.matchedPoint);
                        }
                        break;
                    // arg1 is the TTS mode, which the dispatcher has already raised from 0 to 1;
                    // the section array travels in the Bundle under "sections" and is read again
                    // for each listener.
                    case 1004:
                        if (primaryListener != null) {
                            primaryListener.onUpdateTurnIcon("", msg.arg1, msg.getData().getLongArray("sections"));
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onUpdateTurnIcon("", msg.arg1, msg.getData().getLongArray("sections"));
                        }
                        break;
                    case 1005:
                        if (primaryListener != null) {
                            primaryListener.onUpdateRoadName("", (String) msg.obj);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onUpdateRoadName("", (String) msg.obj);
                        }
                        break;
                    case 1006:
                        if (primaryListener != null) {
                            primaryListener.onUpdateTurnDistance("", msg.arg1);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onUpdateTurnDistance("", msg.arg1);
                        }
                        break;
                    case 1007:
                        if (primaryListener != null) {
                            primaryListener.onUpdateRouteLeftDistance("", msg.arg1);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onUpdateRouteLeftDistance("", msg.arg1);
                        }
                        break;
                    case 1008:
                        if (primaryListener != null) {
                            primaryListener.onShowGuidePanel();
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onShowGuidePanel();
                        }
                        break;
                    case 1009:
                        if (primaryListener != null) {
                            primaryListener.onHideGuidePanel();
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onHideGuidePanel();
                        }
                        break;
                    // arg1 carries the remaining distance posted with the crossing image, and the
                    // image is passed on unchanged.
                    case 1010:
                        Drawable lineIcon = (Drawable) msg.obj;
                        int remainDis = msg.arg1;
                        if (primaryListener != null) {
                            primaryListener.onShowCrossingEnlargement("", lineIcon, remainDis);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onShowCrossingEnlargement("", lineIcon, remainDis);
                        }
                        break;
                    case 1011:
                        if (primaryListener != null) {
                            primaryListener.onHideCrossingEnlargement();
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onHideCrossingEnlargement();
                        }
                        break;
                    case 1012:
                        // The descriptor's icon is null when the lane image could not be built.
                        NavigationLaneDescriptor descriptor = (NavigationLaneDescriptor) msg.obj;
                        if (primaryListener != null) {
                            primaryListener.onShowLaneInfo("", descriptor);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onShowLaneInfo("", descriptor);
                        }
                        break;
                    case 1013:
                        NavigationLaneDescriptor hiddenLane = (NavigationLaneDescriptor) msg.obj;
                        if (primaryListener != null) {
                            primaryListener.onHideLaneInfo(hiddenLane);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onHideLaneInfo(hiddenLane);
                        }
                        break;
                    // The payload list is passed on as is and may be null.
                    case 1014: //showBroadCameraOverlay:
                        ArrayList<NavigationCameraDescriptor> cameraOverlayItems = null;
                        if (msg.obj != null) {
                            cameraOverlayItems = (ArrayList<NavigationCameraDescriptor>) msg.obj;
                        }
                        if (primaryListener != null) {
                            primaryListener.onShowCamera("", cameraOverlayItems);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onShowCamera("", cameraOverlayItems);
                        }
                        break;
                    // Code 1015 is posted both by onHideCamera, with no payload, and by
                    // onHideCameraItem, with a descriptor. So every 1015 runs both hide callbacks,
                    // with a null item for a plain hide.
                    case 1015:  //hideBroadCameraOverlay:
                        NavigationCameraDescriptor cameraOverlayitem = null;
                        if (msg.obj != null) {
                            cameraOverlayitem = (NavigationCameraDescriptor) msg.obj;
                        }

                        if (primaryListener != null) {
                            primaryListener.onCameraPassed(cameraOverlayitem);
                            primaryListener.onHideCamera();
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onCameraPassed(cameraOverlayitem);
                            secondaryListener.onHideCamera();
                        }
                        break;
                    case 1018:
                        Drawable vectorEnlargement = (Drawable) msg.obj;
                        if (primaryListener != null) {
                            primaryListener.onShowVectorEnlargement("", vectorEnlargement);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onShowVectorEnlargement("", vectorEnlargement);
                        }
                        break;
                    case 1019:
                        if (primaryListener != null) {
                            primaryListener.onHideVectorEnlargement();
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onHideVectorEnlargement();
                        }
                        break;
                    case 1020:
                        NavArrivedEventBackInfo backInfo = (NavArrivedEventBackInfo) msg.obj;
                        if (primaryListener != null) {
                            primaryListener.onArriveDestination(backInfo);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onArriveDestination(backInfo);
                        }
                        break;
                    case 1024:  //postVoicePrompt:
                        // Prompts reach the listeners here. Speaking them through ttsListener is a
                        // separate step taken through playVoiceBroadcast.
                        VoicePrompt prompt = (VoicePrompt) msg.obj;

                        if (primaryListener != null) {
                            primaryListener.onVoicePrompt(prompt);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onVoicePrompt(prompt);
                        }
                        break;
                    // Posted by dispatchLaneInfos. The route may change between posting and
                    // handling, so the route id is checked again below before anything is used.
                    case 1025:
                        RouteMatcher.MatchResult2 matchResult = (RouteMatcher.MatchResult2) msg.obj;
                        if (matchResult == null) {
                            break;
                        }

                        //只有路线ID与当前的导航路线一致时此次才有效
                        if (naviRouteCurrent == null || naviRouteCurrent.getRouteId() == null || !naviRouteCurrent.getRouteId().equals(matchResult.routeId)) {
                            break;
                        }

                        // routeMatchEnabled must be set before flushPendingUpdate runs, so the
                        // replayed location and match point get their indices remapped through
                        // routeMatcher.
                        if (matchResult.points != null) {
                            routeMatchEnabled = true;

                            //先补发之前的情况
                            eventDispatcher.flushPendingUpdate();
                        }

                        //复制对象
                        ArrayList<LatLng> pts = copyLatLngList(matchResult.points);
                        // The primary listener gets step values, while the secondary gets a copy
                        // of the points; that copy is null when the points are null or empty.
                        if (primaryListener != null) {
                            primaryListener.onUpdateTrafficSteps(matchResult.stepCodes, matchResult.stepValues);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onUpdateTrafficPoints(matchResult.stepCodes, pts);
                        }
                        break;
                    // The only place this field is assigned; the list comes from
                    // sendTrafficSegments.
                    case 1026:
                        trafficSegments = (ArrayList<SegmentPosition>) msg.obj;
                        break;
                    // The payload is the Boolean boxed by onNearRouteChanged and is unboxed for
                    // each listener.
                    case 2001:
                        if (primaryListener != null) {
                            primaryListener.onGpsStateChanged((Boolean) msg.obj);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onGpsStateChanged((Boolean) msg.obj);
                        }
                        break;
                    case 1033:
                        String str = (String) msg.obj;
                        if (primaryListener != null) {
                            primaryListener.onUpdateTips(str);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onUpdateTips(str);
                        }
                        break;
                    // Replay of the last attached fix from flushPendingUpdate; only
                    // mapUpdateListener receives it.
                    case 4001:
                        NavigationAttachResult attachResult = (NavigationAttachResult) msg.obj;
                        if (mapUpdateListener != null) {
                            mapUpdateListener.onRouteUpdate(attachResult);
                        }
                        break;
                    // The route id handed to listeners comes from the event info, not from
                    // naviRouteCurrent.
                    case 1035:
                        NavArrivedEventBackInfo passPointInfo = (NavArrivedEventBackInfo) msg.obj;
                        if (primaryListener != null) {
                            primaryListener.onPassPassed(passPointInfo.getRouteId(), passPointInfo);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onPassPassed(passPointInfo.getRouteId(), passPointInfo);
                        }
                        break;
                    case 1036:
                        if (primaryListener != null) {
                            primaryListener.onRouteRefresh();
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onRouteRefresh();
                        }
                        break;
                    // Strings posted under this code go to the navigation listeners only;
                    // ttsListener is reached through postTtsString instead.
                    case 1037:
                        String tts = (String) msg.obj;
                        if (primaryListener != null) {
                            primaryListener.postTtsStrToAiServer(tts);
                        }

                        if (secondaryListener != null) {
                            secondaryListener.postTtsStrToAiServer(tts);
                        }

                        break;
                    default:
                        break;
                }
            }
        };
        // Must come before initialize, which passes this dispatcher to naviEngine.
        naviEngine = context == null ? new CarNavEngine(new NaviContext()) : new LegacyEngine(context);
        eventDispatcher = new NaviEventDispatcher();
        //上下文引用
        initialize(context);
    }

    public void setNavigationSource(String source) {
        navigationSource = source;
    }

    /**
     * 本地初始化
     *
     * @param context 应用Activity上下文
     */
    private void initialize(Context context) {
        // A null context skips all setup. appContext stays null, the engine gets no listener and
        // busRouteHelper is never created, so lane icons cannot load and downloader forwarding
        // does nothing.
        if (context == null) {
            return;
        }
        // The application context outlives any Activity passed in, so keeping it here does not
        // keep that Activity alive.
        appContext = context.getApplicationContext();
        laneInfoHelper = new LaneInfoHelper(appContext);
        uiHandler = new Handler(context.getApplicationContext().getMainLooper());
        naviEngine.setNavConfig(eventDispatcher);
        naviEngine.setNaviListener(routeEventListener);
        // The engine reads its navigation flag when guidance starts.
        naviEngine.setNavigationFlag(new NaviParams(false));
        NaviUtils.initDensity(context);
        NetUtil.initNet(appContext, MapUtil.getUserAgent());
        // These are static ResourceLoader fields shared with every other manager instance; the
        // destination id drops back to 0 each time a manager is initialized.
        ResourceLoader.naviDestinationId = 0;
        ResourceLoader.networkType = HWSystem.getNetworkType();
        ResourceLoader.packageName = HWSystem.getPackageName();
        if(busRouteHelper==null) {
            busRouteHelper = new NavigationPlanner(null, false);
        }

    }

    /**
     * 设置当前路线
     *
     * @param route      地图SDK的NaviRoute类
     * @param isOffRoute 是否是偏航（重新规划路线）
     */
    public void setRoute(RouteInfo route, boolean isOffRoute) {
        HWLog.i("hw", "setRoute route:" + (route == null) + " isOffRoute:" + isOffRoute);
        HWLog.i("navsdk", "setRoute naviRouteOrinal:" + route);
        // A null route is ignored, and the previous routes and progress state stay in place.
        if (route == null) {
            return;
        }


        // A reroute keeps naviRouteOriginal on the first route while naviRouteCurrent moves to the
        // new one.
        if (!isOffRoute) {
            naviRouteOriginal = route.route;
        }

        this.naviRouteCurrent = route.route;
        //重置值
        if (trafficSegments != null) {
            // Clears in place the list object that arrived under code 1026.
            trafficSegments.clear();
        }

        // Progress restarts for the new route: point and segment indices, matched location and
        // route matching all return to their initial values, and both timestamps restart from
        // uptime.
        pointIndex = 0;
        matchedLocation = null;
        segmentIndex = 0;
        routeMatchEnabled = false;
        startTimeMs = currentUptimeMillis();
        lastTimeMs = currentUptimeMillis();
    }

    public static NaviRoute convertToNaviRoute(DriverRouteResponse responseRoute) {
        // A response with no points yields null, so every later step can read at least one point.
        if ((responseRoute == null) || (responseRoute.points == null) || responseRoute.points.size() <= 0) {
            return null;
        }

        RouteInfo2 tmpRoute = new RouteInfo2(responseRoute.eta, 0);
        // Each point is copied, so the route never shares LatLng objects with the response.
        for (LatLng pt : responseRoute.points) {
            tmpRoute.routePoints.add(new LatLng(pt));
        }
        // A null route id becomes an empty string, so id comparisons elsewhere get a non-null id.
        tmpRoute.setRouteId((responseRoute.routeId != null) ? responseRoute.routeId : "");
        tmpRoute.type = 1;

        tmpRoute.routeTag = responseRoute.routeTag;

        // Only the last end point and last end name are kept, and only when both lists are
        // non-empty; ends [A, B, C] with names [a, b, c] leave [C] and [c].
        if (responseRoute.endPoints != null && responseRoute.endNames != null) {
            if (responseRoute.endPoints.size() > 0 && responseRoute.endNames.size() > 0) {
                tmpRoute.endPoints.clear();
                tmpRoute.endNames.clear();
                tmpRoute.endPoints.add(responseRoute.endPoints.get(responseRoute.endPoints.size() - 1));
                tmpRoute.endNames.add(responseRoute.endNames.get(responseRoute.endNames.size() - 1));
            }
        }

        tmpRoute.routeDescription = responseRoute.routeDescription;
        tmpRoute.extraInfo = responseRoute.extraInfo;

        tmpRoute.routeSource = responseRoute.routeSource;

        tmpRoute.labelInfo = responseRoute.labelInfo;
        tmpRoute.tipInfo = responseRoute.tipInfo;
        tmpRoute.restrictInfo = responseRoute.restrictInfo;

        List<TrafficItem> items = responseRoute.trafficItems;
        // With no traffic items, one status-0 item covering the whole route is built; for 50
        // points it spans indices 0 to 49, from the first point to the last.
        if(items==null || items.isEmpty()) {
            HWLog.i("ParseRoute", "trafficItems is empty");
            items = new ArrayList<TrafficItem>();
            TrafficItem defaultItem = new TrafficItem();
            defaultItem.startIndex = 0;
            defaultItem.endIndex = responseRoute.points.size() - 1;
            defaultItem.status = 0;
            defaultItem.startPoint = responseRoute.points.get(0);
            defaultItem.endPoint = responseRoute.points.get(responseRoute.points.size() - 1);
            defaultItem.flags = 0;
            defaultItem.priority = 0;
            items.add(defaultItem);
        }

        if (items != null && items.size() > 0) {
            ArrayList<Integer> trafficEvents = new ArrayList<Integer>();
            ArrayList<EventInfo> trafficSegments = new ArrayList<EventInfo>();
            // Each item adds a flat status/start/end triple to trafficInfo and one EventInfo to
            // trafficItems. Items (status 1, 0..10) and (status 2, 10..20) give trafficInfo [1, 0,
            // 10, 2, 10, 20]. color, status and eventType all take the item status.
            for (int i = 0; i < items.size(); i++) {
                TrafficItem item = items.get(i);
                trafficEvents.add(item.status);
                trafficEvents.add(item.startIndex);
                trafficEvents.add(item.endIndex);
                EventInfo eventInfo = new EventInfo();
                eventInfo.color = item.status;
                eventInfo.status = item.status;
                eventInfo.eventType = item.status;
                eventInfo.startCoorIndex = item.startIndex;
                eventInfo.endCoorIndex = item.endIndex;
                eventInfo.flags = item.flags;
                eventInfo.priority = item.priority;
                eventInfo.startPoint = new LatLng(item.startPoint);
                eventInfo.endPoint = new LatLng(item.endPoint);
                trafficSegments.add(eventInfo);
            }

            tmpRoute.trafficIndexes.addAll(trafficEvents);
            tmpRoute.trafficEvents.addAll(trafficSegments);
        }

        SmoothStrategy smoothStrategy = new SmoothStrategy();
        smoothStrategy.setEndNum(responseRoute.points.size() - 1);
        SmoothParam param = new SmoothParam();
        param.intersection = 60;
        smoothStrategy.setParam(param);
        return new RouteInfo(tmpRoute);

    }

    /**
     * 清除导航路线
     */
    public void clearRoute() {
        HWLog.i("hw", "clearRoute");
        HWLog.i("navsdk", "clearRoute naviRouteOrinal=null");
        // Unlike setRoute, this drops both routes and leaves the timestamps alone; startNavi then
        // does nothing until a new route is set.
        naviRouteOriginal = null;
        naviRouteCurrent = null;
        //重置值
        if (trafficSegments != null) {
            trafficSegments.clear();
        }

        pointIndex = 0;
        matchedLocation = null;
        segmentIndex = 0;
        routeMatchEnabled = false;
    }

    /**
     * 停止模拟导航
     */
    public void stopSimulateNavi() {
        // Only logs; the engine is not touched.
        HWLog.i("hw", "stopSimulateNavi");
    }

    /**
     * 启动模拟导航
     */
    public void simulateNavi() {
        HWLog.i("hw", "simulateNavi");
        // Needs a current route. Only the timing baseline is reset here; the engine is not
        // started.
        if (naviRouteCurrent == null) {
            return;
        }
        startTimeMs = currentUptimeMillis();
        lastTimeMs = currentUptimeMillis();
    }

    /**
     * 启动GPS导航
     */
    public void startNavi() {
        HWLog.i("hw", "startNavi");
        // A missing route is reported through NavOmegaEvents and navigation does not start.
        if (this.naviRouteCurrent == null) {
            NavOmegaEvents.reportNavStartFail("NavigationEasyManager:this.naviRouteCurrent == null");
            return;
        }
        // The timestamps are taken after the engine has been started.
        naviEngine.startNav(naviRouteCurrent);
        startTimeMs = currentUptimeMillis();
        lastTimeMs = currentUptimeMillis();
    }

    /**
     * 停止GPS导航
     */
    public void stopNavi() {
        HWLog.i("hw", "stopNavi");
        naviEngine.stopNavi();
    }

    /**
     * 获取当前的导航路线ID
     *
     * @return long 当前路线ID
     */
    public long getCurrentRouteId() {

        if (this.naviRouteCurrent == null) {
            HWLog.i("hw", "getCurrentRouteId null");
            return 0;
        }

        // Route ids are strings: "12345" gives 12345. A non-numeric or null id makes Long.valueOf
        // throw; this is logged and 0 is returned, the same value as when no route is set.
        try {
            return Long.valueOf(this.naviRouteCurrent.getRouteId());
        } catch (Exception e) {
            HWLog.i("hw", "getCurrentRouteId exception routeId:" + this.naviRouteCurrent.getRouteId());
        }

        return 0;
    }

    /**
     * 获取当前的导航路线对象
     *
     * @return RouteInfo2 当前路线
     */
    public RouteInfo2 getCurrentRoute() {
        return this.naviRouteCurrent;
    }

    public void playVoiceBroadcast(VoicePrompt prompt) {
        // A missing TTS listener or a null prompt drops the prompt silently.
        if (ttsListener == null || prompt == null) {
            return;
        }

        String text = prompt.text;
        // With the flag off, "turn[p0]left" becomes "turn，left"; with it on, the text keeps the
        // placeholder.
        if (!keDaXunFeiEnabled) {
            text = text.replace(commaPlaceholder, "，");
        }
        // All other fields are copied from the prompt unchanged, including the raw mp3 data with
        // its offset and length.
        String tyepText = TtsTypeUtil.toVoiceCodeName(prompt.ttsType);
        TtsText ttsText = new TtsText();
        ttsText.eventId = prompt.eventId;
        ttsText.text = text;
        ttsText.voiceCodeName = tyepText;
        ttsText.voiceCode = prompt.ttsType;
        ttsText.priority = prompt.priority;
        ttsText.subType = prompt.subType;
        ttsText.voiceVersion = prompt.voiceVersion;
        ttsText.ttsSubType = prompt.ttsSubType;
        ttsText.mp3Data = prompt.mp3Data;
        ttsText.modifyMode = prompt.modifyMode;
        ttsText.voiceDataOff = prompt.voiceDataOff;
        ttsText.voiceDataLen = prompt.voiceDataLen;
        ttsListener.textToSpeech(ttsText);
        NaviLogger.logEvent("SDK语音播报回调", ttsText.text);
    }

    /**
     * Calls the TTS listener directly on the caller's thread without going through eventHandler;
     * null strings are ignored.
     */
    public void postTtsString(String str) {
        if (ttsListener != null && str != null) {
            ttsListener.postTtsStrToAiServer(str);
        }
    }

    /**
     * Listeners are read on the handler thread, so a replacement takes effect from the next
     * handled message.
     */
    void setPrimaryListener(NaviUiCallback listener) {
        this.primaryListener = listener;
    }

    void setMapUpdateListener(NaviEventListener listener) {
        this.mapUpdateListener = listener;
    }

    public void setSecondaryListener(NaviUiCallback listener) {
        this.secondaryListener = listener;
    }

    /**
     * busRouteHelper exists only if initialize ran with a context; without it the downloader is
     * only stored here.
     */
    public void setRouteDownloader(RouteRequestHandler handler) {
        this.routeDownloader = handler;
        if (busRouteHelper != null) {
            this.busRouteHelper.setRouteDownloader(handler);
        }
    }

    /**
     * onRegistered is called on every non-null listener passed in, including when the same
     * listener is set again.
     */
    public void setTtsListener(TtsListener listener) {
        this.ttsListener = listener;
        if (listener != null) {
            listener.onInitTts();
        }
    }


    /**
     * This setter and the next two write static fields that every manager instance shares.
     */
    public void setDidiDriverPhoneNumber(String number) {
        ResourceLoader.driverPhoneNumber = number;
    }

    /**
     * 设置当前订单信息
     *
     * @param order 订单信息
     */
    public void setDidiOrder(OrderRecord order) {
        NavConfig.order = order;
    }

    public void setDidiExtraInfo(String infoJson) {
        ResourceLoader.extraInfo = infoJson;
    }

    /**
     * Uses the current time as the destination id. getNaviDestinationId returns 0 until this runs,
     * because initialize resets the id.
     */
    public void recordNaviDestinationTime() {
        ResourceLoader.naviDestinationId = HWSystem.currentTime();
    }

    public final long getNaviDestinationId() {
        return ResourceLoader.naviDestinationId;
    }

    /**
     * 标记本次导航已经到达目的地
     */
    public void arriveDestination() {
        HWLog.i("navsdk", "set boArrivedDestination=true");
        // Sets a static flag on NavConfig that this class never clears.
        NavConfig.arrivedDestination = true;
    }
    public void setKeDaXunFei(boolean enabled) {
        keDaXunFeiEnabled = enabled;
    }

    
    /**
     * A null decode result drops the buffer. The lane infos are read from the decoder right after
     * decoding, so they belong to this buffer.
     */
    public void onRouteDataReceived(byte[] data) {
        byte[] decData = routeDecoder.decode(data);
        if (decData == null) {
            return;
        }

        ArrayList<EventInfo> laneInfos = routeDecoder.laneInfos;
        dispatchLaneInfos(laneInfos, decData);
    }

    /**
     * The caller's list is copied, so later changes to it do not reach the matcher; a null list is
     * ignored.
     */
    public void updateLaneInfos(List<EventInfo> info) {
        if (info == null) {
            return;
        }
        ArrayList<EventInfo> laneInfos = new ArrayList<EventInfo>();
        laneInfos.addAll(info);
        dispatchLaneInfos(laneInfos, null);
    }

    private void dispatchLaneInfos(ArrayList<EventInfo> laneInfos, byte[] data) {
        // Without a current route that has an id, lane infos are neither stored nor matched.
        if (naviRouteCurrent == null || naviRouteCurrent.getRouteId() == null) {
            return;
        }
        // The stored copy is shallow: the list is new but the EventInfo objects are shared.
        this.laneInfos = (ArrayList<EventInfo>) laneInfos.clone();

        // Created on the first lane data and then kept across route changes.
        if (routeMatcher == null) {
            routeMatcher = new RouteMatcher();
        }

        //通知车道匹配
        RouteMatcher.MatchResult2 result = routeMatcher.matchRoute(naviRouteCurrent, laneInfos);
        // Only results with step codes are posted; the route-id check and delivery happen in the
        // handler under code 1026's neighbour, code 1025.
        if (result != null && result.stepCodes != null) {
            //判断路线没有变就通知车道
            if (naviRouteCurrent != null && naviRouteCurrent.getRouteId() != null) {
                Message message = eventHandler.obtainMessage();
                message.obj = result;
                message.what = 1025;
                eventHandler.sendMessage(message);
            }
        }
    }

    /**
     * Posts the segments under 1026 so the field is replaced on the handler thread.
     */
    private void sendTrafficSegments(ArrayList<SegmentPosition> data) {
        android.os.Message msg = eventHandler.obtainMessage();
        msg.obj = data;
        msg.what = 1026;
        eventHandler.sendMessage(msg);
    }

    /**
     * SystemClock.uptimeMillis does not count deep sleep, so elapsed navigation time leaves out
     * periods when the device slept.
     */
    private long currentUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    //计算发送剩余时间
    private long computeRemainingTime() {

        // Takes the larger of a clock-based and a progress-based estimate and needs a current
        // route. With route time 10, both start from 600. After 120 seconds the clock estimate is
        // 480; at point 100 of 200 the progress estimate is 600 − 300 = 300; the result is 480.
        int elapsedSeconds = (int) ((currentUptimeMillis() - startTimeMs) / 1000);
        int sec60 = 60;
        int remainSeconds = naviRouteCurrent.time * sec60 - elapsedSeconds;
        float pointCount = naviRouteCurrent.routePoints.size();
        float percentNow = pointIndex / pointCount;
        // pointIndex can pass the point count, so progress is capped at the whole route, which
        // makes the progress estimate at least 0.
        if (percentNow > 1) {
            percentNow = 1;
        }
        return Math.max(remainSeconds, naviRouteCurrent.time * sec60 - (int) (naviRouteCurrent.time * sec60 * percentNow));
    }

    public void setEventListener(LatestLocationListener listener) {
        this.eventListener = listener;
    }

    /**
     * Builds a GpsFix from the location and hands it to the engine, which reports results back
     * through the dispatcher.
     */
    public void onLocationChanged(GpsLocation lastLocation, int locState, String source) {
        GpsFix gpsFix = new GpsFix();
        gpsFix.lon = lastLocation.getLongitude();
        gpsFix.lat = lastLocation.getLatitude();
        gpsFix.accuracy = lastLocation.accuracy;
        gpsFix.direction = lastLocation.bearing;
        gpsFix.speed = lastLocation.getSpeed();
        naviEngine.onLocationUpdate(gpsFix);
    }

    /**
     * The built result is always marked attached with zero velocity. location and attachedLocation
     * are the same copied LatLng, and searchRange is stored as shapeOffset.
     */
    public void injectAttachedLocation(LatLng location, int idx, int searchRange, float bearing) {
        BindCarResult attachResult = new BindCarResult();
        attachResult.location = new LatLng(location);
        attachResult.matchedHeading = bearing;

        attachResult.isAttached = true;
        attachResult.attachedPoint = attachResult.location;
        attachResult.velocity = 0;

        attachResult.attachIndex = idx;
        attachResult.bearing = bearing;
        attachResult.timeStamp = HWSystem.currentTime();
        attachResult.shapeOffset = searchRange;

        naviEngine.setAttachedLocation(attachResult);
    }

    /**
     * 在导航状态，对最后的gps进行吸附
     *
     * @param lastLocation
     * @return boolean 是否成功
     */
    public boolean attachLocation(GpsLocation lastLocation, NavigationAttachResult attachResult) {
        // Matching runs synchronously. The caller's attachResult is overwritten with copies of the
        // engine's result whether or not matching succeeded, and the return value says whether it
        // did.
        BindCarResult matchResult = new BindCarResult();
        GpsFix gpsFix = new GpsFix();
        gpsFix.lon = lastLocation.getLongitude();
        gpsFix.lat = lastLocation.getLatitude();
        gpsFix.accuracy = lastLocation.accuracy;
        gpsFix.direction = lastLocation.bearing;
        gpsFix.speed = lastLocation.getSpeed();
        boolean matched = naviEngine.matchLocation(gpsFix, matchResult);
        attachResult.attached = new LatLng(matchResult.attachedPoint);
        attachResult.direction = matchResult.bearing;
        attachResult.isValidAttach = matchResult.isAttached;
        attachResult.location = new LatLng(matchResult.location);
        attachResult.prePointIndex = matchResult.attachIndex;
        attachResult.velocity = matchResult.velocity;
        attachResult.shapeOffset = matchResult.shapeOffset;

        return matched;
    }

    /**
     * Always returns false.
     */
    public boolean pG() {
        return false;
    }

    public void setDebug(boolean isDebug) {
        ResourceLoader.debug = isDebug;
    }


    /**
     * Returns null for null or empty input; null entries are dropped, so the copy can be shorter
     * than the source.
     */
    private ArrayList<LatLng> copyLatLngList(ArrayList<LatLng> other) {
        if (other == null) {
            return null;
        }

        int size = other.size();
        if (size <= 0) {
            return null;
        }

        ArrayList<LatLng> copy = new ArrayList<LatLng>();
        LatLng tempLatLng = null;
        for (int i = 0; i < size; i++) {
            tempLatLng = other.get(i);
            if (tempLatLng == null) {
                continue;
            }
            copy.add(new LatLng(tempLatLng));
        }

        return copy;
    }

    /**
     * 写导航日志
     */
    public void writeNavLog(String data) {
        ResourceLoader.writeLog("nv.log", data);
    }

    /**
     * 设置偏航监听
     *
     * @param listener OffRouteListener
     */
    public void setRouteEventListener(RouteEventListener listener) {
        offRouteListener = listener;
    }

    /**
     * 打印导航路线上的点
     *
     * @param naviRoute NaviRoute
     */
    public void logRouteCoords(RouteInfo naviRoute) {
        // Points are written in batches of 100 as "lat,lng," pairs, so 250 points produce writes
        // of 100, 100 and 50 points. Null points are skipped and do not count toward a batch.
        if (naviRoute == null) {
            return;
        }

        List<LatLng> pts = naviRoute.getPoints();
        if (pts == null) {
            return;
        }

        LatLng tempLatLng = null;
        String coordsData = "";
        int size = pts.size();
        int cnt = 0;
        for (int i = 0; i < size; i++) {
            tempLatLng = pts.get(i);
            if (tempLatLng == null) {
                continue;
            }
            // The full batch is written before the 101st point is appended, which starts the next
            // batch.
            if (cnt == 100) {
                ResourceLoader.writeLog("navicoords", coordsData);
                coordsData = "";
                cnt = 0;

            }
            coordsData = coordsData + tempLatLng.latitude + "," + tempLatLng.longitude + ",";
            cnt++;
        }
        if (!coordsData.equals("")) {
            ResourceLoader.writeLog("navicoords", coordsData);
        }
    }

    /**
     * 设置用户途经点
     *
     * @param points 途经点
     */
    public void setBusUserPoints(List<LatLng> points) {
        if (busRouteHelper != null) {
            busRouteHelper.setBusUserPoints(points);
        }
    }

    /**
     * 获取当前的车道线信息
     *
     * @return ArrayList
     */
    public ArrayList<EventInfo> getLaneInfos() {
        // Returns the stored list itself, which is the shallow copy made in dispatchLaneInfos, or
        // null before any lane data arrives.
        return this.laneInfos;
    }

    /**
     * 通过路线匹配换算点索引
     *
     * @param index
     * @return int
     */
    public int matchPointIndex(int index, LatLng pt) {
        // Without a matcher or a current route, the index is returned unchanged.
        if (routeMatcher != null && naviRouteCurrent != null) {
            return routeMatcher.getMatchedIndex(naviRouteCurrent.getRouteId(), index, pt);
        }
        return index;
    }

    /**
     * 释放导航资源
     */
    public void onDestroy() {
        // Drops queued messages so that events posted before teardown do not reach listeners.
        // Listeners, routes and the engine are left as they are, so later engine callbacks can
        // still post new messages.
        eventHandler.removeMessages(1001);
        eventHandler.removeMessages(1002);
        eventHandler.removeMessages(1003);
        eventHandler.removeMessages(1004);
        eventHandler.removeMessages(1005);
        eventHandler.removeMessages(1006);
        eventHandler.removeMessages(1007);
        eventHandler.removeMessages(1008);
        eventHandler.removeMessages(1009);

        eventHandler.removeMessages(1010);
        eventHandler.removeMessages(1011);
        eventHandler.removeMessages(1012);
        eventHandler.removeMessages(1013);
        eventHandler.removeMessages(1014);
        eventHandler.removeMessages(1015);
        eventHandler.removeMessages(1018);
        eventHandler.removeMessages(1019);
        eventHandler.removeMessages(1020);
        eventHandler.removeMessages(1021);

        eventHandler.removeMessages(1022);
        eventHandler.removeMessages(1024);
        eventHandler.removeMessages(1025);
        eventHandler.removeMessages(1026);
        eventHandler.removeMessages(1029);
        eventHandler.removeMessages(1030);
        eventHandler.removeMessages(1033);
        eventHandler.removeMessages(1035);

        eventHandler.removeMessages(1036);
        eventHandler.removeMessages(1037);

        eventHandler.removeMessages(2001);
        eventHandler.removeMessages(4001);
    }

    /**
     * 计算两点之间的距离
     * @param c1
     * @param c2
     * @return int
     */
    public int calcDistance(LatLng c1, LatLng c2) {
        return (int) GreatCircleUtils.distance(c1, c2);
    }

    /**
     * 获取Application的Context对象
     * @return
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * Maps 1, 2 and 3 to 0, 1 and 2 and keeps 4 as 4; any other value, including 0 and negatives,
     * becomes 3.
     */
    private int convertLevel(int value) {
        switch (value) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 4;
            default:
                return 3;
        }
    }

    public String getVersion() {
        return "0.1.9";
    }

    public void onStatusUpdate(String name, int status, String desc) {
    }

    /**
     * Receives the engine's callbacks. It keeps the last route id, location and match point so
     * flushPendingUpdate can replay them once route matching turns on, and the last attached fix
     * for when the latest fix is off the route. Most callbacks only wrap their arguments in a
     * Message for eventHandler.
     */
    class NaviEventDispatcher implements MapListener {
        private String routeId;
        private BindCarResult lastLocation;
        private RouteMatchInfo lastMatch;

        //最近一次吸附成功的位置
        private BindCarResult lastFixedLocation;

        private NaviEventDispatcher() {
        }

        /**
         * True only when a location has been seen and it was not attached to the route.
         */
        public boolean isOffRouteMatched() {
            return lastLocation != null && !lastLocation.isAttached;
        }

        public void flushPendingUpdate() {
            // Replays only if the stored route id still equals the current route's id.
            if (StringUtil.isEmpty(routeId) || naviRouteCurrent == null || !routeId.equals(naviRouteCurrent.getRouteId())) {
                return;
            }

            // The replay goes through onUpdateMapView with forceUpdate false, so the index
            // remapping runs again now that routeMatchEnabled is set.
            if ((lastLocation != null) && (lastMatch != null)) {
                onUpdateMapView(routeId, lastLocation, lastMatch, false);
            }

            //当前不是吸附点时，补发最近一次吸附点
            if (lastLocation == null || !lastLocation.isAttached) {
                // When the latest fix is off the route, the last attached fix is sent under code
                // 4001 so the map still has a position on the route.
                if (lastFixedLocation != null) {
                    NavigationAttachResult tmpResult = new NavigationAttachResult();
                    {
                        tmpResult.attached = new LatLng(lastFixedLocation.attachedPoint);
                        tmpResult.direction = lastFixedLocation.bearing;
                        tmpResult.isValidAttach = lastFixedLocation.isAttached;
                        tmpResult.location = new LatLng(lastFixedLocation.location);
                        tmpResult.prePointIndex = lastFixedLocation.attachIndex;
                        tmpResult.velocity = lastFixedLocation.velocity;
                    }
                    // originalPointIndex keeps the engine's raw index from before any remapping.
                    tmpResult.orignalPrePointIndex = tmpResult.prePointIndex;
                    //路线匹配后换算点索引
                    if (routeMatchEnabled && routeMatcher != null) {
                        tmpResult.prePointIndex = routeMatcher.getIndex(tmpResult.prePointIndex);
                    }

                    if (!StringUtil.isEmpty(routeId) && naviRouteCurrent != null && routeId.equals(naviRouteCurrent.getRouteId())) {
                        Message msg = eventHandler.obtainMessage();
                        msg.obj = tmpResult;
                        msg.what = 4001;
                        eventHandler.sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onUpdateMapView(String pathId, BindCarResult location, RouteMatchInfo matchResult, boolean forceToUpdate) {
            HWLog.i("NavigationEasyManager", "onUpdateMapView");
            // An update for any other route also forgets the last attached fix, so a replay never
            // shows a position from an earlier route.
            if (StringUtil.isEmpty(pathId) || naviRouteCurrent == null || !pathId.equals(naviRouteCurrent.getRouteId())) {
                lastFixedLocation = null;
                return;
            }

            // Stored before the message is built, so flushPendingUpdate can resend exactly this
            // update.
            this.routeId = pathId;
            this.lastLocation = location;
            this.lastMatch = matchResult;
            // Only attached fixes replace lastFixedLocation.
            if (location != null && location.isAttached) {
                lastFixedLocation = location;
            }

            MapUpdateEvent data = new MapUpdateEvent();
            if (location != null) {
                NavigationAttachResult tmpResult = new NavigationAttachResult();
                {
                    // Coordinates are copied, so listeners never share LatLng objects with the
                    // engine.
                    tmpResult.attached = new LatLng(location.attachedPoint);
                    tmpResult.direction = location.bearing;
                    tmpResult.isValidAttach = location.isAttached;
                    tmpResult.location = new LatLng(location.location);
                    tmpResult.prePointIndex = location.attachIndex;
                    tmpResult.velocity = location.velocity;
                    tmpResult.shapeOffset = location.shapeOffset;
                }
                tmpResult.orignalPrePointIndex = tmpResult.prePointIndex;
                //路线匹配后换算点索引
                if (routeMatchEnabled && routeMatcher != null) {
                    tmpResult.prePointIndex = routeMatcher.getIndex(tmpResult.prePointIndex);
                }
                data.location = tmpResult;
            }

            if (matchResult != null) {
                MatchedPoint tmpPoint = new MatchedPoint();
                {
                    tmpPoint.shapeOffset = matchResult.shapeOffset;
                    tmpPoint.intersection = matchResult.intersection;
                    tmpPoint.pointIndex = matchResult.pointIndex;
                    tmpPoint.segmentIndex = matchResult.segmentIndex;
                    tmpPoint.type = matchResult.type;
                }

                // The match point's index is remapped the same way as the location's, but no raw
                // copy of it is kept.
                if (routeMatchEnabled && routeMatcher != null) {
                    tmpPoint.pointIndex = routeMatcher.getIndex(tmpPoint.pointIndex);
                }

                data.matchedPoint = tmpPoint;
            }
            data.forceUpdate = forceToUpdate;
            if (StringUtil.isEmpty(this.routeId) || naviRouteCurrent == null || !this.routeId.equals(naviRouteCurrent.getRouteId())) {
                return;
            }
            Message msg = eventHandler.obtainMessage();
            msg.obj = data;
            msg.what = 1001;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onUpdateTurnIcon(String sdkServiceCode, int ttsMode, long[] segments) {
            // Mode 0 is sent as 1; every other value passes through.
            if (ttsMode == 0) {
                ttsMode = 1;
            }
            android.os.Message msg = eventHandler.obtainMessage();
            msg.arg1 = ttsMode;
            Bundle data = new Bundle();
            data.putLongArray("sections", segments);
            msg.setData(data);
            msg.what = 1004;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onUpdateRoadName(String sdkServiceCode, String text) {
            Message msg = eventHandler.obtainMessage();
            msg.obj = text;
            msg.what = 1005;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onUpdateTurnDistance(String sdkServiceCode, int remainingDis) {
            Message msg = eventHandler.obtainMessage();
            msg.arg1 = remainingDis;
            msg.what = 1006;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onUpdateRouteLeftDistance(String sdkServiceCode, int remainingTime) {
            Message msg = eventHandler.obtainMessage();
            msg.arg1 = remainingTime;
            msg.what = 1007;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onShowGuidePanel(String sdkServiceCode) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1008;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onHideGuidePanel(String sdkServiceCode) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1009;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onShowCrossingEnlargement(String sdkServiceCode, Drawable lineIcon, int remainDis) {
            Message msg = eventHandler.obtainMessage();
            msg.obj = lineIcon;
            msg.arg1 = remainDis;
            msg.what = 1010;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onHideCrossingEnlargement(String sdkServiceCode) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1011;
            eventHandler.sendMessage(msg);
        }

        /**
         * The lane image is composed on the engine's calling thread before posting, so a slow icon
         * load delays this callback rather than the handler thread.
         */
        @Override
        public void onShowLaneInfo(String sdk_service_code, LaneInfo laneDesc) {
            NavigationLaneDescriptor descriptor = new NavigationLaneDescriptor();
            descriptor.arrowType = laneDesc.arrowType;
            // nameText holds the lane type string and laneCount its length; laneCount keeps its
            // default when the string is null.
            descriptor.nameText = laneDesc.nameText;

            if (laneDesc.nameText != null) {
                descriptor.laneCount = laneDesc.nameText.length();
            }
            descriptor.laneType = laneDesc.laneType;
            descriptor.linkId = laneDesc.linkId;
            descriptor.point = new LatLng(laneDesc.point);
            descriptor.startIndex = laneDesc.startIndex;

            //生成车道线bitmap
            descriptor.icon = laneInfoHelper.createLaneIcon(laneDesc);

            android.os.Message msg = eventHandler.obtainMessage();
            msg.obj = descriptor;
            msg.what = 1012;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onHideLaneInfo(String sdk_service_code, LaneInfo laneDesc) {
            NavigationLaneDescriptor descriptor = new NavigationLaneDescriptor();
            if (laneDesc.nameText != null) {
                descriptor.laneCount = laneDesc.nameText.length();
            }
            descriptor.linkId = laneDesc.linkId;
            // laneType carries the count of missing lane icons from the last onShowLanes here, not
            // a lane type.
            descriptor.laneType = laneInfoHelper.getNotFoundLaneNum();

            android.os.Message msg = eventHandler.obtainMessage();
            msg.what = 1013;
            msg.obj = descriptor;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onShowCamera(String sdkServiceCode, ArrayList<CameraPoint> cameraItems) {

            // Cameras that are null or have no point are skipped, so the posted list can be
            // shorter than cameraItems, or empty.
            ArrayList<NavigationCameraDescriptor> descriptors = new ArrayList<NavigationCameraDescriptor>();

            int count = cameraItems.size();
            for (int i = 0; i < count; i++) {
                CameraPoint cameraInfo = cameraItems.get(i);
                if (cameraInfo == null) {
                    continue;
                }

                NavigationCameraDescriptor descriptor = new NavigationCameraDescriptor();
                descriptor.eyeType = cameraInfo.eyeType;
                descriptor.speed = cameraInfo.speed;
                if (cameraInfo.mapPoint == null) {
                    continue;
                }
                descriptor.enabledFlag = cameraInfo.enabledFlag;
                descriptor.mapPoint = new LatLng(cameraInfo.mapPoint);
                descriptors.add(descriptor);
            }

            android.os.Message msg = eventHandler.obtainMessage();
            msg.obj = descriptors;
            msg.what = 1014;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onGpsStateChanged(boolean isOffRoute) {
            android.os.Message msg = eventHandler.obtainMessage();
            msg.obj = isOffRoute;
            msg.what = 2001;
            eventHandler.sendMessage(msg);
        }

        /**
         * This method and the other empty ones below do nothing, so those engine events are not
         * forwarded to any listener.
         */
        public void onFutureRoadNames(int mapEyeCnt, String futureRouteRoadNames) {
        }

        @Override
        public void onNetworkStateChanged(boolean isOnline) {

        }

        @Override
        public void onUpdateLaneState(int showCount, LaneInfo descriptor) {

        }

        /**
         * Always returns null.
         */
        @Override
        public byte[] transformData(byte[] rawRouteBuffer) {
            return null;
        }

        @Override
        public void onHideCamera(String sdkServiceCode) {
            android.os.Message msg = eventHandler.obtainMessage();
            msg.what = 1015;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onCameraPassed(String sdkServiceCode, CameraPoint cameraInfo) {
            // Posts under 1015 like onHideCamera, so the handler runs both hide callbacks; here
            // the descriptor carries the camera's type, speed and point.
            android.os.Message msg = eventHandler.obtainMessage();
            NavigationCameraDescriptor descriptor = new NavigationCameraDescriptor();
            descriptor.eyeType = cameraInfo.eyeType;
            descriptor.speed = cameraInfo.speed;
            descriptor.mapPoint = new LatLng(cameraInfo.mapPoint);

            msg.obj = descriptor;
            msg.what = 1015;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onDisplayModeChanged(int mode) {

        }

        public void onDeviceState(long deviceState, String deviceMsg) {

        }

        public void onRecalculateStart() {

        }

        public void onRecalculateSuccess() {

        }

        public void onGuideStateChanged(boolean arg0) {

        }

        public void onRecalculateFail() {

        }

        public void onRecalculateCancel() {

        }

        public void onNaviStopped() {


        }

        @Override
        public boolean handleData(String text, byte[] data, int type, boolean sdkTtsControl) {
            return false;
        }

        @Override
        public int[] getVisibleRange() {
            return null;
        }

        @Override
        public void onShowVectorEnlargement(String sdkServiceCode, Drawable drawable) {
            android.os.Message msg = eventHandler.obtainMessage();
            msg.obj = drawable;
            msg.what = 1018;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onHideVectorEnlargement(String sdkServiceCode) {
            android.os.Message msg = eventHandler.obtainMessage();
            msg.what = 1019;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onArriveDestination(String sdkServiceCode, NavArrivedEventBackInfo info) {
            android.os.Message msg = eventHandler.obtainMessage();
            msg.what = 1020;
            msg.obj = info;
            eventHandler.sendMessage(msg);
        }

        public void onNaviStarted() {

        }

        @Override
        public void onArriveBasicRouteDest() {

        }

        /**
         * Returns 1 as soon as the prompt is queued; listeners get the prompt later, on the
         * handler thread.
         */
        @Override
        public int onVoicePrompt(VoicePrompt prompt) {
            android.os.Message msg = eventHandler.obtainMessage();
            msg.obj = prompt;
            msg.what = 1024;
            eventHandler.sendMessage(msg);
            return 1;
        }

        @Override
        public void onPassCrossing() {


        }

        /**
         * Stored directly, without a message, on the engine's calling thread.
         */
        @Override
        public void onUpdateLeftTime(String sdk_service_code, int left_time) {
            leftTime = left_time;
        }

        @Override
        public NavHeader getNavHeader() {
            return null;
        }

        @Override
        public void onUpdateTips(String sdkServiceCode, String text) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1033;
            msg.obj = text;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onPostLostVoicesInfo(NavLostVoicesInfo voicesInfo) {
        }

        @Override
        public void onUpdateNextRoadName(String sdkServiceCode, String text) {

        }

        public void onRoadNameText(String sdkServiceCode, String text) {
        }

        @Override
        public void onPassPassed(String sdkServiceCode, NavArrivedEventBackInfo info) {
            android.os.Message msg = eventHandler.obtainMessage();
            msg.obj = info;
            msg.what = 1035;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onRouteRefresh() {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1036;
            eventHandler.sendMessage(msg);
        }

        public void onTrafficMessage(String sdkServiceCode) {

        }

        /**
         * Posts under 1037, which the handler sends to the navigation listeners, not to
         * ttsListener.
         */
        @Override
        public void postTtsStrToAiServer(String str) {
            Message msg = eventHandler.obtainMessage();
            msg.obj = str;
            msg.what = 1037;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onShowPassPointVerify() {

        }

        @Override
        public void onHidePassPointVerify() {
        }

        public void onNaviMessage(String arg0) {


        }

		public void onRouteStateChanged(boolean arg0) {

		}

        public void onServiceMessage(String arg0) {

        }

        public void onVoiceStateChanged(boolean arg0) {

        }

        public void onParallelRoadChanged(boolean arg0) {

        }

        @Override
        public void onTrafficLightInfo(int arg0, TrafficLightInfo arg1) {
        }

        public void onSpeedLevelChanged(int arg0) {

        }

        public void onTrafficLevelChanged(int arg0) {

        }

        public void onServiceAreaImage(String sdkServiceCode, Drawable cachedDrawable) {

        }

        @Override
        public void onUpdateTrafficSection(int arg0, NavTrafficSection arg1) {

        }

        public void onZoomImage(boolean zoomIn, Drawable cachedDrawable) {

        }

        @Override
        public void onAccidentEventChanged(boolean feedbackResult, AccidentEvent event) {

        }

        @Override
        public void onClickBlockBubble(ClickBlockBubbleParam param) {
        }

        @Override
        public void onRegulationEvent(boolean zoomIn, RegulationEvent cameraItem) {
        }

        @Override
        public void onEventInfo(EventInfo eventInfo,int index) {
        }

        @Override
        public void onUpdateSpeedCamera(boolean flag, int eleId, CameraPoint cameraInfo) {
        }

        @Override
        public void onShowHighwayFacility(String sdkServiceCode, ArrayList< NavHighwayFacility > highwayFacilities) {
        }

        @Override
        public void onUpdateHighwayFacility(String sdkServiceCode, ArrayList< NavHighwayFacility > highwayFacilities) {
        }

        public void onDisplayStateChanged(boolean showing, int measure, int algae) {
        }

        @Override
        public void onMissionInfo(NaviMissionListener.MissionEvent missionEvent) {
        }

        @Override
        public void onMjoLinkInfo(ArrayList< DidiMapExt.MJOLinkInfo > safeInfo) {

        }

        @Override
        public void onReceiveData(String str, byte[] data, boolean status) {

        }

        public void onPassPointIndex(String str, int passId) {
        }

        @Override
        public void onSpaceTimeUpdate(SafetyInfo info,int type) {

        }

        @Override
        public void onTrafficEvent(TrafficEventRoutePoint trafficEvent) {
        }

        @Override
        public void onDriverYaw(DriverYawReason reason) {
        }

        @Override
        public void onUpdateTrafficSegments(NavTrafficSectionSegments trafficSectionSegments) {
        }

        @Override
        public void onAccidentEventState(AccidentEvent event, int status) {
        }

        @Override
        public void onNoParkEvent(NoParkEvent hintInfo) {
        }

        public void onStatusText(boolean flag, String text) {
        }

        @Override
        public void onUpdateSpeedInfo(NavSpeedInfo info) {
        }

        @Override
        public void onUpdateCameras(ArrayList<CameraPoint> cameraItems) {
        }

        public void onRouteStatus(String str, boolean status) {
        }

        @Override
        public void onDisplayTrafficAccidentDialog(AccidentEvent event, boolean show) {
        }

        @Override
        public void onDisplayTrafficCause(TrafficCauseInfo info) {
        }

        // Engine events this manager does not forward.
        @Override public void onContinuousTurn(long index, String roadName) {}
        @Override public void onUpdateStatusText(String text, int value) {}
        @Override public void onUpdatePassedDistance(String routeId, int distance) {}
        @Override public void onLightModeChanged(int mode) {}
        @Override public void onViewModeChanged(int mode) {}
        @Override public void onShowFullView() {}
        @Override public void onHideFullView() {}
        @Override public void onPassPointReached() {}
        @Override public void onShowRoadEvent(String eventKey, String roadName) {}
        @Override public void onHideRoadEvent(String eventKey, String roadName) {}
        @Override public void onParallelRoad(boolean show, int roadType, int confidence) {}
        @Override public void onRouteRecommendChanged(boolean state) {}
        @Override public void onShowMessage(String text) {}
        @Override public void onHideMessage() {}
        @Override public void onUpdateMessage(int type, String text) {}
        @Override public void onMjoVisibilityChanged(boolean show) {}
        @Override public void onHideHighwayFacility(String routeId) {}
        @Override public void onContentResult(boolean success, String content) {}
        @Override public void onUpdateRouteTag(String tag, boolean enabled) {}
        @Override public void onBottomCardChanged(boolean show) {}
        @Override public void onAutoZoomChanged(boolean enabled) {}
        @Override public void onStreetViewOfDest(boolean show, Drawable drawable) {}
        @Override public void onHideStreetViewOfDest() {}
        @Override public void onStreetViewOfBoardingPoint(String picUrl, Drawable drawable) {}
        @Override public void onHideStreetViewOfBoardingPoint() {}
        @Override public void onRouteIdSwitch(String routeId) {}
    }


}
