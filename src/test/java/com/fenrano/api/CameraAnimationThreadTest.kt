/*
 * A provider holds one camera that it hands out once, after which it reports nothing new. The
 * executor records each camera it runs and ends the animation at once. The listener records
 * finished cameras. Both records are blocking queues, so the test thread waits up to 2 s for the
 * camera loop running on its own thread. stopAnimating in finally stops the loop even after a
 * failed assert.
 */
package com.fenrano.api

import com.didi.map.outer.model.LatLng
import com.didi.navi.core.auto.MapAutoCameraDescriptor
import com.didi.navi.core.auto.OnMapAutoCameraExecutor
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/** The navigation camera loop hands each new camera of a ready provider to the map's executor. */
@RunWith(RobolectricTestRunner::class)
class CameraAnimationThreadTest {

    @Test
    fun newCameraOfAReadyProviderIsExecutedAndReportedWhenDone() {
        val camera = MapAutoCameraDescriptor().apply { center = LatLng(39.9, 116.4); index = 0 }
        var pending: MapAutoCameraDescriptor? = camera
        val provider = object : CameraProvider {
            override fun isReady() = true
            override fun hasNewCamera() = pending != null
            // Both getters return pending and clear it, so whichever one the loop calls first gets
            // the camera, and the camera cannot be run twice.
            override fun getCamera() = pending.also { pending = null }
            override fun getNewCamera() = pending.also { pending = null }
        }
        val executed = ArrayBlockingQueue<MapAutoCameraDescriptor>(4)
        val finished = ArrayBlockingQueue<MapAutoCameraDescriptor>(4)
        val executor = object : OnMapAutoCameraExecutor {
            override fun executeAction(c: MapAutoCameraDescriptor, l: MarkerAnimation.AnimationListener) {
                executed.add(c)
                // Calling onAnimationEnd at once stands in for an animation that has finished.
                l.onAnimationEnd()
            }
            override fun getContextParam() = MapAutoCameraDescriptor()
        }
        val listener = object : CameraListener {
            override fun onMoveEnd(c: MapAutoCameraDescriptor) {}
            override fun onFinish(c: MapAutoCameraDescriptor) { finished.add(c) }
        }
        val thread = CameraAnimationThread(executor, provider, listener)
        try {
            assertSame(camera, executed.poll(2, TimeUnit.SECONDS))
            assertSame(camera, finished.poll(2, TimeUnit.SECONDS))
            // endTime is set by the time the camera is reported finished.
            assertTrue(camera.endTime > 0)
        } finally {
            thread.stopAnimating()
        }
    }
}
