package com.fenrano.api.maps.model;

import com.didi.map.outer.model.Shape;

/**
 * A line on the map, made by DiMap.addPolyline.
 */
public final class Polyline extends ShapeOverlay {

    Polyline(Shape shape) {
        super(shape);
    }
}
