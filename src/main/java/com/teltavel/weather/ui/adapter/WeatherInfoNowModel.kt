package com.teltavel.weather.ui.adapter

import androidx.annotation.DrawableRes

/**
 * One reading of a weather info grid: its icon, its name, and its value (null when unknown).
 */
data class WeatherInfoNowModel(
    @DrawableRes val iconRes: Int,
    val name: String,
    val content: String?
)
