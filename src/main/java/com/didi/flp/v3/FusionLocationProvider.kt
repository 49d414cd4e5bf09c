/*
 * Adapts the fusion location provider contract onto a VDR plugin pipeline that runs on its own
 * handler thread named FLP_V3. start() creates that thread, and once its looper is ready it
 * initialises the sensor trace and sensor managers, then posts plugin start, listener registration
 * and IMU listening. Incoming GPS fixes always go to LocationDataCenter; while FLP_V3 and the ESKF
 * dispatcher are alive, the fix is held and a 1500 ms timer is armed. A fused callback cancels
 * that timer; if the timer fires, the held raw fix is sent instead. stop() undoes start under the
 * same instance lock that guards isRunning and the thread fields.
 */
package com.didi.flp.v3

import android.content.Context
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.Location
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.core.os.HandlerCompat

import com.didi.flp.FLPLocationListener
import com.didi.flp.FLPNlpManager
import com.didi.flp.IBamaiLogInterface
import com.didi.flp.events.HawiisdkEventSetSlopeStatus
import com.didi.flp.events.HawiisdkEventSetTunnelFlag
import com.didi.flp.utils.StringUtils
import com.didi.vdr.VDRApolloProxy
import com.didi.vdr.VDRSensorTraceManager
import com.didi.vdr.entity.GeoPoint
import com.didi.vdr.entity.VDRLinkInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationError
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

import org.greenrobot.eventbus.EventBus

class FusionLocationProvider(val context: Context) : com.didi.flp.FusionLocationProvider() {

    /**
     * Only the FLP_V3 uncaught exception handler sets this, and nothing here clears it, not even
     * stop. Once it is true, updateGPS passes every fix straight through.
     */
    private var isFLPThreadThrowsException: Boolean = false
    /**
     * Written only under the instance lock in start and stop, but read without it by the setters
     * and update methods.
     */
    private var isRunning: Boolean = false

    /**
     * The newest raw fix held while waiting for ESKF; mHandleLostEskf delivers it if the window
     * expires.
     */
    private var mLastSystemLocation: Location? = null
    private var mLastDidiWifiLocation: DidiWifiLocation? = null
    private var mListener: FLPLocationListener? = null
    private var mTunnelFlag: Int = 0
    private var mUid: String? = null
    private var mSlopeStatus = 0
    /**
     * Volatile because FLP_V3 publishes it while updateGPS reads it on the caller's thread. It is
     * null before the looper is ready and after stop.
     */
    @Volatile
    private var mWorkHandler: Handler? = null
    private var mWorkThread: HandlerThread? = null
    private val CHECK_LOST_ESKF_GAP_TIME_MS = 1500L

    /**
     * Always returns null, because match info passed to setMMInfo is not kept.
     */
    override fun getLastMMInfo(): VDRLinkInfo? {
        return null
    }

    override fun setFLPLocationListener(listener: FLPLocationListener?) {
        mListener = listener
    }

    override fun setMMInfo(info: VDRLinkInfo?) {
    }

    override fun setUid(uid: String?) {
        mUid = uid
        VDRSensorTraceManager.getInstance().setUID(uid)
    }

    @Deprecated("Deprecated in Java")
    override fun setNLPModel(model: FLPNlpManager.INLPModel?) {
    }

    /**
     * Dropped while stopped or when null.
     */
    override fun setRGData(data: ByteArray?) {
        if (isRunning) {
            if (data != null)
                LocationDataCenter.setRGData(data)
        }
    }

    override fun updateRouteIds(allRouteID: LongArray?, currentRouteID: Long) {
        if (isRunning && allRouteID != null)
            LocationDataCenter.updateRouteIds(allRouteID, currentRouteID)
    }

    override fun updateNmeaInfo(timeStamp: Long, nmea: String?) {
    }

    override fun updateBluetoothLoc(location: Location?) {
    }

    /**
     * Unlike most setters, this posts to EventBus and records the flag even while stopped.
     */
    override fun setTunnelFlag(flag: Int) {
        EventBus.getDefault().post(HawiisdkEventSetTunnelFlag(flag))
        mTunnelFlag = flag
        VDRSensorTraceManager.getInstance().setTunnelFlag(flag)
    }

    override fun setSlopeStatus(slopeStatus: Int) {
        EventBus.getDefault().post(HawiisdkEventSetSlopeStatus(slopeStatus))
        mSlopeStatus = slopeStatus
        VDRSensorTraceManager.getInstance().setSlopeStatus(slopeStatus)
    }

    override fun setVDRInertialConfig(useEskf: Boolean, configJson: MutableMap<String, String?>?) {
    }

    override fun setNaviStopInfo(flag: Int) {
        if (isRunning)
            LocationDataCenter.setNaviStopInfo(flag)
    }

    override fun onDriverStateChanged(driverState: Int, phone: String?, orderId: String?) {
        if (isRunning) {
            VDRSensorTraceManager.getInstance().setOrderId(driverState, orderId)
        }
    }

    /**
     * A second call while running does nothing. isRunning becomes true before the looper is ready,
     * so fixes in that gap find mWorkHandler null and are forwarded at once.
     */
    override fun start(): Unit = synchronized(this) {
        if (isRunning) return

        val thread = object : HandlerThread("FLP_V3") {
            override fun onLooperPrepared() {
                val workHandler = Handler(looper)

                // The trace manager runs on FLP_V3's handler, while the sensor manager gets the
                // ESKF dispatcher's handler.
                VDRSensorTraceManager.getInstance()
                    .init(context, workHandler)
                VDRSensorManager.getInstance()
                    .init(context, eskfWorkThreadDispatcher.handler)

                // Posted rather than run inline, so the plugin starts only after both managers are
                // initialised and after this callback has published mWorkHandler.
                workHandler.post(Runnable {
                    VDRLocationPlugin.getInstance().start()
                    VDRLocationPlugin.getInstance().setLocationListener(mDLocationListener)
                    LocationDataCenter.startIMUListenerV3()
                })

                // If stop ran before the looper was ready, mWorkThread is null or newer, so this
                // stale handler is not published.
                synchronized(this@FusionLocationProvider) {
                    if (mWorkThread === this) mWorkHandler = workHandler
                }
            }
        }

        // Records the failure instead of restarting; the flag switches updateGPS to pass-through.
        thread.uncaughtExceptionHandler = object : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(t: Thread, e: Throwable) {
                LogHelper.forceLogBamai(
                    "[FusionLocationProvider]   => "
                            + Log.getStackTraceString(e)
                )
                isFLPThreadThrowsException = true
            }
        }
        // Assigned before thread.start() so the identity check in onLooperPrepared can match.
        mWorkThread = thread
        thread.start()
        isRunning = true;
    }

    /**
     * Tracing starts only when the configured sample time is positive; any exception is logged and
     * swallowed. It does not depend on isRunning.
     */
    fun startSensorTrace() = synchronized(this) {
        try {
            val maxTraceTime = VDRApolloProxy.getVDRNewTraceSampleTime()
            StringUtils.force2Bamai("mVDRSensorTraceManager new trace max time=$maxTraceTime")
            if (maxTraceTime > 0) {
                VDRSensorTraceManager.getInstance().setMaxTraceTime(maxTraceTime.toLong())
                StringUtils.force2Bamai("mVDRSensorTraceManager start")
                VDRSensorTraceManager.getInstance().start()
            }
        } catch (e: Exception) {
            StringUtils.force2Bamai(Log.getStackTraceString(e))
        }
    }

    override fun destroyFLP() {
    }

    override fun setTunnelGeoPoints(geoPoints: Array<out GeoPoint>?) {
    }

    /**
     * Tears down in the reverse order of start. Clearing the queue also drops a pending
     * mHandleLostEskf, so a held raw fix is never delivered.
     */
    override fun stop(): Unit = synchronized(this) {
        if (!isRunning) return
        VDRLocationPlugin.getInstance().stop()
        VDRLocationPlugin.getInstance().removeLocationListener(mDLocationListener)
        LocationDataCenter.stopIMUListenerV3()
        mWorkHandler?.removeCallbacksAndMessages(null)
        mWorkHandler?.looper?.quit()
        mWorkThread?.quit()
        mWorkThread = null
        mWorkHandler = null
        isRunning = false;
    }

    fun stopSensorTrace() = synchronized(this) {
        VDRSensorTraceManager.getInstance().stop()
        StringUtils.force2Bamai("[FLP.VDR] --> stop sensor trace at ${System.currentTimeMillis()}")
    }

    /**
     * GPS and GNSS status reach only the trace manager.
     */
    override fun updateGpsStatus(gpsStatus: GpsStatus?, ts: Long) {
        if (isRunning) {
            VDRSensorTraceManager.getInstance().updateGpsStatus(gpsStatus)
        }
    }

    override fun updateGnssStatus(gnssStatus: GnssStatus?, ts: Long) {
        if (isRunning) {
            VDRSensorTraceManager.getInstance().updateGnssStatus(gnssStatus)
        }
    }

    override fun setFLPLogInterface(flpLogIF: IBamaiLogInterface?) {
        StringUtils.mLogInterface = flpLogIF
    }

    /**
     * A null value still overwrites mLastDidiWifiLocation but is not forwarded.
     */
    override fun setDidiWifiLocation(didiWifiLocation: DidiWifiLocation?) {
        if (isRunning) {
            if (didiWifiLocation != null) {
                LocationDataCenter.setDidiWifiLocation(didiWifiLocation)
            }
            mLastDidiWifiLocation = didiWifiLocation
        }
    }

    override fun getTunnelFlag(): Int {
        return mTunnelFlag
    }

    /**
     * Traced cases: stopped or null means the fix is dropped; a thread exception, or FLP_V3
     * missing or dead, means immediate delivery. With ESKF alive the fix is deferred; otherwise it
     * is delivered at once.
     */
    override fun updateGPS(location: Location?) {
        if (isRunning) {
            location?.let {
                LocationDataCenter.updateGps(it)
                if (!isFLPThreadThrowsException) {
                    val workHandler = mWorkHandler
                    val workLooper = workHandler?.looper
                    val workThread = workLooper?.thread
                    // Deferred while FLP_V3 is alive; a dead or not yet ready FLP_V3 gets the fix
                    // at once.
                    if (workHandler != null && workLooper != null && workThread != null
                        && workThread.isAlive
                    ) {
                        if (!isESKFThreadException && eskfWorkThreadDispatcher.isAlive()) {
                            // 延迟：若ESKF在间隔内未回调，则回退到系统定位
                            // A pending timer is kept, so the 1500 ms window runs from the
                            // first fix ESKF has not answered. Fixes at 0 and 1000 ms fire at
                            // 1500 ms.
                            if (!HandlerCompat.hasCallbacks(workHandler, mHandleLostEskf))
                                mWorkHandler?.postDelayed(mHandleLostEskf, CHECK_LOST_ESKF_GAP_TIME_MS)
                            // Overwritten on every fix, so the fallback sends the newest raw fix.
                            // With fixes at 0 and 1000 ms, the 1000 ms fix goes out at 1500 ms.
                            mLastSystemLocation = location
                        } else {
                            mListener?.onLocationChanged(location)
                        }
                    } else {
                        mListener?.onLocationChanged(location)
                    }
                } else {
                    mListener?.onLocationChanged(location)
                }
            }
        }
    }

    /**
     * A fused result reaches the listener through onDLocationChanged, and cancelling the timer
     * discards the held raw fix.
     */
    private val mDLocationListener: DLocationListener = object : DLocationListener {
        override fun onLocationChanged(location: DLocation) {
            mListener?.onDLocationChanged(location)
            mWorkHandler?.removeCallbacks(mHandleLostEskf)
        }

        override fun onLocationError(locationError: DLocationError) {
            LogHelper.forceLogBamai("[FusionLocationProvider] onLocationError => ${locationError?.errorMessage}")
        }
    }

    /**
     * Runs on FLP_V3 only when no fused callback arrived within the window.
     */
    private val mHandleLostEskf = Runnable {
        StringUtils.force2Bamai("[FLP] --> lost eskf!")
        mLastSystemLocation?.let {
            mListener?.onLocationChanged(it)
        }
    }
}
