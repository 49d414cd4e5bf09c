package com.fenrano.api

import com.didi.map.base.bubble.BaseBubbleBitmapOpt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A route bubble gets one candidate rect per angle: those on the right use the right target, the others the left. */
@RunWith(RobolectricTestRunner::class)
class BubbleFactoryTest {

    private fun target(w: Int, key: String) = BubbleFactory.OverlayTarget().apply {
        width = w
        height = 40
        imageRequest = object : BaseBubbleBitmapOpt(key) {
            override fun getResourcePaths() = key
        }
    }

    @Test
    fun twoPointBubbleHasARectPerAngleFromTheTargetOnThatSide() {
        val left = target(100, "left")
        val right = target(120, "right")
        val rects = BubbleFactory.getInstance(RuntimeEnvironment.getApplication()).createTwoPointOverlays(7L, left, right)
        // Angles 90, 270, 72, 56, 45, 288, 304, 315: under 180 is the right side.
        assertEquals(listOf(120, 100, 120, 120, 120, 100, 100, 100), rects.map { it.width })
        assertSame(right.imageRequest, rects[0].resourcePaths)
        assertSame(left.imageRequest, rects[1].resourcePaths)
        assertTrue(rects.all { it.id == 7L && it.isV2 && it.noting is BubbleSpec })
    }
}
