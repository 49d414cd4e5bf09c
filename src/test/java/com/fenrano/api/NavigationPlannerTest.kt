/*
 * Points the planner at a local route server through a system property and builds driver orders
 * with DriverRouteParamReq's builder. Each order is wrapped in a Handler that supplies it as the
 * route parameter and keeps the raw reply bytes. plan() runs one searchRoute whose destination is
 * taken from the order, while the replan test calls requestRouteWithRetry directly. The asserts
 * check route ends, stopovers, distances, the server's error code, and the cases that give no
 * result.
 */
package com.fenrano.api

import com.didi.map.outer.model.LatLng
import com.fenrano.api.stub.RouteServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The driver's order route (protobuf request, route reply) planned by NavigationPlanner on the local route server. */
@RunWith(RobolectricTestRunner::class)
class NavigationPlannerTest {
    private val a = LatLng(39.9000, 116.4000)
    private val stop = LatLng(39.9050, 116.4060)
    private val b = LatLng(39.9100, 116.4000)

    @Before
    fun pointAtLocalServer() {
        // RouteServer.start() supplies the host, and every test reads it from this property, so it
        // is set before each test.
        System.setProperty("fenrano.navi.host", RouteServer.start())
    }

    @Test
    fun orderRouteRunsFromTheStartThroughTheStopoverToTheEnd() {
        val handler = Handler(order(b, listOf(stop)))
        val result = plan(handler, a)!!
        assertEquals(0, result.errorCode)
        // onRouteData stored the reply bytes, so the request really went out and came back.
        assertTrue(handler.data!!.isNotEmpty())
        assertEquals(2, result.routes.size)
        for (route in result.routes) {
            val points = route.points
            assertEquals(0.0, GreatCircleUtils.distance(a, points.first()), 2.0)
            assertEquals(0.0, GreatCircleUtils.distance(b, points.last()), 2.0)
            assertTrue(points.any { GreatCircleUtils.distance(stop, it) < 2.0 })
            val length = points.zipWithNext { p, q -> GreatCircleUtils.distance(p, q) }.sum()
            // A route's distance must match the summed great-circle lengths of its segments within
            // 3 m.
            assertEquals(length, route.distance.toDouble(), 3.0)
        }
    }

    @Test
    fun leavingTheRouteReplansFromTheCarToTheEnd() {
        val car = LatLng(39.9070, 116.4030)
        val planner = NavigationPlanner(null, true)
        planner.setRouteDownloader(Handler(order(b, emptyList())))
        val served = RouteInfo2().apply { routeId = "5"; end = RoutePoint().apply { point = b } }
        val fix = GpsLocation().apply { latitude = car.latitude; longitude = car.longitude; bearing = 90f; accuracy = 5f }
        // The car is off the served route; the new route must start at the car and still end at b.
        val result = planner.requestRouteWithRetry(1, served, served, 1, 5L, 0, fix, 0)!!
        assertEquals(0, result.errorCode)
        val points = result.routes.first().points
        assertEquals(0.0, GreatCircleUtils.distance(car, points.first()), 2.0)
        assertEquals(0.0, GreatCircleUtils.distance(b, points.last()), 2.0)
    }

    @Test
    fun samePlacesGiveTheServersCodeAndNoRoutes() {
        val result = plan(Handler(order(a, emptyList())), a)!!
        // Start and end are both a: the result carries the server's code 20003 and no routes.
        assertEquals(20003, result.errorCode)
        assertTrue(result.routes.isNullOrEmpty())
    }

    @Test
    fun aRejectedRequestOrAnOrderWithoutSourceGivesNoResult() {
        // A latitude of 95° is outside the valid range, the request is rejected, and plan returns
        // null.
        assertNull(plan(Handler(order(LatLng(95.0, 116.4), emptyList())), a))
        val unsent = Handler(order(b, emptyList(), source = 0))
        assertNull(plan(unsent, a))
        // With source 0 no reply came back, because data stayed null.
        assertNull(unsent.data)
    }

    private fun plan(handler: Handler, start: LatLng): RouteSearchResult? {
        val planner = NavigationPlanner(null, true)
        planner.setRouteDownloader(handler)
        // The destination comes from the order's toLocation, so it always matches what the handler
        // supplies.
        return planner.searchRoute(RuntimeEnvironment.getApplication(), start, handler.param.toLocation.let { LatLng(it.latitude, it.longitude) },
            0f, false, false, true, false, null, 0, 0f, "", 0, 0, null, 0L, false, 0, null, false)
    }

    private fun order(end: LatLng, stops: List<LatLng>, source: Int = 1): DriverRouteParamReq =
        DriverRouteParamReq.DriverRouteParamBuilder()
            .setOrderId("o1").setDriverId("7").setPassengerId("8").setTicket("tk").setSource(source)
            .setFromLocation(GpsLocation().apply { latitude = a.latitude; longitude = a.longitude })
            .setToLocation(GpsLocation().apply { latitude = end.latitude; longitude = end.longitude })
            .setWayPoints(stops.map { DriverRouteParamReq.WayPoint().apply { point = it } })
            .build()

    private class Handler(val param: DriverRouteParamReq) : RouteRequestHandler {
        var data: ByteArray? = null

        override fun onRouteData(data: ByteArray) { this.data = data }
        override fun getRouteParam() = param
    }
}
