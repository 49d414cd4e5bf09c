/*
 * Shows TipsGuideView tips over an activity and finds them as TipsBgView children of the window's
 * decor view. setUp places a 100×40 anchor at margins 50 and 200 inside a FrameLayout, then idles
 * the looper so the anchor is laid out before a tip reads its position. Each test configures show
 * through its lambda and idles again so the tip attaches. It then checks the tip's text and
 * position, or taps its close button, whose result reaches the dismiss callback.
 */
package com.fenrano.api

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.didi.sdk.base.privatelib.R
import com.didi.sdk.view.newtips.TipsBgView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A guide tip attaches below its anchor with its text, and the close button dismisses it as the user's. */
@RunWith(RobolectricTestRunner::class)
class TipsGuideViewTest {

    private fun setUp(): Pair<Activity, View> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = View(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(anchor, FrameLayout.LayoutParams(100, 40).apply { leftMargin = 50; topMargin = 200 })
        })
        // Idling runs the layout pass, so the anchor's screen location is known when a tip is
        // shown.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to anchor
    }

    private fun tipIn(activity: Activity): TipsBgView? {
        val decor = activity.window.decorView as ViewGroup
        // Only direct children of the decor view are searched, and the first TipsBgView found is
        // returned, or null if there is none.
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<TipsBgView>().firstOrNull()
    }

    @Test
    fun showsBelowTheAnchorAndCloseDismissesAsUser() {
        val (activity, anchor) = setUp()
        val tips = TipsGuideView(activity)
        var closedByUser: Boolean? = null
        tips.setDismissCallback { closedByUser = it }
        tips.show {
            it.activity = activity
            it.anchorView = anchor
            it.content = "点击这里开始导航"
            it.gravity = 3
            it.verticalOffset = 10
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(tips.isShowing())
        val tip = tipIn(activity)!!
        assertEquals("点击这里开始导航", tip.findViewById<TextView>(R.id.tv_tip)!!.text.toString())
        val location = IntArray(2).also { anchor.getLocationOnScreen(it) }
        // The tip's top margin is the anchor's screen top, plus its 40 px height, plus the
        // verticalOffset of 10.
        assertEquals(location[1] + 40 + 10, (tip.layoutParams as FrameLayout.LayoutParams).topMargin)

        // Tapping close passes true to the dismiss callback, marking the dismissal as the user's.
        tip.findViewById<View>(R.id.img_close)!!.performClick()
        assertEquals(true, closedByUser)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun blankContentOrMissingAnchorShowsNothing() {
        val (activity, anchor) = setUp()
        val tips = TipsGuideView(activity)
        // Content that is only a space counts as blank, and the second call has no anchor, so
        // neither call attaches a tip.
        tips.show { it.activity = activity; it.anchorView = anchor; it.content = " " }
        tips.show { it.activity = activity; it.content = "tip" }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tips.isShowing())
        assertEquals(null, tipIn(activity))
    }

    @Test
    fun aSecondCloseTapDuringTheExitIsIgnored() {
        val (activity, anchor) = setUp()
        val tips = TipsGuideView(activity)
        var dismissals = 0
        tips.setDismissCallback { dismissals++ }
        tips.show { it.activity = activity; it.anchorView = anchor; it.content = "tip"; it.gravity = 3 }
        shadowOf(Looper.getMainLooper()).idle()

        val close = tipIn(activity)!!.findViewById<View>(R.id.img_close)!!
        // The second tap comes before the looper runs, while the first dismissal is still in
        // progress. The callback must still fire only once.
        close.performClick()
        close.performClick()
        // After idling the exit has finished, and the tip is gone from the decor view.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dismissals)
        assertEquals(null, tipIn(activity))
    }
}
