package com.fenrano.api

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A traffic light on the route counts down its phase and tells the listener when it shows and hides. */
@RunWith(RobolectricTestRunner::class)
class TrafficLightControllerTest {

    private fun allDayLight() = TrafficLightCountdownData().apply {
        version = "2.0"
        position = com.didi.map.outer.model.LatLng(39.9, 116.4)
        phases = listOf(TrafficLightCountdownData.TrafficLightsPhase().apply {
            startMinute = 0
            endMinute = 24 * 60
            cycle = 60
            greenDuration = 25
            yellowDuration = 5
            redDuration = 30
        })
    }

    @Test
    fun lightShowsWithACountdownAndHidesWhenPassed() {
        // The light's images have been downloaded before.
        val app = RuntimeEnvironment.getApplication()
        for (prefs in listOf("didi-map-trafficlight", "didi-map-trafficlightV2")) {
            app.getSharedPreferences(prefs, 0).edit().putString("res_path", "/lights/").commit()
        }
        val resources = if (MapConfig.nightModeEnabled) TrafficLightResManager.getInstanceV2() else TrafficLightResManager.getInstance()
        resources.init(app, null)
        val states = mutableListOf<Pair<Int, Int>>()
        val controller = TrafficLightController(0)
        controller.setListener { state, info -> states.add(state to info.seconds) }
        try {
            controller.onLightEvent(TrafficLightEvent(allDayLight(), 1))
            var waited = 0
            while (states.isEmpty() && waited < 3000) {
                Thread.sleep(50)
                waited += 50
                shadowOf(Looper.getMainLooper()).idle()
            }
            val (shown, seconds) = states.first()
            assertEquals(1, shown)
            assertTrue("countdown $seconds", seconds in 1..30)

            controller.onLightEvent(TrafficLightEvent(null, 3)
                .setHideReason(TrafficLightCountdownData.TrafficLightHideReason.TrafficLightHideReason_Pass))
            assertEquals(3, states.last().first)
        } finally {
            controller.destroy()
        }
    }
}
