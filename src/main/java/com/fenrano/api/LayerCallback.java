/*
 * Declares hooks for preparing a layer, receiving its data or error tagged with a session key, and
 * tearing down.
 */
package com.fenrano.api;

public interface LayerCallback {
    int prepareLayer(BaseMapView mapView, LayerInfo layer);

    void onLayerData(BaseMapView mapView, LayerInfo layer, String sessionKey, byte[] extra);

    void onLayerError(BaseMapView mapView, LayerInfo layer, String sessionKey);

    void onDestroy();
}
