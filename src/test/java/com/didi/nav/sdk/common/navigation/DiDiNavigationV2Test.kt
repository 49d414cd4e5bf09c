/*
 * Drives DiDiNavigationV2 end to end on a test map. The view is a dynamic proxy that logs each
 * call with its arguments, and GPS fixes go straight into the engine wrapper, read by reflection
 * from the navigation adapter. The test starts navigation on a three-point route, checks the last
 * arguments sent to the view after a midpoint fix, then sends the end-point fix and idles the main
 * looper until the close callback reports arrival.
 */
package com.didi.nav.sdk.common.navigation

import android.os.Looper
import com.fenrano.api.testMap
import com.didi.hawaii.basic.HWContextProvider
import com.didi.hawiinav.outer.navigation.NaviWrapper
import com.didi.map.outer.model.LatLng
import com.didi.navi.core.model.NavArrivedEventBackInfo
import com.fenrano.api.GpsLocation
import com.fenrano.api.RouteInfo
import com.fenrano.api.RouteInfo2
import com.fenrano.api.RouteSegment
import com.fenrano.api.maps.NavigationAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The navigation presenter driven by the engine stand-in: fixes along a route fill the card, arrival closes it. */
@RunWith(RobolectricTestRunner::class)
class DiDiNavigationV2Test {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * a and b are 0.01 degrees of latitude apart, about 1113 m, the route distance given below;
     * mid lies halfway between them.
     */
    private val a = LatLng(39.900, 116.4)
    private val mid = LatLng(39.905, 116.4)
    private val b = LatLng(39.910, 116.4)

    /** A view that records each call by name with its arguments. */
    private fun recordingView(calls: MutableList<Pair<String, List<Any?>>>) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DiDiNavigationContract.INavigationView::class.java)) { _, m, args ->
            calls.add(m.name to (args?.toList() ?: emptyList()))
            // A proxy must not return null for a primitive return type or unboxing fails, so
            // boolean and int methods get false and 0; void and object methods get null.
            when (m.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as DiDiNavigationContract.INavigationView

    private fun fix(p: LatLng) = GpsLocation().apply {
        latitude = p.latitude
        longitude = p.longitude
        accuracy = 5f
        velocity = 10f
        // Each fix carries the current wall time, so the engine sees them in order.
        time = System.currentTimeMillis()
    }

    @Test
    fun fixesAlongTheRouteFillTheCardAndArrivalClosesNavigation() {
        HWContextProvider.setContextIfNecessary(context)
        val presenter = DiDiNavigationV2(context, testMap(), ReqParam.ReqParamBuilder().build())
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        // Registers the recording proxy as the current navigation view, so every view update the
        // presenter makes lands in calls.
        presenter.setCurrentNavView(null, recordingView(calls))
        var arrival: NavArrivedEventBackInfo? = null
        presenter.setNavCloseCallback(object : DiDiNavigationContract.INavigationPresenter.NavCloseCallback {
            override fun onCloseByArrived(info: NavArrivedEventBackInfo?, isInFullNav: Boolean) { arrival = info }
            override fun onCloseByClick() {}
            override fun onDataRetryClick() {}
        })
        val route = RouteInfo(RouteInfo2().apply {
            routeId = "1"
            routePoints.addAll(listOf(a, mid, b))
            distance = 1113
            time = 2
            // The only segment starts at point 2, the route's end, so its road name is the next
            // road from any fix along the way.
            segments.add(RouteSegment().apply { coorIdx = 2; roadName = "长安街" })
        })

        assertTrue(presenter.startNav(route))
        val engine = NavigationAdapter::class.java.getDeclaredField("navWrapper")
            .apply { isAccessible = true }.get(presenter.navigation) as NaviWrapper
        // Fixes go straight to the engine wrapper in route order: start, then midpoint.
        engine.onLocationChanged(fix(a), 0, "gps")
        engine.onLocationChanged(fix(mid), 0, "gps")

        // Returns the arguments of the most recent call to the named view method; it throws if
        // that method was never called.
        fun last(name: String) = calls.last { it.first == name }.second
        assertEquals("长安街", last("updateNextRoadName")[0])
        // half the route is left: about 556 m, shown in metres
        val remaining = last("updateEtaEda")[1] as Int
        // Half of 1113 is 556.5, so the remaining distance must fall within 3 m of 556.
        assertEquals(556.0, remaining.toDouble(), 3.0)
        // the next turn is the end of the route, shown in metres
        assertEquals("米后", last("updateNextDistanceView")[2])
        // The turn distance sent to the view equals the remaining distance that updateEtaEda
        // received.
        assertEquals(remaining, last("updateNextDistanceValue")[0])

        engine.onLocationChanged(fix(b), 0, "gps")
        // arrival follows the map's update for the same fix on the main thread
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(arrival != null)
    }
}
