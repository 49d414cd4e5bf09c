package com.talrator.common.base

import android.app.Activity
import android.view.View
import com.talrator.common.util.AdUtils

/** The main screen's ad views: a floating image and a web ad laid over the root. */
open class BaseMainVM : BaseViewModel() {
    fun initImageView(root: View) {
        AdUtils.getInstance().adManager.showFloatImage(root)
    }

    fun initWebView(activity: Activity, root: View) {
        AdUtils.getInstance().adManager.showWebAd(activity, root)
    }
}
