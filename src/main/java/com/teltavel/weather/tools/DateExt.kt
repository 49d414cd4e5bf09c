package com.teltavel.weather.tools

import java.text.ParsePosition
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Chinese weekday names, indexed by Calendar.DAY_OF_WEEK - 1 (Sunday first). */
private val WEEK_DAYS = arrayOf("日", "一", "二", "三", "四", "五", "六")

/**
 * The forms dates arrive in: QWeather times ("2025-03-01T14:00+08:00"), the same without an
 * offset, and dates ("2025-03-01", or Juhe's "2025-3-1").
 */
private val DATE_PATTERNS = listOf("yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd'T'HH:mm", "yyyy-M-d")

/** Parses the whole string in one of the known forms; null when none fits. */
fun String.toDate(): Date? = DATE_PATTERNS.firstNotNullOfOrNull { pattern ->
    val position = ParsePosition(0)
    SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
        .parse(this, position)?.takeIf { position.index == length }
}

fun Date.toFormat(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * "HH:mm" of a QWeather time, as written (the local time of the place); a string without a
 * time part is returned unchanged.
 */
fun String.toHourMinute(): String {
    val time = substringAfter('T', "")
    return if (time.length >= 5 && time[2] == ':') time.take(5) else this
}

private fun Date.calendar(): Calendar = Calendar.getInstance().apply { time = this@calendar }

private fun Date.weekDay(): String = WEEK_DAYS[calendar().get(Calendar.DAY_OF_WEEK) - 1]

/** Days from today to this date (0 today, 1 tomorrow, -1 yesterday). */
private fun Date.daysFromToday(): Long =
    ChronoUnit.DAYS.between(LocalDate.now(), toInstant().atZone(ZoneId.systemDefault()).toLocalDate())

/** "3月1日 周六"; an unparsable date is returned unchanged. */
fun String.toDateShowStr(): String = toDate()?.let { "${it.toFormat("M月d日")} 周${it.weekDay()}" } ?: this

/** "今天", "明天", or the weekday ("周六"); an unparsable date is returned unchanged. */
fun String.toDayLabel(): String = toDate()?.let {
    when (it.daysFromToday()) {
        0L -> "今天"
        1L -> "明天"
        else -> "周${it.weekDay()}"
    }
} ?: this

/** "2025-03-01" → "03/01". */
fun String.formatYmdToMd(): String = toDate()?.toFormat("MM/dd") ?: this

/** "2025-03-01" → "3月1日". */
fun String.toChineseMonthDay(): String = toDate()?.toFormat("M月d日") ?: this

/** "2025-3-1" → "3月1日 星期六". */
fun String.formatDateToCnWeek(): String = toDate()?.let { "${it.toFormat("M月d日")} 星期${it.weekDay()}" } ?: this

/** Yesterday as "yyyyMMdd", the form the time-machine query takes. */
fun getYesterdayYmd(): String = Date(System.currentTimeMillis() - 86_400_000L).toFormat("yyyyMMdd")

fun Date.getDayOfMonth(): Int = calendar().get(Calendar.DAY_OF_MONTH)

fun Date.isWeekend(): Boolean = calendar().get(Calendar.DAY_OF_WEEK).let { it == Calendar.SATURDAY || it == Calendar.SUNDAY }

fun isSameDay(a: Date, b: Date): Boolean = a.toFormat("yyyyMMdd") == b.toFormat("yyyyMMdd")
