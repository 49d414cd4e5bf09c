/*
 * Kotlin-side bridge to a native positioning library: callers push GPS fixes, map-matching link
 * info, Wi-Fi locations, gyroscope and acceleration samples, route ids and tunnel data into native
 * code through external functions. The object keeps no Kotlin state of its own, and each call goes
 * straight to its native counterpart.
 */
package com.didi.flp.v3.jni

import android.location.Location
import com.didi.vdr.entity.GeoPoint
import com.didi.vdr.entity.VDRLinkInfo
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation

object JniUtils {

    /**
     * The object initializer runs before any member is first used, so the library is loaded before
     * any external function is resolved. If loading fails, the first access to JniUtils throws
     * instead.
     */
    init {
        System.loadLibrary("didi_loc_flp_v3")
    }

    @Throws(Throwable::class)
    external fun updateGps(location: Location, enabledGetVerticalAccuracyMeters: Boolean)

    @Throws(Throwable::class)
    external fun updateMM(info: VDRLinkInfo)

    @Throws(Throwable::class)
    external fun updateWifiLocation(location: DidiWifiLocation)

    external fun updateToken(token: String): Int

    @Throws(Throwable::class)
    external fun updateGyroscope(gyroscope: FloatArray, localTimeMillis: Long, bootTime: Long)

    @Throws(Throwable::class)
    external fun updateAcceleration(acceleration: FloatArray, localTimeMillis: Long, bootTime: Long)

    @Throws(Throwable::class)
    external fun initWrapper(carType: Int, isDebug: Boolean, isMinSystem: Boolean)

    @Throws(Throwable::class)
    external fun setTunnelGeoPoints(geoPoints: Array<GeoPoint>)

    @Throws(Throwable::class)
    external fun startVDR()

    @Throws(Throwable::class)
    external fun stopVDR()

    @Throws(Throwable::class)
    external fun updateRouteIds(allRouteIds: LongArray, currentRouteId: Long)

    external fun setOrderId(orderStartFlag: Int, orderId: String)

    external fun setDeviceModel(deviceModel: String)

    @Throws(Throwable::class)
    external fun updateRgBytes(data: ByteArray, len: Int)

    @Throws(Throwable::class)
    external fun lostESKF()

    external fun setNaviStop(flag: Int)

    @Throws(Throwable::class)
    external fun updateAccelerationV3(x: Float, y: Float, z: Float, localTimeMillis: Long, bootTime: Long)

    @Throws(Throwable::class)
    external fun updateGyroscopeV3(x: Float, y: Float, z: Float, localTimeMillis: Long, bootTime: Long)

    @Throws(Throwable::class)
    external fun updateTunnelFlag(flag: Int)


}
