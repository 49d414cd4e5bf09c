package com.fenrano.api

/**
 * UNKNOWN is also what detect returns while the detector is off or throws.
 */
enum class NetQuality {
    // 未查询到
    UNKNOWN,
    // 无网络
    OFFLINE,
    // 弱网
    WEAK,
    // 正常
    NORMAL;
}
