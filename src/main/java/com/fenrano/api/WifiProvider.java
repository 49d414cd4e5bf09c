package com.fenrano.api;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

/**
 * Wi-Fi access behind one interface so a Proxy can wrap it; results may be as old as the
 * configured cache time.
 */
public interface WifiProvider {
    /**
     * get scan result of Wi-Fi
     *
     * @return result set of Wi-Fi scans
     */
    List<ScanResult> getScanResults();

    /**
     * get connection info of Wi-Fi
     *
     * @return connection info of Wi-Fi
     */
    WifiInfo getConnectionInfo();

    /**
     * is Wi-Fi scan function available
     *
     * @return true if support, false otherwise
     */
    boolean isWifiScanSupported();

    /**
     * get state of Wi-Fi
     */
    int getWifiState();

    /**
     * start a scan for Wi-Fi access points.
     *
     * @return {@code true} if the operation succeeded, i.e., the scan was initiated.
     */
    boolean startScan();

    /**
     * In WifiWrapper this is also true when scanning is always available while Wi-Fi itself is
     * off.
     */
    boolean isWifiEnabled();
}
