/*
 * Bridges the picture selector's permission hook to the library's PermissionChecker. When every
 * requested permission is already granted, the selector's callback gets true at once. Otherwise
 * the permissions are requested and the grant or denial is forwarded to the same callback. While a
 * request that includes the camera is pending, a tips dialog with cameraTips is shown over the
 * fragment and is dismissed when the result arrives. The tipsDialog field is the only state that
 * showTips and dismissTips share.
 */
package com.talrator.common.permission

import android.Manifest
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.permissions.PermissionResultCallback
import com.talrator.common.dialog.CPermissionTipsDialog

class SelectorPermissionListener(
    private val cameraTips: String = CAMERA_TIPS
) : OnPermissionsInterceptListener {
    /**
     * Most recently shown tips dialog. The reference is kept after dismissal, so later dismissTips
     * calls act on the same instance again.
     */
    private var tipsDialog: CPermissionTipsDialog? = null

    override fun requestPermission(
        fragment: Fragment,
        permissionArray: Array<String>,
        call: OnRequestPermissionListener,
    ) {
        // A detached fragment returns here without invoking call, so the selector receives no
        // result at all.
        if (fragment.context == null) {
            return
        }

        if (hasPermissions(fragment, permissionArray)) {
            call.onCall(permissionArray, true)
            return
        }

        // Tips appear only for camera requests. A storage-only array skips the dialog, yet
        // dismissTips still runs on the result and does nothing while tipsDialog is null.
        if (permissionArray.contains(Manifest.permission.CAMERA)) {
            showTips(fragment)
        }

        val checker = PermissionChecker.getInstance()
        checker.requestPermissions(
            fragment, permissionArray,
            object : PermissionResultCallback {
                override fun onGranted() {
                    dismissTips()
                    call.onCall(permissionArray, true)
                }

                override fun onDenied() {
                    dismissTips()
                    call.onCall(permissionArray, false)
                }
            })
    }

    /**
     * Returns false for a fragment with no context instead of checking the permissions.
     */
    override fun hasPermissions(fragment: Fragment, permissionArray: Array<String>): Boolean {
        val context = fragment.context ?: return false
        return PermissionChecker.isCheckSelfPermission(context, permissionArray)
    }

    private fun showTips(fragment: Fragment) {
        // Closes any dialog left open by an earlier request before replacing the reference, so at
        // most one tips dialog from this listener stays up.
        tipsDialog?.dismissSafe()

        val dialog = CPermissionTipsDialog().apply {
            // Passes cameraTips to the dialog under the key content.
            arguments = bundleOf("content" to cameraTips)
            setOnTouchOutSide(true)
        }
        dialog.showSafe(fragment.parentFragmentManager, TAG)

        tipsDialog = dialog
    }

    private fun dismissTips() {
        tipsDialog?.dismissSafe()
    }

    companion object {
        const val TAG = "SelectorPermissionTips"

        /**
         * Each call builds a new listener with the default camera text, so dialog state is never
         * shared between selector sessions.
         */
        fun create() = SelectorPermissionListener()

        private const val CAMERA_TIPS =
            "相机权限说明\n开启相机仅用于拍摄照片进行编辑或反馈问题截图，不会后台私自抓拍，保存影像"

    }
}
