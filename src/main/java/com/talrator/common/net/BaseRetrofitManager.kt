package com.talrator.common.net

import com.talrator.common.util.AppConfig
import com.talrator.common.util.UserUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit on the own backend. The base URL is the system property [BASE_URL_PROPERTY] when set
 * (a local server in runs and tests), otherwise [AppConfig.BASE_URL]. Each request carries the
 * signed-in user's token.
 */
open class BaseRetrofitManager {
    companion object {
        const val BASE_URL_PROPERTY = "zanhehe.backend.url"

        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: AppConfig.BASE_URL
    }

    val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("token", UserUtil.token).build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
