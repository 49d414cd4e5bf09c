/*
 * Immutable Wi-Fi position result; as a data class it gets value-based equality, hashing and copy.
 */
package com.didichuxing.bigdata.dp.locsdk.common

data class DidiWifiLocation(
        val time: Long,
        val src: String,
        val retType: Int,
        val lon: Double,
        val lat: Double,
        val accuracy: Double,
        val confidence: Double,
        val speed: Double,
        val bearing: Double
)
