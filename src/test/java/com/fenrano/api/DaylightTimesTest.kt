/*
 * Checks how sunrise and sunset times are found and used. DaylightTimes asks a stub twilight
 * service and stores the answer in DayNightDB by date. SunTimeCalculator computes the times for a
 * date and place in decimal hours. DayNightManager decides whether it is night from times set for
 * a place. The service address comes from the hawaii.twilight.url system property. The first test
 * sets it, and @After clears it and restores the default time zone, which the third test changes.
 */
package com.fenrano.api

import com.didi.map.outer.model.LatLng
import com.didi.nav.sdk.common.NavigationGlobalInfo
import com.didi.nav.sdk.common.daynight.DayInfo
import com.didi.nav.sdk.common.daynight.DayNightDB
import com.didi.nav.sdk.common.daynight.DayNightManager
import com.fenrano.api.stub.TwilightServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DaylightTimesTest {

    /**
     * JUnit builds a new instance for each test, so this field holds the zone as it was before
     * that test changed anything.
     */
    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() {
        TimeZone.setDefault(zone)
        System.clearProperty("hawaii.twilight.url")
    }

    @Test
    fun twilightServiceTimesForTodayAndThePlaceAreKeptWithTheirOffset() {
        System.setProperty("hawaii.twilight.url", TwilightServer.start())
        NavigationGlobalInfo.getInstance().setUserPhoneNumber("13800000000")
        NavigationGlobalInfo.getInstance().setUserLoginTicket("ticket")
        DaylightTimes.setContext(RuntimeEnvironment.getApplication())
        val beijing = LatLng(39.9, 116.4)

        DaylightTimes.refreshTimes(beijing)

        val today = DaylightTimes.getCurrentDate()
        val deadline = System.currentTimeMillis() + 5000
        // refreshTimes returns before the times are stored, so the test polls DayNightDB for today
        // every 20 ms, for up to 5 s.
        while (DayNightDB.getInfo(today) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        val info = DayNightDB.getInfo(today)
        assertNotNull("no times stored", info)
        val now = Calendar.getInstance()
        val y = now.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so 1 is added to get the month number the calculator
        // takes.
        val m = now.get(Calendar.MONTH) + 1
        val d = now.get(Calendar.DAY_OF_MONTH)
        // The service's "HH:mm" plus the default 10-minute offsets; the request narrows the place to floats.
        val offset = 10 / 60.0
        // A computed sunrise of 4.77 h is expected back as about 4.94 h. The tolerance of 1.5/60
        // allows 1.5 minutes either way.
        assertEquals(SunTimeCalculator.calculateSunrise(39.9, 116.4, y, m, d) + offset, info!!.sunRise, 1.5 / 60)
        assertEquals(SunTimeCalculator.calculateSunset(39.9, 116.4, y, m, d) + offset, info.sunSet, 1.5 / 60)
        // The stored location is the place that was asked for.
        assertEquals(beijing.latitude, info.location.latitude, 1e-6)
    }

    @Test
    fun timesStoredWithoutAPlaceAreReadBack() {
        // The day is saved with a null location.
        DayNightDB.save(DayInfo("2024-06-21", 4.8, 19.8, "", null))

        val info = DayNightDB.getInfo("2024-06-21")

        // A delta of 0.0 requires the stored doubles to come back exactly.
        assertEquals(4.8, info!!.sunRise, 0.0)
        assertEquals(19.8, info.sunSet, 0.0)
    }

    @Test
    fun sunTimesForADateAndPlaceIncludingPolarNightAndDay() {
        // The calculator returns local hours, so the zone is set to UTC+8 to match the expected
        // Beijing times.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        // Beijing at midsummer: sunrise about 04:46, sunset about 19:46.
        assertEquals(4 + 46 / 60.0, SunTimeCalculator.calculateSunrise(39.9, 116.4, 2024, 6, 21), 3 / 60.0)
        assertEquals(19 + 46 / 60.0, SunTimeCalculator.calculateSunset(39.9, 116.4, 2024, 6, 21), 3 / 60.0)
        // Beijing at midwinter: sunrise about 07:33, sunset about 16:53.
        assertEquals(7 + 33 / 60.0, SunTimeCalculator.calculateSunrise(39.9, 116.4, 2024, 12, 21), 3 / 60.0)
        assertEquals(16 + 53 / 60.0, SunTimeCalculator.calculateSunset(39.9, 116.4, 2024, 12, 21), 3 / 60.0)
        // Far north the sun stays down at midwinter and up at midsummer.
        assertEquals(12.0, SunTimeCalculator.calculateSunrise(78.2, 15.6, 2024, 12, 21), 0.0)
        assertEquals(12.0, SunTimeCalculator.calculateSunset(78.2, 15.6, 2024, 12, 21), 0.0)
        assertEquals(0.0, SunTimeCalculator.calculateSunrise(78.2, 15.6, 2024, 6, 21), 0.0)
        assertEquals(24.0, SunTimeCalculator.calculateSunset(78.2, 15.6, 2024, 6, 21), 0.0)
    }

    @Test
    fun isNightUsesTheStoredTimesOfTodayAndCallsAnUnknownPlaceDay() {
        val place = LatLng(39.9, 116.4)
        // A sunrise of 0 and a sunset of 24 make every hour of the day light.
        DayNightManager.setSunRiseAndSet(0.0, 24.0, place)
        val hour = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) + it.get(Calendar.MINUTE) / 60.0 }
        // The check is skipped when the hour is exactly 0, which sits on the sunrise boundary.
        if (hour > 0) assertTrue(!DayNightManager.isNight(place))
        // With both sunrise and sunset at 24, no hour is light, so it is night at any time.
        DayNightManager.setSunRiseAndSet(24.0, 24.0, place)
        assertTrue(DayNightManager.isNight(place))
        // A place with no times set counts as day.
        assertTrue(!DayNightManager.isNight(LatLng(-1.0, -1.0)))
    }
}
