/*
 * Carries one calculation's outputs; unset fields stay zero, and hasRatio is true only for hybrids
 * with a nonzero share.
 */
package com.talrator.carmanagement.calculator

data class CarConsumptionResult(
    val carType: CarType,
    val consumptionPer100km: Float = 0f,
    val electricPer100km: Float = 0f,
    val fuelPer100km: Float = 0f,
    val electricRatio: Int = 0,
    val fuelRatio: Int = 0,
    val totalEnergyKwh: Float = 0f
) {
    val hasRatio: Boolean get() = carType == CarType.HYBRID && (electricRatio > 0 || fuelRatio > 0)
}
