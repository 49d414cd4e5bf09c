/*
 * Initialises TrackManager with a CommonInfoProvider whose phone number is part of the log file
 * name. The test then writes four lines through a FileLogger on the tracklog folder and reads the
 * day's file back. The lines can land after the calls return, so the test polls until the file
 * holds three lines or 5 s pass.
 */
package com.fenrano.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The track SDK's file log: INFO, WARN and ERROR lines land in the day's file named for the user's phone. */
@RunWith(RobolectricTestRunner::class)
class FileLoggerTest {

    @Test
    fun writesInfoWarnAndErrorLinesToTheDaysFile() {
        val app = RuntimeEnvironment.getApplication()
        // init runs before the logger writes, because the file name is built from getPhone.
        TrackManager.getInstance().init(app, TrackInitConfig.Builder().setCommonInfoProvider(object : CommonInfoProvider {
            override fun getPhone() = "13800000000"
            override fun getUid() = "1"
            override fun getToken() = ""
            override fun getCityId() = 1L
            override fun getCountryId() = 86L
        }).build())
        val dir = File(app.filesDir, "tracklog").apply { mkdirs() }
        val logger = FileLogger(dir)

        // The format arguments are applied, so %d with 5 gives "upload 5 points".
        logger.info("upload %d points", 5)
        // The file ends up with exactly three lines, and the debug message is not among them.
        logger.debug("dropped")
        logger.warn("weak signal")
        // Only the message reaches the line: the throwable adds no lines, since the count stays at
        // 3.
        logger.errorWithThrowable("send failed", RuntimeException())

        // yyyyMMdd in the default locale, so 21 June 2024 gives a name ending in
        // _tracksdk_20240621.txt.
        val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val file = File(dir, "13800000000_tracksdk_$day.txt")
        val deadline = System.currentTimeMillis() + 5000
        while ((!file.exists() || file.readLines().size < 3) && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val lines = file.readLines()
        assertEquals(3, lines.size)
        // Each line is the time as HH:mm:ss.SSS, a space, the level letter and a slash, then the
        // message, as in 09:15:02.123 I/upload 5 points.
        assertTrue(lines[0], lines[0].matches(Regex("\\d\\d:\\d\\d:\\d\\d\\.\\d{3} I/upload 5 points")))
        assertTrue(lines[1], lines[1].endsWith(" W/weak signal"))
        assertTrue(lines[2], lines[2].endsWith(" E/send failed"))
    }
}
