package com.fenrano.api;

import android.graphics.Point;
import android.graphics.Rect;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A route line on the map: a Route overlay on the map's canvas, drawn in the options' colour.
 */
public class RouteLine {
    private static int nextId;
    private final MapContext map;
    private final Route route;
    private final MapTexture texture;
    private final String id = "route_" + (++nextId);
    private RoutePolylineOptions options;
    private DidiMap.q clickListener;
    private boolean visible = true;
    private boolean eraseLine;
    private int polylineType;
    private float arrowSize;
    private boolean arrowAnimationEnabled;
    private List<RouteSectionWithName> roadNameSections;
    private final Map<Integer, int[]> parkSections = new HashMap<>();
    private final Map<Integer, Boolean> parkFlashing = new HashMap<>();

    public RouteLine(MapContext map, RoutePolylineOptions options) {
        this.map = map;
        this.options = options;
        texture = MapTexture.createColorTexture(options.getColor());
        Route.RouteOptions routeOptions = new Route.RouteOptions();
        LatLng[] points = options.getPoints().toArray(new LatLng[0]);
        routeOptions.setPoints(points);
        routeOptions.setWidth(options.getWidth());
        routeOptions.setZIndex(options.getZIndex());
        routeOptions.setStyle(oneColour(points), new int[]{0}, texture);
        route = new Route(map, routeOptions);
        route.setRouteId(options.routeId);
        map.addChild(route);
    }

    private static int[] oneColour(LatLng[] points) {
        return new int[]{0, Math.max(0, points.length - 1)};
    }

    /** Moves the line onto the points, in its colour. */
    public void setPoints(List<LatLng> points) {
        options.setLatLngs(points);
        LatLng[] array = points.toArray(new LatLng[0]);
        route.updatePointsAndTexture(array, oneColour(array), new int[]{0}, texture);
    }

    public List<LatLng> getPoints() {
        return java.util.Arrays.asList(route.getPoints());
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        route.setVisibleFlag(visible);
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        visible = false;
        map.removeChild(route);
    }

    public String getId() {
        return id;
    }

    public long getRouteId() {
        return options.routeId;
    }

    public void setRouteId(long routeId) {
        options.routeId = routeId;
        route.setRouteId(routeId);
    }

    public RoutePolylineOptions getPolylineOptions() {
        return options;
    }

    public RoutePolylineOptions getOptions() {
        return options;
    }

    /** Takes the options' points, traffic colours, width and switches. */
    public void setOptions(RoutePolylineOptions options) {
        this.options = options;
        refresh();
    }

    /** Draws the line again from its options. */
    public void refresh() {
        int[][] colors = options.getColors();
        if (colors != null) {
            setPoints(options.getLatLngs(), colors[1], colors[0]);
        } else {
            setPoints(options.getLatLngs());
        }
        route.setWidth(options.getWidth());
        route.setArrowEnabled(options.arrowVisible);
        route.setTextureVisible(options.trafficVisible);
        setAlpha(options.alpha);
    }

    public void setAlpha(float alpha) {
        options.alpha = alpha;
        route.setOpacityFactor(alpha);
    }

    public float getWidth() {
        return route.getWidth();
    }

    public void setWidth(float width) {
        options.setWidth(width);
        route.setWidth(width);
    }

    public void setColorTexture(String texture, String secondTexture, int style) {
        options.setColorTexture(texture, secondTexture, style);
    }

    /** New points and traffic colours (a status per stretch and the point index it starts at). */
    public void setPoints(List<LatLng> points, int[] colorIndexes, int[] colors) {
        options.setLatLngs(points);
        options.setColors(colors, colorIndexes);
        route.updatePointsAndTexture(points.toArray(new LatLng[0]), colorIndexes, colors, texture);
    }

    public void setTrafficVisible(boolean visible) {
        options.trafficVisible = visible;
        route.setTextureVisible(visible);
    }

    public void setArrowVisible(boolean visible) {
        options.arrowVisible = visible;
        route.setArrowEnabled(visible);
    }

    public void setArrowAnimationEnabled(boolean enabled) {
        arrowAnimationEnabled = enabled;
    }

    public void setArrowSize(float size) {
        arrowSize = size;
    }

    public void setShowDestination(boolean show) {
        options.destMarkerVisible = show;
    }

    public void setDestMarkerVisible(boolean visible) {
        options.destMarkerVisible = visible;
    }

    public void setBorderVisible(boolean visible) {
        options.borderVisible = visible;
    }

    /** Whether the part already driven is wiped off the line. */
    public void setEraseLine(boolean erase) {
        eraseLine = erase;
    }

    public void setPolylineType(int type) {
        polylineType = type;
    }

    public void setRoadNameSections(List<RouteSectionWithName> sections) {
        roadNameSections = sections;
    }

    /** Stretches drawn apart from the road names; the plain line draws them not. */
    public void setExtraSections(List<RouteSectionWithName> sections) {
    }

    /** The car's recent positions on the line, oldest first; the plain line draws no trail. */
    public void setTrailPoints(List<LatLng> points) {
    }

    /** The car on the route: the index of the point it passed last and its position. */
    public void setCarPosition(int index, LatLng position) {
        route.setArrowPosition(index, 0, position);
    }

    public void setCarPosition(int index, LatLng position, int shapeOffset, double routeOffset) {
        route.setArrowPosition(index, shapeOffset, position);
    }

    public void updateCarPoint(int index, LatLng position, int shapeOffset, int routeOffset) {
        setCarPosition(index, position, shapeOffset, routeOffset);
    }

    /** Where the line starts to count as not yet driven. */
    public void setStartPoint(int index, LatLng position, int shapeOffset, int routeOffset) {
        setCarPosition(index, position, shapeOffset, routeOffset);
    }

    /** The turn arrow at a point index; index -1 removes it. */
    public void setTurnArrow(int index, double startRatio, int length, int maxLength, int tailMaxLength, int newLength) {
        if (index < 0) {
            route.clearTurnArrow();
        } else {
            route.addTurnArrow(index, startRatio, length, maxLength, tailMaxLength, 1, newLength);
        }
    }

    /** The bounds of the points, in degrees times 1,000,000 (top is the north edge); null without points. */
    public Rect getBoundRect() {
        return getBoundRectFrom(0);
    }

    /** As getBoundRect, counting only the points from the index on; all zero when none is left. */
    public Rect getBoundRectFrom(int index) {
        List<LatLng> points = options.getLatLngs();
        if (points.isEmpty()) {
            return index == 0 ? null : new Rect();
        }
        if (index >= points.size()) {
            return new Rect();
        }
        Rect rect = null;
        for (int i = Math.max(0, index); i < points.size(); i++) {
            int x = (int) Math.round(points.get(i).longitude * 1e6);
            int y = (int) Math.round(points.get(i).latitude * 1e6);
            if (rect == null) {
                rect = new Rect(x, y, x, y);
            } else {
                rect.left = Math.min(rect.left, x);
                rect.right = Math.max(rect.right, x);
                rect.bottom = Math.min(rect.bottom, y);
                rect.top = Math.max(rect.top, y);
            }
        }
        return rect;
    }

    /** A no-parking stretch between two point indexes (with the fractions past each). */
    public void addParkSection(int sectionId, int startIndex, float startOffset, int endIndex, float endOffset) {
        parkSections.put(sectionId, new int[]{startIndex, endIndex});
    }

    /** Where the icon of a no-parking section stands: the route point it starts at, else the given point. */
    public LatLng queryParkIcon(int sectionId, int startIndex, LatLng fallback) {
        int[] section = parkSections.get(sectionId);
        int index = section != null ? section[0] : startIndex;
        List<LatLng> points = options.getLatLngs();
        return index >= 0 && index < points.size() ? points.get(index) : fallback;
    }

    public void setParkFlash(int sectionId, boolean flash) {
        parkFlashing.put(sectionId, flash);
    }

    /** Drops a no-parking section the engine no longer reports. */
    public void updateParkSection(int sectionId) {
        parkSections.remove(sectionId);
        parkFlashing.remove(sectionId);
    }

    public void setOnRouteClickListener(DidiMap.q listener) {
        clickListener = listener;
    }

    public DidiMap.q getOnRouteClickListener() {
        return clickListener;
    }

    /** Whether the screen point lies on the line: within half its width (at least 10 px) of a stretch. */
    public boolean isNear(DidiProjection projection, float x, float y) {
        double reach = Math.max(10, getWidth() / 2);
        List<LatLng> points = options.getPoints();
        Point last = null;
        for (LatLng latLng : points) {
            Point p = projection.toScreenLocation(latLng);
            if (last != null && distanceToSegment(x, y, last, p) <= reach) {
                return true;
            }
            last = p;
        }
        return false;
    }

    private static double distanceToSegment(float x, float y, Point a, Point b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared));
        return Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }
}
