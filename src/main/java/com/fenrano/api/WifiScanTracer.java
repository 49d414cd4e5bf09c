/*
 * Singleton that registers a receiver for Wi-Fi scan results in startTrace and unregisters it in
 * stopTrace, with the receiver field standing as the running flag. Each broadcast runs trace on
 * the receiver's thread, which is the main thread for registerReceiver without a handler. trace
 * reads the current scan list and writes it to whatever logger was last set.
 */
package com.fenrano.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Traces the Wi-Fi access points of each scan into a logger while tracing runs. Level 1 logs the
 * count only, level 2 also each access point.
 */
class WifiScanTracer {

    private static volatile WifiScanTracer instance;

    private final Context context;
    private LineLogger logger;
    private int level = 1;
    private boolean debugMode = false;
    private BroadcastReceiver receiver;

    private WifiScanTracer(Context context) {
        // The application context is kept so that the long-lived singleton holds no shorter-lived
        // context, and the receiver is registered on it.
        this.context = context.getApplicationContext();
    }

    static WifiScanTracer getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiScanTracer.class) {
                if (instance == null) {
                    instance = new WifiScanTracer(context);
                }
            }
        }
        return instance;
    }

    void setLogger(LineLogger logger) {
        this.logger = logger;
    }

    void setLevel(int level) {
        this.level = level;
    }

    void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    synchronized boolean isRunning() {
        return receiver != null;
    }

    synchronized void startTrace() {
        // A second start keeps the one receiver, so each scan is traced once.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                trace();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    synchronized void stopTrace() {
        // A stop without a start does nothing; unregistering only a registered receiver avoids
        // IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void trace() {
        LineLogger log = logger;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Without a logger the broadcast is ignored, so tracing may start before setLogger.
        if (log == null || wm == null) {
            return;
        }
        List<ScanResult> results = wm.getScanResults();
        log.log("[WIFI AP] scan: " + results.size() + " aps");
        // debugMode forces a line for each access point even at level 1. For example, level 1 with
        // debug off logs only the count line, such as "scan: 7 aps".
        if (level >= 2 || debugMode) {
            for (ScanResult result : results) {
                log.log("[WIFI AP] " + result.BSSID + " " + result.level);
            }
        }
    }
}
