/*
 * Shows the driver's route and car to a passenger on a DidiMap. setRoute and setMultiRoute store
 * routes. draw adds whichever main line, other lines and car marker are still missing once a map
 * is attached. moveCar updates the car and then snaps it onto the route through attach, whose
 * index only moves forward until a new route resets it. Style setters store their value for later
 * draws and apply it at once to any existing line or marker. The camera methods all go through
 * zoomTo and span, which pad the fit with the margins plus the navigation bar heights.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Point;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The passenger-side navigation controller: the driver's route as a route line and the car as a marker on the
 * passenger's map. The car follows the location fixes and attaches to the nearest point of the route; with
 * erasing on, the line is erased up to it. The other routes of a multi-route order are drawn beside the main
 * one and one of them may be chosen as the main route. The camera shows the route or a part of it inside the
 * margins. Traffic, lights, textures and the car's animation are not drawn.
 */
public class PassengerControllerV3 implements PassengerController {
    private final Context context;
    private MapView mapView;
    private DidiMap map;
    private NaviRoute route;
    private RouteLine line;
    /**
     * Shares its keys with otherLines; a route can sit here without a line until a map is
     * attached.
     */
    private final Map<String, NaviRoute> otherRoutes = new LinkedHashMap<>();
    private final Map<String, RouteLine> otherLines = new LinkedHashMap<>();
    private DidiMap.q multiRouteClickListener;
    private MapMarker carMarker;
    private CarMarkerBitmap carBitmap;
    /**
     * Holds the icon in use before the first replacement.
     */
    private CarMarkerBitmap replacedCarBitmap;
    /**
     * Separates "nothing replaced" from "replaced while the icon was null", since
     * replacedCarBitmap may legitimately be null.
     */
    private boolean carBitmapReplaced;
    private LatLng carPosition;
    private float carRotate;
    /**
     * -1 means nothing is attached yet, and the next attach then searches from index 0.
     */
    private int attachedIndex = -1;
    private LatLng attached;
    private RouteAttachCallback attachCallback;
    private boolean navigating;
    private boolean compass;
    private boolean eraseLine;
    private boolean lineVisible = true;
    private boolean arrowVisible;
    private boolean markerVisible = true;
    private int lineWidth = 12;
    /**
     * Colour of the main line; draw gives the other lines a fixed colour of their own.
     */
    private int lineColor = 0xFF2E7DF6;
    /**
     * Added to the top margin when the camera fits a span; getNaviBarHight reports only this
     * value.
     */
    private int naviBarTop;
    private int naviBarBottom;
    private int marginLeft, marginTop, marginRight, marginBottom;

    public PassengerControllerV3(Context context) {
        this.context = context;
    }

    @Override
    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /** A new trip towards the destination begins. */
    @Override
    public void changeNaviDestinationId() {
        // Uses the wall clock in milliseconds, so two calls within the same millisecond give the
        // same id.
        ResourceLoader.naviDestinationId = System.currentTimeMillis();
    }

    @Override
    public void arriveDestination() {
        navigating = false;
    }

    @Override
    public void simulateNavi() {
        navigating = true;
    }

    @Override
    public void stopSimulateNavi() {
        navigating = false;
    }

    @Override
    public void startNavi() {
        navigating = true;
    }

    @Override
    public void stopNavi() {
        navigating = false;
    }

    /** The driver's route as NavigationEasyManager converts it, with its length and its start and last end; null without points. */
    @Override
    public NaviRoute parseRouteData(DriverRouteResponse response) {
        NaviRoute naviRoute = NavigationEasyManager.convertToNaviRoute(response);
        if (naviRoute == null) {
            return null;
        }
        // The route geometry sits in RouteInfo's route field, so the converted route is expected
        // to be a RouteInfo.
        RouteInfo2 route = ((RouteInfo) naviRoute).route;
        // Adds onto route.distance the great-circle distance of each consecutive pair, truncating
        // each segment before adding. For example, segments of 10.7 m and 20.6 m add 30.
        for (int i = 1; i < route.routePoints.size(); i++) {
            route.distance += (int) GreatCircleUtils.distance(route.routePoints.get(i - 1), route.routePoints.get(i));
        }
        route.start = new RoutePoint();
        route.start.point = route.routePoints.get(0);
        route.end = new RoutePoint();
        // Prefers the first listed end point and falls back to the last shape point when there are
        // none.
        route.end.point = route.endPoints.isEmpty() ? route.routePoints.get(route.routePoints.size() - 1) : route.endPoints.get(0);
        route.end.name = route.endNames.isEmpty() ? null : route.endNames.get(0);
        return naviRoute;
    }

    /** The passenger's line shows no traffic colours. */
    @Override
    public void setTrafficData(RouteResult result) {
    }

    @Override
    public void setTrafficConvertEnable(boolean enable) {
    }

    @Override
    public void setDriverPhoneNumber(String phoneNumber) {
        ResourceLoader.driverPhoneNumber = phoneNumber;
    }

    @Override
    public void setOrder(OrderRecord order) {
        if (order != null && order.orderId != null) {
            NavigationGlobal.setOrderId(order.orderId);
        }
    }

    @Override
    public void setRoute(NaviRoute naviRoute, boolean moveToNaviRoute) {
        // draw creates a line only when none exists, so the old line must go first or the new
        // route would never be drawn.
        removeLine();
        route = naviRoute;
        // Restarts matching from the first point of the new route.
        attachedIndex = -1;
        attached = null;
        draw();
        if (moveToNaviRoute) {
            zoomToNaviRoute();
        }
    }

    @Override
    public long getCurrentRouteId() {
        // 0 stands for "no route".
        return route == null ? 0 : StringUtil.toLong(route.getRouteId());
    }

    @Override
    public void onStatusUpdate(String provider, int status, String msg) {
    }

    @Override
    public void onLocationChanged(GpsLocation location, int center, String from) {
        if (location != null) {
            // Takes the rotation from the fix's bearing.
            moveCar(new LatLng(location.latitude, location.longitude), location.bearing);
        }
    }

    @Override
    public void onGpsLocationChanged(LatLng latLng, int now, int endNodeId, float gpsSpeed) {
        // This callback carries no bearing, so the car keeps its previous rotation.
        moveCar(latLng, carRotate);
    }

    /** Attaches the fix to the route without moving the car, so the line is erased up to it. */
    @Override
    public void setGps4EraseLine(GpsLocation location) {
        if (location != null) {
            // Only the attach state and the line change; carPosition stays where it was.
            attach(new LatLng(location.latitude, location.longitude));
        }
    }

    /** The car's position and the point the line is erased up to, as (longitude, latitude); empty before a fix. */
    @Override
    public List<DoublePoint> getCarPosAndTruePolineClearPos() {
        List<DoublePoint> points = new ArrayList<>();
        if (carPosition != null) {
            points.add(new DoublePoint(carPosition.longitude, carPosition.latitude));
            // Before any attach, the clear point falls back to the car position itself.
            LatLng clear = attached != null ? attached : carPosition;
            points.add(new DoublePoint(clear.longitude, clear.latitude));
        }
        return points;
    }

    @Override
    public void clearRoute() {
        removeLine();
        // Passes a copy of the keys, because clearMultiRoute removes entries from otherRoutes
        // while looping over its argument.
        clearMultiRoute(new ArrayList<>(otherRoutes.keySet()));
        route = null;
        attachedIndex = -1;
        attached = null;
    }

    @Override
    public boolean hasOverlay() {
        return line != null || carMarker != null;
    }

    @Override
    public void createOverlay() {
        // draw adds only what is missing, so repeated calls do not duplicate overlays.
        draw();
    }

    @Override
    public void onResume() {
        draw();
    }

    @Override
    public void removeLineFromMap() {
        removeLine();
    }

    @Override
    public boolean getCompassMode() {
        return compass;
    }

    @Override
    public void setCompassMode(boolean compass) {
        this.compass = compass;
    }

    @Override
    public void updateOverlayView(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void setCarAnimateDuration(int duration) {
    }

    @Override
    public boolean isNavigationLineNull() {
        return line == null;
    }

    @Override
    public void setUseDefaultRes(boolean useDefault) {
    }

    @Override
    public void setCarAnimateEnable(boolean enable) {
    }

    @Override
    public void setShowNaviBar(boolean show) {
    }

    @Override
    public void setCarMarkerBitmap(CarMarkerBitmap bitmap) {
        carBitmap = bitmap;
        if (carMarker != null && bitmap != null) {
            carMarker.setIcon(bitmap);
        }
    }

    /** Shows another car icon until restoreCarMarkerBitmap. */
    @Override
    public void replaceCarMarkerBitmap(CarMarkerBitmap bitmap) {
        // A second replacement before a restore must not overwrite the saved original.
        if (!carBitmapReplaced) {
            replacedCarBitmap = carBitmap;
            carBitmapReplaced = true;
        }
        setCarMarkerBitmap(bitmap);
    }

    @Override
    public void restoreCarMarkerBitmap() {
        if (carBitmapReplaced) {
            carBitmapReplaced = false;
            setCarMarkerBitmap(replacedCarBitmap);
            // setCarMarkerBitmap ignores a null icon. So when the original was null, the marker is
            // rebuilt by draw without an icon option.
            if (replacedCarBitmap == null && carMarker != null) {
                carMarker.remove();
                carMarker = null;
                draw();
            }
            replacedCarBitmap = null;
        }
    }

    @Override
    public void addToMap(DidiMap map, boolean b) {
        // Overlays on a different map are removed first; attaching the same map again keeps them
        // and draw adds nothing twice.
        if (this.map != map) {
            removeFromMap();
        }
        this.map = map;
        draw();
    }

    /** Shows the route line again after it was hidden; whether there is one. */
    @Override
    public boolean restoreHideRoute(String appVersion) {
        setNavigationLineVisible(true);
        return line != null;
    }

    @Override
    public void showMapLight(DidiMap map, boolean b) {
    }

    @Override
    public void setIsEraseLine(boolean enable) {
        eraseLine = enable;
        // Each style setter below stores the value for lines drawn later and applies it to the
        // current line at once.
        if (line != null) {
            line.setEraseLine(enable);
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        markerVisible = visible;
        if (carMarker != null) {
            carMarker.setVisible(visible);
        }
    }

    @Override
    public void setNavigationLineVisible(boolean visible) {
        lineVisible = visible;
        if (line != null) {
            line.setVisible(visible);
        }
    }

    @Override
    public void setNaviBarHigh(int top, int bottom) {
        naviBarTop = top;
        naviBarBottom = bottom;
    }

    @Override
    public void set3D(boolean b) {
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    @Override
    public void zoomToNaviRoute() {
        if (route != null) {
            zoomTo(route.getPoints(), null);
        }
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> naviRoute) {
        zoomTo(naviRoute, null);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> naviRoutes, List<RouteElement> elements) {
        zoomTo(naviRoutes, elements);
    }

    /** Shows the car together with the given points. */
    @Override
    public void moveToCarPosition(List<LatLng> points) {
        // Copies the list so the caller's list does not gain the car position.
        List<LatLng> shown = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
        if (carPosition != null) {
            shown.add(carPosition);
        }
        zoomTo(shown, null);
    }

    @Override
    public void removeFromMap() {
        removeLine();
        // Routes stay in route and otherRoutes, so a later addToMap or draw puts them back.
        for (RouteLine other : otherLines.values()) {
            other.remove();
        }
        otherLines.clear();
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
    }

    @Override
    public int getNaviBarHight() {
        return naviBarTop;
    }

    @Override
    public void setNavigationLineWidth(int width) {
        lineWidth = width;
        if (line != null) {
            line.setWidth(width);
        }
    }

    @Override
    public void setNavigationLineColor(int color) {
        lineColor = color;
        if (line != null) {
            // Changes the colour through the line's options and then asks the line to refresh.
            line.getOptions().setColor(color);
            line.refresh();
        }
    }

    @Override
    public void showNavigationLineArrow(boolean show) {
        arrowVisible = show;
        if (line != null) {
            line.setArrowVisible(show);
        }
    }

    @Override
    public LatLng getCarPosition() {
        return carPosition;
    }

    @Override
    public MapMarker getCarMarker() {
        return carMarker;
    }

    @Override
    public void showDefaultPosition(DidiMap map, LatLng latLng, float rotate) {
        // A null map keeps the current one; only a different map triggers addToMap.
        if (map != null && this.map != map) {
            addToMap(map, true);
        }
        moveCar(latLng, rotate);
    }

    @Override
    public void updateDefaultPositionAt(LatLng latlng, float rotate, int aniduration) {
        moveCar(latlng, rotate);
    }

    @Override
    public void updateDefaultPosition(LatLng latlng, float rotate) {
        moveCar(latlng, rotate);
    }

    /** Whether the point lies outside the map's screen; false without a map. */
    @Override
    public boolean isOutScreen(LatLng point) {
        if (map == null || point == null) {
            return false;
        }
        Point p = map.getProjection().toScreenLocation(point);
        // Comparisons are strict, so a point exactly on an edge, such as x equal to the width,
        // counts as on screen.
        return p.x < 0 || p.y < 0 || p.x > map.getWidth() || p.y > map.getHeight();
    }

    /** The car's bubble sits on the car. */
    @Override
    public boolean isBubbleOutScreen() {
        return isOutScreen(carPosition);
    }

    /** How much the zoom would change to show the points and markers inside the margins; 0 without a map. */
    @Override
    public float getDeltaZoomLevelCurTarget(List<LatLng> points, List<RouteElement> elements) {
        if (map == null) {
            return 0;
        }
        // For example, a span zoom of 15.5 against a camera zoom of 14 gives 1.5.
        return span(points, elements).zoom - map.getCameraPosition().zoom;
    }

    @Override
    public float getDeltaZoomLevelCurTarget(List<LatLng> points) {
        return getDeltaZoomLevelCurTarget(points, null);
    }

    @Override
    public boolean isNavigation() {
        return navigating;
    }

    @Override
    public void setRouteAttachCallback(RouteAttachCallback callback) {
        attachCallback = callback;
    }

    @Override
    public void setMultiRoute(NaviRoute mainRoute, List<NaviRoute> others) {
        // Removes the old other routes and their lines before the new set is stored; setRoute then
        // draws the main route and the new other lines.
        clearMultiRoute(new ArrayList<>(otherRoutes.keySet()));
        if (others != null) {
            for (NaviRoute other : others) {
                otherRoutes.put(other.getRouteId(), other);
            }
        }
        setRoute(mainRoute, false);
    }

    @Override
    public void clearMultiRoute(List<String> clearRoutes) {
        if (clearRoutes == null) {
            return;
        }
        for (String id : clearRoutes) {
            otherRoutes.remove(id);
            RouteLine other = otherLines.remove(id);
            if (other != null) {
                other.remove();
            }
        }
    }

    /** The chosen other route becomes the main route; the main one joins the others. */
    @Override
    public void chooseMultiRoute(String routeId) {
        NaviRoute chosen = otherRoutes.get(routeId);
        if (chosen == null) {
            return;
        }
        // Keeps the LinkedHashMap order minus the chosen route, with the old main route added
        // last. For example, main A with others B and C, choosing B, gives main B with others [C,
        // A].
        List<NaviRoute> others = new ArrayList<>(otherRoutes.values());
        others.remove(chosen);
        if (route != null) {
            others.add(route);
        }
        // setMultiRoute clears every other line, so all of them are recreated.
        setMultiRoute(chosen, others);
    }

    @Override
    public void setMultiRouteClickListener(DidiMap.q multiRouteClickListener) {
        this.multiRouteClickListener = multiRouteClickListener;
        for (RouteLine other : otherLines.values()) {
            other.setOnRouteClickListener(multiRouteClickListener);
        }
    }

    @Override
    public void setNavContext(ParamsProvider navContext) {
    }

    @Override
    public void setTrafficEventData(byte[] data) {
    }

    @Override
    public void setRouteTexture(String arrowTextureName, int resource) {
    }

    /** Draws what is not on the map yet: the route line, the other routes and the car. */
    private void draw() {
        if (map == null) {
            return;
        }
        if (line == null && route != null) {
            line = addLine(route, lineColor);
            line.setVisible(lineVisible);
            line.setEraseLine(eraseLine);
            line.setArrowVisible(arrowVisible);
            // Carries an attach made before this line existed over to the new line.
            if (attached != null) {
                line.setCarPosition(attachedIndex, attached);
            }
        }
        for (NaviRoute other : otherRoutes.values()) {
            // A line is created only for routes that do not have one yet, keyed by route id.
            if (!otherLines.containsKey(other.getRouteId())) {
                RouteLine otherLine = addLine(other, 0xFF9E9E9E);
                otherLine.setOnRouteClickListener(multiRouteClickListener);
                otherLines.put(other.getRouteId(), otherLine);
            }
        }
        // The marker waits for a first car position; the rotation is set after it is added.
        if (carMarker == null && carPosition != null) {
            MapMarkerOptions options = new MapMarkerOptions(carPosition).anchor(0.5f, 0.5f).flat(true).visible(markerVisible);
            if (carBitmap != null) {
                options.icon(carBitmap);
            }
            carMarker = map.addMarker(options);
            carMarker.setRotateAngle(carRotate);
        }
    }

    /** Moves the camera to show the points and markers inside the margins, below the navigation bar. */
    private void zoomTo(List<LatLng> points, List<RouteElement> elements) {
        // Does nothing without a map or when both the points and the elements are null or empty.
        if (map != null && (points != null && !points.isEmpty() || elements != null && !elements.isEmpty())) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(span(points, elements)));
        }
    }

    /**
     * Needs a map; every caller checks for one first.
     */
    private DidiCameraPosition span(List<LatLng> points, List<RouteElement> elements) {
        // The navigation bar heights widen the top and bottom padding, so the fitted span stays
        // clear of the bar.
        return map.calculateZoomToSpanLevel(elements, points, marginLeft, marginRight, marginTop + naviBarTop, marginBottom + naviBarBottom);
    }

    private RouteLine addLine(NaviRoute naviRoute, int color) {
        RoutePolylineOptions options = new RoutePolylineOptions();
        options.setPoints(naviRoute.getPoints());
        options.setColor(color);
        options.setWidth(lineWidth);
        // The string route id is converted to a number for the polyline.
        options.setRouteId(StringUtil.toLong(naviRoute.getRouteId()));
        return map.addPolyline(options);
    }

    private void removeLine() {
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    private void moveCar(LatLng position, float rotate) {
        if (position == null) {
            return;
        }
        carPosition = position;
        // In compass mode the car is drawn with rotation 0 whatever the bearing.
        carRotate = compass ? 0 : rotate;
        if (carMarker != null) {
            carMarker.setPosition(position);
            carMarker.setRotateAngle(carRotate);
        }
        // The marker is moved first if it exists; otherwise draw creates it at the new position.
        // attach runs after draw so a line created here also receives the attach.
        draw();
        attach(position);
    }

    /** Attaches the point to the nearest point of the route at or after the last one attached. */
    private void attach(LatLng position) {
        if (route == null || route.getPoints() == null || route.getPoints().isEmpty()) {
            return;
        }
        List<LatLng> points = route.getPoints();
        // The search starts at the last attached index, so the car never snaps backwards along the
        // route.
        int best = Math.max(attachedIndex, 0);
        for (int i = best + 1; i < points.size(); i++) {
            // Strict less-than keeps the earlier point on a tie. For example, with distances 50,
            // 30, 30, 40 from index 0, best becomes 1.
            if (GreatCircleUtils.distance(points.get(i), position) < GreatCircleUtils.distance(points.get(best), position)) {
                best = i;
            }
        }
        attachedIndex = best;
        attached = points.get(best);
        if (line != null) {
            line.setCarPosition(best, attached);
        }
        // The callback hears every attach, whether or not a line is drawn.
        if (attachCallback != null) {
            attachCallback.onRouteAttach(best, attached);
        }
    }
}
