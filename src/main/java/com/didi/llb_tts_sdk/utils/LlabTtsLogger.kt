package com.didi.llb_tts_sdk.utils

import android.util.Log
import com.didi.sdk.logging.LoggerFactory
import com.fenrano.api.ApiException

/**
 * LLAB TTS Logger工具类
 *
 * 提供统一的日志输出，支持调试模式开关
 * 同时输出到SDK日志系统
 */
object LlabTtsLogger {
    private val logger = LoggerFactory.getLogger("llab_tts")
    
    private const val DEFAULT_TAG = "LlabTTSLogger"
    
    /**
     * 初始化logger，设置调试模式
     */
    fun init(){
        // Each init turns Logcat output back on and clears the released flag, overriding any
        // earlier setting.
        released = false
        enableDebug = true
        i("Logger initialized")
    }
    
    /**
     * 是否启用调试模式
     */
    @Volatile
    var enableDebug = true

    private var released = false
        private set
    /**
     * 释放资源时调用
     */
    fun release() {
        released = true
    }

    /**
     * 输出信息日志
     *
     * @param msg 日志消息
     */
    fun i(msg: String) {
        i(DEFAULT_TAG, msg)
    }
    
    /**
     * 输出信息日志
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    fun i(tag: String, msg: String) {
        // enableDebug gates only Logcat; the SDK logger receives every message either way.
        if (enableDebug) {
            Log.i(tag, msg)
        }
        logger.info("$tag $msg")
    }
    
    /**
     * 输出调试日志
     *
     * @param msg 日志消息
     */
    fun d(msg: String) {
        d(DEFAULT_TAG,msg)
    }

    /**
     * 输出调试日志
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    fun d(tag: String, msg: String) {
        // Debug messages skip Logcat entirely and go only to the SDK logger.
        logger.debug("$tag $msg")
    }

    /**
     * 输出错误日志
     *
     * @param msg 日志消息
     */
    fun e(msg: String) {
        e(DEFAULT_TAG,msg)
    }
    
    /**
     * 输出错误日志
     *
     * @param tag 日志标签
     * @param msg 日志消息
     * @param tr 异常信息（可选）
     */
    fun e(tag: String, msg: String, tr: Throwable? = null) {
        if (enableDebug) {
            Log.e(tag, msg, tr)
        }
        // The throwable reaches Logcat only; the SDK logger records tag and message alone.
        logger.error("$tag $msg")
    }

    /**
     * 输出API异常日志
     *
     * @param e API异常
     */
    fun log(e: ApiException) {
        // Levels below 2 are logged as info, 2 and above as errors.
        if (e.errorType.level.value < 2) {
            i(e.buildReport())
        } else {
            e(e.buildReport())
        }
    }
}
