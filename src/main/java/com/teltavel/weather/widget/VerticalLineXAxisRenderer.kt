package com.teltavel.weather.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * An x axis with a light dashed vertical guide line at every label, whether or not the axis
 * draws grid lines.
 */
class VerticalLineXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun renderGridLines(c: Canvas) {
        mGridPaint.color = Color.parseColor("#E5E5E5")
        mGridPaint.strokeWidth = 1f
        mGridPaint.pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
        val pts = FloatArray(mXAxis.mEntryCount * 2) { mXAxis.mEntries[it / 2] }
        mTrans.pointValuesToPixel(pts)
        for (i in pts.indices step 2) {
            c.drawLine(pts[i], mViewPortHandler.contentTop(), pts[i], mViewPortHandler.contentBottom(), mGridPaint)
        }
        mGridPaint.pathEffect = null
    }
}
