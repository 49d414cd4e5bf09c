/*
 * Shows the current city's fishing index with its description and a one-column list of pressure
 * and air rows, and opens the fishing detail screen on tap. initData and each UPDATE_CITY event
 * send the same four requests to the activity-scoped WeatherVM. The LiveData results come back
 * through the indices observer and the combined flow, which turn them into text and adapter rows.
 */
package com.teltavel.weather.ui.fragment

import android.content.Intent
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.constant.WeatherIndexType
import com.teltavel.weather.databinding.FragmentFishingBinding
import com.teltavel.weather.ui.activity.FishingDetailActivity
import com.teltavel.weather.ui.adapter.WeatherInfoNowModel
import com.teltavel.weather.ui.adapter.WeatherNowInfoAdapter
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager
import com.qweather.sdk.basic.Indices
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class FishingFragment : BaseHomeFragment<FragmentFishingBinding, BaseViewModel>() {

    /**
     * Read once on first access. It is true when there are no arguments or no "isShow" key, and it
     * decides whether the layoutRc list is visible.
     */
    private val isShow: Boolean by lazy {
        arguments?.getBoolean("isShow", true) ?: true
    }
    private val weatherVM: WeatherVM by activityViewModels()
    val weatherInfoAdapter = WeatherNowInfoAdapter()

    override fun initData() {
        val curCity = TemporaryData.curCityInfo
        weatherVM.fetchWeatherNow(curCity.cityLocation)
        weatherVM.fetchAirCurrent(curCity.cityLocation)
        weatherVM.fetchAirDaily(curCity.cityLocation)
        weatherVM.fetchIndices1d(curCity.cityLocationId, Indices.FIS)
        binding.layoutRc.isVisible = isShow
    }

    override fun initObserver() {
        // Repeats the initData requests for whichever city TemporaryData holds when the event
        // fires, so the views refresh through the same observers.
        observeEvent<String>(this, "UPDATE_CITY") {
            val curCity = TemporaryData.curCityInfo
            weatherVM.fetchWeatherNow(curCity.cityLocation)
            weatherVM.fetchAirCurrent(curCity.cityLocation)
            weatherVM.fetchAirDaily(curCity.cityLocation)
            weatherVM.fetchIndices1d(curCity.cityLocationId, Indices.FIS)
        }
        // Uses the first daily entry whose type string equals the FISHING code. If none matches,
        // the fishing texts keep their previous values.
        weatherVM.indices1dDailyLiveData.observe(viewLifecycleOwner) { response ->
            val fisData = response.daily.firstOrNull { it.type == WeatherIndexType.FISHING.code.toString() }
            fisData?.let { data ->
                binding.tvFishingState.text = "今日垂钓 ${data.category}"
                binding.tvFishingDesc.text = data.text
            }

            // The click handlers and the adapter binding are set inside this observer, so they
            // only take effect after an indices response has arrived. Nothing opens when
            // ActivityManager reports no top activity.
            binding.tvDetail.onClick {
                ActivityManager.instance.topActivity?.let {
                    it.startActivity(Intent(it, FishingDetailActivity::class.java))
                }
            }
            binding.root.onClick {
                ActivityManager.instance.topActivity?.let {
                    it.startActivity(Intent(it, FishingDetailActivity::class.java))
                }
            }


            binding.layoutRc.bindGridManagerAdapter(1, adapter = weatherInfoAdapter)
        }
        combineFlow()
    }

    private fun combineFlow() {
        lifecycleScope.launch {
            // combine emits only once each of the three flows has a value, and again whenever any
            // of them changes. The indices value is not read in the transform, but it still holds
            // back the first list.
            combine(
                weatherVM.weatherNowLiveData.asFlow(),
                weatherVM.airCurrentLiveDate.asFlow(),
                weatherVM.indices1dDailyLiveData.asFlow()
            ) { weatherNow, airCurrent, indices ->

                mutableListOf<WeatherInfoNowModel>().apply {
                    add(WeatherInfoNowModel(R.mipmap.ic_logo_qy, "气压", "${weatherNow.now.pressure} hPa"))
                    // This is the category of the first air index, so the row gets null when the
                    // response has no indexes.
                    add(WeatherInfoNowModel(R.mipmap.ic_logo_kq, "空气", airCurrent.indexes.firstOrNull()?.category))
                }

            }.collect {
                weatherInfoAdapter.submitList(it)
            }
        }
    }
}
