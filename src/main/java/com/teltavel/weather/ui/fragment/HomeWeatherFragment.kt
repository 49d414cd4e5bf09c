/*
 * Hosts a swipeable pager with one weather page per saved location, under a collapsible header
 * that shows the date, the lunar date and the selected city. The page index,
 * TemporaryData.curCityIndex and the position in TemporaryData.locationList all refer to the same
 * city. Selecting a page stores that index and broadcasts UPDATE_CITY, and the UPDATE_CITY handler
 * then rewrites the header city. Location and scroll events arrive through observeEvent, and the
 * located city comes from the activity-scoped WeatherVM.
 */
package com.teltavel.weather.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.obnerel.cotto.biz.vm.JHWeatherVM
import com.blankj.utilcode.util.GsonUtils
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.FragmentWeatherHomeBinding
import com.teltavel.weather.tools.ChineseCalendarTools
import com.teltavel.weather.ui.adapter.VpMainAdapter
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.ext.sendEvent
import com.talrator.common.ext.setBarHeight
import kotlin.math.abs

class HomeWeatherFragment : BaseHomeFragment<FragmentWeatherHomeBinding, JHWeatherVM>() {
    /**
     * Scoped to the activity, so this fragment shares one instance with any other fragment in the
     * same activity.
     */
    private val weatherVM: WeatherVM by activityViewModels()
    private lateinit var vpAdapter: VpMainAdapter
    private val weatherBgResList by lazy { buildWeatherBgResList() }

    override fun initView() {
        with(binding) {
            topView.setBarHeight()
            // The first two space-separated tokens become the date, with 号 replaced by 日, and the
            // remaining tokens become the lunar text; "A B C D" shows "A B" and "C D".
            val date = ChineseCalendarTools.getCurrentDateString()
            val dateParts = date.split(" ")
            tvWeatherDate.text = dateParts.take(2).joinToString(" ").replace("号", "日")
            tvWeatherLunar.text = dateParts.drop(2).joinToString(" ")
            val locList = TemporaryData.locationList
            dotIndicator.setDotCount(locList.size)
            // Creates one page per location, so the page count, the dot count and the list size
            // stay equal; an empty list gives no pages.
            val pages = locList.map { WeatherFragment() }
            vpAdapter = VpMainAdapter(childFragmentManager, lifecycle).apply {
                setList(pages)
            }
            vp2.adapter = vpAdapter
            vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The index is stored before UPDATE_CITY is sent, so listeners read the new
                    // selection.
                    TemporaryData.curCityIndex = position
                    val locationList = TemporaryData.locationList
                    if (locationList.isNotEmpty()) {
                        binding.tvCity.text = locationList[position].cityName
                    } else {
                        // Falls back to a fixed city name when no locations are saved.
                        binding.tvCity.text = "北京"
                    }
                    sendEvent("UPDATE_CITY")
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Forwards the partial scroll so the dots move with the finger, not only when
                    // a page settles.
                    binding.dotIndicator.onPageScrolled(position, positionOffset)
                }
            })

            // 初始化背景透明度
            ivNowBg.alpha = 1f

            // 监听AppBar的滚动变化，实现渐变效果
            appBar.addOnOffsetChangedListener { _, verticalOffset ->
                val totalScrollRange = appBar.totalScrollRange
                // A header that cannot collapse has a range of 0, and returning here avoids
                // dividing by zero.
                if (totalScrollRange == 0) return@addOnOffsetChangedListener
                // With a range of 300 and an offset of -150, the fraction is 0.5 and the alpha is
                // 0.5.
                val fraction = abs(verticalOffset).toFloat() / totalScrollRange

                // 根据滚动偏移量计算透明度： 完全展开时1f（可见）-> 完全折叠时0f（隐藏）
                ivNowBg.alpha = 1f - fraction
            }
        }
    }

    override fun initData() {
        super.initData()
        // The stored index is passed to the view model first; the located city then arrives
        // through curCityLiveData.
        homeVM.updateIndex(TemporaryData.curCityIndex)
        weatherVM.fetchCurCity(TemporaryData.curLocation)
    }

    override fun initObserver() {
        weatherVM.curCityLiveData.observe(this) { rsp ->
            rsp.location.firstOrNull()?.let { 
                // Only the first returned location is used, and the update waits until the
                // fragment is resumed; an empty result changes nothing.
                lifecycleScope.launchWhenResumed { 
                    updateCurCity(it)
                }
            }
        }

        observeEvent("LOCATION_SUCCESS") {
            lifecycleScope.launchWhenResumed {
                onLocationSuccess()
            }
        }

        observeEvent("LOCATION_UPDATE") {
            lifecycleScope.launchWhenResumed {
                onLocationUpdate()
            }
        }

        // The header follows the shown city, also when the located city replaces city 0.
        observeEvent("UPDATE_CITY") {
            binding.tvCity.text = TemporaryData.curCityInfo.cityName
        }

        observeEvent("UPDATE_WEATHER_BG") {
            val bgYesterday = GsonUtils.fromJson(it, String::class.java)
        }
        observeEvent("SCROLL_FLAG") { msg ->
            val isScroll = GsonUtils.fromJson(msg, Boolean::class.java)
            // A true flag turns off swiping, so an inner scroll cannot change the page.
            binding.vp2.isUserInputEnabled = !isScroll
        }
    }

    private fun Double.formatLatLon(): String {
        return String.format("%.2f", this)
    }

    override fun initClick() {
        binding.ivAddCity.onClick { initClickAction() }
    }

    /**
     * The first matching branch wins, so order matters: 雷阵雨 is tested before 阵雨, and 多云转晴 maps to
     * index 0 because 晴 is tested first.
     */
    private fun getWeatherStateBg(weatherState: String): Int {
        return when {
            weatherState.contains("晴") -> weatherBgResList[0]
            weatherState.contains("多云") -> weatherBgResList[1]
            weatherState.contains("雾") -> weatherBgResList[2]
            weatherState.contains("雷阵雨") -> weatherBgResList[8]
            weatherState.contains("阵雨") || weatherState.contains("暴雨") -> weatherBgResList[3]
            weatherState.contains("小雨") -> weatherBgResList[6]
            weatherState.contains("大雨") || weatherState.contains("冻雨") -> weatherBgResList[7]
            weatherState.contains("雪") -> weatherBgResList[9]
            weatherState.contains("大风") -> weatherBgResList[10]
            weatherState.contains("阴") -> weatherBgResList[11]
            else -> weatherBgResList[0] // 默认晴天背景
        }
    }

}
