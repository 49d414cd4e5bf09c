/*
 * Checks that packing logs for a time range picks files by the date in their names and puts only
 * those inside the range into the zip.
 */
package com.fenrano.api

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Calendar
import java.util.zip.ZipFile

/** Packing the SDK's log files for an uploaded time range. */
@RunWith(RobolectricTestRunner::class)
class LogFileProcessorTest {

    /**
     * Midnight, local time, on the given day of February; Calendar months count from zero, so 1 is
     * February.
     */
    private fun millis(day: Int) = Calendar.getInstance().apply {
        set(2024, 1, day, 0, 0, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @Test
    fun packsOnlyTheFilesInsideTheRange() {
        val app = RuntimeEnvironment.getApplication()
        val processor = LogFileProcessor(app)
        val dir = File(processor.logDir).apply { mkdirs() }
        for (day in listOf("01", "03", "05")) {
            // Every file gets the 6th as its modification time, which is outside the range, so
            // only the date in the name can put the 3rd's file in the zip.
            File(dir, "dimaplg-2024-02-${day}_10_00_00.log").apply { writeText("day $day"); setLastModified(millis(6)) }
        }
        val zip = File(app.cacheDir, "logs.zip")

        // The range runs from the 2nd to the 4th, so of the 1st, 3rd and 5th only the 3rd falls
        // inside.
        assertEquals(true, processor.packLogs(millis(2), millis(4), zip.path))

        val names = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
        assertEquals(listOf("dimaplg-2024-02-03_10_00_00.log"), names)
    }
}
