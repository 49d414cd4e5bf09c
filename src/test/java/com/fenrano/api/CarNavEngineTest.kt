/*
 * Feeds position fixes into NaviManager along routes made by route and drive, then checks the
 * guidance it reports. A dynamic proxy records every MapListener call in calls as the method name
 * with its argument array, and the tests read the values back by name. Off-route reports go to
 * wayOuts through setNaviListener. The @Before hook creates the cache folder, installs the proxy
 * through init and sets the navigation flag, all before any test calls startNav. The @After hook
 * stops guidance so the next test starts with no route running.
 */
package com.fenrano.api

import com.didi.map.outer.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Proxy

/** Guidance through NaviManager and CarNavEngine along a route of the local route server. */
@RunWith(RobolectricTestRunner::class)
class CarNavEngineTest {
    private val a = LatLng(39.9000, 116.4000)
    /**
     * via lies about 0.55 km north and 0.5 km east of a, and b is 1.1 km due north of a, so
     * route(a, via, b) has one stopover between its ends.
     */
    private val via = LatLng(39.9050, 116.4060)
    private val b = LatLng(39.9100, 116.4000)

    /** Every call the engine makes on the map listener, by method name. */
    private val calls = mutableListOf<Pair<String, Array<Any?>>>()
    /**
     * Each entry is taken as one report of leaving the route.
     */
    private val wayOuts = mutableListOf<DistanceCalculator.RoadTypeInfo>()
    private lateinit var manager: NaviManager

    @Before
    fun startManager() {
        // The hawii/nv folder under the cache root is made before init, so it is already there
        // when the manager starts.
        File(StorageUtil.getCacheRoot(), "hawii/nv").mkdirs()
        // args is null for methods without parameters, so an empty array is stored in its place.
        val listener = Proxy.newProxyInstance(MapListener::class.java.classLoader, arrayOf(MapListener::class.java)) { _, m, args ->
            calls.add(m.name to (args ?: emptyArray()))
            // A proxy returning null from a method declared to return a primitive int would throw
            // on unboxing, so those get 0 and every other method gets null.
            if (m.returnType == Int::class.javaPrimitiveType) 0 else null
        } as MapListener
        manager = NaviManager()
        manager.init(object : NaviDependencies {
            override fun isAvailable() = true
            override fun getNavStrategy(): NavStrategy? = null
            override fun getMapListener() = listener
        }, RuntimeEnvironment.getApplication())
        manager.setNavigationFlag(NaviParams(false))
    }

    @After
    fun stop() {
        // The second test already calls stopNav itself, so this second stop must be harmless.
        manager.stopNav()
    }

    @Test
    fun guidanceAlongTheRouteCountsDownToArrival() {
        val route = route(a, via, b)
        manager.startNav(route, false)
        // The listener is set after startNav and before driving, so it hears every fix that drive
        // feeds.
        manager.setNaviListener { wayOuts.add(it) }
        drive(route.routePoints)

        val left = values("onUpdateRouteLeftDistance")
        // The first remaining distance must match the whole route length within 2, so the first
        // fix counts from the route's start.
        assertEquals(route.distance.toDouble(), left.first().toDouble(), 2.0)
        // zipWithNext pairs each value with the next one, so values may repeat but never rise:
        // 1200, 1150, 1150 passes, while 1150, 1160 fails.
        assertTrue(left.toString(), left.zipWithNext().all { (p, q) -> q <= p })
        // By the last fix the remaining distance has dropped to 30 or less.
        assertTrue(left.toString(), left.last() <= 30)
        // turns ahead are shown with the distance to them, then the destination (60)
        val icons = calls.filter { it.first == "onUpdateTurnIcon" }.map { it.second[1] as Int }
        assertTrue(icons.toString(), icons.any { it == 2 || it == 3 })
        assertEquals(60, icons.last())
        assertTrue(values("onUpdateTurnDistance").isNotEmpty())
        // the stopover is passed once, then the destination is reached once
        assertEquals(1, calls.count { it.first == "onPassPassed" })
        val arrived = calls.filter { it.first == "onArriveDestination" }
        assertEquals(1, arrived.size)
        // The first argument of the arrival is the route id, which ties the event to this route.
        assertEquals(route.routeId, arrived.single().second[0])
        // passedIndex starts at -1, becomes 0 at the stopover, and ends at 1 at the destination.
        assertEquals(1, route.passedIndex)
        // Driving exactly along the route never counts as leaving it.
        assertTrue(wayOuts.isEmpty())
    }

    @Test
    fun leavingTheRouteIsReportedOnceAndStopEndsGuidance() {
        val route = route(a, b)
        manager.startNav(route, false)
        manager.setNaviListener { wayOuts.add(it) }
        drive(route.routePoints.take(3))
        // Three route points are enough for the car to be attached before the off-route fixes
        // arrive.
        assertTrue(manager.getRouteById(route.routeId.toLong()).isAttached)
        // two fixes 1 km east of the route: one way-out, and no guidance while off it
        val before = values("onUpdateRouteLeftDistance").size
        drive(listOf(LatLng(39.9010, 116.4120), LatLng(39.9012, 116.4120)))
        // Two off-route fixes in a row give a single way-out report, not one report per fix.
        assertEquals(1, wayOuts.size)
        // No remaining-distance update arrives while the car is off the route.
        assertEquals(before, values("onUpdateRouteLeftDistance").size)
        // The map view still receives both fixes, each with a BindCarResult that is not attached.
        assertEquals(2, calls.count { it.first == "onUpdateMapView" && !(it.second[1] as BindCarResult).isAttached })

        manager.stopNav()
        val count = calls.size
        drive(route.routePoints)
        // After stopNav, driving the whole route adds no call at all.
        assertEquals(count, calls.size)
        assertTrue(calls.none { it.first == "onArriveDestination" })
    }

    @Test
    fun aChangedRouteKeepsTheDestinationsAheadAndIsFollowedToTheEnd() {
        val first = route(a, via, b)
        manager.startNav(first, false)
        // coorIdx is the index of the only stopover in routePoints, so take(stop + 1) drives up to
        // and including it.
        val stop = first.passPoints.single().coorIdx
        drive(first.routePoints.take(stop + 1))
        assertEquals(0, first.passedIndex)
        // from the stopover straight on to B: one destination left, none passed on the new route
        val second = route(via, b)
        manager.changeNavRoute(second)
        assertEquals(-1, second.passedIndex)
        // Clearing the log means the checks below see only the calls made for the new route.
        calls.clear()
        drive(second.routePoints)
        // Counting starts from the stopover, so the first remaining distance cannot be more than
        // the new route's length plus 2.
        assertTrue(values("onUpdateRouteLeftDistance").first() <= second.distance + 2)
        assertEquals(second.routeId, calls.single { it.first == "onArriveDestination" }.second[0])
        assertEquals(0, second.passedIndex)
    }

    /**
     * Takes the second argument of each call with the given name, read as an Int.
     */
    private fun values(name: String) = calls.filter { it.first == name }.map { it.second[1] as Int }
}
