/*
 * The two payment channels an order can be created with.
 */
package com.talrator.common.enums

enum class PayType { WECHAT, ALIPAY }
