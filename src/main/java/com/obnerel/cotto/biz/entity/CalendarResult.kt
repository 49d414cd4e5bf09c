/*
 * Holds one day's almanac from the calendar/day response, and any of its fields may be null.
 */
package com.obnerel.cotto.biz.entity

/**
 * calendar/day result: the almanac of one date.
 */
data class CalendarResult(
    val data: CalendarDay?
) {
    data class CalendarDay(
        val date: String?,
        val weekday: String?,
        val lunarYear: String?,
        val animalsYear: String?,
        val lunar: String?,
        val suit: String?,
        val avoid: String?
    )
}
