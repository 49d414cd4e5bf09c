package com.fenrano.api.maps.model;

import com.didi.map.outer.model.Shape;

/**
 * A polygon on the map, made by DiMap.addPolygon.
 */
public final class Polygon extends ShapeOverlay {

    Polygon(Shape shape) {
        super(shape);
    }
}
