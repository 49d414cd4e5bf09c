/*
 * Fuses GNSS fixes, NMEA sentences, Bluetooth positions, WiFi positions and on-demand network
 * lookups into one FusionLocationProvider, and fans its fused results out to registered
 * FlpListener instances. It is a process-wide singleton. The first addListener call runs start,
 * which wires every source and callback into the provider, and removing the last listener runs
 * stop, which unwires them. Results reach listeners on the dispatch thread, network lookups run on
 * the FLP thread, and their answers go back to the provider on the callback thread. Driver/order
 * state from AppStateManager is stored statically and forwarded to the provider.
 */
package com.fenrano.api;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.didi.flp.FLPLocationListener;
import com.didi.flp.FLPNlpManager;
import com.didi.flp.FusionLocationProvider;
import com.didi.flp.IBamaiLogInterface;
import com.didi.flp.data_structure.NetLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * flp定位manager
 */
public class FlpManager implements StateChangeListener {

    /**
     * Callbacks that receive fused results; dispatchDLocation and dispatchLocation call the first
     * two on the dispatch thread, and this class itself never calls onLocationError2.
     */
    public interface FlpListener {
        /**
         * FusionLocationProvider返回DLocation
         * @param loc
         */
        void onDLocationChanged(DLocation loc);

        /**
         * FusionLocationProvider返回Android Location
         * @param loc
         */
        void onLocationChanged(Location loc);
        /**
         * 定位错误
         * @param code
         */
        void onLocationError2(int code);
    }

    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_BUSY = 1;
    public static final int STATE_WAIT = 2;

    /**
     * Static so that getDriverStateText and getOrderId work without the instance; holds -1 until
     * the first onStateChanged, and Integer.MIN_VALUE after an unmapped event.
     */
    public static int mDriverState = -1;
    public static String mOrderId = "";

    private BluetoothTransfer bluetoothManager;

    private FusionLocationProvider locationProvider;

    /**
     * Supplied by the provider through setNLPResultListener, and used to send network lookup
     * results or errors back to it.
     */
    private FLPNlpManager.NLPResultListener nlpResultListener;
    /**
     * Written on the FLP thread just before each lookup, and read back by processNlpLocation on
     * that same thread.
     */
    private long nlpRequestId;

    private Context mContext;
    private GpsManager gnssManager;
    private long lastNlpTime;
    /**
     * 上次设置的WiFi定位结果，用于过滤重复位置
     */
    private DidiWifiLocation lastWifiLocation;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class.
     */
    private static final class SingletonHolder {
        private static final FlpManager INSTANCE = new FlpManager();

        private SingletonHolder() {
        }
    }

    public static FlpManager getInstance() {
        return (FlpManager.SingletonHolder.INSTANCE);
    }
    private FlpManager() {
    }

    /**
     * Must run before the first addListener, because start does nothing while mContext is null.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Before each fix it pushes the current GNSS status, then sends a copy of the fix with
     * converted coordinates, so the caller's Location object is left unchanged.
     */
    GpsManager.LocationCallback gnssCallback = new GpsManager.LocationCallback() {
        @Override
        public void onLocation(TimedLocation result) {
            if (locationProvider != null) {
                if(gnssManager != null) {
                    locationProvider.updateGnssStatus(gnssManager.getGnssStatus(), gnssManager.getLastSatelliteTime());
                }
                Location loc = new Location(result.getLocation());
                // Only indices 0 and 1 (longitude, latitude) are written back; the altitude passed
                // in is not replaced.
                double[] location = CoordinateConverter.convert(loc.getLongitude(), loc.getLatitude(), loc.getAltitude());
                loc.setLongitude(location[0]);
                loc.setLatitude(location[1]);
                locationProvider.updateGPS(loc);
            }
        }
    };

    /**
     * Forwards raw NMEA sentences with their timestamps; GNSS state changes are ignored.
     */
    GpsManager.GpsEventListener nmeaCallback = new GpsManager.GpsEventListener() {
        @Override
        public void onNmeaMessage2(String nmea, long timestamp) {
            if (locationProvider != null) {
                locationProvider.updateNmeaInfo(timestamp, nmea);
            }
        }

        @Override
        public void onGnssStateChanged() {
        }
    };

    /**
     * 蓝牙定位
     */
    BluetoothTransfer.BluetoothTransferListener bluetoothCallback = new BluetoothTransfer.BluetoothTransferListener() {
        @Override
        public void onLocationReceived(BluetoothLocationWrapper btLocation) {
            if (locationProvider == null || bluetoothCallback == null) {
                return;
            }
            Location loc = btLocation.toLocation();
            // These extras carry the Bluetooth fix's local elapsed time and source byte, which the
            // provider receives alongside the converted Location.
            Bundle btLoc = new Bundle();
            btLoc.putLong("didi_bt_loc_elapsed_realtime", btLocation.getLocalElapsedRealtime());
            btLoc.putByte("didi_bt_loc_source", btLocation.getSource());
            loc.setExtras(btLoc);
            locationProvider.updateBluetoothLoc(loc);
        }
    };

    /**
     * sdk listeners
     */
    CopyOnWriteArraySet<FlpListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Runs under addListener's lock when the first listener arrives. It configures logging, the
     * result listener and the network model before calling locationProvider.start, and only then
     * attaches the GNSS, Bluetooth and app-state sources.
     */
    private void start() {
        if (mContext != null) {
            BackgroundExecutor.getFlpThread().start();
            locationProvider = FusionLocationProvider.getInstance(mContext.getApplicationContext());
            locationProvider.setFLPLogInterface(new IBamaiLogInterface() {
                @Override
                public void log(String tag) {
                    LogUtil.logBamai(tag);
                }

                @Override
                public void forceLog(String tag) {
                    LogUtil.forceLogBamai(tag);
                }

                @Override
                public void logForUploadUGC(String tag) {
                    UgcLogger.getInstance().logForUploadUGC(tag);
                }
            });
            // Both result callbacks log synchronously and then hand delivery to the dispatch
            // thread, so the provider's calling thread is not held by listener code.
            locationProvider.setFLPLocationListener(new FLPLocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    LocationLogger.recordLocation(location);

                    // Any fused Location clears the low-confidence flag, unlike
                    // onDLocationChanged, which exempts inertial results.
                    LowConfidenceMonitor.getInstance().setLowConfidence(false);
                    BackgroundExecutor.getDispatchThread().post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchLocation(location);
                        }
                    });
                }

                @Override
                public void onDLocationChanged(DLocation dLocation) {
                    LocationLogger.recordDLocation(dLocation);
                    // 惯导推算的位置不重置低置信度状态
                    if (!Objects.equals(dLocation.getSource(), "flp-inertial")) {
                        LowConfidenceMonitor.getInstance().setLowConfidence(false);
                    }
                    BackgroundExecutor.getDispatchThread().post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchDLocation(dLocation);
                        }
                    });
                }

                @Override
                public void onLocationError(int errorType) {
                }
            });
            // The provider asks for network lookups through requestNLPAsync and receives answers
            // through the listener stored by setNLPResultListener.
            locationProvider.setNLPModel(new FLPNlpManager.INLPModel() {
                @Override
                public void requestNLPAsync(long reqId, Location loc) {
                    // Both the request id and the lookup are handled on the FLP thread, so the id
                    // that processNlpLocation reads belongs to this request.
                    BackgroundExecutor.getFlpThread().post(new Runnable() {
                        @Override
                        public void run() {
                            nlpRequestId = reqId;
                            processNlpLocation(loc);
                        }
                    });

                }

                @Override
                public void setNLPResultListener(FLPNlpManager.NLPResultListener listener) {
                    nlpResultListener = listener;
                }
            });
            locationProvider.setUid(UidManager.getUid(mContext));
            CppAuthManager.getInstance(mContext).checkCppAuth("FlpManager start");
            locationProvider.start();

            gnssManager = GpsManager.getInstance();
            gnssManager.init(mContext);
            gnssManager.addListener(gnssCallback);
            gnssManager.addGnssListener(nmeaCallback);
            bluetoothManager = BluetoothTransfer.getInstance();
            bluetoothManager.addListener(bluetoothCallback);
            AppStateManager.getInstance().addListener(this);
        }
    }

    /**
     * Runs on the FLP thread. It checks the scan record first; if neither WiFi nor mixed data is
     * valid, it reports error code 0 instead of querying. Otherwise it queries with loc as
     * reference and posts every returned result, stamped with one shared time, under the captured
     * request id. A null response or location list produces no callback.
     */
    private void processNlpLocation(Location loc) {
        if (loc == null) {
            return;
        }
        NetLocator netLocator = new NetLocator(mContext);

        final long nlpTime = System.currentTimeMillis();
        lastNlpTime = nlpTime;
        NlpScanRecord locationRecord = netLocator.getLocationRecord();
        // 只有WiFi或混合定位可用时才请求网络定位
        if (!(locationRecord.validFlag == LocationSourceType.wifi.ordinal()
                || locationRecord.validFlag == LocationSourceType.mixed.ordinal())){
            BackgroundExecutor.getCallbackThread().post(new Runnable() {
                @Override
                public void run() {
                    if (nlpResultListener != null){
                        nlpResultListener.onNLPErr(0);
                    }
                }
            });
            return;
        }

        final List<NetLocation> nlpResult = new ArrayList<NetLocation>();
        // Captured into a final local so the posted callback reports the id of this request.
        final long requestId = nlpRequestId;
        LocationResult result = new LocationResult();
        netLocator.setReferenceLocation(loc, 1);
        LocationResponse response = netLocator.requestLocation(result);
        if (response != null && response.locations != null) {
            for (GcjLocationResult r : response.locations) {
                nlpResult.add(toNetLocation(r, nlpTime));
            }
            BackgroundExecutor.getCallbackThread().post(new Runnable() {
                @Override
                public void run() {
                    if (nlpResultListener != null){
                        nlpResultListener.onNLPResult(requestId, nlpResult);
                    }
                }
            });

        }
    }

    /**
     * Copies accuracy, confidence and the latGcj/lonGcj coordinates unchanged, using the caller's
     * timestamp in place of any time from the result.
     */
    private NetLocation toNetLocation(GcjLocationResult r, long timeStamp) {
        NetLocation netLocation = new NetLocation();
        netLocation.setTimeStamp(timeStamp);
        netLocation.setAccuracy(r.accuracy);
        netLocation.setConfidence(r.confidence);
        netLocation.setLat(r.latGcj);
        netLocation.setLon(r.lonGcj);
        return netLocation;
    }

    /**
     * Stops the FLP thread first, then detaches each source and nulls its field, so callbacks that
     * arrive later see locationProvider as null and return early.
     */
    private void stop() {
        LogUtil.logBamai("FLPManager stop mFLPProvider=" + locationProvider + " mGpsManager=" + gnssManager);
        BackgroundExecutor.getFlpThread().stop();
        if (gnssManager != null) {
            gnssManager.removeListener(gnssCallback);
            gnssManager.removeGnssListener(nmeaCallback);
            gnssManager = null;
        }
        if (locationProvider != null) {
            locationProvider.stop();
            locationProvider = null;
        }
        if (bluetoothManager != null) {
            bluetoothManager.removeListener(bluetoothCallback);
            bluetoothManager = null;
        }
        AppStateManager.getInstance().removeListener(this);
    }

    /**
     * If this removes the last listener, stop runs. That also happens if the set was already
     * empty.
     */
    public synchronized void removeListener(FlpListener listener) {
        mListeners.remove(listener);
        if (mListeners.size() == 0) {
            stop();
        }
    }

    /**
     * start runs only when the set is empty, so only the first listener triggers setup; later
     * listeners share the running provider.
     */
    public synchronized void addListener(FlpListener listener) {
        if (mListeners.size() == 0) {
            start();
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed during delivery
     * do not disturb the loop.
     */
    private void dispatchDLocation(DLocation loc) {
        for (FlpListener listener : mListeners) {
            listener.onDLocationChanged(loc);
        }
    }
    private void dispatchLocation(Location loc) {
        for (FlpListener listener : mListeners) {
            listener.onLocationChanged(loc);
        }
    }

    /**
     * Stores the mapped code and order id right away on the caller's thread, and forwards them to
     * the provider on the dispatch thread. For example, ORDER_ONTRIP becomes 4 and is forwarded;
     * an unmapped event becomes Integer.MIN_VALUE, which is stored but not forwarded.
     */
    @Override
    public void onStateChanged(StateEvent event, final String stateDesc, final String oid) {
        final int stateCode = toDriverStateCode(event);
        mDriverState = stateCode;
        mOrderId = oid;
        DidiSceneTracker.setOrderStatus(stateCode);
        BackgroundExecutor.getDispatchThread().post(new Runnable() {
            @Override
            public void run() {
                if (locationProvider != null && stateCode != Integer.MIN_VALUE) {
                    locationProvider.onDriverStateChanged(stateCode, stateDesc, oid);
                }
            }
        });
    }

    /**
     * Maps events to codes 0 through 6 in declaration order. Any other event returns
     * Integer.MIN_VALUE as a skip marker.
     */
    private int toDriverStateCode(StateEvent event) {
        switch (event) {
            case USER_DRIVER_START_OFF:
                return 0;
            case USER_DRIVER_END_OFF:
                return 1;
            case ORDER_PICKUP:
                return 2;
            case ORDER_WAIT:
                return 3;
            case ORDER_ONTRIP:
                return 4;
            case ORDER_COMPLETE:
                return 5;
            case ORDER_CANCEL:
                return 6;
            default:
                return Integer.MIN_VALUE;
        }
    }

    /**
     * Returns -1 while no provider is running, that is, before the first listener or after the
     * last is removed.
     */
    public int getTunnelFlag() {
        if (locationProvider != null) {
            return locationProvider.getTunnelFlag();
        }
        return -1;
    }

    /**
     * While no provider is running, the value is dropped and only a forced log line records it.
     */
    public void setNaviStopInfo(int info) {
        if (locationProvider != null) {
            locationProvider.setNaviStopInfo(info);
        } else {
            LogUtil.forceLogBamai("FLPManager::setNaviStopInfo mFLPProvider is null");
        }
    }

    public static String getOrderId() {
        return mOrderId;
    }

    /**
     * Before any state event this returns "-1", and after an unmapped event it returns the text of
     * Integer.MIN_VALUE.
     */
    public static String getDriverStateText() {
        return String.valueOf(mDriverState);
    }

    /**
     * Ignored while no provider is running. A position less than 1 metre from the last one sent is
     * skipped. If either position is null, no distance check is made and the value is sent.
     */
    public void updateWifiLocation(DidiLocation loc) {
        if (locationProvider != null) {
            DidiWifiLocation currentWifiLoc = loc.toDidiWifiLocation();
            // 与上次位置相距不足1米时不再重复设置
            if (lastWifiLocation != null && currentWifiLoc != null &&
                    GeoUtils
                            .calcdistance(currentWifiLoc.getLon(), currentWifiLoc.getLat(), lastWifiLocation.getLon(), lastWifiLocation.getLat()) < 1) {
                return;
            }
            locationProvider.setDidiWifiLocation(currentWifiLoc);
            // A null conversion is stored here too, so the fix after it is always sent.
            lastWifiLocation = currentWifiLoc;
        }
    }
}
