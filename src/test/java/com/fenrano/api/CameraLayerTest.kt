/*
 * Exercises the camera layer classes against a test map through an overlay proxy that returns the
 * map, no collide rects and true for any boolean query. Every camera is built at the map's current
 * target, so all markers sit at one point and the overlap rules apply. Passed cameras are removed
 * with a fade, so tests idle the main looper for 600 ms before checking markers. Speed-limit,
 * plain and watcher layers are checked by marker titles or icon names.
 */
package com.fenrano.api

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import com.didi.map.outer.map.DidiMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The navigation view's camera layers: cameras on the route get their markers and lose them when passed. */
@RunWith(RobolectricTestRunner::class)
class CameraLayerTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The navigation view as the layers see it: its map, everything shown and nothing to collide with. */
    private fun overlay(map: DidiMap) = java.lang.reflect.Proxy.newProxyInstance(
        NavigationOverlay::class.java.classLoader, arrayOf(NavigationOverlay::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getDidiMap" -> map
            "getCollideRects" -> emptyList<Rect>()
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) true else null
        }
    } as NavigationOverlay

    private fun camera(map: DidiMap, speed: Int, describe: String = "", group: Int = 0) = NavigationCameraDescriptor().apply {
        eyeType = 3
        this.speed = speed
        this.describe = describe
        groupId = group
        mapPoint = map.cameraPosition.target
    }

    private fun afterFade() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    @Test
    fun speedLimitCameraShowsItsLimitAndIsDroppedWhenPassed() {
        val map = testMap(activity)
        val layer: CameraLayerListener = CameraLimitSpeedDisplay(overlay(map))
        val sixty = camera(map, 60, "限速60")
        layer.showCameras(listOf(sixty, camera(map, 80, "限速80公里每小时，区间测速路段，请保持车速，谨慎驾驶，前方还有测速")))

        val markers = map.markers
        // Each limit picks its icon by speed, and the markers keep the list's order.
        assertEquals(listOf("camera_speed_60.png", "camera_speed_80.png"), markers.map { it.title })
        assertTrue(markers.all { it.isVisible && it.position == sixty.mapPoint })
        // The limit's text stands in the bubble: the longer text gives the wider bubble.
        val (short, long) = markers.map { it.icon.bitmap.width }
        assertTrue(long > short)

        // A new descriptor with the same speed and text is treated as the 60 camera being passed,
        // so after the fade only the 80 marker remains.
        layer.updateCamera(camera(map, 60, "限速60"))
        afterFade()
        assertEquals(listOf("camera_speed_80.png"), map.markers.map { it.title })
    }

    @Test
    fun speedLimitWithoutItsOwnIconTakesTheNoneIcon() {
        val map = testMap(activity)
        CameraLimitSpeedDisplay(overlay(map)).showCameras(listOf(camera(map, 62), camera(map, 0)))
        // Speeds 62 and 0 have no icon of their own here, so both fall back to the none icon.
        assertEquals(listOf("camera_speed_none.png", "camera_speed_none.png"), map.markers.map { it.title })
    }

    @Test
    fun cameraMarkerHidesWhenItOverlapsAnEarlierOneAndShowsOnceThatIsPassed() {
        val map = testMap(activity)
        val layer: CameraLayerListener = CameraDisplay(overlay(map))
        layer.setMarkersVisible(true)
        val first = camera(map, 60, group = 0)
        layer.showCameras(listOf(first))
        layer.showCameras(listOf(camera(map, 80, group = 2)))
        // The marker with the higher zIndex is the one shown, and the one under it is hidden.
        val (shown, covered) = map.markers.sortedByDescending { it.zIndex }.let { listOf(it[0], it[1]) }
        assertTrue(shown.isVisible)
        assertFalse(covered.isVisible)

        layer.updateCamera(first)
        afterFade()
        // With the passed camera gone, refresh makes the marker that was covered visible again.
        layer.refresh()
        assertEquals(1, map.markers.size)
        assertTrue(map.markers.single().isVisible)
    }

    @Test
    fun destroyTakesEveryCameraOffAtOnce() {
        val map = testMap(activity)
        val layer: CameraLayerListener = CameraLimitSpeedDisplay(overlay(map))
        layer.showCameras(listOf(camera(map, 60, "限速60"), camera(map, 80, "限速80")))
        layer.onDestroy()
        assertTrue(map.markers.isEmpty())
    }

    @Test
    fun watcherShowsItsFlagBesideADayIconThatTurnsToNight() {
        val map = testMap(activity)
        val layer: CameraLayerListener = WatcherMarkerManager(overlay(map))
        layer.showCameras(listOf(camera(map, 0).apply { eyeType = 6 }))
        // The icons are compared as sets, because the order of the flag and the day icon is not
        // checked.
        assertEquals(setOf("marker_watcher_single.png", "marker_watcher_normal_day.png"), map.markers.map { it.iconName }.toSet())

        layer.setNightMode(true)
        assertEquals(setOf("marker_watcher_single.png", "marker_watcher_normal_night.png"), map.markers.map { it.iconName }.toSet())
    }

    @Test
    fun secondWatcherAtTheSamePointTakesTheRightHandFlagAlone() {
        val map = testMap(activity)
        val layer: CameraLayerListener = WatcherMarkerManager(overlay(map))
        // The second watcher, with weight 1, takes the right-hand flag while both share one day
        // icon, which gives three markers in all.
        layer.showCameras(listOf(camera(map, 0).apply { eyeType = 6 }, camera(map, 0).apply { eyeType = 6; weight = 1 }))
        assertEquals(listOf("marker_watcher_normal_day.png", "marker_watcher_single.png", "marker_watcher_single_right.png"),
            map.markers.map { it.iconName }.sorted())
        assertTrue(map.markers.all { it.isVisible })
    }
}
