/*
 * Shows the first seven days of the 15-day forecast as a vertical list, and a tap anywhere on it
 * sends SWITCH_MAIN_TAB with value 1. The forecast is fetched once in initData and again on every
 * UPDATE_CITY event, both times for TemporaryData.curCityInfo. The observer works out one
 * temperature range across the shown days and gives it to the adapter along with the list.
 */
package com.teltavel.weather.ui.fragment

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.FragmentWeather15infoBinding
import com.teltavel.weather.ui.adapter.Weather15InfoAdapter
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.ext.sendEvent

class Weather15InfoFragment :
    BaseHomeFragment<FragmentWeather15infoBinding, BaseViewModel>() {

    private val weatherVM by viewModels<WeatherVM>()
    private val adapter = Weather15InfoAdapter()

    override fun initView() {
        binding.rvWeather.bindLinearManagerAdapter(
            orientation = RecyclerView.VERTICAL,
            adapter = adapter,
            autoMeasureEnabled = false
        )
    }

    override fun initClick() {
        binding.root.onClick {
            sendEvent("SWITCH_MAIN_TAB", 1)
        }
    }

    override fun initData() {
        val cityId = TemporaryData.curCityInfo.cityLocationId
        weatherVM.fetchWeather15Day(cityId)
    }

    override fun initObserver() {
        // The event's String payload is ignored; the city is read again from TemporaryData.
        observeEvent("UPDATE_CITY") { _: String ->
            val cityId = TemporaryData.curCityInfo.cityLocationId
            weatherVM.fetchWeather15Day(cityId)
        }

        weatherVM.weather15DayLiveData
            .observe(viewLifecycleOwner) { weather15DayResponse ->
                val list = weather15DayResponse.daily.take(7)

                // 计算该7天内的最小值
                val minTemp = list.mapNotNull { it.tempMin?.toIntOrNull() }.minOrNull() ?: 0
                // 计算该7天内的最大值
                val maxTemp = list.mapNotNull { it.tempMax?.toIntOrNull() }.maxOrNull() ?: 0

                // Example: tempMin values "3" and "-1" with tempMax values "12" and "9" give a
                // range of -1 to 12. Null or non-integer strings such as "4.5" are skipped, and if
                // none parse, that end falls back to 0. If fewer than seven days arrive, take(7)
                // simply keeps them all.
                adapter.setTempRange(minTemp, maxTemp)
                adapter.submitList(list)
            }
    }
}
