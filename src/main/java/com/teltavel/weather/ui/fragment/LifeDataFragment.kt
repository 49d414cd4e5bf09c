/*
 * Shows a two-column grid of daily life indices for the current city and opens a matching detail
 * screen when a cell is tapped. initData asks WeatherVM for every index type of the city held in
 * TemporaryData, and a city-change event repeats the same request. When the indices LiveData
 * emits, the observer keeps only six types, puts them in a fixed order and submits them to the
 * adapter. The click handler set in initView sends each of those six type codes to its own screen.
 */
package com.teltavel.weather.ui.fragment

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.FragmentLifedataBinding
import com.teltavel.weather.ui.activity.FishingDetailActivity
import com.teltavel.weather.ui.activity.LifeServicesDetailAty
import com.teltavel.weather.ui.activity.XRayWeatherActivity
import com.teltavel.weather.ui.adapter.LifeDataAdapter
import com.teltavel.weather.ui.itemDecoration.GridSpacingItemDecoration
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.ext.getDp2px
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.startAty
import com.talrator.common.manager.ActivityManager
import com.talrator.common.manager.AdManager
import com.talrator.common.util.PackageUtils
import com.talrator.common.util.SniperTargetAppUtils
import com.qweather.sdk.basic.Indices
import com.qweather.sdk.response.indices.IndicesDaily
import com.qweather.sdk.response.indices.IndicesDailyResponse

class LifeDataFragment : BaseHomeFragment<FragmentLifedataBinding, BaseViewModel>() {

    /**
     * Scoped to this fragment by viewModels(), so the LiveData observed below belongs to this
     * fragment's own WeatherVM instance.
     */
    private val weatherVM: WeatherVM by viewModels()
    /**
     * Created once per fragment instance and shared by the grid setup and the observer that
     * submits its list.
     */
    private val adapter = LifeDataAdapter()

    override fun initView() {
        binding.rvLifeData.bindGridManagerAdapter(2, adapter = adapter)
        // Column count of 2 must match the grid manager's span count above; the spacing values are
        // dp converted to pixels.
        binding.rvLifeData.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                14.5.getDp2px(),
                11.5.getDp2px()
            )
        )
        // Opens the detail screen that belongs to the clicked index type
        adapter.onItemClick = setOnItemClick@{
            // Only the six type codes kept by the observer are handled; any other type makes the
            // click do nothing.
            when (it.type) {

                "5" -> {
                    // When both checks are false, XRayWeatherActivity opens; otherwise the VIP
                    // screen is started by a class name built from the runtime package name, and
                    // nothing opens if the host activity is not an AppCompatActivity.
                    if (!SniperTargetAppUtils.isNature() && !AdManager.getInstance().aliyunDeviceStatus) {
                        val topActivity =
                            ActivityManager.getInstance().topActivity ?: return@setOnItemClick
                        topActivity.startActivity(
                            Intent(
                                topActivity, XRayWeatherActivity::class.java
                            )
                        )
                    } else {
                        (requireActivity() as? AppCompatActivity)
                            ?.startAty("${PackageUtils.getPackageName(requireContext())}.ui.vip.VipAty")
                    }
                }

                "1" -> {
                    val topActivity =
                        ActivityManager.getInstance().topActivity ?: return@setOnItemClick
                    val intent = Intent(topActivity, LifeServicesDetailAty::class.java)
                    // LifeServicesDetailAty reads an int "type" extra: code "1" sends 0, "3" sends
                    // 4, "6" sends 2 and "9" sends 1.
                    intent.putExtras(bundleOf("type" to 0))
                    topActivity.startActivity(intent)
                }

                "3" -> {
                    val topActivity =
                        ActivityManager.getInstance().topActivity ?: return@setOnItemClick
                    val intent = Intent(topActivity, LifeServicesDetailAty::class.java)
                    intent.putExtras(bundleOf("type" to 4))
                    topActivity.startActivity(intent)
                }

                "4" -> {
                    val topActivity =
                        ActivityManager.getInstance().topActivity ?: return@setOnItemClick
                    topActivity.startActivity(
                        Intent(
                            topActivity,
                            FishingDetailActivity::class.java
                        )
                    )
                }


                "6" -> {
                    val topActivity =
                        ActivityManager.getInstance().topActivity ?: return@setOnItemClick
                    val intent = Intent(topActivity, LifeServicesDetailAty::class.java)
                    intent.putExtras(bundleOf("type" to 2))
                    topActivity.startActivity(intent)
                }


                "9" -> {
                    val topActivity =
                        ActivityManager.getInstance().topActivity ?: return@setOnItemClick
                    val intent = Intent(topActivity, LifeServicesDetailAty::class.java)
                    intent.putExtras(bundleOf("type" to 1))
                    topActivity.startActivity(intent)
                }

            }
        }
    }

    override fun initData() {
        val cityInfo = TemporaryData.curCityInfo
        // Indices.ALL fetches every index type; the observer picks out the ones shown.
        weatherVM.fetchIndices1d(cityInfo.cityLocationId, Indices.ALL)
    }

    override fun initObserver() {

        // The event payload is unused; curCityInfo is read again so the new city's location id is
        // requested.
        observeEvent<String>("UPDATE_CITY") {
            val cityInfo = TemporaryData.curCityInfo
            weatherVM.fetchIndices1d(cityInfo.cityLocationId, Indices.ALL)
        }

        weatherVM.indices1dDailyLiveData.observe(viewLifecycleOwner) {
            // This list sets the grid order. Types missing from the response are dropped, so
            // without "4" the grid shows five cells. If a type appears twice, the first match
            // wins.
            val types = listOf("1", "3", "5", "4", "6", "9")
            adapter.submitList(types.mapNotNull { type -> it.daily.firstOrNull { it.type == type } })
        }

    }

}
