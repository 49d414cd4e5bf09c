package com.fenrano.api.nav

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didi.hawiinav.outer.navigation.NaviWrapper
import com.didi.map.outer.map.DidiMap
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView
import com.didi.nav.sdk.common.navigation.DiDiNavigationV2
import com.didi.nav.sdk.common.widget.fullv2.NavNormalViewV2
import com.fenrano.api.GeoUtils
import com.fenrano.api.location.LocationTestSupport
import com.fenrano.api.mapwebsdk.MapServiceTestSupport
import com.fenrano.api.privacy.DMapLocationClientPrivacy
import com.fenrano.api.maps.EngineMapAccess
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
        // the device's GPS is on and the app may use it
        LocationTestSupport.resetManagers()
        gps.setLocationEnabled(true)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(host.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        DMapLocationClientPrivacy.updatePrivacyShow(host, true, true)
        DMapLocationClientPrivacy.updatePrivacyAgree(host, true)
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
        val map = EngineMapAccess.getEngineMap((field(activity, DMapRouteActivity::class.java, "naviMapView") as MapView).map)
        assertTrue(map.markers.any { dist(LatLng(it.position.latitude, it.position.longitude), b) < 1.0 })
        val eda = card.rootView.findViewById<TextView>(NavR.id.navEdaText)!!
        val eta = card.rootView.findViewById<TextView>(NavR.id.navEtaText)!!
        val next = card.findViewById<TextView>(NavR.id.navNormalDistance)!!
        val unit = card.findViewById<TextView>(NavR.id.navNormalDistanceUnit)!!
        // the page asks the device for GPS fixes; fixes along the route move the car
        MapServiceTestSupport.waitFor { gps.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        val shown = mutableListOf<Triple<Int, Int, Int>>()
        // a fix every 150 m or so (the device gives one a second), and one at the stopover
        val path = points.map { LatLng(it.latitude, it.longitude) }.dropLast(1).fold(listOf<LatLng>()) { kept, p ->
            if (kept.isEmpty() || dist(kept.last(), p) >= 150 || dist(p, via) < 1) kept + p else kept
        }
        for (p in path.drop(1)) {
            deviceFix(engine, p)
            // the camera keeps the car on screen, past the last turn too
            assertTrue("car at $p off screen", onScreen(map, p))
            shown += Triple(metres("${eda.text}"), metres("${next.text}${unit.text}"), eta.text.filter { it.isDigit() }.toString().toInt())
        }
        // the remaining distance and time count down, and so does the distance to the next turn, after the last one to the end
        assertTrue(shown.toString(), shown.zipWithNext().all { (x, y) -> y.first <= x.first && y.third <= x.third })
        assertTrue(shown.toString(), shown.zipWithNext().count { (x, y) -> y.second < x.second } > path.size / 2)
        assertEquals(shown.toString(), shown.last().first, shown.last().second)
        assertEquals(listOf(1), rec.wayPoints)
        assertEquals(0, rec.arrived)
        // the turn ahead and the stopover passed are spoken
        assertTrue(rec.texts.toString(), rec.texts.any { it.matches(Regex("前方\\d+米[左右]转")) })
        assertTrue(rec.texts.toString(), "已到达途经点" in rec.texts)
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

        deviceFix(engine, points.last().let { LatLng(it.latitude, it.longitude) })
        assertTrue(onScreen(map, points.last().let { LatLng(it.latitude, it.longitude) }))
        assertEquals(1, rec.arrived)
        assertEquals("已到达目的地附近，本次导航结束", rec.texts.last())
        // 关闭 leaves the page; closing reports the exit and clears the callback
        card.findViewById<TextView>(NavR.id.navNormalClose)!!.performClick()
        looper.idle()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        // the page no longer asks for fixes
        MapServiceTestSupport.waitFor { gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty() }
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

    private val gps by lazy { shadowOf(host.getSystemService(Context.LOCATION_SERVICE) as LocationManager) }
    private var fixTime = System.currentTimeMillis()
    /** When the device started, on the fixes' clock: a fix's time since then is its elapsed realtime. */
    private val bootTime = fixTime - SystemClock.elapsedRealtime()

    /** The device's GPS fix (WGS-84) at the map's point p (GCJ-02), once the car is there. */
    private fun deviceFix(engine: NaviWrapper, p: LatLng) {
        val shifted = GeoUtils.wgs84ToGcj02(p.longitude, p.latitude)
        fixTime += 2000
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 2 * p.latitude - shifted[1]; longitude = 2 * p.longitude - shifted[0]
            accuracy = 5f; speed = 10f; time = fixTime
            // as a device's fix, stamped on the elapsed clock too (without it the location manager takes each fix after the first for one too soon)
            elapsedRealtimeNanos = (fixTime - bootTime) * 1_000_000
        })
        MapServiceTestSupport.waitFor { engine.carPosition.let { dist(LatLng(it.latitude, it.longitude), p) < 3 } }
    }

    private fun onScreen(map: DidiMap, p: LatLng) =
        map.projection.toScreenLocation(com.didi.map.outer.model.LatLng(p.latitude, p.longitude)).let {
            it.x in 0..map.width && it.y in 0..map.height }

    /** Metres in a card text such as 850米, 850米后 or 1.2公里. */
    private fun metres(text: String): Int = text.removeSuffix("后").let {
        if (it.endsWith("公里")) (it.removeSuffix("公里").toDouble() * 1000).toInt() else it.removeSuffix("米").toInt()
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
        val texts = mutableListOf<String>()

        override fun onCalculateRouteSuccess(routeIds: IntArray) { this.routeIds = routeIds }
        override fun onArrivedWayPoint(wayPointIndex: Int) { wayPoints += wayPointIndex }
        override fun onArriveDestination() { arrived++ }
        override fun onGetNavigationText(text: String) { texts += text }
        override fun onExitPage() { exited++ }
    }
}
