package com.talrator.common.dialog

import android.view.Gravity
import android.view.View
import com.android.base.databinding.DialogPermissionBinding
import com.talrator.common.base.dialog.BaseDialogFragment

/**
 * The purpose of a pending permission request, at the top of the screen: the first line of
 * arguments["content"] is the title, the rest the text.
 */
class CPermissionTipsDialog : BaseDialogFragment<DialogPermissionBinding>() {
    override fun initData() {
        setConfig(dimAmount = 0f, gravity = Gravity.TOP)
        val content = arguments?.getString("content").orEmpty()
        binding.tvTitle.text = content.substringBefore("\n")
        binding.tvMsg.text = content.substringAfter("\n", "")
        binding.tvConfirm.visibility = View.GONE
        binding.tvCancel.visibility = View.GONE
    }
}
