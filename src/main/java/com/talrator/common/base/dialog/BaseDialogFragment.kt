/*
 * Subclasses supply a binding type and initData: onCreateView inflates the binding, onViewCreated
 * calls initData, and onStart then applies the stored dim, size, gravity and outside-touch
 * settings to the dialog window. These settings are read only in onStart, so setConfig and
 * setOnTouchOutSide take effect when called before the dialog starts, including from initData.
 */
package com.talrator.common.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.talrator.common.base.inflateBinding
import com.talrator.common.manager.ActivityManager
import com.talrator.common.util.AdUtils

/**
 * A dialog fragment on the ViewBinding named by [VB]; [initData] fills it. The showSafe forms skip
 * a manager whose state is saved; without a manager they use the top activity's.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    lateinit var binding: VB

    private var dimAmount = 0.5f
    /**
     * Any value of 0 or below, not only -1, makes onStart use 80% of the screen width.
     */
    private var width = -1
    /**
     * Passed straight to setLayout, so layout constants such as WRAP_CONTENT or MATCH_PARENT work
     * here, unlike width.
     */
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var gravity = Gravity.CENTER
    private var cancelOutside = true

    abstract fun initData()

    /** [width] in pixels; -1 takes 80% of the screen width. */
    fun setConfig(
        dimAmount: Float = 0.5f,
        width: Int = -1,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        gravity: Int = Gravity.CENTER
    ) {
        this.dimAmount = dimAmount
        this.width = width
        this.height = height
        this.gravity = gravity
    }

    fun setOnTouchOutSide(cancel: Boolean) {
        cancelOutside = cancel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        // There is no dialog when the fragment is not shown as a dialog, and then there is no
        // window to size.
        val dialog = dialog ?: return
        dialog.setCanceledOnTouchOutside(cancelOutside)
        dialog.window?.apply {
            // The transparent background lets the layout's own shape show at the window's edges.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Example: on a 1080-pixel-wide screen with width -1, w is (1080 * 0.8).toInt() = 864.
            val w = if (width > 0) width else (resources.displayMetrics.widthPixels * 0.8).toInt()
            setLayout(w, height)
            setGravity(gravity)
            setDimAmount(dimAmount)
        }
    }

    fun showSafe() = showSafe(javaClass.simpleName)

    fun showSafe(tag: String) {
        val activity = ActivityManager.getInstance().topActivity as? FragmentActivity ?: return
        showSafe(activity.supportFragmentManager, tag)
    }

    fun showSafe(manager: FragmentManager, tag: String) {
        // isAdded stops the same instance being shown twice. Committing after the state is saved
        // would make show throw, so the call is skipped instead.
        if (isAdded || manager.isStateSaved) return
        show(manager, tag)
    }

    fun dismissSafe() {
        if (isAdded) dismissAllowingStateLoss()
    }

    fun showBannerAd(container: ViewGroup) {
        AdUtils.getInstance().adManager.showBannerAd(container)
    }
}
