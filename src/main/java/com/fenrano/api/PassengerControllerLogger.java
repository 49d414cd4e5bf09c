/*
 * Wraps a PassengerControllerV3 that it builds itself. Before each PassengerController call it
 * writes one info-level HWLog line tagged "hw", then forwards the same arguments and returns the
 * delegate's result unchanged. Each message starts with "PassengerControllerV3: ", then a method
 * name and the arguments joined by commas in parentheses, so the log reads as a trace of calls on
 * the V3 controller. The wrapper adds no state and no checks: call order, preconditions and
 * results are whatever the delegate enforces. The line is written before the forward, so a call
 * that throws inside the delegate still leaves its line, but return values never appear in the
 * log.
 */
package com.fenrano.api;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * Logs every call before handing it to the wrapped {@link PassengerControllerV3}.
 */
public final class PassengerControllerLogger implements PassengerController {

    /**
     * Set once in the constructor and never reassigned, so each logger forwards to exactly one V3
     * instance for its whole life.
     */
    private final PassengerControllerV3 delegate;

    /**
     * The delegate is built before the message is written, so if the V3 constructor throws, no
     * construction line appears. The message uses the class name where the other messages put a
     * method name, which marks construction in the trace.
     */
    public PassengerControllerLogger(Context ctx) {
        delegate = new PassengerControllerV3(ctx);
        HWLog.i("hw", "PassengerControllerV3: PassengerControllerV3 (" + ctx + ")");
    }

    @Override
    public void setMapView(MapView mapView) {
        // String concatenation turns a null argument into the text "null" instead of throwing, so
        // logging never fails on null input in any method here. Null handling is left entirely to
        // the delegate.
        HWLog.i("hw", "PassengerControllerV3: setMapView (" + mapView + ")");
        delegate.setMapView(mapView);
    }

    @Override
    public void changeNaviDestinationId() {
        HWLog.i("hw", "PassengerControllerV3: changeNaviDestinationId ()");
        delegate.changeNaviDestinationId();
    }

    @Override
    public void arriveDestination() {
        HWLog.i("hw", "PassengerControllerV3: arriveDestination ()");
        delegate.arriveDestination();
    }

    @Override
    public void simulateNavi() {
        HWLog.i("hw", "PassengerControllerV3: simulateNavi ()");
        delegate.simulateNavi();
    }

    @Override
    public void stopSimulateNavi() {
        HWLog.i("hw", "PassengerControllerV3: stopSimulateNavi ()");
        delegate.stopSimulateNavi();
    }

    @Override
    public void startNavi() {
        HWLog.i("hw", "PassengerControllerV3: startNavi ()");
        delegate.startNavi();
    }

    @Override
    public void stopNavi() {
        HWLog.i("hw", "PassengerControllerV3: stopNavi ()");
        delegate.stopNavi();
    }

    @Override
    public NaviRoute parseRouteData(DriverRouteResponse routeResponse) {
        // Only the input response is logged. The NaviRoute the delegate parses is handed back as
        // is, so the parsed result cannot be read from the log.
        HWLog.i("hw", "PassengerControllerV3: parseRouteData (" + routeResponse + ")");
        return delegate.parseRouteData(routeResponse);
    }

    @Override
    public void setTrafficData(RouteResult result) {
        HWLog.i("hw", "PassengerControllerV3: setTrafficData (" + result + ")");
        delegate.setTrafficData(result);
    }

    @Override
    public void setTrafficConvertEnable(boolean enable) {
        HWLog.i("hw", "PassengerControllerV3: setTrafficConvertEnable (" + enable + ")");
        delegate.setTrafficConvertEnable(enable);
    }

    @Override
    public void setDriverPhoneNumber(String phoneNumber) {
        HWLog.i("hw", "PassengerControllerV3: setDriverPhoneNumber (" + phoneNumber + ")");
        delegate.setDriverPhoneNumber(phoneNumber);
    }

    @Override
    public void setOrder(OrderRecord order) {
        HWLog.i("hw", "PassengerControllerV3: setOrder (" + order + ")");
        delegate.setOrder(order);
    }

    @Override
    public void setRoute(NaviRoute naviRoute, boolean moveToNaviRoute) {
        HWLog.i("hw", "PassengerControllerV3: setRoute (" + naviRoute + "," + moveToNaviRoute + ")");
        // Both values go into one message, separated by a comma, in the same order as the
        // parameters, for example "setRoute (<route>,true)".
        delegate.setRoute(naviRoute, moveToNaviRoute);
    }

    @Override
    public long getCurrentRouteId() {
        // Getters are logged on entry only. Each call adds one line even when the value has not
        // changed, and the returned id itself is not logged.
        HWLog.i("hw", "PassengerControllerV3: getCurrentRouteId ()");
        return delegate.getCurrentRouteId();
    }

    @Override
    public void onStatusUpdate(String provider, int status, String msg) {
        HWLog.i("hw", "PassengerControllerV3: onStatusUpdate (" + provider + "," + status + "," + msg + ")");
        delegate.onStatusUpdate(provider, status, msg);
    }

    @Override
    public void onLocationChanged(GpsLocation location, int center, String from) {
        // One line is written per location callback, so the log volume grows with the rate of
        // location updates. The int center is printed as a plain number.
        HWLog.i("hw", "PassengerControllerV3: onLocationChanged (" + location + "," + center + "," + from + ")");
        delegate.onLocationChanged(location, center, from);
    }

    @Override
    public void onGpsLocationChanged(LatLng latLng, int now, int endNodeId, float gpsSpeed) {
        // This message names onLocationChanged, not onGpsLocationChanged. Lines from the two
        // methods are told apart by their argument count: four values here against three for the
        // method above.
        HWLog.i("hw", "PassengerControllerV3: onLocationChanged (" + latLng + "," + now + "," + endNodeId + "," + gpsSpeed + ")");
        delegate.onGpsLocationChanged(latLng, now, endNodeId, gpsSpeed);
    }

    @Override
    public void setGps4EraseLine(GpsLocation location) {
        HWLog.i("hw", "PassengerControllerV3: setGps4EraseLine (" + location + ")");
        delegate.setGps4EraseLine(location);
    }

    @Override
    public List<DoublePoint> getCarPosAndTruePolineClearPos() {
        HWLog.i("hw", "PassengerControllerV3: getCarPosAndTruePolineClearPos ()");
        // The returned list of points is not logged, only the fact that it was asked for.
        return delegate.getCarPosAndTruePolineClearPos();
    }

    @Override
    public void clearRoute() {
        HWLog.i("hw", "PassengerControllerV3: clearRoute ()");
        delegate.clearRoute();
    }

    @Override
    public boolean hasOverlay() {
        HWLog.i("hw", "PassengerControllerV3: hasOverlay ()");
        // The boolean result passes straight through. The log shows only that the check was made.
        return delegate.hasOverlay();
    }

    @Override
    public void createOverlay() {
        HWLog.i("hw", "PassengerControllerV3: createOverlay ()");
        delegate.createOverlay();
    }

    @Override
    public void onResume() {
        HWLog.i("hw", "PassengerControllerV3: onResume ()");
        delegate.onResume();
    }

    @Override
    public void removeLineFromMap() {
        HWLog.i("hw", "PassengerControllerV3: removeLineFromMap ()");
        delegate.removeLineFromMap();
    }

    @Override
    public boolean getCompassMode() {
        HWLog.i("hw", "PassengerControllerV3: getCompassMode ()");
        return delegate.getCompassMode();
    }

    @Override
    public void setCompassMode(boolean compass) {
        HWLog.i("hw", "PassengerControllerV3: setCompassMode (" + compass + ")");
        delegate.setCompassMode(compass);
    }

    @Override
    public void updateOverlayView(MapView mapView) {
        HWLog.i("hw", "PassengerControllerV3: updateOverlayView (" + mapView + ")");
        delegate.updateOverlayView(mapView);
    }

    @Override
    public void setCarAnimateDuration(int duration) {
        HWLog.i("hw", "PassengerControllerV3: setCarAnimateDuration (" + duration + ")");
        delegate.setCarAnimateDuration(duration);
    }

    @Override
    public boolean isNavigationLineNull() {
        HWLog.i("hw", "PassengerControllerV3: isNavigationLineNull ()");
        return delegate.isNavigationLineNull();
    }

    @Override
    public void setUseDefaultRes(boolean useDefa) {
        HWLog.i("hw", "PassengerControllerV3: setUseDefaultRes (" + useDefa + ")");
        delegate.setUseDefaultRes(useDefa);
    }

    @Override
    public void setCarAnimateEnable(boolean enable) {
        HWLog.i("hw", "PassengerControllerV3: setCarAnimateEnable (" + enable + ")");
        delegate.setCarAnimateEnable(enable);
    }

    @Override
    public void setShowNaviBar(boolean bShow) {
        HWLog.i("hw", "PassengerControllerV3: setShowNaviBar (" + bShow + ")");
        delegate.setShowNaviBar(bShow);
    }

    @Override
    public void setCarMarkerBitmap(CarMarkerBitmap bitmap) {
        HWLog.i("hw", "PassengerControllerV3: setCarMarkerBitmap (" + bitmap + ")");
        delegate.setCarMarkerBitmap(bitmap);
    }

    @Override
    public void replaceCarMarkerBitmap(CarMarkerBitmap bitmap) {
        HWLog.i("hw", "PassengerControllerV3: replaceCarMarkerBitmap (" + bitmap + ")");
        delegate.replaceCarMarkerBitmap(bitmap);
    }

    @Override
    public void restoreCarMarkerBitmap() {
        HWLog.i("hw", "PassengerControllerV3: restoreCarMarkerBitmap ()");
        delegate.restoreCarMarkerBitmap();
    }

    @Override
    public void addToMap(DidiMap map, boolean b) {
        HWLog.i("hw", "PassengerControllerV3: addToMap (" + map + "," + b + ")");
        delegate.addToMap(map, b);
    }

    @Override
    public boolean restoreHideRoute(String appVersion) {
        // The message spells the name as restroreHideRoute, so a log search for the method name
        // restoreHideRoute will not match these lines. The boolean result from the delegate is
        // returned without being logged.
        HWLog.i("hw", "PassengerControllerV3: restroreHideRoute (" + appVersion + ")");
        return delegate.restoreHideRoute(appVersion);
    }

    @Override
    public void showMapLight(DidiMap map, boolean b) {
        HWLog.i("hw", "PassengerControllerV3: showMapLight (" + map + "," + b + ")");
        delegate.showMapLight(map, b);
    }

    @Override
    public void setIsEraseLine(boolean enable) {
        HWLog.i("hw", "PassengerControllerV3: setIsEraseLine (" + enable + ")");
        delegate.setIsEraseLine(enable);
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        HWLog.i("hw", "PassengerControllerV3: setMarkerOvelayVisible (" + visible + ")");
        delegate.setMarkerOvelayVisible(visible);
    }

    @Override
    public void setNavigationLineVisible(boolean visible) {
        HWLog.i("hw", "PassengerControllerV3: setNavigationLineVisible (" + visible + ")");
        delegate.setNavigationLineVisible(visible);
    }

    @Override
    public void setNaviBarHigh(int top, int bottom) {
        HWLog.i("hw", "PassengerControllerV3: setNaviBarHigh (" + top + "," + bottom + ")");
        delegate.setNaviBarHigh(top, bottom);
    }

    @Override
    public void set3D(boolean b) {
        HWLog.i("hw", "PassengerControllerV3: set3D (" + b + ")");
        delegate.set3D(b);
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        HWLog.i("hw", "PassengerControllerV3: setNavigationLineMargin (" + left + "," + top + "," + right + "," + bottom + ")");
        // The four margins appear in parameter order: left, top, right, bottom. A line such as
        // "(0,120,0,300)" means 120 at the top and 300 at the bottom.
        delegate.setNavigationLineMargin(left, top, right, bottom);
    }

    @Override
    public void zoomToNaviRoute() {
        HWLog.i("hw", "PassengerControllerV3: zoomToNaviRoute ()");
        delegate.zoomToNaviRoute();
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> naviRoute) {
        // The message reads zoomToLeftRoute, the same as the two-argument method below. A single
        // list argument marks calls made through the one-argument overload.
        HWLog.i("hw", "PassengerControllerV3: zoomToLeftRoute (" + naviRoute + ")");
        delegate.zoomToLeftRoute(naviRoute);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> naviRoutes, List<RouteElement> elements) {
        // Each list is printed through its own toString, so for common List implementations every
        // point and element is written out. A long route gives a long line.
        HWLog.i("hw", "PassengerControllerV3: zoomToLeftRoute (" + naviRoutes + "," + elements + ")");
        delegate.zoomToLeftRoute(naviRoutes, elements);
    }

    @Override
    public void moveToCarPosition(List<LatLng> points) {
        // The list is logged in full before forwarding. The delegate receives the same list
        // reference, with no copy made here.
        HWLog.i("hw", "PassengerControllerV3: moveToCarPosition (" + points + ")");
        delegate.moveToCarPosition(points);
    }

    @Override
    public void removeFromMap() {
        HWLog.i("hw", "PassengerControllerV3: removeFromMap ()");
        delegate.removeFromMap();
    }

    @Override
    public int getNaviBarHight() {
        HWLog.i("hw", "PassengerControllerV3: getNaviBarHight ()");
        return delegate.getNaviBarHight();
    }

    @Override
    public void setNavigationLineWidth(int width) {
        HWLog.i("hw", "PassengerControllerV3: setNavigationLineWidth (" + width + ")");
        delegate.setNavigationLineWidth(width);
    }

    @Override
    public void setNavigationLineColor(int color) {
        HWLog.i("hw", "PassengerControllerV3: setNavigationLineColor (" + color + ")");
        delegate.setNavigationLineColor(color);
    }

    @Override
    public void showNavigationLineArrow(boolean show) {
        HWLog.i("hw", "PassengerControllerV3: showNavigationLineArrow (" + show + ")");
        delegate.showNavigationLineArrow(show);
    }

    @Override
    public LatLng getCarPosition() {
        HWLog.i("hw", "PassengerControllerV3: getCarPosition ()");
        return delegate.getCarPosition();
    }

    @Override
    public MapMarker getCarMarker() {
        HWLog.i("hw", "PassengerControllerV3: getCarMarker ()");
        // The marker is returned by reference from the delegate. The log records only the request.
        return delegate.getCarMarker();
    }

    @Override
    public void showDefaultPosition(DidiMap map, LatLng latLng, float rotate) {
        HWLog.i("hw", "PassengerControllerV3: showDefaultPosition (" + map + "," + latLng + "," + rotate + ")");
        delegate.showDefaultPosition(map, latLng, rotate);
    }

    @Override
    public void updateDefaultPositionAt(LatLng latlng, float rotate, int aniduration) {
        // The message names updateDefaultPosition, not updateDefaultPositionAt. Lines from this
        // method are told apart from the two-argument method below by their third value, the
        // animation duration.
        HWLog.i("hw", "PassengerControllerV3: updateDefaultPosition (" + latlng + "," + rotate + "," + aniduration + ")");
        delegate.updateDefaultPositionAt(latlng, rotate, aniduration);
    }

    @Override
    public void updateDefaultPosition(LatLng latlng, float rotate) {
        HWLog.i("hw", "PassengerControllerV3: updateDefaultPosition (" + latlng + "," + rotate + ")");
        delegate.updateDefaultPosition(latlng, rotate);
    }

    @Override
    public boolean isOutScreen(LatLng point) {
        HWLog.i("hw", "PassengerControllerV3: isOutScreen (" + point + ")");
        return delegate.isOutScreen(point);
    }

    @Override
    public boolean isBubbleOutScreen() {
        HWLog.i("hw", "PassengerControllerV3: isBubbleOutScreen ()");
        return delegate.isBubbleOutScreen();
    }

    @Override
    public float getDeltaZoomLevelCurTarget(List<LatLng> points, List<RouteElement> elements) {
        HWLog.i("hw", "PassengerControllerV3: getDeltaZoomLevelCurTarget (" + points + "," + elements + ")");
        // Both overloads log under the name getDeltaZoomLevelCurTarget. This one shows two lists
        // and the one below shows one. The computed float is returned without being logged.
        return delegate.getDeltaZoomLevelCurTarget(points, elements);
    }

    @Override
    public float getDeltaZoomLevelCurTarget(List<LatLng> points) {
        HWLog.i("hw", "PassengerControllerV3: getDeltaZoomLevelCurTarget (" + points + ")");
        return delegate.getDeltaZoomLevelCurTarget(points);
    }

    @Override
    public boolean isNavigation() {
        HWLog.i("hw", "PassengerControllerV3: isNavigation ()");
        return delegate.isNavigation();
    }

    @Override
    public void setRouteAttachCallback(RouteAttachCallback callback) {
        HWLog.i("hw", "PassengerControllerV3: setRouteAttachCallback (" + callback + ")");
        // The callback is registered on the delegate only. This wrapper keeps no reference to it,
        // so events reach it through the delegate directly and are not logged here.
        delegate.setRouteAttachCallback(callback);
    }

    @Override
    public void setMultiRoute(NaviRoute mainRoute, List<NaviRoute> otherRoutes) {
        HWLog.i("hw", "PassengerControllerV3: setMultiRoute (" + mainRoute + "," + otherRoutes + ")");
        // The main route comes first in the message, followed by the list of other routes. With an
        // empty list the line ends in "[]" for common List implementations.
        delegate.setMultiRoute(mainRoute, otherRoutes);
    }

    @Override
    public void clearMultiRoute(List<String> clearRoutes) {
        HWLog.i("hw", "PassengerControllerV3: clearMultiRoute (" + clearRoutes + ")");
        // The ids are logged as a list. An empty list is still forwarded and still gives a line.
        delegate.clearMultiRoute(clearRoutes);
    }

    @Override
    public void chooseMultiRoute(String routeId) {
        HWLog.i("hw", "PassengerControllerV3: chooseMultiRoute (" + routeId + ")");
        delegate.chooseMultiRoute(routeId);
    }

    @Override
    public void setMultiRouteClickListener(DidiMap.q multiRouteClickListener) {
        HWLog.i("hw", "PassengerControllerV3: setMultiRouteClickListener (" + multiRouteClickListener + ")");
        delegate.setMultiRouteClickListener(multiRouteClickListener);
    }

    @Override
    public void setNavContext(ParamsProvider navContext) {
        HWLog.i("hw", "PassengerControllerV3: setNavContext (" + navContext + ")");
        delegate.setNavContext(navContext);
    }

    @Override
    public void setTrafficEventData(byte[] data) {
        // Concatenating a byte array prints its type and identity hash, not its contents or
        // length. Two calls with the same bytes in different arrays therefore log different text.
        HWLog.i("hw", "PassengerControllerV3: setTrafficEventData (" + data + ")");
        delegate.setTrafficEventData(data);
    }

    @Override
    public void setRouteTexture(String arrowTextureName, int resource) {
        HWLog.i("hw", "PassengerControllerV3: setRouteTexture (" + arrowTextureName + "," + resource + ")");
        // The texture name and the int resource are logged as given. The resource value is printed
        // as a decimal number.
        delegate.setRouteTexture(arrowTextureName, resource);
    }

    /**
     * Declared final with a constant initializer, so it holds -1 in every instance and cannot be
     * changed after construction.
     */
    public final int naviState = -1;

}
