/*
 * Shows today's fishing index for the current city and opens the fishing detail screen on tap. The
 * index is requested once in initData and again on every "UPDATE_CITY" event, each time with the
 * location id from TemporaryData.curCityInfo. The result arrives through
 * weatherVM.indices1dDailyLiveData, and the observer fills the state and description texts from
 * it.
 */
package com.teltavel.weather.ui.fragment

import android.content.Intent
import androidx.fragment.app.viewModels
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.constant.WeatherIndexType
import com.teltavel.weather.databinding.FragmentFishingNowBinding
import com.teltavel.weather.ui.activity.FishingDetailActivity
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager
import com.qweather.sdk.basic.Indices

class FishingNowFragment : BaseHomeFragment<FragmentFishingNowBinding, BaseViewModel>() {
    /**
     * viewModels() scopes this WeatherVM to the fragment, so its indices LiveData is not shared
     * with sibling fragments.
     */
    private val weatherVM: WeatherVM by viewModels()
    override fun initData() {
        val curCityInfo = TemporaryData.curCityInfo
        weatherVM.fetchIndices1d(
            location = curCityInfo.cityLocationId,
            type = Indices.FIS
        )
    }

    override fun initObserver() {
        observeEvent("UPDATE_CITY") {
            // City info is read when the event fires, so the request uses the newly selected city.
            val curCityInfo = TemporaryData.curCityInfo
            weatherVM.fetchIndices1d(
                location = curCityInfo.cityLocationId,
                type = Indices.FIS
            )
        }
        weatherVM.indices1dDailyLiveData.observe(viewLifecycleOwner) {
            // The entry's type is a string, so the enum code is converted to a string before
            // comparing.
            val daily = it.daily.firstOrNull { item ->
                item.type == WeatherIndexType.FISHING.code.toString()
            }
            // With no matching entry the texts keep whatever they showed before.
            if (daily != null) {
                binding.tvFishingState.text = "今日垂钓 ${daily.category}"
                binding.tvFishingDesc.text = daily.text
            }
        }
    }

    override fun initClick() {
        binding.llMore.onClick {
            // If there is no top activity, the tap does nothing.
            ActivityManager.getInstance().topActivity?.let { topActivity ->
                topActivity.startActivity(
                    Intent(
                        topActivity,
                        FishingDetailActivity::class.java
                    )
                )
            }
        }
        // Tapping anywhere on the card has the same effect as the "more" row.
        binding.root.onClick {
            ActivityManager.getInstance().topActivity?.let { topActivity ->
                topActivity.startActivity(
                    Intent(
                        topActivity,
                        FishingDetailActivity::class.java
                    )
                )
            }
        }
    }
}
