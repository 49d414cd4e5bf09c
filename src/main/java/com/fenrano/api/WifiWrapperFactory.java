/*
 * A single shared scanner: init takes the host's WifiManager and starts a task on the background
 * task thread that asks for a scan and then reposts itself. getWifiList turns the newest scan
 * results into WifiRecords, each with its age in seconds and whether it is the connected access
 * point. destroy removes the pending task and drops the manager. Every reader copies the volatile
 * manager into a local first. When that copy is null, before init or after destroy, the readers
 * return an empty list, null or false instead of calling it.
 */
package com.fenrano.api;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans Wi-Fi once per update interval (at least every 10 s) between init and destroy, and gives
 * the access points of the newest scan as records for the network location request.
 */
class WifiWrapperFactory implements WifiScanner {

    /**
     * The floor on the time between scans, in ms, applied however small the update interval is
     * set.
     */
    private static final long MIN_SCAN_INTERVAL_MS = 10000;
    /**
     * An access point older than this is not fresh, in ms.
     */
    private static final long FRESH_MS = 30000;
    /**
     * The one instance that both getInstance and getDefault return, so init, destroy and the
     * readers all act on the same manager and scan task.
     */
    private static final WifiWrapperFactory INSTANCE = new WifiWrapperFactory();

    private volatile WifiManager wifiManager;
    /**
     * Volatile so the task thread sees the latest value given to setUpdateInterval.
     */
    private volatile long updateInterval = MIN_SCAN_INTERVAL_MS;

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            WifiManager wm = wifiManager;
            if (wm == null) {
                return;
            }
            try {
                wm.startScan();
            } catch (Exception e) {
                LogUtil.logBamai("wifi scan failed: " + e);
            }
            // The task reposts even after a failed scan, and waits at least 10 s:
            // setUpdateInterval(2000) still gives 10 000 ms between scans, while 15 000 gives 15
            // 000.
            BackgroundExecutor.getTaskThread().postDelayed(this, Math.max(updateInterval, MIN_SCAN_INTERVAL_MS));
        }
    };

    static WifiWrapperFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The scanner WifiManagerProxy hands on to: this one, on the host's WifiManager.
     */
    static WifiScanner getDefault() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        wifiManager = (WifiManager) LocationUtils.getSystemService(context, Context.WIFI_SERVICE);
        // Removing first keeps a repeated init from running two scan loops at once.
        BackgroundExecutor.getTaskThread().removeCallbacks(scanTask);
        BackgroundExecutor.getTaskThread().post(scanTask);
    }

    void destroy() {
        BackgroundExecutor.getTaskThread().removeCallbacks(scanTask);
        wifiManager = null;
    }

    void setUpdateInterval(long interval) {
        updateInterval = interval;
    }

    /**
     * @param onlyFresh leave out access points seen more than 30 s ago
     */
    List<ByteUtils.WifiRecord> getWifiList(boolean onlyFresh) {
        List<ByteUtils.WifiRecord> records = new ArrayList<>();
        WifiManager wm = wifiManager;
        if (wm == null) {
            return records;
        }
        List<ScanResult> results;
        WifiInfo connection;
        try {
            // Any exception from the manager gives an empty list instead of reaching the caller.
            results = wm.getScanResults();
            connection = wm.getConnectionInfo();
        } catch (Exception e) {
            return records;
        }
        if (results == null) {
            return records;
        }
        // ScanResult.timestamp counts microseconds since boot, so the millisecond clock is scaled
        // to match. For example, now 100 000 000 µs and a timestamp of 60 000 000 µs give an ageMs
        // of 40 000, which onlyFresh drops because it is over 30 000.
        long nowUs = SystemClock.elapsedRealtime() * 1000;
        for (ScanResult result : results) {
            long ageMs = (nowUs - result.timestamp) / 1000;
            if (onlyFresh && ageMs > FRESH_MS) {
                continue;
            }
            ByteUtils.WifiRecord record = new ByteUtils.WifiRecord();
            record.bssid = result.BSSID;
            record.ssid = result.SSID;
            record.level = result.level;
            record.frequency = result.frequency;
            // Only an exact, case-sensitive BSSID match with the current connection marks a record
            // as connected.
            record.connected = connection != null && result.BSSID != null && result.BSSID.equals(connection.getBSSID());
            // Whole seconds, rounded down: an ageMs of 40 999 gives 40.
            record.timeDiff = ageMs / 1000;
            records.add(record);
        }
        return records;
    }

    @Override
    public WifiInfo getConnectionInfo() {
        WifiManager wm = wifiManager;
        return wm != null ? wm.getConnectionInfo() : null;
    }

    @Override
    public boolean isWifiEnabled() {
        WifiManager wm = wifiManager;
        return wm != null && wm.isWifiEnabled();
    }

    @Override
    public List<ScanResult> getScanResults() {
        WifiManager wm = wifiManager;
        return wm != null ? wm.getScanResults() : null;
    }
}
