/*
 * Tests the logging wrappers with Recorder, a dynamic proxy Navigation that logs the name and
 * arguments of each Navigation-declared call and gives canned answers. The wrappers must forward
 * each call to their delegate and write a line under log tag "hw", even when the delegate throws.
 * The registry test registers simple providers under a type number and checks which Navigation
 * createMapView hands out.
 */
package com.fenrano.api

import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy

/** The logging wrappers around a Navigation, and the provider registry that hands Navigations out. */
@RunWith(RobolectricTestRunner::class)
class NavigationWrappersTest {
    /** A Navigation that records each call; startNavi answers true, calculateRoute(int) fails with an exception. */
    private class Recorder {
        /**
         * Only methods declared on Navigation are logged, so Object calls such as toString stay
         * out of the list.
         */
        val calls = mutableListOf<String>()
        val navigation = Proxy.newProxyInstance(Navigation::class.java.classLoader, arrayOf(Navigation::class.java)) { _, m, args ->
            if (m.declaringClass == Navigation::class.java) calls += m.name + (args?.toList() ?: emptyList<Any?>())
            when (m.name) {
                "toString" -> "recorder"
                "startNavi" -> true
                "calculateRoute" -> throw IllegalStateException("no route")
                "getRemainingDistance" -> 42 * (args!![0] as Int)
                else -> if (m.returnType == java.lang.Boolean.TYPE) false else null
            }
        } as Navigation
    }

    /**
     * The message texts of all log lines with tag "hw".
     */
    private fun hwLog() = ShadowLog.getLogsForTag("hw").map { it.msg }

    @Test
    fun singleWrapperLogsAndForwardsToTheFirstDelegateOnly() {
        val first = Recorder()
        val wrapper = NavigationWrapperSingle.getInstance(first.navigation)
        // getInstance keeps the first delegate; a later call returns the same wrapper, and the new
        // Recorder is never used.
        assertSame(wrapper, NavigationWrapperSingle.getInstance(Recorder().navigation))
        val dest = LatLng(39.91, 116.41)
        wrapper.setDestinationPosition(dest)
        assertTrue(wrapper.startNavi())
        assertEquals(84, wrapper.getRemainingDistance(2))
        assertEquals(listOf("setDestinationPosition[$dest]", "startNavi[]", "getRemainingDistance[2]"), first.calls)
        // Log lines read "Name: method (args)", with arguments joined by a comma and no space, as
        // in the V3 test below.
        assertTrue(hwLog().containsAll(listOf("NavigationWrapperV3Single: setDestinationPosition ($dest)",
            "NavigationWrapperV3Single: startNavi ()")))
    }

    @Test
    fun v3WrapperLogsEvenWhenTheDelegateThrows() {
        val rec = Recorder()
        val wrapper = NavigationWrapperV3(rec.navigation)
        wrapper.SwitchToRoadType(2, 1)
        try {
            wrapper.calculateRoute(1)
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("no route", e.message)
        }
        // Both calls reached the delegate, including the one that threw.
        assertEquals(listOf("SwitchToRoadType[2, 1]", "calculateRoute[1]"), rec.calls)
        assertTrue(hwLog().containsAll(listOf("NavigationWrapperV3: SwitchToRoadType (2,1)", "NavigationWrapperV3: calculateRoute (1)")))
    }

    /**
     * Only createMapView returns something, the given Navigation, which may be null.
     */
    private class Provider(val navigation: Navigation?) : NavigationProvider {
        override fun createNavigator(context: android.content.Context?): PassengerController? = null
        override fun createMapView(context: android.content.Context?) = navigation
        override fun createRouteSearch(route: NaviRoute?): RouteSearch? = null
        override fun createVoiceEngine(context: android.content.Context?): NaviController? = null
    }

    @Test
    fun registryFallsBackToARegisteredProviderAndKeepsIt() {
        val nav = Recorder().navigation
        NavigationProviderRegistry.register(7, Provider(nav))
        NavConfig.providerType = 99
        // Type 99 has no provider, so the registry falls back to the one registered under 7 and
        // writes 7 back into NavConfig.providerType.
        assertSame(nav, NavigationProviderRegistry.createMapView(null))
        assertEquals(7, NavConfig.providerType)
        // Registering 7 again replaces the provider, which now hands out null.
        NavigationProviderRegistry.register(7, Provider(null))
        assertNull(NavigationProviderRegistry.createMapView(null))
    }
}
