/*
 * Drives RouteRequester.requestRoute with OrderContext objects and records what comes back through
 * Navigation.SearchRouteCallback. request blocks on the recorder's latch for up to 10 s, and only
 * onFinishToSearch releases it, so every path under test must end in that call. The begun counter
 * shows whether the search was started before it failed. With no token it fails before starting.
 * With a bad latitude it fails after starting, and the server's status becomes the message.
 */
package com.fenrano.api

import com.fenrano.api.stub.RouteServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The order route request (protobuf over HTTP) against the local route server. */
@RunWith(RobolectricTestRunner::class)
class RouteRequesterTest {
    @Before
    fun pointAtLocalServer() {
        System.setProperty("fenrano.navi.host", RouteServer.start())
    }

    @Test
    fun orderRouteRunsFromThePickupToTheDestination() {
        val rec = request(order(39.90f, 116.40f, 39.91f, 116.41f, "tk"))
        assertEquals(1, rec.begun)
        val route = rec.routes!!.single()
        val points = route.points
        // The float inputs such as 39.90f differ from the doubles by less than 1e-5, so the
        // route's ends must match the order's places to that tolerance.
        assertEquals(39.90, points.first().latitude, 1e-5)
        assertEquals(116.40, points.first().longitude, 1e-5)
        assertEquals(39.91, points.last().latitude, 1e-5)
        assertEquals(116.41, points.last().longitude, 1e-5)
        val length = points.zipWithNext { p, q -> GreatCircleUtils.distance(p, q) }.sum()
        assertEquals(length, route.distance.toDouble(), 2.0)
        // time is the distance divided by 10 and by 60, rounded up. For a distance of 1400,
        // ceil(1400 / 600) = ceil(2.33) = 3.
        assertEquals(Math.ceil(route.distance / 10.0 / 60.0).toInt(), route.time)
        assertEquals("", rec.message)
    }

    @Test
    fun orderWithoutTokenOrWithABadPlaceFails() {
        // With an empty token the request data is never built. The callback arrives with null
        // routes and this message, and onBeginToSearch is never called.
        val noToken = request(order(39.90f, 116.40f, 39.91f, 116.41f, ""))
        assertEquals(0, noToken.begun)
        assertNull(noToken.routes)
        assertEquals("getReqData return null", noToken.message)

        // A latitude of 95 is outside -90..90, yet the request is still sent (begun is 1). The
        // server's 400 comes back as the message.
        val rejected = request(order(95f, 116.40f, 39.91f, 116.41f, "tk"))
        assertEquals(1, rejected.begun)
        assertNull(rejected.routes)
        assertEquals("400", rejected.message)
    }

    @Test
    fun samePlacesGiveNoRoutePointsAndTheServersCode() {
        // With equal ends the server still returns one route, but it has no points. Its code can
        // only be read from the wrapped RouteInfo2.
        val rec = request(order(39.90f, 116.40f, 39.90f, 116.40f, "tk"))
        val route = rec.routes!!.single()
        assertTrue(route.points.isEmpty())
        assertEquals(20003, (route as RouteInfo).let { routeInfo2(it).ret_code })
    }

    /**
     * Reads RouteInfo's private route field by reflection, so renaming that field breaks this
     * helper.
     */
    private fun routeInfo2(r: RouteInfo): RouteInfo2 =
        RouteInfo::class.java.getDeclaredField("route").apply { isAccessible = true }.get(r) as RouteInfo2

    private fun place(lat: Float, lng: Float, name: String) = OrderContext.PlaceInfo().apply {
        setLat(lat)
        setLng(lng)
        setName(name)
    }

    private fun order(la1: Float, lo1: Float, la2: Float, lo2: Float, token: String) =
        OrderContext.OrderContextBuilder()
            .setFromPlace(place(la1, lo1, "A"))
            .setToPlace(place(la2, lo2, "B"))
            .setOrderId("o1")
            .setToken(token)
            .build()

    /**
     * Assertions run only after onFinishToSearch. If 10 s pass with no callback, the assertTrue
     * fails the test.
     */
    private fun request(ctx: OrderContext): Recorder {
        val rec = Recorder()
        RouteRequester.requestRoute(ctx, rec)
        assertTrue(rec.done.await(10, TimeUnit.SECONDS))
        return rec
    }

    /**
     * routes and message stay null until onFinishToSearch sets them, so null routes after the wait
     * means the callback itself passed null.
     */
    private class Recorder : Navigation.SearchRouteCallback {
        val done = CountDownLatch(1)
        var begun = 0
        var routes: ArrayList<NaviRoute>? = null
        var message: String? = null

        override fun onBeginToSearch() { begun++ }
        override fun onFinishToSearch(routes: ArrayList<NaviRoute>?, message: String, config: Navigation.Config2?) {
            this.routes = routes
            this.message = message
            done.countDown()
        }
    }
}
