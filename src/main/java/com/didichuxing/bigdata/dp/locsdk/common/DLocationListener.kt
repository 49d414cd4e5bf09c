/*
 * Callback contract delivering either a new DLocation or a DLocationError.
 */
package com.didichuxing.bigdata.dp.locsdk.common

interface DLocationListener {
    fun onLocationChanged(locationEntity: DLocation)
    fun onLocationError(error: DLocationError)
}
