/*
 * Gson-mapped radiation reading holding a numeric value with its unit text.
 */
package com.obbenex.moge.biz.entity

import com.google.gson.annotations.SerializedName

data class RadiationItem(
    @SerializedName("value")
    val value: Double,

    @SerializedName("unit")
    val unit: String
)
