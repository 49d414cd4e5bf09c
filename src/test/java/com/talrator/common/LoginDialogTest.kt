/*
 * Drives the login dialog against the local backend. A tourist login is refused until the privacy
 * box is ticked; with the box ticked it signs in and broadcasts LOGIN_SUCCESS. The agreement link
 * opens a web page, and third-party sign-in is refused. Each dialog hands its view binding to a
 * callback so the test can click its views.
 */
package com.talrator.common

import android.view.View
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.observeEvent
import com.talrator.common.net.LocalBackend
import com.talrator.common.util.LoginDialogUtils
import com.talrator.common.util.UserUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LoginDialogTest {
    private lateinit var activity: HookActivity

    /**
     * Starts the local backend and logs out before building the activity, because the login state
     * is shared and would otherwise carry over from an earlier test.
     */
    @Before
    fun setUp() {
        LocalBackend.startAsBackend()
        UserUtil.loginOut()
        activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
    }

    /**
     * First advances the main looper's clock by a second, so a click guard based on elapsed time
     * does not drop the tap as a repeat. Afterwards it runs whatever work the click posted.
     */
    private fun click(view: View) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun touristLoginRefusedWhileThePrivacyBoxIsUnticked() {
        var binding: com.cyririo.zanhehe.databinding.DialogLoginLayoutBinding? = null
        val results = ArrayList<Boolean>()
        // The third argument receives the dialog's binding, and the fourth receives the login
        // result.
        LoginDialogUtils.getInstance().showLoginDialog(activity, "", { binding = it }) { results += it }

        click(binding!!.tvTouristLogin)

        assertEquals("请先阅读并勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        assertFalse(UserUtil.isLogin())
        // A refused login reports no result at all, neither true nor false.
        assertTrue(results.isEmpty())
    }

    @Test
    fun touristLoginWithTheBoxTickedSignsInOnTheBackend() {
        var binding: com.cyririo.zanhehe.databinding.DialogLoginLayoutBinding? = null
        val results = ArrayList<Boolean>()
        var event = false
        activity.observeEvent("LOGIN_SUCCESS") { event = true }
        LoginDialogUtils.getInstance().showLoginDialog(activity, "登录后使用", { binding = it }) { results += it }
        assertEquals("登录后使用", binding!!.tvContent.text.toString())

        click(binding!!.imgPrivacy)
        click(binding!!.tvTouristLogin)
        // The backend's answer comes back on another thread, so the main looper is run until the
        // result arrives.
        idleUntil { results.isNotEmpty() }

        assertEquals(listOf(true), results)
        assertTrue(UserUtil.isLogin())
        assertTrue(UserUtil.isTourists())
        assertTrue(event)
    }

    @Test
    fun theAgreementLineOpensTheUserAgreement() {
        var binding: com.cyririo.zanhehe.databinding.DialogLoginLayoutBinding? = null
        LoginDialogUtils.getInstance().showLoginDialog(activity, "", { binding = it }) {}
        // Finds the agreement line by its tag and clicks the span under the first character of the
        // agreement phrase.
        val line = binding!!.root.findViewWithTag<android.widget.TextView>("terms")
        val text = line.text as android.text.Spanned
        text.getSpans(text.indexOf("用户协议"), text.indexOf("用户协议") + 1, android.text.style.ClickableSpan::class.java).single().onClick(line)

        val page = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(com.talrator.common.util.AppConfig.URL_USER_AGREEMENT, page.getStringExtra("url"))
        assertEquals("用户协议", page.getStringExtra("title"))
    }

    @Test
    fun thirdPartySignInIsRefusedAndClosingTheDialogRunsNoLoginJob() {
        var binding: com.cyririo.zanhehe.databinding.DialogLoginLayoutBinding? = null
        var loggedInJob = false
        UserUtil.checkLoginShape(activity, { binding = it }) { loggedInJob = true }

        click(binding!!.imgPrivacy)
        val time = android.os.SystemClock.uptimeMillis()
        // Both events share one timestamp and one point, so together they form a single tap on the
        // login bar.
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            binding!!.llLogin.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, 8f, 8f, 0)) // the bar's corner
        }
        ShadowLooper.idleMainLooper()
        assertEquals("登录失败，请使用游客登录", ShadowToast.getTextOfLatestToast())
        click(binding!!.imgCloseDialog)

        // Closing the dialog after the failed sign-in must not run the job meant for a logged-in
        // user.
        assertFalse(loggedInJob)
        assertFalse(UserUtil.isLogin())
    }
}
