package com.fenrano.api;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * How a route line is drawn: its points, colour, width and border, and whether it is dotted.
 */
public class RoutePolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int zIndex;
    private int color;
    private float width;
    private float borderWidth;
    private boolean geodesic;
    private boolean dottedLine;
    /** Traffic status per stretch and the point index each stretch starts at. */
    int[] colors;
    int[] colorIndexes;
    String colorTexture;
    String secondTexture;
    int textureStyle;
    long routeId;
    float alpha = 1f;
    int lineStyle;
    int initCount;
    boolean mainRoute;
    boolean arrowVisible = true;
    boolean animated;
    boolean collisionEnabled;
    boolean congestionVisible = true;
    boolean trafficEnabled;
    boolean trafficVisible;
    boolean destMarkerVisible;
    boolean borderVisible = true;
    boolean selectable;
    final List<RouteSectionWithName> routeSections = new ArrayList<>();

    public void setPoints(List<LatLng> points) {
        List<LatLng> given = new ArrayList<>(points); // the line's own list may be handed back
        this.points.clear();
        this.points.addAll(given);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
    }

    public void setLatLngs(List<LatLng> points) {
        setPoints(points);
    }

    public List<LatLng> getLatLngs() {
        return points;
    }

    /** Traffic as the engine reports it: a status per stretch and the point index where each starts. */
    public void setTraffic(List<Integer> traffic, List<Integer> pointIndexes) {
        setColors(toArray(traffic), toArray(pointIndexes));
    }

    public void setColors(int[] colors, int[] colorIndexes) {
        this.colors = colors;
        this.colorIndexes = colorIndexes;
    }

    /** The traffic colours and their point indexes, or null before any are set. */
    public int[][] getColors() {
        return colors == null ? null : new int[][]{colors, colorIndexes};
    }

    public void setColorTexture(String texture, String secondTexture, int style) {
        colorTexture = texture;
        this.secondTexture = secondTexture;
        textureStyle = style;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setLevel(float level) {
        zIndex = (int) level;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    /** The number of points the engine draws first when the line animates in. */
    public void setInitCount(int initCount) {
        this.initCount = initCount;
    }

    public void setMainRoute(boolean mainRoute) {
        this.mainRoute = mainRoute;
    }

    public void setArrowVisible(boolean visible) {
        arrowVisible = visible;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setCollisionEnabled(boolean enabled) {
        collisionEnabled = enabled;
    }

    public void setCongestionVisible(boolean visible) {
        congestionVisible = visible;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setTrafficVisible(boolean visible) {
        trafficVisible = visible;
    }

    public void setDestMarkerVisible(boolean visible) {
        destMarkerVisible = visible;
    }

    public void setBorderVisible(boolean visible) {
        borderVisible = visible;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setRouteSections(List<RouteSectionWithName> sections) {
        routeSections.clear();
        if (sections != null) {
            routeSections.addAll(sections);
        }
    }

    /** The route's road names as one text; the plain line shows no names. */
    public void routeNameInfo(String info) {
    }

    /** The turn direction at each turn point; the plain line draws no turn arrows. */
    public void setDirections(List<Integer> directions) {
    }

    /** The style of the turn arrows drawn on the line; the plain line draws none. */
    public void arrowStyle(int style) {
    }

    private static int[] toArray(List<Integer> values) {
        if (values == null) {
            return null;
        }
        int[] out = new int[values.size()];
        for (int i = 0; i < out.length; i++) {
            Integer v = values.get(i);
            out[i] = v == null ? 0 : v;
        }
        return out;
    }

    /** Drawn as a road (with its casing) rather than a plain line; the plain line has no casing. */
    public void setRoadLine(boolean roadLine) {
    }
}
