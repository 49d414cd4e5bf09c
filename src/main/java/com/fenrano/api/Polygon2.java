package com.fenrano.api;

import com.didi.map.outer.model.Shape;

/** The outline of the destination's area: a polygon the engine keeps on its map. */
public class Polygon2 {
    private final Shape shape;

    public Polygon2(Shape shape) {
        this.shape = shape;
    }

    public Shape getShape() {
        return shape;
    }

    public void remove() {
        shape.remove();
    }
}
