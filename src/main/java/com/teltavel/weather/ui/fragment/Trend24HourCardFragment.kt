/*
 * Shows the current city's hourly weather as a list with a temperature line drawn over it by an
 * item decoration, and tapping anywhere on the card sends a SWITCH_MAIN_TAB event with 1. Hourly
 * data is requested once in initData and again whenever an UPDATE_CITY event arrives. Each result
 * goes through the single LiveData observer, which rebuilds the decoration and submits the list.
 * The adapter's selection callback keeps the decoration's highlighted index in step with the
 * tapped item.
 */
package com.teltavel.weather.ui.fragment

import android.graphics.Color
import androidx.fragment.app.viewModels
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.ui.adapter.Trend24HourCardAdapter
import com.teltavel.weather.ui.itemDecoration.Hour24LineDecoration
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.ext.sendEvent
import com.teltavel.weather.databinding.FragmentTrend24Hour1Binding

class Trend24HourCardFragment : BaseHomeFragment<FragmentTrend24Hour1Binding, BaseViewModel>() {

    private val weatherVM: WeatherVM by viewModels()

    private val adapter = Trend24HourCardAdapter()

    private var lineDecoration: Hour24LineDecoration? = null

    override fun initView() {
        binding.rvWeather.bindLinearManagerAdapter(
            adapter = adapter
        )
        // Decorations draw only when the list redraws, so invalidate is needed for the new
        // highlight to show.
        adapter.onSelected = { position ->
            lineDecoration?.selectedIndex = position
            binding.rvWeather.invalidate()
        }
    }

    override fun initClick() {
        binding.root.onClick {
            sendEvent("SWITCH_MAIN_TAB", 1)
        }
    }

    override fun initData() {
        TemporaryData.curCityInfo.let {
            weatherVM.fetchWeatherByHour(it.cityLocationId)
        }
    }

    override fun initObserver() {
        // The event payload is unused; the city is read again from TemporaryData, and the result
        // reaches the observer below.
        observeEvent<String>("UPDATE_CITY"){
            TemporaryData.curCityInfo.let {
                weatherVM.fetchWeatherByHour(it.cityLocationId)
            }
        }
        weatherVM.weatherByHourLiveData.observe(viewLifecycleOwner) { data ->
            val temList = data.map { it.temp.toInt() }
            // A null text becomes an empty string, so the hint list stays the same length as the
            // temperature list.
            val textList = data.map { it.text?:"" }
            // The old decoration must be removed first, or each update would stack another line on
            // the list.
            lineDecoration?.let {
                binding.rvWeather.removeItemDecoration(it)
            }
            lineDecoration = Hour24LineDecoration(
                dataList = temList,
                anchorViewId = R.id.spaceView,
                lineColor = Color.parseColor("#0080FF"),
                hintTexts = textList,
            ).apply {
                // The highlight starts at the first hour on every data update.
                selectedIndex = 0
            }
            binding.rvWeather.addItemDecoration(lineDecoration!!)
            adapter.submitList(data)
        }
    }

}
