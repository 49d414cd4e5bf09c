/*
 * Drives a MapView inside a Robolectric activity and checks what reaches the engine map that
 * Converter.convertToDidiMap returns: markers, shapes, heat tiles, camera fits, taps, info windows
 * and projection. Each map test first records privacy consent, then builds the view and makes it
 * the activity's content. It then collects the DiMap from the getMap callback after draining the
 * main looper. The tap helper also drains the looper after its down/up pair, so listeners have run
 * before any assertion. The last test uses LatLngBounds alone, with no view.
 */
package com.fenrano.api.maps

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.didi.map.outer.model.Shape
import com.fenrano.api.maps.model.BitmapDescriptorFactory
import com.fenrano.api.maps.model.CameraUpdateFactory
import com.fenrano.api.maps.model.HeatDataNode
import com.fenrano.api.maps.model.HeatOverlayOptions
import com.fenrano.api.maps.model.LatLng
import com.fenrano.api.maps.model.LatLngBounds
import com.fenrano.api.maps.model.Marker
import com.fenrano.api.maps.model.MarkerOptions
import com.fenrano.api.maps.model.PolylineOptions
import com.fenrano.api.privacy.DMapMapViewClientPrivacy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The map view as the map module uses it: a MapView in an activity, its DiMap, markers, overlays and camera. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class MapViewTest {

    /**
     * Built again for every test, because JUnit creates a new instance per test method. setup()
     * takes the activity through its lifecycle so it can host a content view.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Must run before any MapView is constructed, because
     * mapViewRefusesToStartWithoutPrivacyConsent shows the constructor throws without it. Both the
     * show flag and the agree flag are set.
     */
    private fun consent() {
        DMapMapViewClientPrivacy.updatePrivacyShow(activity, true, true)
        DMapMapViewClientPrivacy.updatePrivacyAgree(activity, true)
    }

    /**
     * Returns the view paired with the map handed to getMap. The callback may be posted rather
     * than run inline, so idling the main looper before reading map is what lets the !! succeed.
     * If the callback never fires, the !! throws a NullPointerException.
     */
    private fun mapInActivity(): Pair<MapView, DiMap> {
        consent()
        val view = MapView(activity)
        activity.setContentView(view)
        var map: DiMap? = null
        view.getMap { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        return view to map!!
    }

    /**
     * Every marker in these tests gets this same blank 40 by 40 pixel bitmap, which sets the area
     * a tap has to land in.
     */
    private fun icon() = BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))

    /**
     * Sends ACTION_DOWN, then ACTION_UP at the same point 50 ms later, with no movement in
     * between. It then drains the looper so posted click handling finishes before the caller
     * asserts.
     */
    private fun tap(view: MapView, p: Point) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x.toFloat(), p.y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x.toFloat(), p.y.toFloat(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun mapViewInActivityHandsOverOneDiMap() {
        val (view, map) = mapInActivity()
        var again: DiMap? = null
        view.getMap { again = it }
        shadowOf(Looper.getMainLooper()).idle()
        // A second getMap call must hand back the very same instance, not a new map.
        assertSame(map, again)
        assertSame(map, view.map)
        // After onDestroy the view's map property reads null, so the released map is no longer
        // reachable through the view.
        view.onDestroy()
        assertEquals(null, view.map)
    }

    @Test
    fun mapViewRefusesToStartWithoutPrivacyConsent() {
        // Consent is deliberately not given here. fail() throws AssertionError, which the
        // RuntimeException catch does not swallow, so a constructor that returns normally still
        // fails the test. The exact message text is compared.
        try {
            MapView(activity)
            fail("constructed without consent")
        } catch (e: RuntimeException) {
            assertEquals("MapSDK Privacy Not Allow !", e.message)
        }
    }

    @Test
    fun markerPolylineAndHeatOverlayStayUntilRemoved() {
        val (_, map) = mapInActivity()
        // Gives access to the engine map behind the DiMap, whose markers and shapes lists show
        // what was actually added.
        val engine = Converter.convertToDidiMap(map)
        val center = LatLng(39.9, 116.4)
        val marker = map.addMarker(MarkerOptions().icon(icon()).position(center))
        val line = map.addPolyline(PolylineOptions().add(listOf(center, LatLng(39.91, 116.41))).width(20.0).color(-0xff0100))
        val heat = map.addHeatOverlay(HeatOverlayOptions().radius(50).nodes(listOf(HeatDataNode(center, 0.8))))
        assertEquals(center, marker.position)
        assertEquals(1, engine.markers.size)
        // The polyline and the heat overlay both land in the one shapes list, in the order they
        // were added, while the marker is counted on its own.
        assertEquals(2, engine.shapes.size)
        assertEquals(listOf(Shape.Kind.POLYLINE, Shape.Kind.HEAT), engine.shapes.map { it.kind })

        // Each remove() must take its object out of the engine, leaving both lists empty.
        marker.remove()
        line.remove()
        heat.remove()
        assertTrue(engine.markers.isEmpty())
        assertTrue(engine.shapes.isEmpty())
    }

    @Test
    fun polylineTypeAndDirectionArrowReachTheEngineShape() {
        val (_, map) = mapInActivity()
        val engine = Converter.convertToDidiMap(map)
        // type and directionArrow are only set on the options. The asserts check that both are
        // copied onto the single engine shape.
        map.addPolyline(PolylineOptions().add(listOf(LatLng(39.9, 116.4), LatLng(39.91, 116.41))).type(2).directionArrow(true))
        val shape = engine.shapes.single()
        assertEquals("type", 2, shape.type)
        assertTrue("directionArrow", shape.isDirectionArrow)
    }

    @Test
    fun heatNodeWeightShowsInTheCellsAroundItAndGoesWithTheOverlay() {
        val (_, map) = mapInActivity()
        // renderTile on this canvas returns the bitmaps drawn for one tile, and the heat overlay
        // draws into them.
        val canvas = Converter.convertToDidiMap(map).canvas
        val node = LatLng(39.9, 116.4)
        val heat = map.addHeatOverlay(HeatOverlayOptions().radius(20).nodes(listOf(HeatDataNode(node, 0.8))))
        // The node's tile (x, y counted from the top) and pixel at zoom 14 (about 126, 148), by plain web mercator.
        val zoom = 14
        val n = 1 shl zoom
        val wx = (node.longitude + 180) / 360 * n
        val lat = Math.toRadians(node.latitude)
        val wy = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n
        // px and py are the fractional part of the world coordinate scaled to a 256-pixel tile.
        // For example, longitude 116.4 gives wx = 296.4 / 360 * 16384 ≈ 13489.49, so the tile x is
        // 13489 and px ≈ 0.49 * 256 ≈ 126.
        val px = ((wx - Math.floor(wx)) * 256).toInt()
        val py = ((wy - Math.floor(wy)) * 256).toInt()
        val tiles = canvas.renderTile(wx.toInt(), wy.toInt(), zoom)
        // Exactly one bitmap is expected for the node's tile while the overlay exists.
        assertEquals(1, tiles.size)
        // Reads the alpha byte, the top 8 bits of the ARGB int. Points off the tile count as 0
        // instead of making getPixel throw.
        fun alpha(tile: Bitmap, x: Int, y: Int) = if (x in 0..255 && y in 0..255) tile.getPixel(x, y) ushr 24 else 0
        // Samples snap to 10-pixel cells, so the heat centre lies within a few pixels of the node.
        fun nearAlpha(tile: Bitmap) = (-8..8).flatMap { dx -> (-8..8).map { dy -> alpha(tile, px + dx, py + dy) } }.maxOrNull()!!
        val tile = tiles[0]
        val near = nearAlpha(tile)
        assertTrue("no heat at the node", near > 0)
        // Beyond the radius (20 px) plus the cell snap, the node leaves no heat.
        val far = listOf(alpha(tile, px + 40, py), alpha(tile, px - 40, py), alpha(tile, px, py + 40), alpha(tile, px, py - 40))
        assertTrue("heat outside the radius: $far", far.all { it == 0 })
        // A heavier node gives more heat.
        heat.remove()
        // With the overlay removed, the tile yields no bitmap at all, not even a transparent one.
        assertTrue(canvas.renderTile(wx.toInt(), wy.toInt(), zoom).isEmpty())
        // Same node and radius, with weight 0.2 instead of 0.8, so only the weight differs between
        // the two readings.
        map.addHeatOverlay(HeatOverlayOptions().radius(20).nodes(listOf(HeatDataNode(node, 0.2))))
        val lightNear = nearAlpha(canvas.renderTile(wx.toInt(), wy.toInt(), zoom)[0])
        // The range 1 until near needs the light node to show some heat and to peak strictly below
        // the heavy node.
        assertTrue("light $lightNear, heavy $near", lightNear in 1 until near)
    }

    @Test
    fun animateCameraToPointsShowsThemAllInsideThePaddings() {
        val (_, map) = mapInActivity()
        var reported: LatLng? = null
        map.setOnCameraChangeListener { reported = it.target }
        val points = listOf(LatLng(39.80, 116.30), LatLng(40.05, 116.62), LatLng(39.95, 116.20))
        // Takes the points plus four paddings. The asserts below read 40 as the left and right
        // padding and 240 as the top and bottom padding.
        map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(points, 40, 40, 240, 240))

        val projection = map.projection
        val w = Converter.convertToDidiMap(map).width
        val h = Converter.convertToDidiMap(map).height
        val screen = points.map { projection.toScreenLocation(it) }
        for (p in screen) {
            // One pixel of slack on each edge absorbs rounding in toScreenLocation.
            assertTrue("$p in x", p.x >= 40 - 1 && p.x <= w - 40 + 1)
            assertTrue("$p in y", p.y >= 240 - 1 && p.y <= h - 240 + 1)
        }
        // The largest zoom that fits: the points touch the free area on one axis.
        val spanX = screen.maxOf { it.x } - screen.minOf { it.x }
        val spanY = screen.maxOf { it.y } - screen.minOf { it.y }
        // The free area is w minus both 40 px paddings by h minus both 240 px paddings. A zoom
        // that fits the points but leaves both spans more than 2 px short of that area fails here.
        assertTrue(spanX >= w - 80 - 2 || spanY >= h - 480 - 2)
        // reported keeps only the last listener call, so this checks that the final call carried
        // the settled camera target.
        assertEquals(map.cameraPosition.target, reported)
    }

    @Test
    fun tapOnMarkerReachesItsListenerAndTheTopmostWins() {
        val (view, map) = mapInActivity()
        val at = LatLng(39.9, 116.4)
        // Zoom 16 fixes the scale before the markers are placed, so the later screen offsets are
        // stable.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 16f))
        val high = map.addMarker(MarkerOptions().icon(icon()).position(at))
        // Both markers sit on the same point, so zIndex alone decides which one is on top.
        high.zIndex = 10f
        val low = map.addMarker(MarkerOptions().icon(icon()).position(at))
        low.zIndex = -2f
        val clicked = mutableListOf<Marker>()
        map.setOnMarkerClickListener { clicked += it; true }
        var mapClick: LatLng? = null
        map.setOnMapClickListener { mapClick = it }

        val p = map.projection.toScreenLocation(at)
        // Both markers cover this point, as the next two taps show, so the higher zIndex has to
        // win.
        tap(view, Point(p.x, p.y - 20))
        assertEquals(listOf(high), clicked)

        // A marker that is not clickable is passed over, so the same tap falls through to the
        // lower marker.
        high.setClickable(false)
        tap(view, Point(p.x, p.y - 20))
        assertEquals(listOf(high, low), clicked)

        // This point is away from both markers, so no marker click is added and the map click
        // listener gets the tapped position instead.
        tap(view, Point(p.x + 100, p.y + 100))
        assertEquals(2, clicked.size)
        assertNotNull(mapClick)
        // Converting the reported position back must give the exact tapped pixel, so map clicks
        // use the same projection as toScreenLocation.
        val back = map.projection.toScreenLocation(mapClick)
        assertEquals(p.x + 100, back.x)
        assertEquals(p.y + 100, back.y)
    }

    @Test
    fun infoWindowAdapterSetOnTheMapReachesMarkersAddedBefore() {
        val (view, map) = mapInActivity()
        val marker = map.addMarker(MarkerOptions().icon(icon()).position(LatLng(39.9, 116.4)))
        // The adapter is set after the marker already exists, and showInfoWindow must still use
        // it.
        map.setInfoWindowAdapter { TextView(activity).apply { text = "window" } }
        marker.showInfoWindow()
        assertTrue(marker.isInfoWindowShown)
        // The info window is added as a child of nestedView, and exactly one TextView child is
        // expected.
        val nested = view.nestedView
        val window = (0 until nested.childCount).map { nested.getChildAt(it) }.filterIsInstance<TextView>().single()
        assertEquals("window", window.text.toString())
        // Removing the marker must also take its info window view out of nestedView.
        marker.remove()
        assertFalse((0 until nested.childCount).any { nested.getChildAt(it) is TextView })
    }

    @Test
    fun projectionRoundTripKeepsThePointAndTheCentreIsTheTarget() {
        val (_, map) = mapInActivity()
        val target = LatLng(31.23, 121.47)
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15f))
        val projection = map.projection
        val engine = Converter.convertToDidiMap(map)
        // The centre pixel, half the engine map's width and height, must map back to the camera
        // target within 1e-4 degrees.
        val centre = projection.fromScreenLocation(Point(engine.width / 2, engine.height / 2))
        assertEquals(target.latitude, centre.latitude, 1e-4)
        assertEquals(target.longitude, centre.longitude, 1e-4)
        val other = LatLng(31.235, 121.462)
        // Point holds whole pixels, so the round trip can drop a sub-pixel part.
        val back = projection.fromScreenLocation(projection.toScreenLocation(other))
        // One pixel at zoom 15 is under 5 m.
        assertEquals(other.latitude, back.latitude, 5e-5)
        assertEquals(other.longitude, back.longitude, 5e-5)
    }

    @Test
    fun boundsContainWhatTheyIncludeAndNothingOutside() {
        // The constructor takes the southwest corner first, then the northeast corner.
        val bounds = LatLngBounds(LatLng(39.0, 116.0), LatLng(40.0, 117.0))
        assertTrue(bounds.contains(LatLng(39.5, 116.5)))
        assertFalse(bounds.contains(LatLng(40.5, 116.5)))
        // Grows the box only where needed: north to 40.5 and west to 115.5, while south stays 39.0
        // and east stays 117.0.
        val grown = bounds.including(LatLng(40.5, 115.5))
        assertTrue(grown.contains(LatLng(40.5, 115.5)))
        assertEquals(LatLng(39.0, 115.5), grown.southwest)
        assertEquals(LatLng(40.5, 117.0), grown.northeast)
        // of() over three points gives the same box: minimum latitude 39.0, minimum longitude
        // 115.5, maximum latitude 40.5 and maximum longitude 117.0.
        val of = LatLngBounds.of(listOf(LatLng(39.0, 117.0), LatLng(40.5, 115.5), LatLng(39.2, 116.0)))
        assertEquals(grown.southwest, of.southwest)
        assertEquals(grown.northeast, of.northeast)
    }
}
