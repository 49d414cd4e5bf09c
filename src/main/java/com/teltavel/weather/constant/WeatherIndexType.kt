package com.teltavel.weather.constant

/**
 * QWeather life-index types, by their type code.
 */
enum class WeatherIndexType(val code: Int) {
    SPORT(1),
    DRESS(3),
    FISHING(4),
    ULTRAVIOLET(5),
    TRAVEL(6),
    POLLEN_ALLERGY(7),
    COLD(9)
}
