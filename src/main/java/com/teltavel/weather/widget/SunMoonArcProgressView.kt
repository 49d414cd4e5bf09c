package com.teltavel.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.math.cos
import kotlin.math.sin

/**
 * A half-round path from rise (left) to set (right): dashed in full, solid in the arc colour up
 * to the progress, with the marker (sun or moon) at the progress point.
 */
class SunMoonArcProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = Color.parseColor("#D9D9D9")
        pathEffect = DashPathEffect(floatArrayOf(6 * density, 4 * density), 0f)
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private var marker: Drawable? = null
    private val markerSize = (24 * density).toInt()

    /** The part of the way from rise to set, 0..1. */
    var progress: Float = 0f
        private set

    fun setArcColor(color: Int) {
        arcPaint.color = color
        invalidate()
    }

    fun setMarker(@DrawableRes resId: Int) {
        marker = ContextCompat.getDrawable(context, resId)
        invalidate()
    }

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = markerSize / 2f
        val radius = minOf(width / 2f - inset, height - inset * 2)
        if (radius <= 0) return
        val cx = width / 2f
        val cy = height - inset
        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        canvas.drawArc(oval, 180f, 180f, false, trackPaint)
        canvas.drawArc(oval, 180f, 180f * progress, false, arcPaint)
        val angle = Math.toRadians(180.0 + 180.0 * progress)
        val x = (cx + radius * cos(angle)).toInt()
        val y = (cy + radius * sin(angle)).toInt()
        marker?.apply {
            setBounds(x - markerSize / 2, y - markerSize / 2, x + markerSize / 2, y + markerSize / 2)
            draw(canvas)
        }
    }
}
