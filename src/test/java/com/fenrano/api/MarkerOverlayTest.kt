/*
 * Adds overlays to a test map and checks what they leave on its canvas: a marker with a green
 * circle that move together, a view overlay shown as a single marker, and a tile overlay whose
 * bitmap appears in a rendered tile. Removing each overlay clears everything it added.
 */
package com.fenrano.api

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.FrameLayout
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Marker overlays on the map canvas: a marker with its circle, and a view overlay. */
@RunWith(RobolectricTestRunner::class)
class MarkerOverlayTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Two nearby points; each marker test places its overlay at here and then moves it to there.
     */
    private val here = LatLng(39.9, 116.4)
    private val there = LatLng(39.95, 116.45)

    @Test
    fun markerCircleOverlayPutsItsMarkerAndCircleOnTheMapAndMovesThemTogether() {
        val map = testMap(activity)
        // A bitmap texture is created with the network manager from a default service container;
        // the marker's icon is then that texture's name.
        val cache = DefaultServiceContainer.create(activity, null).netManager
        val icon = MapTexture.createBitmapTexture(cache, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        val overlay = MarkerCircleOverlay(map, MarkerCircleOverlay.Options().apply {
            setCenter(here)
            setTexture(icon)
            setCircleEnabled(true)
            setRadius(30f)
            setColor(Color.GREEN)
        })
        map.addChild(overlay)
        assertEquals(here, map.canvas.markers.single().position)
        assertEquals(icon.name, map.canvas.markers.single().icon)
        // At least one circle carries the green fill; setPosition then moves the marker and every
        // circle to the new point.
        assertTrue(map.canvas.circles.any { it.fillColor == Color.GREEN })

        overlay.setPosition(there)
        assertEquals(there, map.canvas.markers.single().position)
        assertTrue(map.canvas.circles.all { it.center == there })

        map.removeChild(overlay)
        assertTrue(map.canvas.markers.isEmpty())
        assertTrue(map.canvas.circles.isEmpty())
    }

    @Test
    fun polyOverlayStandsOnTheMapAtItsPosition() {
        val map = testMap(activity)
        // The view overlay puts exactly one marker at its centre, and the position setter moves
        // that marker.
        val overlay = PolyOverlay(map, OverlayOption().apply { setCenter(here) }, FrameLayout(activity))
        map.addChild(overlay)
        assertEquals(here, map.canvas.markers.single().position)
        overlay.position = there
        assertEquals(there, map.canvas.markers.single().position)
        map.removeChild(overlay)
        assertTrue(map.canvas.markers.isEmpty())
    }

    @Test
    fun bitmapOverlayLeavesTheCanvasWhenRemoved() {
        val map = testMap(activity)
        val tile = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val overlay = object : AbstractOverlay(map, AbstractOverlay.AbstractOptions()) {
            // Returns the same 4×4 bitmap for every tile request.
            override fun provideBitmap(x: Int, y: Int, z: Int) = tile
        }
        map.addChild(overlay)
        // Rendering tile (0, 0, 1) includes the overlay's bitmap only while the overlay is on the
        // map.
        assertTrue(tile in map.canvas.renderTile(0, 0, 1))
        map.removeChild(overlay)
        assertFalse(tile in map.canvas.renderTile(0, 0, 1))
    }
}
