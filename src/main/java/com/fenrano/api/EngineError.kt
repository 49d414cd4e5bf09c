/*
 * Builds engine-side ApiException instances from an ErrorCode. Every factory method ends in
 * create, which copies the code, message and description from the ErrorCode and leaves the
 * suggestion empty. It then prints any cause's stack trace, logs the error and returns it.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.utils.LlabTtsLogger

class EngineError(
    errorCode: Int,
    errorType: ErrorCode,
    message: String,
        description: String,
    cause: Throwable?,
    suggestion: String) :
    ApiException(errorCode,errorType, message, description, cause, suggestion) {

    companion object Factory {
        val factory get() = this

        // 主要错误
        fun create(errorType: ErrorCode, cause: Throwable?): EngineError {
            val error = EngineError(
                    errorType.code,
                    errorType = errorType,
                    message = errorType.message,
                    description = errorType.description,
                    cause = cause,
                    suggestion = ""
            )
            // The stack trace is printed only when a cause was supplied.
            cause?.printStackTrace()
            LlabTtsLogger.log(error)
            return error
        }

        // 从错误码映射创建错误
        fun createFromCode(
            errorCode: Int,
            cause: Throwable? = null
        ): EngineError {
            // A code missing from codeMap falls back to UNKNOWN_ERROR instead of failing, so any
            // integer still yields an error.
            val errorType = ErrorCode.codeMap[errorCode] ?: ErrorCode.UNKNOWN_ERROR
            return Factory.create(errorType, cause)
        }

        // 模型未找到错误
        fun createModelNotFound(
            modelId: String,
            cause: Throwable? = null
        ): EngineError {
            return Factory.create(ErrorCode.MODEL_NOT_FOUND, cause)
        }

        // 网络错误
        fun createNetworkUnavailable(
            cause: Throwable? = null
        ): EngineError {
            return Factory.create(ErrorCode.NETWORK_UNAVAILABLE, cause)
        }
    }
}
