package com.fenrano.api.maps.model;

import com.didi.map.outer.model.Shape;

/**
 * What lines, polygons, circles and heat overlays share: the engine shape they stand for on the map.
 */
abstract class ShapeOverlay {

    final Shape shape;

    ShapeOverlay(Shape shape) {
        this.shape = shape;
    }

    /** Takes the overlay off the map; later calls do nothing. */
    public void remove() {
        shape.remove();
    }

    public boolean isRemoved() {
        return shape.isRemoved();
    }

    public float getZIndex() {
        return shape.getZIndex();
    }

    public void setZIndex(float zIndex) {
        shape.setZIndex(zIndex);
    }

    public boolean isVisible() {
        return shape.isVisible();
    }

    public void setVisible(boolean visible) {
        shape.setVisible(visible);
    }
}
