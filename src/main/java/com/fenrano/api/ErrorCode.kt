/*
 * Lists the TTS SDK's error codes, each with a numeric code, an English message, a Chinese
 * description and a log Level. The codes group by kind: 0 is success, 100xx covers engine, model
 * and SDK-state conditions, 101xx covers network and server failures, and 19999 catches the rest.
 * codeMap indexes every entry by its code, so a raw integer can be turned back into its entry.
 */
package com.fenrano.api

/**
 * TTS SDK error codes. The level decides how LlabTtsLogger logs an error: below ERROR as info.
 */
enum class ErrorCode(val code: Int, val message: String, val description: String, val level: Level) {
    SYNTHESIZER_SUCCESS(0, "success", "合成成功", Level.INFO),
    ENGINE_BUSY(10001, "engine busy", "引擎忙", Level.WARN),
    ENGINE_UNINITIALIZED(10002, "engine uninitialized", "引擎未初始化", Level.ERROR),
    ENGINE_OUT_OF_MEMORY(10003, "engine out of memory", "引擎内存不足", Level.ERROR),
    ENGINE_PARAM_ERROR(10004, "engine param error", "引擎参数错误", Level.ERROR),
    ENGINE_RUNTIME_ERROR(10005, "engine runtime error", "引擎运行错误", Level.ERROR),
    ENGINE_IS_INITIALIZING(10009, "engine is initializing", "引擎初始化中", Level.WARN),
    SYNTHESIZER_ERROR_MD5(10010, "model md5 error", "模型校验失败", Level.ERROR),
    ENGINE_INTERNAL_ERROR_CODE(10011, "engine internal error", "引擎内部错误", Level.ERROR),
    ENGINE_LOAD_FAILED(10012, "engine load failed", "引擎加载失败", Level.ERROR),
    MODEL_NOT_FOUND(10013, "model not found", "模型不存在", Level.ERROR),
    DOWNLOAD_FAILED(10014, "download failed", "模型下载失败", Level.ERROR),
    PREPARED(10020, "already prepared", "已准备", Level.INFO),
    Initialized(10021, "already initialized", "已初始化", Level.INFO),
    CONFIG_INVALID(10022, "config invalid", "配置无效", Level.ERROR),
    RESOURCE_RELEASED(10023, "resource released", "资源已释放", Level.WARN),
    UNPREPARED(10024, "sdk not prepared", "SDK未准备", Level.ERROR),
    EMPTY_TEXT(10030, "empty text", "文本为空", Level.WARN),
    NETWORK_UNAVAILABLE(10101, "network unavailable", "网络不可用", Level.ERROR),
    CONNECTION_REFUSED(10102, "connection refused", "连接失败", Level.ERROR),
    SERVER_ERROR_500(10105, "server error", "服务端错误", Level.ERROR),
    FIRST_READ_TIMEOUT(10106, "first packet timeout", "首包超时", Level.ERROR),
    READ_TIMEOUT(10107, "read timeout", "读取超时", Level.ERROR),
    SYNTHESIS_BASE64_ERROR(10108, "base64 decode error", "音频解码失败", Level.WARN),
    UNKNOWN_ERROR(19999, "unknown error", "未知错误", Level.ERROR);

    /**
     * The values rise with severity, from INFO 0 to ERROR 2, so comparing numbers tells whether a
     * code reaches ERROR.
     */
    enum class Level(val value: Int) { INFO(0), WARN(1), ERROR(2) }

    companion object {
        /**
         * The map is built once, when the companion loads. Every code is distinct, so associateBy
         * drops no entry, and looking up an unlisted code such as 10008 returns null.
         */
        val codeMap: Map<Int, ErrorCode> = values().associateBy { it.code }
    }
}
