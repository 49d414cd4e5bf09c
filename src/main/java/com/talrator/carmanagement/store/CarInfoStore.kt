/*
 * Stores the whole vehicle list as one Gson JSON array under the MMKV key "carInfos". Each write
 * reads the full list through getCarInfos, changes it in memory and writes the full list back.
 * Records have no id, so they are found only by their field values or their list position.
 */
package com.talrator.carmanagement.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrator.carmanagement.model.VehicleInfo
import com.tencent.mmkv.MMKV

object CarInfoStore {
    private val mmkv by lazy { MMKV.defaultMMKV() }
    private val gson by lazy { Gson() }

    /**
     * Returns an empty list when nothing is stored, the text is blank, or Gson throws or returns
     * null. The next write then replaces the unreadable data.
     */
    fun getCarInfos(): List<VehicleInfo> {
        val json = mmkv.getString("carInfos", "") ?: ""
        if (json.isBlank()) return emptyList()
        val type = object : TypeToken<List<VehicleInfo>>() {}.type
        return try {
            gson.fromJson(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun addCarInfo(vehicleInfo: VehicleInfo) {
        val list = getCarInfos().toMutableList()
        list.add(vehicleInfo)
        mmkv.putString("carInfos", gson.toJson(list))
    }

    fun updateCarInfo(oldVehicleInfo: VehicleInfo, newVehicleInfo: VehicleInfo) {
        val list = getCarInfos().toMutableList()
        // Finds the first record that equals the old one in all five fields. With no match, index
        // is -1 and nothing is written.
        val index = list.indexOfFirst {
            it.vin == oldVehicleInfo.vin &&
                    it.plateNumber == oldVehicleInfo.plateNumber &&
                    it.brandModel == oldVehicleInfo.brandModel &&
                    it.energyType == oldVehicleInfo.energyType &&
                    it.engineNumber == oldVehicleInfo.engineNumber
        }
        if (index != -1) {
            list[index] = newVehicleInfo
            mmkv.putString("carInfos", gson.toJson(list))
        }
    }

    fun deleteCarInfo(position: Int) {
        val list = getCarInfos().toMutableList()
        list.removeAt(position)
        mmkv.putString("carInfos", gson.toJson(list))
    }
}
