/*
 * Drives FrameRateController by handing it frame times directly, and in the second test through
 * the shared FrameDispatcher's frame callback, read by reflection. A frame is 16 666 667 ns, about
 * one display frame at 60 Hz. The beat count shows which frames the controller passes on to its
 * HeartBeatListener.
 */
package com.fenrano.api

import android.view.Choreographer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The frame-rate controller beats on display frames, at rate 2 on every second one, and not while paused. */
@RunWith(RobolectricTestRunner::class)
class FrameRateControllerTest {

    @Test
    fun throttlesToTheRateAndStopsWhilePaused() {
        var beats = 0
        val controller = FrameRateController(HeartBeatListener { beats++ })
        val frame = 16_666_667L
        controller.onFrame(frame)
        assertEquals(0, beats) // not started

        controller.start(2)
        for (i in 2..7) controller.onFrame(i * frame)
        assertEquals(3, beats) // frames 2, 4, 6

        // After setRate(1), frames 8 and 9 both beat, taking the count from 3 to 5.
        controller.setRate(1)
        controller.onFrame(8 * frame)
        controller.onFrame(9 * frame)
        assertEquals(5, beats)

        // Frame 10 arrives while paused and brings no beat.
        controller.pause()
        controller.onFrame(10 * frame)
        assertEquals(5, beats)
        controller.resume(1)
        assertEquals(6, beats) // resume beats at once
        controller.stop()
    }

    @Test
    fun aControllerStoppedByItsOwnHeartbeatLeavesTheOthersBeating() {
        lateinit var first: FrameRateController
        // first stops itself inside its own heartbeat, in the middle of a dispatched frame, and
        // second must keep beating.
        first = FrameRateController(HeartBeatListener { first.stop() })
        var beats = 0
        val second = FrameRateController(HeartBeatListener { beats++ })
        first.start(1)
        second.start(1)
        // frameCallback is private, so reflection reads it and the test calls doFrame by hand, as
        // Choreographer would.
        val frame = FrameDispatcher::class.java.getDeclaredField("frameCallback").apply { isAccessible = true }
            .get(FrameDispatcher.getInstance()) as Choreographer.FrameCallback
        frame.doFrame(16_666_667L)
        frame.doFrame(33_333_334L)
        second.stop()
        assertTrue(beats > 0)
    }
}
