/*
 * Shows a home-screen calendar card. On init, and again on each "UPDATE_CITY" event, it writes a
 * New Year's Day countdown for the current date into calendarBottomtxt and asks jhVM to load
 * calendar data. When jhCurrentDayLiveDate emits, the observer fills the date, lunar, year/zodiac,
 * suit and avoid views. Clicking the card opens HuangLiActivity. The countdown is computed locally
 * and never waits on the view model.
 */
package com.teltavel.weather.ui.fragment

import android.content.Intent
import androidx.fragment.app.viewModels
import com.obnerel.cotto.biz.vm.JHWeatherVM
import com.teltavel.weather.databinding.FragmentCalendar1Binding
import com.teltavel.weather.tools.formatDateToCnWeek
import com.teltavel.weather.ui.calendar.HuangLiActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date

class CalendarCardFragment : BaseHomeFragment<FragmentCalendar1Binding, BaseViewModel>() {
    /**
     * Scoped to this fragment by viewModels(), so the getCalendar calls and the observer below use
     * the same instance.
     */
    private val jhVM: JHWeatherVM by viewModels()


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

        // Observed with viewLifecycleOwner, so updates stop once the fragment's view is destroyed
        // and binding is not touched after that.
        jhVM.jhCurrentDayLiveDate.observe(viewLifecycleOwner) {
            binding.tvCalendarDate.text = it.date?.formatDateToCnWeek()
            // The space and animalsYear are appended only when animalsYear is non-empty; with a
            // null animalsYear the text is just lunarYear, with no trailing space.
            val texts = buildString {
                append(it.lunarYear ?: "")
                val animalsYear = it.animalsYear ?: ""
                if (animalsYear.isNotEmpty()) {
                    append(" ")
                    append(animalsYear)
                }
            }
            binding.tvCalendarLunar.text = it.lunar
            binding.tvCalendarYear.text = texts
            binding.tvCalendarYi.text = it.suit
            binding.tvCalendarJi.text = it.avoid
        }
    }

    override fun initClick() {
        binding.root.onClick {
            // When there is no top activity the safe call skips the block and the click does
            // nothing.
            ActivityManager.getInstance().topActivity?.apply {
                startActivity(Intent(this, HuangLiActivity::class.java))
            }
        }
    }

    // 计算下一个元旦的逻辑
    private fun updateNewYearCountdown(selectedDate: Date) {
        // 将 Date 转换为 LocalDate
        val date = selectedDate.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

        // The target is the same year's Jan 1 only when the date is Jan 1 itself. For example,
        // 2024-03-01 gives 2025-01-01 and a count of 306 days.
        val nextNewYear = getNextNewYear(date)
        // 计算天数差
        val days = ChronoUnit.DAYS.between(date, nextNewYear).toInt()

        // 生成文本提示
        binding.calendarBottomtxt.text = when {
            // 如果是元旦当天，显示特定文本
            days == 0 -> {
                // days is 0 only on Jan 1; comparing with LocalDate.now() picks the message for
                // today versus another date.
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
     * Any date is on or after Jan 1 of its own year, so the <= test holds only when the date
     * equals Jan 1.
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
