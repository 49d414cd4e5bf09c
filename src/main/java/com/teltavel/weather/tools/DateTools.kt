package com.teltavel.weather.tools

import java.util.Date

/** Plain forms of [String.toDate] and [String.toHourMinute], for callers inside a View. */
fun toDate(text: String): Date? = text.toDate()

fun toHourMinute(text: String): String = text.toHourMinute()
