package com.didi.llb_tts_sdk

/**
 * Outcome of ITtsSdk.prepare: ready, model download progress in percent, or an error code.
 */
interface SdkPrepareCallback {
    fun onReady()

    fun onDownloading(percent: Int)

    fun onError(code: Int)
}
