/*
 * Engine settings: model and config file names, url, token and speaker, plus mutable timeouts
 * defaulting to 5000.
 */
package com.didi.llb_tts_sdk.model

class EnginParams(
    val frontModelFile: String = "",
    val backModelFile: String = "",
    val configFile: String = "",
    val vocoderFile: String = "",
    val url: String = "",
    val token: String = "",
    val speaker: String = "",
    var connectTimeout: Long = 5000,
    var readTimeout: Long = 5000,
)
