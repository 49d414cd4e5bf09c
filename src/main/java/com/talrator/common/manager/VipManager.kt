/*
 * Starts a VIP payment through WeChat Pay or Alipay, and runs an action only once the user is
 * logged in. Both paths use the top activity from ActivityManager: pay uses it to deliver the
 * payment result on the UI thread, and toLogin uses it to host the login dialog. pay turns the
 * order result into PayUtils builder settings and passes the outcome, together with vipMoney, to
 * block. toLogin runs block at once when UserUtil reports a login, otherwise only after the dialog
 * reports success.
 */
package com.talrator.common.manager

import com.google.gson.Gson
import com.talrator.common.base.BaseActivity
import com.talrator.common.enums.PayType
import com.talrator.common.ext.logD
import com.talrator.common.model.WXPayData
import com.talrator.common.util.LoginDialogUtils
import com.talrator.common.util.PayUtils
import com.talrator.common.util.UserUtil

open class VipManager {
    companion object {
        /**
         * Lazily created singleton, built on first access and shared by all callers.
         */
        val instance: VipManager by lazy { VipManager() }
    }

    fun pay(
        payType: PayType = PayType.WECHAT,
        result: Any,
        vipMoney: Double,
        block: ((success: Boolean, errorMsg: Any) -> Unit)? = { _, _ -> }
    ) {
        logD("money:$vipMoney")
        // Captured before payment starts; if no BaseActivity is on top, the later runOnUiThread
        // calls are skipped and block is never invoked.
        val topActivity = ActivityManager.instance.topActivity as? BaseActivity<*, *>
        when (payType) {
            PayType.WECHAT -> {
                // Serialising and reparsing lets result be any shape Gson can map, such as a map,
                // onto WXPayData; absent fields fall back to empty strings below.
                val wxPayData = Gson().fromJson(
                    Gson().toJson(result),
                    WXPayData::class.java
                )
                PayUtils.WxPay.Builder().apply {
                    setAppId(wxPayData?.appid ?: "")
                    setPartnerId(wxPayData?.partnerid ?: "")
                    setPrepayId(wxPayData?.prepayid ?: "")
                    setPackageValue(wxPayData?.package1 ?: "")
                    setNonceStr(wxPayData?.noncestr ?: "")
                    setTimeStamp(wxPayData?.timestamp ?: "")
                    setSign(wxPayData?.sign ?: "")
                    setWeChatPayListener { isSuccess ->
                        // Deliver the payment result on the UI thread
                        topActivity?.runOnUiThread {
                            // The second argument carries vipMoney for both success and failure.
                            block?.invoke(isSuccess, vipMoney)
                        }
                    }
                }.build().pay()
            }
            PayType.ALIPAY -> {
                val aliPay = PayUtils.AliPay.Builder().apply {
                    // The Alipay result is used as the order string only when it is a String; any
                    // other type sends an empty body.
                    setBody(result as? String ?: "")
                }
                aliPay.setAliPayListener { isSuccess, _ ->
                    // Deliver the payment result on the UI thread
                    topActivity?.runOnUiThread {
                        block?.invoke(isSuccess, vipMoney)
                    }
                }
                aliPay.build().pay()
            }
            else -> {}
        }
    }

    open fun toLogin(block: (() -> Unit)? = {}) {
        if (UserUtil.isLogin()) {
            block?.invoke()
        } else {
            val topActivity = ActivityManager.instance.topActivity as? BaseActivity<*, *>
            // Without a BaseActivity on top, no dialog is shown and block does not run.
            topActivity?.let {
                LoginDialogUtils.instance.showLoginDialog(it, "") { isSuccess ->
                    if (isSuccess) {
                        // Runs only after a successful login; a failed or cancelled login drops
                        // block.
                        block?.invoke()
                    }
                }
            }
        }
    }
}
