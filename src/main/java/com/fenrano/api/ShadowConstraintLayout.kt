/*
 * Draws a rounded, optionally shadowed background behind a ConstraintLayout and clips its children
 * to the same rounded rectangle. The constructor reads the style attributes, builds the fill paint
 * and widens the padding on each shadow side so the shadow has room. onSizeChanged then computes
 * the content rectangle, inset by the same amount. dispatchDraw uses that rectangle both for the
 * shadowed fill and for the clip path, so drawing relies on onSizeChanged having set it first.
 */
package com.fenrano.api

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.base.privatelib.R
import kotlin.math.abs

class ShadowConstraintLayout(
        context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var path: Path = Path()
    var rectF: RectF = RectF()
    /**
     * Bit mask of SIDE_* flags; each set bit adds shadow room on that side, both in padding and in
     * the content rectangle.
     */
    var shadowSide = SIDE_ALL
    var contentBgColor : Int = Color.WHITE
    var cornerRadius: Float  = 0f
    var mShadowBlur: Float = 0f
    private var shadowDx: Float = 0f
    private var shadowDy: Float = 0f
    private lateinit var mContentRf: RectF
    lateinit var shadowPaint: Paint
    /**
     * Changing the colour triggers a redraw, and drawShadow applies it on the next dispatchDraw.
     */
    var shadowColor = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShadowConstraintLayout)
        cornerRadius = array.getDimension(R.styleable.ShadowConstraintLayout_sc_clipCornerRadius, 20f)
        mShadowBlur = array.getDimension(R.styleable.ShadowConstraintLayout_sc_blur, 8f)
        shadowColor = array.getColor(R.styleable.ShadowConstraintLayout_sc_shadowColor, Color.TRANSPARENT)
        shadowSide = array.getInt(R.styleable.ShadowConstraintLayout_sc_shadowShowSide, SIDE_ALL)
        shadowDx = array.getDimension(R.styleable.ShadowConstraintLayout_sc_dx, 0f)
        shadowDy = array.getDimension(R.styleable.ShadowConstraintLayout_sc_dy, 0f)
        contentBgColor = array.getColor(R.styleable.ShadowConstraintLayout_sc_contentBgColor, Color.WHITE)

        //set content paint
        shadowPaint = Paint().apply {
            isAntiAlias = true
            color = contentBgColor
            style = Paint.Style.FILL
        }
        array.recycle()

        // Runs after the attributes are read, because the padding is derived from blur, dx, dy and
        // shadowSide.
        updatePadding()
        // Uses a software layer so that the paint's shadow layer is rendered around the
        // round-rect.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun updatePadding() {
        // Shadow room per side is blur plus the absolute offset, truncated to Int: blur 8 with dx
        // -3.5 gives 11.5, so 11 px of left padding.
        val left = if (hasSide(shadowSide, SIDE_LEFT)) (mShadowBlur + abs(shadowDx) + basePaddingLeft).toInt()
        else
            basePaddingLeft
        val right = if (hasSide(shadowSide, SIDE_RIGHT)) (mShadowBlur + abs(shadowDx) + basePaddingRight).toInt()
        else
            basePaddingRight
        val top = if (hasSide(shadowSide, SIDE_TOP)) (mShadowBlur + abs(shadowDy) + basePaddingTop).toInt()
        else
            basePaddingTop
        val bottom = if (hasSide(shadowSide, SIDE_BOTTOM)) (mShadowBlur + abs(shadowDy) + basePaddingBottom).toInt()
        else
            basePaddingBottom

        setPadding(left, top, right, bottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectF.left = left.toFloat()
        rectF.right = w.toFloat()
        rectF.top = top.toFloat()
        rectF.bottom = h.toFloat()

        // The inset matches updatePadding but stays in Float: with width 200, blur 8 and dx 2 on
        // all sides, the rectangle spans x 10 to 190.
        val left = if (hasSide(shadowSide, SIDE_LEFT)) mShadowBlur + abs(shadowDx) else 0f
        val top = if (hasSide(shadowSide, SIDE_TOP)) mShadowBlur + abs(shadowDy) else basePaddingTop.toFloat()
        val right = if (hasSide(shadowSide, SIDE_RIGHT)) measuredWidth - mShadowBlur - abs(shadowDx) else measuredWidth.toFloat()
        val bottom = if (hasSide(shadowSide, SIDE_BOTTOM)) measuredHeight - mShadowBlur - abs(shadowDy) else measuredHeight.toFloat() - basePaddingBottom
        mContentRf = RectF(left, top, right, bottom)
    }

    public override fun dispatchDraw(canvas: Canvas){
        canvas ?: return

        // The shadowed fill is drawn before the children, so they paint over it.
        drawShadow(canvas)

        // save/restore keeps the rounded clip from affecting anything drawn after the children.
        canvas.save()

        path.reset()
        path.addRoundRect(mContentRf, cornerRadius, cornerRadius, Path.Direction.CCW)
        canvas.clipPath(path)
        super.dispatchDraw(canvas)

        canvas.restore()

    }

    private fun drawShadow(canvas: Canvas){
        //draw shadow
        if (shadowColor != Color.TRANSPARENT) {
            // The shadow follows the rounded content rectangle, shifted by dx and dy.
            shadowPaint.setShadowLayer(mShadowBlur, shadowDx, shadowDy, shadowColor)
        } else {
            // A transparent colour clears any earlier shadow layer and leaves only the fill.
            shadowPaint.clearShadowLayer()
        }
        canvas.drawRoundRect(mContentRf, cornerRadius, cornerRadius, shadowPaint)
    }

    private fun hasSide(flag: Int, side: Int): Boolean {
        // True only when every bit of side is also set in flag: flag 5 (top and bottom) with
        // SIDE_LEFT 8 gives 13, not 5, so the result is false.
        return (flag or side) == flag
    }

    companion object {
        private const val SIDE_TOP = 0x01
        private const val SIDE_RIGHT = 0x02
        private const val SIDE_BOTTOM = 0x04
        private const val SIDE_LEFT = 0x08
        private const val SIDE_ALL = SIDE_TOP or SIDE_RIGHT or SIDE_BOTTOM or SIDE_LEFT
        /**
         * These are companion fields, so every instance shares them rather than keeping its own.
         */
        private var basePaddingLeft = 0
        private var basePaddingRight = 0
        private var basePaddingTop = 0
        private var basePaddingBottom = 0
    }
}
