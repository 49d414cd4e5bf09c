/*
 * Shows today's sunrise and sunset from the first daily entry of the 15-day forecast, the daylight
 * length in hours and minutes, and a progress bar for how far the current time is through that
 * span. The forecast is requested in initData and again on each "UPDATE_CITY" event, and the
 * LiveData observer makes all the view updates. updateSunPosition places a sun icon on a
 * semicircle over arcView for a 0..1 progress, and getTimePeriodText maps the current hour to a
 * period label.
 */
package com.teltavel.weather.ui.fragment

import androidx.fragment.app.viewModels
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.FragmentWeatherSunriseBinding
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.observeEvent
import java.time.Duration
import java.time.LocalTime
import kotlin.math.cos
import kotlin.math.sin

class WeatherSunriseFragment : BaseHomeFragment<FragmentWeatherSunriseBinding, BaseViewModel>() {

    private val weatherVM: WeatherVM by viewModels()

    override fun initData() {
        weatherVM.fetchWeather15Day(TemporaryData.curCityInfo.cityLocationId)
    }

    override fun initObserver() {
        observeEvent<String>(this, "UPDATE_CITY") {
            weatherVM.fetchWeather15Day(TemporaryData.curCityInfo.cityLocationId)
        }
        weatherVM.weather15DayLiveData.observe(this) {
            it.daily.firstOrNull()?.let {
                binding.tv1Time.text = it.sunrise
                binding.tv3Time.text = it.sunset

                val sun = it.sunrise.split(":")
                val sunDown = it.sunset.split(":")
                // Only strings with exactly two fields are computed; otherwise just the two time
                // texts change.
                if (sun.size == 2 && sunDown.size == 2) {
                    val sunriseTime = LocalTime.of(sun[0].toInt(), sun[1].toInt())
                    val sundownTime = LocalTime.of(sunDown[0].toInt(), sunDown[1].toInt())
                    val currentTime = LocalTime.now()
                    // Example: sunrise 06:00 and sunset 18:30 give 750 minutes, shown as 12h
                    // 30min; at 12:15 the elapsed 375 minutes give 50.0, passed on as 0.5.
                    val daylightDuration = Duration.between(sunriseTime, sundownTime)
                    val totalMinutes = daylightDuration.toMinutes()
                    binding.tv2.text =
                        "日照时长 ${totalMinutes / 60}h ${totalMinutes % 60}min"
                    val progressDuration = Duration.between(sunriseTime, currentTime)
                    val elapsedMinutes = progressDuration.toMinutes()
                    // Clamps to 0 before sunrise and 100 after sunset; the bar takes the value
                    // divided by 100.
                    val progressPercentage = when {
                        elapsedMinutes <= 0 -> 0.0
                        elapsedMinutes >= totalMinutes -> 100.0
                        else -> (elapsedMinutes.toDouble() / totalMinutes.toDouble()) * 100
                    }
                    binding.sunProgress.setProgress((progressPercentage / 100).toFloat())

                }
            }
        }
    }

    //更新图标位置
    private fun updateSunPosition(progress: Float) {
        // post runs the placement later on the UI thread, once arcView has been laid out, so its
        // position and size are known.
        binding.arcView.post {
            // The circle's centre is the horizontal middle of arcView at its bottom edge, in
            // parent coordinates, and its radius is the view's height, so the top of the arc meets
            // the view's top.
            val cx = binding.arcView.left + binding.arcView.width / 2f
            val cy = binding.arcView.bottom * 1.0f
            val radius = binding.arcView.height * 1.0f

            // 180° - (180° * progress)（顺时针从左到右，Y轴向下为正）
            val angle = Math.PI * (1f - progress.coerceIn(0f, 1f))

            val newX = cx + (radius * cos(angle)).toFloat()
            val newY = cy - (radius * sin(angle)).toFloat()

            // ImageView左上角为原点
            binding.ivSun.x = newX - binding.ivSun.width / 2f
            binding.ivSun.y = newY - binding.ivSun.height / 2f
        }
    }

    // 方法返回当前时间段描述
    fun getTimePeriodText(): String {
        val currentHour = LocalTime.now().hour

        // Hours 0 to 23 map to labels, with 12 alone as noon and 23 falling to the else branch.
        return when {
            currentHour in 0..5 -> "凌晨"
            currentHour in 6..11 -> "上午"
            currentHour == 12 -> "正午"
            currentHour in 13..17 -> "下午"
            currentHour in 18..19 -> "傍晚"
            currentHour in 20..22 -> "晚上"
            else -> "深夜" // 23
        }
    }
}
