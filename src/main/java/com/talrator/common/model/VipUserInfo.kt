/*
 * Holds a user's VIP membership period, renewal flag and token counts; every field has a default,
 * so an instance can be built without arguments.
 */
package com.talrator.common.model

data class VipUserInfo(
    val autoRenew: Int = 0,
    val endTime: String? = "",
    val isVip: Boolean = false,
    val startTime: String? = "",
    val userConsumeToken: Int = 0,
    val userToken: Int = 0,
    val vipGoodsName: String? = "",
    val userBuyTokenGoodsName: String? = "",
    val vipId: String? = "",
    val freeAdverTypes: String? = ""
)
