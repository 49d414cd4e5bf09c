/*
 * Calls launchSafe on a bare ViewModel and idles the main looper so the launched blocks and their
 * onResult calls finish before the assertions run.
 */
package com.obnerel.cotto.biz.ext

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Every fetch of the weather view models rests on launchSafe: values and failures arrive as a Result. */
@RunWith(RobolectricTestRunner::class)
class LaunchSafeTest {
    private class Vm : ViewModel() {
        /**
         * Makes the protected onCleared callable from a test.
         */
        fun clear() = onCleared()
    }

    @Test
    fun valueAndFailureArriveAsResults() {
        val vm = Vm()
        val results = mutableListOf<Result<Int>>()
        vm.launchSafe(block = { 42 }, onResult = { results += it })
        // The thrown error arrives as a failed Result instead of propagating.
        vm.launchSafe(block = { error("no data") }, onResult = { results += it })
        // One idle runs both launches, and the index reads below expect them in launch order.
        ShadowLooper.idleMainLooper()
        assertEquals(42, results[0].getOrNull())
        assertEquals("no data", results[1].exceptionOrNull()?.message)
    }

    @Test
    fun cancelledWorkReportsNothing() {
        val vm = Vm()
        val gate = CompletableDeferred<Int>()
        val results = mutableListOf<Result<Int>>()
        // The block suspends on a gate that is never completed, so the job stays active until
        // cancelled.
        val job = vm.launchSafe(block = { gate.await() }, onResult = { results += it })
        ShadowLooper.idleMainLooper()
        job.cancel()
        ShadowLooper.idleMainLooper()
        // Cancellation is not delivered as a failed Result, or as any result.
        assertTrue(results.isEmpty())
    }
}
