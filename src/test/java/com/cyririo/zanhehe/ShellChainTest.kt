/*
 * Builds the app's screens under Robolectric, with LocalBackend, WeatherStandInServer and
 * MapServiceTestSupport answering network calls. Every test starts from the same setup: a cached
 * location, granted location permissions, location services on and no saved common addresses.
 * MainAty and SplashAty are built directly, while HomeFragment and NearbyFragment are hosted alone
 * through hosted. Navigation is observed as the next intent recorded on the application. Timed
 * work is advanced by idling the main looper for fixed spans, which is why several tests idle for
 * seconds before asserting.
 */
package com.cyririo.zanhehe

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.cyririo.zanhehe.databinding.TabItemMainBinding
import com.cyririo.zanhehe.ui.home.HomeFragment
import com.cyririo.zanhehe.ui.main.MainAty
import com.cyririo.zanhehe.ui.mine.MineFragment
import com.cyririo.zanhehe.ui.nearby.NearbyFragment
import com.cyririo.zanhehe.ui.splash.SplashAty
import com.didi.llb_tts_sdk.server.TtsStubServer
import com.didi.map.outer.model.Shape
import com.fenrano.api.maps.Converter
import com.fenrano.api.maps.model.CameraUpdateFactory
import com.fenrano.api.maps.model.LatLng
import com.fenrano.api.mapwebsdk.MapServiceTestSupport
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse.PlaceItem
import com.talrator.carmanagement.ui.CarManagementFragment
import com.talrator.common.HookActivity
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.sendEvent
import com.talrator.common.net.LocalBackend
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.manager.DDMapManager
import com.talrator.map.manager.DDPoiSearchManager
import com.talrator.map.model.CLocationModel
import com.talrator.map.model.ComAddressData
import com.talrator.map.storage.ComStore
import com.talrator.map.ui.activity.AdrSearchActivity
import com.talrator.map.ui.activity.MoreServicesActivity
import com.talrator.map.ui.activity.NavigationActivity
import com.talrator.map.ui.activity.ParkingLotActivity
import com.talrator.map.ui.activity.PoiSearchActivity
import com.talrator.map.ui.activity.RouteSearchActivity
import com.talrator.map.ui.adapter.PoiSearchAdapter
import com.talrator.map.ui.dialog.SwitchMapDialog
import com.talrator.map.ui.fragment.MapFragment
import com.teltavel.weather.standin.WeatherStandInServer
import com.teltavel.weather.ui.fragment.HomeWeatherFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.math.abs

/** The start through the splash to MainAty, its tabs, and the Home and Nearby tabs' jobs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class ShellChainTest {
    /**
     * The cached location seeded in setUp and restored by tests that clear it; its lat and lng are
     * what the camera check compares against.
     */
    private val tiananmen = CLocationModel(39.915119, 116.403963, "北京市", "东城区东长安街", "天安门")
    private lateinit var app: Application

    @Before
    fun setUp() {
        LocalBackend.startAsBackend()
        // The weather server's URL, with a trailing slash added, is published as the
        // weather.api.url system property before any screen is built.
        System.setProperty("weather.api.url", WeatherStandInServer.start() + "/")
        app = MapServiceTestSupport.app()
        // The comAddress key is removed from the default MMKV store so that no common address
        // saved by an earlier test shows up.
        DDMapManager.initPrivacy(app)
        MMKV.defaultMMKV().removeValueForKey("comAddress")
        // Seeds DDLocationManager with a cached location, so screens that need a position have one
        // without waiting.
        DDLocationManager.setCacheLocation(tiananmen)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        locationServices(true)
    }

    private fun locationServices(on: Boolean) =
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(on)

    /**
     * Advances the main looper clock by ms and runs everything due by then; with the default of 0
     * it runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Pops the next intent started on the application and returns its class name, or null when
     * nothing was started; each call consumes one launch.
     */
    private fun started(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /**
     * Attaches the fragment synchronously to a fresh HookActivity's content view and drains due
     * looper work before returning the host and the fragment.
     */
    private fun <F : Fragment> hosted(fragment: F): Pair<HookActivity, F> {
        val host = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return host to fragment
    }

    /**
     * single() throws unless the home fragment has exactly one MapFragment child.
     */
    private fun HomeFragment.map() = childFragmentManager.fragments.filterIsInstance<MapFragment>().single().binding.mapView.map

    @Test
    fun theStartGoesThroughTheSplashToMainWithFiveTabsInTheCodesOrder() {
        // Privacy agreement is set before the splash is built, and the TTS server's URL is
        // published under llb.tts.url.
        BaseApplication.isPrivacyAgreed = true
        System.setProperty("llb.tts.url", TtsStubServer.start())
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashAty::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashAty::class.java, launch).setup().get()
        // Three seconds of looper time let the splash progress reach 100 and start the next
        // activity.
        idle(3000)
        assertEquals(100f, splash.binding.progressBar.progress)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainAty::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // MainAty is built from the intent the splash started.
        val main = Robolectric.buildActivity(MainAty::class.java, next).setup().get()
        val tabs = main.binding.tabLayout
        val labels = (0 until tabs.tabCount).map { TabItemMainBinding.bind(tabs.getTabAt(it)!!.customView!!).tvTab.text.toString() }
        assertEquals(listOf("首页", "附近", "天气地图", "车辆管理", "我的"), labels)
        // Swiping is off, so pages change only through the tab layout.
        assertFalse(main.binding.viewPager2.isUserInputEnabled)
    }

    @Test
    fun eachTabShowsItsFragmentTheHomeMapOnlyOnTheFirstAndBackAsksBeforeLeaving() {
        val main = Robolectric.buildActivity(MainAty::class.java).setup().get()
        idle()
        val pages = listOf(HomeFragment::class.java, NearbyFragment::class.java, HomeWeatherFragment::class.java,
            CarManagementFragment::class.java, MineFragment::class.java)
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The tabs are walked from last to first, so every step is a real page change and the walk
        // ends on the home tab, where the map frame must be visible.
        for (i in 4 downTo 0) {
            main.binding.tabLayout.getTabAt(i)!!.select()
            idle()
            assertEquals(i, main.binding.viewPager2.currentItem)
            // Exactly one fragment may be resumed at a time, and it must be the page of the
            // selected tab.
            val resumed = main.supportFragmentManager.fragments.filter { it.isResumed }
            assertEquals(listOf(pages[i]), resumed.map { it.javaClass })
            assertEquals(if (i == 0) View.VISIBLE else View.GONE, home.binding.frameMap.visibility)
        }

        // A single back press only warns with a toast; the activity keeps running.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeShortcutsNavigateToASavedPlaceAndSendAnEmptyOneToAddressSearch() {
        val (_, home) = hosted(HomeFragment())
        var hotel: PlaceItem? = null
        // The first result of a live keyword search is saved as the company address. The
        // update_common_adr event then makes the home screen reload its shortcut list.
        DDPoiSearchManager.searchInput("酒店") { hotel = it!!.first() }
        // The search answers asynchronously, so waitFor polls until the callback has set hotel.
        MapServiceTestSupport.waitFor { hotel != null }
        ComStore.addComAddress(ComAddressData("公司", hotel))
        sendEvent("update_common_adr")
        idle()

        val rows = home.binding.rvComAddress.laidOutRows()
        // Of the four shortcut rows, the test uses index 0 with type 家, index 2 for the saved
        // address and index 3 as the add entry.
        assertEquals(4, rows.size)
        click(rows[2])
        val toWork = shadowOf(app).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, toWork.component!!.className)
        assertEquals("前门大酒店", toWork.getParcelableExtra<CLocationModel>("endAddress")!!.name)
        // Clicking row 0, which has nothing saved, still starts an activity, and its intent
        // carries type 家.
        click(rows[0])
        assertEquals("家", shadowOf(app).nextStartedActivity.getStringExtra("type"))
        click(rows[3])
        val add = shadowOf(app).nextStartedActivity
        assertEquals(AdrSearchActivity::class.java.name, add.component!!.className)
        assertEquals("添加", add.getStringExtra("type"))
    }

    @Test
    fun homeSearchAndMoreServicesOpenOnlyWithPermissionAndAFix() {
        val (_, home) = hosted(HomeFragment())
        // With the cached location in place, the first two hot-search entries open route search
        // and more services.
        val ways = home.binding.rvHotSearch.laidOutRows()
        click(ways[1])
        assertEquals(MoreServicesActivity::class.java.name, started())
        click(ways[0])
        assertEquals(RouteSearchActivity::class.java.name, started())

        // With the cache cleared, the route button starts nothing and shows a weak-signal toast
        // instead.
        DDLocationManager.clearCache()
        click(home.binding.ivRoute)
        assertNull(started())
        assertEquals("当前定位信号弱，请重新定位", ShadowToast.getTextOfLatestToast())

        DDLocationManager.setCacheLocation(tiananmen)
        // With the location restored but the permissions denied, the search bar also starts
        // nothing.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        click(home.binding.llSearch)
        assertNull(started())
    }

    @Test
    fun locateMeCentresTheHomeMapOnTheFixWithItsMarker() {
        val (_, home) = hosted(HomeFragment())
        // Idling 3.5 s lets the first locate run before the camera is moved away to another point.
        idle(3500)
        val map = home.map()
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(31.2, 121.5), 10f))
        // The marker count is taken after the move, so the comparison counts only the marker the
        // locate button adds.
        val markers = Converter.convertToDidiMap(map).markers.size

        click(home.binding.ivLocation)
        idle(3500)
        val target = map.cameraPosition.target
        // The camera must land within 1e-6 degrees of the cached location on both axes.
        assertTrue(abs(target.latitude - tiananmen.lat) < 1e-6 && abs(target.longitude - tiananmen.lng) < 1e-6)
        assertEquals(markers + 1, Converter.convertToDidiMap(map).markers.size)
    }

    @Test
    fun theMapSwitchDialogTurnsTheHeatMapOnAndOff() {
        val (host, home) = hosted(HomeFragment())
        idle(3500) // the first locate moves the camera, which gives the map its centre
        val engine = Converter.convertToDidiMap(home.map())
        // Counts heat shapes on the engine map: one is expected after choosing the heat map and
        // none after going back to the normal map.
        fun heat() = engine.shapes.count { it.kind == Shape.Kind.HEAT }

        // The dialog is found by its SwitchMapDialog tag in the host's fragment manager, once the
        // switch button has shown it.
        click(home.binding.ivSwitchMap)
        (host.supportFragmentManager.findFragmentByTag("SwitchMapDialog") as SwitchMapDialog).binding.llHotMap.performClick()
        idle()
        assertEquals(1, heat())

        Thread.sleep(600) // taps closer than this are taken as one
        click(home.binding.ivSwitchMap)
        (host.supportFragmentManager.findFragmentByTag("SwitchMapDialog") as SwitchMapDialog).binding.llNormalMap.performClick()
        idle()
        assertEquals(0, heat())
    }

    @Test
    fun aHeatMapThatCouldNotOpenLeavesTheNormalMapSelectedAndOpensLater() {
        val (host, home) = hosted(HomeFragment())
        val engine = Converter.convertToDidiMap(home.map())
        fun dialog() = host.supportFragmentManager.findFragmentByTag("SwitchMapDialog") as SwitchMapDialog

        click(home.binding.ivSwitchMap) // before the first locate the map has no centre yet
        dialog().binding.llHotMap.performClick()
        idle()
        // Turning heat on while the map has no centre is refused with this toast, and no heat
        // shape is added.
        assertEquals("拖动地图获取中心位置后再开启热力", ShadowToast.getTextOfLatestToast())

        // After the first locate gives the map a centre, the reopened dialog must still show the
        // normal map selected. This shows the refused attempt left no heat selection. A second tap
        // then adds exactly one heat shape.
        idle(3500)
        Thread.sleep(600) // taps closer than this are taken as one
        click(home.binding.ivSwitchMap)
        assertEquals(true to false, dialog().binding.ivNormalMap.isSelected to dialog().binding.ivHotMap.isSelected)
        dialog().binding.llHotMap.performClick()
        idle()
        assertEquals(1, engine.shapes.count { it.kind == Shape.Kind.HEAT })
    }

    @Test
    fun nearbyListsTheFirstSixPlacesToEatAndItsCategoriesOpenTheirScreens() {
        val (_, nearby) = hosted(NearbyFragment())
        val guess = nearby.binding.rvGuess.adapter as PoiSearchAdapter
        // waitFor polls until the asynchronous nearby search has filled the adapter.
        MapServiceTestSupport.waitFor { guess.items.isNotEmpty() }
        // Six results are expected, ordered by non-decreasing distance, and the first is a fixed
        // name the search returns for the cached location.
        assertEquals(6, guess.items.size)
        assertEquals("北海仿膳饭庄", guess.items.first().data!!.name)
        assertTrue(guess.items.zipWithNext().all { (a, b) -> a.data!!.distance!! <= b.data!!.distance!! })
        assertEquals(View.VISIBLE, nearby.binding.tvGuessTitle.visibility)
        assertEquals(View.GONE, nearby.binding.cardGuessEmpty.visibility)

        // The category indexes used here are 0 for the food search with type 美食, 6 for the parking
        // screen and 9 for more services.
        val categories = nearby.binding.rvRecommend.laidOutRows()
        click(categories[0])
        val food = shadowOf(app).nextStartedActivity
        assertEquals(PoiSearchActivity::class.java.name, food.component!!.className)
        assertEquals("美食", food.getStringExtra("type"))
        click(categories[6])
        assertEquals(ParkingLotActivity::class.java.name, started())
        click(categories[9])
        assertEquals(MoreServicesActivity::class.java.name, started())
        click(nearby.binding.searchCard)
        assertEquals(RouteSearchActivity::class.java.name, started())
    }

    @Test
    fun nearbyStillLoadsItsListWhenItsViewWentAwayWhileWaitingForAFix() {
        // The cache is empty when the fragment starts, so it has to wait for a position.
        DDLocationManager.clearCache()
        val (host, nearby) = hosted(NearbyFragment())
        idle(1000)
        // Detaching after a second destroys the fragment's view while it still waits. The location
        // is then cached and the fragment reattached, and the list must still fill with six items.
        host.supportFragmentManager.beginTransaction().detach(nearby).commitNow()
        idle()
        DDLocationManager.setCacheLocation(tiananmen)
        host.supportFragmentManager.beginTransaction().attach(nearby).commitNow()
        val guess = nearby.binding.rvGuess.adapter as PoiSearchAdapter
        MapServiceTestSupport.waitFor { guess.items.isNotEmpty() }
        assertEquals(6, guess.items.size)
    }

    @Test
    fun withoutAFixNearbyKeepsItsEmptyCardAndWithLocationOffItOnlyShowsTheTips() {
        DDLocationManager.clearCache()
        val (_, nearby) = hosted(NearbyFragment())
        // Sixteen seconds of looper time with no position still leave the empty card showing its
        // loading title.
        idle(16_000)
        assertEquals(View.VISIBLE, nearby.binding.cardGuessEmpty.visibility)
        assertEquals("正在获取附近推荐", nearby.binding.tvGuessEmptyTitle.text.toString())

        // With location services off, a category tap starts nothing and shows a dialog instead.
        locationServices(false)
        click(nearby.binding.rvRecommend.laidOutRows()[0])
        assertNull(started())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
