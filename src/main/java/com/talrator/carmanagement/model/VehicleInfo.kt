/*
 * Holds a vehicle's identifying details as strings, each defaulting to empty.
 */
package com.talrator.carmanagement.model

data class VehicleInfo(
    val vin: String = "",
    val plateNumber: String = "",
    val brandModel: String = "",
    val energyType: String = "",
    val engineNumber: String = ""
)
