/*
 * Shows the About screen with a white title and back icon, the app version line and the company
 * name from AppConfig.
 */
package com.cyririo.zanhehe.ui.mine

import android.graphics.Color
import com.blankj.utilcode.util.AppUtils
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.util.AppConfig
import com.cyririo.zanhehe.R
import com.cyririo.zanhehe.databinding.ActivityAboutBinding

class AboutAty : BaseActivity<ActivityAboutBinding, BaseViewModel>() {
    override fun initView() {
        super.initView()
        with(binding) {
            // White, the same colour passed to setBackImage below.
            layoutTitle.setTitle("关于我们", color = Color.WHITE)
            binding.layoutTitle.setBackImage("#FFFFFFFF")
            // The line reads 版本号：V, then the version name, a space and the record_number string
            // resource.
            tvAppVersionName.text =
                "版本号：V" + AppUtils.getAppVersionName() + " " + getString(R.string.record_number)
            tvCompanyName.text = AppConfig.COMPANY_NAME
        }
    }

    override fun initObserver() {
    }
}
