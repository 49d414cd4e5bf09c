/*
 * Forwards GPS fixes, accelerometer and gyroscope readings, tokens, route data, navigation stop
 * flags and Wi-Fi locations into JniUtils, posting each call as a task through
 * eskfWorkThreadDispatcher instead of calling native code on the caller's thread. Before a GPS fix
 * is passed on, its time is rewritten from the fix's boot-relative timestamp to wall-clock time.
 * One lazily created sensor listener is shared by start and stop, so both work on the same
 * instance. Magnetometer and pressure readings are ignored.
 */
package com.didi.flp.v3

import android.location.Location
import android.os.SystemClock
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.utils.StringUtils
import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation

object LocationDataCenter {

    //----------gps--------
    fun updateGps(location: Location) {
        eskfWorkThreadDispatcher.post {
            //hack time
            val actualTime = if (location.elapsedRealtimeNanos > 0){
                //获取系统开机至今所经过的时间的纳秒数
                val nanoTime = location.elapsedRealtimeNanos
                //获取系统开机至今所经过的时间的毫秒数
                val bootTimeMs = nanoTime / 1000000L
                // Shifts the current wall time back by how long ago the fix was taken. For
                // example, with a fix at boot time 100000 ms and elapsedRealtime now 100300 ms,
                // the result is currentTimeMillis minus 300.
                System.currentTimeMillis() + (bootTimeMs - SystemClock.elapsedRealtime())
            }else{
                // A zero or negative elapsedRealtimeNanos falls back to the current wall time.
                System.currentTimeMillis()
            }
            // Overwrites the time on the caller's own Location object inside the posted task, so
            // the caller sees the new value once the task has run.
            location.setTime(actualTime)
            JniUtils.updateGps(location,true)
            val logStr = StringBuilder("[updateGpsToJNI] => ")
                .append(actualTime)
                .append(',')
                .append(location.time)
                .append(",")
                .append(location.longitude)
                .append(",")
                .append(location.latitude)
                .append(',')
                .append(location.altitude)
                .append(',')
                .append(location.accuracy)
                .append(",")
                .append(location.bearing)
                .append(",")
                .append(location.speed)
                .append(",")
                .append(location.provider)
                .append(",")
                .append(location.extras?.getInt("didi_fix_satellite_num"))
                .toString()
            StringUtils.logForUploadUGC(logStr)
        }
    }


    //----------v3----------
    private val mVDRSensorListenerV3 by lazy {
        object : VDRSensorManager.VDRSensorListener {
            override fun onSensorAccChanged(x: Float, y: Float, z: Float, timeStamp: Long, bootTime: Long) {
                eskfWorkThreadDispatcher.post { JniUtils.updateAccelerationV3(x, y, z, timeStamp, bootTime) }
            }

            override fun onSensorMagChanged(x: Float, y: Float, z: Float, timeStamp: Long) {
            }

            override fun onSensorGyroChanged(x: Float, y: Float, z: Float, timeStamp: Long, bootTime: Long) {
                eskfWorkThreadDispatcher.post { JniUtils.updateGyroscopeV3(x, y, z, timeStamp, bootTime) }
            }

            override fun onSensorPresChanged(x: Float, y: Float, z: Float, timeStamp: Long) {
            }
        }
    }

    /**
     * Any Throwable raised during registration, Errors included, becomes false, and the cause is
     * dropped.
     */
    fun startIMUListenerV3():Boolean{
        return try {
            VDRSensorManager.getInstance().requestListenSensor(mVDRSensorListenerV3)
            true
        }catch (t : Throwable){
            false
        }
    }

    fun stopIMUListenerV3(){
        // Uses the same lazy instance that start registered. Calling stop before any start creates
        // the listener just to remove it.
        VDRSensorManager.getInstance().removeListenSensor(mVDRSensorListenerV3)
    }



    fun updateToken(token:String,callBack: (Int) -> Unit){
        eskfWorkThreadDispatcher.post {
            // The callback gets the native result code and runs inside the posted task, not on the
            // caller's thread.
            callBack(JniUtils.updateToken(token))
        }
    }

    fun setRGData(data: ByteArray) {
        eskfWorkThreadDispatcher.post {
            // The lambda holds the caller's array, not a copy, so changes made before the task
            // runs reach native code.
            JniUtils.updateRgBytes(data, data.size)
        }
    }

    fun updateRouteIds(allRouteID: LongArray, currentRouteID: Long) {
        eskfWorkThreadDispatcher.post {
            //update route id, async api
            JniUtils.updateRouteIds(allRouteID, currentRouteID)
        }
    }

    fun setNaviStopInfo(flag: Int) {
        eskfWorkThreadDispatcher.post {
            JniUtils.setNaviStop(flag)
        }
    }

    fun setDidiWifiLocation(didiWifiLocation: DidiWifiLocation) {
        // The flag is checked on the caller's thread. When it is off, the location is logged as
        // skipped and never posted.
        if(!ApolloProxy.isOpenWifiLocationNav()){
            StringUtils.force2Bamai("[FLP] --> isOpenWifiLocationNav:false")
            return
        }
        eskfWorkThreadDispatcher.post {
            JniUtils.updateWifiLocation(didiWifiLocation)
        }
    }

}
