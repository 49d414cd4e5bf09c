package com.talrator.common.kefu

import android.content.Intent
import com.talrator.common.activity.WebAty
import com.talrator.common.manager.ActivityManager
import com.talrator.common.util.AppConfig

/** The customer-service chat, a web page of the own backend. */
object KeFuUtils {
    fun intoWeb() {
        val activity = ActivityManager.getInstance().topActivity ?: return
        activity.startActivity(
            Intent(activity, WebAty::class.java).putExtra("url", AppConfig.URL_KEFU).putExtra("title", "实时客服")
        )
    }
}
