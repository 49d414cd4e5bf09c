/*
 * Hosts MineFragment in a bare HookActivity against LocalBackend, with each test starting logged
 * out. Helpers read the function list by row label, click a view and take the activity it started,
 * or log in as tourist through the login dialog. The tests check where each row and the VIP header
 * lead, that the login dialog refuses an unticked agreement box, and that logout and account
 * deletion act only on confirmation. Every click goes through click, which idles the main looper
 * so posted work has run before the assertions.
 */
package com.cyririo.zanhehe

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.cyririo.zanhehe.databinding.ListItemMineComFuncBinding
import com.cyririo.zanhehe.ui.mine.AboutAty
import com.cyririo.zanhehe.ui.mine.MineFragment
import com.cyririo.zanhehe.ui.vip.VipAty
import com.talrator.common.HookActivity
import com.talrator.common.activity.AppSetAty
import com.talrator.common.activity.FeedBackAty
import com.talrator.common.activity.WebAty
import com.talrator.common.idleUntil
import com.talrator.common.net.LocalBackend
import com.talrator.common.util.AppConfig
import com.talrator.common.util.UserUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var activity: HookActivity
    private lateinit var mine: MineFragment

    @Before
    fun setUp() {
        // The backend is started and any session from an earlier test is cleared before the
        // fragment is built, so it first renders the logged-out state.
        LocalBackend.startAsBackend()
        UserUtil.loginOut()
        activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        mine = MineFragment()
        // commitNow attaches the fragment synchronously, and the idle that follows lets work
        // posted during its lifecycle run.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Keys are the row labels and values the clickable content views. associate keeps insertion
     * order, so keys.toList() follows the on-screen order. A duplicate label would keep only its
     * last row.
     */
    private fun rows(): Map<String, View> = mine.binding.rvComFunc.laidOutRows().associate {
        val row = ListItemMineComFuncBinding.bind(it)
        row.tvName.text.toString() to row.llContent
    }

    /**
     * Returns the next intent recorded on the activity after the click, or null if the click
     * started nothing; each call consumes one intent.
     */
    private fun opened(view: View) = click(view).let { shadowOf(activity).nextStartedActivity }

    /**
     * Ticks the privacy box before the tourist button, because an unticked box is refused. It then
     * waits until UserUtil reports a login and the VIP description is non-empty.
     */
    private fun touristLogin() {
        click(mine.binding.clLogin)
        val dialog = ShadowDialog.getLatestDialog()
        click(dialog.findViewById<View>(R.id.img_privacy)!!)
        click(dialog.findViewById<View>(R.id.tv_tourist_login)!!)
        idleUntil { UserUtil.isLogin() && mine.binding.tvVipDesc.text.isNotEmpty() }
    }

    @Test
    fun eachRowOfTheFunctionListOpensItsScreen() {
        // The logged-out list has exactly these six labels in this order; the two login-only rows
        // appear only later.
        assertEquals(listOf("实时客服", "隐私政策", "用户协议", "应用设置", "意见反馈", "关于我们"), rows().keys.toList())
        assertEquals("点击登录", mine.binding.tvNickname.text.toString())
        assertEquals("快来点亮会员权益吧", mine.binding.tvVipDesc.text.toString())

        val rows = rows()
        // Each opened call pops the next started intent, so every row is checked against the
        // intent that it alone produced.
        opened(rows.getValue("实时客服")).let {
            assertEquals(WebAty::class.java.name, it.component!!.className)
            assertEquals(AppConfig.URL_KEFU, it.getStringExtra("url"))
        }
        opened(rows.getValue("隐私政策")).let {
            assertEquals(WebAty::class.java.name, it.component!!.className)
            assertEquals(AppConfig.URL_PRIVACY, it.getStringExtra("url"))
            assertEquals("隐私政策", it.getStringExtra("title"))
        }
        assertEquals(AppConfig.URL_USER_AGREEMENT, opened(rows.getValue("用户协议")).getStringExtra("url"))
        assertEquals(AppSetAty::class.java.name, opened(rows.getValue("应用设置")).component!!.className)
        assertEquals(FeedBackAty::class.java.name, opened(rows.getValue("意见反馈")).component!!.className)
        assertEquals(AboutAty::class.java.name, opened(rows.getValue("关于我们")).component!!.className)
        assertEquals(VipAty::class.java.name, opened(mine.binding.clVip).component!!.className)
    }

    @Test
    fun loginFromMineIsRefusedWhileTheBoxIsUntickedThenSignsInAsTourist() {
        click(mine.binding.clLogin)
        val dialog = ShadowDialog.getLatestDialog()
        click(dialog.findViewById<View>(R.id.tv_tourist_login)!!)
        assertEquals("请先阅读并勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        assertFalse(UserUtil.isLogin())
        click(dialog.findViewById<View>(R.id.img_close_dialog)!!)

        Thread.sleep(500) // clicks closer than this apart are taken as one
        touristLogin()

        val user = UserUtil.getUserInfo()!!.user!!
        assertEquals(user.nickName, mine.binding.tvNickname.text.toString())
        assertEquals("ID：${user.userId}", mine.binding.tvAccountID.text.toString())
        assertEquals(View.VISIBLE, mine.binding.tvBindingAccount.visibility)
        assertFalse(UserUtil.isVip)
        assertEquals("立即点亮 ▶", mine.binding.tvOpenVip.text.toString())
        // Logging in appends the logout and account-deletion rows at the end of the list.
        assertEquals(listOf("退出登录", "注销帐号"), rows().keys.toList().takeLast(2))

        // A second click on the header while logged in must not open a new dialog: the latest
        // dialog stays the one from the login flow.
        val loginDialog = ShadowDialog.getLatestDialog()
        Thread.sleep(500)
        click(mine.binding.clLogin)
        assertTrue(ShadowDialog.getLatestDialog() === loginDialog)
    }

    @Test
    fun logoutAndAccountDeletionRunOnlyAfterTheirConfirm() {
        touristLogin()

        click(rows().getValue("退出登录"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button of the logout dialog must leave the session in place.
        ShadowLooper.idleMainLooper()
        assertTrue(UserUtil.isLogin())

        click(rows().getValue("注销帐号"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Account deletion is awaited in two steps: first the session is cleared, then the
        // nickname is reset to the logged-out label.
        idleUntil { !UserUtil.isLogin() }
        idleUntil { mine.binding.tvNickname.text.toString() == "点击登录" }
        // The list is back to the six logged-out rows, and the account ID is hidden.
        assertEquals(6, rows().size)
        assertEquals(View.GONE, mine.binding.tvAccountID.visibility)
    }
}
