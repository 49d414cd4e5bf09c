package com.obnerel.cotto.biz.vm

import androidx.lifecycle.MutableLiveData
import com.obbenex.moge.biz.entity.ForecastItem
import com.obnerel.cotto.biz.entity.BaseJHModel
import com.obnerel.cotto.biz.entity.CalendarResult
import com.obnerel.cotto.biz.entity.CurrentMonthBean
import com.obnerel.cotto.biz.entity.JHHistoryByToday
import com.obnerel.cotto.biz.entity.JHWeatherResult
import com.obnerel.cotto.biz.ext.launchSafe
import com.obnerel.cotto.biz.net.JHWeatherAppService
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.showToast
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Juhe calls (live weather, almanac day and month, history today) and QWeather's solar
 * radiation forecast. A Juhe answer with an error code shows its reason and keeps the last value.
 */
class JHWeatherVM : BaseViewModel() {

    private companion object {
        /** The keys of the Juhe and QWeather accounts; the tree holds none, so none is sent. */
        const val JUHE_KEY = ""
        const val QWEATHER_KEY = ""
    }

    private val api by lazy { JHWeatherAppService.create() }

    val jhWeatherLiveData = MutableLiveData<JHWeatherResult>()
    val jhCurrentDayLiveDate = MutableLiveData<CalendarResult.CalendarDay>()
    val jhHolidayLiveDate = MutableLiveData<CurrentMonthBean>()
    val jhHistoryByToday = MutableLiveData<List<JHHistoryByToday>>()
    val xRayRadiationLevel = MutableLiveData<List<ForecastItem>>()

    private var weatherJob: Job? = null

    /** The live weather of a city; a call still running for the city asked for before is dropped. */
    fun getWeather(city: String) {
        weatherJob?.cancel()
        weatherJob = juhe(jhWeatherLiveData, "获取实况天气失败") {
            api.getWeatherByCity(city, JUHE_KEY)
        }
    }

    /** The almanac of a date, asked for as yyyy-M-d. */
    fun getCalendar(date: Date = Date()) = launchSafe(
        block = { api.getCalendarByDate(SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(date), JUHE_KEY).unwrap().data!! },
        onResult = { it.post(jhCurrentDayLiveDate, "获取黄历失败") }
    )

    /** The holidays of a month, asked for as yyyy-M. */
    fun getCalendarHoliday(yearMonth: String) = juhe(jhHolidayLiveDate, "获取节假日失败") { api.getHoliday(yearMonth, JUHE_KEY) }

    /** The events of a day in history, asked for as M/d. */
    fun getHistoryByToday(monthDay: String) = juhe(jhHistoryByToday, "获取历史上的今天失败") { api.getHistoryByToday(monthDay, JUHE_KEY) }

    /** The next 24 hours of solar radiation at a place, hourly, in local time. */
    fun getXRay(lat: Double, lon: Double) = launchSafe(
        block = { api.getSolarRadiationForecast(lat, lon, 24, 60, true, apiKey = QWEATHER_KEY).let { it.forecasts as List<ForecastItem>? }!! },
        onResult = { it.post(xRayRadiationLevel, "获取辐射数据失败") }
    )

    private fun <T> juhe(target: MutableLiveData<T>, fallback: String, call: suspend () -> BaseJHModel<T>) =
        launchSafe(block = { call().unwrap() }, onResult = { it.post(target, fallback) })

    private fun <T> BaseJHModel<T>.unwrap(): T =
        result.takeIf { error_code == 0 } ?: throw IllegalStateException(reason)

    private fun <T> Result<T>.post(target: MutableLiveData<T>, fallback: String) {
        onSuccess { target.postValue(it) }
        onFailure { showToast(it.message ?: fallback) }
    }
}
