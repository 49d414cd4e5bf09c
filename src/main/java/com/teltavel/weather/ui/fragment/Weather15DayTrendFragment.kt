/*
 * Shows the 15-day temperature trend for the currently selected city. Each time the fragment
 * resumes it asks the fragment-scoped WeatherVM to fetch the forecast. The observer then hands the
 * daily list to the adapter and swaps in a new line decoration built from the same days. While a
 * finger is on the list, a SCROLL_FLAG event is broadcast as true, and it is sent as false shortly
 * after the touch ends.
 */
package com.teltavel.weather.ui.fragment

import android.view.MotionEvent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.FragmentWeather15DayTrendBinding
import com.teltavel.weather.ui.adapter.Weather15DayLineAdapter
import com.teltavel.weather.ui.itemDecoration.DailyWeatherBean
import com.teltavel.weather.ui.itemDecoration.Day15TrendLineDecoration
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.sendEvent

class Weather15DayTrendFragment :
    BaseFragment<FragmentWeather15DayTrendBinding, BaseViewModel>() {

    private val weatherVM by viewModels<WeatherVM>()
    /**
     * Holds the decoration currently attached to the list, so the observer can remove it before
     * adding a new one; it stays null until the first data arrives.
     */
    private var lineDecoration: Day15TrendLineDecoration? = null

    private val adapter by lazy { Weather15DayLineAdapter() }

    override fun initView() {
        binding.rv15DayTrend.apply {
            // 使用封装好的扩展函数
            bindLinearManagerAdapter(
                adapter = this@Weather15DayTrendFragment.adapter
            )

            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 点击预测标记scroll
                        sendEvent("SCROLL_FLAG", true)
                    }

                    // The false flag is posted 50 ms after release or cancel rather than sent at
                    // once.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // 松开预测标记scroll
                        postDelayed(
                            {
                                sendEvent("SCROLL_FLAG", false)
                            },
                            50
                        )
                    }
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // normally.
                false
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, so coming back to this screen reloads data for whichever
        // city index is current then; an index outside locationList throws.
        val cityId = TemporaryData.locationList[TemporaryData.curCityIndex].cityLocationId
        weatherVM.fetchWeather15Day(cityId)
    }

    override fun initObserver() {
        weatherVM.weather15DayLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it.daily)
            // The previous data's lines go before the new ones are drawn.
            lineDecoration?.let { binding.rv15DayTrend.removeItemDecoration(it) }
            // Each day becomes a max/min integer pair in the same order as the adapter's items.
            // Without the removal above, every data update would stack another set of lines.
            binding.rv15DayTrend
                .addItemDecoration(
                    Day15TrendLineDecoration(
                        dataList = it.daily.map { day ->
                            DailyWeatherBean(
                                day.tempMax.toInt(),
                                day.tempMin.toInt()
                            )
                        },
                        anchorViewId = R.id.spaceView,
                    ).also { lineDecoration = it }
                )
        }
    }
}
