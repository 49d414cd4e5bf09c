/*
 * Cloud text-to-speech engine that streams audio from a server through a single SseEngine.
 * initialize starts that engine from config on a coroutine, synthesize queues one SynthTask per
 * request under a fresh UUID, and cancelAll stops the shared SSE session. Voice names come from a
 * fixed list, and model download and readiness are no-ops here.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.DownloadCallback
import com.didi.llb_tts_sdk.InitCallback
import com.didi.llb_tts_sdk.ModelCallback
import com.didi.llb_tts_sdk.SdkPrepareCallback
import com.didi.llb_tts_sdk.model.EnginParams
import com.didi.llb_tts_sdk.model.TtsRequest
import java.util.UUID
import kotlinx.coroutines.launch

class CloudEngine : BaseTtsEngine() {

    val networkEngine = SseEngine(this)

    override fun fetchModelList(cb: ModelCallback) {
        cb.success(SdkConfig.sweetVoiceNames)
    }

    override fun cancelAll() {
        super.cancelAll()
        // Only one SSE session exists, so this flags and cancels whichever request is streaming
        // now.
        networkEngine.sseSession?.let {
            it.cancelled.set(true)
            it.call?.cancel()
        }
    }

    override fun downloadModel(
        model: String,
        callback: DownloadCallback
    ) {

    }

    override fun isModelReady(model: String): Boolean {
        return true
    }

    override fun initialize(cb: InitCallback) {
        super.initialize(cb)
        scope.launch {
            config?.let {
                val params = EnginParams(
                    url = it.url,
                    token = it.token,
                    speaker = it.speaker,
                    connectTimeout = it.connectTimeout,
                    readTimeout = it.readTimeout,
                )
                networkEngine.start(params)
            }
            // Reports code 0 even when config is null; in that case the SSE engine is never
            // started, and a later synthesis emits only its start marker.
            cb.inited(0)
        }
        // Set at once, before the coroutine has started the network engine, so synthesize can
        // accept requests while start is still pending.
        released = false
    }

    override fun prepareEngine(callback: SdkPrepareCallback) {
        if (context != null && config != null) {
            callback.onReady()
        } else {
            callback.onError(ModelLoadError.createEngineLoadFailed().errorCode)
        }
    }

    override fun synthesize(
        request: TtsRequest,
    ): String {
        // An empty id means no task was queued; the same happens for empty text below.
        if (isReleased()) return ""
        val text =  request.text
        if (text.isEmpty()) {
            SynthesisError.emptyTextError()
            return ""
        }
        resetCancelState()
        // The UUID is both the returned id and the task's session id, so listener events match
        // what the caller got back.
        return UUID.randomUUID().toString().apply {
            submitTask(
                this,
                SynthTask(
                    networkEngine,
                    text,
                    this,
                    eventListener,
                    request.language
                ),
            )
        }
    }

    override fun setParam(key: String, value: String) {

    }
}
