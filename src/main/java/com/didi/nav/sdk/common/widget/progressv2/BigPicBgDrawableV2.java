/*
 * Configures the V2 progress drawable with fixed settings: every corner gets the same radius, each
 * progress change animates over 800 ms with deceleration, and the colors can be changed after
 * construction.
 */
package com.didi.nav.sdk.common.widget.progressv2;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public class BigPicBgDrawableV2 extends SmoothProgressDrawableV2 {

    private static final long ANIM_DURATION = 800;
    private float topRadius;
    private int bgColor;
    private int foregroundColor;

    public BigPicBgDrawableV2(float topRadius, int bgColor, int foregroundColor) {
        this.topRadius = topRadius;
        this.bgColor = bgColor;
        this.foregroundColor = foregroundColor;
    }

    /**
     * Stores the color and redraws; the next draw reads it back through the getter, as
     * updateForegroundColor does for the foreground.
     */
    public void updateBackgroudColor(int color){
        bgColor = color;
        invalidateSelf();
    }

    public void updateForegroundColor(int color){
        foregroundColor = color;
        invalidateSelf();
    }

    @Override
    protected float[] getRadius() {
        // Path.addRoundRect takes an x and a y radius for each of the four corners, so all eight
        // entries use topRadius, bottom corners included.
        return new float[]{topRadius, topRadius, topRadius, topRadius, topRadius, topRadius, topRadius, topRadius};
    }

    @Override
    protected int getBackgroudColor() {
        return bgColor;
    }

    @Override
    protected int getForegroundColor() {
        return foregroundColor;
    }

    @Override
    protected TimeInterpolator getInterpolator() {
        return new DecelerateInterpolator();
    }

    @Override
    protected long getAnimDuration() {
        return ANIM_DURATION;
    }
}
