/*
 * Builds a NavigationWrapper_V2 with a NaviRecorder attached to it, writes a one-route JSON file
 * into the app's files directory, and then sends two broadcasts in order. The first carries the
 * file path under route_data and the second carries one fix under point_data. After each broadcast
 * the main looper is idled, so the recorder has handled it before the next assertion reads the
 * wrapper.
 */
package com.fenrano.api

import android.content.Intent
import android.os.Looper
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A recorded route and fixes, sent to the recorder, replay into the guidance. */
@RunWith(RobolectricTestRunner::class)
class NaviRecorderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun recordedRouteThenAFixOnItMoveTheCarAlongTheRoute() {
        val wrapper = NavigationWrapper_V2(app, null, false)
        val recorder = NaviRecorder(app, wrapper)
        val route = File(app.filesDir, "route.json").apply {
            writeText("""{"errorCode":0,"routes":[{"routeId":"7","distance":1113,"time":2,"points":[[39.9,116.4],[39.91,116.4]]}]}""")
        }
        send("route_data", route.path)
        assertEquals("7", wrapper.currentRoute.routeId)
        val before = wrapper.getRemainingDistance(-1)

        // The fix is written as longitude, then latitude, as the asserts below read it back;
        // 39.905 lies halfway between the route's two points at 39.9 and 39.91.
        send("point_data", "116.4,39.905")
        val car = wrapper.carPosition
        assertEquals(39.905, car.latitude, 1e-6)
        assertEquals(116.4, car.longitude, 1e-6)
        // Halfway along, the remaining distance should be about half its starting value, within 5
        // m; for example, 1113 m before gives about 556 m.
        assertEquals(before / 2.0, wrapper.getRemainingDistance(-1).toDouble(), 5.0)
        recorder.release()
    }

    private fun send(key: String, value: String) {
        // Sent as the shell sends it (adb): the recorder takes broadcasts only from holders of DUMP.
        shadowOf(app).grantPermissions(android.Manifest.permission.DUMP)
        app.sendBroadcast(Intent("com.hawaii.navi.record").putExtra(key, value))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
