/*
 * Drives the splash flow of BaseSplashVM. Until the privacy terms are accepted nothing advances;
 * accepting fills the progress to 100 and calls nextPage once. The policy link opens WebAty while
 * the consent dialog stays open, and refusing finishes the screen. nextPage acts on the current
 * screen and sends a flagged device to the VIP page only from a screen that opts in.
 */
package com.talrator.common

import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.talrator.common.activity.WebAty
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseApplication
import com.talrator.common.base.BaseSplashVM
import com.talrator.common.util.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * A screen that opts in to the VIP redirect through isAliyunToVip.
 */
class FlaggedActivity : BaseActivity<com.android.base.databinding.DialogPermissionBinding, HookVM>() {
    override fun isAliyunToVip() = true
}

class RecordingSplashVM : BaseSplashVM() {
    var nextPages = 0
    /**
     * Counts calls after the real step has run, so the tests can see how often the splash moved
     * on.
     */
    override fun nextPage() {
        super.nextPage()
        nextPages++
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SplashTest {
    private fun splash(): Pair<HookActivity, RecordingSplashVM> {
        // The flag is static and may be left set by an earlier test, so it is cleared here to make
        // init ask for consent.
        BaseApplication.isPrivacyAgreed = false
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[RecordingSplashVM::class.java]
        val seen = ArrayList<Int>()
        // Gives the progress LiveData an active observer for as long as the activity lives.
        vm.progress.observe(activity) { seen += it }
        vm.init()
        return activity to vm
    }

    @Test
    fun splashWaitsForPrivacyConsentThenFillsProgressAndMovesOn() {
        val (_, vm) = splash()
        // Five seconds of looper time pass without consent, and the splash must not move on.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(0, vm.nextPages)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)

        assertTrue(BaseApplication.isPrivacyAgreed)
        assertEquals(100, vm.progress.value)
        assertEquals(1, vm.nextPages)
    }

    @Test
    fun theConsentDialogOpensThePrivacyPolicyItNames() {
        val (activity, vm) = splash()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        val text = message.text as Spanned
        // Adding one skips the opening bracket, so the span lookup lands inside the link text.
        val at = text.indexOf("《隐私政策》") + 1
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(message)

        val page = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(WebAty::class.java.name, page.component!!.className)
        assertEquals(AppConfig.URL_PRIVACY, page.getStringExtra("url"))
        // Opening the policy neither closes the consent dialog nor moves the splash on.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, vm.nextPages)
    }

    @Test
    fun refusingThePrivacyTermsClosesTheSplash() {
        val (activity, vm) = splash()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
        assertFalse(BaseApplication.isPrivacyAgreed)
        assertEquals(0, vm.nextPages)
    }

    @Test
    fun flaggedDeviceOnAnOptedInScreenIsSentToTheVipPageByName() {
        val vm = RecordingSplashVM()
        val plain = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        com.talrator.common.manager.AdManager.instance.aliyunDeviceStatus = true
        try {
            // With the flag on, the current screen is the plain HookActivity, which does not opt
            // in, so nothing starts.
            vm.nextPage()
            assertEquals(null, org.robolectric.Shadows.shadowOf(plain).nextStartedActivity)
            val flagged = Robolectric.buildActivity(FlaggedActivity::class.java).setup().get()
            vm.nextPage()
            // The expected class name is built from the package name, so the check works by name
            // without needing the VIP page class.
            assertEquals("${flagged.packageName}.ui.vip.VipAty", org.robolectric.Shadows.shadowOf(flagged).nextStartedActivity.component?.className)
        } finally {
            // AdManager.instance is shared, so the flag is switched off again whatever the
            // outcome.
            com.talrator.common.manager.AdManager.instance.aliyunDeviceStatus = false
        }
    }
}
