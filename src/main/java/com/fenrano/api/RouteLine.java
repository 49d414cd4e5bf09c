package com.fenrano.api;

import android.graphics.Color;
import android.graphics.Rect;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Shape;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A route drawn on the map by the engine: a line shape on the map built from its options, plus what the engine
 * tracks along it (the car's point, the turn arrow, the no-parking sections).
 */
public class RouteLine {
    private static final int MAIN_COLOR = Color.rgb(0x3A, 0x7B, 0xF6);
    private static final int OTHER_COLOR = Color.rgb(0x9A, 0xA7, 0xB8);
    private static int nextId;

    private final DidiMap map;
    private final String id;
    private RoutePolylineOptions options;
    private Shape shape;
    private boolean visible = true;
    private boolean eraseLine;
    private int polylineType;
    private float arrowSize;
    private boolean arrowAnimationEnabled;
    private int carIndex = -1;
    private LatLng carPoint;
    private int arrowIndex = -1;
    private List<RouteSectionWithName> roadNameSections;
    private final Map<Integer, int[]> parkSections = new HashMap<>();
    private final Map<Integer, Boolean> parkFlashing = new HashMap<>();

    public RouteLine(DidiMap map, RoutePolylineOptions options) {
        this.map = map;
        this.options = options;
        this.id = "route_" + (++nextId);
        draw();
    }

    /** Replaces the drawn shape with one built from the current options. */
    private void draw() {
        if (shape != null) {
            shape.remove();
        }
        Shape line = new Shape(Shape.Kind.POLYLINE).setStrokeColor(options.mainRoute ? MAIN_COLOR : OTHER_COLOR)
                .setWidth(options.width).setZIndex(options.level).setVisible(visible && options.alpha > 0);
        for (LatLng point : options.latLngs) {
            line.addPoint(point, 0);
        }
        shape = map.addShape(line);
    }

    public String getId() {
        return id;
    }

    public long getRouteId() {
        return options.routeId;
    }

    public void setRouteId(long routeId) {
        options.routeId = routeId;
    }

    public RoutePolylineOptions getPolylineOptions() {
        return options;
    }

    public RoutePolylineOptions getOptions() {
        return options;
    }

    public void setOptions(RoutePolylineOptions options) {
        this.options = options;
        draw();
    }

    public void refresh() {
        draw();
    }

    public void remove() {
        shape.remove();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        shape.setVisible(visible && options.alpha > 0);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAlpha(float alpha) {
        options.alpha = alpha;
        shape.setVisible(visible && alpha > 0);
    }

    public float getWidth() {
        return options.width;
    }

    public void setWidth(float width) {
        options.width = width;
        shape.setWidth(width);
    }

    public void setColorTexture(String texture, String secondTexture, int style) {
        options.setColorTexture(texture, secondTexture, style);
    }

    /** New points and traffic colours; the line is drawn again. */
    public void setPoints(List<LatLng> points, int[] colorIndexes, int[] colors) {
        options.setLatLngs(points);
        options.setColors(colors, colorIndexes);
        draw();
    }

    public void setTrafficVisible(boolean visible) {
        options.trafficVisible = visible;
    }

    public void setArrowVisible(boolean visible) {
        options.arrowVisible = visible;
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

    /** The car on the route: the index of the point it passed last and its position. */
    public void setCarPosition(int index, LatLng position) {
        carIndex = index;
        carPoint = position;
    }

    public void setCarPosition(int index, LatLng position, int shapeOffset, int routeOffset) {
        setCarPosition(index, position);
    }

    public void updateCarPoint(int index, LatLng position, int shapeOffset, int routeOffset) {
        setCarPosition(index, position);
    }

    /** Where the line starts to count as not yet driven. */
    public void setStartPoint(int index, LatLng position, int shapeOffset, int routeOffset) {
        setCarPosition(index, position);
    }

    /** The turn arrow at a point index; index -1 removes it. */
    public void setTurnArrow(int index, double startRatio, int length, int maxLength, int tailMaxLength, int newLength) {
        arrowIndex = index;
    }

    /** The bounds of the points, in degrees times 1,000,000 (top is the north edge); null without points. */
    public Rect getBoundRect() {
        return getBoundRectFrom(0);
    }

    /** As getBoundRect, counting only the points from the index on; all zero when none is left. */
    public Rect getBoundRectFrom(int index) {
        List<LatLng> points = options.latLngs;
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
        return index >= 0 && index < options.latLngs.size() ? options.latLngs.get(index) : fallback;
    }

    public void setParkFlash(int sectionId, boolean flash) {
        parkFlashing.put(sectionId, flash);
    }

    /** Drops a no-parking section the engine no longer reports. */
    public void updateParkSection(int sectionId) {
        parkSections.remove(sectionId);
        parkFlashing.remove(sectionId);
    }
}
