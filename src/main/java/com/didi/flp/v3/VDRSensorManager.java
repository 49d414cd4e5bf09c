/*
 * Shares one set of sensor registrations among any number of listeners. The first listener added
 * registers the accelerometer, magnetometer, gyroscope and barometer with the platform
 * SensorManager, and removing the last one unregisters them and resets all state. Each event gets
 * a wall-clock time, and acceleration and rotation samples first pass through
 * VDRSensorDownSampling. Every type is then throttled so that published samples are more than
 * mSensorFrequencyMinUs apart. init must run before the first listener is added, because start
 * does nothing without a Context, and callbacks run on the Handler given to init.
 */
package com.didi.flp.v3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.didi.vdr.VDRApolloProxy;
import com.didi.vdr.VDRSensorDownSampling;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class VDRSensorManager {

    /**
     * Sampling period in microseconds passed to registerListener; 10000 asks for about 100 Hz, but
     * init overwrites it with whatever VDRApolloProxy returns, with no range check.
     */
    private int mSensorDelay = 10000;
    /**
     * Copy-on-write, so the sensor thread iterates a snapshot in notifySensorChangedListeners
     * while add and remove run under the instance lock; adding the same listener twice keeps one
     * entry.
     */
    private CopyOnWriteArraySet<VDRSensorListener> mListeners = new CopyOnWriteArraySet<>();
    private SensorManager mSensorManager;
    private Context mContext;

    private volatile Handler mWorkHandler = null;

    /**
     * Sensor time in microseconds of the last published sample of each type; 0 means nothing has
     * been seen since the last stop, so the next sample only primes the value.
     */
    private long mLastAccelerationTimeUS = 0;
    private long mLastGyroscopeTimeUs = 0;
    private long mLastPressureTimeUs = 0;
    private long mLastMagneticTimeUs = 0;
    /**
     * Minimum gap in microseconds between two published samples of one type; 7500 caps output near
     * 133 Hz, and init replaces it only with a positive value.
     */
    private long mSensorFrequencyMinUs = 7500;

    private static final int ACC = 0;
    private static final int GYRO = 1;
    private static final int PRES = 2;
    private static final int MAG = 3;

    /**
     * Holder idiom: the JVM builds the single instance the first time getInstance touches this
     * class, with no explicit locking.
     */
    static class InstanceHolder {
        static final VDRSensorManager sInstance = new VDRSensorManager();

        private InstanceHolder() {
        }
    }

    public static VDRSensorManager getInstance() {
        return InstanceHolder.sInstance;
    }

    private VDRSensorManager() {

    }

    /**
     * Must run before requestListenSensor. The new gap takes effect at once, but the period and
     * handler are read only when sensors are next registered.
     */
    public void init(Context context, Handler handler) {
        mContext = context;
        mWorkHandler = handler;
        int defaultDelay = VDRApolloProxy.getVDRTraceIMUSensorDelay();
        mSensorDelay = defaultDelay;
        LogHelper.INSTANCE.forceLogBamai("mSensorDelay:" + mSensorDelay);
        long sensorMinFrequency = VDRApolloProxy.getSensorMinFrequencyUS();
        if (sensorMinFrequency > 0) {
            mSensorFrequencyMinUs = sensorMinFrequency;
            LogHelper.INSTANCE.forceLogBamai("mSensorFrequencyMinUs:" + mSensorFrequencyMinUs);
        }
    }

    /**
     * Runs only when the first listener arrives and returns quietly without a Context or
     * SensorManager. The result of enableVDRSensor is only logged, so the listener is still added
     * even if no sensor registered.
     */
    private void start() {
        if (mContext == null) {
            return;
        }

        try {
            SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context
                    .SENSOR_SERVICE);
            mSensorManager = sensorManager;
            if (mSensorManager == null) {
                return;
            }
        } catch (Throwable e) {
            return;
        }

        boolean enable = enableVDRSensor();
        Log.i("Sensor manager", "start at :" + System.currentTimeMillis() + " is enable : " +
                enable);
    }

    /**
     * Zeroing the last-sample times makes a later start prime each type afresh rather than measure
     * gaps across the pause.
     */
    private void stop() {
        if (mContext == null) {
            return;
        }

        if (mSensorManager != null) {
            disableAllSensor();
            mSensorManager = null;
        }

        mListeners.clear();
        mLastAccelerationTimeUS = 0;
        mLastGyroscopeTimeUs = 0;
        mLastPressureTimeUs = 0;
        mLastMagneticTimeUs = 0;
        Log.i("Sensor manager", "stop at :" + System.currentTimeMillis());
    }

    @SuppressWarnings(value = "MissingPermission")
    private boolean hasSensor(int type) {
        List<Sensor> sensors = mSensorManager.getSensorList(type);
        return sensors != null && !sensors.isEmpty();
    }

    /**
     * The accelerometer is required, with the calibrated one tried first, and at least one of
     * magnetometer or gyroscope must register, else false. The gyroscope is skipped when
     * VDRApolloProxy selects a virtual one. The barometer is optional and asks for one sample per
     * second (1000000 µs), and any platform exception gives false.
     */
    @SuppressWarnings(value = "MissingPermission")
    private boolean enableVDRSensor() {
        try {
            boolean hasAcc = false;
            if (hasSensor(Sensor.TYPE_ACCELEROMETER)) {
                hasAcc = mSensorManager.registerListener(sensorListener, mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), mSensorDelay, mWorkHandler);
            }

            if (!hasAcc && hasSensor(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED)) {
                hasAcc = mSensorManager.registerListener(sensorListener, mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED), mSensorDelay, mWorkHandler);
            }

            if (!hasAcc) {
                return false;
            }

            boolean hasMag = false;
            if (hasSensor(Sensor.TYPE_MAGNETIC_FIELD)) {
                hasMag = mSensorManager.registerListener(sensorListener, mSensorManager
                        .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), mSensorDelay, mWorkHandler);
            }

            boolean hasGyro = false;
            if (!VDRApolloProxy.isVirtualGyroscopeForEskf()) {
                // 虚拟陀螺不上报陀螺
                if (hasSensor(Sensor.TYPE_GYROSCOPE)) {
                    hasGyro = mSensorManager.registerListener(sensorListener, mSensorManager
                            .getDefaultSensor(Sensor.TYPE_GYROSCOPE), mSensorDelay, mWorkHandler);
                } else if (hasSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED)) {
                    hasGyro = mSensorManager.registerListener(sensorListener, mSensorManager
                            .getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED), mSensorDelay,
                            mWorkHandler);
                }
            }

            if (!hasMag && !hasGyro) {
                return false;
            }

            if (hasSensor(Sensor.TYPE_PRESSURE)) {
                mSensorManager.registerListener(sensorListener, mSensorManager
                        .getDefaultSensor(Sensor.TYPE_PRESSURE), 1000000, mWorkHandler);
            }
            return true;
        } catch (Throwable e) {
            Log.i("Sensor manager", "enableVDRSensor Exception " + e.toString());
            return false;
        }
    }

    @SuppressWarnings(value = "MissingPermission")
    private void disableAllSensor() {
        mSensorManager.unregisterListener(sensorListener);
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @SuppressWarnings(value = "MissingPermission")
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null || event.values == null) {
                return;
            }

            // Shifts the current wall-clock time by the event's age, measured against
            // elapsed-realtime nanoseconds: an event 2000000 ns old gives ts = currentTimeMillis()
            // - 2.
            long ts = System.currentTimeMillis() + (event.timestamp - SystemClock
                    .elapsedRealtimeNanos()) / 1000000;
            float[] values = event.values.clone();
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER_UNCALIBRATED || event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                // Down-sampling sees every accelerometer event, before the gap check. False means
                // there is no output sample yet, and the published values come from
                // VDRSensorDownSampling.acc_, not from this event.
                if (!VDRSensorDownSampling.accDownSampling(values, ts)) {
                    return;
                }
                // With the 7500 µs minimum and events every 5000 µs, the second event (gap 5000)
                // is dropped without moving the reference. The third (gap 10000) is published and
                // becomes the new reference.
                if (mLastAccelerationTimeUS != 0) {
                    long dtUS = (event.timestamp / 1000 - mLastAccelerationTimeUS);
                    if (mSensorFrequencyMinUs <= 0 || dtUS > mSensorFrequencyMinUs) {
                        notifySensorChangedListeners(VDRSensorDownSampling.acc_[0], VDRSensorDownSampling.acc_[1], VDRSensorDownSampling.acc_[2], ACC, ts, event.timestamp);
                        mLastAccelerationTimeUS = event.timestamp / 1000;
                    }
                } else {
                    // The first sample after start only sets the reference time and is not
                    // published.
                    mLastAccelerationTimeUS = event.timestamp / 1000;
                }
            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE || event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
                if (!VDRSensorDownSampling.gyroDownSampling(values, ts)) {
                    return;
                }
                if (mLastGyroscopeTimeUs != 0) {
                    long dtUS = (event.timestamp / 1000 - mLastGyroscopeTimeUs);
                    if (mSensorFrequencyMinUs <= 0 || dtUS > mSensorFrequencyMinUs) {
                        notifySensorChangedListeners(VDRSensorDownSampling.gyro_[0], VDRSensorDownSampling.gyro_[1], VDRSensorDownSampling.gyro_[2], GYRO, ts, event.timestamp);
                        mLastGyroscopeTimeUs = event.timestamp / 1000;

                    }
                } else {
                    mLastGyroscopeTimeUs = event.timestamp / 1000;
                }
            } else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                // Pressure skips down-sampling, and only values[0] is sent, with y and z as 0.
                if (mLastPressureTimeUs != 0) {
                    long dtUS = (event.timestamp / 1000 - mLastPressureTimeUs);
                    if (mSensorFrequencyMinUs <= 0 || dtUS > mSensorFrequencyMinUs) {
                        notifySensorChangedListeners(values[0], 0, 0, PRES, ts, event.timestamp);
                        mLastPressureTimeUs = event.timestamp / 1000;
                    }
                } else {
                    mLastPressureTimeUs = event.timestamp / 1000;
                }
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                if (mLastMagneticTimeUs != 0) {
                    long dtUS = (event.timestamp / 1000 - mLastMagneticTimeUs);
                    if (mSensorFrequencyMinUs <= 0 || dtUS > mSensorFrequencyMinUs) {
                        notifySensorChangedListeners(values[0], values[1], values[2], MAG, ts, event.timestamp);
                        mLastMagneticTimeUs = event.timestamp / 1000;
                    }
                } else {
                    mLastMagneticTimeUs = event.timestamp / 1000;
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Sends one sample to each listener. Acceleration and rotation also carry the sensor time
     * truncated to milliseconds, while pressure and magnetic callbacks get only the wall-clock ts.
     */
    private void notifySensorChangedListeners(float x, float y, float z, int type, long ts,
                                              long nsTime) {
        for (VDRSensorListener listener : mListeners) {
            switch (type) {
                case ACC:
                    listener.onSensorAccChanged(x, y, z, ts, nsTime / 1000000);
                    break;
                case GYRO:
                    listener.onSensorGyroChanged(x, y, z, ts, nsTime / 1000000);
                    break;
                case PRES:
                    listener.onSensorPresChanged(x, y, z, ts);
                    break;
                case MAG:
                    listener.onSensorMagChanged(x, y, z, ts);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removing an unknown listener while the set is already empty still calls stop, which then
     * only clears state.
     */
    public synchronized void removeListenSensor(VDRSensorListener listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty()) {
            stop();
        }
    }

    /**
     * Only the first listener triggers start, so sensors are registered once per active period.
     * This is synchronized with removeListenSensor, so start and stop cannot interleave.
     */
    public synchronized void requestListenSensor(VDRSensorListener listener) {
        if (mListeners.isEmpty()) {
            start();
            mListeners.add(listener);
        } else {
            try {
                mListeners.add(listener);
                Log.i("new_vdr", "listener size " + mListeners.size());
            } catch (Throwable e) {
            }
        }
    }

    public interface VDRSensorListener {
        void onSensorGyroChanged(float x, float y, float z, long ts, long sensorTimeMs);

        void onSensorAccChanged(float x, float y, float z, long ts, long sensorTimeMs);

        void onSensorPresChanged(float x, float y, float z, long ts);

        void onSensorMagChanged(float x, float y, float z, long ts);
    }
}
