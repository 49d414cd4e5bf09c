/*
 * Draws one hourly value line over a horizontal RecyclerView, with dots on attached items. For a
 * single selected index it also draws a rounded callout with a downward tail. Measuring the band
 * from an anchor view in the first child, caching it until invalidateCache, and placing points
 * that are not attached by extrapolation all work the same way as the day chart. The loop records
 * the selected point's x, value and index. drawSelectedHint then draws the callout after the line
 * so it sits on top, and it puts the hintTexts entry at that index before the value when that
 * entry is not empty.
 */
package com.teltavel.weather.ui.itemDecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.talrator.common.ext.dp2px

/**
 * dataList values are scaled between their own minimum and maximum. hintTexts is read by the same
 * index as dataList, and an index past its end gives no prefix.
 */
class Hour24LineDecoration(
    private val dataList: List<Int>,
    private val anchorViewId: Int,
    private val lineColor: Int = Color.parseColor("#007DFE"),
    private val paddingTop: Float = 10.dp2px.toFloat(),
    private val paddingBottom: Float = 10.dp2px.toFloat(),
    private val hintTexts: List<String> = emptyList()
) : RecyclerView.ItemDecoration() {

    private val pointRadius = 4.dp2px.toFloat()
    private val lineWidth = 1.dp2px.toFloat()

    // 选中索引
    var selectedIndex: Int? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = lineWidth
        style = Paint.Style.STROKE
        color = lineColor
    }

    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        style = Paint.Style.FILL
    }

    // 标注框尺寸（px）
    private val hintBoxW = 69.86.dp2px.toFloat()
    private val hintBoxH = 27.93.dp2px.toFloat()
    private val hintTailW = 8.dp2px.toFloat()
    private val hintTailH = 6.dp2px.toFloat()
    private val hintGap = 8.dp2px.toFloat()
    private val hintRadius = 8.dp2px.toFloat()

    private val hintPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        style = Paint.Style.FILL
    }

    private val hintTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 10.dp2px.toFloat()
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    private val maxValue = dataList.maxOrNull() ?: 0
    private val minValue = dataList.minOrNull() ?: 0
    /**
     * If all values are equal the range is 0, and every point is drawn at mid-band.
     */
    private val valueRange = maxValue - minValue

    private var cachedDrawTopY: Float? = null
    private var cachedDrawBottomY: Float? = null

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (dataList.isEmpty()) return

        if (cachedDrawTopY == null || cachedDrawBottomY == null) {
            val firstChild = parent.getChildAt(0) ?: return
            val anchorView = firstChild.findViewById<View>(anchorViewId) ?: return

            val anchorLocation = IntArray(2)
            anchorView.getLocationOnScreen(anchorLocation)
            val parentLocation = IntArray(2)
            parent.getLocationOnScreen(parentLocation)

            val anchorTop = (anchorLocation[1] - parentLocation[1]).toFloat()
            val anchorHeight = anchorView.height
            val anchorBottom = anchorTop + anchorHeight

            cachedDrawTopY = anchorTop + paddingTop
            cachedDrawBottomY = anchorBottom - paddingBottom

            // 区域过小或为负时，退回到锚点中间的一小段区域
            if (cachedDrawTopY!! >= cachedDrawBottomY!!) {
                val middle = (anchorTop + anchorBottom) / 2
                cachedDrawTopY = middle - 10f
                cachedDrawBottomY = middle + 10f
            }
        }

        val drawTopY = cachedDrawTopY!!
        val drawBottomY = cachedDrawBottomY!!
        val drawHeight = drawBottomY - drawTopY

        if (drawHeight <= 0) return

        val path = Path()
        val currentSelectedIndex = selectedIndex

        // 记录选中点信息，最后单独绘制标注框
        var selectedCx = 0f
        var selectedValue = 0
        var selectedI = 0
        var hasSelected = false

        for (index in 0 until dataList.size) {
            val viewHolder = parent.findViewHolderForAdapterPosition(index)
            val itemView = viewHolder?.itemView

            val cx: Float
            if (itemView != null) {
                val left = itemView.left.toFloat()
                val width = itemView.width.toFloat()
                cx = left + width / 2f
            } else {
                val firstChild = parent.getChildAt(0) ?: continue
                val firstPosition = parent.getChildAdapterPosition(firstChild)
                val itemWidth = firstChild.width.toFloat()
                val left = firstChild.left.toFloat()
                // This assumes every item has the first child's width. The index offset from the
                // first child's adapter position, times that width, moves the centre left or
                // right.
                cx = left + (index - firstPosition) * itemWidth + itemWidth / 2f
            }

            val value = dataList[index]
            // For example, with values from 20 to 26, a value of 23 gives 1 - 3/6 = 0.5, so the
            // point is at mid-band.
            val percent = if (valueRange != 0) 1f - (value - minValue).toFloat() / valueRange else 0.5f

            val y = drawTopY + percent * drawHeight
            val clampedY = y.coerceIn(drawTopY, drawBottomY)

            if (itemView != null) {
                c.drawCircle(cx, clampedY, pointRadius, pointPaint)
            }

            if (index == 0) path.moveTo(cx, clampedY) else path.lineTo(cx, clampedY)

            // 记录选中点，最后绘制标注框（确保在折线之上）
            if (currentSelectedIndex != null && index == currentSelectedIndex) {
                selectedCx = cx
                selectedValue = value
                selectedI = index
                hasSelected = true
            }
        }

        c.drawPath(path, linePaint)

        // 最后绘制选中点的标注框
        if (hasSelected) {
            drawSelectedHint(c, selectedCx, selectedValue, selectedI, drawTopY, drawBottomY)
        }
    }

    private fun drawSelectedHint(
        c: Canvas,
        cx: Float,
        value: Int,
        index: Int,
        drawTopY: Float,
        drawBottomY: Float
    ) {
        // The same formula as the loop gives the same y, so the tail points at the drawn dot.
        val percent = if (valueRange != 0) 1f - (value - minValue).toFloat() / valueRange else 0.5f
        val y = drawTopY + percent * (drawBottomY - drawTopY)
        val clampedY = y.coerceIn(drawTopY, drawBottomY)

        // 底部框的底边在数据点上方
        val boxBottom = clampedY - hintGap - hintTailH
        val boxTop = boxBottom - hintBoxH

        // 判断是否有足够空间显示在点上方
        if (boxTop < 0) return

        val boxLeft = cx - hintBoxW / 2f
        val boxRight = boxLeft + hintBoxW

        // 绘制圆角矩形
        val boxRect = RectF(boxLeft, boxTop, boxRight, boxBottom)
        c.drawRoundRect(boxRect, hintRadius, hintRadius, hintPaint)

        // 绘制底部箭头（小三角）
        val arrowPath = Path().apply {
            moveTo(cx - hintTailW / 2f, boxBottom)
            lineTo(cx + hintTailW / 2f, boxBottom)
            lineTo(cx, boxBottom + hintTailH)
            close()
        }
        c.drawPath(arrowPath, hintPaint)

        // 绘制文字
        val text = hintTexts.getOrNull(index) ?: ""
        val displayText = if (text.isEmpty()) "$value°" else "$text $value°"
        val textCY = boxRect.centerY()
        // Ascent is negative, so this moves the baseline down to centre the text's height in the
        // box. For example, an ascent of -28 and a descent of 8 put the baseline 10 px below the
        // centre.
        val textY = textCY - (hintTextPaint.ascent() + hintTextPaint.descent()) / 2f
        c.drawText(displayText, boxRect.centerX(), textY, hintTextPaint)
    }

    /**
     * Forces the next draw to measure the anchor band again.
     */
    fun invalidateCache() {
        cachedDrawTopY = null
        cachedDrawBottomY = null
    }
}
