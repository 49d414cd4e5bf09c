/*
 * Keeps four small, bounded caches of recent location data, newest first: network results, fused
 * fixes, platform fixes and cell records. Each public add method first checks its configured
 * count, where zero or less disables that cache. It then calls a synchronized append method, which
 * evicts the oldest tail entry when the cache is full and inserts the new entry at index 0. The
 * getters copy every entry under the same lock and stamp each copy with its age in seconds. init
 * runs once per process and schedules cache loading on a worker thread; when local saving is
 * configured, it also flushes whenever the app moves to the background.
 */
package com.fenrano.api;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 缓存最近的定位和基站信息
 */

public class LocationCacheManager {
    //缓存配置
    private final LocsdkConfig.CacheLocParams config;
    private Context mContext;
    /**
     * Network results, newest at index 0, capped at config.reqNlpPreNlpCount.
     */
    private final List<NlpResult> nlpCache = new LinkedList<>();

    /**
     * Fused fixes, newest at index 0, capped at config.reqNlpPreGpsCount.
     */
    private final List<GpsFixLite> fusedCache = new LinkedList<>();

    // 系统定位缓存
    private final List<GpsFix> gpsCache = new LinkedList<>();
    /**
     * Cell records, newest at index 0, capped at config.reqNlpCellPrecellsCount. A record equal to
     * the current head is not added again.
     */
    private final List<CellRecord> cellCache = new ArrayList<>();

    /**
     * Written by the app-state listener and read by isBackground, possibly on different threads.
     * It starts from the monitor's state at construction, so the first callback only counts as a
     * change if it differs from that state.
     */
    private volatile AppStateMonitor.AppState appState = AppStateMonitor.getInstance().getCurrentState();

    //ddnlp
    private static final String DDNLP_LIST_KEY = "locPreDDNLPList";
    //gps
    private static final String GPS_LIST_KEY = "locPreGpsList";
    //sysNlp
    private static final String SYS_NLP_LIST_KEY = "locPreSysNlpList";
    //cell
    private static final String CELL_LIST_KEY = "locPreCellList";

    /**
     * Set by the first init call so that later calls return at once and do not register a second
     * listener.
     */
    private volatile boolean mInited;

    private static final String TAG = "LocCacheManager: ";
    /**
     * When true, log also writes to the Android log in addition to the forced log.
     */
    public static boolean debugEnabled = false;
    private static LocationCacheManager instance;


    public static void log(String info) {
        LogUtil.forceLogBamai(TAG + info);
        if (debugEnabled) {
            Log.i("lcy" + TAG, info);
        }
    }

    private LocationCacheManager() {
        config = LocsdkConfig.getCacheLocParams();
        log("init p:" + config);
    }

    /**
     * Creates the single instance lazily under the class lock. The cache sizes are read from
     * config once, in the constructor.
     */
    public static LocationCacheManager getInstance() {
        if (instance == null) {
            synchronized (LocationCacheManager.class) {
                if (instance == null) {
                    instance = new LocationCacheManager();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        if (mInited) {
            return;
        }
        mInited = true;
        // Stores the application context rather than the caller's context, so the singleton does
        // not hold on to an Activity.
        mContext = context.getApplicationContext();
        if (config.saveToLocal) {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    loadDdnlpCache();
                }
            });
            AppStateMonitor.getInstance().registerListener(new AppStateMonitor.AppStateListener() {
                @Override
                public void onAppStateChanged(AppStateMonitor.AppState state) {
                    // A repeated notification of the same state does nothing. Only a real
                    // transition into BACKGROUND schedules a flush.
                    if (appState != state) {
                        appState = state;
                        if (isBackground()) {
                            runOnWorker(new Runnable() {
                                @Override
                                public void run() {
                                    flushCache();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    loadSysNlpCache();
                }
            });
        }
    }

    private synchronized void loadDdnlpCache() {
    }

    private synchronized void loadSysNlpCache() {
    }

    private synchronized void flushCache() {
    }
//////////////////////ddnlp/////////////////////////

    /**
     * ddnlp数据添加
     */
    public void addNlpResult(LocationResponse locations, long cost) {
        // A count of zero or less disables this cache entirely, so nothing is stored.
        if (config.reqNlpPreNlpCount <= 0) {
            return;
        }
        // Only a successful response (ret_code 0) with at least one location is cached.
        if (locations != null && locations.ret_code == 0 && locations.locations != null && locations.locations.size() > 0) {
            GcjLocationResult pick = locations.locations.get(0);
            // Keeps the highest-confidence entry. Because the comparison is strict, a tie keeps
            // the earlier entry: confidences 0.6, 0.9, 0.9 pick the second.
            for (GcjLocationResult pp : locations.locations) {
                if (pp.confidence > pick.confidence) pick = pp;
            }

            // Accuracy is truncated to int, and the wall-clock receive time is stored so the
            // getter can derive an age.
            NlpResult res = new NlpResult(pick.lonGcj, pick.latGcj, (int) pick.accuracy, pick.confidence, cost, locations.getCoordSystemCode(), pick.reType, System.currentTimeMillis());

            appendNlp(res);
        }
    }

    /**
     * 返回的nlp缓存数据
     */
    public synchronized List<NlpResult> getNlpCache() {
        // Returns copies so that callers cannot change cached entries. dataTime is whole seconds
        // since storage; for example, 4,500 ms becomes 4 because of integer division.
        List<NlpResult> caches = new LinkedList<>();
        for(NlpResult result:nlpCache) {
            NlpResult newRes =new NlpResult(result.lon,result.lat,result.accuracy,result.confidence,result.extraValue,result.type,result.reType,result.timestamp);
            newRes.dataTime=(System.currentTimeMillis() - result.timestamp) / 1000;
            caches.add(newRes);
        }
        return caches;
    }

    private synchronized void appendNlp(NlpResult rstCache) {
        // Removes the tail before inserting at the head, so the size never exceeds the cap. With
        // cap 3, [c,b,a] plus d gives [d,c,b].
        if (nlpCache.size() >= config.reqNlpPreNlpCount) {
            nlpCache.remove(nlpCache.size() - 1);
        }
        nlpCache.add(0, rstCache);
    }

//////////////////////////fused////////////////

    public void addFusedLocation(DidiLocation location) {
        if (config.reqNlpPreGpsCount <= 0) {
            return;
        }
        // Only locations that pass LocationUtils.isValidLocation are cached.
        if (LocationUtils.isValidLocation(location)) {
            appendFused(location);
        }
    }

    public synchronized List<GpsFixLite> getFusedCache() {
        List<GpsFixLite> caches = new LinkedList<>();
        for(GpsFixLite result:fusedCache) {
            GpsFixLite newRes =new GpsFixLite();
            // Unlike the platform-fix copies, these copies carry dataTime but not the original
            // timestamp.
            newRes.dataTime=(System.currentTimeMillis() - result.timestamp) / 1000;
            newRes.lon=result.lon;
            newRes.lat=result.lat;
            newRes.accuracy=result.accuracy;
            newRes.direction=result.direction;
            newRes.speed=result.speed;
            caches.add(newRes);
        }
        return caches;
    }

    private synchronized void appendFused(DidiLocation location) {
        if (fusedCache.size() >= config.reqNlpPreGpsCount) {
            fusedCache.remove(fusedCache.size() - 1);
        }
        GpsFixLite res=new GpsFixLite();
        res.timestamp=System.currentTimeMillis();
        res.lon=location.getLongitude();
        res.lat=location.getLatitude();
        res.accuracy=location.getAccuracy();
        res.direction=location.getBearing();
        res.speed=location.getSpeed();

        fusedCache.add(0, res);
    }

    //////////////////////////gps/////////////////

    public void addGpsLocation(Location location) {
        // Platform fixes are gated and sized by reqNlpPreSysNlpCount.
        if (config.reqNlpPreSysNlpCount <= 0) {
            return;
        }
        // There is no validity check here. The location must be non-null, because appendGps reads
        // its fields directly.
        appendGps(location);
    }


    public synchronized List<GpsFix> getGpsCache() {
        List<GpsFix> caches = new LinkedList<>();
        for(GpsFix result:gpsCache) {
            GpsFix record = new GpsFix();
            long dataTime = (System.currentTimeMillis() - result.timestamp) / 1000;
            record.lon = result.lon;
            record.lat = result.lat;
            record.speed = result.speed;
            record.direction=result.direction;
            record.timestamp=result.timestamp;
            record.accuracy=result.accuracy;
            record.dataTime=dataTime;
            caches.add(record);
        }
        return caches;
    }

    /**
     * Same head-insert and tail-evict rule as the other caches. The stored timestamp is the
     * wall-clock time of receipt, not the fix's own time.
     */
    private synchronized void appendGps(Location location) {
        if(gpsCache.size()>=config.reqNlpPreSysNlpCount){
            gpsCache.remove(gpsCache.size()-1);
        }
        GpsFix gps = new GpsFix();
        gps.lon = location.getLongitude();
        gps.lat = location.getLatitude();
        gps.speed = location.getSpeed();
        gps.direction = location.getBearing();
        gps.timestamp = System.currentTimeMillis();
        gps.accuracy = location.getAccuracy();
        gpsCache.add(0,gps);
    }

    //////////////////////////cell////////////////

    /**
     * 添加cell定位结果到缓存
     */
    public void addCellLocation(CellRecord record) {
        if (config.reqNlpCellPrecellsCount <= 0) {
            return;
        }
        // The caller's object itself goes into the cache, so later changes to it are visible
        // through getCellCache.
        appendCell(record);
    }

    public synchronized List<PreCellRecord> getCellCache() {
        List<PreCellRecord> caches = new LinkedList<>();
        for(CellRecord result:cellCache) {
            PreCellRecord cr2 = new PreCellRecord();
            // Age is in seconds from timestamp (seconds). A non-numeric mcc or mnc throws
            // NumberFormatException and fails the whole call.
            long dataTime = (System.currentTimeMillis() / 1000 - result.timestamp);
            cr2.mcc = Long.parseLong(result.mcc);
            cr2.mncSid = Long.parseLong(result.mnc);
            cr2.lacNid = result.lac;
            cr2.cellidBsid = result.cellId;
            cr2.cellType = result.type;
            cr2.dataTime = dataTime;
            cr2.rssi = result.rssi;
            cr2.earfcn=result.arfcn;
            cr2.rsrp=result.rsrp;
            cr2.rsrq=result.rsrq;
            cr2.pci=result.pci;
            cr2.timeDiff=result.timeDiff;
            cr2.rssnr=result.rssnr;
            cr2.csiRsrp=result.csiRsrp;
            cr2.csiRsrq=result.csiRsrq;
            cr2.csiSinr=result.csiSinr;
            cr2.cid5g=result.cid5g;
            caches.add(cr2);
        }
        return caches;
    }

    /**
     * The duplicate check looks only at the newest entry, so [A,B] plus B becomes [B,A,B]. Because
     * the check runs before eviction, a rejected duplicate never evicts an entry.
     */
    private synchronized void appendCell(CellRecord record) {
        int sz = cellCache.size();
        if(sz>0){
            CellRecord latest = cellCache.get(0);
            if(latest.matches(record)){
                return;
            }
        }
        if(sz>=config.reqNlpCellPrecellsCount){
            cellCache.remove(sz-1);
        }
        cellCache.add(0,record);
    }

///////////////////////////////////////////////////
    private boolean isBackground() {
        return appState == AppStateMonitor.AppState.BACKGROUND;
    }

    private boolean isForeground() {
        return appState == AppStateMonitor.AppState.FOREGROUND;
    }

    /**
     * On the main thread, the task is posted to the worker handler, or to a new thread if the
     * worker is not alive. On any other thread it runs inline, so the caller blocks until it
     * finishes. Since the tasks are synchronized, they serialize with the add and get methods.
     */
    private void runOnWorker(final Runnable task) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (BackgroundExecutor.getWorkerHandler().isAlive()) {
                BackgroundExecutor.getWorkerHandler().post(task);
            } else {
                //工作线程不可用时新起线程处理
                new Thread(task).start();
            }
        } else {
            task.run();
        }
    }

}
