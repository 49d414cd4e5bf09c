/*
 * Loads the VIP plans, marks one as checked and publishes them; the screen's selection lives in
 * the isCheck flags of that list. createOrder takes the checked plan and has VipManager make sure
 * the user is logged in. It then creates a backend order with the plan id and payment options and
 * pays with the returned order data at the plan's discount or normal price. After a successful
 * payment it reloads the user's VIP data and then sends BUY_VIP_SUCCESS.
 */
package com.talrator.common.base

import androidx.lifecycle.MutableLiveData
import com.talrator.common.enums.PayType
import com.talrator.common.ext.request
import com.talrator.common.ext.sendEvent
import com.talrator.common.ext.showToast
import com.talrator.common.manager.VipManager
import com.talrator.common.model.VipData
import com.talrator.common.net.apiService
import com.talrator.common.util.UserUtil

/** VIP plans from the backend and their purchase: login, order, payment, then the VIP state again. */
open class BaseVipVM : BaseViewModel() {
    val vipDataList = MutableLiveData<List<VipData>>()

    /** Loads the plans and checks the one named [defaultName] (the first when none is). */
    fun getProduct(defaultName: String, block: (List<VipData>) -> Unit = {}) {
        request { apiService.getVipGoods() }
            .success { data ->
                val list = data ?: emptyList()
                list.forEach { it.isCheck = it.name == defaultName }
                // For example, with plans A and B and defaultName C, neither matches, so A is
                // checked.
                if (list.none { it.isCheck }) list.firstOrNull()?.isCheck = true
                vipDataList.value = list
                block(list)
            }
            .launch()
    }

    /**
     * WeChat orders are always sent with isDiscount set to false.
     */
    fun createWxOrder(autoRenew: Boolean) = createOrder(PayType.WECHAT, autoRenew, false)

    fun createAliOrder(autoRenew: Boolean, isDiscount: Boolean = false) = createOrder(PayType.ALIPAY, autoRenew, isDiscount)

    private fun createOrder(payType: PayType, autoRenew: Boolean, isDiscount: Boolean) {
        // When no plan is checked, as before the plans have loaded, the call ends with a toast
        // before any login.
        val vip = vipDataList.value?.find { it.isCheck } ?: return showToast("请选择会员套餐")
        VipManager.instance.toLogin {
            request {
                apiService.createOrder(
                    hashMapOf(
                        "goodsId" to (vip.id ?: ""),
                        "payType" to payType.name,
                        "autoRenew" to autoRenew.toString(),
                        "isDiscount" to isDiscount.toString()
                    )
                )
            }.success { result ->
                VipManager.instance.pay(payType, result ?: "", if (isDiscount) vip.discountPrice else vip.price) { success, _ ->
                    if (success) {
                        UserUtil.getVipData(this) { sendEvent("BUY_VIP_SUCCESS") }
                    } else {
                        showToast("支付未完成")
                    }
                }
            }.launch()
        }
    }
}
