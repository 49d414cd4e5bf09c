/*
 * Bridges the native VDR/ESKF fusion engine to location callbacks. start() and stop() queue native
 * setup and teardown on the shared VDR work thread, and each fused location that native code
 * reports is handed to locationOutPutStrategy. That method fans the location out to three
 * copy-on-write sets: plain location listeners, slope callbacks and low-confidence callbacks, the
 * last two driven by the location's VDR extra. One shared instance is exposed through
 * getInstance().
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils
import com.didi.flp.v3.jni.NativeUtils
import com.didi.vdr.Config
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin
import com.didichuxing.bigdata.dp.locsdk.common.ext.isValidError
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.fenrano.api.ServiceProvider
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

@ServiceProvider(
    alias = "alias_didi_vdr",
    value = DLocationPlugin::class
)
class VDRLocationPlugin : DLocationPlugin {
    /**
     * Set as soon as the work is posted, not when the native calls finish, so it guards against a
     * repeated start or stop rather than reporting the engine's real state.
     */
    private val isRunning: AtomicBoolean by lazy { AtomicBoolean(false) }
    /**
     * Copy-on-write sets let callbacks be added or removed from any thread while
     * locationOutPutStrategy iterates over them; adding the same listener twice keeps one entry.
     */
    private val mDLocationListenerList: CopyOnWriteArraySet<DLocationListener> by lazy {
        CopyOnWriteArraySet<DLocationListener>()
    }
    private val mSlopeStatusCallBackList: CopyOnWriteArraySet<SlopeStatusCallBack> by lazy {
        CopyOnWriteArraySet<SlopeStatusCallBack>()
    }
    private val mLowConfidenceStatusCallBackList: CopyOnWriteArraySet<LowConfidenceStatusCallBack> by lazy {
        CopyOnWriteArraySet<LowConfidenceStatusCallBack>()
    }

    override val serviceProvider: ServiceProvider?
        get() = super.serviceProvider


    /**
     * Only clears the running flag and posts no teardown, so a later start() posts initialization
     * again.
     */
    override fun destroy() {
        super.destroy()
        isRunning.set(false)
    }

    /**
     * stop() returns at once when not running, so reStart() on a stopped plugin only starts it.
     */
    override fun reStart() {
        stop()
        start()
    }


    override fun start() {
        if (isRunning.get()) {
            return
        }
        // Native init, VDR start, IMU listening and the fused-location listener are set up in this
        // order on the VDR dispatcher thread, off the caller's thread.
        eskfWorkThreadDispatcher.post {
            LogHelper.forceLogBamai("ESKF start isMinSystem=${Config.isNeedUseEskfMinSystem},IS_DEBUG=${false}")
            JniUtils.initWrapper(-2, false, Config.isNeedUseEskfMinSystem)
            JniUtils.startVDR()
            LocationDataCenter.startIMUListenerV3()
            NativeUtils.setFuseLocNativeListener(object : NativeUtils.FuseLocListener4Native {
                override fun onFuseLocChanged(location: DLocation?) {
                    locationOutPutStrategy(location)
                }
            })
        }
        isRunning.set(true)
    }

    override fun stop() {
        if (!isRunning.get()) {
            return
        }
        // IMU listening is stopped before the native VDR engine.
        eskfWorkThreadDispatcher.post {
            LogHelper.forceLogBamai("ESKF stop")
            LocationDataCenter.stopIMUListenerV3()
            JniUtils.stopVDR()
        }
        isRunning.set(false)
    }

    override fun setLocationListener(locationListener: DLocationListener) {
        super.setLocationListener(locationListener)
        mDLocationListenerList.add(locationListener)
    }

    override fun removeLocationListener(locationListener: DLocationListener) {
        super.removeLocationListener(locationListener)
        mDLocationListenerList.remove(locationListener)
    }

    private fun locationOutPutStrategy(location: DLocation?) {
        // Locations for which isValidError() returns true are dropped before any callback. A null
        // location passes this check, but every branch below needs a non-null location, so it
        // reaches no one.
        if (location?.isValidError() == true) {
            LogHelper.forceLogBamai("[VDR] --> location == null || location.latitude <= 0 || location.longitude <= 0")
            return
        }
        mDLocationListenerList.forEach {
            location?.let { validLocation ->
                it.onLocationChanged(
                    validLocation
                )
            }
        }
        // slopeStatus 0 gives TUNNEL_OUT and 1 gives TUNNEL_IN; any other value, or a location
        // without the VDR extra, sends nothing.
        mSlopeStatusCallBackList.forEach {
            location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)?.let { dLocationExtraVDRInfo ->
                when(dLocationExtraVDRInfo.slopeStatus){
                    0 -> it.onSlope(SlopeStatusEnum.TUNNEL_OUT)
                    1 -> it.onSlope(SlopeStatusEnum.TUNNEL_IN)
                }
            }
        }
        // Here 0 maps to HIGH and 1 to LOW, the reverse of the enum's declaration order; other
        // values are ignored.
        mLowConfidenceStatusCallBackList.forEach {
            location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)?.let { dLocationExtraVDRInfo ->
                when(dLocationExtraVDRInfo.lowConfidenceStatus){
                    0 -> it.onStatus(LowConfidenceStatusEnum.HIGH)
                    1 -> it.onStatus(LowConfidenceStatusEnum.LOW)
                }
            }
        }
    }

    interface SlopeStatusCallBack {
        fun onSlope(slopeStatus: SlopeStatusEnum)
    }

    fun setSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.add(slopeStatusCallBack)
    }

    fun removeSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.remove(slopeStatusCallBack)
    }

    enum class SlopeStatusEnum{
        TUNNEL_OUT,
        TUNNEL_IN
    }

    interface  LowConfidenceStatusCallBack{
        fun onStatus(lowConfidenceStatusEnum: LowConfidenceStatusEnum)
    }

    fun setLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack){
        mLowConfidenceStatusCallBackList.add(lowConfidenceStatusCallBack)
    }

    fun removeLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack){
        mLowConfidenceStatusCallBackList.remove(lowConfidenceStatusCallBack)
    }


    enum class LowConfidenceStatusEnum{
        LOW,
        HIGH
    }

    companion object {
        /**
         * Created when the companion object is loaded; getInstance() always returns this same
         * object.
         */
        private val vdrLocationPlugin = VDRLocationPlugin()

        fun getInstance(): VDRLocationPlugin = vdrLocationPlugin
    }
}
