/*
 * Drives NavigationManager with a proxy UI callback that logs each call, sets a route between two
 * points 0.01° apart in latitude, drives its points, and idles the main looper before stopping.
 * The remaining distances must then come in non-increasing order, and arrival must come exactly
 * once.
 */
package com.fenrano.api

import android.os.Looper
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** Guidance through NavigationManager: its UI callback hears the route counted down to arrival. */
@RunWith(RobolectricTestRunner::class)
class NavigationManagerTest {
    @Test
    fun guidanceAlongTheRouteReachesArrivalThroughTheUiCallback() {
        // The cache subdirectory is made before the manager is built; mkdirs leaves an existing
        // directory as it is.
        File(StorageUtil.getCacheRoot(), "hawii/nv").mkdirs()
        val calls = mutableListOf<Pair<String, Array<Any?>>>()
        val callback = Proxy.newProxyInstance(NaviUiCallback::class.java.classLoader, arrayOf(NaviUiCallback::class.java)) { _, m, args ->
            calls.add(m.name to (args ?: emptyArray()))
            // false for boolean and 0 for int, since a proxy returning null for a primitive return
            // type throws a NullPointerException.
            if (m.returnType == Boolean::class.javaPrimitiveType) false else if (m.returnType == Int::class.javaPrimitiveType) 0 else null
        } as NaviUiCallback
        val manager = NavigationManager(RuntimeEnvironment.getApplication(), null)
        manager.setNaviParams(NaviParams(false))
        manager.setUiCallback(callback)
        val route = route(LatLng(39.9000, 116.4000), LatLng(39.9100, 116.4000))
        manager.setRoute(RouteInfo(route), false)
        manager.startNavi()
        drive(route.routePoints)
        // Runs the callbacks that the fixes posted to the main looper, so they are logged before
        // stopNavi and the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        manager.stopNavi()

        val left = calls.filter { it.first == "onUpdateRouteLeftDistance" }.map { it.second[1] as Int }
        assertTrue(left.toString(), left.isNotEmpty() && left.zipWithNext().all { (p, q) -> q <= p })
        assertEquals(1, calls.count { it.first == "onArriveDestination" })
    }
}
