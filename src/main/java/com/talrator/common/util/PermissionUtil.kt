/*
 * Runs an action behind a permission gate. If XXPermissions reports that all given permissions are
 * granted, granted runs at once. Otherwise a PermissionDialog carrying the texts, width, type and
 * permission list is shown, and granted runs from its confirm callback.
 */
package com.talrator.common.util

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.talrator.common.dialog.PermissionDialog

object PermissionUtil {
    fun permission(context: FragmentActivity, title: String, msg: String, popMsg: String,permissions:List<IPermission>, permissionsType:String, width: Int = 0, granted: () -> Unit) {
        if (!XXPermissions.isGrantedPermissions(context, permissions)) {
            val permissionDialog = PermissionDialog(title, msg, popMsg, width)
            permissionDialog.permissionsType = permissionsType
            permissionDialog.permissions = permissions
            // granted runs whenever the dialog invokes confirm, and the grant is not checked again
            // here.
            permissionDialog.confirm = {
                granted.invoke()
            }
            permissionDialog.showSafe()
        } else {
            granted()
        }
    }
}
