/*
 * Shows a city's UV screen: the title and three fragments use TemporaryData.curCityInfo, while
 * WeatherVM fetches daily and hourly forecasts for that city's location id. When the daily
 * forecast arrives, its first days fill a four-column date grid. Tapping a date shows an insert ad
 * and then looks up that day by the tapped index in the cached list, so the observer must have
 * filled the list before any tap.
 */
package com.teltavel.weather.ui.activity

import android.graphics.Color
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.ActivityXRayBinding
import com.teltavel.weather.ui.adapter.RecentlyDateAdapter
import com.teltavel.weather.ui.fragment.CloudLevelFragment
import com.teltavel.weather.ui.fragment.WeatherUVFragment
import com.teltavel.weather.ui.fragment.XRayRadiationLevelFragment
import com.teltavel.weather.ui.fragment.addFragment
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.util.AdUtils
import com.qweather.sdk.response.weather.WeatherDaily

class XRayWeatherActivity : BaseActivity<ActivityXRayBinding, BaseViewModel>() {
    private val weatherVM: WeatherVM by viewModels()
    private val dateAdapter = RecentlyDateAdapter()
    /**
     * Keeps at most the first four daily forecasts, so its indices line up one-to-one with the
     * date grid's items.
     */
    private var weather15DayList = mutableListOf<WeatherDaily>()
    override fun initView() {
        binding.titleBar.apply {
            setTitle(TemporaryData.curCityInfo.cityName + "市今日紫外线指数", textColor = Color.WHITE)
            setBackImage("#FFFFFF")
        }

        binding.rvDate.bindGridManagerAdapter(4, adapter = dateAdapter)
        var cityInfo = TemporaryData.curCityInfo
        addFragment(
            supportFragmentManager,
            R.id.frameUV,
            WeatherUVFragment().apply {
                arguments = bundleOf("cityName" to cityInfo.cityName)
            }
        )
        addFragment(supportFragmentManager, R.id.xRayLevel, XRayRadiationLevelFragment())
        addFragment(supportFragmentManager, R.id.cloudLevel, CloudLevelFragment())

        AdUtils.instance.splashAdManager.showSplashAd(2)

    }

    override fun initData() {
        var cityInfo = TemporaryData.curCityInfo
        // Only the daily result feeds this screen's observer; the hourly result is not observed
        // here.
        weatherVM.fetchWeather15Day(cityInfo.cityLocationId)
        weatherVM.fetchWeatherByHour(cityInfo.cityLocationId)
    }

    override fun initObserver() {
        weatherVM.weather15DayLiveData.observe(this) { weatherData ->
            weather15DayList = weatherData.daily.take(4).toMutableList()
            dateAdapter.submitList(weather15DayList.map { it.fxDate })
        }
    }

    override fun initClick() {
        dateAdapter.setOnItemClick { index, _ ->
            showInsertAd()
            updateUI(index)
        }
    }


    private fun updateUI(index: Int) {

        // The index comes from the date grid, whose items are built from this same list.
        val weatherDaily = weather15DayList[index]
        binding.apply {

        }
    }
}
