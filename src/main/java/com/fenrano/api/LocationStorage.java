/*
 * Keeps the latest fused location, a bounded history of recent fixes and the last reverse-geocoded
 * address, as a process-wide singleton. updateLocation is the write path: it swaps the current
 * fix, broadcasts it locally and notifies scene and jammer tracking. For a fix that differs from
 * the previous one, it then feeds the history, the reverse geocoder, the drift monitor and the
 * location cache. Readers return null when location permission or the location switch is off. The
 * GeoAddressManager is created lazily on the first address read or write and takes over any
 * address stored before it existed.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrano.api.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class LocationStorage {


    public static final String ACTION_UPDATE_CURRENT_LOCATION = "com.didichuxing.bigdata.dp.locsdk.LocationStorage.ACTION_UPDATE_CURRENT_LOCATION";
    public static final String INTENT_EXTRA_DATA_LOCATION = "com.didichuxing.bigdata.dp.locsdk.LocationStorage.INTENT_EXTRA_DATA_LOCATION";

    private volatile DidiLocation currentLocation = null;
    private volatile RegeocodeResult regeocodeResult = null;

    private GeoAddressManager regeocoder;
    private Context mContext;
    private LocationManager mLocationManager;
    private LocDriftMonitor locationWriter;
    private int locTypes[];

    private final int MAX_RECENT_SIZE = 20;
    /**
     * Holds at most 20 fixes, oldest at the head. updateLocation drops the head when the queue is
     * full, because offer on a full ArrayBlockingQueue fails rather than evicting.
     */
    private Queue<DidiLocation> recentLocations = new ArrayBlockingQueue<>(MAX_RECENT_SIZE);

    /**
     * Uses the app context from DidiLocationManagerImpl. locationWriter is set only in init, so init
     * must run before updateLocation.
     */
    private LocationStorage() {
        mContext = DidiLocationManagerImpl.getAppContext();
        locTypes = LocsdkConfig.getInstance().getReverseAddressParams();
    }


    /**
     * 初始化.
     *
     * @param context 应用上下文
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        locationWriter = new LocDriftMonitor(mContext);
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance and its reads
     * of the app context and config are created then, once, under the JVM class initialization
     * lock.
     */
    static class SingletonHolder {
        static LocationStorage instance = new LocationStorage();

        private SingletonHolder() {}
    }

    public static LocationStorage getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The broadcast, scene tracker and jammer reporter run on every call, including repeats of the
     * same fix; only the steps after the duplicate check are skipped for repeats.
     */
    void updateLocation(DidiLocation location, String component) {
        DidiLocation lastLocation = currentLocation;

        currentLocation = location;
        broadcastLocation(currentLocation);
        DidiSceneTracker.setLastGpsLocation(lastLocation);
        JammerReporter.onLocationChanged(lastLocation, currentLocation, component);
        // check if location is new OR updated
        if (lastLocation != null) {
            // A fix counts as a repeat when longitude, latitude, accuracy and time all match.
            // Double.compare and Float.compare treat NaN as equal to itself, so NaN values still
            // match.
            if (Double.compare(lastLocation.getLongitude(), location.getLongitude()) == 0
                    && Double.compare(lastLocation.getLatitude(), location.getLatitude()) == 0
                    && Float.compare(lastLocation.getAccuracy(), location.getAccuracy()) == 0
                    && lastLocation.getTime() == location.getTime()) {
                return;
            }
        }

        if (recentLocations == null) {
            recentLocations = new ArrayBlockingQueue<>(MAX_RECENT_SIZE);
        }
        if (recentLocations.size() == MAX_RECENT_SIZE) {
            recentLocations.remove();
        }
        recentLocations.offer(location);

        if (regeocoder != null) {
            regeocoder.onLocationChanged(location);
        }

        locationWriter.onLocationUpdate(location);

        LocationCacheManager.getInstance().addFusedLocation(location);
    }


    private void broadcastLocation(DidiLocation location) {
        Intent i = new Intent(ACTION_UPDATE_CURRENT_LOCATION);
        i.putExtra(INTENT_EXTRA_DATA_LOCATION, location);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
    }

    /**
     * 获取当前最新定位
     *
     * @return 当前位置
     */
    DidiLocation getCurrentLocation() {//有权限并且定位开关开的情况下，才返回当前位置信息
        if (LocationUtils.isLocPermissionOrLocSwitchOff(mContext)) {
            return null;
        }
        // A fix whose local time is more than 30 s old (say 40 s) is flagged invalid on the shared
        // object but is still returned.
        if (currentLocation != null && (System.currentTimeMillis() - currentLocation.getLocalTime()) > 30 * 1000) {
            currentLocation.setValid(false);
        }

        return currentLocation;
    }

    /**
     * 获取当前逆地址结果
     *
     * @return 当前定位的逆地址结果
     */
    RegeocodeResult getRegeocodeResult() {
        if (LocationUtils.isLocPermissionOrLocSwitchOff(mContext)) {
            return null;
        }
        RegeocodeResult res = regeocodeResult;
        // Creating the geocoder here copies any address held in regeocodeResult into it, and its
        // answer is used from then on. The field is returned only when locTypes is null, in which
        // case no geocoder can exist.
        initRegeocoder();
        if (regeocoder != null) {
            res = regeocoder.getLastKnownAddress();
        }
        return res;
    }


    /**
     * 更新当前逆地址结果
     */
    void updateRegeocode(RegeocodeResult result, String component) {
        initRegeocoder();
        if (regeocoder != null) {
            regeocoder.setLastKnownAddress(result, component);
        } else {
            // The parked address is handed to the geocoder by initRegeocoder once one is created.
            regeocodeResult = result;
        }
    }

    /**
     * 获取最近count条定位
     *
     * @param count 获取的定位数量
     * @return 最近的count条定位，如无定位会返回空列表
     */
    List<DidiLocation> getRecentLocations(int count) {
        DidiLocation[] locations = new DidiLocation[0];
        // Copies the queue, oldest first, into a new list, so the returned sublist is a view of
        // that copy and not of the live queue.
        List<DidiLocation> result = new ArrayList<>(Arrays.asList(recentLocations.toArray(locations)));
        int size = result.size();
        if (size > 0) {
            // Takes the newest min(count, size) fixes: with 20 stored and count 5 this is
            // subList(15, 20), and a count above the size returns all of them.
            return result.subList(size - (count >= size ? size : count), size);
        } else {
            return result;
        }
    }

    /**
     * 获取最后一次定位<br/>
     * 没有权限或者定位开关没打开的情况下返回null
     *
     * @param provider 位置出处的名称
     */
    Location getLastKnownLocation(String provider) {
        if (LocationUtils.isLocPermissionOrLocSwitchOff(mContext)) {
            return null;
        }
        if (TextUtils.isEmpty(provider)) {
            return null;
        }
        if (mLocationManager == null) {
            // The system LocationManager is fetched once and cached for later calls.
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }
        return mLocationManager.getLastKnownLocation(provider);
    }

    private void initRegeocoder() {
        if (regeocoder == null && locTypes != null) {
            regeocoder = new GeoAddressManager(DidiLocationManagerImpl.getAppContext(),
                    locTypes);
            if (regeocodeResult != null) {
                regeocoder.setLastKnownAddress(regeocodeResult, "LocationStorage-init");
            }
        }
    }
}
