/*
 * An immutable point and weight. OverlayProxy.addHeatOverlay gives the weight both to the engine
 * shape and to the HeatMapOverlay points.
 */
package com.fenrano.api.maps.model;

/**
 * A weighted point of a heat overlay.
 */
public final class HeatDataNode {

    private final LatLng point;

    private final double value;

    public HeatDataNode(LatLng point, double value) {
        this.point = point;
        this.value = value;
    }

    public LatLng getPoint() {
        return point;
    }

    public double getValue() {
        return value;
    }
}
