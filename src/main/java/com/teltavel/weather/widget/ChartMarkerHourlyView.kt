package com.teltavel.weather.widget

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.qweather.sdk.response.weather.WeatherHourly
import com.teltavel.weather.R
import com.teltavel.weather.tools.toHourMinute

/**
 * The hourly charts' marker: the highlighted hour and its value, which [valueUnit] picks:
 * 1 wind speed, 2 pressure, 3 humidity, 4 cloud cover.
 */
class ChartMarkerHourlyView(context: Context) : MarkerView(context, R.layout.layout_chart_marker) {

    private val tvMarker: TextView = findViewById<TextView>(R.id.tvChatMarker)!!
    private var list: List<WeatherHourly> = emptyList()
    private var valueUnit = 1

    fun setList(list: List<WeatherHourly>, valueUnit: Int) {
        this.list = list
        this.valueUnit = valueUnit
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val hour = e?.let { list.getOrNull(it.x.toInt()) }
        tvMarker.text = hour?.let {
            val value = when (valueUnit) {
                1 -> "${it.windSpeed}km/h"
                2 -> "${it.pressure}hPa"
                3 -> "${it.humidity}%"
                else -> "${it.cloud}%"
            }
            "${it.fxTime.toHourMinute()} $value"
        } ?: ""
        super.refreshContent(e, highlight)
    }
}
