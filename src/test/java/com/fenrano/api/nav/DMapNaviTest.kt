/*
 * Plans drive routes with DMapNavi against the local route server, then feeds GPS fixes straight
 * into the navigation engine to check the guidance callbacks. The @Before step sets the server
 * host property, and calculate() builds a DMapNavi with a Recorder listener, requests a route and
 * runs the main looper until success or failure arrives. engineOf() reaches the engine through
 * three private fields by reflection, so tests can call onLocationChanged directly. Recorder keeps
 * every callback in lists or counters, and its events list keeps waypoint and arrival in the order
 * they fired. Distances are checked with a haversine helper.
 */
package com.fenrano.api.nav

import android.os.Looper
import com.didi.hawiinav.outer.navigation.NaviWrapper
import com.fenrano.api.GpsLocation
import com.fenrano.api.maps.NavigationAdapter
import com.fenrano.api.maps.model.LatLng
import com.fenrano.api.nav.core.DIDINavigation
import com.fenrano.api.nav.enums.GpsType
import com.fenrano.api.nav.enums.NaviTTSType
import com.fenrano.api.nav.enums.PathPlanningStrategy
import com.fenrano.api.nav.model.DMapCalcRouteResult
import com.fenrano.api.nav.model.DMapLaneInfo
import com.fenrano.api.nav.model.DMapNaviCameraInfo
import com.fenrano.api.nav.model.DMapNaviCross
import com.fenrano.api.nav.model.DMapNaviLocation
import com.fenrano.api.nav.model.DMapServiceAreaInfo
import com.fenrano.api.nav.model.NaviCongestionInfo
import com.fenrano.api.nav.model.NaviInfo
import com.fenrano.api.nav.model.NaviPoi
import com.fenrano.api.stub.RouteServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** DMapNavi against the local route server and the navigation engine stand-in. */
@RunWith(RobolectricTestRunner::class)
class DMapNaviTest {
    /**
     * a and b share a longitude 0.01 degrees of latitude apart. via lies between them in latitude
     * but east of both, so any route through it bends.
     */
    private val a = LatLng(39.9000, 116.4000)
    private val via = LatLng(39.9050, 116.4060)
    private val b = LatLng(39.9100, 116.4000)

    @Before
    fun pointAtLocalServer() {
        // Runs before every test, so each DMapNavi built in calculate reads the host that
        // RouteServer.start() returns.
        System.setProperty("fenrano.navi.host", RouteServer.start())
    }

    @Test
    fun routeWithStopoverStartsAtAPassesTheStopoverAndEndsAtB() {
        val (_, rec) = calculate(a, b, listOf(via))
        val result = rec.success!!
        // Two alternatives come back, each with its own route id.
        assertEquals(2, result.naviPaths.size)
        assertEquals(2, result.routeId.size)
        for (path in result.naviPaths) {
            val coords = path.coordinateList
            assertNear(a, coords.first())
            assertNear(b, coords.last())
            // Each path must pass within 1 m of the stopover and list exactly one way point.
            assertTrue(coords.any { dist(it, via) < 1.0 })
            assertNear(via, path.wayPoi.single())
            // The haversine lengths of consecutive points must add up to the reported distance
            // within 1 m.
            val length = coords.zipWithNext { p, q -> dist(p, q) }.sum()
            assertEquals(length, path.distance.toDouble(), 1.0)
            // Going through via cannot be shorter than the two straight legs, less 1 m for
            // rounding.
            assertTrue(path.distance >= dist(a, via) + dist(via, b) - 1)
            // 36 km/h, whole minutes up
            assertEquals(ceil(path.distance / 10.0 / 60.0).toInt(), path.time)
        }
        // the straight route is the shorter one
        assertTrue(result.naviPaths[0].distance < result.naviPaths[1].distance)
    }

    @Test
    fun fixesAlongTheRouteRaiseGuidanceTextThenStopoverThenArrival() {
        val (navi, rec) = calculate(a, b, listOf(via))
        // Returns true here because a route was calculated, and the 1 is passed on unchanged to
        // onStartNavi.
        assertTrue(navi.startNavi(1))
        assertEquals(listOf(1), rec.started)
        val path = rec.success!!.naviPaths[0]
        val engine = engineOf(navi)
        // Feeds every coordinate of the first path in order as a fix, which carries the engine to
        // the stopover and then to the destination.
        for (p in path.coordinateList) {
            engine.onLocationChanged(fix(p), 0, "gps")
        }
        val types = rec.texts.map { it.first }
        assertEquals(NaviTTSType.NAVI_START_TEXT, types.first())
        assertTrue(rec.texts.any { it.first == NaviTTSType.NAVIINFO_TEXT && it.second.startsWith("前方") })
        assertEquals(NaviTTSType.NAVI_END_TEXT, types.last())
        assertEquals(listOf(1), rec.wayPoints)
        assertEquals(1, rec.arrived)
        // events records firing order, so the stopover must be reported before arrival.
        assertTrue(rec.events.indexOf("waypoint") < rec.events.indexOf("arrive"))
        // Remaining distance must never grow between updates. It must start within 60 of the full
        // path length and end at 30 or less.
        val left = rec.infos.map { it.pathRetainDistance }
        assertEquals(left.sortedDescending(), left)
        assertTrue(left.first() > path.distance - 60)
        assertTrue(left.last() <= 30)
        assertTrue(rec.locations.isNotEmpty())
        // after arrival, further fixes change nothing
        engine.onLocationChanged(fix(path.coordinateList.last()), 0, "gps")
        assertEquals(1, rec.arrived)
    }

    @Test
    fun theBigTurnIconIsTheLargeImage() {
        val (navi, rec) = calculate(a, b, listOf(via))
        assertTrue(navi.startNavi(1))
        // A single fix at the start already yields a NaviInfo carrying a turn icon, and both
        // bitmaps come from that same update.
        engineOf(navi).onLocationChanged(fix(a), 0, "gps")
        val info = rec.infos.first { it.iconBitmap != null }
        assertTrue(info.bigStateIcon.width > info.iconBitmap.width)
    }

    @Test
    fun leavingTheRouteRecalculatesFromTheCarAndGuidesAlongTheNewRoute() {
        val (navi, rec) = calculate(a, b, listOf(via))
        navi.startNavi(1)
        val engine = engineOf(navi)
        // Kept so the reroute can be detected by identity, because a new route object replaces
        // this one.
        val first = engine.currentRoute
        engine.onLocationChanged(fix(a), 0, "gps")
        // 0.003 degrees of longitude west of a, which is about 111320 * cos(39.9°) * 0.003 ≈ 256
        // m.
        val away = LatLng(a.latitude, a.longitude - 0.003)
        engine.onLocationChanged(fix(away), 0, "gps")
        // A second fix, farther off the route. After these two the engine has reported exactly one
        // yaw recalculation.
        engine.onLocationChanged(fix(LatLng(a.latitude, a.longitude - 0.004)), 0, "gps")
        assertEquals(1, rec.yaw)
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        // The new route arrives asynchronously, so this loop drains the main looper until
        // currentRoute changes or 10 s of wall time pass.
        while (engine.currentRoute === first && System.currentTimeMillis() < deadline) {
            looper.idle()
            Thread.sleep(10)
        }
        val rerouted = engine.currentRoute
        assertTrue(rerouted !== first)
        // The new route must start at the first off-route fix and still carry the one stopover.
        assertNear(away, LatLng(rerouted.points.first().latitude, rerouted.points.first().longitude))
        assertEquals(1, rerouted.passPoints.size)
        // Following the new route must reach the stopover and the destination once each, with no
        // further yaw.
        for (p in rerouted.points) {
            engine.onLocationChanged(fix(LatLng(p.latitude, p.longitude)), 0, "gps")
        }
        assertEquals(listOf(1), rec.wayPoints)
        assertEquals(1, rec.arrived)
        assertEquals(1, rec.yaw)
    }

    @Test
    fun selectedSecondRouteIsTheOneGuided() {
        val (navi, rec) = calculate(a, b, emptyList())
        // routeId[1] names the second alternative, and selecting it must make it the current
        // naviPath.
        val second = rec.success!!.routeId[1]
        assertTrue(navi.selectRouteId(second))
        assertEquals(second, navi.naviPath.routeId)
        navi.startNavi(1)
        // At the start, getRemainingDistance(-1) must equal the second path's full distance, which
        // shows the engine is guiding the selected route.
        assertEquals(rec.success!!.naviPaths[1].distance, engineOf(navi).getRemainingDistance(-1).toLong())
    }

    @Test
    fun noRouteBetweenTheSamePointsFailsWithTheServersCode() {
        // Origin equals destination, so the failure's errorDescription must carry the server code
        // as a string, and startNavi returns false.
        val (navi, rec) = calculate(a, a, emptyList())
        assertEquals("20003", rec.failure!!.errorDescription)
        assertEquals(null, rec.success)
        assertTrue(!navi.startNavi(1))
    }

    @Test
    fun serverRejectingTheRequestFailsAfterTheRetries() {
        // Latitude 95 is outside the valid range. With retries set, each wait pass advances the
        // looper clock by 5 s, so delayed retries get to run.
        val (_, rec) = calculate(LatLng(95.0, 116.4), b, emptyList(), retries = true)
        assertEquals("90001", rec.failure!!.errorDescription)
        assertEquals(null, rec.success)
    }

    /**
     * Names the stops A, B and via0, via1 and so on. It waits up to 10 s of wall time, and the
     * final assertTrue fails the test if neither callback arrived.
     */
    private fun calculate(from: LatLng, to: LatLng, ways: List<LatLng>, retries: Boolean = false): Pair<DMapNavi, Recorder> {
        val navi = DMapNavi(RuntimeEnvironment.getApplication(), null)
        val rec = Recorder()
        navi.addDMapNaviListener(rec)
        navi.calculateDriveRoute(
            NaviPoi("A", from, "a"), NaviPoi("B", to, "b"),
            ways.mapIndexed { i, p -> NaviPoi("via$i", p, "v$i") }, PathPlanningStrategy.DRIVING_DEFAULT
        )
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        while (rec.success == null && rec.failure == null && System.currentTimeMillis() < deadline) {
            if (retries) looper.idleFor(Duration.ofSeconds(5)) else looper.idle()
            Thread.sleep(10)
        }
        assertTrue(rec.success != null || rec.failure != null)
        return navi to rec
    }

    private fun engineOf(navi: DMapNavi): NaviWrapper {
        // These are private field names in the navigation classes, so renaming any of them breaks
        // every test that calls engineOf.
        val didi = field(navi, DMapNavi::class.java, "mOrderNavi") as DIDINavigation
        val adapter = field(didi, DIDINavigation::class.java, "mNavigationAdapter") as NavigationAdapter
        return field(adapter, NavigationAdapter::class.java, "navWrapper") as NaviWrapper
    }

    private fun field(o: Any, c: Class<*>, name: String): Any =
        c.getDeclaredField(name).apply { isAccessible = true }.get(o)!!

    /**
     * Each fix has accuracy 5, velocity 10 and the current time, so consecutive fixes carry rising
     * timestamps.
     */
    private fun fix(p: LatLng) = GpsLocation().apply {
        latitude = p.latitude
        longitude = p.longitude
        accuracy = 5f
        velocity = 10f
        time = System.currentTimeMillis()
    }

    private fun assertNear(expected: LatLng, actual: LatLng) {
        assertNotNull(actual)
        // Anything within 1 m counts as the same point.
        assertTrue("$actual far from $expected", dist(expected, actual) < 1.0)
    }

    private fun dist(p: LatLng, q: LatLng): Double {
        val la1 = Math.toRadians(p.latitude)
        val la2 = Math.toRadians(q.latitude)
        val dLat = la2 - la1
        val dLng = Math.toRadians(q.longitude - p.longitude)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(la1) * cos(la2) * sin(dLng / 2) * sin(dLng / 2)
        // Haversine distance on a sphere of radius 6378137 m. minOf(1.0, ...) keeps rounding from
        // pushing asin outside its domain.
        return 2 * 6378137.0 * asin(minOf(1.0, sqrt(h)))
    }

    /**
     * Appends every callback to a list or counter, so tests can check both how often callbacks
     * fired and in what order.
     */
    private class Recorder : DMapNaviListener {
        var success: DMapCalcRouteResult? = null
        var failure: DMapCalcRouteResult? = null
        val started = mutableListOf<Int>()
        val texts = mutableListOf<Pair<Int, String>>()
        val infos = mutableListOf<NaviInfo>()
        val wayPoints = mutableListOf<Int>()
        val locations = mutableListOf<DMapNaviLocation>()
        val events = mutableListOf<String>()
        var arrived = 0
        var yaw = 0

        override fun onCalculateRouteSuccess(result: DMapCalcRouteResult) { success = result }
        /**
         * Only the first failure is kept, so a later failure cannot overwrite the error code being
         * checked.
         */
        override fun onCalculateRouteFailure(result: DMapCalcRouteResult) { if (failure == null) failure = result }
        override fun onStartNavi(navigationType: Int) { started += navigationType }
        override fun onGetNavigationText(type: Int, quickGuideText: String, complexGuideUrl: String?) { texts += type to quickGuideText }
        override fun onNaviInfoUpdate(naviInfo: NaviInfo) { infos += naviInfo }
        override fun onArrivedWayPoint(wayPointIndex: Int) { wayPoints += wayPointIndex; events += "waypoint" }
        override fun onArriveDestination() { arrived++; events += "arrive" }
        override fun onLocationChange(location: DMapNaviLocation) { locations += location }
        override fun onReCalculateRouteForYaw() { yaw++ }
        /**
         * No test checks the remaining callbacks, and they do nothing.
         */
        override fun onStopNavi() {}
        override fun onShowCross(cross: DMapNaviCross?) {}
        override fun onHideCross() {}
        override fun onShowLaneInfo(laneInfo: DMapLaneInfo?) {}
        override fun onHideLaneInfo() {}
        override fun onTrafficStatusUpdate() {}
        override fun updateCameraInfo(size: Array<out DMapNaviCameraInfo>?) {}
        override fun updateIntervalCameraInfo(size: Array<out DMapNaviCameraInfo>?) {}
        override fun onServiceAreaUpdate(infos: Array<out DMapServiceAreaInfo>?) {}
        override fun onUpdateTmcStatus(congestionInfo: NaviCongestionInfo?) {}
        override fun onGpsSignalChanged(gpsSignalStrength: GpsType?) {}
        override fun onOperationStatus(opStatus: Boolean) {}
    }
}
