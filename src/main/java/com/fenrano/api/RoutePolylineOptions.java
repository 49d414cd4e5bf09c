package com.fenrano.api;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * How the engine draws a route line: its points and traffic colours, texture, width, alpha, level and the
 * switches for arrow, traffic, destination marker and border.
 */
public class RoutePolylineOptions {
    final List<LatLng> latLngs = new ArrayList<>();
    /** Traffic status per stretch and the point index each stretch starts at. */
    int[] colors;
    int[] colorIndexes;
    String colorTexture;
    String secondTexture;
    int textureStyle;
    long routeId;
    float alpha = 1f;
    float width;
    float level;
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

    public void setLatLngs(List<LatLng> points) {
        latLngs.clear();
        latLngs.addAll(points);
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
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

    public void setWidth(float width) {
        this.width = width;
    }

    public void setLevel(float level) {
        this.level = level;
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
}
