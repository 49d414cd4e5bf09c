/*
 * Sets up a map, a navigation wrapper and a straight route, drives the car over the route's first
 * three points and records the route index it is bound to. Each test then adds traffic events to
 * the map's list at indices relative to that bound index. It asks AvoidTrafficManager to pass them
 * on and reads the result from wrapper.trafficEvents. The ApolloHawaii switch is global state, so
 * setup turns it on and teardown turns it off again.
 */
package com.fenrano.api

import android.os.Looper
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2
import com.didi.map.base.TrafficEventRoutePoint
import com.didi.map.common.ApolloHawaii
import com.didi.map.outer.map.DidiMapExt
import com.didi.map.outer.map.MapView
import com.didi.map.outer.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** The accident icons ahead of the car, as the guidance engine's bound position picks them. */
@RunWith(RobolectricTestRunner::class)
class AvoidTrafficManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var map: DidiMapExt
    private lateinit var wrapper: NavigationWrapper_V2
    private lateinit var route: RouteInfo2
    private var bound = 0

    @Before
    fun driveOnARoute() {
        // Creates the cache directory under the storage root before the wrapper is built.
        File(StorageUtil.getCacheRoot(), "hawii/nv").mkdirs()
        // The map arrives through a callback, and idling the main looper delivers it before map is
        // used below.
        MapView(app, null).getMapAsync { map = it as DidiMapExt }
        shadowOf(Looper.getMainLooper()).idle()
        wrapper = NavigationWrapper_V2(app, map, false)
        wrapper.naviManager.init(object : NaviDependencies {
            override fun isAvailable() = true
            override fun getNavStrategy(): NavStrategy? = null
            // A dynamic proxy implements every listener method, returning 0 for int results and
            // null for everything else.
            override fun getMapListener() = Proxy.newProxyInstance(MapListener::class.java.classLoader, arrayOf(MapListener::class.java)) { _, m, _ ->
                if (m.returnType == Int::class.javaPrimitiveType) 0 else null
            } as MapListener
        }, app)
        wrapper.naviManager.setNavigationFlag(NaviParams(false))
        route = route(LatLng(39.9000, 116.4000), LatLng(39.9100, 116.4000))
        wrapper.changeNavRoute(route)
        wrapper.naviManager.startNav(route, false)
        drive(route.routePoints.take(3))
        // The attach index after the drive is the base that every event below is placed relative
        // to.
        bound = wrapper.naviManager.getRouteById(route.routeId.toLong()).attachIndex
        ApolloHawaii.isAvoidLightOpen = true
    }

    @After
    fun stop() {
        ApolloHawaii.isAvoidLightOpen = false
        wrapper.naviManager.stopNav()
    }

    @Test
    fun theNearestEventAheadIsDroppedWhenItIsAHintIcon() {
        val id = route.routeId.toLong()
        // Events 1 and 2 lie ahead on this route, event 3 is behind the car and event 4 is on
        // another route id, so only 1 and 2 come out, in the list's order.
        map.trafficEventRoutePointInfo += listOf(event(1, id, bound + 2), event(2, id, bound + 1), event(3, id, bound - 1), event(4, id + 1, bound + 3))
        val manager = AvoidTrafficManager(wrapper)
        manager.appendTrafficIconList()
        assertEquals(listOf(1L, 2L), wrapper.trafficEvents.map { it.id })

        // Once event 2, the nearest one ahead at bound + 1, is a hint icon, it is dropped and only
        // event 1 is left.
        map.addTrafficHintIcon(2)
        manager.appendTrafficIconList()
        assertEquals(listOf(1L), wrapper.trafficEvents.map { it.id })

        map.trafficEventRoutePointInfo.clear()
        manager.appendTrafficIconList()
        // With no events the manager leaves trafficEvents null rather than an empty list.
        assertNull(wrapper.trafficEvents)
    }

    @Test
    fun nothingIsSentWhileTheSwitchIsOff() {
        map.trafficEventRoutePointInfo += event(1, route.routeId.toLong(), bound + 1)
        ApolloHawaii.isAvoidLightOpen = false
        AvoidTrafficManager(wrapper).appendTrafficIconList()
        AvoidTrafficManager(wrapper).notifyTrafficEventListChanged(route.routeId.toLong(), 0, 0.0)
        assertNull(wrapper.trafficEvents)
    }

    /**
     * Builds an event on the given route at the route point of that index, so its position and its
     * index agree.
     */
    private fun event(eventId: Long, routeId: Long, index: Int) = TrafficEventRoutePoint().apply {
        this.eventId = eventId
        this.routeId = routeId
        coorIndex = index
        pos = route.routePoints[index]
    }
}
