/*
 * Singleton factory for location sources. Every createStrategy call builds a fresh
 * WifiLocationProvider; locType only changes the log line, where 0 is logged as wgs84 and any
 * other value as gcj02.
 */
package com.fenrano.api;

import android.content.Context;

public class LocationStrategyFactory {

    private LocationStrategyFactory() {

    }

    static class SingletonHolder {
        static LocationStrategyFactory instance = new LocationStrategyFactory();

        private SingletonHolder() {}
    }

    public static LocationStrategyFactory getInstance() {
        return SingletonHolder.instance;
    }

    public LocationSource createStrategy(Context context, int locType) {
        LogUtil.forceLogBamai("create location strategy loc type :" + (locType == 0 ? "wgs84" : "gcj02"));
        return new WifiLocationProvider(context);
    }
}
