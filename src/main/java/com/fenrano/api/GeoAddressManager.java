/*
 * Decides when a new location should trigger a reverse-geocode request, runs that request through
 * GeocodeSearch and keeps the latest result as lastAddress. onLocationChanged applies the
 * provider, time and distance thresholds. reverseGeocodeAsync then sets isGeocoding and starts the
 * search, and the search listener posts the result to MainHandler on the main looper.
 * handleMessage replaces lastAddress and clears isGeocoding, so lastAddress is written only on the
 * main thread; setLastKnownAddress sends results obtained elsewhere through the same message path.
 */
package com.fenrano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.fenrano.api.geocoder.GeocodeOptions;
import com.fenrano.api.geocoder.GeocodeSearch;
import com.fenrano.api.geocoder.PoiItem;
import com.fenrano.api.geocoder.RegeocodeResult;

import java.lang.ref.WeakReference;

/**
 * Locsdk内部管理地址信息的中间层，地址结果类型为RegeocodeResult
 */
public class GeoAddressManager {

    private static final String TAG = "GeoAddressManager: ";
    private static final String PREFS_KEY_CACHED_ADDRESS = "PREFS_CACHED_GEOADDRESS";
    private static final String PREFS_KEY_LAST_ADDRESS = "PREFS_LAST_GEOADDRESS_INFO";
    private static final String PREFS_KEY_LAST_TRACK_ID = "PREFS_LAST_GEOADDRESS_TRACK_ID";

    private final int minDistance;  //逆地址阈值距离，米
    private final int minInterval;  //逆地址阈值时间，毫秒
    private final boolean saveToLocal;//是否存本地
    private final boolean useNoneGps;//是否使用非GPS去做逆地址
    private final boolean trackDiffCity;//是否监测跨城
    private final int logLevel; //日志等级
    private Context mContext;
    private boolean isGeocoding;//异步过程标志，避免在异步过程中发起新的逆地址请求
    private final Handler mHandler;
    private final GeocodeSearch geocodeSearch;

    private AddressWrapper lastAddress;//上次的逆地址结果

    /**
     * @param context
     * @param param   [最小距离阈值，最小时间阈值，是否存到本地，使用非gps，是否跨城，日志等级]
     */
    public GeoAddressManager(Context context, int param[]) {
        // Keeps the application context, so the manager does not hold on to an activity or service
        // context.
        mContext = context.getApplicationContext();
        // param needs at least six entries. Index 1 is in seconds and is turned into milliseconds
        // (30 becomes 30000), and indexes 2 to 4 are true only when the value is exactly 1.
        minDistance = param[0];
        minInterval = param[1] * 1000;
        saveToLocal = (param[2] == 1);
        useNoneGps = (param[3] == 1);
        trackDiffCity = (param[4] == 1);
        logLevel = param[5];
        mHandler = new MainHandler(this);
        geocodeSearch = new GeocodeSearch(mContext);
        log("GeoAddressManager init, dis:" + minDistance + ", time:" + minInterval
                + ", mSaveToLocal:" + saveToLocal
                + ", mUseNoneGps:" + useNoneGps
                + ", mTrackDiffCity:" + trackDiffCity
                + ", d:" + logLevel);
    }

    /**
     * 优先返回上次的地址，否则尝试读取缓存的地址
     *
     */
    public RegeocodeResult getLastKnownAddress() {
        // A result held in memory comes first; loadCachedAddress is called only when none is held,
        // and an entry it loads becomes lastAddress.
        if (lastAddress != null && lastAddress.getReverseAddress() != null) {
            return lastAddress.getReverseAddress();
        }

        AddressWrapper addressCache = loadCachedAddress();
        if (addressCache != null) {
            notifyAddressChanged(lastAddress, addressCache);
            lastAddress = addressCache;
            return addressCache.getReverseAddress();
        }
        return null;
    }

    /**
     * 设置已获取的地址
     *
     */
    public void setLastKnownAddress(RegeocodeResult address, String source) {
        if (address != null && address.poiItemList != null && address.poiItemList.size() > 0) {
            PoiItem firstItem = address.poiItemList.get(0);
            Message msg = mHandler.obtainMessage(MainHandler.MSG_ADDRESS_READY);
            // The wrapper takes the first POI's coordinates and the current time. The minInterval
            // wait in onLocationChanged therefore restarts from now, and later distances are
            // measured from that POI.
            msg.obj = new AddressWrapper("default", System.currentTimeMillis(), firstItem.lat, firstItem.lng, address);
            // Sending through mHandler instead of assigning directly keeps lastAddress updates on
            // the main thread; handling the message also clears isGeocoding.
            mHandler.sendMessage(msg);
            log("setLastKnownAddress ok, refer:" + source + ", city:" + firstItem.city + ", " + firstItem.city_code + ", " + firstItem.lng + ", " + firstItem.lat);
        } else {
            log("setLastKnownAddress fail, refer:" + source);
        }
    }

    /**
     * 传入最新定位点信息，分析是否需要触发地址更新
     *
     */
    public void onLocationChanged(DidiLocation location) {
        // Only one request runs at a time: locations that arrive while isGeocoding is set are
        // dropped, not queued.
        if (isGeocoding) {
            return;
        }
        if (useNoneGps || "gps".equals(location.getProvider())) {
            // 第一次定位，必然触发
            if (lastAddress == null) {
                reverseGeocodeAsync(location, "first");
            } else {
                // Both thresholds must be met. With minInterval 30000 and minDistance 500, a fix
                // 10 s later returns at the time check, and a fix 40 s later but 300 m away
                // returns at the distance check.
                long detalTime = System.currentTimeMillis() - lastAddress.getReverseTime();
                if (detalTime < minInterval) {
                    return;
                }
                //与上次反查位置的距离
                int distance = (int) GeoUtils.calcdistance(
                        lastAddress.getLongitude(), lastAddress.getLatitude(),
                        location.getLongitude(), location.getLatitude());
                if (distance < minDistance) {
                    return;
                }
                reverseGeocodeAsync(location, "detalTime:" + detalTime + ", distance:" + distance);
            }
        }
    }

    private void handleMessage(Message msg) {
        log("handleMessage, msg:" + msg);
        if (msg.what == MainHandler.MSG_ADDRESS_READY && msg.obj instanceof AddressWrapper) {
            AddressWrapper address = (AddressWrapper) msg.obj;
            AddressWrapper prevAddrInfo = lastAddress;
            lastAddress = address;
            notifyAddressChanged(prevAddrInfo, lastAddress);
            persistAddress(lastAddress);
            log("handleMessage, SUCCESS");
        }
        // Cleared for every message, MSG_REVERSE_FAILED included, so a null search result still
        // lets the next location start a request.
        isGeocoding = false;
    }


    private void notifyAddressChanged(AddressWrapper prevAddrInfo, AddressWrapper newAddrInfo) {
    }

    private void reverseGeocodeAsync(final DidiLocation location, String posfix) {
        log("postTask: " + posfix);
        // Stays set until MainHandler handles the success or the failure message for this search.
        isGeocoding = true;
        startReverseGeocode(location);
    }

    /**
     * mhandler实现
     */
    static class MainHandler extends Handler {
        /**
         * A weak reference keeps pending messages on the main looper from holding the manager
         * reachable; messages that arrive after it has been collected are ignored.
         */
        private final WeakReference<GeoAddressManager> managerRef;
        private static final int MSG_ADDRESS_READY = 10000;
        private static final int MSG_REVERSE_FAILED = 20000;

        public MainHandler(GeoAddressManager manager) {
            super(Looper.getMainLooper());
            this.managerRef = new WeakReference<GeoAddressManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (managerRef == null || managerRef.get() == null) {
                return;
            }
            managerRef.get().handleMessage(msg);
        }
    }


    //====================================================================================================================
    private void log(String str) {
        // Each line goes both to LogUtil.forceLogBamai and to logcat at info level.
        LogUtil.forceLogBamai(TAG + str);
        Log.i(TAG, str);
    }

    //------------------------------------Persistence ------------------------------

    private void persistAddress(AddressWrapper addressCache) {
    }

    private AddressWrapper loadCachedAddress() {
        return null;
    }
    //====================================================================================================================


    private void startReverseGeocode(DidiLocation location) {
        // Installs a new listener for each request, replacing the previous one. The listener
        // captures this location, so the stored wrapper holds the device's coordinates and
        // provider rather than those of the returned POIs.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult) {
                if (regeocodeResult == null) {
                    log("onSuccess, but regeocodeResult is null");
                    // Sent as a failure message so that handleMessage still runs and clears
                    // isGeocoding.
                    mHandler.sendEmptyMessage(MainHandler.MSG_REVERSE_FAILED);
                    return;
                }

                log("onSuccess: reverseGeoResult: ok");
                Message msg = mHandler.obtainMessage(MainHandler.MSG_ADDRESS_READY);
                msg.obj = new AddressWrapper(
                        location.getProvider(),
                        System.currentTimeMillis(),
                        location.getLatitude(),
                        location.getLongitude(),
                        regeocodeResult);
                mHandler.sendMessage(msg);
            }
        });
        GeocodeOptions geocodeOptions = new GeocodeOptions();
        geocodeOptions.selectLat = location.getLatitude();
        geocodeOptions.selectLng = location.getLongitude();
        geocodeSearch.reverseGeocode(geocodeOptions);
    }
}
