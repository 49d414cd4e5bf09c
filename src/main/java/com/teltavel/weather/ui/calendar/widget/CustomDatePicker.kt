package com.teltavel.weather.ui.calendar.widget

import android.icu.util.ChineseCalendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.NumberPicker
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import com.teltavel.weather.R
import java.util.Calendar

/**
 * Picks a date on three wheels, either in the Gregorian calendar (公历) or in the lunar one
 * (农历, without leap months), and hands the Gregorian date to the listener on 确定.
 */
class CustomDatePicker : DialogFragment() {

    private var listener: ((Calendar) -> Unit)? = null

    private lateinit var wheelYear: NumberPicker
    private lateinit var wheelMonth: NumberPicker
    private lateinit var wheelDay: NumberPicker
    private lateinit var rbLunar: RadioButton

    fun setOnDateSelectedListener(listener: (Calendar) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_date_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wheelYear = view.findViewById<NumberPicker>(R.id.wheel_year)!!
        wheelMonth = view.findViewById<NumberPicker>(R.id.wheel_month)!!
        wheelDay = view.findViewById<NumberPicker>(R.id.wheel_day)!!
        rbLunar = view.findViewById<RadioButton>(R.id.rbNL)!!
        val today = Calendar.getInstance()
        wheelYear.minValue = 1901
        wheelYear.maxValue = 2099
        wheelYear.value = today.get(Calendar.YEAR)
        wheelMonth.minValue = 1
        wheelMonth.maxValue = 12
        wheelMonth.value = today.get(Calendar.MONTH) + 1
        wheelDay.minValue = 1
        updateDayRange()
        wheelDay.value = today.get(Calendar.DAY_OF_MONTH)
        wheelYear.setOnValueChangedListener { _, _, _ -> updateDayRange() }
        wheelMonth.setOnValueChangedListener { _, _, _ -> updateDayRange() }
        view.findViewById<RadioButton>(R.id.rbGL)!!.setOnCheckedChangeListener { _, _ -> updateDayRange() }
        view.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            listener?.invoke(selectedDate())
            dismiss()
        }
    }

    /** A lunar month has 29 or 30 days, a Gregorian one its own length. */
    private fun updateDayRange() {
        wheelDay.maxValue = if (rbLunar.isChecked) lunarCalendar(wheelYear.value, wheelMonth.value, 1)
            .getActualMaximum(ChineseCalendar.DAY_OF_MONTH)
        else Calendar.getInstance().apply { clear(); set(wheelYear.value, wheelMonth.value - 1, 1) }
            .getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** The Chinese year of Gregorian year y starts in y's spring, so its extended year is y + 2637. */
    private fun lunarCalendar(year: Int, month: Int, day: Int) = ChineseCalendar().apply {
        clear()
        set(ChineseCalendar.EXTENDED_YEAR, year + 2637)
        set(ChineseCalendar.MONTH, month - 1)
        set(ChineseCalendar.IS_LEAP_MONTH, 0)
        set(ChineseCalendar.DAY_OF_MONTH, day)
    }

    /** The picked date in the Gregorian calendar. */
    fun selectedDate(): Calendar {
        val (year, month, day) = Triple(wheelYear.value, wheelMonth.value, wheelDay.value)
        return if (rbLunar.isChecked) Calendar.getInstance().apply { timeInMillis = lunarCalendar(year, month, day).timeInMillis }
        else Calendar.getInstance().apply { clear(); set(year, month - 1, day) }
    }
}
