package com.teltavel.weather.ui.fragment

import com.github.mikephil.charting.formatter.ValueFormatter
import com.qweather.sdk.response.weather.WeatherHourly
import com.teltavel.weather.tools.toHourMinute

/** X labels of an hourly chart: the "HH:mm" of the hour at that index, empty outside the list. */
class HourlyAxisValueFormatter(private val data: List<WeatherHourly>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        data.getOrNull(value.toInt())?.fxTime?.toHourMinute() ?: ""
}

/** Y labels as whole numbers. */
class LeftAxisValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = value.toInt().toString()
}
