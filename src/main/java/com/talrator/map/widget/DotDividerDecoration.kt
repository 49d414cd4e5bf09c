/*
 * Draws a timeline in the left gutter of a RecyclerView: one colored dot per attached item,
 * vertical segments joining neighboring dots, and a thin horizontal divider under every item
 * except the last. getItemOffsets reserves the gutter width and the divider height; onDrawOver
 * then walks the attached children, chooses colors through getConfig from each adapter position
 * and the total item count, and draws the divider, connecting lines, outer ring and inner dot in
 * that order. Sizes are given in dp and converted with the system display density. Ring, dot and
 * line paints are built anew for each draw call.
 */
package com.talrator.map.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrator.common.ext.dp2px

/**
 * 卡片间虚线连接点装饰器
 *
 * 支持多种样式的点：
 * - 0个项：不绘制
 * - 1个项：只绘制第一个点，不绘制线
 * - 2个项：绿色点 -> 红色点
 * - 3个及以上：绿色点 -> 中间点 -> 红色点
 */
class DotDividerDecoration(
    private val firstColor: Int = Color.parseColor("#61D187"),      // 第一个点颜色
    private val middleColor: Int = Color.parseColor("#FFD93D"),    // 中间点颜色
    private val lastColor: Int = Color.parseColor("#EB4E3D"),       // 最后一个点颜色
    private val firstRingColor: Int = Color.parseColor("#8061D187"), // 第一个点外圈颜色
    private val middleRingColor: Int = Color.parseColor("#40FFD93D"), // 中间点外圈颜色（更淡）
    private val lastRingColor: Int = Color.parseColor("#80EB4E3D"),  // 最后一个点外圈颜色
    private val firstLineColor: Int = Color.parseColor("#CDCDCD"),  // 第一条线颜色
    private val middleLineColor: Int = Color.parseColor("#CDCDCD"),  // 中间线颜色
    private val lastLineColor: Int = Color.parseColor("#CDCDCD"),   // 最后一条线颜色
    private val dividerColor: Int = Color.parseColor("#CCCCCC"), // 分割线颜色
    private val dotRadius: Float = 5f,          // 点的半径（dp）
    private val ringWidth: Float = 2f,         // 外圈宽度（dp）
    private val dotMarginLeft: Int = 15,       // 点距离左边缘距离（dp）
    private val lineWidth: Float = 2f,          // 线宽（dp）
    private val dashLength: Float = 2f,        // 虚线段长度（dp）
    private val gapLength: Float = 6f,         // 虚线间隔长度（dp）
    private val isDashLine: Boolean = true,    // 是否使用虚线
    private val dividerHeight: Float = 0.5f,   // 分割线高度（dp）
    private val dividerMarginLeft: Int = 45,    // 分割线左边距（dp）
    private val dividerMarginRight: Int = 10   // 分割线右边距（dp）
) : RecyclerView.ItemDecoration() {

    /**
     * Built once because its color never changes, unlike the per-color paints below.
     */
    private val dividerPaint = Paint().apply {
        color = dividerColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * 绘制配置数据类
     */
    data class DotConfig(
        val dotColor: Int,        // 中心点颜色
        val ringColor: Int,       // 外圈颜色
        val lineColor: Int        // 线的颜色
    )

    /**
     * 创建外圈画笔
     */
    private fun createRingPaint(color: Int): Paint {
        return Paint().apply {
            this.color = color
            style = Paint.Style.STROKE
            // The stroke is centered on the circle radius, so it extends half its width inside and
            // outside.
            strokeWidth = ringWidth.dp2px()
            isAntiAlias = true
        }
    }

    /**
     * 创建中心点画笔
     */
    private fun createDotPaint(color: Int): Paint {
        return Paint().apply {
            this.color = color
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    /**
     * 创建线画笔（支持虚线）
     */
    private fun createLinePaint(color: Int): Paint {
        return Paint().apply {
            this.color = color
            style = Paint.Style.STROKE
            strokeWidth = lineWidth.dp2px()
            isAntiAlias = true

            // Intervals are 2 dp drawn, 6 dp skipped by default, starting at phase 0.
            if (isDashLine) {
                pathEffect = DashPathEffect(
                    floatArrayOf(dashLength.dp2px(), gapLength.dp2px()),
                    0f
                )
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 为左侧虚线留出空间
        outRect.left = (dotMarginLeft + dotRadius * 2 + 16f).dp2px().toInt()

        // 为分割线留出空间（除了最后一个项目）
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        // Leaves no gap under the last item, matching drawHorizontalDivider, which skips that
        // item.
        if (position != itemCount - 1) {
            outRect.bottom = dividerHeight.dp2px().toInt()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        // Nothing is attached, so there is nothing to draw or connect.
        if (childCount == 0) return

        val itemCount = state.itemCount
        val dotX = (dotMarginLeft + dotRadius).dp2px()
        val dotRadiusPx = dotRadius.dp2px()
        // With a 5 dp radius and a 2 dp ring, the stroke spans 4 to 6 dp, so a 4 dp fill meets the
        // ring's inner edge.
        val ringRadiusPx = dotRadiusPx - ringWidth.dp2px() / 2

        // Lines are drawn before both circles, so each dot covers the ends of its segments.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Uses the laid-out top, so translation or animation offsets are not reflected.
            val centerY = child.top + child.height / 2f

            // 确定当前条目的配置
            val config = getConfig(position, itemCount)

            // 绘制条目间的横向分割线
            drawHorizontalDivider(c, parent, child, position, itemCount)

            // 绘制连接相邻点的线
            drawVerticalLine(c, parent, child, position, dotX, centerY, itemCount, dotRadiusPx)

            // 绘制外圈
            c.drawCircle(dotX, centerY, dotRadiusPx, createRingPaint(config.ringColor))

            // 绘制中心点
            c.drawCircle(dotX, centerY, ringRadiusPx, createDotPaint(config.dotColor))
        }
    }

    /**
     * 绘制横向分割线
     */
    private fun drawHorizontalDivider(
        c: Canvas,
        parent: RecyclerView,
        child: View,
        position: Int,
        totalCount: Int
    ) {
        // 如果是最后一个项目，不绘制分割线
        if (position == totalCount - 1) return

        val left = parent.paddingLeft.toFloat() + dividerMarginLeft.dp2px
        val right = (parent.width - parent.paddingRight).toFloat() - dividerMarginRight.dp2px
        // Fills the bottom gap that getItemOffsets reserved below this child.
        val top = child.bottom.toFloat()
        val bottom = top + dividerHeight.dp2px()

        c.drawRect(left, top, right, bottom, dividerPaint)
    }

    /**
     * 绘制垂直线（虚线）连接各个点
     */
    private fun drawVerticalLine(
        c: Canvas,
        parent: RecyclerView,
        child: View,
        position: Int,
        lineX: Float,
        currentCenterY: Float,
        totalCount: Int,
        dotRadiusPx: Float
    ) {
        // 只有一个项时不绘制线
        if (totalCount == 1) return

        // 绘制上方线（连接到前一个点）
        if (position > 0) {
            // The neighbor is found by child index. getChildAt returns null for index -1, so the
            // first attached child draws no upper segment even when its position is above 0.
            val prevView = parent.getChildAt(parent.indexOfChild(child) - 1)
            if (prevView != null) {
                val prevCenterY = prevView.top + prevView.height / 2f
                // Runs from the bottom edge of the previous dot to the top edge of the current
                // one.
                val startY = prevCenterY + dotRadiusPx
                val endY = currentCenterY - dotRadiusPx

                // 获取当前位置之前的颜色配置
                val prevConfig = getConfig(position - 1, totalCount)

                c.drawLine(
                    lineX, startY, lineX, endY,
                    createLinePaint(prevConfig.lineColor)
                )
            }
        }

        // 绘制下方线（连接到后一个点）
        if (position < totalCount - 1) {
            // For the last attached child the index is out of range and the lower segment is
            // skipped.
            val nextView = parent.getChildAt(parent.indexOfChild(child) + 1)
            if (nextView != null) {
                val nextCenterY = nextView.top + nextView.height / 2f
                val startY = currentCenterY + dotRadiusPx
                val endY = nextCenterY - dotRadiusPx

                // 获取当前位置的颜色配置
                val currentConfig = getConfig(position, totalCount)

                c.drawLine(
                    lineX, startY, lineX, endY,
                    createLinePaint(currentConfig.lineColor)
                )
            }
        }
    }

    /**
     * 根据位置和总数获取配置
     */
    private fun getConfig(position: Int, totalCount: Int): DotConfig {
        // Example with 4 items: position 0 gets the first colors, positions 1 and 2 the middle
        // colors, and position 3 the last colors.
        return when {
            totalCount == 1 -> DotConfig(
                dotColor = firstColor,
                ringColor = firstRingColor,
                lineColor = firstLineColor
            )

            // Two items have no middle point; any position other than 0 takes the last colors.
            totalCount == 2 -> when (position) {
                0 -> DotConfig(firstColor, firstRingColor, firstLineColor)
                else -> DotConfig(lastColor, lastRingColor, lastLineColor)
            }

            else -> when {
                position == 0 -> DotConfig(firstColor, firstRingColor, firstLineColor)
                position == totalCount - 1 -> DotConfig(lastColor, lastRingColor, lastLineColor)
                else -> DotConfig(middleColor, middleRingColor, middleLineColor)
            }
        }
    }

    /**
     * dp转换为像素
     */
    private fun Float.dp2px(): Float {
        // Reads the system density rather than the RecyclerView's own context resources.
        return this * Resources.getSystem().displayMetrics.density
    }

    /**
     * dp转换为像素
     */
    private fun Int.dp2px(): Float {
        // Same conversion for integer dp values, used for the gutter margin in onDrawOver.
        return this * Resources.getSystem().displayMetrics.density
    }
}
