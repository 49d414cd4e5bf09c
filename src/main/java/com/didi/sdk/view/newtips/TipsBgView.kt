/*
 * Paints a speech-bubble background behind the children of a RelativeLayout: a rounded body filled
 * with a horizontal gradient, plus a triangular pointer on the left, right, top or bottom side,
 * with an optional shadow and stroke. The init block reads every setting once from styled
 * attributes. onMeasure recomputes the body rectangle and gradient only when the measured size
 * changes. dispatchDraw rebuilds the path on every frame and paints in a fixed order: shadow,
 * bubble fill, stroke, then the children. Public fields changed after layout take effect only
 * after refresh(), which recomputes the rectangle and gradient and then redraws.
 */
package com.didi.sdk.view.newtips

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import com.didi.sdk.base.privatelib.R
import com.fenrano.api.DensityUtil
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

/**
 * 气泡预览背景
 * 三角形可位于气泡的左、右、上、下四侧
 */
class TipsBgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * 气泡三角形水平偏移量
     */
    var mTriangleLeftMargin = 0f
    /**
     * 气泡三角形竖直偏移量
     */
    var mTriangleTopMargin = 0f
    /**
     * 气泡三角形宽度
     */
    var mTriangleWidth = 0f
    /**
     * 气泡三角形高度
     */
    var mTriangleHeight = 0f
    /**
     * 气泡圆角大小
     */
    var mCornerRadius = 0f
    /**
     * 颜色渐变开始
     */
    var mStartColor = 0
    /**
     * 颜色渐变结束
     */
    var mEndColor = 0
    /**
     * Fill paint for the bubble body and pointer. Its shader is replaced in updateGradient, so the
     * fill colour comes from the gradient, not from a paint colour.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * A single path reused for every frame. dispatchDraw resets it before appending the body and
     * the pointer.
     */
    private val mPath = Path()
    private var mGradient: LinearGradient? = null
    /**
     * Body rectangle inside the view. updateRect insets it by the shadow radius on all sides and
     * by the triangle height on the pointer side, which leaves room for both to be drawn inside
     * the view bounds.
     */
    private var mRectF = RectF()
    /**
     * Size from the last measure pass, compared in onMeasure to skip needless recomputation. Both
     * stay 0 until the first measure, and until then updateRect and updateGradient return early.
     */
    private var mViewWidth = 0f
    private var mViewHeight = 0f
    /**
     * 气泡三角形位置 ，最终值会是以下取值的一个
     * @see T_LEFT
     * @see T_RIGHT
     * @see T_TOP
     * @see T_BOTTOM
     */
    @ParamMarker
    var mTrianglePos: Int = T_TOP
    /**
     * 三角形边角圆角大小
     */
    var mTriangleSideCornerRadius = 0f
    /**
     * 三角形顶边角圆角大小
     */
    var mTriangleTopCornerRadius = 0f
    /**
     * Created lazily in drawShadow, and only once a positive shadow radius is seen.
     */
    private var mShadowPaint: Paint? = null
    /**
     * 阴影半径
     */
    var mShadowRadius = 0f
    /**
     * 阴影水平偏移量
     */
    var mShadowDx = 0f
    /**
     * 阴影竖直偏移量
     */
    var mShadowDy = 0f
    /**
     * Shadow colour. It is used only when mShadowRadius is greater than 0.
     */
    var mShadowColor : Int = 0
    /**
     * 四角边框颜色
     */
    var mStrokeColor = 0
    /**
     * Stroke paint and rectangle, both created lazily in drawStroke when mStrokeWidth is positive.
     */
    private var mStrokePaint: Paint? = null
    private var mStrokeRect: RectF? = null
    /**
     * 边框宽度
     */
    var mStrokeWidth = 0f
    /**
     * 气泡内容四角的圆角，不为空时代替 mCornerRadius 绘制主体
     */
    var mCornerRadiusArray: FloatArray? = null

    /**
     * Call this after changing fields such as position, triangle height, shadow radius or colours.
     * onMeasure recomputes only when the size changes, so without this call the old rectangle and
     * gradient stay in use.
     */
    fun refresh() {
        updateRect()
        updateGradient()
        invalidate()
    }

    /**
     * Dimension defaults are given in dp and converted to pixels, so a bubble with no attributes
     * still gets a visible pointer and corners.
     */
    init {
        mPaint.style = Paint.Style.FILL
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TipsBgView)

        // triangle
        mTriangleLeftMargin = typedArray.getDimension(
            R.styleable.TipsBgView_triangle_left_margin,
            DensityUtil.dpToPx(context, 20f).toFloat()
        )
        // Both margins are measured from the view's own left or top edge, not from mRectF. The
        // left margin is the x of the apex for top or bottom pointers. The top margin is the y of
        // the apex for left or right pointers.
        mTriangleTopMargin = typedArray.getDimension(
            R.styleable.TipsBgView_triangle_top_margin,
            DensityUtil.dpToPx(context, 20f).toFloat()
        )
        // Width is the length of the base along the body edge; height is how far the apex sticks
        // out from that edge.
        mTriangleWidth = typedArray.getDimension(
            R.styleable.TipsBgView_triangle_width,
            DensityUtil.dpToPx(context, 15f).toFloat()
        )
        mTriangleHeight = typedArray.getDimension(
            R.styleable.TipsBgView_triangle_height,
            DensityUtil.dpToPx(context, 8f).toFloat()
        )

        // corner radius
        mCornerRadius = typedArray.getDimension(
            R.styleable.TipsBgView_corner_radius,
            DensityUtil.dpToPx(context, 10f).toFloat()
        )
        // color
        mStartColor = typedArray.getColor(
            R.styleable.TipsBgView_start_color, Color.parseColor("#FF9862")
        )
        mEndColor = typedArray.getColor(
            R.styleable.TipsBgView_end_color, Color.parseColor("#FF5B33")
        )

        // The default shadow colour includes an alpha component.
        mShadowColor = typedArray.getColor(
            R.styleable.TipsBgView_shadow_color, Color.parseColor("#30092847")
        )
        // mTrianglePos
        mTrianglePos = typedArray.getInt(
            R.styleable.TipsBgView_triangle_pos, T_TOP
        )

        // Rounds the two base corners where the pointer's sides meet the body edge.
        mTriangleSideCornerRadius = typedArray.getDimension(
            R.styleable.TipsBgView_triangle_side_corners_radius,
            DensityUtil.dpToPx(context, 3f).toFloat()
        )

        // Rounds the apex of the pointer.
        mTriangleTopCornerRadius = typedArray.getDimension(
            R.styleable.TipsBgView_triangle_top_corners_radius,
            DensityUtil.dpToPx(context, 2f).toFloat()
        )

        // The default of 0 turns the shadow off. The same value is the inset that updateRect uses
        // on every side.
        mShadowRadius = typedArray.getDimension(
            R.styleable.TipsBgView_shadow_radius, 0f
        )
        mShadowDx = typedArray.getDimension(
            R.styleable.TipsBgView_shadow_dx, 0f
        )
        mShadowDy = typedArray.getDimension(
            R.styleable.TipsBgView_shadow_dy, 0f
        )
        // With a transparent colour and width 0 by default, no stroke is drawn unless both are
        // set.
        mStrokeColor = typedArray.getColor(
            R.styleable.TipsBgView_stroke_color, Color.TRANSPARENT
        )
        mStrokeWidth = typedArray.getDimension(
            R.styleable.TipsBgView_stroke_width, 0f
        )

        // Recycled only after every attribute has been read.
        typedArray.recycle()
    }

    /**
     * Children are drawn last, through super, so they sit above the background.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // 阴影
        drawShadow(canvas)

        // Without the reset, each frame's contours would pile up in the shared path.
        mPath.reset()
        // 主体矩形部分
        if (mCornerRadiusArray != null) {
            // Android's addRoundRect with an array takes x/y radius pairs for the four corners, so
            // the array needs 8 values. The shadow and stroke still use mCornerRadius.
            mPath.addRoundRect(mRectF, mCornerRadiusArray!!, Path.Direction.CW)
        } else {
            mPath.addRoundRect(mRectF, mCornerRadius, mCornerRadius, Path.Direction.CW)
        }

        // 确保三角形的尺寸有效
        val triangleLeft = mTriangleLeftMargin
        val triangleHeight = mTriangleHeight
        val triangleWidth = mTriangleWidth
        val topTriCornerRadius = mTriangleTopCornerRadius
        val horizontalTriCornerRadius = mTriangleSideCornerRadius
        val triangleTop = mTriangleTopMargin
        // Skips the pointer when either dimension is not positive, so only the body is drawn.
        if (triangleWidth > 0 && triangleHeight > 0) {
            // Each branch appends an open contour outside mRectF. It starts on the body edge
            // beyond one base corner, curves onto one slanted side, rounds the apex and ends
            // beyond the other base corner. Filling closes it along the body edge.
            when (mTrianglePos) {
                T_LEFT -> {
                    // cos and sin give the direction of a slanted side. For left and right
                    // pointers the side runs mostly horizontally, so sin scales x offsets and cos
                    // scales y offsets.
                    val (_,cos,sin) = getTanCosSin()
                    // Starts below the base, at triangleTop + width/2 + side radius on the left
                    // edge, and works upward to the apex at (left - height, triangleTop).
                    mPath.moveTo(mRectF.left, triangleTop + triangleWidth / 2 + horizontalTriCornerRadius)
                    mPath.quadTo(
                        mRectF.left,
                        triangleTop + triangleWidth / 2,
                        mRectF.left - sin * horizontalTriCornerRadius,
                        triangleTop + triangleWidth / 2 - cos * horizontalTriCornerRadius
                    )
                    mPath.lineTo(
                        mRectF.left - (triangleHeight - sin * topTriCornerRadius),
                        triangleTop + cos * topTriCornerRadius
                    )
                    mPath.quadTo(
                        mRectF.left - triangleHeight,
                        triangleTop,
                        mRectF.left - (triangleHeight - sin * topTriCornerRadius),
                        triangleTop - cos * topTriCornerRadius
                    )
                    mPath.lineTo(mRectF.left - sin * horizontalTriCornerRadius, triangleTop - triangleWidth / 2 + cos * horizontalTriCornerRadius)
                    mPath.quadTo(
                        mRectF.left,
                        triangleTop - triangleWidth / 2,
                        mRectF.left,
                        triangleTop - triangleWidth / 2 - horizontalTriCornerRadius
                    )
                }
                // Mirror of the left case: it starts above the base and works downward, with the
                // apex at (right + height, triangleTop).
                T_RIGHT -> {
                    val (_,cos,sin) = getTanCosSin()
                    mPath.moveTo(mRectF.right, triangleTop - triangleWidth / 2 - horizontalTriCornerRadius)
                    mPath.quadTo(
                        mRectF.right,
                        triangleTop - triangleWidth / 2,
                        mRectF.right + sin * horizontalTriCornerRadius,
                        triangleTop - triangleWidth / 2 + cos * horizontalTriCornerRadius
                    )
                    mPath.lineTo(
                        mRectF.right + triangleHeight - sin * topTriCornerRadius,
                        triangleTop - cos * topTriCornerRadius
                    )
                    mPath.quadTo(
                        mRectF.right + triangleHeight,
                        triangleTop,
                        mRectF.right + triangleHeight - sin * topTriCornerRadius,
                        triangleTop + cos * topTriCornerRadius
                    )
                    mPath.lineTo(mRectF.right + sin * horizontalTriCornerRadius, triangleTop + triangleWidth / 2 - cos * horizontalTriCornerRadius)
                    mPath.quadTo(
                        mRectF.right,
                        triangleTop + triangleWidth / 2,
                        mRectF.right,
                        triangleTop + triangleWidth / 2 + horizontalTriCornerRadius
                    )
                }
                // The apex sits at (triangleLeft, top - height) and the path runs left to right.
                // Corner offsets are pushed along the side by cos in x and by sin in y, so the
                // curves join the straight edges smoothly.
                T_TOP -> {
                    val (_,cos,sin) = getTanCosSin()
                    mPath.moveTo(
                        triangleLeft - triangleWidth / 2 - horizontalTriCornerRadius,
                        mRectF.top
                    )
                    mPath.quadTo(
                        triangleLeft - triangleWidth / 2,
                        mRectF.top,
                        triangleLeft - triangleWidth / 2 + cos * horizontalTriCornerRadius,
                        mRectF.top - sin * horizontalTriCornerRadius
                    )
                    mPath.lineTo(
                        triangleLeft - cos * topTriCornerRadius,
                        mRectF.top - (triangleHeight - sin * topTriCornerRadius)
                    )
                    mPath.quadTo(
                        triangleLeft,
                        mRectF.top - triangleHeight,
                        triangleLeft + cos * topTriCornerRadius,
                        mRectF.top - (triangleHeight - sin * topTriCornerRadius)
                    )
                    mPath.lineTo(
                        triangleLeft + triangleWidth / 2 - cos * horizontalTriCornerRadius,
                        mRectF.top - sin * horizontalTriCornerRadius
                    )
                    mPath.quadTo(
                        triangleLeft + triangleWidth / 2,
                        mRectF.top,
                        triangleLeft + triangleWidth / 2 + horizontalTriCornerRadius,
                        mRectF.top
                    )
                }
                // Same as the top case, mirrored below the body: the apex is at (triangleLeft,
                // bottom + height).
                T_BOTTOM -> {
                    val (_,cos,sin) = getTanCosSin()

                    mPath.moveTo(
                        triangleLeft - triangleWidth / 2 - horizontalTriCornerRadius,
                        mRectF.bottom
                    )
                    mPath.quadTo(
                        triangleLeft - triangleWidth / 2,
                        mRectF.bottom,
                        triangleLeft - triangleWidth / 2 + cos * horizontalTriCornerRadius,
                        mRectF.bottom + sin * horizontalTriCornerRadius
                    )
                    mPath.lineTo(
                        triangleLeft - cos * topTriCornerRadius,
                        mRectF.bottom + triangleHeight - sin * topTriCornerRadius
                    )
                    mPath.quadTo(
                        triangleLeft,
                        mRectF.bottom + triangleHeight,
                        triangleLeft + cos * topTriCornerRadius,
                        mRectF.bottom + triangleHeight - sin * topTriCornerRadius
                    )
                    mPath.lineTo(
                        triangleLeft + triangleWidth / 2 - cos * horizontalTriCornerRadius,
                        mRectF.bottom + sin * horizontalTriCornerRadius
                    )
                    mPath.quadTo(
                        triangleLeft + triangleWidth / 2,
                        mRectF.bottom,
                        triangleLeft + triangleWidth / 2 + horizontalTriCornerRadius,
                        mRectF.bottom
                    )
                }
            }
        }

        canvas?.drawPath(mPath, mPaint)
        // draw stroke
        drawStroke(canvas)

        // Runs after the background has been painted, so the children are drawn on top of the
        // bubble.
        super.dispatchDraw(canvas)
    }

    /**
     * The angle of a slanted side has tan = height / half width. With the default 15 by 8 pointer,
     * tan = 8 / 7.5 ≈ 1.067, the angle ≈ 0.817 rad, cos ≈ 0.684 and sin ≈ 0.730.
     */
    private fun getTanCosSin(): Triple<Double , Float ,Float> {
        val tan = mTriangleHeight / sideLenRight
        val atan = atan(tan.toDouble())
        val cos = cos(atan).toFloat()
        val sin = sin(atan).toFloat()
        return Triple(atan,cos,sin)
    }

    /**
     * Half the base width, which is the horizontal run of one slanted side for top and bottom
     * pointers.
     */
    private val sideLenRight: Float
        get() {
            return mTriangleWidth / 2f
        }

    /**
     * The rectangle and gradient depend only on size and settings, so they are rebuilt here only
     * when the measured size changes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        if (mViewWidth != width || mViewHeight != height) {
            mViewWidth = width
            mViewHeight = height
            updateRect()
            updateGradient()
        }
    }

    // 根据三角形位置和阴影半径计算主体矩形
    private fun updateRect() {
        // Returns early before the first measure, so mRectF keeps its previous value.
        if (mViewWidth <= 0 || mViewHeight <= 0) return
        // The local named cornerRadius holds mShadowRadius, which serves as the inset on every
        // side.
        val cornerRadius = mShadowRadius
        val width = mViewWidth
        val triangleHeight = mTriangleHeight
        val height = mViewHeight
        var left = 0f
        var top = 0f
        var right = 0f
        var bottom = 0f
        // Example: a 200×100 view with T_TOP, shadow radius 4 and triangle height 8 gives the
        // rectangle (4, 12, 196, 96).
        when (mTrianglePos) {
            T_LEFT -> {
                left = cornerRadius + triangleHeight
                top = cornerRadius
                right = width - cornerRadius
                bottom = height - cornerRadius
            }
            T_RIGHT -> {
                left = cornerRadius
                top = cornerRadius
                right = width - triangleHeight - cornerRadius
                bottom = height - cornerRadius
            }
            T_TOP -> {
                left = cornerRadius
                top = triangleHeight + cornerRadius
                right = width - cornerRadius
                bottom = height - cornerRadius
            }
            T_BOTTOM -> {
                left = cornerRadius
                top = cornerRadius
                right = width - cornerRadius
                bottom = height - triangleHeight - cornerRadius
            }
        }
        mRectF.set(left, top, right, bottom)
    }

    /**
     * The gradient spans the full view width from x = 0 to mViewWidth, not just mRectF. CLAMP
     * repeats the end colours beyond that span.
     */
    private fun updateGradient() {
        if (mViewWidth <= 0 || mViewHeight <= 0) return
        mGradient = LinearGradient(
            0f,
            0f,
            mViewWidth,
            0f,
            mStartColor,
            mEndColor,
            Shader.TileMode.CLAMP
        )
        mPaint.shader = mGradient
    }

    /**
     * The shadow follows only the body rectangle with mCornerRadius; it does not follow the
     * pointer or the per-corner array.
     */
    private fun drawShadow(canvas: Canvas?) {
        if (mShadowRadius > 0) {
            if (mShadowPaint == null) {
                mShadowPaint = Paint()
            }
            // Settings are reapplied on every draw, so changes to the shadow fields show up on the
            // next invalidate.
            mShadowPaint?.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor)
            mShadowPaint?.setColor(Color.TRANSPARENT) // 填充色仍保持透明

            // 阴影效果需要软件绘制
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            canvas?.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mShadowPaint!!)
        }
    }

    /**
     * The stroke traces only the body's rounded rectangle with mCornerRadius, not the pointer.
     */
    private fun drawStroke(canvas: Canvas?) {
        // 添加描边支持
        if (mStrokeWidth > 0) {
            if (mStrokePaint == null) {
                mStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
                mStrokePaint?.style = Paint.Style.STROKE
            }
            if (mStrokeRect == null) {
                mStrokeRect = RectF()
            }
            mStrokePaint?.strokeWidth = mStrokeWidth
            mStrokePaint?.color = mStrokeColor

            // 将描边矩形缩小1/3的描边宽度
            val inset = mStrokeWidth / 3f
            // The stroke is centred on this rectangle. Example: width 3 gives an inset of 1, so
            // the stroke runs from 0.5 px outside mRectF to 2.5 px inside it.
            mStrokeRect?.apply {
                left = mRectF.left + inset
                top = mRectF.top + inset
                right = mRectF.right - inset
                bottom = mRectF.bottom - inset
            }
            canvas?.drawRoundRect(mStrokeRect!!, mCornerRadius, mCornerRadius, mStrokePaint!!)
        }
    }

    /**
     * These values are used by the when branches in dispatchDraw and updateRect, and they are the
     * integers read from the triangle_pos attribute.
     */
    companion object {
        const val T_LEFT = 1
        const val T_RIGHT = 2
        const val T_TOP = 3
        const val T_BOTTOM = 4
    }

    /**
     * Lint checks mTrianglePos against these constants. SOURCE retention means nothing is checked
     * at run time.
     */
    @IntDef(T_LEFT, T_RIGHT, T_TOP, T_BOTTOM)
    @Target(
        AnnotationTarget.PROPERTY,
        AnnotationTarget.TYPE,
        AnnotationTarget.VALUE_PARAMETER
    )
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class ParamMarker
}
