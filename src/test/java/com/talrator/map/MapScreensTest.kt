/*
 * Drives the navigation-related map activities and fragments under Robolectric against a local
 * route server, checking what each screen shows, what it stores and which activity it starts.
 * setUp runs first for every test: it initialises privacy, points the navi host at a freshly
 * started RouteServer, empties the saved search history and caches 天安门 as the current location, so
 * every screen starts from that point with no history. The helpers lay out a RecyclerView at a
 * fixed size to get its rows, read the next started Intent and its end place, compare map
 * coordinates within a small tolerance and list the shapes drawn on a map. Search and route
 * planning answer asynchronously, so tests poll with waitFor, and they advance the paused main
 * looper with idle before taps the screens would otherwise drop.
 */
package com.talrator.map

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.didi.llb_tts_sdk.RecordingListener
import com.didi.llb_tts_sdk.TTSSdk
import com.didi.llb_tts_sdk.resetNaviVoice
import com.didi.llb_tts_sdk.startTtsServer
import com.didi.hawiinav.outer.navigation.NaviWrapper
import com.didi.map.outer.model.Shape
import com.didi.nav.sdk.common.navigation.DiDiNavigationV2
import com.fenrano.api.GpsLocation
import com.fenrano.api.maps.model.CameraUpdateFactory
import com.fenrano.api.maps.Converter
import com.fenrano.api.maps.MapView
import com.fenrano.api.mapwebsdk.MapServiceTestSupport
import com.fenrano.api.nav.DMapNaviPage
import com.fenrano.api.nav.DMapRouteActivity
import com.fenrano.api.nav.core.DMapRoutePresenter
import com.fenrano.api.stub.RouteServer
import com.talrator.common.base.BaseApplication
import com.talrator.map.databinding.ListItemNaviSearchBinding
import com.talrator.map.databinding.ListItemNaviSearchHistoryBinding
import com.talrator.map.databinding.ListItemPoiSearchBinding
import com.talrator.map.databinding.ListItemRoutePlanningBinding
import com.talrator.map.databinding.ListItemStopoverPointBinding
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.manager.DDMapManager
import com.talrator.map.model.CLocationModel
import com.talrator.map.storage.ComStore
import com.talrator.map.ui.activity.MoreServicesActivity
import com.talrator.map.ui.activity.NavigationActivity
import com.talrator.map.ui.activity.ParkingLotActivity
import com.talrator.map.ui.activity.PoiSearchActivity
import com.talrator.map.ui.activity.RouteSearchActivity
import com.talrator.map.ui.adapter.MoreServicesFuncAdapter
import com.talrator.map.ui.adapter.PoiSearchAdapter
import com.talrator.map.ui.adapter.RouteSearchAdapter
import com.talrator.map.ui.fragment.NaviSearchFragment
import com.talrator.map.ui.fragment.RoutePlanningFragment
import com.talrator.map.ui.fragment.StopoverPointFragment
import com.talrator.map.ui.vm.NaviPage
import com.talrator.map.ui.vm.NavigationVM
import com.teltavel.weather.tts.TTSPlayer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import com.didi.nav.sdk.common.R as NavR

/**
 * The map screens that hang on the navigation page (RouteSearch, NavigationActivity with route planning,
 * more services, category search, parking lots), against the local map and route servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w400dp-h800dp-mdpi")
class MapScreensTest {
    /**
     * Three fixed places: tiananmen is cached as the current location in setUp, so it is the start
     * of every planned route, while qianmen and wangfujing serve as ends and stopovers.
     */
    private val tiananmen = CLocationModel(39.915119, 116.403963, "北京市", "东城区东长安街", "天安门")
    private val qianmen = CLocationModel(39.899, 116.398, "北京市", "东城区前门大街2号", "前门大酒店")
    private val wangfujing = CLocationModel(39.914611, 116.417482, "北京市", "东城区王府井大街255号", "王府井百货大楼")

    @Before
    fun setUp() {
        val app = MapServiceTestSupport.app()
        DDMapManager.initPrivacy(app)
        // The navi host property is set before any activity is built, so every route request these
        // tests make goes to the local server that RouteServer.start() just launched.
        System.setProperty("fenrano.navi.host", RouteServer.start())
        // Removing "searchAddress" empties the stored search history, which the history tests
        // count from zero; for example, exactly one row appears after one pick.
        MMKV.defaultMMKV().removeValueForKey("searchAddress")
        // Screens read this cached location as their start point; a test that needs another start,
        // or none at all, changes the cache after this.
        DDLocationManager.setCacheLocation(tiananmen)
    }

    private fun waitFor(condition: () -> Boolean) = MapServiceTestSupport.waitFor(condition)

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task that falls
     * due; the default of 0 runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * RecyclerView creates child views only during layout, so it is measured and laid out at
     * 1080x2400 before its children are read; only rows that fit in that height are returned, in
     * on-screen order.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * nextStartedActivity consumes the recorded intent, so a second call on the same activity
     * returns the following start, or null when there is none.
     */
    private fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

    /**
     * The end place travels in the "endAddress" Parcelable extra; this returns null when the
     * intent carries none.
     */
    private fun Intent.end() = getParcelableExtra<CLocationModel>("endAddress")

    /**
     * Both latitude and longitude must differ by less than 1e-4 degrees, which is about 11 m in
     * latitude, so route points match a place only when they lie right on it.
     */
    private fun near(a: com.didi.map.outer.model.LatLng, b: CLocationModel) = abs(a.latitude - b.lat) < 1e-4 && abs(a.longitude - b.lng) < 1e-4

    /**
     * Converts the map wrapper to the underlying map object, whose shapes list holds the polylines
     * and other drawn shapes.
     */
    private fun shapes(map: MapView) = Converter.convertToDidiMap(map.map).shapes

    /**
     * Builds NavigationActivity with an optional endAddress extra and runs it to resumed with
     * setup. It then idles the looper once, so that posted work such as showing the first page has
     * run before the test continues.
     */
    private fun navigation(end: CLocationModel?) = Robolectric.buildActivity(
        NavigationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), NavigationActivity::class.java).apply { end?.let { putExtra("endAddress", it) } }
    ).setup().get().also { idle() }

    /**
     * Looks the planning page up by its tag, so it returns null when that page was never added;
     * the test without an end relies on this.
     */
    private fun NavigationActivity.planning() =
        supportFragmentManager.findFragmentByTag(NaviPage.ROUTE_PLANNING.tag) as RoutePlanningFragment?

    private fun RoutePlanningFragment.line() = shapes(binding.mapView).single { it.kind == Shape.Kind.POLYLINE }

    /**
     * Searching "酒店" yields four results. Tapping the second result starts navigation to it and
     * stores it as the only history entry. A new RouteSearchActivity shows that entry, and tapping
     * it opens NavigationActivity with the full stored place, including its address.
     */
    @Test
    fun aRouteSearchResultIsKeptInHistoryAndOpensNavigationToIt() {
        val screen = Robolectric.buildActivity(RouteSearchActivity::class.java).setup().get()
        screen.binding.etSearch.setText("酒店")
        screen.binding.tvSearch.performClick()
        waitFor { screen.binding.rvSearchResult.adapter!!.itemCount == 4 }
        screen.binding.rvSearchResult.rows()[1].performClick()
        assertEquals("西直门快捷酒店", screen.started().end()!!.name)
        assertEquals(listOf("西直门快捷酒店"), ComStore.getSearchAddress().map { it.name })

        // A second RouteSearchActivity has to read the history back from storage, which shows the
        // entry outlives the screen that saved it.
        val again = Robolectric.buildActivity(RouteSearchActivity::class.java).setup().get()
        val history = again.binding.rvHistory.rows()
        assertEquals(1, history.size)
        history[0].performClick()
        val opened = again.started()
        assertEquals(NavigationActivity::class.java.name, opened.component!!.className)
        assertEquals("西城区西直门外大街1号", opened.end()!!.address)
    }

    /**
     * Three picked results are stored in order. Closing the middle history row removes exactly
     * that place, and the other two keep their order both in storage and in the list shown.
     */
    @Test
    fun closingAHistoryRowForgetsThatPlaceAlone() {
        val screen = Robolectric.buildActivity(RouteSearchActivity::class.java).setup().get()
        screen.binding.etSearch.setText("酒店")
        screen.binding.tvSearch.performClick()
        waitFor { screen.binding.rvSearchResult.adapter!!.itemCount == 4 }
        screen.binding.rvSearchResult.rows().take(3).forEach { it.performClick() }
        val kept = ComStore.getSearchAddress().map { it.name }
        assertEquals(3, kept.size)

        val again = Robolectric.buildActivity(RouteSearchActivity::class.java).setup().get()
        // Row index 1 is the second stored place, which the next assertion checks before its close
        // button is tapped.
        val second = ListItemNaviSearchHistoryBinding.bind(again.binding.rvHistory.rows()[1])
        assertEquals(kept[1], second.tvName.text.toString())
        second.ivClose.performClick()
        // Runs any main-looper work queued by the close tap before storage and the list are read.
        idle()
        val left = listOf(kept[0], kept[2])
        assertEquals(left, ComStore.getSearchAddress().map { it.name })
        // The list is laid out again so that its rows reflect the shortened history.
        assertEquals(left, again.binding.rvHistory.rows().map { ListItemNaviSearchHistoryBinding.bind(it).tvName.text.toString() })
    }

    /**
     * Picking 前门 on the stopover page replans through start, stopover and end. Choosing the second
     * plan draws a different line that still passes the stopover. Swapping reverses all three
     * places, and the replanned line then starts at 王府井 and ends at 天安门.
     */
    @Test
    fun aStopoverPickedOnItsPageGivesOneLineThroughAllThreeAndTheEndsSwap() {
        val screen = navigation(wangfujing)
        val vm = ViewModelProvider(screen)[NavigationVM::class.java]
        // Before any stopover, the list holds just the cached start followed by the end taken from
        // the intent.
        assertEquals(listOf("天安门", "王府井百货大楼"), vm.naviAdrList.map { it?.name })
        val first = screen.planning()!!
        waitFor { first.binding.llRoutePlan.visibility == View.VISIBLE }

        idle(400) // jumps closer than this to the last are dropped
        first.binding.ivAddWay.performClick()
        idle()
        val stopover = screen.supportFragmentManager.findFragmentByTag(NaviPage.STOPOVER_POINT.tag) as StopoverPointFragment
        // The stopover page opens with three slots: the start, one empty stopover slot in the
        // middle and the end.
        val slots = stopover.binding.rvStopoverPoint.rows()
        assertEquals(3, slots.size)
        // Typing into the middle slot starts a search; the wait below expects exactly one match
        // for "前门".
        ListItemStopoverPointBinding.bind(slots[1]).etInput.setText("前门")
        waitFor { stopover.binding.rvSearchResult.adapter!!.itemCount == 1 }
        stopover.binding.rvSearchResult.rows()[0].performClick()
        // The looper clock moves 400 ms again, so the finish tap is not dropped as a jump too
        // close to the previous one.
        idle(400)
        stopover.binding.tvFinish.performClick()
        idle()
        assertEquals(listOf("天安门", "前门大酒店", "王府井百货大楼"), vm.naviAdrList.map { it?.name })

        // The planning page is looked up by tag again, and the test waits until its route panel
        // shows, because finishing on the stopover page triggers a new plan.
        val planning = screen.planning()!!
        waitFor { planning.binding.llRoutePlan.visibility == View.VISIBLE }
        // Checks the plan's shape: its first point is at the start, its last at the end, and at
        // least one point lies within tolerance of the stopover.
        val points = planning.line().points
        assertTrue(near(points.first(), tiananmen))
        assertTrue(points.any { near(it, qianmen) })
        assertTrue(near(points.last(), wangfujing))
        val plans = planning.binding.rvRoute.rows().map { ListItemRoutePlanningBinding.bind(it).tvPlanName.text.toString() }
        // The route server offers two plans for this trip, and they are labelled in order.
        assertEquals(listOf("方案1", "方案2"), plans)

        // Another plan replaces the line; it still runs through the stopover.
        planning.binding.rvRoute.rows()[1].performClick()
        assertTrue(planning.line().points != points)
        assertTrue(planning.line().points.any { near(it, qianmen) })

        // The swap reverses the whole list, so the stopover stays in the middle.
        planning.binding.ivChange.performClick()
        assertEquals(listOf("王府井百货大楼", "前门大酒店", "天安门"), vm.naviAdrList.map { it?.name })
        // The redrawn line arrives asynchronously, so the test polls until its first point is at
        // the new start.
        waitFor { near(planning.line().points.first(), wangfujing) }
        assertTrue(near(planning.line().points.last(), tiananmen))
    }

    /**
     * With one empty stopover slot the label reads that 2 more can be added. Adding a slot lowers
     * that to 1, and closing the middle row raises it back to 2, which gives three stopovers at
     * most.
     */
    @Test
    fun theStopoverPageCountsTheSlotsInUseAgainstItsThree() {
        val screen = navigation(wangfujing)
        idle(400) // jumps closer than this to the last are dropped
        screen.planning()!!.binding.ivAddWay.performClick()
        idle()
        val stopover = screen.supportFragmentManager.findFragmentByTag(NaviPage.STOPOVER_POINT.tag) as StopoverPointFragment
        // A local function re-reads the label after each tap, because the label text changes in
        // place.
        fun label() = stopover.binding.tvPointCount.text.toString()
        assertEquals("还可以添加2个途经点", label())
        stopover.binding.ivAddPoint.performClick()
        assertEquals("还可以添加1个途经点", label())
        ListItemStopoverPointBinding.bind(stopover.binding.rvStopoverPoint.rows()[1]).ivClose.performClick()
        assertEquals("还可以添加2个途经点", label())
    }

    /**
     * The start text is blanked on the address page, then a result for "西直门" is picked as the end.
     * The three-place list stays unchanged and the address page remains visible.
     */
    @Test
    fun anEndPickedAfterTheStartWasClearedStaysOnTheAddressPage() {
        val screen = navigation(wangfujing)
        val vm = ViewModelProvider(screen)[NavigationVM::class.java]
        // Inserting directly into the view model's list adds a stopover without going through the
        // stopover page.
        vm.naviAdrList.add(1, qianmen)
        idle(400) // jumps closer than this to the last are dropped
        // Tapping the first address row on the planning page opens the address search page.
        screen.planning()!!.binding.rvAddress.rows()[0].performClick()
        idle()
        val search = screen.supportFragmentManager.findFragmentByTag(NaviPage.ADDRESS_SEARCH.tag) as NaviSearchFragment
        val rows = search.binding.rvAddress.rows().map { ListItemNaviSearchBinding.bind(it) }
        rows[0].etAddress.setText("")
        rows[2].etAddress.setText("西直门")
        // The test waits until the results list is visible and its first item mentions 西直门, so the
        // tap cannot land on stale results from earlier text.
        waitFor { search.binding.rvSearchResult.isShown && (search.binding.rvSearchResult.adapter as RouteSearchAdapter).items.firstOrNull()?.data?.name?.contains("西直门") == true }
        search.binding.rvSearchResult.rows()[0].performClick()
        idle()
        assertEquals(listOf("天安门", "前门大酒店", "王府井百货大楼"), vm.naviAdrList.map { it?.name })
        assertTrue(!search.isHidden)
    }

    /**
     * Two swaps with a stopover in the list return the route to its first direction. Afterwards
     * exactly one marker has its info window shown, so the stopover label is not duplicated.
     */
    @Test
    fun swappingARouteWithAStopoverTwiceLeavesOneStopoverLabel() {
        val screen = navigation(wangfujing)
        val planning = screen.planning()!!
        waitFor { planning.binding.llRoutePlan.visibility == View.VISIBLE }
        ViewModelProvider(screen)[NavigationVM::class.java].naviAdrList.add(1, qianmen)
        planning.binding.ivChange.performClick()
        waitFor { near(planning.line().points.first(), wangfujing) }
        Thread.sleep(600) // taps closer than this are taken as one
        planning.binding.ivChange.performClick()
        waitFor { near(planning.line().points.first(), tiananmen) }
        // Counts the markers on the underlying map that have their info window shown.
        val labels = Converter.convertToDidiMap(planning.binding.mapView.map).markers.filter { it.isInfoWindowShown }
        assertEquals(1, labels.size)
    }

    /**
     * An end equal to the start is refused with a toast and leaves the list unchanged. Picking 西直门
     * then replaces the end and replans to it. After a swap on the new planning page, the address
     * page lists the places in swapped order.
     */
    @Test
    fun anEndPickedOnTheAddressPageReplansAndAnEndEqualToTheStartIsRefused() {
        val screen = navigation(wangfujing)
        val vm = ViewModelProvider(screen)[NavigationVM::class.java]
        val first = screen.planning()!!
        waitFor { first.binding.llRoutePlan.visibility == View.VISIBLE }

        idle(400) // jumps closer than this to the last are dropped
        // Row 1 of the planning page's address list is the end row; tapping it opens the address
        // page.
        first.binding.rvAddress.rows()[1].performClick()
        idle()
        val search = screen.supportFragmentManager.findFragmentByTag(NaviPage.ADDRESS_SEARCH.tag) as NaviSearchFragment
        // pickEnd types into the end row, waits for results whose first name contains the typed
        // text, taps that first result and idles.
        fun pickEnd(text: String) {
            ListItemNaviSearchBinding.bind(search.binding.rvAddress.rows()[1]).etAddress.setText(text)
            waitFor { search.binding.rvSearchResult.isShown && (search.binding.rvSearchResult.adapter as RouteSearchAdapter).items.firstOrNull()?.data?.name?.contains(text) == true }
            search.binding.rvSearchResult.rows()[0].performClick()
            idle()
        }
        pickEnd("天安门")
        // The refusal shows as the latest toast, and the list still holds only the original start
        // and end.
        assertEquals("起点和终点不能相同", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("天安门", "王府井百货大楼"), vm.naviAdrList.map { it?.name })

        // The looper clock moves 400 ms again before the second pick, as before the earlier jump.
        idle(400)
        pickEnd("西直门")
        assertEquals(listOf("天安门", "西直门快捷酒店"), vm.naviAdrList.map { it?.name })
        val planning = screen.planning()!!
        waitFor { planning.binding.llRoutePlan.visibility == View.VISIBLE }
        // The new line must end within tolerance of (39.935, 116.365), where the picked end lies.
        assertTrue(near(planning.line().points.last(), CLocationModel(39.935, 116.365, "北京市", "", "")))

        // Swapped on the new planning page, the address page opens on the swapped list.
        planning.binding.ivChange.performClick()
        // The looper clock moves 400 ms after the swap, so the following row tap is not dropped.
        idle(400)
        planning.binding.rvAddress.rows()[0].performClick()
        idle()
        val again = screen.supportFragmentManager.findFragmentByTag(NaviPage.ADDRESS_SEARCH.tag) as NaviSearchFragment
        val shown = again.binding.rvAddress.rows().map { ListItemNaviSearchBinding.bind(it).etAddress.text.toString() }
        // The address page shows the swapped order: the new start first, 天安门 last.
        assertEquals(listOf("西直门快捷酒店", "天安门"), shown)
    }

    /**
     * Starting navigation from planning opens the route activity and registers the planning
     * fragment as the navigation page's callback. Location fixes are then fed along the route up
     * to the stopover. The engine speaks a right-turn prompt with a distance, and shows a
     * direction icon with the text "进入".
     */
    @Test
    fun startingNavigationOpensTheSdkPageAndSpeaksItsInstructions() {
        // Starts a local speech server. The finally block stops it and releases the speech SDK,
        // even if an assertion fails.
        val server = startTtsServer()
        try {
            // The player is process-wide: an earlier test's stays bound to its speech SDK session.
            ReflectionHelpers.setStaticField(TTSPlayer::class.java, "instance", null)
            resetNaviVoice()
            // A fresh player is created and initialised after the static instance was cleared
            // above.
            TTSPlayer.getInstance(RuntimeEnvironment.getApplication()).init()
            // Via 王府井 the route turns right on its way to 前门.
            val screen = navigation(qianmen)
            // The stopover is added to the view model's list before planning completes, so the
            // route runs via 王府井.
            ViewModelProvider(screen)[NavigationVM::class.java].naviAdrList.add(1, wangfujing)
            val planning = screen.planning()!!
            waitFor { planning.binding.llRoutePlan.visibility == View.VISIBLE }
            planning.binding.tvStartNavi.performClick()
            val intent = screen.started()
            assertEquals(DMapRouteActivity::class.java.name, intent.component!!.className)
            val page = DMapNaviPage.getInstance()
            assertSame(planning, page.callback)

            // The activity is built from the very intent that planning started, as a real launch
            // would use.
            val navi = Robolectric.buildActivity(DMapRouteActivity::class.java, intent).setup().get()
            // The page's own voice takes the speech SDK's listener when it opens.
            val listener = RecordingListener()
            TTSSdk.getInstance().setEventListener(listener)
            // Reflection follows private fields from the activity to its presenter, then to the
            // navigation object and its navWrapper, to reach the engine that takes the location
            // fixes.
            val presenter = ReflectionHelpers.getField<DMapRoutePresenter>(navi, "presenter")
            val engine = ReflectionHelpers.getField<NaviWrapper>(
                ReflectionHelpers.getField<DiDiNavigationV2>(presenter, "navigation").navigation, "navWrapper")
            waitFor { engine.currentRoute != null }
            val icon = navi.findViewById<ImageView>(NavR.id.navNormalDirectionImage)!!
            // Before any location has been fed, the direction icon has no drawable.
            assertNull(icon.drawable)
            val points = engine.currentRoute.points
            // Fixes with 5 m accuracy are fed in route order for every point before the first one
            // within tolerance of 王府井. This drives the engine up to the turn there.
            for (p in points.take(points.indexOfFirst { near(it, wangfujing) })) {
                engine.onLocationChanged(GpsLocation().apply { latitude = p.latitude; longitude = p.longitude; accuracy = 5f }, 0, "gps")
            }
            // The text synthesised last is the turn's, and its speech starts.
            waitFor { listener.events.lastOrNull { it.startsWith("synthStart:") }?.let { "speechStart:" + it.substringAfter(':') in listener.events } == true }
            // The last "synthesize" line logged under LlabTTSLogger holds the text that was sent
            // for synthesis.
            val said = ShadowLog.getLogsForTag("LlabTTSLogger").map { it.msg }.last { it.startsWith("synthesize") }
            // The pattern accepts any whole number of metres before the right-turn instruction.
            assertTrue(said, said.matches(Regex("synthesize text_language: 前方\\d+米右转_CHINESE")))
            assertTrue(icon.drawable != null)
            assertEquals("进入", navi.findViewById<TextView>(NavR.id.navNormalDirectionText)!!.text.toString())
        } finally {
            TTSSdk.getInstance().release()
            server.stop()
        }
    }

    /**
     * With the app's player initialised first, the navigation page speaks its start prompt once
     * and audio is written. Once the page is destroyed, the player can still synthesise and play
     * new text.
     */
    @Test
    fun theSdkVoiceSpeaksOnThePageAndTTSPlayerStillSpeaksAfterItCloses() {
        val server = startTtsServer()
        val audio = AtomicInteger()
        // The listener adds up the bytes written to any AudioTrack, which serves as evidence that
        // sound was actually played.
        val track = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> audio.addAndGet(data.size) }
        ShadowAudioTrack.addAudioDataListener(track)
        // said() lists the synthesize log lines in order; voice() lists every message under the
        // "lhy" tag.
        fun said() = ShadowLog.getLogsForTag("LlabTTSLogger").map { it.msg }.filter { it.startsWith("synthesize") }
        fun voice() = ShadowLog.getLogsForTag("lhy").map { it.msg }
        try {
            ReflectionHelpers.setStaticField(TTSPlayer::class.java, "instance", null)
            resetNaviVoice()
            val player = TTSPlayer.getInstance(RuntimeEnvironment.getApplication()).apply { init() } // as App starts it
            // The test waits for the player's initialisation log line before opening navigation,
            // so the page finds the engine already prepared.
            waitFor { "sdk inited finished" in voice() }
            val screen = navigation(qianmen)
            val planning = screen.planning()!!
            waitFor { planning.binding.llRoutePlan.visibility == View.VISIBLE }
            planning.binding.tvStartNavi.performClick()
            // The controller is kept rather than the activity, so the page can be paused, stopped
            // and destroyed later.
            val navi = Robolectric.buildActivity(DMapRouteActivity::class.java, screen.started()).setup()
            // The page's own voice says the start prompt, once, on the engine prepared at the start.
            waitFor { voice().any { it.startsWith("TtsEventListener onSpeechFinish") } }
            // Only one synthesize line contains "开始导航", so the start prompt is not repeated.
            assertEquals(1, said().count { it.contains("开始导航") })
            assertTrue(voice().none { it.endsWith("sdk not inited!") } && audio.get() > 0)

            navi.pause().stop().destroy() // releases the shared engine
            // This snapshot makes the final wait count only audio written after the page closed.
            val before = audio.get()
            player.speakOnce("今天晴")
            // The wait requires both that the latest synthesised text is the new one and that more
            // audio bytes were written.
            waitFor { said().last() == "synthesize text_language: 今天晴_CHINESE" && audio.get() > before }
        } finally {
            // addAudioDataListener registers on the static ShadowAudioTrack, so the listener is
            // removed in finally and cannot leak into later tests.
            ShadowAudioTrack.removeAudioDataListener(track)
            resetNaviVoice()
            server.stop()
        }
    }

    /**
     * The address page is opened, then the activity is recreated. The view model keeps the start
     * and end, and only one planning fragment exists. Back then returns to the planning page
     * instead of finishing the activity.
     */
    @Test
    fun aRecreatedNavigationScreenKeepsItsEndAndPagesAndBackReturnsToPlanning() {
        val controller = Robolectric.buildActivity(
            NavigationActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NavigationActivity::class.java).putExtra("endAddress", wangfujing)
        ).setup()
        idle(400)
        // Tapping the end row opens the address page, so the activity is recreated while that page
        // is showing.
        controller.get().planning()!!.binding.rvAddress.rows()[1].performClick()
        idle(400)
        // recreate destroys the activity and builds a new one from saved state; the view model
        // obtained below belongs to the new instance.
        val screen = controller.recreate().get().also { idle(400) }
        val vm = ViewModelProvider(screen)[NavigationVM::class.java]
        assertEquals(listOf("天安门", "王府井百货大楼"), vm.naviAdrList.map { it?.name })
        // Restoring the saved fragments must not add a second planning page next to the restored
        // one.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is RoutePlanningFragment })
        screen.onBackPressed()
        idle()
        assertTrue(!screen.isFinishing && !screen.planning()!!.isHidden)
    }

    /**
     * With no end, the planning page is never added. With an end but no cached location, the route
     * panel stays hidden and the map stays empty.
     */
    @Test
    fun withoutAnEndNoPageOpensAndWithoutAStartNoRouteIsAskedFor() {
        assertNull(navigation(null).planning())

        // Clearing the cached location leaves the screen without a start point.
        DDLocationManager.clearCache()
        val planning = navigation(wangfujing).planning()!!
        // Two seconds of looper time gives any planning request time to finish before the test
        // checks that nothing was drawn.
        idle(2000)
        assertEquals(View.GONE, planning.binding.llRoutePlan.visibility)
        assertTrue(shapes(planning.binding.mapView).isEmpty())
    }

    /**
     * More services first lists the two lodging places within 5 km. Picking a category from the
     * all-types popup searches again, returning seven places, all within 5000 m. Tapping a
     * function button opens the category search screen for that type.
     */
    @Test
    fun moreServicesListsLodgingWithin5kmAndItsCategoriesSearchAgainOrOpenTheirOwnScreen() {
        val screen = Robolectric.buildActivity(MoreServicesActivity::class.java).setup().get()
        val list = screen.binding.rvList.adapter as PoiSearchAdapter
        waitFor { list.items.isNotEmpty() }
        assertEquals(listOf("前门大酒店", "西直门快捷酒店"), list.items.map { it.data!!.name })

        screen.binding.tvAllType.performClick()
        idle()
        // The popup is read from the application shadow's latest PopupWindow, and its rows come
        // from R.id.rvPop.
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val popRows = pop.contentView.findViewById<RecyclerView>(R.id.rvPop)!!.rows()
        popRows[5].performClick() // 餐饮服务
        waitFor { list.items.size == 7 }
        assertTrue(list.items.all { it.data!!.distance!! <= 5000 })

        // Function button 2 opens PoiSearchActivity with type "汽车维修", as the intent extra checked
        // below shows.
        screen.binding.rvFunc.rows()[2].performClick()
        val opened = screen.started()
        assertEquals(PoiSearchActivity::class.java.name, opened.component!!.className)
        assertEquals("汽车维修", opened.getStringExtra("type"))
    }

    /**
     * The map lists, in order, the expected nearest place for each category: the first 13 are the
     * more-services buttons. Every category's screen must put that place first and keep all
     * results within 5000 m.
     */
    @Test
    fun eachCategoryOfMoreServicesAndTheNearbyTabFindsPlacesOfItsKindWithin5km() {
        // The nearest place each category finds from 天安门: MoreServices' 13, then the nearby tab's buttons.
        val nearest = linkedMapOf(
            "摩托服务" to "磁器口摩托车行", "汽车销售" to "东城汽车4S店", "汽车维修" to "珠市口汽车维修厂",
            "金融保险" to "中国银行(崇文门支行)", "公司名企" to "东长安街企业大厦", "餐饮服务" to "北海仿膳饭庄",
            "住宿服务" to "前门大酒店", "体育运动" to "东单体育中心", "医疗保健" to "北京协和医院",
            "汽车服务" to "中国石化加油站(广渠门)", "风景名胜" to "天安门", "科教文化" to "北京自然博物馆",
            "交通设施" to "王府井停车场", "美食" to "北海仿膳饭庄", "加油站" to "中国石化加油站(广渠门)",
            "地铁" to "崇文门(地铁站)", "商场" to "王府井百货大楼", "超市" to "物美超市(珠市口店)", "娱乐" to "天桥KTV",
            "停车场" to "王府井停车场", "药店" to "同仁堂药店(崇文门店)", "充电站" to "广渠门充电站"
        )
        val more = Robolectric.buildActivity(MoreServicesActivity::class.java).setup().get()
        // The first 13 keys must equal the function adapter's labels, taken from the second
        // element of each item, in the same order.
        assertEquals(nearest.keys.take(13), (more.binding.rvFunc.adapter as MoreServicesFuncAdapter).items.map { it.second })
        // Each category gets its own PoiSearchActivity, and the category is the assertion message,
        // so a failure names it.
        for ((category, place) in nearest) {
            val screen = Robolectric.buildActivity(
                PoiSearchActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity::class.java).putExtra("type", category)
            ).setup()
            val list = screen.get().binding.rvPoi.adapter as PoiSearchAdapter
            waitFor { list.items.isNotEmpty() }
            assertEquals(category, place, list.items.first().data!!.name)
            assertTrue(category, list.items.all { it.data!!.distance!! <= 5000 })
            // Each screen is torn down before the next one is built.
            screen.pause().stop().destroy()
        }
    }

    /**
     * For "加油站", the first row shows the nearest station and its distance in kilometres with one
     * decimal. Tapping its navigation icon starts navigation to that station.
     */
    @Test
    fun aCategorySearchTitlesItsScreenAndEachPlaceStartsNavigation() {
        val screen = Robolectric.buildActivity(
            PoiSearchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity::class.java).putExtra("type", "加油站")
        ).setup().get()
        waitFor { (screen.binding.rvPoi.adapter as PoiSearchAdapter).items.isNotEmpty() }
        val row = ListItemPoiSearchBinding.bind(screen.binding.rvPoi.rows().first())
        assertEquals("中国石化加油站(广渠门)", row.tvName.text.toString())
        assertEquals("距离3.6公里", row.tvDistance.text.toString())
        row.ivToNavi.performClick()
        assertEquals("中国石化加油站(广渠门)", screen.started().end()!!.name)
    }

    @Test
    fun aCategoryWithNothingNearbySaysSoAcrossTheList() {
        // Moving the cached location to Shanghai puts it far from every place the test data
        // serves, so the search finds nothing within range.
        DDLocationManager.setCacheLocation(CLocationModel(31.2397, 121.4998, "上海市", "浦东新区世纪大道1号", "东方明珠"))
        val screen = Robolectric.buildActivity(
            PoiSearchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity::class.java).putExtra("type", "美食")
        ).setup().get()
        // Advances 500 ms of looper time so the search and its empty state can settle before
        // layout.
        idle(500)
        val list = screen.binding.rvPoi
        val only = list.rows().single()
        // The single empty-state row spans the list's full width inside its padding.
        assertEquals(list.width - list.paddingStart - list.paddingEnd, only.width)
        // The empty-state message is the text of the row's second child.
        assertEquals("暂无搜索结果", ((only as ViewGroup).getChildAt(1) as TextView).text.toString())
    }

    /**
     * Each tap on show replaces the parking markers instead of adding more, so the map keeps two.
     * Tapping the 王府井 marker shows its address and a navigation button that starts navigation to
     * it.
     */
    @Test
    fun parkingLotsShowAsMarkersOnceEachAndATappedOneCanBeNavigatedTo() {
        val screen = Robolectric.buildActivity(ParkingLotActivity::class.java).setup().get()
        idle(100)
        screen.binding.tvShow.performClick()
        // The first tap loads the lots; the test waits for two cached markers.
        waitFor { screen.cacheMarkers.size == 2 }
        val first = screen.cacheMarkers.toList()
        Thread.sleep(600) // taps closer than this are taken as one
        screen.binding.tvShow.performClick()
        // The wait needs fresh marker objects at the same count, which shows the markers were
        // replaced rather than kept.
        waitFor { screen.cacheMarkers.size == 2 && screen.cacheMarkers[0] !== first[0] }
        // The underlying map holds only two markers as well, so the old ones were removed.
        assertEquals(2, Converter.convertToDidiMap(screen.binding.mapView.map).markers.size)

        val lot = screen.cacheMarkers.single { it.title == "王府井停车场" }
        val map = screen.binding.mapView.map
        // Centring at zoom 16 on the lot places its marker on screen before its position is
        // projected.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(lot.position, 16f))
        val p = map.projection.toScreenLocation(lot.position)
        val t = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point, 10 px above the projected position, form
        // a single tap on the map view.
        screen.binding.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x.toFloat(), p.y - 10f, 0))
        screen.binding.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x.toFloat(), p.y - 10f, 0))
        idle()
        assertEquals(View.VISIBLE, screen.binding.llToNavi.visibility)
        assertEquals("地址：王府井停车场", screen.binding.tvParkingLot.text.toString())
        screen.binding.llToNavi.performClick()
        assertEquals("王府井停车场", screen.started().end()!!.name)
    }
}
