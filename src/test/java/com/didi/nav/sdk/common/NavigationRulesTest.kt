/*
 * Robolectric tests of the rules behind the navigation page, called on their helpers directly.
 * DynamicRouteUtils maps speech texts and text params to card and trip types,
 * NavDialogWindowManager holds back windows while another is open, MapRoadConditionsDataHandler
 * turns traffic results and events into scaled bar blocks and icons for the selected route, and
 * MapDrawMarker builds stopover markers. The last two tests set HWContextProvider and use a map
 * from testMap(), and one reads the adapter's engine wrapper by reflection to see where a route
 * setting lands.
 */
package com.didi.nav.sdk.common

import com.fenrano.api.testMap
import com.didi.hawaii.basic.HWContextProvider
import com.didi.map.outer.model.LatLng
import com.didi.nav.sdk.common.data.DiDiMarkerPoint
import com.didi.hawiinav.outer.navigation.NaviWrapper
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract
import com.didi.nav.sdk.common.navigation.ReqParam
import com.didi.nav.sdk.common.navstate.NavDialogWindowManager
import com.didi.nav.sdk.common.utils.DynamicRouteUtils
import com.didi.nav.sdk.common.utils.MapDrawMarker
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsDataHandler
import com.didi.navi.outer.navigation.DynamicRouteListener
import com.didi.navi.outer.navigation.NavigationTrafficResult
import com.fenrano.api.AccidentEvent
import com.fenrano.api.RouteInfo
import com.fenrano.api.RouteInfo2
import com.fenrano.api.TtsText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the navigation page rests on: dynamic-route cards, window gating, the traffic bar and stopover icons. */
@RunWith(RobolectricTestRunner::class)
class NavigationRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a speech text with an empty body; type and subType are the only fields these cases
     * vary.
     */
    private fun tts(type: Int, subType: Int) = TtsText(type, "", null).apply { this.subType = subType }

    @Test
    fun dynamicRouteSpeechNamesItsCardAndOtherSpeechNone() {
        // Only type 8 yields a card here: subtypes 1 to 4 each name one card type, while subtype
        // 5, another type or a null text give null.
        assertEquals(DynamicRouteUtils.CARD_TYPE_FAST_ROUTE, DynamicRouteUtils.getCardTypeByTts(tts(8, 1)))
        assertEquals(DynamicRouteUtils.CARD_TYPE_JAM_ROUTE, DynamicRouteUtils.getCardTypeByTts(tts(8, 2)))
        assertEquals(DynamicRouteUtils.CARD_TYPE_CHARGE, DynamicRouteUtils.getCardTypeByTts(tts(8, 3)))
        assertEquals(DynamicRouteUtils.CARD_TYPE_TRY_AVOID, DynamicRouteUtils.getCardTypeByTts(tts(8, 4)))
        assertNull(DynamicRouteUtils.getCardTypeByTts(tts(8, 5)))
        assertNull(DynamicRouteUtils.getCardTypeByTts(tts(3, 1)))
        assertNull(DynamicRouteUtils.getCardTypeByTts(null))

        val inconsistent = DynamicRouteListener.TextParam().apply { isInconsistentScence = true }
        // An inconsistent scene gives trip type 0; a default param and null both give 1.
        assertEquals(0, DynamicRouteUtils.getTripTypeFromTextParams(inconsistent))
        assertEquals(1, DynamicRouteUtils.getTripTypeFromTextParams(DynamicRouteListener.TextParam()))
        assertEquals(1, DynamicRouteUtils.getTripTypeFromTextParams(null))
    }

    @Test
    fun anOpenWindowHoldsBackOtherWindowsUntilItCloses() {
        val windows = NavDialogWindowManager()
        // With no window open every check passes.
        assertTrue(windows.allowShowMJO() && windows.allowShowBigview() && windows.isNeedEffectButton)

        windows.setInnerWindowShow(NavDialogWindowManager.WINDOW_PASSWAY)
        assertTrue(windows.isPasswayDialogShow)
        assertFalse(windows.isDynamicViewShow)
        assertFalse(windows.allowShowMJO())
        assertFalse(windows.allowShowNavEnd())
        assertFalse(windows.isNeedEffectButton)
        // The event report window is held back only when its argument is true; with false it may
        // still show beside the stopover window.
        assertFalse(windows.allowShowEventReportWindow(true))
        assertTrue(windows.allowShowEventReportWindow(false))

        windows.setInnerWindowDismiss(NavDialogWindowManager.WINDOW_PASSWAY)
        // Dismissing the same window id lifts the holds.
        assertTrue(windows.allowShowRoadYawWindow() && windows.allowShowNavEnd())
    }

    @Test
    fun theQuickSettingWindowCountsAsAWindowAndRulesMjo() {
        var showing = true
        var hidden = 0
        val windows = NavDialogWindowManager()
        // The callback stands in for the quick setting window; showing starts true, so that window
        // counts as open.
        windows.setMapSettingWindowCallBack(object : DiDiNavigationContract.INavigationPresenter.MapSettingWindowCallBack {
            override fun isWindowShowing() = showing
            override fun isAllowMjonav() = false
            override fun hideQuickSettingWindow() { hidden++; showing = false }
            override fun isAllowVoiceAssist() = true
        })
        assertTrue(windows.isSettingOrOneKeyReportWindowShowing)
        assertFalse(windows.allowShowBigview())
        // isSettingAllowMJO follows the callback's isAllowMjonav, which is false here.
        assertFalse(windows.isSettingAllowMJO)
        assertTrue(windows.isAllowVoiceAssist)

        // Hiding calls the callback's hide exactly once, and since that hide sets showing to
        // false, the big view is allowed again.
        windows.hideOneKeyReportAndQuickSettingWindow()
        assertEquals(1, hidden)
        assertTrue(windows.allowShowBigview())

        // After onDestory the callback no longer answers: MJO falls back to allowed and voice
        // assist to off.
        windows.onDestory()
        assertTrue(windows.isSettingAllowMJO)
        assertFalse(windows.isAllowVoiceAssist)
    }

    private fun traffic(start: Int, end: Int, status: Int) = NavigationTrafficResult.NavigationTraffic().apply {
        startCoorIndex = start
        endCoorIndex = end
        this.status = status
    }

    @Test
    fun trafficBarBlocksCoverTheirShareOfTheRouteAndForeignResultsAreDropped() {
        val handler = MapRoadConditionsDataHandler()
        // three points 0.001 degrees of latitude apart: two equal legs
        val points = listOf(LatLng(39.900, 116.4), LatLng(39.901, 116.4), LatLng(39.902, 116.4))
        // Selecting a route returns true; the same id and points again return false.
        assertTrue(handler.selectRoute("r1", points))
        assertFalse(handler.selectRoute("r1", points))

        val result = NavigationTrafficResult().apply {
            routeId = "r1"
            // Status 3 covers point 0 to 1; the second segment ends at index 7, past the
            // three-point shape.
            navigationTraffics = listOf(traffic(0, 1, 3), traffic(1, 7, 2))
        }
        val blocks = handler.requestCalcTraffic(result)!!
        // the driven part (empty here), then the first leg; the segment beyond the shape is skipped
        assertEquals(2, blocks.size)
        assertEquals(0f, blocks[0].topScale, 1e-6f)
        assertEquals(3, blocks[1].colorIndex)
        assertEquals(0f, blocks[1].bottomScale, 1e-6f)
        // Leg 0 to 1 is one of two equal legs, so its block runs from 0 to 0.5 of the bar.
        assertEquals(0.5f, blocks[1].topScale, 1e-3f)

        // A result for a route other than the selected r1 gives null.
        assertNull(handler.requestCalcTraffic(NavigationTrafficResult().apply {
            routeId = "r2"
            navigationTraffics = listOf(traffic(0, 1, 3))
        }))
    }

    @Test
    fun trafficIconsBeyondTheRouteAreSkippedAndSnowSortsLast() {
        val handler = MapRoadConditionsDataHandler()
        handler.selectRoute("r1", listOf(LatLng(39.900, 116.4), LatLng(39.901, 116.4), LatLng(39.902, 116.4)))
        fun icon(type: Int, index: Int) = AccidentEvent().apply { this.type = type; coorIndex = index }

        // Type 100 takes the accident icon; the event at index 7 lies beyond the shape and is
        // skipped, and snow, though first in the input, sorts last.
        val icons = handler.getTrafficIconPosScale(listOf(icon(MapDrawMarker.RAW_TRAFFIC_REPORT_TYPE_SNOW, 1), icon(100, 2), icon(100, 7)))!!

        assertEquals(listOf(R.drawable.trafficbar_report_accident, R.drawable.trafficbar_report_snow), icons.map { it.resID })
        // Snow sits at point 1, halfway along two equal legs, hence scale 0.5.
        assertEquals(0.5f, icons[1].scale, 1e-3f)
    }

    @Test
    fun stopoverMarkersTakeTheIconOfTheirKindAndStackEarlierOnTop() {
        HWContextProvider.setContextIfNecessary(context)
        val drawer = MapDrawMarker(context, testMap())
        fun point(mode: Int, lat: Double) = DiDiMarkerPoint().apply {
            modes = mode
            position = LatLng(lat, 116.4)
            zIndex = 20
        }

        // The null entry is skipped, so three markers come back; modes 0, 1 and 5 each get their
        // own icon, and the z-index is 20 minus the list index, giving 20, 18 and 17 for indices
        // 0, 2 and 3.
        val markers = drawer.addPassPointMarkers(listOf(point(0, 39.90), null, point(1, 39.91), point(5, 39.92)))

        assertEquals(3, markers.size)
        val colours = markers.map { it.icon.bitmap.getPixel(0, 0) and 0xFFFFFF }
        assertEquals(listOf(0x2E7D32, 0x9E9E9E, 0x0277BD), colours) // on, off, plain stopover
        // the z-index falls with the index in the list, the skipped entry included
        assertEquals(listOf(20f, 18f, 17f), markers.map { it.zIndex })

        // Passing null clears the markers the drawer keeps.
        drawer.addPassPointMarkers(null)
        assertTrue(drawer.passPointMarkers.isEmpty())
    }

    @Test
    fun theRouteToInheritGoesWithTheNextRequestAndOnlyTheDrivenRouteHasCardFigures() {
        HWContextProvider.setContextIfNecessary(context)
        val adapter = NavigationAdapter(context, testMap(), ReqParam.ReqParamBuilder().build())
        // navWrapper is a private field of the adapter's superclass, read by reflection to reach
        // the engine wrapper.
        val engine = com.fenrano.api.maps.NavigationAdapter::class.java.getDeclaredField("navWrapper")
            .apply { isAccessible = true }.get(adapter) as NaviWrapper

        adapter.setRouteIdForInherit(42)
        // The inherit route id is stored in the route downloader's request params, ready for the
        // next route request.
        assertEquals(42L, engine.routeDownloader.routeParam.routeIdForInherit)

        adapter.startNavi(RouteInfo(RouteInfo2(3, 1500).apply {
            routeId = "7"
            routePoints.addAll(listOf(LatLng(39.90, 116.4), LatLng(39.91, 116.4)))
        }))
        val driven = adapter.getMultiRouteEtaEdaInfo("7")
        assertEquals(1500L, driven.distance)
        // The 3 passed to RouteInfo2 comes back as a time of 180 and the distance as 1500; a route
        // id other than the driven one gets zero figures.
        assertEquals(180L, driven.time)
        assertEquals(0L, adapter.getMultiRouteEtaEdaInfo("8").distance)
    }
}
