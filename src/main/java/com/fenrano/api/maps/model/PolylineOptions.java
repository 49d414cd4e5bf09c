/*
 * Settings for a line, read by OverlayProxy.addPolyline through these package-private fields; each
 * setter returns this so calls can be chained. Both add methods append, so points from several
 * calls join into one line in call order.
 */
package com.fenrano.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The points and look of a line: width in pixels, colour, line type, direction arrows and z-index.
 */
public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    /**
     * Width in pixels, default 10. OverlayProxy narrows it to float for the engine shape.
     */
    double width = 10;
    /**
     * Opaque in ARGB, since the top byte is 0xFF.
     */
    int color = 0xFF3377FF;
    /**
     * Passed unchanged to the engine's Shape.setType; the default is 0.
     */
    int type;
    boolean directionArrow;
    float zIndex;

    public PolylineOptions add(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(double width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions type(int type) {
        this.type = type;
        return this;
    }

    public PolylineOptions directionArrow(boolean directionArrow) {
        this.directionArrow = directionArrow;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
