/*
 * Computes per-100 km energy figures for electric, fuel and hybrid trips as CarConsumptionResult
 * values, then formats those results as display strings. Each calculate function returns a result
 * with only carType set when distance is zero or negative, so no division by zero happens. The
 * hybrid path converts litres to kWh with FUEL_TO_KWH_RATIO to get an equivalent figure and energy
 * shares. parseFloatSafely turns user text into the numeric inputs beforehand.
 */
package com.talrator.carmanagement.calculator

import kotlin.math.roundToInt

/**
 * 汽车能耗计算器（纯函数，无副作用，无状态）
 */
object CarConsumptionCalculator {

    // 燃油热值转电能系数：1升燃油 = 8.9kWh
    const val FUEL_TO_KWH_RATIO = 8.9f

    /**
     * 计算油电混合能耗（等效能耗 + 电耗占比 + 油耗占比）
     */
    fun calculateHybrid(fuelLiters: Float, chargesKwh: Float, traveledKm: Float): CarConsumptionResult {
        // Zero or negative distance skips the maths and leaves every figure at its zero default.
        if (traveledKm <= 0f) {
            return CarConsumptionResult(carType = CarType.HYBRID)
        }
        val fuelConsumption = fuelLiters / traveledKm * 100f
        val electricConsumption = chargesKwh / traveledKm * 100f

        val fuelEnergyKwh = fuelLiters * FUEL_TO_KWH_RATIO
        val totalEnergyKwh = chargesKwh + fuelEnergyKwh

        val electricPercent: Int
        val fuelPercent: Int
        // With no energy at all, both shares stay 0, so hasRatio later reports no ratio instead of
        // dividing by zero.
        if (totalEnergyKwh <= 0f) {
            electricPercent = 0
            fuelPercent = 0
        } else {
            // Shares are by energy, not volume: 5 L and 20 kWh give 44.5 of 64.5 kWh from fuel,
            // 68.99 rounding to 69.
            fuelPercent = (fuelEnergyKwh / totalEnergyKwh * 100f).roundToInt()
            // Taking the remainder keeps the two shares summing to exactly 100 after rounding; the
            // example above gives 31.
            electricPercent = 100 - fuelPercent
        }

        // Both sources are expressed in kWh here: 64.5 kWh over 100 km gives 64.5 kWh/100km.
        val equivalentConsumption = totalEnergyKwh / traveledKm * 100f

        return CarConsumptionResult(
            carType = CarType.HYBRID,
            consumptionPer100km = equivalentConsumption,
            electricPer100km = electricConsumption,
            fuelPer100km = fuelConsumption,
            electricRatio = electricPercent,
            fuelRatio = fuelPercent,
            totalEnergyKwh = totalEnergyKwh
        )
    }

    /**
     * 计算纯电能耗（kWh/100km）
     */
    fun calculateEV(chargesKwh: Float, traveledKm: Float): CarConsumptionResult {
        if (traveledKm <= 0f) {
            return CarConsumptionResult(carType = CarType.EV)
        }
        val consumption = chargesKwh / traveledKm * 100f
        return CarConsumptionResult(
            carType = CarType.EV,
            consumptionPer100km = consumption,
            electricPer100km = consumption,
            totalEnergyKwh = chargesKwh
        )
    }

    /**
     * 计算燃油能耗（L/100km）
     */
    fun calculateFuel(fuelLiters: Float, traveledKm: Float): CarConsumptionResult {
        if (traveledKm <= 0f) {
            return CarConsumptionResult(carType = CarType.FUEL)
        }
        val consumption = fuelLiters / traveledKm * 100f
        return CarConsumptionResult(
            carType = CarType.FUEL,
            consumptionPer100km = consumption,
            fuelPer100km = consumption,
            totalEnergyKwh = fuelLiters * FUEL_TO_KWH_RATIO
        )
    }

    /**
     * 安全解析浮点数字符串
     */
    fun parseFloatSafely(text: String?): Float? {
        // Null, empty or whitespace-only text yields null, and so does any text toFloat rejects,
        // so callers get null instead of an exception.
        if (text.isNullOrBlank()) return null
        return try {
            text.trim().toFloat()
        } catch (e: NumberFormatException) {
            null
        }
    }

    /**
     * 格式化单位显示
     */
    fun formatPer100km(result: CarConsumptionResult): String {
        return when (result.carType) {
            CarType.HYBRID -> "%.1f kWh/100km（等效）".format(result.consumptionPer100km)
            // For EV results electricPer100km holds the same value as consumptionPer100km.
            CarType.EV -> "%.1f kWh/100km".format(result.electricPer100km)
            CarType.FUEL -> "%.1f L/100km".format(result.fuelPer100km)
        }
    }

    /**
     * 格式化比例显示
     */
    fun formatRatio(result: CarConsumptionResult): String {
        // Non-hybrid results, and hybrids whose shares are both zero, produce an empty string.
        if (!result.hasRatio) return ""
        return "电能 ${result.electricRatio}%  |  燃油 ${result.fuelRatio}%"
    }
}
