package com.fenrano.api;

/**
 * Turns a marker from one angle to another the short way round, about its anchor.
 */
public class RotateAnimation extends MarkerAnimation {
    private final float from;
    private final float delta;

    /** The pivot (px, py, pz) is the marker's anchor. */
    public RotateAnimation(float from, float to, float px, float py, float pz) {
        this.from = from;
        this.delta = -AngleUtils.angleDelta(from, to);
    }

    @Override
    protected void apply(MapMarker marker, float fraction) {
        marker.setRotateAngle(from + delta * fraction);
    }
}
