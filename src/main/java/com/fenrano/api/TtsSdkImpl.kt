/*
 * Implements the public SDK interface as a process-wide singleton that owns at most one engine.
 * prepare validates the parameters, builds a TTSInitConfig and gets the engine from EngineFactory.
 * initialize, synthesize, the listeners and the playback controls are then forwarded to that
 * engine. Calls made before prepare, or after release clears the engine, mostly do nothing or
 * return empty or false results. release drops the engine so that prepare can run again.
 */
package com.fenrano.api

import android.content.Context
import com.didi.llb_tts_sdk.DownloadCallback
import com.didi.llb_tts_sdk.ITtsSdk
import com.didi.llb_tts_sdk.InitCallback
import com.didi.llb_tts_sdk.ModelCallback
import com.didi.llb_tts_sdk.SdkPrepareCallback
import com.didi.llb_tts_sdk.TTSConstants
import com.didi.llb_tts_sdk.TtsEventListener
import com.didi.llb_tts_sdk.model.TTSInitConfig
import com.didi.llb_tts_sdk.model.TtsRequest
import com.didi.llb_tts_sdk.utils.AssetJsonReader
import com.didi.llb_tts_sdk.utils.LlabTtsLogger
import com.didi.llb_tts_sdk.utils.SdkContextHolder
import org.json.JSONObject

internal class TtsSdkImpl : ITtsSdk {

    companion object {
        val shared by lazy { TtsSdkImpl() }
    }

    private var engine: BaseTtsEngine? = null
    /**
     * A second prepare without a release in between is refused with the PREPARED error code. Any
     * exception while reading parameters or creating the engine becomes the unprepared error code
     * on the callback.
     */
    override fun prepare(context: Context, params: JSONObject, callback: SdkPrepareCallback) {
        try {
            if (this.engine != null) {
                val errorCode = EngineError.factory.create(ErrorCode.PREPARED, null).errorCode
                callback.onError(errorCode)
                return
            }
            SdkContextHolder.init(context)
            // The fallback model name is read from config/resource.json in assets before optString
            // runs, so that read happens even when the parameter is present.
            val modelName = params.optString(
                TTSConstants.TTS_LOCAL_MODEL_NAME,
                AssetJsonReader.readAsString(SdkContextHolder.getContext()!!, "config/resource.json")
            )
            val isAuto = params.optBoolean(TTSConstants.TTS_IS_AUTO_SPEAK, true)
            val ttsMode = params.optInt(TTSConstants.TTS_SYNTH_MODE, TTSConstants.TTS_SYNTH_MODE_LOCAL)
            val tokenName = params.optString(TTSConstants.TTS_TOKEN, SdkConfig.shared.getEnvironment())
            // The default is taken eagerly. An empty voice list throws here, and the catch below
            // reports the failure through the callback.
            val onlineSpeaker = params.optString(TTSConstants.TTS_ONLINE_SPEAKER, SdkConfig.shared.getSweetVoiceNames()[0])
            val connectionTimeout = params.optLong(TTSConstants.TTS_CONNECT_TIMEOUT_MS, TTSConstants.TTS_CONNECT_TIMEOUT_MS_DEFAULT)
            val readTimeout = params.optLong(TTSConstants.TTS_READ_TIMEOUT_MS, TTSConstants.TTS_READ_TIMEOUT_MS_DEFAULT)
            params.optInt(TTSConstants.TTS_SYNTH_SPEED, TTSConstants.TTS_SYNTH_SPEED_DEFAULT)
            params.optInt(TTSConstants.TTS_SYNTH_VOLUME, TTSConstants.TTS_SYNTH_VOLUME_DEFAULT)
            val isBackup = params.optBoolean(TTSConstants.TTS_IS_SYNTH_BACKUP, true)
            LlabTtsLogger.i("prepare modelName: $modelName")
            LlabTtsLogger.i("prepare tts mode: $ttsMode")
            LlabTtsLogger.i("prepare isAuto: $isAuto")
            LlabTtsLogger.i("prepare mode: $ttsMode")
            LlabTtsLogger.i("prepare onlineSpeaker: $onlineSpeaker")
            LlabTtsLogger.i("prepare connectionTimeout: $connectionTimeout")
            LlabTtsLogger.i("prepare readTimeout: $readTimeout")
            LlabTtsLogger.i("prepare isBackup: $isBackup")
            // Modes outside 0 to 2 are rejected with CONFIG_INVALID before any engine is created,
            // so engine stays null and prepare can be retried.
            if (ttsMode < 0 || ttsMode > 2) {
                val e = UnprepareError.factory.create(ErrorCode.CONFIG_INVALID)
                callback.onError(e.errorCode)
                LlabTtsLogger.e("prepare mode: $modelName, error")
                return
            }
            // 0: local only, 1: online only (no local resource), 2: online with local resource
            val config = when (ttsMode) {
                0 -> TTSInitConfig(modelName, isAuto, ttsMode)
                // Online configs resolve the key from the token name and use sdkUrlOne with the
                // given timeouts; mode 1 passes no model name.
                1 -> TTSInitConfig(
                    null, isAuto, ttsMode,
                    SdkConfig.shared.resolveKey(tokenName),
                    onlineSpeaker,
                    SdkConfig.shared.sdkUrlOne,
                    connectionTimeout, readTimeout
                )
                else -> TTSInitConfig(
                    modelName, isAuto, ttsMode,
                    SdkConfig.shared.resolveKey(tokenName),
                    onlineSpeaker,
                    SdkConfig.shared.sdkUrlOne,
                    connectionTimeout, readTimeout
                )
            }
            LlabTtsLogger.init()
            engine = EngineFactory.createEngine(SdkContextHolder.getContext()!!, config)
            this.engine?.prepareEngine(callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onError(UnprepareError.factory.createUnprepared().errorCode)
        }
    }
    override fun initialize(callback: InitCallback) {
        try {
            // An engine already marked initialized answers through inited with the Initialized
            // code instead of starting again. With no engine the call does nothing, and exceptions
            // are only logged, so the callback may never fire.
            if (engine?.initialized == true) {
                val e = EngineError.factory.create(ErrorCode.Initialized, null)
                callback.inited(e.errorCode)
                return
            }
            this.engine?.initialize(callback)
        } catch (e: Exception) {
            LlabTtsLogger.e(e.stackTraceToString())
        }
    }

    override fun cancel(id: String) {
        engine?.let { e ->
            val tasks = synchronized(e.taskLock) { e.taskMap.remove(id) }
            tasks?.forEach { it.cancel(true) }
            e.audioPlayer?.release(id)
            e.eventListener?.onCancel(id)
        }
    }

    /**
     * The context holder and logger are cleared before the engine is released, and setting engine
     * to null lets prepare accept a new configuration.
     */
    override fun release() {
        SdkContextHolder.clear()
        LlabTtsLogger.release()
        LlabTtsLogger.i("release")
        engine?.release()
        engine = null
    }

    override fun setParams(key: String, value: String) {
        engine?.setParam(key, value)
    }

    override fun synthesize(request: TtsRequest): String {
        LlabTtsLogger.i("synthesize text_language: ${request.text}_${request.language}")
        // Returns an empty string when no engine is prepared.
        return engine?.synthesize(request) ?: ""
    }

    override fun stop() {
        engine?.cancelAll()
    }

    /**
     * Listeners set before prepare are lost, because the assignment is skipped while engine is
     * null.
     */
    override fun setEventListener(listener: TtsEventListener) {
        engine?.eventListener = listener
    }

    override fun setPlayStateListener(listener: TtsPlayerStateListener) {
        engine?.playStateListener = listener
    }

    override fun getModelList(callback: ModelCallback) {
        // Without an engine the callback is never invoked; only an error is logged.
        engine ?: run {
            val e = UnprepareError.factory.createUnprepared()
            LlabTtsLogger.e(e.errorMessage + ", error")
            return@getModelList
        }
        engine?.fetchModelList(callback)
    }

    override fun checkModelReady(model: String): Boolean {
        engine ?: run {
            val e = UnprepareError.factory.createUnprepared()
            LlabTtsLogger.e(e.errorMessage + ", error")
            return false
        }
        return engine?.isModelReady(model) ?: false
    }

    override fun downloadModel(model: String, callback: DownloadCallback) {
        // Here a missing engine is only logged and control falls through, where the null-checked
        // call turns the download into a no-op.
        engine ?: run {
            val e = UnprepareError.factory.createUnprepared()
            LlabTtsLogger.e(" " + e.errorMessage + ", error")
        }
        engine?.downloadModel(model, callback)
    }

    override fun pause() {
        // Pause and resume act only on the player, which exists only in auto-speak mode.
        engine?.audioPlayer?.pause()
    }

    override fun resume() {
        engine?.audioPlayer?.resume()
    }

    /**
     * Reads the voice list straight from SdkConfig, so it works even before prepare.
     */
    override fun getNetTTSList(): List<String> {
        return SdkConfig.shared.getSweetVoiceNames()
    }
}
