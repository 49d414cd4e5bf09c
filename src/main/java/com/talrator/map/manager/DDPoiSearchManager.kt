/*
 * Wraps POI search and reverse geocoding for the map module. The two search methods center their
 * queries on the location cached by DDLocationManager. When nothing is cached, they show a toast
 * and return without calling the callback. locationInfoChange turns a coordinate into a
 * CLocationModel, and DDLocationManager uses it to build the model it caches.
 */
package com.talrator.map.manager

import com.fenrano.api.geocoder.GeocodeOptions
import com.fenrano.api.geocoder.GeocodeSearch
import com.fenrano.api.maps.model.LatLng
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse
import com.fenrano.api.mapwebsdk.service.SearchForPOIServices
import com.fenrano.api.mapwebsdk.service.searchpoi.SearchParams
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.showToast
import com.talrator.map.model.CLocationModel

/**
 * 搜索管理器
 *
 */
object DDPoiSearchManager {

    // POI 搜索
    private val searchInstance: SearchForPOIServices by lazy {
        SearchForPOIServices(BaseApplication.context)
    }

    // 逆地理编码
    private val geoCodeSearch: GeocodeSearch = GeocodeSearch(BaseApplication.context)


    /**
     * 以缓存的定位点为中心进行周边搜索
     *
     * @param search String
     * @param onPoiSearch Function1<List<PlaceItem>, Unit>
     */
    fun searchNearby(
        keyword: String,
        radius: Int = 5000,
        onPoiSearch: (List<PlaceTextSearchResponse.PlaceItem>?) -> Unit,
    ) {
        val cacheLocation = DDLocationManager.getCacheLocation()
        if (cacheLocation == null) {
            showToast("当前定位信息不准确, 请重新获取定位信息")
            return
        }
        val params = SearchParams.create().apply {
            setKeywords(keyword)
            // The radius caps how far away results may be; its default is 5000.
            setMaxDistance(radius)
            setSortrule("distance")
            // Coordinates go longitude first, so lng 116.4 and lat 39.9 become "116.4,39.9".
            setLocation("${cacheLocation.lng},${cacheLocation.lat}")
        }
        searchInstance.peripheralSearchAPI(params) {
            // A null response or missing results reach the caller as null, not as an empty list.
            onPoiSearch.invoke(it?.results)
        }
    }

    /**
     * 输入提示搜索
     *
     * @param search String
     * @param onPoiSearch Function1<List<PlaceItem>, Unit>
     */
    fun searchInput(search: String, onPoiSearch: (List<PlaceTextSearchResponse.PlaceItem>?) -> Unit){
        val cacheLocation = DDLocationManager.getCacheLocation()
        if (cacheLocation == null) {
            showToast("当前定位信息不准确, 请重新获取定位信息")
            return
        }
        // Unlike searchNearby, this sets no distance cap, so only the keywords, the sort order and
        // the center apply.
        val params = SearchParams.create().apply {
            setKeywords(search)
            setSortrule("distance")
            setLocation("${cacheLocation.lng},${cacheLocation.lat}")
        }
        searchInstance.inputTipsAPI(params) {
            onPoiSearch.invoke(it?.results)
        }
    }

    /**
     * 获取定位信息
     *
     * @param latLng LatLng
     */
    fun locationInfoChange(latLng: LatLng, listener: (CLocationModel?) -> Unit) {
        val options = GeocodeOptions().apply {
            selectLat = latLng.latitude
            selectLng = latLng.longitude
        }
        // 设置结果监听
        geoCodeSearch.setOnGeocodeSearchListener {
            // Only the first POI is used. A null result, a null list or an empty list each end in
            // listener(null).
            it?.poiItemList?.firstOrNull()?.let { poi ->
                listener(
                    CLocationModel(
                        lat = poi.lat, lng = poi.lng,
                        cityName = poi.city, address = poi.address, name = poi.name
                    )
                )
            } ?: listener(null)
        }
        geoCodeSearch.reverseGeocode(options)
    }
}
