package com.obnerel.cotto.biz.entity

/**
 * simpleWeather/query result: the city and its live weather.
 */
data class JHWeatherResult(
    val city: String?,
    val realtime: Realtime?
) {
    data class Realtime(
        val temperature: String?,
        val humidity: String?,
        val info: String?,
        val wid: String?,
        val direct: String?,
        val power: String?,
        val aqi: String?
    )
}
