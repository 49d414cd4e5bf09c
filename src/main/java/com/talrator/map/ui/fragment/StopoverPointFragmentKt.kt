/*
 * Converts a text-search place result into the map's location model.
 */
@file:JvmName("StopoverPointFragmentKt")

package com.talrator.map.ui.fragment

import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse
import com.talrator.map.model.CLocationModel

/**
 * Any missing field throws inside runCatching, so an incomplete or null item yields null.
 */
fun PlaceTextSearchResponse.PlaceItem?.toCLocation() = kotlin.runCatching {
    CLocationModel(
        lat = this?.location?.lat!!,
        lng = this?.location?.lng!!,
        cityName = this.city!!,
        address = this.address!!,
        name = this.name!!
    )
}.getOrNull()
