package com.teltavel.weather.tools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

/** Lunar conversion at the year's turn, in a leap month, and the day names the header shows. */
@RunWith(RobolectricTestRunner::class)
class ChineseCalendarToolsTest {
    private fun lunar(ymd: String) = ChineseCalendarTools.lunarOf(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(ymd)!!)

    @Test
    fun newYearTurnsCyclicYearAndZodiac() {
        // 除夕 2025 was 腊月廿九 of 甲辰 (a 29-day 腊月); the next day is 乙巳 正月初一.
        assertEquals(ChineseCalendarTools.LunarDate("甲辰", "龙", "腊月", "廿九"), lunar("2025-01-28"))
        assertEquals(ChineseCalendarTools.LunarDate("乙巳", "蛇", "正月", "初一"), lunar("2025-01-29"))
        assertEquals("三十", lunar("2024-02-09").day)
    }

    @Test
    fun leapMonthAndRoundDayNames() {
        assertEquals("闰二月", lunar("2023-03-22").month)
        assertEquals("初一", lunar("2023-03-22").day)
        assertEquals("初十", lunar("2025-02-07").day)
        assertEquals("二十", lunar("2025-02-17").day)
        assertEquals("廿一", lunar("2025-02-18").day)
    }

    @Test
    fun currentDateStringPutsLunarAfterTheSecondSpace() {
        val parts = ChineseCalendarTools.getCurrentDateString().split(" ")
        assertEquals(3, parts.size)
        assertTrue(parts[0].endsWith("号"))
        assertTrue(parts[1].startsWith("星期"))
        assertTrue(parts[2].startsWith("农历"))
    }
}
