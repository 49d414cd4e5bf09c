/*
 * Builds a CircleWithBorder on the test map and checks what reaches the map's canvas. The border
 * is found by its red stroke and the fill by its blue fill colour. options gives the same settings
 * to both tests apart from fillOnly.
 */
package com.fenrano.api

import android.graphics.Color
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A bordered circle on the map canvas: its fill and its border go on, change and come off together. */
@RunWith(RobolectricTestRunner::class)
class CircleWithBorderTest {

    /**
     * All settings except fillOnly are the same, so any difference on the canvas between the two
     * tests comes from that flag.
     */
    private fun options(fillOnly: Boolean) = CircleWithBorder.CircleOptions2().apply {
        setCenter(LatLng(39.9, 116.4))
        setRadius(50f)
        setColor(Color.BLUE)
        setBorderColor(Color.RED)
        setBorderWidth(4f)
        setFillOnly(fillOnly)
    }

    @Test
    fun borderWidthAndColourKeptAndRemovedWithTheCircle() {
        val map = testMap()
        val circle = CircleWithBorder(map, options(false))
        map.addChild(circle)
        val canvas = map.canvas
        val border = canvas.circles.single { it.strokeColor == Color.RED }
        assertEquals(4f, border.strokeWidth)
        assertEquals(Color.BLUE, canvas.circles.single { it.fillColor == Color.BLUE }.fillColor)

        // Width and radius are changed after the circle is added, and the canvas must follow: the
        // stroke becomes 8 and every canvas circle takes the radius 80.
        circle.setBorderWidth(8f)
        circle.setRadius(80f)
        assertEquals(8f, canvas.circles.single { it.strokeColor == Color.RED }.strokeWidth)
        assertTrue(canvas.circles.all { it.radius == 80f })

        map.removeChild(circle)
        // Removing the child takes the border off the canvas along with the fill.
        assertTrue(canvas.circles.isEmpty())
    }

    @Test
    fun fillOnlyCircleHasNoBorder() {
        val map = testMap()
        val circle = CircleWithBorder(map, options(true))
        map.addChild(circle)
        circle.setBorderWidth(8f)
        // In fill-only mode the later setBorderWidth(8f) is ignored: the width reads 0 and the
        // border colour reads 0, although options set red and 4.
        assertEquals(0f, circle.borderWidth)
        assertEquals(0, circle.borderColor)
        // Only the blue fill reaches the canvas.
        assertEquals(listOf(Color.BLUE), map.canvas.circles.map { it.fillColor })
    }
}
