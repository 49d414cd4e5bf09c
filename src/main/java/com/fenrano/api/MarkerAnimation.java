package com.fenrano.api;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * An animation of a marker: over its duration it moves the marker from the state it had at the
 * start towards the animation's target.
 */
public abstract class MarkerAnimation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private long duration;
    private Interpolator interpolator = new LinearInterpolator();

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    Interpolator getInterpolator() {
        return interpolator;
    }

    /** Takes the marker's state as the animation starts. */
    protected void onStart(MapMarker marker) {
    }

    /** Puts the marker where the animation is at the fraction (0 to 1). */
    protected abstract void apply(MapMarker marker, float fraction);
}
