/*
 * Runs the route searcher against a local route server whose host is set as a system property
 * before each test. Searches finish on other threads, so until() polls a done-check, idling the
 * main looper between real sleeps, for at most 10 s. Recorder collects begin, finish and
 * retry-failure callbacks. The tests cover the engine's route calculation through
 * NavigationAdapter, single searches, and retries.
 */
package com.fenrano.api

import android.os.Looper
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2
import com.didi.hawiinav.v2.request.params.NaviPoi
import com.didi.map.outer.model.LatLng
import com.didi.nav.sdk.common.navigation.ReqParam
import com.fenrano.api.maps.DiMap
import com.fenrano.api.maps.NavigationAdapter
import com.fenrano.api.nav.core.NavigationGlobalInfo
import com.fenrano.api.stub.RouteServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The route searcher on the local route server: the engine's route calculation through it, single searches and their retries. */
@RunWith(RobolectricTestRunner::class)
class NavigationRouteSearcherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val a = LatLng(39.9000, 116.4000)
    private val stop = LatLng(39.9050, 116.4060)
    private val b = LatLng(39.9100, 116.4000)
    /**
     * The shadow of the main looper, used to run posted callbacks and to advance looper time for
     * retry delays.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    @Before
    fun pointAtLocalServer() {
        System.setProperty("fenrano.navi.host", RouteServer.start())
    }

    @Test
    fun anOrderSourceRouteIsCalculatedByTheEngineThroughTheSearcher() {
        NavigationGlobalInfo.getInstance().setUserId("7")
        // An order with source 1 and id o1; the user id set above is the driver id the engine
        // sends.
        val adapter = NavigationAdapter(app, null as DiMap?, ReqParam.ReqParamBuilder().source(1).orderId("o1").build())
        val rec = SearchRecorder()
        adapter.searchNavigationRoute(poi(a), poi(b), listOf(poi(stop)), null,
            NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV, rec)
        until { rec.result != null }
        // The recorder should have been emptied exactly once before the result came in.
        assertEquals(1, rec.emptied)
        val routes = rec.result!!.routes
        assertTrue(routes.isNotEmpty())
        for (route in routes) {
            val points = route.points
            assertEquals(0.0, GreatCircleUtils.distance(a, points.first()), 2.0)
            assertTrue(points.any { GreatCircleUtils.distance(stop, it) < 2.0 })
            assertEquals(0.0, GreatCircleUtils.distance(b, points.last()), 2.0)
            assertEquals(points.zipWithNext { p, q -> GreatCircleUtils.distance(p, q) }.sum(), route.distance.toDouble(), 3.0)
        }
    }

    @Test
    fun aSingleSearchGivesTheServersCodeWithoutRoutesOrNoResultWhenTheServerRejectsIt() {
        val same = Recorder()
        // searchSingleRoute returns true when the search starts; the same start and end give
        // message "20003" with no routes.
        assertTrue(searcher(a, a).searchSingleRoute(same, a, a, 0f, false, false, true, true, null, 0, "car"))
        until { same.finished.isNotEmpty() }
        assertEquals(1, same.begun)
        assertEquals("20003", same.finished[0].second)
        assertTrue(same.finished[0].first.isNullOrEmpty())

        val rejected = Recorder()
        val searcher = searcher(LatLng(95.0, 116.4), b)
        searcher.searchSingleRoute(rejected, LatLng(95.0, 116.4), b, 0f, false, false, true, true, null, 0, "car")
        until { rejected.finished.isNotEmpty() }
        // A rejected request, at latitude 95°, finishes with null routes and message "-1".
        assertNull(rejected.finished[0].first)
        assertEquals("-1", rejected.finished[0].second)

        // A null start returns false without starting a search.
        assertTrue(!searcher.searchSingleRoute(rejected, null, b, 0f, false, false, true, true, null, 0, "car"))
    }

    @Test
    fun aFailedSearchIsRetriedUntilTheLimitButTheServersNoRouteIsNot() {
        val searcher = searcher(LatLng(95.0, 116.4), b)
        // A limit of 2 allows two retries after the first try.
        searcher.setRetryLimit(2)
        val failing = Recorder()
        searcher.searchRouteWithRetry(0, fix(LatLng(95.0, 116.4)), b, null, "car", failing)
        // retries = true advances looper time by 1 s each pass, so delayed retries come due.
        until(retries = true) { failing.retryFailed }
        // the first try and two retries; the last one is past the limit
        assertEquals(3, failing.finished.size)
        assertTrue(failing.finished.all { it.first == null })

        val noRoute = Recorder()
        searcher(a, a).searchRouteWithRetry(0, fix(a), a, null, "car", noRoute)
        until { noRoute.finished.isNotEmpty() }
        // After the finish, 30 s of looper time, a real pause for other threads, and another idle
        // give any retry a chance to show up; there must still be just one finish.
        looper.idleFor(Duration.ofSeconds(30))
        Thread.sleep(200)
        looper.idle()
        assertEquals(1, noRoute.finished.size)
        assertEquals("20003", noRoute.finished[0].second)
    }

    /** A searcher as the engine holds it, for an order from one place to another. */
    private fun searcher(from: LatLng, to: LatLng): NavigationRouteSearcher {
        val wrapper = NavigationWrapper_V2(app, null, false)
        // The searcher gets its own wrapper, and a NavigationManager over it, plus a downloader
        // holding a fixed order.
        return NavigationRouteSearcher(wrapper, NavigationManager(app, wrapper)).apply { setRouteDownloader(Handler(fix(from), fix(to))) }
    }

    /**
     * Polls up to 10 s of real time: each pass idles or advances the looper, then sleeps 10 ms so
     * background threads can progress. It asserts done() at the end, so a timeout fails the test.
     */
    private fun until(retries: Boolean = false, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            if (retries) looper.idleFor(Duration.ofSeconds(1)) else looper.idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun poi(p: LatLng) = NaviPoi().apply { point = p; name = "p" }

    private fun fix(p: LatLng) = GpsLocation().apply { latitude = p.latitude; longitude = p.longitude; accuracy = 5f }

    /**
     * Returns the same order for every request, from one fix to another, with source 1.
     */
    private class Handler(val from: GpsLocation, val to: GpsLocation) : RouteRequestHandler {
        override fun onRouteData(data: ByteArray) {}
        override fun getRouteParam(): DriverRouteParamReq = DriverRouteParamReq.DriverRouteParamBuilder()
            .setOrderId("o1").setDriverId("7").setTicket("tk").setSource(1).setFromLocation(from).setToLocation(to).build()
    }

    private class Recorder : Navigation.SearchRouteCallback {
        var begun = 0
        /**
         * Each finish as a pair of its route list, which may be null, and its message.
         */
        val finished = mutableListOf<Pair<ArrayList<NaviRoute>?, String>>()
        var retryFailed = false

        override fun onBeginToSearch() { begun++ }
        override fun onFinishToSearch(routes: ArrayList<NaviRoute>?, message: String, config: Navigation.Config2?) { finished.add(routes to message) }
        override fun onRetryFail() { retryFailed = true }
    }
}
