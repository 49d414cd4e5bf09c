package com.talrator.common.net

/** The envelope every answer of the own backend comes in; code 200 is success. */
data class BaseBean<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
) {
    fun isSuccess() = code == 200
}
