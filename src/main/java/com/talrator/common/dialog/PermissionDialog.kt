/*
 * Shows an explanation dialog before asking for runtime permissions, then runs the request through
 * XXPermissions when the user confirms. The caller sets permissions, permissionsType, confirm and
 * cancel before the dialog is shown. permissionsType picks the default title, message and toast
 * texts, and a non-empty title or msg from the constructor replaces the default. On confirm,
 * TopNotify shows popMsg while the system request runs; when the result arrives, the dialog and
 * the notification are dismissed. confirm runs only once nothing is denied, either straight away
 * or after the user comes back from the settings page.
 */
package com.talrator.common.dialog

import com.android.base.R
import com.android.base.databinding.DialogPermissionBinding
import com.github.forjrking.drawable.ShapeBuilder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.dp2px
import com.talrator.common.ext.logD
import com.talrator.common.ext.onClick
import com.talrator.common.ext.toJson
import com.talrator.common.ext.toast
import com.talrator.common.util.TopNotify
import com.talrator.common.util.drawableShape

/**
 * width is in dp; zero or a negative value makes initData pass -1 to setConfig instead of a pixel
 * size.
 */
class PermissionDialog(
    val title: String = "",
    val msg: String = "",
    val popMsg: String = "",
    val width: Int = 0
) :
    BaseDialogFragment<DialogPermissionBinding>() {
    companion object {
        const val MANAGE = "MANAGE"
        const val AUDIO = "AUDIO"
        const val READ_WRITE = "READ_WRITE"
        const val CAMERA = "CAMERA"
    }

    /**
     * While this is null, tapping confirm does nothing and the dialog stays open.
     */
    var permissions: List<IPermission>? = null
    /**
     * Expected to be one of the companion constants; any other value leaves the layout's own texts
     * and uses the generic toasts.
     */
    var permissionsType = ""
    /**
     * Called only when every requested permission ends up granted.
     */
    var confirm: () -> Unit = {}
    /**
     * Called only from the cancel button, after the dialog is dismissed.
     */
    var cancel: () -> Unit = {}

    override fun initData() {
        // A width of 300 gives 300.dp2px; the default of 0 gives -1.
        setConfig(dimAmount = 0.5f, width = if (width > 0) width.dp2px else -1)
        binding.ll.drawableShape {
            corner(15f)
            solid(R.color.white)
        }
        binding.tvConfirm.background = ShapeBuilder().apply {
            corner(17f)
            solid(R.color.main_color)
        }.build()
        binding.tvCancel.background = ShapeBuilder().apply {
            corner(17f)
            stroke("#828282", 1f)
            solid(R.color.white)
        }.build()
        // There is no else branch, so with an unknown type the title and msg arguments are ignored
        // as well.
        when (permissionsType) {
            MANAGE -> {
                binding.tvTitle.text =
                    title.ifEmpty { "将获得管理所有文件访问权限" }
                binding.tvMsg.text =
                    msg.ifEmpty { "该功能需要开启管理所有文件访问权限，如拒绝，你将无法使用该功能" }
            }

            AUDIO -> {
                binding.tvTitle.text =
                    title.ifEmpty { "将获得麦克风访问权限" }
                binding.tvMsg.text = msg.ifEmpty { "该功能需要开启录音访问，如拒绝，你将无法使用该功能" }
            }

            READ_WRITE -> {
                binding.tvTitle.text =
                    title.ifEmpty { "将获得读取、写入文件访问权限" }
                binding.tvMsg.text =
                    msg.ifEmpty { "该功能相关功能需要开启读取、写入文件访问权限，如拒绝，你将无法使用该功能" }
            }

            CAMERA -> {
                binding.tvTitle.text =
                    title.ifEmpty { "将获得相机访问权限" }
                binding.tvMsg.text =
                    msg.ifEmpty { "该功能需要开启相机访问，如拒绝，你将无法使用该功能" }
            }
        }
        binding.tvConfirm.onClick {
            permissions?.let {
                // Captured once: the dialog is dismissed before the result is handled
                val act = requireActivity()
                TopNotify.show(act, popMsg)
                XXPermissions.with(act).permissions(it)
                    .request { granted, denied ->
                        dismissSafe()
                        TopNotify.dismiss()
                        binding.logD("granted:" + granted.toJson())
                        binding.logD("denied:" + denied.toJson())
                        // An empty denied list means every permission in the list was granted.
                        if (denied.isEmpty()) {
                            confirm()
                        } else {
                            // This branch is for permissions the system will no longer prompt for,
                            // so the app can only send the user to the settings page.
                            if (XXPermissions.isDoNotAskAgainPermissions(act, denied)) {
                                toast(
                                    when (permissionsType) {
                                        MANAGE -> {
                                            "请在系统设置中开启所有文件访问权限"
                                        }

                                        AUDIO -> {
                                            "请在系统设置中开启麦克风权限"
                                        }

                                        READ_WRITE -> {
                                            "请在系统设置中开启相册权限"
                                        }

                                        CAMERA -> {
                                            "请在系统设置中开启相机权限"
                                        }

                                        else -> {
                                            "请在系统设置中开启相关权限"
                                        }
                                    }
                                )
                                // When the user returns from settings, confirm runs only if
                                // deniedList is empty; if anything is still denied, nothing
                                // further happens.
                                XXPermissions.startPermissionActivity(
                                    act,
                                    denied,
                                    object : OnPermissionCallback {
                                        override fun onResult(
                                            grantedList: MutableList<IPermission>,
                                            deniedList: MutableList<IPermission>
                                        ) {
                                            if (deniedList.isEmpty()) {
                                                confirm()
                                            }
                                        }
                                    })
                            } else {
                                // Denied but still promptable: only a toast is shown, and neither
                                // confirm nor cancel is called.
                                toast(
                                    when (permissionsType) {
                                        MANAGE -> {
                                            "未授予文件管理权限，无法使用该功能"
                                        }

                                        AUDIO -> {
                                            "未授予麦克风权限，无法使用该功能"
                                        }

                                        READ_WRITE -> {
                                            "未授予相册权限，无法选择图片"
                                        }

                                        CAMERA -> {
                                            "未授予相机权限，无法使用该功能"
                                        }

                                        else -> {
                                            "未授予权限，无法使用该功能"
                                        }
                                    }
                                )
                            }
                        }
                    }
            }
        }
        // Dismisses first, so the cancel callback runs after the dialog has closed.
        binding.tvCancel.onClick {
            dismissSafe()
            cancel()
        }
        // Runs after all texts and click handlers are set, whatever the permission type.
        showBannerAd(binding.banner)
    }
}
