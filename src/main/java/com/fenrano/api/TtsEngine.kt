/*
 * Wraps a process-wide native TTS API. The companion holds the single LLabTTSApi and the last
 * applied speed and volume, so every instance shares them. Constructing an instance loads the
 * native library, and EngineInitCoroutine then initializes ttsApi and registers this instance's
 * callback. synthesize forwards input bytes to the native play call while not released. Audio
 * comes back through callback.onData to the listener.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.jni.LLabTTSApi
import com.didi.llb_tts_sdk.jni.LLabTTSCallback
import com.didi.llb_tts_sdk.jni.SWIGTYPE_p_unsigned_char
import com.didi.llb_tts_sdk.jni.ng_charArray
import com.didi.llb_tts_sdk.model.Language
import com.didi.llb_tts_sdk.utils.LlabTtsLogger

/**
 * 底层TTS引擎封装类
 */
class TtsEngine(
        val listener: SpeechEventSink //用于回调音频数据
) : TtsSynthesizer {

    companion object {
        var ttsApi: LLabTTSApi = LLabTTSApi()
        var speed = 110
        var volume = 150

        /**
         * Maps native result codes to ErrorCode. For example, 9 gives ENGINE_IS_INITIALIZING,
         * while an unlisted code such as 6 or -1 gives ENGINE_INTERNAL_ERROR_CODE.
         */
        fun toErrorCode(code: Int): ErrorCode {
            return when (code) {

                // engine基本错误码
                0 -> ErrorCode.SYNTHESIZER_SUCCESS
                1 -> ErrorCode.ENGINE_BUSY
                2 -> ErrorCode.ENGINE_UNINITIALIZED
                3 -> ErrorCode.ENGINE_OUT_OF_MEMORY
                4 -> ErrorCode.ENGINE_PARAM_ERROR
                5 -> ErrorCode.ENGINE_RUNTIME_ERROR
                9 -> ErrorCode.ENGINE_IS_INITIALIZING

                //synthesizer基本错误码
                10 -> ErrorCode.SYNTHESIZER_ERROR_MD5

                // default
                else -> {
                    ErrorCode.ENGINE_INTERNAL_ERROR_CODE
                }
            }
        }
    }

    /**
     * The flag is volatile so that a change made on one thread is seen by synthesize on another.
     */
    @Volatile
    var released: Boolean = false

    init {
        try {
            // A load failure is caught and logged, so the constructor does not throw because of
            // it.
            System.loadLibrary("llab_tts_sdk")
            LlabTtsLogger.d("loadLibrary success")
        } catch (e: Throwable) {
            e.printStackTrace()
            LlabTtsLogger.d(
                    "loadLibrary fail /n ${e}"
            )
        }
    }

    fun getVersion(): String {
        return ttsApi.version
    }

    override fun setSpeed(speed: Int) {
        // The native call is skipped when the value equals the cached one, which starts at 110 and
        // is shared by all instances.
        if (speed != Companion.speed) {
            Companion.speed = speed
            ttsApi.setSpeed(speed)
        }
    }

    override fun setVolume(volume: Int) {
        if (volume != Companion.volume) {
            Companion.volume = volume
            ttsApi.setVolume(volume)
        }
    }

    override fun synthesize(sessionId: String, data: ByteArray, length: Int, language: Language): Int {
        // Locking on the instance serializes play calls, and -1 tells the caller the engine is
        // released.
        synchronized(this) {
            if (!released) {
                return ttsApi.play(sessionId, data, length)
            } else {
                LlabTtsLogger.i("engin released")
            }
            return -1
        }
    }

    val callback: LLabTTSCallback = object : LLabTTSCallback() {
        override fun onData(tag: String?, data: SWIGTYPE_p_unsigned_char?, len: Int) {
            try {
                val ngCharArray = ng_charArray.frompointer(data)
                val byteArray = ByteArray(len)
                // Copies len native items one by one, keeping only the low 8 bits, so an item of
                // 200 becomes byte -56. For len 0 an empty array is still delivered.
                if (len > 0) {
                    for (i in 0 until len) {
                        byteArray[i] = (ngCharArray.getitem(i).toInt() and 0xff).toShort().toByte()
                    }
                }
                listener.onAudioData(tag ?: "", byteArray)
            } catch (e: Exception) {
                // 忽略回调中的异常
            }

        }

        override fun onLog(type: String?, message: String?) {
            type ?: return
            message ?: return
            try {
                if (type.contains("-D")) {
                    LlabTtsLogger.d(type + ", " + message)
                } else if (type.contains("-I")) {
                    LlabTtsLogger.d(type + ", " + message)
                } else {
                    LlabTtsLogger.e(type + ", " + message)
                }
            } catch (e: Exception) {
                // 忽略回调中的异常
            }
        }

        override fun onOmega(key: String?, params: String?) {
            try {
                LlabTtsLogger.i("123" + key + ", " + params)
            } catch (e: Exception) {
                // 忽略回调中的异常
            }
        }
    }
}
