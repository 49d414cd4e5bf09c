/*
 * Splash view model whose next-page step first runs the base step, then opens the main screen from
 * the current top activity and closes the splash screen.
 */
package com.cyririo.zanhehe.ui.splash

import android.content.Intent
import com.talrator.common.base.BaseSplashVM
import com.talrator.common.manager.ActivityManager
import com.cyririo.zanhehe.ui.main.MainAty

class SplashVM : BaseSplashVM() {
    override fun nextPage() {
        super.nextPage()
        ActivityManager.getInstance().topActivity?.run {
            startActivity(Intent(this, MainAty::class.java))
        }
        ActivityManager.getInstance().finishActivity(SplashAty::class.java)
    }
}
