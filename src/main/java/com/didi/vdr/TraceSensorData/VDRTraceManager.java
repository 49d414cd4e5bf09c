/*
 * Records location and sensor traces into a local database through a process-wide singleton.
 * Callers on any thread hand in fixes, satellite status, NMEA sentences, GNSS measurements, tunnel
 * and slope flags and sensor samples. Each input is checked against the daily time budget and then
 * posted to the one HandlerThread that startTrace creates. Serialization, database writes and the
 * shared mNewestGPS record and NMEA snapshot are therefore handled in posting order on that
 * thread. Satellite-status tasks fill counts into mNewestGPS, and the next fix merges them with
 * the latest NMEA sentences into one stored record. Sensor samples are batched before writing, and
 * an exhausted budget makes the next producer call stop tracing.
 */
package com.didi.vdr.TraceSensorData;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import com.didi.vdr.LogHelper;
import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssClockInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementsInfo;
import com.didi.vdr.TraceInfoProtoBuf.NmeaInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.didi.vdr.entity.GPSData;
import com.fenrano.api.Analytics;
import com.fenrano.api.AppEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One instance per process, obtained through getInstance; its tracing state lives in the volatile
 * flag and handler below, which startTrace and stopTrace change only inside synchronized(this).
 */
public class VDRTraceManager {

    /**
     * Integer sensor-type codes; insertSensorDataV3 stores whatever type it is given without
     * checking it against these.
     */
    public static final int ACC = 0;
    public static final int GYRO = 1;
    public static final int PRES = 2;
    public static final int MAG = 3;
    public static final int GYRO_UNCAL = 4;

    private static final String TRACE_THREAD_NAME = "collect_vdr_sensor";
    /**
     * Default for mDataCountThreshold, which the getter and setter below read and write.
     */
    private static final long DATA_COUNT_THRESHOLD_DEFAULT = 1000;
    private static final String PREFERENCE_NAME = "vdr_trace_sdk_pref";
    /**
     * Analytics event name under which uncaught exceptions on the trace thread are reported.
     */
    private static final String OG_LOC_CRASH_MONITOR = "pub_loc_crash_monitor_bt";

    /**
     * Reused record for the newest fix. Satellite-status tasks fill its counts and satellite
     * string, and updateGPS fills the position fields and order id. insertGPSData then serializes
     * all of it. Only tasks running on the trace thread touch it, so it has no lock.
     */
    private final GPSData mNewestGPS = new GPSData();

    private final GPSData mNewestWIFI = new GPSData();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile VDRTraceManager mInstance = null;

    private Context mContext;

    private long mDataCountThreshold = DATA_COUNT_THRESHOLD_DEFAULT;

    private int versionCode = -1;

    private HandlerThread mTraceThread;

    /**
     * Set by startTrace and nulled by stopTrace; producers copy it to a local before posting, so a
     * concurrent stop cannot null it between the null check and the post call.
     */
    private volatile Handler mTraceHandler;

    /**
     * Volatile because producer methods read it from arbitrary threads without holding the monitor
     * that startTrace and stopTrace use.
     */
    private volatile boolean mIsTracing = false;

    /**
     * Number of buffered sensor samples written to the database as one batch.
     */
    private int mSensorListMaxSize = 500;

    /**
     * Pending sensor samples. Guarded by its own monitor, since posted tasks append to it while
     * stopTrace clears it from the caller's thread.
     */
    private ArrayList<SensorDataInfo.SensorData> mSensorDataList;

    /**
     * Wall-clock time at which the current batch began; it becomes the timestamp of the batch
     * record when written.
     */
    private long mTraceSensorStartTimeStamp = 0L;


    private long mLastAccUpdateTimeStamp = 0L;
    private long mLastGyroUpdateTimeStamp = 0L;
    private long mLastPresUpdateTimeStamp = 0L;
    private long mLastMagUpdateTimeStamp = 0L;

    /**
     * Elapsed-realtime milliseconds of the last slope status write, 0 until the first one;
     * updateGpsStatus compares against it to decide which satellites to log.
     */
    private long mUpdateSlopeStatusTime = 0L;

    /**
     * Copied into every GPS record; -1 until setOrderStatus is called.
     */
    private int orderStatus = -1;

    /**
     * Latest sentence of each NMEA type, replaced by updateNmeaInfo and attached to every GPS
     * record; read and written only on the trace thread.
     */
    private NmeaInfo mGGANmeaInfo;
    private NmeaInfo mGSANmeaInfo;
    private NmeaInfo mRMCNmeaInfo;
    private NmeaInfo mVTGNmeaInfo;

    /**
     * Held while listeners are notified and while one is removed, so a removal waits for a
     * notification round running on another thread; being reentrant, it lets a listener remove
     * itself from inside its own callback.
     */
    private final ReentrantLock lock = new ReentrantLock();

    private final TraceTimeManger mTimeManger;

    private final CopyOnWriteArraySet<TraceStatusListener> mTraceStatusListeners = new CopyOnWriteArraySet<>();

    /**
     * Adding does not take the lock; the copy-on-write set iterates over a snapshot, so a listener
     * added during a notification round is not called in that round.
     */
    public void addTraceStatusListener(TraceStatusListener listener) {
        mTraceStatusListeners.add(listener);
    }

    public void removeTraceStatusListener(TraceStatusListener listener) {
        lock.lock();
        try {
            if (mTraceStatusListeners.contains(listener)) {
                mTraceStatusListeners.remove(listener);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Keeps only the application context, so the singleton does not hold on to an Activity. The
     * time manager is initialized once, because this constructor runs once per process.
     */
    private VDRTraceManager(Context context) {
        mContext = context.getApplicationContext();
        mSensorDataList = new ArrayList<>();
        mTimeManger = TraceTimeManger.getInstance(mContext);
        mTimeManger.init();
    }

    /**
     * The outer unsynchronized check keeps later calls lock-free, and the inner check stops two
     * racing threads from each creating an instance. The context passed on later calls is ignored.
     */
    public static VDRTraceManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (VDRTraceManager.class) {
                if (mInstance == null) {
                    mInstance = new VDRTraceManager(context);
                }
            }
        }
        return mInstance;
    }

    public void setTraceTimeOneDay(long traceTimeOneDay) {
        mTimeManger.setMaxTraceTimeOneDay(traceTimeOneDay);
    }

    public boolean isTracing() {
        return mIsTracing;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Starts a fresh trace thread unless tracing is already on or the daily budget is spent; the
     * monitor keeps a concurrent stopTrace from interleaving.
     */
    public void startTrace() {
        synchronized (this) {
            if (mIsTracing) {
                return;
            }
            // The time manager is started before canTrace is asked, so the budget check sees the
            // new session.
            mTimeManger.start();
            if (!mTimeManger.canTrace()) {
                return;
            }
            try {
                mTraceThread = new HandlerThread(TRACE_THREAD_NAME);
                mTraceThread.start();
                // Reports the exception message, stack trace, manufacturer when known and current
                // wall-clock time as one analytics event; it does not rethrow.
                mTraceThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable ex) {
                        Map<String, Object> val = new HashMap<>();
                        val.put("collect_vdr_sensor", ex.getMessage());
                        val.put("crash_stack", android.util.Log.getStackTraceString(ex));
                        String manufacturer = AppEnv.deviceManufacturer();
                        if (manufacturer != null) {
                            val.put("device_model", manufacturer);
                        }
                        val.put("sys_time_stamp_ms", System.currentTimeMillis());
                        Analytics.trackEvent(OG_LOC_CRASH_MONITOR, val);
                    }
                });
                mTraceHandler = new Handler(mTraceThread.getLooper());
                // DBHandler and UploadManager get the same handler, so their work is serialized
                // with the insert tasks on this one thread.
                DBHandler.getInstance(mContext.getApplicationContext()).setWorkHandler(mTraceHandler);
                UploadManager.getInstance(mContext.getApplicationContext()).setWorkHandler(mTraceHandler);
                // Set only after the handler exists, so a producer that reads true also finds a
                // handler to post to.
                mIsTracing = true;
                onTraceStart();
                Log.i("new_vdr", "internal trace start at" + System.currentTimeMillis());
            } catch (Exception e) {
            }
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. This call sits after the try block, so
            // it runs whether or not thread setup threw.
            UploadManager.getInstance(mContext).setUploadInterval(24L * 60 * 60 * 1000L);
        }
    }

    /**
     * Notifies each registered listener on the thread that called startTrace, holding the listener
     * lock.
     */
    private void onTraceStart() {
        lock.lock();
        try {
            for (TraceStatusListener statusListener : mTraceStatusListeners) {
                statusListener.onTraceStart();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Ends the session. A second call returns at the flag check, and the budget-exhausted paths in
     * every producer rely on that when they call this repeatedly.
     */
    public void stopTrace() {
        synchronized (this) {
            if (!mIsTracing) {
                return;
            }
            mTimeManger.stop();
            try {
                // Quitting the looper drops tasks still queued, so pending inserts and their data
                // are discarded rather than written.
                mTraceThread.quit();
                mTraceThread = null;
                mTraceHandler = null;
                mIsTracing = false;
                mLastAccUpdateTimeStamp = 0L;
                mLastGyroUpdateTimeStamp = 0L;
                mLastPresUpdateTimeStamp = 0L;
                // Buffered samples are thrown away unwritten, so the next session starts a new
                // batch with a new start time.
                synchronized (mSensorDataList) {
                    mSensorDataList.clear();
                }
                onTraceStop();
                Log.i("new_vdr", "internal trace stop at" + System.currentTimeMillis());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counterpart of onTraceStart, run on the thread that called stopTrace.
     */
    private void onTraceStop() {
        lock.lock();
        try {
            for (TraceStatusListener statusListener : mTraceStatusListeners) {
                statusListener.onTraceStop();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Serializes a GPS record and writes it through DBHandler. It runs on the trace thread, where
     * the NMEA fields read through getAllNmeaInfo are also written. The local timestamp is taken
     * at serialization, separately from the fix time.
     */
    private void insertGPSData(GPSData gpsData) throws Exception {
        GPSTraceInfo.Builder builder = new GPSTraceInfo.Builder();
        builder.mLon(gpsData.mLon)
                .mLat(gpsData.mLat)
                .mAltitude(gpsData.mAltitude)
                .mAccuracy(gpsData.mAccuracy)
                .mSpeed(gpsData.mSpeed)
                .mHasAlmanacNumber(gpsData.mHasAlmanacNumber)
                .mHasEphemerisNumber(gpsData.mHasEphemerisNumber)
                .mSatelliteNumber(gpsData.mSatelliteNumber)
                .mUseInFixNumber(gpsData.mUseInFixNumber)
                .mBearing(gpsData.mBearing)
                .mTimeStamp(gpsData.mTimestamps)
                .mLocalTimeStamp(System.currentTimeMillis())
                .hdop(gpsData.hdop)
                .pdop(gpsData.pdop)
                .vdop(gpsData.vdop)
                .mSatelliteInfos(gpsData.mSatelliteInfos)
                .mOrderId(gpsData.mOrderId)
                .mNmeaInfo(getAllNmeaInfo())
                .mGpsSource(gpsData.mGpsSource)
                .mVerticalAccuracyMeters(gpsData.mVerticalAccuracyMeters)
                .mSpeedAccuracyMetersPerSecond(gpsData.mSpeedAccuracyMetersPerSecond)
                .mBearingAccuracyDegrees(gpsData.mBearingAccuracyDegrees)
                .mOrderStatus(orderStatus);

        byte[] data = builder.build().toByteArray();

        DBHandler.getInstance(mContext).insertGPSData(data);
    }

    /**
     * Keeps the newest sentence of each type, and only messages starting with "$G" pass. It does
     * not check mIsTracing, but while not tracing the handler is null and nothing is posted.
     */
    public void updateNmeaInfo(final String message, final long timestamp) {
        if (message == null) return;
        if (!message.startsWith("$G")) return;

        // Once the budget runs out, the first producer call to notice stops tracing for everyone.
        if (!mTimeManger.canTrace()) {
            stopTrace();
            return;
        }

        final Handler traceHandler = mTraceHandler;
        if (traceHandler != null)
            traceHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Characters 3 to 5 of the first comma-separated field select the type:
                    // "$GPGGA" gives "GGA" and "$GNRMC" gives "RMC". Other types fall through all
                    // four branches and are ignored.
                    String type = message.split(",")[0].substring(3, 6);
                    if ("GGA".equals(type)) {
                        mGGANmeaInfo = new NmeaInfo.Builder()
                                .mMessage(message)
                                .mTimeStamp(timestamp).build();
                    } else if ("GSA".equals(type)) {
                        mGSANmeaInfo = new NmeaInfo.Builder()
                                .mMessage(message)
                                .mTimeStamp(timestamp).build();
                    } else if ("RMC".equals(type)) {
                        mRMCNmeaInfo = new NmeaInfo.Builder()
                                .mMessage(message)
                                .mTimeStamp(timestamp).build();
                    } else if ("VTG".equals(type)) {
                        mVTGNmeaInfo = new NmeaInfo.Builder()
                                .mMessage(message)
                                .mTimeStamp(timestamp).build();
                    }
                }
            });
    }

    /**
     * Returns the stored sentences in the fixed order GGA, GSA, RMC, VTG, skipping types not yet
     * seen; the list is empty when none have arrived.
     */
    private List<NmeaInfo> getAllNmeaInfo() {
        List<NmeaInfo> list = new ArrayList<>();
        if (mGGANmeaInfo != null) list.add(mGGANmeaInfo);
        if (mGSANmeaInfo != null) list.add(mGSANmeaInfo);
        if (mRMCNmeaInfo != null) list.add(mRMCNmeaInfo);
        if (mVTGNmeaInfo != null) list.add(mVTGNmeaInfo);
        return list;
    }

    /**
     * Clearing is posted rather than done directly, so it is ordered after updates already queued
     * on the trace thread; with no handler it does nothing.
     */
    public void resetNmeaInfo() {
        final Handler traceHandler = mTraceHandler;
        if (traceHandler != null)
            traceHandler.post(new Runnable() {
                @Override
                public void run() {
                    mGGANmeaInfo = null;
                    mGSANmeaInfo = null;
                    mRMCNmeaInfo = null;
                    mVTGNmeaInfo = null;
                }
            });
    }

    /**
     * The stored time is the wall clock when the posted task runs, not when this method was
     * called.
     */
    public void insertTunnelFlag(final int flag) {
        if (!mIsTracing) return;

        if (!mTimeManger.canTrace()) {
            stopTrace();
            return;
        }

        final Handler traceHandler = mTraceHandler;
        if (traceHandler != null) {
            traceHandler.post(new Runnable() {
                @Override
                public void run() {
                    TunnelDataInfo.Builder builder = new TunnelDataInfo.Builder();
                    builder.mTimeStamp(System.currentTimeMillis())
                            .mTunnelFlag(flag);

                    byte[] data = builder.build().toByteArray();
                    DBHandler.getInstance(mContext).insertTunnelFlagData(data);
                }
            });
        }
    }

    /**
     * Writes the status with its wall-clock time and records when it happened on the elapsed clock
     * for the satellite-logging window in updateGpsStatus.
     */
    public void insertSlopeStatus(final int statusValue) {
        if (!mIsTracing) return;

        if (!mTimeManger.canTrace()) {
            stopTrace();
            return;
        }

        final Handler traceHandler = mTraceHandler;
        if (traceHandler != null) {
            traceHandler.post(new Runnable() {
                @Override
                public void run() {
                    SlopeDataInfo.Builder builder = new SlopeDataInfo.Builder();
                    builder.mTimeStamp(System.currentTimeMillis())
                            .mSlopeStatus(statusValue);

                    byte[] data = builder.build().toByteArray();
                    DBHandler.getInstance(mContext).insertSlopeStatusData(data);

                    // Elapsed realtime does not jump when the wall clock is changed, so the
                    // 90-second window measured against it stays consistent.
                    mUpdateSlopeStatusTime = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    /**
     * Serializes the clock and every measurement of the event into one record; the event is read
     * later, on the trace thread.
     */
    public void insertGnssMeasurements(final GnssMeasurementsEvent eventArgs, final boolean isLostGPS) {
        if (!mIsTracing) return;

        if (eventArgs == null) return;

        if (!mTimeManger.canTrace()) {
            stopTrace();
            return;
        }
        final Handler traceHandler = mTraceHandler;
        if (traceHandler != null) {
            traceHandler.post(new Runnable() {
                @Override
                public void run() {
                    GnssMeasurementsInfo.Builder builder = new GnssMeasurementsInfo.Builder();
                    builder.mTimeStamp(System.currentTimeMillis());
                    builder.mIsLostGPS(isLostGPS ? 1 : 0);

                    //GnssClockInfo
                    GnssClock clock = eventArgs.getClock();
                    GnssClockInfo.Builder clockInfoBuilder = new GnssClockInfo.Builder();
                    // Optional clock fields are copied only when their has check is true, so
                    // absent values stay unset in the record; the discontinuity count and time
                    // nanos are always copied.
                    if (clock.hasBiasNanos()) clockInfoBuilder.mBiasNanos(clock.getBiasNanos());
                    if (clock.hasBiasUncertaintyNanos())
                        clockInfoBuilder.mBiasUncertaintyNanos(clock.getBiasUncertaintyNanos());
                    if (clock.hasDriftNanosPerSecond())
                        clockInfoBuilder.mDriftNanosPerSecond(clock.getDriftNanosPerSecond());
                    if (clock.hasDriftUncertaintyNanosPerSecond())
                        clockInfoBuilder.mDriftUncertaintyNanosPerSecond(clock.getDriftUncertaintyNanosPerSecond());
                    if (clock.hasFullBiasNanos())
                        clockInfoBuilder.mFullBiasNanos(clock.getFullBiasNanos());
                    clockInfoBuilder.mHardwareClockDiscontinuityCount(clock.getHardwareClockDiscontinuityCount());
                    if (clock.hasLeapSecond()) clockInfoBuilder.mLeapSecond(clock.getLeapSecond());
                    clockInfoBuilder.mTimeNanos(clock.getTimeNanos());
                    if (clock.hasTimeUncertaintyNanos())
                        clockInfoBuilder.mTimeUncertaintyNanos(clock.getTimeUncertaintyNanos());

                    builder.mGnssClock(clockInfoBuilder.build());

                    // The event's measurement collection is copied into a list before iteration.
                    List<GnssMeasurement> measurements = new ArrayList<>(eventArgs.getMeasurements());
                    List<GnssMeasurementInfo> measurementList = new ArrayList<>();
                    for (GnssMeasurement measurement : measurements) {
                        GnssMeasurementInfo.Builder measurementBuilder = new GnssMeasurementInfo.Builder();
                        measurementBuilder.mAccumulatedDeltaRangeMeters(measurement.getAccumulatedDeltaRangeMeters())
                                .mAccumulatedDeltaRangeState(measurement.getAccumulatedDeltaRangeState());
                        // Carrier frequency and SNR are optional per measurement; every other
                        // field is copied unconditionally.
                        if (measurement.hasCarrierFrequencyHz())
                            measurementBuilder.mCarrierFrequencyHz(measurement.getCarrierFrequencyHz());
                        if (measurement.hasSnrInDb())
                            measurementBuilder.mSnrInDb(measurement.getSnrInDb());
                        measurementBuilder.mAccumulatedDeltaRangeUncertaintyMeters(measurement.getAccumulatedDeltaRangeUncertaintyMeters())
                                .mCn0DbHz(measurement.getCn0DbHz())
                                .mConstellationType(measurement.getConstellationType())
                                .mMultipathIndicator(measurement.getMultipathIndicator())
                                .mPseudorangeRateMetersPerSecond(measurement.getPseudorangeRateMetersPerSecond())
                                .mPseudorangeRateUncertaintyMetersPerSecond(measurement.getPseudorangeRateUncertaintyMetersPerSecond())
                                .mReceivedSvTimeNanos(measurement.getReceivedSvTimeNanos())
                                .mReceivedSvTimeUncertaintyNanos(measurement.getReceivedSvTimeUncertaintyNanos())
                                .mState(measurement.getState())
                                .mSvid(measurement.getSvid())
                                .mTimeOffsetNanos(measurement.getTimeOffsetNanos());
                        measurementList.add(measurementBuilder.build());
                    }
                    builder.mGnssMeasurementList(measurementList);
                    byte[] data = builder.build().toByteArray();
                    DBHandler.getInstance(mContext).insertGnssMeasurementsData(data);
                }
            });
        }
    }

    /**
     * Buffers one sample and writes a batch when a sample arrives while the buffer already holds
     * mSensorListMaxSize entries. With 500, samples 1 to 500 accumulate, and the 501st triggers
     * one write of those 500 and clears the buffer. The 501st then becomes the first entry of the
     * next batch.
     */
    public void insertSensorDataV3(final float xPos, final float yPos, final float zPos, final int type, final long localTimeMills) {

        if (!mIsTracing) return;

        if (!mTimeManger.canTrace()) {
            stopTrace();
            return;
        }

        final Handler traceHandler = mTraceHandler;
        if (traceHandler != null) {
            traceHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mSensorDataList) {
                        if (mSensorDataList.isEmpty()) {
                            // The first sample of a batch fixes that batch's wall-clock start.
                            mTraceSensorStartTimeStamp = System.currentTimeMillis();
                        }
                        // Flushing before adding keeps every batch at no more than
                        // mSensorListMaxSize entries.
                        if (mSensorDataList.size() == mSensorListMaxSize) {
                            SensorDataInfo.Builder builder = new SensorDataInfo.Builder();
                            builder.mTimeStamp(mTraceSensorStartTimeStamp);
                            builder.mSensorDataList(mSensorDataList);
                            byte[] data = builder.build().toByteArray();

                            DBHandler.getInstance(mContext).insertSensorData(data);
                            mSensorDataList.clear();
                            // The next batch starts now, with the sample about to be added as its
                            // first entry.
                            mTraceSensorStartTimeStamp = System.currentTimeMillis();
                        }
                        SensorDataInfo.SensorData.Builder dataBuilder = new SensorDataInfo.SensorData.Builder();

                        dataBuilder.mSensorType(type)
                                .mXaxis(xPos)
                                .mYaxis(yPos)
                                .mZaxis(zPos)
                                .mTimeDt(localTimeMills);

                        mSensorDataList.add(dataBuilder.build());
                    }
                }
            });
        }
    }

    /**
     * Returns "" when no order id has been stored.
     */
    public String getOrderId() {
        SharedPreferences shared = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return shared.getString("order_id", "");
    }

    /**
     * A null id is stored as "". apply() persists in the background, but the in-memory preferences
     * already hold the new value, so a following getOrderId sees it.
     */
    public void setOrderId(String OrderId) {
        SharedPreferences share = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        if (OrderId == null) {
            OrderId = "";
        }
        editor.putString("order_id", OrderId);
        editor.apply();
    }

    public long getCollectedTime() {
        return mTimeManger.getCollectedTime();
    }

    /**
     * Same storage pattern as the order id, under the key "id".
     */
    public String getUID() {
        SharedPreferences shared = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return shared.getString("id", "");
    }

    public void setUID(String uid) {
        SharedPreferences share = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        if (uid == null) {
            uid = "";
        }
        editor.putString("id", uid);
        editor.apply();
    }

    public long getDataCountThreshold() {
        return mDataCountThreshold;
    }

    /**
     * Takes an int and widens it into the long field.
     */
    public void setDataCountThreshold(int count) {
        this.mDataCountThreshold = count;
    }

    /**
     * Returns 0 when no failure time has been recorded.
     */
    long getLastUploadFailTs() {
        SharedPreferences shared = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return shared.getLong("last_upload_fail_ts", 0);
    }

    void setLastUploadFailTs(long ts) {
        SharedPreferences share = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putLong("last_upload_fail_ts", ts);
        editor.apply();
    }

    int getSystemVerion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Prefixes the manufacturer when the fingerprint does not already contain it, with no
     * separator: manufacturer "Acme" and fingerprint "brand/device:10" give "Acmebrand/device:10".
     * The containment check is case-sensitive.
     */
    String getHardwareVersion() {
        String fingerPrint = Build.FINGERPRINT;
        String manufacturer = AppEnv.getDeviceManufacturer(mContext);
        if (!fingerPrint.contains(manufacturer)) {
            fingerPrint = manufacturer + fingerPrint;
        }
        return fingerPrint;
    }

    /**
     * Model and SDK level joined by a slash, e.g. model "X1" on SDK 29 gives "X1/29".
     */
    String getRomVersion() {
        String model = AppEnv.getDeviceModel(mContext);
        int rom = Build.VERSION.SDK_INT;
        return model + "/" + rom;
    }

    /**
     * Returns 0 when no insert time has been recorded.
     */
    long getEarliestInsertTime() {
        SharedPreferences shared = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return shared.getLong("earliest_insert_time", 0);
    }

    void setEarliestInsertTime(long ts) {
        SharedPreferences share = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putLong("earliest_insert_time", ts);
        editor.apply();
    }

    /**
     * Both counts live in one string of the form success-failure; setTotalSucsFailTimes(3, 1)
     * stores "3-1", and "0-0" is returned when nothing has been stored.
     */
    String getTotalSucsFailTimes() {
        SharedPreferences shared = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        return shared.getString("total_sucs_fail_times", "0-0");
    }

    void setTotalSucsFailTimes(long sucsTimes, long failTimes) {
        SharedPreferences share = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();

        editor.putString("total_sucs_fail_times", String.valueOf(sucsTimes) + "-" + String.valueOf(failTimes));
        editor.apply();
    }

    /**
     * Conversion and insertion run on the trace thread, so the record combines this fix with the
     * satellite counts and NMEA sentences from tasks queued before it. The order id is re-read
     * from preferences for each fix. An insert failure is logged and not rethrown.
     */
    public void updateGPS(final Location location) {
        if (!mIsTracing) {
            return;
        }
        if (location == null) {
            return;
        }

        if (!mTimeManger.canTrace()) {
            stopTrace();
            return;
        }

        final Handler traceHandler = mTraceHandler;
        if (traceHandler != null)
            traceHandler.post(new Runnable() {
                @Override
                public void run() {
                    transOSGPS2GPSData(location);
                    mNewestGPS.mOrderId = getOrderId();
                    try {
                        insertGPSData(mNewestGPS);
                    } catch (Exception e) {
                        LogHelper.getInstance().printForceLog(Log.getStackTraceString(e));
                    }
                }
            });
    }

    /**
     * Overwrites only the fix-related fields of mNewestGPS in place; the satellite counts and
     * string from status tasks are kept.
     */
    private void transOSGPS2GPSData(Location mLocation) {
        mNewestGPS.mLon = mLocation.getLongitude();
        mNewestGPS.mLat = mLocation.getLatitude();
        mNewestGPS.mAltitude = mLocation.getAltitude();
        mNewestGPS.mAccuracy = mLocation.getAccuracy();
        long timestamps = mLocation.getTime();
        // wall-clock time of the fix: now shifted by the fix's age on the elapsed-realtime clock
        long diff = mLocation.getElapsedRealtimeNanos() - SystemClock.elapsedRealtimeNanos();
        // Nanoseconds become milliseconds: a fix 250,000,000 ns old gives diff -250, so the stored
        // time is the current time minus 250 ms.
        diff = diff / 1000000L;
        timestamps = System.currentTimeMillis() + diff;

        mNewestGPS.mTimestamps = timestamps;

        if (mLocation.hasBearing()) {
            mNewestGPS.mBearing = mLocation.getBearing();
            // A bearing of 360 or more becomes 0, and -1 marks a missing bearing, as it does for
            // speed below.
            if (mNewestGPS.mBearing >= 360f) mNewestGPS.mBearing = 0f;
        } else {
            mNewestGPS.mBearing = -1.0f;
        }
        if (mLocation.hasSpeed()) {
            mNewestGPS.mSpeed = mLocation.getSpeed();

        } else {
            mNewestGPS.mSpeed = -1.0f;
        }
        // When the location has no extras, the source value from the previous fix is kept.
        if (mLocation.getExtras() != null) {
            mNewestGPS.mGpsSource = mLocation.getExtras().getInt("didi_gps_source", 0);
        }
        mNewestGPS.mBearingAccuracyDegrees = mLocation.getBearingAccuracyDegrees();
        mNewestGPS.mSpeedAccuracyMetersPerSecond = mLocation.getSpeedAccuracyMetersPerSecond();
        mNewestGPS.mVerticalAccuracyMeters = mLocation.getVerticalAccuracyMeters();
    }

    /**
     * Recounts the satellites on every status update, resetting the counters before the loop so
     * the counts never accumulate across updates. Exceptions during iteration are swallowed.
     */
    public void updateGpsStatus(final GpsStatus gpsStatus) {
        if (!mIsTracing) return;

        if (!mTimeManger.canTrace()) {
            stopTrace();
            return;
        }

        final Handler traceHandler = mTraceHandler;
        if (traceHandler != null) {
            traceHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
                        Iterator<GpsSatellite> iterator = satellites.iterator();
                        mNewestGPS.mSatelliteNumber = 0;
                        mNewestGPS.mHasAlmanacNumber = 0;
                        mNewestGPS.mHasEphemerisNumber = 0;
                        mNewestGPS.mUseInFixNumber = 0;
                        mNewestGPS.mSatelliteInfos = "";
                        StringBuilder builder = new StringBuilder();
                        while (iterator.hasNext()) {
                            GpsSatellite sv = iterator.next();
                            // Example of the window: with the last slope update at 100,000 ms and
                            // now at 150,000 ms, 50,000 < 90,000, so every satellite is logged; at
                            // 200,000 ms, only satellites used in the fix are logged.
                            boolean usedInFix = sv.usedInFix();
                            if (usedInFix) {
                                mNewestGPS.mUseInFixNumber++;
                            }
                            if (sv.hasAlmanac()) mNewestGPS.mHasAlmanacNumber++;
                            if (sv.hasEphemeris()) mNewestGPS.mHasEphemerisNumber++;
                            mNewestGPS.mSatelliteNumber++;
                            // satellites not used in fix are only logged within 90 s of a slope status update
                            builder.append(loadSatelliteInfo(sv, SystemClock.elapsedRealtime() - mUpdateSlopeStatusTime < 90000L));
                        }
                        mNewestGPS.mSatelliteInfos = builder.toString();
                    } catch (Exception ignore) {
                    }
                }
            });
        }
    }

    /**
     * Same counting as updateGpsStatus, but through the index-based GnssStatus API, and every
     * satellite is logged regardless of the slope window.
     */
    public void updateGnssStatus(final GnssStatus gnssStatus) {
        if (!mIsTracing) return;

        if (!mTimeManger.canTrace()) {
            stopTrace();
            return;
        }
        final Handler traceHandler = mTraceHandler;
        if (traceHandler != null) {

            traceHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mNewestGPS.mSatelliteNumber = 0;
                        mNewestGPS.mHasAlmanacNumber = 0;
                        mNewestGPS.mHasEphemerisNumber = 0;
                        mNewestGPS.mUseInFixNumber = 0;
                        mNewestGPS.mSatelliteInfos = "";
                        StringBuilder builder = new StringBuilder();
                        int num = gnssStatus.getSatelliteCount();
                        for (int i = 0; i < num; i++) {
                            if (gnssStatus.usedInFix(i)) {
                                mNewestGPS.mUseInFixNumber++;
                            }
                            if (gnssStatus.hasAlmanacData(i)) {
                                mNewestGPS.mHasAlmanacNumber++;
                            }
                            if (gnssStatus.hasEphemerisData(i)) {
                                mNewestGPS.mHasEphemerisNumber++;
                            }
                            mNewestGPS.mSatelliteNumber++;
                            builder.append(loadSatelliteInfo(gnssStatus, i));
                        }
                        mNewestGPS.mSatelliteInfos = builder.toString();
                    } catch (Exception ignore) {
                    }
                }
            });
        }
    }

    /**
     * Formats one satellite as "[used almanac ephemeris azimuth elevation svid cn0 carrierHz
     * constellation]", with each of the three flags written as 1 or 0.
     */
    private StringBuilder loadSatelliteInfo(GnssStatus status, int index) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        if (status.usedInFix(index)) {
            builder.append("1 ");
        } else {
            builder.append("0 ");
        }
        if (status.hasAlmanacData(index)) {
            builder.append("1 ");
        } else {
            builder.append("0 ");
        }
        if (status.hasEphemerisData(index)) {
            builder.append("1 ");
        } else {
            builder.append("0 ");
        }
        builder.append(status.getAzimuthDegrees(index)).append(" ");
        builder.append(status.getElevationDegrees(index)).append(" ");
        builder.append(status.getSvid(index)).append(" ");
        builder.append(status.getCn0DbHz(index)).append(" ");
        builder.append(status.getCarrierFrequencyHz(index)).append(" ");
        builder.append(status.getConstellationType(index)).append("]");
        return builder;
    }

    /**
     * Returns an empty builder for null, and for a satellite not used in the fix unless
     * isUpdateSlopeStatus is true. Otherwise it formats "[used almanac ephemeris azimuth elevation
     * prn snr]", with flags as 1 or 0.
     */
    private StringBuilder loadSatelliteInfo(GpsSatellite sv, boolean isUpdateSlopeStatus) {
        StringBuilder builder = new StringBuilder();
        if (sv == null) {
            return builder;
        }
        if (sv.usedInFix() || isUpdateSlopeStatus) {
            builder.append("[");
            if (sv.usedInFix()) {
                builder.append("1 ");
            } else {
                builder.append("0 ");
            }
            if (sv.hasAlmanac()) {
                builder.append("1 ");
            } else {
                builder.append("0 ");
            }
            if (sv.hasEphemeris()) {
                builder.append("1 ");
            } else {
                builder.append("0 ");
            }
            builder.append(sv.getAzimuth()).append(" ");
            builder.append(sv.getElevation()).append(" ");
            builder.append(sv.getPrn()).append(" ");
            builder.append(sv.getSnr());
            builder.append("]");
        }
        return builder;
    }

    /**
     * Packs two values into one number. Each value is capped at 65535; high goes into the upper 16
     * bits and low into the lower 16. For example, low 10 and high 3 give 3 * 65536 + 10 = 196618.
     */
    private long fusionTimeGap(int low, int high) {
        if (high > 65535) {
            high = 65535;
        }
        if (low > 65535) {
            low = 65535;
        }
        high = high << 16;
        return (low & 0xffff) + (high & 0xffff0000);
    }

    /**
     * Both callbacks run on the thread that called startTrace or stopTrace, while the listener
     * lock is held.
     */
    public interface TraceStatusListener {
        void onTraceStart();

        void onTraceStop();
    }

}
