/*
 * httpRtt stays -1 until updateRtt runs. httpRtt and transFlag change only through the update
 * methods, while timestamp is publicly writable.
 */
package com.fenrano.api

/**
 * 一次请求的测速记录：开始时间、RTT 及是否为传输 RTT。
 */
class CallRecord(val id: String, val startTime: Long) {
    var httpRtt = -1
        private set
    var timestamp = 0L
    var transFlag = false
        private set

    fun updateRtt(rtt: Int) {
        httpRtt = rtt
    }

    fun updateTransFlag(flag: Boolean) {
        transFlag = flag
    }
}
