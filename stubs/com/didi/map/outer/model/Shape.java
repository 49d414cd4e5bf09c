// Stand-in for the map engine's line, polygon, circle and heat overlays (the renderer's SDK is not in the tree):
// one kept shape whose points, colours, line type, arrows and z-index the stand-in map holds (it draws nothing real).
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

import java.util.ArrayList;
import java.util.List;

public final class Shape {

    public enum Kind { POLYLINE, POLYGON, CIRCLE, HEAT }

    private final Kind kind;
    private final List<LatLng> points = new ArrayList<>();
    private final List<Double> weights = new ArrayList<>();
    private double radius;
    private int strokeColor;
    private int fillColor;
    private float width;
    private int type;
    private boolean directionArrow;
    private float zIndex;
    private boolean visible = true;
    private DidiMap map;

    public Shape(Kind kind) {
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** Adds a point with its weight (heat overlays use the weight, other shapes ignore it). */
    public Shape addPoint(LatLng point, double weight) {
        points.add(point);
        weights.add(weight);
        return this;
    }

    public List<Double> getWeights() {
        return weights;
    }

    /** Metres for a circle, pixels for a heat overlay. */
    public double getRadius() {
        return radius;
    }

    public Shape setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public Shape setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public Shape setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public Shape setWidth(float width) {
        this.width = width;
        return this;
    }

    /** A line's type (0 the plain line). */
    public int getType() {
        return type;
    }

    public Shape setType(int type) {
        this.type = type;
        return this;
    }

    /** Whether a line shows arrows along its direction. */
    public boolean isDirectionArrow() {
        return directionArrow;
    }

    public Shape setDirectionArrow(boolean directionArrow) {
        this.directionArrow = directionArrow;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public Shape setZIndex(float zIndex) {
        this.zIndex = zIndex;
        if (map != null) {
            map.invalidate();
        }
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public Shape setVisible(boolean visible) {
        this.visible = visible;
        if (map != null) {
            map.invalidate();
        }
        return this;
    }

    public void attach(DidiMap map) {
        this.map = map;
    }

    public void remove() {
        if (map != null) {
            DidiMap m = map;
            map = null;
            m.removeShape(this);
        }
    }

    public boolean isRemoved() {
        return map == null;
    }
}
