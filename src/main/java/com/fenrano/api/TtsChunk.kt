package com.fenrano.api

/**
 * One piece of PCM queued for the player, with the key of its session.
 */
class TtsChunk(val key: String, val data: ByteArray)
