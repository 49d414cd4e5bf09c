/*
 * Checks markers on a test map over main-looper time. A PointAnimator moves its marker toward an
 * added point over the set duration, passing through the points in between and ending at the new
 * point and bearing. An alpha animation ends fully transparent and calls its listener's
 * onAnimationEnd.
 */
package com.fenrano.api

import android.os.Looper
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A marker that follows new points moves there over the animation time, through the points between. */
@RunWith(RobolectricTestRunner::class)
class PointAnimatorTest {

    @Test
    fun markerGlidesToTheNewPoint() {
        val start = LatLng(39.90, 116.40)
        // Same latitude, 0.2° further east, so only longitude changes along the way.
        val end = LatLng(39.90, 116.60)
        val marker = testMap().addMarker(MapMarkerOptions(start))
        val animator = PointAnimator(marker)
        animator.setAnimationDuration(1000)
        animator.addPoint(end, 90f)

        // Halfway through the 1000 ms animation, longitude must lie strictly between start and
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val halfway = marker.position.longitude
        assertTrue("moving, at $halfway", halfway > start.longitude && halfway < end.longitude)

        // By 2000 ms in total, the marker must sit exactly on the end point and face 90° within
        // 1°.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(end, marker.position)
        assertEquals(90f, marker.rotateAngle, 1f)
    }

    @Test
    fun fadeOutAnimationEndsTransparentAndTellsItsListener() {
        val marker = testMap().addMarker(MapMarkerOptions(LatLng(39.9, 116.4)))
        var ended = false
        marker.setAnimation(MarkerAlphaAnimation(1f, 0f).apply { duration = 500 })
        marker.setAnimationListener(object : MarkerAnimation.AnimationListener {
            override fun onAnimationStart() {}
            override fun onAnimationEnd() { ended = true }
        })
        marker.startAnimation()
        // 600 ms runs past the 500 ms animation, so alpha is 0 and the end callback has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(0f, marker.alpha, 0.001f)
        assertTrue(ended)
    }
}
