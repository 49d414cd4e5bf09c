/*
 * show builds and displays an AlertDialog in one call and returns it so the caller can dismiss it
 * later. setCancelable(false) stops the back key and outside taps from closing it, so the user
 * leaves through a button, which runs cancelBlock or confirmBlock.
 */
package com.talrator.common.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A title, a text and two buttons; [confirmBlock] runs only from the confirm button. */
class PublicTextDialog(
    private val context: Context,
    private val title: String,
    private val tips: String,
    private val confirmText: String = "确定",
    private val cancelText: String = "取消",
    private val cancelBlock: () -> Unit = {},
    private val confirmBlock: () -> Unit
) {
    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(tips)
        .setCancelable(false)
        .setPositiveButton(confirmText) { _, _ -> confirmBlock() }
        .setNegativeButton(cancelText) { _, _ -> cancelBlock() }
        .show()
}
