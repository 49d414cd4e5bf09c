/*
 * A text view that paints its own rounded background, with an optional shadow, a horizontal
 * gradient, a border and a separate colour when disabled. Construction reads the style attributes,
 * records the padding given in the layout and adds shadow room to that padding. onMeasure may
 * force a fixed size from the content width and height, then computes the content and border
 * rectangles that onDraw uses. onDraw layers the background, then the text, then the border,
 * reusing one paint for both shapes. Setters store the new values and then recompute padding,
 * redraw, or both.
 */
package com.fenrano.api

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.didi.sdk.base.privatelib.R
import kotlin.math.abs

class ShadowTextView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    private val mPaint = createPaint()
    private var shadowColor = 0
    private var shadowBlur = 0f
    private var shadowDx = 0f
    private var shadowDy = 0f
    /**
     * Fill colour used by drawContent while the view is disabled.
     */
    private var unEnableColor = 0
    /**
     * 圆角矩形半径
     */
    var cornerRadius = 0f
    /**
     * Stroke width of the border; a value of 0 leaves borderRect null, so no border is drawn.
     */
    private var borderWidth = 0f
    private var borderColor = 0
    private var borderEnable = true
    /**
     * When above 0, onMeasure fixes the width to this value plus the horizontal padding, unless
     * the parent already gave an exact size; contentHeight does the same for the height.
     */
    private var contentWidth = 0f
    private var contentHeight = 0f
    private var contentColor = 0
    /**
     * The gradient is used only when both ends are non-transparent, so 0 (Color.TRANSPARENT) at
     * either end turns it off.
     */
    private var gradientStartColor = 0
    private var gradientEndColor = 0

    /**
     * 阴影的方向
     */
    private var shadowSide = DEFAULT_SHADOW_SIDE

    /**
     * view的绘制区域边界
     */
    private lateinit var mContentRf: RectF

    /**
     * 圆角边界的矩形
     */
    private var borderRect: RectF? = null

    /**
     * 背景内容的渐变色
     */
    private var contentGradient: LinearGradient? = null
    /**
     * Padding from the layout, captured before shadow room is added, so that updatePadding can
     * recompute from it without adding the room twice.
     */
    private var basePaddingLeft = 0
    private var basePaddingRight = 0
    private var basePaddingTop = 0
    private var basePaddingBottom = 0


    companion object {

        /**
         * 15 is SIDE_TOP or SIDE_RIGHT or SIDE_BOTTOM or SIDE_LEFT, so every side gets shadow room
         * by default.
         */
        const val DEFAULT_SHADOW_SIDE = 15
        const val DEFAULT_CONTENT_COLOR = Color.WHITE
        const val DEFAULT_BORDER_COLOR = Color.BLACK
        const val DEFAULT_UNENABLE_COLOR = Color.LTGRAY
        private const val SIDE_TOP = 0x01
        private const val SIDE_RIGHT = 0x02
        private const val SIDE_BOTTOM = 0x04
        private const val SIDE_LEFT = 0x08
        private const val SIDE_ALL = SIDE_TOP or SIDE_RIGHT or SIDE_BOTTOM or SIDE_LEFT
    }

    private fun initAttributes(context: Context, attributeSet: AttributeSet?) {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.ShadowTextView)
        shadowColor = array.getColor(R.styleable.ShadowTextView_st_shadowColor, Color.TRANSPARENT)
        shadowBlur = array.getDimension(R.styleable.ShadowTextView_st_shadowBlur, 0f)
        shadowDx = array.getDimension(R.styleable.ShadowTextView_st_dx, 0f)
        shadowDy = array.getDimension(R.styleable.ShadowTextView_st_dy, 0f)

        //圆角矩形半径
        cornerRadius = array.getDimension(R.styleable.ShadowTextView_st_cornerRadius, 0f)

        //圆角矩形的边框
        borderWidth = array.getDimension(R.styleable.ShadowTextView_st_borderWidth, 0f)
        borderColor = array.getColor(R.styleable.ShadowTextView_st_borderColor, DEFAULT_BORDER_COLOR)

        //背景内容
        contentWidth = array.getDimension(R.styleable.ShadowTextView_st_content_width, 0f)
        contentHeight = array.getDimension(R.styleable.ShadowTextView_st_content_height, 0f)
        contentColor = array.getColor(R.styleable.ShadowTextView_st_content_color, DEFAULT_CONTENT_COLOR)
        gradientStartColor = array.getColor(R.styleable.ShadowTextView_st_start_color, Color.TRANSPARENT)
        gradientEndColor = array.getColor(R.styleable.ShadowTextView_st_end_color, Color.TRANSPARENT)

        //阴影方向
        shadowSide = array.getInt(R.styleable.ShadowTextView_st_shadowShowSide, DEFAULT_SHADOW_SIDE)

        //不可用状态下的颜色
        unEnableColor = array.getColor(R.styleable.ShadowTextView_st_unEnableColor, DEFAULT_UNENABLE_COLOR)

        borderEnable = array.getBoolean(R.styleable.ShadowTextView_st_borderEnable, true)

        array.recycle()
    }

    private fun getInitPadding() {
        // Reads whatever padding is set at this point, so it must run before updatePadding has
        // changed it.
        basePaddingLeft = this.paddingLeft
        basePaddingRight = this.paddingRight
        basePaddingTop = this.paddingTop
        basePaddingBottom = this.paddingBottom
    }

    private fun updatePadding() {
        // Sides for which hasFlag reports a match get blur plus the absolute offset on top of the
        // base padding, truncated to Int; blur 6, dy 2.5 and base top 4 give 12 px.
        val left = if (hasFlag(shadowSide, SIDE_LEFT)) (shadowBlur + abs(shadowDx) + basePaddingLeft).toInt() else basePaddingLeft
        val right = if (hasFlag(shadowSide, SIDE_RIGHT)) (shadowBlur + abs(shadowDx) + basePaddingRight).toInt() else basePaddingRight
        val top = if (hasFlag(shadowSide, SIDE_TOP)) (shadowBlur + abs(shadowDy) + basePaddingTop).toInt() else basePaddingTop
        val bottom = if (hasFlag(shadowSide, SIDE_BOTTOM)) (shadowBlur + abs(shadowDy) + basePaddingBottom).toInt() else basePaddingBottom
        setPadding(left, top, right, bottom)
    }

    /**
     * Placed after all the property initializers: Kotlin runs initializers and init blocks in
     * textual order, so the defaults above are assigned first and then overwritten by the
     * attributes.
     */
    init {
        initAttributes(context, attributeSet)
        getInitPadding()
        updatePadding()
        // Uses a software layer so that the setShadowLayer call in drawContent renders around the
        // round-rect.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newWidthMeasureSpec = widthMeasureSpec
        var newHeightMeasureSpec = heightMeasureSpec
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        var widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // A non-exact mode is replaced by an exact size: padding 12 + 12 with contentWidth 100
        // gives an EXACTLY spec of 124.
        if (contentWidth > 0 && widthMode != MeasureSpec.EXACTLY) {
            width = (paddingLeft + paddingRight + contentWidth).toInt()
            widthMode = MeasureSpec.EXACTLY
        }
        if (contentHeight > 0 && heightMode != MeasureSpec.EXACTLY) {
            height = (paddingTop + paddingBottom + contentHeight).toInt()
            heightMode = MeasureSpec.EXACTLY
        }
        newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthMode)
        newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightMode)
        // The measured size is read below, so the rectangles must be computed after
        // super.onMeasure.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
        // The content rectangle is inset on shadow sides by the same blur plus offset that
        // updatePadding added; without a bottom shadow, the base bottom padding is subtracted
        // instead.
        val left = if (hasFlag(shadowSide, SIDE_LEFT)) shadowBlur + abs(shadowDx) else 0f
        val top = if (hasFlag(shadowSide, SIDE_TOP)) shadowBlur + abs(shadowDy) else 0f
        val right = if (hasFlag(shadowSide, SIDE_RIGHT)) measuredWidth - shadowBlur - abs(shadowDx) else measuredWidth.toFloat()
        val bottom = if (hasFlag(shadowSide, SIDE_BOTTOM)) measuredHeight - shadowBlur - abs(shadowDy) else measuredHeight.toFloat() - basePaddingBottom
        mContentRf = RectF(left, top, right, bottom)
        if (borderWidth > 0) {
            // The border rectangle extends a third of the stroke width past the content on each
            // side: a width of 6 moves every edge 2 px outward.
            val strokeOffset = borderWidth / 3
            borderRect = RectF(
                mContentRf.left - strokeOffset, mContentRf.top - strokeOffset,
                mContentRf.right + strokeOffset, mContentRf.bottom + strokeOffset)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas ?: return
        // Draws the background first, then the text from super.onDraw, then the border on top of
        // both.
        drawContent(canvas)
        super.onDraw(canvas)
        drawBorder(canvas)
    }

    fun setBorderEnable(borderEnable: Boolean) {
        this.borderEnable = borderEnable
        invalidate()
    }

    fun setContentColor(contentColorInt: Int) {
        contentColor = contentColorInt
        // Zeroing both gradient ends makes drawContent skip building a gradient, so the solid
        // colour is the one set.
        gradientStartColor = 0
        gradientEndColor = 0
        invalidate()
    }

    fun setContentColorRes(contentColorRes: Int) {
        contentColor = resources.getColor(contentColorRes)
        gradientStartColor = 0
        gradientEndColor = 0
        invalidate()
    }

    fun setShadow(shadowColor: Int, shadowBlur: Float) {
        this.shadowColor = shadowColor
        this.shadowBlur = shadowBlur
        // Padding depends on the blur, so it is recomputed along with the redraw.
        updatePadding()
        invalidate()
    }

    fun setShadowRes(colorRes: Int, dimenRes: Int) {
        this.shadowColor = resources.getColor(colorRes)
        this.shadowBlur = resources.getDimension(dimenRes)
        updatePadding()
        invalidate()
    }

    /**
     * 设置view的背景色为渐变色
     * @param startColor 渐变色开始的颜色
     * @param endColor 渐变色结束的颜色
     */
    fun setGradientColors(startColor: Int, endColor: Int) {
        gradientStartColor = startColor
        gradientEndColor = endColor
        invalidate()
    }

    private fun drawBorder(canvas: Canvas) {
        // Draws no border when it is switched off at runtime or when onMeasure did not build
        // borderRect because borderWidth was not above 0.
        if (!borderEnable || borderRect == null) return
        mPaint.strokeWidth = borderWidth
        mPaint.style = Paint.Style.STROKE
        mPaint.color = borderColor
        canvas.drawRoundRect(borderRect!!, cornerRadius, cornerRadius, mPaint)
        mPaint.resetPaint()
    }

    fun setDx(dx: Float) {
        // Only the horizontal padding depends on dx, and only through its absolute value, so -4
        // and 4 give the same room.
        shadowDx = dx
        updatePadding()
    }

    fun setDy(dy: Float) {
        shadowDy = dy
        updatePadding()
    }

    private fun drawContent(canvas: Canvas) {
        // Nothing is drawn until onMeasure has built the content rectangle.
        if (!this::mContentRf.isInitialized) return
        if (isEnabled) {
            // A shadow layer is set only for a non-transparent colour, and the disabled branch
            // sets none.
            if (shadowColor != Color.TRANSPARENT) {
                mPaint.setShadowLayer(shadowBlur, shadowDx, shadowDy, shadowColor)
            }
            mPaint.color = contentColor
            // The gradient is applied as the paint's shader and is rebuilt on every draw from the
            // current width.
            if (gradientStartColor != Color.TRANSPARENT && gradientEndColor != Color.TRANSPARENT) {
                // A horizontal gradient from x 0 to the content width, clamped to the end colours
                // beyond it: a width of 200 with padding 10 on each side ends at x 180.
                contentGradient = LinearGradient(
                    0f,
                    0f,
                    (width - paddingLeft - paddingRight).toFloat(),
                    0f,
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.CLAMP
                )
                mPaint.shader = contentGradient
            }
        } else {
            mPaint.color = unEnableColor
        }
        canvas.drawRoundRect(mContentRf, cornerRadius, cornerRadius, mPaint)
        mPaint.resetPaint()
    }
}
