/*
 * Holds map UI toggles for gestures, zoom controls, the my-location button and the compass as
 * plain flags, with getters that just report them. Gesture flags start enabled and control flags
 * start disabled, and setAllGesturesEnabled writes the rotate, zoom, tilt and scroll flags
 * together. Fling, double-tap zoom, two-finger zoom, logo and attribution have no flag and always
 * report true.
 */
package com.fenrano.api;

import android.view.ViewDebug.ExportedProperty;

public class UiSettings2 {
    /**
     * The annotation exposes each flag to the Android view debugging tools under the "hawaii"
     * category; allGesturesEnabled carries none.
     */
    @ExportedProperty(
            category = "hawaii"
    )
    private boolean isRotateGesturesEnabled = true;
    @ExportedProperty(
            category = "hawaii"
    )
    private boolean scrollGesturesEnabled = true;
    @ExportedProperty(
            category = "hawaii"
    )
    private boolean tiltGesturesEnabled = true;
    @ExportedProperty(
            category = "hawaii"
    )
    private boolean zoomGesturesEnabled = true;
    @ExportedProperty(
            category = "hawaii"
    )
    private boolean zoomControlsEnabled = false;
    @ExportedProperty(
            category = "hawaii"
    )
    private boolean myLocationButtonEnabled = false;
    @ExportedProperty(
            category = "hawaii"
    )
    private boolean compassEnabled = false;
    /**
     * Records only the last value passed to setAllGesturesEnabled, so it can disagree with the
     * individual gesture flags once one of them is set on its own.
     */
    private boolean allGesturesEnabled = true;

    public UiSettings2() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean isRotateGesturesEnabled) {
        this.isRotateGesturesEnabled = isRotateGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        this.tiltGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
    }

    /**
     * Example: setAllGesturesEnabled(false) followed by setZoomGesturesEnabled(true) leaves
     * isAllGesturesEnabled returning false while zoom gestures report true.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        this.allGesturesEnabled = enabled;
        this.setRotateGesturesEnabled(enabled);
        this.setZoomGesturesEnabled(enabled);
        this.setTiltGesturesEnabled(enabled);
        this.setScrollGesturesEnabled(enabled);
    }

    public boolean isAllGesturesEnabled() {
        return this.allGesturesEnabled;
    }

    public boolean isRotateGesturesEnabled() {
        return this.isRotateGesturesEnabled;
    }

    public boolean isScrollGesturesEnabled() {
        return this.scrollGesturesEnabled;
    }

    public boolean isTiltGesturesEnabled() {
        return this.tiltGesturesEnabled;
    }

    public boolean isZoomGesturesEnabled() {
        return this.zoomGesturesEnabled;
    }

    public boolean isZoomControlsEnabled() {
        return this.zoomControlsEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return this.myLocationButtonEnabled;
    }

    public boolean isCompassEnabled() {
        return this.compassEnabled;
    }

    /**
     * Package-private and fixed at true; no setter changes it, and the same holds for the four
     * methods below.
     */
    boolean isFlingEnabled() {
        return true;
    }

    boolean isDoubleTapZoomEnabled() {
        return true;
    }

    boolean isTwoFingerZoomEnabled() {
        return true;
    }

    boolean isLogoEnabled() {
        return true;
    }

    boolean isAttributionEnabled() {
        return true;
    }
}
