package com.teltavel.weather.tools

import android.icu.util.ChineseCalendar
import java.util.Calendar
import java.util.Date

/**
 * Lunar (农历) dates, converted by the platform's ChineseCalendar.
 */
object ChineseCalendarTools {

    private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
    private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
    private const val ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
    private val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DAY_TENS = arrayOf("初", "十", "廿", "三")
    private val DIGITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    private val WEEK_DAYS = arrayOf("日", "一", "二", "三", "四", "五", "六")

    /**
     * A lunar date: [year] is the cyclic year ("乙巳"), [animal] its zodiac sign, [month] and
     * [day] their names ("闰六月", "初一").
     */
    data class LunarDate(val year: String, val animal: String, val month: String, val day: String)

    fun lunarOf(date: Date): LunarDate {
        val calendar = ChineseCalendar(date)
        // The cyclic year runs 1..60, 1 being 甲子.
        val cycle = calendar.get(ChineseCalendar.YEAR) - 1
        val monthIndex = calendar.get(ChineseCalendar.MONTH)
        val leap = if (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) "闰" else ""
        return LunarDate(
            year = "${STEMS[cycle % 10]}${BRANCHES[cycle % 12]}",
            animal = ANIMALS[cycle % 12].toString(),
            month = "$leap${MONTHS[monthIndex]}月",
            day = dayName(calendar.get(ChineseCalendar.DAY_OF_MONTH))
        )
    }

    /** 1 → 初一, 10 → 初十, 20 → 二十, 21 → 廿一, 30 → 三十. */
    private fun dayName(day: Int): String = when (day) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> DAY_TENS[day / 10] + DIGITS[day % 10 - 1]
    }

    /**
     * Today as "M月d号 星期X 农历冬月廿七": the date and the weekday, then the lunar date after
     * the second space.
     */
    fun getCurrentDateString(): String {
        val now = Date()
        val calendar = Calendar.getInstance().apply { time = now }
        val lunar = lunarOf(now)
        return "${calendar.get(Calendar.MONTH) + 1}月${calendar.get(Calendar.DAY_OF_MONTH)}号 " +
                "星期${WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]} 农历${lunar.month}${lunar.day}"
    }
}
