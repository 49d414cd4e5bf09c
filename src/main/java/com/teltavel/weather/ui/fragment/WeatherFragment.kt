package com.teltavel.weather.ui.fragment

import com.teltavel.weather.R
import com.teltavel.weather.databinding.FragmentWeatherBinding
import com.talrator.common.base.BaseViewModel

/**
 * One page of the weather tab: the cards of the shown city, each in its frame. The cards follow
 * the selected city through UPDATE_CITY.
 */
class WeatherFragment : BaseHomeFragment<FragmentWeatherBinding, BaseViewModel>() {

    override fun initView() {
        listOf(
            R.id.frameNow to WeatherNowFragment(),
            R.id.frame24H to Weather24FutrueFragment(),
            R.id.frame15Day to Weather15InfoFragment(),
            R.id.frame30Day to TrendForecast30DayFragment(),
            R.id.frameMoreDay to WeatherMoreDayInfoFragment(),
            R.id.frameCalendar1 to CalendarCardFragment(),
            R.id.frameFishing to FishingNowFragment(),
            R.id.frameLifeData to LifeDataFragment(),
            R.id.frameSunrise to WeatherSunriseAndSunsetFragment()
        ).forEach { (frame, card) -> addFragment(childFragmentManager, frame, card) }
    }
}
