package com.fenrano.api

/**
 * Settings of the TTS service. The server base URL is the system property "llb.tts.url"
 * (default https://tts.example/api/v2/sdk); speech, auth and model endpoints hang off it.
 */
class SdkConfig private constructor() {

    companion object {
        val shared = SdkConfig()

        /** Control chunks that open and close one synthesis in the audio stream; never PCM. */
        @JvmField
        val startMarker = "LLB_TTS_START".toByteArray()
        @JvmField
        val endMarker = "LLB_TTS_END".toByteArray()
        @JvmField
        val endNetMarker = "LLB_TTS_NET_END".toByteArray()

        /** Voices that the cloud service offers. */
        val sweetVoiceNames = listOf("sweet")
    }

    private fun baseUrl(): String = System.getProperty("llb.tts.url", "https://tts.example/api/v2/sdk")!!

    /** Cloud synthesis (SSE). */
    val sdkUrlOne: String
        get() = baseUrl() + "/speak"

    /** Voice service auth check. */
    fun getSdkUrlTwo(): String = baseUrl() + "/auth"

    /** Model list (GET) and model package info (POST). */
    fun getModelUrl(): String = baseUrl() + "/models"

    fun getEnvironment(): String = "online"

    /** The token is the key the service expects. */
    fun resolveKey(token: String): String = token

    fun getSweetVoiceNames(): List<String> = sweetVoiceNames

    /** The bundled navigation voice model, whose PCM is 16 kHz. */
    fun getProduct(): String = "wrxx"
}
