package com.fenrano.api.maps;

/**
 * Receives the DiMap once the map view's map is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(DiMap map);
}
