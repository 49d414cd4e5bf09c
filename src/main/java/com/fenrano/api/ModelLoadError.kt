/*
 * Builds model-loading ApiException instances. create copies the ErrorCode fields, fixes the
 * suggestion to ModelLoad, and logs the error before returning it, without printing the cause.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.utils.LlabTtsLogger

class ModelLoadError(
    errorCode: Int,
    errorType: ErrorCode,
    message: String,
        description: String,
    cause: Throwable?,
    suggestion: String) :
    ApiException(errorCode,errorType, message, description, cause, suggestion) {

    companion object Factory {
        // 主要错误
        fun create(errorType: ErrorCode, cause: Throwable?): ModelLoadError {
            val error = ModelLoadError(
                errorType.code,
                errorType = errorType,
                message = errorType.message,
                description = errorType.description,
                cause = cause,
                suggestion = "ModelLoad"
            )
            LlabTtsLogger.log(error)
            return error
        }

        // TTS引擎加载失败
        fun createEngineLoadFailed(
            cause: Throwable? = null
        ): ModelLoadError {
            // This is a shortcut for ENGINE_LOAD_FAILED, and the cause defaults to null.
            return Factory.create(ErrorCode.ENGINE_LOAD_FAILED, cause)
        }
    }
}
