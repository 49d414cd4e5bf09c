/*
 * Turns this navigation engine wrapper into the IDMapNavi interface. Route requests built from
 * coordinates or POIs go through searchNavigationRoute, whose callback keeps the first route and
 * reports the outcome to the registered DMapNaviListeners. startNavi installs a navigation-info
 * listener and a TTS callback on the base class. These turn engine events (location, lanes,
 * cameras, congestion, service areas, arrival) into the listener model and fan them out through
 * dispatchNaviInfo. The paths share the mutable reqParam, the chosen currentRoute, the cached
 * dMapNaviPath and the base class's cachedNavigationData. The intended order is createDMapNavi,
 * add listeners, calculate a route, startNavi, then stopNavi or destroy, which drops every
 * listener.
 */
package com.fenrano.api.nav.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.DiDiMarkerPoint;
import com.didi.nav.sdk.common.data.DiDiTtsText;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationV2;
import com.didi.nav.sdk.common.navigation.ReqParam;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapDrawMarker;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.PageType;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.navigation.TrafficCongestionData;
import com.fenrano.api.DriverRouteParamReq;
import com.fenrano.api.NaviController;
import com.fenrano.api.NavigationAttachResult;
import com.fenrano.api.NavigationCameraDescriptor;
import com.fenrano.api.MatchedPoint;
import com.fenrano.api.NavigationLaneDescriptor;
import com.fenrano.api.NaviRoute;
import com.fenrano.api.DidiLocation;
import com.fenrano.api.DidiLocationManager;
import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.nav.DMapNaviListener;
import com.fenrano.api.nav.IDMapNavi;
import com.fenrano.api.nav.NavigationDelegate;
import com.fenrano.api.nav.ParallelRoadListener;
import com.fenrano.api.nav.enums.DMapNaviParallelRoadStatus;
import com.fenrano.api.nav.enums.ViewMode;
import com.fenrano.api.nav.model.DMapCalcRouteResult;
import com.fenrano.api.nav.model.DMapCarInfo;
import com.fenrano.api.nav.model.DMapExitDirectionInfo;
import com.fenrano.api.nav.model.DMapLaneInfo;
import com.fenrano.api.nav.model.DMapNaviCameraInfo;
import com.fenrano.api.nav.model.DMapNaviCross;
import com.fenrano.api.nav.model.DMapNaviLocation;
import com.fenrano.api.nav.model.DMapNaviPath;
import com.fenrano.api.nav.model.DMapNaviToViaInfo;
import com.fenrano.api.nav.model.DMapServiceAreaInfo;
import com.fenrano.api.nav.model.NaviCongestionInfo;
import com.fenrano.api.nav.model.NaviInfo;
import com.fenrano.api.nav.tts.NaviVoicePlayUtils;
import com.fenrano.api.nav.utils.RouteStrategyUtils;
import com.fenrano.api.RequestIdUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Instances come only from createDMapNavi, because the constructor is private. The factory is
 * where the request parameters, global context and user ticket get set up before the base class is
 * constructed.
 */
public class DiNavigation extends DiDiNavigationV2 implements IDMapNavi {
    /**
     * Single-method callback that dispatchNaviInfo applies once per registered listener. It lets
     * each engine event be written as a short lambda or method reference.
     */
    public interface Function<T> {
        void apply(T t);
    }
    private static final String TAG = "DiNavigation";
    private static final String DIDI_NATIVE = "didi-native";
    private static final int BIZ_TYPE = 1000;
    private static final String SELF_NAVI_TICKET = "YOUR_USER_TICKET";
    private static final int SOURCE_TYPE = 9007;
    /**
     * Copy-on-write lists let onParallelRoad and dispatchNaviInfo iterate a snapshot. A listener
     * added or removed from inside a callback does not disturb the loop in progress.
     */
    private final CopyOnWriteArrayList<ParallelRoadListener> parallelRoadListener = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DMapNaviListener> dMapNaviListeners = new CopyOnWriteArrayList<>();
    /**
     * The same object is handed to the base constructor and mutated by searchNavigationRoute,
     * which sets the way points and the route strategy. Settings from the latest search stay in
     * place until the next one overwrites them.
     */
    private final ReqParam                               reqParam;
    /**
     * Guards the NavigationDelegate registration done in startNavi. stopNavi resets it.
     */
    private boolean hasInitOpenNaviListener = false;
    /**
     * When true, playTts also plays the speech locally. Listeners get the text either way, and the
     * default is listener-only.
     */
    private boolean isUseInnerVoice = false;
    /**
     * Converted form of the engine's current route. It is null until the first onUpdateMapView and
     * is rebuilt there when the route id changes, and onTrafficCongestionChanged reads whatever it
     * holds at that moment.
     */
    private DMapNaviPath dMapNaviPath;
    /**
     * First route of the most recent successful search. startNavi hands it to startNav, so it
     * stays null if no search has succeeded yet.
     */
    private NaviRoute currentRoute;
    private MapDrawMarker mapDrawMarker;
    /**
     * Set by setCarInfo. When it reports a restriction, searchNavigationRoute requests restriction
     * avoidance instead of converting the caller's strategy code.
     */
    private DMapCarInfo carInfo;


    /**
     * Calls the function for each listener in registration order, on the calling thread. Iteration
     * runs over a snapshot, so a listener removed mid-dispatch still receives the current event.
     * With no listeners nothing happens.
     */
    private void dispatchNaviInfo(Function<DMapNaviListener> function) {
        for (DMapNaviListener listener : dMapNaviListeners) {
            function.apply(listener);
        }
    }

    /**
     * Each call builds a fresh ReqParam with a newly generated trip id and the given plate number.
     * Every other request field is fixed here, with no auto navigation and an empty order id.
     */
    public static DiNavigation createDMapNavi(Context context, String carNumber, DidiMap map) {
        ReqParam reqParam = new ReqParam.ReqParamBuilder().autoNav(false)
                .naviEngine(DIDI_NATIVE)
                .orderId("")
                .passengerTraceId("")
                .source(SOURCE_TYPE)
                .bizType(BIZ_TYPE)
                .requestExtendData(false)
                .isDolphin(true)
                .yawResidentialEnable(false)
                .newAccidentBubbleEnable(true)
                .newVecEnlargeMapEnable(false)
                .tripId(RequestIdUtil.generateRequestId())
                .naviPage(1)
                .pageType(PageType.UNKNOWN)
                .plateNumber(carNumber)
                .build();
        // A null map is tolerated here. The zoom and compass controls are simply left as they are,
        // and the marker helper below is still created with that null map.
        if (map != null) {
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
        }
        MapDrawMarker mapDrawMarker = new MapDrawMarker(context, map);
        // The global context and user ticket are set before the constructor call, so they are
        // already in place while the base class initialises.
        HWContextProvider.setContextIfNecessary(context);
        NavigationGlobalInfo.getInstance().setUserTicket(SELF_NAVI_TICKET);
        return new DiNavigation(context, map, reqParam, mapDrawMarker);
    }

    private DiNavigation(Context context, DidiMap didiMap, ReqParam reqParam, MapDrawMarker mapDrawMarker) {
        super(context, didiMap, reqParam, mapDrawMarker);
        // Kept so the search callback can draw way-point and end markers with the same helper the
        // base class received.
        this.mapDrawMarker = mapDrawMarker;
        this.reqParam = reqParam;
    }

    @Override
    public void setCarInfo(DMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    @Override
    public boolean calculateDriveRoute(final List<LatLng> startPoint, final List<LatLng> endPoint, int strategy) {
        // Uses the last known device location as the start. When no location is cached, startParam
        // stays null and the delegated call leaves the start POI without a point.
        DidiLocation location = DidiLocationManager.getInstance(context)
                .getLastLocation();
        List<LatLng> startParam = null;
        if (location != null) {
            startParam = new ArrayList<>();
            startParam.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        return calculateDriveRoute(startParam, startPoint, endPoint, strategy);
    }

    @Override
    public boolean calculateDriveRoute(final List<LatLng> startPoint,
                                       final List<LatLng> endPoint,
                                       final List<LatLng> wayPointList, int strategy) {
        // Only the last element of a non-empty list is used. For example, a start list [A, B]
        // yields B, and a null or empty list leaves the POI's point unset.
        NaviPoi startNaviPoi = new NaviPoi();
        if (startPoint != null && !startPoint.isEmpty()) {
            LatLng startLatLng = startPoint.get(startPoint.size() - 1);
            startNaviPoi.point = new com.didi.map.outer.model.LatLng(startLatLng.latitude,
                    startLatLng.longitude);
        }

        NaviPoi endNaviPoi = new NaviPoi();
        if (endPoint != null && !endPoint.isEmpty()) {
            LatLng endLatLng = endPoint.get(endPoint.size() - 1);
            endNaviPoi.point = new com.didi.map.outer.model.LatLng(endLatLng.latitude, endLatLng.longitude);
        }

        // Stays null for a null or empty list, so the search then sends no way points. Otherwise
        // each coordinate becomes one POI, in list order.
        List<NaviPoi> naviPoiList = null;
        if (null != wayPointList && !wayPointList.isEmpty()) {
            naviPoiList = new ArrayList<>();
            for (LatLng data : wayPointList) {
                NaviPoi naviPoi = new NaviPoi();
                naviPoi.point = new com.didi.map.outer.model.LatLng(data.latitude, data.longitude);
                naviPoiList.add(naviPoi);
            }
        }
        // The result is reported asynchronously through onCalculateRouteSuccess or
        // onCalculateRouteFailure. The true returned below only means the request was handed on,
        // even when navigation is null and no search runs.
        searchNavigationRoute(startNaviPoi, endNaviPoi, naviPoiList, strategy);
        return true;
    }

    @Override
    public boolean calculateDriveRoute(final com.fenrano.api.nav.model.NaviPoi startPoint,
                                       final com.fenrano.api.nav.model.NaviPoi endPoint,
                                       final List<com.fenrano.api.nav.model.NaviPoi> wayPointList, int strategy) {
        // Unlike the coordinate overload, this one also carries the POI id and name. The
        // coordinate is optional, and a null start or end POI yields an empty NaviPoi.
        NaviPoi startNaviPoi = new NaviPoi();
        if (startPoint != null) {
            startNaviPoi.uid = startPoint.getPoiId();
            startNaviPoi.name = startPoint.getName();
            LatLng startLatLng = startPoint.getCoordinate();
            if (startLatLng != null) {
                startNaviPoi.point = new com.didi.map.outer.model.LatLng(startLatLng.latitude,
                        startLatLng.longitude);
            }
        }

        NaviPoi endNaviPoi = new NaviPoi();
        if (endPoint != null) {
            endNaviPoi.uid = endPoint.getPoiId();
            endNaviPoi.name = endPoint.getName();
            LatLng endLatLng = endPoint.getCoordinate();
            if (endLatLng != null) {
                endNaviPoi.point = new com.didi.map.outer.model.LatLng(endLatLng.latitude, endLatLng.longitude);
            }
        }

        List<NaviPoi> naviPoiList = null;
        if (null != wayPointList && !wayPointList.isEmpty()) {
            naviPoiList = new ArrayList<>();
            // Each way point is kept even when it has no coordinate, in which case its point stays
            // null. List order becomes route order.
            for (com.fenrano.api.nav.model.NaviPoi poi : wayPointList) {
                NaviPoi naviPoi = new NaviPoi();
                naviPoi.uid = poi.getPoiId();
                naviPoi.name = poi.getName();
                LatLng latLng = poi.getCoordinate();
                if (latLng != null) {
                    naviPoi.point = new com.didi.map.outer.model.LatLng(latLng.latitude,
                            latLng.longitude);
                }
                naviPoiList.add(naviPoi);
            }
        }

        searchNavigationRoute(startNaviPoi, endNaviPoi, naviPoiList, strategy);

        return true;
    }

    @Override
    public int strategyConvert(boolean congestion,
                               boolean avoidhightspeed,
                               boolean cost,
                               boolean hightspeed,
                               boolean highttolllast,
                               boolean avoidferrry,
                               boolean moneyfirst) {
        // The flag-to-code mapping lives entirely in RouteStrategyUtils. The returned int is the
        // strategy value the calculateDriveRoute overloads accept.
        return RouteStrategyUtils.strategyConvert(congestion, avoidhightspeed, cost,
                hightspeed, highttolllast, avoidferrry, moneyfirst);
    }

    @Override
    public boolean startNavi(int type) {
        // The delegate is registered at most once per navigation session, and stopNavi clears the
        // flag so the next start registers again. Registration happens even when navigation turns
        // out to be null below.
        if (!hasInitOpenNaviListener) {
            NavigationDelegate.setDelegate(context, this);
            hasInitOpenNaviListener = true;
        }
        if (navigation != null) {
            // A new listener object is built and installed on every startNavi call. Each callback
            // converts an engine event and forwards it to the current listeners.
            setNavigationInfoListener(new DiDiNavigationContract.INavigationPresenter.NavigationInfoListener() {
                @Override
                public void onGpsStatusChanged(boolean isOpen, int status) {
                    // Only the numeric status is mapped to the GPS enum; the isOpen flag is not
                    // forwarded.
                    dispatchNaviInfo(item -> item.onGpsSignalChanged(Converter.convertToGpsEnum(status)));
                }

                @Override
                public void onParallelRoad(ParallelRoadInfo info, boolean changed, int targetToType) {
                    // Each parallel-road listener receives its own freshly built status object
                    // wrapping the same engine info.
                    for (ParallelRoadListener parallelRoadListener : parallelRoadListener) {
                        parallelRoadListener.notifyParallelRoad(new DMapNaviParallelRoadStatus(info));
                    }
                }

                @Override
                public void onNaviInfoUpdate(CachedNavigationData info) {
                    // The converted NaviInfo includes the segment, link and point indices that
                    // onUpdateMapView last stored in cachedNavigationData.
                    dispatchNaviInfo(item -> item.onNaviInfoUpdate(convertToNaviInfo(cachedNavigationData)));
                }

                @Override
                public void onShowLaneInfo(int laneDescriptorType, NavigationLaneDescriptor laneDescriptor) {
                    dispatchNaviInfo(item -> item.onShowLaneInfo(new DMapLaneInfo(laneDescriptorType, laneDescriptor, context)));
                }

                @Override
                public void onHideLaneInfo() {
                    dispatchNaviInfo(DMapNaviListener::onHideLaneInfo);
                }

                @Override
                public void onShowCross(BigViewData bigViewData) {
                    dispatchNaviInfo(item -> item.onShowCross(new DMapNaviCross(bigViewData.getBigViewType(), bigViewData.getDrawable())));
                }

                @Override
                public void onHideCross() {
                    dispatchNaviInfo(DMapNaviListener::onHideCross);
                }

                @Override
                public void onOperationStatus(boolean isNeedOperation) {
                    dispatchNaviInfo(item -> item.onOperationStatus(isNeedOperation));
                }

                @Override
                public void onOffRoute(int routeResult) {
                    // Any off-route event is reported as a reroute notice; the routeResult code is
                    // not passed on.
                    dispatchNaviInfo(DMapNaviListener::onReCalculateRouteForYaw);
                }

                @Override
                public void onHideCamera() {
                    // Hiding cameras is signalled by sending null camera info rather than an empty
                    // array.
                    dispatchNaviInfo(item -> item.updateCameraInfo(null));
                }

                @Override
                public void onShowCamera(String TAG, ArrayList<NavigationCameraDescriptor> list) {
                    // Each array holds only its own kind, in list order. For example,
                    // [pressed a, normal b, pressed c] gives shortcuts [a, c] and cameras [b].
                    // An array is dispatched only if it has at least one entry.
                    DMapNaviCameraInfo[] shortcuts = new DMapNaviCameraInfo[list.size()];
                    // Both arrays are sized to the whole list because either kind might fill it.
                    // The unused tail is cut off later with Arrays.copyOf.
                    DMapNaviCameraInfo[] cameras = new DMapNaviCameraInfo[list.size()];
                    boolean hasShortcuts = false;
                    boolean hasCameras = false;
                    int shortcutCount = 0;
                    int cameraCount = 0;

                    for (int i = 0; i < list.size(); i++) {
                        NavigationCameraDescriptor source = list.get(i);
                        if (source.pressedFlag) {
                            shortcuts[shortcutCount] = new DMapNaviCameraInfo(
                                    source.eyeType,
                                    source.speed,
                                    new LatLng(source.mapPoint.latitude, source.mapPoint.longitude));
                            shortcuts[shortcutCount++].setDistance(source.distance);
                            hasShortcuts = true;
                        } else {
                            cameras[cameraCount] = new DMapNaviCameraInfo(
                                    source.eyeType,
                                    source.speed,
                                    new LatLng(source.mapPoint.latitude, source.mapPoint.longitude));
                            cameras[cameraCount++].setDistance(source.distance);
                            hasCameras = true;
                        }
                    }

                    if (hasShortcuts) {
                        // copyOf trims the trailing nulls. For example, three descriptors with two
                        // pressed give a shortcut array of length two.
                        DMapNaviCameraInfo[] shortcutArray = Arrays.copyOf(shortcuts, shortcutCount);
                        dispatchNaviInfo(item -> item.updateIntervalCameraInfo(shortcutArray));
                    }
                    if (hasCameras) {
                        DMapNaviCameraInfo[] cameraArray = Arrays.copyOf(cameras, cameraCount);
                        dispatchNaviInfo(item -> item.updateCameraInfo(cameraArray));
                    }
                }

                @Override
                public void onUpdateMapView(String data, NavigationAttachResult result, MatchedPoint point) {
                    // The cached path is rebuilt in three cases: when none exists, when the
                    // engine's current route id differs from the cached one, or when the
                    // conversion left no steps.
                    if (dMapNaviPath == null) {
                        dMapNaviPath = Converter.convert2NaviPath(navigation.getCurrentRoute());
                        MR2Log.i("lhy", "dMapNaviPath is null; create step size=" + (dMapNaviPath != null && dMapNaviPath.getSteps() != null ? dMapNaviPath.getSteps().size() : "null"));
                    } else if (!TextUtils.equals(navigation.getCurrentRoute().getRouteId(), String.valueOf(dMapNaviPath.getRouteId()))) {
                        dMapNaviPath = Converter.convert2NaviPath(navigation.getCurrentRoute());
                        MR2Log.i("lhy", "dMapNaviPath route changed, step size=" + (dMapNaviPath != null && dMapNaviPath.getSteps() != null ? dMapNaviPath.getSteps().size() : "null"));
                    }
                    // Retries the conversion once more when the first attempt produced null or a
                    // path without steps.
                    if (dMapNaviPath == null || dMapNaviPath.getSteps() == null) {
                        dMapNaviPath = Converter.convert2NaviPath(navigation.getCurrentRoute());
                        MR2Log.i("lhy", "dMapNaviPath get again, step size=" + (dMapNaviPath != null && dMapNaviPath.getSteps() != null ? dMapNaviPath.getSteps().size() : "null"));
                    }
                    // The returned array holds segment, link and point index in that order. They
                    // are stored in cachedNavigationData so that later NaviInfo updates and this
                    // location event report the same position.
                    int linkSegIndex[] = Converter.convert2LinkSegmentIndex(dMapNaviPath, result.prePointIndex);
                    cachedNavigationData.setSegIndex(linkSegIndex[0]);
                    cachedNavigationData.setLinkIndex(linkSegIndex[1]);
                    cachedNavigationData.setPointIndex(linkSegIndex[2]);
                    cachedNavigationData.setAttachResult(result);
                    LatLng naviLatLng = null;
                    // The road-snapped point is preferred when the attach is valid, otherwise the
                    // raw location is used. With neither, no location event is sent, though the
                    // indices above are still stored.
                    if (result.isValidAttach && null != result.attached) {
                        naviLatLng = new LatLng(result.attached.latitude, result.attached.longitude);
                    } else if (null != result.location) {
                        naviLatLng = new LatLng(result.location.latitude, result.location.longitude);
                    }
                    if(null != naviLatLng) {
                        DMapNaviLocation naviLocation = new DMapNaviLocation(naviLatLng, result.locationAccuracy, 0.0, result.direction, 0, result.velocity, result.isValidAttach, result.localTime);
                        naviLocation.setCurStep(linkSegIndex[0]);
                        naviLocation.setCurLink(linkSegIndex[1]);
                        naviLocation.setCurPoint(linkSegIndex[2]);
                        dispatchNaviInfo(item -> item.onLocationChange(naviLocation));
                    }
                }

                @Override
                public void onTrafficGetFinish(NavigationTrafficResult result) {
                    dispatchNaviInfo(DMapNaviListener::onTrafficStatusUpdate);
                }

                @Override
                public void onPassPassed(String message, NavArrivedEventBackInfo info) {
                    // The arrival index comes from the engine's destination number and identifies
                    // which way point was reached.
                    dispatchNaviInfo(item -> item.onArrivedWayPoint(info.getDestNo()));
                }

                @Override
                public void onTrafficCongestionChanged(TrafficCongestionData data) {
                    MR2Log.d(TAG, "onTrafficCongestionChanged data=" + data);
                    // The congestion span arrives as coordinate indices on the route. The cached
                    // dMapNaviPath is used to turn it into the four indices passed to
                    // NaviCongestionInfo.
                    int[] congestionIndex = Converter.findCongestionIndex(dMapNaviPath, data.startCoorIdx, data.endCoorIdx);
                    boolean onRoute = false;
                    // onRoute is true when the last attached point index lies inside the span,
                    // both ends inclusive. With a span of 10 to 20, index 15 or 20 gives true and
                    // 21 gives false; before any attach result it stays false.
                    if (cachedNavigationData.getAttachResult() != null) {
                        int coorIdx = cachedNavigationData.getAttachResult().prePointIndex;
                        if (coorIdx >= data.startCoorIdx && coorIdx <= data.endCoorIdx) {
                            onRoute = true;
                        }
                    }
                    NaviCongestionInfo congestionInfo = new NaviCongestionInfo(
                            congestionIndex[0], congestionIndex[1], congestionIndex[2], congestionIndex[3], onRoute, data.eta, data.eda, data.status
                    );
                    dispatchNaviInfo(item -> item.onUpdateTmcStatus(congestionInfo));
                }

                @Override
                public void onArriveDestination(NavArrivedEventBackInfo info) {
                    dispatchNaviInfo(DMapNaviListener::onArriveDestination);
                }

                @Override
                public void onShowHighwayFacility(ArrayList<NavHighwayFacility> facilities) {
                    // Null or empty facility lists send nothing. Otherwise each facility becomes
                    // one service-area entry, in list order.
                    if (null != facilities && !facilities.isEmpty()) {
                        DMapServiceAreaInfo[] serverAreaInfos = new DMapServiceAreaInfo[facilities.size()];
                        for (int i = 0; i < facilities.size(); i++) {
                            serverAreaInfos[i] = new DMapServiceAreaInfo(facilities.get(i));
                        }
                        dispatchNaviInfo(item -> item.onServiceAreaUpdate(serverAreaInfos));
                    }
                }

                @Override
                public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> facilities) {
                    // Updates produce the same onServiceAreaUpdate event as the initial show, so
                    // listeners cannot tell the two apart.
                    if (null != facilities && !facilities.isEmpty()) {
                        DMapServiceAreaInfo[] serverAreaInfos = new DMapServiceAreaInfo[facilities.size()];
                        for (int i = 0; i < facilities.size(); i++) {
                            serverAreaInfos[i] = new DMapServiceAreaInfo(facilities.get(i));
                        }
                        dispatchNaviInfo(item -> item.onServiceAreaUpdate(serverAreaInfos));
                    }
                }
            });
            // Engine speech is routed through playTts, so local playback and listener text
            // delivery follow the isUseInnerVoice setting.
            setNavTtsCallback(new DiDiNavigationContract.INavigationPresenter.NavTtsCallback() {
                @Override
                public void ttsCallback(DiDiTtsText diDiTtsText) {
                    playTts(diDiTtsText);
                }

                @Override
                public void postTtsStrToAiServer(String s) {

                }
            });
            // Navigation starts on currentRoute from the latest successful search. Type 2
            // additionally starts the simulated location tick, and onStartNavi is dispatched
            // whatever startNav returned.
            boolean result = super.startNav(currentRoute);
            if (type == 2) {
                super.startSimulateLocationTick();
            }
            dispatchNaviInfo(item -> item.onStartNavi(type));
            return result;
        }
        // Reached when the base class has no navigation object. Nothing is dispatched, but the
        // delegate registered above stays set.
        return false;
    }

    @Override
    public void addDMapNaviListener(DMapNaviListener listener) {
        MR2Log.e(TAG, "addDMapNaviListener " + listener);
        // Null listeners and ones already present, judged by equals, are not added again; those
        // calls only log.
        if (listener != null && !dMapNaviListeners.contains(listener)) {
            dMapNaviListeners.add(listener);
        } else {
            MR2Log.i(TAG, "addDMapNaviListener " + listener + " size:" + dMapNaviListeners.size() + " exist");
        }
    }

    @Override
    public void removeDMapNaviListener(DMapNaviListener listener) {
        // Removing a listener that was never added changes nothing; the false result is only
        // logged.
        boolean removeResult = dMapNaviListeners.remove(listener);
        MR2Log.e(TAG, "removeDMapNaviListener=" + listener + " result=" + removeResult
                + " remain size=" + dMapNaviListeners.size());
    }

    @Override
    public void addParallelRoadListener(ParallelRoadListener listener) {
        if (listener != null && !parallelRoadListener.contains(listener)) {
            parallelRoadListener.add(listener);
        }
    }

    @Override
    public void removeParallelRoadListener(ParallelRoadListener listener) {
        boolean removeResult = parallelRoadListener.remove(listener);
        MR2Log.e(TAG, "removeParallelRoadListener=" + listener + " result=" + removeResult
                + " remain size=" + parallelRoadListener.size());
    }

    @Override
    public void switchParallelRoad(int status) {
        MR2Log.e(TAG, "switchParallelRoad " + status);
        // The switch uses the parallel-road info last cached from the engine. Without it, or
        // without a navigation object, the call does nothing.
        final ParallelRoadInfo parallelRoadInfo = cachedNavigationData.getParallelRoadInfo();
        if (parallelRoadInfo != null && navigation != null) {
            switch (status) {
                // Status 1 switches between main road and serving road. Road types 3 and 6 lead to
                // the serving road, and any other type leads to the main road.
                case 1:
                    int roadType = parallelRoadInfo.getRoadType();
                    if (roadType == 3 || roadType == 6) {
                        navigation.switchToRoadType(NavigationAdapter.RoadType.SERVING_ROAD);
                    } else {
                        navigation.switchToRoadType(NavigationAdapter.RoadType.MAIN_ROAD);
                    }
                    return;
                // Status 2 switches between levels: road type 1 goes downstairs and any other type
                // goes upstairs. Control then falls into the default break, and other statuses do
                // nothing.
                case 2:
                    if (parallelRoadInfo.getRoadType() == 1) {
                        navigation.switchToRoadType(NavigationAdapter.RoadType.DOWNSTAIRS);
                    } else {
                        navigation.switchToRoadType(NavigationAdapter.RoadType.UPSTAIRS);
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public DMapNaviPath getNaviPath() {
        if (navigation != null) {
            // A new conversion of the engine's current route is made on each call, separate from
            // the dMapNaviPath cache kept by onUpdateMapView.
            return Converter.convert2NaviPath(navigation.getCurrentRoute());
        }
        return null;
    }

    @Override
    public LongSparseArray<DMapNaviPath> getNaviPaths() {
        if (navigation != null && navigation.getCurrentRoute() != null) {
            LongSparseArray<DMapNaviPath> naviPathLongSparseArray = new LongSparseArray<>();
            // If the engine's route id is not a valid long, the path is stored under key 0.
            long routeId = 0;
            try {
                routeId = Long.parseLong(navigation.getCurrentRoute().getRouteId());
            } catch (Exception e) {
            }

            naviPathLongSparseArray.append(routeId, Converter.convert2NaviPath(navigation.getCurrentRoute()));
            return naviPathLongSparseArray;
        }
        return null;
    }

    @Override
    public void stopNavi() {
        // Listeners are told about the stop before the list is cleared, so current listeners still
        // receive onStopNavi. Afterwards they must be added again for the next session.
        dispatchNaviInfo(DMapNaviListener::onStopNavi);
        NavigationDelegate.setDelegate(context, null);
        hasInitOpenNaviListener = false;
        parallelRoadListener.clear();
        dMapNaviListeners.clear();
        super.stopNav();
    }

    @Override
    public void changeViewMode(ViewMode viewMode) {
        if (navigation != null) {
            // The public ViewMode is translated by convert2ViewMode before being handed to the
            // engine. Without a navigation object the call is ignored.
            navigation.changeNavigationViewModel(convert2ViewMode(viewMode));
        }
    }

    @Override
    public void destroy() {
        // The info listener and TTS callback are detached first, so no engine event reaches this
        // object while stopNavi tears the session down.
        setNavigationInfoListener(null);
        setNavTtsCallback(null);
        stopNavi();
    }

    /**
     * 根据起点、终点和途经点 poi 实施算路
     */
    private void searchNavigationRoute(final NaviPoi startNaviPoi, final NaviPoi endNaviPoi,
                                       final List<NaviPoi> haitunPasswayList, int strategy) {
        // Searches are skipped when the base class has no navigation object, and in that case no
        // listener hears about it.
        com.fenrano.api.nav.utils.MR2Log.i(TAG, " searchNavigationRoute() startNaviPoi：" + startNaviPoi + " endNaviPoi:" +
                endNaviPoi + " wayPoints:" + (haitunPasswayList != null ?
                Arrays.toString(haitunPasswayList.toArray()) : " null"));
        if (navigation == null) {
            return;
        }
        // Writing the way points and strategy into the shared reqParam means they persist for
        // later requests that read it.
        reqParam.setHaitunPasswayList(haitunPasswayList);
        // A restricted car overrides the caller's strategy completely: only restriction avoidance
        // is requested and the strategy code is ignored.
        if (carInfo != null && carInfo.isRestriction()) {
            RouteStrategy routeStrategy = new RouteStrategy();
            routeStrategy.setAvoidRestrict(true);
            reqParam.setRouteStrategy(routeStrategy);
        } else {
            reqParam.setRouteStrategy(RouteStrategyUtils.strategyConvert(strategy));
        }
        // An empty, non-null list gives an empty way-point list rather than null. Each entry
        // copies the point, name and id from its POI.
        List<DriverRouteParamReq.WayPoint> wayPoints = null;
        if (haitunPasswayList != null) {
            wayPoints = new ArrayList<>();
            for (NaviPoi naviPoi : haitunPasswayList) {
                DriverRouteParamReq.WayPoint wayPoint = new DriverRouteParamReq.WayPoint();
                wayPoint.point = naviPoi.point;
                wayPoint.name = naviPoi.name;
                wayPoint.UID = naviPoi.uid;
                wayPoints.add(wayPoint);
            }
        }
        navigation.searchNavigationRoute(
                startNaviPoi, endNaviPoi,
                wayPoints,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV,
                new NaviController.SearchRouteCallback() {
                    @Override
                    public void onRouteSearchEmpty() {

                    }

                    @Override
                    public void onFinishToSearch(SearchRouteResultWrapper searchRouteResultWrapper) {
                        com.fenrano.api.nav.utils.MR2Log.i(TAG, " searchNavigationRoute() onFinishToSearch() result== " + searchRouteResultWrapper);
                        // The result starts with code 0 and the wrapper's error message, or an
                        // empty description when there is no wrapper. Later branches adjust these
                        // fields.
                        DMapCalcRouteResult calcRouteResult = new DMapCalcRouteResult(0);
                        calcRouteResult.setErrorDescription(searchRouteResultWrapper == null ? "" : searchRouteResultWrapper.getErrMessage());
                        // In this branch the ternary always selects "-1", so the error code sent
                        // to listeners is -1.
                        if (searchRouteResultWrapper == null) {
                            com.fenrano.api.nav.utils.MR2Log.i(TAG, " searchNavigationRoute() onFinishToSearch() occur failed due to result or routes is Empty!");
                            int code;
                            try {
                                code = Integer.parseInt(searchRouteResultWrapper == null ? "-1" : searchRouteResultWrapper.getErrMessage());
                            } catch (Exception e) {
                                code = 0;
                            }
                            calcRouteResult.setErrorCode(code);
                            dispatchNaviInfo(item -> item.onCalculateRouteFailure(calcRouteResult));
                            return;
                        }
                        final ArrayList<NaviRoute> routes = searchRouteResultWrapper.getRoutes();
                        if (routes == null || routes.isEmpty()) {
                            com.fenrano.api.nav.utils.MR2Log.i(TAG, " searchNavigationRoute() onFinishToSearch() occur failed due to result or routes is Empty!");
                            int code;
                            // The wrapper's message is used as a numeric code when it parses. A
                            // message of "1003" gives 1003, while text or null gives 0.
                            try {
                                code = Integer.parseInt(searchRouteResultWrapper.getErrMessage());
                            } catch (Exception e) {
                                code = 0;
                            }
                            calcRouteResult.setErrorCode(code);
                            dispatchNaviInfo(item -> item.onCalculateRouteFailure(calcRouteResult));
                            return;
                        }
                        // Storing the first route here is what startNavi later navigates, so a new
                        // successful search replaces the route used by the next start.
                        currentRoute = routes.get(0);
                        // Markers and the guideline destination are set only when the first route
                        // has a non-empty polyline. The end marker goes at the polyline's last
                        // point.
                        if (currentRoute != null && currentRoute.getPoints() != null && !currentRoute.getPoints().isEmpty()) {
                            com.didi.map.outer.model.LatLng end = currentRoute.getPoints().get(currentRoute.getPoints().size() - 1);
                            List<DiDiMarkerPoint> wayPointData = new ArrayList<>();
                            // Way-point markers use the requested positions, not points taken from
                            // the returned route, in request order.
                            if (haitunPasswayList != null) {
                                for (int i = 0; i < haitunPasswayList.size(); i++) {
                                    DiDiMarkerPoint markerPoint = new DiDiMarkerPoint();
                                    markerPoint.position = haitunPasswayList.get(i).point;
                                    wayPointData.add(markerPoint);
                                }
                            }
                            mapDrawMarker.addPassPointMarkers(wayPointData);
                            mapDrawMarker.showEndMarker(end, 70);
                            DiNavigation.super.setGuidelineDest(end);
                        }
                        final int size = routes.size();
                        long[] routeIds = new long[routes.size()];
                        List<DMapNaviPath> naviPathList = new ArrayList<>();

                        for (int i = 0; i < routes.size(); i++) {
                            NaviRoute naviRoute = routes.get(i);
                            try {
                                // A route id that cannot be parsed leaves 0 in its slot. The array
                                // keeps one entry per route, in route order.
                                routeIds[i] = Long.parseLong(naviRoute.getRouteId());
                            } catch (Exception e) {
                                com.fenrano.api.nav.utils.MR2Log.e(TAG, " searchNavigationRoute() onFinishToSearch() routeId parseLong occur Error: " + e);
                            }
                            naviPathList.add(Converter.convert2NaviPath(naviRoute));
                            if (i == 0) { // 只需要做第一条路的处理
                                // Inheritance status, request type, start and end points and error
                                // description come from the first route only. The error
                                // description replaces the wrapper's message set earlier.
                                calcRouteResult.setInheritSuccess(naviRoute.isInheritSuccess());
                                com.didi.map.outer.model.LatLng start = naviRoute.getStartPoint();
                                com.didi.map.outer.model.LatLng end = naviRoute.getEndPoint();
                                final LatLng calcStartLatLng = start == null ? null : new LatLng(start.latitude, start.longitude);
                                final LatLng calcEndLatLng   = end == null ? null : new LatLng(end.latitude, end.longitude);
                                calcRouteResult.setCalcRouteType(naviRoute.getRequestType());
                                calcRouteResult.setStartLatLng(calcStartLatLng);
                                calcRouteResult.setEndLatLng(calcEndLatLng);
                                calcRouteResult.setErrorDescription(naviRoute.getErrorDescription());
                            }
                        }
                        com.fenrano.api.nav.utils.MR2Log.i(TAG, " searchNavigationRoute() onFinishToSearch() search success routes size== " + size);
                        // Listeners get ids and paths for all returned routes, in the same order,
                        // although only the first is stored as currentRoute.
                        calcRouteResult.setRouteId(routeIds);
                        // The end point set above is replaced by the last polyline point of the
                        // first route, or by null when the polyline is missing or empty.
                        List<com.didi.map.outer.model.LatLng> listLatlng = routes.get(0).getPoints();
                        LatLng routeEndLatLng = null;
                        if (listLatlng != null && !listLatlng.isEmpty()) {
                            com.didi.map.outer.model.LatLng pt = listLatlng.get(listLatlng.size() - 1);
                            routeEndLatLng = pt == null ? null : new LatLng(pt.latitude, pt.longitude);
                        }
                        calcRouteResult.setNaviPaths(naviPathList);
                        calcRouteResult.setEndLatLng(routeEndLatLng);
                        // Dispatch happens after every field is filled, so listeners see the final
                        // end point and the complete path list.
                        dispatchNaviInfo(item -> item.onCalculateRouteSuccess(calcRouteResult));
                    }


                    @Override
                    public void onRetryFail() {
                        com.fenrano.api.nav.utils.MR2Log.i(TAG, " searchNavigationRoute() onRetryFail()");
                        // Exhausted retries are reported with the fixed code -101 and a fixed
                        // description, independent of any engine message.
                        DMapCalcRouteResult calcRouteResult = new DMapCalcRouteResult(-101);
                        calcRouteResult.setErrorDescription("超过最大重试时间");
                        dispatchNaviInfo(item -> item.onCalculateRouteFailure(calcRouteResult));
                    }
                });
    }

    /**
     * Wraps raw text and an output type into a speech object and sends it down the same path as
     * engine speech.
     */
    public void playTts(int tts, String content) {
        final DiDiTtsText ttsText = new DiDiTtsText(content);
        ttsText.openSDKOutType = tts;
        playTts(ttsText);
    }

    public void playTts(DiDiTtsText diDiTtsText) {
        // Local playback happens only when enabled. Listeners receive the output type, text and
        // path in either case.
        if (isUseInnerVoice) {
            NaviVoicePlayUtils.playNaviSound(context, diDiTtsText);
        }
        dispatchNaviInfo(listener -> listener.onGetNavigationText(diDiTtsText.openSDKOutType, diDiTtsText.text, diDiTtsText.path));
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        isUseInnerVoice = useInnerVoice;
    }

    /**
     * Values without a matching case fall back to FULL_3D.
     */
    static NavigationAdapter.ViewMode convert2ViewMode(ViewMode mode) {
        switch (mode) {
            case FULL_3D:
                return NavigationAdapter.ViewMode.FULL_3D;
            case FULL_3D_NORTH:
                return NavigationAdapter.ViewMode.FULL_3D_NORTH;
            case FULL_2D:
                return NavigationAdapter.ViewMode.FULL_2D;
        }
        return NavigationAdapter.ViewMode.FULL_3D;
    }

    @Override
    public boolean selectRouteId(long routeId) {
        return false;
    }

    /**
     * Builds a fresh NaviInfo snapshot from cached navigation data. The step, link and point
     * indices are the ones onUpdateMapView stored last.
     */
    static NaviInfo convertToNaviInfo(CachedNavigationData data) {
        NaviInfo info = new NaviInfo();
        info.setPathId(data.getRouteId());
        info.setCurrentRoadName(data.getCurrentRoadName());
        info.setNextRoadName(data.getNextRoadName());
        // Speed is reported as 0 when no speed info is cached.
        info.setCurrentSpeed(data.getNavSpeedInfo() != null ? data.getNavSpeedInfo().getGpsSpeed() : 0);
        info.setPathRetainDistance(data.getDistanceTotalLeft());
        info.setCurStepRetainDistance(data.getDistanceToNextEvent());
        info.setPathRetainTime(data.getTimeTotalLeft());
        info.setRouteRemainLightCount(data.getLightLeftCnt());

        info.setIconType(data.getIconType());
        info.setIconBitmap(data.getNormalStateIcon());
        info.setBigStateIcon(data.getBigStateIcon());
        final String highwayOutRoadName = data.getHighwayOutRoadName();
        final String highwayEnterExit = data.getHighwayEnterExit();
        // Exit info is added only when the out-road name is non-empty. Each of its arrays holds a
        // single element, and the enter-exit text may itself be empty.
        if (!TextUtils.isEmpty(highwayOutRoadName)) {
            info.setExitDirectionInfo(new DMapExitDirectionInfo(new String[]{highwayEnterExit}, new String[]{highwayOutRoadName}));
        }
        info.setCurStep(data.getSegIndex());
        info.setCurLink(data.getLinkIndex());
        info.setCurPoint(data.getPointIndex());
        info.setDirectionText(data.getDirectionText());
        info.setContinueTurnIcon(data.getContinueTurnIcon());
        info.setContinueTurnNextRoadName(data.getNextDirectionRoadname());
        info.setTollStation(data.getTurnDirectionIndex() == 92);
        List<CachedNavigationData.WayPointInfo> wayPointInfoList = data.getWayPointInfo();
        // One via-info entry is built per way point, in list order. When there are none, the field
        // is left unset rather than set to an empty array.
        if (wayPointInfoList != null && !wayPointInfoList.isEmpty()) {
            DMapNaviToViaInfo[] toViaInfos = new DMapNaviToViaInfo[wayPointInfoList.size()];
            for (int i = 0; i < wayPointInfoList.size(); i++) {
                CachedNavigationData.WayPointInfo wayPointInfo = wayPointInfoList.get(i);
                toViaInfos[i] = new DMapNaviToViaInfo(wayPointInfo.viaIndex, wayPointInfo.distance, wayPointInfo.time, wayPointInfo.trafficLightNum);
            }
            info.setToViaInfo(toViaInfos);
        }
        return info;
    }
}
