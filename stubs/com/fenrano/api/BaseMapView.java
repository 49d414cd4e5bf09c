// Stand-in for the map renderer's base map (the engine draws it natively; not in the tree). It keeps the
// data each dynamic layer was last given, and which layers failed, and draws nothing.
package com.fenrano.api;

import com.didi.hawaii.utils.HWSystem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BaseMapView extends MarkerBase {

    private final Map<String, byte[]> layerData = new HashMap<>();
    private final Set<String> failedLayers = new HashSet<>();

    /**
     * Takes a layer's data (null when none could be asked for) and returns the server time in
     * seconds; the stand-in parses no data, so that is its own clock.
     */
    public synchronized long handleLayerData(String layerId, byte[] data) {
        layerData.put(layerId, data);
        failedLayers.remove(layerId);
        return HWSystem.currentTime() / 1000L;
    }

    public synchronized void handleLayerError(String layerId) {
        failedLayers.add(layerId);
    }

    public synchronized boolean hasLayerData(String layerId) {
        return layerData.containsKey(layerId);
    }

    public synchronized byte[] getLayerData(String layerId) {
        return layerData.get(layerId);
    }

    public synchronized boolean isLayerFailed(String layerId) {
        return failedLayers.contains(layerId);
    }
}
