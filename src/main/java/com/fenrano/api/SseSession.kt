package com.fenrano.api

import com.didi.llb_tts_sdk.model.EnginParams
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The connection state of SseEngine: its client (with the configured timeouts), the live call and
 * the per-request flags.
 */
class SseSession(client: RpcClient, val listener: SseListener, val params: EnginParams) {

    val client: RpcClient = client.newBuilder()
        .setConnectTimeout(params.connectTimeout)
        .setReadTimeout(params.readTimeout)
        .build()

    @Volatile
    var currentId: String? = null
    val cancelled = AtomicBoolean(false)
    @Volatile
    var receivedFirstPacket = false
    @Volatile
    var call: RpcCall? = null
    val doneMarker = "[DONE]"

    /**
     * Returns null when the session was cancelled; a failed connection is a NetworkError.
     */
    fun execute(call: RpcCall, connectTimeout: Long, listener: SseListener): HttpResponse2? {
        if (cancelled.get()) return null
        return try {
            call.execute()
        } catch (e: IOException) {
            if (cancelled.get()) return null
            throw NetworkError.create(ErrorCode.CONNECTION_REFUSED, IOException("connect failed in $connectTimeout ms", e))
        }
    }
}
