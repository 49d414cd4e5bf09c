/*
 * Runs the common request pipeline against LocalBackend, started before each test with the user
 * logged out and a HookActivity supplying the view model. Requests are built with request, given
 * success and error handlers and started with launch; replies arrive asynchronously, so each test
 * polls with idleUntil. touristLogin is the precondition for any test needing a session: it logs
 * in with a device id and stores the returned LoginInfo in UserUtil.
 */
package com.talrator.common

import com.talrator.common.base.BaseApplication
import com.talrator.common.base.BaseVipVM
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.request
import com.talrator.common.logout.LoginManager
import com.talrator.common.model.LoginInfo
import com.talrator.common.model.VipUserInfo
import com.talrator.common.net.LocalBackend
import com.talrator.common.net.apiService
import com.talrator.common.util.UserUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BackendRequestTest {
    private lateinit var activity: HookActivity

    @Before
    fun setUp() {
        LocalBackend.startAsBackend()
        // Clears any session left over from an earlier test.
        UserUtil.loginOut()
        activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
    }

    /**
     * Each distinct device id gives a separate tourist account.
     */
    private fun touristLogin(vm: BaseViewModel, deviceId: String = "device-1"): LoginInfo {
        var info: LoginInfo? = null
        vm.request { apiService.touristLogin(hashMapOf("deviceId" to deviceId)) }.success { info = it }.launch()
        idleUntil { info != null }
        // Stored so UserUtil and later requests see the session.
        UserUtil.setUserInfo(info)
        return info!!
    }

    @Test
    fun requestThroughTheRetrofitManagerComesBackParsed() {
        val info = touristLogin(activity.viewModel)
        // A tourist login comes back with channel YK.
        assertEquals("YK", info.user?.loginChannel)
        assertTrue(UserUtil.isLogin())

        var vip: VipUserInfo? = null
        UserUtil.getVipData(activity.viewModel) { vip = it }
        idleUntil { vip != null }
        assertFalse(vip!!.isVip)
        // A fresh tourist is not VIP, and UserUtil's flag follows the reply.
        assertFalse(UserUtil.isVip)
    }

    @Test
    fun refusedRequestGoesToErrorWithTheBackendsCodeAndNotToSuccess() {
        var error: Pair<Int, String>? = null
        var succeeded = false
        // No login first, so the backend refuses with 401, which must reach error and not success.
        activity.viewModel.request { apiService.getVipUserInfo() }
            .success { succeeded = true }
            .error { code, msg -> error = code to msg }
            .launch()
        idleUntil { error != null }
        assertEquals(401, error!!.first)
        assertFalse(succeeded)
    }

    @Test
    fun vipPurchaseCreatesAnOrderButPaymentAnswersUnpaidSoVipStaysOff() {
        touristLogin(activity.viewModel)
        // NewInstanceFactory builds BaseVipVM scoped to the activity.
        val vm = androidx.lifecycle.ViewModelProvider(activity, androidx.lifecycle.ViewModelProvider.NewInstanceFactory())[BaseVipVM::class.java]
        vm.getProduct("年度会员")
        idleUntil { vm.vipDataList.value != null }
        // getProduct marks exactly one product, the named one, as checked.
        assertEquals("年度会员", vm.vipDataList.value!!.single { it.isCheck }.name)

        var bought = false
        activity.observeEvent("BUY_VIP_SUCCESS") { bought = true }
        // Orders accumulate across tests, so only growth past this size counts.
        val before = LocalBackend.orders.size
        vm.createWxOrder(false)
        idleUntil { LocalBackend.orders.size > before }
        // The toast shows once payment comes back unpaid.
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "支付未完成" }
        assertEquals(false, LocalBackend.orders.last()["paid"])
        // No BUY_VIP_SUCCESS event and no VIP flag after an unpaid order.
        assertFalse(bought)
        assertFalse(UserUtil.isVip)
    }

    @Test
    fun logoutEndsTheSessionAndSendsLoginUpdate() {
        touristLogin(activity.viewModel)
        var updated = false
        activity.observeEvent("LOGIN_UPDATE") { updated = true }
        var done = false
        LoginManager.logout { done = true }
        idleUntil { done }
        // LOGIN_UPDATE must have fired before the logout callback.
        assertTrue(updated)
        assertFalse(UserUtil.isLogin())
        // Logout leaves no login and no stored user info.
        assertNull(UserUtil.getUserInfo())
    }

    @Test
    fun aDeletedTouristsIdIsNotGivenAgain() {
        val kept = touristLogin(activity.viewModel, "device-kept").user!!.userId
        val deleted = touristLogin(activity.viewModel, "device-deleted").user!!.userId
        var done = false
        // logoff deletes the account currently logged in, the one for device-deleted.
        LoginManager.logoff { done = true }
        idleUntil { done }
        val next = touristLogin(activity.viewModel, "device-new").user!!.userId
        // The next tourist must receive an id that neither earlier account had.
        assertTrue(next !in listOf(kept, deleted))
    }

    @Test
    fun feedbackNeedsAText() {
        val page = Robolectric.buildActivity(com.talrator.common.activity.FeedBackAty::class.java).setup().get()
        val before = LocalBackend.feedbacks.size
        // An empty submit is refused with a toast and sends nothing.
        page.submit()
        assertEquals("请输入反馈内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        page.etContent.setText("地图加载慢")
        page.submit()
        // The page finishes once the feedback is accepted.
        idleUntil { page.isFinishing }
        // Exactly one new feedback entry, holding the typed text.
        assertEquals("地图加载慢", LocalBackend.feedbacks.drop(before).single()["content"])
    }
}
