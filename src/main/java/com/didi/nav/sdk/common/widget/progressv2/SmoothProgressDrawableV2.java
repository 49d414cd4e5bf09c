/*
 * Draws a progress bar as a single filled shape, rounded or plain, from the left of the bounds to
 * a right edge set by progress; no background shape is painted here. setProgress animates that
 * right edge with a ValueAnimator whose frames write the edge and invalidate the drawable, and
 * draw recomputes the edge from mProgress only when no animation runs. Subclasses supply the
 * foreground color, corner radii, duration and interpolator.
 */
package com.didi.nav.sdk.common.widget.progressv2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.didi.nav.sdk.common.utils.MR2Log;

public abstract class SmoothProgressDrawableV2 extends Drawable implements Animatable {

    /**
     * Becomes true only through scheduleSelf and false through stop; start leaves it untouched.
     */
    private boolean mRunning;
    private Paint mPaint;
    private ValueAnimator valueAnimator;

    /**
     * Target fraction 0..1 of the last accepted setProgress, updated before its animation
     * finishes.
     */
    private float mProgress = 0;

    private Rect mBounds;
    private PorterDuffXfermode mPorterDuffXfermode;
    private RectF mForgroundRectF;
    private Path mForgroundPath = new Path();

    private static final String TAG = "SmoothProgress";

    public SmoothProgressDrawableV2() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mForgroundRectF = new RectF();
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        mRunning = true;
        super.scheduleSelf(what, when);
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public int getOpacity() {
        // TRANSPARENT is reported whatever the colors or alpha.
        return PixelFormat.TRANSPARENT;
    }


    /**
     * 绘制变化方法
     */
    @Override
    public void draw(Canvas canvas) {
        mBounds = getBounds();
        final int count = canvas.saveLayer(0, 0, mBounds.width(), mBounds.height(), null, canvas.ALL_SAVE_FLAG);

        // 绘制前景
        mForgroundRectF.left = mBounds.left;
        mForgroundRectF.top = mBounds.top;
        mForgroundRectF.bottom = mBounds.bottom;
        // A running animation owns the right edge; otherwise it is width times mProgress, e.g.
        // width 250 and progress 0.4 give 100.
        if (null == valueAnimator || !valueAnimator.isRunning()) {
            mForgroundRectF.right = mBounds.width() * mProgress;
        }

        mPaint.setColor(getForegroundColor());

        // Rebuilt on every draw because the right edge moves; the radii apply to the moving
        // rectangle, so nonzero right-corner radii round the leading end too.
        mForgroundPath.reset();
        float[] radius = getRadius();
        if (radius != null) {
            mForgroundPath.addRoundRect(mForgroundRectF, radius, Path.Direction.CW);
        } else {
            mForgroundPath.addRect(mForgroundRectF, Path.Direction.CW);
        }

        canvas.drawPath(mForgroundPath, mPaint);

        canvas.restoreToCount(count);

    }

    public void setProgress(final float progress) {
        MR2Log.i(TAG, "setProgress progress:" + progress);
        float newProgress = progress == 0 ? 0 : progress;
        // Only the upper end is clamped: anything above 1 becomes 1.
        newProgress = newProgress > 1 ? 1 : newProgress;

        // Repeating the current value is ignored, which leaves any running animation untouched.
        if (mProgress == newProgress) {
            MR2Log.i(TAG, "setProgress return for progress not change");
            return;
        }

        // Measured against getBounds() at the time of the call; before the bounds are set both
        // ends are 0 and the next draw sets the edge. Example: width 300, progress 0.2 gives 60.
        float curProgress = getBounds().width() * mProgress;

        // cancel() fires the old end listener, which writes the old target; the position read
        // before it is written back below.
        if (null != valueAnimator && valueAnimator.isRunning()) {
            curProgress = (float) valueAnimator.getAnimatedValue();
            valueAnimator.cancel();
            valueAnimator = null;
        }

        mForgroundRectF.right = curProgress;
        final float targetProgress = getBounds().width() * newProgress;
        // Zero skips the animation and empties the bar at once.
        if (newProgress == 0) {
            mForgroundRectF.right = 0;
            invalidateSelf();
        } else {
            // Animates in pixels from the current edge; bounds are read once per call, so a resize
            // is picked up only by the next setProgress or by the first draw after the animation
            // stops.
            valueAnimator = ValueAnimator.ofFloat(curProgress, targetProgress);
            valueAnimator.setDuration(getAnimDuration());
            TimeInterpolator interpolator = getInterpolator();
            if (interpolator != null) {
                valueAnimator.setInterpolator(interpolator);
            }

            valueAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                mForgroundRectF.right = value;
                invalidateSelf();
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mForgroundRectF.right = targetProgress;
                    invalidateSelf();
                }
            });

            valueAnimator.start();
        }

        // Stored at once, so draw uses the new value as soon as the animation stops and the next
        // call starts from this target.
        this.mProgress = newProgress;
    }

    /**
     * 设置透明像素
     *
     * @param alpha
     */
    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    /**
     * 设置颜色过滤器
     *
     * @param colorFilter
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    protected abstract int getBackgroudColor();

    protected abstract int getForegroundColor();

    /**
     * Eight x/y corner radii for Path.addRoundRect, or null for square corners.
     */
    protected abstract float[] getRadius();

    protected abstract long getAnimDuration();

    /**
     * Null keeps the animator's default interpolator.
     */
    protected abstract TimeInterpolator getInterpolator();
}
