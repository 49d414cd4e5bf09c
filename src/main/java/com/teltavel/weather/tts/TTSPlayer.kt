package com.teltavel.weather.tts

import android.content.Context
import com.didi.llb_tts_sdk.InitCallback
import com.didi.llb_tts_sdk.SdkPrepareCallback
import com.didi.llb_tts_sdk.TTSConstants
import com.didi.llb_tts_sdk.TTSSdk
import com.didi.llb_tts_sdk.model.TtsRequest
import org.json.JSONObject

/**
 * Speaks texts through the bundled TTS SDK with its local model. The SDK gets ready
 * asynchronously (prepare, then initialize); a text asked for before that is kept, the latest one
 * only, and spoken once it is ready.
 */
class TTSPlayer private constructor(context: Context) {

    private val appContext = context.applicationContext

    @Volatile
    private var ready = false
    private var started = false
    private var pendingText: String? = null

    /** Prepares the SDK once; later calls do nothing. */
    @Synchronized
    fun init() {
        if (started) return
        started = true
        val sdk = TTSSdk.getInstance()
        val config = JSONObject()
            .put(TTSConstants.TTS_LOCAL_MODEL_NAME, "wrxx")
            .put(TTSConstants.TTS_IS_AUTO_SPEAK, true)
            .put(TTSConstants.TTS_SYNTH_MODE, TTSConstants.TTS_SYNTH_MODE_LOCAL)
        sdk.prepare(appContext, config, object : SdkPrepareCallback {
            override fun onReady() {
                sdk.initialize(object : InitCallback {
                    override fun inited(code: Int) {
                        val text = synchronized(this@TTSPlayer) {
                            ready = true
                            pendingText.also { pendingText = null }
                        }
                        text?.let { speakOnce(it) }
                    }
                })
            }

            override fun onDownloading(percent: Int) {}

            override fun onError(code: Int) {
                synchronized(this@TTSPlayer) { started = false }
            }
        })
    }

    /** Speaks the text once, cutting off whatever is being spoken. */
    fun speakOnce(text: String) {
        synchronized(this) {
            if (!ready) {
                pendingText = text
                return
            }
        }
        TTSSdk.getInstance().stop()
        TTSSdk.getInstance().synthesize(TtsRequest(text))
    }

    /** Stops speaking and drops a text still waiting for the SDK. */
    fun stop() {
        synchronized(this) { pendingText = null }
        if (ready) TTSSdk.getInstance().stop()
    }

    companion object {
        @Volatile
        private var instance: TTSPlayer? = null

        @JvmStatic
        fun getInstance(context: Context): TTSPlayer =
            instance ?: synchronized(this) { instance ?: TTSPlayer(context).also { instance = it } }
    }
}
