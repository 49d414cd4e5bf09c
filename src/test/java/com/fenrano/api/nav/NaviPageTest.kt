package com.fenrano.api.nav

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didi.hawiinav.outer.navigation.NaviWrapper
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView
import com.didi.nav.sdk.common.navigation.DiDiNavigationV2
import com.didi.nav.sdk.common.widget.fullv2.NavNormalViewV2
import com.fenrano.api.GpsLocation
import com.fenrano.api.maps.M
import com.fenrano.api.maps.MapView
import com.fenrano.api.maps.NavigationAdapter
import com.fenrano.api.maps.model.LatLng
import com.fenrano.api.maps.model.Poi
import com.fenrano.api.nav.core.DMapRoutePresenter
import com.fenrano.api.auth.DiDiAuth
import com.fenrano.api.privacy.DMapMapViewClientPrivacy
import com.fenrano.api.stub.RouteServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.didi.nav.sdk.common.R as NavR

/** The navigation page: DMapNaviPage opens DMapRouteActivity, which plans on the local server and guides to arrival. */
@RunWith(RobolectricTestRunner::class)
class NaviPageTest {
    /** The app opens the page from its route planning screen, an activity. */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val a = LatLng(39.9000, 116.4000)
    private val via = LatLng(39.9050, 116.4060)
    private val b = LatLng(39.9100, 116.4000)

    @Before
    fun pointAtLocalServer() {
        System.setProperty("fenrano.navi.host", RouteServer.start())
        // Signed in as the app is at its start: the page's voice engine builds the process-wide TTS client now, with the device id.
        DiDiAuth.init(host, "test-app-key")
        DMapMapViewClientPrivacy.updatePrivacyShow(host, true, true)
        DMapMapViewClientPrivacy.updatePrivacyAgree(host, true)
    }

    @Test
    fun pageOpensPlansShowsTheRouteGuidesAlongItAndEndsOnArrival() {
        val rec = Callback()
        val params = DMapNaviParams(Poi("A", a, "a"), listOf(Poi("V", via, "v")), Poi("B", b, "b"))
        DMapNaviPage.getInstance().showRouteActivity(host, params, rec)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(DMapRouteActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(DMapRouteActivity::class.java, intent).setup()
        val activity = controller.get()

        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        while (rec.routeIds == null && System.currentTimeMillis() < deadline) {
            looper.idle()
            Thread.sleep(10)
        }
        assertEquals(2, rec.routeIds!!.size)
        assertEquals(listOf(1), rec.started)
        // the navigation view is in the page's container
        val container = activity.findViewById<ViewGroup>(R.id.navi_route_container)!!
        val card = container.findViewById<NavNormalViewV2>(NavR.id.navNormalView)!!
        assertTrue(card.isShown)

        val engine = engineOf(activity)
        val points = engine.currentRoute.points
        assertTrue(points.any { dist(LatLng(it.latitude, it.longitude), via) < 1.0 })
        // the map marks the route's end
        val map = M.m((field(activity, DMapRouteActivity::class.java, "naviMapView") as MapView).map)
        assertTrue(map.markers.any { dist(LatLng(it.position.latitude, it.position.longitude), b) < 1.0 })
        val eda = card.rootView.findViewById<TextView>(NavR.id.navEdaText)!!
        val next = card.findViewById<TextView>(NavR.id.navNormalDistance)!!
        val shown = mutableListOf<Pair<String, String>>()
        for (p in points.dropLast(1)) {
            engine.onLocationChanged(fix(p.latitude, p.longitude), 0, "gps")
            looper.idle()
            shown += eda.text.toString() to next.text.toString()
        }
        // the remaining distance and the distance to the next turn change as the car goes
        assertTrue(shown.toString(), shown.map { it.first }.distinct().size > 1)
        assertTrue(shown.toString(), shown.map { it.second }.distinct().size > 1)
        assertEquals(listOf(1), rec.wayPoints)
        assertEquals(0, rec.arrived)
        // the turn after the next one: its row shows and the card grows by the height it reports; all null hides it
        val view = field(field(activity, DMapRouteActivity::class.java, "presenter"), DMapRoutePresenter::class.java,
            "defaultNavigationView") as DiDiNavigationDefaultView
        val cardHeight = (card.parent as View).layoutParams.height
        val row = card.findViewById<View>(NavR.id.navNormalNextDirectionLayout)!!
        view.updateContinueTurnDirection(null, "长安街", "进入")
        assertTrue(row.isShown)
        assertTrue(view.detalHeightWithNextDirection > 0)
        assertEquals(cardHeight + view.detalHeightWithNextDirection, (card.parent as View).layoutParams.height)
        view.updateContinueTurnDirection(null, null, null)
        assertEquals(View.GONE, row.visibility)
        assertEquals(cardHeight, (card.parent as View).layoutParams.height)

        val end = points.last()
        engine.onLocationChanged(fix(end.latitude, end.longitude), 0, "gps")
        looper.idle()
        assertEquals(1, rec.arrived)
        // the caller closes the page on arrival; closing reports the exit and clears the callback
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        assertEquals(1, rec.exited)
        assertNull(DMapNaviPage.getInstance().callback)
    }

    @Test
    fun nullContextOrParamsOpensNothingAndKeepsTheCallback() {
        val page = DMapNaviPage.getInstance()
        val rec = Callback()
        page.showRouteActivity(host, DMapNaviParams(Poi("B", b, "b")), rec)
        shadowOf(host).nextStartedActivity
        page.showRouteActivity(null, DMapNaviParams(), Callback())
        page.showRouteActivity(host, null, Callback())
        assertNull(shadowOf(host).nextStartedActivity)
        assertTrue(page.callback === rec)
        page.onRouteActivityDestroyed()
    }

    private fun engineOf(activity: DMapRouteActivity): NaviWrapper {
        val presenter = field(activity, DMapRouteActivity::class.java, "presenter")
        val navigation = field(presenter, DMapRoutePresenter::class.java, "navigation") as DiDiNavigationV2
        return field(navigation.navigation, NavigationAdapter::class.java, "navWrapper") as NaviWrapper
    }

    private fun field(o: Any, c: Class<*>, name: String): Any =
        c.getDeclaredField(name).apply { isAccessible = true }.get(o)!!

    private fun fix(lat: Double, lng: Double) = GpsLocation().apply {
        latitude = lat
        longitude = lng
        accuracy = 5f
        velocity = 10f
        time = System.currentTimeMillis()
    }

    private fun dist(p: LatLng, q: LatLng): Double {
        val dy = (p.latitude - q.latitude) * 111_320.0
        val dx = (p.longitude - q.longitude) * 111_320.0 * Math.cos(Math.toRadians(p.latitude))
        return Math.hypot(dx, dy)
    }

    private class Callback : PageCallback() {
        var routeIds: IntArray? = null
        val wayPoints = mutableListOf<Int>()
        var arrived = 0
        var exited = 0

        override fun onCalculateRouteSuccess(routeIds: IntArray) { this.routeIds = routeIds }
        override fun onArrivedWayPoint(wayPointIndex: Int) { wayPoints += wayPointIndex }
        override fun onArriveDestination() { arrived++; DMapNaviPage.getInstance().exitRouteActivity() }
        override fun onExitPage() { exited++ }
    }
}
