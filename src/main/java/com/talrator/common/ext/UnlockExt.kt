package com.talrator.common.ext

import androidx.fragment.app.Fragment
import com.talrator.common.manager.AdManager
import com.talrator.common.util.UserUtil

/**
 * Runs [block] once the result is unlocked: at once for a VIP or while the ad SDK is off,
 * otherwise only after a rewarded ad has been watched to the end.
 */
fun toUnlock(target: Fragment, block: () -> Unit) {
    if (!UserUtil.isNotVipAndSdkOpen()) {
        block()
        return
    }
    val activity = target.activity ?: return
    AdManager.getInstance().showRewardAd(activity) { rewarded ->
        if (rewarded) block() else showToast("观看完整视频后解锁结果")
    }
}
