package com.teltavel.weather.tools

import com.qweather.sdk.response.weather.WeatherDaily
import org.junit.Assert.assertEquals
import org.junit.Test

/** The 30-day tip: the biggest one-way run of the daily mean, level days inside a run, steady forecasts. */
class TrendDescToolsTest {
    private fun days(vararg means: Int) = means.mapIndexed { i, m ->
        WeatherDaily().apply {
            fxDate = "2025-03-%02d".format(i + 1)
            tempMax = "${m + 5}"
            tempMin = "${m - 5}"
        }
    }

    @Test
    fun picksTheLargestRunAcrossLevelDays() {
        // Up 3 (1st..3rd), then down 8 through a level day (3rd..7th), then up 2.
        val trend = TrendDescTools.findMainTrend(days(10, 12, 13, 9, 9, 7, 5, 7))
        assertEquals(TrendEvent(-8, "2025-03-03", "2025-03-07"), trend)
        assertEquals("3月3日至3月7日气温持续下降，降幅约8°", trend.toDesc())
    }

    @Test
    fun smallChangesAndBadValuesCountAsSteady() {
        val list = days(10, 11, 12, 10) + WeatherDaily().apply { fxDate = "2025-03-05"; tempMax = "--"; tempMin = "5" }
        assertEquals("未来气温平稳，无明显升降", TrendDescTools.findMainTrend(list).toDesc())
        assertEquals(TrendEvent(0, null, null), TrendDescTools.findMainTrend(emptyList()))
    }
}
