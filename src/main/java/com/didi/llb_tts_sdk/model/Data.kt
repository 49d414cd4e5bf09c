/*
 * Immutable record of a speaker, its URL and several MD5 strings.
 */
package com.didi.llb_tts_sdk.model

data class Data(
    val md5: String,
    val resourceMd5: String,
    val speaker: String,
    val ttsMd5: String,
    val url: String,
    val vocoderMd5: String,
    val yunlvMd5: String
)
