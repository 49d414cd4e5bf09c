/*
 * Gson-mapped forecast entry that pairs a time string and a solar angle with three radiation
 * readings: dni, dhi and ghi.
 */
package com.obbenex.moge.biz.entity

import com.google.gson.annotations.SerializedName

data class ForecastItem(
    @SerializedName("forecastTime")
    val forecastTime: String,

    @SerializedName("solarAngle")
    val solarAngle: SolarAngle,

    @SerializedName("dni")
    val dni: RadiationItem,

    @SerializedName("dhi")
    val dhi: RadiationItem,

    @SerializedName("ghi")
    val ghi: RadiationItem
)
