package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * Options of a view overlay: where it stands on the map.
 */
public class OverlayOption extends Overlay.OverlayOptions {
    LatLng center = new LatLng(0, 0);

    public void setCenter(LatLng center) {
        this.center = center;
    }
}
