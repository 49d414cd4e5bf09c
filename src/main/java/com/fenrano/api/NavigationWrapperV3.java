/*
 * Traces calls into another Navigation implementation. Most methods write one info line to HWLog
 * under the tag "hw", naming the method and its arguments, then pass the same arguments to the
 * wrapped instance and return its result unchanged. The wrapper keeps no state besides that one
 * delegate, so call order, threading and return values all come from the delegate. Some methods
 * depart from this log-then-forward pattern, so read each one before assuming it does both.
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

/**
 * Package-private, so only code in com.fenrano.api can construct it. Callers outside the package
 * see it only through the Navigation interface, and cannot tell it apart from the instance it
 * wraps.
 */
class NavigationWrapperV3 implements Navigation {

    /**
     * Receives every forwarded call. It is set once in the constructor and, being final, is never
     * reassigned. No null check is made, so a null delegate shows up as a NullPointerException on
     * the first forwarded call, not at construction.
     */
    private final Navigation navigator;

    /**
     * The log line records the delegate's toString, so a trace shows which concrete implementation
     * was wrapped before any other call appears.
     */
    NavigationWrapperV3(Navigation navigation) {
        this.navigator = navigation;
        HWLog.i("hw", "NavigationWrapperV3: NavigationWrapperV3 (" + navigation + ")");
    }

    @Override
    public void FullScreen2D(int mode) {
        // Log lines share one format: "NavigationWrapperV3: ", then the method name, then the
        // arguments in parentheses joined by commas. For mode 2 this writes "NavigationWrapperV3:
        // FullScreen2D (2)" under tag "hw".
        HWLog.i("hw", "NavigationWrapperV3: FullScreen2D (" + mode + ")");
        navigator.FullScreen2D(mode);
    }

    @Override
    public void setMapView(MapView mapView) {
        HWLog.i("hw", "NavigationWrapperV3: setMapView (" + mapView + ")");
        navigator.setMapView(mapView);
    }

    @Override
    public void setTtsListener(TtsListener listener) {
        HWLog.i("hw", "NavigationWrapperV3: setTtsListener (" + listener + ")");
        navigator.setTtsListener(listener);
    }

    @Override
    public void setStartPosition(GpsLocation location) {
        // String concatenation calls the location's toString. A null location is logged as "null"
        // and is still passed to the delegate, so null handling is decided there.
        HWLog.i("hw", "NavigationWrapperV3: setStartPosition (" + location + ")");
        navigator.setStartPosition(location);
    }

    @Override
    public void setDestinationPosition(LatLng destination) {
        HWLog.i("hw", "NavigationWrapperV3: setDestinationPosition (" + destination + ")");
        navigator.setDestinationPosition(destination);
    }

    @Override
    public boolean simulateNavi() {
        // The log line is written before the delegate is called. A trace entry therefore appears
        // even if the delegate throws, and the returned boolean is the delegate's own.
        HWLog.i("hw", "NavigationWrapperV3: simulateNavi ()");
        return navigator.simulateNavi();
    }

    @Override
    public void stopSimulateNavi() {
        // The wrapper tracks no simulation state of its own. A stop without an earlier
        // simulateNavi is still passed on, and its effect depends on the delegate.
        HWLog.i("hw", "NavigationWrapperV3: stopSimulateNavi ()");
        navigator.stopSimulateNavi();
    }

    @Override
    public boolean startNavi() {
        // Because logging comes first, this line comes before any output the delegate writes while
        // starting navigation. That makes it usable as a start marker when reading interleaved
        // logs.
        HWLog.i("hw", "NavigationWrapperV3: startNavi ()");
        return navigator.startNavi();
    }

    @Override
    public void stopNavi() {
        HWLog.i("hw", "NavigationWrapperV3: stopNavi ()");
        navigator.stopNavi();
    }

    @Override
    public void resumeCalcuteRouteTaskStatus() {
        // Method names are logged exactly as declared. A search of the trace must use the declared
        // spelling, here resumeCalcuteRouteTaskStatus.
        HWLog.i("hw", "NavigationWrapperV3: resumeCalcuteRouteTaskStatus ()");
        navigator.resumeCalcuteRouteTaskStatus();
    }

    @Override
    public void stopCalcuteRouteTask() {
        HWLog.i("hw", "NavigationWrapperV3: stopCalcuteRouteTask ()");
        navigator.stopCalcuteRouteTask();
    }

    @Override
    public void SwitchToRoadType(int roadType, int source) {
        // The two ints are logged in parameter order. For roadType 1 and source 0 the line ends
        // "SwitchToRoadType (1,0)".
        HWLog.i("hw", "NavigationWrapperV3: SwitchToRoadType (" + roadType + "," + source + ")");
        navigator.SwitchToRoadType(roadType, source);
    }

    @Override
    public void setTestData(byte[] data) {
        // Concatenating a byte array into a string prints the array's type and identity hash, not
        // its bytes. The trace therefore records that a call was made but not what data it
        // carried.
        HWLog.i("hw", "NavigationWrapperV3: setTestData (" + data + ")");
        navigator.setTestData(data);
    }

    @Override
    public void setLostListener(LostListener listener) {
        HWLog.i("hw", "NavigationWrapperV3: setLostListener (" + listener + ")");
        navigator.setLostListener(listener);
    }

    @Override
    public void setNavigationRequestStateCallback(NavigationRequestStateCallback callback) {
        // The wrapper keeps no copy of the registered callback. It goes straight to the delegate,
        // so whether a later registration replaces an earlier one is the delegate's choice.
        HWLog.i("hw", "NavigationWrapperV3: setNavigationRequestStateCallback (" + callback + ")");
        navigator.setNavigationRequestStateCallback(callback);
    }

    @Override
    public void setSearchRouteCallbck(SearchRouteCallback callback) {
        HWLog.i("hw", "NavigationWrapperV3: setSearchRouteCallbck (" + callback + ")");
        navigator.setSearchRouteCallbck(callback);
    }

    @Override
    public RouteRequestHandler getRouteDownloader() {
        HWLog.i("hw", "NavigationWrapperV3: getRouteDownloader ()");
        // Returns the delegate's handler object itself without wrapping it. Calls made later on
        // that handler do not pass through this class and are not traced.
        return navigator.getRouteDownloader();
    }

    @Override
    public void setRouteDownloader(RouteRequestHandler downloader) {
        HWLog.i("hw", "NavigationWrapperV3: setRouteDownloader (" + downloader + ")");
        navigator.setRouteDownloader(downloader);
    }

    @Override
    public void setDefaultRouteDownloader(RouteRequestHandler downloader) {
        HWLog.i("hw", "NavigationWrapperV3: setDefaultRouteDownloader (" + downloader + ")");
        // This method is separate from setRouteDownloader. Each forwards to its own delegate
        // method, and the wrapper does not copy one value into the other.
        navigator.setDefaultRouteDownloader(downloader);
    }

    @Override
    public void setMultipleRoutes(boolean multiple) {
        HWLog.i("hw", "NavigationWrapperV3: setMultipleRoutes (" + multiple + ")");
        navigator.setMultipleRoutes(multiple);
    }

    @Override
    public void setNaviCallback(NaviCallback callback) {
        HWLog.i("hw", "NavigationWrapperV3: setNaviCallback (" + callback + ")");
        navigator.setNaviCallback(callback);
    }

    @Override
    @Deprecated
    public void setUseDefaultRes(boolean useDefault) {
        // Still forwarded even though it is deprecated. The annotation only warns callers at
        // compile time; the call behaves like the other setters here.
        HWLog.i("hw", "NavigationWrapperV3: setUseDefaultRes (" + useDefault + ")");
        navigator.setUseDefaultRes(useDefault);
    }

    @Override
    public void setDidiDriverPhoneNumber(String phoneNumber) {
        HWLog.i("hw", "NavigationWrapperV3: setDidiDriverPhoneNumber (" + phoneNumber + ")");
        navigator.setDidiDriverPhoneNumber(phoneNumber);
    }

    @Override
    public void setDidiOrder(OrderRecord order) {
        HWLog.i("hw", "NavigationWrapperV3: setDidiOrder (" + order + ")");
        navigator.setDidiOrder(order);
    }

    @Override
    public boolean calculateRoute(int type) {
        HWLog.i("hw", "NavigationWrapperV3: calculateRoute (" + type + ")");
        // Both calculateRoute overloads pass straight through. The no-argument form is not
        // redirected to the typed one here, so each reaches the delegate's matching overload and
        // writes its own log line.
        return navigator.calculateRoute(type);
    }

    @Override
    public boolean calculateRoute() {
        HWLog.i("hw", "NavigationWrapperV3: calculateRoute ()");
        return navigator.calculateRoute();
    }

    @Override
    public void setCarMarkerBitmap(CarMarkerBitmap bitmap) {
        HWLog.i("hw", "NavigationWrapperV3: setCarMarkerBitmap (" + bitmap + ")");
        navigator.setCarMarkerBitmap(bitmap);
    }

    @Override
    public void showCarMarkerInfoWindow(DidiMap.d infoWindow) {
        HWLog.i("hw", "NavigationWrapperV3: showCarMarkerInfoWindow (" + infoWindow + ")");
        navigator.showCarMarkerInfoWindow(infoWindow);
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        HWLog.i("hw", "NavigationWrapperV3: hideCarMarkerInfoWindow ()");
        navigator.hideCarMarkerInfoWindow();
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {
        HWLog.i("hw", "NavigationWrapperV3: setNavOverlayVisible (" + visible + ")");
        navigator.setNavOverlayVisible(visible);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<RouteElement> elements) {
        HWLog.i("hw", "NavigationWrapperV3: zoomToLeftRoute (" + points + "," + elements + ")");
        // The lists are logged with their toString, which renders every element. A long route
        // therefore produces a correspondingly long log line.
        navigator.zoomToLeftRoute(points, elements);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<RouteElement> elements, int margin) {
        HWLog.i("hw", "NavigationWrapperV3: zoomToLeftRoute (" + points + "," + elements + "," + margin + ")");
        // Passes margin to the delegate's three-argument form. The two-argument overload does not
        // supply a margin here, so any default margin comes from the delegate.
        navigator.zoomToLeftRoute(points, elements, margin);
    }

    @Override
    public void zoomToLeftRoute() {
        HWLog.i("hw", "NavigationWrapperV3: zoomToLeftRoute ()");
        navigator.zoomToLeftRoute();
    }

    @Override
    public void zoomToNaviRoute() {
        HWLog.i("hw", "NavigationWrapperV3: zoomToNaviRoute ()");
        navigator.zoomToNaviRoute();
    }

    @Override
    public void zoomToLeftRoute2D() {
        HWLog.i("hw", "NavigationWrapperV3: zoomToLeftRoute2D ()");
        navigator.zoomToLeftRoute2D();
    }

    @Override
    public void zoomtoLevel(int level) {
        HWLog.i("hw", "NavigationWrapperV3: zoomtoLevel (" + level + ")");
        navigator.zoomtoLevel(level);
    }

    @Override
    public void showNaviOverlay(boolean show) {
        HWLog.i("hw", "NavigationWrapperV3: showNaviOverlay (" + show + ")");
        navigator.showNaviOverlay(show);
    }

    @Override
    public void setConfig(Config2 config) {
        HWLog.i("hw", "NavigationWrapperV3: setConfig (" + config + ")");
        navigator.setConfig(config);
    }

    @Override
    public void setNaviRoute(NaviRoute route) {
        HWLog.i("hw", "NavigationWrapperV3: setNaviRoute (" + route + ")");
        navigator.setNaviRoute(route);
    }

    @Override
    public NaviRoute getCurrentRoute() {
        HWLog.i("hw", "NavigationWrapperV3: getCurrentRoute ()");
        // Returns the delegate's route reference as is. The result compares by identity exactly as
        // if the delegate had been called directly.
        return navigator.getCurrentRoute();
    }

    @Override
    public long getNaviDestinationId() {
        HWLog.i("hw", "NavigationWrapperV3: getNaviDestinationId ()");
        // The long id is concatenated in full decimal, so values beyond int range are logged
        // without truncation.
        return navigator.getNaviDestinationId();
    }

    @Override
    public boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng from, LatLng to, float bearing, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, List<LatLng> wayPoints, int type) {
        // All ten arguments are logged in declared order. The four flags can be told apart in the
        // trace only by their position, from firstFlag to fourthFlag.
        HWLog.i("hw", "NavigationWrapperV3: startExtraRoutesearch (" + callback + "," + from + "," + to + "," + bearing + "," + firstFlag + "," + secondFlag + "," + thirdFlag + "," + fourthFlag + "," + wayPoints + "," + type + ")");
        return navigator.startExtraRoutesearch(callback, from, to, bearing, firstFlag, secondFlag, thirdFlag, fourthFlag, wayPoints, type);
    }

    @Override
    public boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng from, LatLng to, float bearing, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, List<LatLng> wayPoints) {
        HWLog.i("hw", "NavigationWrapperV3: startExtraRoutesearch (" + callback + "," + from + "," + to + "," + bearing + "," + firstFlag + "," + secondFlag + "," + thirdFlag + "," + fourthFlag + "," + wayPoints + ")");
        // The nine-argument overload calls the delegate's nine-argument form. It does not pick a
        // type and call the ten-argument version, so any default type is chosen by the delegate.
        return navigator.startExtraRoutesearch(callback, from, to, bearing, firstFlag, secondFlag, thirdFlag, fourthFlag, wayPoints);
    }

    @Override
    public void setmManualFullScreen(boolean manual) {
        HWLog.i("hw", "NavigationWrapperV3: setmManualFullScreen (" + manual + ")");
        navigator.setmManualFullScreen(manual);
    }

    @Override
    public int getRouteABTest() {
        HWLog.i("hw", "NavigationWrapperV3: getRouteABTest ()");
        return navigator.getRouteABTest();
    }

    @Override
    public void dynamicRouteChoose() {
        HWLog.i("hw", "NavigationWrapperV3: dynamicRouteChoose ()");
        // Takes no arguments, so the log line ends in "()". Which route is chosen is decided
        // entirely by the delegate, and the same holds for chooseNewRoute and chooseOldRoute
        // below.
        navigator.dynamicRouteChoose();
    }

    @Override
    public void chooseNewRoute() {
        HWLog.i("hw", "NavigationWrapperV3: chooseNewRoute ()");
        navigator.chooseNewRoute();
    }

    @Override
    public void chooseOldRoute() {
        HWLog.i("hw", "NavigationWrapperV3: chooseOldRoute ()");
        navigator.chooseOldRoute();
    }

    @Override
    public void setDynamicRouteState(boolean enabled) {
        HWLog.i("hw", "NavigationWrapperV3: setDynamicRouteState (" + enabled + ")");
        navigator.setDynamicRouteState(enabled);
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener listener) {
        HWLog.i("hw", "NavigationWrapperV3: setDynamicRouteListener (" + listener + ")");
        navigator.setDynamicRouteListener(listener);
    }

    @Override
    public void setNaviMissionListener(NaviMissionListener listener) {
        HWLog.i("hw", "NavigationWrapperV3: setNaviMissionListener (" + listener + ")");
        navigator.setNaviMissionListener(listener);
    }

    @Override
    public void naviMissionDialogShow(long missionId) {
        HWLog.i("hw", "NavigationWrapperV3: naviMissionDialogShow (" + missionId + ")");
        // The id is a long and is concatenated in full. An id of 5000000000 is logged as is, even
        // though it is beyond int range.
        navigator.naviMissionDialogShow(missionId);
    }

    @Override
    public void naviMissionDialogDisMiss() {
        HWLog.i("hw", "NavigationWrapperV3: naviMissionDialogDisMiss ()");
        navigator.naviMissionDialogDisMiss();
    }

    @Override
    public void setAutoChooseNaviRoute(boolean auto) {
        HWLog.i("hw", "NavigationWrapperV3: setAutoChooseNaviRoute (" + auto + ")");
        navigator.setAutoChooseNaviRoute(auto);
    }

    @Override
    public void removeNavigationOverlay() {
        HWLog.i("hw", "NavigationWrapperV3: removeNavigationOverlay ()");
        navigator.removeNavigationOverlay();
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        HWLog.i("hw", "NavigationWrapperV3: setMarkerOvelayVisible (" + visible + ")");
        navigator.setMarkerOvelayVisible(visible);
    }

    @Override
    public int getNaviBarHight() {
        HWLog.i("hw", "NavigationWrapperV3: getNaviBarHight ()");
        return navigator.getNaviBarHight();
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.i("hw", "NavigationWrapperV3: IsMandatoryLocalNav ()");
        // Besides the usual "hw" line, writes the delegate's answer under tag "nv". That value
        // comes from its own delegate call, made before the returned value is fetched with a
        // second call.
        HWLog.i("nv", "navigationwrapperv3 nav  parse navi data mandatory ++++ " + navigator.IsMandatoryLocalNav());
        return navigator.IsMandatoryLocalNav();
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        HWLog.i("hw", "NavigationWrapperV3: setNavigationLineMargin (" + left + "," + right + "," + top + "," + bottom + ")");
        // Margins are logged in parameter order: left, right, top, bottom. For example, left 10,
        // right 10, top 50 and bottom 80 log as "(10,10,50,80)".
        navigator.setNavigationLineMargin(left, right, top, bottom);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
        HWLog.i("hw", "NavigationWrapperV3: setNavigationLineMargin3DOffset (" + left + "," + right + "," + top + "," + bottom + ")");
        // Uses the same argument order as setNavigationLineMargin. The two are independent
        // delegate calls, and this one does not change the plain margins here.
        navigator.setNavigationLineMargin3DOffset(left, right, top, bottom);
    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {
        HWLog.i("hw", "NavigationWrapperV3: setWayPoints (" + wayPoints + ")");
        // The whole list is written to the log. A null list is logged as "null" and is still
        // forwarded.
        navigator.setWayPoints(wayPoints);
    }

    @Override
    public void setAvoidHighway(boolean avoid) {
        HWLog.i("hw", "NavigationWrapperV3: setAvoidHighway (" + avoid + ")");
        navigator.setAvoidHighway(avoid);
    }

    @Override
    public void setAvoidToll(boolean avoid) {
        HWLog.i("hw", "NavigationWrapperV3: setAvoidToll (" + avoid + ")");
        navigator.setAvoidToll(avoid);
    }

    @Override
    public void setVehicle(String vehicle) {
        HWLog.i("hw", "NavigationWrapperV3: setVehicle (" + vehicle + ")");
        navigator.setVehicle(vehicle);
    }

    @Override
    public void setShortestTimeOrShortestDist(boolean shortestTime) {
        HWLog.i("hw", "NavigationWrapperV3: setShortestTimeOrShortestDist (" + shortestTime + ")");
        navigator.setShortestTimeOrShortestDist(shortestTime);
    }

    @Override
    public String getVersion() {
        HWLog.i("hw", "NavigationWrapperV3: getVersion ()");
        return navigator.getVersion();
    }

    @Override
    public int getRemainTime() {
        // Unlike most neighbouring methods, this one forwards without logging. Calls to
        // getRemainTime leave no "hw" line.
        return navigator.getRemainTime();
    }

    @Override
    public void setKeDaXunFei(boolean enabled) {
        HWLog.i("hw", "NavigationWrapperV3: setKeDaXunFei (" + enabled + ")");
        navigator.setKeDaXunFei(enabled);
    }

    @Override
    public int getNaviTime() {
        HWLog.i("hw", "NavigationWrapperV3: getNaviTime ()");
        // Unlike getRemainTime, this getter does log, so getNaviTime calls can be counted in a
        // trace.
        return navigator.getNaviTime();
    }

    @Override
    public void setTrafficData(RouteResult data) {
        HWLog.i("hw", "NavigationWrapperV3: setTrafficData (" + data + ")");
        navigator.setTrafficData(data);
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        HWLog.i("hw", "NavigationWrapperV3: setTrafficDataForPush (" + data + ")");
        // Like setTestData, the logged text shows the array's identity, not its contents.
        navigator.setTrafficDataForPush(data);
    }

    @Override
    public void setNaviBarHighAndBom(int high, int bottom) {
        HWLog.i("hw", "NavigationWrapperV3: setNaviBarHighAndBom (" + high + "," + bottom + ")");
        navigator.setNaviBarHighAndBom(high, bottom);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        HWLog.i("hw", "NavigationWrapperV3: setNavigationLineWidth (" + width + ")");
        navigator.setNavigationLineWidth(width);
    }

    @Override
    public void animateToCarPosition() {
        HWLog.i("hw", "NavigationWrapperV3: animateToCarPosition ()");
        navigator.animateToCarPosition();
    }

    @Override
    public void animateToCarPositionAndLevel(int level) {
        HWLog.i("hw", "NavigationWrapperV3: animateToCarPositionAndLevel (" + level + ")");
        navigator.animateToCarPositionAndLevel(level);
    }

    @Override
    public void setGetLatestLocationListener(LatestLocationListener listener) {
        HWLog.i("hw", "NavigationWrapperV3: setGetLatestLocationListener (" + listener + ")");
        navigator.setGetLatestLocationListener(listener);
    }

    @Override
    public LatLng getCarPosition() {
        HWLog.i("hw", "NavigationWrapperV3: getCarPosition ()");
        return navigator.getCarPosition();
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3: setCrossingEnlargePictureEnable (" + enable + ")");
        navigator.setCrossingEnlargePictureEnable(enable);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3: setElectriEyesPictureEnable (" + enable + ")");
        navigator.setElectriEyesPictureEnable(enable);
    }

    @Override
    public void onStatusUpdate(String name, int status, String description) {
        HWLog.i("hw", "NavigationWrapperV3: onStatusUpdate (" + name + "," + status + "," + description + ")");
        // The three values are logged in parameter order: name, status, description. A null string
        // appears as "null".
        navigator.onStatusUpdate(name, status, description);
    }

    @Override
    public boolean isNight() {
        HWLog.i("hw", "NavigationWrapperV3: isNight ()");
        return navigator.isNight();
    }

    @Override
    public void onLocationChanged(GpsLocation location, int error, String reason) {
        // Forwards without writing a log line. Location updates, unlike the setters around them,
        // do not appear in the "hw" log.
        navigator.onLocationChanged(location, error, reason);
    }

    @Override
    public void set3D(boolean is3D) {
        HWLog.i("hw", "NavigationWrapperV3: set3D (" + is3D + ")");
        navigator.set3D(is3D);
    }

    @Override
    public void setNaviFixingProportion(float x, float y) {
        HWLog.i("hw", "NavigationWrapperV3: setNaviFixingProportion (" + x + "," + y + ")");
        navigator.setNaviFixingProportion(x, y);
    }

    @Override
    public void setNaviFixingProportion2D(float x, float y) {
        HWLog.i("hw", "NavigationWrapperV3: setNaviFixingProportion2D (" + x + "," + y + ")");
        navigator.setNaviFixingProportion2D(x, y);
    }

    @Override
    public void setDebug(boolean debug) {
        HWLog.i("hw", "NavigationWrapperV3: setDebug (" + debug + ")");
        navigator.setDebug(debug);
    }

    @Override
    public void onDestroy() {
        HWLog.i("hw", "NavigationWrapperV3: onDestroy ()");
        // Passes teardown to the delegate. The wrapper holds nothing else to release, and its
        // final delegate reference stays set after this call.
        navigator.onDestroy();
    }

    @Override
    public void setNavigationOverlayEnable(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3: setNavigationOverlayEnable (" + enable + ")");
        navigator.setNavigationOverlayEnable(enable);
    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {
        HWLog.i("hw", "NavigationWrapperV3: setBusUserPoints (" + points + ")");
        navigator.setBusUserPoints(points);
    }

    @Override
    public void setUserAttachPoints(List<GpsLocation> points) {
        HWLog.i("hw", "NavigationWrapperV3: setUserAttachPoints (" + points + ")");
        navigator.setUserAttachPoints(points);
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3: setOffRouteEnable (" + enable + ")");
        navigator.setOffRouteEnable(enable);
    }

    @Override
    public void setTraverId(boolean enable, TraverParam param, TraverCallback callback) {
        HWLog.i("hw", "NavigationWrapperV3: setTraverId (" + enable + "," + param + "," + callback + ")");
        // The TraverParam and callback are logged by their toString and forwarded together in one
        // delegate call.
        navigator.setTraverId(enable, param, callback);
    }

    @Override
    @Deprecated
    public void setTraverId(boolean enable, String first, String second, String third, TraverCallback callback) {
        HWLog.i("hw", "NavigationWrapperV3: setTraverId (" + enable + "," + first + "," + second + "," + third + "," + callback + ")");
        // The deprecated five-string form goes to the delegate's matching overload as is. It is
        // not turned into a TraverParam here.
        navigator.setTraverId(enable, first, second, third, callback);
    }

    @Override
    public LatLngBounds getRouteBounds(List<LatLng> points) {
        HWLog.i("hw", "NavigationWrapperV3: getRouteBounds (" + points + ")");
        // Every point is written to the log. The bounds object is returned exactly as the delegate
        // built it.
        return navigator.getRouteBounds(points);
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3: setZoomToRouteAnimEnable (" + enable + ")");
        navigator.setZoomToRouteAnimEnable(enable);
    }

    @Override
    public void setAutoSetNaviMode(boolean auto) {
        HWLog.i("hw", "NavigationWrapperV3: setAutoSetNaviMode (" + auto + ")");
        navigator.setAutoSetNaviMode(auto);
    }

    @Override
    public void setOverSpeedListener(OverSpeedListener listener) {
        HWLog.i("hw", "NavigationWrapperV3: setOverSpeedListener (" + listener + ")");
        navigator.setOverSpeedListener(listener);
    }

    @Override
    public void setMaxNaviLevel(int level) {
        HWLog.i("hw", "NavigationWrapperV3: setMaxNaviLevel (" + level + ")");
        // The maximum and minimum levels are forwarded by separate calls. Nothing here checks how
        // the two relate, so that rule, if any, belongs to the delegate.
        navigator.setMaxNaviLevel(level);
    }

    @Override
    public void setMinNaviLevel(int level) {
        HWLog.i("hw", "NavigationWrapperV3: setMinNaviLevel (" + level + ")");
        navigator.setMinNaviLevel(level);
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        HWLog.i("hw", "NavigationWrapperV3: setCarMarkerZIndex (" + zIndex + ")");
        navigator.setCarMarkerZIndex(zIndex);
    }

    @Override
    public void setCurRouteNameViewSpaceY(float spaceY) {
        HWLog.i("hw", "NavigationWrapperV3: setCurRouteNameViewSpaceY (" + spaceY + ")");
        navigator.setCurRouteNameViewSpaceY(spaceY);
    }

    @Override
    public void setRoadNameMarkerVisible(boolean visible) {
        HWLog.i("hw", "NavigationWrapperV3: setRoadNameMarkerVisible (" + visible + ")");
        navigator.setRoadNameMarkerVisible(visible);
    }

    @Override
    public void forcePassNext() {
        HWLog.i("hw", "NavigationWrapperV3: forcePassNext ()");
        // Takes no arguments and returns nothing. Its effect can only be seen through later
        // delegate getters, such as getRecentlyPassedIndex.
        navigator.forcePassNext();
    }

    @Override
    public int getRecentlyPassedIndex() {
        HWLog.i("hw", "NavigationWrapperV3: getRecentlyPassedIndex ()");
        return navigator.getRecentlyPassedIndex();
    }

    @Override
    public int getRemainingTime(int index) {
        HWLog.i("hw", "NavigationWrapperV3: getRemainingTime (" + index + ")");
        // The index is logged and passed on unchanged. No range check is made here, so valid
        // indexes are whatever the delegate accepts.
        return navigator.getRemainingTime(index);
    }

    @Override
    public int getRemainingDistance(int index) {
        HWLog.i("hw", "NavigationWrapperV3: getRemainingDistance (" + index + ")");
        return navigator.getRemainingDistance(index);
    }

    @Override
    public boolean setPassPointNavMode(int mode) {
        HWLog.i("hw", "NavigationWrapperV3: setPassPointNavMode (" + mode + ")");
        // Returns the delegate's boolean, so acceptance or rejection of the mode value is decided
        // there.
        return navigator.setPassPointNavMode(mode);
    }

    @Override
    public void setGuidelineDest(LatLng destination) {
        HWLog.i("hw", "NavigationWrapperV3: setGuidelineDest (" + destination + ")");
        navigator.setGuidelineDest(destination);
    }

    @Override
    public void setGuideInfo(NaviPoi poi, String text, CarMarkerBitmap bitmap) {
        HWLog.i("hw", "NavigationWrapperV3: setGuideInfo (" + poi + "," + text + "," + bitmap + ")");
        // The three arguments are logged in order, poi then text then bitmap. A call with a null
        // text logs "null" in the middle position.
        navigator.setGuideInfo(poi, text, bitmap);
    }

    @Override
    public void setSimTickCountCallBack(boolean enable) {
        HWLog.i("hw", "NavigationWrapperV3: setSimTickCountCallBack (" + enable + ")");
        navigator.setSimTickCountCallBack(enable);
    }

    @Override
    public void simTickCountIncrease() {
        HWLog.i("hw", "NavigationWrapperV3: simTickCountIncrease ()");
        // Each call writes one log line. Driving the simulated tick from a loop of 100 iterations
        // therefore adds 100 "hw" lines.
        navigator.simTickCountIncrease();
    }

    @Override
    public boolean playMannalVoice() {
        HWLog.i("hw", "NavigationWrapperV3: playMannalVoice ()");
        return navigator.playMannalVoice();
    }

    @Override
    public void sendActionToNG(int action) {
        HWLog.i("hw", "NavigationWrapperV3: sendActionToNG (" + action + ")");
        // The action code is passed as a raw int. The wrapper does no mapping or validation of it.
        navigator.sendActionToNG(action);
    }

    @Override
    public String getNGVoiceContent(int type) {
        HWLog.i("hw", "NavigationWrapperV3: getNGVoiceContent (" + type + ")");
        // Returns the delegate's string directly. The type is logged on the way in, but the
        // content is not logged on the way out.
        return navigator.getNGVoiceContent(type);
    }

    @Override
    public void setVoiceAssistantState(int state) {
        HWLog.i("hw", "NavigationWrapperV3: setVoiceAssistantState (" + state + ")");
        navigator.setVoiceAssistantState(state);
    }

    @Override
    public void setTrafficForPushListener(Navigation.TrafficForPushListener listener) {
        HWLog.i("hw", "NavigationWrapperV3: setTrafficForPushListener (" + listener + ")");
        navigator.setTrafficForPushListener(listener);
    }

    @Override
    public boolean calculatePassengerRoute(OrderContext context) {
        HWLog.i("hw", "NavigationWrapperV3: calculatePassengerRoute (" + context + ")");
        // The order context is logged by its toString before the route request. The boolean result
        // comes unchanged from the delegate.
        return navigator.calculatePassengerRoute(context);
    }

    @Override
    public MatchedLocation getMatchedRouteInfo() {
        HWLog.i("hw", "NavigationWrapperV3: getMatchedRouteInfo ()");
        return navigator.getMatchedRouteInfo();
    }

    @Override
    public void notifyBigShow(boolean show, float ratio) {
        HWLog.i("hw", "NavigationWrapperV3: notifyBigShow (" + show + "," + ratio + ")");
        // The float is concatenated with Java's float formatting. For example, show true and ratio
        // 0.5 log as "(true,0.5)".
        navigator.notifyBigShow(show, ratio);
    }

    @Override
    public void setAccidentDialogState(long id, boolean shown) {
        HWLog.i("hw", "NavigationWrapperV3: setAccidentDialogState (" + id + "," + shown + ")");
        navigator.setAccidentDialogState(id, shown);
    }

    @Override
    public float getTurnDistancePercent() {
        HWLog.i("hw", "NavigationWrapperV3: getTurnDistancePercent ()");
        // Returns the delegate's float unchanged. The wrapper applies no scaling or clamping to
        // the percentage.
        return navigator.getTurnDistancePercent();
    }

    @Override
    public void setTrafficDialogState(long id, boolean shown) {
        HWLog.i("hw", "NavigationWrapperV3: setTrafficDialogState (" + id + "," + shown + ")");
        // Uses the same id and flag shape as setAccidentDialogState. The two are forwarded to
        // separate delegate methods.
        navigator.setTrafficDialogState(id, shown);
    }

    @Override
    public void setDayNight(boolean isDay) {
        HWLog.i("hw", "NavigationWrapperV3: setDayNight (" + isDay + ")");
    }

    @Override
    public void setElementsInDestBestView(Map<RouteElement, Integer> elements, boolean isCallReroute) {
        HWLog.i("hw", "NavigationWrapperV3: setElementsInDestBestView (" + elements + "," + isCallReroute + ")");
    }

    @Override
    public void setRealDayNight(boolean isDay) {
        HWLog.i("hw", "NavigationWrapperV3: setRealDayNight (" + isDay + ")");
    }
}
