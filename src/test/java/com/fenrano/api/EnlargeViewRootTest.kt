/*
 * Runs EnlargeViewRoot on a MapRender built from the test application, with a 300 by 200 view
 * rectangle. State questions go through onRenderThread, which runs them on the root's render
 * thread so hasBubbles is read where it is changed. Frame requests are counted with renderRequests
 * while the main looper's clock moves ahead by 200 ms.
 */
package com.fenrano.api

import android.graphics.Rect
import android.os.Looper
import com.didi.hawaii.mapsdkv2.MapRender
import com.didi.map.outer.map.EnlargeOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/** The enlarged-junction view's render root queues its data on the render thread and asks for frames on its heartbeat. */
@RunWith(RobolectricTestRunner::class)
class EnlargeViewRootTest {

    /**
     * get waits at most 5 s and throws TimeoutException, so the test fails instead of hanging.
     */
    private fun <T> onRenderThread(root: EnlargeViewRoot, call: () -> T): T =
        root.submitTask(Callable { call() })!!.get(5, TimeUnit.SECONDS)

    @Test
    fun shownDataIsRenderedAndTheHeartbeatAsksForFrames() {
        val render = MapRender(RuntimeEnvironment.getApplication())
        val root = EnlargeViewRoot(render, null, EnlargeOption(Rect(0, 0, 300, 200), false))
        // addData returns true when it accepts the bytes under the key.
        assertTrue(root.addData("junction-1", byteArrayOf(1, 2, 3)))
        root.show("junction-1", true)
        assertTrue(onRenderThread(root) { root.hasBubbles() })

        val before = render.renderRequests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Moving the main looper 200 ms forward runs the heartbeat, which must raise the frame
        // request count.
        assertTrue(render.renderRequests > before)

        root.show("junction-1", false)
        assertFalse(onRenderThread(root) { root.hasBubbles() })
        root.removeData("junction-1")
        root.show("junction-1", true)
        // After removeData, showing the same key again draws no bubbles, because no data is left
        // for it.
        assertFalse(onRenderThread(root) { root.hasBubbles() })
    }

    @Test
    fun actionBubbleIsAPictureOfItsText() {
        val render = MapRender(RuntimeEnvironment.getApplication())
        val root = EnlargeViewRoot(render, null, EnlargeOption(Rect(0, 0, 300, 200), true))
        val image = root.getActionBubble("200 m", 0, 0)
        assertNotNull(image.bitmap)
        // An anchorX of 0.5 centres the picture horizontally on its point.
        assertEquals(0.5f, image.anchorX)
    }

    @Test
    fun afterDestroyNothingIsQueuedAndNoFrameAsked() {
        val render = MapRender(RuntimeEnvironment.getApplication())
        val root = EnlargeViewRoot(render, null, EnlargeOption(Rect(0, 0, 300, 200), false))
        // One empty task is run to completion on the render thread before onDestroy is called.
        onRenderThread(root) { true }
        root.onDestroy()
        // After onDestroy, postRenderEvent refuses the task by returning false.
        assertFalse(root.postRenderEvent(object : CanvasTask() {
            override fun run() {}
        }))
        val before = render.renderRequests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(before, render.renderRequests)
    }
}
