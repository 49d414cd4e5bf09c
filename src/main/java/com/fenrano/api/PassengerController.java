/*
 * Declares how a passenger-side navigator is driven. A caller attaches a map, hands it a route
 * through parseRouteData and then setRoute or setMultiRoute, and feeds it the driver's fixes. The
 * controller keeps the route line, any alternative lines and the car marker on that map, and moves
 * the camera over the route.
 */
package com.fenrano.api;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * The passenger-side navigator that a NavigationProvider creates: the driver's route and car on the
 * passenger's map, following the driver's location fixes.
 */
public interface PassengerController {
    void setMapView(MapView mapView);

    void changeNaviDestinationId();

    void arriveDestination();

    void simulateNavi();

    void stopSimulateNavi();

    void startNavi();

    void stopNavi();

    /**
     * In PassengerControllerV3 the result is null when conversion yields no route; a non-null
     * result is ready to pass to setRoute.
     */
    NaviRoute parseRouteData(DriverRouteResponse routeResponse);

    void setTrafficData(RouteResult result);

    void setTrafficConvertEnable(boolean enable);

    void setDriverPhoneNumber(String phoneNumber);

    void setOrder(OrderRecord order);

    /**
     * When moveToNaviRoute is true, the camera is also fitted to the new route.
     */
    void setRoute(NaviRoute naviRoute, boolean moveToNaviRoute);

    long getCurrentRouteId();

    void onStatusUpdate(String provider, int status, String msg);

    /**
     * In PassengerControllerV3 this moves the car to the fix and rotates it by the fix's bearing.
     */
    void onLocationChanged(GpsLocation location, int center, String from);

    void onGpsLocationChanged(LatLng latLng, int now, int endNodeId, float gpsSpeed);

    /**
     * Snaps the fix onto the route for erasing without moving the car.
     */
    void setGps4EraseLine(GpsLocation location);

    /**
     * Gives up to two points as (longitude, latitude): the car position, then the point the line
     * is cleared up to.
     */
    List<DoublePoint> getCarPosAndTruePolineClearPos();

    void clearRoute();

    boolean hasOverlay();

    void createOverlay();

    void onResume();

    void removeLineFromMap();

    boolean getCompassMode();

    void setCompassMode(boolean compass);

    void updateOverlayView(MapView mapView);

    void setCarAnimateDuration(int duration);

    boolean isNavigationLineNull();

    void setUseDefaultRes(boolean useDefa);

    void setCarAnimateEnable(boolean enable);

    void setShowNaviBar(boolean bShow);

    void setCarMarkerBitmap(CarMarkerBitmap bitmap);

    /**
     * Only the first replacement remembers the icon in use, so restoreCarMarkerBitmap returns to
     * it even after several replacements.
     */
    void replaceCarMarkerBitmap(CarMarkerBitmap bitmap);

    void restoreCarMarkerBitmap();

    void addToMap(DidiMap map, boolean b);

    boolean restoreHideRoute(String appVersion);

    void showMapLight(DidiMap map, boolean b);

    void setIsEraseLine(boolean enable);

    void setMarkerOvelayVisible(boolean visible);

    void setNavigationLineVisible(boolean visible);

    void setNaviBarHigh(int top, int bottom);

    void set3D(boolean b);

    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void zoomToNaviRoute();

    void zoomToLeftRoute(List<LatLng> naviRoute);

    void zoomToLeftRoute(List<LatLng> naviRoutes, List<RouteElement> elements);

    void moveToCarPosition(List<LatLng> points);

    /**
     * In PassengerControllerV3 this removes the drawn overlays but keeps the routes, so a later
     * draw can put them back.
     */
    void removeFromMap();

    int getNaviBarHight();

    void setNavigationLineWidth(int width);

    void setNavigationLineColor(int color);

    void showNavigationLineArrow(boolean show);

    LatLng getCarPosition();

    MapMarker getCarMarker();

    void showDefaultPosition(DidiMap map, LatLng latLng, float rotate);

    void updateDefaultPositionAt(LatLng latlng, float rotate, int aniduration);

    void updateDefaultPosition(LatLng latlng, float rotate);

    boolean isOutScreen(LatLng point);

    boolean isBubbleOutScreen();

    /**
     * Returns the zoom needed to fit the points and elements minus the current zoom; a positive
     * value means zooming in.
     */
    float getDeltaZoomLevelCurTarget(List<LatLng> points, List<RouteElement> elements);

    float getDeltaZoomLevelCurTarget(List<LatLng> points);

    boolean isNavigation();

    void setRouteAttachCallback(RouteAttachCallback callback);

    /**
     * The other routes are keyed by route id; a later route with the same id replaces an earlier
     * one.
     */
    void setMultiRoute(NaviRoute mainRoute, List<NaviRoute> otherRoutes);

    void clearMultiRoute(List<String> clearRoutes);

    /**
     * Makes the route with this id the main route, and the former main route becomes one of the
     * others.
     */
    void chooseMultiRoute(String routeId);

    void setMultiRouteClickListener(DidiMap.q multiRouteClickListener);

    void setNavContext(ParamsProvider navContext);

    void setTrafficEventData(byte[] data);

    void setRouteTexture(String arrowTextureName, int resource);
}
