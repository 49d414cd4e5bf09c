package com.fenrano.api.nav

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2
import com.didi.map.outer.map.DidiMap
import com.didi.map.outer.model.LatLng
import com.didi.nav.sdk.common.R as NavR
import com.didi.nav.sdk.common.navigation.DiDiNavigationV2
import com.fenrano.api.GpsLocation
import com.fenrano.api.NavigationView
import com.fenrano.api.RoadNameView
import com.fenrano.api.RouteLine
import com.fenrano.api.maps.M
import com.fenrano.api.maps.MapView
import com.fenrano.api.maps.NavigationAdapter
import com.fenrano.api.maps.model.Poi
import com.fenrano.api.nav.core.DMapRoutePresenter
import com.fenrano.api.nav.model.DMapNaviLocation
import com.fenrano.api.nav.model.DMapServiceAreaInfo
import com.fenrano.api.privacy.DMapMapViewClientPrivacy
import com.fenrano.api.stub.RouteServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import com.fenrano.api.maps.model.LatLng as PageLatLng

/** The navigation page's map controls reach the engine's NavigationView (overview, day/night, margins, removal), and so do the engine's road names. */
@RunWith(RobolectricTestRunner::class)
class NaviPageControlsTest {
    private var opened: ActivityController<DMapRouteActivity>? = null

    /** The page closes after each test, so its navigation does not run on into the next. */
    @After
    fun closePage() {
        opened?.pause()?.stop()?.destroy()
        idle()
    }

    private class Page(val activity: DMapRouteActivity, val presenter: DiDiNavigationV2, val engine: NavigationWrapper_V2, val map: DidiMap) {
        val view get() = field(engine, NavigationWrapper_V2::class.java, "navigationView") as NavigationView
        val mainRoute get() = field(view, NavigationView::class.java, "mainRoute") as RouteLine
    }

    /** The overview button fits the route left to drive on screen, and the car then moves without pulling the camera back. */
    @Test
    fun overviewButtonShowsTheRouteLeftWhileTheCarMoves() {
        val page = openPage()
        val points = page.engine.currentRoute.points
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
    fun dayNightSwitchReachesTheRouteLine() {
        val page = openPage()
        page.presenter.setDayNightMode(true)
        assertTrue(page.engine.isNight)
        assertEquals("color_texture_night.png", texture(page.mainRoute))
        page.presenter.setDayNightMode(false)
        assertFalse(page.engine.isNight)
        assertEquals("color_texture.png", texture(page.mainRoute))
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
        val label = field(field(page.view, NavigationView::class.java, "routeNameView"), RoadNameView::class.java, "nameView") as TextView
        assertEquals("无名路", label.text.toString())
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
        val lines = field(page.map, DidiMap::class.java, "routeLines") as List<RouteLine>
        assertFalse(lines.any { it.isVisible })
    }

    private fun openPage(): Page {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        System.setProperty("fenrano.navi.host", RouteServer.start())
        DMapMapViewClientPrivacy.updatePrivacyShow(host, true, true)
        DMapMapViewClientPrivacy.updatePrivacyAgree(host, true)
        val rec = Callback()
        DMapNaviPage.getInstance().showRouteActivity(host,
            DMapNaviParams(Poi("A", PageLatLng(39.9000, 116.4000), "a"), emptyList(), Poi("B", PageLatLng(39.9100, 116.4000), "b")), rec)
        val controller = Robolectric.buildActivity(DMapRouteActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        opened = controller
        val activity = controller.get()
        val deadline = System.currentTimeMillis() + 10_000
        while (rec.started.isEmpty() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        val presenter = field(activity, DMapRouteActivity::class.java, "presenter")
        val navigation = field(presenter, DMapRoutePresenter::class.java, "navigation") as DiDiNavigationV2
        val engine = field(navigation.navigation, NavigationAdapter::class.java, "navWrapper") as NavigationWrapper_V2
        return Page(activity, navigation, engine, M.m((field(activity, DMapRouteActivity::class.java, "naviMapView") as MapView).map))
    }

    private fun drive(engine: NavigationWrapper_V2, p: LatLng) {
        engine.onLocationChanged(GpsLocation().apply {
            latitude = p.latitude
            longitude = p.longitude
            accuracy = 5f
            velocity = 10f
            time = System.currentTimeMillis()
        }, 0, "gps")
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun onScreen(map: DidiMap, p: LatLng): Boolean {
        val s = map.projection.toScreenLocation(p)
        return s.x in 0..map.width && s.y in 0..map.height
    }

    private fun texture(line: RouteLine): String = field(line.options, line.options.javaClass, "colorTexture") as String

    private class Callback : INaviInfoCallback {
        val started = mutableListOf<Int>()

        override fun onCalculateRouteSuccess(routeIds: IntArray) {}
        override fun onStartNavi(type: Int) { started += type }
        override fun onArrivedWayPoint(wayPointIndex: Int) {}
        override fun onArriveDestination() {}
        override fun onInitNaviFailure() {}
        override fun onGetNavigationText(text: String) {}
        override fun onLocationChange(location: DMapNaviLocation) {}
        override fun onCalculateRouteFailure(errorCode: Int) {}
        override fun onReCalculateRoute(reason: Int) {}
        override fun onServiceAreaUpdate(infos: Array<out DMapServiceAreaInfo>?) {}
        override fun onBroadcastModeChanged(mode: Int) {}
        override fun onDayAndNightModeChanged(mode: Int) {}
        override fun onMapTypeChanged(mapType: Int) {}
        override fun onNaviDirectionChanged(direction: Int) {}
        override fun onStrategyChanged(strategy: Int) {}
        override fun onExitPage() {}
    }
}

private fun field(o: Any, c: Class<*>, name: String): Any =
    c.getDeclaredField(name).apply { isAccessible = true }.get(o)!!
