package com.fenrano.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The weighted points of a heat overlay and the radius in pixels that each spreads over.
 */
public final class HeatOverlayOptions {

    int radius = 20;
    final List<HeatDataNode> nodes = new ArrayList<>();

    public HeatOverlayOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public HeatOverlayOptions nodes(List<HeatDataNode> nodes) {
        this.nodes.clear();
        this.nodes.addAll(nodes);
        return this;
    }
}
