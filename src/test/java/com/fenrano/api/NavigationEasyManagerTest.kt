/*
 * Each test gets a fresh NavigationEasyManager whose two UI listeners are dynamic proxies that log
 * every call, name and arguments, into primary and secondary. A TtsListener object collects the
 * spoken texts, the posted strings and the count of init calls. Most tests follow the same order:
 * setRoute, startNavi, feed fixes, idle the main looper so posted callbacks run, stopNavi, and
 * only then assert on the logs.
 */
package com.fenrano.api

import android.os.Looper
import com.didi.hawiinav.outer.navigation.NaviWrapper
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** Guidance and speech through NavigationEasyManager, on the plain engine and the local route server. */
@RunWith(RobolectricTestRunner::class)
class NavigationEasyManagerTest {
    /**
     * Points a and b share a meridian and differ by 0.01° of latitude, which puts b about 1.1 km
     * north of a.
     */
    private val a = LatLng(39.9000, 116.4000)
    private val b = LatLng(39.9100, 116.4000)
    /**
     * Each entry holds a method name and its argument array; onUpdateRouteLeftDistance carries the
     * distance in slot 1, and onOffRoute carries the road type in slot 0.
     */
    private val primary = mutableListOf<Pair<String, Array<Any?>>>()
    private val secondary = mutableListOf<Pair<String, Array<Any?>>>()
    private val spoken = mutableListOf<TtsText>()
    private val posted = mutableListOf<String>()
    /**
     * Counts onInitTts calls; the engine test expects exactly one, made by setTtsListener.
     */
    private var ttsInits = 0
    private val tts = object : TtsListener {
        override fun onInitTts() {
            ttsInits++
        }

        override fun textToSpeech(text: TtsText) {
            spoken.add(text)
        }

        override fun postTtsStrToAiServer(text: String) {
            posted.add(text)
        }
    }
    private lateinit var manager: NavigationEasyManager

    @Before
    fun createManager() {
        // The cache subdirectory is made before the manager exists; mkdirs leaves an existing
        // directory as it is.
        File(StorageUtil.getCacheRoot(), "hawii/nv").mkdirs()
        manager = NavigationEasyManager(RuntimeEnvironment.getApplication())
        manager.setPrimaryListener(recorder(primary))
        manager.setSecondaryListener(recorder(secondary))
    }

    @Test
    fun guidanceAlongTheRouteReachesTheListenersUntilArrival() {
        val route = route(a, b)
        manager.setRoute(RouteInfo(route), false)
        manager.startNavi()
        // the host hands the fixes to the manager, every 20 m or so along the route
        var time = System.currentTimeMillis()
        for ((p, q) in route.routePoints.zipWithNext()) {
            // Fixes come about every 20 m: for a 100 m segment, n = 5, giving i = 0..5, which is
            // six fixes. Because both ends are included, the shared point between segments is sent
            // twice. A segment under 20 m still gets n = 1.
            val n = maxOf(1, (GreatCircleUtils.distance(p, q) / 20).toInt())
            for (i in 0..n) {
                val fix = GpsLocation().apply {
                    // Linear interpolation: i = 0 gives p and i = n gives q.
                    latitude = p.latitude + (q.latitude - p.latitude) * i / n
                    longitude = p.longitude + (q.longitude - p.longitude) * i / n
                    velocity = 10f
                    this.time = time
                }
                // Two seconds per 20 m matches the velocity of 10 m/s set on each fix.
                time += 2000
                manager.onLocationChanged(fix, 0, GpsLocation.GPS_PROVIDER)
                idle()
            }
        }
        manager.stopNavi()

        val left = secondary.filter { it.first == "onUpdateRouteLeftDistance" }.map { it.second[1] as Int }
        // The first report should equal the route length within 2 m, and the reports should never
        // rise; on failure the assert message prints the whole list.
        assertEquals(route.distance.toDouble(), left.first().toDouble(), 2.0)
        assertTrue(left.toString(), left.zipWithNext().all { (p, q) -> q <= p })
        // The primary listener must hear exactly the same distance sequence as the secondary.
        assertEquals(left, primary.filter { it.first == "onUpdateRouteLeftDistance" }.map { it.second[1] as Int })
        assertEquals(1, primary.count { it.first == "onArriveDestination" })
        assertEquals(1, secondary.count { it.first == "onArriveDestination" })
        // map updates go to the secondary listener only, with the fix matched onto the route
        val updates = secondary.filter { it.first == "onUpdateMapView" }.map { it.second[1] as NavigationAttachResult }
        assertTrue(updates.isNotEmpty() && updates.all { it.isValidAttach && it.attached != null })
        assertTrue(primary.none { it.first == "onUpdateMapView" })
    }

    @Test
    fun leavingTheRouteReachesTheListenersAndTheRouteEventListenerOnce() {
        val wayOuts = mutableListOf<DistanceCalculator.RoadTypeInfo>()
        manager.setRouteEventListener { wayOuts.add(it) }
        val route = route(a, b)
        manager.setRoute(RouteInfo(route), false)
        manager.startNavi()
        drive(route.routePoints.take(3))
        // These two fixes sit 0.012° east of the route's meridian, roughly 1 km off it.
        drive(listOf(LatLng(39.9010, 116.4120), LatLng(39.9012, 116.4120)))
        idle()
        manager.stopNavi()

        // Two off-route fixes still give one way-out event, and its type is the only argument seen
        // by the primary's onOffRoute.
        assertEquals(1, wayOuts.size)
        assertEquals(listOf(wayOuts[0].type), primary.filter { it.first == "onOffRoute" }.map { it.second[0] })
        assertEquals(1, secondary.count { it.first == "onOffRoute" })
        assertTrue(primary.none { it.first == "onArriveDestination" })
    }

    @Test
    fun mapUpdatesOfARouteNoLongerCurrentAreDropped() {
        val route = route(a, b)
        manager.setRoute(RouteInfo(route), false)
        manager.startNavi()
        drive(route.routePoints.take(3))
        val before = secondary.count { it.first == "onUpdateMapView" }
        // Swaps in a different route as a reroute and then keeps driving the old route's points;
        // the count must not grow after this.
        manager.setRoute(RouteInfo(route(LatLng(39.9050, 116.4000), b)), true)
        drive(route.routePoints.drop(3))
        idle()
        manager.stopNavi()

        assertTrue(before > 0)
        assertEquals(before, secondary.count { it.first == "onUpdateMapView" })
    }

    @Test
    fun aRerouteKeepsTheFirstRouteAndWithoutARouteNothingStarts() {
        val first = route(a, b)
        val second = route(LatLng(39.9050, 116.4000), b)
        manager.setRoute(RouteInfo(first), false)
        // Passing true keeps the first route as naviRouteOriginal, and the null route on the next
        // line leaves the current route in place.
        manager.setRoute(RouteInfo(second), true)
        manager.setRoute(null, false)
        assertSame(second, manager.currentRoute)
        assertSame(first, manager.naviRouteOriginal)
        // currentRouteId reads routeId as a number: a non-numeric id gives 0 and "12345" gives
        // 12345.
        second.routeId = "route-7"
        assertEquals(0L, manager.currentRouteId)
        second.routeId = "12345"
        assertEquals(12345L, manager.currentRouteId)

        manager.clearRoute()
        assertNull(manager.naviRouteOriginal)
        // With the route cleared, starting and driving must reach neither listener at all.
        manager.startNavi()
        drive(first.routePoints)
        idle()
        assertTrue(primary.isEmpty() && secondary.isEmpty())
    }

    @Test
    fun aFixIsPutOntoTheRouteAtOnceAndAnAttachedPointBecomesTheCarsPlace() {
        val route = route(a, b)
        manager.setRoute(RouteInfo(route), false)
        manager.startNavi()
        val (p, q) = route.routePoints[1] to route.routePoints[2]
        val onRoute = NavigationAttachResult()
        // The midpoint of the segment from point 1 to point 2; it should attach with prePointIndex
        // 1, and the attached point should lie within 1 m of the fix.
        val between = GpsLocation().apply { latitude = (p.latitude + q.latitude) / 2; longitude = (p.longitude + q.longitude) / 2 }
        assertTrue(manager.attachLocation(between, onRoute))
        assertTrue(onRoute.isValidAttach && onRoute.prePointIndex == 1 && GreatCircleUtils.distance(onRoute.attached, onRoute.location) < 1)
        val off = NavigationAttachResult()
        // A fix 0.05° east, several km off, returns false; it is left unattached, with attached
        // equal to the raw location.
        assertFalse(manager.attachLocation(GpsLocation().apply { latitude = p.latitude; longitude = p.longitude + 0.05 }, off))
        assertTrue(!off.isValidAttach && off.attached == off.location)

        // Hands in point q as already matched at index 2; the last map update must then show q as
        // the car's attached place.
        manager.injectAttachedLocation(q, 2, 0, 90f)
        idle()
        manager.stopNavi()
        val car = secondary.last { it.first == "onUpdateMapView" }.second[1] as NavigationAttachResult
        assertTrue(car.isValidAttach && car.attached == q && car.prePointIndex == 2)
    }

    @Test
    fun theEnginesSpokenPromptsReachTheTtsListenerThroughTheManager() {
        val wrapper = NaviWrapper(RuntimeEnvironment.getApplication(), null, false)
        wrapper.setTtsListener(tts)
        assertEquals(1, ttsInits)
        // The engine path keeps the [p0] placeholder as it is; ttsType 3 becomes voiceCode 3 and
        // voiceCodeName "3".
        wrapper.playVoice(VoicePrompt().apply { text = "前方[p0]右转"; eventId = "e1"; priority = 2; ttsType = 3 })
        wrapper.postTtsStrToAiServer("cmd")

        val said = spoken.single()
        assertEquals("前方[p0]右转", said.text)
        assertEquals("e1", said.eventId)
        assertEquals(2, said.priority)
        assertEquals(3, said.voiceCode)
        assertEquals("3", said.voiceCodeName)
        assertEquals(listOf("cmd"), posted)
    }

    @Test
    fun withoutKeDaXunFeiThePausePlaceholderBecomesAComma() {
        // With no TTS listener set yet, nothing is spoken.
        manager.playVoiceBroadcast(VoicePrompt().apply { text = "a[p0]b" })
        assertTrue(spoken.isEmpty())
        manager.setTtsListener(tts)
        manager.setKeDaXunFei(false)
        manager.playVoiceBroadcast(VoicePrompt().apply { text = "a[p0]b" })
        manager.playVoiceBroadcast(null)
        manager.postTtsString(null)

        // Only the second prompt is spoken, with [p0] turned into a full-width comma; the null
        // prompt and the null post are dropped.
        assertEquals(listOf("a，b"), spoken.map { it.text })
        assertTrue(posted.isEmpty())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Proxy answers are false for boolean and 0 for int, because returning null for a primitive
     * return type would make the proxy call throw a NullPointerException.
     */
    private fun recorder(calls: MutableList<Pair<String, Array<Any?>>>) =
        Proxy.newProxyInstance(NaviUiCallback::class.java.classLoader, arrayOf(NaviUiCallback::class.java)) { _, m, args ->
            calls.add(m.name to (args ?: emptyArray()))
            if (m.returnType == Boolean::class.javaPrimitiveType) false else if (m.returnType == Int::class.javaPrimitiveType) 0 else null
        } as NaviUiCallback
}
