/*
 * Response-shaped record: integer code, list of strings, and trace id.
 */
package com.didi.llb_tts_sdk.model

data class ModelsData(
    val code: Int,
    val data: List<String>,
    val traceId: String
)
