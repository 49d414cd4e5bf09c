package com.teltavel.weather.tools

import com.teltavel.weather.R

/**
 * Icons for a weather given as a QWeather icon code or as a text such as "小雨".
 */
object WeatherIconHelper {

    /** Keyword → icon, tried in order, so "雷阵雨" is found before "阵雨". */
    private val TEXT_ICONS = listOf(
        "雷阵雨" to "302", "阵雨" to "300", "暴雨" to "310", "大雨" to "307", "中雨" to "306",
        "小雨" to "305", "雨" to "399", "雪" to "499", "雾" to "501", "霾" to "502",
        "阴" to "104", "多云" to "101", "晴" to "100"
    )

    fun getWeatherIconRes(weatherRes: String): Int {
        val code = if (weatherRes.all { it.isDigit() }) weatherRes
        else TEXT_ICONS.firstOrNull { weatherRes.contains(it.first) }?.second
        return code?.toSVG()?.takeIf { it != 0 } ?: R.mipmap.ic_weather_1
    }
}
