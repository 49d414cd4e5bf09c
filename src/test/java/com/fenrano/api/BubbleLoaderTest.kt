/*
 * Wraps bubble options in a Bubble with one rect at index 0 and asks a loader for the bitmap at an
 * anchor. The accident loader needs two labels. The dynamic route loader draws the first and third
 * ';'-separated segments, so the width changes only when a third segment is present.
 */
package com.fenrano.api

import com.didi.map.base.bubble.Bubble
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Bubble loaders turn the options of a bubble's rect into the label bitmap the map shows. */
@RunWith(RobolectricTestRunner::class)
class BubbleLoaderTest {

    /**
     * The single rect has id 0, so anchor 0 finds it and any other anchor finds nothing.
     */
    private fun bubbleOf(opt: com.didi.map.base.bubble.BaseBubbleBitmapOpt) =
        Bubble(MapMarkerOptions()).apply { updateOverlayRect(Bubble.OverlayRect(0).apply { resourcePaths = opt }) }

    @Test
    fun accidentBubbleNeedsTwoLabels() {
        val loader = AccidentBubbleLoader(RuntimeEnvironment.getApplication())
        val two = AccidentBubbleOptions("accident").apply { setLabels(arrayOf("前方事故", "占用右侧车道")) }
        val bitmap = loader.loadBitmap(bubbleOf(two), 0)
        assertNotNull(bitmap)
        assertTrue(bitmap!!.width > 0 && bitmap.height > 0)

        val one = AccidentBubbleOptions("accident").apply { setLabels(arrayOf("前方事故")) }
        // One label is not enough, so the loader gives no bitmap.
        assertNull(loader.loadBitmap(bubbleOf(one), 0))
        assertNull(loader.loadBitmap(bubbleOf(two), 1)) // no rect at that anchor
    }

    @Test
    fun dynamicRouteLabelDrawsTheFirstAndThirdTextSegments() {
        val app = RuntimeEnvironment.getApplication()
        val loader = DynamicRoadBitmapLoader(app, DynamicRouteBubble())
        val plain = loader.loadBitmap(bubbleOf(DynamicRoadBitmapOpt("bubble.png", 0, "快3分钟")), 0)!!
        val ignoredMiddle = loader.loadBitmap(bubbleOf(DynamicRoadBitmapOpt("bubble.png", 0, "快3分钟;备注")), 0)!!
        val withTail = loader.loadBitmap(bubbleOf(DynamicRoadBitmapOpt("bubble.png", 0, "快3分钟;备注;少2个红绿灯")), 0)!!
        // A second segment on its own adds nothing to the width, because that segment is not
        // drawn.
        assertTrue(plain.width == ignoredMiddle.width)
        assertTrue(withTail.width > plain.width)
    }
}
