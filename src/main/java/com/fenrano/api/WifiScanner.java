/*
 * Wi-Fi access abstraction: init takes a context; the others read connection info, enabled state
 * and scan results.
 */
package com.fenrano.api;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

public interface WifiScanner {
    void init(Context context);

    WifiInfo getConnectionInfo();

    boolean isWifiEnabled();

    List<ScanResult> getScanResults();
}
