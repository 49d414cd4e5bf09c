/*
 * Works with the shared GuideLineManager singleton on a test map. Each test switches the line on,
 * attaches a destination, sets a car marker as the position provider, and redraws by invalidating
 * and idling the main looper. The map's canvas then holds the line as its single route. The
 * manager and the NavigationGlobal switch are both shared, so each test detaches and switches the
 * line off in finally.
 */
package com.fenrano.api

import android.os.Looper
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The guide line runs from the car to the destination on the map and follows the car. */
@RunWith(RobolectricTestRunner::class)
class GuideLineManagerTest {

    @Test
    fun guideLineJoinsCarAndDestinationAndFollowsTheCar() {
        val map = testMap()
        val end = LatLng(39.95, 116.45)
        val car = map.addMarker(MapMarkerOptions(LatLng(39.90, 116.40)))
        NavigationGlobal.setGuideLineOpen(true)
        val manager = GuideLineManager.getInstance()
        manager.attach(map, end, NaviParams(false).apply { guideLevel = 1 })
        manager.setPositionProvider(car)
        try {
            map.invalidate()
            shadowOf(Looper.getMainLooper()).idle()
            // The line has exactly two points: the car's position first, then the destination.
            assertEquals(listOf(car.position, end), map.canvas.routes.single().points.toList())

            Thread.sleep(30)
            // Moving the marker and idling the looper, with no invalidate, is enough to redraw the
            // line at the new position.
            car.position = LatLng(39.92, 116.42)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(LatLng(39.92, 116.42), end), map.canvas.routes.single().points.toList())
        } finally {
            manager.detach(map)
            NavigationGlobal.setGuideLineOpen(false)
        }
        // After detach, the line is gone from the canvas.
        assertTrue(map.canvas.routes.isEmpty())
    }

    @Test
    fun guideLineSwitchedOffAndOnShowsAgain() {
        val map = testMap()
        val manager = GuideLineManager.getInstance()
        // guideLine is private, so the lambda reads the current RouteLine through reflection each
        // time it runs.
        val line = { GuideLineManager::class.java.getDeclaredField("guideLine").apply { isAccessible = true }.get(manager) as RouteLine }
        // Each redraw waits 30 ms, invalidates the map and then runs the main looper's queue.
        val redraw = { Thread.sleep(30); map.invalidate(); shadowOf(Looper.getMainLooper()).idle() }
        NavigationGlobal.setGuideLineOpen(true)
        manager.attach(map, LatLng(39.95, 116.45), NaviParams(false).apply { guideLevel = 1 })
        manager.setPositionProvider(map.addMarker(MapMarkerOptions(LatLng(39.90, 116.40))))
        try {
            redraw()
            NavigationGlobal.setGuideLineOpen(false)
            redraw()
            // The switch takes effect on redraw: off hides the line, and on shows it again.
            assertFalse(line().isVisible)
            NavigationGlobal.setGuideLineOpen(true)
            redraw()
            assertTrue(line().isVisible)
        } finally {
            manager.detach(map)
            NavigationGlobal.setGuideLineOpen(false)
        }
    }
}
