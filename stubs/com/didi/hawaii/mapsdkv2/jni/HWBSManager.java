// Stand-in for the map engine's native (SWIG) interface, not in the tree: the native bubble/collision manager (HWBSManager).
// It keeps the overlays handed to it by id and gives each a display id; the plain renderer draws them nowhere, so
// none collides with another.
package com.didi.hawaii.mapsdkv2.jni;

import java.util.LinkedHashMap;
import java.util.Map;

public class HWBSManager {
    private final Map<Long, MapOverlay> overlays = new LinkedHashMap<>();
    private final Map<Long, Integer> displayIds = new LinkedHashMap<>();
    private int nextDisplayId = 1;

    public synchronized void addOverlay(MapOverlay overlay) {
        overlays.put(overlay.getOverlayId(), overlay);
        displayIds.put(overlay.getOverlayId(), nextDisplayId++);
    }

    public synchronized void updateOverlay(MapOverlay overlay) {
        if (overlays.containsKey(overlay.getOverlayId())) {
            overlays.put(overlay.getOverlayId(), overlay);
        }
    }

    public synchronized void updateOverlayPosition(long id, double longitude, double latitude) {
        MapOverlay overlay = overlays.get(id);
        if (overlay != null) {
            overlay.setLongitude(longitude);
            overlay.setLatitude(latitude);
        }
    }

    public synchronized boolean removeOverlay(long id) {
        displayIds.remove(id);
        return overlays.remove(id) != null;
    }

    /** Nothing is drawn, so nothing collides. */
    public void handleCollision() {
    }

    /** Fills in the overlay's display id (0 when it is not held) and that it did not collide. */
    public synchronized void getOverlayProperty(long id, int[] displayId, int[] collided, int[] collidedFastDisappear) {
        Integer display = displayIds.get(id);
        displayId[0] = display != null ? display : 0;
        collided[0] = 0;
        collidedFastDisappear[0] = 0;
    }

}
