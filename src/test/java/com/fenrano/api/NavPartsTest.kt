/*
 * Checks the navigation view's helpers against a test map, each built on an overlay proxy that
 * returns the map for getDidiMap and null otherwise. A straight five-point road along the equator
 * keeps the numbers simple. The driven trail is cut by distance, and events behind the car are
 * removed by segment and offset. An accident bubble is a clickable marker, and a route line grows
 * over a fixed animation time. The trail tracker keeps a bounded list, and the MJOBind engine
 * snaps a fix onto the road.
 */
package com.fenrano.api

import android.app.Activity
import android.os.Looper
import com.didi.map.base.TrafficEventRoutePoint
import com.didi.map.outer.map.DidiMap
import com.didi.map.outer.map.DidiMapExt
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The navigation view's helpers on a map: the driven trail, passed events, accident bubbles and growing routes. */
@RunWith(RobolectricTestRunner::class)
class NavPartsTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Every method but getDidiMap returns null, so only methods with object return types can be
     * called on it; passing null for map gives a view without a map.
     */
    private fun overlay(map: DidiMap?) = java.lang.reflect.Proxy.newProxyInstance(
        NavigationOverlay::class.java.classLoader, arrayOf(NavigationOverlay::class.java)
    ) { _, method, _ -> if (method.name == "getDidiMap") map else null } as NavigationOverlay

    /** A straight road east along the equator: 0.001 degrees of longitude is about 111 m. */
    private val road = (0..4).map { LatLng(0.0, it * 0.001) }

    /**
     * A polyline through the points, tagged with the route id.
     */
    private fun line(map: DidiMap, routeId: Long, points: List<LatLng>) =
        map.addPolyline(RoutePolylineOptions().apply { setPoints(points); setRouteId(routeId) })

    @Test
    fun trailIsTheRouteUpToTheCar() {
        // The length of one stretch of the road, about 111 m.
        val metres = GeoUtils.distanceBetween(road[0], road[1])
        // Halfway into the third stretch, without a car position the trail ends at that point.
        val part = RouteTrailDrawer.drivenPart(road, metres * 2.5, null)
        // At 2.5 stretches the trail holds the first three points and ends halfway along the third
        // stretch, at longitude 0.0025.
        assertEquals(road.subList(0, 3), part.subList(0, 3))
        assertEquals(0.0025, part[3].longitude, 1e-9)
        // With the car's position the trail ends there; past the route's end it is the whole route.
        val car = LatLng(0.00001, 0.0025)
        // With a car position, the trail's last point is that same object rather than a road
        // point.
        assertSame(car, RouteTrailDrawer.drivenPart(road, metres * 2.5, car).last())
        // Ten stretches exceed the road's four and give the whole road; a distance of zero gives
        // an empty trail even with a car.
        assertEquals(road, RouteTrailDrawer.drivenPart(road, metres * 10, null))
        assertTrue(RouteTrailDrawer.drivenPart(road, 0.0, car).isEmpty())
    }

    @Test
    fun passedEventsOfTheRouteLeaveTheMap() {
        val map = testMap(activity) as DidiMapExt
        fun event(id: Long, route: Long, index: Int, offset: Double) = TrafficEventRoutePoint().apply {
            eventId = id; routeId = route; coorIndex = index; shapeOffset = offset
        }
        // Events 1 to 3 sit on route 7, at segment 1 offset 50, segment 2 offset 10 and segment 2
        // offset 40; event 4 is on route 8.
        map.trafficEventRoutePointInfo.addAll(listOf(event(1, 7, 1, 50.0), event(2, 7, 2, 10.0), event(3, 7, 2, 40.0),
            event(4, 8, 0, 0.0)))
        // The car is on segment 2 at offset 20.
        val car = NavigationAttachResult().apply { isValidAttach = true; segmentIndex = 2; shapeOffset = 20.0 }
        val controller = RouteEventController(overlay(map), null)

        controller.onLocation(7, car.apply { isValidAttach = false })
        // An invalid attach removes nothing.
        assertEquals(4, map.trafficEventRoutePointInfo.size)
        controller.onLocation(7, car.apply { isValidAttach = true })
        // With a valid attach on route 7, event 1 (earlier segment) and event 2 (offset 10 < 20)
        // go; event 3 (offset 40) stays, and so does event 4 on route 8.
        assertEquals(listOf(3L, 4L), map.trafficEventRoutePointInfo.map { it.eventId })
    }

    @Test
    fun accidentBubbleStandsOnTheMapUntilRemoved() {
        val map = testMap(activity)
        val bubbles = AccidentBubbleManager(overlay(map))
        // Without a map, addBubble returns -1.
        assertEquals(-1L, AccidentBubbleManager(overlay(null)).addBubble("前方事故\n占用右侧车道", road[1], false, "", null))

        val id = bubbles.addBubble("前方事故\n占用右侧车道", road[1], false, "", null)
        val marker = map.markers.single()
        assertEquals(road[1], marker.position)
        // The day icon is kept so it can be compared after the update that passes true.
        val dayIcon = marker.icon
        var clicked = false
        // The click listener set for this id receives clicks on the marker.
        bubbles.setBubbleClickListener(id) { clicked = true; true }
        marker.onClickListener.onMarkerClick(marker)
        assertTrue(clicked)

        bubbles.updateBubble(id, "前方施工\n占用左侧车道", road[2], true, "", null)
        assertEquals(road[2], marker.position)
        // The update that passes true changes the icon object as well as the position.
        assertTrue(marker.icon !== dayIcon)
        bubbles.setVisible(false, id)
        assertFalse(marker.isVisible)
        // Bubbles count as visible from scale 15 up; 14 is below that.
        assertFalse(bubbles.isVisibleAtScale(14))
        assertTrue(bubbles.isVisibleAtScale(15))

        bubbles.removeBubble(id)
        // Removing id -1 has no effect and does not throw.
        bubbles.removeBubble(-1)
        assertTrue(map.markers.isEmpty())
    }

    @Test
    fun routeLineGrowsFromItsStartAndStopShowsItWhole() {
        val map = testMap(activity)
        val route = RouteInfo2().apply { routePoints.addAll(road) }
        val line = line(map, 7, road)
        val animations = AnimationController(overlay(map), null)

        animations.start(route, true, 2, line)
        // Started with 2, the line first shows only the first two points.
        assertEquals(road.subList(0, 2), line.points)
        // Once the animation time has passed on the main looper, the line holds the whole road.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AnimationController.DURATION_MS + 100))
        assertEquals(road, line.points)

        // Stopped halfway, the line is drawn whole; a hidden line is not animated.
        animations.start(route, true, 2, line)
        // updateRouteLayer moves the running animation from layer 7 to layer 9, so removing 7
        // leaves the line partial, and removing 9 draws it whole.
        animations.updateRouteLayer(7, 9)
        animations.removeRouteLayer(7)
        assertEquals(road.subList(0, 2), line.points)
        animations.removeRouteLayer(9)
        assertEquals(road, line.points)
        // Started with false, the line is whole at once.
        animations.start(route, false, 2, line)
        assertEquals(road, line.points)
    }

    @Test
    fun trailTrackerKeepsTheNewestDistinctFixes() {
        val tracker = TrailPointTracker()
        repeat(TrailPointTracker.MAX_POINTS + 5) { i ->
            val fix = NavigationAttachResult().apply { location = LatLng(0.0, i * 0.0001) }
            // Each fix is handed in twice, and the repeat is not kept.
            tracker.onLocation(fix)
            tracker.onLocation(fix)
        }
        val trail = tracker.trailPoints
        assertEquals(TrailPointTracker.MAX_POINTS, trail.size)
        // After MAX_POINTS + 5 distinct fixes the five oldest are dropped, so the trail starts at
        // the fix with i = 5, longitude 0.0005.
        assertEquals(5 * 0.0001, trail.first().longitude, 1e-12)
    }

    @Test
    fun mjoBinderSnapsFixesOntoTheSplineGivenAsMapPoints() {
        // The engine is created and then given the road as its route.
        val binder = BindEngine("MJOBind").apply { create(); setRoute(road) }
        val out = NavigationAttachResult()
        assertTrue(binder.bind(NavigationAttachResult().apply { location = LatLng(0.00005, 0.0025) }, out))
        assertTrue(out.isValidAttach)
        // A fix 0.00005 degrees north of longitude 0.0025 snaps onto segment 2 at latitude 0 and
        // keeps its longitude.
        assertEquals(2, out.segmentIndex)
        assertEquals(0.0, out.location.latitude, 1e-6)
        assertEquals(0.0025, out.location.longitude, 1e-6)
    }
}
