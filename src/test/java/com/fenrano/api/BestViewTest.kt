/*
 * Builds a best-view helper over a test map with a reflective overlay. The overlay records each
 * zoom level passed to onLevelChanged and returns the helper's own screen corners. The car is a
 * matched location on a route point. updateRouteWithMode then moves the map camera, which the
 * tests read back from the map. The cases cover framing the next turn, facing the heading without
 * a route, the fixed level near the start, and the JSON of view figures built from the same
 * overlay and route query.
 */
package com.fenrano.api

import android.app.Activity
import android.graphics.Point
import com.didi.map.outer.map.DidiMapExt
import com.didi.map.outer.model.LatLng
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The best view: the navigation camera that frames the car and the turn ahead, and the view figures sent with it. */
@RunWith(RobolectricTestRunner::class)
class BestViewTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val map = testMap(activity) as DidiMapExt
    private val route = route(LatLng(39.9000, 116.4000), LatLng(39.9050, 116.4100))
    /**
     * Every level the helper reports, in order; the last one is compared with the camera's zoom.
     */
    private val levels = mutableListOf<Float>()

    /** The car matched on the route's point at the index. */
    private fun car(index: Int) = MatchedLocation("", "", index, 0.0, route.routePoints[index], 0f, 5f, 10f, 0L, "test", route.routeId)

    /**
     * A valid attach result at the car's position and route index.
     */
    private fun attach(car: MatchedLocation) = NavigationAttachResult().apply {
        location = car.pos
        prePointIndex = car.coorIndex
        isValidAttach = true
    }

    private fun helper(car: MatchedLocation): Pair<BestViewHelper, NavRouteQuery> {
        val query = MapDisplayBubblesTest.query(route, car)
        // lateinit is needed because the overlay's corner callback refers to the helper, and the
        // helper is built from that overlay on the next lines.
        lateinit var helper: BestViewHelper
        val overlay = MapDisplayBubblesTest.overlay(map, mapOf(
            "onLevelChanged" to { args -> levels.add(args[0] as Float); null },
            "getScreenCorners" to { _ -> helper.screenCorners }))
        helper = BestViewHelper(overlay, query)
        // Zero margins on both views, so the whole map area counts as screen for onScreen below.
        helper.setMargin2D(0, 0, 0, 0)
        helper.setMargin3D(0, 0, 0, 0)
        return helper to query
    }

    /**
     * Both ranges are inclusive, so a point exactly on the edge counts as shown.
     */
    private fun onScreen(p: Point) = p.x in 0..map.width && p.y in 0..map.height

    @Test
    fun cameraFollowsTheCarAndZoomsOutJustEnoughToShowTheTurnAhead() {
        val car = car(3)
        val (helper, query) = helper(car)
        helper.updateRouteWithMode(true, attach(car), true, RouteInfo(route), null)

        val turn = query.currentIntersection!!.targetPos
        assertEquals(car.pos, map.cameraPosition.target)
        assertEquals(levels.last(), map.cameraPosition.zoom)
        assertTrue(onScreen(map.projection.toScreenLocation(turn)))
        // One level closer and the turn is off the screen.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(car.pos, map.cameraPosition.zoom + 1))
        assertFalse(onScreen(map.projection.toScreenLocation(turn)))
    }

    @Test
    fun withoutARouteTheCarFacesItsHeading() {
        val car = car(3)
        val (helper, _) = helper(car)
        helper.updateNullRoute(attach(car).apply { direction = 90f }, false)
        assertEquals(90f, map.carMarker.angle, 0.01f)
    }

    @Test
    fun nearTheStartTheStartViewKeepsItsOwnLevel() {
        val car = car(0)
        val (helper, _) = helper(car)
        helper.updateRouteWithMode(true, attach(car), true, RouteInfo(route), null)
        // A car at index 0 is at the start, where the level stays at 18 instead of being fitted to
        // the turn.
        assertEquals(18f, map.cameraPosition.zoom)
    }

    @Test
    fun viewFiguresTellTheTurnAheadAndHowFarTheRouteStaysInView() {
        val car = car(3)
        val (helper, query) = helper(car)
        helper.updateRouteWithMode(true, attach(car), true, RouteInfo(route), null)
        val overlay = MapDisplayBubblesTest.overlay(map, mapOf("getScreenCorners" to { _ -> helper.screenCorners }))

        val json = JSONObject(BestViewParamBuilder.buildBestViewParam(overlay, query, true, NaviParams(false), car))
        val toTurn = query.currentIntersection!!.distanceToNext
        assertEquals(toTurn, json.getDouble("nextTurnDist"), 0.001)
        assertEquals(0, json.getInt("trackingMode"))
        // The camera frames the route up to the turn (and the point past it); the route leaves the view there.
        assertTrue(json.getDouble("bestVisionDist") in (toTurn - 1)..(toTurn + 60))

        // An overlay that has no screen corners yields an empty JSON object.
        assertEquals("{}", BestViewParamBuilder.buildBestViewParam(MapDisplayBubblesTest.overlay(map), query, true, NaviParams(false), car))
    }
}
