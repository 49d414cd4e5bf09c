/*
 * Draws a horizontal progress bar: a rounded or plain background shape fills the bounds, and a
 * foreground rectangle runs from the left edge to a right edge set by progress. setProgress
 * animates that right edge with a ValueAnimator whose frames invalidate the drawable, and draw
 * recomputes the edge from mProgress only when no animation runs. Subclasses supply colors, corner
 * radii, duration and interpolator. The foreground is drawn SRC_IN inside a saved layer, so it
 * appears only where the background shape was painted.
 */
package com.didi.nav.sdk.common.widget.progress;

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

public abstract class SmoothProgressDrawable extends Drawable implements Animatable {

    /**
     * Set by scheduleSelf and cleared by stop; start does not set it, so isRunning turns true only
     * once something schedules this drawable.
     */
    private boolean mRunning;
    private Paint mPaint;
    private ValueAnimator valueAnimator;

    private float mProgress = 0;
    /**
     * Extra alpha 0..255 from setAlpha, multiplied into each color's own alpha at draw time
     * instead of being kept on the paint, because setColor overwrites the paint's alpha.
     */
    private int mAlpha = 255;

    private Rect mBounds;
    private PorterDuffXfermode mPorterDuffXfermode;
    private RectF mBackGroudRectF;
    private RectF mForgroundRectF;
    private Path mBackGroundPath = new Path();

    private static final String TAG = "SmoothProgress";

    public SmoothProgressDrawable(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mBackGroudRectF = new RectF();
        mForgroundRectF = new RectF();
        mPorterDuffXfermode  = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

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
        return PixelFormat.TRANSLUCENT;
    }


    /**
     * 绘制变化方法
     */
    @Override
    public void draw(Canvas canvas) {
        mBounds = getBounds();
        // The layer gives SRC_IN a destination holding only the background shape; restoreToCount
        // at the end composites the result back.
        final int count = canvas.saveLayer(0,0,mBounds.width(),mBounds.height(),null,canvas.ALL_SAVE_FLAG);

        // 绘制背景
        mBackGroudRectF.left = mBounds.left;
        mBackGroudRectF.right = mBounds.right;
        mBackGroudRectF.top = mBounds.top ;
        mBackGroudRectF.bottom = mBounds.bottom ;
        mPaint.setColor(getBackgroudColor());
        // setColor has just reset the alpha to the color's own value; scale it by mAlpha in
        // integer math, e.g. color alpha 200 and mAlpha 128 give 200*128/255 = 100.
        mPaint.setAlpha(mPaint.getAlpha() * mAlpha / 255);
        mBackGroundPath.reset();
        float[] radius = getRadius();
        if (radius != null) {
            mBackGroundPath.addRoundRect(mBackGroudRectF, radius, Path.Direction.CW);
        } else {
            mBackGroundPath.addRect(mBackGroudRectF, Path.Direction.CW);
        }
        canvas.drawPath(mBackGroundPath, mPaint);

        // 绘制前景
        mForgroundRectF.left = mBounds.left ;
        mForgroundRectF.top = mBounds.top ;
        mForgroundRectF.bottom = mBounds.bottom ;
        // While an animation runs, its update listener owns the right edge; otherwise the edge is
        // width times progress, e.g. width 300 and progress 0.4 give 120.
        if (null == valueAnimator || !valueAnimator.isRunning()) {
            mForgroundRectF.right = mBackGroudRectF.width() * mProgress ;
        }

        mPaint.setColor(getForegroundColor());
        mPaint.setAlpha(mPaint.getAlpha() * mAlpha / 255);
        // SRC_IN keeps foreground pixels only where the layer already has background pixels, so
        // the bar takes on the background's rounded outline.
        mPaint.setXfermode(mPorterDuffXfermode);
        canvas.drawRect(mForgroundRectF, mPaint);

        // Cleared so that the next draw's background pass paints normally instead of through
        // SRC_IN.
        mPaint.setXfermode(null);

        canvas.restoreToCount(count);

    }

    public void setProgress(final float progress) {
        MR2Log.i(TAG, "setProgress progress:" + progress);
        float newProgress = progress == 0 ? 0 : progress;
        // Only the upper end is clamped: values above 1 become 1.
        newProgress = newProgress > 1 ? 1 : newProgress;

        // An equal value does nothing, so an animation already heading there keeps running.
        if (mProgress == newProgress) {
            MR2Log.i(TAG, "setProgress return for progress not change");
            return;
        }

        float curProgress = getBounds().width() * mProgress ;
        // A running animation hands over its current value so the new one starts where the bar is;
        // cancel() calls the old end listener, which writes the old target, and the assignment
        // below overwrites it.
        if(null != valueAnimator && valueAnimator.isRunning()){
            curProgress = (float) valueAnimator.getAnimatedValue();
            valueAnimator.cancel();
            valueAnimator=null;
        }

        // Pixel positions come from the current bounds width. Example: width 200, progress 0.25 to
        // 0.5 animates right from 50 to 100.
        mForgroundRectF.right = curProgress ;
        final float targetProgress = getBounds().width() * newProgress ;
        // Zero empties the bar at once, without animation.
        if(newProgress == 0){
            mForgroundRectF.right = 0 ;
            invalidateSelf();
        } else {
            valueAnimator = ValueAnimator.ofFloat(curProgress,targetProgress);
            valueAnimator.setDuration(getAnimDuration());
            TimeInterpolator interpolator = getInterpolator();
            if (interpolator != null) {
                valueAnimator.setInterpolator(interpolator);
            }

            valueAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                mForgroundRectF.right = value ;
                invalidateSelf();
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mForgroundRectF.right = targetProgress ;
                    invalidateSelf();
                }
            });

            valueAnimator.start();
        }

        // Stored before the animation ends, so the next call compares against this target and draw
        // uses it once the animation stops.
        this.mProgress = newProgress;
    }

    /**
     * 设置透明像素
     * @param alpha
     */
    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    /**
     *  设置颜色过滤器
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
     * Eight corner radii for Path.addRoundRect, an x and a y for each corner; null gives square
     * corners.
     */
    protected abstract float[] getRadius();

    protected abstract long getAnimDuration();

    /**
     * May return null, which leaves the animator's default interpolator.
     */
    protected abstract TimeInterpolator getInterpolator();
}
