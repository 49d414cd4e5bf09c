/*
 * Sends the payload as a body typed TtsNetwork.JSON_MEDIA_TYPE, with the given headers, through
 * TtsNetwork.authClient, and returns the status and body text for 2xx replies. Any other status
 * becomes a thrown EngineError that the same method catches. Callers therefore only ever see null,
 * and the reason goes to LlabTtsLogger.
 */
package com.fenrano.api

import com.didi.llb_tts_sdk.utils.LlabTtsLogger
import com.fenrano.api.NetworkHttpClient.HttpResponse

import java.net.UnknownHostException

internal class PostJsonTask(
    private val payload: String,
    private val url: String,
    private val headers: Map<String, String>
) {
    suspend fun execute(): HttpResponse? {
        return try {
            val body = RequestBodyBuilder.create(TtsNetwork.JSON_MEDIA_TYPE, payload)
            val builder = HttpRequest.HttpRequestBuilder().url(url)
            headers.entries.forEach { (key, value) ->
                builder.addHeader(key, value)
            }
            val request = builder.body(body).build()
            val response = TtsNetwork.authClient.newCall(request).execute()
            val status = response.getStatus()
            // 404 maps to a model-not-found error for this url and 500–599 to SERVER_ERROR_500.
            // Anything else, such as 301 or 403, maps to DOWNLOAD_FAILED.
            when (status) {
                in 200..299 -> {
                    val text = response.getEntity().getContent().bufferedReader().readText()
                    HttpResponse(status, text)
                }
                404 -> throw EngineError.factory.createModelNotFound(url)
                in 500..599 -> throw EngineError.factory.create(ErrorCode.SERVER_ERROR_500, null)
                else -> throw EngineError.factory.create(ErrorCode.DOWNLOAD_FAILED, null)
            }
        } catch (e: EngineError) {
            LlabTtsLogger.e("postJson model error: ${e.errorCode} ${e.message}")
            null
        } catch (e: UnknownHostException) {
            LlabTtsLogger.e("postJson dns fail: ${e.message}")
            null
        } catch (e: Exception) {
            LlabTtsLogger.e("postJson error: ${e.message}")
            null
        }
    }
}
