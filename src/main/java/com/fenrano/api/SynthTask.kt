/*
 * Runs one synthesis at audio thread priority and reports any failure to the listener as an error
 * code.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.TtsEventListener
import com.didi.llb_tts_sdk.model.Language

class SynthTask(
    private val engine: TtsSynthesizer,
    private val text: String,
    private val sessionId: String,
    private val listener: TtsEventListener?,
    private val language: Language,
) : Runnable {

    override fun run() {
        // 设置高优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO)
        synchronized(this) {
            try {
                // The engine's return code is not checked, so only a thrown exception counts as a
                // failure; audio is delivered through the engine's own sink rather than returned
                // here.
                val textBytes = text.toByteArray(Charsets.UTF_8)
                // Failures arrive as exceptions. An ApiException reaches the listener with its
                // code, any other exception as NETWORK_UNAVAILABLE.
                engine.synthesize(
                    sessionId,
                    textBytes,
                    textBytes.size,
                    language
                )
            } catch (e: Exception) {
                if (e is ApiException) {
                    listener?.onError(sessionId, e.errorCode)
                } else {
                    listener?.onError(sessionId, ErrorCode.NETWORK_UNAVAILABLE.code)
                }
                e.printStackTrace()
            }
        }
    }
}
