package com.fenrano.api

/**
 * Receives synthesized audio by session. Markers (SdkConfig) and PCM share one path, onAudioData.
 */
interface SpeechEventSink {
    fun onAudioData(sessionId: String, audioData: ByteArray): Int

    fun onMarker(sessionId: String, marker: ByteArray) {
        onAudioData(sessionId, marker)
    }

    fun onAudio(sessionId: String, pcm: ByteArray) {
        onAudioData(sessionId, pcm)
    }
}
