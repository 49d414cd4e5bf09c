package com.fenrano.api.nav

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2
import com.didi.map.outer.map.DidiMap
import com.didi.map.outer.model.LatLng
import com.didi.nav.sdk.common.R as NavR
import com.fenrano.api.NavigationView
import com.fenrano.api.RoadNameView
import com.fenrano.api.RouteLine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The navigation page's map controls reach the engine's NavigationView (overview, day/night, margins, removal), and so do the engine's road names. */
@RunWith(RobolectricTestRunner::class)
class NaviPageControlsTest {
    private var opened: OpenedPage? = null

    /** The page closes after each test, so its navigation does not run on into the next. */
    @After
    fun closePage() {
        opened?.controller?.pause()?.stop()?.destroy()
        idle()
    }

    private val OpenedPage.view get() = pageField(engine, NavigationWrapper_V2::class.java, "navigationView") as NavigationView
    private val OpenedPage.mainRoute get() = pageField(view, NavigationView::class.java, "mainRoute") as RouteLine

    /** The overview button fits the route left to drive on screen, and the car then moves without pulling the camera back. */
    @Test
    fun overviewButtonShowsTheRouteLeftWhileTheCarMoves() {
        val page = openPage()
        val points = page.engine.currentRoute.points
        drive(page.engine, points[1])
        drive(page.engine, points[points.size / 3])
        assertFalse(onScreen(page.map, points.last()))

        page.activity.findViewById<View>(NavR.id.navZoomBtn)!!.performClick()
        idle()
        assertEquals(2, page.engine.navigationFlag.naviMode)
        assertTrue(points.drop(points.size / 3).all { onScreen(page.map, it) })

        drive(page.engine, points[points.size / 2])
        assertTrue(onScreen(page.map, points.last()))
        page.activity.findViewById<View>(NavR.id.navZoomBtn)!!.performClick()
        idle()
        assertEquals(1, page.engine.navigationFlag.naviMode)
    }

    @Test
    fun dayNightSwitchReachesTheRouteLineTheCardTextsAndTheStatusBar() {
        val page = openPage()
        val texts = listOf(NavR.id.navNormalDistance, NavR.id.navNormalRoadName, NavR.id.navEdaText, NavR.id.navEtaText)
            .map { page.activity.findViewById<TextView>(it)!! }
        // 继续导航 and the card's highway label in the skin's blue
        val blues = listOf(NavR.id.nav_continue_tv, NavR.id.navNormalHighWay).map { page.activity.findViewById<TextView>(it)!! }
        // the status bar is a night bar in both skins: its clock light on its dark background
        val bar = page.activity.findViewById<View>(NavR.id.navStatusBgView)!!
        val clock = page.activity.findViewById<TextView>(NavR.id.navStatusTime)!!
        val barReads = { Color.luminance((bar.background as ColorDrawable).color) < 0.2 && Color.luminance(clock.currentTextColor) > 0.7 }
        page.presenter.setDayNightMode(true)
        assertTrue(page.engine.isNight)
        assertEquals("color_texture_night.png", texture(page.mainRoute))
        // light texts on the night card
        assertTrue(texts.all { it.currentTextColor == page.activity.getColor(NavR.color.nav_skin_night_text) })
        assertTrue(blues.all { it.currentTextColor == page.activity.getColor(NavR.color.nav_skin_night_text_selected) })
        assertTrue(barReads())
        page.presenter.setDayNightMode(false)
        assertFalse(page.engine.isNight)
        assertEquals("color_texture.png", texture(page.mainRoute))
        assertTrue(texts.all { it.currentTextColor == page.activity.getColor(NavR.color.nav_skin_day_text) })
        assertTrue(blues.all { it.currentTextColor == page.activity.getColor(NavR.color.nav_skin_day_text_selected) })
        assertTrue(barReads())
    }

    @Test
    fun pageMarginsBecomeTheMapsRoutePadding() {
        val page = openPage()
        page.presenter.setLineMargins(200, 300, 20, 30)
        assertEquals(Rect(20, 200, 30, 300), page.map.mapPadding)
    }

    /** The guidance engine under the view names the road being driven (unnamed here) on the view's road-name label. */
    @Test
    fun theRoadBeingDrivenIsNamedOnTheMap() {
        val page = openPage()
        drive(page.engine, page.engine.currentRoute.points[1])
        val label = pageField(pageField(page.view, NavigationView::class.java, "routeNameView"), RoadNameView::class.java, "nameView") as TextView
        assertEquals("无名路", label.text.toString())
        // the label sits on its own background
        assertTrue((label.parent as View).background != null)
    }

    /** Leaving the route gets a new one from the car's position, and the map's main line is that route. */
    @Test
    fun aNewRouteAfterLeavingTheOldOneIsTheLineOnTheMap() {
        val page = openPage()
        val off = LatLng(39.9050, 116.4100)
        drive(page.engine, page.engine.currentRoute.points[1])
        drive(page.engine, off)
        val deadline = System.currentTimeMillis() + 10_000
        while (page.engine.currentRoute.points.first() != off && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        idle()
        assertEquals(off, page.engine.currentRoute.points.first())
        assertEquals(page.engine.currentRoute.points, page.mainRoute.points)
    }

    @Test
    fun arrivalTakesTheRouteOffTheMap() {
        val page = openPage()
        val points = page.engine.currentRoute.points
        for (p in points) {
            drive(page.engine, p)
        }
        assertTrue(page.engine.isArrivedDestination)
        @Suppress("UNCHECKED_CAST")
        val lines = pageField(page.map, DidiMap::class.java, "routeLines") as List<RouteLine>
        assertFalse(lines.any { it.isVisible })
    }

    private fun openPage() = openNaviPage().also { opened = it }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun onScreen(map: DidiMap, p: LatLng): Boolean {
        val s = map.projection.toScreenLocation(p)
        return s.x in 0..map.width && s.y in 0..map.height
    }

    private fun texture(line: RouteLine): String = pageField(line.options, line.options.javaClass, "colorTexture") as String
}
