/*
 * Gson-mapped solar position given as whole-number azimuth and elevation.
 */
package com.obbenex.moge.biz.entity

import com.google.gson.annotations.SerializedName

data class SolarAngle(
    @SerializedName("azimuth")
    val azimuth: Int,

    @SerializedName("elevation")
    val elevation: Int
)
