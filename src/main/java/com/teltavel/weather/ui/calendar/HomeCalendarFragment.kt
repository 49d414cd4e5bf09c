/*
 * Drives the home calendar screen: a month calendar marked with rest and work days, a child
 * almanac fragment, and a two-row preview of history on the chosen day. Startup requests holidays
 * for this month and history for today through the view model, whose LiveData observers fill the
 * marks and the preview. Selecting a day, changing month or picking a date issues new requests, so
 * the same observers refresh the screen. The preview buttons open the detail screen with the full
 * current history list.
 */
package com.teltavel.weather.ui.calendar

import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.obnerel.cotto.biz.vm.JHWeatherVM
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.teltavel.weather.R
import com.teltavel.weather.databinding.FragmentHomeCalendarBinding
import com.teltavel.weather.tools.toDate
import com.teltavel.weather.ui.adapter.HistoryTodayAdapter
import com.teltavel.weather.ui.calendar.widget.CustomDatePicker
import com.teltavel.weather.ui.fragment.CalendarFragment
import com.teltavel.weather.ui.fragment.addFragment
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.ext.setBarHeight
import com.talrator.common.manager.ActivityManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日历
 */

class HomeCalendarFragment : BaseFragment<FragmentHomeCalendarBinding, BaseViewModel>() {


    private val jhVM by viewModels<JHWeatherVM>()

    /**
     * Created once on first use, so the instance added in initView is the same one later updated
     * on selection.
     */
    private val calendarFragment: CalendarFragment by lazy {
        CalendarFragment().apply {
            arguments = bundleOf(
                "isShow" to false
            )
        }
    }

    private val historyAdapter = HistoryTodayAdapter()
    override fun initView() {
        binding.topView.setBarHeight()

        binding.tvYearMonth.text = getCurrentYearMonthLabel()

        binding.calendarView.scrollToCurrent()


        binding.rvHistory.bindLinearManagerAdapter(layoutManagerStyle = 1, adapter = historyAdapter)
        addFragment(childFragmentManager, R.id.frameHuangLi, calendarFragment)
    }

    override fun initData() {
        // 获取当前日期
        jhVM.getCalendarHoliday(getCurrentYearMonth())
        jhVM.getHistoryByToday(getCurrentMonthDay())
    }

    override fun initObserver() {
        jhVM.jhHolidayLiveDate.observe(this, Observer {
            try {
                // Expects yearMonth as year-month; a missing part or non-number throws and is
                // caught below, leaving the previous marks on the calendar.
                val yearMonthParts = it.data.yearMonth.split("-")
                val year = yearMonthParts[0].toInt()
                val month = yearMonthParts[1].toInt()
                val map = HashMap<String, Calendar>()
                it.data.holiday_array.forEach { holiday ->
                    holiday.list.forEach { day ->
                        val date = day.date.split("-")[2].toInt()
                        // Status "1" marks the day 休 in one color; any other status marks it 班 in
                        // the other.
                        val text = if (day.status == "1") "休" else "班"
                        val color = (if (day.status == "1") 0xFF6A67CE else 0xFFFC636B).toInt() // 颜色值转换为 Int 类型
                        // Keys each entry by the Calendar's string form, the key setSchemeDate
                        // looks days up by; two identical Calendars are built for key and value.
                        map[getSchemeCalendar(year, month, date, color, text).toString()] = getSchemeCalendar(year, month, date, color, text)
                    }
                }
                binding.calendarView.setSchemeDate(map)
            } catch (e: Exception) {
                e.fillInStackTrace()
            }
        })

        jhVM.jhHistoryByToday.observe(this,Observer{
            // Only the first two entries show here; the full list stays in the LiveData for the
            // detail screen.
            historyAdapter.submitList(it.take(2))
        })

    }

    override fun initClick() {
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                calendar?.let { it ->
                    val date = "${it.year}-${it.month}-${it.day}".toDate()
                    date?.let { selectedDate ->
                        calendarFragment.updateCalendar(selectedDate)
                        // Month/day without padding, the same form getCurrentMonthDay builds at
                        // startup.
                        jhVM.getHistoryByToday("${it.month}/${it.day}")
                        Log.d("sjysetOnCalendarSelectListener", "${it.month}/${it.day}")
                    }
                }
            }
        })
        binding.calendarView.setOnMonthChangeListener { year, month ->
            jhVM.getCalendarHoliday("$year-$month")
            binding.tvYearMonth.text = "${year}年${month}月"
        }
        binding.tvMore.onClick {
            // 在Fragment内部执行的代码
            ActivityManager.getInstance().getTopActivity()?.let { activity ->
                val intent = Intent(activity, HistoryTodayDetailAty::class.java)
                val bundle = bundleOf(
                    "list" to jhVM.jhHistoryByToday.value
                )
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
        }
        binding.ivToday.onClick {
            // 在Fragment内部执行的代码
            ActivityManager.getInstance().getTopActivity()?.let { activity ->
                val intent = Intent(activity, HistoryTodayDetailAty::class.java)
                val bundle = bundleOf(
                    "list" to jhVM.jhHistoryByToday.value
                )
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }

        }
        binding.tvYearMonth.onClick {
            val datePicker = CustomDatePicker()
            datePicker.setOnDateSelectedListener {
                val year = it.get(java.util.Calendar.YEAR)
                // java.util.Calendar months start at 0, while the calendar view and the history
                // request use 1 to 12.
                val month = it.get(java.util.Calendar.MONTH) + 1 // 月份从0开始
                val day = it.get(java.util.Calendar.DAY_OF_MONTH)
                binding.calendarView.scrollToCalendar(year, month, day)
                jhVM.getHistoryByToday("${month}/${day}")
            }
            datePicker.show(childFragmentManager, "CustomDatePicker")
        }
    }

    // 获取当前年月的函数
    fun getCurrentYearMonth(): String {
        val sdf = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        // SimpleDateFormat pads the month, so 03 becomes 3 once "-0" is replaced; months 10 to 12
        // contain no "-0" and stay as they are.
        return sdf.format(Date()).replace(Regex("-0"), "-").trimStart(*charArrayOf())
    }
    fun getCurrentYearMonthLabel(): String {
        val sdf = SimpleDateFormat("yyyy年MM月", Locale.getDefault())
        // Same unpadding for the label: 年03月 becomes 年3月, matching the text the month listener
        // writes.
        return sdf.format(Date()).replace(Regex("年0"), "年").trimStart(*charArrayOf())
    }

    // 获取当前月份和日的函数
    fun getCurrentMonthDay(): String {
        val currentDate = java.util.Calendar.getInstance()
        // Adds 1 because java.util.Calendar months count from 0; March 5 gives 3/5, the history
        // request key.
        val month = currentDate.get(java.util.Calendar.MONTH) + 1
        val day = currentDate.get(java.util.Calendar.DAY_OF_MONTH)
        return "$month/$day"
    }

    /**
     * 自定义 Scheme 类
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @param color 标记颜色
     * @param text  标记的文本内容
     * @return 返回 Scheme 对象
     */
    fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color // 设置标记颜色
        calendar.scheme = text // 设置标记的文本内容
        calendar.addScheme(Calendar.Scheme())
        return calendar
    }

}
