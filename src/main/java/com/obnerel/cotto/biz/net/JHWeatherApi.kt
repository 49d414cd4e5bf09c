/*
 * Declares the Retrofit suspend endpoints that JHWeatherAppService.create() implements. Five calls
 * use absolute URLs with city or date and a key query parameter, and unwrap into BaseJHModel. The
 * solar radiation call uses a relative path, so it resolves against the Retrofit base URL and
 * authenticates with a header instead.
 */
package com.obnerel.cotto.biz.net

import com.obnerel.cotto.biz.entity.BaseJHModel
import com.obnerel.cotto.biz.entity.CalendarResult
import com.obnerel.cotto.biz.entity.CurrentMonthBean
import com.obnerel.cotto.biz.entity.JHHistoryByToday
import com.obnerel.cotto.biz.entity.JHLifeModel
import com.obnerel.cotto.biz.entity.JHWeatherResult
import com.obbenex.moge.biz.entity.SolarRadiationResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface JHWeatherApi {

    /**
     * 获取指定city的天气-简单数据
     */
    @GET("https://apis.juhe.cn/simpleWeather/query")//?city=北京&key=
    suspend fun getWeatherByCity(@Query("city") city: String,@Query("key") key: String): BaseJHModel<JHWeatherResult>

    /**
     * 获取指定city的生活指数
     */
    @GET("https://apis.juhe.cn/simpleWeather/life")//?city=北京&key=
    suspend fun getLifeByCity(@Query("city") city: String,@Query("key") key: String): BaseJHModel<JHLifeModel>

    /**
     * These POST calls have no body; every parameter travels in the query string, and the first is
     * named year-month.
     */
    @POST("https://v.juhe.cn/calendar/month")
    suspend fun getHoliday(@Query("year-month") date: String,@Query("key") key: String): BaseJHModel<CurrentMonthBean>

    /**
     * The result is wrapped as a list inside BaseJHModel.
     */
    @POST("https://v.juhe.cn/todayOnhistory/queryEvent")
    suspend fun getHistoryByToday(@Query("date")date:String,@Query("key")key:String):BaseJHModel<List<JHHistoryByToday>>

    @POST("https://v.juhe.cn/calendar/day")
    suspend fun getCalendarByDate(@Query("date") date: String,@Query("key") key: String): BaseJHModel<CalendarResult>

    /**
     * Latitude and longitude are written into the path. Since apiKey follows a defaulted header
     * and has no default, Kotlin callers must pass it by name.
     */
    @GET("solarradiation/v1/forecast/{lat}/{lon}")
    suspend fun getSolarRadiationForecast(
        @Path("lat") lat: Double,
        @Path("lon") lon: Double,
        @Query("hours") hours: Int,
        @Query("interval") interval: Int,
        @Query("localTime") localTime: Boolean,
        @Header("accept") accept: String = "application/json",
        @Header("X-QW-Api-Key") apiKey: String
    ): SolarRadiationResponse
}
