/*
 * A fluent builder: each setter stores one value and returns this so calls chain, and each getter
 * returns what was stored. Values never set keep Java defaults, which are 0 for the colours, width
 * and z-index and false for clickable.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** How the engine draws a polygon: outline points, colours, stroke width, z-index and clickability. */
public final class PolygonOptions2 {
    private final List<LatLng> points = new ArrayList<>();
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private float zIndex;
    private boolean clickable;

    public PolygonOptions2 addAll(List<LatLng> points) {
        // Appends rather than replaces, so calling addAll twice joins both point lists. A null
        // list throws NullPointerException.
        this.points.addAll(points);
        return this;
    }

    public PolygonOptions2 fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions2 strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions2 strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions2 zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolygonOptions2 clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * Returns the internal list itself, so adding to it changes these options.
     */
    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isClickable() {
        return clickable;
    }
}
