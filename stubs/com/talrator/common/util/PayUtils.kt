// Stand-in for the WeChat Pay and Alipay SDKs: every payment answers unpaid, so VIP stays off.
package com.talrator.common.util

object PayUtils {
    class WxPay private constructor(private val listener: ((Boolean) -> Unit)?) {
        fun pay() {
            listener?.invoke(false)
        }

        /**
         * Each setter drops its value, where WeChat's PayReq keeps it, and pay() answers false at
         * once without opening WeChat.
         */
        class Builder {
            private var listener: ((Boolean) -> Unit)? = null
            fun setAppId(value: String) = this
            fun setPartnerId(value: String) = this
            fun setPrepayId(value: String) = this
            fun setPackageValue(value: String) = this
            fun setNonceStr(value: String) = this
            fun setTimeStamp(value: String) = this
            fun setSign(value: String) = this
            fun setWeChatPayListener(listener: (Boolean) -> Unit) = apply { this.listener = listener }
            fun build() = WxPay(listener)
        }
    }

    class AliPay private constructor(private val listener: ((Boolean, Any?) -> Unit)?) {
        fun pay() {
            listener?.invoke(false, "unpaid")
        }

        class Builder {
            private var listener: ((Boolean, Any?) -> Unit)? = null
            fun setBody(value: String) = this
            fun setAliPayListener(listener: (Boolean, Any?) -> Unit) = apply { this.listener = listener }
            fun build() = AliPay(listener)
        }
    }
}
