/*
 * Runs FusionLocationProvider on the Robolectric application and watches two things: the
 * FLPLocationListener it delivers to, and the live threads named FLP_V3. The tests show that a
 * position given through updateGPS right after start still arrives. They show which of three timed
 * positions arrive when the ESKF listener is cleared, and that a stop straight after start ends
 * the work thread.
 */
package com.didi.flp.v3

import android.location.Location
import android.location.LocationManager
import android.os.HandlerThread
import com.didi.flp.FLPLocationListener
import com.didi.flp.v3.jni.NativeUtils
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The v3 fused provider's start and stop around its FLP_V3 work thread. */
@RunWith(RobolectricTestRunner::class)
class FusionLocationProviderTest {
    private val provider = FusionLocationProvider(RuntimeEnvironment.getApplication())

    /**
     * Tests subtract the set taken before start, so FLP_V3 threads left by other providers are
     * ignored.
     */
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
            // Holding the provider's lock around both calls keeps the update ahead of the work
            // thread's handler. The test expects exactly the one position sent to be delivered
            // anyway.
            provider.start()
            provider.updateGPS(fix)
        }
        provider.stop()
        assertEquals(listOf(fix), fixes)
    }

    @Test
    fun fixesEverySecondWithASilentEskfStillFallBackToTheSystemFix() {
        val fixes = mutableListOf<Location>()
        provider.setFLPLocationListener(object : FLPLocationListener {
            override fun onLocationChanged(location: Location) { synchronized(fixes) { fixes.add(location) } }
            override fun onDLocationChanged(location: DLocation) {}
            override fun onLocationError(errorType: Int) {}
        })
        val before = workThreads()
        provider.start()
        try {
            // single() throws unless exactly one new FLP_V3 thread appeared; its looper is then
            // driven by hand.
            val workLooper = shadowOf(((workThreads() - before).single() as HandlerThread).looper)
            workLooper.idle() // the work handler is set and the ESKF plugin's start is queued
            // Queued behind the plugin's start: the ESKF thread lives but gives no result.
            eskfWorkThreadDispatcher.post { NativeUtils.setFuseLocNativeListener(null) }
            // Three positions 0.0001 degrees apart in latitude are sent, each followed by one
            // second of work-looper time.
            val sent = (0 until 3).map { Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9 + it * 0.0001; longitude = 116.4 } }
            for (fix in sent) {
                provider.updateGPS(fix)
                workLooper.idleFor(Duration.ofMillis(1000))
            }
            // Only the second position is expected at the listener; the first and third are not
            // delivered under this timing.
            assertEquals(listOf(sent[1]), synchronized(fixes) { fixes.toList() })
        } finally {
            provider.stop()
        }
    }

    @Test
    fun aStopRightAfterStartEndsTheWorkThread() {
        val before = workThreads()
        provider.start()
        provider.stop()
        // Polls up to 100 times at 50 ms, about five seconds, for the new thread to end.
        for (i in 0 until 100) {
            if ((workThreads() - before).isEmpty()) break
            Thread.sleep(50)
        }
        assertTrue((workThreads() - before).isEmpty())
    }
}
