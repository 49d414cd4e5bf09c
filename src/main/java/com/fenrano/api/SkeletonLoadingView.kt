/*
 * Draws a loading placeholder: a background with a gradient bitmap sweeping horizontally across
 * it, driven by a repeating ValueAnimator. Attributes read at construction set the sweep width,
 * duration, repeat count, bitmap and which corners are rounded. startAnim builds the animator once
 * a width is known, and SkeletonUpdateListener writes each animated value into bitmapX and
 * invalidates, so draw paints the bitmap at that offset. While animating, draw works in an
 * offscreen layer so corner paths can erase background and bitmap together. Visibility changes and
 * detaching start or stop the sweep.
 */
package com.fenrano.api

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.didi.sdk.base.privatelib.R

/**
 * SkeletonView
 * <p>
 * 开启动画需要调用 startAnim()，停止动画需要调用 stopAnim()
 */
class SkeletonLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var frontBitmap: Bitmap
    /**
     * Built on the first animated draw from the height measured then, and reused afterwards even
     * if the view's height later changes.
     */
    private var scaledBitmap: Bitmap? = null

    /**
     * End value of the sweep in pixels; 0 means the measured width is used, which ensureAnimator
     * then stores here.
     */
    private var maxWidth: Int = 0

    /**
     * 渐变bitmap在X轴开始的位置
     */
    internal var bitmapX: Float = 0f

    /** * Y轴开始的位置 */
    private var bitmapY: Float = 0f

    private var animating: Boolean = false
    private var animator: ValueAnimator? = null
    private val mPaint = Paint()
    /**
     * -1 is ValueAnimator.INFINITE, so by default the sweep repeats until stopAnim.
     */
    private var repeatCount: Int = -1

    private val mPath: Path = Path()
    private val mRect: RectF = RectF()

    private val clearMode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    /**
     * Milliseconds of sweep per pixel of width when no duration attribute is set, e.g. 400 px
     * gives 616 ms.
     */
    private val durationFactor: Float = 1.54f

    private var mDuration: Int = 0

    private var roundWidth: Float = 0.toFloat()
    private var roundHeight: Float = 0.toFloat()
    private var roundLeftTop: Boolean = false
    private var roundLeftBottom: Boolean = false
    private var roundRightTop: Boolean = false
    private var roundRightBottom: Boolean = false
    /**
     * 标记是否设置了visiable，自动开启动画
     */
    private var autoShow = false

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SkeletonLoadingView)
        maxWidth = typedArray.getDimensionPixelSize(R.styleable.SkeletonLoadingView_loading_max_width, 0)
        mDuration = typedArray.getInt(R.styleable.SkeletonLoadingView_loading_duration, 0)

        roundWidth = typedArray.getDimension(
            R.styleable.SkeletonLoadingView_loading_round_width,
            DensityUtil.dp2px(context, 12f).toFloat()
        )
        roundHeight = typedArray.getDimension(
            R.styleable.SkeletonLoadingView_loading_round_height,
            DensityUtil.dp2px(context, 12f).toFloat()
        )

        roundLeftTop =
            typedArray.getBoolean(R.styleable.SkeletonLoadingView_loading_round_left_top_round, false)
        roundLeftBottom = typedArray.getBoolean(
            R.styleable.SkeletonLoadingView_loading_round_left_down_round,
            false
        )
        roundRightTop =
            typedArray.getBoolean(R.styleable.SkeletonLoadingView_loading_round_right_top_round, false)
        roundRightBottom = typedArray.getBoolean(
            R.styleable.SkeletonLoadingView_loading_round_right_down_round,
            false
        )

        // Only consulted here; setVisibility starts the animation regardless of this flag.
        autoShow = typedArray.getBoolean(R.styleable.SkeletonLoadingView_loading_auto_show, true)
        repeatCount = typedArray.getInt(R.styleable.SkeletonLoadingView_loading_repeat_count, -1)
        val res = typedArray.getResourceId(
            R.styleable.SkeletonLoadingView_loading_drawable,
            R.drawable.skeleton_loading_front
        )
        // If decoding the chosen resource throws, the default drawable is decoded instead.
        frontBitmap = try {
            BitmapFactory.decodeResource(getResources(), res)
        } catch (e: Exception) {
            BitmapFactory.decodeResource(getResources(), R.drawable.skeleton_loading_front)
        }
        typedArray.recycle()
        // A default color is set only when no background came from XML or a style, so the sweep
        // always has something to cover.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#F4F6F8"))
        }
        mPaint.isAntiAlias = true
        if (visibility == View.VISIBLE && autoShow) {
            startAnim()
        }
    }

    override fun draw(canvas: Canvas) {
        // When idle the view draws normally, and the rounded corners are not erased.
        if (!animating) {
            super.draw(canvas)
            return
        }

        if (scaledBitmap == null) {
            // The bitmap is stretched to 1.6 times the view height and shifted up by the extra
            // half, e.g. height 100 gives a 160 px bitmap drawn from y -30, overhanging 30 px
            // above and below.
            val extraH: Int = (measuredHeight * 0.6).toInt()
            scaledBitmap = Bitmap.createScaledBitmap(frontBitmap, frontBitmap.width, measuredHeight + extraH, false)
            bitmapY = -extraH / 2f
        }

        // The offscreen layer confines the DST_OUT erasing to this view's background and bitmap
        // instead of whatever was drawn beneath the view.
        canvas.saveLayer(
            0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(),
            null, Canvas.ALL_SAVE_FLAG
        )
        super.draw(canvas)

        canvas.drawBitmap(scaledBitmap!!, bitmapX, bitmapY, mPaint)
        // 以 DST_OUT 擦除需要圆角的四角
        mPaint.setXfermode(clearMode)


        if (roundLeftTop) {
            drawLeftTopRound(canvas)
        }

        if (roundLeftBottom) {
            drawLeftBottomRound(canvas)
        }

        if (roundRightBottom) {
            drawRightBottomRound(canvas)
        }

        if (roundRightTop) {
            drawRightTopRound(canvas)
        }

        // Resets the mode so the next frame's drawBitmap draws normally.
        mPaint.setXfermode(null)
        canvas.restore()
    }

    /**
     * Path from the left edge up to the corner and along the top, then back along the quarter
     * ellipse of the roundWidth by roundHeight corner, enclosing the area outside the curve;
     * DST_OUT clears it. The other three corners mirror this.
     */
    private fun drawLeftTopRound(canvas: Canvas) {
        mPath.reset()
        mPath.moveTo(0f, roundHeight)
        mPath.lineTo(0f, 0f)
        mPath.lineTo(roundWidth, 0f)
        mRect.set(0f, 0f, roundWidth * 2, roundHeight * 2)
        mPath.arcTo(mRect, -90f, -90f)
        mPath.close()
        canvas.drawPath(mPath, mPaint)
    }

    private fun drawLeftBottomRound(canvas: Canvas) {
        mPath.reset()
        mPath.moveTo(0f, height - roundHeight)
        mPath.lineTo(0f, height.toFloat())
        mPath.lineTo(roundWidth, height.toFloat())
        mRect.set(0f, height - roundHeight * 2, roundWidth * 2, height.toFloat())
        mPath.arcTo(mRect, 90f, 90f)
        mPath.close()
        canvas.drawPath(mPath, mPaint)
    }

    private fun drawRightBottomRound(canvas: Canvas) {
        mPath.reset()
        mPath.moveTo(width - roundWidth, height.toFloat())
        mPath.lineTo(width.toFloat(), height.toFloat())
        mPath.lineTo(width.toFloat(), height - roundHeight)
        mRect.set(
            width - roundWidth * 2,
            height - roundHeight * 2,
            width.toFloat(),
            height.toFloat()
        )
        mPath.arcTo(mRect, 0f, 90f)
        mPath.close()
        canvas.drawPath(mPath, mPaint)
    }

    private fun drawRightTopRound(canvas: Canvas) {
        mPath.reset()
        mPath.moveTo(width.toFloat(), roundHeight)
        mPath.lineTo(width.toFloat(), 0f)
        mPath.lineTo(width - roundWidth, 0f)
        mRect.set(width - roundWidth * 2, 0f, width.toFloat(), roundHeight * 2)
        mPath.arcTo(mRect, -90f, 90f)
        mPath.close()
        canvas.drawPath(mPath, mPaint)
    }

    /**
     * VISIBLE always starts the sweep; INVISIBLE or GONE stops it.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            startAnim()
        } else {
            stopAnim()
        }
    }

    /**
     * 开启骨架屏动画
     */
    fun startAnim() {
        // Guards against restarting a sweep already in progress.
        if (animating) {
            return
        }
        ensureAnimator()
        // The animator stays null while the width is unknown; ensureAnimator has then posted a
        // retry.
        if (animator != null) {
            animating = true
            animator!!.start()
        }
    }

    /**
     * 关闭骨架屏动画
     */
    fun stopAnim() {
        // cancel keeps the animator, so the next startAnim restarts it from its start value.
        animating = false
        if (animator != null) {
            animator!!.cancel()
        }
    }

    /**
     * Built once; the sweep width and duration are fixed by the first successful call.
     */
    private fun ensureAnimator() {
        if (animator != null) {
            return
        }
        val frontW: Int = frontBitmap.width
        val maxW: Int
        if (maxWidth != 0) {
            maxW = maxWidth
        } else {
            maxW = measuredWidth
            // Before layout the width is 0, so startAnim is posted to run again; animating is
            // still false, so that retry is not blocked.
            if (maxW == 0) {
                post(object : Runnable {
                    override fun run() {
                        startAnim()
                    }
                })
                return
            }
            maxWidth = maxW
        }
        // Runs from -frontW to maxW, e.g. a 200 px bitmap and 500 px width moves from fully left
        // of the view to just past its right edge.
        val valueAnimator = ValueAnimator.ofFloat(-frontW.toFloat(), maxW.toFloat())
        valueAnimator.addUpdateListener(SkeletonUpdateListener(valueAnimator, this))
        // A positive duration attribute wins; otherwise the duration scales with the sweep width.
        valueAnimator.duration = (if (mDuration > 0) mDuration else (maxW * durationFactor).toLong()).toLong()
        valueAnimator.repeatCount = repeatCount
        valueAnimator.repeatMode = ValueAnimator.RESTART
        animator = valueAnimator
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator so it no longer invalidates a view that has left the window.
        stopAnim()
    }

}
