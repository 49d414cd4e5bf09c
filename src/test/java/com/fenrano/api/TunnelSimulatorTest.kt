/*
 * Drives TunnelSimulator on the Robolectric application. Each test starts it, attaches a listener
 * that queues every status it reports, and feeds fixes through onGpsLocation. It then reads the
 * queue with a timeout, since the status comes from the simulator's own watcher and not from the
 * test thread. Accuracy 10 leads to GPS OK and accuracy 200 to invalid, while a run without
 * fine-location permission never starts. Each started simulator is stopped in a finally block, so
 * a failed assertion leaves no watcher running into the next test.
 */
package com.fenrano.api

import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The GPS signal watcher: a good fix moves it to GPS OK, an inaccurate one back to invalid. */
@RunWith(RobolectricTestRunner::class)
class TunnelSimulatorTest {

    /**
     * Sets only accuracy and a fixed timestamp, so within these tests the status a fix causes
     * depends on the accuracy passed in alone.
     */
    private fun fix(accuracy: Double) = GpsFix().apply { this.accuracy = accuracy; timestamp = 1_000_000L }

    @Test
    fun goodFixGivesGpsOkAndInaccurateFixGivesInvalid() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before start; the last test shows that without this permission start leaves
        // isStart false.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val statuses = LinkedBlockingQueue<Int>()
        val simulator = TunnelSimulator(app)
        // start comes before setListener, so the initial status may reach no listener at all; the
        // sleep and clear below drop anything that did arrive.
        simulator.start()
        try {
            assertTrue(simulator.isStart())
            simulator.setListener(object : TunnelSimulator.GpsStatusListener {
                override fun onStatusChanged(status: Int) { statuses.add(status) }
                override fun onGpsWaiting(eta: Long) {}
                override fun onGpsLost(eta: Long) {}
            })
            Thread.sleep(100) // the watcher has set its initial invalid state
            // Emptied so the first poll sees the status caused by the accuracy-10 fix, not the
            // initial invalid one.
            statuses.clear()

            simulator.onGpsLocation(fix(10.0))
            // poll waits up to 3 s and returns null on timeout, which fails assertEquals instead
            // of hanging the test.
            assertEquals(TunnelSimulator.GpsStatusListener.TYPE_GPS_OK, statuses.poll(3, TimeUnit.SECONDS))

            simulator.onGpsLocation(fix(200.0))
            assertEquals(TunnelSimulator.GpsStatusListener.TYPE_GPS_INVALID, statuses.poll(3, TimeUnit.SECONDS))
        } finally {
            // Stop runs even when an assertion fails; the isStart check after the block is reached
            // only when the body passed.
            simulator.stop()
        }
        assertFalse(simulator.isStart())
    }

    @Test
    fun anInaccurateFixKeepsInvalidUntilANewGoodFix() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val statuses = LinkedBlockingQueue<Int>()
        val simulator = TunnelSimulator(app)
        simulator.start()
        try {
            simulator.setListener(object : TunnelSimulator.GpsStatusListener {
                override fun onStatusChanged(status: Int) { statuses.add(status) }
                override fun onGpsWaiting(eta: Long) {}
                override fun onGpsLost(eta: Long) {}
            })
            Thread.sleep(100)
            statuses.clear()
            simulator.onGpsLocation(fix(10.0))
            assertEquals(TunnelSimulator.GpsStatusListener.TYPE_GPS_OK, statuses.poll(3, TimeUnit.SECONDS))
            simulator.onGpsLocation(fix(200.0))
            assertEquals(TunnelSimulator.GpsStatusListener.TYPE_GPS_INVALID, statuses.poll(3, TimeUnit.SECONDS))
            // No new good fix came, so the status must not flip back to OK.
            assertNull(statuses.poll(1500, TimeUnit.MILLISECONDS))
        } finally {
            simulator.stop()
        }
    }

    @Test
    fun withoutLocationPermissionItDoesNotStart() {
        val simulator = TunnelSimulator(RuntimeEnvironment.getApplication())
        simulator.start()
        // No permission is granted in this test, so start returns without starting and no stop is
        // needed.
        assertFalse(simulator.isStart())
    }
}
