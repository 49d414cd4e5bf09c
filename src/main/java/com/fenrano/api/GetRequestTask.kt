/*
 * Fetches a URL with GET and the given headers through TtsNetwork.authClient, and returns the
 * status and body text only for 2xx replies. Every other status and every exception ends in null,
 * after the EngineError factory call that matches the status.
 */
package com.fenrano.api

import com.fenrano.api.NetworkHttpClient.HttpResponse

internal class GetRequestTask(
    private val url: String,
    private val headers: Map<String, String>
) {
    suspend fun execute(): HttpResponse? {
        return try {
            val builder = HttpRequest.HttpRequestBuilder()
                .url(url)
                .get()
            headers.entries.forEach { (key, value) ->
                builder.addHeader(key, value)
            }
            val request: HttpRequest = builder.build()
            val response = TtsNetwork.authClient.newCall(request).execute()
            val status = response.getStatus()
            // Only 200–299 reads the body, and use closes the stream after readText.
            if (status in 200..299) {
                val text = response.getEntity().getContent().bufferedReader().use { it.readText() }
                HttpResponse(status, text)
            } else if (status == 404) {
                EngineError.factory.createModelNotFound(url)
                null
            } else if (status in 500..599) {
                EngineError.factory.create(ErrorCode.SERVER_ERROR_500, null)
                null
            } else {
                EngineError.factory.createNetworkUnavailable()
                null
            }
        } catch (e: EngineError) {
            null
        } catch (e: Exception) {
            EngineError.factory.create(ErrorCode.CONNECTION_REFUSED, e)
            null
        }
    }
}
