package com.obbenex.moge.biz.entity

import com.google.gson.annotations.SerializedName

/**
 * Response metadata; nothing in the app reads it.
 */
data class Metadata(
    @SerializedName("tag")
    val tag: String?
)
