/*
 * Logging and clock helpers: messages go to NetLog under the WeakNet tag, times come from
 * SystemClock.uptimeMillis, and WeakNetLog wraps the same functions.
 */
package com.fenrano.api

import android.os.SystemClock

/*
 * 弱网检测器的日志工具
 */

//日志TAG
const val tag = "WeakNet"

fun uptimeMillis(): Long {
    return readUptimeMillis()
}

fun printInfo(message: String?) {
    NetLog.i(tag, message ?: "")
}

/**
 * Null messages are logged as empty strings.
 */
fun printError(message: String?, t: Throwable?) {
    if (t == null) NetLog.e(tag, message ?: "") else NetLog.e(tag, message ?: "", t)
}


private fun readUptimeMillis(): Long {
    return SystemClock.uptimeMillis()
}

object WeakNetLog {
    fun uptimeMillis() = readUptimeMillis()

    fun logInfo(message: String?) = printInfo(message)

    /**
     * Warnings are logged at info level.
     */
    fun logWarn(message: String?) = printInfo(message)

    fun logError(message: String?, t: Throwable? = null) = printError(message, t)
}
