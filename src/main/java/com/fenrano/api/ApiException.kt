/*
 * Defines an abstract exception that carries a numeric code, an ErrorCode type, a message and its
 * creation time, and turns them into a multi-line text report.
 */
package com.fenrano.api

/**
 * API异常基类
 */
abstract class ApiException(
    // 错误码
    val errorCode: Int,
    // 错误类型
    val errorType: ErrorCode,
    // 错误信息
    val errorMessage: String,
    // 错误来源
    errorSource: String,
    // 原始异常
    cause: Throwable? = null,
    // 处理建议
    suggestion: String = "Unknown",
    // 错误发生时间
    val timestamp: Long = System.currentTimeMillis()
) : Exception(errorMessage, cause) {
    
    // 获取完整的错误报告
    fun buildReport(): String = buildString {
        appendLine("错误码: $errorCode")
        appendLine("错误类型: ${errorType.name}")
        appendLine("错误信息: $errorMessage")
        appendLine("时间戳: $timestamp")
        // The cause section appears only when a cause was passed. Only its first ten stack frames
        // are printed, so a 50-frame trace gives ten "at" lines.
        cause?.let { 
            appendLine("原因: ${it.javaClass.simpleName} - ${it.message}")
            appendLine("堆栈跟踪:")
            it.stackTrace.take(10).forEach { element ->
                appendLine("  at $element")
            }
        }
    }
}
