/*
 * Opens the navigation page under Robolectric the way the app does, and hands tests the page's
 * engine and map. openNaviPage signs in, agrees to privacy and points the page at the local route
 * server. It then shows the page from a plain host activity, builds DMapRouteActivity from the
 * intent that activity started, and idles the main looper until PageCallback records a navigation
 * start. From there it reaches through private fields with pageField to fill an OpenedPage. drive
 * gives the engine one GPS fix and idles the looper, so the page has redrawn before the test
 * checks it.
 */
package com.fenrano.api.nav

import android.app.Activity
import android.os.Looper
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2
import com.didi.map.outer.map.DidiMap
import com.didi.map.outer.model.LatLng
import com.didi.nav.sdk.common.navigation.DiDiNavigationV2
import com.fenrano.api.GpsLocation
import com.fenrano.api.auth.DiDiAuth
import com.fenrano.api.maps.EngineMapAccess
import com.fenrano.api.maps.MapView
import com.fenrano.api.maps.NavigationAdapter
import com.fenrano.api.maps.model.Poi
import com.fenrano.api.nav.core.DMapRoutePresenter
import com.fenrano.api.nav.model.DMapNaviLocation
import com.fenrano.api.nav.model.DMapServiceAreaInfo
import com.fenrano.api.privacy.DMapMapViewClientPrivacy
import com.fenrano.api.stub.RouteServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.fenrano.api.maps.model.LatLng as PageLatLng

/** A navigation page opened from A to B (through the stopovers) and navigating: its activity, presenter, engine and map. */
internal class OpenedPage(val controller: ActivityController<DMapRouteActivity>, val presenter: DiDiNavigationV2,
                          val engine: NavigationWrapper_V2, val map: DidiMap) {
    /**
     * Read through the controller, so this is the same activity the controller later drives
     * through pause, stop and destroy.
     */
    val activity: DMapRouteActivity get() = controller.get()
}

/** Opens the page as the app does (signed in, privacy agreed) on the local route server and waits until navigation starts. */
internal fun openNaviPage(stopovers: List<Poi> = emptyList()): OpenedPage {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    // RouteServer.start() returns the address the page reads from this property, so it is set
    // before the page is shown.
    System.setProperty("fenrano.navi.host", RouteServer.start())
    DiDiAuth.init(host, "test-app-key")
    DMapMapViewClientPrivacy.updatePrivacyShow(host, true, true)
    DMapMapViewClientPrivacy.updatePrivacyAgree(host, true)
    val rec = PageCallback()
    // Under Robolectric this only records the start intent; the activity is built from that intent
    // on the next line.
    DMapNaviPage.getInstance().showRouteActivity(host,
        DMapNaviParams(Poi("A", PageLatLng(39.9000, 116.4000), "a"), stopovers, Poi("B", PageLatLng(39.9100, 116.4000), "b")), rec)
    val controller = Robolectric.buildActivity(DMapRouteActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    // Polls for up to ten seconds of wall time, idling the looper and sleeping in turns, because
    // the route answer arrives asynchronously. If the deadline passes nothing throws here; the
    // field lookups or the test's own assertions fail instead.
    val deadline = System.currentTimeMillis() + 10_000
    while (rec.started.isEmpty() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // Walks private fields in order: the activity's presenter, the presenter's DiDiNavigationV2,
    // then the adapter's engine wrapper; the map is the engine map behind the page's MapView.
    val presenter = pageField(controller.get(), DMapRouteActivity::class.java, "presenter")
    val navigation = pageField(presenter, DMapRoutePresenter::class.java, "navigation") as DiDiNavigationV2
    val engine = pageField(navigation.navigation, NavigationAdapter::class.java, "navWrapper") as NavigationWrapper_V2
    return OpenedPage(controller, navigation, engine, EngineMapAccess.getEngineMap((pageField(controller.get(), DMapRouteActivity::class.java, "naviMapView") as MapView).map))
}

/** Hands the engine a GPS fix at p and lets the page's main thread run. */
internal fun drive(engine: NavigationWrapper_V2, p: LatLng): LatLng {
    engine.onLocationChanged(GpsLocation().apply {
        latitude = p.latitude
        longitude = p.longitude
        accuracy = 5f
        velocity = 10f
        time = System.currentTimeMillis()
    }, 0, "gps")
    // Runs what the fix posted to the main thread, so the car and camera have moved when the
    // caller checks.
    shadowOf(Looper.getMainLooper()).idle()
    return p
}

/**
 * The field is looked up on c, not on o's runtime class, so c must be the class that declares it
 * or getDeclaredField throws; a null value fails on !!.
 */
internal fun pageField(o: Any, c: Class<*>, name: String): Any =
    c.getDeclaredField(name).apply { isAccessible = true }.get(o)!!

/** The page's callback; it records the navigation starts, the rest is for tests to override. */
internal open class PageCallback : INaviInfoCallback {
    /**
     * Each onStartNavi type in call order; openNaviPage waits until this is non-empty.
     */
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
