/*
 * Reports whether GPS and Wi-Fi are enabled by asking LocationManager and WifiManager afresh on
 * each call. Between init and destroy, it logs each provider-change broadcast together with the
 * current GPS state and the last GPS time stored through setLastGpsTime. The single instance is
 * created lazily and holds the application context, so keeping it does not keep an activity alive.
 */
package com.fenrano.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

/**
 * Whether GPS and Wi-Fi are on. Between init and destroy it follows the system's provider changes
 * and logs them.
 */
class GpsStatusHelper {

    private static volatile GpsStatusHelper instance;

    private final Context context;
    private BroadcastReceiver receiver;
    private volatile long lastGpsTime = 0;

    private GpsStatusHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * This is double-checked locking on the volatile field. The first caller's context is used,
     * and later contexts are ignored.
     */
    static GpsStatusHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GpsStatusHelper.class) {
                if (instance == null) {
                    instance = new GpsStatusHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null receiver means nothing is registered, so repeated init calls register only once.
     * destroy sets it back to null so a later init can register again.
     */
    synchronized void init() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    // lastGpsTime reads 0 until setLastGpsTime has been called.
                    LogUtil.forceLogBamai("providers changed, gps enabled:" + isGpsEnabled() + ", last gps:" + lastGpsTime);
                }
            };
            context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        }
    }

    synchronized void destroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    void setLastGpsTime(long time) {
        lastGpsTime = time;
    }

    boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager reads as disabled instead of throwing; the Wi-Fi checks below
        // treat a missing WifiManager the same way.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Whether Wi-Fi scans run even with Wi-Fi off (the system's "scanning always available").
     */
    boolean isWifiScanAlwaysAvailable() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isScanAlwaysAvailable();
    }

    boolean isWifiEnabled() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }
}
