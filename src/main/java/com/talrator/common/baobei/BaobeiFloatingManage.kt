/*
 * Lays the floating ad image over each resumed activity through one app-wide lifecycle callback.
 * initBaobeiFloating can be called again to replace the excluded classes, but only the first call
 * registers the callback. The callback reads the current list on every resume, so a later list
 * applies from the next resume.
 */
package com.talrator.common.baobei

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.talrator.common.base.BaseApplication
import com.talrator.common.util.AdUtils

/** The floating entry laid over each resumed activity except the excluded ones, while ads are allowed. */
object BaobeiFloatingManage {
    private var excluded: List<Class<out Activity>> = emptyList()
    private var registered = false

    fun initBaobeiFloating(excluded: List<Class<out Activity>>) {
        this.excluded = excluded
        if (registered) return
        registered = true
        (BaseApplication.context as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // The match is on the exact class, so a subclass of an excluded activity still
                // gets the image. Whether ads are allowed is checked again on every resume.
                if (activity.javaClass !in this@BaobeiFloatingManage.excluded && AdUtils.getInstance().adsAllowed()) {
                    AdUtils.getInstance().adManager.showFloatImage(activity.window.decorView)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
