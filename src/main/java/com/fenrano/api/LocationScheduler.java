/*
 * Runs network location requests on a shared network thread and delivers each result on the task
 * runner thread. A scheduled LoopLocationTask either reuses the last cloud record while it is
 * still fresh for the update interval, or asks CloudLocator to locate. It then stores the record
 * as the cache and notifies its LoopCallback. Tasks do nothing unless start() has run, because
 * each task exits while the scheduler is stopped. Fixes from elsewhere are fed back to the cloud
 * locator through reportLocation and reportCachedLocation.
 */
package com.fenrano.api;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.CellManager;

/**
 * @Description ：位置调度
 */
public class LocationScheduler {

    /**
     * Receives a loop task's outcome on the task runner thread; each run of a task calls at most
     * one of the two methods.
     */
    interface LoopCallback {
        void onLocation(DidiLocation didiLocation);

        void onError(LocationResult errInfo);
    }

    /**
     * Message token for loop tasks, so LoopLocationTask can ask the handler whether another
     * scheduleLoopTask request is still queued.
     */
    private static final int handlerWhat = LoopLocationTask.class.hashCode();

    private static volatile LocationScheduler instance = null;

    /**
     * Double-checked locking on the volatile field creates one shared instance, keeping the first
     * caller's context. The public constructor still allows separate instances.
     */
    public static LocationScheduler getInstance(Context mContext) {
        if (instance == null) {
            synchronized (LocationScheduler.class) {
                if (instance == null) {
                    instance = new LocationScheduler(mContext);
                }
            }
        }

        return instance;
    }

    private Context mContext;
    private CellManagerApi cellManager;
    private WifiWrapperFactory wifiLocator;
    private CloudLocator cloudLocator;

    private LocationStatRequester localLocator;
    private SystemNlpCache systemNlp;
    private boolean running = false;

    /**
     * Elapsed realtime of the last network request. Cache hits leave it unchanged, so freshness
     * counts from the real request.
     */
    private long lastLoopTime = 0;
    /**
     * Last record from CloudLocator; a failed request stores null, which forces the next run to
     * request again.
     */
    private LocationRecord cachedLocation = null;

    private LoopLocationTask pendingLoopTask = null;
    private LoopLocationTask pendingDelayedTask = null;

    /**
     * Volatile because setUpdateInterval can run on another thread than the network thread that
     * reads it for freshness.
     */
    private volatile long updateInterval = LocationOptions.Mode.NORMAL.getValue();

    public LocationScheduler(Context context) {
        mContext = context;
        cloudLocator = new CloudLocator(mContext);
        localLocator = new LocationStatRequester(mContext);
    }

    /**
     * Idempotent; running is set last, so a task that sees the scheduler running finds the helpers
     * already created.
     */
    public synchronized void start() {
        if (!running) {
            createCellManager();
            initWifiLocator();
            cloudLocator.setForceRefresh(false);
            localLocator.start();
            setRunning(true);
        }
    }

    public synchronized void stop() {
        if (running) {
            destroyCellManager();
            destroyWifiLocator();
            localLocator.stop();
            setRunning(false);
        }
    }

    private void createCellManager() {
        if (cellManager == null) {
            cellManager = CellManager.getInstance(mContext);
        }
    }

    private void destroyWifiLocator() {
        if (wifiLocator != null) {
            wifiLocator.destroy();
            wifiLocator = null;
        }
    }

    private void destroyCellManager() {
        if (cellManager != null) {
            cellManager.destroy();
            cellManager = null;
        }
    }

    private synchronized boolean isRunning() {
        return running;
    }

    private synchronized void setRunning(boolean flag) {
        running = flag;
    }

    /**
     * Posted to the network thread so the update is serialized with loop tasks that use the same
     * cloud locator; this path ignores the running flag.
     */
    public void reportCachedLocation(final DidiLocation location) {
        if (cloudLocator != null) {
            LocationTaskRunner.getNetworkThread().post(new Runnable() {
                @Override
                public void run() {
                    if (cloudLocator != null) {
                        cloudLocator.updateCachedLocation(location);
                    }
                }
            });
        }
    }

    /**
     * The running check happens on the task runner thread, then the cloud update runs on the
     * network thread. Null locations are dropped; a provider of exactly "gps" takes the GPS path
     * and any other provider the network path.
     */
    public void reportLocation(final DidiLocation location) {
        boolean enabled = LocationTaskRunner.getInstance().isAlive();
        if (enabled && location != null) {
            LocationTaskRunner.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (isRunning()) {
                        LocationTaskRunner.getNetworkThread().post(new Runnable() {
                            @Override
                            public void run() {
                                if (cloudLocator == null) {
                                    return;
                                }
                                if (TextUtils.equals("gps", location.getProvider())) {
                                    cloudLocator.onGpsLocation(location);
                                } else {
                                    cloudLocator.onNetworkLocation(location);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Replaces any loop task that has not run yet, so only the latest callback is served and the
     * replaced one never hears back. The handlerWhat tag is what the queue check in
     * LoopLocationTask looks for.
     */
    void scheduleLoopTask(LoopCallback callback) {
        boolean isAlive = LocationTaskRunner.getNetworkThread().isAlive();
        if (isAlive && callback != null) {
            if (pendingLoopTask != null) {
                LocationTaskRunner.getNetworkThread().removeCallbacks(pendingLoopTask);
            }
            pendingLoopTask = new LoopLocationTask(callback);
            LocationTaskRunner.getNetworkThread().postDelayed(handlerWhat, pendingLoopTask, 5);
        }
    }

    /**
     * Same replacement rule with its own slot, but posted without handlerWhat, so it never trips
     * the queue check.
     */
    void scheduleDelayedTask(LoopCallback callback) {
        boolean isAlive = LocationTaskRunner.getNetworkThread().isAlive();
        if (isAlive && callback != null) {
            if (pendingDelayedTask != null) {
                LocationTaskRunner.getNetworkThread().removeCallbacks(pendingDelayedTask);
            }
            pendingDelayedTask = new LoopLocationTask(callback);
            LocationTaskRunner.getNetworkThread().postDelayed(pendingDelayedTask, 5);
        }
    }

    /**
     * Forwarded only while a wifi locator exists, between start() and stop(); loop tasks use the
     * stored value either way.
     */
    void setUpdateInterval(long interval) {
        updateInterval = interval;
        if (wifiLocator != null) {
            wifiLocator.setUpdateInterval(interval);
        }
    }

    /**
     * Without a context the wifi locator stays null, and setUpdateInterval and destroyWifiLocator
     * skip it.
     */
    private void initWifiLocator() {
        if (mContext == null) {
            return;
        }
        wifiLocator = WifiWrapperFactory.getInstance();
        wifiLocator.init(mContext);
    }

    /**
     * Permission or GPS off gives 101 before anything else. Otherwise a scan with no wifi, no
     * serving cell id and no neighbours gives 103, then no network gives 301. 1000 applies only if
     * locate left errNo at 0, so a nonzero code it set is kept.
     */
    private LocationResult fillError(LocationResult location, NlpScanRecord cache) {
        if (location == null) {
            return null;
        }

        if (LocationUtils.isLocationPermissionGranted(mContext) &&
                GpsStatusHelper.getInstance(mContext).isGpsEnabled()) {
            if (cache != null && cache.wifis.size() == 0 &&
                    cache.cell.cellidBsid == 0 && cache.cell.neighCells.size() == 0) {
                location.setErrNo(103);
                location.setErrMessage("无法获取用于定位的wifi热点或基站信息。");
            } else if (!NetworkHttpClient.isNetWorkConnected(mContext)) {
                location.setErrNo(301);
                location.setErrMessage("网络连接错误，请检查网络。");
            } else if (location.getErrNo() == 0) {
                location.setErrNo(1000);
                location.setErrMessage("其他原因引起的定位失败。");
            }
        } else {
            location.setErrNo(101);
            location.setErrMessage("无定位权限，请授予应用定位相关权限," + "并开启定位开关和GPS。");
        }
        return location;
    }

    public void clearCache() {
        cachedLocation = null;
    }

    public DidiLocation getCachedLocation() {
        return DidiLocation.fromNetworkLocation(cachedLocation, null);
    }

    /**
     * Runs on the network thread and shares lastLoopTime and cachedLocation with every other task
     * of this scheduler.
     */
    class LoopLocationTask implements Runnable {
        private LoopCallback callback;

        LoopLocationTask(LoopCallback action) {
            callback = action;
        }

        @Override
        public void run() {
            if (!isRunning()) {
                return;
            }

            LocationResult result = new LocationResult();
            final long now = SystemClock.elapsedRealtime();
            // Fresh when elapsed time plus one interval fits within gpsExpirationTime; the first
            // test rejects a stored time ahead of now. Example: last 10000, now 12000, interval
            // 1000 gives 3000, compared with gpsExpirationTime.
            boolean hasCache = now >= lastLoopTime &&
                    now - lastLoopTime + updateInterval <= LocationConstants.gpsExpirationTime;

            if (hasCache && cachedLocation != null) {
                DidiLocation location = DidiLocation.fromNetworkLocation(cachedLocation, null);
                if (location != null && "gps".equals(location.getProvider())) {
                    LogUtil.logBamai(String.format("loop[last:%s][now:%s][cache:%s]",
                            lastLoopTime, now, String.valueOf(location)));
                }
                notifySuccess(location);
                return;
            } else {
                if (!LocsdkConfig.getJammerLocParams().isOpen) {
                    // 队列中已有主动定位请求时，不再发起被动定位请求
                    Handler handler = LocationTaskRunner.getNetworkThread().getHandler();
                    // Skipped when jammer parameters are open. Otherwise, if another handlerWhat
                    // request is waiting and the queue option is on, this run fails with 306 and
                    // leaves the network call to the queued request.
                    if (handler != null && handler.hasMessages(handlerWhat) && LocsdkConfig.getInstance().isNlpRequestOptmQueue()) {
                        LogUtil.forceLogBamai("requestQueueOptmEnabled notifyLocationFail");
                        result.setErrNo(306);
                        result.setErrMessage("网络请求队列已满。");
                        notifyFailure(result);
                        return;
                    }
                }
                // Set before the request, so the next freshness check counts from this attempt
                // even if it fails.
                lastLoopTime = now;
            }

            NetLocator netLocator = new NetLocator(mContext);
            result.setSource("didi");
            LocationRecord record = cloudLocator.locate(netLocator, result);
            if (record != null) {
                LocationLogger.log(record);
                DidiLocation location = DidiLocation.fromNetworkLocation(record, null);
                if ("gps".equals(location.getProvider())) {
                    // loop过程中没有gps信号，记录的是之前使用过的gps定位数据
                    LogUtil.logBamai(String.format("loop[network]:use last gps locData: "
                            + "%s", String.valueOf(location)));
                }
                notifySuccess(location);
            } else {
                notifyFailure(fillError(result, netLocator.getScanRecord()));
            }
            // Stored even when null, which clears the cache after a failure.
            cachedLocation = record;
        }

        /**
         * Delivers on the task runner thread. Once that delivery has run, the callback is cleared
         * and later notifications from this task are dropped.
         */
        private synchronized void notifySuccess(final DidiLocation location) {
            if (callback != null) {
                LocationTaskRunner.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocation(location);
                        callback = null;
                    }
                });
            }
        }

        private synchronized void notifyFailure(final LocationResult result) {
            if (callback != null) {
                LocationTaskRunner.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(result);
                        callback = null;
                    }
                });
            }
        }
    }

}
