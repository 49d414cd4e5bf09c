/*
 * Wraps a circle for the canvas: the constructor copies type, fill-only flag, centre, radius and
 * width from a CircleElementOption, and onAdd passes them with the inherited colour and zIndex to
 * addCircle and returns the canvas id.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * A circle on the canvas: type 1 draws the fill in its colour, type 2 the border in its colour and
 * width.
 */
public class CircleElement extends ShapeElement {

    private final int type;
    private final boolean fillOnly;
    private LatLng center;
    private float radius;
    private float width;

    public CircleElement(MapContext mapContext, CircleElementOption option) {
        super(mapContext, option);
        type = option.type;
        fillOnly = option.fillOnly;
        center = option.center;
        radius = option.radius;
        width = option.width;
    }

    @Override
    protected int onAdd(MapApi canvas) {
        boolean border = type == 2;
        // For type 2 the colour fills the stroke slot and the fill slot gets 0; for any other type
        // it is the other way round, so the default type 0 also draws a fill.
        int id = canvas.addCircle(center, radius, border ? color : 0, border ? 0 : color, false, true, zIndex, fillOnly);
        // Only a border circle gets a stroke width; a fill circle ignores width.
        if (border) {
            canvas.setStrokeWidth(id, width);
        }
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        // The field is stored before update() runs, so update reads the new value; setRadius and
        // setWidth keep the same order.
        update();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        update();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        update();
    }

    /**
     * Unset fields keep Java defaults: type 0, radius 0 and width 0.
     */
    public static class CircleElementOption extends ElementOption {
        private int type;
        private boolean fillOnly;
        private LatLng center;
        private float radius;
        private float width;

        public void setType(int type) {
            this.type = type;
        }

        public void setFillOnly(boolean fillOnly) {
            this.fillOnly = fillOnly;
        }

        public void setCenter(LatLng center) {
            this.center = center;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setWidth(float width) {
            this.width = width;
        }
    }
}
