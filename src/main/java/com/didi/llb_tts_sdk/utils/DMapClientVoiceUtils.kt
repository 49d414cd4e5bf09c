/*
 * Checks whether the SDK is authorised by requesting the URL from SdkConfig and reading a status
 * code from the JSON response.
 */
package com.didi.llb_tts_sdk.utils

import com.didichuxing.foundation.rpc.RpcServiceFactory
import com.fenrano.api.HttpMethod
import com.fenrano.api.HttpRequest
import com.fenrano.api.SdkConfig
import com.fenrano.api.TtsNetwork
import org.json.JSONObject

class DMapClientVoiceUtils {

    private val authUrl = SdkConfig.shared.getSdkUrlTwo()

    private val context = SdkContextHolder.getContext()
    private val rpcServiceFactory = RpcServiceFactory(context?.applicationContext)

    suspend fun authenticate(): Boolean {

        HttpRequest.HttpRequestBuilder().url(getAuthUrl()).method(HttpMethod.GET, null)
        val response = TtsNetwork.request(getAuthUrl())


        if (response != null) {
            val jsonObject = JSONObject(response.body)
            val metadata = jsonObject.getJSONObject("metadata")
            val msgId = metadata.getInt("msgId")
            // Only msgId 10000 counts as success. Any other code or a null response returns false,
            // while a body with no metadata object or msgId makes the JSON calls throw.
            if (msgId == 10000) {
                return true
            }
        }

        return false

    }

    fun getAuthUrl(): String {
        return authUrl
    }
}
