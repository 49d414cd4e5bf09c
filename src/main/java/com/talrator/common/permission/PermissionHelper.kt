package com.talrator.common.permission

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.talrator.common.base.BaseApplication
import com.talrator.common.manager.ActivityManager
import com.talrator.common.util.TopNotify

/** Runtime permissions with their purpose shown on top while the system asks. */
object PermissionHelper {
    fun checkPermissions(vararg permissions: IPermission): Boolean =
        XXPermissions.isGrantedPermissions(BaseApplication.context, permissions.toList())

    /**
     * [callback] gets whether all [permissions] are granted. With [isJustCheck] the user is not
     * asked; the current state is reported.
     */
    fun request(content: String, isJustCheck: Boolean = false, vararg permissions: IPermission, callback: (Boolean) -> Unit) {
        val list = permissions.toList()
        if (checkPermissions(*permissions)) {
            callback(true)
            return
        }
        val activity = ActivityManager.getInstance().topActivity as? FragmentActivity
        if (isJustCheck || activity == null) {
            callback(false)
            return
        }
        TopNotify.show(activity, content)
        XXPermissions.with(activity).permissions(list).request { _, denied ->
            TopNotify.dismiss()
            callback(denied.isEmpty())
        }
    }
}
