// Stand-in for the WeChat and QQ sign-in SDKs: every authorisation is refused (no code comes back).
package com.talrator.common.util

import android.app.Activity

object ThirdLogin {
    fun wechatAuth(activity: Activity, callback: (code: String?) -> Unit) = callback(null)

    fun qqAuth(activity: Activity, callback: (code: String?) -> Unit) = callback(null)
}
