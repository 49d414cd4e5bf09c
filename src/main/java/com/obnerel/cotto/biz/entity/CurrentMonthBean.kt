package com.obnerel.cotto.biz.entity

import com.google.gson.annotations.SerializedName

/**
 * calendar/month result: the month asked for and its holidays, each with the days it marks
 * (status "1" a day off, "2" a working day).
 */
data class CurrentMonthBean(
    val data: Data
) {
    data class Data(
        @SerializedName("year-month")
        val yearMonth: String,
        val holiday_array: List<Holiday>
    )

    data class Holiday(
        val name: String?,
        val festival: String?,
        val list: List<Day>
    )

    data class Day(
        val date: String,
        val status: String
    )
}
