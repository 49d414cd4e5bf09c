package com.teltavel.weather.widget

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.qweather.sdk.response.weather.WeatherDaily
import com.teltavel.weather.R
import com.teltavel.weather.tools.toChineseMonthDay

/**
 * The 30-day chart's marker: the highlighted day's date, weather and temperature range.
 */
class ChartMarkerView(context: Context) : MarkerView(context, R.layout.layout_chart_marker) {

    private val tvMarker: TextView = findViewById<TextView>(R.id.tvChatMarker)!!
    private var list: List<WeatherDaily> = emptyList()

    fun setList(list: List<WeatherDaily>) {
        this.list = list
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val day = e?.let { list.getOrNull(it.x.toInt()) }
        tvMarker.text = day?.let { "${it.fxDate.toChineseMonthDay()} ${it.textDay} ${it.tempMin}~${it.tempMax}°" } ?: ""
        super.refreshContent(e, highlight)
    }
}
