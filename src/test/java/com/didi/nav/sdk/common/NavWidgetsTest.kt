package com.didi.nav.sdk.common

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.didi.nav.sdk.common.utils.ToastHelper
import com.didi.nav.sdk.common.widget.full.NavYawReasonView
import com.didi.nav.sdk.common.widget.fullv2.NavButtonWidgetV2
import com.didi.nav.sdk.common.widget.fullv2.NavDataRetryWidgetV2
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The navigation widgets that already build: skins, the retry card's click guard, the toasts. */
@RunWith(RobolectricTestRunner::class)
class NavWidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun dispatchSkinReachesSkinableViewsThroughPlainGroups() {
        val root = SkinRelativeLayout(context)
        val plain = FrameLayout(context)
        val button = NavButtonWidgetV2(context)
        plain.addView(button)
        root.addView(plain)
        val mask = button.findViewById<ImageView>(R.id.navBtnMask)!!
        assertNull(mask.background)

        root.dispatchSkin(NightSkinProvider.getInstance())

        assertEquals(context.getColor(R.color.nav_skin_night_bg), (mask.background as ColorDrawable).color)
    }

    @Test
    fun retryTapsWithinTwoSecondsAreDropped() {
        val widget = NavDataRetryWidgetV2(context)
        var clicks = 0
        widget.initRetryClickListener { clicks++ }
        val retry = widget.findViewById<TextView>(R.id.navDataRetryText)!!

        retry.performClick()
        retry.performClick()
        assertEquals(1, clicks)

        SystemClock.sleep(2000)
        retry.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun toastShowsTheMessageUnlessItIsEmpty() {
        ToastHelper.showSighToast(context, "偏航重算失败")
        ToastHelper.showConfirmToast(context, "")

        assertEquals(1, ShadowToast.shownToastCount())
        val text = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_msg)!!
        assertEquals("偏航重算失败", text.text.toString())
    }

    @Test
    fun yawReasonCardClosesItselfAfterTenSecondsUnlessHidden() {
        val card = NavYawReasonView(context)
        var autoClosed = 0
        card.showYawReasonView { autoClosed++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(0, autoClosed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, autoClosed)

        card.showYawReasonView { autoClosed++ }
        card.hideYawReasonView("test")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(1, autoClosed)
    }
}
