package com.fenrano.api.maps.model;

import com.didi.map.outer.model.Shape;

/**
 * A heat overlay on the map, made by DiMap.addHeatOverlay.
 */
public final class HeatOverlay extends ShapeOverlay {

    HeatOverlay(Shape shape) {
        super(shape);
    }
}
