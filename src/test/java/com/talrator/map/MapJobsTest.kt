/*
 * Runs the map module's features end to end against the local map server. They cover keyword
 * search, saving a searched place as a common address, nearby category search, a one-shot location
 * named by reverse geocoding, the empty-result row and the stopover limit. Each test starts
 * without saved addresses and with tiananmen cached as the location that nearby searches need.
 * Because answers arrive from other threads, waitFor spins the main looper until a condition
 * holds.
 */
package com.talrator.map

import com.fenrano.api.location.LocationTestSupport
import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse.PlaceItem
import com.fenrano.api.mapwebsdk.MapServiceTestSupport
import com.fenrano.api.privacy.DMapLocationClientPrivacy
import com.talrator.common.HookActivity
import com.talrator.common.base.BaseAdapter
import com.talrator.common.base.BaseApplication
import com.talrator.map.databinding.ListItemAddressSearchBinding
import com.talrator.map.databinding.ListItemComAddressManagerBinding
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.manager.DDPoiSearchManager
import com.talrator.map.model.CLocationModel
import com.talrator.map.ui.activity.AdrSearchActivity
import com.talrator.map.ui.activity.ComAddressManagerActivity
import com.talrator.map.ui.fragment.StopoverPointFragment
import com.talrator.map.ui.vm.NavigationVM
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import androidx.lifecycle.ViewModelProvider

/** The map module's jobs through its screens and managers, against the local map server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MapJobsTest {
    /**
     * 600 ms of real time, which tap and search sleep before each click.
     */
    private val CLICK_GAP = 600L
    private val tiananmen = CLocationModel(39.915119, 116.403963, "北京市", "东城区东长安街", "天安门")

    @Before
    fun setUp() {
        MapServiceTestSupport.app()
        // Removes the saved common and searched addresses so each test starts without them, then
        // sets the cached location that searches rely on.
        MMKV.defaultMMKV().apply { removeValueForKey("comAddress"); removeValueForKey("searchAddress") }
        DDLocationManager.setCacheLocation(tiananmen)
    }

    /**
     * Like idleUntil, but it waits up to ten seconds and advances the looper clock by 50 ms per
     * pass, so delayed posts also run. A timeout fails through check with an
     * IllegalStateException.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Lays the list out at a fixed 1080 by 2400 pixels, because a RecyclerView creates no row
     * views until it is laid out. Only rows that fit within that height appear.
     */
    private fun RecyclerView.layoutRows(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
        return this
    }

    /**
     * Opens the search screen with a type extra; in the restart test, that value reappears as the
     * saved address's tag.
     */
    private fun searchScreen(type: String) =
        Robolectric.buildActivity(AdrSearchActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AdrSearchActivity::class.java).putExtra("type", type)).setup()

    /** Waits out the click guard of onClick between taps. */
    private fun tap(view: View) {
        Thread.sleep(CLICK_GAP)
        view.performClick()
    }

    private fun AdrSearchActivity.search(text: String) {
        binding.etSearch.setText(text)
        Thread.sleep(CLICK_GAP)
        binding.tvSearch.performClick()
    }

    /**
     * Binds each laid-out row, so only rows within the fixed layout height are returned.
     */
    private fun AdrSearchActivity.rows() =
        (0 until binding.rvSearchResult.layoutRows().childCount).map { ListItemAddressSearchBinding.bind(binding.rvSearchResult.getChildAt(it)) }

    @Test
    fun typingHotelShowsTheInputTipsTheServerFound() {
        val screen = searchScreen("家").get()
        screen.search("酒店")
        // The server answers asynchronously, and four tips are expected for this keyword.
        waitFor { screen.binding.rvSearchResult.adapter!!.itemCount == 4 }
        val names = screen.rows().map { it.tvAddressName.text.toString() }
        assertEquals(listOf("前门大酒店", "西直门快捷酒店", "国贸商务酒店", "外滩观景酒店"), names)
        assertEquals("东城区前门大街2号", screen.rows()[0].tvAddressDesc.text.toString())
    }

    @Test
    fun aHomeAddressSetBySearchSurvivesARestartOfTheScreen() {
        val search = searchScreen("家")
        search.get().search("酒店")
        waitFor { search.get().binding.rvSearchResult.adapter!!.itemCount == 4 }
        // Adding the first result saves it and closes the search screen.
        search.get().rows()[0].ivAdd.performClick()
        assertTrue(search.get().isFinishing)

        // Opens the manager screen, binds its first row and then destroys the screen; the binding
        // still holds the row's views for the checks.
        fun homeRow(): ListItemComAddressManagerBinding {
            val screen = Robolectric.buildActivity(ComAddressManagerActivity::class.java).setup()
            val rv = screen.get().findViewById<RecyclerView>(R.id.rvComAddress)!!.layoutRows()
            return ListItemComAddressManagerBinding.bind(rv.getChildAt(0)).also { screen.pause().stop().destroy() }
        }
        val first = homeRow()
        assertEquals("家", first.tvTag.text.toString())
        assertEquals("东城区前门大街2号", first.tvAddress.text.toString())
        // A second, fresh manager screen still shows the saved address, and its home row offers no
        // delete button.
        val again = homeRow()
        assertEquals("东城区前门大街2号", again.tvAddress.text.toString())
        assertEquals(View.GONE, again.tvDelete.visibility)
    }

    @Test
    fun aCategorySearchListsOnlyPlacesWithin5kmNearestFirst() {
        var found: List<PlaceItem>? = null
        DDPoiSearchManager.searchNearby("住宿服务") { found = it }
        waitFor { found != null }
        // 国贸商务酒店 lies 5.7 km away, 外滩观景酒店 in Shanghai.
        assertEquals(listOf("前门大酒店", "西直门快捷酒店"), found!!.map { it.name })
        // Results are ordered by distance, so the first one is the nearer.
        assertTrue(found!![0].distance!! < found!![1].distance!!)
    }

    @Test
    fun locateMeTakesOneFixAndNamesItByReverseGeocode() {
        val app = BaseApplication.context
        // Enables GPS on the shadow LocationManager, grants both location permissions and records
        // privacy consent for the location client. It then clears the cache so that startLocation
        // must ask for a fix.
        LocationTestSupport.resetManagers()
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setLocationEnabled(true)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        DMapLocationClientPrivacy.updatePrivacyShow(app, true, true)
        DMapLocationClientPrivacy.updatePrivacyAgree(app, true)
        DDLocationManager.clearCache()

        var located: CLocationModel? = null
        DDLocationManager.startLocation { located = it }
        // Feeds a GPS fix near these coordinates until the callback has delivered a place.
        LocationTestSupport.gpsAt(lm, 39.9131, 116.4108) { located != null }
        assertEquals("王府井百货大楼", located!!.name)
        assertEquals("北京市", located!!.cityName)
        assertEquals(located, DDLocationManager.getCacheLocation())
        // The manager drops its GPS request after the first fix, which shows as an empty request
        // list.
        waitFor { lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty() }

        // The cached place answers the next call without asking for a fix.
        var again: CLocationModel? = null
        DDLocationManager.startLocation { again = it }
        assertEquals(located, again)
        assertTrue(lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun searchRefusesABlankKeywordAndShowsTheEmptyViewForNoResult() {
        val screen = searchScreen("公司").get()
        val adapter = screen.binding.rvSearchResult.adapter!!
        screen.search("   ")
        // A refused search gives no condition to wait for, so the looper simply runs for 500 ms.
        // The count stays at 1, the empty row, because no results were listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1, adapter.itemCount)

        screen.search("酒店")
        waitFor { adapter.itemCount == 4 }
        screen.search("火星基地")
        waitFor { adapter.itemCount == 1 }
        val only = screen.binding.rvSearchResult.layoutRows().getChildAt(0)
        // With no data the adapter reports one item, and that row is the adapter's empty view.
        assertSame((adapter as BaseAdapter<*, *>).emptyView, only)
    }

    @Test
    fun withoutALocationNoSearchIsSentAndTheUserIsTold() {
        DDLocationManager.clearCache()
        var called = false
        DDPoiSearchManager.searchNearby("住宿服务") { called = true }
        // Without a cached location the callback never runs, and only the toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(false, called)
        assertEquals("当前定位信息不准确, 请重新获取定位信息", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun moreThanThreeStopoversAreRefused() {
        val host = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        // Taken from the host activity's store, so the fragment shows this same list.
        val vm = ViewModelProvider(host)[NavigationVM::class.java]
        val way = CLocationModel(39.91, 116.35, "北京市", "w", "W")
        // Start, one stopover and destination make three rows. Each tap inserts an empty slot, so
        // two taps give five rows with three stopovers, and a third tap is refused with a toast.
        vm.naviAdrList = mutableListOf(tiananmen, way, CLocationModel(39.9, 116.3, "北京市", "b", "B"))
        val fragment = StopoverPointFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rv = fragment.binding.rvStopoverPoint
        assertEquals(3, rv.adapter!!.itemCount)
        tap(fragment.binding.ivAddPoint)
        tap(fragment.binding.ivAddPoint)
        assertEquals(5, rv.adapter!!.itemCount)
        assertSame(way, (rv.adapter as BaseAdapter<*, *>).getItem(1)) // new slots go before the destination
        tap(fragment.binding.ivAddPoint)
        assertEquals(5, rv.adapter!!.itemCount)
        assertEquals("最多添加`3`个途经点", ShadowToast.getTextOfLatestToast())
        // The refused tap also leaves the start point in place.
        assertSame(tiananmen, vm.naviAdrList[0])
    }
}
