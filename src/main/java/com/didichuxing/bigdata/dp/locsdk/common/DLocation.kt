package com.didichuxing.bigdata.dp.locsdk.common

import android.os.Bundle

/**
 * A fix of a location plugin (e.g. the fused VDR engine), with typed extras such as
 * [DLocationExtraVDRInfo].
 */
class DLocation(
    val latitude: Double,
    val longitude: Double,
    val time: Long,
    val source: String?
) {
    var elapsedRealtimeMs: Long = 0
    var localTime: Long = 0
    var extraInfo: Bundle? = null

    private val extras = HashMap<Class<*>, Any>()

    fun <T : Any> putDLocationExtra(extra: T) {
        extras[extra.javaClass] = extra
    }

    fun <T> getDLocationExtra(type: Class<T>): T? {
        return type.cast(extras[type])
    }

    override fun toString(): String {
        return "DLocation(lat=$latitude, lng=$longitude, time=$time, source=$source)"
    }
}
