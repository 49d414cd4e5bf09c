package com.fenrano.api

import com.didi.llb_tts_sdk.model.PlayerState

/**
 * Told each time the TTS player changes state.
 */
interface PlayStateListener2 {
    fun onPlayerStateChanged(state: PlayerState)
}
