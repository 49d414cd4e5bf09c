/*
 * Drives the splash screen. init starts at once when consent is already stored; otherwise it shows
 * the terms dialog over the top activity, where declining closes that activity and agreeing stores
 * the consent and then starts. start brings up the outside SDKs, steps progress by 10 every 100
 * ms, then requests the splash ad and calls nextPage from the ad's callback.
 */
package com.talrator.common.base

import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.talrator.common.activity.linkTerms
import androidx.lifecycle.viewModelScope
import com.talrator.common.dialog.PublicTextDialog
import com.talrator.common.ext.startAty
import com.talrator.common.manager.ActivityManager
import com.talrator.common.manager.AdManager
import com.talrator.common.util.AdUtils
import com.talrator.common.util.PackageUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The splash sequence: privacy consent (first run), outside SDKs, [progress] from 0 to 100, the
 * splash ad, then [nextPage].
 */
open class BaseSplashVM : BaseViewModel() {
    val progress = MutableLiveData<Int>()

    fun init() {
        if (BaseApplication.isPrivacyAgreed) {
            start()
            return
        }
        // With no activity on the stack the dialog has nowhere to show, so nothing happens.
        val activity = ActivityManager.getInstance().topActivity ?: return
        PublicTextDialog(
            context = activity,
            title = "用户协议与隐私政策",
            tips = "请阅读并同意《用户协议》与《隐私政策》，我们依据其中说明收集与使用信息。",
            confirmText = "同意",
            cancelText = "不同意",
            cancelBlock = { activity.finish() },
            confirmBlock = {
                BaseApplication.isPrivacyAgreed = true
                start()
            }
        ).show().findViewById<TextView>(android.R.id.message)?.linkTerms()
    }

    private fun start() {
        (BaseApplication.context as? BaseApplication)?.startThirdParty()
        viewModelScope.launch {
            // This gives eleven values, 0, 10, … 100, about 1.1 s in all before the ad. The loop
            // stops if the view model is cleared.
            for (p in 0..100 step 10) {
                progress.value = p
                delay(100)
            }
            AdUtils.getInstance().splashAdManager.showSplashAd(1) { nextPage() }
        }
    }

    /** Opens the VIP page instead when the screen opts in and the device is flagged. */
    open fun nextPage() {
        // Only a top activity derived from BaseActivity can opt in; for any other activity the
        // call ends here.
        val top = ActivityManager.getInstance().topActivity as? BaseActivity<*, *> ?: return
        if (top.isAliyunToVip() && AdManager.getInstance().aliyunDeviceStatus) {
            top.startAty("${PackageUtils.getPackageName(top)}.ui.vip.VipAty")
        }
    }
}
