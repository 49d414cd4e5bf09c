/*
 * Reads each endpoint inside runBlocking and checks computed values, error codes and a 24-entry
 * solar forecast, passing a placeholder key every time.
 */
package com.obnerel.cotto.biz.net

import com.teltavel.weather.standin.WeatherStandInServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Juhe and solar-radiation calls through the app's own client, sent by the weather.api.url
 * setting to the local stand-in, which computes holidays and lunar dates.
 */
@RunWith(RobolectricTestRunner::class)
class JHWeatherApiTest {
    private val api by lazy {
        System.setProperty(JHWeatherAppService.URL_PROPERTY, WeatherStandInServer.start() + "/")
        JHWeatherAppService.create()
    }

    @Test
    fun monthHolidaysOnlyCarryTheMonthsDaysOff() = runBlocking {
        val october = api.getHoliday("2025-10", "key").result!!.data
        assertEquals("2025-10", october.yearMonth)
        // 国庆 1–3 and 中秋 (八月十五) on the 6th.
        assertEquals(listOf("2025-10-1", "2025-10-2", "2025-10-3", "2025-10-6"),
            october.holiday_array.flatMap { it.list }.map { it.date })
        // 春节 2026 is on February 17: 除夕 to 初三 off.
        assertEquals(listOf("2026-2-16", "2026-2-17", "2026-2-18", "2026-2-19"),
            api.getHoliday("2026-2", "key").result!!.data.holiday_array.flatMap { it.list }.map { it.date })
    }

    @Test
    fun badMonthAndUnknownCityGiveJuheErrors() = runBlocking {
        // A malformed month yields an error code and a null result.
        val bad = api.getHoliday("-2-0-2-5---0-3-", "key")
        assertEquals(217701, bad.error_code)
        assertNull(bad.result)
        // An unknown city gets a different error code.
        assertEquals(207301, api.getWeatherByCity("火星", "key").error_code)
    }

    @Test
    fun dayAlmanacIsTheLunarDate() = runBlocking {
        val day = api.getCalendarByDate("2025-1-29", "key").result!!.data!!
        // The expected lunar date for 2025-1-29 is the first day of the first month.
        assertEquals(listOf("2025-1-29", "乙巳年", "蛇", "正月初一"), listOf(day.date, day.lunarYear, day.animalsYear, day.lunar))
        // Both almanac lists must be present and non-empty.
        assertTrue(day.suit!!.isNotEmpty() && day.avoid!!.isNotEmpty())
    }

    @Test
    fun historyAndLiveWeather() = runBlocking {
        // Two events are expected for 12/16, the later year first.
        assertEquals(listOf("1773年12月16日", "1770年12月16日"),
            api.getHistoryByToday("12/16", "key").result!!.map { it.date })
        val realtime = api.getWeatherByCity("北京市", "key").result!!.realtime!!
        // Live values change, so only a plausible range is checked.
        assertTrue(realtime.temperature!!.toInt() in -40..50)
    }

    @Test
    fun radiationFollowsTheSun() = runBlocking {
        // The 24 passed in is the forecast count asserted next.
        val forecasts = api.getSolarRadiationForecast(39.92, 116.41, 24, 60, true, apiKey = "key").forecasts
        assertEquals(24, forecasts.size)
        // Irradiance is zero exactly when the sun is at or below the horizon.
        forecasts.forEach { assertEquals(it.solarAngle.elevation <= 0, it.ghi.value == 0.0) }
        // At least one hour must have the sun up.
        assertTrue(forecasts.any { it.ghi.value > 0 })
    }
}
