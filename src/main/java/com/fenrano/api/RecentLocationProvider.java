/*
 * Serves recent and current location fixes to history consumers from three places. Between init
 * and destroy, a passive listener fills a queue of up to 20 valid fixes, which getLocationHistory
 * reads. getRecentLocations and getTrackedLocations read LocationStorage instead. getLocationAt
 * chooses among the system fix, the cached fix from SystemNlpCache and the SDK fix according to a
 * type code. The list methods return copies made by the location class's copy method rather than
 * the stored objects.
 */
package com.fenrano.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class RecentLocationProvider implements LocationHistoryProvider {
    private final int CAPACITY = 20;
    private Queue<DidiLocation> locations = new ArrayBlockingQueue<>(CAPACITY);

    static class InstanceHolder {
        static RecentLocationProvider INSTANCE = new RecentLocationProvider();

        private InstanceHolder() {
        }
    }

    public static RecentLocationProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LocationSourceListener locationListener;

    private RecentLocationProvider() {
        locationListener = new LocationSourceListener() {
            public void onLocation(DidiLocation location, long timeMillis) {
                if (com.fenrano.api.LocationUtils.isValidLocation(location)) {
                    // When the queue is full the oldest fix is removed first, because offer on a
                    // full ArrayBlockingQueue returns false and would drop the new fix; with 20
                    // held, a 21st valid fix evicts the oldest.
                    if (locations.size() == CAPACITY) {
                        locations.remove();
                    }
                    locations.offer(location);
                }
            }

            public void onError(LocationResult locationResult, long refTimeMillis) {
            }
        };
    }

    @Override
    public List<DidiLocation> getTrackedLocations(int max) {
        List<DidiLocation> result = new ArrayList<>();
		List<DidiLocation> recentLocations = LocationStorage.getInstance().getRecentLocations(max);
		if(recentLocations != null) {
			for (DidiLocation loc : recentLocations) {
				// Keeps fixes whose local time is at most 30,000 ms old: at a current time of
				// 100,000, a fix at 75,000 is 25,000 old and kept, while one at 60,000 is 40,000
				// old and dropped.
				if (System.currentTimeMillis() - loc.getLocalTime() <= 30000) {
					result.add(DidiLocation.copy(loc));
				}
			}
		}
        return result;
    }

    @Override
    public List<DidiLocation> getRecentLocations(int max) {
        List<DidiLocation> result = new ArrayList<>();
		List<DidiLocation> recentLocations = LocationStorage.getInstance().getRecentLocations(max);
		if(recentLocations != null){
			for (DidiLocation loc : recentLocations) {
				result.add(DidiLocation.copy(loc));
			}
		}
        return result;
    }

    @Override
    public void init(Context appCtx) {
        LocationCoordinator.getInstance().addPassiveListener(locationListener);
    }

    @Override
    public void destroy() {
        LocationCoordinator.getInstance().removePassiveListener(locationListener);
    }

    @Override
    public List<DidiLocation> getLocationHistory(int maxLatest) {
        DidiLocation[] array = new DidiLocation[0];
        // Copies the queue into a list first, so the slicing below works on a snapshot with the
        // newest fix at the end.
        List<DidiLocation> list = new ArrayList<>(Arrays.asList(locations.toArray(array)));
        int size = list.size();
        if (size > 0) {
            // A maxLatest larger than the buffer is clamped to its size; with 20 held and
            // maxLatest 5, indices 15 to 19, the five newest, are copied.
            if (maxLatest >= size) {
                maxLatest = size;
            }
            List<DidiLocation> sub = list.subList(size - maxLatest, size);

            List<DidiLocation> newList = new ArrayList<>();
            for (DidiLocation item : sub) {
                newList.add(DidiLocation.copy(item));
            }
            return newList;
        }
        return list;
    }

    @Override
    public DidiLocation getLocationAt(int type) {
        DidiLocation locationFromSystem = null;
        // The config flag picks where the system fix comes from: the coordinator's valid location,
        // or the GPS manager's last location converted to the location class.
        boolean fixLoadFromGpsCrash = LocsdkConfig.getInstance().isFixLoadFromGpsCrash();
        if (fixLoadFromGpsCrash) {
            LocationWrapper locWrap = LocationCoordinator.getInstance().getValidLocation();
            if (locWrap != null) {
                locationFromSystem = locWrap.getLocation();
            }
        } else {
            locationFromSystem = DidiLocation.fromLocationInfo(GpsManager.getInstance()
                    .getLastLocation());
        }
        DidiLocation flpLocation = SystemNlpCache.getInstance().getLocation(DidiLocation.COORDINATE_TYPE_GCJ02);
        DidiLocation locationFromSdk = LocationStorage.getInstance().getCurrentLocation();

        // Invalid candidates are set to null so the selection below only weighs usable fixes.
        if (!com.fenrano.api.LocationUtils.isValidLocation(locationFromSystem)) {
            locationFromSystem = null;
        }
        if (!com.fenrano.api.LocationUtils.isValidLocation(flpLocation)) {
            flpLocation = null;
        }
        if (!com.fenrano.api.LocationUtils.isValidLocation(locationFromSdk)) {
            locationFromSdk = null;
        }

        DidiLocation res = null;
        switch (type) {
            case 1:
                // 优先使用Gps定位
                if (locationFromSdk != null && "gps".equals(locationFromSdk.getProvider())) {
                    res = pickNewer(locationFromSdk, locationFromSystem);
                } else if (locationFromSystem != null) {
                    res = locationFromSystem;
                }
                break;
            case 0:
                // Type 0 returns the newest of all three candidates, skipping null ones.
                res = pickNewer(pickNewer(locationFromSdk, locationFromSystem), flpLocation);
                break;
            case 2:
                // 优先使用FLP定位
                if (locationFromSdk != null && !"gps".equals(locationFromSdk.getProvider())) {
                    res = pickNewer(locationFromSdk, flpLocation);
                } else if (flpLocation != null) {
                    res = flpLocation;
                }
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public List<ByteUtils.WifiRecord> getWifiRecords() {
        return WifiWrapperFactory.getInstance().getWifiList(true);
    }

    /**
     * 以定位的本地时间为基准，选择新的定位
     */
    private DidiLocation pickNewer(DidiLocation a, DidiLocation b) {
        // Ties go to b because the comparison is strict, so two fixes both at local time 1,000
        // return b; the result is null only when both are null.
        if (a != null && b != null) {
            return a.getLocalTime() > b.getLocalTime() ? a : b;
        } else if (a != null) {
            return a;
        } else if (b != null) {
            return b;
        }
        return null;
    }

}
