/*
 * Defines a location record with coordinates, city, address and display name, which can be passed
 * through an Android Parcel. Fields are written and read back in one fixed order.
 */
package com.talrator.map.model

import android.os.Parcel
import android.os.Parcelable

data class CLocationModel(
    val lat: Double,
    val lng: Double,
    val cityName: String,
    val address: String,
    val name: String
) : Parcelable {

    /**
     * The write order is lat, lng, cityName, address, name. createFromParcel reads in exactly this
     * order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(cityName)
        parcel.writeString(address)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CLocationModel> {
            // The `!!` calls throw a NullPointerException if a null string comes back, for example
            // when the parcel was not written by writeToParcel.
            override fun createFromParcel(parcel: Parcel): CLocationModel = CLocationModel(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<CLocationModel?> = arrayOfNulls(size)
        }
    }
}
