/*
 * Reads a UTF-8 text asset into one string and parses it as a JSON object or array. Both parsing
 * methods go through readAsString, so an asset that cannot be opened or text that does not parse
 * throws to the caller.
 */
package com.didi.llb_tts_sdk.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONObject

/**
 * 从 assets 读取 json 内容的工具类。
 */
object AssetJsonReader {

    /**
     * 从 assets 读取 json 文本并使用 [JSONObject] 解析。
     */
    fun readAsObject(context: Context, assetPath: String): JSONObject {
        val content = readAsString(context, assetPath)
        return JSONObject(content)
    }

    /**
     * 从 assets 读取 json 文本并使用 [JSONArray] 解析。
     */
    fun readAsArray(context: Context, assetPath: String): JSONArray {
        val content = readAsString(context, assetPath)
        return JSONArray(content)
    }

    fun readAsString(context: Context, assetPath: String): String {
        val inputStream = context.assets.open(assetPath)
        return inputStream.use { stream ->
            BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                val builder = StringBuilder()
                // forEachLine strips line terminators and nothing is added back, so lines are
                // joined directly: a file "{\n\"a\":1\n}" becomes "{\"a\":1}".
                reader.forEachLine { line -> builder.append(line) }
                builder.toString()
            }
        }
    }
}
