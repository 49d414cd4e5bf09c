/*
 * Settings for a polygon, read by OverlayProxy.addPolygon through these package-private fields.
 * Until they are set, the fill is 0 (transparent in ARGB), the stroke is opaque black and 1 pixel
 * wide, and the z-index is 0.
 */
package com.fenrano.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline and look of a polygon.
 */
public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();
    int fillColor;
    int strokeColor = 0xFF000000;
    float strokeWidth = 1;
    float zIndex;

    public PolygonOptions add(List<LatLng> points) {
        // Appends rather than replaces, so several calls build one outline in call order; a null
        // list throws.
        this.points.addAll(points);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
