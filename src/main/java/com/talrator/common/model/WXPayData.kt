package com.talrator.common.model

import com.google.gson.annotations.SerializedName

/** WeChat Pay parameters of an order. */
data class WXPayData(
    val appid: String? = null,
    val partnerid: String? = null,
    val prepayid: String? = null,
    @SerializedName("package") val package1: String? = null,
    val noncestr: String? = null,
    val timestamp: String? = null,
    val sign: String? = null
)
