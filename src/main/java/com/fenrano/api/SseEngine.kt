/*
 * Synthesizes speech by posting JSON to a server and reading the reply as a server-sent event
 * stream. start must run first: it stores the parameters and creates the one SseSession that every
 * synthesize call reuses. Each data line is Base64-decoded into PCM and passed to the sink, and a
 * line equal to the session's done marker emits the end marker. Failures are thrown as
 * NetworkError for the calling task to report.
 */
package com.fenrano.api

import android.util.Base64
import com.didi.llb_tts_sdk.model.EnginParams
import com.didi.llb_tts_sdk.model.Language
import com.didi.llb_tts_sdk.model.SpeakBody
import com.didi.llb_tts_sdk.utils.LlabTtsLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class SseEngine(
    private val listener: SpeechEventSink
) : SseListener, TtsSynthesizer {

    private var engineParams: EnginParams? = null
    private var httpClient: RpcClient? = null
    /**
     * Public so that CloudEngine.cancelAll can cancel the in-flight call.
     */
    var sseSession: SseSession? = null
    private val voice = "exptimbre"

    suspend fun start(params: EnginParams): Int {
        engineParams = params
        httpClient = TtsNetwork.authClient
        sseSession = SseSession(httpClient!!, this, params)
        return 0
    }

    override fun synthesize(
        sessionId: String,
        text: ByteArray,
        length: Int,
        language: Language
    ): Int {
        listener.onMarker(sessionId, SdkConfig.startMarker)
        // Without start, the start marker is still sent, but no request is made and no end marker
        // follows.
        engineParams ?: return 0
        LlabTtsLogger.d("network tts start $sessionId")
        // Non-Chinese requests send a blank speaker and the fixed voice; Chinese requests send the
        // configured speaker and a blank voice.
        val isNotChinese = language != Language.CHINESE
        val body = TtsNetwork.converter.toJson(
            SpeakBody(
                sessionId, if (isNotChinese) "" else engineParams!!.speaker, text.decodeToString(),
                if (isNotChinese) voice else ""
            ))

        val reqBody = RequestBodyBuilder.newInstance(TtsNetwork.JSON_MEDIA_TYPE, body)
        val request = HttpRequest.HttpRequestBuilder()
            .post(engineParams!!.url, reqBody)
            .header("Content-Type", "application/json")
            .header("Authorization", engineParams?.token ?: "")
            .build()

        // 建立 SSE 连接
        val session = sseSession ?: return 0
        // The session is shared, so its per-request fields are reset before each call;
        // receivedFirstPacket later decides which timeout code is thrown.
        session.currentId = sessionId
        session.cancelled.set(false)
        session.receivedFirstPacket = false
        val call = session.client.newCall(request)
        session.call = call
        // A null response ends the call with 0, with no error and no end marker.
        val response = session.execute(call, session.params.connectTimeout, this) ?: return 0
        try {
            try {
                // Every failed status maps to SERVER_ERROR_500 and only the message differs: 503
                // gives "HTTP ERROR code 503", and 404 gives "other ERROR code 404".
                if (!response.isSuccessful()) {
                    val status = response.status
                    if (status in 500..599) {
                        throw NetworkError.create(
                            ErrorCode.SERVER_ERROR_500,
                            RuntimeException("HTTP ERROR code ${response.status}")
                        )
                    }
                    throw NetworkError.create(
                        ErrorCode.SERVER_ERROR_500,
                        RuntimeException("other ERROR code ${response.status}")
                    )
                }
                val content = response.entity.content
                    ?: throw NetworkError.create(ErrorCode.SERVER_ERROR_500, IOException("Empty SSE body"))
                onOpen(session.currentId!!)
                // 逐行读取 SSE 事件
                val reader = BufferedReader(InputStreamReader(content, Charsets.UTF_8))
                // Only the end of the stream, a null line, leaves the loop; the done marker emits
                // the end marker and reading goes on.
                while (true) {
                    val line = try {
                        reader.readLine()
                    } catch (e: IOException) {
                        call.cancel()
                        if (!session.receivedFirstPacket) {
                            throw NetworkError.create(
                                ErrorCode.FIRST_READ_TIMEOUT,
                                RuntimeException("first packet timeout")
                            )
                        }
                        throw NetworkError.create(ErrorCode.READ_TIMEOUT, RuntimeException("read timeout"))
                    } ?: break
                    // Any line, even a blank one, counts as the first packet, so a later read
                    // failure becomes READ_TIMEOUT rather than FIRST_READ_TIMEOUT.
                    session.receivedFirstPacket = true
                    if (line.startsWith("data:")) {
                        val data = line.removePrefix("data:").trim()
                        if (session.doneMarker == data) {
                            reportFinished(session.currentId!!)
                            continue
                        }
                        onAudioChunk(session.currentId!!, "", sessionId, data)
                    }
                }
            } finally {
                response.close()
            }
        } catch (e: ApiException) {
            throw e
        } catch (e: Exception) {
            LlabTtsLogger.e("OkHttpSse connect error: ${e.message}")
            throw NetworkError.create(ErrorCode.NETWORK_UNAVAILABLE, IOException("sse connect failed", e))
        }
        return 0
    }

    override fun setSpeed(speed: Int) {
    }

    override fun setVolume(volume: Int) {

    }

    override fun onOpen(sessionId: String) {
        LlabTtsLogger.i("onOpen  $sessionId")
    }

    override fun reportFinished(sessionId: String) {
        // 发送停止标识
        listener.onMarker(sessionId, SdkConfig.endNetMarker)
    }

    override fun onAudioChunk(sessionId: String, event: String?, requestId: String?, data: String) {
        try {
            // A chunk that fails to decode is logged and dropped, the stream keeps reading, and no
            // error reaches the listener.
            val pcmData = Base64.decode(data, Base64.NO_WRAP)
            listener.onAudio(sessionId, pcmData)
        } catch (e: Exception) {
            e.printStackTrace()
            ModelLoadError.create(ErrorCode.SYNTHESIS_BASE64_ERROR, null)
        }
    }
}
