// Stand-in for the map engine's map-ready callback (the renderer's SDK is not in the tree).
package com.didi.map.outer.map;

public interface OnMapReadyCallback {
    void onMapReady(DidiMap map);
}
