/*
 * Shows the hourly forecast and the sunrise and sunset times for the current city, and reports
 * when the user is touching the hourly strip. On start, and again on each "UPDATE_CITY" event,
 * fetch24HourData asks WeatherVM for hourly weather, 15-day weather and hourly air data. Observers
 * tied to the view lifecycle pass each result to the forecast view or the sunrise text. Touches on
 * hourlyScroll send a "SCROLL_FLAG" event that is true while a finger is down and false shortly
 * after it lifts.
 */
package com.teltavel.weather.ui.fragment

import android.view.MotionEvent
import androidx.fragment.app.viewModels
import com.obnerel.cotto.biz.vm.JHWeatherVM
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.FragmentWeather24hBinding
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.sendEvent

class Weather24FutrueFragment :
    BaseHomeFragment<FragmentWeather24hBinding, JHWeatherVM>() {

    private val weatherVM: WeatherVM by viewModels()

    override fun initView() {
        binding.hourlyScroll.setOnTouchListener { _, event ->

            when (event.action) {
                MotionEvent.ACTION_MOVE -> {

                    sendEvent("SCROLL_FLAG", true)
                }

                MotionEvent.ACTION_DOWN -> {
                    sendEvent("SCROLL_FLAG", true)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // The false flag goes out 50 ms after lift or cancel, so for that short time
                    // listeners still see scrolling as active.
                    binding.hourlyScroll.postDelayed({
                        sendEvent("SCROLL_FLAG", false)
                    }, 50)
                }
            }

            // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
            false
        }

    }

    override fun initData() {

        fetch24HourData()
    }

    override fun initObserver() {

        observeEvent<String>(this, "UPDATE_CITY") {
            fetch24HourData()
        }


        weatherVM.weatherByHourLiveData.observe(viewLifecycleOwner) {
            //更新 逐小时预报
            binding.hourlyForecastView.setHourlyList(it)
        }

        weatherVM.airHourlyLiveDate.observe(viewLifecycleOwner) {
            binding.hourlyForecastView.setAirList(it)
        }


        // Only the first daily entry is used, and an empty list leaves the text as it was.
        weatherVM.weather15DayLiveData.observe(viewLifecycleOwner) {
            //日落日出 -》 15day 接口

            it.daily.firstOrNull()?.let { dailyBean ->
                binding.tvSunTime.text = "日出 ${dailyBean.sunrise} / 日落 ${dailyBean.sunset}"
            }
        }
    }

    /**
     * TemporaryData is read on every call, so a refresh after a city change uses the new city.
     * Hourly and 15-day data are keyed by cityLocationId, while air data uses cityLocation.
     */
    private fun fetch24HourData() {

        val cityInfo = TemporaryData.curCityInfo


        weatherVM.fetchWeatherByHour(cityInfo.cityLocationId)

        weatherVM.fetchWeather15Day(cityInfo.cityLocationId)

        weatherVM.fetchAirHourly(cityInfo.cityLocation)

    }

}
