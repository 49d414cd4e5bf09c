/*
 * Feeds each chart marker view a one-item list and calls refreshContent with a chart Entry, then
 * reads the marker's TextView. The text is the item's clock time followed by a value with its
 * unit.
 */
package com.teltavel.weather.widget

import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.obbenex.moge.biz.entity.ForecastItem
import com.obbenex.moge.biz.entity.RadiationItem
import com.obbenex.moge.biz.entity.SolarAngle
import com.qweather.sdk.response.weather.WeatherHourly
import com.teltavel.weather.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chart markers show the highlighted point's time with the value the chart plots. */
@RunWith(RobolectricTestRunner::class)
class ChartMarkerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun hourlyMarkerShowsTheValueOfItsUnit() {
        val hour = WeatherHourly().apply {
            fxTime = "2025-03-01T14:00+08:00"; windSpeed = "12"; pressure = "1008"; humidity = "63"; cloud = "40"
        }
        // valueUnit 1 to 4 picks wind speed, pressure, humidity and cloud, in that order, as the
        // expected list shows.
        val texts = (1..4).map { unit ->
            ChartMarkerHourlyView(context).run {
                setList(listOf(hour), valueUnit = unit)
                refreshContent(Entry(0f, 0f), null)
                findViewById<TextView>(R.id.tvChatMarker)!!.text.toString()
            }
        }
        assertEquals(listOf("14:00 12km/h", "14:00 1008hPa", "14:00 63%", "14:00 40%"), texts)
    }

    @Test
    fun markerOutsideTheListIsEmpty() {
        val marker = ChartMarkerXRayLevelView(context)
        val item = ForecastItem("2025-03-01T12:00+08:00", SolarAngle(180, 50), RadiationItem(600.0, "W/m2"),
            RadiationItem(100.0, "W/m2"), RadiationItem(560.25, "W/m2"))
        marker.setList(listOf(item), 4)
        // Entry x 0 picks the only item; the text shows its last RadiationItem value, 560.25, not
        // the entry's y of 560.
        marker.refreshContent(Entry(0f, 560f), null)
        assertEquals("12:00 560.25W/m2", marker.findViewById<TextView>(R.id.tvChatMarker)!!.text.toString())
        // x 3 is past the end of the one-item list, so the text is cleared instead of throwing.
        marker.refreshContent(Entry(3f, 0f), null)
        assertEquals("", marker.findViewById<TextView>(R.id.tvChatMarker)!!.text.toString())
    }
}
