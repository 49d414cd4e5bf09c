/*
 * Draws a 15-day temperature chart over a horizontal RecyclerView. It has one polyline for daily
 * highs and one for daily lows, and it puts a dot and a degree label on each point whose item is
 * currently laid out. The vertical band comes from an anchor view inside the first attached child.
 * That band is measured on the first successful draw and cached until invalidateCache clears it.
 * Each point's x is the centre of its item, or a value worked out from the first child when that
 * item is not attached, so the lines continue past the screen edges.
 */
package com.teltavel.weather.ui.itemDecoration

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.talrator.common.ext.dp2px

/**
 * 15天折线图 ItemDecoration
 * 绘制两条折线：
 * 上面是高温折线，颜色 #FFBB38（暖黄）
 * 下面是低温折线，颜色 #2CF1C8（青绿）
 *
 * 通过 anchorViewId 找到锚点 View，在其区域内绘制贯穿 RecyclerView 全宽的折线
 */
class Day15TrendLineDecoration(
    private val dataList: List<DailyWeatherBean>,
    private val anchorViewId: Int,
    private val highColor: Int = Color.parseColor("#FFBB38"),
    private val lowColor: Int = Color.parseColor("#2CF1C8"),
    private val paddingTop: Float = 10.dp2px.toFloat(),
    private val paddingBottom: Float = 10.dp2px.toFloat()
) : RecyclerView.ItemDecoration() {

    private val pointRadius = 4.dp2px.toFloat()
    private val lineWidth = 1.dp2px.toFloat()
    /**
     * Sixteen scaled pixels converted with the system display metrics, so the label size follows
     * the user's font scale.
     */
    private val textSize = 16 * Resources.getSystem().displayMetrics.scaledDensity
    private val textMargin = 10.dp2px

    // 缓存计算结果，避免每次draw都重新计算
    private var cachedDrawTopY: Float? = null
    /**
     * Both stay null until a draw finds the anchor, then hold parent-relative y values until
     * invalidateCache resets them.
     */
    private var cachedDrawBottomY: Float? = null

    private val highLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = lineWidth
        style = Paint.Style.STROKE
        color = highColor
    }

    private val lowLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = lineWidth
        style = Paint.Style.STROKE
        color = lowColor
    }

    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textSize = this@Day15TrendLineDecoration.textSize
        textAlign = Paint.Align.CENTER
    }

    /**
     * Both lines share one scale, from the lowest tempMin to the highest tempMax across all days.
     * The 0 fallback is never used, because onDrawOver returns early on an empty list.
     */
    private val maxTemp = dataList.maxOfOrNull { it.tempMax } ?: 0
    private val minTemp = dataList.minOfOrNull { it.tempMin } ?: 0
    /**
     * For example, lows of 18 and highs of 30 give a range of 12. If every value is equal the
     * range is 0, and all points sit at mid-band.
     */
    private val tempRange = maxTemp - minTemp

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (dataList.isEmpty()) return

        // 仅在缓存为空时查找 anchor View 并计算 Y 坐标
        if (cachedDrawTopY == null || cachedDrawBottomY == null) {
            // anchorView 在第一个可见的 item 内部
            val firstChild = parent.getChildAt(0) ?: return
            // Returning here leaves the cache null, so the next frame tries to measure again.
            val anchorView = firstChild.findViewById<View>(anchorViewId) ?: return

            val anchorLocation = IntArray(2)
            anchorView.getLocationOnScreen(anchorLocation)
            val parentLocation = IntArray(2)
            parent.getLocationOnScreen(parentLocation)

            // 计算 anchorView 在 parent 中的 Y 坐标
            val anchorTop = (anchorLocation[1] - parentLocation[1]).toFloat()
            val anchorHeight = anchorView.height
            val anchorBottom = anchorTop + anchorHeight

            // 图表的实际绘制区域：从锚点 View 的顶部到底部
            cachedDrawTopY = anchorTop + paddingTop
            cachedDrawBottomY = anchorBottom - paddingBottom

            // 如果计算出的坐标不合理，使用中间区域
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

        val highPath = Path()
        val lowPath = Path()

        // 遍历所有数据点，计算坐标；可见的 itemView 绘制点和文字
        for (index in 0 until dataList.size) {
            val viewHolder = parent.findViewHolderForAdapterPosition(index)
            val itemView = viewHolder?.itemView

            val cx: Float
            if (itemView != null) {
                val left = itemView.left.toFloat()
                val width = itemView.width.toFloat()
                cx = left + width / 2f
            } else {
                // This assumes every item has the first child's width. For example, if the first
                // child is position 3 with left -20 and width 100, index 1 gets -20 + (1 - 3) *
                // 100 + 50 = -170, which is off the left edge.
                val firstChild = parent.getChildAt(0) ?: continue
                val firstPosition = parent.getChildAdapterPosition(firstChild)
                val itemWidth = firstChild.width.toFloat()
                val left = firstChild.left.toFloat()
                cx = left + (index - firstPosition) * itemWidth + itemWidth / 2f
            }
            val data = dataList[index]

            // Y坐标：数字越大，图表越靠上
            val maxTempVal = data.tempMax.toFloat()
            val minTempVal = data.tempMin.toFloat()
            // A value of 0 means the top of the band. For example, with a range of 18 to 30, a
            // high of 27 gives 1 - 9/12 = 0.25, which is a quarter of the way down.
            val highPercent = if (tempRange != 0) 1f - (maxTempVal - minTemp) / tempRange else 0.5f
            val lowPercent = if (tempRange != 0) 1f - (minTempVal - minTemp) / tempRange else 0.5f

            val highY = drawTopY + highPercent * drawHeight
            val lowY = drawTopY + lowPercent * drawHeight
            val clampedHighY = highY.coerceIn(drawTopY, drawBottomY)
            val clampedLowY = lowY.coerceIn(drawTopY, drawBottomY)

            // 绘制点和文字
            if (itemView != null) {
                pointPaint.color = highColor
                c.drawCircle(cx, clampedHighY, pointRadius, pointPaint)
                pointPaint.color = lowColor
                c.drawCircle(cx, clampedLowY, pointRadius, pointPaint)

                val offset = textMargin
                // 高温标签：绘制在折线上方，如果空间不足则绘制在下方
                val highTextCY = if (clampedHighY - offset - textSize / 2f < drawTopY) {
                    clampedHighY + offset + textSize / 2f
                } else {
                    clampedHighY - offset
                }
                // 低温标签：绘制在折线下方，如果空间不足则绘制在上方
                val lowTextCY = if (clampedLowY + offset + textSize / 2f > drawBottomY) {
                    clampedLowY - offset - textSize / 2f
                } else {
                    clampedLowY + offset + textSize / 2f
                }

                textPaint.color = Color.parseColor("#000000")
                c.drawText("${data.tempMax}°", cx, highTextCY, textPaint)

                textPaint.color = Color.parseColor("#000000")
                c.drawText("${data.tempMin}°", cx, lowTextCY, textPaint)
            }

            // 构建折线路径
            if (index == 0) {
                highPath.moveTo(cx, clampedHighY)
                lowPath.moveTo(cx, clampedLowY)
            } else {
                highPath.lineTo(cx, clampedHighY)
                lowPath.lineTo(cx, clampedLowY)
            }
        }

        // 绘制折线
        c.drawPath(highPath, highLinePaint)
        // The lines are drawn last, so they lie over the dots and labels.
        c.drawPath(lowPath, lowLinePaint)
    }

    /**
     * 清除缓存，强制下次重新计算
     */
    fun invalidateCache() {
        // The next onDrawOver measures the anchor again, which is needed once its position inside
        // the parent changes.
        cachedDrawTopY = null
        cachedDrawBottomY = null
    }
}
