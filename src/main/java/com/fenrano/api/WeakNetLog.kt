package com.fenrano.api

import android.os.SystemClock

/*
 * 弱网检测器的日志工具
 */

//日志TAG
const val tag = "WeakNet"

fun uptimeMillis(): Long {
    // SystemClock.uptimeMillis stops during deep sleep, so spans across sleep read shorter than
    // wall time.
    return readUptimeMillis()
}

fun printInfo(message: String?) {
    NetLog.i(tag, message)
}

fun printError(message: String?, t: Throwable?) {
    NetLog.e(tag, message, t)
}


private fun readUptimeMillis(): Long {
    return SystemClock.uptimeMillis()
}
