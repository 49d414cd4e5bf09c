/*
 * Gives Animator subclasses stored duration, start delay and interpolator values plus a listener
 * list. A subclass computes its fraction and calls onAnimationUpdate to pass it to the listeners.
 * The base class only stores the timing values, so any effect they have comes from subclasses
 * reading them through the getters.
 */
package com.fenrano.api;

import android.animation.Animator;
import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * An animator driven by a fraction: subclasses take the fraction and report each update to the
 * update listeners.
 */
public abstract class BaseAnimator extends Animator {

    /** Told of each new animated fraction. */
    public interface UpdateListener {
        void onAnimationUpdate(BaseAnimator animator);
    }

    private final List<UpdateListener> updateListeners = new ArrayList<>();
    private long duration;
    private long startDelay;
    private TimeInterpolator interpolator;

    public abstract void setCurrentFraction(float fraction);

    public abstract float getAnimatedFraction();

    public void addUpdateListener(UpdateListener listener) {
        updateListeners.add(listener);
    }

    protected void onAnimationUpdate(BaseAnimator animator) {
        // Iterates a snapshot, so a listener that adds another listener during its callback does
        // not raise a ConcurrentModificationException. A listener added this way is first called
        // on the next update.
        for (UpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onAnimationUpdate(animator);
        }
    }

    @Override
    public long getStartDelay() {
        return startDelay;
    }

    @Override
    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    @Override
    public Animator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}
