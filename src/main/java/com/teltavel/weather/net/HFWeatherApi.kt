package com.teltavel.weather.net

import com.talrator.common.net.BaseBean
import com.qweather.sdk.response.air.v1.AirV1CurrentResponse
import com.qweather.sdk.response.air.v1.AirV1DailyResponse
import com.qweather.sdk.response.air.v1.AirV1HourlyResponse
import com.qweather.sdk.response.alert.WeatherAlertCurrentResponse
import com.qweather.sdk.response.historical.HistoricalWeatherResponse
import com.qweather.sdk.response.indices.IndicesDailyResponse
import com.qweather.sdk.response.weather.WeatherDailyResponse
import com.qweather.sdk.response.weather.WeatherHourlyResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Weather API interface for the aggregated QWeather endpoints
 */
interface HFWeatherApi {


    /**
     * Daily weather forecast
     */
    @GET("hefengAggregate/weather/daily")
    suspend fun getWeatherEveryDay(@Query("location") locationId: String, @Query("days") days: String) : BaseBean<WeatherDailyResponse>

    /**
     * Time machine (historical weather)
     */
    @GET("hefengAggregate/weather/timeMachine")
    suspend fun getHistoryWeather(@Query("location") locationId: String, @Query("date") date: String) : BaseBean<HistoricalWeatherResponse>

    /**
     * Hourly weather forecast
     */
    @GET("hefengAggregate/weather/hourly")
    suspend fun getWeatherHourly(@Query("location") locationId: String, @Query("hours") hours: String) : BaseBean<WeatherHourlyResponse>

    /**
     * Current weather disaster warning
     */
    @GET("hefengAggregate/current/weatheralert")
    suspend fun getWeatherAlert(@Query("latitude") latitude: String, @Query("longitude") longitude: String) : BaseBean<WeatherAlertCurrentResponse>

    /**
     * Living index
     */
    @GET("hefengAggregate/indices")
    suspend fun getIndices(@Query("location") locationId: String,  @Query("days") days: String, @Query("type") type: String) : BaseBean<IndicesDailyResponse>


    /**
     * Daily air quality forecast
     */
    @GET("hefengAggregate/air/daily")
    suspend fun getAirDaily(@Query("latitude") latitude: String, @Query("longitude") longitude: String) : BaseBean<AirV1DailyResponse>

    /**
     * Real-time air quality
     */
    @GET("hefengAggregate/air/now")
    suspend fun getAirNow(@Query("latitude") latitude: String, @Query("longitude") longitude: String) : BaseBean<AirV1CurrentResponse>


    /**
     * Hourly air quality forecast
     */
    @GET("hefengAggregate/air/hourly")
    suspend fun getAirHourly(@Query("latitude") latitude: String, @Query("longitude") longitude: String) : BaseBean<AirV1HourlyResponse>


}
