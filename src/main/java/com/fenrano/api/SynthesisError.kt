package com.fenrano.api

import com.didi.llb_tts_sdk.utils.LlabTtsLogger

/**
 * A failed synthesis, from the native engine's result code or a request it cannot take.
 */
class SynthesisError(errorType: ErrorCode, cause: Throwable?) :
    ApiException(errorType.code, errorType, errorType.message, errorType.description, cause, "Synthesis") {

    companion object Factory {
        fun create(errorType: ErrorCode, cause: Throwable? = null): SynthesisError {
            val error = SynthesisError(errorType, cause)
            LlabTtsLogger.log(error)
            return error
        }

        fun emptyTextError(): SynthesisError = create(ErrorCode.EMPTY_TEXT)
    }
}
