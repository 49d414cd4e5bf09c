package com.fenrano.api

import com.didi.map.alpha.maps.internal.ILableBubble
import com.didi.map.alpha.maps.internal.LableMarkerManager
import com.didi.map.base.bubble.Bubble
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The block-road label: distance and time of the road ahead, with an event row for event labels. */
@RunWith(RobolectricTestRunner::class)
class BlockLabelBubbleTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun load(text: String) = BlockRoadBitmapLoader(app, BlockLabelBubbleRenderer()).loadBitmap(
        Bubble(MapMarkerOptions()).apply {
            updateOverlayRect(Bubble.OverlayRect(0).apply { resourcePaths = BlockRoadBitmapOpt("block.png", 0, text) })
        }, 0)

    @Test
    fun blockLabelShowsDistanceAndTime() {
        val tenMinutes = load("1500_600")
        assertNotNull(tenMinutes)
        // 1小时40分钟 is longer than 10分钟; only the text before ';' is drawn.
        assertTrue(load("1500_6000")!!.width > tenMinutes!!.width)
        assertEquals(tenMinutes.width, load("1500_600;extra")!!.width)
    }

    @Test
    fun textWithoutDistanceAndTimeGivesNoBubble() {
        assertNull(load("1500"))
        assertNull(load(""))
    }

    @Test
    fun eventLabelsAddTheirRowAboveDistanceAndTime() {
        val renderer = BlockLabelBubbleRenderer()
        fun height(type: Int, text: String) =
            renderer.measureBubble(app, 1, LableMarkerManager.MarkerInfo().apply { this.text = text; labelType = type; bubbleFileName = "block.png" })[1]
        val plain = height(0, "1500_600_加油站")
        assertTrue(height(ILableBubble.LableBubbleUtils.TYPE_POI_EVENT, "1500_600_加油站") > plain)
        // An ecology event needs its content and distance; one part leaves only the distance/time row.
        assertTrue(height(ILableBubble.LableBubbleUtils.TYPE_ECOLOGY_EVENT, "1500_600_事故,200") >
            height(ILableBubble.LableBubbleUtils.TYPE_ECOLOGY_EVENT, "1500_600_事故"))
        assertTrue(height(ILableBubble.LableBubbleUtils.TYPE_TRAFFIC_SINGLE_EVENT, "1500_600_拥堵") > plain)
    }
}
