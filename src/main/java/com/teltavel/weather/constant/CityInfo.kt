package com.teltavel.weather.constant

/**
 * A saved city: its name, QWeather location id, and "lon,lat".
 */
data class CityInfo(
    val cityName: String,
    val cityLocationId: String,
    val cityLocation: String
)
