package com.talrator.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.talrator.common.util.AdUtils

/** Loads a native ad into itself once attached; stays hidden while ads are not allowed. */
class CNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (AdUtils.getInstance().adsAllowed()) {
            AdUtils.getInstance().adManager.showNativeAd(this)
        } else {
            visibility = GONE
        }
    }
}
