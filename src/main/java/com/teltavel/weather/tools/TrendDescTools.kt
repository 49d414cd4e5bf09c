package com.teltavel.weather.tools

import com.qweather.sdk.response.weather.WeatherDaily
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The main temperature change of a forecast: the run of days whose mean temperature moves the
 * most in one direction. [change] is in degrees (negative when cooling); a change under
 * [TrendDescTools.MIN_CHANGE] degrees counts as steady, with no dates.
 */
data class TrendEvent(val change: Int, val startDate: String?, val endDate: String?)

object TrendDescTools {

    const val MIN_CHANGE = 3

    fun findMainTrend(list: List<WeatherDaily>): TrendEvent {
        // Days whose temperatures don't parse are left out.
        val days = list.mapNotNull { day ->
            val max = day.tempMax?.toFloatOrNull() ?: return@mapNotNull null
            val min = day.tempMin?.toFloatOrNull() ?: return@mapNotNull null
            day.fxDate to (max + min) / 2
        }
        var best = TrendEvent(0, null, null)
        fun close(start: Int, end: Int) {
            val change = (days[end].second - days[start].second).roundToInt()
            if (abs(change) > abs(best.change)) best = TrendEvent(change, days[start].first, days[end].first)
        }
        // A run goes on through level days and ends where the direction turns.
        var start = 0
        var direction = 0
        for (i in 1 until days.size) {
            val step = days[i].second.compareTo(days[i - 1].second)
            if (step != 0 && direction != 0 && step != direction) {
                close(start, i - 1)
                start = i - 1
            }
            if (step != 0) direction = step
        }
        if (days.isNotEmpty()) close(start, days.lastIndex)
        return if (abs(best.change) < MIN_CHANGE) TrendEvent(0, null, null) else best
    }
}

/** "3月5日至3月9日气温持续下降，降幅约8°", or "未来气温平稳，无明显升降" when steady. */
fun TrendEvent.toDesc(): String {
    if (startDate == null || endDate == null) return "未来气温平稳，无明显升降"
    val range = "${startDate.toChineseMonthDay()}至${endDate.toChineseMonthDay()}"
    return if (change > 0) "${range}气温持续上升，升幅约${change}°" else "${range}气温持续下降，降幅约${-change}°"
}
