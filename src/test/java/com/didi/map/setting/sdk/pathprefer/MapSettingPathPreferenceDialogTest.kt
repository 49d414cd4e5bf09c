/*
 * Robolectric tests that show MapSettingPathPreferenceDialog in a freshly set-up FragmentActivity,
 * click its items by label and read the stored result back from MapSettingManager. The manager's
 * cached instance is cleared before each test so every test builds a new one, and show idles the
 * main looper so the dialog's fragment transaction has run before any view is looked up.
 */
package com.didi.map.setting.sdk.pathprefer

import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.didi.map.setting.sdk.MapSettingManager
import com.didi.map.setting.sdk.R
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

/** The path preference dialog shows the stored route preferences at the bottom and stores each choice. */
@RunWith(RobolectricTestRunner::class)
class MapSettingPathPreferenceDialogTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun freshSettings() {
        // Sets the static instance field to null by reflection so the next getInstance builds a
        // new manager; without it a preference stored in one test would still sit in the cached
        // instance in the next.
        MapSettingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun show(arguments: Bundle?): Pair<FragmentActivity, MapSettingPathPreferenceDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = MapSettingPathPreferenceDialog().apply { this.arguments = arguments }
        dialog.show(activity.supportFragmentManager, "path")
        // DialogFragment.show only commits a fragment transaction; running the main looper
        // executes it, so dialog and requireView are ready for the caller.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    private fun item(dialog: MapSettingPathPreferenceDialog, text: String): TextView {
        val row = dialog.requireView().findViewById<ViewGroup>(R.id.path_preference_layout)!!
        // Every child of the row is cast to TextView, and first throws if no label matches, so a
        // renamed item fails here rather than at an assertion.
        return (0 until row.childCount).map { row.getChildAt(it) as TextView }.first { it.text == text }
    }

    @Test
    fun showsStoredPreferencesAndStoresTheChoice() {
        val settings = MapSettingManager.getInstance(context)
        settings.pathPreference = PathPreferenceView.AVOID_TOLL
        val (activity, dialog) = show(null)

        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(Gravity.BOTTOM, dialog.dialog!!.window!!.attributes.gravity)
        assertTrue(item(dialog, "避免收费").isSelected)
        assertFalse(item(dialog, "躲避拥堵").isSelected)

        item(dialog, "躲避拥堵").performClick()
        // The preference is a bit set: with the toll bit already stored, clicking the congestion
        // item ORs its bit in, and clicking the selected toll item below clears only that bit,
        // leaving AVOID_CONGESTION.
        assertEquals(PathPreferenceView.AVOID_TOLL or PathPreferenceView.AVOID_CONGESTION, settings.pathPreference)
        assertTrue(item(dialog, "躲避拥堵").isSelected)
        item(dialog, "避免收费").performClick()
        assertEquals(PathPreferenceView.AVOID_CONGESTION, settings.pathPreference)

        dialog.requireView().findViewById<TextView>(R.id.confirm)!!.performClick()
        // Confirm dismisses the dialog; the removal is another transaction, so the looper must run
        // before the tag lookup returns null.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("path"))
    }

    @Test
    fun bizTypeEditsItsOwnStorage() {
        // With a bizType argument the choice is written to that type's extra storage, while the
        // global preference stays 0.
        val (_, dialog) = show(Bundle().apply { putInt("bizType", 260); putInt("refer", 2) })
        val extra = MapSettingManager.getInstance(context).getExtraStorage(260)

        item(dialog, "躲避拥堵").performClick()
        assertEquals(PathPreferenceView.AVOID_CONGESTION, extra.pathPreference)
        assertEquals(0, MapSettingManager.getInstance(context).pathPreference)
    }
}
