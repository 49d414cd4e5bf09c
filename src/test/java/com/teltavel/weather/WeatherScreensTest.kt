/*
 * Runs the weather fragments and activities end to end against a locally started weather server
 * and backend. Each screen's text, list sizes and chart data are compared with what the same
 * server returns to a direct HTTP read through get. setUp starts the servers, rebinds the weather
 * API client to them, and resets the shared TemporaryData to two saved cities, Beijing first; some
 * tests then overwrite that state. Fragments are hosted in a bare AppCompatActivity through host,
 * and idleUntil polls until asynchronous loads land before anything is asserted. Two helpers check
 * that chart x labels do not overlap and that shown views can be scrolled into the window.
 */
package com.teltavel.weather

import android.content.Intent
import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.cyririo.zanhehe.ui.main.MainAty
import com.fenrano.api.location.DMapLocationClient
import com.fenrano.api.location.LocationTestSupport
import com.fenrano.api.mapwebsdk.MapServiceTestSupport
import com.google.gson.Gson
import com.obnerel.cotto.biz.entity.JHWeatherResult
import com.qweather.sdk.response.weather.WeatherDailyResponse
import com.talrator.map.manager.DDLocationManager
import com.talrator.map.manager.DDMapManager
import com.teltavel.weather.ui.fragment.Weather15InfoFragment
import com.teltavel.weather.ui.fragment.WeatherSunriseAndSunsetFragment
import com.teltavel.weather.vm.WeatherVM
import com.teltavel.weather.widget.SunMoonArcProgressView
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.time.Instant
import java.time.ZoneOffset
import java.util.TimeZone
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyririo.zanhehe.click
import com.cyririo.zanhehe.laidOutRows
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.talrator.common.idleUntil
import com.talrator.common.net.BaseRetrofitManager
import com.talrator.common.net.LocalBackend
import com.teltavel.weather.constant.CityInfo
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.Item15DayListBinding
import com.teltavel.weather.net.HFWeatherApi
import com.teltavel.weather.net.WeatherService
import com.teltavel.weather.standin.WeatherStandInServer
import com.teltavel.weather.ui.activity.FishingDetailActivity
import com.teltavel.weather.ui.activity.LifeServicesDetailAty
import com.teltavel.weather.ui.activity.MoreWeatherInfoActivity
import com.teltavel.weather.ui.activity.WeatherNowActivity
import com.teltavel.weather.ui.activity.XRayWeatherActivity
import com.teltavel.weather.ui.activity.Temp30DayDetailActivity
import com.teltavel.weather.ui.calendar.HomeCalendarFragment
import com.teltavel.weather.ui.calendar.HuangLiActivity
import com.teltavel.weather.ui.fragment.HomeWeatherFragment
import com.teltavel.weather.ui.fragment.LifeDataFragment
import com.teltavel.weather.ui.fragment.LifeServicesFragment
import com.teltavel.weather.ui.fragment.WeatherNowFragment
import com.teltavel.weather.ui.fragment.CalendarCardFragment
import com.teltavel.weather.ui.fragment.Weather24FutrueFragment
import com.teltavel.weather.ui.fragment.TrendForecast30DayFragment
import com.teltavel.weather.widget.HourlyForecastView
import com.talrator.common.ext.sendEvent
import android.widget.HorizontalScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.net.URLEncoder

/**
 * The weather screens through their own fragments and activities, against the local weather
 * server (Juhe, QWeather) and the own backend with the weather paths mounted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class WeatherScreensTest {
    /**
     * The id 101010100 is the location used by the direct daily and indices queries below, and
     * Shanghai's 101020100 by the 30-day query. The third argument is in "lon,lat" order.
     */
    private val beijing = CityInfo("北京", "101010100", "116.41,39.92")
    private val shanghai = CityInfo("上海", "101020100", "121.47,31.23")
    /**
     * Set by setUp before every test; reading it earlier throws.
     */
    private lateinit var weatherUrl: String

    @Before
    fun setUp() {
        // Ends with a slash, so both the system property and the concatenation in get form valid
        // path URLs.
        weatherUrl = WeatherStandInServer.start() + "/"
        System.setProperty("weather.api.url", weatherUrl)
        LocalBackend.startAsBackend()
        // The native graphics' sandbox may hold a client made before this class's servers started.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField<Any>(WeatherService::class.java, "appApi\$delegate"), "_value", BaseRetrofitManager().retrofit.create(HFWeatherApi::class.java))
        // Order fixes the pager: page "f0" is Beijing and "f1" Shanghai. Index 0 makes Beijing the
        // current city.
        TemporaryData.locationList = listOf(beijing, shanghai)
        TemporaryData.curCityIndex = 0
        TemporaryData.curLocation = beijing.cityLocation
    }

    /**
     * A blocking read on the calling thread. It throws if the server does not answer or the body
     * is not a JSON object.
     */
    private fun get(path: String): JsonObject = JsonParser.parseString(URL(weatherUrl + path).readText()).asJsonObject

    /**
     * The city name is URL-encoded as UTF-8, and result.realtime.temperature is returned as a raw
     * string so it can be compared verbatim with TextView text.
     */
    private fun serverTemp(city: String) =
        get("simpleWeather/query?city=" + URLEncoder.encode(city, "UTF-8"))["result"].asJsonObject["realtime"].asJsonObject["temperature"].asString

    /**
     * setup() drives the activity to resumed. commitNow adds the fragment to the content frame
     * synchronously, so its view exists when this returns.
     */
    private fun host(fragment: Fragment): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
            it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }

    /**
     * Throws if the id is not in the fragment's view.
     */
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun eachSavedCityHasAPageShowingItsTemperature() {
        val home = HomeWeatherFragment()
        host(home)
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which here is the
        // position, so "f0" is the first saved city's page.
        idleUntil { home.childFragmentManager.findFragmentByTag("f0")?.view?.findViewById<TextView>(R.id.fg_weather_now_temprature)?.text?.isNotEmpty() == true }
        assertEquals(serverTemp("北京"), home.childFragmentManager.findFragmentByTag("f0")!!.text(R.id.fg_weather_now_temprature))
        assertEquals("北京", home.text(R.id.tvCity))

        // The second page is the second saved city.
        home.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp2)!!.currentItem = 1
        idleUntil { home.childFragmentManager.findFragmentByTag("f1")?.view?.findViewById<TextView>(R.id.fg_weather_now_temprature)?.text?.isNotEmpty() == true }
        assertEquals("上海", home.text(R.id.tvCity))
        assertEquals(1, TemporaryData.curCityIndex)
        // Polled for equality instead of asserted once, because the non-empty check above does not
        // prove that this page's own response has arrived.
        idleUntil { home.childFragmentManager.findFragmentByTag("f1")!!.text(R.id.fg_weather_now_temprature) == serverTemp("上海") }

        // Dragged up to its end, the page shows its last card, the sunrise and sunset, below the header.
        val page = home.childFragmentManager.findFragmentByTag("f1")!!.requireView()
        val window = page.rootView
        // True when the view lies wholly inside the window: a top of 700 and a height of 100
        // against a 760 px window fails, because 800 exceeds 760.
        fun onScreen(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1].let { it >= 0 && it + view.height <= window.height }
        // Waits for the sunrise card's data so the page has its full height before it is dragged.
        idleUntil { page.findViewById<TextView>(R.id.tvMoonRise)!!.text.isNotEmpty() }
        // Up to 40 drags; once the page cannot scroll down any further, the remaining passes do
        // nothing.
        repeat(40) {
            if (page.canScrollVertically(1)) {
                val t = SystemClock.uptimeMillis()
                // Each drag is a down at y=600, moves to 500 and 300, and an up at 300, all at
                // x=180 and 20 ms apart, sharing one down time. An upward finger scrolls the
                // content down by about 300 px per pass.
                listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)
                    .forEachIndexed { i, (action, y) -> window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 180f, y, 0)) }
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // Both the last card and the header's city text must be fully visible at once, so the
        // header may not scroll away over the page.
        assertTrue(onScreen(page.findViewById(R.id.frameSunrise)!!) && onScreen(home.requireView().findViewById(R.id.tvCity)!!))
        // Scrolling to the end must leave the header's root view fully opaque.
        assertEquals(1f, home.requireView().alpha)
    }

    /**
     * toString on a null text yields "null", so until the page's view exists this never equals a
     * server temperature.
     */
    private fun nowTemp(home: HomeWeatherFragment) =
        home.childFragmentManager.findFragmentByTag("f0")?.view?.findViewById<TextView>(R.id.fg_weather_now_temprature)?.text.toString()

    @Test
    fun theTabFollowsTheDevicesFixFromTheStart() {
        val app = MapServiceTestSupport.app()
        // Resets the location managers before this test's fix is fed.
        LocationTestSupport.resetManagers()
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setLocationEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        DDMapManager.initPrivacy(app)
        // The app's one location client may have been made on an earlier test's application: one on this one replaces it.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField<Any>(DDLocationManager::class.java, "client\$delegate"), "_value", DMapLocationClient(app))
        // With no cached fix, the city shown can only come from the GPS fix fed below.
        DDLocationManager.clearCache()
        // The saved list holds only Shanghai, so Beijing in the header can only come from the
        // device fix.
        TemporaryData.locationList = listOf(shanghai)
        TemporaryData.curLocation = shanghai.cityLocation
        // the device's GPS until the app's one request for a fix ends
        fun fix(lat: Double, lon: Double) = LocationTestSupport.gpsAt(lm, lat, lon) { lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty() }

        // The home tab locates at the start; the weather tab then shows the city at that fix.
        val main = Robolectric.buildActivity(MainAty::class.java).setup().get()
        // Advances the main looper's clock by 3.5 s so the start-up location request is already
        // pending when the first fix is fed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500))
        fix(39.91, 116.40)
        main.binding.tabLayout.getTabAt(2)!!.select()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeWeatherFragment>().single()
        MapServiceTestSupport.waitFor { home.text(R.id.tvCity) == "北京" && nowTemp(home) == serverTemp("北京") }

        // Its locate button takes a new fix from the device: the header and the now card follow it.
        click(home.requireView().findViewById(R.id.ivAddCity)!!)
        // 31.23, 121.47 is Shanghai's saved location in lat/lon order, so the header must switch
        // from Beijing to Shanghai.
        fix(31.23, 121.47)
        MapServiceTestSupport.waitFor { home.text(R.id.tvCity) == "上海" && nowTemp(home) == serverTemp("上海") }
    }

    @Test
    fun fifteenDayListHasTheServersFifteenDays() {
        // The current city is Beijing, so the screen should load the same 15-day data queried
        // below.
        val activity = Robolectric.buildActivity(MoreWeatherInfoActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv15DayList)!!
        idleUntil { list.adapter!!.itemCount > 0 }
        // The same query the screen should make: location 101010100 over 15 days, read from
        // data.daily.
        val days = get("hefengAggregate/weather/daily?location=101010100&days=15d")["data"].asJsonObject["daily"].asJsonArray
        val rows = list.laidOutRows().map { Item15DayListBinding.bind(it) }
        // All 15 days must be among the laid-out rows, and row i is compared with day i of the
        // server's array.
        assertEquals(15, rows.size)
        rows.forEachIndexed { i, row ->
            val day = days[i].asJsonObject
            // Format min~max°, for example tempMin 3 and tempMax 12 give "3~12°".
            assertEquals("${day["tempMin"].asString}~${day["tempMax"].asString}°", row.tvWeatherTemperature.text.toString())
            assertEquals(day["textDay"].asString, row.tvWeatherStatus.text.toString())
        }
    }

    @Test
    fun hourlyChartScrollsToItsLastHour() {
        val card = Weather24FutrueFragment()
        host(card)
        val scroll = card.requireView().findViewById<HorizontalScrollView>(R.id.hourlyScroll)!!
        val chart = card.requireView().findViewById<HourlyForecastView>(R.id.hourlyForecastView)!!
        // Waits until the chart is wider than its viewport, meaning data is drawn and there is
        // something to scroll.
        idleUntil { chart.width > scroll.width }
        // Scrolling past the end clamps, so scrollX should be chart width minus viewport width: a
        // 1500 px chart in a 360 px viewport gives 1140.
        scroll.scrollTo(chart.width, 0)
        assertEquals(chart.width - scroll.width, scroll.scrollX)
    }

    /** Draws the chart and checks that no two neighbouring x labels (its lowest row of texts) overlap; native graphics measure the text. */
    private fun assertXLabelsApart(chart: LineChart) {
        val texts = ArrayList<Pair<Float, RectF>>()
        // The Canvas subclass records each drawText call with its baseline y and screen-space
        // bounds; the pixels drawn into the bitmap are never inspected.
        chart.draw(object : Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                val bounds = Rect().also { paint.getTextBounds(text, 0, text.length, it) }
                // Converts the x anchor to the text's left edge: centred text 40 px wide drawn at
                // x=100 starts at 80, and right-aligned text starts at 60.
                val shift = paint.measureText(text) * when (paint.textAlign) { Paint.Align.CENTER -> 0.5f; Paint.Align.RIGHT -> 1f; else -> 0f }
                // getTextBounds measures relative to a baseline origin, so offsetting by the left
                // edge and y places the rectangle in chart coordinates.
                texts += y to RectF(bounds).apply { offset(x - shift, y) }
            }
        })
        // The x labels are the texts on the largest baseline y, sorted left to right. Exact float
        // equality means they must share one baseline.
        val labels = texts.filter { it.first == texts.maxOf { t -> t.first } }.map { it.second }.sortedBy { it.left }
        // Requires at least two labels with measured width, so an empty or unmeasured draw cannot
        // pass the overlap check.
        assertTrue(labels.size > 1 && labels.all { it.width() > 0 })
        // Edges may touch (right == left) but must not cross; the message prints both rectangles.
        labels.zipWithNext { a, b -> assertTrue("$a $b", a.right <= b.left) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thirtyDayChartFollowsTheShownCity() {
        val card = TrendForecast30DayFragment()
        host(card)
        // The first load, for Beijing, must finish before the city changes, so the check below
        // sees a reload.
        idleUntil { card.text(R.id.tvTempRange).isNotEmpty() }
        val days = get("hefengAggregate/weather/daily?location=101020100&days=30d")["data"].asJsonObject["daily"].asJsonArray.map { it.asJsonObject }
        // Shanghai becomes the only saved city, and the UPDATE_CITY event makes the card reload
        // for it.
        TemporaryData.locationList = listOf(shanghai)
        sendEvent("UPDATE_CITY")
        // The range text uses the maximum tempMax and minimum tempMin over all 30 days: a maximum
        // of 35 and a minimum of 20 give "最高35° 最低20°".
        idleUntil { card.text(R.id.tvTempRange) == "最高${days.maxOf { it["tempMax"].asInt }}° 最低${days.minOf { it["tempMin"].asInt }}°" }
        assertXLabelsApart(card.requireView().findViewById(R.id.tempChart)!!)
    }

    @Test
    fun calendarMonthMarksItsHolidays() {
        val page = HomeCalendarFragment()
        host(page)
        // The year comes from the device clock, so both the calendar and the query look at October
        // 1 of the current year.
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        val view = page.requireView().findViewById<CalendarView>(R.id.calendarView)!!
        view.scrollToCalendar(year, 10, 1)
        // The calendar's private scheme map is read by reflection; only its values are compared,
        // and its keys are ignored.
        val field = CalendarView::class.java.getDeclaredField("mSchemes").apply { isAccessible = true }

        @Suppress("UNCHECKED_CAST")
        fun marks() = (field.get(view) as Map<String, Calendar>).values.map { "${it.year}-${it.month}-${it.day}" to it.scheme }.sortedBy { it.first }
        idleUntil { marks().isNotEmpty() }
        // Every date in each holiday's list is expected to be marked "休". The server's date
        // strings must use the same unpadded form, which the next check confirms for October 1.
        val daysOff = get("calendar/month?year-month=$year-10")["result"].asJsonObject["data"].asJsonObject["holiday_array"].asJsonArray
            .flatMap { it.asJsonObject["list"].asJsonArray }.map { it.asJsonObject["date"].asString to "休" }
        assertTrue(daysOff.contains("$year-10-1" to "休"))
        // Exact list equality: the month may have no extra marks and no missing ones.
        assertEquals(daysOff.sortedBy { it.first }, marks())
    }

    @Test
    fun thirtyDayCalendarMarksTheForecastDaysAndAlmanacMovesByDay() {
        val thirty = Robolectric.buildActivity(Temp30DayDetailActivity::class.java).setup().get()
        val grid = thirty.findViewById<RecyclerView>(R.id.rvCalendar)!!
        idleUntil { grid.adapter!!.itemCount > 0 }
        // One date cell per laid-out grid item.
        val cells = grid.laidOutRows().map { it.findViewById<TextView>(R.id.tvDate)!! }
        // The grid must be padded out to whole weeks.
        assertEquals(0, cells.size % 7)
        // Exactly 30 cells are fully opaque; every other cell must have a different alpha.
        assertEquals(30, cells.count { it.alpha == 1f })

        val huangLi = Robolectric.buildActivity(HuangLiActivity::class.java).setup().get()
        val date = huangLi.findViewById<TextView>(R.id.tvCalendarDate)!!
        idleUntil { date.text.isNotEmpty() }
        val today = date.text.toString()
        // The right arrow should move the almanac forward one day; the wait ends once the date
        // text changes.
        click(huangLi.findViewById<android.view.View>(R.id.ivRight)!!)
        idleUntil { date.text.isNotEmpty() && date.text.toString() != today }
        val tomorrow = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 1) }
        // The day header must show tomorrow, formatted by SimpleDateFormat in the default locale
        // and time zone.
        assertEquals(java.text.SimpleDateFormat("yyyy年M月d日").format(tomorrow.time), huangLi.findViewById<TextView>(R.id.tvDate)!!.text.toString())
        // Each list of the almanac follows its label, on the screen, on the tab's card and in the life services.
        fun labels(root: View, yi: Int, ji: Int) = listOf(yi, ji).joinToString(" ") { id ->
            root.findViewById<View>(id)!!.let { v -> ((v.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(v) - 1) } as TextView).text }
        }
        assertEquals("宜 忌", labels(huangLi.window.decorView, R.id.tvYiDetail, R.id.tv_ji_detail))
        assertEquals("宜 忌", labels(CalendarCardFragment().also { host(it) }.requireView(), R.id.tvCalendarYi, R.id.tvCalendarJi))
        assertEquals("宜 忌", labels(LifeServicesFragment().also { host(it) }.requireView(), R.id.tvCalendarYi, R.id.tvCalendarJi))
    }

    /**
     * Beijing's one-day indices of all types. first throws if no entry has the given type.
     */
    private fun index(type: String) = get("hefengAggregate/indices?location=101010100&days=1d&type=0")["data"].asJsonObject["daily"].asJsonArray
        .map { it.asJsonObject }.first { it["type"].asString == type }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun detailScreensShowTheServersWeather() {
        val now = Robolectric.buildActivity(WeatherNowActivity::class.java).setup().get()
        idleUntil { now.binding.tvWeatherState.text.isNotEmpty() }
        // Only the text before the first space is compared, for example "25° 晴" gives "25°".
        assertEquals(serverTemp("北京") + "°", now.binding.tvWeatherState.text.toString().substringBefore(" "))
        // Six metric rows on the live weather screen.
        assertEquals(6, now.findViewById<RecyclerView>(R.id.rvWeatherInfo)!!.adapter!!.itemCount)

        val fishing = Robolectric.buildActivity(FishingDetailActivity::class.java).setup().get()
        idleUntil { fishing.findViewById<TextView>(R.id.tvFishingState)!!.text.isNotEmpty() }
        assertEquals("今日垂钓 " + index("4")["category"].asString, fishing.findViewById<TextView>(R.id.tvFishingState)!!.text.toString())
        idleUntil { fishing.findViewById<LineChart>(R.id.humChart)!!.data != null }
        // 24 entries in the humidity chart's data.
        assertEquals(24, fishing.findViewById<LineChart>(R.id.humChart)!!.data.entryCount)
        listOf(R.id.humChart, R.id.powerChart, R.id.windChart).forEach { id ->
            idleUntil { fishing.findViewById<LineChart>(id)!!.data != null }
            assertXLabelsApart(fishing.findViewById(id)!!)
        }

        // Started with extra type 4; the hosted fragment's state text must equal the category of
        // the index with type "3".
        val life = Robolectric.buildActivity(LifeServicesDetailAty::class.java, Intent().putExtra("type", 4)).setup().get()
        idleUntil { life.supportFragmentManager.fragments.first().requireView().findViewById<TextView>(R.id.tvWeatherState)!!.text.isNotEmpty() }
        assertEquals(index("3")["category"].asString, life.supportFragmentManager.fragments.first().requireView().findViewById<TextView>(R.id.tvWeatherState)!!.text.toString())

        val xRay = Robolectric.buildActivity(XRayWeatherActivity::class.java).setup().get()
        idleUntil { xRay.findViewById<RecyclerView>(R.id.rvDate)!!.adapter!!.itemCount > 0 }
        // Four date items.
        assertEquals(4, xRay.findViewById<RecyclerView>(R.id.rvDate)!!.adapter!!.itemCount)
        // The title bar must sit at the very top of its parent.
        assertEquals(0, xRay.findViewById<View>(R.id.titleBar)!!.top)
        // The UV bar spans the index's five levels.
        val uv = xRay.findViewById<android.widget.SeekBar>(R.id.seekbar_uv)!!
        idleUntil { uv.progress > 0 }
        // Progress as a fraction of max must equal level / 5: level 3 with a max of 100 needs a
        // progress of exactly 60.
        assertEquals(index("5")["level"].asFloat / 5, uv.progress.toFloat() / uv.max)
        idleUntil { xRay.findViewById<LineChart>(R.id.cloudLevelChart)!!.data != null }
        assertEquals(24, xRay.findViewById<LineChart>(R.id.cloudLevelChart)!!.data.entryCount)
        idleUntil { xRay.findViewById<LineChart>(R.id.radiationLevelChart)!!.data != null }
        listOf(R.id.cloudLevelChart, R.id.radiationLevelChart).forEach { assertXLabelsApart(xRay.findViewById(it)!!) }
    }

    @Test
    fun liveWeatherWithNoTemperatureOrHumidityShowsDashes() {
        val now = Robolectric.buildActivity(WeatherNowActivity::class.java).setup().get()
        idleUntil { now.binding.tvWeatherState.text.isNotEmpty() }
        // Temperature and humidity are null. setValue on the main thread reaches active observers
        // at once, so the views can be read on the next line.
        now.viewModel.jhWeatherLiveData.value = JHWeatherResult("北京", JHWeatherResult.Realtime(null, null, "晴", "00", "北风", "3级", "35"))
        // A missing temperature is shown as "--".
        assertEquals("--° 晴", now.binding.tvWeatherState.text.toString())
        assertEquals("北风3级，湿度--%", now.binding.tvContent.text.toString())
    }

    /** Each shown view with a size, scrolled to, lies inside the window. */
    private fun assertReachable(root: View) {
        // Only leaf views are collected, so groups are never checked themselves; only what they
        // finally contain is.
        fun View.leaves(): List<View> = if (this is ViewGroup) children.flatMap { it.leaves() }.toList() else listOf(this)
        // isShown needs the view and all its ancestors to be visible and attached; zero-height
        // views are skipped.
        for (view in root.leaves().filter { it.isShown && it.height > 0 }) {
            // With immediate true, scrolling parents jump without animation. Idling afterwards
            // lets scroll and layout settle before the position is read.
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            shadowOf(Looper.getMainLooper()).idle()
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // The failure message names the view's class, id and top so the unreachable view can
            // be found.
            assertTrue("${view.javaClass.simpleName} ${view.id} at ${at[1]}", at[1] >= 0 && at[1] + view.height <= root.rootView.height)
        }
    }

    @Test
    fun everyRowMetricAndLineIsOnScreenOrReachedByScrolling() {
        val card = Weather15InfoFragment()
        host(card)
        val week = card.requireView().findViewById<RecyclerView>(R.id.rvWeather)!!
        idleUntil { week.adapter!!.itemCount == 7 }
        // All seven rows must be laid out at once, not just the adapter's count.
        assertEquals(7, week.childCount)

        val now = Robolectric.buildActivity(WeatherNowActivity::class.java).setup().get()
        idleUntil { now.binding.tvWeatherState.text.isNotEmpty() }
        assertEquals(6, now.binding.rvWeatherInfo.childCount)
        assertReachable(now.binding.root)

        val life = Robolectric.buildActivity(LifeServicesDetailAty::class.java).setup().get()
        idleUntil { life.findViewById<TextView>(R.id.tvWeatherState)?.text?.isNotEmpty() == true }
        assertReachable(life.binding.root)

        val fishing = Robolectric.buildActivity(FishingDetailActivity::class.java).setup().get()
        val info = fishing.findViewById<RecyclerView>(R.id.layout_rc)!!
        // Waits for the fishing info list to hold two items.
        idleUntil { info.adapter!!.itemCount == 2 }
        assertEquals(2, info.childCount)
        // Only this list's leaves are checked, against the height of the whole window.
        assertReachable(info)
    }

    @Test
    fun moonArcFollowsTheMoonPastMidnight() {
        val card = WeatherSunriseAndSunsetFragment()
        host(card)
        idleUntil { card.text(R.id.tvMoonRise).isNotEmpty() }
        // A fixed day whose moon rises at 14:13 and sets at 02:38, so the moon is up across
        // midnight.
        val beijing = Gson().fromJson("""{"daily":[{"sunrise":"07:30","sunset":"16:52","moonrise":"14:13","moonset":"02:38"}]}""", WeatherDailyResponse::class.java)
        val zone = TimeZone.getDefault()
        // The moon's progress with the local clock at the hour.
        fun moonAt(hour: Int): Float {
            // Current UTC time in minutes since midnight.
            val utc = Instant.now().atOffset(ZoneOffset.UTC).toLocalTime().toSecondOfDay() / 60
            // Picks the offset that makes the local clock read hour:00, wrapped into -720..719
            // minutes. At 10:00 UTC (600), hour 20 gives 600 min, which is UTC+10; hour 1 gives
            // floorMod(180, 1440) - 720 = -540, which is UTC-9, and 10:00 minus 9 h is 01:00.
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((Math.floorMod(hour * 60 - utc + 720, 1440) - 720) * 60)))
            // Set on the main thread, the value reaches active observers synchronously, so the
            // progress read next reflects the new zone.
            ViewModelProvider(card)[WeatherVM::class.java].weather15DayLiveData.value = beijing
            return card.requireView().findViewById<SunMoonArcProgressView>(R.id.moonArcProgress)!!.progress
        }
        try {
            val evening = moonAt(20)
            val night = moonAt(1)
            // At 20:00 the moon is past its 14:13 rise. At 01:00 it is further along but before
            // its 02:38 set, so progress must grow past midnight and stay below 1.
            assertTrue("$evening $night", evening > 0f && night > evening && night < 1f)
        } finally {
            // The default time zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun cityWithNoDataLeavesTheScreensEmptyAndSaysSo() {
        // A saved city whose id and location the server has no data for.
        TemporaryData.locationList = listOf(CityInfo("火星", "999999999", "0.0,0.0"))
        val activity = Robolectric.buildActivity(MoreWeatherInfoActivity::class.java).setup().get()
        // The screen must report the missing data with this toast.
        idleUntil { ShadowToast.showedToast("无此城市数据") }
        // The list stays empty.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv15DayList)!!.adapter!!.itemCount)

        val now = WeatherNowFragment()
        host(now)
        idleUntil { ShadowToast.showedToast("错误的查询城市名") }
        // The temperature view must stay empty, with no leftover value.
        assertEquals("", now.text(R.id.fg_weather_now_temprature))

        // A device location with no city near it keeps the saved cities.
        TemporaryData.curLocation = "0.0,0.0"
        host(HomeWeatherFragment())
        idleUntil { ShadowToast.showedToast("请求失败：404") }
        // The failed lookup must not replace the saved list; the current city is still the only
        // saved one.
        assertEquals("火星", TemporaryData.curCityInfo.cityName)
    }

    @Test
    fun uvIndexGoesToTheVipScreenWhileTheGateHolds() {
        val life = LifeDataFragment()
        val activity = host(life)
        val grid = life.requireView().findViewById<RecyclerView>(R.id.rvLifeData)!!
        // Waits until the grid holds six index types.
        idleUntil { grid.adapter!!.itemCount == 6 }
        // Types in order 1, 3, 5, 4, 6, 9: the third is the UV index.
        click(grid.laidOutRows()[2])
        // Robolectric records started activities, and nextStartedActivity takes the next one. Its
        // target class is compared by name only.
        assertEquals("com.cyririo.zanhehe.ui.vip.VipAty", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
