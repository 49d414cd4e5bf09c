package com.fenrano.api

/**
 * Events of one server-sent-event synthesis stream.
 */
interface SseListener {
    fun onOpen(sessionId: String)

    fun reportFinished(sessionId: String)

    fun onAudioChunk(sessionId: String, event: String?, requestId: String?, data: String)
}
