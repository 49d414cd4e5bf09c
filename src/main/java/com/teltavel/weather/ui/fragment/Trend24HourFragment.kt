/*
 * Shows an hourly trend list with a temperature line item decoration, and passes hourly air data
 * to the same adapter. Both requests run on every onResume, so returning to the screen refreshes
 * them. Two separate observers deliver the results, one rebuilding the decoration and submitting
 * the weather list, the other handing air data to the adapter.
 */
package com.teltavel.weather.ui.fragment

import androidx.fragment.app.viewModels
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.ui.adapter.Trend24HourAdapter
import com.teltavel.weather.ui.itemDecoration.Hour24LineDecoration
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.teltavel.weather.databinding.FragmentTrend24HourBinding

class Trend24HourFragment : BaseFragment<FragmentTrend24HourBinding, BaseViewModel>() {

    private val weatherVM: WeatherVM by viewModels()

    private val adapter = Trend24HourAdapter()

    private var lineDecoration: Hour24LineDecoration? = null

    override fun initView() {
        binding.rvWeather.bindLinearManagerAdapter(adapter = adapter)
    }

    /**
     * Weather data is fetched here on each resume, unlike the card fragment, which fetches once in
     * initData.
     */
    override fun onResume() {
        super.onResume()
        TemporaryData.curCityInfo.let {
            weatherVM.fetchWeatherByHour(it.cityLocationId)
            // The air request takes cityLocation, while the weather request takes cityLocationId.
            weatherVM.fetchAirHourly(it.cityLocation)
        }
    }

    override fun initObserver() {
        weatherVM.weatherByHourLiveData.observe(viewLifecycleOwner) { data ->
            val temList = data.map { it.temp.toInt() }
            // The previous line is removed before a new one is built, so only one decoration is
            // attached at a time.
            lineDecoration?.let {
                binding.rvWeather.removeItemDecoration(it)
            }
            lineDecoration = Hour24LineDecoration(dataList = temList, anchorViewId = R.id.spaceView)
            binding.rvWeather.addItemDecoration(lineDecoration!!)
            adapter.submitList(data)
        }

        // The two streams arrive independently, so air data may reach the adapter before or after
        // the weather list.
        weatherVM.airHourlyLiveDate.observe(viewLifecycleOwner) { data ->
            adapter.setAirList(data)
        }
    }
}
