package com.fenrano.api.maps.model;

import com.didi.map.outer.model.Shape;

/**
 * A circle on the map, made by DiMap.addCircle.
 */
public final class Circle extends ShapeOverlay {

    Circle(Shape shape) {
        super(shape);
    }
}
