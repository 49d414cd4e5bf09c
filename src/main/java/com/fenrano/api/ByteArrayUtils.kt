/*
 * Exposes the startsWith extension defined in TtsNetwork's scope as a plain object function.
 */
package com.fenrano.api

object ByteArrayUtils {
    fun startsWith(data: ByteArray, prefix: ByteArray): Boolean = with(TtsNetwork) { data.startsWith(prefix) }
}
