package com.fenrano.api.nav

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2
import com.didi.map.outer.map.DidiMap
import com.didi.map.outer.map.DidiMapExt
import com.fenrano.api.CameraBubbleInfo
import com.fenrano.api.CameraUpdateFactory
import com.fenrano.api.LocationPushHandler
import com.fenrano.api.NavRouteQuery
import com.fenrano.api.NavigationCameraDescriptor
import com.fenrano.api.NavigationView
import com.fenrano.api.RegulationEvent
import com.fenrano.api.RouteLine
import com.fenrano.api.maps.model.Poi
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.fenrano.api.maps.model.LatLng as PageLatLng

/** The navigation page draws through the engine's NavigationView: the route line, the car on it and the camera on the car. */
@RunWith(RobolectricTestRunner::class)
class NaviPageMapTest {
    @Test
    fun navigatingShowsTheRouteAndTheCarAndTheCameraFollowsIt() {
        val (engine, map) = openPage()
        val view = pageField(engine, NavigationWrapper_V2::class.java, "navigationView") as NavigationView
        assertTrue(view.didiMap === map)
        @Suppress("UNCHECKED_CAST")
        val lines = pageField(map, DidiMap::class.java, "routeLines") as List<RouteLine>
        val points = engine.currentRoute.points
        assertTrue(lines.any { it.isVisible && it.points.size == points.size && it.points.last() == points.last() })

        val p = drive(engine, points[points.size / 2])
        assertTrue(close(view.carPosition, p))
        assertTrue(close(map.cameraPosition.target, p))
    }

    /** In the heading-up mode (1) the best view frames the car and the turn ahead: the turn shows, one level closer it would not. */
    @Test
    fun headingUpModeFramesTheCarAndTheTurnAhead() {
        val (engine, map) = openPage(listOf(Poi("W", PageLatLng(39.9050, 116.4050), "w")))
        engine.navigationFlag.naviMode = 1
        val points = engine.currentRoute.points
        val p = drive(engine, points[points.size / 4])
        assertTrue(close(map.cameraPosition.target, p))
        val turn = (pageField(view(engine), NavigationView::class.java, "routeDataSource") as NavRouteQuery).currentIntersection!!.targetPos
        assertTrue(onScreen(map, turn))
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(p, map.cameraPosition.zoom + 1))
        assertFalse(onScreen(map, turn))
    }

    /** On a route with no turn the heading-up camera follows the car to the destination. */
    @Test
    fun headingUpCameraFollowsTheCarOnARouteWithNoTurn() {
        val (engine, map) = openPage()
        assertTrue(engine.currentRoute.segments.isEmpty())
        assertEquals(1, engine.navigationFlag.naviMode)
        for (p in engine.currentRoute.points.drop(1)) {
            drive(engine, p)
            assertTrue("car at $p off screen", onScreen(map, p))
        }
    }

    /** Cameras the guidance reports show as bubbles at their points on the page; the night switch redraws them dark. */
    @Test
    fun camerasOnTheRouteShowAsBubblesAndTurnDarkAtNight() {
        val (engine, map) = openPage()
        val points = engine.currentRoute.points
        drive(engine, points[1])
        val view = view(engine)
        val at = points[points.size / 2]
        (pageField(view, NavigationView::class.java, "navEventListener") as LocationPushHandler).onShowCamera("", arrayListOf(
            NavigationCameraDescriptor().apply { eyeType = 3; speed = 60; distance = 350; mapPoint = at }))
        val camera = { bubbles(map).first { it.position == at } }
        assertFalse((camera().getOverlayRect(0).resourcePaths as CameraBubbleInfo).isNight)

        view.setRouteNightMode(true)
        view.setRouteLayerDark(true)
        view.setNightModeAll(true)
        view.setRouteTextureDayNight(true)
        view.setNightMode(true)
        assertTrue((camera().getOverlayRect(0).resourcePaths as CameraBubbleInfo).isNight)
    }

    /** Traffic the engine reports along the route colours the route line on the page. */
    @Test
    fun trafficReportedAlongTheRouteColoursTheRouteLine() {
        val (engine, map) = openPage()
        drive(engine, engine.currentRoute.points[1])
        (pageField(view(engine), NavigationView::class.java, "navEventListener") as LocationPushHandler)
            .onTrafficLinesUpdate(arrayListOf(2, 1), arrayListOf(0, 1))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val lines = pageField(map, DidiMap::class.java, "routeLines") as List<RouteLine>
        assertTrue(lines.any { it.polylineOptions.colors?.get(0)?.contentEquals(intArrayOf(2, 1)) == true })
    }

    /** Hiding the page's overlay hides the route lines, and hiding the traffic layer takes the reason bubble off. */
    @Test
    fun hidingThePageHidesTheRouteAndTheReasonBubble() {
        val (engine, map) = openPage()
        val points = engine.currentRoute.points
        drive(engine, points[1])
        val view = view(engine)
        val at = points[points.size / 2]
        (pageField(view, NavigationView::class.java, "navEventListener") as LocationPushHandler)
            .onUnreasonableRoute(true, RegulationEvent(0, 1, at, 0, 7, at, "前方禁止左转"))
        assertTrue(bubbles(map).any { it.position == at && it.isVisible })

        view.setTrafficLayerVisible(false)
        assertFalse(bubbles(map).any { it.position == at && it.isVisible })
        view.setOverlayVisible(false)
        @Suppress("UNCHECKED_CAST")
        val lines = pageField(map, DidiMap::class.java, "routeLines") as List<RouteLine>
        assertTrue(lines.isNotEmpty() && lines.none { it.isVisible })
    }

    /** The page's guideline destination is marked with the engine's location marker at the route's end; the car drives on apart from it. */
    @Test
    fun guidelineDestinationIsMarkedApartFromTheCar() {
        val (engine, map) = openPage()
        val points = engine.currentRoute.points
        val p = drive(engine, points[points.size / 2])
        assertTrue(close(view(engine).carPosition, p))
        assertTrue(close((map as DidiMapExt).locationMarker.position, points.last()))
    }

    private fun view(engine: NavigationWrapper_V2) = pageField(engine, NavigationWrapper_V2::class.java, "navigationView") as NavigationView

    private fun bubbles(map: DidiMap) = (map as DidiMapExt).bubbleManager.bubbles

    private fun onScreen(map: DidiMap, p: LatLng) =
        map.projection.toScreenLocation(p).let { val pad = map.mapPadding
            it.x in pad.left..map.width - pad.right && it.y in pad.top..map.height - pad.bottom }

    private fun openPage(stopovers: List<Poi> = emptyList()) = openNaviPage(stopovers).let { it.engine to it.map }

    private fun close(a: LatLng?, b: LatLng) =
        a != null && Math.abs(a.latitude - b.latitude) < 1e-4 && Math.abs(a.longitude - b.longitude) < 1e-4
}
