package com.talrator.map

/**
 * 应用内事件key集合
 */
object AppEventKey {
    /** 更新常用地址 */
    const val UPDATE_COMMON_ADR = "update_common_adr"

}
