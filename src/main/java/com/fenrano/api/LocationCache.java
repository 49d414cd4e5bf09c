/*
 * Process-wide holder of the latest Location, together with the stack trace supplied by whoever
 * stored it. update stamps the store time, and isExpired reports true once more than 30 seconds
 * have passed since then.
 */
package com.fenrano.api;

import android.location.Location;

/**
 *
 * 缓存最新的主导返回
 *
 */
public class LocationCache {

    private StackTraceElement[] stackTrace;
    private Location location;

    /**
     * Zero before any update, so isExpired is true until the first update.
     */
    private long timestamp;
    //位置信息有效时间
    public static final long LOCATION_TIMEOUT_MS = 30 * 1000;

    static class SingletonHolder {
        static final LocationCache INSTANCE = new LocationCache();

        private SingletonHolder(){}
    }

    public static LocationCache getInstance() {
        return LocationCache.SingletonHolder.INSTANCE;
    }
    private LocationCache(){}

    public void update(StackTraceElement[] stackTrace,Location location){
        this.stackTrace = stackTrace;
        this.location = location;
        this.timestamp = System.currentTimeMillis();
    }

    public boolean isExpired(){
        return System.currentTimeMillis()-timestamp>LOCATION_TIMEOUT_MS;
    }

    public StackTraceElement[] getStackTrace(){
        return stackTrace;
    }

    public Location getLocation(){
        return location;
    }
}
