/*
 * Caches the server's list of app functions and answers lookups by prefixing PRE_APP_NAME to a
 * type string. getAppFunctionList must have succeeded before getFunctionId or getFunctionCycleTime
 * can return anything. Until then both return null, and the filter add and remove methods do
 * nothing. For users with a VIP token, those methods register one filter per activity on both the
 * insert and splash ad filter sets. The filter is true only while that activity is on top.
 */
package com.talrator.common.util

import androidx.fragment.app.FragmentActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.request
import com.talrator.common.manager.ActivityManager
import com.talrator.common.model.AppFunctionData
import com.talrator.common.net.CommonRetrofitManager

object AppFunctionUtil {
    /**
     * Key prefix is APP_NAME followed by an underscore, so a type string "edit" is looked up as
     * APP_NAME_edit.
     */
    var PRE_APP_NAME = AppConfig.APP_NAME+"_"

    var appFunctionList: List<AppFunctionData>? = null

    /** The filter added for each activity, so that removeActivityFilter removes that same one. */
    private val activityFilters = HashMap<FragmentActivity, () -> Boolean>()
    /**
     * The cache is replaced only on success, so a failed request leaves the previous list, or
     * null, in place.
     */
    fun getAppFunctionList(vm: BaseViewModel) {
        vm.request({ CommonRetrofitManager.commonApi.getAppFunctionList() })
            .success { appFunctionList = it }
            .launch()
    }

    /**
     * Matches on name, while getFunctionCycleTime matches on code. The result is null when the
     * cache is unloaded or no entry matches.
     */
    fun getFunctionId(typeString: String): String? =
        if (appFunctionList != null) {
            appFunctionList?.find { it.name == PRE_APP_NAME+typeString }?.id
        } else null

    /**
     * used runs only after a successful upload. Errors go to the empty handler and are reported
     * nowhere.
     */
    fun uploadToken(vm: BaseViewModel, id: String, used: () -> Unit) {
        vm.request({
            CommonRetrofitManager.commonApi.uploadToken(
                hashMapOf("functionId" to id)
            )
        })
            .success { used() }
            .error { _, _ -> }
            .launch()
    }

    fun getFunctionCycleTime(typeString: String): Long? {
        val timeCycle: String? = if (appFunctionList != null) {
            appFunctionList?.find { it.code == PRE_APP_NAME+typeString }?.cycleTime
        } else null
        // A missing or empty cycleTime gives null, and a value of "3600" gives 3600L.
        return if (timeCycle.isNullOrEmpty().not()) {
            timeCycle?.toLong()
        } else null
    }


    fun addActivityFilter(typeString: String, aty:FragmentActivity) {
        // A function the cached list doesn't know, or an unloaded cache, skips filter registration
        // entirely.
        getFunctionId(typeString) ?: return
        if (UserUtil.isHaveVipToken()) {
            // getOrPut reuses the activity's existing lambda, so repeated adds pass the same
            // filter instance. The lambda compares against the top activity each time it is
            // evaluated.
            val filter = activityFilters.getOrPut(aty) { { ActivityManager.getInstance().topActivity == aty } }
            AdUtils.getInstance().insertAdFilters.addFilter(filter)
            AdUtils.getInstance().splashAdFilters.addFilter(filter)
        }
    }

    fun removeActivityFilter(typeString: String,aty:FragmentActivity) {
        getFunctionId(typeString) ?: return
        if (UserUtil.isHaveVipToken()) {
            // removeFilter needs the exact instance that was added, hence the map lookup. An
            // activity that was never added returns here.
            val filter = activityFilters.remove(aty) ?: return
            AdUtils.getInstance().insertAdFilters.removeFilter(filter)
            AdUtils.getInstance().splashAdFilters.removeFilter(filter)
        }
    }


}
