/*
 * Shows the home screen's current weather for TemporaryData.curCityInfo. Both initData and an
 * "UPDATE_CITY" event start the same loads: forecast, indices and yesterday's history through
 * weatherVM by location id, and live weather through viewModel by city name. Each
 * jhWeatherLiveData emission fills the realtime views, picks an icon through getWeatherStateBg,
 * sends "UPDATE_WEATHER_BG" with the condition text and stamps the current time. Tapping anywhere
 * on the layout opens WeatherNowActivity.
 */
package com.teltavel.weather.ui.fragment

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.obnerel.cotto.biz.vm.JHWeatherVM
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.FragmentWeatherNow1Binding
import com.teltavel.weather.tools.getYesterdayYmd
import com.teltavel.weather.ui.activity.LifeServicesDetailAty
import com.teltavel.weather.ui.activity.WeatherNowActivity
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.ext.sendEvent
import com.talrator.common.manager.ActivityManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @Description: 首页：实况天气，昨天，今天
 *
 */
class WeatherNowFragment : BaseHomeFragment<FragmentWeatherNow1Binding ,JHWeatherVM>() {

    /**
     * A separate fragment-scoped model from viewModel; only viewModel's jhWeatherLiveData is
     * observed here.
     */
    private val weatherVM by viewModels<WeatherVM>()
    override fun initView() {}

    override fun initData() {
        TemporaryData.curCityInfo.let { city ->
            weatherVM.fetchWeather15Day(city.cityLocationId)
            weatherVM.fetchIndices1d(city.cityLocationId)
            weatherVM.fetchHistoryWeather(city.cityLocationId, getYesterdayYmd())

            // Unlike the three calls above, this request is keyed by the city name rather than
            // cityLocationId.
            viewModel.getWeather(city.cityName)
        }


    }

    override fun initClick() {
        binding.root.onClick {
            // The top activity is the context; if it is null, nothing is started.
            ActivityManager.getInstance().topActivity?.let {
                it.startActivity(Intent(it, WeatherNowActivity::class.java))
            }
        }
    }

    /**
     * 启动生活指数详情界面
     */
    private fun startLifeServicesDetail(weatherInfoType: Int) {
        ActivityManager.getInstance().topActivity?.let {
            val intent = Intent(it, LifeServicesDetailAty::class.java)
            // The detail screen reads the index type from the "type" extra.
            intent.putExtras(bundleOf("type" to weatherInfoType))
            it.startActivity(intent)
        }
    }

    override fun initObserver() {
        // This repeats the load sequence in initData, so a change to one should be made to both.
        observeEvent("UPDATE_CITY") {
            TemporaryData.curCityInfo.let { city ->
                weatherVM.fetchWeather15Day(city.cityLocationId)
                weatherVM.fetchIndices1d(city.cityLocationId)
                weatherVM.fetchHistoryWeather(city.cityLocationId, getYesterdayYmd())
                viewModel.getWeather(city.cityName)
            }
        }
        viewModel.jhWeatherLiveData.observe(viewLifecycleOwner) {
            // When realtime is null, all views and the background event are skipped, but the time
            // below is still refreshed.
            it.realtime?.let {realtime->
                with(binding){
                    fgWeatherNowTemprature.text = realtime.temperature
                    fgWeatherNowStatus.text = realtime.info
                    // A null humidity shows as "湿度--%".
                    fgWeatherNowHumidity.text = "湿度" + (realtime.humidity ?: "--") + "%"
                    fgWeatherNowWind.text = realtime.direct+realtime.power
                    realtime.info?.let {
                        fgWeatherNowIcon.setImageResource(
                            getWeatherStateBg(it)
                        )
                    }
                }
                // This is sent after the views are set, and the payload may be null.
                sendEvent("UPDATE_WEATHER_BG", realtime.info)
            }


            // The time shown is the device clock at emission, for example "3月5日 14:07分", not a
            // time from the data.
            binding.fgWeatherNowTime.text =  SimpleDateFormat(
                "M月d日 HH:mm分",
                Locale.getDefault()
            ).format(Date())
        }

    }


    /**
     * getWeatherStateBg picks entries by fixed index, so reordering this list changes every icon.
     */
    private val weatherBgResList: List<Int> by lazy {
        listOf(
            R.mipmap.ic_weather_home_1,//晴
            R.mipmap.ic_weather_home_2,//多云
            R.mipmap.ic_weather_home_3,//雾
            R.mipmap.ic_weather_home_4,//阵雨/暴雨
            R.mipmap.ic_weather_home_5,
            R.mipmap.ic_weather_home_6,
            R.mipmap.ic_weather_home_7,//小雨
            R.mipmap.ic_weather_home_8,//大雨/冻雨
            R.mipmap.ic_weather_home_9,//雷阵雨
            R.mipmap.ic_weather_home_10,//雪
            R.mipmap.ic_weather_home_11,//风
            R.mipmap.ic_weather_home_12//阴
        )
    }

    private fun getWeatherStateBg(state: String): Int {
        // The first match wins, so order matters. "雷阵雨" must precede "阵雨" to reach index 8. "晴转多云"
        // hits "晴" and gives index 0. "阴转小雨" gives index 6, because "小雨" is tested before "阴". Any
        // unmatched text also falls back to index 0.
        return when {
            state.contains("晴") -> weatherBgResList[0]
            state.contains("多云") -> weatherBgResList[1]
            state.contains("雾") -> weatherBgResList[2]
            state.contains("雷阵雨") -> weatherBgResList[8]
            state.contains("阵雨") || state.contains("暴雨") -> weatherBgResList[3]

            state.contains("小雨") -> weatherBgResList[6]
            state.contains("大雨") || state.contains("冻雨") -> weatherBgResList[7]

            state.contains("雪") -> weatherBgResList[9]
            state.contains("大风") -> weatherBgResList[10]
            state.contains("阴") -> weatherBgResList[11]
            else -> weatherBgResList[0]
        }
    }
}
