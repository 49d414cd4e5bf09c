/*
 * Holds four gesture switches fixed at construction; the fields are public and final, so a change
 * needs a new instance.
 */
package com.fenrano.api;

/**
 * The gesture switches the map engine was set up with (MapApi.createSettings).
 */
public final class MapFeature {

    public final boolean rotateGesturesEnabled;
    public final boolean scrollGesturesEnabled;
    public final boolean tiltGesturesEnabled;
    public final boolean zoomGesturesEnabled;

    /**
     * All four arguments are booleans in the order rotate, scroll, tilt, zoom, so a swap compiles
     * unnoticed.
     */
    public MapFeature(boolean rotateGesturesEnabled, boolean scrollGesturesEnabled, boolean tiltGesturesEnabled,
                      boolean zoomGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
        this.scrollGesturesEnabled = scrollGesturesEnabled;
        this.tiltGesturesEnabled = tiltGesturesEnabled;
        this.zoomGesturesEnabled = zoomGesturesEnabled;
    }
}
