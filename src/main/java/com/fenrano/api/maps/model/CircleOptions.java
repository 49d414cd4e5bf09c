/*
 * Settings for a circle, read by OverlayProxy.addCircle through these package-private fields; each
 * setter returns this so calls can be chained. Until they are set, the centre is null, the radius
 * is 0, the fill is 0 (transparent in ARGB), the stroke is opaque black and 1 pixel wide, and the
 * z-index is 0.
 */
package com.fenrano.api.maps.model;

/**
 * The centre, radius in metres and look of a circle.
 */
public final class CircleOptions {

    LatLng center;
    double radius;
    int fillColor;
    int strokeColor = 0xFF000000;
    float strokeWidth = 1;
    float zIndex;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
