/*
 * Shows a calendar page for today or for a date passed to updateCalendar. Each request updates the
 * New Year's Day countdown in tvHoliday locally and asks jhVM for that day's calendar data. The
 * jhCurrentDayLiveDate observer then fills the date, year/zodiac, lunar, suit and avoid views. The
 * "isShow" argument controls whether the title is visible, and clicking the root opens
 * HuangLiActivity.
 */
package com.teltavel.weather.ui.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import com.obnerel.cotto.biz.vm.JHWeatherVM
import com.teltavel.weather.databinding.FragmentCalendarBinding
import com.teltavel.weather.tools.formatDateToCnWeek
import com.teltavel.weather.ui.calendar.HuangLiActivity
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date

class CalendarFragment : BaseFragment<FragmentCalendarBinding, BaseViewModel>() {

    /**
     * Read once on first access; it falls back to true when there are no arguments or the key is
     * absent.
     */
    private val isShow by lazy {
        arguments?.getBoolean("isShow", true) ?: true
    }

    private val jhVM: JHWeatherVM by viewModels()

    override fun initView() {
        // Uses GONE rather than INVISIBLE, so a hidden title also gives up its layout space.
        binding.tvRalenderTitle.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun initData() {
        // 默认初始化当前
        updateNewYearCountdown(Date())
        jhVM.getCalendar()
    }

    override fun initObserver() {
        observeEvent<String>(this, "UPDATE_CITY") {
            updateNewYearCountdown(Date())
            jhVM.getCalendar()
        }

        // Bound to viewLifecycleOwner, so emissions arriving after the view is destroyed do not
        // reach binding.
        jhVM.jhCurrentDayLiveDate.observe(viewLifecycleOwner) {
            binding.tvCalendarDate.text = it.date?.formatDateToCnWeek()
            // 农历年份与生肖年
            val texts = buildString {
                // Null lunarYear becomes empty text; the separating space is added only when
                // animalsYear is non-empty.
                append(it.lunarYear ?: "")
                val animalsYear = it.animalsYear ?: ""
                if (animalsYear.isNotEmpty()) {
                    append(" ")
                    append(animalsYear)
                }
            }
            binding.tvCalendarWeekInfo.text = texts
            binding.tvCalendarDate2.text = it.lunar.toString()
            binding.tvYiDetail.text = it.suit
            binding.tvJiDetail.text = it.avoid
        }
    }

    override fun initClick() {
        binding.root.onClick {
            // With no top activity the apply block is skipped and nothing opens.
            ActivityManager.getInstance().topActivity?.apply {
                startActivity(Intent(this, HuangLiActivity::class.java))
            }
        }
    }

    // 传入日期，更新数据
    fun updateCalendar(date: Date) {
        // The countdown updates immediately from the given date; the other views change only when
        // getCalendar(date) leads the observer to emit. For a selected Jan 1 that is not today,
        // days is 0 and the second of the two Jan 1 messages is shown.
        updateNewYearCountdown(date) // 底部的元旦
        jhVM.getCalendar(date)
    }

    private fun updateNewYearCountdown(selectedDate: Date) {
        // 将 Date 转换为 LocalDate
        val date = selectedDate.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        // For example, 2024-12-31 gives 2025-01-01 and 1 day, while 2025-01-01 gives itself and 0
        // days.
        val nextNewYear = getNextNewYear(date)
        // 计算天数差
        val days = ChronoUnit.DAYS.between(date, nextNewYear).toInt()
        // 生成文本提示
        binding.tvHoliday.text = when {
            // 如果是元旦当天，显示特定文本
            days == 0 -> {
                // Only reachable on Jan 1; the comparison tells today apart from a date chosen
                // through updateCalendar.
                if (date == LocalDate.now()) {
                    "今天是${nextNewYear.year}年元旦"
                } else {
                    "当天是${nextNewYear.year}年元旦"
                }
            }
            // 其他日期显示正常的倒计时
            else -> "距离${nextNewYear.year}年元旦 还有${days}天"
        }
    }

    /**
     * Because a date is never before Jan 1 of its own year, the <= branch is taken only on Jan 1
     * itself; every other date rolls over to the next year.
     */
    private fun getNextNewYear(date: LocalDate): LocalDate {
        // 获取当年的元旦
        val currentYearNewYear = LocalDate.of(date.year, 1, 1)
        // 如果给定日期就是当年1月1日，返回当年的元旦
        // 如果给定日期在当年1月1日之后，返回下一年的元旦
        return if (date <= currentYearNewYear) {
            currentYearNewYear
        } else {
            LocalDate.of(date.year + 1, 1, 1)
        }
    }

}
