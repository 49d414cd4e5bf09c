/*
 * Keeps one JsonConverter, created on first access to the object and shared by every caller.
 */
package com.fenrano.api

object GsonHolder {
    val gson: JsonConverter

    init {
        gson = JsonConverter()
    }
}
