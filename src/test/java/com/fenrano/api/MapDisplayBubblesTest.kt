/*
 * Exercises three bubble displays of the navigation view on a test map and reads the results back
 * from the map's bubble manager: camera bubbles, reason bubbles for an unreasonable route, and
 * avoid-intersection icons. Each display is built on an overlay proxy that answers with the map,
 * fixed flags and zero values. The avoid manager also gets a route-session proxy and a store
 * filled beforehand. The tests check position, side, anchor, image request and visibility while
 * hidden, at night and when zoomed out, and that removal or destroy empties the manager.
 */
package com.fenrano.api

import android.app.Activity
import com.didi.hawaii.basic.HWContextProvider
import com.didi.map.base.bubble.Bubble
import com.didi.map.base.bubble.BubbleManager
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo
import com.didi.map.outer.map.DidiMap
import com.didi.map.outer.map.DidiMapExt
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The navigation view's bubbles: cameras on the route, the reason for an unreasonable route, avoid-intersection icons. */
@RunWith(RobolectricTestRunner::class)
class MapDisplayBubblesTest {

    /**
     * Each test gets a fresh instance, so each test has its own activity and map; the map is cast
     * to the extended type to reach its bubble manager.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val map = testMap(activity) as DidiMapExt
    /**
     * A getter, so every read returns the manager's bubbles as they stand at that moment.
     */
    private val bubbles: BubbleManager get() = map.bubbleManager

    /**
     * Runs after the activity and map above are built, in declaration order.
     */
    init {
        HWContextProvider.setContextIfNecessary(activity)
    }

    /**
     * A camera with the given speed and distance, placed at the screen centre unless a point is
     * given.
     */
    private fun camera(speed: Int, distance: Int, at: LatLng = map.cameraPosition.target) = NavigationCameraDescriptor().apply {
        eyeType = 3
        this.speed = speed
        this.distance = distance
        mapPoint = at
    }

    /**
     * A point level with the screen centre, shifted east by dx degrees of longitude; a negative dx
     * lies west of it.
     */
    private fun near(dx: Double) = LatLng(map.cameraPosition.target.latitude, map.cameraPosition.target.longitude + dx)

    @Test
    fun cameraGetsADistanceBubbleAtItsPointAndLosesItWhenPassed() {
        val layer: CameraLayerListener = CameraBubbleController(overlay(map))
        val sixty = camera(60, 350)
        layer.showCameras(mutableListOf(sixty))

        val shown = bubbles.bubbles
        // One camera yields two bubbles in the manager, and the first stands at the camera's
        // point.
        assertEquals(2, shown.size)
        val bubble = shown.first()
        assertEquals(sixty.mapPoint, bubble.position)
        // After showing, the descriptor's text reads 350米 for a distance of 350.
        assertEquals("350米", sixty.describe)
        // The bubble's image can be drawn by the loader registered under the camera factory's
        // name.
        assertNotNull(bubbles.loadBitmap(CameraBubbleFactory.NAME, bubble, 0))

        // An update for a camera at the same point with distance 200 leaves no bubbles at all.
        layer.updateCamera(camera(60, 200))
        assertTrue(bubbles.bubbles.isEmpty())
    }

    @Test
    fun distanceBubblesAlternateSidesAndIconsStayCentred() {
        val layer: CameraLayerListener = CameraBubbleController(overlay(map))
        val first = camera(60, 350, near(0.001))
        val second = camera(80, 600, near(0.002))
        // Two cameras, both east of centre, shown one after another get directions 1 and 2 in
        // turn.
        layer.showCameras(mutableListOf(first))
        layer.showCameras(mutableListOf(second))
        assertEquals(1, first.direction)
        assertEquals(2, second.direction)
        // A camera left of the screen centre gets its bubble on its right.
        val left = camera(60, 350, near(-0.001))
        // A fresh controller, so this camera is the first one it has shown.
        CameraBubbleController(overlay(map)).showCameras(mutableListOf(left))
        assertEquals(2, left.direction)
        // Anchor x of 0 pins the bubble's left edge to the point, so the bubble extends to the
        // right.
        assertEquals(0f, bubbles.bubbles.first { it.position == left.mapPoint }.getOverlayRect(0).anchorX)

        // bubbleType 1 makes the camera a speed icon: direction 0, anchored at its horizontal
        // centre, drawn from a file whose name carries the speed 60.
        val icon = camera(60, 100).apply { bubbleType = 1 }
        layer.showCameras(mutableListOf(icon))
        assertEquals(0, icon.direction)
        val rect = bubbles.bubbles.last().getOverlayRect(0)
        assertEquals(0.5f, rect.anchorX)
        assertEquals(listOf("navi/camera_speed_icon_60.png"), (rect.resourcePaths as CameraBubbleOptions).fileNames)
    }

    @Test
    fun camerasArrivingWhileHiddenAreDrawnWhenShownAndNightRedrawsThem() {
        val layer: CameraLayerListener = CameraBubbleController(overlay(map))
        // While markers are hidden, a shown camera makes no bubble; turning markers on draws the
        // held camera with its two bubbles.
        layer.setMarkersVisible(false)
        layer.showCameras(mutableListOf(camera(60, 350)))
        assertTrue(bubbles.bubbles.isEmpty())
        layer.setMarkersVisible(true)
        assertEquals(2, bubbles.bubbles.size)
        // Night mode redraws the bubbles with image requests flagged as night.
        layer.setNightMode(true)
        assertTrue((bubbles.bubbles.first().getOverlayRect(0).resourcePaths as CameraBubbleInfo).isNight)
        // Destroy clears every bubble this controller made.
        layer.onDestroy()
        assertTrue(bubbles.bubbles.isEmpty())
    }

    /**
     * A regulation event with the given id and text, using the given point for both of its
     * location arguments.
     */
    private fun reason(id: Long, text: String, at: LatLng) = RegulationEvent(0, 1, at, 0, id, at, text)

    @Test
    fun reasonBubbleShowsItsTextAtItsPointUntilRemoved() {
        val display = UnreasonableRouteReasonDisplay(overlay(map))
        val event = reason(7, "前方禁止左转", near(-0.001))
        display.addReason(event)

        val bubble = bubbles.bubbles.single()
        assertEquals(event.actualLocation, bubble.position)
        // A reason west of the screen centre gets the right-hand direction constant.
        assertEquals(UnreasonableRouteReasonDisplay.DIRECTION_RT.toInt(), event.direction)
        // The bubble's image is requested with the reason's own text.
        val image = bubble.getOverlayRect(0).resourcePaths as BubbleImageRequest
        assertEquals("前方禁止左转", image.textContent)
        val short = bubbles.loadBitmap("ReasonForUnreasonableRouteBitmapLoader", bubble, 0)!!
        display.addReason(reason(8, "前方禁止左转，请绕行至下一路口", near(0.001)))
        val long = bubbles.loadBitmap("ReasonForUnreasonableRouteBitmapLoader", bubbles.bubbles.last(), 0)!!
        // The longer text draws a wider bitmap than the short one, so the image width follows the
        // text.
        assertTrue(long.width > short.width)

        // Removal matches on id 7 alone: the text is empty and the point differs, yet the first
        // reason's bubble goes and the second stays.
        display.removeReason(reason(7, "", near(0.0)))
        assertEquals(1, bubbles.bubbles.size)
    }

    @Test
    fun reasonsWhileHiddenWaitARepeatedReasonIsIgnoredAndZoomingOutHidesThem() {
        val display = UnreasonableRouteReasonDisplay(overlay(map))
        display.setVisible(false)
        display.addReason(reason(7, "前方禁止左转", near(0.001)))
        // While the display is hidden, an added reason is held back and drawn once the display is
        // visible again.
        assertTrue(bubbles.bubbles.isEmpty())
        display.setVisible(true)
        assertEquals(1, bubbles.bubbles.size)
        // A second add with the same id 7 makes no second bubble.
        display.addReason(reason(7, "前方禁止左转", near(0.001)))
        assertEquals(1, bubbles.bubbles.size)

        // Zoomed out below level 15 the reasons hide; back in they show.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.cameraPosition.target, 14f))
        // At zoom 14 the bubble hides through the camera move alone, with no call on the display.
        assertFalse(bubbles.bubbles.single().isVisible)
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.cameraPosition.target, 16f))
        assertTrue(bubbles.bubbles.single().isVisible)
    }

    /**
     * An avoid-intersection info whose icon sits id × 0.001 degrees east of centre, with a
     * two-point shape starting there; for example, id 2 puts it 0.002 degrees east.
     */
    private fun avoid(id: Long, type: Int) = NavRouteAvoidInterInfo().apply {
        iconId = id
        iconType = type
        iconPosition = near(0.001 * id)
        geos = listOf(near(0.001 * id), near(0.001 * id + 0.0005))
    }

    private fun avoidManager(vararg infos: NavRouteAvoidInterInfo): RouteAvoidInterManager {
        // The store is filled before the manager is built, and onRouteDataReady then makes the
        // manager draw.
        val store = RouteAvoidInterStore().apply { setData(infos.toList()) }
        return RouteAvoidInterManager(overlay(map), query(), activity, store).also { it.onRouteDataReady() }
    }

    @Test
    fun avoidIconsStandAtTheirPointsAndDrawTheirImage() {
        // Zoom 16 comes first, so the icons are drawn visible.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.cameraPosition.target, 16f))
        val manager = avoidManager(avoid(1, 9), avoid(2, 3))
        val shown = bubbles.bubbles
        // Icons stand at their icon positions, in the order the infos were given.
        assertEquals(listOf(near(0.001), near(0.002)), shown.map { it.position })
        assertTrue(shown.all { it.isVisible })
        // The first icon's bitmap is drawn by the loader registered under this name.
        assertNotNull(bubbles.loadBitmap("OutRouteTrafficIconBitmapLoader", shown[0], 0))
        // Destroy removes every icon this manager added.
        manager.destroy()
        assertTrue(bubbles.bubbles.isEmpty())
    }

    @Test
    fun avoidIconsHideWhenZoomedOutOrSwitchedOffAndUnknownTypesStayOff() {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.cameraPosition.target, 16f))
        // Four infos: two of types 9 and 10, one with type 99, and one of type 9 flagged aoi.
        val manager = avoidManager(avoid(1, 9), avoid(2, 10), avoid(3, 99), avoid(4, 9).apply { aoi = true })
        // Only two of the four infos become bubbles.
        assertEquals(2, bubbles.bubbles.size)

        // The call naming id 1 with false hides that icon alone, so visibility reads false, then
        // true, in bubble order.
        manager.updateRouteAvoidIconState(1, 0, false)
        assertEquals(listOf(false, true), bubbles.bubbles.map { it.isVisible })

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.cameraPosition.target, 14f))
        // Zoom 14 followed by onScaleChanged hides every icon.
        manager.onScaleChanged()
        assertFalse(bubbles.bubbles.any { it.isVisible })
    }

    companion object {
        /**
         * Gives zero values for primitive returns, because a proxy handler that returns null for a
         * primitive return type makes the call throw; every other type gets null.
         */
        private fun defaultOf(type: Class<*>): Any? = when (type) {
            Boolean::class.javaPrimitiveType -> false
            Int::class.javaPrimitiveType -> 0
            Long::class.javaPrimitiveType -> 0L
            Float::class.javaPrimitiveType -> 0f
            Double::class.javaPrimitiveType -> 0.0
            else -> null
        }

        /** The navigation view as its displays see it: its map and flags, animation on, the rest as given. */
        fun overlay(map: DidiMap, answers: Map<String, (Array<Any?>) -> Any?> = emptyMap()) = Proxy.newProxyInstance(
            NavigationOverlay::class.java.classLoader, arrayOf(NavigationOverlay::class.java)
        ) { _, method, args ->
            val answer = answers[method.name]
            // Answers given by method name take precedence, so a test can override even the three
            // fixed methods below; args is null for calls without arguments, hence the empty
            // array.
            when {
                answer != null -> answer(args ?: emptyArray())
                method.name == "getDidiMap" -> map
                method.name == "getNavigationFlag" -> NaviParams(false)
                method.name == "isAnimateEnabled" -> true
                else -> defaultOf(method.returnType)
            }
        } as NavigationOverlay

        /** The navigation session on a route with the car matched on it; the rest from the interface's defaults. */
        fun query(route: RouteInfo2? = null, car: MatchedLocation? = null) = Proxy.newProxyInstance(
            NavRouteQuery::class.java.classLoader, arrayOf(NavRouteQuery::class.java)
        ) { proxy, method, args ->
            when (method.name) {
                "getCurrentRoute" -> route
                "getMatchedRouteInfo" -> car
                "getContext" -> org.robolectric.RuntimeEnvironment.getApplication()
                "calculateRouteDistance" -> {
                    (args[6] as IntArray)[0] = DistanceUtils.calculateDistance(route!!.routePoints, args[3] as Int, args[0] as Int,
                        args[4] as Double, args[1] as Double).toInt()
                    // calculateRouteDistance hands its result back in slot 0 of the int array at
                    // argument 6. It is computed from the route's points using the int arguments 3
                    // and 0 and the double arguments 4 and 1, so the call itself returns null. It
                    // needs a route, otherwise the !! throws.
                    null
                }
                else -> if (method.isDefault) java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
                else defaultOf(method.returnType)
            }
        } as NavRouteQuery
    }
}
