package com.teltavel.weather.vm

import com.obnerel.cotto.biz.net.JHWeatherAppService
import com.qweather.sdk.Callback
import com.qweather.sdk.QWeather
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter
import com.qweather.sdk.parameter.geo.GeoCityTopParameter
import com.qweather.sdk.parameter.weather.WeatherParameter
import com.qweather.sdk.response.error.ErrorResponse
import com.qweather.sdk.response.geo.GeoCityLookupResponse
import com.qweather.sdk.response.geo.GeoCityTopResponse
import com.qweather.sdk.response.weather.WeatherNowResponse
import com.talrator.common.base.BaseApplication
import com.talrator.common.base.BaseViewModel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The QWeather client's calls as suspend functions: a failure or an exception of the client is
 * thrown, so launchSafe hands it on as a failed result.
 */
open class WeatherApiVM : BaseViewModel() {

    /** The QWeather API host; the weather setting points it at another server. */
    private val client: QWeather
        get() = QWeather.getInstance(
            BaseApplication.context,
            System.getProperty(JHWeatherAppService.URL_PROPERTY) ?: "api.qweather.com"
        )

    suspend fun getCurCity(location: String): GeoCityLookupResponse = request { client.geoCityLookup(GeoCityLookupParameter(location), it) }

    suspend fun getWeatherNow(location: String): WeatherNowResponse = request { client.weatherNow(WeatherParameter(location), it) }

    suspend fun getHotCityList(): GeoCityTopResponse = request { client.geoCityTop(GeoCityTopParameter(), it) }

    private suspend fun <T> request(call: (Callback<T>) -> Unit): T = suspendCancellableCoroutine { cont ->
        call(object : Callback<T> {
            override fun onSuccess(response: T) = cont.resume(response)

            override fun onFailure(errorResponse: ErrorResponse) =
                cont.resumeWithException(IllegalStateException("请求失败：${errorResponse.code}"))

            override fun onException(e: Throwable) = cont.resumeWithException(e)
        })
    }
}
