/*
 * Runs the dynamic route updater on the main looper's clock, against a provider with a fixed
 * current route and an offered route that can change. The first poll, at 10 s, offers a route
 * whose original id is not the current one and yields null. A minute later, a route that replaces
 * route 11 is handed on as the same object. After stop, no further result arrives within two
 * minutes.
 */
package com.fenrano.api

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The dynamic route poll hands on only a route that replaces the one being driven. */
@RunWith(RobolectricTestRunner::class)
class NavDynamicUpdaterTest {
    /**
     * The route being driven, with id 11.
     */
    private val current = route("11")

    @Test
    fun dynamicRouteIsHandedOnOnlyWhenItReplacesTheCurrentRoute() {
        // Reassigned later; the provider returns whatever it holds at each poll.
        var offered = route("12", replaces = "99")
        val provider = object : RouteProvider {
            override fun getCurrentRoute() = current
            override fun getDynamicRoute() = offered
        }
        val results = mutableListOf<RouteInfo?>()
        val updater = NavDynamicUpdater()
        updater.start(provider, object : DynamicRouteResultListener {
            override fun onDynamicRouteResult(route: RouteInfo?, tag: String) { results += route }
        })
        // first poll after 10 s: a route for another original gives null
        poll(results, 1, Duration.ofSeconds(10))
        assertNull(results[0])
        // the next poll a minute later: a route replacing route 11 is handed on
        offered = route("13", replaces = "11")
        poll(results, 2, Duration.ofSeconds(60))
        assertSame(offered, results[1])
        updater.stop()
        // Two more minutes after stop add no result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        assertEquals(2, results.size)
    }

    /**
     * Advances the clock by wait, then idles the main looper for up to 5 s until the expected
     * number of results has arrived.
     */
    private fun poll(results: List<RouteInfo?>, count: Int, wait: Duration) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(wait)
        val deadline = System.currentTimeMillis() + 5_000
        while (results.size < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            looper.idle()
        }
        assertEquals(count, results.size)
    }

    /**
     * A route with the given id; when replaces is given, it goes into the dynamic info as the
     * original route id.
     */
    private fun route(id: String, replaces: String? = null) = RouteInfo(RouteInfo2().apply { routeId = id }).apply {
        if (replaces != null) {
            extendInfo = RouteInfo.ExtendInfo().apply { dynamicInfo = RouteInfo.DynamicInfo().apply { originalRouteId = replaces } }
        }
    }
}
