/*
 * Immutable result pairing an integer code and trace id with a Data value.
 */
package com.didi.llb_tts_sdk.model

data class SpeakModel(val code: Int, val data: Data, val traceId: String)
