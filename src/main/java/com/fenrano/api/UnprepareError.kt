/*
 * Builds exceptions that carry an ErrorCode's code, message and description with the tag
 * "prepare". create logs each error through LlabTtsLogger before returning it, while the
 * constructor on its own logs nothing.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.utils.LlabTtsLogger

/**
 * A call that needs a prepared, unreleased engine.
 */
class UnprepareError(errorType: ErrorCode, cause: Throwable?) :
    ApiException(errorType.code, errorType, errorType.message, errorType.description, cause, "prepare") {

    companion object Factory {
        val factory get() = this

        fun create(errorType: ErrorCode): UnprepareError {
            val error = UnprepareError(errorType, null)
            LlabTtsLogger.log(error)
            return error
        }

        fun createUnprepared(): UnprepareError = create(ErrorCode.UNPREPARED)
    }
}
