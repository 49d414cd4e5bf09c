/*
 * Declares one engine's whole surface in a single interface: route search and choice, start and
 * stop of real and simulated guidance, map camera and overlay settings, location input, voice
 * control and listener registration. Search results arrive through listeners set here: route
 * searches report to a SearchRouteCallback, parallel-road searches to a LostListener and pushed
 * traffic to a TrafficForPushListener. Config2, TraverParam and TraverCallback declare no members
 * here and only carry values between these calls. One example is the Config2 that onFinishToSearch
 * hands over and setConfig accepts.
 */
package com.fenrano.api;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.fenrano.api.NaviController.NavigationRequestStateCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A navigation engine view: route search, guidance and its listeners, as the logging wrappers
 * (NavigationWrapperSingle, NavigationWrapperV3) forward it and a NavigationProvider creates it.
 */
public interface Navigation {
    /** Engine configuration handed along with a route calculation result. */
    class Config2 {
    }

    /** Hears a route search start and finish (routes null on failure, with the reason in the message). */
    interface SearchRouteCallback {
        void onBeginToSearch();

        /**
         * Because routes can be null, test it before iterating or calling size on it.
         */
        void onFinishToSearch(ArrayList<NaviRoute> routes, String message, Config2 config);

        /** The retried search gave up; nothing to do for a hearer that waits only for the finish. */
        default void onRetryFail() {
        }
    }

    /** Hears the parallel-road (main/side road) searches while the driver may have left the route. */
    interface LostListener {
        void onParallelRoadStart();

        void onParallelRoadCancel();

        void onParallelRoadEnd();

        void onParallelRoadStatus(int toastBehavior);

        void onParallelRoadsFound(ArrayList<NaviRoute> routes, String errorCode);

        /**
         * Takes the same arguments as onParallelRoadsFound plus the first flag; LostListener gives
         * neither a default, so every implementation supplies both.
         */
        void onParallelRoadsFoundWithFlag(ArrayList<NaviRoute> routes, String errorCode, boolean first);

        void onFinishParallelRoad(ArrayList<NaviRoute> routes, String errorCode);

        void onParallelRoadFail();
    }

    /** Takes pushed traffic data for a route; returns whether it handled it. */
    interface TrafficForPushListener extends com.fenrano.api.TrafficForPushListener {
        /**
         * Within Navigation the bare name TrafficForPushListener resolves to this nested type, so
         * setTrafficForPushListener accepts only Navigation.TrafficForPushListener; an object
         * implementing just the top-level interface of the same name will not fit.
         */
        boolean onTrafficPush(long routeId, byte[] data);
    }

    /** Parameters of a trip-sharing (traver) id. */
    class TraverParam {
    }

    /** Hears the outcome of setting a trip-sharing (traver) id. */
    interface TraverCallback {
    }

    /**
     * Takes the same naviFullScreenTag argument as SwitchToRoadType.
     */
    void FullScreen2D(int naviFullScreenTag);

    void setMapView(MapView mapView);

    void setTtsListener(TtsListener ttsListener);

    void setStartPosition(GpsLocation startLocation);

    void setDestinationPosition(LatLng des);

    boolean simulateNavi();

    void stopSimulateNavi();

    /**
     * startNavi and simulateNavi return a boolean, while stopNavi and stopSimulateNavi return
     * nothing.
     */
    boolean startNavi();

    void stopNavi();

    void resumeCalcuteRouteTaskStatus();

    void stopCalcuteRouteTask();

    void SwitchToRoadType(int index, int naviFullScreenTag);

    void setTestData(byte[] data);

    void setLostListener(LostListener lostListener);

    void setNavigationRequestStateCallback(NavigationRequestStateCallback callback);

    /**
     * startExtraRoutesearch takes its own SearchRouteCallback on each call, separate from the one
     * set here.
     */
    void setSearchRouteCallbck(SearchRouteCallback callback);

    RouteRequestHandler getRouteDownloader();

    void setRouteDownloader(RouteRequestHandler routeRequestHandler);

    void setDefaultRouteDownloader(RouteRequestHandler routeRequestHandler);

    void setMultipleRoutes(boolean multipleRoutes);

    void setNaviCallback(NaviCallback callback);

    void setDidiDriverPhoneNumber(String didiDriverPhoneNumber);

    void setDidiOrder(OrderRecord didiOrder);

    /**
     * The overload without requestType leaves the request type to the implementation.
     */
    boolean calculateRoute(int requestType);

    boolean calculateRoute();

    void setCarMarkerBitmap(CarMarkerBitmap carbitmaps);

    void showCarMarkerInfoWindow(DidiMap.d infoWindowAdapter);

    void hideCarMarkerInfoWindow();

    void setNavOverlayVisible(boolean visible);

    void zoomToLeftRoute(List<LatLng> routpoints, List<RouteElement> elements);

    /**
     * Same as the two-list form plus a paddingLevel; the no-argument form takes neither points nor
     * elements.
     */
    void zoomToLeftRoute(List<LatLng> routpoints, List<RouteElement> elements, int paddingLevel);

    void zoomToLeftRoute();

    void zoomToNaviRoute();

    void zoomToLeftRoute2D();

    void zoomtoLevel(int level);

    void showNaviOverlay(boolean show);

    void setConfig(Config2 config);

    void setNaviRoute(NaviRoute route);

    NaviRoute getCurrentRoute();

    long getNaviDestinationId();

    boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng sPoint, LatLng ePoint, float fLimitTime, boolean bAvoidHighWay, boolean bAvoidFee, boolean bStrDistance, boolean bMulti, List<LatLng> list, int naviParamsSchemeId);

    /**
     * Same first nine arguments, in the same order, as the overload above, which adds
     * naviParamsSchemeId as a tenth.
     */
    boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng sPoint, LatLng ePoint, float fLimitTime, boolean bAvoidHighWay, boolean bAvoidFee, boolean bStrDistance, boolean bMulti, List<LatLng> list);

    void setmManualFullScreen(boolean isFullScreen);

    int getRouteABTest();

    void dynamicRouteChoose();

    void chooseNewRoute();

    void chooseOldRoute();

    void setDynamicRouteState(boolean enable);

    void setDynamicRouteListener(DynamicRouteListener listener);

    void setNaviMissionListener(NaviMissionListener listener);

    /**
     * naviMissionDialogShow and naviMissionDialogDisMiss, with setNaviMissionListener, are
     * declared on NavigationOverlay too, so an implementation can forward them there.
     */
    void naviMissionDialogShow(long missionId);

    void naviMissionDialogDisMiss();

    void setAutoChooseNaviRoute(boolean enable);

    void removeNavigationOverlay();

    void setMarkerOvelayVisible(boolean visible);

    int getNaviBarHight();

    boolean IsMandatoryLocalNav();

    /**
     * Parameter names run top, right, left, bottom here, while NavigationOverlay's method of the
     * same name names them left, top, right, bottom; forward by name, not by position.
     */
    void setNavigationLineMargin(int lineTop, int lineRight, int lineLeft, int lineBottom);

    void setNavigationLineMargin3DOffset(int offsetTop, int offsetRight, int offsetLeft, int offsetBottom);

    void setWayPoints(List<LatLng> points);

    void setAvoidHighway(boolean avoidHighway);

    void setAvoidToll(boolean avoidToll);

    void setVehicle(String vehicle);

    void setShortestTimeOrShortestDist(boolean shortestTime);

    String getVersion();

    int getRemainTime();

    void setKeDaXunFei(boolean enable);

    int getNaviTime();

    void setTrafficData(RouteResult trafficData);

    /**
     * Takes raw pushed bytes, whereas setTrafficData takes an already built RouteResult.
     */
    void setTrafficDataForPush(byte[] rawdata);

    void setNaviBarHighAndBom(int highHeight, int bottomHeight);

    void setNavigationLineWidth(int width);

    void animateToCarPosition();

    void animateToCarPositionAndLevel(int level);

    void setGetLatestLocationListener(LatestLocationListener latestLocationListener);

    LatLng getCarPosition();

    void setCrossingEnlargePictureEnable(boolean enable);

    void setElectriEyesPictureEnable(boolean enable);

    void onStatusUpdate(String provider, int status, String msg);

    /**
     * setDayNight and setRealDayNight both take an isNight flag, so a change to day/night handling
     * may need to touch all three methods.
     */
    boolean isNight();

    /**
     * Location updates enter through this call and onStatusUpdate; locationType and pointsJson
     * travel with each fix.
     */
    void onLocationChanged(GpsLocation location, int locationType, String pointsJson);

    void set3D(boolean is3D);

    void setNaviFixingProportion(float x, float y);

    void setNaviFixingProportion2D(float x, float y);

    void setDebug(boolean debug);

    void onDestroy();

    void setNavigationOverlayEnable(boolean enable);

    void setBusUserPoints(List<LatLng> list);

    void setUserAttachPoints(List<GpsLocation> locations);

    void setOffRouteEnable(boolean enable);

    void setTraverId(boolean on, TraverParam param, TraverCallback callback);

    /**
     * Deprecated form of setTraverId that passes traverId, apiKey and title as separate strings
     * instead of one TraverParam.
     */
    @Deprecated
    void setTraverId(boolean on, String traverId, String apiKey, String title, TraverCallback callback);

    LatLngBounds getRouteBounds(List<LatLng> routList);

    void setZoomToRouteAnimEnable(boolean enable);

    void setAutoSetNaviMode(boolean enable);

    void setOverSpeedListener(OverSpeedListener listener);

    void setMaxNaviLevel(int maxNaviLevel);

    void setMinNaviLevel(int minNaviLevel);

    void setCarMarkerZIndex(float zIndex);

    void setCurRouteNameViewSpaceY(float spaceY);

    void setRoadNameMarkerVisible(boolean isVisible);

    void forcePassNext();

    int getRecentlyPassedIndex();

    /**
     * getRemainingTime and getRemainingDistance take a legIndex, unlike getRemainTime, which takes
     * none.
     */
    int getRemainingTime(int legIndex);

    int getRemainingDistance(int legIndex);

    boolean setPassPointNavMode(int mode);

    void setGuidelineDest(LatLng endLatLng);

    void setGuideInfo(NaviPoi des, String start, CarMarkerBitmap carMarkerBitmap);

    void setSimTickCountCallBack(boolean enable);

    void simTickCountIncrease();

    boolean playMannalVoice();

    void sendActionToNG(int voice_type);

    String getNGVoiceContent(int nLen);

    void setVoiceAssistantState(int type);

    void setTrafficForPushListener(TrafficForPushListener trafficForPushListener);

    boolean calculatePassengerRoute(OrderContext context);

    MatchedLocation getMatchedRouteInfo();

    void notifyBigShow(boolean show, float yScale);

    void setAccidentDialogState(long uin, boolean isShown);

    float getTurnDistancePercent();

    void setTrafficDialogState(long uin, boolean isShown);

    void setDayNight(boolean isNight);

    /**
     * The second flag is named zoomToLeftRoute here but endMarkerVisible on NavigationOverlay's
     * method of the same name, so check its meaning before forwarding.
     */
    void setElementsInDestBestView(Map<RouteElement, Integer> map, boolean zoomToLeftRoute);

    void setRealDayNight(boolean isNight);

    /**
     * Deprecated here, while NavigationOverlay still declares setUseDefaultRes without
     * deprecation.
     */
    @Deprecated
    void setUseDefaultRes(boolean useDefaultRes);
}
