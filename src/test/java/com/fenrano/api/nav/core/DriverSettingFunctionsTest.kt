/*
 * Checks that choices made in the driver quick setting window reach the navigation and are kept.
 * openWindowController registers DriverSettingFunctions' receiver on a plain FragmentActivity with
 * three hooks: a proxy presenter that logs each call as "name=args", and two lambdas that collect
 * spoken texts and day/night values. It then opens the window from the intent that activity
 * started. Each test clicks a segment, idles the main looper so the change is delivered, and
 * compares MapSettingManager, the window's texts and colours, and what the hooks received. The
 * manager's singleton is cleared before each test, so no setting carries over between tests.
 */
package com.fenrano.api.nav.core

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.didi.map.setting.sdk.MapSettingManager
import com.didi.map.setting.sdk.R
import com.didi.map.setting.sdk.driver.MapDriverQuickSettingWindowActivityV2
import com.didi.map.setting.sdk.widget.SegmentedControlWidget.SegmentedControlViewV2
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Proxy

/**
 * The quick setting window opened from the navigation: what it sets reaches the navigation
 * through DriverSettingFunctions' receiver and stays in MapSettingManager.
 */
@RunWith(RobolectricTestRunner::class)
class DriverSettingFunctionsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Calls on the navigation presenter, as "name=args". */
    private val calls = mutableListOf<String>()
    /**
     * Answers every presenter call: boolean methods get true, int methods get 0, everything else
     * null. A method returning any other primitive would fail when null is unboxed.
     */
    private val presenter = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(DiDiNavigationContract.INavigationPresenter::class.java)
    ) { _, method, args ->
        calls += method.name + "=" + (args?.joinToString(",") ?: "")
        when (method.returnType) {
            java.lang.Boolean.TYPE -> true // in full navigation
            Integer.TYPE -> 0
            else -> null
        }
    } as DiDiNavigationContract.INavigationPresenter

    /**
     * Each spoken tip as its type and text, in order; the text is null when the callback passes
     * none.
     */
    private val spoken = mutableListOf<Pair<Int, String?>>()
    /**
     * Every value the receiver hands to the day/night callback, in order.
     */
    private val dayNight = mutableListOf<Int>()

    @Before
    fun freshSettings() {
        // The manager is one per process; each test has a fresh application and preferences.
        MapSettingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun openWindow(selfDrive: Boolean) = openWindowController(selfDrive).get()

    /**
     * The receiver is registered before the window opens, so it is in place when the window's
     * first choice is delivered.
     */
    private fun openWindowController(selfDrive: Boolean): ActivityController<MapDriverQuickSettingWindowActivityV2> {
        val navPage = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DriverSettingFunctions.registerSettingBroadcastReceiver(navPage, presenter, null, selfDrive, false,
            { type, text -> spoken += type to text?.text }, { dayNight += it })
        DriverSettingFunctions.openQuickActivity(navPage, false, "selfdriving", "", false, "hotMap_kuaijie", -1)
        // Pops the recorded start intent; the window activity is built from it on the return line.
        val started = shadowOf(navPage).nextStartedActivity
        assertEquals(MapDriverQuickSettingWindowActivityV2::class.java.name, started.component!!.className)
        assertTrue(MapSettingManager.getInstance(context).navWindowShow)
        return Robolectric.buildActivity(MapDriverQuickSettingWindowActivityV2::class.java, started).setup()
    }

    /**
     * Clicks the segment at that index, then idles the looper so the change has reached the
     * receiver and hooks before the caller asserts.
     */
    private fun MapDriverQuickSettingWindowActivityV2.choose(switchId: Int, position: Int) {
        findViewById<SegmentedControlViewV2>(switchId)!!.getChildAt(position).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun voiceModeChosenInTheWindowIsSpokenAndSetOnTheNavigation() {
        val window = openWindow(selfDrive = true)
        val tips = window.findViewById<TextView>(R.id.map_setting_text_navvoice_tips)!!
        assertEquals(context.getString(R.string.map_setting_nav_voice_detail), tips.text.toString())

        // Index 1 is the brief voice: the stored type becomes 1, the tips turn brief, type 1 is
        // spoken with the open-brief text, and the presenter gets play mode 1.
        window.choose(R.id.map_quick_setting_icon_navvoice, 1)

        assertEquals(1, MapSettingManager.getInstance(context).navTTSBroadcastTypeWithId)
        assertEquals(context.getString(R.string.map_setting_nav_voice_brief), tips.text.toString())
        assertEquals(listOf(1 to context.getString(com.fenrano.api.nav.R.string.nav_open_voice_brief)), spoken)
        assertTrue(calls.containsAll(listOf("setNGVoicePlayMode=1", "setNavVoiceOpen=true")))

        // Cleared so the exact-list check below sees only the calls made by the mute choice.
        calls.clear()
        window.choose(R.id.map_quick_setting_icon_navvoice, 2) // mute, the last item

        assertEquals(2, MapSettingManager.getInstance(context).navTTSBroadcastTypeWithId)
        assertFalse(MapSettingManager.getInstance(context).navVoice)
        assertEquals(2 to context.getString(com.fenrano.api.nav.R.string.nav_close_voice_tts), spoken.last())
        // An exact list: muting turns the voice off and sends no play mode.
        assertEquals(listOf("setNavVoiceOpen=false"), calls)
    }

    @Test
    fun briefVoiceOutsideSelfDrivingPlaysTheNavigationsDefaultMode() {
        val window = openWindow(selfDrive = false)

        window.choose(R.id.map_quick_setting_icon_navvoice, 1)

        // With selfDrive false, the same brief choice (index 1) sends play mode 2 instead of 1.
        assertTrue(calls.contains("setNGVoicePlayMode=2"))
        assertTrue(calls.contains("setNavVoiceOpen=true"))
    }

    @Test
    fun dayNightModeChosenInTheWindowRepaintsItAndSwitchesTheNavigation() {
        val window = openWindow(selfDrive = true)
        val title = window.findViewById<TextView>(R.id.map_quick_setting_text_day_night_title)!!
        assertEquals(context.getColor(R.color.map_driver_quick_setting_title_color_day), title.currentTextColor)

        // Segment index 2 is stored as status 3: the title turns to the night colour, the
        // presenter gets true and the day/night callback gets 3.
        window.choose(R.id.map_quick_setting_icon_day_night, 2) // always night

        assertEquals(3, MapSettingManager.getInstance(context).mapNightModeStatus)
        assertEquals(context.getColor(R.color.map_driver_quick_setting_title_color_night), title.currentTextColor)
        assertTrue(calls.contains("setDayNightMode=true"))
        assertEquals(listOf(3), dayNight)
        assertTrue(DriverSettingFunctions.isNight(context))

        window.choose(R.id.map_quick_setting_icon_day_night, 1) // always day
        assertTrue(calls.contains("setDayNightMode=false"))
        assertFalse(DriverSettingFunctions.isNight(context))
    }

    @Test
    fun closingTheWindowKeepsTheSettingsAndTellsTheNavigation() {
        val controller = openWindowController(selfDrive = true)
        controller.get().choose(R.id.map_quick_setting_icon_day_night, 2)

        // The window is taken through its full teardown, and the looper is idled so the close is
        // delivered.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        // The night choice stays in the "map_setting" preferences as 3 after the window is gone.
        assertEquals(3, context.getSharedPreferences("map_setting", Context.MODE_PRIVATE).getInt("night_mode", 0))
        assertFalse(MapSettingManager.getInstance(context).navWindowShow)
        assertTrue(calls.contains("onSettingWindowChanged="))
    }
}
