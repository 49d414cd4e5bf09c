/*
 * Checks, under Robolectric, that LocationServiceHelper.isEnabled follows the shadowed
 * LocationManager's enabled flag. It also checks that showTipsDialog opens a non-cancelable
 * dialog: its cancel button starts nothing, and its confirm button starts the location-source
 * settings screen.
 */
package com.cyririo.zanhehe

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import com.cyririo.zanhehe.util.LocationServiceHelper
import com.talrator.common.HookActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {
    @Test
    fun locationServicesOffShowsAFixedDialogWhoseConfirmOpensTheSystemSettings() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        // isEnabled takes no context, so its result is steered only through this shadowed
        // LocationManager's enabled flag, turned off and then on again.
        val lm = shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setLocationEnabled(false)
        assertFalse(LocationServiceHelper.isEnabled())
        lm.setLocationEnabled(true)
        assertTrue(LocationServiceHelper.isEnabled())

        LocationServiceHelper.showTipsDialog(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(shadowOf(dialog).isCancelable)
        // A settings activity is registered for ACTION_LOCATION_SOURCE_SETTINGS before any click,
        // so the intent confirm starts has an activity to resolve to.
        val settings = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Settings" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), settings)
        click(dialog.findViewById<View>(R.id.tv_cancel)!!)
        // Cancel must leave no started activity, so the next check sees only the intent that
        // confirm produced.
        assertNull(shadowOf(activity).nextStartedActivity)
        click(dialog.findViewById<View>(R.id.tv_confirm)!!)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
