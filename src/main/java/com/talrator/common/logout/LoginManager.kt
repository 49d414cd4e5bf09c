package com.talrator.common.logout

import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.request
import com.talrator.common.ext.sendEvent
import com.talrator.common.manager.ActivityManager
import com.talrator.common.net.apiService
import com.talrator.common.util.LoginDialogUtils
import com.talrator.common.util.UserUtil

/** Login, logout and account deletion from the top screen; the latter two send LOGIN_UPDATE. */
object LoginManager {
    private val top get() = ActivityManager.getInstance().topActivity as? BaseActivity<*, *>

    fun login() {
        val activity = top ?: return
        LoginDialogUtils.getInstance().showLoginDialog(activity, "") {}
    }

    /** Signs out on the backend; the local session ends whatever it answers. */
    fun logout(block: () -> Unit) {
        val vm = top?.viewModel
        if (vm == null) {
            signedOut(block)
            return
        }
        vm.request { apiService.logout() }
            .success { signedOut(block) }
            .error { _, _ -> signedOut(block) }
            .launch()
    }

    /** Deletes the account on the backend, and only then ends the local session. */
    fun logoff(block: () -> Unit) {
        val vm = top?.viewModel ?: return
        vm.request { apiService.logoff() }
            .success { signedOut(block) }
            .launch()
    }

    private fun signedOut(block: () -> Unit) {
        UserUtil.loginOut()
        sendEvent("LOGIN_UPDATE")
        block()
    }
}
