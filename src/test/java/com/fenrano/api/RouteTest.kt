/*
 * Checks Route, a line drawn on a DidiMap's canvas, using the map that testMap returns. Options
 * set the points, width and colour style. Adding the route puts it on map.canvas.routes, setColors
 * replaces its colours there, and removing it clears the canvas. Without a style, the route falls
 * back to one colour spanning the first to the last point index. The texture test covers bitmap
 * textures cached under their names and the strip built for a single colour.
 */
package com.fenrano.api

import android.graphics.Bitmap
import android.graphics.Color
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A route line on the map canvas, and the textures it is drawn with. */
@RunWith(RobolectricTestRunner::class)
class RouteTest {

    /**
     * Three points, so a single colour over all of them has the indexes 0 and 2.
     */
    private val points = arrayOf(LatLng(39.90, 116.40), LatLng(39.91, 116.41), LatLng(39.92, 116.42))

    @Test
    fun routeOnTheMapKeepsItsPointsAndColourSegments() {
        val map = testMap()
        val route = Route(map, Route.RouteOptions().apply {
            setPoints(points)
            setWidth(12f)
            // Colour indexes 0 and 1 with two texture ids. The canvas must report the same arrays,
            // with color_texture.png as the texture for COLOR_TEXTURE.
            setStyle(intArrayOf(0, 1), intArrayOf(ColorTextureConstants.ID_2, ColorTextureConstants.ID_5), ColorTextureConstants.COLOR_TEXTURE)
        })
        map.addChild(route)
        val drawn = map.canvas.routes.single()
        assertArrayEquals(points, drawn.points)
        assertArrayEquals(intArrayOf(ColorTextureConstants.ID_2, ColorTextureConstants.ID_5), drawn.colors)
        assertArrayEquals(intArrayOf(0, 1), drawn.colorIndexes)
        assertEquals("color_texture.png", drawn.texture)

        // New traffic colours reach the canvas; the points stay.
        route.setColors(intArrayOf(0), intArrayOf(ColorTextureConstants.ID_8))
        assertArrayEquals(intArrayOf(ColorTextureConstants.ID_8), map.canvas.routes.single().colors)
        assertArrayEquals(points, map.canvas.routes.single().points)

        map.removeChild(route)
        assertTrue(map.canvas.routes.isEmpty())
    }

    @Test
    fun routeWithoutStyleIsOneColourOverAllItsPoints() {
        val route = Route(testMap(), Route.RouteOptions().apply { setPoints(points) })
        // The default is one colour, 0, spanning point indexes 0 to 2, the last of the three
        // points.
        assertArrayEquals(intArrayOf(0), route.colors)
        assertArrayEquals(intArrayOf(0, 2), route.colorIndexes)
    }

    @Test
    fun newPointsWithoutAStyleGetOneColourOverAllTheNewPoints() {
        val route = Route(testMap(), Route.RouteOptions().apply { setPoints(points) })
        // The update leaves five points. With a null style the span grows to 0..4.
        route.updatePoints(points + LatLng(39.93, 116.43) + LatLng(39.94, 116.44), null, null)
        assertArrayEquals(intArrayOf(0, 4), route.colorIndexes)
    }

    @Test
    fun textureCacheFindsABitmapTextureByItsNameAndRebuildsColours() {
        val cache = DefaultServiceContainer.create(RuntimeEnvironment.getApplication(), null).netManager
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val texture = MapTexture.createBitmapTexture(cache, bitmap)
        // The cache returns the same Bitmap object under the texture's name. A second texture from
        // the same bitmap gets the same name, so the name depends on the bitmap.
        assertSame(bitmap, cache.getBitmap(texture.name))
        assertEquals(texture.name, MapTexture.createBitmapTexture(cache, bitmap).name)

        // A colour texture is a 33-pixel-wide strip whose first pixel holds the colour.
        val strip = cache.getBitmap(MapTexture.createColorTexture(Color.RED).name)
        assertEquals(Color.RED, strip.getPixel(0, 0))
        assertEquals(33, strip.width)
    }
}
