/*
 * Checks the String date extensions: ISO times with an offset and unpadded y-M-d dates are parsed
 * into Date, cut down to hour and minute, and turned into Chinese labels. Most cases are fixed,
 * but the today, tomorrow and yesterday cases build their input from LocalDate.now(), so they pass
 * on any day.
 */
package com.teltavel.weather.tools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.Instant
import java.time.LocalDate

/** The date forms the screens get from QWeather and Juhe, and the labels made of them. */
class DateExtTest {
    @Test
    fun parsesQWeatherTimesAndJuheDates() {
        // 14:00 at +08:00 is 06:00 UTC, so parsing has to apply the offset rather than read the
        // clock time as local.
        assertEquals(Instant.parse("2025-03-01T06:00:00Z").toEpochMilli(), "2025-03-01T14:00+08:00".toDate()?.time)
        assertEquals("2025-03-01", "2025-3-1".toDate()?.toFormat("yyyy-MM-dd"))
        // A time without minutes gives null, not an exception.
        assertNull("2025-03-01T14".toDate())
        assertNull("-2-0-2-5-".toDate())
    }

    @Test
    fun hourMinuteKeepsThePlacesLocalTimeAndNeverThrows() {
        assertEquals("14:00", "2025-03-01T14:00+08:00".toHourMinute())
        assertEquals("06:30", toHourMinute("2025-03-01T06:30Z"))
        assertEquals("--", "--".toHourMinute())
    }

    @Test
    fun labels() {
        assertEquals("3月1日 星期六", "2025-3-1".formatDateToCnWeek())
        assertEquals("03/01", "2025-03-01".formatYmdToMd())
        assertEquals("3月1日 周六", "2025-03-01".toDateShowStr())
        assertEquals("今天", LocalDate.now().toString().toDayLabel())
        assertEquals("明天", LocalDate.now().plusDays(1).toString().toDayLabel())
        assertEquals("周六", "2025-03-01".toDayLabel())
        assertEquals(LocalDate.now().minusDays(1).toString().replace("-", ""), getYesterdayYmd())
    }
}
