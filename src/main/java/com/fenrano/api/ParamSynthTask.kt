/*
 * Runs one synthesis described by SynthParams on the given engine, applying speed and volume
 * first, and reports the code of any ApiException to the listener.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.TtsEventListener
import com.didi.llb_tts_sdk.model.SynthParams

class ParamSynthTask(
    private val engine: TtsSynthesizer,
    private val params: SynthParams,
    private val listener: TtsEventListener?
) : Runnable {

    override fun run() {
        // 设置高优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO)
        synchronized(this) {
            try {
                // 1. 配置引擎参数
                if (params.speed != 0) {
                    engine.setSpeed(params.speed)
                }
                if (params.volume != 0) {
                    engine.setVolume(params.volume)
                }

                // 2. 执行合成
                val textBytes = params.text.toByteArray(Charsets.UTF_8)
                val code = engine.synthesize(params.sessionId, textBytes, textBytes.size)
                // A non-zero engine code becomes a SynthesisError, which is caught just below and
                // sent to the listener.
                if (code != 0) {
                    throw SynthesisError.create(TtsEngine.toErrorCode(code))
                }
            } catch (e: Exception) {
                if (e is ApiException) {
                    listener?.onError(params.sessionId, e.errorCode)
                }
                e.printStackTrace()
            }
        }
    }
}
