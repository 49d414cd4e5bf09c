/*
 * Filters incoming location fixes for implausible jumps and decides whether each one is passed on,
 * replaced by null, or only recorded. processLocation is the entry point: it hands results to the
 * LocationConsumer and runs checkDrift. checkDrift compares the fix with the last valid point from
 * LocationHistoryCache, then with a cached network fix and two recent-time rules, and reports its
 * verdict through a DriftResultCallback. Verdicts update the drifting state read by
 * isRecentlyDrifting and queue records that are reported in batches. start hooks the slope and
 * trace listeners and stop removes them; the object is a process-wide singleton configured once
 * from LocsdkConfig.
 */
package com.fenrano.api;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.v3.VDRLocationPlugin;
import com.didi.vdr.TraceSensorData.VDRTraceManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class DriftDetector {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile DriftDetector instance;

    /**
     * These are tag values stored in JammerLocationRecord; checkDrift records only NORMAL, WIFI
     * and HISTORY.
     */
    public static final int STATUS_NORMAL = 0; //正常
    public static final int STATUS_DRIFT_GPS = 1;
    public static final int STATUS_DRIFT_CACHE = 2;
    public static final int STATUS_DRIFT_WIFI = 3; //飘移，wifi
    public static final int STATUS_DRIFT_HISTORY = 4;

    private final Context mContext;

    /**
     * Fetched once in the constructor, and the final strategy flags below are derived from it, so
     * they stay fixed for the singleton's life.
     */
    private final LocsdkConfig.JammerLocParams config;
    private final boolean isMonitorOnly;
    private final boolean isDisabled;   // 是否关闭轨迹漂移判断

    private boolean drifting = false;   // 记录当前是否飘移中
    private long driftStartTime = 0L;   // 记录最近一次飘移判断的时间

    /**
     * Holds records buffered by recordJammerLocation until their count reaches
     * config.jammerLocationsSizeThreshold; it is copy-on-write so adds need no lock, while the
     * size check and clear run under synchronized(this).
     */
    private final CopyOnWriteArrayList<JammerLocationRecord> jammerLocations;

    private DidiLocation lastDriftLocation; // 记录上次被拦截为飘移的位置

    private LocationConsumer locationConsumer; // 如果有需要将工作过后的位置数据传递给上去, 需要配置回调来处理

    /**
     * Holds the last slope status seen and is null until the first onSlope call.
     */
    private VDRLocationPlugin.SlopeStatusEnum slopeStatus;

    /**
     * 轨迹采集开始时，补发缓存的原始定位点后清空缓存
     */
    private final VDRTraceManager.TraceStatusListener traceStatusListener = new VDRTraceManager.TraceStatusListener() {
        @Override
        public void onTraceStart() {
            // Replays the cached raw fixes into the trace manager and only then clears the cache;
            // reversing the order would discard them.
            for (Location location : LocationHistoryCache.getInstance().getRawLocations()) {
                VDRTraceManager.getInstance(mContext).updateGPS(location);
            }
            LocationHistoryCache.getInstance().clearRawLocations();
        }

        @Override
        public void onTraceStop() {

        }
    };

    private final VDRLocationPlugin.SlopeStatusCallBack slopeStatusCallBack = new VDRLocationPlugin.SlopeStatusCallBack() {
        @Override
        public void onSlope(VDRLocationPlugin.SlopeStatusEnum slopeStatusEnum) {
            // The history cache is cleared only when the status changes from a previously known
            // value, so the first report, or a repeat of the same status, is just stored.
            if (slopeStatus != null && slopeStatusEnum != slopeStatus) {
                LogUtil.forceLogBamai("[FJLSI] => onSlope = " + slopeStatusEnum.name());
                LocationHistoryCache.getInstance().clear();
            }
            slopeStatus = slopeStatusEnum;
        }
    };

    private DriftResultCallback driftResultCallback = new DriftResultCallback() {
        @Override
        public void onFilterResult(TimedLocation currentLocation, boolean drift) {
            // Only strategy "0" forwards from here; in other strategies processLocation has
            // already passed the fix on before checkDrift ran, so the verdict is not delivered.
            if (isMonitorOnly) {
                // 飘移时回传null，否则回传当前位置
                if (drift) {
                    if (locationConsumer != null) {
                        locationConsumer.onLocation(null);
                    }
                } else {
                    if (locationConsumer != null) {
                        locationConsumer.onLocation(currentLocation);
                    }
                }
            }
        }
    };

    /**
     * The unsynchronized read avoids locking once the instance exists, and the second check inside
     * the lock stops two threads from both constructing it; only the first caller's context is
     * used.
     */
    public static DriftDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (DriftDetector.class) {
                if (instance == null) {
                    instance = new DriftDetector(context);
                }
            }
        }
        return instance;
    }

    private DriftDetector(Context context) {
        // Keeps the application context so that the long-lived singleton does not hold on to the
        // caller's Activity or Service.
        mContext = context.getApplicationContext();
        jammerLocations = new CopyOnWriteArrayList<>();
        config = LocsdkConfig.getJammerLocParams();
        // Strategy "0" withholds drifting fixes and "-1" turns the detector off. Any other value,
        // including null, passes every valid fix through while still running the drift check.
        isMonitorOnly = "0".equals(config.strategy);
        isDisabled = "-1".equals(config.strategy);
    }

    /**
     * Registers the slope callback, and registers the trace listener only when
     * maxTraceTimeThreshold is positive; when disabled it does nothing.
     */
    public void start() {
        if (!isDisabled) {
            VDRLocationPlugin.Companion.getInstance().setSlopeStatusCallBack(slopeStatusCallBack);
            if (config.maxTraceTimeThreshold > 0) {
                VDRTraceManager.getInstance(mContext).addTraceStatusListener(traceStatusListener);
            }
        }
    }

    /**
     * Uses the same conditions as start so that it removes what start added.
     */
    public void stop() {
        if (!isDisabled) {
            VDRLocationPlugin.Companion.getInstance().removeSlopeStatusCallBack(slopeStatusCallBack);
            if (config.maxTraceTimeThreshold > 0) {
                VDRTraceManager.getInstance(mContext).removeTraceStatusListener(traceStatusListener);
            }
        }
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setLocationConsumer(LocationConsumer locationConsumer) {
        this.locationConsumer = locationConsumer;
    }

    /**
     * Without a consumer nothing happens, not even the drift check, so setLocationConsumer must be
     * called before fixes arrive.
     */
    public void processLocation(TimedLocation locationResult) {
        if (locationConsumer == null) {
            return;
        }
        if (isDisabled) {
            locationConsumer.onLocation(locationResult);
            return;
        }
        // Invalid fixes yield null and skip checkDrift, so they never reach the trace manager from
        // here.
        if (!LocationUtils.isValidLocation(locationResult.getLocation())) {
            // 无效定位直接回传null
            locationConsumer.onLocation(null);
            return;
        }
        // In every strategy except "0" the fix is delivered before the check, so the verdict only
        // updates state and records.
        if (!isMonitorOnly) {
            locationConsumer.onLocation(locationResult);
        }
        checkDrift(locationResult, driftResultCallback);
    }

    /**
     * 漂移处理
     */
    private void checkDrift(final TimedLocation currentLocationB, final DriftResultCallback callback) {

        Location currentLocation = currentLocationB.getLocation();

        // While tracing, every valid fix reaches the trace manager, whether or not it later counts
        // as drift.
        if (mContext != null && VDRTraceManager.getInstance(mContext).isTracing()) {
            VDRTraceManager.getInstance(mContext).updateGPS(currentLocation);
        }

        DidiLocation lastGpsLocation = LocationHistoryCache.getInstance().getLastValidLocation();
        // With no reference point there is nothing to compare against, so the fix is accepted and
        // the drifting state is left unchanged.
        if (lastGpsLocation == null) {
            callback.onFilterResult(currentLocationB, false);
            return;
        }

        DidiLocation curGpsLocation = DidiLocation.fromLocation(currentLocation, "gps", 1, System.currentTimeMillis());

        try {
            // The first test passes only when both speed and distance from the last valid point
            // exceed the GPS thresholds.
            if (isDriftByDistance(lastGpsLocation, curGpsLocation, config.speedDriftThreshold, config.distDriftThreshold)) {
                //gps漂移，注册监听wifi
                registerWifiListener();
                LogUtil.forceLogBamai("[FJLSI] => isDriftByGps = " + curGpsLocation);
                // This value may be null, and isWifiLocationFresh treats null as not fresh.
                DidiLocation cacheWifiLocation = LocationScheduler.getInstance(mContext).getCachedLocation();

                boolean isDriftByCache = false;
                // A fresh network fix acts as a second reference with its own thresholds; if the
                // new point agrees with it, the history cache is cleared.
                if (isWifiLocationFresh(cacheWifiLocation)) {
                    isDriftByCache = isDriftByDistance(cacheWifiLocation, curGpsLocation, config.wifiSpeedDriftThreshold, config.wifiDistDriftThreshold);
                    if (!isDriftByCache) {
                        LocationHistoryCache.getInstance().clear();
                    }
                } else {
                    // Without a fresh network fix, two time-based rules can still flag drift, and
                    // both compare source timestamps against elapsedRealtime.
                    long curTime = SystemClock.elapsedRealtime();
                    // The rule is off when lastValidGpsOverTime is 0 or less. For example, with a
                    // threshold of 10000 and a reference stamped 4000 before now, 4000 < 10000, so
                    // the fix is drift.
                    if (config.lastValidGpsOverTime > 0 && curTime - lastGpsLocation.getSourceTimestamp() < config.lastValidGpsOverTime) {
                        //上一个有效定位点时间太近，直接判为飘移
                        callback.onFilterResult(currentLocationB, true);
                        markDrifting(true);
                        LogUtil.forceLogBamai("[FJLSI] => isDriftByLastValidGps = " + curGpsLocation);
                        return;
                    }
                    // Flags drift when the last intercepted point is both recent and within
                    // lastDriftGpsDistThreshold of this fix, and all four conditions must hold;
                    // lastDriftLocation is set only by the network-fix branches below.
                    if (config.lastDriftGpsOverTime > 0
                            && lastDriftLocation != null
                            && curTime - lastDriftLocation.getSourceTimestamp() < config.lastDriftGpsOverTime
                            && GeoUtils.calcdistance(lastDriftLocation.getLongitude(),
                            lastDriftLocation.getLatitude(),
                            curGpsLocation.getLongitude(),
                            curGpsLocation.getLatitude()) < config.lastDriftGpsDistThreshold) {
                        //上一个漂移点受时间与距离影响
                        callback.onFilterResult(currentLocationB, true);
                        markDrifting(true);
                        LogUtil.forceLogBamai("[FJLSI] => isDriftByLastDriftGps = " + curGpsLocation);
                        return;
                    }
                }

                // isDriftByCache is true only when a fresh network fix also disagrees; a stale
                // cache that passes both time rules falls to the else branch as NORMAL.
                if (isDriftByCache) {
                    //缓冲wifi也漂移
                    if (config.vgpsToVwifiDistThreshold <= 0) {
                        // 不参与有效wifi和gps距离的校验
                        lastDriftLocation = curGpsLocation; //记录漂移
                        callback.onFilterResult(currentLocationB, true);
                        markDrifting(true);
                        LogUtil.forceLogBamai("[FJLSI] => interceptor currentLocation by cacheWifi = " + curGpsLocation);
                        recordJammerLocation(cacheWifiLocation, lastGpsLocation, curGpsLocation, STATUS_DRIFT_WIFI);
                        // Flags drift only when the last valid GPS point lies close to the network
                        // fix, so both references agree against the new point; the record is
                        // tagged HISTORY instead of WIFI.
                        return;
                    } else if (GeoUtils.calcdistance(lastGpsLocation.getLongitude(), lastGpsLocation.getLatitude(), cacheWifiLocation.getLongitude(), cacheWifiLocation.getLatitude()) < config.vgpsToVwifiDistThreshold) {
                        // 校验有效wifi和gps点距离
                        lastDriftLocation = curGpsLocation; //记录漂移
                        callback.onFilterResult(currentLocationB, true);
                        markDrifting(true);
                        LogUtil.forceLogBamai("[FJLSI] => interceptor currentLocation by cacheWifi and lastValidGpsToValidWifiDist = " + curGpsLocation);
                        recordJammerLocation(cacheWifiLocation, lastGpsLocation, curGpsLocation, STATUS_DRIFT_HISTORY);
                        return;
                    } else {
                        //允许通过
                        markDrifting(false);
                        callback.onFilterResult(currentLocationB, false);
                        recordJammerLocation(cacheWifiLocation, lastGpsLocation, curGpsLocation, STATUS_NORMAL);
                    }
                } else {

                    // A GPS jump without network confirmation is accepted but still recorded as
                    // NORMAL, and the first point is omitted when the cache was null.
                    markDrifting(false);
                    callback.onFilterResult(currentLocationB, false);
                    recordJammerLocation(cacheWifiLocation, lastGpsLocation, curGpsLocation, STATUS_NORMAL);
                }
            } else {
                // No jump from the reference point means the fix is accepted and nothing is
                // recorded.
                markDrifting(false);
                callback.onFilterResult(currentLocationB, false);
            }

        } catch (IllegalStateException e) {
            // isDriftByDistance raises this when time runs backwards; the fix is reported as
            // drift, but the drifting state and lastDriftLocation stay as they were.
            LogUtil.forceLogBamai("[FJLSI] => isJammerLocation IllegalStateException:" + e.getMessage());
            callback.onFilterResult(currentLocationB, true);
        }
    }

    private void markDrifting(boolean isDrifting) {
        drifting = isDrifting;
        // The timestamp is updated on every verdict, including false ones, so the
        // isRecentlyDrifting window starts at the latest check.
        driftStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * 注册wifi定位监听
     */
    private void registerWifiListener() {
        // Called on each GPS-jump verdict, and the results arrive in wifiLocationListener.
        LocationScheduler.getInstance(mContext).scheduleDelayedTask(wifiLocationListener);
    }

    /**
     * 缓冲wifi定位是否有效（未过期、精度足够且来源为wifi或基站）
     */
    private boolean isWifiLocationFresh(DidiLocation location) {
        long curTime = SystemClock.elapsedRealtime();
        // All four conditions must hold: the fix is non-null, younger than wifiValidThreshold by
        // elapsedRealtime, has accuracy below wifiAccThreshold, and comes from a cell or wifi
        // source.
        return location != null &&
                curTime - location.getSourceTimestamp() < config.wifiValidThreshold &&
                (location.getAccuracy() < config.wifiAccThreshold) &&
                (location.getSource().equals(DidiLocation.DIDI_CELL_SOURCE) || location.getSource().equals(DidiLocation.DIDI_WIFI_SOURCE));
    }

    /**
     * 基于距离和速度的漂移判断
     * @throws IllegalStateException 定位时间回退时抛出
     */
    private boolean isDriftByDistance(DidiLocation lastLocation, DidiLocation currentLocation, float speedThreshold, int distanceThreshold) throws IllegalStateException {
        if (lastLocation == null || currentLocation == null) {
            return false;
        }

        boolean shouldDiscard = false;
        double distance = GeoUtils.calcdistance(lastLocation.getLongitude(), lastLocation.getLatitude(), currentLocation.getLongitude(), currentLocation.getLatitude());
        // Integer division truncates toward zero, so 4500 ms gives 4 and -500 ms gives 0, which is
        // not treated as going back.
        long timeInterval = (currentLocation.getTime() - lastLocation.getTime()) / 1000;
        if (timeInterval < 0) {
            throw new IllegalStateException("[FJLSI] => location time back=" + timeInterval);
        }

        if (timeInterval == 0) {
            timeInterval = 1; // 避免除0操作
        }
        // For example, a distance of 200 over 4 s gives a speed of 50; with thresholds of 30 and
        // 100 both are exceeded, so it is drift. A long jump at low speed, or a fast but short
        // one, is not drift.
        double speed = distance / timeInterval;
        if (speed > speedThreshold && distance > distanceThreshold) {
            shouldDiscard = true;
        }
        return shouldDiscard;
    }

    /**
     * Buffers one record and, once the buffer reaches jammerLocationsSizeThreshold, reports only
     * the newest record and drops the rest; with a threshold of 3, the third call sends its own
     * record and discards the first two.
     */
    private void recordJammerLocation(DidiLocation cacheWifiLocation, DidiLocation lastValidGpsLocation, DidiLocation currentLocation, int jammerTag) {

        JammerLocationRecord jammerLocations = new JammerLocationRecord(
                describeLocations(cacheWifiLocation, lastValidGpsLocation, currentLocation),
                jammerTag,
                UidManager.getUid(mContext),
                FlpManager.getOrderId(),
                System.currentTimeMillis(),
                "",
                FlpManager.getDriverStateText(),
                LocationCallbacks.locationListener != null);

        this.jammerLocations.add(jammerLocations);
        LogUtil.forceLogBamai("[FJLSI] => trackJammerLocation:" + jammerLocations.toString());
        // The size check, read and clear are locked together so that two callers cannot both
        // report the same batch.
        synchronized (this) {
            if (this.jammerLocations.size() < config.jammerLocationsSizeThreshold) {
                return;
            }
            int last = this.jammerLocations.size() - 1;
            JammerLocationRecord reportLocation;
            if (last >= 0) {
                reportLocation = this.jammerLocations.get(last);
                this.jammerLocations.clear();
                reportLocationInfo(reportLocation);
            }
        }
    }

    private void reportLocationInfo(JammerLocationRecord reportLocation) {
        JammerReporter.report(reportLocation);
    }

    /**
     * 拼接上报用的定位点描述
     */
    private String describeLocations(DidiLocation cacheLocation, DidiLocation gpsLocation, DidiLocation currentLocation) {
        // The first point is written as six comma-separated values with no prefix; the next points
        // follow with no separator, prefixed "w=" and "l=", with four values each.
        StringBuilder locationsDescribe = new StringBuilder();
        if (cacheLocation != null) {
            locationsDescribe.append(cacheLocation.getLongitude()).append(",")
                    .append(cacheLocation.getLatitude()).append(",")
                    .append(cacheLocation.getBearing()).append(",")
                    .append(cacheLocation.getSpeed()).append(",")
                    .append(cacheLocation.getAccuracy()).append(",")
                    .append(cacheLocation.getTime());
        }

        // The second point is written whenever it is present.
        if (gpsLocation != null) {
            locationsDescribe.append("w").append("=").append(gpsLocation.getLongitude()).append(",").append(gpsLocation.getLatitude()).append(",")
                    .append(gpsLocation.getAccuracy()).append(",").append(gpsLocation.getTime());
        }
        if (currentLocation != null) {
            locationsDescribe.append("l=").append(currentLocation.getLongitude()).append(",")
                    .append(currentLocation.getLatitude()).append(",")
                    .append(currentLocation.getAccuracy()).append(",")
                    .append(currentLocation.getTime());
        }
        return locationsDescribe.toString();
    }

    /**
     * Returns true only while config.isOpen holds, a verdict has been made, the latest verdict was
     * drift, and fewer than driftStatusOverTimeThreshold ms of elapsedRealtime have passed.
     */
    public boolean isRecentlyDrifting() {

        // 如果关闭过无效定位点过滤，直接返回飘移位false
        if (!config.isOpen) {
            return false;
        }

        // A zero value means markDrifting has never run.
        if (driftStartTime == 0L) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        return drifting && now - driftStartTime < config.driftStatusOverTimeThreshold;
    }


    /**
     * wifi监听
     */
    private final LocationScheduler.LoopCallback wifiLocationListener = new LocationScheduler.LoopCallback() {

        @Override
        public void onLocation(DidiLocation location) {
            LogUtil.forceLogBamai("[FJLSI] didiWifiLocation=>" + location.toString());
            // Each network fix is handed to FlpManager, and this class does not read it here.
            FlpManager.getInstance().updateWifiLocation(location);
        }

        @Override
        public void onError(LocationResult locationResult) {
            // Failures are only logged, and the verdict already made is not revisited.
            LogUtil.forceLogBamai("[FJLSI] => get didi-wifi failed:" + locationResult.getErrMessage());
        }
    };

    /**
     * An immutable snapshot of one drift check: the encoded points from describeLocations, the
     * status tag, and context values captured when recordJammerLocation built it.
     */
    public static class JammerLocationRecord {

        private final String jammerLocationsStr;

        private final int jammerLocationTag;

        private final String uid;

        private final String orderId;

        private final long phoneTimeMillis;

        private final String driftCityName;

        private final String orderStatus;

        private final boolean navStatus;

        public String getJammerLocationsStr() {
            return jammerLocationsStr;
        }

        public int getJammerLocationTag() {
            return jammerLocationTag;
        }

        public String getUid() {
            return uid;
        }

        public String getOrderId() {
            return orderId;
        }

        public long getPhoneTimeMillis() {
            return phoneTimeMillis;
        }

        public String getDriftCityName() {
            return driftCityName;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public boolean isNavStatus() {
            return navStatus;
        }

        /**
         * Used for the log line written when a record is buffered.
         */
        @Override
        public String toString() {
            return "OmegaJammerLocations{" +
                    "jammerLocationsStr='" +  jammerLocationsStr + '\'' +
                    "jammerLocationTag='" +  jammerLocationTag + '\'' +
                    ", uid='" + uid + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", phoneTimeMills=" + phoneTimeMillis +
                    ", driftLocCityName='" + driftCityName + '\'' +
                    ", orderStatus='" + orderStatus + '\'' +
                    ", isNavStatus=" + navStatus +
                    '}';
        }


        public JammerLocationRecord(String jammerLocationsStr,
                                          int jammerLocationTag,
                                          String uid,
                                          String orderId,
                                          long phoneTimeMillis,
                                          String driftCityName,
                                          String orderStatus,
                                          boolean isNavStatus) {
            this.jammerLocationsStr = jammerLocationsStr;
            this.jammerLocationTag = jammerLocationTag;
            this.uid = uid;
            this.orderId = orderId;
            this.phoneTimeMillis = phoneTimeMillis;
            this.driftCityName = driftCityName;
            this.orderStatus = orderStatus;
            this.navStatus = isNavStatus;
        }
    }

    /**
     * driftResultCallback is the implementation that processLocation passes to checkDrift.
     */
    public interface DriftResultCallback {
        // 当位置工作完成后, 会调用这个方法来回传结果
        // param1 工作完后的位置点
        // param2 是否处于飘移中
        void onFilterResult(TimedLocation currentLocation, boolean drift);
    }

    /**
     * Receives the output of processLocation, where null stands for an invalid fix or, under
     * strategy "0", a drifting one.
     */
    public interface LocationConsumer {
        void onLocation(TimedLocation location);
    }

}
