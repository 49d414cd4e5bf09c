// Stand-in for the ad SDKs (splash, interstitial, banner, native, reward and floating ads) and the
// device check that flags a device for the VIP page: the SDK is up, but it fills no ad and grants no reward.
package com.talrator.common.manager

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

class AdManager {
    companion object {
        @JvmField
        val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /** Whether the ad SDK is up; it is, so the reward gate before a result stays in force. */
    var isSdkOpen = true

    /** Whether the device check flags this device; it never does here. */
    var aliyunDeviceStatus = false

    fun init(context: Context) {}

    fun showInsertAd(activity: Activity) {}

    fun showSplashAd(activity: Activity, type: Int, onFinish: () -> Unit) = onFinish()

    fun showBannerAd(container: ViewGroup) {
        container.visibility = View.GONE
    }

    fun showNativeAd(container: ViewGroup) {
        container.visibility = View.GONE
    }

    /** Answers whether a reward was earned: never. */
    fun showRewardAd(activity: Activity, onResult: (Boolean) -> Unit) = onResult(false)

    fun showFloatImage(root: View) {}

    fun showWebAd(activity: Activity, root: View) {}
}
