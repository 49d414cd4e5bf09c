/*
 * Maps weather codes and Chinese weather texts to drawable ids, and AQI strings to level names.
 */
package com.teltavel.weather.tools

import com.teltavel.weather.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** Icon codes and texts to drawables, and the AQI scale's borders. */
class WeatherIconAndAirTest {
    @Test
    fun iconCodesAndTexts() {
        assertEquals(R.drawable.ic_hf_305, "305".toSVG())
        // Non-numeric and null codes give 0 instead of a resource id.
        assertEquals(0, "abc".toSVG())
        assertEquals(0, (null as String?).toSVG())
        // 雷阵雨 contains 阵雨, yet the two must get different icons.
        assertEquals(R.drawable.ic_hf_302, WeatherIconHelper.getWeatherIconRes("雷阵雨"))
        assertEquals(R.drawable.ic_hf_300, WeatherIconHelper.getWeatherIconRes("阵雨"))
        assertEquals(R.drawable.ic_hf_101, WeatherIconHelper.getWeatherIconRes("101"))
        assertEquals(R.mipmap.ic_weather_1, WeatherIconHelper.getWeatherIconRes("沙尘"))
    }

    @Test
    fun airQualityLevels() {
        // 50/51 and 100/101 fall on either side of a level border, and an empty value gives --.
        assertEquals(listOf("优", "良", "良", "轻度污染", "严重污染", "--"),
            listOf("50", "51", "100", "101", "301", "").map { AirTools.getAirQualityLevel(it) })
    }
}
