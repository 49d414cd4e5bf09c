/*
 * Wraps the heat shape together with the HeatMapOverlay child that draws it, and remove takes both
 * off the map.
 */
package com.fenrano.api.maps.model;

import com.didi.map.outer.model.Shape;
import com.fenrano.api.HeatMapOverlay;
import com.fenrano.api.MapContext;

/**
 * A heat overlay on the map, made by DiMap.addHeatOverlay.
 */
public final class HeatOverlay extends ShapeOverlay {

    private final HeatMapOverlay heatMap;

    HeatOverlay(Shape shape, HeatMapOverlay heatMap) {
        super(shape);
        this.heatMap = heatMap;
    }

    @Override
    public void remove() {
        super.remove();
        // The child is detached only while it reports a parent; with none, removeChild is skipped.
        MapContext map = heatMap.getParent();
        if (map != null) {
            map.removeChild(heatMap);
        }
    }
}
