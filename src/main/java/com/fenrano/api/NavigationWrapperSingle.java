/*
 * Wraps one Navigation implementation behind a single process-wide instance and logs each
 * interface call before handing it on. getInstance creates the wrapper lazily, once, and keeps the
 * first delegate it receives; every later call returns that same wrapper. Most methods first write
 * a line of the form "NavigationWrapperV3Single: name (arg,arg)" to HWLog under the tag "hw". They
 * then call the method of the same name on the delegate with the same arguments and return its
 * result unchanged. The wrapper keeps no navigation state of its own, so any required call order
 * is whatever the delegate needs.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.fenrano.api.NaviController.NavigationRequestStateCallback;

import java.util.List;
import java.util.Map;

public class NavigationWrapperSingle implements Navigation {
    /**
     * Marked volatile because getInstance reads it outside the lock in its first check. The
     * volatile write makes a fully built wrapper visible to those unsynchronized readers, which
     * the double-checked pattern depends on.
     */
    private static volatile NavigationWrapperSingle instance = null;

    /**
     * Assigned once in the constructor and never reassigned. Every forwarding method dereferences
     * it, so if the first getInstance call passes null, those methods throw NullPointerException.
     */
    private final Navigation delegate;

    /**
     * Private, so getInstance is the only way to build a wrapper, and at most one exists per
     * loaded class.
     */
    private NavigationWrapperSingle(Navigation delegate) {
        this.delegate = delegate;
    }

    /**
     * The argument is used only by the call that actually creates the wrapper; later arguments are
     * ignored. For example, getInstance(a) followed by getInstance(b) returns the wrapper over a
     * both times, and b never receives any call.
     */
    public static NavigationWrapperSingle getInstance( Navigation delegate ) {
        // The log line is written before the null check, so it appears for every call. That
        // includes calls whose delegate is discarded, which lets the log show a mismatch between
        // the requested and the held delegate.
        HWLog.i("hw", new StringBuffer("NavigationWrapperV3Single: getInstance (").append(delegate).append(")").toString());
        // This first check runs without the lock, so once the wrapper exists, callers return it
        // without synchronizing.
        if( instance == null ) {
            synchronized (NavigationWrapperSingle.class) {
                // Re-checked under the lock because two threads can both pass the outer check. The
                // second thread to enter sees the instance already set and leaves it, so the first
                // delegate wins.
                if (instance == null) {
                    instance = new NavigationWrapperSingle(delegate);
                }
            }
        }
        return instance;
    }
    /**
     * The int is appended in decimal. For example, FullScreen2D(3) logs
     * "NavigationWrapperV3Single: FullScreen2D (3)" and then calls delegate.FullScreen2D(3).
     */
    @Override
    public void FullScreen2D(int naviFullScreenTag) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: FullScreen2D (").append(naviFullScreenTag).append(")").toString());
        delegate.FullScreen2D(naviFullScreenTag);
    }

    /**
     * Object arguments are appended through String.valueOf, so a null reference is logged as the
     * text "null" and the logging step never throws for it. What null means is left to the
     * delegate.
     */
    @Override
    public void setMapView(MapView mapView) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setMapView (").append(mapView).append(")").toString());
        delegate.setMapView(mapView);
    }

    @Override
    public void setTtsListener(TtsListener ttsListener) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setTtsListener (").append(ttsListener).append(")").toString());
        delegate.setTtsListener(ttsListener);
    }

    @Override
    public void setStartPosition(GpsLocation startLocation) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setStartPosition (").append(startLocation).append(")").toString());
        delegate.setStartPosition(startLocation);
    }

    @Override
    public void setDestinationPosition(LatLng des) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setDestinationPosition (").append(des).append(")").toString());
        delegate.setDestinationPosition(des);
    }

    /**
     * Methods without arguments log a fixed string ending in "()". The boolean from the delegate
     * is returned to the caller as-is and is not written to the log.
     */
    @Override
    public boolean simulateNavi() {
        HWLog.i("hw","NavigationWrapperV3Single: simulateNavi ()");
        return delegate.simulateNavi();
    }

    @Override
    public void stopSimulateNavi() {
        HWLog.i("hw","NavigationWrapperV3Single: stopSimulateNavi ()");
        delegate.stopSimulateNavi();
    }

    @Override
    public boolean startNavi() {
        HWLog.i("hw","NavigationWrapperV3Single: startNavi ()");
        return delegate.startNavi();
    }

    @Override
    public void stopNavi() {
        HWLog.i("hw","NavigationWrapperV3Single: stopNavi ()");
        delegate.stopNavi();
    }

    @Override
    public void resumeCalcuteRouteTaskStatus() {
        HWLog.i("hw","NavigationWrapperV3Single: resumeCalcuteRouteTaskStatus ()");
        delegate.resumeCalcuteRouteTaskStatus();
    }

    @Override
    public void stopCalcuteRouteTask() {
        HWLog.i("hw","NavigationWrapperV3Single: stopCalcuteRouteTask ()");
        delegate.stopCalcuteRouteTask();
    }

    /**
     * Multiple arguments are joined with a comma and no space. For example, SwitchToRoadType(2, 1)
     * logs "NavigationWrapperV3Single: SwitchToRoadType (2,1)".
     */
    @Override
    public void SwitchToRoadType(int index, int naviFullScreenTag) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: SwitchToRoadType (").append(index).append(",").append(naviFullScreenTag).append(")").toString());
        delegate.SwitchToRoadType(index, naviFullScreenTag);
    }

    /**
     * A byte array is appended as an Object, so the log holds the array's default identity text
     * (type and hash), not its bytes. The log cannot show which data was passed; the array itself
     * goes to the delegate untouched.
     */
    @Override
    public void setTestData(byte[] data) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setTestData (").append(data).append(")").toString());
        delegate.setTestData(data);
    }

    @Override
    public void setLostListener(LostListener lostListener) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setLostListener (").append(lostListener).append(")").toString());
        delegate.setLostListener(lostListener);
    }

    @Override
    public void setNavigationRequestStateCallback(NavigationRequestStateCallback callback) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNavigationRequestStateCallback (").append(callback).append(")").toString());
        delegate.setNavigationRequestStateCallback(callback);
    }

    @Override
    public void setSearchRouteCallbck(SearchRouteCallback callback) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setSearchRouteCallbck (").append(callback).append(")").toString());
        delegate.setSearchRouteCallbck(callback);
    }

    /**
     * The returned handler comes straight from the delegate on each call. The wrapper caches
     * nothing, so the result always reflects the delegate's current setting.
     */
    @Override
    public RouteRequestHandler getRouteDownloader() {
        HWLog.i("hw","NavigationWrapperV3Single: getRouteDownloader ()");
        return delegate.getRouteDownloader();
    }

    @Override
    public void setRouteDownloader(RouteRequestHandler routeRequestHandler) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setRouteDownloader (").append(routeRequestHandler).append(")").toString());
        delegate.setRouteDownloader(routeRequestHandler);
    }

    /**
     * Forwarded independently of setRouteDownloader. Which of the two handlers is used is decided
     * by the delegate, not here.
     */
    @Override
    public void setDefaultRouteDownloader(RouteRequestHandler routeRequestHandler) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setDefaultRouteDownloader (").append(routeRequestHandler).append(")").toString());
        delegate.setDefaultRouteDownloader(routeRequestHandler);
    }

    @Override
    public void setMultipleRoutes(boolean multipleRoutes) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setMultipleRoutes (").append(multipleRoutes).append(")").toString());
        delegate.setMultipleRoutes(multipleRoutes);
    }

    @Override
    public void setNaviCallback(NaviCallback callback) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNaviCallback (").append(callback).append(")").toString());
        delegate.setNaviCallback(callback);
    }

    /**
     * Still forwarded despite being deprecated, so callers relying on it see the delegate's
     * behaviour unchanged.
     */
    @Override
    @Deprecated
    public void setUseDefaultRes(boolean useDefaultRes) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setUseDefaultRes (").append(useDefaultRes).append(")").toString());
        delegate.setUseDefaultRes(useDefaultRes);
    }

    @Override
    public void setDidiDriverPhoneNumber(String didiDriverPhoneNumber) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setDidiDriverPhoneNumber (").append(didiDriverPhoneNumber).append(")").toString());
        delegate.setDidiDriverPhoneNumber(didiDriverPhoneNumber);
    }

    @Override
    public void setDidiOrder(OrderRecord didiOrder) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setDidiOrder (").append(didiOrder).append(")").toString());
        delegate.setDidiOrder(didiOrder);
    }

    /**
     * Each calculateRoute overload maps to the same overload on the delegate. The no-argument form
     * does not pick a default requestType here, so any default belongs to the delegate.
     */
    @Override
    public boolean calculateRoute(int requestType) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: calculateRoute (").append(requestType).append(")").toString());
        return delegate.calculateRoute(requestType);
    }

    @Override
    public boolean calculateRoute() {
        HWLog.i("hw","NavigationWrapperV3Single: calculateRoute ()");
        return delegate.calculateRoute();
    }

    @Override
    public void setCarMarkerBitmap(CarMarkerBitmap carbitmaps) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setCarMarkerBitmap (").append(carbitmaps).append(")").toString());
        delegate.setCarMarkerBitmap(carbitmaps);
    }

    @Override
    public void showCarMarkerInfoWindow(DidiMap.d infoWindowAdapter) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: showCarMarkerInfoWindow (").append(infoWindowAdapter).append(")").toString());
        delegate.showCarMarkerInfoWindow(infoWindowAdapter);
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        HWLog.i("hw","NavigationWrapperV3Single: hideCarMarkerInfoWindow ()");
        delegate.hideCarMarkerInfoWindow();
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNavOverlayVisible (").append(visible).append(")").toString());
        delegate.setNavOverlayVisible(visible);
    }

    /**
     * List arguments are logged through their toString. For standard list types this prints every
     * LatLng and element, so a route with thousands of points produces a log line of that size on
     * each call.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> routpoints, List<RouteElement> elements) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: zoomToLeftRoute (").append(routpoints).append(",").append(elements).append(")").toString());
        delegate.zoomToLeftRoute(routpoints, elements);
    }

    /**
     * paddingLevel is appended after both lists and forwarded to the three-argument overload, not
     * folded into the two-argument one.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> routpoints, List<RouteElement> elements, int paddingLevel) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: zoomToLeftRoute (").append(routpoints).append(",").append(elements).append(",").append(paddingLevel).append(")").toString());
        delegate.zoomToLeftRoute(routpoints, elements, paddingLevel);
    }

    /**
     * The no-argument overload passes no points, so the delegate must use whatever route it
     * already holds.
     */
    @Override
    public void zoomToLeftRoute() {
        HWLog.i("hw","NavigationWrapperV3Single: zoomToLeftRoute ()");
        delegate.zoomToLeftRoute();
    }

    @Override
    public void zoomToNaviRoute() {
        HWLog.i("hw","NavigationWrapperV3Single: zoomToNaviRoute ()");
        delegate.zoomToNaviRoute();
    }

    @Override
    public void zoomToLeftRoute2D() {
        HWLog.i("hw","NavigationWrapperV3Single: zoomToLeftRoute2D ()");
        delegate.zoomToLeftRoute2D();
    }

    @Override
    public void zoomtoLevel(int level) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: zoomtoLevel (").append(level).append(")").toString());
        delegate.zoomtoLevel(level);
    }

    @Override
    public void showNaviOverlay(boolean show) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: showNaviOverlay (").append(show).append(")").toString());
        delegate.showNaviOverlay(show);
    }

    @Override
    public void setConfig(Config2 config) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setConfig (").append(config).append(")").toString());
        delegate.setConfig(config);
    }

    @Override
    public void setNaviRoute(NaviRoute route) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNaviRoute (").append(route).append(")").toString());
        delegate.setNaviRoute(route);
    }

    @Override
    public NaviRoute getCurrentRoute() {
        HWLog.i("hw","NavigationWrapperV3Single: getCurrentRoute ()");
        return delegate.getCurrentRoute();
    }

    @Override
    public long getNaviDestinationId() {
        HWLog.i("hw","NavigationWrapperV3Single: getNaviDestinationId ()");
        return delegate.getNaviDestinationId();
    }

    /**
     * All ten arguments are logged in declaration order. The float is printed by Float.toString,
     * so an fLimitTime of 1.5 appears as "1.5".
     */
    @Override
    public boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng sPoint, LatLng ePoint, float fLimitTime, boolean bAvoidHighWay, boolean bAvoidFee, boolean bStrDistance, boolean bMulti, List<LatLng> list, int naviParamsSchemeId) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: startExtraRoutesearch (").append(callback).append(",").append(sPoint).append(",").append(ePoint).append(",").append(fLimitTime).append(",").append(bAvoidHighWay).append(",").append(bAvoidFee).append(",").append(bStrDistance).append(",").append(bMulti).append(",").append(list).append(",").append(naviParamsSchemeId).append(")").toString());
        return delegate.startExtraRoutesearch(callback, sPoint, ePoint, fLimitTime, bAvoidHighWay, bAvoidFee, bStrDistance, bMulti, list, naviParamsSchemeId);
    }

    /**
     * Forwards to the delegate's nine-argument overload. The wrapper does not supply a
     * naviParamsSchemeId, so any default for it is chosen by the delegate.
     */
    @Override
    public boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng sPoint, LatLng ePoint, float fLimitTime, boolean bAvoidHighWay, boolean bAvoidFee, boolean bStrDistance, boolean bMulti, List<LatLng> list) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: startExtraRoutesearch (").append(callback).append(",").append(sPoint).append(",").append(ePoint).append(",").append(fLimitTime).append(",").append(bAvoidHighWay).append(",").append(bAvoidFee).append(",").append(bStrDistance).append(",").append(bMulti).append(",").append(list).append(")").toString());
        return delegate.startExtraRoutesearch(callback, sPoint, ePoint, fLimitTime, bAvoidHighWay, bAvoidFee, bStrDistance, bMulti, list);
    }

    @Override
    public void setmManualFullScreen(boolean isFullScreen) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setmManualFullScreen (").append(isFullScreen).append(")").toString());
        delegate.setmManualFullScreen(isFullScreen);
    }

    /**
     * The int comes back from the delegate and is returned without being logged, like the other
     * getters here.
     */
    @Override
    public int getRouteABTest() {
        HWLog.i("hw","NavigationWrapperV3Single: getRouteABTest ()");
        return delegate.getRouteABTest();
    }

    @Override
    public void dynamicRouteChoose() {
        HWLog.i("hw","NavigationWrapperV3Single: dynamicRouteChoose ()");
        delegate.dynamicRouteChoose();
    }

    @Override
    public void chooseNewRoute() {
        HWLog.i("hw","NavigationWrapperV3Single: chooseNewRoute ()");
        delegate.chooseNewRoute();
    }

    @Override
    public void chooseOldRoute() {
        HWLog.i("hw","NavigationWrapperV3Single: chooseOldRoute ()");
        delegate.chooseOldRoute();
    }

    /**
     * The flag is logged as "true" or "false" and then forwarded; the wrapper does not track the
     * current dynamic-route state.
     */
    @Override
    public void setDynamicRouteState(boolean enable) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setDynamicRouteState (").append(enable).append(")").toString());
        delegate.setDynamicRouteState(enable);
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener listener) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setDynamicRouteListener (").append(listener).append(")").toString());
        delegate.setDynamicRouteListener(listener);
    }

    @Override
    public void setNaviMissionListener(NaviMissionListener listener) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNaviMissionListener (").append(listener).append(")").toString());
        delegate.setNaviMissionListener(listener);
    }

    /**
     * The long id is appended in decimal. For example, 42 logs "naviMissionDialogShow (42)".
     */
    @Override
    public void naviMissionDialogShow(long missionId) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: naviMissionDialogShow (").append(missionId).append(")").toString());
        delegate.naviMissionDialogShow(missionId);
    }

    @Override
    public void naviMissionDialogDisMiss() {
        HWLog.i("hw","NavigationWrapperV3Single: naviMissionDialogDisMiss ()");
        delegate.naviMissionDialogDisMiss();
    }

    @Override
    public void setAutoChooseNaviRoute(boolean enable) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setAutoChooseNaviRoute (").append(enable).append(")").toString());
        delegate.setAutoChooseNaviRoute(enable);
    }

    @Override
    public void removeNavigationOverlay() {
        HWLog.i("hw","NavigationWrapperV3Single: removeNavigationOverlay ()");
        delegate.removeNavigationOverlay();
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setMarkerOvelayVisible (").append(visible).append(")").toString());
        delegate.setMarkerOvelayVisible(visible);
    }

    @Override
    public int getNaviBarHight() {
        HWLog.i("hw","NavigationWrapperV3Single: getNaviBarHight ()");
        return delegate.getNaviBarHight();
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.i("hw","NavigationWrapperV3Single: IsMandatoryLocalNav ()");
        return delegate.IsMandatoryLocalNav();
    }

    /**
     * The parameter order is top, right, left, bottom, and the log keeps that order. For example,
     * (10,20,30,40) logs "(10,20,30,40)", where 20 is the right margin and 30 the left.
     */
    @Override
    public void setNavigationLineMargin(int lineTop, int lineRight, int lineLeft, int lineBottom) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNavigationLineMargin (").append(lineTop).append(",").append(lineRight).append(",").append(lineLeft).append(",").append(lineBottom).append(")").toString());
        delegate.setNavigationLineMargin(lineTop, lineRight, lineLeft, lineBottom);
    }

    /**
     * Uses the same top, right, left, bottom order as setNavigationLineMargin, so values must be
     * passed in that order to reach the right sides.
     */
    @Override
    public void setNavigationLineMargin3DOffset(int offsetTop, int offsetRight, int offsetLeft, int offsetBottom) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNavigationLineMargin3DOffset (").append(offsetTop).append(",").append(offsetRight).append(",").append(offsetLeft).append(",").append(offsetBottom).append(")").toString());
        delegate.setNavigationLineMargin3DOffset(offsetTop, offsetRight, offsetLeft, offsetBottom);
    }

    /**
     * The same list reference is passed on without being copied by the wrapper.
     */
    @Override
    public void setWayPoints(List<LatLng> points) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setWayPoints (").append(points).append(")").toString());
        delegate.setWayPoints(points);
    }

    @Override
    public void setAvoidHighway(boolean avoidHighway) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setAvoidHighway (").append(avoidHighway).append(")").toString());
        delegate.setAvoidHighway(avoidHighway);
    }

    @Override
    public void setAvoidToll(boolean avoidToll) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setAvoidToll (").append(avoidToll).append(")").toString());
        delegate.setAvoidToll(avoidToll);
    }

    @Override
    public void setVehicle(String vehicle) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setVehicle (").append(vehicle).append(")").toString());
        delegate.setVehicle(vehicle);
    }

    @Override
    public void setShortestTimeOrShortestDist(boolean shortestTime) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setShortestTimeOrShortestDist (").append(shortestTime).append(")").toString());
        delegate.setShortestTimeOrShortestDist(shortestTime);
    }

    /**
     * The version string is whatever the delegate reports. The wrapper adds nothing of its own and
     * does not log the returned value.
     */
    @Override
    public String getVersion() {
        HWLog.i("hw","NavigationWrapperV3Single: getVersion ()");
        return delegate.getVersion();
    }

    @Override
    public int getRemainTime() {
        HWLog.i("hw","NavigationWrapperV3Single: getRemainTime ()");
        return delegate.getRemainTime();
    }

    @Override
    public void setKeDaXunFei(boolean enable) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setKeDaXunFei (").append(enable).append(")").toString());
        delegate.setKeDaXunFei(enable);
    }

    @Override
    public int getNaviTime() {
        HWLog.i("hw","NavigationWrapperV3Single: getNaviTime ()");
        return delegate.getNaviTime();
    }

    @Override
    public void setTrafficData(RouteResult trafficData) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setTrafficData (").append(trafficData).append(")").toString());
        delegate.setTrafficData(trafficData);
    }

    /**
     * As with setTestData, the log shows only the array's identity text; the raw bytes go to the
     * delegate unchanged.
     */
    @Override
    public void setTrafficDataForPush(byte[] rawdata) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setTrafficDataForPush (").append(rawdata).append(")").toString());
        delegate.setTrafficDataForPush(rawdata);
    }

    /**
     * Both heights are forwarded together in one call, in the order high then bottom.
     */
    @Override
    public void setNaviBarHighAndBom(int highHeight, int bottomHeight) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNaviBarHighAndBom (").append(highHeight).append(",").append(bottomHeight).append(")").toString());
        delegate.setNaviBarHighAndBom(highHeight, bottomHeight);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNavigationLineWidth (").append(width).append(")").toString());
        delegate.setNavigationLineWidth(width);
    }

    @Override
    public void animateToCarPosition() {
        HWLog.i("hw","NavigationWrapperV3Single: animateToCarPosition ()");
        delegate.animateToCarPosition();
    }

    @Override
    public void animateToCarPositionAndLevel(int level) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: animateToCarPositionAndLevel (").append(level).append(")").toString());
        delegate.animateToCarPositionAndLevel(level);
    }

    @Override
    public void setGetLatestLocationListener(LatestLocationListener latestLocationListener) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setGetLatestLocationListener (").append(latestLocationListener).append(")").toString());
        delegate.setGetLatestLocationListener(latestLocationListener);
    }

    /**
     * The position is read from the delegate on every call; no copy is kept here.
     */
    @Override
    public LatLng getCarPosition() {
        HWLog.i("hw","NavigationWrapperV3Single: getCarPosition ()");
        return delegate.getCarPosition();
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setCrossingEnlargePictureEnable (").append(enable).append(")").toString());
        delegate.setCrossingEnlargePictureEnable(enable);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setElectriEyesPictureEnable (").append(enable).append(")").toString());
        delegate.setElectriEyesPictureEnable(enable);
    }

    /**
     * Strings are appended directly, so a null provider or msg is logged as "null" and still
     * forwarded.
     */
    @Override
    public void onStatusUpdate(String provider, int status, String msg) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: onStatusUpdate (").append(provider).append(",").append(status).append(",").append(msg).append(")").toString());
        delegate.onStatusUpdate(provider, status, msg);
    }

    @Override
    public boolean isNight() {
        HWLog.i("hw","NavigationWrapperV3Single: isNight ()");
        return delegate.isNight();
    }

    /**
     * Each location update builds and writes a full log line before forwarding, including the
     * whole pointsJson text.
     */
    @Override
    public void onLocationChanged(GpsLocation location, int locationType, String pointsJson) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: onLocationChanged (").append(location).append(",").append(locationType).append(",").append(pointsJson).append(")").toString());
        delegate.onLocationChanged(location, locationType, pointsJson);
    }

    @Override
    public void set3D(boolean is3D) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: set3D (").append(is3D).append(")").toString());
        delegate.set3D(is3D);
    }

    /**
     * Both floats are appended with Float.toString. For example, (0.5, 0.75) logs "(0.5,0.75)". No
     * range check is applied here; limits, if any, belong to the delegate.
     */
    @Override
    public void setNaviFixingProportion(float x, float y) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNaviFixingProportion (").append(x).append(",").append(y).append(")").toString());
        delegate.setNaviFixingProportion(x, y);
    }

    /**
     * Forwarded separately from setNaviFixingProportion, so setting one does not change the other
     * through this wrapper.
     */
    @Override
    public void setNaviFixingProportion2D(float x, float y) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNaviFixingProportion2D (").append(x).append(",").append(y).append(")").toString());
        delegate.setNaviFixingProportion2D(x, y);
    }

    @Override
    public void setDebug(boolean debug) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setDebug (").append(debug).append(")").toString());
        delegate.setDebug(debug);
    }

    /**
     * Forwards destruction to the delegate but leaves the static instance set. Later getInstance
     * calls still return this wrapper over the same, now destroyed, delegate.
     */
    @Override
    public void onDestroy() {
        HWLog.i("hw","NavigationWrapperV3Single: onDestroy ()");
        delegate.onDestroy();
    }

    @Override
    public void setNavigationOverlayEnable(boolean enable) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setNavigationOverlayEnable (").append(enable).append(")").toString());
        delegate.setNavigationOverlayEnable(enable);
    }

    @Override
    public void setBusUserPoints(List<LatLng> list) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setBusUserPoints (").append(list).append(")").toString());
        delegate.setBusUserPoints(list);
    }

    /**
     * GpsLocation items are logged through the list's toString and forwarded as the same list.
     */
    @Override
    public void setUserAttachPoints(List<GpsLocation> locations) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setUserAttachPoints (").append(locations).append(")").toString());
        delegate.setUserAttachPoints(locations);
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setOffRouteEnable (").append(enable).append(")").toString());
        delegate.setOffRouteEnable(enable);
    }

    /**
     * The TraverParam overload and the deprecated string overload each forward to their own
     * counterpart on the delegate.
     */
    @Override
    public void setTraverId(boolean on, TraverParam param, TraverCallback callback) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setTraverId (").append(on).append(",").append(param).append(",").append(callback).append(")").toString());
        delegate.setTraverId(on, param, callback);
    }

    /**
     * The deprecated string overload is not converted into a TraverParam here; the delegate
     * receives the separate strings exactly as given.
     */
    @Override
    @Deprecated
    public void setTraverId(boolean on, String traverId, String apiKey, String title, TraverCallback callback) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setTraverId (").append(on).append(",").append(traverId).append(",").append(apiKey).append(",").append(title).append(",").append(callback).append(")").toString());
        delegate.setTraverId(on, traverId, apiKey, title, callback);
    }

    /**
     * The bounds are computed by the delegate from the given list; the wrapper only logs the list
     * and returns the result.
     */
    @Override
    public LatLngBounds getRouteBounds(List<LatLng> routList) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: getRouteBounds (").append(routList).append(")").toString());
        return delegate.getRouteBounds(routList);
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setZoomToRouteAnimEnable (").append(enable).append(")").toString());
        delegate.setZoomToRouteAnimEnable(enable);
    }

    @Override
    public void setAutoSetNaviMode(boolean enable) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setAutoSetNaviMode (").append(enable).append(")").toString());
        delegate.setAutoSetNaviMode(enable);
    }

    @Override
    public void setOverSpeedListener(OverSpeedListener listener) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setOverSpeedListener (").append(listener).append(")").toString());
        delegate.setOverSpeedListener(listener);
    }

    /**
     * Min and max levels are forwarded in separate calls. The wrapper does not check that min
     * stays at or below max, so any such rule is enforced by the delegate.
     */
    @Override
    public void setMaxNaviLevel(int maxNaviLevel) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setMaxNaviLevel (").append(maxNaviLevel).append(")").toString());
        delegate.setMaxNaviLevel(maxNaviLevel);
    }

    @Override
    public void setMinNaviLevel(int minNaviLevel) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setMinNaviLevel (").append(minNaviLevel).append(")").toString());
        delegate.setMinNaviLevel(minNaviLevel);
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setCarMarkerZIndex (").append(zIndex).append(")").toString());
        delegate.setCarMarkerZIndex(zIndex);
    }

    @Override
    public void setCurRouteNameViewSpaceY(float spaceY) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setCurRouteNameViewSpaceY (").append(spaceY).append(")").toString());
        delegate.setCurRouteNameViewSpaceY(spaceY);
    }

    @Override
    public void setRoadNameMarkerVisible(boolean isVisible) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setRoadNameMarkerVisible (").append(isVisible).append(")").toString());
        delegate.setRoadNameMarkerVisible(isVisible);
    }

    /**
     * Takes no arguments; which point counts as the next one is decided by the delegate.
     */
    @Override
    public void forcePassNext() {
        HWLog.i("hw","NavigationWrapperV3Single: forcePassNext ()");
        delegate.forcePassNext();
    }

    @Override
    public int getRecentlyPassedIndex() {
        HWLog.i("hw","NavigationWrapperV3Single: getRecentlyPassedIndex ()");
        return delegate.getRecentlyPassedIndex();
    }

    /**
     * legIndex is passed through untouched, so range handling for negative or too-large indexes is
     * the delegate's. The returned int is not logged.
     */
    @Override
    public int getRemainingTime(int legIndex) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: getRemainingTime (").append(legIndex).append(")").toString());
        return delegate.getRemainingTime(legIndex);
    }

    @Override
    public int getRemainingDistance(int legIndex) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: getRemainingDistance (").append(legIndex).append(")").toString());
        return delegate.getRemainingDistance(legIndex);
    }

    /**
     * The boolean from the delegate is returned unchanged, so callers see directly whether the
     * mode was accepted.
     */
    @Override
    public boolean setPassPointNavMode(int mode) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setPassPointNavMode (").append(mode).append(")").toString());
        return delegate.setPassPointNavMode(mode);
    }

    @Override
    public void setGuidelineDest(LatLng endLatLng) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setGuidelineDest (").append(endLatLng).append(")").toString());
        delegate.setGuidelineDest(endLatLng);
    }

    /**
     * The destination, start text and bitmap are logged through their toString and forwarded in
     * the same order.
     */
    @Override
    public void setGuideInfo(NaviPoi des, String start, CarMarkerBitmap carMarkerBitmap) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setGuideInfo (").append(des).append(",").append(start).append(",").append(carMarkerBitmap).append(")").toString());
        delegate.setGuideInfo(des, start, carMarkerBitmap);
    }

    @Override
    public void setSimTickCountCallBack(boolean enable) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setSimTickCountCallBack (").append(enable).append(")").toString());
        delegate.setSimTickCountCallBack(enable);
    }

    /**
     * Each tick writes one log line before forwarding, so frequent ticking grows the log in step
     * with the tick rate.
     */
    @Override
    public void simTickCountIncrease() {
        HWLog.i("hw","NavigationWrapperV3Single: simTickCountIncrease ()");
        delegate.simTickCountIncrease();
    }

    @Override
    public boolean playMannalVoice() {
        HWLog.i("hw","NavigationWrapperV3Single: playMannalVoice ()");
        return delegate.playMannalVoice();
    }

    @Override
    public void sendActionToNG(int voice_type) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: sendActionToNG (").append(voice_type).append(")").toString());
        delegate.sendActionToNG(voice_type);
    }

    /**
     * nLen is forwarded as given, and the returned string is not written to the log.
     */
    @Override
    public String getNGVoiceContent(int nLen) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: getNGVoiceContent (").append(nLen).append(")").toString());
        return delegate.getNGVoiceContent(nLen);
    }

    @Override
    public void setVoiceAssistantState(int type) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setVoiceAssistantState (").append(type).append(")").toString());
        delegate.setVoiceAssistantState(type);
    }

    @Override
    public void setTrafficForPushListener(TrafficForPushListener trafficForPushListener) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setTrafficForPushListener (").append(trafficForPushListener).append(")").toString());
        delegate.setTrafficForPushListener(trafficForPushListener);
    }

    /**
     * The context is logged through its toString and forwarded. The boolean result comes from the
     * delegate's calculatePassengerRoute, not from calculateRoute.
     */
    @Override
    public boolean calculatePassengerRoute(OrderContext context) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: calculatePassengerRoute (").append(context).append(")").toString());
        return delegate.calculatePassengerRoute(context);
    }

    @Override
    public MatchedLocation getMatchedRouteInfo() {
        HWLog.i("hw","NavigationWrapperV3Single: getMatchedRouteInfo ()");
        return delegate.getMatchedRouteInfo();
    }

    @Override
    public void notifyBigShow(boolean show, float yScale) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: notifyBigShow (").append(show).append(",").append(yScale).append(")").toString());
        delegate.notifyBigShow(show, yScale);
    }

    /**
     * The long uin is appended in decimal before isShown. For example, (7, true) logs "(7,true)".
     */
    @Override
    public void setAccidentDialogState(long uin, boolean isShown) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setAccidentDialogState (").append(uin).append(",").append(isShown).append(")").toString());
        delegate.setAccidentDialogState(uin, isShown);
    }

    @Override
    public float getTurnDistancePercent() {
        HWLog.i("hw","NavigationWrapperV3Single: getTurnDistancePercent ()");
        return delegate.getTurnDistancePercent();
    }

    /**
     * Handled the same way as setAccidentDialogState, but forwarded to the traffic-dialog method
     * of the delegate.
     */
    @Override
    public void setTrafficDialogState(long uin, boolean isShown) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setTrafficDialogState (").append(uin).append(",").append(isShown).append(")").toString());
        delegate.setTrafficDialogState(uin, isShown);
    }

    @Override
    public void setDayNight(boolean isNight) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setDayNight (").append(isNight).append(")").toString());
    }

    @Override
    public void setElementsInDestBestView(Map<RouteElement, Integer> map, boolean zoomToLeftRoute) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setElementsInDestBestView (").append(map).append(",").append(zoomToLeftRoute).append(")").toString());
    }

    @Override
    public void setRealDayNight(boolean isNight) {
        HWLog.i("hw",new StringBuffer("NavigationWrapperV3Single: setRealDayNight (").append(isNight).append(")").toString());
    }
}
