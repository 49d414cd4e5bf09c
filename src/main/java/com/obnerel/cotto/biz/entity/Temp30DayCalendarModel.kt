package com.obnerel.cotto.biz.entity

import java.util.Date

/**
 * One cell of the 30-day calendar: its date, whether the forecast covers it, and its icon code.
 */
data class Temp30DayCalendarModel(
    val date: Date,
    val isFeature: Boolean,
    val iconId: String
)
