/*
 * Initializes the shared native TTS API from the four model file paths in EnginParams, registers
 * the engine's callback with it and returns the native init result code.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.model.EnginParams
import com.didi.llb_tts_sdk.utils.LlabTtsLogger

/**
 * Initializes the TTS engine.
 *
 * @property engine TTS engine to initialize
 * @property modelParams model parameters
 */
class EngineInitCoroutine(
        private val engine: TtsEngine,
        private val modelParams: EnginParams
) {

    fun run(): Int {
        // The flag is cleared first, so synthesize accepts calls again after a re-initialization.
        engine.released = false
        val frontModel = modelParams.frontModelFile
        val backModel = modelParams.backModelFile
        val config = modelParams.configFile
        val wavGen = modelParams.vocoderFile
        val callback = engine.callback

        LlabTtsLogger.d("LlabTtsEngine modelFile: $frontModel, $backModel, $config, $wavGen")
        var engineInitRes = TtsEngine.ttsApi.init(frontModel, backModel, config, wavGen)
        // The callback is registered whatever code init returned.
        TtsEngine.ttsApi.setCallback(callback)
        return engineInitRes
    }
}
