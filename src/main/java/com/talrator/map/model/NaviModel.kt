/*
 * Holds coordinates with city and address text; it is plain data and not Parcelable.
 */
package com.talrator.map.model

data class NaviModel(
    val lat: Double, val lng: Double, val cityName: String, val address: String
)
