// Stand-in for the map engine's session node (the business layer root of a map host; not in the tree): a
// plain child of the host that holds the canvas it belongs to.
package com.fenrano.api;

public class MapSession extends MarkerBase {

    private final MapCanvasImpl canvas;

    MapSession(MapRenderHost host, MapCanvasImpl canvas) {
        this.canvas = canvas;
    }

    MapCanvasImpl getCanvas() {
        return canvas;
    }
}
