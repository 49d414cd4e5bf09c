package com.obnerel.cotto.biz.entity

/**
 * Juhe response envelope: error_code 0 means success, and result then holds the payload.
 */
data class BaseJHModel<T>(
    val reason: String?,
    val result: T?,
    val error_code: Int
)
