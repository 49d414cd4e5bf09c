/*
 * A singleton that merges three feeds into one location stream: a platform GPS manager, a
 * fused-provider manager and a Bluetooth transfer. Either the fused path or the platform path with
 * Bluetooth is attached, chosen from config in start and changeable through switchProvider.
 * Sources start when the first active listener is added and stop when the last one is removed;
 * passive listeners receive the same fixes without affecting start or stop. Each callback converts
 * its input, adds a receive tick and satellite extras, stores the result as lastLocation and
 * notifies listeners. init must be called before the first addListener, because start passes
 * mContext to every source.
 */
package com.fenrano.api;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 协调器，屏蔽三种不同Locator，根据ab power mode 切换provider
 * 1.默认同时使用sysLocation bluetooth，不注册flp
 * 2.省电模式下由sysLocator按更新间隔发起单次请求
 * 3.如果ab配置了使用FLP，会关闭sysLocation和bluetooth，启动flp
 */
public class LocationCoordinator {

    private Context mContext;

    /**
     * Non-null only while the platform path is attached; it is null when stopped or on the fused
     * path.
     */
    private GpsManager sysLocator; // sysLocation和bluetooth印证
    /**
     * Non-null only while the fused path is attached.
     */
    private FlpManager gpsLocator; // flp
    /**
     * Created in start and cleared in stop on both paths. On the fused path it runs, but
     * nlpCallback is not registered with it.
     */
    private BluetoothTransfer nlpLocator; // bluetoothLocation

    private static final long bluetoothFreshnessMs = 1200L;// gps定位新于该时间差时不使用蓝牙定位
    private CopyOnWriteArraySet<LocationSourceListener> mListeners = new CopyOnWriteArraySet<>();
    // 被动监听者，只接收定位结果，不影响定位的启停
    private CopyOnWriteArraySet<LocationSourceListener> passiveListeners = new CopyOnWriteArraySet<>();
    // 是否使用蓝牙绝对定位
    private boolean allowBluetoothAbsoluteLoc = LocsdkConfig.getInstance().requestAllowBluetoothAbsoluteLoc();
    /**
     * Counts null checks in isLocationValid made while the platform fix is under 3 s old. It is
     * reset after the third such check and in stop.
     */
    private int noLocationCount = 0;
    /**
     * Both this and powerMode are re-read from config on every start.
     */
    private boolean useFlp = LocationCallbacks.isUseFlp();
    private LocationCallbacks.PowerMode powerMode = LocationCallbacks.getPowerMode();

    /**
     * The latest fix from whichever source delivered last. stop does not clear it, so
     * getCurrentLocation can return a fix from before the stop.
     */
    private LocationWrapper lastLocation = null;

    /**
     * Fused-provider listener. Its two location methods handle the provider's two input forms the
     * same way, and errors are ignored.
     */
    private final FlpManager.FlpListener gpsCallback = new FlpManager.FlpListener() {
        @Override
        public void onDLocationChanged(DLocation locationData) {
            DidiLocation gpsLocation = DidiLocation.fromDLocation(locationData);
            if (gpsLocation == null) return;

            // The receive tick uses elapsedRealtime, which is monotonic and unaffected by changes
            // to the wall clock.
            gpsLocation.getExtra().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            // Satellite count and average SNR always come from the GpsManager singleton, including
            // on the fused path.
            fillExtras(gpsLocation);
            lastLocation = new LocationWrapper(gpsLocation);
            notifyLocation(lastLocation);
        }

        @Override
        public void onLocationChanged(Location location) {
            DidiLocation gpsLocation = DidiLocation.fromLocation(location, LocProviderType.gps,1);
            if (gpsLocation == null) return;
            gpsLocation.getExtra().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            fillExtras(gpsLocation);
            lastLocation = new LocationWrapper(gpsLocation);
            notifyLocation(lastLocation);
        }

        @Override
        public void onLocationError2(int errorCode) {}
    };

    /**
     * Platform listener. Its fixes take the same stamping and notification path as the fused ones.
     */
    GpsManager.LocationCallback sysCallback = new GpsManager.LocationCallback() {
        @Override
        public void onLocation(TimedLocation timedLocation) {
            DidiLocation gpsLocation = DidiLocation.fromLocationInfo(timedLocation);
            if (gpsLocation == null) return;
            gpsLocation.getExtra().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            fillExtras(gpsLocation);
            lastLocation = new LocationWrapper(gpsLocation);
            notifyLocation(lastLocation);
        }
    };

    /**
     * Bluetooth listener. It is active only on the platform path, and allowBluetoothAbsoluteLoc is
     * read once when this singleton is built.
     */
    BluetoothTransfer.BluetoothTransferListener nlpCallback =new BluetoothTransfer.BluetoothTransferListener(){
        @Override
        public void onLocationReceived(BluetoothLocationWrapper wrapper) {
            //如果不要蓝牙匹配的绝对定位
            if (!allowBluetoothAbsoluteLoc) {
                return;
            }

            if (null == wrapper ) {
                return;
            }
            if (lastLocation != null) {
                DidiLocation location = lastLocation.getLocation();
                // Drops the Bluetooth fix while the last fix is a GPS fix less than 1,200 ms
                // older. With a source timestamp of 10,000, a wrapper time of 10,900 gives 900 and
                // the fix is dropped; 11,500 gives 1,500 and it is used.
                if (location != null
                        && DidiLocation.GPS_SOURCE.equals(location.getSource())
                        && (wrapper.getLocalElapsedRealtime() - location.getSourceTimestamp()) < bluetoothFreshnessMs) {
                    LogUtil.forceLogBamai("[Bluetooth] dont need bluetooth location");
                    return;
                }
            }

            DidiLocation gpsLocation = DidiLocation.fromGpsLocation(wrapper);
            if (gpsLocation == null) return;


            gpsLocation.getExtra().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            fillExtras(gpsLocation);
            // An accepted Bluetooth fix also replaces lastLocation, so the next Bluetooth fix is
            // compared against it.
            lastLocation = new LocationWrapper(gpsLocation);
            notifyLocation(lastLocation);

        }
    };

    /**
     * 检查并重启gps定位
     */
    public void restartGpsIfStale() {
        // Both null means the coordinator is stopped; after this check the GpsManager singleton is
        // used directly.
        if (sysLocator == null && gpsLocator == null) {
            return;
        }
        // This local shadows the field, so the check uses the singleton even while the fused path
        // is attached.
        GpsManager sysLocator = GpsManager.getInstance();
        long currTime = LocationUtils.getCurrentTimeMs();

        //两分钟内收不到地点更新才重启定位
        if (currTime - sysLocator.getLastGpsEventTime() > 2 * 60 * 1000
                && currTime - sysLocator.getGpsStartTime() > 2 * 60 * 1000) {
            // Resets only when both the last GPS event and the GPS start are more than 120,000 ms
            // old, the device is not in airplane mode and GPS is on. Started 5 minutes ago with
            // the last event 3 minutes ago resets; a last event 1 minute ago does not.
            if (!LocationUtils.isAirplaneMode(mContext) && GpsStatusHelper.getInstance(mContext).isGpsEnabled()) {
                LogUtil.logBamai("restart gps");
                sysLocator.reset();
            }
        }

    }



    /**
     * 切换provider，如果使用flp，则关闭其它provider
     */
    public void switchProvider(boolean flpEnable) {
        // Returns when the mode is unchanged or the coordinator is stopped.
        if (useFlp == flpEnable) return;
        // While stopped nothing is attached; start() reads the mode from config.
        if (sysLocator == null && gpsLocator == null) return;
        // The new path is attached before the old one is detached.
        if (flpEnable) {
            gpsLocator = FlpManager.getInstance();
            gpsLocator.init(mContext);
            gpsLocator.addListener(gpsCallback);
            LowConfidenceMonitor.getInstance().start();
            if (sysLocator != null) {
                //关闭sys sys产生的nlp sys匹配的bluetooth
                sysLocator.removeListener(sysCallback);
                sysLocator = null;

            }
            // Only the Bluetooth listener is removed; the Bluetooth transfer itself keeps running.
            if (nlpLocator != null) nlpLocator.removeListener(nlpCallback);
        } else {
            sysLocator = GpsManager.getInstance();
            sysLocator.init(mContext);
            sysLocator.addListener(sysCallback);
            if (nlpLocator != null) nlpLocator.addListener(nlpCallback);
            if (gpsLocator != null) {
                //关闭flp
                gpsLocator.removeListener(gpsCallback);
                gpsLocator = null;
                LowConfidenceMonitor.getInstance().stop();
            }
        }
        // Recorded only after the swap, because stop reads useFlp to decide which path to detach.
        useFlp = flpEnable;
    }

    /**
     * 切换省电定位/实时定位 模式
     */
    public void setPowerMode(LocationCallbacks.PowerMode powerMode, long updateInterval) {
        // On the fused path, the mode is neither reset nor stored.
        if (useFlp) return;// flp不切换电量模式
        if (this.powerMode != powerMode) {
            // Only a real change of mode resets the platform manager.
            if (sysLocator != null) sysLocator.reset();
            this.powerMode = powerMode;
        }
        // In power-saving mode, every call schedules another single request at updateInterval,
        // even when the mode did not change.
        if (this.powerMode == LocationCallbacks.PowerMode.SAVE_GPS_POWER) {
            if (sysLocator != null) sysLocator.scheduleSingleRequest(updateInterval);
        }
    }

    /**
     * Holder idiom: the class loader creates INSTANCE lazily, on the first getInstance call.
     */
    static class InstanceHolder{
        static final LocationCoordinator INSTANCE=new LocationCoordinator();

        private InstanceHolder(){}
    }

    public static LocationCoordinator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LocationCoordinator(){}

    /**
     * Stores the context as given. It must be called before the first addListener.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * 最后一个监听者注销时停止定位
     */
    public synchronized void removeListener(LocationSourceListener listener) {
        mListeners.remove(listener);
        if (mListeners.size() == 0) {
            stop();
        }
    }

    public synchronized void addListener(LocationSourceListener listener){
        // Starts only on the transition from zero listeners. Adding the same listener twice does
        // not grow the set.
        if (mListeners.size() == 0) {
            start();
        }
        mListeners.add(listener);
    }

    /**
     * 把定位分发给监听者和被动监听者
     */
    private void notifyLocation( LocationWrapper lastLocation)
    {
        if(lastLocation==null){
            return;
        }
        notifyListeners(lastLocation.getLocation());
        notifyPassiveListeners(lastLocation.getLocation());
    }

    private void fillExtras(DidiLocation l) {
        if (l != null) {
            l.getExtra().putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", GpsManager.getInstance().getUsedSatelliteCount());
            l.getExtra().putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL", GpsManager.getInstance().getAvgSnr());
        }
    }

    /**
     * Re-reads the power mode and the fused choice from config, which discards earlier
     * switchProvider or setPowerMode changes.
     */
    private void start() {
        powerMode = LocationCallbacks.getPowerMode();
        useFlp = LocationCallbacks.isUseFlp();

        LogUtil.forceLogBamai("use flp ab,config:" + LocsdkConfig.getInstance().isFlpEnabled() + "," + useFlp);
        LogUtil.forceLogBamai("use old coordinator transformation,config:" + LocsdkConfig.getInstance().isUseOldCoordinateTransform());

        LogUtil.logInternal("[Bluetooth] apollo : use bluetooth absolute loc = " + allowBluetoothAbsoluteLoc,true);
        LogUtil.forceLogBamai("[apollo] locsdk_allow_trace_ap : " + LocsdkConfig.getInstance().isAllowTraceAp());

        // Bluetooth starts on both paths, but its listener is registered only on the platform
        // path.
        nlpLocator = BluetoothTransfer.getInstance();
        nlpLocator.start(mContext);

        if (useFlp) {
            gpsLocator = FlpManager.getInstance();
            gpsLocator.init(mContext);
            gpsLocator.addListener(gpsCallback);
            LowConfidenceMonitor.getInstance().start();
        } else {
            sysLocator = GpsManager.getInstance();
            sysLocator.init(mContext);
            sysLocator.addListener(sysCallback);
            nlpLocator.addListener(nlpCallback);
        }
        DriftDetector.getInstance(mContext).start();
    }

    /**
     * Detaches whichever path useFlp names, stops drift detection and stops Bluetooth.
     */
    private void stop() {
        if(useFlp) {
            if (gpsLocator != null) {
                gpsLocator.removeListener(gpsCallback);
                gpsLocator = null;
                LowConfidenceMonitor.getInstance().stop();
            }
        }else{
            if(sysLocator!=null){
                sysLocator.removeListener(sysCallback);
                sysLocator = null;
            }
        }
        DriftDetector.getInstance(mContext).stop();

        if(nlpLocator!=null){
            if (!useFlp) {
                nlpLocator.removeListener(nlpCallback);
            }
            nlpLocator.stop();
            nlpLocator =null;
        }
        noLocationCount =0;
    }

    private void notifyListeners(DidiLocation location) {
        for (LocationSourceListener listener : mListeners) {
            listener.onLocation(location,0);
        }
        // lastLocation is set before notification, so Bluetooth receives the same fix, throttled.
        if (nlpLocator != null) {
            nlpLocator.sendLocationThrottled(getCurrentLocation());
        }
    }

    /**
     * Compares against the platform manager's last fix. For null, it counts only while that fix is
     * under 3,000 ms old; the third such null reports with -1 and resets the count. For a non-null
     * fix that is more than 3,000 ms older than the platform fix, both times are reported. The
     * result is true only when the fix is under 30,000 ms old: 29,999 passes and 30,000 fails.
     */
    public boolean isLocationValid(DidiLocation location) {
        TimedLocation sysLocation=GpsManager.getInstance().getLastLocation();
        long sysLocationTime=0;
        if (sysLocation!=null) {
            sysLocationTime = sysLocation.getLocalTime();
        }

        if(location==null) {
            if (sysLocation!=null&&System.currentTimeMillis() - sysLocationTime < 3000) {
                noLocationCount++;
                if (noLocationCount == 3) {
                    JammerReporter.report(sysLocationTime, -1);
                    noLocationCount = 0;
                }
            }
            return false;
        }
        if (sysLocation!=null) {
            long locationTime = location.getLocalTime();
            if (sysLocationTime - locationTime > 3000) {
                JammerReporter.report(sysLocationTime, locationTime);
            }
        }

        return !(System.currentTimeMillis() - location.getLocalTime() >= 30000);
    }

    /**
     * Passive listeners never start or stop the sources.
     */
    public void addPassiveListener(LocationSourceListener listener) {
        passiveListeners.add(listener);
    }

    public void removePassiveListener(LocationSourceListener listener) {
        passiveListeners.remove(listener);
    }

    private void notifyPassiveListeners(DidiLocation location) {
        for(LocationSourceListener listener:passiveListeners) {
            listener.onLocation(location,0);
        }
    }

    /**
     * 获取有效的定位，无效返回null
     */
    public LocationWrapper getValidLocation() {
        // Returns lastLocation only if isLocationValid accepts it, which can also trigger a jammer
        // report.
        if (lastLocation != null) {
            DidiLocation location = lastLocation.getLocation();
            if (isLocationValid(location)) {
                return lastLocation;
            }
        }
        return null;
    }

    public DidiLocation getCurrentLocation() {
        if (lastLocation != null) {
            return lastLocation.getLocation();
        }
        return null;
    }
}
