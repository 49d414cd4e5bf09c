/*
 * Builds a dialog step by step. The setters and builder only record settings, and show puts them
 * together, so they must be called before show. show wraps the view in a FrameLayout card with
 * rounded corners in the chosen colour and opens a title-less dialog with a transparent window. It
 * then sizes the window to a share of the screen width and places it by showType. Without an
 * activity or a view, show does nothing.
 */
package com.talrator.common.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.talrator.common.ext.dp2px

/** A dialog put together by [builder]: a view in a rounded card of a width share of the screen. */
class BaseDialog {
    private var activity: FragmentActivity? = null
    private var view: View? = null
    private var radius = 0f
    @ColorRes
    private var background = android.R.color.white
    private var showType = ShowType.CENTER
    private var cancelable = true
    private var widthRatio = 0.8
    private var dialog: Dialog? = null

    fun builder(block: BaseDialog.() -> Unit): BaseDialog = apply(block)

    fun setActivity(activity: FragmentActivity) = apply { this.activity = activity }

    fun setView(view: View) = apply { this.view = view }

    /** Corner radius in dp. */
    fun setRadius(radius: Float) = apply { this.radius = radius }

    fun setRadiusViewBackground(@ColorRes color: Int) = apply { background = color }

    fun setShowType(type: ShowType) = apply { showType = type }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setDialogWidth(ratio: Double) = apply { widthRatio = ratio }

    val isShowing get() = dialog?.isShowing == true

    /** Shows the dialog, then hands [block] the content view and this dialog. */
    fun show(block: (View?, BaseDialog?) -> Unit = { _, _ -> }): BaseDialog {
        val activity = activity ?: return this
        val content = view ?: return this
        (content.parent as? ViewGroup)?.removeView(content)
        val card = FrameLayout(activity).apply {
            background = GradientDrawable().apply {
                // The radius is kept in dp and turned into pixels here; 0 keeps square corners.
                cornerRadius = radius.toDouble().dp2px.toFloat()
                setColor(ContextCompat.getColor(activity, this@BaseDialog.background))
            }
            // Clipping to the rounded outline keeps the content's own background inside the
            // corners.
            clipToOutline = true
            addView(content)
        }
        dialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(card)
            setCancelable(cancelable)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
            // For example, a widthRatio of 0.8 on a screen 1080 px wide gives a window 864 px
            // wide, and the height wraps the content.
            window?.setLayout((activity.resources.displayMetrics.widthPixels * widthRatio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(showType.gravity)
        }
        block(content, this)
        return this
    }

    /** Fades the content out, then dismisses. */
    fun dismissSmooth() {
        val d = dialog ?: return
        val content = view
        if (content == null) {
            d.dismiss()
            return
        }
        // The alpha goes back to 1 after dismissing, so the same view shows fully if show runs
        // again.
        content.animate().alpha(0f).setDuration(150).withEndAction {
            d.dismiss()
            content.alpha = 1f
        }.start()
    }
}
