/*
 * Mutable settings with defaults. host starts empty, and connectTimeout is an Int while the other
 * times are Long.
 */
package com.fenrano.api

/**
 * 主动探测器的配置：探测的主机与各时间阈值（毫秒）。
 */
class DetectorParams {
    var host: String = ""
    var staleAfterMs = 30_000L
    var recentWindowMs = 3_000L
    var minRecentCount = 3
    var interval = 60_000L
    var pingTimeout = 3_000L
    var connectTimeout = 3_000
}
