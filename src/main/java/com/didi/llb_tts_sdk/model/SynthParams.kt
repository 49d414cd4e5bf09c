/*
 * Immutable grouping of text and session id with integer speed and volume.
 */
package com.didi.llb_tts_sdk.model

data class SynthParams(
    val text: String,
    val sessionId: String,
    val speed: Int,
    val volume: Int
)
