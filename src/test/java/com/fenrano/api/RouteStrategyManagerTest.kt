/*
 * Drives RouteStrategyManager's three traffic strategies with fakes, using the paused Robolectric
 * main looper as the clock. A dynamic proxy answers the NavRouteQuery calls. The fetcher logs each
 * searchTrafficData or buildTrafficRequest call in fetched and returns fixed data. The push
 * callback collects results, raw responses and timeouts. Tests move time forward with idleFor to
 * reach each scheduled tick, and awaitResults also sleeps between idles so work finishing off the
 * main thread can deliver.
 */
package com.fenrano.api

import android.os.Looper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.HashMap

/** The traffic strategies behind NavigationRouteSearcher: local pull, async refresh and timed polling. */
@RunWith(RobolectricTestRunner::class)
class RouteStrategyManagerTest {
    /**
     * A var so a test can change the id the proxy reports between starts. The local-pull test
     * shows that 0 leads to no fetch.
     */
    private var routeId = 42L
    /**
     * searchTrafficData appends under a lock on this list, and the tests read it under the same
     * lock.
     */
    private val fetched = mutableListOf<String>()
    private val results = mutableListOf<RouteResult?>()
    private val data = mutableListOf<ByteArray>()
    private var timeouts = 0
    /**
     * The async strategy reads routeCount 3000 as a 3 s expiry and overwrites it. The same object
     * is returned on every search, so the test can check identity and that rewrite.
     */
    private val result = RouteResult().apply { routeCount = 3000 }

    /** Answers only what the strategies ask: the current route id, no bind results, no forced regeneration. */
    private val query = Proxy.newProxyInstance(NavRouteQuery::class.java.classLoader, arrayOf(NavRouteQuery::class.java)) { _, method, _ ->
        when (method.name) {
            "getCurrentRouteId" -> routeId
            "getOtherRouteBindResults" -> HashMap<Long, BindCarResult>()
            "isForceRegen" -> false
            else -> null
        }
    } as NavRouteQuery
    /**
     * Search returns the shared result. The request bytes are just the order id, so polling for
     * route 42 hands on "42".
     */
    private val fetcher = object : RouteSearchSource.TrafficFetcher {
        override fun parseTrafficData(orderId: String, trafficData: ByteArray) = null
        override fun searchTrafficData(orderId: String, needUpdateSoundCockpit: Boolean, cached: HashMap<Long, BindCarResult>?, hasMJOEvent: Boolean): RouteResult {
            synchronized(fetched) { fetched += "search:$orderId" }
            return result
        }
        override fun buildTrafficRequest(orderId: String, isMainRouteId: Boolean, cached: HashMap<Long, BindCarResult>?, hasMJOEvent: Boolean): ByteArray {
            fetched += "build:$orderId"
            return orderId.toByteArray()
        }
    }
    private val manager = RouteStrategyManager(query, fetcher).apply {
        setCallback(object : TrafficStrategy.TrafficPushCallback {
            override fun onTrafficResult(routeResult: RouteResult?) { results += routeResult }
            override fun onTrafficData(requestTimeInMills: Long, response: ByteArray): Boolean { data += response; return true }
            override fun onTimeout() { timeouts++ }
        })
    }
    private val main = shadowOf(Looper.getMainLooper())

    /**
     * Waits until count results have arrived or 5 s have passed, then asserts the exact count, so
     * an extra result fails the test just as a missing one does.
     */
    private fun awaitResults(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (results.size < count && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(10)
        }
        assertEquals(count, results.size)
    }

    @Test
    fun asyncRefreshFetchesTrafficAndReschedulesAfterTheDefaultExpiry() {
        manager.startAsyncRequest(true)
        awaitResults(1)
        assertSame(result, results[0])
        assertEquals(listOf("search:42"), synchronized(fetched) { fetched.toList() })
        // A server expiry of 3 s is below the minimum: the next refresh comes after two minutes.
        assertEquals(RouteStrategyManager.DEFAULT_EXPIRE_TIME, result.routeCount)
        // One second short of the expiry there must still be only one fetch. The final second then
        // brings the second result.
        main.idleFor(Duration.ofMillis(RouteStrategyManager.DEFAULT_EXPIRE_TIME - 1000L))
        assertEquals(1, synchronized(fetched) { fetched.size })
        main.idleFor(Duration.ofMillis(1000))
        awaitResults(2)
        manager.stopAll()
    }

    @Test
    fun localPullWaitsOneIntervalAndSkipsAnUnsetRoute() {
        // With route id 0, a full 61 s interval passes and nothing is fetched.
        routeId = 0
        manager.startLocalRequest(false)
        main.idleFor(Duration.ofSeconds(61))
        assertTrue(fetched.isEmpty())
        routeId = 7
        manager.startLocalRequest(false)
        // The local pull waits one 60 s interval before its first fetch: nothing has happened at
        // 59 s, and route 7 is fetched at 60 s.
        main.idleFor(Duration.ofSeconds(59))
        assertTrue(fetched.isEmpty())
        main.idleFor(Duration.ofSeconds(1))
        awaitResults(1)
        assertEquals(listOf("search:7"), synchronized(fetched) { fetched.toList() })
    }

    @Test
    fun pollingHandsOnRequestBytesThenTimesOutOnceWithoutAFetch() {
        // After the first 1000 ms wait, the strategy builds the request for route 42 and passes
        // its bytes to onTrafficData.
        manager.startPolling(true, 1000, 0)
        main.idleFor(Duration.ofMillis(1000))
        assertArrayEquals("42".toByteArray(), data.single())
        // The first tick counts at once, so the fifteenth comes 14 s after the response.
        main.idleFor(Duration.ofSeconds(13))
        assertEquals(0, timeouts)
        main.idleFor(Duration.ofSeconds(1))
        assertEquals(1, timeouts)
        // Thirty more seconds bring no second timeout, so the timeout fires only once.
        main.idleFor(Duration.ofSeconds(30))
        assertEquals(1, timeouts)
    }
}
