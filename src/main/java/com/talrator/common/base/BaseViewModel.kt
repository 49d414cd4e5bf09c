/*
 * Gives each view model a LoadingHost: a counted, non-cancelable spinner dialog over the activity
 * at the top of the stack. showLoading counts every call but opens only one dialog. hideLoading
 * counts down and closes the dialog only at zero, so show and hide calls must come in pairs.
 */
package com.talrator.common.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.lifecycle.ViewModel
import com.talrator.common.manager.ActivityManager

open class BaseViewModel : ViewModel() {
    val loadingHost = LoadingHost()

    override fun onCleared() {
        loadingHost.hideLoading()
        // Hiding repeats until no dialog shows, so a spinner left up by unpaired shows closes when
        // the view model ends.
        while (loadingHost.isShowing) loadingHost.hideLoading()
    }
}

/** A spinner over the top activity while work runs; nested show/hide pairs keep it up until the last hide. */
class LoadingHost {
    private var dialog: Dialog? = null
    private var count = 0

    val isShowing get() = dialog?.isShowing == true

    fun showLoading() {
        count++
        if (isShowing) return
        val activity = ActivityManager.getInstance().topActivity ?: return
        if (activity.isFinishing) return
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    fun hideLoading() {
        count = (count - 1).coerceAtLeast(0)
        if (count > 0) return
        runCatching { dialog?.dismiss() }
        dialog = null
    }
}
