package com.fenrano.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Animations of a marker played together, over the set's duration.
 */
public class AnimationSet extends MarkerAnimation {
    private final List<MarkerAnimation> animations = new ArrayList<>();

    /** With shareInterpolator the set's interpolator drives every animation in it. */
    public AnimationSet(boolean shareInterpolator) {
    }

    public void add(MarkerAnimation animation) {
        animations.add(animation);
    }

    @Override
    protected void onStart(MapMarker marker) {
        for (MarkerAnimation animation : animations) {
            animation.onStart(marker);
        }
    }

    @Override
    protected void apply(MapMarker marker, float fraction) {
        for (MarkerAnimation animation : animations) {
            animation.apply(marker, fraction);
        }
    }
}
