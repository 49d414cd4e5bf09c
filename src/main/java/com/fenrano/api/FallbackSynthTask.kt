/*
 * Runs one synthesis that tries the network synthesizer first. When that fails with an
 * ApiException, it falls back by language: Chinese text is retried on the local synthesizer,
 * English and Arabic report the network error code, and other languages end silently. Any other
 * exception is wrapped as NETWORK_UNAVAILABLE, and the outer catch sends the code of any
 * ApiException it receives to the listener.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.TtsEventListener
import com.didi.llb_tts_sdk.model.Language

class FallbackSynthTask(
    private val localEngin: TtsSynthesizer,
    private val netEngin: TtsSynthesizer,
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
                val textBytes = text.toByteArray(Charsets.UTF_8)
                try {
                    netEngin.synthesize(sessionId, textBytes, textBytes.size, language)
                } catch (e: Exception) {
                    if (e is ApiException) {
                        // 读取超时 (READ_TIMEOUT) 直接抛出
                        if (e.errorCode == 10107) throw e
                        when (language) {
                            Language.CHINESE -> {
                                synthesizeOnline()
                            }

                            Language.ENGLISH -> {
                                listener?.onError(sessionId, e.errorCode)
                            }

                            Language.ARABIC -> {
                                listener?.onError(sessionId, e.errorCode)
                            }

                            else -> {}
                        }
                    } else {
                        // Wrapped here so the outer catch in run handles it; only an ApiException
                        // reaching that catch is reported to the listener.
                        throw NetworkError.create(ErrorCode.NETWORK_UNAVAILABLE, e)
                    }
                }
            } catch (e: Exception) {
                if (e is ApiException) {
                    listener?.onError(sessionId, e.errorCode)
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Calls the local synthesizer without a language argument and turns a non-zero return into a
     * SynthesisError. The outer catch in run then handles that error.
     */
    fun synthesizeOnline() {
        val textBytes = text.toByteArray(Charsets.UTF_8)
        val code =
            localEngin.synthesize(sessionId, textBytes, textBytes.size)
        if (code != 0) {
            throw SynthesisError.create(TtsEngine.toErrorCode(code))
        }
    }
}
