/*
 * Builds and handles the function list on the Mine page. update fills it with six fixed entries,
 * adds logout and account-cancellation entries only when UserUtil reports a logged-in user, and
 * then submits it. The init block runs update once when the adapter is constructed. Each row shows
 * its pair's icon and label. A click is dispatched by matching the label text, so a label renamed
 * in update must also be renamed in initClick, or its click falls into the empty else branch.
 */
package com.cyririo.zanhehe.ui.mine

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.talrator.common.activity.AppSetAty
import com.talrator.common.activity.FeedBackAty
import com.talrator.common.activity.WebAty
import com.talrator.common.base.BaseAdapter
import com.talrator.common.dialog.PublicTextDialog
import com.talrator.common.ext.onClick
import com.talrator.common.kefu.KeFuUtils
import com.talrator.common.logout.LoginManager
import com.talrator.common.util.AppConfig
import com.talrator.common.util.UserUtil
import com.cyririo.zanhehe.R
import com.cyririo.zanhehe.databinding.ListItemMineComFuncBinding

class MineComFuncAdapter : BaseAdapter<Pair<Int, String>, ListItemMineComFuncBinding>() {

    init {
        update()
    }

    /**
     * A null item leaves the row's views as they were.
     */
    override fun bindData(
        holder: VBViewHolder<ListItemMineComFuncBinding>,
        item: Pair<Int, String>?,
        position: Int
    ) {
        item?.let { pair ->
            with(holder.binding) {
                ivIcon.setImageResource(pair.first)
                tvName.text = pair.second
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<ListItemMineComFuncBinding>,
        item: Pair<Int, String>?,
        position: Int
    ) {
        item?.let { pair ->
            with(holder.binding) {
                // Clicks are matched on the label string, not on the position, so the list order
                // can change without breaking them.
                llContent.onClick {
                    // 功能模块点击跳转
                    when (pair.second) {
                        //实时客服
                        "实时客服" -> {
                            KeFuUtils.intoWeb()
                        }
                        //隐私政策
                        "隐私政策" -> {
                            (context as? AppCompatActivity)?.let {
                                // WebAty receives the page address and its title as the extras
                                // "url" and "title".
                                it.startActivity(Intent(it, WebAty::class.java).apply {
                                    putExtras(bundleOf("url" to AppConfig.URL_PRIVACY, "title" to "隐私政策"))

                                })
                            }
                        }
                        //用户协议
                        "用户协议" -> {
                            (context as? AppCompatActivity)?.let {
                                it.startActivity(Intent(it, WebAty::class.java).apply {
                                    putExtras(bundleOf("url" to AppConfig.URL_USER_AGREEMENT, "title" to "用户协议"))

                                })
                            }
                        }
                        //应用设置
                        "应用设置" -> {
                            (context as? AppCompatActivity)?.let {
                                it.startActivity(Intent(it, AppSetAty::class.java))
                            }
                        }
                        //意见反馈
                        "意见反馈" -> {
                            (context as? AppCompatActivity)?.let {
                                it.startActivity(Intent(it, FeedBackAty::class.java))
                            }
                        }
                        //关于我们
                        "关于我们" -> {
                            (context as? AppCompatActivity)?.let {
                                it.startActivity(Intent(it, AboutAty::class.java))
                            }
                        }
                        "退出登录" -> {
                            // Logout runs only after the user confirms in the dialog, and the
                            // callback passed to it does nothing.
                            PublicTextDialog(
                                context = context,
                                title = "提示",
                                tips = "是否确认退出当前用户",
                                confirmBlock = { LoginManager.logout { } }
                            ).show()
                        }
                        "注销帐号" -> {
                            // This uses the same confirmation flow as logout, but calls
                            // LoginManager.logoff and warns that the change cannot be undone.
                            PublicTextDialog(
                                context = context,
                                title = "提示",
                                tips = "是否确认注销账户，注销后不可恢复",
                                confirmBlock = { LoginManager.logoff { } }
                            ).show()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }


    /**
     * Each call rebuilds the whole list, so calling it again after the login state changes adds or
     * drops the two account entries. The other callback runs before submitList. For example, a
     * logged-out user gets six rows and a logged-in user gets eight.
     */
    fun update(other: (() -> Unit)? = null) {
        val list = mutableListOf(
            R.drawable.ic_mine_service to "实时客服",
            R.mipmap.ic_mine_privay to "隐私政策",
            R.mipmap.ic_mine_user_url to "用户协议",
            R.drawable.ic_mine_setting to "应用设置",
            R.mipmap.ic_mine_feedback to "意见反馈",
            R.mipmap.ic_mine_about_us to "关于我们",
        )
        if (UserUtil.isLogin()) {
            with(list) {
                add(R.mipmap.ic_mine_logout to "退出登录")
                add(R.mipmap.ic_mine_logoff to "注销帐号")
            }
        }
        other?.invoke()
        submitList(list)
    }

}
