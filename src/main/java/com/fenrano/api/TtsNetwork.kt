/*
 * Holds the TTS SDK's shared HTTP clients and a coroutine helper for GET requests. Both clients
 * are built lazily from one RpcServiceFactory created with the host's application context. The
 * authenticated client adds an AuthRpcInterceptor.
 */
package com.fenrano.api

import android.content.Context
import com.didi.llb_tts_sdk.utils.SdkContextHolder
import com.didichuxing.foundation.rpc.RpcServiceFactory
import com.fenrano.api.NetworkHttpClient.HttpResponse
import com.fenrano.api.auth.http.AuthRpcInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TtsNetwork {
    val converter = JsonConverter()

    val JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8")

    // 宿主的 Context
    private val appContext: Context? = SdkContextHolder.getContext()

    private val rpcFactory: RpcServiceFactory? = RpcServiceFactory(appContext?.applicationContext)

    // 不带认证的 RPC 客户端
    val plainClient: RpcClient by lazy {
        val factory = rpcFactory!!
        val rpcClient = factory.getRpcClient("http") as RpcClient
        val builder = rpcClient.newBuilder()
            .setConnectTimeout(15000)
            .setReadTimeout(15000)
            .setWriteTimeout(15000)

        return@lazy builder.build()
    }

    // 带认证的 RPC 客户端
    val authClient: RpcClient by lazy {
        val factory = rpcFactory!!
        val rpcClient = factory.getRpcClient("http") as RpcClient
        val builder = rpcClient.newBuilder()
            .addInterceptor(AuthRpcInterceptor(appContext!!, "tts_sdk_v1.0.0"))
            .setConnectTimeout(15000)
            .setReadTimeout(15000)
            .setWriteTimeout(15000)

        builder.build()
    }

    suspend fun request(
        url: String,
        params: Map<String, Any> = emptyMap(),
    ): HttpResponse? {
        return withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher, and every parameter value is turned into a String with
            // toString.
            GetRequestTask(url, params.mapValues { it.value.toString() }).execute()
        }
    }


    fun ByteArray.startsWith(prefix: ByteArray): Boolean {
        // An empty prefix matches any array and a longer prefix never matches. Declared inside the
        // object, so it can be called only within its scope.
        if (prefix.size > this.size) return false

        var index = 0
        while (index < prefix.size) {
            if (this.get(index) != prefix.get(index)) return false
            index += 1
        }
        return true
    }
}
