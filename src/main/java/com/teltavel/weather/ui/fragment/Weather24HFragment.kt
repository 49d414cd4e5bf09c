/*
 * Shows the live humidity, air quality, wind force and UV index for the current city. The
 * inherited viewModel, keyed by city name, supplies realtime humidity, aqi and power. WeatherVM,
 * keyed by location id, supplies daily indices from which the UV entry is picked. Both are
 * requested in initData and again on each "UPDATE_CITY" event. Every value is shown through
 * colorValue, which leaves the label plain and colors only the value.
 */
package com.teltavel.weather.ui.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.viewModels
import com.obnerel.cotto.biz.vm.JHWeatherVM
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.constant.WeatherIndexType
import com.teltavel.weather.tools.AirTools
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.ext.observeEvent
import com.teltavel.weather.databinding.FragmentWeatherLiveinfoBinding

class Weather24HFragment : BaseHomeFragment<FragmentWeatherLiveinfoBinding, JHWeatherVM>() {

    private val weatherVM: WeatherVM by viewModels()

    override fun initView() {

    }

    override fun initClick() {

    }

    override fun initData() {

        val cityInfo = TemporaryData.curCityInfo

        weatherVM.fetchIndices1d(cityInfo.cityLocationId)
        viewModel.getWeather(cityInfo.cityName)
    }

    override fun initObserver() {

        observeEvent<String>(this, "UPDATE_CITY") {

            val cityInfo = TemporaryData.curCityInfo
            weatherVM.fetchIndices1d(cityInfo.cityLocationId)
            viewModel.getWeather(cityInfo.cityName)
        }


        viewModel.jhWeatherLiveData.observe(this) {

            // If realtime is null, the humidity, air and wind texts keep their previous values.
            it.realtime?.let { realTime ->

                binding.fgWeatherLiveinfoHumidityText.text =
                    colorValue("湿度：", "${realTime.humidity ?: "--"}%", "#55ADFF")

                binding.fgWeatherLiveinfoAir.text =
                    colorValue("空气：", AirTools.getAirQualityLevel(realTime.aqi ?: ""), "#7FBC62")

                binding.fgWeatherLiveinfoWind.text =
                    colorValue("风力：", extractWindLevel(realTime.power), "#FF7F06")

            }
        }

        weatherVM.indices1dDailyLiveData.observe(this) {

            // The type is compared as a string against the ULTRAVIOLET code. If no entry matches,
            // "--" is shown.
            val uvData = it.daily.firstOrNull { daily ->
                daily.type == WeatherIndexType.ULTRAVIOLET.code.toString()
            }

            binding.fgWeatherLiveinfoUv.text =
                colorValue("紫外线：", uvData?.category ?: "--", "#EF4F8A")
        }
    }

    /**
     * The span covers the text from key.length to the end. For "湿度：" and "60%", characters 3 to 6
     * are colored. Color.parseColor throws IllegalArgumentException if the color string cannot be
     * parsed.
     */
    private fun colorValue(key: String, value: String, color: String): CharSequence {
        val keyValue = "$key$value"

        val spannableString = SpannableString(keyValue)

        val keyValueSpan = ForegroundColorSpan(Color.parseColor(color))

        spannableString.setSpan(
            keyValueSpan,
            key.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Takes the first run of digits. For example, "3-4级" gives "3级". Text with no digits, such as
     * "微风", is returned as it is. Null or blank input gives "--".
     */
    private fun extractWindLevel(power: String?): String {
        // 提取字符串中的数字部分
        val windSpeed = power?.let {
            Regex("\\d+").find(power)?.value
        }

        return if (windSpeed != null) {
            "${windSpeed}级"
        } else {
            "${power ?: ""}".ifBlank { "--" }
        }
    }


}
