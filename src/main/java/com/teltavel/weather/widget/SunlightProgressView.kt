package com.teltavel.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * How much of the daylight has passed: a bar from sunrise to sunset, filled in orange up to the
 * progress, with a sun dot at its end.
 */
class SunlightProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FFE7C2")
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FFA93C")
    }

    /** The part of the daylight gone, 0..1. */
    var progress: Float = 0f
        private set

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = 6 * density
        val y = height / 2f
        val start = radius
        val end = width - radius
        canvas.drawLine(start, y, end, y, trackPaint)
        val x = start + (end - start) * progress
        canvas.drawLine(start, y, x, y, fillPaint)
        canvas.drawCircle(x, y, radius, fillPaint)
    }
}
