/*
 * Pairs a label type with an optional place result, which stays null until a place is chosen.
 */
package com.talrator.map.model

import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse

data class ComAddressData(
    val type: String, // 标签类型，如：家、学校、公司
    val poiItem: PlaceTextSearchResponse.PlaceItem? // POI信息对象
)
