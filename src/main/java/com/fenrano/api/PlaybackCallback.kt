package com.fenrano.api

import com.didi.llb_tts_sdk.model.PlayerState

/**
 * What a Collector reports about playback, by the key (session id) of the audio.
 */
interface PlaybackCallback {
    fun onPlayerStateChanged(newState: PlayerState)

    fun onSpeechStart(key: String)

    fun onSpeechProgress(key: String, playedData: ByteArray, level: Int)

    fun onSpeechPause(key: String)

    fun onSpeechResume(key: String)

    fun onSpeechFinish(key: String)
}
