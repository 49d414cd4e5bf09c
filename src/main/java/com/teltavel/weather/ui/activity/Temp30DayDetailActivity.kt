/*
 * Lays the 30-day forecast out as a seven-column calendar grid and adds the trend fragment below
 * it. On each 30-day result, the days are keyed by the millisecond time their fxDate parses to.
 * The grid is then walked one day at a time, from the Sunday on or before the first forecast day
 * until the last forecast day is passed and the row is full.
 */
package com.teltavel.weather.ui.activity

import androidx.activity.viewModels
import com.obnerel.cotto.biz.entity.Temp30DayCalendarModel
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.ActivityTemp30DayBinding
import com.teltavel.weather.tools.toDate
import com.teltavel.weather.ui.adapter.Temp30DayCalendarAdapter
import com.teltavel.weather.ui.fragment.TrendForecast30DayFragment
import com.teltavel.weather.ui.fragment.addFragment
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindGridManagerAdapter
import java.util.Calendar

/**
 * The 30 days of a city (extra "city_name"): whole weeks, Sunday first, around the forecast days,
 * with each forecast day's icon; under them the temperature trend.
 */
class Temp30DayDetailActivity : BaseActivity<ActivityTemp30DayBinding, BaseViewModel>() {
    private val weatherVM: WeatherVM by viewModels()
    private val calendarAdapter = Temp30DayCalendarAdapter()

    override fun initView() {
        super.initView()
        val cityName = intent.getStringExtra("city_name") ?: TemporaryData.curCityInfo.cityName
        binding.titleBar.setTitle("$cityName 30日天气")
        binding.rvCalendar.bindGridManagerAdapter(7, adapter = calendarAdapter)
        addFragment(supportFragmentManager, R.id.frameTrendForecast, TrendForecast30DayFragment())
    }

    override fun initData() {
        weatherVM.fetchWeather30Day(TemporaryData.curCityInfo.cityLocationId)
    }

    override fun initObserver() {
        weatherVM.weather30DayLiveData.observe(this) { rsp ->
            val icons = rsp.daily.mapNotNull { day -> day.fxDate.toDate()?.let { it.time to day.iconDay } }.toMap()
            if (icons.isEmpty()) return@observe
            val cal = Calendar.getInstance().apply {
                timeInMillis = icons.keys.min()
                // DAY_OF_WEEK is 1 on Sunday, so adding 1 minus that value steps back to Sunday; a
                // Wednesday (4) moves back 3 days, and a Sunday stays put.
                add(Calendar.DAY_OF_MONTH, 1 - get(Calendar.DAY_OF_WEEK))
            }
            val cells = ArrayList<Temp30DayCalendarModel>()
            // The loop runs past the last forecast day until the cell count is a multiple of 7, so
            // the last week is whole; for example, 30 days starting on a Wednesday give 3 leading
            // cells, 33 in all, padded to 35. A cell gets an icon only when the stepped time
            // equals a parsed time exactly.
            while (cal.timeInMillis <= icons.keys.max() || cells.size % 7 != 0) {
                val icon = icons[cal.timeInMillis]
                cells += Temp30DayCalendarModel(cal.time, icon != null, icon ?: "")
                cal.add(Calendar.DAY_OF_MONTH, 1)
            }
            calendarAdapter.submitList(cells)
        }
    }
}
