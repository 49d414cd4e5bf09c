package com.talrator.common.util

import android.app.Activity
import com.talrator.common.filters.AdFilters
import com.talrator.common.filters.SplashAdFilters
import com.talrator.common.manager.ActivityManager
import com.talrator.common.manager.AdManager

/**
 * Where the app asks for ads. An ad shows only to a user without VIP or free-ad status while the
 * ad SDK is open, and not while a filter holds.
 */
class AdUtils {
    companion object {
        @JvmField
        val instance = AdUtils()

        @JvmStatic
        fun getInstance() = instance
    }

    val adManager: AdManager get() = AdManager.getInstance()

    val insertAdFilters = AdFilters()

    val splashAdFilters = AdFilters()

    val splashAdManager = SplashAdManager()

    fun adsAllowed() = UserUtil.isNotVipAndSdkOpen() && !UserUtil.isFreeAd

    fun showInsertAd(activity: Activity) {
        if (!adsAllowed() || insertAdFilters.isFiltered()) return
        adManager.showInsertAd(activity)
    }

    inner class SplashAdManager {
        /** Shows a splash ad of [type] over the top activity; [onFinish] runs when it is gone or none shows. */
        fun showSplashAd(type: Int, onFinish: () -> Unit = {}) {
            val activity = ActivityManager.getInstance().topActivity
            if (activity == null || !adsAllowed() || splashAdFilters.isFiltered() || SplashAdFilters.instance.isFiltered(activity)) {
                onFinish()
                return
            }
            adManager.showSplashAd(activity, type, onFinish)
        }
    }
}
