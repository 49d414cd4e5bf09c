package com.teltavel.weather.tts

import android.content.Context
import com.didi.llb_tts_sdk.TTSSdk
import com.fenrano.api.nav.tts.Priority
import com.fenrano.api.nav.tts.TaskPool
import com.fenrano.api.nav.tts.TtsHelper

/**
 * Speaks texts with the bundled TTS SDK's local model through the navigation SDK's own voice (TtsHelper and
 * VoiceSynthesizerHelper), which holds the one process-wide TTSSdk: the engine prepared here at app start is the one a
 * navigation page finds ready, and after a closing page has released it the next text prepares it again (the helper
 * keeps that text and speaks it once the engine is up). A text the navigation voice has queued, or any text while it
 * speaks a prompt, is left to it, so a prompt is not said twice.
 */
class TTSPlayer private constructor(context: Context) {

    private val appContext = context.applicationContext
    private var tag = -1

    /** Prepares the shared engine; an engine already prepared stays as it is. */
    fun init() = TtsHelper.initEngine(appContext)

    /** Speaks the text once, as an assist voice (above the navigation prompts), cutting off this player's earlier text. */
    fun speakOnce(text: String) {
        val pool = TaskPool.getInstance()
        // The queue first: a prompt taken from it meanwhile is then the current task.
        if (pool.getTasks { it.text == text }.isNotEmpty() || pool.isCurrentNaviTask) return
        if (!TTSSdk.getInstance().checkModelReady(MODEL)) init()
        stop()
        tag = TtsHelper.play(appContext, text, Priority.CUSTOM)
    }

    /** Stops this player's text; the navigation voice goes on. */
    fun stop() = TtsHelper.stop(tag)

    companion object {
        /** The local model VoiceSynthesizerHelper prepares. */
        private const val MODEL = "wrxx"

        @Volatile
        private var instance: TTSPlayer? = null

        @JvmStatic
        fun getInstance(context: Context): TTSPlayer =
            instance ?: synchronized(this) { instance ?: TTSPlayer(context).also { instance = it } }
    }
}
