/*
 * Draws a 24-hour forecast strip with one column per hour: a temperature polyline over a dashed
 * max/mid/min grid, then rows of weather icons, air-quality categories, wind blocks and time
 * labels. Callers push data through setHourlyList and setAirList, which both keep at most 24
 * entries and are matched by index, so air entry i belongs to hour i. onDraw works out the minimum
 * and maximum temperature once and passes them to each drawing helper, and all helpers place
 * things through indexToX and tempToY. A tap, told apart from a drag by the touch slop, moves
 * selectedIndex to the nearest column and redraws the marker and the bubble.
 */
package com.teltavel.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.View

import androidx.core.content.ContextCompat

import com.teltavel.weather.R
import com.teltavel.weather.tools.toDate
import com.teltavel.weather.tools.toFormat
import com.teltavel.weather.tools.toHourMinute
import com.teltavel.weather.tools.toSVG
import com.talrator.common.ext.getDp2px
import com.qweather.sdk.response.air.v1.AirHourly
import com.qweather.sdk.response.weather.WeatherHourly

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class HourlyForecastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Movement in pixels that a touch must exceed, on either axis, before the gesture counts as a
     * drag rather than a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var hourlyList: List<WeatherHourly> = emptyList()
    private var airList: List<AirHourly> = emptyList()
    /**
     * Index into hourlyList of the highlighted hour; setHourlyList clamps it whenever the list
     * changes.
     */
    private var selectedIndex = 0

    private var downX = 0f
    private var downY = 0f
    private var isDragging = false

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = getDp2px(13).toFloat()
    }

    private val subLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#7A7A7A")
        textSize = getDp2px(13).toFloat()
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#0080FF")
        strokeWidth = getDp2px(1.5).toFloat()
        style = Paint.Style.STROKE
    }

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#F5E8C6")
        strokeWidth = getDp2px(0.7).toFloat()
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(6f, 6f), 0f)
    }

    private val verticalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#EFEFEF")
        strokeWidth = 1f
    }

    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#0080FF")
        style = Paint.Style.FILL
    }

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#0080FF")
        style = Paint.Style.FILL
    }

    private val airBlockPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#BCE7D9")
        style = Paint.Style.FILL
    }

    private val windBlockPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#F5F5F5")
        style = Paint.Style.FILL
    }

    private val windTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = getDp2px(13).toFloat()
        textAlign = Paint.Align.CENTER
    }

    private val greenTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#24DB5A")
        textSize = getDp2px(13).toFloat()
        textAlign = Paint.Align.CENTER
    }

    /**
     * Scratch rectangle reused by drawSelectedBubble to measure the bubble text, so no Rect is
     * allocated per frame.
     */
    private val textBounds = Rect()

    /**
     * Column i is centred at startX + i * itemSpacing, leaving room on the left for the grid's
     * temperature labels and the row titles.
     */
    private val startX = getDp2px(65).toFloat()
    private val itemSpacing = getDp2px(52).toFloat()

    /**
     * Temperatures are plotted between these two y values, with the maximum at chartTop and the
     * minimum at chartBottom.
     */
    private val chartTop = getDp2px(34).toFloat()
    private val chartBottom = getDp2px(95).toFloat()

    /**
     * Kept as an Int because it is passed directly into Drawable.setBounds.
     */
    private val iconY = getDp2px(100)

    private val airY = getDp2px(142).toFloat()
    private val windY = getDp2px(176).toFloat()
    private val timeY = getDp2px(218).toFloat()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no hours there is nothing to select, so returning false lets the event go
        // elsewhere.
        if (hourlyList.isEmpty()) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Returning true from ACTION_DOWN is what makes the view receive the later MOVE
                // and UP events of the same gesture.
                isDragging = false
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isDragging &&
                    (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop)
                ) {
                    isDragging = true
                    // Once the slop is crossed, the parent may intercept again and take over the
                    // gesture, for example to scroll; returning false from here on stops this view
                    // from claiming it.
                    parent?.requestDisallowInterceptTouchEvent(false)
                }

                return !isDragging
            }

            MotionEvent.ACTION_UP -> {
                if (!isDragging) {
                    // Only a tap, never a drag, changes the selection; the redraw moves both the
                    // dot and the bubble.
                    selectedIndex = findNearestIndex(event.x)
                    invalidate()
                    performClick()
                }
                isDragging = false
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                return false
            }
        }

        return true
    }

    /**
     * Delegates to View, so a click listener attached to this view runs each time a tap selects an
     * hour.
     */
    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored: width grows with the hour count but never drops below
        // eight columns, so with 24 hours it is getDp2px(65) + 23 * getDp2px(52) + getDp2px(38),
        // and height is fixed.
        val count = max(hourlyList.size, 8)
        val width = (startX + itemSpacing * (count - 1) + getDp2px(38)).toInt()
        val height = getDp2px(260)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (hourlyList.isEmpty()) return

        // Temperatures that do not parse as numbers are left out of the min/max; if none parse,
        // both fall back to 0 and tempToY puts every point on the middle line.
        val temps = hourlyList.mapNotNull { it.temp.toFloatOrNull() }
        val minTemp = temps.minOrNull() ?: 0f
        val maxTemp = temps.maxOrNull() ?: 0f
        val midTemp = (maxTemp + minTemp) / 2f

        // Order sets the layering: the grid goes underneath and the selection bubble is drawn last
        // so it sits above the line and the detail rows.
        drawChartGrid(canvas, maxTemp, midTemp, minTemp)
        drawTemperatureLine(canvas, minTemp, maxTemp)
        drawHourlyDetails(canvas)
        drawSelectedBubble(canvas, minTemp, maxTemp)
    }

    fun setHourlyList(list: List<WeatherHourly>) {
        // requestLayout is needed as well as invalidate because onMeasure derives the width from
        // the list size; an empty list makes the coerceIn range 0..0, so the selection resets to
        // 0.
        hourlyList = list.take(24)
        selectedIndex = selectedIndex.coerceIn(0, max(hourlyList.lastIndex, 0))
        requestLayout()
        invalidate()
    }

    fun setAirList(list: List<AirHourly>) {
        // Only a redraw is needed here, since air data does not change the measured size.
        airList = list.take(24)
        invalidate()
    }

    private fun drawChartGrid(
        canvas: Canvas,
        maxTemp: Float,
        midTemp: Float,
        minTemp: Float
    ) {
        val temps = listOf(maxTemp, midTemp, minTemp)

        // Draws three dashed rows at max, mid and min; the labels truncate toward zero, so 23.7
        // shows as 23 and -2.5 as -2, and when min equals max all three rows land on the middle
        // line.
        temps.forEach { temp ->
            val y = tempToY(temp, minTemp, maxTemp)
            canvas.drawLine(startX, y, width.toFloat(), y, gridPaint)
            canvas.drawText(
                "${temp.toInt()}°",
                getDp2px(16).toFloat(),
                y + getDp2px(4),
                subLabelPaint
            )
        }

        // A solid vertical divider is drawn at every fourth hour (indexes 0, 4, 8 and so on).
        hourlyList.forEachIndexed { index, _ ->
            if (index % 4 == 0) {
                val x = indexToX(index)
                canvas.drawLine(x, chartTop, x, chartBottom, verticalPaint)
            }
        }
    }

    private fun drawTemperatureLine(
        canvas: Canvas,
        minTemp: Float,
        maxTemp: Float
    ) {
        val path = Path()

        hourlyList.forEachIndexed { index, item ->
            val x = indexToX(index)
            // An hour whose temperature does not parse is plotted at minTemp, at the bottom of the
            // chart, instead of breaking the path.
            val y = tempToY(item.temp.toFloatOrNull() ?: minTemp, minTemp, maxTemp)

            if (index == 0) {
                path.moveTo(x, y)
            } else {
                path.lineTo(x, y)
            }
        }

        canvas.drawPath(path, linePaint)

        // The selected point gets an outer filled circle with a smaller white circle drawn over
        // it, producing a ring.
        hourlyList.getOrNull(selectedIndex)?.let { selected ->
            val x = indexToX(selectedIndex)
            val y = tempToY(selected.temp.toFloatOrNull() ?: minTemp, minTemp, maxTemp)

            canvas.drawCircle(x, y, getDp2px(4).toFloat(), selectedPaint)
            canvas.drawCircle(
                x,
                y,
                getDp2px(2).toFloat(),
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.WHITE
                    style = Paint.Style.FILL
                }
            )
        }
    }

    private fun drawHourlyDetails(canvas: Canvas) {
        // Row titles are drawn once at the left edge, at the same heights as the per-hour air text
        // and wind blocks.
        canvas.drawText("空气", getDp2px(10).toFloat(), airY + getDp2px(14), labelPaint)
        canvas.drawText("风力", getDp2px(10).toFloat(), windY + getDp2px(4), labelPaint)

        hourlyList.forEachIndexed { index, item ->
            val x = indexToX(index)

            drawWeatherIcon(canvas, item.icon, x, iconY)

            // Air data is looked up by the same index as the hour; a missing entry, an empty index
            // list or a null category all show a fixed fallback category.
            val airText = airList.getOrNull(index)?.indexes?.firstOrNull()?.category ?: "优"
            canvas.drawText(
                airText,
                x,
                airY + getDp2px(14),
                greenTextPaint
            )

            val windText = item.windScale ?: ""
            drawWindBlock(canvas, x, windY, windText)

            // Since index 0 is even, labels appear on the even columns plus the last one; with 24
            // hours, both 22 and 23 get a label.
            if (index == 0 || index == hourlyList.lastIndex || index % 2 == 0) {
                canvas.drawText(
                    hourLabel(index, item),
                    x,
                    timeY,
                    windTextPaint
                )
            }
        }
    }

    private fun drawWindBlock(
        canvas: Canvas,
        x: Float,
        y: Float,
        windText: String
    ) {
        // The block spans 24 on each side of x and runs from 12 above to 10 below the row's y,
        // with the text baseline 4 below y.
        val rect = RectF(
            x - getDp2px(24),
            y - getDp2px(12),
            x + getDp2px(24),
            y + getDp2px(10)
        )

        canvas.drawRoundRect(rect, getDp2px(2).toFloat(), getDp2px(2).toFloat(), windBlockPaint)

        // A blank wind scale still draws a placeholder so every column has a filled block.
        canvas.drawText(
            if (windText.isBlank()) "--级" else "${windText}级",
            x,
            y + getDp2px(4),
            windTextPaint
        )
    }

    private fun drawSelectedBubble(
        canvas: Canvas,
        minTemp: Float,
        maxTemp: Float
    ) {
        val selected = hourlyList.getOrNull(selectedIndex) ?: return
        val x = indexToX(selectedIndex)
        val y = tempToY(selected.temp.toFloatOrNull() ?: minTemp, minTemp, maxTemp)

        // Text is the hour, the condition text (empty when null) and the raw temperature string,
        // and its measured width sets the bubble width plus 26 of padding.
        val text = "${hourPoint(selected)} ${selected.text ?: ""} ${selected.temp}°"

        labelPaint.getTextBounds(text, 0, text.length, textBounds)

        val bubbleWidth = textBounds.width() + getDp2px(26)
        val bubbleHeight = getDp2px(34)

        // The bubble is centred on the point, then pushed right to keep 2 clear of the left edge
        // and left to keep 2 clear of the right edge; for example, if x - bubbleWidth / 2 is -10,
        // the left edge becomes 2. When both limits clash, the right-edge limit wins.
        val bubbleLeft = min(
            max(x - bubbleWidth / 2f, getDp2px(2).toFloat()),
            width - bubbleWidth - getDp2px(2).toFloat()
        )

        // The bubble sits 8 above the point, but for points near the top of the chart it is held
        // at least 2 below the view's top edge.
        val bubbleTop = max(
            getDp2px(2).toFloat(),
            y - bubbleHeight - getDp2px(8)
        )

        val bubbleRect = RectF(
            bubbleLeft,
            bubbleTop,
            bubbleLeft + bubbleWidth,
            bubbleTop + bubbleHeight
        )

        canvas.drawRoundRect(bubbleRect, getDp2px(8).toFloat(), getDp2px(8).toFloat(), bubblePaint)

        canvas.drawText(
            text,
            bubbleRect.left + getDp2px(13),
            bubbleRect.centerY() + getDp2px(5),
            labelPaint
        )
    }

    /**
     * Places a square icon of getDp2px(22) centred on the column with its top at iconY; a null
     * icon code or a zero resource id from toSVG falls back to R.mipmap.ic_weather_1, and a null
     * drawable skips the icon.
     */
    private fun drawWeatherIcon(
        canvas: Canvas,
        icon: String?,
        centerX: Float,
        top: Int
    ) {
        // A zero resource id means the icon code is unknown
        val resId = icon?.let { toSVG(it) }?.takeIf { it != 0 } ?: R.mipmap.ic_weather_1
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        val size = getDp2px(22)
        val left = (centerX - size / 2).toInt()
        val right = (centerX + size / 2).toInt()
        drawable.setBounds(left, top, right, top + size)
        drawable.draw(canvas)
    }

    private fun tempToY(
        temp: Float,
        minTemp: Float,
        maxTemp: Float
    ): Float {
        val range = maxTemp - minTemp
        // A near-zero range would divide by almost nothing, so a flat series is drawn along the
        // vertical middle of the chart.
        if (abs(range) < 0.1f) {
            return (chartTop + chartBottom) / 2f
        }

        // Linear map with y growing downward: with min 10, max 20 and temp 15, ratio is 0.5 and y
        // lands halfway between chartBottom and chartTop.
        val ratio = (temp - minTemp) / range
        return chartBottom - ratio * (chartBottom - chartTop)
    }

    private fun indexToX(index: Int): Float {
        return startX + itemSpacing * index
    }

    private fun findNearestIndex(x: Float): Int {
        // Adding half a spacing rounds to the nearest column: a tap 30 right of startX gives (30 +
        // 26) / 52, which truncates to 1. Taps outside the chart are clamped to the first or last
        // hour. The range needs a non-empty list, which onTouchEvent guarantees.
        val index = ((x - startX + itemSpacing / 2f) / itemSpacing).toInt()
        return index.coerceIn(0, hourlyList.lastIndex)
    }

    private fun hourLabel(index: Int, item: WeatherHourly): String {
        // The first column always shows a fixed label instead of a time.
        if (index == 0) return "现在"

        // fxTime is formatted as zero-padded HH:mm when toDate can parse it; otherwise the label
        // comes from toHourMinute.
        return toDate(item.fxTime)
            ?.toFormat("HH:mm")
            ?: toHourMinute(item.fxTime)
    }

    private fun hourPoint(item: WeatherHourly): String {
        // Uses the hour without a leading zero, falling back to the part of toHourMinute's result
        // before the colon, then appends a fixed suffix.
        val hour = toDate(item.fxTime)
            ?.toFormat("H")
            ?: toHourMinute(item.fxTime).substringBefore(":")

        return "${hour}点"
    }
}
