/*
 * Opens VipAty logged out against LocalBackend and waits until its view model holds the plan list.
 * Plan cards are read by laying out the plan list. The tests check how plan selection and the
 * pay-type radio buttons change the pay button text, and that paying first asks for a tourist
 * login and then records one unpaid order. They also check that a BUY_VIP_SUCCESS event closes the
 * page after a delay.
 */
package com.cyririo.zanhehe

import android.view.View
import com.cyririo.zanhehe.databinding.ListItemVipGroupInfoBinding
import com.cyririo.zanhehe.ui.vip.VipAty
import com.talrator.common.ext.sendEvent
import com.talrator.common.idleUntil
import com.talrator.common.net.LocalBackend
import com.talrator.common.util.UserUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VipTest {
    private lateinit var vip: VipAty

    @Before
    fun setUp() {
        LocalBackend.startAsBackend()
        UserUtil.loginOut()
        vip = Robolectric.buildActivity(VipAty::class.java).setup().get()
        // The plan list loads asynchronously; cards read before this wait would be missing.
        idleUntil { vip.viewModel.vipDataList.value != null }
    }

    private fun cards() = vip.binding.rvVipGroup.laidOutRows().map { ListItemVipGroupInfoBinding.bind(it) }

    private fun payText() = vip.binding.tvToPay.text.toString()

    @Test
    fun plansFromTheBackendOneSelectedAndThePayButtonFollowsPlanAndPayType() {
        val cards = cards()
        assertEquals(listOf("月度会员", "季度会员", "年度会员"), cards.map { it.tvVipType.text.toString() })
        // The third plan starts selected, and only the first card shows its first-tips label.
        assertEquals(listOf(false, false, true), cards.map { it.llContent.isSelected })
        assertEquals("购买年度会员 ￥128.00", payText())
        assertEquals("0.35元/天", cards[2].tvTips.text.toString())
        assertEquals("原价360.00", cards[2].tvOriginalPrice.text.toString())
        assertEquals("/季", cards[1].tvUnit.text.toString())
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), cards.map { it.tvFirstTips.visibility })

        // Choosing rbAl changes the price on both the pay button and the selected card, and rbWx
        // gives another price. The button text always follows the current plan and pay type.
        click(vip.binding.rbAl)
        assertEquals("购买年度会员 ￥118.00", payText())
        assertEquals("118.00", cards()[2].tvNewPrice.text.toString())

        click(cards()[0].root)
        assertEquals("购买月度会员 ￥15.00", payText())
        assertEquals(listOf(true, false, false), cards().map { it.llContent.isSelected })

        click(vip.binding.rbWx)
        assertEquals("购买月度会员 ￥18.00", payText())
    }

    @Test
    fun payingAsksForLoginThenOrdersAndTheUnpaidAnswerLeavesVipOff() {
        // Orders already held by the backend are counted first, so drop(before).single() isolates
        // the new order and throws unless exactly one was added.
        val before = LocalBackend.orders.size
        click(vip.binding.tvToPay)
        val dialog = ShadowDialog.getLatestDialog()
        click(dialog.findViewById<View>(R.id.img_privacy)!!)
        click(dialog.findViewById<View>(R.id.tv_tourist_login)!!)

        idleUntil { ShadowToast.getTextOfLatestToast() == "支付未完成" }
        val order = LocalBackend.orders.drop(before).single()
        // No plan or pay-type button was touched in this test, and the order carries goodsId 3 and
        // WECHAT.
        assertEquals("3", order["goodsId"])
        assertEquals("WECHAT", order["payType"])
        assertEquals(false, order["paid"])
        assertFalse(UserUtil.isVip)
        assertFalse(vip.isFinishing)
    }

    @Test
    fun vipPageClosesOneSecondAfterAPurchaseIsReported() {
        sendEvent("BUY_VIP_SUCCESS")
        // Half a second after the event the page is still open. After 600 ms more, 1.1 s in all,
        // it is finishing.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertFalse(vip.isFinishing)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertTrue(vip.isFinishing)
    }
}
