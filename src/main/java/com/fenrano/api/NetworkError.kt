package com.fenrano.api

import com.didi.llb_tts_sdk.utils.LlabTtsLogger

/**
 * A failed cloud synthesis request: connection, HTTP status or stream read.
 */
class NetworkError(errorType: ErrorCode, cause: Throwable?) :
    ApiException(errorType.code, errorType, errorType.message, errorType.description, cause, "Network") {

    companion object Factory {
        fun create(errorType: ErrorCode, cause: Throwable?): NetworkError {
            val error = NetworkError(errorType, cause)
            LlabTtsLogger.log(error)
            return error
        }
    }
}
