package com.teltavel.weather.ui.calendar.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * One dot per page; the white dot follows the pager while it scrolls.
 */
class DotIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val radius = 3 * density
    private val gap = 8 * density
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#66FFFFFF") }
    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    var dotCount = 0
        private set

    /** Where the current dot is: the page plus the part of the way to the next one. */
    var position = 0f
        private set

    fun setDotCount(count: Int) {
        dotCount = count
        position = position.coerceIn(0f, (count - 1).coerceAtLeast(0).toFloat())
        requestLayout()
        invalidate()
    }

    fun onPageScrolled(position: Int, offset: Float) {
        this.position = position + offset
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (dotCount == 0) 0 else (dotCount * radius * 2 + (dotCount - 1) * gap).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((radius * 2).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A single page needs no indicator.
        if (dotCount < 2) return
        val cy = height / 2f
        val step = radius * 2 + gap
        for (i in 0 until dotCount) canvas.drawCircle(radius + i * step, cy, radius, dotPaint)
        canvas.drawCircle(radius + position * step, cy, radius, currentPaint)
    }
}
