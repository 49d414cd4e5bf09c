/*
 * Runs an animation whose progress comes from outside through setCurrentFraction rather than from
 * a clock; start only records an uptime timestamp, which getStartTime exposes, and fires the start
 * callbacks. Each fraction passes through the interpolator from BaseAnimator before it is stored
 * and announced through onAnimationUpdate. The finished flag is the shared state: start clears it
 * and end or cancel sets it, so after each start only the first end or cancel notifies listeners.
 */
package com.fenrano.api;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.os.SystemClock;

import java.util.ArrayList;

public class FractionAnimator extends BaseAnimator {
    /**
     * Starts false, so isRunning reports true even before start is called.
     */
    private boolean finished = false;
    private long start = 0;
    private float fraction = 0;


    @Override
    public void start() {
        finished = false;
        start = SystemClock.uptimeMillis();
        notifyStart();
    }

    @Override
    public void setCurrentFraction(float fraction) {
        TimeInterpolator interpolator = getInterpolator();
        // With no interpolator the call is ignored: the stored fraction keeps its old value and no
        // update is sent. An interpolator that maps 0.5 to 0.8 stores 0.8, which
        // getAnimatedFraction then returns.
        if (interpolator != null) {
            this.fraction = interpolator.getInterpolation(fraction);
            super.onAnimationUpdate(this);
        }
    }

    @Override
    public float getAnimatedFraction() {
        return fraction;
    }

    @Override
    public void end() {
        if (!finished) {
            finished = true;
            notifyEnd();
        }
    }

    @Override
    public boolean isRunning() {
        return !finished;
    }

    @Override
    public void cancel() {
        if (!finished) {
            finished = true;
            notifyCancel();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public long getStartTime() {
        return start;
    }


    private void notifyStart() {
        ArrayList<Animator.AnimatorListener> list = getListeners();
        if (list != null) {
            // Listeners run on a clone, so one that adds or removes listeners during its callback
            // cannot break the loop.
            ArrayList<Animator.AnimatorListener> copy = (ArrayList<Animator.AnimatorListener>) list.clone();
            int size = copy.size();
            for (int i = 0; i < size; i++) {
                copy.get(i).onAnimationStart(this);
            }
        }
    }

    private void notifyEnd() {
        ArrayList<Animator.AnimatorListener> list = getListeners();
        if (list != null) {
            ArrayList<Animator.AnimatorListener> copy = (ArrayList<Animator.AnimatorListener>) list.clone();
            int size = copy.size();
            for (int i = 0; i < size; i++) {
                copy.get(i).onAnimationEnd(this);
            }
        }
    }

    private void notifyCancel() {
        ArrayList<Animator.AnimatorListener> list = getListeners();
        if (list != null) {
            ArrayList<Animator.AnimatorListener> copy = (ArrayList<Animator.AnimatorListener>) list.clone();
            int size = copy.size();
            for (int i = 0; i < size; i++) {
                copy.get(i).onAnimationCancel(this);
            }
        }
    }
}
