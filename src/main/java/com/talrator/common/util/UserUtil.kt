/*
 * Keeps the current user's login record and membership flags for the app. The login record is
 * stored in MMKV as JSON and cached in the user field. The VIP and ad-free flags are read from and
 * written to MMKV directly, while vipToken and limitToken exist only in memory. Each checkLogin
 * variant runs the caller's action at once when logged in. Otherwise it opens the login dialog and
 * runs the action only if the dialog reports success. getVipData refreshes all the membership
 * state from the server.
 */
package com.talrator.common.util

import com.cyririo.zanhehe.databinding.DialogLoginLayoutBinding
import com.blankj.utilcode.util.GsonUtils
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.request
import com.talrator.common.model.LoginInfo
import com.talrator.common.model.VipUserInfo
import com.talrator.common.net.apiService
import com.tencent.mmkv.MMKV

object UserUtil {
    /**
     * In-memory copy of the stored login record. getUserInfo fills it lazily, and setUserInfo and
     * loginOut overwrite it, so it must change together with the "userInfo" key.
     */
    private var user: LoginInfo? = null
    private val kv by lazy { MMKV.defaultMMKV() }
    val token: String
        get() {
            // Returns an empty string rather than null when there is no record, so callers always
            // get a String.
            return getUserInfo()?.accessToken ?: ""
        }
    /**
     * This value is not persisted, so after a restart it is 0 until getVipData runs again.
     */
    var vipToken = 0
    var limitToken = 0
    var isVip: Boolean
        get() = kv.decodeBool("isVip", false)
        set(value) {
            kv.encode("isVip", value)
        }

    var vipEndTime: String
        get() = kv.decodeString("vipEndTime", "") ?: ""
        set(value) {
            kv.encode("vipEndTime", value)
        }

    var isFreeAd: Boolean
        get() = kv.decodeBool("isFreeAd", false)
        set(value) {
            kv.encode("isFreeAd", value)
        }


    fun isLogin(): Boolean {
        // Both a user id and an access token must be non-empty; a record that has only one of them
        // counts as logged out.
        return !getUserInfo()?.user?.userId.isNullOrEmpty() &&
                !getUserInfo()?.accessToken.isNullOrEmpty()
    }

    val phone get() = getUserInfo()?.user?.phone

    fun getUserInfo(): LoginInfo? {
        // Only a non-null record is cached, so while nothing is stored every call decodes storage
        // again.
        if (user != null) return user
        user = GsonUtils.fromJson(kv.decodeString("userInfo", ""), LoginInfo::class.java)
        return user
    }

    fun setLogin(isLogin: Boolean) {
    }

    fun setPhone(phone: String?) {
    }

    fun setUserInfo(info: LoginInfo?) {
        user = info
        // Writes through to MMKV so the record survives restarts.
        kv.encode("userInfo", GsonUtils.toJson(info))
    }

    fun isTourists(): Boolean {
        return getUserInfo()?.user?.loginChannel == "YK"
    }

    fun loginOut() {
        // Clears the stored and cached record along with the membership state; limitToken is left
        // unchanged.
        kv.remove("userInfo")
        isVip = false
        vipEndTime = ""
        user = null
        vipToken = 0
        isFreeAd = false
    }

    fun checkLogin(activity: BaseActivity<*, *>, loginSuccess: () -> Unit) {
        if (isLogin()) {
            loginSuccess()
            return
        } else {
            LoginDialogUtils.getInstance()
                .showLoginDialog(
                    activity,
                    "",
                    callback = {
                        if (it) loginSuccess()
                    }
                )
        }
    }

    fun checkLoginShape(activity: BaseActivity<*, *>, function: ((DialogLoginLayoutBinding) -> Unit)? = null, loginSuccess: () -> Unit) {
        if (isLogin()) {
            loginSuccess()
            return
        } else {
            LoginDialogUtils.getInstance()
                .showLoginDialog(
                    activity,
                    "",
                    function,
                    callback = {
                        if (it) loginSuccess()
                    }
                )
        }
    }

    fun checkLoginWithStr(activity: BaseActivity<*, *>, mustLoginStr: String, loginSuccess: () -> Unit) {
        if (isLogin()) {
            loginSuccess()
            return
        } else {
            LoginDialogUtils.getInstance()
                .showLoginDialog(
                    activity,
                    mustLoginStr,
                    callback = {
                        if (it) loginSuccess()
                    }
                )
        }
    }

    fun getVipData(vm: BaseViewModel, success: (VipUserInfo?) -> Unit) {
        // When logged out this returns without a request, and success is never called.
        if (!isLogin()) return
        request(vm) { apiService.getVipUserInfo() }
            .success {
                // A null body resets the membership state as if the user were not a VIP.
                if (it == null) {
                    isVip = false
                    vipEndTime = ""
                    vipToken = 0
                    isFreeAd = false
                } else {
                    isVip = it.isVip
                    vipEndTime = it.endTime ?: ""
                    vipToken = it.userToken
                    // Ad-free applies only to a VIP whose freeAdverTypes is null or empty. For
                    // example, isVip true with a non-empty list gives false.
                    isFreeAd = it.isVip && it.freeAdverTypes.isNullOrEmpty()
                }
                success(it)
            }
            .noLoading()
            .launch()
    }
    fun isHaveVipToken(): Boolean{
        // The comparison is strict, so with both values at the default 0 this returns false.
        return vipToken>limitToken
    }

    fun isNotVipAndSdkOpen() = !isVip && AdUtils.getInstance().adManager.isSdkOpen

}
