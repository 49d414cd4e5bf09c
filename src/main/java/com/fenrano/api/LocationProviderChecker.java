/*
 * Answers whether a location provider is enabled. It looks in CacheConfig first and asks the
 * system LocationManager only when no fresh entry exists for that provider. A lazily created
 * singleton holds the LocationManager through a weak reference, so the manager is reused across
 * calls without being kept alive. LocationPermissionChecker.getLocationSwitchLevel reads the GPS
 * and network providers through it.
 */
package com.fenrano.api;

import android.content.Context;
import android.location.LocationManager;

import java.lang.ref.WeakReference;

/**
 * 封装了LocationManager的部分接口，主要是添加缓存和处理了异常
 */
public class LocationProviderChecker {
    /**
     * Cleared and set to null after a failed query, so the next uncached call fetches the service
     * from the context again.
     */
    private WeakReference<LocationManager> locationManagerRef;

    private static LocationProviderChecker sInstance = null;

    public static LocationProviderChecker getInstance() {
        if (sInstance == null) {
            synchronized (LocationProviderChecker.class) {
                if (sInstance == null) {
                    sInstance = new LocationProviderChecker();
                }
            }
        }
        return sInstance;
    }

    private LocationProviderChecker() {
    }

    /**
     * Each provider's answer is cached in CacheConfig under its own key, and later calls return it
     * without asking LocationManager. A false stored after an exception is cached the same way.
     * Synchronized so the held reference is not replaced concurrently.
     */
    public synchronized boolean isProviderEnabled(Context context, String provider) {
        // One key per provider name; GPS_PROVIDER, for example, gives a key ending in gps.
        String cacheKey = "LocationManagerWrapper_isProviderEnabled_" + provider;

        boolean bFound = CacheConfig.getInstance().isFresh(cacheKey);
        if (bFound) {
            return CacheConfig.getInstance().getOrDefault(cacheKey, false).booleanValue();
        }

        LocationManager locMgr = null;
        if (locationManagerRef != null) {
            locMgr = locationManagerRef.get();
        }
        // Fetched again when nothing is held or the referent has been collected; a null service is
        // wrapped too, which leaves ret false below.
        if (locMgr == null) {
            locMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            locationManagerRef = new WeakReference<>(locMgr);
        }

        boolean ret = false;
        if (locMgr != null) {
            try {
                ret = locMgr.isProviderEnabled(provider);
            } catch (Exception e) {
                // The exception is logged through LogUtil and also printed.
                LogUtil.writeException(e);
                e.printStackTrace();
                if (locationManagerRef != null) {
                    locationManagerRef.clear();
                    locationManagerRef = null;
                }
            }
        }
        CacheConfig.getInstance().setValue(cacheKey, ret);
        return ret;
    }
}
