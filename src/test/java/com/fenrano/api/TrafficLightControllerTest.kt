/*
 * Feeds TrafficLightController with light events and records each (state, seconds) pair its
 * listener receives. showLight first writes a resource path into both traffic-light preference
 * files and initialises the resource manager chosen by night mode. It then sends an event carrying
 * an all-day light and polls the looper until the first state arrives. The tests expect state 1
 * with a countdown when the light shows, state 3 after a pass hide event, and no 3 after an
 * in-step update.
 */
package com.fenrano.api

import android.os.Looper
import com.didi.hawiinav.common.utils.TimeTips
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A traffic light on the route counts down its phase and tells the listener when it shows and hides. */
@RunWith(RobolectricTestRunner::class)
class TrafficLightControllerTest {

    /**
     * One phase runs from minute 0 to 1440, covering the whole day. Its 60 s cycle is split 25
     * green, 5 yellow and 30 red.
     */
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

    /** Shows the all-day light, whose images were downloaded before, and waits for its first state. */
    private fun showLight(states: MutableList<Pair<Int, Int>>): TrafficLightController {
        val app = RuntimeEnvironment.getApplication()
        // Both preference files get a res_path, so whichever manager night mode selects finds its
        // images already in place.
        for (prefs in listOf("didi-map-trafficlight", "didi-map-trafficlightV2")) {
            app.getSharedPreferences(prefs, 0).edit().putString("res_path", "/lights/").commit()
        }
        val resources = if (MapConfig.nightModeEnabled) TrafficLightResManager.getInstanceV2() else TrafficLightResManager.getInstance()
        resources.init(app, null)
        val controller = TrafficLightController(0)
        controller.setListener { state, info -> states.add(state to info.seconds) }
        controller.onLightEvent(TrafficLightEvent(allDayLight(), 1))
        var waited = 0
        // Polls for up to 3 s in 50 ms steps, idling the main looper on each pass, so a state
        // posted from other work can arrive.
        while (states.isEmpty() && waited < 3000) {
            Thread.sleep(50)
            waited += 50
            shadowOf(Looper.getMainLooper()).idle()
        }
        return controller
    }

    @Test
    fun lightShowsWithACountdownAndHidesWhenPassed() {
        val states = mutableListOf<Pair<Int, Int>>()
        val controller = showLight(states)
        try {
            val (shown, seconds) = states.first()
            assertEquals(1, shown)
            // The countdown must fall within 1..30, and 30 is the longest colour in the cycle.
            assertTrue("countdown $seconds", seconds in 1..30)

            // A hide event with no data and the Pass reason must produce state 3.
            controller.onLightEvent(TrafficLightEvent(null, 3)
                .setHideReason(TrafficLightCountdownData.TrafficLightHideReason.TrafficLightHideReason_Pass))
            assertEquals(3, states.last().first)
        } finally {
            // destroy is in finally so the controller is shut down even when an assertion fails.
            controller.destroy()
        }
    }

    @Test
    fun anUpdateWhosePhaseStartsWholeCyclesLaterKeepsTheLightShown() {
        val states = mutableListOf<Pair<Int, Int>>()
        val controller = showLight(states)
        try {
            assertEquals(1, states.first().first)

            // The same 60 s cycle, its first start about three cycles from now: the light runs in step.
            val shifted = allDayLight().apply {
                phases[0].endMinute = 25 * 60
                // Worked example: at secondsOfDay 36000 this gives (600 + 3) × 60 = 36180, which
                // is 180 s or three whole cycles later. The countdown position therefore stays the
                // same.
                phases[0].offset = (TimeTips().secondsOfDay / 60 + 3) * 60
            }
            controller.onLightEvent(TrafficLightEvent(shifted, 2))
            // No state 3 in the list means the update did not hide the light.
            assertFalse("states $states", states.any { it.first == 3 })
        } finally {
            controller.destroy()
        }
    }
}
