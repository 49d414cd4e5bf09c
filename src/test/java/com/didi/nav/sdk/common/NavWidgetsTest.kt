/*
 * Robolectric tests that build each navigation widget straight from the application context, drive
 * it through its public show and update methods and check the views it exposes by ID. Timed
 * behaviour, such as tap debouncing, auto-close and countdowns, is moved forward with idleFor on
 * the main looper or with SystemClock.sleep, so delayed callbacks run in simulated time and each
 * test asserts just before and just after a deadline.
 */
package com.didi.nav.sdk.common

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.nav.sdk.common.data.SimpleRoute
import com.didi.nav.sdk.common.utils.ToastHelper
import com.didi.nav.sdk.common.widget.NavOverviewMultiRouteCardView
import com.didi.nav.sdk.common.widget.full.NavRoadYawViewV9
import com.didi.nav.sdk.common.widget.full.NavYawReasonView
import com.didi.nav.sdk.common.widget.fullv2.NavButtonWidgetV2
import com.didi.nav.sdk.common.widget.fullv2.NavDataRetryWidgetV2
import com.didi.nav.sdk.common.widget.fullv2.NavDynamicViewV2
import com.didi.nav.sdk.common.widget.fullv2.NavEdaEtaViewV2
import com.didi.nav.sdk.common.widget.fullv2.NavNormalViewV2
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout
import com.didi.navi.outer.navigation.DynamicRouteListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The navigation widgets: skins, the cards of the full view, the avoid-jam and road windows, the toasts. */
@RunWith(RobolectricTestRunner::class)
class NavWidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun dispatchSkinReachesSkinableViewsThroughPlainGroups() {
        // The button sits inside a plain FrameLayout, which has no skin handling of its own, so
        // the night colour reaching its mask shows dispatchSkin walks through ordinary ViewGroups
        // to skinable descendants.
        val root = SkinRelativeLayout(context)
        val plain = FrameLayout(context)
        val button = NavButtonWidgetV2(context)
        plain.addView(button)
        root.addView(plain)
        val mask = button.findViewById<ImageView>(R.id.navBtnMask)!!
        // Before any skin is dispatched the mask has no background, so the ColorDrawable checked
        // later can only come from the night skin.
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
        // The second tap follows at once and is dropped, so the listener has run only once.
        retry.performClick()
        assertEquals(1, clicks)

        // Under Robolectric SystemClock.sleep moves the simulated clock instead of blocking; once
        // 2000 ms have passed the next tap counts again.
        SystemClock.sleep(2000)
        retry.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun toastShowsTheMessageUnlessItIsEmpty() {
        ToastHelper.showSighToast(context, "偏航重算失败")
        // An empty message shows no toast, so only the first call counts toward the total of one.
        ToastHelper.showConfirmToast(context, "")

        assertEquals(1, ShadowToast.shownToastCount())
        // The toast carries a custom view, and the message sits in its tv_msg TextView.
        val text = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_msg)!!
        assertEquals("偏航重算失败", text.text.toString())
    }

    @Test
    fun yawReasonCardClosesItselfAfterTenSecondsUnlessHidden() {
        val card = NavYawReasonView(context)
        var autoClosed = 0
        card.showYawReasonView { autoClosed++ }
        // Nothing fires by nine seconds and the close callback has run once by eleven, so the
        // auto-close delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(0, autoClosed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, autoClosed)

        card.showYawReasonView { autoClosed++ }
        // Hiding removes the pending close, so moving past the delay leaves the count at 1.
        card.hideYawReasonView("test")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(1, autoClosed)
    }

    @Test
    fun yawReasonCardShownAgainThenHiddenNeverClosesItself() {
        val card = NavYawReasonView(context)
        var autoClosed = 0
        card.showYawReasonView { autoClosed++ }
        // A second show before hiding must not leave the first show's timer behind: after hide,
        // neither callback runs within 11 seconds.
        card.showYawReasonView { autoClosed++ }
        card.hideYawReasonView("test")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(0, autoClosed)
    }

    @Test
    fun normalCardShowsTheNextTurnDistanceAndRoadOrNowWhenClose() {
        val card = NavNormalViewV2(context)
        // With false the turn is not yet close, so the number appears in the distance view and the
        // now view stays gone.
        card.updateNextDistance(false, "350", "米后")
        card.updateNextRoadName("建国路")
        val distance = card.findViewById<TextView>(R.id.navNormalDistance)!!
        val now = card.findViewById<TextView>(R.id.navNormalDistanceNow)!!
        assertEquals("350", distance.text.toString())
        assertEquals("建国路", card.findViewById<TextView>(R.id.navNormalRoadName)!!.text.toString())
        assertEquals(View.GONE, now.visibility)

        // With true the now view is shown and the distance view hidden.
        card.updateNextDistance(true, "8", "米后")
        assertEquals(View.VISIBLE, now.visibility)
        assertEquals(View.GONE, distance.visibility)
    }

    @Test
    fun etaLineShowsTimeDistanceAndLightsLeft() {
        val line = NavEdaEtaViewV2(context)
        // 75 minutes is shown as hours and minutes, and 12300 metres as kilometres with one
        // decimal.
        line.updateEtaEda(75, 12300)
        assertEquals("1小时15分钟", line.etaText)
        assertEquals("12.3公里", line.edaText)
        // The arrival clock time depends on the current time, so only its two-digit hour and
        // minute shape with the arrival suffix is checked.
        assertTrue(line.formatETAText.matches(Regex("\\d\\d:\\d\\d到达")))

        // 120 minutes shows whole hours with no minute part, and 800 metres stays in metres.
        line.updateEtaEda(120, 800)
        assertEquals("2小时", line.etaText)
        assertEquals("800米", line.edaText)

        val lights = line.findViewById<TextView>(R.id.navTrafficLightText)!!
        // A count of zero hides the light line instead of showing a zero.
        line.updateRouteLightCnt(0)
        assertEquals(View.GONE, lights.visibility)
        line.updateRouteLightCnt(4)
        assertEquals("4个红绿灯", lights.text.toString())
    }

    /**
     * Every route gets an eda of 15000, so the routes in a test differ only in eta, main flag and
     * highlight.
     */
    private fun route(id: String, main: Boolean, etaSeconds: Long, highLight: Boolean) =
        DynamicRouteListener.RouteSimpleInfo().apply {
            routeId = id
            mainRoute = main
            eta = etaSeconds
            eda = 15000
            this.highLight = highLight
        }

    @Test
    fun avoidJamPromptOffersTheFasterRouteAndTakesItWhenTheCountdownEnds() {
        val prompt = NavDynamicViewV2(context)
        val param = DynamicRouteListener.TextParam()
        param.routeList.add(route("11", true, 1800, false))
        param.routeList.add(route("22", false, 1200, true))
        // The main route takes 1800 s and the highlighted one 1200 s, a 600 s gap that the new
        // route's tag shows as ten minutes faster.
        prompt.showDynamicView(0, "", 0, 0, 0, param, false, false)

        assertTrue(prompt.isSelectedNewRoute)
        // Route ids are set as strings on the route info and read back here as Long.
        assertEquals(11L, prompt.oldRouteId)
        val newItem = prompt.findViewById<View>(R.id.avoid_jam_eta_eda_right)!!
        assertEquals("快10分钟", newItem.findViewById<TextView>(R.id.tv_route_tag)!!.text.toString())

        var changeRoute: Boolean? = null
        // Nothing is reported at 12 seconds; by 14 the countdown has ended and the callback gets
        // true, taking the new route.
        prompt.startCountDown(0, { changeRoute = it }, false, false, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        assertNull(changeRoute)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(true, changeRoute)
    }

    @Test
    fun avoidJamPromptIgnoresAnOfferWithFewerThanTwoRoutes() {
        val prompt = NavDynamicViewV2(context)
        val param = DynamicRouteListener.TextParam()
        param.routeList.add(route("11", true, 1800, false))
        prompt.showDynamicView(0, "", 0, 0, 0, param, false, false)

        assertFalse(prompt.isSelectedNewRoute)
        // With a single route no new route is chosen, and newRouteId keeps -1.
        assertEquals(-1L, prompt.newRouteId)
    }

    @Test
    fun roadWindowTakesTheGuessedRoadWhenNobodyAnswers() {
        val window = NavRoadYawViewV9(context, false)
        var answer: Pair<Boolean, Boolean>? = null
        window.setRoadYawBtnClickListener { _, mainRoad, byCountdown -> answer = mainRoad to byCountdown }
        window.showRoadYawWindow(80f, false)
        window.startTimeTask(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertNull(answer)
        // One second before the end, the cancel button's label carries the remaining count,
        // marking it as the answer the countdown will give.
        assertEquals("在辅路(1)", window.findViewById<TextView>(R.id.roadyaw_cancel_text)!!.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // When the countdown runs out the listener gets mainRoad false and byCountdown true, the
        // same choice as the cancel button.
        assertEquals(false to true, answer)

        window.showRoadYawWindow(80f, false)
        window.startTimeTask(0)
        // A tap on the sure button answers main road at once; waiting past the countdown
        // afterwards shows the tap stopped it, as no second answer replaces it.
        window.findViewById<View>(R.id.roadyaw_sure_text)!!.performClick()
        assertEquals(true to false, answer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(true to false, answer)
    }

    @Test
    fun multiRouteCardListsTheRoutesWithTheCurrentOneSelected() {
        val card = NavOverviewMultiRouteCardView(context)
        // false selects the day colours that the tag colours below are compared with.
        card.setDayNight(false)
        var tapped = -1
        card.setOnItemClickListener { position, _ -> tapped = position }
        // A time of 4500 gives the first item an hour field of 1, as checked below.
        val first = SimpleRoute("1", "a", "").apply { routeTag = "推荐"; distance = 12300; time = 4500; trafficLightCount = 5 }
        val second = SimpleRoute("2", "b", "").apply { routeTag = "时间短"; distance = 15000; time = 3600 }
        card.setRoutes(listOf(first, second), "test")

        val items = card.findViewById<LinearLayout>(R.id.rv_multi_routes_content)!!
        assertEquals(2, items.childCount)
        val firstTag = items.getChildAt(0).findViewById<TextView>(R.id.tv_route_tag)!!
        // The first route counts as current: its tag gets the current prefix and the selected text
        // colour, while the second keeps the plain day colour.
        assertEquals("当前·推荐", firstTag.text.toString())
        assertEquals(context.getColor(R.color.nav_skin_day_text_selected), firstTag.currentTextColor)
        val secondTag = items.getChildAt(1).findViewById<TextView>(R.id.tv_route_tag)!!
        assertEquals(context.getColor(R.color.nav_skin_day_text), secondTag.currentTextColor)
        assertEquals("1", items.getChildAt(0).findViewById<TextView>(R.id.tv_eta_value_hour)!!.text.toString())
        // Clicking the second row reports position 1 to the item listener.
        items.getChildAt(1).performClick()
        assertEquals(1, tapped)
    }
}
