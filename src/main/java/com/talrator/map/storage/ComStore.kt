/*
 * Persists two lists as Gson JSON strings in the default MMKV store: labelled addresses under
 * "comAddress" and searched places under "searchAddress". Each add or remove reads the whole list,
 * edits it in memory and writes the whole list back. Reads fall back to defaults when nothing is
 * stored or the JSON fails to parse.
 */
package com.talrator.map.storage

import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrator.map.model.ComAddressData
import com.tencent.mmkv.MMKV

/**
 * 地图工具类 - MMKV存储
 */
object ComStore {
    /**
     * MMKV.defaultMMKV() runs only on first use, so MMKV must be initialized before any method
     * here is called.
     */
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }
    private val gson = Gson()

    // 默认的地址标签列表
    private val defList = listOf(
        ComAddressData(type = "家", poiItem = null),
        ComAddressData(type = "学校", poiItem = null),
        ComAddressData(type = "公司", poiItem = null)
    )

    /**
     * 获取地址标签列表
     */
    fun getComAddress(): MutableList<ComAddressData> {
        // The defaults appear only when nothing parsable is stored. Once a list is saved, the
        // stored list replaces them entirely.
        val res = defList.toMutableList()
        val json = mmkv.getString("comAddress", "") ?: ""
        if (json.isBlank()) return res
        val listType = object : TypeToken<List<ComAddressData>>() {}.type
        return try {
            // Gson returns null for the JSON literal null, which also falls back to the defaults.
            gson.fromJson(json, listType) ?: res
        } catch (e: Exception) {
            res
        }
    }

    /**
     * 添加地址标签
     * @param data 要添加的地址数据
     * 如果相同类型的标签已存在，会替换现有标签
     */
    fun addComAddress(data: ComAddressData) {
        val list = getComAddress().toMutableList()
        // Matching is by type only. Adding ("家", place) over the defaults replaces index 0 and
        // keeps the order, while an unknown type is appended at the end.
        val idx = list.indexOfFirst { it.type == data.type }
        if (idx != -1) {
            // 如果存在相同类型的标签，替换它
            list[idx] = data
        } else {
            // 如果不存在，添加新标签
            list.add(data)
        }
        // The first write also saves the three defaults, so later reads no longer depend on
        // defList.
        mmkv.putString("comAddress", gson.toJson(list))
    }

    /**
     * 删除地址标签
     * @param data 要删除的地址数据
     * 只有当type和poiItem的名称都匹配时才会删除
     */
    fun removeComAddress(data: ComAddressData) {
        val list = getComAddress().toMutableList()
        // Null-safe name comparison means two null poiItems match. Removing ("学校", null) therefore
        // deletes the default school label.
        val idx = list.indexOfFirst {
            it.type == data.type && it.poiItem?.name == data.poiItem?.name
        }
        if (idx != -1) {
            list.removeAt(idx)
        }
        // The list is written even when nothing matched, which persists the defaults on first
        // call.
        mmkv.putString("comAddress", gson.toJson(list))
    }

    /**
     * 获取搜索过的地址列表
     */
    fun getSearchAddress(): List<PlaceTextSearchResponse.PlaceItem> {
        val json = mmkv.getString("searchAddress", "") ?: ""
        val res = emptyList<PlaceTextSearchResponse.PlaceItem>().toMutableList()
        if (json.isBlank()) return res
        val listType = object : TypeToken<List<PlaceTextSearchResponse.PlaceItem>>() {}.type
        return try {
            gson.fromJson(json, listType) ?: res
        } catch (e: Exception) {
            res
        }
    }

    /**
     * 添加搜索过的地址
     * @param data 要添加的POI数据
     * 如果相同名称的POI已存在，会替换现有POI
     */
    fun addSearchAddress(data: PlaceTextSearchResponse.PlaceItem) {
        val list = getSearchAddress().toMutableList()
        // Deduplication is by name. A replaced entry keeps its old position, so the list is not
        // reordered by recency.
        val idx = list.indexOfFirst { it.name == data.name }
        if (idx != -1) {
            // 如果存在相同名称的POI，替换它
            list[idx] = data
        } else {
            // 如果不存在，添加新POI
            list.add(data)
        }
        mmkv.putString("searchAddress", gson.toJson(list))
    }

    /**
     * 删除搜索过的地址
     * @param data 要删除的POI数据
     */
    fun removeSearchAddress(data: PlaceTextSearchResponse.PlaceItem) {
        val list = getSearchAddress().toMutableList()
        // Only the first entry with a matching name is removed.
        val idx = list.indexOfFirst { it.name == data.name }
        if (idx != -1) {
            list.removeAt(idx)
        }
        mmkv.putString("searchAddress", gson.toJson(list))
    }
}
