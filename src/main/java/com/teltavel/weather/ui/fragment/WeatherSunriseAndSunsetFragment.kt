/*
 * Shows today's sun and moon rise and set times from the first daily entry of the 15-day forecast,
 * and sets two arcs to the share of each rise-to-set span that has passed. initView colours the
 * arcs and sets their marker icons, initData requests the forecast for the current city, and
 * initObserver refetches on each "UPDATE_CITY" event and writes every delivered forecast into the
 * views. progressBetween turns "HH:mm" strings into minutes of the day and clamps the result to
 * 0..1.
 */
package com.teltavel.weather.ui.fragment

import android.graphics.Color
import androidx.fragment.app.viewModels
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.FragmentSunriseandsunsetBinding
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.observeEvent
import java.time.LocalTime

class WeatherSunriseAndSunsetFragment :
    BaseHomeFragment<FragmentSunriseandsunsetBinding, BaseViewModel>() {

    /**
     * Fragment-scoped view model; fetchWeather15Day fills weather15DayLiveData, which the observer
     * below reads.
     */
    private val weatherVM: WeatherVM by viewModels()

    override fun initView() {
        binding.sunArcProgress.setArcColor(Color.parseColor("#FFA93C"))
        binding.sunArcProgress.setMarker(R.mipmap.ic_weather_sun1)

        binding.moonArcProgress.setArcColor(Color.parseColor("#308CFF"))
        binding.moonArcProgress.setMarker(R.mipmap.ic_moomrise)
    }

    override fun initData() {
        weatherVM.fetchWeather15Day(TemporaryData.curCityInfo.cityLocationId)
    }

    override fun initObserver() {
        observeEvent<String>(this, "UPDATE_CITY") {
            weatherVM.fetchWeather15Day(TemporaryData.curCityInfo.cityLocationId)
        }
        weatherVM.weather15DayLiveData.observe(viewLifecycleOwner) {
            // An empty daily list leaves every view unchanged.
            it.daily.firstOrNull()?.let {
                binding.tvSunRise.text = it.sunrise
                binding.tvSunSet.text = it.sunset

                binding.tvMoonRise.text = it.moonrise
                binding.tvMoonSet.text = it.moonset

                // Each arc runs from its own rise to its set.
                binding.sunArcProgress.setProgress(progressBetween(it.sunrise, it.sunset))
                binding.moonArcProgress.setProgress(progressBetween(it.moonrise, it.moonset))
            }
        }
    }

    /**
     * Example: rise 22:00 (1320), set 06:00 (360) becomes 1800; now 02:00 (120) becomes 1560;
     * elapsed 240 of 480 gives 0.5.
     */
    private fun progressBetween(start: String, end: String): Float {
        // Minutes of the day; a set before the rise is on the next day, and so is "now" before the rise.
        val sunrise = start.toLocalTimeOrNull()?.toSecondOfDay()?.div(60) ?: return 0f
        var sunset = end.toLocalTimeOrNull()?.toSecondOfDay()?.div(60) ?: return 0f
        var now = LocalTime.now().toSecondOfDay() / 60
        if (sunset < sunrise) {
            sunset += 24 * 60
            if (now < sunrise) now += 24 * 60
        }
        val duration = sunset - sunrise
        // Equal rise and set times, or an unparsable string above, give 0f.
        if (duration <= 0) return 0f
        val elapsed = now - sunrise
        // A time before the rise or after the set is clamped to 0 or 1.
        return (elapsed / duration.toFloat()).coerceIn(0f, 1f)
    }

    /**
     * Only the first two ":"-separated fields are read, so any seconds are ignored; a missing
     * field, non-number or out-of-range hour or minute yields null.
     */
    private fun String.toLocalTimeOrNull(): LocalTime? {
        return runCatching {
            val parts = split(":")
            LocalTime.of(parts[0].toInt(), parts[1].toInt())
        }.getOrNull()
    }
}
