package com.teltavel.weather.widget

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.obbenex.moge.biz.entity.ForecastItem
import com.teltavel.weather.R
import com.teltavel.weather.tools.toHourMinute
import kotlin.math.roundToInt

/**
 * The solar-radiation chart's marker: the highlighted time and its global horizontal
 * irradiance, with [decimals] digits after the point at most.
 */
class ChartMarkerXRayLevelView(context: Context) : MarkerView(context, R.layout.layout_chart_marker) {

    private val tvMarker: TextView = findViewById<TextView>(R.id.tvChatMarker)!!
    private var list: List<ForecastItem> = emptyList()
    private var decimals = 0

    fun setList(list: List<ForecastItem>, decimals: Int) {
        this.list = list
        this.decimals = decimals
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val item = e?.let { list.getOrNull(it.x.toInt()) }
        tvMarker.text = item?.let {
            val value = "%.${decimals}f".format(it.ghi.value).let { s -> if (decimals > 0) s.trimEnd('0').trimEnd('.') else s }.ifEmpty { "0" }
            "${it.forecastTime.toHourMinute()} $value${it.ghi.unit}"
        } ?: ""
        super.refreshContent(e, highlight)
    }
}
