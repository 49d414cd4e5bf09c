/*
 * Builds the fishing page from four fragments, each placed in its own frame of the layout, and
 * starts the hourly fetch for the current city. The page keeps no data of its own. The title and
 * the location id both come from TemporaryData.curCityInfo, read when the view and the data are
 * set up.
 */
package com.teltavel.weather.ui.activity

import androidx.activity.viewModels
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.ActivityFishingDetailBinding
import com.teltavel.weather.ui.fragment.FishingFragment
import com.teltavel.weather.ui.fragment.FishingHumFragment
import com.teltavel.weather.ui.fragment.FishingPowerFragment
import com.teltavel.weather.ui.fragment.FishingWindFragment
import com.teltavel.weather.ui.fragment.addFragment
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel

/** The fishing index of the current city with its next 24 hours of humidity, pressure and wind. */
class FishingDetailActivity : BaseActivity<ActivityFishingDetailBinding, BaseViewModel>() {
    /**
     * Scoped to this activity, so any fragment that asks the activity for a WeatherVM gets this
     * instance and the hours it fetched.
     */
    private val weatherVM: WeatherVM by viewModels()

    override fun initView() {
        super.initView()
        binding.titleBar.setTitle(TemporaryData.curCityInfo.cityName + " 钓鱼指数")
        addFragment(supportFragmentManager, R.id.frameInfo, FishingFragment())
        addFragment(supportFragmentManager, R.id.frameHum, FishingHumFragment())
        addFragment(supportFragmentManager, R.id.framePower, FishingPowerFragment())
        addFragment(supportFragmentManager, R.id.frameWind, FishingWindFragment())
    }

    override fun initData() {
        // The charts read the hours from this activity's view model.
        weatherVM.fetchWeatherByHour(TemporaryData.curCityInfo.cityLocationId)
    }
}
