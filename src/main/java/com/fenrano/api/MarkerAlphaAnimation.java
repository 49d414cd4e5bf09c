/*
 * Moves the marker's alpha in a straight line from one value to another through setAlpha. For
 * example, going from 1 to 0 at fraction 0.25 gives 0.75.
 */
package com.fenrano.api;

/**
 * Fades a marker from one alpha to another.
 */
public class MarkerAlphaAnimation extends MarkerAnimation {
    private final float from;
    private final float to;

    public MarkerAlphaAnimation(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(MapMarker marker, float fraction) {
        marker.setAlpha(from + (to - from) * fraction);
    }
}
