/*
 * Shows a 30-day forecast summary for the city held in TemporaryData and opens a detail screen on
 * tap. initView and each "UPDATE_CITY" event request the forecast through the fragment-scoped
 * WeatherVM. Each result posted to weather30DayLiveData rebuilds the tip from the first and last
 * days' maximum temperatures.
 */
package com.teltavel.weather.ui.fragment

import android.content.Intent
import androidx.fragment.app.viewModels
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.FragmentMoredayInfoBinding
import com.teltavel.weather.tools.toChineseMonthDay
import com.teltavel.weather.ui.activity.Temp30DayDetailActivity
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager

class WeatherMoreDayInfoFragment : BaseHomeFragment<FragmentMoredayInfoBinding, BaseViewModel>() {
    private val weatherVM by viewModels<WeatherVM>()

    override fun initView() {
        weatherVM.fetchWeather30Day(TemporaryData.curCityInfo.cityLocationId)
    }

    override fun initClick() {
        binding.includeWeather30Day.tvIntoDetail.onClick{
            // With no top activity the tap does nothing.
            ActivityManager.getInstance().getTopActivity()?.let {
                val intent = Intent(it, Temp30DayDetailActivity::class.java)
                intent.putExtra("city_name", TemporaryData.curCityInfo.cityName)
                it.startActivity(intent)
            }
        }
    }

    override fun initObserver() {
        observeEvent<String>("UPDATE_CITY"){
            weatherVM.fetchWeather30Day(TemporaryData.curCityInfo.cityLocationId)
        }
        weatherVM.weather30DayLiveData.observe(viewLifecycleOwner) {
            val listDay = it.daily
            // A null daily list leaves the previous tip text in place.
            listDay?.let {
                // Missing or non-numeric tempMax counts as 0; first 20 and last 14 gives a drop of
                // 6 reaching 14, while equal values take the rise branch with 0.
                binding.includeWeather30Day.tvTips.text =
                    "预计${listDay.lastOrNull()?.fxDate?.toChineseMonthDay()}${if ((listDay.firstOrNull()?.tempMax?.toIntOrNull()?:0) > (listDay.lastOrNull()?.tempMax?.toIntOrNull()?:0)) 
                    { "降温${(listDay.firstOrNull()?.tempMax?.toIntOrNull()?:0) - (listDay.lastOrNull()?.tempMax?.toIntOrNull()?:0)}°，最终达到${listDay.lastOrNull()?.tempMax?.toIntOrNull()?:0}°" }
                    else { "升温${(listDay.lastOrNull()?.tempMax?.toIntOrNull()?:0) - (listDay.firstOrNull()?.tempMax?.toIntOrNull()?:0)}°，最终达到${listDay.lastOrNull()?.tempMax?.toIntOrNull()?:0}°" }}"
            }
        }

    }
}
