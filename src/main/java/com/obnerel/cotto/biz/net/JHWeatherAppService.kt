/*
 * Builds one lazily created OkHttpClient and Retrofit instance and hands out JHWeatherApi
 * implementations. The base URL comes from a system property or a built-in default. The same
 * property, read again when the client is built, also redirects the absolute-URL calls.
 */
package com.obnerel.cotto.biz.net

import com.google.gson.Gson

import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object JHWeatherAppService {

    /** System property that points the weather APIs at another host, e.g. a local stand-in. */
    const val URL_PROPERTY = "weather.api.url"

    /**
     * Read once at object initialisation. Retrofit rejects a base URL whose path does not end in a
     * slash.
     */
    private val baseUrl = System.getProperty(URL_PROPERTY) ?: "https://weather-api.example/"

    internal val gson: Gson = Gson()

    /**
     * Built on first access and shared by every API instance.
     */
    internal val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            // The body-level logger is built with loggable(false), so it prints nothing.
            addInterceptor(
                LoggingInterceptor.Builder()
                    .loggable(false)
                    .setLevel(Level.BODY)
                    .log(Platform.INFO)
                    .request("Request")
                    .response("Response")
                    .build()
            )
            // Each phase gets 15 seconds on its own.
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
            // The Juhe calls carry absolute URLs, so a set URL_PROPERTY redirects their host too.
            System.getProperty(URL_PROPERTY)?.let { HttpUrl.get(it) }?.let { local ->
                addInterceptor { chain ->
                    val url = chain.request().url().newBuilder()
                        .scheme(local.scheme()).host(local.host()).port(local.port()).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }
            }
        }.build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }


     /**
      * Each call creates a new proxy, but all of them share one Retrofit and one client.
      */
     fun create():JHWeatherApi{
       return retrofit.create(JHWeatherApi::class.java)
    }
}
