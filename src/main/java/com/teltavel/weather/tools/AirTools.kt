package com.teltavel.weather.tools

/**
 * Air quality levels of China's AQI scale.
 */
object AirTools {

    /** "35" → 优, 51–100 良, 101–150 轻度污染, 151–200 中度污染, 201–300 重度污染, above 严重污染; "--" when not a number. */
    fun getAirQualityLevel(aqi: String): String {
        val value = aqi.trim().toIntOrNull() ?: return "--"
        return when {
            value <= 50 -> "优"
            value <= 100 -> "良"
            value <= 150 -> "轻度污染"
            value <= 200 -> "中度污染"
            value <= 300 -> "重度污染"
            else -> "严重污染"
        }
    }
}
