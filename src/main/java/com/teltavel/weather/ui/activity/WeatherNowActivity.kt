/*
 * Shows the current city's live weather from JHWeatherVM, the activity's own view model, beside
 * two fragments in their frames. initData asks for the weather by city name. Each result that has
 * a realtime part fills the icon, the state line, the wind and humidity line, and a three-column
 * grid of six readings.
 */
package com.teltavel.weather.ui.activity

import com.obnerel.cotto.biz.vm.JHWeatherVM
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.ActivityWeatherNowBinding
import com.teltavel.weather.tools.AirTools
import com.teltavel.weather.tools.WeatherIconHelper
import com.teltavel.weather.ui.adapter.WeatherInfoNowModel
import com.teltavel.weather.ui.adapter.WeatherMetricAdapter
import com.teltavel.weather.ui.fragment.Trend24HourFragment
import com.teltavel.weather.ui.fragment.Weather24HFragment
import com.teltavel.weather.ui.fragment.addFragment
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.bindGridManagerAdapter

/** The live weather of the current city: state, its measures, the live strip and the next 24 hours. */
class WeatherNowActivity : BaseActivity<ActivityWeatherNowBinding, JHWeatherVM>() {
    private val metricAdapter = WeatherMetricAdapter()

    override fun initView() {
        super.initView()
        binding.titleBar.setTitle(TemporaryData.curCityInfo.cityName + " 实况天气")
        binding.rvWeatherInfo.bindGridManagerAdapter(3, adapter = metricAdapter)
        addFragment(supportFragmentManager, R.id.frameAir, Weather24HFragment())
        addFragment(supportFragmentManager, R.id.frameRainingNow, Trend24HourFragment())
    }

    override fun initData() {
        // The request goes by city name, not by a location id.
        viewModel.getWeather(TemporaryData.curCityInfo.cityName)
    }

    override fun initObserver() {
        viewModel.jhWeatherLiveData.observe(this) { result ->
            val now = result.realtime ?: return@observe
            // The icon is chosen from the weather text through WeatherIconHelper's keyword list,
            // not from an icon code.
            binding.ivWeatherState.setImageResource(WeatherIconHelper.getWeatherIconRes(now.info.orEmpty()))
            // A missing temperature shows as "--°" and a missing state as nothing, so a result
            // with neither reads "--° ".
            binding.tvWeatherState.text = "${now.temperature ?: "--"}° ${now.info.orEmpty()}"
            binding.tvContent.text = "${now.direct.orEmpty()}${now.power.orEmpty()}，湿度${now.humidity ?: "--"}%"
            // A reading with an unknown value gets null content. The unit is added only to a known
            // temperature or humidity, and the air reading turns the aqi into a level text through
            // AirTools.
            metricAdapter.submitList(
                listOf(
                    WeatherInfoNowModel(R.mipmap.ic_logo_temp, "温度", now.temperature?.let { "$it°" }),
                    WeatherInfoNowModel(R.mipmap.ic_logo_sd, "湿度", now.humidity?.let { "$it%" }),
                    WeatherInfoNowModel(R.mipmap.ic_logo_fx, "风向", now.direct),
                    WeatherInfoNowModel(R.mipmap.ic_logo_wind, "风力", now.power),
                    WeatherInfoNowModel(R.mipmap.ic_logo_kq, "空气", now.aqi?.let { AirTools.getAirQualityLevel(it) }),
                    WeatherInfoNowModel(R.mipmap.ic_logo_tq, "天气", now.info)
                )
            )
        }
    }
}
