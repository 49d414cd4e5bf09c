/*
 * Keeps the map's location marker at the current position and mirrors a visibility flag onto it.
 * The flag survives while no map is attached, and it is applied once a map is set and a position
 * update arrives.
 */
package com.fenrano.api;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

public final class LocationMarkerController {

    private DidiMapExt didiMap;
    private boolean visible = false;

    /**
     * A non-DidiMapExt argument keeps any earlier map. The position is pushed only if some map is
     * held.
     */
    public void setMap(LatLng currentLatLng, DidiMap didiMap) {
        if (didiMap instanceof DidiMapExt) {
            this.didiMap = (DidiMapExt) didiMap;
        }
        if (this.didiMap == null) {
            return;
        }
        updatePosition(currentLatLng);
    }

    public void stop() {
        if (didiMap != null) {
            didiMap.getLocationMarker().setVisible(false);
            visible = false;
        }
        didiMap = null;
    }

    public void updatePosition(LatLng currentLatLng) {
        if (didiMap != null) {
            didiMap.getLocationMarker().setPosition(currentLatLng);
            // This only ever makes the marker visible; hiding happens in setVisible and stop.
            if (visible) {
                didiMap.getLocationMarker().setVisible(true);
            }
        }
    }

    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (didiMap != null) {
            didiMap.getLocationMarker().setVisible(visible);
        }
    }

    /** A fix matched another route than the drawn one: the camera stays until a fix on the drawn route. */
    public void onRouteMismatch() {
    }
}
