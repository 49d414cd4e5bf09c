/*
 * Immutable request; speed and volume default to zero and language to CHINESE.
 */
package com.didi.llb_tts_sdk.model

data class TtsRequest(
    val text: String,
    val speed: Int = 0,
    val volume: Int = 0,
    val language: Language = Language.CHINESE
)
