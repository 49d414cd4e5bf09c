/*
 * Draws the "mine" screen: a header with avatar, nickname, account ID and VIP status, above a
 * vertical list driven by MineComFuncAdapter. updateUserInfo rebuilds the header from whatever
 * UserUtil currently holds. It runs on every onResume and again when a login, login-update or
 * VIP-purchase event arrives. The click handlers either start the login flow or open the VIP
 * screen.
 */
package com.cyririo.zanhehe.ui.mine

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrator.common.base.BaseFragment
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.ifNull
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.logout.LoginManager
import com.talrator.common.manager.ActivityManager
import com.talrator.common.util.UserUtil
import com.talrator.common.util.loadCircleImage
import com.cyririo.zanhehe.R
import com.cyririo.zanhehe.databinding.FragmentMineBinding
import com.cyririo.zanhehe.ui.vip.VipAty

class MineFragment : BaseFragment<FragmentMineBinding, MineVM>() {

    private val mineAdapter = MineComFuncAdapter()

    override fun initView() {
        binding.rvComFunc.bindLinearManagerAdapter(RecyclerView.VERTICAL, mineAdapter)
    }


    override fun initClick() {
        binding.clLogin.onClick {
            // Tapping the header does nothing once a user is logged in.
            if (UserUtil.isLogin()) return@onClick
            LoginManager.login()
        }
        binding.clVip.onClick {
            // Starts from the top activity; if ActivityManager has none, nothing opens.
            ActivityManager.getInstance().topActivity?.apply { startActivity(Intent(this, VipAty::class.java)) }
        }
        binding.tvBindingAccount.onClick { LoginManager.login() }
    }

    override fun initObserver() {
        // Event keys must match the strings posted elsewhere, or these refreshes never fire.
        observeEvent("LOGIN_UPDATE") {
            mineAdapter.update {

            }
            updateUserInfo()
        }
        observeEvent("LOGIN_SUCCESS") {
            mineAdapter.update {}
            updateUserInfo()
        }
        observeEvent("BUY_VIP_SUCCESS") {
            updateUserInfo()
        }
    }

    private fun updateUserInfo() {
        if (UserUtil.isLogin()) {
            binding.ivAvatar.loadCircleImage(UserUtil.getUserInfo()?.user?.avator?.ifNull { it == "1" } ?: R.mipmap.ic_avatar_def)
            // The VIP texts are set in the callback, so they can change after the rest of the
            // header is drawn.
            UserUtil.getVipData(viewModel) { vipData ->
                binding.tvVipDesc.text = if (UserUtil.isVip) "会员到期时间：${vipData?.endTime}" else "快来点亮会员权益吧"
                binding.tvOpenVip.text = if (UserUtil.isVip) "立即续费 ▶" else "立即点亮 ▶"
            }
            // The bind-account link is shown only to tourist accounts.
            binding.tvBindingAccount.visibility = if (UserUtil.isTourists()) View.VISIBLE else View.GONE
            binding.tvAccountID.visibility = View.VISIBLE
            UserUtil.getUserInfo()?.user?.apply {
                binding.tvNickname.text = nickName
                binding.tvAccountID.text = "ID：${userId}"
            }
        } else {
            // The logged-out branch resets every header field, so no data from a previous user
            // stays on screen.
            binding.ivAvatar.loadCircleImage(UserUtil.getUserInfo()?.user?.avator?.ifNull { it == "1" } ?: R.mipmap.ic_avatar_def)
            binding.tvNickname.text = "点击登录"
            binding.tvAccountID.visibility = View.GONE
            binding.tvBindingAccount.visibility = View.GONE
            binding.tvVipDesc.text = "快来点亮会员权益吧"
            binding.tvOpenVip.text = "立即点亮 ▶"
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on each return so changes made in other screens show up.
        updateUserInfo()
        mineAdapter.update()
    }

}
