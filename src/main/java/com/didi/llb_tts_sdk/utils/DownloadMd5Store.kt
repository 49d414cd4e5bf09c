/*
 * Keeps a key-to-MD5 map in memory and mirrors it to a JSON file. The constructor loads the file
 * once. Each mutating call rewrites the whole file under the same lock that guards reads, so the
 * file follows the cache after each change.
 */
package com.didi.llb_tts_sdk.utils

import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.json.JSONObject

/**
 * 简单的 MD5 校验存储，负责持久化每个 key 的校验值。
 */
class DownloadMd5Store(private val storeFile: File) {

    private val lock = ReentrantLock()
    private var cache = mutableMapOf<String, String>()

    init {
        loadFromDisk()
    }

    private fun loadFromDisk() {
        lock.withLock {
            if (!storeFile.exists()) {
                return
            }

            try {
                val text = storeFile.readText()
                val json = JSONObject(text)
                val map = mutableMapOf<String, String>()
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    map[key] = json.getString(key)
                }
                cache = map
            } catch (e: Exception) {
                // A missing file keeps the empty map. Unreadable or malformed JSON also falls back
                // to an empty map instead of failing construction.
                cache = mutableMapOf()
            }
        }
    }

    private fun persist() {
        // persist takes no lock itself and relies on each caller already holding it.
        storeFile.parentFile?.mkdirs()
        val json = JSONObject(cache)
        storeFile.writeText(json.toString())
    }

    fun clear() = lock.withLock {
        cache.clear()
        persist()
    }

    fun get(key: String): String? = lock.withLock {
        cache[key]
    }

    fun put(key: String, md5: String) = lock.withLock {
        cache[key] = md5
        persist()
    }

    fun remove(key: String) = lock.withLock {
        cache.remove(key)
        persist()
    }

    fun contains(key: String): Boolean = lock.withLock {
        cache.containsKey(key)
    }

    fun verify(key: String, actualMd5: String): Boolean = lock.withLock {
        // Returns false when the key is absent, since null never equals the given string.
        cache[key] == actualMd5
    }
}
