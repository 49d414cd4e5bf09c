/*
 * Gets the device position once, turns it into a place through reverse geocoding, and keeps that
 * place as JSON in the default MMKV store under the TAG key. startLocation answers from this cache
 * whenever getCacheLocation returns a model, so a new fix is taken only when the cache reads as
 * null. Otherwise it starts a one-shot fix on the shared client, passes the coordinates to
 * DDPoiSearchManager.locationInfoChange, and caches whatever model comes back.
 */
package com.talrator.map.manager

import com.fenrano.api.location.DMapLocation
import com.fenrano.api.location.DMapLocationClient
import com.fenrano.api.location.DMapLocationClientOption
import com.fenrano.api.maps.model.LatLng
import com.google.gson.Gson
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.sendEvent
import com.talrator.map.model.CLocationModel
import com.teltavel.weather.constant.TemporaryData
import com.tencent.mmkv.MMKV

/**
 * 滴滴定位相关
 *
 */
object DDLocationManager {
    private const val TAG: String = "DDLocationManager"

    private val client: DMapLocationClient by lazy {
        DMapLocationClient(BaseApplication.context)
    }

    private val gson: Gson by lazy {
        Gson()
    }

    private val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    /**
     * 获取位置信息缓存
     *
     * @return CLocationModel?
     */
    fun getCacheLocation(): CLocationModel? {
        // An empty or unparsable entry reads as null, so callers see no cache rather than an
        // exception.
        val currentStr = mmkv.getString(TAG, "")
        return if (currentStr.isNullOrEmpty()) {
            null
        } else {
            try {
                gson.fromJson(currentStr, CLocationModel::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 设置位置信息
     *
     * @param value CLocationModel?
     */
    fun setCacheLocation(value: CLocationModel?) {
        // Passing null stores the JSON text null, which Gson parses back to null, so this acts
        // like clearing the cache.
        mmkv.encode(TAG, gson.toJson(value))
    }

    /**
     * 开始定位
     *
     */
    fun startLocation(isNavi: Boolean = false, callback: ((CLocationModel?) -> Unit)? = null) {
        if (getCacheLocation() != null) {
            callback?.invoke(getCacheLocation())
            return
        }
        // The listener is set again on the shared client at each call. The model is cached only
        // after the callback runs, so getCacheLocation still returns null inside the callback.
        client.setLocationListener { location ->
            if (location.errorCode == DMapLocation.ErrorCode.SUCCESS) {
                // The weather tab looks up the city at each new fix.
                TemporaryData.curLocation = "${location.longitude},${location.latitude}"
                sendEvent("LOCATION_SUCCESS")
                DDPoiSearchManager.locationInfoChange(LatLng(location.latitude, location.longitude)) {
                    callback?.invoke(it)
                    setCacheLocation(it)
                }
            } else {
                callback?.invoke(null)
            }
            // Stopping here does not wait for the reverse geocode, which reports through its own
            // listener.
            endLocation()
        }
        val option = DMapLocationClientOption().apply {
            setNaviMode(isNavi)
            setOnceLocation(true)
        }
        client.setLocationOption(option)
        client.startLocation()
    }

    /**
     * 结束定位
     *
     */
    fun endLocation() {
        client.stopLocation()
    }

    /**
     * 清理缓存
     *
     */
    fun clearCache() {
        mmkv.remove(TAG)
    }
}
