/*
 * Answers location requests by preferring a current fix from the LocationCoordinator, then
 * LocationScheduler loop requests, then the system NLP cache. init() builds the coordinator,
 * scheduler and NLP cache. start() and stop() register or unregister the listener and run or halt
 * those parts, while destroy() stops and drops them. Fixes pushed by the coordinator pass through
 * ForwardingListener, which adds GPS extras and records lastLocation. That field is the shared
 * gate: loop results reach a request's callback only while lastLocation is null.
 */
package com.fenrano.api;

import android.content.Context;
import android.location.Location;

import com.didi.flp.utils.ApolloProxy;

import java.util.Locale;

/**
 * @Description ：flp和nlp的混合定位模块
 */
public class WifiLocationProvider implements LocationSource {

    /**
     * Wraps the listener given to addListener; the coordinator pushes fixes through it once
     * start() registers it.
     */
    class ForwardingListener implements LocationSourceListener {
        private LocationSourceListener delegate;

        public ForwardingListener(LocationSourceListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onLocation(DidiLocation location, long time) {
            if (delegate == null) {
                return;
            }
            // Extras are written into the location object before forwarding, carrying GpsManager's
            // satellite count and average SNR at delivery time.
            location.getExtra().putInt(
                    "EXTRA_KEY_FIX_LOC_SATELLITE_NUM",
                    GpsManager.getInstance().getUsedSatelliteCount());
            location.getExtra().putFloat(
                    "EXTRA_KEY_GPS_SIGNAL_LEVEL",
                    GpsManager.getInstance().getAvgSnr());
            // Setting lastLocation stops pending loop callbacks from delivering to their request
            // callbacks.
            lastLocation = location;
            delegate.onLocation(location, time);
        }

        @Override
        public void onError(LocationResult error, long time) {
            final LocationSourceListener delegate = this.delegate;
            if (delegate == null) {
                return;
            }

            delegate.onError(error, time);
        }

    }

    private Context mContext;
    private volatile long updateInterval = LocationOptions.Mode.NORMAL.getValue();
    private LocationSourceListener listener;

    private LocationCoordinator sourceManager;

    private SystemNlpCache systemNlp;
    private LocationScheduler scheduler;
    private DidiLocation lastLocation;

    /**
     * Last power mode seen; refreshed by init() and setMinInterval().
     */
    private LocationCallbacks.PowerMode locationMode = LocationCallbacks.getPowerMode();
    private boolean traceStarted = false;

    private boolean mStarted = false;

    private ApolloProxy.WifiLocationNavigationExperiment wifiNavExperiment;
    /**
     * Carried between requests; only some sources change it, see setCallback.
     */
    private boolean wifiLocationUsed = false;

    WifiLocationProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void dump(StringBuilder s) {

    }

    /**
     * start() depends on the sourceManager, scheduler and systemNlp built here. init must run
     * first, and again after destroy(), which nulls them.
     */
    @Override
    public void init() {
        locationMode = LocationCallbacks.getPowerMode();
        wifiNavExperiment = ApolloProxy.requestWifiLocationNavigationExperiment();
        createSource();
        createScheduler();
        initWifiScanner();
        // The error helpers below read GPS enablement from this helper.
        GpsStatusHelper.getInstance(mContext).init();
    }

    @Override
    public void start() {
        if (!mStarted) {
            registerSourceListener();
            startScheduler();
            startWifiScanner();
            if (LocationUtils.canTraceWifiAp(mContext)) {
                startTrace();
            }
            mStarted = true;
        }
    }

    @Override
    public void destroy() {
        // stop() runs first, because its null checks would skip stopping parts that the release
        // steps have already nulled.
        stop();
        releaseSource();
        releaseScheduler();
        releaseWifiScanner();
        GpsStatusHelper.getInstance(mContext).destroy();
    }

    @Override
    public void stop() {
        if (mStarted) {
            WifiScanTracer.getInstance(mContext);
            unregisterSourceListener();
            stopScheduler();
            stopWifiScanner();
            // Called whether or not tracing was started.
            stopTrace();
            mStarted = false;
        }
    }

    /**
     * With permission or the location switch off, the callback gets 101 at once. Otherwise the
     * coordinator's valid fix decides the path.
     */
    @Override
    public void setCallback(LocationDispatcher.DispatchListener callback) {
        if (LocationUtils.isLocPermissionOrLocSwitchOff(mContext)) {
            LocationResult result = new LocationResult();
            setErrorCode(mContext, 101, result);
            callback.onLocationError(result.getErrNo(), result);
        } else {
            LocationWrapper validLocation = sourceManager.getValidLocation();
            DidiLocation validDidiLocation = null;
            if (validLocation != null) {
                validDidiLocation = validLocation.getLocation();
            }
            if (ApolloProxy.isOpenWifiLocationNav()) {
                if (validDidiLocation != null) {
                    // Under the wifi navigation flag, an inertial fix turns wifi location on, and
                    // a GPS or fused fix, or no fix, turns it off. Any other source keeps the
                    // previous value, so an inertial fix followed by another source leaves it on.
                    if (validDidiLocation.getSource().equals(DidiLocation.FLP_INERTIAL_SOURCE)) {
                        wifiLocationUsed = true;
                    } else if (validDidiLocation.getSource().equals(DidiLocation.GPS_SOURCE)
                            || validDidiLocation.getSource().equals(DidiLocation.FLP_FLP_SOURCE)
                            || validDidiLocation.getSource().equals(DidiLocation.FLP_GPS_SOURCE)) {
                        wifiLocationUsed = false;
                    }
                } else {
                    wifiLocationUsed = false;
                }
                if (wifiLocationUsed) {
                    // Returns without touching lastLocation or reporting to the scheduler.
                    requestWifiLocation(callback);
                    return;
                }
            }
            if (validDidiLocation != null) {
                // The same copy goes to the callback and lastLocation and is reported to the
                // scheduler.
                DidiLocation didiLocationCopy = DidiLocation.copy(validDidiLocation);
                callback.onLocationChanged(didiLocationCopy);
                lastLocation = didiLocationCopy;
                scheduler.reportLocation(didiLocationCopy);
            } else {
                // Clearing lastLocation opens the gate for the loop results that
                // requestNlpBackupLocation schedules.
                lastLocation = null;
                sourceManager.restartGpsIfStale();
                requestNlpBackupLocation(callback);
            }
        }
    }

    /**
     * Only replaces the field; start() registers whatever it holds at that time, so call this
     * first.
     */
    @Override
    public void addListener(LocationSourceListener listener) {
        this.listener = new ForwardingListener(listener);
    }

    @Override
    public void setUpdateInterval(final long updateInterval) {
        // Runs on the task runner; the scheduler field is read into a local because destroy() may
        // null it.
        LocationTaskRunner.getInstance().run(new Runnable() {
            @Override
            public void run() {
                WifiLocationProvider.this.updateInterval = updateInterval;
                GpsManager.getInstance().restartIfIntervalChanged();
                final LocationScheduler scheduler = WifiLocationProvider.this.scheduler;
                if (scheduler != null) {
                    scheduler.setUpdateInterval(updateInterval);
                }
            }
        });
    }

    @Override
    public void setMinInterval(long minInterval) {
        // Permission state decides between start and stop. AP tracing then follows whether
        // WifiScanTracer is running and whether tracing is allowed.
        if (LocationUtils.isLocPermissionOrLocSwitchOff(mContext)) {
            stop();
        } else {
            start();
        }
        WifiScanTracer locService = WifiScanTracer.getInstance(mContext);
        if (locService.isRunning() && !LocationUtils.canTraceWifiAp(mContext)) {
            stopTrace();
        } else if (!locService.isRunning() && LocationUtils.canTraceWifiAp(mContext)) {
            startTrace();
        }
        // Needs init(), since sourceManager is dereferenced; every call passes the current power
        // mode and minInterval to the coordinator.
        sourceManager.switchProvider(LocationCallbacks.getProviderSwitch());
        GpsManager.getInstance().updateGnssCallbacks();
        sourceManager.setPowerMode(LocationCallbacks.getPowerMode(), minInterval);
        if (locationMode != LocationCallbacks.getPowerMode()) {
            locationMode = LocationCallbacks.getPowerMode();
        }
    }

    /**
     * Wifi and cell results go to WifiLocationUpdater, not to the callback. Other sources reach
     * the callback only if no fix arrived meanwhile, and errors are ignored. Requires init(),
     * since systemNlp is dereferenced.
     */
    private void requestWifiLocation(final LocationDispatcher.DispatchListener callback) {
        LocationScheduler.LoopCallback loopCallback = new LocationScheduler.LoopCallback() {
            @Override
            public void onLocation(DidiLocation location) {
                if (location.getSource().equals(DidiLocation.DIDI_WIFI_SOURCE) || location.getSource().equals(DidiLocation.DIDI_CELL_SOURCE)) {
                    FlpManager.getInstance().updateWifiLocation(location);
                } else {
                    if (lastLocation == null) {
                        callback.onLocationChanged(location);
                    }
                }
            }

            @Override
            public void onError(LocationResult errInfo) {

            }
        };
        // The NLP seed is posted to the network thread at once, ahead of the loop task that
        // scheduleLoopTask posts with a 5 ms delay.
        scheduler.reportCachedLocation(DidiLocation.fromLocationInfo(systemNlp.getNlpLocation(), LocProviderType.nlp, DidiLocation.COORDINATE_TYPE_GCJ02));
        scheduler.scheduleLoopTask(loopCallback);
    }

    private void requestNlpBackupLocation(final LocationDispatcher.DispatchListener callback) {
        LocationScheduler.LoopCallback loopCallback = new LocationScheduler.LoopCallback() {
            @Override
            public void onLocation(DidiLocation location) {
                // Dropped if a fix arrived through the listener or setCallback after this request.
                if (lastLocation == null) {
                    callback.onLocationChanged(location);
                }
            }

            @Override
            public void onError(LocationResult errInfo) {
                if (lastLocation == null) {
                    // Checked again because destroy() may null systemNlp after the request was
                    // scheduled; without it the error passes through unchanged.
                    if (systemNlp == null) {
                        callback.onLocationError(errInfo.getErrNo(), errInfo);
                    } else {
                        // A cached NLP fix replaces the error and is delivered, counted, logged
                        // and reported to the scheduler. With no cached fix the original error is
                        // delivered.
                        TimedLocation backupLocInfo = systemNlp.getNlpLocation();
                        if (backupLocInfo != null) {
                            DidiLocation didiLocation = DidiLocation.fromLocationInfo(backupLocInfo, LocProviderType.nlp, DidiLocation.COORDINATE_TYPE_GCJ02);
                            callback.onLocationChanged(didiLocation);
                            Analytics.trackEvent("nlp_backup_outer_loop");
                            LogUtil.logBamai("[network locate]: use nlp as backup");
                            scheduler.reportLocation(didiLocation);
                        } else {
                            callback.onLocationError(errInfo.getErrNo(), errInfo);
                        }
                    }
                }
            }
        };
        // Dereferences systemNlp, so this path also needs init().
        scheduler.reportCachedLocation(DidiLocation.fromLocationInfo(systemNlp.getNlpLocation(), LocProviderType.nlp, DidiLocation.COORDINATE_TYPE_GCJ02));
        scheduler.scheduleLoopTask(loopCallback);
    }

    private void startTrace() {
        // Remembers whether config allows tracing; when it does not, nothing is started.
        traceStarted = LocsdkConfig.getInstance().isAllowTraceAp();
        if (!traceStarted) {
            return;
        }

        if (mContext != null) {
            LogUtil.forceLogBamai("[WIFI AP]startTrace");
            WifiScanTracer apInfoService = WifiScanTracer.getInstance(mContext);
            apInfoService.setLogger(new LineLogger() {
                @Override
                public void log(String msg) {
                    LogUtil.forceLogBamai(msg);
                }
            });

            apInfoService.setLevel(2);
            apInfoService.setDebugMode(false);
            apInfoService.startTrace();
        }
    }

    private void stopTrace() {
        LogUtil.forceLogBamai("[WIFI AP]stopTrace");
        if (mContext != null) {
            WifiScanTracer.getInstance(mContext).stopTrace();
        }
    }

    private void createSource() {
        sourceManager = LocationCoordinator.getInstance();
        sourceManager.init(mContext);
    }

    private void createScheduler() {
        // With jammer parameters open, every provider shares the singleton scheduler; otherwise
        // each init() makes its own.
        if (LocsdkConfig.getJammerLocParams().isOpen) {
            scheduler = LocationScheduler.getInstance(mContext);
        } else {
            scheduler = new LocationScheduler(mContext);
        }
    }

    private void initWifiScanner() {
        systemNlp = SystemNlpCache.getInstance();
        systemNlp.init(mContext);
    }

    private void startScheduler() {
        scheduler.start();
    }

    private void startWifiScanner() {
        systemNlp.start();
    }

    private void unregisterSourceListener() {
        if (sourceManager != null) {
            sourceManager.removeListener(listener);
        }
    }

    private void registerSourceListener() {
        sourceManager.addListener(listener);
    }

    private void stopScheduler() {
        if (scheduler != null) {
            scheduler.stop();
        }
    }

    /**
     * Release steps only drop references; stopping is left to stop(), which destroy() calls first.
     */
    private void releaseScheduler() {
        scheduler = null;
    }

    private void stopWifiScanner() {
        if (systemNlp != null) {
            systemNlp.stop();
        }
    }

    private void releaseWifiScanner() {
        systemNlp = null;
    }

    private void releaseSource() {
        sourceManager = null;
        lastLocation = null;
    }

    /**
     * The fused location decides alone when present, and the NLP one is checked only when it is
     * null. Locale.ENGLISH keeps the logged decimal separator independent of the device locale.
     */
    private boolean isBoundaryLocation(Location locationFlp, Location locationNlp) {
        if (locationFlp != null) {
            if (GeoUtils.isInExcludedRegion(locationFlp.getLongitude(),
                    locationFlp.getLatitude())) {
                LogUtil.logBamai(String.format(Locale.ENGLISH, "boundary flp: " +
                                "%.6f, %.6f, %d", locationFlp.getLongitude(), locationFlp.getLatitude(),
                        locationFlp.getTime()));
                return true;
            } else {
                return false;
            }
        } else {
            if (locationNlp != null) {
                if (GeoUtils.isInExcludedRegion(locationNlp.getLongitude(), locationNlp.getLatitude())) {
                    LogUtil.logBamai(String.format(Locale.ENGLISH, "boundary nlp: " + "%.6f, " +
                                    "%.6f, %d", locationNlp.getLongitude(), locationNlp.getLatitude(),
                            locationNlp.getTime()));
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Same ordering as fillError: 101 without permission or GPS, else 103 for an empty scan, 301
     * offline, and 1000 only while no code is set.
     */
    private void setErrorCode(LocationResult result, NlpScanRecord cache, Context mContext) {
        if (LocationUtils.isLocationPermissionGranted(mContext) &&
                GpsStatusHelper.getInstance(mContext).isGpsEnabled()) {
            if (cache != null && cache.wifis.size() == 0 &&
                    cache.cell.cellidBsid == 0 && cache.cell.neighCells.size() == 0) {
                setErrorCode(mContext, 103, result);
            } else if (!NetworkHttpClient.isNetWorkConnected(mContext)) {
                setErrorCode(mContext, 301, result);
            } else if (result.getErrNo() == 0) {
                setErrorCode(mContext, 1000, result);
            }
        } else {
            setErrorCode(mContext, 101, result);
        }
    }

    /**
     * errNo is always set, but only the four listed codes change the message; any other code keeps
     * the previous one.
     */
    private void setErrorCode(Context context, int errorCode, LocationResult result) {
        result.setErrNo(errorCode);
        switch (errorCode) {
            case 101:
                result.setErrMessage("无定位权限，请授予应用定位相关权限," + "并开启定位开关和GPS。");
                break;
            case 301:
                result.setErrMessage("网络连接错误，请检查网络。");
                break;
            case 103:
                result.setErrMessage("无法获取用于定位的wifi热点或基站信息。");
                break;
            case 1000:
                result.setErrMessage("其他原因引起的定位失败。");
                break;
        }
    }

}
