/*
 * Posts a delayed task under a what code, removes it by that code, and advances the dispatcher's
 * looper past the delay to show the task never runs. stop in finally ends the thread even when the
 * assert fails.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

/** The location SDK's task dispatcher thread. */
@RunWith(RobolectricTestRunner::class)
class DLocationThreadDispatcherTest {

    @Test
    fun aDelayedTaskRemovedByItsWhatDoesNotRun() {
        val dispatcher = DLocationThreadDispatcher("DispatcherTest")
        val ran = AtomicBoolean(false)
        try {
            dispatcher.postDelayed(200, Runnable { ran.set(true) }, 300)
            dispatcher.removeCallbacks(200)
            shadowOf(dispatcher.looper).idleFor(Duration.ofSeconds(1))
            assertFalse(ran.get())
        } finally {
            dispatcher.stop()
        }
    }
}
