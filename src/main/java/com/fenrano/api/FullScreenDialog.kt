/*
 * Shows a caller-supplied view as a full-window dialog fragment with a transparent background,
 * edge-to-edge layout and optional dim, cancelable and light status bar settings. create stores
 * the view and an optional DialogConfig, onCreateView moves the view into an inflated container,
 * and onStart styles the window once the dialog exists. show and dismissAllowingStateLoss do their
 * work in runnables posted to one main-thread Handler, and each clears that Handler's queue first,
 * so only the latest show or dismiss request runs.
 */
package com.fenrano.api

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.didi.sdk.base.privatelib.R

class FullScreenDialog : DialogFragment() {

    /**
     * Set only through setContentView; an instance that never received a view dismisses itself in
     * onCreateView.
     */
    private var contentView: View? = null
    private var argumentsBundle: Bundle? = null
    /**
     * Null means defaults: no dim, and setCancelable is not called in onStart.
     */
    private var config: DialogConfig? = null
    /**
     * Because show and dismissAllowingStateLoss each remove all pending callbacks first, a show
     * followed by a dismiss before the queue runs adds nothing.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        // config.bundle becomes the fragment arguments only when a config is given; the view is
        // kept as is and attached later in onCreateView.
        fun create(targetV: View, config: DialogConfig? = null): FullScreenDialog {
            val dialogFragment = FullScreenDialog()
            if (config != null) {
                dialogFragment.arguments = config.bundle
            }
            dialogFragment.config = config
            dialogFragment.setContentView(targetV)
            return dialogFragment
        }
    }

    fun setContentView(contentView: View?) {
        this.contentView = contentView
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only after the dialog is created, so sizing and system bar
        // styling happen here rather than in onCreateView.
        val window: Window? = dialog?.getWindow()
        if (window != null) {
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Cutout mode lets content extend into the short-edge display cutout on API 28 and
            // above.
            if (Build.VERSION.SDK_INT >= 28) {
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.attributes = attributes
            // Without a transparent window background, the default dialog background would show
            // around the content view.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(if (config != null) config!!.dimAmount else 0f)
            // These flags let the content lay out under the status bar; the light status bar flag
            // is then OR-ed in so these two are kept.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            if (config != null && config!!.isLightStatusBar) {
                window.decorView.systemUiVisibility =
                    (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        if (config != null) {
            val d = dialog
            if (null != d) {
                // Applied on each start, so the config value overrides the dialog's default of
                // cancelable.
                d.setCancelable(config!!.cancelable)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        argumentsBundle = getArguments()
        val d = dialog
        // The title feature is requested before the returned view becomes the dialog content,
        // which window features require.
        if (null != d) d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater1 = LayoutInflater.from(getContext())
        val layout: ViewGroup =
            inflater1.inflate(R.layout.common_full_dialog_layout, null, false) as ViewGroup
        if (contentView != null) {
            // A view can have only one parent, so it is detached from any previous container;
            // addView would throw otherwise.
            val group = contentView!!.parent as? ViewGroup
            group?.removeView(contentView)
            // Clears whatever the inflated layout holds so the content view is its only child.
            layout.removeAllViews()
            layout.addView(contentView)
        } else {
            // 关闭dialog
            MainThreadPoster.post(object : Runnable {
                override fun run() {
                    // This goes through dismiss, which posts dismissAllowingStateLoss on this
                    // fragment's Handler.
                    this@FullScreenDialog.dismiss()
                }
            })
        }
        return layout
    }

    override fun show(manager: FragmentManager, tag: String?) {
        var tag = tag
        // A null or empty tag is replaced with a fixed default so findFragmentByTag always has a
        // key to match.
        if (TextUtils.isEmpty(tag)) {
            tag = "__didi_dialog"
        }
        val TAG = tag
        handler.removeCallbacksAndMessages(null)
        handler.post(object : Runnable {
            override fun run() {
                // Skips the transaction when the manager is already destroyed.
                if (!manager.isDestroyed) {
                    val f = manager.findFragmentByTag(TAG)
                    // If this same instance is already registered under the tag, nothing is added;
                    // another dialog fragment under that tag is dismissed first.
                    if (f !== this@FullScreenDialog) {
                        if (f != null && f is DialogFragment) {
                            f.dismissAllowingStateLoss()
                        }
                        val ft = manager.beginTransaction()
                        ft.setCustomAnimations(
                            R.anim.wt_anim_fragment_enter,
                            R.anim.wt_anim_fragment_exit
                        )
                        ft.add(this@FullScreenDialog, TAG)
                        // Committing while allowing state loss avoids the exception a normal
                        // commit throws after the host has saved its state.
                        ft.commitAllowingStateLoss()
                    }
                }
            }
        })
    }

    override fun dismissAllowingStateLoss() {
        // Clearing the queue also drops a pending show, so a dialog dismissed before its show ran
        // is never added.
        handler.removeCallbacksAndMessages(null)
        handler.post(object : Runnable {
            override fun run() {
                try {
                    // Exceptions from the framework dismissal are swallowed.
                    super@FullScreenDialog.dismissAllowingStateLoss()
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun dismiss() {
        // Every dismiss path goes through the posted, state-loss-tolerant dismissal.
        dismissAllowingStateLoss()
    }

    /**
     * Settings read by create, onStart and nothing else in this class; defaults give no dim, a
     * cancelable dialog and a light status bar.
     */
    class DialogConfig {
        var bundle: Bundle? = null
        var dimAmount = 0f
        var cancelable = true

        /** fragment 是否是亮色状态栏 */
        var isLightStatusBar = true
    }
}
