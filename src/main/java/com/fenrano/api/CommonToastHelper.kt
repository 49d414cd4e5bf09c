/*
 * Shows toasts that use a custom layout holding an icon and a message. Every public method ends in
 * showToastInternal with a chosen drawable and duration. The string-resource variants resolve
 * their ID first, the nullable-message variants drop null, and showToastByIcon maps an enum value
 * to a method. showToastInternal takes the layout, gravity and offsets from
 * ProductControllerStyleManager's current style, or from a built-in default. It inflates the
 * layout asynchronously, shows the toast from the inflation callback, and makes sure this work
 * starts on the main thread.
 */
package com.fenrano.api

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import com.didi.sdk.base.privatelib.R

import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CommonToastHelper {

    /**
     * Used only by showToastByIcon, where each constant routes to the matching show method and its
     * drawable. There is no loading constant, so loading toasts must go through showLoading.
     */
    enum class ToastIcon {
        INFO,
        WARING,
        COMPLETE,
        ERROR
    }

    /**
     * Shared path for every public method. It picks a layout config, has AsyncLayoutInflater
     * inflate the layout, then fills in the icon and text and builds a Toast inside the callback.
     */
    private fun showToastInternal(
        context: Context,
        sequence: CharSequence?,
        @DrawableRes icon: Int,
        duration: Int
    ) {
        // Falls back to the common_toast layout, centered with zero offsets, when no style is set
        // or the style returns no toast config.
        val config: ProductControllerStyle.ToastConfig =
            ProductControllerStyleManager.getInstance().getStyle()?.getToastConfig() ?: ProductControllerStyle.ToastConfig(R.layout.common_toast, Gravity.CENTER, 0, 0)

        val showRunnable = Runnable {
            // The callback runs on the UI thread after inflation finishes, so the toast appears
            // some time after this method has returned.
            AsyncLayoutInflater(context).inflate(
                config.getLayoutRes(),
                null
            ) { inflated, resId, parent ->
                inflated.findViewById<ImageView>(R.id.icon)?.setImageResource(icon)
                // The layout must contain R.id.message, or the non-null assertion throws here. A
                // missing R.id.icon is tolerated by the safe call above.
                val message = inflated.findViewById<TextView>(R.id.message)!!
                message.text = sequence
                val toast = Toast(context)
                // The wrappers in this object pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG, while
                // the generic methods forward whatever int the caller supplies.
                toast.duration = duration
                toast.view = inflated
                // Position comes from the same config as the layout. The default gives
                // Gravity.CENTER with x and y offsets of 0.
                toast.setGravity(
                    config.getGravity(),
                    config.getXOffset(),
                    config.getYOffset()
                )
                toast.show()
            }
        }
        // AsyncLayoutInflater and Toast expect a thread with a Looper. Off the main thread, the
        // work is posted to Dispatchers.Main through GlobalScope, which is not tied to any
        // caller's lifecycle.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showRunnable.run()
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                showRunnable.run()
            }
        }
    }

    /**
     * Warning variant; all the warning helpers below funnel into this one.
     */
    @JvmStatic
    fun showWarning(
        context: Context,
        msg: String,
        duration: Int
    ) {
        showToastInternal(
            context,
            msg,
            R.drawable.didi_common_toast_icon_waring,
            duration
        )
    }

    /**
     * A null message is ignored and no toast appears, while an empty string still shows a toast
     * with blank text.
     */
    @JvmStatic
    fun showShortWarning(context: Context, msg: String?) {
        if (msg != null) showWarning(context, msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLongWarning(context: Context, msg: String?) {
        if (msg != null) showWarning(context, msg, Toast.LENGTH_LONG)
    }

    /**
     * The ID is resolved right away on the calling thread, so an unknown ID throws
     * Resources.NotFoundException before any toast work starts.
     */
    @JvmStatic
    fun showShortWarningRes(context: Context, @StringRes msgId: Int) {
        showWarning(
            context = context,
            msg = context.resources.getString(msgId),
            duration = Toast.LENGTH_SHORT
        )
    }

    @JvmStatic
    fun showLongWarningRes(context: Context, @StringRes msgId: Int) {
        showWarning(
            context = context,
            msg = context.resources.getString(msgId),
            duration = Toast.LENGTH_LONG
        )
    }

    /**
     * Info variant; the info helpers below differ only in duration and in how the text is
     * obtained.
     */
    @JvmStatic
    fun showInfo(
        context: Context,
        msg: String,
        duration: Int
    ) {
        showToastInternal(
            context,
            msg,
            R.drawable.didi_common_toast_icon_info,
            duration
        )
    }

    @JvmStatic
    fun showShortInfo(context: Context, msg: String?) {
        if (msg != null) showInfo(context, msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLongInfo(context: Context, msg: String?) {
        if (msg != null) showInfo(context, msg, Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun showShortInfoRes(context: Context, @StringRes msgId: Int) {
        showInfo(context = context, msg = context.resources.getString(msgId), duration = Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLongInfoRes(context: Context, @StringRes msgId: Int) {
        showInfo(context = context, msg = context.resources.getString(msgId), duration = Toast.LENGTH_LONG)
    }


    /**
     * Error variant; its short, long and resource helpers follow the same null-skip and
     * resolve-first rules as the warning ones.
     */
    @JvmStatic
    fun showError(
        context: Context,
        msg: String,
        duration: Int
    ) {
        showToastInternal(
            context,
            msg,
            R.drawable.didi_common_toast_icon_error,
            duration
        )
    }

    @JvmStatic
    fun showShortError(context: Context, msg: String?) {
        if (msg != null) showError(context, msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showShortErrorRes(context: Context, @StringRes msgId: Int) {
        showError(context = context, msg = context.resources.getString(msgId), duration = Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLongErrorRes(context: Context, @StringRes msgId: Int) {
        showError(context = context, msg = context.resources.getString(msgId), duration = Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun showLongError(context: Context, msg: String?) {
        if (msg != null) showError(context, msg, Toast.LENGTH_LONG)
    }


    /**
     * Completion variant, using the complete drawable.
     */
    @JvmStatic
    fun showComplete(
        context: Context,
        msg: String,
        duration: Int
    ) {
        showToastInternal(
            context,
            msg,
            R.drawable.didi_common_toast_icon_complete,
            duration
        )
    }

    @JvmStatic
    fun showShortCompleteRes(context: Context, @StringRes msgId: Int) {
        showComplete(
            context = context,
            msg = context.resources.getString(msgId),
            duration = Toast.LENGTH_SHORT
        )
    }

    @JvmStatic
    fun showLongCompleteRes(context: Context, @StringRes msgId: Int) {
        showComplete(
            context = context,
            msg = context.resources.getString(msgId),
            duration = Toast.LENGTH_LONG
        )
    }
    
    @JvmStatic
    fun showShortComplete(context: Context, msg: String?) {
        if (msg != null) showComplete(context, msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLongComplete(context: Context, msg: String?) {
        if (msg != null) showComplete(context, msg, Toast.LENGTH_LONG)
    }

    /**
     * Shows the loading icon, but the toast still times out after its duration like the others,
     * and nothing is returned for dismissing it early.
     */
    @JvmStatic
    fun showLoading(
        context: Context,
        msg: String,
        duration: Int
    ) {
        showToastInternal(
            context,
            msg,
            R.drawable.didi_common_toast_icon_loading,
            duration
        )
    }

    /**
     * Unlike the other short and long wrappers, msg is non-null here, so there is no null guard.
     */
    @JvmStatic
    fun showLongLoading(context: Context, msg: String) {
        showLoading(context, msg, Toast.LENGTH_LONG)
    }


    @JvmStatic
    fun showShortLoading(context: Context, msg: String) {
        showLoading(context, msg, Toast.LENGTH_SHORT)
    }

    @Deprecated(
        message = "use showLongCompleted instead",
        replaceWith = ReplaceWith("showLongCompleted(context, context.resources.getString(msgId))", "com.didi.sdk.util.ToastHelper.showLongCompleted")
    )
    /**
     * Resolves the string, then takes the same path as showLongComplete.
     */
    @JvmStatic
    fun showLongCompletedRes(context: Context, @StringRes msgId: Int) {
        showLongComplete(context, context.resources.getString(msgId))
    }


    @Deprecated(
        message = "use showLongCompleted instead",
        replaceWith = ReplaceWith("showLongCompleted(context, msg)", "com.didi.sdk.util.ToastHelper.showLongCompleted")
    )
    /**
     * Simply forwards to showLongComplete.
     */
    @JvmStatic
    fun showLongCompleted2(context: Context, msg: String) {
        showLongComplete(context, msg)
    }

    @Deprecated(
        message = "use showLongInfo instead",
        replaceWith = ReplaceWith("showLongInfo(context, msg)", "com.didi.sdk.util.ToastHelper.showLongInfo")
    )
    /**
     * Forwards to showLongInfo; msg is non-null here, so the null check there always passes.
     */
    @JvmStatic
    fun showLongInfoCompat(context: Context, msg: String) {
        showLongInfo(context, msg)
    }

    @Deprecated(
        message = "use showShortInfo instead",
        replaceWith = ReplaceWith("showShortInfo(context, msg)", "com.didi.sdk.util.ToastHelper.showShortInfo")
    )
    @JvmStatic
    fun showShortInfoCompat(
        context: Context,
        msg: String
    ) {
        showShortInfo(context, msg)
    }

    @Deprecated(
        message = "use showShortInfo instead",
        replaceWith = ReplaceWith("showShortInfo(context, msg)", "com.didi.sdk.util.ToastHelper.showShortInfo"
        )
    )
    /**
     * subTitle is accepted but never displayed, so only msg reaches the toast.
     */
    @JvmStatic
    fun showShortInfoWithSubtitle(
        context: Context,
        msg: String,
        subTitle: String
    ) {
        showShortInfo(context, msg)
    }

    /**
     * @param icon 图标资源
     */
    @Deprecated(message = "use showToast instead")
    @JvmStatic
    fun showShortToast(
        context: Context,
        msg: String,
        @DrawableRes icon: Int
    ) {
        // The caller's drawable is passed straight through, so no style-specific icon is chosen.
        showToastInternal(context, msg, icon, Toast.LENGTH_SHORT)
    }

    @Deprecated(message = "use showToast instead")
    @JvmStatic
    fun showLongToast(
        context: Context,
        msg: String,
        @DrawableRes icon: Int
    ) {
        showToastInternal(context, msg, icon, Toast.LENGTH_LONG)
    }

    @Deprecated(message = "use showToast instead")
    @JvmStatic
    fun showShortToastCompat(
        context: Context,
        msg: String,
        @DrawableRes icon: Int
    ) {
        showToastInternal(context, msg, icon, Toast.LENGTH_SHORT)
    }

    /**
     * Uses getText rather than getString, so styled spans in the string resource are kept when
     * they are set on the TextView.
     */
    @JvmStatic
    fun showToastRes(
        context: Context,
        @DrawableRes iconId: Int,
        @StringRes msgId: Int,
        duration: Int
    ) {
        showToastInternal(context, context.resources.getText(msgId), iconId, duration)
    }

    /**
     * Same as the deprecated icon methods, but the duration is explicit.
     */
    @JvmStatic
    fun showCustomIconToast(
        context: Context,
        @DrawableRes icon: Int,
        msg: String,
        duration: Int
    ) {
        showToastInternal(context, msg, icon, duration)
    }


    @JvmStatic
    fun showToastByIcon(
        context: Context,
        icon: ToastIcon,
        msg: String,
        duration: Int
    ) {
        // The when is exhaustive over ToastIcon, so adding a constant requires a new branch here.
        // For example, ERROR goes to showError and its error drawable.
        when (icon) {
            ToastIcon.INFO -> showInfo(context, msg, duration)
            ToastIcon.ERROR -> showError(context, msg, duration)
            ToastIcon.WARING -> showWarning(context, msg, duration)
            ToastIcon.COMPLETE -> showComplete(context, msg, duration)
        }
    }
}
