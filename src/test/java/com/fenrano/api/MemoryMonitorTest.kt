/*
 * Checks that the memory monitor reports enough memory when the activity manager says 1 GiB is
 * available.
 */
package com.fenrano.api

import android.app.ActivityManager
import android.content.Context
import com.didi.hawaii.basic.HWContextProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The memory check that gates the junction view (MJO) during navigation. */
@RunWith(RobolectricTestRunner::class)
class MemoryMonitorTest {

    @Test
    fun plentyOfFreeMemoryIsEnough() {
        val app = RuntimeEnvironment.getApplication()
        // Gives HWContextProvider the app before the monitor runs.
        HWContextProvider.setContextIfNecessary(app)
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The Robolectric shadow returns this memory info from getMemoryInfo; 1024 × 1024 × 1024
        // bytes is 1 GiB.
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1024L * 1024 * 1024 })

        assertTrue(MemoryMonitor().isMemoryEnough())
    }
}
