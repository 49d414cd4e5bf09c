package com.talrator.common.model

/** A VIP plan; isCheck marks the one chosen on the VIP page. */
data class VipData(
    val id: String? = null,
    val name: String? = null,
    val price: Double = 0.0,
    val discountPrice: Double = 0.0,
    val originalPrice: String? = null,
    var isCheck: Boolean = false
)
