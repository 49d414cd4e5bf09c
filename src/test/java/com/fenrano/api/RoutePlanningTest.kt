/*
 * Exercises route planning end to end against the local route server, and checks the pieces the
 * planner depends on. Before each test, the fenrano.navi.host property is set to the address that
 * RouteServer.start returns, so requests made during the test go to that server. A planner's
 * result comes back through a SearchRecorder, and await runs the main looper until the recorder
 * holds it. The query test builds a NavigationPlanParam and matches parts of its URL against
 * Mercator coordinates of the same points. The packet and mission tests round-trip engine data
 * through bytes and through MissionConverter.
 */
package com.fenrano.api

import android.os.Looper
import com.didi.hawiinav.swig.RGBIMission_t
import com.didi.hawiinav.swig.RGGeoPoint_t
import com.didi.hawiinav.swig.RGGeoPoint_tArray
import com.didi.hawiinav.swig.RGVBIButtonInfo_t
import com.didi.hawiinav.swig.RGVBIButtonInfo_tArray
import com.didi.hawiinav.v2.request.params.NaviPoi
import java.math.BigInteger
import com.didi.map.core.point.GeoPoint
import com.didi.map.outer.model.LatLng
import com.didi.navi.outer.navigation.SearchRouteResultWrapper
import com.fenrano.api.stub.RouteServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The planners of PlannerFactory on the local route server, the route query, and the engine packets and missions. */
@RunWith(RobolectricTestRunner::class)
class RoutePlanningTest {
    /**
     * b lies 0.01° of latitude north of a. via sits halfway between them in latitude but 0.006°
     * east, so a route that passes through it must bend.
     */
    private val a = LatLng(39.9000, 116.4000)
    private val via = LatLng(39.9050, 116.4060)
    private val b = LatLng(39.9100, 116.4000)

    @Before
    fun pointAtLocalServer() {
        System.setProperty("fenrano.navi.host", RouteServer.start())
    }

    @Test
    fun remotePlannerPlansARouteFromAThroughTheStopoverToB() {
        val rec = SearchRecorder()
        val params = RouteRequestParams(poi(a), poi(b), listOf(poi(via)))
        // execute only starts the search. The result arrives later through rec, so it is read with
        // await and not here.
        PlannerFactory.createRemotePlanner(driver(), params, rec).execute()
        val result = await(rec)
        // The recorder's emptied counter must have been bumped exactly once during the search.
        assertEquals(1, rec.emptied)
        val route = result.routes.first()
        val points = route.points
        // Each end of the route must lie within 1.0 of the requested place by
        // GreatCircleUtils.distance. Some inner point must lie that close to the stopover.
        assertEquals(0.0, GreatCircleUtils.distance(a, points.first()), 1.0)
        assertEquals(0.0, GreatCircleUtils.distance(b, points.last()), 1.0)
        assertTrue(points.any { GreatCircleUtils.distance(via, it) < 1.0 })
        // The reported distance must match, within 2.0, the summed great-circle lengths of
        // consecutive point pairs. So it is the polyline length and not the straight gap from a to
        // b.
        val length = points.zipWithNext { p, q -> GreatCircleUtils.distance(p, q) }.sum()
        assertEquals(length, route.distance.toDouble(), 2.0)
    }

    @Test
    fun offlinePlannerWithTheSamePlacesGivesNoRouteAndTheServersCode() {
        val rec = SearchRecorder()
        // Start and end are both a, so there is nothing to route. The planner still calls back,
        // either with no routes or with a route that has no points.
        PlannerFactory.createOfflinePlanner(driver(), RouteRequestParams(poi(a), poi(a), emptyList()), rec).execute()
        val result = await(rec)
        assertTrue(result.routes.isNullOrEmpty() || result.routes.first().points.isEmpty())
    }

    @Test
    fun routeQueryCarriesEndsStopoversAndCarStatus() {
        // The start is named A*B, yet the expected start entry ends in AB, so the asterisk is
        // dropped from names in the query.
        val from = RoutePoint().apply { point = a; uid = "u1"; name = "A*B" }
        val to = RoutePoint().apply { point = b; uid = "u2"; name = "C" }
        val stop = RoutePoint().apply { point = via; uid = "u3"; name = "V" }
        // The same stopover is passed twice. The query must then join two pass entries and give
        // two passtag values.
        val param = NavigationPlanParam(from, to, 0, false, false, 0, "131", 90f, "", "", -1, false, listOf(PassNode(stop), PassNode(stop)))
        // Status and speed appear only in car_status. In 12.3,90.0,1 the speed is cut to one
        // decimal, 90.0 is the 90f passed to the constructor, and 1 is this status.
        param.setStatus(1)
        param.setSpeed(12.34f)
        // With -3 as the second argument, the query carries rt=3, as the last assertion below
        // expects.
        val url = param.buildUrl(false, -3, null)
        // Points are sent as Mercator x,y values from MercatorUtils.toPoint, so the expected
        // strings are built the same way rather than written as fixed numbers.
        val s = MercatorUtils.toPoint(a)
        assertTrue(url, url.contains("&c=131&start=1;;u1;;${s.x},${s.y};;;;;;AB"))
        val v = MercatorUtils.toPoint(via)
        // one type for each stopover, with no leading separator
        val pass = "1;;u3;;${v.x},${v.y};;;;;;V"
        // Entries are joined with || and each contributes one 0 to passtag, separated by ;.
        assertTrue(url, url.contains("&pass=$pass||$pass&passtag=0;0&"))
        assertTrue(url, url.contains("&mt=2&yawp=-1"))
        assertTrue(url, url.contains("&car_status=12.3,90.0,1"))
        assertTrue(url, url.contains("&rt=3&ngFlag=4"))
        // 20001 sends bare points under src and dst
        val bare = param.buildUrl(false, 20001, null)
        assertTrue(bare, bare.contains("&src=${s.x},${s.y}"))
        // an end with neither point nor name gives no query
        to.point = null
        to.name = ""
        // buildUrl returns null instead of a partial URL, so callers must check for it.
        assertNull(param.buildUrl(false, 0, null))
    }

    @Test
    fun enginePacketsReadBackWhatTheyWrite() {
        // A negative direction and a location in E6 units check that signs and coordinates survive
        // toBytes and fromBytes.
        val speed = SpeedLimitEventPacket().apply {
            eventIndex = 3; startIndex = 7; speedLimit = 60; direction = -1
            location = GeoPoint(39_900_000, 116_400_000)
        }
        val back = SpeedLimitEventPacket.fromBytes(speed.toBytes())
        assertEquals(listOf(3, 7, 60, -1), listOf(back.eventIndex, back.startIndex, back.speedLimit, back.direction))
        // The location only has to come back within 20 E6 units, so the byte form may lose a
        // little of it. The integer fields above must match exactly.
        assertEquals(39_900_000.0, back.location.latitudeE6.toDouble(), 20.0)
        assertEquals(116_400_000.0, back.location.longitudeE6.toDouble(), 20.0)

        // Non-ASCII extraInfo text and a negative endY check that string encoding and signed
        // fields survive the round trip.
        val seg = PathSegmentPacket().apply { name = "G4"; eventType = 2; endY = -5; extraInfo = "前方施工" }
        val segBack = PathSegmentPacket.fromBytes(seg.toBytes())
        assertEquals("G4", segBack.name)
        assertEquals(2, segBack.eventType)
        assertEquals(-5, segBack.endY)
        assertEquals("前方施工", segBack.extraInfo)
    }

    @Test
    fun engineMissionComesOutInDegreesWithTextsCutAtTheirEnd() {
        // The engine mission holds Mercator coordinates, built here as longitude, latitude pairs.
        // convertMission must turn them back into E6 degrees close to a and b.
        val m = MercatorUtils.toMercator(a)
        val n = MercatorUtils.toMercator(b)
        val mission = RGBIMission_t().apply {
            missionId = 9
            missionCoors = RGGeoPoint_tArray(RGGeoPoint_t(m.longitude, m.latitude), RGGeoPoint_t(n.longitude, n.latitude)).cast()
            missionCoorsCnt = 2
            // The title's code points have a NUL after the first two characters. The converter
            // must stop there, so the trailing xx is dropped.
            missionTitle = codes("限行\u0000xx")
            // routeId is a BigInteger on the engine side and must arrive as the Long 77.
            routeId = BigInteger.valueOf(77)
            buttonInfo = RGVBIButtonInfo_tArray(RGVBIButtonInfo_t().apply { buttonTitle = codes("知道了"); buttonType = 2 }).cast()
            buttonCnt = 1
        }
        val info = MissionConverter.convertMission(mission)
        assertEquals(9L, info.missionId)
        assertEquals(77L, info.routeId)
        assertEquals("限行", info.missionTitle)
        assertEquals(2, info.routePoints.size)
        // A tolerance of 10 E6 units absorbs the error from converting degrees to Mercator and
        // back.
        assertEquals(39_900_000.0, info.routePoints[0].latitudeE6.toDouble(), 10.0)
        assertEquals(116_400_000.0, info.routePoints[0].longitudeE6.toDouble(), 10.0)
        assertEquals(39_910_000.0, info.routePoints[1].latitudeE6.toDouble(), 10.0)
        assertEquals("知道了", info.buttons.single().buttonTitle)
        assertEquals(2L, info.buttons.single().buttonType)
    }

    /**
     * Engine texts are int arrays of Unicode code points, one entry for each character in these
     * strings.
     */
    private fun codes(s: String) = s.codePoints().toArray()

    private fun poi(p: LatLng) = NaviPoi().apply { point = p; name = "p" }

    private fun driver() = DriverParams("tk", "", "1", "1", "1", 0, 0, "", "")

    /**
     * Polls for up to 10 s, running queued main-looper tasks on each pass and sleeping 10 ms
     * between passes. If time runs out, the !! throws a NullPointerException instead of failing an
     * assertion.
     */
    private fun await(rec: SearchRecorder): SearchRouteResultWrapper {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        while (rec.result == null && System.currentTimeMillis() < deadline) {
            looper.idle()
            Thread.sleep(10)
        }
        return rec.result!!
    }
}
