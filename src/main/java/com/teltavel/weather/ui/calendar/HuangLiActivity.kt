/*
 * Shows the almanac of one day, held in a Calendar field that starts at now. The date text and the
 * CalendarFragment both follow that field. Each arrow tap shifts the field by one day, rewrites
 * the date line, and passes the new date to the fragment.
 */
package com.teltavel.weather.ui.calendar

import androidx.core.os.bundleOf
import com.teltavel.weather.R
import com.teltavel.weather.databinding.ActivityHuangLiBinding
import com.teltavel.weather.ui.fragment.CalendarFragment
import com.teltavel.weather.ui.fragment.addFragment
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.onClick
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The almanac (黄历) of a day, today first; the arrows go a day back or forth. */
class HuangLiActivity : BaseActivity<ActivityHuangLiBinding, BaseViewModel>() {
    private val day: Calendar = Calendar.getInstance()
    /**
     * Created once with isShow set to false, so moveDay updates the same instance that initView
     * added.
     */
    private val calendarFragment = CalendarFragment().apply { arguments = bundleOf("isShow" to false) }

    override fun initView() {
        super.initView()
        binding.titleBar.setTitle("黄历")
        addFragment(supportFragmentManager, R.id.frameHuangLi, calendarFragment)
        showDay()
    }

    override fun initClick() {
        binding.ivLeft.onClick { moveDay(-1) }
        binding.ivRight.onClick { moveDay(1) }
    }

    private fun moveDay(days: Int) {
        day.add(Calendar.DAY_OF_MONTH, days)
        showDay()
        calendarFragment.updateCalendar(day.time)
    }

    private fun showDay() {
        binding.tvDate.text = SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(day.time)
    }
}
