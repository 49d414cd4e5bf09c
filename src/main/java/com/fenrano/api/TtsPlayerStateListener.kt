package com.fenrano.api

import com.didi.llb_tts_sdk.model.PlayerState

/**
 * Told each time the TTS player changes state.
 */
interface TtsPlayerStateListener {
    fun onPlayerStateChanged(state: PlayerState)

    /** Told that playing pauses while the route line is redrawn, and resumes after; nothing by default. */
    fun pause() {}

    fun resume() {}
}
