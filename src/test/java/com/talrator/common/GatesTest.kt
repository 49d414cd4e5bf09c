/*
 * Checks the gates placed in front of features: unlocking a result through toUnlock, checking or
 * asking for permissions, switching a function screen's ad filters on and off, and the press-twice
 * exit. The tests share singleton state in AdManager, UserUtil, AdUtils and AppFunctionUtil, so
 * every test that changes that state restores it, in tearDown or a finally block.
 */
package com.talrator.common

import android.Manifest
import androidx.fragment.app.Fragment
import com.hjq.permissions.permission.PermissionLists
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.toUnlock
import com.talrator.common.manager.AdManager
import com.talrator.common.permission.PermissionHelper
import com.talrator.common.util.UserUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GatesTest {
    /**
     * Restores the ad switch and the VIP flag to the values the other tests assume, because both
     * live on shared objects that outlive a single test.
     */
    @After
    fun tearDown() {
        AdManager.instance.isSdkOpen = true
        UserUtil.isVip = false
    }

    /**
     * Adds the fragment with no container view and uses commitNow, so it is attached to a running
     * activity before toUnlock receives it.
     */
    private fun fragment(): Fragment {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        return HookFragment().also { activity.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
    }

    @Test
    fun unlockRunsAtOnceWhileTheAdSdkIsOffOrForAVip() {
        val target = fragment()
        var shown = 0
        AdManager.instance.isSdkOpen = false
        // With the ad SDK off, the block runs at once. The next call turns the SDK back on but
        // marks the user as VIP, which also runs the block at once, so the count ends at 2.
        toUnlock(target) { shown++ }
        AdManager.instance.isSdkOpen = true
        UserUtil.isVip = true
        toUnlock(target) { shown++ }
        assertEquals(2, shown)
    }

    @Test
    fun unlockWithoutVipWhileAdsRunNeedsARewardWhichIsNeverGranted() {
        val target = fragment()
        var shown = false
        // Neither shortcut applies, so the block waits for a reward that no ad delivers here; only
        // the toast appears.
        toUnlock(target) { shown = true }
        assertFalse(shown)
        assertEquals("观看完整视频后解锁结果", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun permissionRequestThatOnlyChecksNeverAsksAndReportsTheState() {
        Robolectric.buildActivity(HookActivity::class.java).setup()
        val results = ArrayList<Boolean>()
        // The true argument makes the request only report the current state: false before the
        // grant and true after it.
        PermissionHelper.request("定位权限说明", true, PermissionLists.getAccessFineLocationPermission()) { results += it }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        PermissionHelper.request("定位权限说明", true, PermissionLists.getAccessFineLocationPermission()) { results += it }
        assertEquals(listOf(false, true), results)
        assertTrue(PermissionHelper.checkPermissions(PermissionLists.getAccessFineLocationPermission()))
        // checkPermissions passes only when every listed permission is granted. Fine location is
        // granted here, but coarse location is not.
        assertFalse(PermissionHelper.checkPermissions(PermissionLists.getAccessFineLocationPermission(), PermissionLists.getAccessCoarseLocationPermission()))
    }

    @Test
    fun permissionDialogShowsOnlyWhileAPermissionIsMissing() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        val location = listOf(PermissionLists.getAccessFineLocationPermission())
        var granted = 0
        com.talrator.common.util.PermissionUtil.permission(activity, "", "", "", location, "CAMERA") { granted++ }
        // Runs the queued main-thread work so the dialog fragment is in the fragment manager
        // before it is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<com.talrator.common.dialog.PermissionDialog>().single()
        // The title is the one expected for the CAMERA argument, even though the missing
        // permission is location, and the callback has not run yet.
        assertEquals("将获得相机访问权限", dialog.binding.tvTitle.text.toString())
        assertEquals(0, granted)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Once the permission is granted, no dialog is shown and the callback runs before the call
        // returns, without idling the looper.
        com.talrator.common.util.PermissionUtil.permission(activity, "", "", "", location, "CAMERA") { granted++ }
        assertEquals(1, granted)
    }

    @Test
    fun adFilterOfAFunctionActivityIsRemovedAgain() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        val ads = com.talrator.common.util.AdUtils.getInstance()
        // Registers one function whose name is PRE_APP_NAME followed by 5, the same id the filter
        // calls below use. vipToken is set one past limitToken, and the finally block restores
        // both shared values.
        com.talrator.common.util.AppFunctionUtil.appFunctionList =
            listOf(com.talrator.common.model.AppFunctionData("1", com.talrator.common.util.AppFunctionUtil.PRE_APP_NAME + "5"))
        UserUtil.vipToken = UserUtil.limitToken + 1
        try {
            com.talrator.common.util.AppFunctionUtil.addActivityFilter("5", activity)
            assertTrue(ads.insertAdFilters.isFiltered())
            assertTrue(ads.splashAdFilters.isFiltered())
            com.talrator.common.util.AppFunctionUtil.removeActivityFilter("5", activity)
            assertFalse(ads.insertAdFilters.isFiltered())
            assertFalse(ads.splashAdFilters.isFiltered())
        } finally {
            UserUtil.vipToken = 0
            com.talrator.common.util.AppFunctionUtil.appFunctionList = null
        }
    }

    @Test
    fun backPressedTwiceWithinTwoSecondsClosesTheApp() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        // The first call only shows the hint toast; a second call right after it finishes the
        // activity.
        activity.exitWithTips()
        assertEquals("再按一次退出", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.exitWithTips()
        assertTrue(activity.isFinishing)
    }
}
