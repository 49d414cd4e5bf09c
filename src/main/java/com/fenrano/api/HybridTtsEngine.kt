package com.fenrano.api

import com.didi.llb_tts_sdk.InitCallback
import com.didi.llb_tts_sdk.TTSConstants
import com.didi.llb_tts_sdk.model.EnginParams
import com.didi.llb_tts_sdk.model.TtsRequest
import kotlinx.coroutines.launch

/**
 * The engine of the local (0) and mixed (2) modes. Mixed mode asks the cloud first and falls back
 * to the local model for Chinese (FallbackSynthTask); local mode only uses the device.
 */
class HybridTtsEngine : LocalTtsEngine() {

    val networkEngine = SseEngine(this)

    private val isMixed: Boolean
        get() = config?.mode == TTSConstants.TTS_SYNTH_MODE_MIX

    override fun initialize(callback: InitCallback) {
        super.initialize(callback)
        val config = config ?: return
        if (isMixed) {
            scope.launch {
                networkEngine.start(
                    EnginParams(
                        url = config.url,
                        token = config.token,
                        speaker = config.speaker,
                        connectTimeout = config.connectTimeout,
                        readTimeout = config.readTimeout,
                    )
                )
            }
        }
    }

    override fun createTask(sessionId: String, request: TtsRequest): Runnable =
        if (isMixed) {
            FallbackSynthTask(localEngine, networkEngine, request.text, sessionId, eventListener, request.language)
        } else {
            super.createTask(sessionId, request)
        }

    override fun cancelAll() {
        super.cancelAll()
        networkEngine.sseSession?.let {
            it.cancelled.set(true)
            it.call?.cancel()
        }
    }
}
