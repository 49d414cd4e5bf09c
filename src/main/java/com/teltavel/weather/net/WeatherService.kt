package com.teltavel.weather.net

import com.talrator.common.net.BaseRetrofitManager

/**
 * Weather service object providing the lazily created [HFWeatherApi]
 */
object WeatherService : BaseRetrofitManager() {

    /**
     * Created once on first access; default lazy synchronizes concurrent first reads.
     */
    val appApi: HFWeatherApi by lazy {
        retrofit.create(HFWeatherApi::class.java)
    }

}
