/*
 * Checks the map render host on a real render object, with the base map view captured from the
 * factory. Frames reach frame listeners and a render profile. The main-looper heartbeat asks the
 * render for frames only between start and stop. Whether setFps takes effect depends on the fps
 * mode. Overlays are registered and removed on the render thread. After destroy the host refuses
 * further work and the base map is torn down. Render-thread effects are checked only after drain,
 * which waits on a queued callable.
 */
package com.fenrano.api

import android.os.Looper
import com.didi.hawaii.mapsdkv2.MapRender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/** The map's render root: frames for its listeners on the heartbeat, overlays added and removed on the render thread, and its end. */
@RunWith(RobolectricTestRunner::class)
class MapRenderHostTest {

    /**
     * Both are set by newHost; base is captured when the host asks its factory for the map view.
     */
    private lateinit var render: MapRender
    private lateinit var base: BaseMapView

    private fun newHost(): MapRenderHost {
        render = MapRender(RuntimeEnvironment.getApplication())
        val host = MapRenderHost(render, BaseMapFactory { BaseMapView().also { base = it } }, null, null, false)
        // Waits for the host's start-up work on the render thread before the test uses the host.
        drain(host)
        return host
    }

    /** Waits until the render thread has run everything queued so far. */
    private fun drain(host: MapRenderHost) {
        // A callable queued behind all earlier work, so its result arrives only after that work
        // has run; submit returns null after destroy, so this cannot be used then.
        host.submit(Callable { 0 })!!.get(5, TimeUnit.SECONDS)
    }

    private fun heat(host: MapRenderHost) = HeatMapOverlay(host, HeatMapOverlay.HeatMapOptions().apply {
        radius = 20
        points = emptyList()
    })

    /**
     * Advances the main looper's clock, running whatever the heartbeat posts in that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun framesReachTheListenersAndTheHeartbeatAsksForThemWhileStarted() {
        val host = newHost()
        val events = mutableListOf<String>()
        host.addFrameListener(object : FrameListener {
            override fun onFrameBefore() {
                events.add("before")
            }

            override fun onFrameFinish(redrawn: Boolean) {
                events.add("finish $redrawn")
            }
        })
        drain(host)
        assertTrue(host.renderFrame()) // the map mode and resources changed the canvas
        // Nothing has changed since, so the next frame reports no redraw; the listener saw a
        // before and a finish for each frame, in order.
        assertFalse(host.renderFrame())
        assertEquals(listOf("before", "finish true", "before", "finish false"), events)

        var requests = render.renderRequests
        // The heartbeat on the main looper raises the render's request count within 100 ms.
        idle(100)
        assertTrue(render.renderRequests > requests)

        // After onStop no request is made over 100 ms; onStart resumes them.
        host.onStop()
        requests = render.renderRequests
        idle(100)
        assertEquals(requests, render.renderRequests)
        host.onStart()
        idle(100)
        assertTrue(render.renderRequests > requests)

        val slow = mutableListOf<Long>()
        var frames = 0
        host.setRenderProfile(object : RenderProfile {
            override fun getFrameTimeThreshold() = 0
            override fun onFrame(total: Long, dispatchTime: Long, timeAfter: Long) {
                frames++
            }

            override fun onSlowFrame(total: Long, dispatchTime: Long, timeAfter: Long) {
                slow.add(total)
            }
        })
        host.renderFrame()
        // Each rendered frame is reported to the profile once.
        assertEquals(1, frames)
        assertTrue(slow.isEmpty()) // under the default 100 ms
    }

    @Test
    fun fpsFollowsSetFpsOnlyInTheChangeableMode() {
        val host = newHost()
        host.setFps(2)
        assertEquals(2, host.fps)
        // Mode 1 ignores setFps, so fps stays at the 2 set under the default mode.
        host.setFpsMode(1)
        host.setFps(3)
        assertEquals(2, host.fps)
    }

    @Test
    fun overlaysAreRegisteredOnTheRenderThreadAndRemovedAgain() {
        val host = newHost()
        val overlay = heat(host)
        assertTrue(host.addChild(overlay))
        assertFalse(host.addChild(overlay)) // already on the map
        drain(host)
        // The display id is assigned on the render thread, so it is read only after the drain.
        val id = overlay.mDisplayId
        assertTrue(id >= 0)
        assertSame(overlay, host.getDisplayChild(id))

        // Removal is accepted at once, the id lookup clears after the drain, and a second removal
        // is refused.
        assertTrue(host.removeChild(overlay))
        drain(host)
        assertNull(host.getDisplayChild(id))
        assertFalse(host.removeChild(overlay))
    }

    /**
     * Adding a second heat-map overlay detaches the first: its parent clears, it leaves the
     * snapshot, and the second is found by its own id.
     */
    @Test
    fun aSingleInstanceOverlayReplacesTheOneOfItsClass() {
        val host = newHost()
        val first = heat(host)
        val second = heat(host)
        host.addChild(first)
        drain(host)
        host.addChild(second)
        drain(host)
        assertNull(first.parent)
        assertSame(host, second.parent)
        val children = host.snapshotChildren().toList()
        assertFalse(children.contains(first))
        assertTrue(children.contains(second))
        assertSame(second, host.getDisplayChild(second.mDisplayId))
    }

    @Test
    fun afterDestroyNothingIsTakenAndTheMapIsTornDown() {
        val host = newHost()
        host.destroy()
        // After destroy, addChild and post return false and submit returns null.
        assertFalse(host.addChild(heat(host)))
        assertFalse(host.post(object : CanvasTask() {
            override fun run() {}
        }))
        assertNull(host.submit(Callable { 0 }))
        // The base map's teardown is not immediate, so the test polls for up to 5 s.
        val end = System.currentTimeMillis() + 5000
        while (!base.isDestroyed && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(base.isDestroyed)
    }
}
