/*
 * Singleton that sends non-empty text to a lazily obtained LogSink, and drops it quietly when that
 * logger is unavailable.
 */
package com.didichuxing.bigdata.dp.locsdk.common.log

import android.text.TextUtils
import android.util.Log
import com.didi.sdk.logging.LoggerFactory
import com.fenrano.api.LogSink

object LogHelper {

    /**
     * Built on first access; if LoggerFactory throws, the value stays null, so logging calls are
     * skipped instead of throwing.
     */
    private val mLocSDKLogger by lazy<LogSink?> {
        try {
            LoggerFactory.getLogger("DLS", "NewLoc")
        } catch (t: Throwable) {
            null
        }
    }

    //== 非强转类日志
    fun logBamai(log: String?) {
        if (TextUtils.isEmpty(log)) {
            return
        }
    }

    //== 强转类日志
    fun forceLogBamai(log: String?) {
        if (TextUtils.isEmpty(log)) {
            return
        }
        mLocSDKLogger?.info(log)
    }

    fun writeException(throwable: Throwable) {
        // Sends the full stack trace text through the same forced path.
        forceLogBamai(Log.getStackTraceString(throwable))
    }
}
