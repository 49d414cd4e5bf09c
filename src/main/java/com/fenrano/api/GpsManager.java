/*
 * Runs the GPS provider subscription for the location pipeline as a singleton: adding the first
 * LocationCallback starts it and removing the last one stops it. On start, the power mode decides
 * between continuous updates and a one-shot single update, and a periodic task falls back to
 * getLastKnownLocation when fixes stop arriving. A fix is used only if the inherited filter chain
 * passes it; it is then stored as lastLocation and sent to listeners either directly or through
 * the DriftDetector, which calls back into notifyListeners. GNSS status and NMEA callbacks record
 * satellite counts and signal sums, feed GpsEventListeners and keep pushing back a no-signal
 * timeout that broadcasts status 1536. Registrations pass the BackgroundExecutor location thread's
 * looper or handler, so provider callbacks, timeouts and polling share that thread.
 */
package com.fenrano.api;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.vdr.VDRApolloProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Inherits applyFilters, addFilter and removeFilter from FilterChain; the mock filter is added in
 * start and removed in stop, and a fix counts as accepted only when applyFilters returns non-null.
 */
public class GpsManager extends FilterChain<Location> {
    /**
     * Read once from config when the class loads; when true, updateGnssCallbacks registers the
     * GNSS callbacks whatever the app or restriction state.
     */
    private static boolean allowGpsStatusListener = LocsdkConfig.getInstance().isAddGpsStatusInHuawei();
    private long unusedStartTime;
    /**
     * Time of the last satellite snapshot, 0 until the first; the satellite getters treat a
     * snapshot 5000 ms or older as stale.
     */
    private long lastSatelliteTime = 0;
    private long lastSatelliteLogTime = 0;
    private GpsStatus gpsStatus = null;
    private GnssStatus gnssStatus = null;
    /**
     * Starts at -1; each snapshot resets it to 0 and adds the C/N0 value of every listed
     * satellite.
     */
    private float snrSum = -1.0f;
    private float usedSnrSum = -1.0f;
    private int satelliteCount = 0;
    /**
     * Stays -1 until the first snapshot sets it to 0 and counts the satellites used in the fix.
     */
    private int usedSatelliteCount = -1;
    /**
     * Set true near the end of start and false in stop, so repeated start or stop calls return
     * early.
     */
    private AtomicBoolean gpsStarted = new AtomicBoolean(false);
    /**
     * Written by provider status callbacks on the location thread and read through
     * getProviderStatus from other threads; -1 means unknown and is restored when GNSS callbacks
     * are unregistered.
     */
    private volatile int providerStatus = -1;
    private boolean hasGpsProvider = false;
    /**
     * How long a single update may stay pending before stopSingleTask removes it.
     */
    private long singleUpdateTimeout = 8000;
    private long gpsInterval = LocationCallbacks.loopInterval;
    private boolean gnssCallbackRegistered = false;
    private LocationManager mLocationManager;
    private Context mContext;
    private Object mNmeaMessageListener;
    private boolean locationCallbacksEnabled = false;
    /**
     * Default no-signal timeout of 30 minutes, replaced in start by the configured threshold.
     */
    private long noSignalTimeout = 1800000;
    /**
     * True from restartAfter's stop until its delayed start runs; while set, the stop paths leave
     * the no-signal timeout scheduled and registerGnssCallbacks posts no second one.
     */
    private boolean restarting = false;
    private int filterLevel = 0;
    private boolean ntpStopEnabled = false;
    private boolean gpsProviderDisabled = false;
    /**
     * Set when continuous updates are registered under the config flag; the first continuous fix
     * reports the elapsed time and clears the pending flag, so the report is sent once per
     * registration.
     */
    private long esKFRegisterTime = 0;
    private boolean esKFRegisterPending = false;
    /**
     * galileoUsed is only ever set true here, so hasGalileo relies on galileoTime being within the
     * last 2000 ms.
     */
    private boolean galileoUsed = false;
    private long galileoTime = 0;
    /**
     * The three tasks are single reused Runnable instances, so removeCallbacks on them cancels
     * every pending post of that task.
     */
    private Runnable stopSingleTask = new RemoveSingleUpdateTask();
    private GpsTimeoutTask timeoutTask = new GpsTimeoutTask();
    private Runnable singleRequestTask = new SingleUpdateRequestTask();
    /**
     * Refreshed on each fix in handleLocation and on each GNSS callback, giving callers a
     * timestamp of the last GPS activity.
     */
    private long lastGpsEventTime = 0;
    // Legacy status listener; it is not registered anywhere.
    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            GpsManager.this.lastGpsEventTime = LocationUtils.now();
            GpsManager.this.onGpsEvent(event);
        }
    };
    /**
     * Package-private; null until the first accepted fix and cleared in stop, and the last-known
     * poll compares candidates against its fix time.
     */
    TimedLocation lastLocation;
    private DriftDetector locationFusion;
    private LocationListener continuousLocationListener = null;
    private Object gnssStatusCallback;
    private SingleUpdateListener singleUpdateListener = new SingleUpdateListener();
    private long lastLogTime = 0;
    private LastKnownLocationTask periodicTask = new LastKnownLocationTask();
    private long gpsStartTime;
    private Filter<Location> mockFilter;
    /**
     * DriftDetector hands its processed results to this consumer, which forwards non-null ones to
     * mListeners.
     */
    private final DriftDetector.LocationConsumer locationFusionCallback = new DriftDetector.LocationConsumer() {
        @Override
        public void onLocation(TimedLocation result) {
            if (result != null) {
                GpsManager.this.notifyListeners(result);
            }
        }
    };
    private boolean mIsRunning;
    /**
     * mListeners decides start and stop, gnssListeners receive NMEA sentences, and
     * locationCallbacks receive GPS fixes before the filter chain; copy-on-write sets and lists
     * allow iteration on the location thread while other threads add or remove entries.
     */
    CopyOnWriteArraySet<LocationCallback> mListeners = new CopyOnWriteArraySet<>();
    CopyOnWriteArraySet<GpsEventListener> gnssListeners = new CopyOnWriteArraySet<>();
    private List<LocationCallback> locationCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Never passed to LocationManager; handleLocation calls its onLocationChanged directly while
     * locationCallbacksEnabled is true, and its provider callbacks only toggle
     * gpsProviderDisabled.
     */
    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            GpsManager.this.notifyRawLocation(location);
            if (location != null && TextUtils.equals(location.getProvider(), "gps")) {
                // A fix goes on when mock locations are allowed globally or MockLocationFilter
                // does not flag it; each callback gets its own TimedLocation stamped with the
                // current wall-clock time.
                if (DidiLocationManagerImpl.mockLocationEnabled || !MockLocationFilter.isMockLocation(GpsManager.this.mContext, location)) {
                    for (LocationCallback callback : GpsManager.this.locationCallbacks) {
                        callback.onLocation(new TimedLocation(location, System.currentTimeMillis()));
                    }
                }
            }
        }

        public void onProviderDisabled(String provider) {
            GpsManager.this.gpsProviderDisabled = true;
        }

        public void onProviderEnabled(String provider) {
            GpsManager.this.gpsProviderDisabled = false;
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * dispatchNmeaMessage calls onNmeaMessage2 with each NMEA sentence and its timestamp as the
     * provider delivers it.
     */
    public interface GpsEventListener {
        void onGnssStateChanged();

        void onNmeaMessage2(String message, long timestamp);
    }

    /**
     * Implemented by consumers of accepted fixes (mListeners) and of GPS fixes before filtering
     * (locationCallbacks).
     */
    public interface LocationCallback {
        void onLocation(TimedLocation result);
    }

    private GpsManager() {
    }

    /**
     * Acts only while started; for example, with gpsInterval 9000 and a loop interval now 3000,
     * computeInterval gives 3000, so GPS is stopped now and restarted 500 ms later, and start
     * stores the new interval.
     */
    public void restartIfIntervalChanged() {
        if (!this.gpsStarted.get() || this.gpsInterval == computeInterval()) {
            return;
        }
        LogUtil.forceLogBamai("reset gps : gps interval " + this.gpsInterval + " -> " + computeInterval());
        restartAfter(500L);
    }

    // The GPS interval follows the loop interval, capped at 9 seconds.
    private long computeInterval() {
        if (LocationCallbacks.loopInterval > 9000) {
            return 9000;
        }
        return LocationCallbacks.loopInterval;
    }

    public long getGpsInterval() {
        return this.gpsInterval;
    }

    /**
     * Holder class gives lazy, thread-safe creation of the singleton through JVM class
     * initialisation.
     */
    static class InstanceHolder {
        static final GpsManager INSTANCE = new GpsManager();

        private InstanceHolder() {
        }
    }

    public static GpsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must run before the first addListener; without a context start logs and returns, leaving
     * gpsStarted false.
     */
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Called only from addListener and the restart runnable, both holding this object's lock.
     */
    private void start() {
        if (this.mContext == null) {
            LogUtil.forceLogBamai("GpsManager::mContext is null");
            return;
        }
        if (this.gpsStarted.get()) {
            LogUtil.forceLogBamai("GpsManager::mGpsStarted is true");
            return;
        }
        Context context = this.mContext;
        this.mLocationManager = (LocationManager) context.getSystemService("location");
        // Without a GPS provider, start returns before anything is registered; hasGpsProvider
        // stays false, so the single-update paths do nothing and gpsStarted stays false.
        boolean found = LocationUtils.hasGpsProvider(this.mLocationManager);
        this.hasGpsProvider = found;
        if (!found) {
            LogUtil.logBamai("initGpsListeners: does not found gps provider");
            return;
        }
        try {
            // Asks the provider to inject assistance data; the result is only logged and any
            // exception is ignored.
            boolean injected = this.mLocationManager.sendExtraCommand("gps", "force_xtra_injection", null);
            LogUtil.logBamai("using agps: " + injected);
        } catch (Exception e) {
        }
        this.gpsInterval = computeInterval();
        LogUtil.forceLogBamai("GpsManager interval: LocConfessor Loop: - " + LocationCallbacks.loopInterval + ";Gps interval -" + this.gpsInterval);
        // HIGH_ACCURATE registers continuous updates, SAVE_GPS_POWER makes one single request and
        // turns off repetition of the periodic poll, and any other mode registers no GPS listener
        // and relies on the repeating last-known poll.
        LocationCallbacks.PowerMode powerMode = LocationCallbacks.getPowerMode();
        boolean singleRequest = true;
        if (powerMode == LocationCallbacks.PowerMode.HIGH_ACCURATE) {
            startContinuousUpdates();
        } else if (powerMode == LocationCallbacks.PowerMode.SAVE_GPS_POWER) {
            singleRequest = false;
            requestSingleUpdate(false);
        }
        this.gpsStartTime = LocationUtils.now();
        this.periodicTask.setRepeating(singleRequest);
        // The first fallback poll runs gpsInterval + 4025 ms after start, for example 7025 ms with
        // a 3000 ms interval.
        BackgroundExecutor.getLocThread().postDelayed(this.periodicTask, this.gpsInterval + 4000 + 25);
        this.mockFilter = GpsFilterFactory.create(this.mContext);
        addFilter(this.mockFilter);
        this.locationFusion = DriftDetector.getInstance(this.mContext);
        this.locationFusion.setLocationConsumer(this.locationFusionCallback);
        // Must be set before updateGnssCallbacks, which returns early unless GPS is marked as
        // started.
        this.gpsStarted.set(true);
        updateGnssCallbacks();
        this.noSignalTimeout = LocsdkConfig.getInstance().getGpsNoSignalThresholdMs();
        this.filterLevel = LocsdkConfig.getInstance().getSimulateGpsFilterLevel();
        this.ntpStopEnabled = LocsdkConfig.getInstance().isStopNtpTimeUpdateForGps();
        LogUtil.forceLogBamai("locsdk_gps_long_time_no_signal_config:" + this.noSignalTimeout);
        LogUtil.forceLogBamai("AB_ALLOW_HUAWEI_GPS_STATUS_LISTENER:" + allowGpsStatusListener);
        LogUtil.forceLogBamai("locsdk_simluate_gps_filter: filter_level " + this.filterLevel);
        LogUtil.forceLogBamai("isApolloStopNTPForGPS: " + this.ntpStopEnabled);
    }

    /**
     * Clears the pending flag, so the next requestSingleUpdate can register again; does nothing
     * when no GPS provider was found.
     */
    private void removeSingleUpdate() {
        if (!this.hasGpsProvider) {
            return;
        }
        try {
            this.mLocationManager.removeUpdates(this.singleUpdateListener);
            this.singleUpdateListener.setPending(false);
        } catch (Throwable e) {
            LogUtil.logBamai("remove single GPS exception, " + e.getMessage());
        }
    }

    /**
     * Posts the single request 4000 ms before the given delay, clamped at 0; for example 10000
     * gives 6000 and 3000 gives 0.
     */
    public void scheduleSingleRequest(long delayed) {
        long requestDelay = delayed - 4000;
        if (requestDelay <= 0) {
            requestDelay = 0;
        }
        BackgroundExecutor.getLocThread().postDelayed(this.singleRequestTask, requestDelay);
    }

    /**
     * At most one single request is pending at a time; a request made while one is pending is
     * ignored.
     */
    private void requestSingleUpdate(boolean withPeriodicTask) {
        if (this.hasGpsProvider && !this.singleUpdateListener.isPending()) {
            try {
                this.mLocationManager.requestSingleUpdate("gps", this.singleUpdateListener, BackgroundExecutor.getLocThread().getLooper());
                this.singleUpdateListener.setPending(true);
                // If no fix arrives within singleUpdateTimeout (8000 ms), stopSingleTask removes
                // the registration and clears the pending flag.
                BackgroundExecutor.getLocThread().postDelayed(this.stopSingleTask, this.singleUpdateTimeout);
                // With the flag, a one-shot last-known poll runs after 3800 ms, before the 8000 ms
                // timeout, so a cached fix can still be used if the request is slow.
                if (withPeriodicTask) {
                    this.periodicTask.setRepeating(false);
                    BackgroundExecutor.getLocThread().postDelayed(this.periodicTask, 3800L);
                }
            } catch (SecurityException e) {
                handleError(e);
            } catch (Throwable e2) {
                handleError(e2);
            }
        }
    }

    /**
     * Registers the continuous listener; any exception is reported through handleError as a status
     * broadcast.
     */
    private void startContinuousUpdates() {
        try {
            // Removes any earlier listener first so a second call does not leave two
            // registrations.
            removeContinuousUpdates();
            this.continuousLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    GpsManager.this.notifyRawLocation(location);
                    if (GpsManager.this.shouldFilter(location)) {
                        return;
                    }
                    // A valid fix cancels the pending fallback poll, and the repost below
                    // schedules it again at gpsInterval + 4000 ms, so polling only runs once fixes
                    // stop; for example 7000 ms after the last fix with a 3000 ms interval.
                    if (LocationUtils.isValid(location)) {
                        BackgroundExecutor.getLocThread().removeCallbacks(GpsManager.this.periodicTask);
                    }
                    GpsManager.this.handleLocation(location);
                    BackgroundExecutor.getLocThread().postDelayed(GpsManager.this.periodicTask, GpsManager.this.gpsInterval + 4000);
                    GpsManager.this.reportRegisterFailure();
                    if (location != null) {
                        GpsManager.this.checkInterruption(location.getTime());
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    GpsManager.this.onProviderStatus(provider, status, extras);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    LogUtil.forceLogBamai("startContinuousGpsLocate::gps provider enabled");
                    GpsManager.this.gpsProviderDisabled = false;
                }

                @Override
                public void onProviderDisabled(String provider) {
                    LogUtil.forceLogBamai("startContinuousGpsLocate::gps provider disabled");
                    GpsManager.this.gpsProviderDisabled = true;
                }
            };
            // The minimum time is 200 ms in high-frequency mode and gpsInterval otherwise; the
            // minimum distance of 0 delivers fixes even when the device has not moved.
            this.mLocationManager.requestLocationUpdates("gps", LocationUtils.isHighFrequency(this.mContext) ? 200L : this.gpsInterval, 0.0f, this.continuousLocationListener, BackgroundExecutor.getLocThread().getLooper());
            // Under the config flag, the registration time is recorded so reportRegisterFailure
            // can measure the delay to the first fix.
            if (VDRApolloProxy.isOnlyOpenESKFToFlp()) {
                this.esKFRegisterPending = true;
                this.esKFRegisterTime = System.currentTimeMillis();
            }
        } catch (SecurityException e) {
            handleError(e);
        } catch (Throwable e2) {
            handleError(e2);
        }
    }

    /**
     * Broadcasts status 512 for a SecurityException and 1024 for any other failure.
     */
    private void handleError(Throwable e) {
        LogUtil.logBamai("initGpsListeners exception, " + e.getMessage());
        reportStatus("gps", e instanceof SecurityException ? 512 : 1024);
    }

    // Filter levels 1 and 2 only trigger side effects; a fix is never dropped here.
    private boolean shouldFilter(Location location) {
        if (location != null && location.getExtras() != null) {
            int level = this.filterLevel;
            if (level != 1 && level != 2) {
                return false;
            }
            if (level == 1 && !LocationUtils.isRestricted(this.mContext)) {
                return false;
            }
            if (this.filterLevel == 2 && !LocationUtils.isRestricted(this.mContext)) {
                LocationUtils.applyRestriction(this.mContext);
            }
        }
        return false;
    }

    private void cancelTimeoutTask() {
        BackgroundExecutor.getLocThread().removeCallbacks(this.stopSingleTask);
    }

    /**
     * Maps the GPS provider's status values to broadcast codes: 0 (out of service) to 1024, 1
     * (temporarily unavailable) to 1280, 2 (available) to 768; other providers are ignored.
     */
    private void onProviderStatus(String provider, int status, Bundle extras) {
        if ("gps".equals(provider)) {
            this.providerStatus = status;
            switch (status) {
                case 0:
                    reportStatus("gps", 1024);
                    LogUtil.forceLogBamai("gps provider out of service");
                    // On out of service the no-signal timeout is cancelled unless a restart is in
                    // progress.
                    if (!this.restarting) {
                        BackgroundExecutor.getLocThread().removeCallbacks(this.timeoutTask);
                        return;
                    }
                    return;
                case 1:
                    reportStatus("gps", 1280);
                    LogUtil.forceLogBamai("gps provider temporarily unavailable");
                    return;
                case 2:
                    reportStatus("gps", 768);
                    LogUtil.forceLogBamai("gps provider available");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Registers the GNSS callbacks unless the config flag is off, the app is not active,
     * restriction applies and the API level is 29 or higher, in which case they are unregistered;
     * both calls return early when already in that state.
     */
    public void updateGnssCallbacks() {
        if (!this.gpsStarted.get()) {
            return;
        }
        if (allowGpsStatusListener) {
            registerGnssCallbacks();
        } else if (!LocationCallbacks.isActive() && LocationUtils.isRestricted(this.mContext) && Build.VERSION.SDK_INT >= 29) {
            unregisterGnssCallbacks();
        } else {
            registerGnssCallbacks();
        }
    }

    /**
     * Runs on each continuous or single fix: checks validity and the mock setting, logs with a
     * throttle, passes the fix through the filter chain, and only then stores and dispatches it.
     */
    private void handleLocation(Location location) {
        this.lastGpsEventTime = LocationUtils.now();
        if (LocationUtils.isValid(location)) {
            // The mock state is recorded before the mock check, so it reflects even fixes that are
            // then dropped.
            boolean isMockLocation = LocationUtils.isMock(location);
            LocationUtils.setMockState(isMockLocation);
            if (isMockLocation && !DidiLocationManagerImpl.mockLocationEnabled) {
                LogUtil.forceLogBamai("on gps callback, mock loc and disable mock!");
                return;
            }
            long now = System.currentTimeMillis();
            // Logs the fix and hands it to the UGC upload log at most once every 15 seconds.
            if (now - this.lastLogTime > 15000) {
                StringBuilder sb = new StringBuilder();
                sb.append("-onLocationChanged-: type gps, location: ");
                sb.append(location.getLongitude());
                sb.append(",");
                sb.append(location.getLatitude());
                sb.append(", ");
                sb.append(location.getSpeed());
                sb.append(", ");
                sb.append(location.getBearing());
                sb.append(", ");
                sb.append(location.getAccuracy());
                sb.append(", ");
                sb.append(location.getTime());
                String content = sb.toString();
                UgcLogger.getInstance().logForUploadUGC(content);
                LogUtil.forceLogBamai(content);
                this.lastLogTime = now;
            }
            // Only a fix the filter chain accepts updates the time tracker, time sync,
            // lastLocation, listeners, the last GPS time and the history cache.
            if (applyFilters(location) != null) {
                LocTimeTracker.getInstance().update(LocSource.GPS, location.getTime());
                updateNtpTime(location);
                long time = System.currentTimeMillis();
                this.lastLocation = new TimedLocation(location, time);
                dispatchLocation(this.lastLocation);
                GpsStatusHelper.getInstance(this.mContext).setLastGpsTime(time);
                LocationHistoryCache.getInstance().addLocation(location);
            }
            // Forwarding to locationCallbacks sits outside the filter check, so they get each
            // valid fix allowed by the mock setting even when the chain rejected it.
            if (this.locationCallbacksEnabled) {
                this.locationListener.onLocationChanged(location);
            }
        }
    }

    /**
     * Time sync is skipped only when the config asks for it, the provider reported disabled and
     * the emulator check is true; otherwise each accepted fix syncs time.
     */
    private void updateNtpTime(Location location) {
        boolean should = true;
        if (this.ntpStopEnabled) {
            boolean useMockState = AppEnv.checkEmulator(this.mContext);
            if (this.gpsProviderDisabled && useMockState) {
                should = false;
                LogUtil.forceLogBamai("stop ntp time update for gps");
            }
        }
        if (should) {
            LocationLogger.syncTime(location);
        }
    }

    public TimedLocation getLastLocation() {
        return this.lastLocation;
    }

    /**
     * Fusion is null before the first start and may report itself disabled; in both cases the fix
     * goes straight to mListeners, otherwise fusion delivers it later through
     * locationFusionCallback.
     */
    private void dispatchLocation(TimedLocation Location) {
        if (this.locationFusion == null || this.locationFusion.isDisabled()) {
            notifyListeners(Location);
        } else {
            this.locationFusion.processLocation(Location);
        }
    }

    private void notifyListeners(TimedLocation Location) {
        for (LocationCallback l : this.mListeners) {
            if (l != null) {
                l.onLocation(Location);
            }
        }
    }

    /**
     * Handles the GpsStatus event codes 1 (started), 2 (stopped), 3 (first fix) and 4 (satellite
     * status), and only while a LocationManager is held and the GPS provider is enabled.
     */
    private void onGpsEvent(int event) {
        if (this.mLocationManager == null) {
            return;
        }
        if (!LocationProviderChecker.getInstance().isProviderEnabled(this.mContext, "gps")) {
            return;
        }
        switch (event) {
            case 1:
                LogUtil.logBamai("gps event started");
                this.gpsProviderDisabled = false;
                return;
            case 2:
                LogUtil.logBamai("gps event stopped");
                if (!this.restarting) {
                    BackgroundExecutor.getLocThread().removeCallbacks(this.timeoutTask);
                }
                this.gpsProviderDisabled = true;
                return;
            case 3:
                LogUtil.logBamai("gps event first fix");
                return;
            case 4:
                // Each satellite event pushes the no-signal timeout back by a full
                // noSignalTimeout.
                BackgroundExecutor.getLocThread().removeCallbacks(this.timeoutTask);
                BackgroundExecutor.getLocThread().postDelayed(this.timeoutTask, this.noSignalTimeout);
                // Satellite snapshots are taken at most once per 950 ms; later events inside that
                // window only re-arm the timeout.
                if (isSatelliteRecent()) {
                    return;
                }
                try {
                    this.lastSatelliteTime = LocationUtils.now();
                    this.snrSum = 0.0f;
                    this.usedSnrSum = 0.0f;
                    this.gpsStatus = this.mLocationManager.getGpsStatus(null);
                    int maxSatellites = this.gpsStatus.getMaxSatellites();
                    Iterator<GpsSatellite> iter = this.gpsStatus.getSatellites().iterator();
                    this.satelliteCount = 0;
                    this.usedSatelliteCount = 0;
                    while (iter.hasNext() && this.satelliteCount <= maxSatellites) {
                        GpsSatellite sat = iter.next();
                        this.snrSum += sat.getSnr();
                        this.satelliteCount++;
                        if (sat.usedInFix()) {
                            this.usedSatelliteCount++;
                            this.usedSnrSum += sat.getSnr();
                        }
                    }
                    if (!isSatelliteLogRecent()) {
                        this.lastSatelliteLogTime = LocationUtils.now();
                        LogUtil.forceLogBamai("gps satellite number:(" + this.usedSatelliteCount + ")/" + this.satelliteCount + " level:" + this.snrSum + "," + this.usedSnrSum);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            default:
                return;
        }
    }

    /**
     * A zero timestamp means no snapshot yet, so the first satellite event is always processed.
     */
    private boolean isSatelliteRecent() {
        if (this.lastSatelliteTime == 0) {
            return false;
        }
        return LocationUtils.now() - this.lastSatelliteTime < 950;
    }

    /**
     * The legacy path logs at most once every 10 seconds, while the GNSS callback also logs
     * whenever fewer than six satellites are used.
     */
    private boolean isSatelliteLogRecent() {
        if (this.lastSatelliteLogTime == 0) {
            return false;
        }
        return LocationUtils.now() - this.lastSatelliteLogTime < 10000;
    }

    /**
     * The satellite getters share a 5000 ms freshness rule; a snapshot at 10000 is returned on a
     * read at 14999 and turns into -1 at 15000.
     */
    public int getUsedSatelliteCount() {
        if (LocationUtils.now() - this.lastSatelliteTime < 5000) {
            return this.usedSatelliteCount;
        }
        return -1;
    }

    /**
     * Returns the summed C/N0 of all satellites in the snapshot, not divided by the count.
     */
    public float getAvgSnr() {
        if (LocationUtils.now() - this.lastSatelliteTime < 5000) {
            return this.snrSum;
        }
        return -1.0f;
    }

    public int getSatelliteCount() {
        if (LocationUtils.now() - this.lastSatelliteTime < 5000) {
            return this.satelliteCount;
        }
        return -1;
    }

    public float getUsedAvgSnr() {
        if (LocationUtils.now() - this.lastSatelliteTime < 5000) {
            return this.usedSnrSum;
        }
        return -1.0f;
    }

    public int getProviderStatus() {
        return this.providerStatus;
    }

    /**
     * Does nothing unless start completed; unregisters everything and resets state so a later
     * start begins fresh.
     */
    private void stop() {
        if (this.mContext == null || this.mLocationManager == null || !this.gpsStarted.get()) {
            return;
        }
        try {
            // Exceptions here are only logged, so the remaining cleanup below still runs.
            removeContinuousUpdates();
            cancelSingleRequest();
        } catch (Throwable e) {
            LogUtil.logBamai("destroy exception, " + e.getMessage());
        }
        unregisterGnssCallbacks();
        this.lastLocation = null;
        // Clearing the manager makes the satellite callback and LastKnownLocationTask return
        // without work if either runs after stop.
        this.mLocationManager = null;
        BackgroundExecutor.getLocThread().removeCallbacks(this.periodicTask);
        removeFilter(this.mockFilter);
        this.gpsStarted.set(false);
        // During a restart the no-signal timeout stays scheduled; the restart runnable cancels it
        // if no listeners remain.
        if (!this.restarting) {
            BackgroundExecutor.getLocThread().removeCallbacks(this.timeoutTask);
        }
        // Both flags return to defaults; start reloads ntpStopEnabled from config.
        this.ntpStopEnabled = false;
        this.gpsProviderDisabled = false;
    }

    /**
     * Removes the single registration and cancels both its scheduled request and its 8000 ms
     * removal task.
     */
    private void cancelSingleRequest() {
        removeSingleUpdate();
        cancelSingleRequestTask();
        cancelTimeoutTask();
    }

    /**
     * Also closes the current interruption statistics window; it runs before each continuous
     * registration as well as on stop.
     */
    private void removeContinuousUpdates() {
        LocationListener locationListener = this.continuousLocationListener;
        if (locationListener != null) {
            this.mLocationManager.removeUpdates(locationListener);
        }
        reportInterruptionEnd();
    }

    private void cancelSingleRequestTask() {
        BackgroundExecutor.getLocThread().removeCallbacks(this.singleRequestTask);
    }

    public long getLastGpsEventTime() {
        return this.lastGpsEventTime;
    }

    public long getGpsStartTime() {
        return this.gpsStartTime;
    }

    /**
     * Synchronised with addListener and the restart runnable so start and stop decisions see a
     * consistent listener count; removing the last listener stops GPS.
     */
    public synchronized void removeListener(LocationCallback listener) {
        if (listener == null) {
            return;
        }
        this.mListeners.remove(listener);
        if (this.mListeners.size() == 0) {
            stop();
        }
    }

    /**
     * start runs before the first listener is added and is a no-op if GPS is already started.
     */
    public synchronized void addListener(LocationCallback listener) {
        if (listener == null) {
            return;
        }
        if (this.mListeners.size() == 0) {
            start();
        }
        this.mListeners.add(listener);
    }

    public synchronized void addGnssListener(GpsEventListener listener) {
        this.gnssListeners.add(listener);
    }

    public synchronized void removeGnssListener(GpsEventListener listener) {
        this.gnssListeners.remove(listener);
    }

    /**
     * Full stop and restart, with the start 2000 ms later.
     */
    public void reset() {
        restartAfter(2000L);
    }

    /**
     * With no listeners nothing happens; otherwise GPS stops now and a delayed runnable starts it
     * again.
     */
    private void restartAfter(long delay) {
        if (this.mListeners.size() <= 0) {
            return;
        }
        this.restarting = true;
        stop();
        BackgroundExecutor.getLocThread().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Locks the manager so the listener count cannot change during the start; if all
                // listeners left in the meantime it only cancels the kept-alive timeout, and the
                // restarting flag is cleared either way.
                synchronized (GpsManager.this) {
                    if (GpsManager.this.mListeners.size() > 0) {
                        LogUtil.logBamai("restart gps->start");
                        GpsManager.this.start();
                    } else {
                        BackgroundExecutor.getLocThread().removeCallbacks(GpsManager.this.timeoutTask);
                    }
                    GpsManager.this.restarting = false;
                }
            }
        }, delay);
    }

    private void enableLocationCallbacks(Context context) {
        this.locationCallbacksEnabled = true;
    }

    private void disableLocationCallbacks(Context context) {
        this.locationCallbacksEnabled = false;
    }

    /**
     * The change is posted to the task thread, so adds and removes run in order; the first
     * callback turns on forwarding from handleLocation.
     */
    public void addLocationCallback(final Context context, final LocationCallback callback) {
        BackgroundExecutor.getTaskThread().post(new Runnable() {
            @Override
            public void run() {
                // The list allows duplicates, so a callback added twice is called twice per fix
                // and needs two removals.
                GpsManager.this.locationCallbacks.add(callback);
                if (GpsManager.this.locationCallbacks.size() == 1) {
                    GpsManager.this.enableLocationCallbacks(context);
                }
            }
        });
    }

    /**
     * Forwarding turns off only when the list becomes empty.
     */
    public void removeLocationCallback(final Context context, final LocationCallback callback) {
        BackgroundExecutor.getTaskThread().post(new Runnable() {
            @Override
            public void run() {
                GpsManager.this.locationCallbacks.remove(callback);
                if (GpsManager.this.locationCallbacks.size() == 0) {
                    GpsManager.this.disableLocationCallbacks(context);
                }
            }
        });
    }

    /**
     * Registers the GNSS status callback, arms the no-signal timeout and adds the NMEA listener;
     * exceptions are ignored.
     */
    private void registerGnssCallbacks() {
        if (this.gnssCallbackRegistered) {
            return;
        }
        // The flag is set before the attempt, so even if the manager is null or registration
        // throws, later calls return early until unregisterGnssCallbacks clears it.
        this.gnssCallbackRegistered = true;
        try {
            if (this.mLocationManager != null) {
                LogUtil.forceLogBamai("GpsManager:addGpsExtendInfoListener");
                this.gnssStatusCallback = new GnssStatus.Callback() {
                    @Override
                    public void onStarted() {
                        LogUtil.logBamai("gps event onStarted");
                        GpsManager.this.lastGpsEventTime = LocationUtils.now();
                    }

                    @Override
                    public void onStopped() {
                        LogUtil.logBamai("gps event onStopped");
                        GpsManager.this.lastGpsEventTime = LocationUtils.now();
                        if (!GpsManager.this.restarting) {
                            BackgroundExecutor.getLocThread().removeCallbacks(GpsManager.this.timeoutTask);
                        }
                    }

                    @Override
                    public void onFirstFix(int ttffMillis) {
                        LogUtil.logBamai("gps event onFirstFix");
                        GpsManager.this.lastGpsEventTime = LocationUtils.now();
                    }

                    // Builds the satellite snapshot used by the getters and hasGalileo.
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        // The activity timestamp is refreshed before the manager and provider
                        // checks, so it moves even when no snapshot is taken.
                        GpsManager.this.lastGpsEventTime = LocationUtils.now();
                        if (GpsManager.this.mLocationManager == null) {
                            return;
                        }
                        if (!LocationProviderChecker.getInstance().isProviderEnabled(GpsManager.this.mContext, "gps")) {
                            return;
                        }
                        BackgroundExecutor.getLocThread().removeCallbacks(GpsManager.this.timeoutTask);
                        BackgroundExecutor.getLocThread().postDelayed(GpsManager.this.timeoutTask, GpsManager.this.noSignalTimeout);
                        // Only the timeout is re-armed for updates within 950 ms of the last
                        // snapshot; the counters keep their earlier values.
                        if (GpsManager.this.isSatelliteRecent()) {
                            return;
                        }
                        GpsManager.this.lastSatelliteTime = LocationUtils.now();
                        GpsManager.this.gnssStatus = status;
                        GpsManager.this.snrSum = 0.0f;
                        GpsManager.this.usedSnrSum = 0.0f;
                        GpsManager.this.satelliteCount = 0;
                        GpsManager.this.usedSatelliteCount = 0;
                        StringBuilder snrLevelSb = new StringBuilder();
                        // getCn0DbHz gives carrier-to-noise density in dB-Hz; for example three
                        // satellites at 30, 35 and 40 with the last two used give snrSum 105 and
                        // usedSnrSum 75.
                        int sum = status.getSatelliteCount();
                        for (int i = 0; i < sum; i++) {
                            GpsManager.this.snrSum += status.getCn0DbHz(i);
                            GpsManager.this.satelliteCount++;
                            if (status.usedInFix(i)) {
                                GpsManager.this.usedSatelliteCount++;
                                GpsManager.this.usedSnrSum += status.getCn0DbHz(i);
                                // Constellation type 5 is Galileo.
                                if (status.getConstellationType(i) == 5) {
                                    GpsManager.this.galileoUsed = true;
                                    GpsManager.this.galileoTime = LocationUtils.now();
                                }
                            }
                        }
                        // Weak fixes with fewer than six satellites used are logged on every
                        // snapshot; otherwise at most every 10 seconds.
                        if (!GpsManager.this.isSatelliteLogRecent() || GpsManager.this.usedSatelliteCount < 6) {
                            GpsManager.this.lastSatelliteLogTime = LocationUtils.now();
                            snrLevelSb.append("gps onSatelliteStatusChanged satellite number:(");
                            snrLevelSb.append(GpsManager.this.usedSatelliteCount);
                            snrLevelSb.append(")/");
                            snrLevelSb.append(GpsManager.this.satelliteCount);
                            snrLevelSb.append(" level:");
                            snrLevelSb.append(GpsManager.this.snrSum);
                            snrLevelSb.append(",");
                            snrLevelSb.append(GpsManager.this.usedSnrSum);
                            String content = snrLevelSb.toString();
                            UgcLogger.getInstance().logForUploadUGC(content);
                            LogUtil.forceLogBamai(content);
                        }
                    }
                };
                // Callbacks run on the location thread's handler, the same thread as the tasks
                // that read and re-arm the timeout.
                this.mLocationManager.registerGnssStatusCallback((GnssStatus.Callback) this.gnssStatusCallback, BackgroundExecutor.getLocThread().getHandler());
                // During a restart the timeout kept alive by stop is still pending, so no second
                // one is posted.
                if (!this.restarting) {
                    BackgroundExecutor.getLocThread().postDelayed(this.timeoutTask, this.noSignalTimeout);
                }
                // Each NMEA sentence is forwarded to gnssListeners on the location thread.
                this.mNmeaMessageListener = new OnNmeaMessageListener() {
                    @Override
                    public void onNmeaMessage(String message, long timestamp) {
                        GpsManager.this.dispatchNmeaMessage(message, timestamp);
                    }
                };
                this.mLocationManager.addNmeaListener((OnNmeaMessageListener) this.mNmeaMessageListener, BackgroundExecutor.getLocThread().getHandler());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unregisters the GNSS status callback and NMEA listener, and cancels the timeout unless
     * restarting; exceptions are ignored.
     */
    private void unregisterGnssCallbacks() {
        if (!this.gnssCallbackRegistered) {
            return;
        }
        // Cleared before the attempt, so a failed unregister still allows a later register.
        this.gnssCallbackRegistered = false;
        try {
            if (this.mLocationManager != null) {
                LogUtil.forceLogBamai("GpsManager:removeGpsStatusListener");
                if (this.gnssStatusCallback != null) {
                    this.mLocationManager.unregisterGnssStatusCallback((GnssStatus.Callback) this.gnssStatusCallback);
                }
                if (!this.restarting) {
                    BackgroundExecutor.getLocThread().removeCallbacks(this.timeoutTask);
                }
                if (this.mLocationManager != null && this.mNmeaMessageListener != null) {
                    this.mLocationManager.removeNmeaListener((OnNmeaMessageListener) this.mNmeaMessageListener);
                }
            }
        } catch (Exception e) {
        }
        // Resets cached provider status and status objects so getProviderStatus, getGpsStatus and
        // getGnssStatus report nothing after unregistering.
        this.providerStatus = -1;
        this.gpsStatus = null;
        this.gnssStatus = null;
    }

    /**
     * Broadcasts a numeric status for the given module; this class sends 512, 768, 1024, 1280 and
     * 1536 for gps.
     */
    private void reportStatus(String module, int status) {
        LocationStatusBroadcaster.getInstance().sendLocationStatus(module, status);
    }

    /**
     * Runs on the location thread for each sentence; each listener is called in turn.
     */
    private void dispatchNmeaMessage(String message, long timestamp) {
        for (GpsEventListener listener : this.gnssListeners) {
            listener.onNmeaMessage2(message, timestamp);
        }
    }

    public GpsStatus getGpsStatus() {
        return this.gpsStatus;
    }

    public long getLastSatelliteTime() {
        return this.lastSatelliteTime;
    }

    public GnssStatus getGnssStatus() {
        return this.gnssStatus;
    }

    /**
     * True only if a Galileo satellite was used in a fix within the last 2000 ms.
     */
    public boolean hasGalileo() {
        if (LocationUtils.now() - this.galileoTime >= 2000) {
            return false;
        }
        return this.galileoUsed;
    }

    /**
     * Runs on each continuous fix but reports only while both config flags are set and a
     * registration is pending.
     */
    private void reportRegisterFailure() {
        if (VDRApolloProxy.isOnlyOpenESKFToFlp() && VDRApolloProxy.isEskfOmegaUpload() && this.esKFRegisterPending) {
            this.esKFRegisterPending = false;
            // Whole seconds from registration to first fix; for example 2500 ms gives 2.
            long time = (System.currentTimeMillis() - this.esKFRegisterTime) / 1000;
            Map<String, Object> params = new HashMap<>();
            params.put("android_gnss_register_status", time);
            params.put("device_model", AppEnv.deviceManufacturer());
            params.put("order_id", FlpManager.mOrderId);
            params.put("driver_state", FlpManager.mDriverState);
            params.put("is_back_ground", !LocationCallbacks.isActive());
            Analytics.trackEvent("pub_sensor_register_failed_bt", params);
        }
    }

    /**
     * Counts continuous fixes; the first fix opens a window at its fix time, and once a fix is
     * 900000 ms (15 minutes) past the window start the real and expected counts are uploaded and a
     * new window starts at that fix.
     */
    private void checkInterruption(long time) {
        if (VDRApolloProxy.isOnlyOpenESKFToFlp() && VDRApolloProxy.isEskfOmegaUpload()) {
            GnssOmegaStats.realCount++;
            // A zero start time means no open window, so this fix only opens one.
            if (GnssOmegaStats.lastOmegaUploadTime == 0) {
                GnssOmegaStats.lastOmegaUploadTime = time;
                return;
            }
            // For example, with the window opened at 1000000, a fix at 1900000 triggers the upload
            // and becomes the new window start.
            if (time - GnssOmegaStats.lastOmegaUploadTime >= 900000) {
                Map<String, Object> params = new HashMap<>();
                params.put("android_gnss_real_expect", GnssOmegaStats.realCount + "," + GnssOmegaStats.expectCount);
                params.put("device_model", AppEnv.deviceManufacturer());
                params.put("order_id", FlpManager.mOrderId);
                params.put("driver_state", FlpManager.mDriverState);
                params.put("is_back_ground", !LocationCallbacks.isActive());
                Analytics.trackEvent("pub_sensor_interruption_bt", params);
                GnssOmegaStats.lastOmegaUploadTime = time;
                GnssOmegaStats.reset();
            }
        }
    }

    /**
     * Called on each removal of continuous updates: if a window is open and at least one whole
     * second has passed, it reports the real count against the elapsed seconds and closes the
     * window by setting its start to 0.
     */
    private void reportInterruptionEnd() {
        long diff;
        if (VDRApolloProxy.isOnlyOpenESKFToFlp() && VDRApolloProxy.isEskfOmegaUpload() && GnssOmegaStats.lastOmegaUploadTime != 0 && (diff = (System.currentTimeMillis() - GnssOmegaStats.lastOmegaUploadTime) / 1000) > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("android_gnss_real_expect", GnssOmegaStats.realCount + "," + diff);
            params.put("device_model", AppEnv.deviceManufacturer());
            params.put("order_id", FlpManager.mOrderId);
            params.put("driver_state", FlpManager.mDriverState);
            params.put("is_back_ground", !LocationCallbacks.isActive());
            Analytics.trackEvent("pub_sensor_interruption_bt", params);
            GnssOmegaStats.lastOmegaUploadTime = 0L;
            GnssOmegaStats.reset();
        }
    }

    /**
     * Records the current thread's stack trace with the fix whenever the location cache reports
     * itself expired.
     */
    private void notifyRawLocation(Location location) {
        if (LocationCache.getInstance().isExpired()) {
            try {
                LocationCache.getInstance().update(Thread.currentThread().getStackTrace(), location);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted 8000 ms after each single request and cancelled when a single fix arrives.
     */
    class RemoveSingleUpdateTask implements Runnable {
        private RemoveSingleUpdateTask() {
        }

        @Override
        public void run() {
            GpsManager.this.removeSingleUpdate();
        }
    }

    /**
     * Single-update listener whose pending flag marks an outstanding request; the flag is only
     * read and written on the location thread.
     */
    class SingleUpdateListener implements LocationListener {
        private boolean pending = false;

        private SingleUpdateListener() {
        }

        public boolean isPending() {
            return this.pending;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }

        /**
         * Clears the pending state and timeout and removes the registration before handling the
         * fix, so a later request can register again.
         */
        @Override
        public void onLocationChanged(Location location) {
            GpsManager.this.notifyRawLocation(location);
            if (GpsManager.this.shouldFilter(location)) {
                return;
            }
            if (LocationUtils.isValid(location)) {
                BackgroundExecutor.getLocThread().removeCallbacks(GpsManager.this.periodicTask);
            }
            // A valid fix has already cancelled the fallback poll above; an invalid fix still ends
            // the single request.
            setPending(false);
            GpsManager.this.cancelTimeoutTask();
            GpsManager.this.removeSingleUpdate();
            GpsManager.this.handleLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            GpsManager.this.onProviderStatus(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtil.forceLogBamai("single::gps provider enabled");
            GpsManager.this.gpsProviderDisabled = false;
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.forceLogBamai("single::gps provider disabled");
            GpsManager.this.gpsProviderDisabled = true;
        }
    }

    /**
     * Runs when no satellite status arrived for noSignalTimeout; broadcasts 1536 only if listeners
     * remain.
     */
    class GpsTimeoutTask implements Runnable {
        private GpsTimeoutTask() {
        }

        @Override
        public void run() {
            if (GpsManager.this.mListeners.size() > 0) {
                GpsManager.this.reportStatus("gps", 1536);
            }
        }
    }

    /**
     * Posted by scheduleSingleRequest; each run requests a single update with the 3800 ms
     * last-known fallback.
     */
    class SingleUpdateRequestTask implements Runnable {
        private SingleUpdateRequestTask() {
        }

        @Override
        public void run() {
            GpsManager.this.requestSingleUpdate(true);
        }
    }

    /**
     * Fallback poll of the provider's last known location; repeats every gpsInterval when
     * repeating is true, and runs once otherwise.
     */
    class LastKnownLocationTask implements Runnable {
        private boolean repeating = true;

        private LastKnownLocationTask() {
        }

        public void setRepeating(boolean repeating) {
            this.repeating = repeating;
        }

        @Override
        public void run() {
            if (GpsManager.this.mLocationManager != null) {
                try {
                    // The cache is read only while LocationCallbacks reports active, but the
                    // repost below still runs when it does not.
                    if (LocationCallbacks.isActive()) {
                        Location location = GpsManager.this.mLocationManager.getLastKnownLocation("gps");
                        // A cached fix is usable when it is neither marked mock nor taken while
                        // mock locations are enabled in settings, or when mock locations are
                        // allowed globally.
                        if (location != null
                                && (!LocationUtils.isMock(location) && !LocationUtils.isMockEnabled(GpsManager.this.mContext) || DidiLocationManagerImpl.mockLocationEnabled)) {
                            long currentTime = LocTimeTracker.getInstance().currentTime();
                            // The fix must be valid, younger than maxLastKnownAge against the
                            // tracker's current time, and accepted by the filter chain.
                            if (LocationUtils.isValid(location) && currentTime - location.getTime() < JsonUtils.maxLastKnownAge
                                    && GpsManager.this.applyFilters(location) != null) {
                                LocTimeTracker.getInstance().update(LocSource.GPS, location.getTime());
                                LocationLogger.syncTime(location);
                                // Dispatches only when newer than lastLocation by more than
                                // gpsInterval + 50 ms; for example, with the last fix at 100000
                                // and a 3000 ms interval, the cached fix must be later than
                                // 103050.
                                if ((GpsManager.this.lastLocation == null
                                        || location.getTime() - 50 > GpsManager.this.lastLocation.getLocation().getTime() + GpsManager.this.gpsInterval)
                                        && !GpsManager.this.shouldFilter(location)) {
                                    GpsManager.this.lastLocation = new TimedLocation(location, System.currentTimeMillis());
                                    GpsManager.this.lastLocation.setState(1);
                                    GpsManager.this.dispatchLocation(GpsManager.this.lastLocation);
                                    LogUtil.logBamai("updateFromLastKnownLocation for gps success");
                                }
                                // The history cache gets every fix that passed the checks above,
                                // even one not dispatched.
                                LocationHistoryCache.getInstance().addLocation(location);
                            }
                        }
                    }
                    // An exception thrown before this point skips the repost and ends the
                    // repetition.
                    if (this.repeating) {
                        BackgroundExecutor.getLocThread().postDelayed(GpsManager.this.periodicTask, GpsManager.this.gpsInterval);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
