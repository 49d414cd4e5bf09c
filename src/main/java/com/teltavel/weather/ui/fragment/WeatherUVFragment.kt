/*
 * Shows the one-day UV index for the current city. Both initData and an "UPDATE_CITY" event
 * request UV indices for the location id in TemporaryData. The indices1dDailyLiveData observer
 * picks the matching daily entry and fills the labels and the seek bar. It also sets the detail
 * click, which opens either a VIP screen or a web page.
 */
package com.teltavel.weather.ui.fragment

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.constant.WeatherIndexType
import com.teltavel.weather.databinding.FragmentWeatherUltravioletRaysBinding
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.activity.WebAty
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.ext.startAty
import com.talrator.common.manager.ActivityManager
import com.talrator.common.manager.AdManager
import com.talrator.common.util.PackageUtils
import com.talrator.common.util.SniperTargetAppUtils
import com.qweather.sdk.basic.Indices

class WeatherUVFragment : BaseHomeFragment<FragmentWeatherUltravioletRaysBinding, BaseViewModel>() {

    /**
     * Scoped to this fragment, so a new fragment instance gets a fresh view model and fetches
     * again.
     */
    private val weatherVM: WeatherVM by viewModels()

    override fun initView() {
        // The seek bar only displays the UV level; swallow touches so it can't be dragged
        binding.seekbarUv.setOnTouchListener { _, _ -> true }
    }

    override fun initData() {
        weatherVM.fetchIndices1d(
            TemporaryData.curCityInfo.cityLocationId,
            Indices.UV
        )
    }


    override fun initObserver() {
        // Refetches with whatever city TemporaryData holds once the event fires; the event payload
        // is ignored.
        observeEvent<String>(this, "UPDATE_CITY") {
            weatherVM.fetchIndices1d(
                TemporaryData.curCityInfo.cityLocationId,
                Indices.UV
            )
        }

        weatherVM.indices1dDailyLiveData.observe(this) {

            // The response may carry several index types; if none matches the UV code, the views
            // keep their previous values.
            val target = it.daily.firstOrNull { daily ->
                daily.type == WeatherIndexType.ULTRAVIOLET.code.toString()
            }
            target?.let { daily ->
                binding.tvUVState.text = "紫外线${daily.category}"
                binding.tvTips.text = daily.text
                // A non-numeric level falls back to 0, while "3" gives progress 3.
                binding.seekbarUv.progress = daily.level.toIntOrNull() ?: 0
            }

            // Set inside the observer so the click reads the latest response's fxLink.
            binding.tvDetail.onClick { _ ->

                if (SniperTargetAppUtils.isNature() || AdManager.instance.aliyunDeviceStatus) {
                    // If the host activity is not an AppCompatActivity, the safe cast yields null
                    // and nothing opens.
                    requireActivity()
                        .let { it as? AppCompatActivity }
                        ?.startAty("${PackageUtils.getPackageName(requireContext())}.ui.vip.VipAty")
                } else {
                    // If there is no top activity, the click does nothing.
                    ActivityManager.instance.topActivity?.let { aty ->
                        Intent(aty, WebAty::class.java).apply {
                            putExtra("url", it.fxLink)
                            putExtra("title", "紫外线24小时指数")
                        }.also { intent -> aty.startActivity(intent) }
                    }
                }

            }
        }

    }
}
