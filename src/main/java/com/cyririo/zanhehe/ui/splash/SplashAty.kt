/*
 * Splash screen that asks its view model to initialise when data setup runs, and copies each
 * progress value from the view model onto the progress bar as a float.
 */
package com.cyririo.zanhehe.ui.splash

import com.talrator.common.base.BaseActivity
import com.cyririo.zanhehe.databinding.ActivitySplashBinding

class SplashAty : BaseActivity<ActivitySplashBinding, SplashVM>() {

    override fun isAliyunToVip(): Boolean {
        return true
    }

    override fun initData() {
        viewModel.init()
    }

    override fun initObserver() {
        viewModel.progress.observe(this) {
            binding.progressBar.progress = it.toFloat()
        }
    }

}
