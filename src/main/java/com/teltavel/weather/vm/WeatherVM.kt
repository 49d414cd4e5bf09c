/*
 * Exposes weather, air-quality, alert, index, history and city data as LiveData for observers to
 * read. Each fetch method starts one request through launchSafe. Its onResult handler either posts
 * the response into one matching LiveData or shows a toast with the error message. Requests made
 * directly to WeatherService.appApi pass through checked, which turns an answer without data into
 * a failure, and then have their data field unwrapped. The three requests backed by inherited
 * helpers post their whole result instead. The methods share no state beyond their own LiveData,
 * so they can be called in any order, and calling one again overwrites that LiveData's previous
 * value.
 */
package com.teltavel.weather.vm

import androidx.lifecycle.MutableLiveData
import com.obnerel.cotto.biz.ext.launchSafe
import com.obbenex.moge.biz.entity.SolarRadiationResponse
import com.teltavel.weather.net.WeatherService
import com.talrator.common.net.BaseBean
import com.talrator.common.ext.showToast
import com.qweather.sdk.basic.Indices
import com.qweather.sdk.response.air.v1.AirHourly
import com.qweather.sdk.response.air.v1.AirV1CurrentResponse
import com.qweather.sdk.response.air.v1.AirV1DailyResponse
import com.qweather.sdk.response.alert.WeatherAlert
import com.qweather.sdk.response.geo.GeoCityLookupResponse
import com.qweather.sdk.response.geo.GeoCityTopResponse
import com.qweather.sdk.response.historical.HistoricalWeatherResponse
import com.qweather.sdk.response.indices.IndicesDailyResponse
import com.qweather.sdk.response.weather.WeatherDailyResponse
import com.qweather.sdk.response.weather.WeatherHourly
import com.qweather.sdk.response.weather.WeatherNowResponse

/**
 * getCurCity, getWeatherNow and getHotCityList come from WeatherApiVM; every other request here
 * goes straight to WeatherService.appApi, and all of them are started through launchSafe.
 */
class WeatherVM : WeatherApiVM() {

  /** An answer without data (a place the backend has no data of) fails with its message. */
  private fun <T> BaseBean<T>.checked(): BaseBean<T> = also { if (data == null) throw IllegalStateException(msg) }
  
  /**
   * Each LiveData below is written only by the fetch method of the same topic, through postValue,
   * so it can be set from a background thread; two posts in quick succession may leave observers
   * seeing only the later value.
   */
  val weatherNowLiveData = MutableLiveData<WeatherNowResponse>()
  val curCityLiveData = MutableLiveData<GeoCityLookupResponse>()
  val weather15DayLiveData = MutableLiveData<WeatherDailyResponse>()
  val weather30DayLiveData = MutableLiveData<WeatherDailyResponse>()
  val airDailyLiveData = MutableLiveData<AirV1DailyResponse>()
  val weatherByHourLiveData = MutableLiveData<List<WeatherHourly>>()
  val weatherAlertCurrentLiveData = MutableLiveData<List<WeatherAlert>>()
  val indices1dDailyLiveData = MutableLiveData<IndicesDailyResponse>()
  val indices3dDailyLiveData = MutableLiveData<IndicesDailyResponse>()
  val historyWeatherLiveData = MutableLiveData<HistoricalWeatherResponse>()
  /**
   * Despite the Date suffix, these two hold air-quality results: the list of hourly entries and
   * the current reading.
   */
  val airHourlyLiveDate = MutableLiveData<List<AirHourly>>()
  val airCurrentLiveDate = MutableLiveData<AirV1CurrentResponse>()
  val hotCityLiveData = MutableLiveData<GeoCityTopResponse>()
  val uvRadiationLevelLiveData = MutableLiveData<SolarRadiationResponse>()


  /**
   * The location string goes unchanged to the inherited lookup, and the whole response is posted
   * rather than a data field.
   */
  fun fetchCurCity(location: String) {
    launchSafe(
      block = {
        getCurCity(location)
      },
      onResult = { result ->
        result.onSuccess {
          curCityLiveData.postValue(it)
        }.onFailure {
          // A failure whose message is null shows the fixed fallback text instead; every fetch
          // method below repeats this pattern.
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取当前城市失败")
        }
      }
    )
  }
  
  fun fetchWeatherNow(location: String) {
    launchSafe(
      block = {
        getWeatherNow(location)
      },
      onResult = { result ->
        result.onSuccess {
          weatherNowLiveData.postValue(it)
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取实时天气失败")
        }
      }
    )
  }

  /**
   * The 15-day and 30-day requests share one endpoint and differ only in the period string and the
   * target LiveData; checked hands back the same BaseBean when data is present, so onSuccess
   * unwraps it.data.
   */
  fun fetchWeather15Day(location: String) {
    launchSafe(
      block = {
        WeatherService.appApi.getWeatherEveryDay(location, "15d").checked()
      },
      onResult = { result ->
        result.onSuccess {
          weather15DayLiveData.postValue(it.data)
        }.onFailure {
          // When checked rejects an answer, the exception carries the backend's msg; if that
          // exception arrives here and msg was null, the fallback text is shown.
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取15天天气失败")
        }
      }
    )
  }

  fun fetchWeather30Day(location: String) {
    launchSafe(
      block = {
        WeatherService.appApi.getWeatherEveryDay(location, "30d").checked()
      },
      onResult = { result ->
        result.onSuccess {
          weather30DayLiveData.postValue(it.data)
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取30天天气失败")
        }
      }
    )
  }

  /**
   * Expects a comma-separated pair and passes the two parts in swapped order, so "116.41,39.92"
   * becomes getAirDaily("39.92", "116.41"); a string without a comma has no loc[1], and the
   * indexing throws inside block.
   */
  fun fetchAirDaily(location: String) {
    launchSafe(
      block = {
        val loc = location.split(",")
        WeatherService.appApi.getAirDaily(loc[1], loc[0]).checked()
      },
      onResult = { result ->
        result.onSuccess {
          airDailyLiveData.postValue(it.data)
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取空气质量失败")
        }
      }
    )
  }

  fun fetchWeatherByHour(location: String){
    launchSafe(
      block = {
        WeatherService.appApi.getWeatherHourly(location, "24h").checked()
      },
      onResult = { result ->
        result.onSuccess {
          // Posts an empty list when data is absent.
          weatherByHourLiveData.postValue(it.data?.hourly.orEmpty())
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取 hourly 天气失败")
        }
      }
    )
  }
  
  /**
   * The index type is sent as its numeric code in text form, so the default Indices.ALL requests
   * every index in one call; fetchIndices3d differs only in the period and the target LiveData.
   */
  fun fetchIndices1d(location: String, type: Indices = Indices.ALL) {
    launchSafe(
      block = {
        WeatherService.appApi.getIndices(location,"1d",type.code.toString()).checked()
      },
      onResult = { result ->
        result.onSuccess {
          indices1dDailyLiveData.postValue(it.data)
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取生活指数失败")
        }
      }
    )
  }
  
  fun fetchIndices3d(location: String, type: Indices = Indices.ALL) {
    launchSafe(
      block = {
        WeatherService.appApi.getIndices(location,"3d",type.code.toString()).checked()
      },
      onResult = { result ->
        result.onSuccess {
          indices3dDailyLiveData.postValue(it.data)
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取生活指数失败")
        }
      }
    )
  }

  /**
   * Takes a location ID rather than a coordinate pair, and passes dateStr through as it is.
   */
  fun fetchHistoryWeather(locationID: String, dateStr: String){
    launchSafe(
      block = {
        WeatherService.appApi.getHistoryWeather(locationID, dateStr).checked()
      },
      onResult = { result ->
        result.onSuccess {
          historyWeatherLiveData.postValue(it.data)
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取历史天气失败")
        }
      }
    )
  }

  /**
   * Splits and swaps the location exactly as fetchAirDaily does.
   */
  fun fetchAirHourly(location: String) {
    launchSafe(
      block = {
        val loc = location.split(",")
        WeatherService.appApi.getAirHourly(loc[1], loc[0]).checked()
      },
      onResult = { result ->
        result.onSuccess {
          // hours is posted as it is, so observers may receive null here, whereas the hourly
          // weather list falls back to an empty list.
          airHourlyLiveDate.postValue(it.data?.hours)
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取逐时空气质量失败")
        }
      }
    )
  }

  /**
   * Uses the same swapped split, and the whole current-air response is posted.
   */
  fun fetchAirCurrent(location: String) {
    launchSafe(
      block = {
        val loc = location.split(",")
        WeatherService.appApi.getAirNow(loc[1], loc[0]).checked()
      },
      onResult = { result ->
        result.onSuccess {
          airCurrentLiveDate.postValue(it.data)
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取当前空气质量失败")
        }
      }
    )
  }

  /**
   * Needs no location and posts the inherited helper's response as it is.
   */
  fun fetchHotCityList() {
    launchSafe(
      block = {
        getHotCityList()
      },
      onResult = { result ->
        result.onSuccess {
          hotCityLiveData.postValue(it)
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取热门城市失败")
        }
      }
    )
  }

  /**
   * Swaps the split parts like the air methods, and posts only the alerts list, which may be null.
   */
  fun fetchWeatherAlert(location: String){
    launchSafe(
      block = {
        val loc = location.split(",")
        WeatherService.appApi.getWeatherAlert(loc[1], loc[0]).checked()
      },
      onResult = { result ->
        result.onSuccess {
          weatherAlertCurrentLiveData.postValue(it.data?.alerts)
        }.onFailure {
          it.message?.let { msg ->
            showToast(msg)
          } ?: showToast("获取天气预警失败")
        }
      }
    )
  }
  

}
