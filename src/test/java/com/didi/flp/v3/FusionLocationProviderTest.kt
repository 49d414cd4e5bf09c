package com.didi.flp.v3

import android.location.Location
import android.location.LocationManager
import com.didi.flp.FLPLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The v3 fused provider's start and stop around its FLP_V3 work thread. */
@RunWith(RobolectricTestRunner::class)
class FusionLocationProviderTest {
    private val provider = FusionLocationProvider(RuntimeEnvironment.getApplication())

    private fun workThreads() = Thread.getAllStackTraces().keys.filter { it.name == "FLP_V3" && it.isAlive }.toSet()

    @Test
    fun aFixRightAfterStartReachesTheListener() {
        val fixes = mutableListOf<Location>()
        provider.setFLPLocationListener(object : FLPLocationListener {
            override fun onLocationChanged(location: Location) { fixes.add(location) }
            override fun onDLocationChanged(location: DLocation) {}
            override fun onLocationError(errorType: Int) {}
        })
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9; longitude = 116.4 }
        // The fix comes before FLP_V3 has its handler.
        synchronized(provider) {
            provider.start()
            provider.updateGPS(fix)
        }
        provider.stop()
        assertEquals(listOf(fix), fixes)
    }

    @Test
    fun aStopRightAfterStartEndsTheWorkThread() {
        val before = workThreads()
        provider.start()
        provider.stop()
        for (i in 0 until 100) {
            if ((workThreads() - before).isEmpty()) break
            Thread.sleep(50)
        }
        assertTrue((workThreads() - before).isEmpty())
    }
}
