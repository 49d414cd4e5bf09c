package com.didi.llb_tts_sdk.utils

import com.fenrano.api.JsonConverter

/**
 * Gson工具类
 *
 * 提供JSON序列化和反序列化功能
 */
object GsonUtil {

    val gson = JsonConverter()

    /**
     * 从JSON字符串解析到指定类
     *
     * @param json JSON字符串
     * @param klass 目标类的Class对象
     * @return 解析后的对象，失败返回null
     */
    fun <T> convertJsonFromClass(json: String, klass: Class<T>): T? {

        // Any Throwable, including errors, is printed and turned into null instead of reaching the
        // caller.
        return try {
            gson.fromJson(json, klass)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }
}
