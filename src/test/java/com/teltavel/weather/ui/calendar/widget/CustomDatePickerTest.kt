/*
 * Shows CustomDatePicker in a bare FragmentActivity and chooses the calendar with a radio button.
 * It then sets the year, month and day wheels, clicks confirm, and reads the Calendar passed to
 * the selection listener. Results are compared as yyyy-MM-dd strings, so a lunar pick passes only
 * if it comes back as its Gregorian day.
 */
package com.teltavel.weather.ui.calendar.widget

import android.widget.NumberPicker
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import com.teltavel.weather.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The calendar page's date picker hands on the Gregorian date, also for a date picked in the lunar calendar. */
@RunWith(RobolectricTestRunner::class)
class CustomDatePickerTest {
    private fun pick(lunar: Boolean, year: Int, month: Int, day: Int): String {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: Calendar? = null
        val picker = CustomDatePicker().apply { setOnDateSelectedListener { picked = it } }
        picker.show(activity.supportFragmentManager, "picker")
        // Runs the pending fragment transaction so the dialog's view exists before requireView.
        ShadowLooper.idleMainLooper()
        val view = picker.requireView()
        // rbNL selects the lunar calendar and rbGL the Gregorian one, chosen by the lunar
        // argument.
        view.findViewById<RadioButton>(if (lunar) R.id.rbNL else R.id.rbGL)!!.isChecked = true
        view.findViewById<NumberPicker>(R.id.wheel_year)!!.value = year
        view.findViewById<NumberPicker>(R.id.wheel_month)!!.value = month
        view.findViewById<NumberPicker>(R.id.wheel_day)!!.value = day
        view.findViewById<android.view.View>(R.id.tv_confirm)!!.performClick()
        // Idles again so that anything the confirm click posts has run before picked is read; if
        // the listener never fired, picked stays null and the !! throws.
        ShadowLooper.idleMainLooper()
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(picked!!.time)
    }

    @Test
    fun gregorianAndLunarPicks() {
        assertEquals("2025-03-01", pick(lunar = false, 2025, 3, 1))
        // 2025 正月初一 and 八月十五.
        assertEquals("2025-01-29", pick(lunar = true, 2025, 1, 1))
        // Lunar 2025 month 8, day 15 must come back as 6 October.
        assertEquals("2025-10-06", pick(lunar = true, 2025, 8, 15))
    }

    @Test
    fun opensOnToday() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picker = CustomDatePicker()
        picker.show(activity.supportFragmentManager, "picker")
        ShadowLooper.idleMainLooper()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Both sides go through the same format, so only the day is compared, not the time of day.
        assertEquals(format.format(Calendar.getInstance().time), format.format(picker.selectedDate().time))
    }
}
