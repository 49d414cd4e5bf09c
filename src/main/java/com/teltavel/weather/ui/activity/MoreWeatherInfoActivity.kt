/*
 * Shows the current city's 15-day forecast two ways: a trend fragment in its frame and a vertical
 * list fed by this activity's WeatherVM. initData starts the fetch, and initObserver hands each
 * new daily list to the adapter. The list fills only after the fetch answers.
 */
package com.teltavel.weather.ui.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.ActivityMoreWeatherInfoBinding
import com.teltavel.weather.ui.adapter.Weather15DayAdapter
import com.teltavel.weather.ui.fragment.Weather15DayTrendFragment
import com.teltavel.weather.ui.fragment.addFragment
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter

/** The 15 days of the current city: the trend and the list. */
class MoreWeatherInfoActivity : BaseActivity<ActivityMoreWeatherInfoBinding, BaseViewModel>() {
    /**
     * Activity-scoped, so any fragment that asks the activity for a WeatherVM shares this instance
     * and its 15-day result.
     */
    private val weatherVM: WeatherVM by viewModels()
    private val dayAdapter = Weather15DayAdapter()

    override fun initView() {
        super.initView()
        binding.titleBar.setTitle(TemporaryData.curCityInfo.cityName + " 15日天气")
        binding.rv15DayList.bindLinearManagerAdapter(RecyclerView.VERTICAL, adapter = dayAdapter)
        addFragment(supportFragmentManager, R.id.frame15Day, Weather15DayTrendFragment())
    }

    override fun initData() {
        weatherVM.fetchWeather15Day(TemporaryData.curCityInfo.cityLocationId)
    }

    override fun initObserver() {
        weatherVM.weather15DayLiveData.observe(this) { dayAdapter.submitList(it.daily) }
    }
}
