/*
 * Process-wide singleton that turns a VDR trace collection session on and off and feeds it
 * location data. init stores the Context and work Handler and reads three collection switches from
 * VDRApolloProxy. setMaxTraceTime must supply a nonzero daily duration before start will obtain
 * the VDRTraceManager, start tracing and register the NMEA and GNSS measurement listeners the
 * switches allow. While running, updateGPS and the other update and set methods forward data to
 * the trace manager, and stop unregisters the listeners, stops tracing and drops the manager.
 * mIsRunning and isLostGPS are volatile because listener callbacks and Handler tasks read them
 * alongside the caller.
 */
package com.didi.vdr;

import android.content.Context;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Handler;
import android.util.Log;

import com.didi.vdr.TraceSensorData.VDRTraceManager;

public class VDRSensorTraceManager {
    private Context mContext;
    private VDRTraceManager mVDRTraceManager;

    private volatile boolean mIsRunning = false;
    /**
     * Daily collection duration in seconds; the default 0 makes start return without doing
     * anything.
     */
    private long mSensorSampleTimeS = 0;
    private volatile Handler mWorkHandler = null;

    /**
     * Static and public, so the last values passed to setOrderId are visible process-wide even
     * while no session runs.
     */
    public static int mDriverState = -1;
    public static String mOrderId = "";

    private LocationManager mLocationManager;

    //采集GNSS观测信息
    private boolean isGnssEnable = false;
    private GnssMeasurementsEvent.Callback mGnssMeasurementsCallback;

    //采集Nmea信息
    private boolean isNmeaEnable = false;
    /**
     * Held as Object and cast back to OnNmeaMessageListener at registration and removal; removal
     * is attempted only when it is non-null.
     */
    private Object mNmeaMessageListener;

    //采集GnssStatus信息
    private boolean isGnssStatusEnable = false;

    //是否使用lost_gps机制，即9秒以内没有定位时视为丢失定位
    private boolean isLostGPSEnable = false;
    private static final long LOST_GPS_GAP_TIME_MS = 9000L;
    /**
     * Set by mHandleLostGps on the work handler, cleared by updateGPS, and read by the GNSS
     * callback on every measurement event.
     */
    private volatile boolean isLostGPS = false;

    //是否采集v3传感器数据
    private boolean isV3 = false;

    //丢失定位后注册GNSS观测信息回调，并标记丢失定位
    private Runnable mHandleLostGps = new Runnable() {
        @Override
        public void run() {
            // The running check keeps a task that fires after stop from registering a callback
            // that nothing would later unregister.
            if (mIsRunning) {
                addGnssMeasurementsCallback();
                isLostGPS = true;
            }
        }
    };

    /**
     * The order id reaches the trace manager only while one exists, between a successful start and
     * stop; the static fields keep the values either way.
     */
    public void setOrderId(int driverType, String orderId) {
        mDriverState = driverType;
        mOrderId = orderId;

        if (mVDRTraceManager != null) {
            mVDRTraceManager.setOrderId(orderId);
        }
    }

    public void setUID(String uid) {
        if (mVDRTraceManager != null) {
            mVDRTraceManager.setUID(uid);
        }
    }

    /**
     * The JVM initialises the holder class on the first call, so the single instance is created
     * lazily and exactly once without locking.
     */
    public static VDRSensorTraceManager getInstance() {
        return InstanceHolder.sInstance;
    }

    private VDRSensorTraceManager() {
    }

    /**
     * Must run before start, which uses mContext; if reading the switches throws, switches read
     * before the failure keep their values and the rest stay false.
     */
    public void init(Context context, Handler handler) {
        mContext = context;
        mWorkHandler = handler;

        //获取apollo中开关信息
        try {
            isGnssEnable = VDRApolloProxy.isVDRNewTraceGnssEnable();
            isNmeaEnable = VDRApolloProxy.isVDRNewTraceNmeaEnable();
            isGnssStatusEnable = VDRApolloProxy.isVDRNewTraceGnssStatusEnable();
        } catch (Exception e) {
            LogHelper.getInstance().printForceLog(Log.getStackTraceString(e));
        }
    }

    public void setMaxTraceTime(long timeS) {
        mSensorSampleTimeS = timeS;
    }

    public void start() {
        // No duration configured means no collection, and a second start while running is ignored.
        if (mSensorSampleTimeS == 0) {
            return;
        }
        if (mIsRunning) {
            return;
        }
        try {
            //每天采集时长（毫秒）
            long traceTimeOneDay = mSensorSampleTimeS * 1000;
            mVDRTraceManager = VDRTraceManager.getInstance(mContext);
            mVDRTraceManager.setTraceTimeOneDay(traceTimeOneDay);

            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            // Tracing starts before the listeners register so their first callbacks already find a
            // tracing manager.
            mVDRTraceManager.startTrace();

            if (isNmeaEnable) {
                addNmeaInfoListener();
            }

            if (isGnssEnable) {
                addGnssMeasurementsCallback();
            }

            // Set only after every step succeeded, so after a failure stop returns at once.
            mIsRunning = true;
        } catch (Throwable e) {
            // Rolls back whatever part of start ran, the NMEA listener, the GNSS callback
            // reference and the trace session, swallowing any failure during rollback.
            removeNmeaInfoListener();
            mGnssMeasurementsCallback = null;
            try {
                if (mVDRTraceManager != null && mVDRTraceManager.isTracing()) {
                    mVDRTraceManager.stopTrace();
                    mVDRTraceManager = null;
                }
            } catch (Throwable ignore) {
            }
            mIsRunning = false;
        }
    }

    /**
     * The null check prevents a second registration when this runs from both start and the
     * lost-GPS task.
     */
    private void addGnssMeasurementsCallback() {
        if (mGnssMeasurementsCallback != null) {
            return;
        }
        mGnssMeasurementsCallback = new GnssMeasurementsEvent.Callback() {
            @Override
            public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                // Reads the isLostGPS field as each event arrives, so every event carries the
                // current lost-GPS state, not the state at registration.
                updateGnssMeasurements(event, isLostGPS);
            }
        };
        mLocationManager.registerGnssMeasurementsCallback(mGnssMeasurementsCallback);
    }

    private void updateGnssMeasurements(GnssMeasurementsEvent event, boolean isLostGPS) {
        if (mVDRTraceManager != null) {
            mVDRTraceManager.insertGnssMeasurements(event, isLostGPS);
        }
    }

    private void removeGnssMeasurementsCallback() {
        mLocationManager.unregisterGnssMeasurementsCallback(mGnssMeasurementsCallback);
        mGnssMeasurementsCallback = null;
    }

    private void addNmeaInfoListener() {
        try {
            mNmeaMessageListener = new OnNmeaMessageListener() {
                @Override
                public void onNmeaMessage(String message, long timestamp) {
                    updateNmeaInfo(message, timestamp);
                }
            };
            // Callbacks are delivered on the work handler's thread; a registration failure is
            // swallowed and leaves NMEA collection off for the session.
            mLocationManager.addNmeaListener((OnNmeaMessageListener) mNmeaMessageListener, mWorkHandler);
        } catch (Exception e) {
        }
    }

    private void removeNmeaInfoListener() {
        try {
            if (mLocationManager != null && mNmeaMessageListener != null) {
                mLocationManager.removeNmeaListener((OnNmeaMessageListener) mNmeaMessageListener);
            }
        } catch (Exception ignore) {
        }
    }

    private void updateNmeaInfo(String nmea, long timestamp) {
        if (mVDRTraceManager != null) {
            mVDRTraceManager.updateNmeaInfo(nmea, timestamp);
        }
    }

    public void stop() {
        if (!mIsRunning) {
            return;
        }

        try {
            if (isNmeaEnable) {
                removeNmeaInfoListener();
                // Clears NMEA data held by the trace manager once the listener is gone.
                resetNmeaInfo();
            }

            if (isGnssEnable) {
                removeGnssMeasurementsCallback();
            }

            if (mVDRTraceManager != null && mVDRTraceManager.isTracing()) {
                mVDRTraceManager.stopTrace();
                // Dropping the reference turns later update and set calls into no-ops until the
                // next start.
                mVDRTraceManager = null;
            }

            if (isLostGPSEnable) {
                mWorkHandler.removeCallbacks(mHandleLostGps);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        // Cleared even if teardown threw, so a later start is not blocked.
        mIsRunning = false;
    }

    /**
     * Each fix is forwarded and clears the lost flag; with the lost-GPS mechanism on, it also
     * pushes the lost-GPS task 9 s ahead, so the task fires only after 9 s without a fix: fixes at
     * 0 s and 5 s and none after schedule it for 14 s.
     */
    public void updateGPS(Location location) {
        if (!mIsRunning) {
            return;
        }

        if (mVDRTraceManager != null) {
            mVDRTraceManager.updateGPS(location);
        }

        isLostGPS = false;

        if (isLostGPSEnable) {
            if (mWorkHandler != null) {
                mWorkHandler.removeCallbacks(mHandleLostGps);
                mWorkHandler.postDelayed(mHandleLostGps, LOST_GPS_GAP_TIME_MS);
            }
        }
    }

    private void resetNmeaInfo() {
        if (mVDRTraceManager != null) {
            mVDRTraceManager.resetNmeaInfo();
        }
    }

    public void setTunnelFlag(int flag) {
        if (mVDRTraceManager != null) {
            mVDRTraceManager.insertTunnelFlag(flag);
        }
    }

    public void setSlopeStatus(int status) {
        if (mVDRTraceManager != null) {
            mVDRTraceManager.insertSlopeStatus(status);
        }
    }

    public void updateGpsStatus(GpsStatus status) {
        // Skipped when status is null or GNSS status collection is switched off; updateGnssStatus
        // below follows the same rule.
        if (status == null || !isGnssStatusEnable) {
            return;
        }

        if (mVDRTraceManager != null) {
            mVDRTraceManager.updateGpsStatus(status);
        }
    }

    public void updateGnssStatus(GnssStatus status) {
        if (status == null || !isGnssStatusEnable) {
            return;
        }

        if (mVDRTraceManager != null) {
            mVDRTraceManager.updateGnssStatus(status);
        }
    }

    public void updateSensorDataV3(float accX, float accY, float speed, int sensorType, long timestamp) {
        // Forwarded only while a trace manager exists and isV3 is true.
        if (mVDRTraceManager != null && isV3) {
            mVDRTraceManager.insertSensorDataV3(accX, accY, speed, sensorType, timestamp);
        }
    }

    static class InstanceHolder {
        static final VDRSensorTraceManager sInstance = new VDRSensorTraceManager();

        private InstanceHolder() {
        }
    }
}
