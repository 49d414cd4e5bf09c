/*
 * Shows the full history-on-this-day list passed in by the calendar screen in a vertical list,
 * under today's date.
 */
package com.teltavel.weather.ui.calendar

import com.obnerel.cotto.biz.entity.JHHistoryByToday
import com.teltavel.weather.databinding.ActivityHistoryTodayDetailBinding
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import java.time.LocalDate
import java.time.LocalTime

class HistoryTodayDetailAty : BaseActivity<ActivityHistoryTodayDetailBinding, BaseViewModel>() {

    private val mAdapter = HistoryDetailAdapter()
    /**
     * Read lazily from the intent extra "list", the key the calendar fragment's buttons fill; it
     * may be null.
     */
    private val list by lazy { intent?.getParcelableArrayListExtra<JHHistoryByToday>("list") }
    override fun initView() {
        binding.titleBar.setTitle("历史上的今天", titleColor = -1)
        binding.titleBar.setBackImage("#FFFFFF")
        binding.tvDate.text = LocalDate.now().toString()
        binding.rvList.bindLinearManagerAdapter(layoutManagerStyle = 1, adapter = mAdapter)
    }

    fun isDayTime(dayStart: Int = 6, dayEnd: Int = 18): Boolean {
        val now = LocalTime.now().hour
        // until makes the range half-open: with the defaults, hours 6 to 17 count as day and 18
        // does not.
        return now in dayStart until dayEnd
    }

    override fun initData() {
        if (!list.isNullOrEmpty()){
            mAdapter.submitList(list)
        }
    }


}
