/*
 * Gson-mapped top-level payload holding metadata plus the list of forecast entries in received
 * order.
 */
package com.obbenex.moge.biz.entity

import com.google.gson.annotations.SerializedName

data class SolarRadiationResponse(
    @SerializedName("metadata")
    val metadata: Metadata,

    @SerializedName("forecasts")
    val forecasts: List<ForecastItem>
)
