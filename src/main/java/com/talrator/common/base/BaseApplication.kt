package com.talrator.common.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.talrator.common.manager.ActivityManager
import com.talrator.common.util.AdUtils
import com.tencent.mmkv.MMKV

/**
 * Sets the app-wide context, starts MMKV and the activity stack. Outside SDKs start in
 * [initThirdParty], at once when the user agreed to the privacy terms before, otherwise from the
 * splash once they agree.
 */
open class BaseApplication : Application() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        private const val KEY_PRIVACY = "privacy_agreed"

        var isPrivacyAgreed: Boolean
            get() = MMKV.defaultMMKV().decodeBool(KEY_PRIVACY, false)
            set(value) {
                MMKV.defaultMMKV().encode(KEY_PRIVACY, value)
            }
    }

    private var thirdPartyStarted = false

    override fun onCreate() {
        super.onCreate()
        context = this
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(ActivityManager.getInstance())
        if (isPrivacyAgreed) startThirdParty()
    }

    /** Runs [initThirdParty] once, after the privacy consent. */
    fun startThirdParty() {
        if (thirdPartyStarted) return
        thirdPartyStarted = true
        initThirdParty()
    }

    open fun initThirdParty() {
        AdUtils.getInstance().adManager.init(this)
    }
}
