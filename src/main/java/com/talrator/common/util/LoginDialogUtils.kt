/*
 * showLoginDialog inflates the layout, lets the caller adjust the binding, then builds a centered,
 * non-cancelable BaseDialog and wires the click handlers once it is shown. Each login button first
 * checks the privacy toggle through agreed. The tourist path calls the backend in the activity's
 * view model and closes the dialog only on success.
 */
package com.talrator.common.util

import android.provider.Settings
import android.widget.TextView
import com.cyririo.zanhehe.databinding.DialogLoginLayoutBinding
import com.talrator.common.activity.linkTerms
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.dialog.BaseDialog
import com.talrator.common.base.dialog.ShowType
import com.talrator.common.ext.onClick
import com.talrator.common.ext.request
import com.talrator.common.ext.sendEvent
import com.talrator.common.ext.showToast
import com.talrator.common.net.apiService

/**
 * The login dialog: WeChat, QQ or tourist login, each only with the privacy box ticked. A tourist
 * login signs in on the own backend, stores the session and sends LOGIN_SUCCESS; [callback] gets
 * true then, false when the dialog is closed.
 */
class LoginDialogUtils {
    companion object {
        @JvmField
        val instance = LoginDialogUtils()

        @JvmStatic
        fun getInstance() = instance
    }

    fun showLoginDialog(
        activity: BaseActivity<*, *>,
        mustLoginStr: String,
        function: ((DialogLoginLayoutBinding) -> Unit)? = null,
        callback: (Boolean) -> Unit
    ) {
        val binding = DialogLoginLayoutBinding.inflate(activity.layoutInflater)
        // An empty text keeps the layout's default prompt.
        if (mustLoginStr.isNotEmpty()) binding.tvContent.text = mustLoginStr
        // Terms links are set only when the layout has a TextView tagged terms.
        binding.root.findViewWithTag<TextView>("terms")?.linkTerms()
        function?.invoke(binding)
        BaseDialog().builder {
            setActivity(activity)
            setView(binding.root)
            setRadius(15f)
            setShowType(ShowType.CENTER)
            setCancelable(false)
            setDialogWidth(0.85)
        }.show { _, dialog ->
            binding.imgPrivacy.onClick { it.isSelected = !it.isSelected }
            binding.imgCloseDialog.onClick {
                dialog?.dismissSmooth()
                callback(false)
            }
            // Both third-party buttons show this toast when their auth returns a null code.
            val refused = { showToast("登录失败，请使用游客登录") }
            binding.tvWechartLogin.onClick {
                if (agreed(binding)) ThirdLogin.wechatAuth(activity) { code -> if (code == null) refused() }
            }
            binding.llLoginQq.onClick {
                if (agreed(binding)) ThirdLogin.qqAuth(activity) { code -> if (code == null) refused() }
            }
            binding.tvTouristLogin.onClick {
                if (!agreed(binding)) return@onClick
                // The device ID is the only body field. A failed request leaves the dialog open,
                // and the error goes to RequestBuilder's default toast.
                activity.viewModel.request { apiService.touristLogin(hashMapOf("deviceId" to deviceId(activity))) }
                    .success { info ->
                        UserUtil.setUserInfo(info)
                        dialog?.dismissSmooth()
                        sendEvent("LOGIN_SUCCESS")
                        callback(true)
                    }
                    .launch()
            }
        }
    }

    private fun agreed(binding: DialogLoginLayoutBinding): Boolean {
        // Shows the hint on refusal, so the buttons need not.
        if (!binding.imgPrivacy.isSelected) showToast("请先阅读并勾选同意用户协议和隐私政策")
        return binding.imgPrivacy.isSelected
    }

    /**
     * ANDROID_ID can come back null, which is sent as an empty string.
     */
    private fun deviceId(context: android.content.Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

}
