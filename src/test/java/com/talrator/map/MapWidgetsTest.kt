/*
 * Checks smaller map UI pieces in isolation, each on a HookActivity host: that every generated
 * view binding inflates, the map-type switch dialog, the stopover row adapter and the debounced
 * input bus. The UI tests drain the main looper with idle so that posted work, such as showing or
 * dismissing the dialog, is done before assertions.
 */
package com.talrator.map

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrator.common.HookActivity
import com.talrator.common.base.BaseApplication
import com.talrator.map.databinding.ListItemStopoverPointBinding
import com.talrator.map.helper.InputEventBus
import com.talrator.map.model.CLocationModel
import com.talrator.map.ui.adapter.AddStopoverPointAdapter
import com.talrator.map.ui.dialog.SwitchMapDialog
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MapWidgetsTest {
    /**
     * idle() runs every task already queued on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Each layout holds the views its binding class binds, with their types (a missing one throws). */
    @Test
    fun everyCompiledBindingInflatesItsLayout() {
        val inflater = Robolectric.buildActivity(HookActivity::class.java).setup().get().layoutInflater
        val names = listOf(
            "ActivityAddressSearch", "ActivityComAddressManager", "ActivityMoreServices", "ActivityNaviSearch",
            "ActivityNavigation", "ActivityPoiSearch", "ActivityRouteSearch", "DialogFragmentSwitchMap",
            "FragmentNaviSearch", "FragmentStopoverPoint", "LayoutEmptySearch", "ListItemAddressSearch",
            "ListItemComAddressManager", "ListItemMoreFunc", "ListItemNaviSearch1", "ListItemNaviSearch",
            "ListItemNaviSearchHistory", "ListItemPoiSearch", "ListItemPopAllType", "ListItemRoutePlanning",
            "ListItemRouteSearch", "ListItemStopoverPoint", "PopLayoutAllType", "TabItemNaviStyle"
        )
        for (name in names) {
            // Each name maps to its generated binding class in the databinding package by adding
            // "Binding".
            val cls = Class.forName("com.talrator.map.databinding.${name}Binding")
            // The static inflate(LayoutInflater) is called through reflection with a null
            // receiver. Any exception from a missing or mistyped view propagates and fails the
            // test.
            val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            assertTrue(name, cls.getMethod("getRoot").invoke(binding) is View)
        }
    }

    @Test
    fun switchMapDialogShowsTheCurrentTypeAndReportsTheTappedOne() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        var picked = -1
        val dialog = SwitchMapDialog().apply {
            // setSelect(1) preselects the type that the assertions below show as the hot map.
            setSelect(1)
            onSwitch = { picked = it }
        }
        dialog.showSafe(activity.supportFragmentManager, "SwitchMapDialog")
        idle()
        assertTrue(dialog.binding.ivHotMap.isSelected)
        assertFalse(dialog.binding.ivNormalMap.isSelected)

        // Tapping the normal map reports 0 to onSwitch and dismisses the dialog, so it is no
        // longer added.
        dialog.binding.llNormalMap.performClick()
        idle()
        assertEquals(0, picked)
        assertFalse(dialog.isAdded)
    }

    /**
     * All places share the same coordinates and differ only in name and address.
     */
    private fun place(name: String) = CLocationModel(30.0, 120.0, "杭州", "$name 路 1 号", name)

    /** Rows of the stopover screen: start, stopovers, end; removal edits the screen's own list. */
    @Test
    fun stopoverRowsKeepStartAndEndAndRemoveFromTheSharedList() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        val adapter = AddStopoverPointAdapter()
        val rv = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(rv)
        // The null in the middle stands for an empty stopover slot between start and end.
        val list = mutableListOf<CLocationModel?>(place("A"), null, place("B"))
        adapter.submitList(list)
        idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        fun row(i: Int) = ListItemStopoverPointBinding.bind(rv.getChildAt(i))
        // Hints follow position: the first row asks for the start, the last for the end, and any
        // row between them for a stopover.
        assertEquals(listOf("输入起点", "输入途经点", "输入终点"), (0..2).map { row(it).etInput.hint.toString() })

        var edited: Pair<String, Int>? = null
        // onEdit receives the typed text and the row position.
        adapter.onEdit = { text, position, _ -> edited = text to position }
        row(1).etInput.setText("西湖")
        assertEquals("西湖" to 1, edited)

        // Closing the middle row removes it from the very list that was submitted, which the
        // adapter still holds.
        row(1).ivClose.performClick()
        assertEquals(listOf(place("A"), place("B")), list)
        assertSame(list, adapter.items)

        // The list is laid out again so that the rows match the list, now two entries long.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // With only start and end left, a close is refused: the list keeps two entries and a toast
        // explains why.
        row(0).ivClose.performClick()
        assertEquals(2, list.size)
        assertEquals("至少保留起点和终点", ShadowToast.getTextOfLatestToast())
    }

    /** Typing sends each change; the search gets only the last text after a pause, never a blank one. */
    @Test
    fun inputBusPassesOnlyTheSettledNonBlankText() = runBlocking {
        // The collector starts before any send, and the 50 ms delay lets it subscribe first.
        val first = async { InputEventBus.getDebouncedFlow().first() }
        delay(50)
        InputEventBus.send("酒")
        // Two sends in quick succession produce a single emission holding the later text.
        InputEventBus.send("酒店")
        assertEquals("酒店", first.await())

        val next = async { InputEventBus.getDebouncedFlow().first() }
        delay(50)
        InputEventBus.send("  ")
        // The 700 ms pause lets the blank text settle, so getting "加油站" afterwards shows the blank
        // was dropped rather than merely replaced.
        delay(700)
        InputEventBus.send("加油站")
        assertEquals("加油站", next.await())
    }
}
