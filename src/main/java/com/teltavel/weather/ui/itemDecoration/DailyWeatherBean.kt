package com.teltavel.weather.ui.itemDecoration

/**
 * One day's high and low, in degrees, for the 15-day trend lines.
 */
data class DailyWeatherBean(
    val tempMax: Int,
    val tempMin: Int
)
