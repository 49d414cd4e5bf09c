package com.fenrano.api

import com.didi.sdk.logging.LoggerFactory
import kotlin.jvm.JvmStatic

object NetLog {

    /**
     * Every level writes to this one logger; a tag only becomes part of the message text.
     */
    private val logger = LoggerFactory.getLogger("Teemo", "Carrot_Log")

    /**
     * d 级日志
     *
     * @param content 日志内容
     */
    @JvmStatic
    fun d(content: String) {
        logger.debug(" $content")
    }

    /**
     * d 级日志
     *
     * @param tag     日志 tag
     * @param content 日志内容
     */
    @JvmStatic
    fun d(tag: String, content: String) {
        // Tag and content are separated by two spaces.
        logger.debug("$tag  $content")
    }

    /**
     * i 级日志
     *
     * @param tag     日志 tag
     * @param content 日志内容
     */
    @JvmStatic
    fun i(tag: String, content: String) {
        logger.info("$tag  $content")
    }

    /**
     * i 级日志
     *
     * @param content 日志内容
     */
    @JvmStatic
    fun i(content: String) {
        logger.info(" $content")
    }

    /**
     * e 级日志
     *
     * @param tag     日志 tag
     * @param content 日志内容
     */
    @JvmStatic
    fun e(tag: String, content: String) {
        logger.error("$tag  $content")
    }

    /**
     * e 级日志
     *
     * @param content 日志内容
     * @param th      日志异常
     */
    @JvmStatic
    fun e(content: String, th: Throwable) {
        // Passes the throwable through so the logger records it with the message.
        logger.errorWithThrowable(content, th)
    }

    /**
     * e 级日志
     *
     * @param tag     日志 tag
     * @param content 日志内容
     * @param th      日志异常
     */
    @JvmStatic
    fun e(tag: String, content: String, th: Throwable) {
        logger.errorWithThrowable("$tag  $content", th)
    }

}
